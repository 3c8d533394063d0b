/*
 * Holds the shop fields read from the column element of a RespGetShopDetails reply. Every value,
 * scores and counts included, is kept as a string, so callers must parse numbers themselves.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespGetShopBean extends ResponseEntity {
	/**
	 * Matched case-sensitively, so only an element spelled OpenTime fills this field.
	 */
	public String OpenTime;
	public String companyAddress;
	public String companyName;
	public String descriptiveScore;
	public String followCount;
	public String isFollow;
	public String licenseId;
	public String logisticsService;
	public String selfSupport;
	public String sellerService;
	public String shopIntroduce;
	public String shopName;
	public String shoplogoImg;
}
