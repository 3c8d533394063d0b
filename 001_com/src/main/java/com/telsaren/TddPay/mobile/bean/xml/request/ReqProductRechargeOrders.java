/*
 * Holds the nine recharge-order parameters, all set together through the single constructor.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 充值的入参
 * 
 */
@ReqParam(value = { "ordIdName", "sponsorMemberNo", "receiveMemberNo", "actualMemberNo", "tradeAmount", "rechargeType",
				"unPayOrdId", "reqOsName", "consumType" })
public class ReqProductRechargeOrders {
	// 订单名称
	public String ordIdName;
	     	
	// 发起人会员编号
	public String sponsorMemberNo;
	     	
	// 收款人会员编号
	public String receiveMemberNo;
	     	
	// 实际会员编号
	public String actualMemberNo;
	     	
	// 交易金额
	public String tradeAmount;
	     	
	// 充值类型，共享:1,体验:2,注册:3
	public String rechargeType;
	     	
	// 未付款订单号
	public String unPayOrdId;
	     	
	// 手机操作系统
	public String reqOsName;
	     	
	// 消费模式
	public String consumType;

	/**
	 * 
	 * 订单名称 消费模式 发起人会员编号sponsorMemberNo" //收款人会员编号receiveMemberNo" 交易金额
	 * tradeAmount" //实际会员编号actualMemberNo" //消费模式consumType" 手机操作系统 reqOsName,
	 * //充值类型，必填，供传参判断：1：共享；2：见证；3：注册;
	 */
	public ReqProductRechargeOrders(String ordIdName, String sponsorMemberNo, String receiveMemberNo,
			String actualMemberNo, String tradeAmount, String rechargeType, String unPayOrdId, String reqOsName,
			String consumType) {
		// Arguments follow the ReqParam order: ordIdName, sponsorMemberNo, receiveMemberNo,
		// actualMemberNo, tradeAmount, rechargeType, unPayOrdId, reqOsName, consumType. Every
		// argument is a String, so two swapped values still compile and go out under the wrong
		// names; callers must keep this order. rechargeType takes 1, 2 or 3 as the field comment
		// lists.
		super();
		this.ordIdName = ordIdName;
		this.sponsorMemberNo = sponsorMemberNo;
		this.receiveMemberNo = receiveMemberNo;
		this.actualMemberNo = actualMemberNo;
		this.tradeAmount = tradeAmount;
		this.rechargeType = rechargeType;
		this.unPayOrdId = unPayOrdId;
		this.reqOsName = reqOsName;
		this.consumType = consumType;
	}

}
