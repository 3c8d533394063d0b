/*
 * Serializable request holding the identifier of the address to delete.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({ "makeAddressID" })
public class ReqDeleteMakeAddress implements Serializable {

	// 收货地址标识
	public String makeAddressID;

}
