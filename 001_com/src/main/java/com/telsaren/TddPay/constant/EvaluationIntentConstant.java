package com.telsaren.TddPay.constant;

/**
 * 类名：EvaluationIntentConstant
 * 功能：评价模块下intent携带数据的key和value常量
 * 特殊逻辑处理：无
 */
public interface EvaluationIntentConstant {

	/** 评价模块intent携带数据的Key **/
	public interface Key {
		/** "订单号" **/
		String ORDER_ID = "order_id";
		/** "页面来源" 1001：从确认收货页面过来的评价，需要到服务器上拉取上传图片的地址 1002：从查看评价页面过来的评价**/
		String FROM_PAGE = "from_page";
	}
	
	/** 评价模块intent携带数据的value **/
	public interface Value {
		/** "页面来源"---值1001：从确认收货页面过来的评价，需要到服务器上拉取上传图片的地址 **/
		String FROM_PAGE_VALUE_1001 = "1001";
		/** "页面来源"---值1002：从查看评价页面过来的评价**/
		String FROM_PAGE_VALUE_1002 = "1002";
		/** "上传图片的地址" **/
		String UPLOAD_IMAGE_URL = "uploadImagUrl";
	}
	
	/** 请求码的定义 **/
	public interface RequestCode {
		/** "拍照" **/
		int REQUEST_TAKE_PICTURE = 1000;
		/** "相册" **/
		int REQUEST_ALBUM = 1001;
	}
}
