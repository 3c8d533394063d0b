/*
 * Serializable request deleting one delivery address by its id.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam("makeAddressID")
public class ReqDeleteMakeAddress implements Serializable
{
	public String makeAddressID;
}
