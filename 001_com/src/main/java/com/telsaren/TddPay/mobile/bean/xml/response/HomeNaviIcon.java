/*
 * Holds one home navigation icon read from a column element as three Strings: noriconImg,
 * selecticonImg and sorts.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name="column",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class HomeNaviIcon {
	/**
	 * noriconImg
	 */
	public String noriconImg;
	/**
	 * selecticonImg
	 */
	public String selecticonImg;
	/**
	 * sorts
	 */
	public String sorts;
}
