/*
 * Holds a list of Area; the getter returns that list itself, not a copy.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class AreaList {

	private List<Area> areas;

	public List<Area> getAreas() {
		return areas;
	}
}
