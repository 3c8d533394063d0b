/*
 * Wraps the goodInfor entries of a goodsInformation element. It is Serializable and exposes the
 * list through a getter and a setter.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 商品相关的信息
 */
@Root(name="goodsInformation",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class GoodsInformation implements Serializable {

	/**
	 * Simple XML binds this private field directly, because FIELD defaults read fields rather than
	 * accessors. The entries are inline goodInfor children.
	 */
	@ElementList(entry="goodInfor",inline=true,required=false)
	private List<GoodInfor>goodInfor;

	/**
	 * @return the goodInfor
	 */
	public List<GoodInfor> getGoodInfor() {
		// Returns the stored list itself, which is null when no goodInfor element was read.
		return goodInfor;
	}

	/**
	 * @param goodInfor the goodInfor to set
	 */
	public void setGoodInfor(List<GoodInfor> goodInfor) {
		// Stores the given reference as it is, with no copy and no null check.
		this.goodInfor = goodInfor;
	}
}
