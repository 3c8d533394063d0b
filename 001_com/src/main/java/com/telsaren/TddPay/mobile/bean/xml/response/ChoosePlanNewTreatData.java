/*
 * Wraps a plan parameter's treatyList element and collects its inline column children as
 * ChoosePlanNewTreatParam entries; with none present the list stays null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "treatyList", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ChoosePlanNewTreatData {
	
	
	@ElementList(entry = "column", inline = true,required=false)
    public List<ChoosePlanNewTreatParam> column;

}
