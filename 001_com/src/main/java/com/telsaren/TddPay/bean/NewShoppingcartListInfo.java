/*
 * Holds a list of NewShopColumn with a getter and setter, plus page number, page size, cart id and
 * gfpID, which can only be set.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class NewShoppingcartListInfo {

	/**
	 * The field spelling newShopCoumn carries into getNewShopCoumn and setNewShopCoumn, so callers
	 * must use that exact name.
	 */
	private List<NewShopColumn> newShopCoumn;
	private String pageNum;
	private String pageSize;
	private String cartId;
	private String gfpID;

	public List<NewShopColumn> getNewShopCoumn() {
		return newShopCoumn;
	}

	public void setNewShopCoumn(List<NewShopColumn> newShopCoumn) {
		this.newShopCoumn = newShopCoumn;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public void setGfpID(String gfpID) {
		this.gfpID = gfpID;
	}
}
