/*
 * Carries a receiver's name, identity-card number, image addresses for the card's front and back,
 * and a flag field, all as plain strings that the caller sets directly.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "makeMan", "idcardNum", "idcImgPosiURL", "idcImgNegaURL", "needValiType" })
public class ReqSaveReceiverIdcardInf {
	public String makeMan; // 收件人名称
	public String idcardNum; // 身份证号
	public String idcImgPosiURL; // 身份证正面照图片地址
	public String idcImgNegaURL; // 身份证反面照图片地址
	public String needValiType; // 是否需要保存手机号码
}
