package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

/********************************************************************
 * 
 * @名称 ReqFindGoodsTypeNew
 * @描述: 查询商品一二级规格属性请求报文
 * 
 ********************************************************************/
@ReqParam({ "typeMD5" })
public class ReqFindGoodsTypeNew implements Serializable {

	// 标签字符串
	public String typeMD5;

}
