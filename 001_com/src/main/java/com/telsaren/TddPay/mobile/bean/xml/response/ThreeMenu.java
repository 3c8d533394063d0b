/*
 * Maps a ThreeMenu element: each Three child placed directly inside it is added to threeList,
 * which is left null when the menu has no entries.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "ThreeMenu", strict = false)
public class ThreeMenu implements Serializable{
	
	@ElementList(entry = "Three", inline = true, required = false)
	public List<Three> threeList;
}
