/*
 * Holds a cart's order split: a conflict flag, lists of general and overseas order strings, and an
 * overload flag for each side. The copying constructor can leave either list empty while keeping
 * every flag.
 */
package com.telsaren.TddPay.bean.shop.cart;

import java.util.ArrayList;
import java.util.List;

public class WrappedCartOrder {
	private boolean isConflicted;

	private List<String> generalOrderList = new ArrayList<String>();

	private List<String> overseaOrderList = new ArrayList<String>();

	private boolean isGeneralOverload;

	private boolean isOverseaOverload;

	public WrappedCartOrder(WrappedCartOrder old, boolean ignoreGeneral,
			boolean ignoreOversea) {
		isConflicted = old.isConflicted();
		// An ignored side keeps the new empty list. The other side shares the old object's list
		// reference instead of copying it.
		if (!ignoreGeneral) {
			generalOrderList = old.getGeneralOrderList();
		}
		if (!ignoreOversea) {
			overseaOrderList = old.getOverseaOrderList();
		}
		// Overload flags are copied even for an ignored side.
		isGeneralOverload = old.isGeneralOverload();
		isOverseaOverload = old.isOverseaOverload();
	}

	public WrappedCartOrder(boolean isConflicted,
							List<String> generalOrderList, List<String> overseaOrderList,
							boolean isGeneralOverload, boolean isOverseaOverload) {
		this.isConflicted = isConflicted;
		// Lists are stored by reference, not copied.
		this.generalOrderList = generalOrderList;
		this.overseaOrderList = overseaOrderList;
		this.isGeneralOverload = isGeneralOverload;
		this.isOverseaOverload = isOverseaOverload;
	}

	public boolean isConflicted() {
		return isConflicted;
	}

	public List<String> getGeneralOrderList() {
		return generalOrderList;
	}

	public List<String> getOverseaOrderList() {
		return overseaOrderList;
	}

	public boolean isGeneralOverload() {
		return isGeneralOverload;
	}

	public boolean isOverseaOverload() {
		return isOverseaOverload;
	}

}
