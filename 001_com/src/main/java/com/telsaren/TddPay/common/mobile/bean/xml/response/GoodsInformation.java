/*
 * Wraps a goodsInformation element whose goodInfor children, placed directly inside it, fill a
 * private list read through the getter and setter; it also implements Serializable.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "goodsInformation", strict = false)
public class GoodsInformation implements Serializable{

	@ElementList(entry = "goodInfor", inline = true, required = false)
	private List<GoodInfor> goodInfor;

	public List<GoodInfor> getGoodInfor() {
		return goodInfor;
	}

	/**
	 * Stores the given list reference as is, so later changes to that list show through the
	 * getter; a null leaves the object with no goods.
	 */
	public void setGoodInfor(List<GoodInfor> goodInfor) {
		this.goodInfor = goodInfor;
	}

}
