/*
 * Order confirmation response adding the member number plus delivery contact, phone, code,
 * province, city, area and address id.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespConfirmAnOrder extends ResponseEntity
{
	public String memberNo;
	public String makeMan;
	public String makeTel;
	public String makeCode;
	public String makeAddress;
	public String makePro;
	public String makeCity;
	public String makeArea;
	public String makeAddressID;
	
}
