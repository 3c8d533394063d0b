/*
 * Holds the application number for a merchant verification query; it can be passed at construction
 * or set later.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//商家认证信息的Entity
@ReqParam({"applyNo"})
public class ReqMerchantVaial {

	public String applyNo;//申请编号
	
	
	public ReqMerchantVaial(){
		super();
	}
	
	public ReqMerchantVaial(String applyNo){
		super();
		this.applyNo=applyNo;
	}
}
