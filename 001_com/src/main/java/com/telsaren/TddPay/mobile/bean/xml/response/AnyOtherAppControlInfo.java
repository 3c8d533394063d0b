/*
 * Wraps the anyOtherAppControl element and holds only the indexModel child bound through Simple
 * XML; indexModel is null when no such child is present.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "anyOtherAppControl", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class AnyOtherAppControlInfo implements Serializable{

	/**
	 * indexModel
	 */
	public IndexModelInfo indexModel;
	
}
