package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * @ClassName: ReqBindTerminalById
 * @Description: 使用麦包包绑定终端号（供货商）
 */
@ReqParam({ "terminalsId", "memberNo" })
public class ReqBindTerminalById {

	// 终端号id，麦包包扫描二维码自动获取
	public String terminalsId;

	// 会员号，如果扫描者是个人的话既是会员号，如果是商家，这里是上级商户号
	public String memberNo;
}
