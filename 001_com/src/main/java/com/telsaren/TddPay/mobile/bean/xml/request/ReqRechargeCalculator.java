/*
 * Holds the installment count, fundId, and the amount sent for an installment interest estimate.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 自动分期方式利息试算的入参
 * 
 *
 */
@ReqParam({"fundId", "amount"})
public class ReqRechargeCalculator {    
    public String fundId;   //分期数
    public String amount;   //分期金额
	
}
