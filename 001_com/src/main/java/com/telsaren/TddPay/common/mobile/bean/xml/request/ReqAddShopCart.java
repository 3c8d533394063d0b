/*
 * Add-to-cart request for one goods item with its quantity field bycount and two attribute value
 * ids.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "goodsId", "bycount", "firValId", "secValId", "accessoryId" })
public class ReqAddShopCart
{
	public String goodsId;
	public String bycount;
	public String firValId;
	public String secValId;
	/**accessoryId == > 0*/
	public String accessoryId = "0";
}
