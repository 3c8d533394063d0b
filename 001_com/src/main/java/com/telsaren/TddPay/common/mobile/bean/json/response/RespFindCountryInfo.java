/*
 * Country lookup response whose list carries FindCountry entries with id, code and name.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

public class RespFindCountryInfo extends ResponseEntity
{
	public List<FindCountry> list;
}
