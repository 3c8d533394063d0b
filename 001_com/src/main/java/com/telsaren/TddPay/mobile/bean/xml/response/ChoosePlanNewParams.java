/*
 * Wraps the params element; its param children sit directly inside it (inline) and are collected
 * into the param list, which stays null when none appear.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "params", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ChoosePlanNewParams {

	@ElementList(entry = "param", inline = true,required=false)
    public List<ChoosePlanNewParam> param;
	

}
