/*
 * Holds cash-card and balance details from a mix element. Every value is an uninterpreted String
 * and is Serializable, so it can be passed through Java serialization.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixQueryCashCardInfo implements Serializable{
	public String memberBalance;
	public String bankListEnable;
	public String redCount;
	public String redIsRedPack;
	public String redNoRedPack;
}
