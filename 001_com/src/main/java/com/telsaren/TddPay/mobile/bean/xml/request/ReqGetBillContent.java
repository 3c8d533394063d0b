package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 获取账单和账单明细
 * 
 */
@ReqParam(value = { "memberNo", "billType", "consumType", "ordId" })
public class ReqGetBillContent {
	// billType and consumType are digit codes in string form. ordId, when given, narrows the query
	// to one bill.
	public String memberNo;// 会员编号，会员登录后根据此查询账单表，
	//若为111111，则查询会员帐号信息，若为空，则默认当前会员
	
	
	public String billType;//账单状态，0：未出账单  1：对账单  2：已出账单
	public String consumType;//消费模式0：随便花模式；1：全额模式；2：轻松模式；3：幸福模式;  不传为空
	public String ordId;//账单号 可选

}
