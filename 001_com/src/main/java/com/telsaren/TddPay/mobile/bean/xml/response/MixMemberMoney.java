/*
 * Holds the member's account balance as text from a mix element. It is Serializable, so it can be
 * passed through Java serialization.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixMemberMoney implements Serializable{
	public String memberMoney; //账户余额
}
