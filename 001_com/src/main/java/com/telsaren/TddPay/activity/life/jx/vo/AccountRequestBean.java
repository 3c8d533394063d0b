package com.telsaren.TddPay.activity.life.jx.vo;

import com.telsaren.TddPay.network.http.entity.JsonRequestEntity;

/**
 * The envelope of a life request (network.http.entity.JsonRequestEntity), filled through its
 * setters.
 */
public class AccountRequestBean extends JsonRequestEntity<Object> {

	public AccountRequestBean() {
		super(null, null, null, null, null, null);
	}
}
