/*
 * Cart item removal request; the constructor sets only cartId, leaving gfpId at "0".
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "cartId" ,"gfpId"})
public class ReqDeleteShopCartById
{
	public String cartId;
	public String gfpId="0";
	
	public ReqDeleteShopCartById(String cartId)
	{
		this.cartId = cartId;
	}
}
