/*
 * Collects the HotSearchWords entries found under a column element into one list.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 热词搜索
 */
@Root(name = "column",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class HotWordInfo implements Serializable {

	/**
	 * The entries sit directly under column with no wrapper element. When none appear, the list
	 * stays null rather than empty.
	 */
	@ElementList(entry="HotSearchWords", inline = true,required = false)
	public List<HotSearchWords> hotSearchWordsList;

}
