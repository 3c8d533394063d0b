/*
 * Picks one saved delivery address by its id to become the default; the class is Serializable and
 * has only the implicit constructor.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam("makeAddressID")
public class ReqSetDefaultAddress implements Serializable{

	/**收货地址的Id*/
	public String makeAddressID;
}
