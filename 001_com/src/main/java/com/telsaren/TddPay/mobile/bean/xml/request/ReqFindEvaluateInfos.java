package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 
 * @名称 ReqFindEvaluateInfos
 * @描述: (商品评论请求报文)
 * 
 */
@ReqParam({ "goodsId", "evalType", "pageNum", "pageSize" })
public class ReqFindEvaluateInfos {
	// 商品ID
	public String goodsId;
	// 评价类型 1表示好评,2表示中评,3表示差评
	public String evalType;
	// 页码
	public String pageNum;
	// 每页显示个数
	public String pageSize;
}
