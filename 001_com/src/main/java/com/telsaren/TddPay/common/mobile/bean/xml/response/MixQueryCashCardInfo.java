/*
 * Binds a "mix" element to the wallet state behind a payment: red packet counts and total, member
 * balance and whether bank cards are usable. Every value is text.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 红包金额，红包列表可用，余额，银行卡列表可用
 * 
 */

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)

public class MixQueryCashCardInfo implements Serializable {

	public String redNoRedPack;/* 可用红包个数（不包括红包）*/

	public String redIsRedPack;/* 可用红包个数（红包）*/

	public String bankListEnable;/* 第三方银行卡列表是否可用（endable-可用disable-不可用）*/

	public String memberBalance;/* 会员余额*/

	public String redCount;/* 可用红包总额*/

}
