/*
 * Wraps the anyOtherAppControl element of an app-control list, whose only content read is an
 * indexModel child parsed into an IndexModelInfo.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "anyOtherAppControl", strict = false)
public class AnyOtherAppControlInfo implements Serializable {

	public IndexModelInfo indexModel;

}
