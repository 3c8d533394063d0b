package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class FirVal{
	/**
	 * @return the firvalled
	 */
	public String getFirvalled() {
		return firvalled;
	}
	/**
	 * @param firvalled the firvalled to set
	 */
	public void setFirvalled(String firvalled) {
		this.firvalled = firvalled;
	}
	/**
	 * @return the firvalValue
	 */
	public String getFirvalValue() {
		return firvalValue;
	}
	/**
	 * @param firvalValue the firvalValue to set
	 */
	public void setFirvalValue(String firvalValue) {
		this.firvalValue = firvalValue;
	}
	/**
	 * These private fields are still bound. DefaultType.FIELD maps fields directly, so reading XML
	 * does not go through the getters and setters.
	 */
	private String firvalled;     //是否选中(也就是说改属性是保存哪一个是选中的)
	private String firvalValue;    //具体Id(ID就是uuid)
}
