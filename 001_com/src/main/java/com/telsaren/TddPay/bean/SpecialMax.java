/*
 * A Serializable holder for one value, shopTotalCount, returned for a flash sale. The count
 * arrives and stays a String.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

/**
 * 秒杀时 返回值
 * 
 */
public class SpecialMax implements Serializable {

	/**
	 * Fixed serialVersionUID. Changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 2402095471304331998L;
	private String shopTotalCount;

	/**
	 * 0元购 首页秒杀剩余 商品剩余数量
	 * 1 首页有数量
	 * 0 没数量
	 * @return
	 */
	public String getShopTotalCount() {
		return shopTotalCount;
	}

	public void setShopTotalCount(String shopTotalCount) {
		this.shopTotalCount = shopTotalCount;
	}

}
