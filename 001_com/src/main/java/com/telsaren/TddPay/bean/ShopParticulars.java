/*
 * Extends ShopTrade with a GoodsDetails and a Zone reference, both null until set; the accessors
 * store and return the same objects without copying.
 */
package com.telsaren.TddPay.bean;

public class ShopParticulars extends ShopTrade {
	
	private static final long serialVersionUID = 7673624118341420154L;
	private GoodsDetails details;
	private Zone zone;
	public GoodsDetails getDetails() {
		return details;
	}
	public void setDetails(GoodsDetails details) {
		this.details = details;
	}
	public Zone getZone() {
		return zone;
	}
	public void setZone(Zone zone) {
		this.zone = zone;
	}

}
