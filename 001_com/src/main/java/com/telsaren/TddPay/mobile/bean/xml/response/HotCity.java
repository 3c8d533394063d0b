/*
 * Holds one hot city name read from a column element, plus a checked flag.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name="column",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class HotCity implements Serializable {

	 public String hotCity;
     /**
      * checked is a primitive boolean, so it is false when the XML has no checked element.
      */
     public boolean checked;

}
