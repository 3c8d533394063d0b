/*
 * Holds one hot search word and its type, read from a HotSearchWords element with case-sensitive
 * tag matching; it implements Serializable.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "HotSearchWords", strict = false)
public class HotSearchWords implements Serializable {

	public String wordType;

	public String hotSearchWord;

}
