package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 
 * @名称 ReqAttention
 * @描述: (关注和取消关注商品)
 * 
 */
@ReqParam({ "goodsId" })
public class ReqAttention {
	// 商品id
	public String goodsId;
}
