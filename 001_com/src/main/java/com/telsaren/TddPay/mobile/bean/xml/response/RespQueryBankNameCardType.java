/*
 * Binds the bank card name lookup reply; its content element supplies the bank logo, bank name,
 * card number, card type and cardholder as text, each null when missing.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 查询银行卡卡名称 响应实体
 *
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespQueryBankNameCardType extends ResponseEntity implements Serializable{
	
	public String bankLogo;
	public String bankName;
	public String cardNo;
	public String cardType;
	public String cardholder;

}
