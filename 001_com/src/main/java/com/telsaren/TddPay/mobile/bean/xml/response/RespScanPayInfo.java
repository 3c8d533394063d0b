/*
 * Parsed QR-code payment content. Five text fields are read from child elements under content that
 * share their names, and none of them is required.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 扫一扫二维条码支付——返回的二维码内容（搭便车账户充值码）——解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespScanPayInfo extends ResponseEntity {

	public String tag; // 二维码标签
	public String moneyType; // 货币类型。01-RMB
	public String receiveMemberNo; // 用户编号（用户手机号）
	/**
	 * Arrives as text and is stored without parsing, so convert it before using it as a number.
	 */
	public String tradeMoney; // 支付金额
	public String phone; // 商家绑定的手机号

}
