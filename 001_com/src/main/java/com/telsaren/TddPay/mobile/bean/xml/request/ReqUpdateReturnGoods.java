package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 修改退货信息
 *
 */
@ReqParam({"returnId", "returnReson", "returnImg", "returnExplain"})
public class ReqUpdateReturnGoods {
	/**退货表信息Id */
	public String returnId;
	/**退货原因 */
	public String returnReson;
	/**上传图片  可修改只修改原来上传图片*/
	public String returnImg;
	/**退货说明 */
	public String returnExplain;
}
