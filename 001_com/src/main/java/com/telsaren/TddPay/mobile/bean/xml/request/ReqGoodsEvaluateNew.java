package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//评价商品的入参内容
@ReqParam({"evalContent","deliverSpeed","afterSale","isAddEval","isAnonymous"})
public class ReqGoodsEvaluateNew {

	// The rating codes below run backwards. "1" means five stars and "5" means one star.
	public String evalContent;//评价内容
	
	/**物流速度(1 5星   2  4星   3   3星   4  2星  5  1星)*/
	public String deliverSpeed;
	/**门店服务(1 5星   2   4星   3   3星   4   2星  5  1星)*/
	public String afterSale;
	
	// Both flags take "0" or "1" as strings.
	public String isAddEval;//是否是二次评价（0表示不是，1表示是）
	
	public String isAnonymous;//是否匿名评价（0表示不是，1表示是）
}
