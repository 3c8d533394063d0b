package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 通过商品多个属性编号，查询方案
 * 
 */
@ReqParam({"goodsId","firValId","secValId"})
public class ReqRedChoosePlanNew {
/**
 * 商品ID号
 */
	public String goodsId;
	
	//属性1编号
	public String firValId;
/**
 * 	属性2编号
 */
	public String secValId;
	
}
