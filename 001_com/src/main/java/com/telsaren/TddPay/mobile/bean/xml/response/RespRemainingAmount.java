/*
 * Parsed reply describing an outstanding repayment and the payment types listed with it. Every
 * amount and count arrives as text and is stored without parsing, so convert it before doing
 * arithmetic.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description: 获取支付方列表实体
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespRemainingAmount extends ResponseEntity implements Serializable {

	public String payCount; //支付次数
	public String remainingMoney; //待还余额
	public String residueCount;  //剩余期次       
	public String paidMoney;  // 实付首付款
	public String payOrdId;  // 待还款金额的订单id
	public String ordidName;  //待还款名
	/**
	 * The entries are payType elements rather than column elements, placed directly under content.
	 * The list is null when none are sent.
	 */
	@ElementList(entry = "payType", inline = true, required = false)
	public List<SupportPayTypeInfo> typeList;
}
