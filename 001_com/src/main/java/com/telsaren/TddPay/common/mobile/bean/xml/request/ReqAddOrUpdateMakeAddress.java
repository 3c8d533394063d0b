/*
 * Serializable address add-or-update request whose twelve @ReqParam names match its twelve fields.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({ "makeAddress", "makeMan", "makeCode", "makeTel", "fixedTel",
		"buyerFlag", "makeAddressID", "isDefaultAddress", "makePro",
		"makeCity", "makeArea", "makeTown" })
public class ReqAddOrUpdateMakeAddress implements Serializable
{
	public String makeAddress;
	public String makeMan;
	public String makeTel;
	public String makeCity;
	public String makePro;
	public String makeAddressID;
	// Defaults when unset: fixedTel "0", isDefaultAddress and buyerFlag "1001", makeCode "000000";
	// the other fields start null, so a caller fills only the contact and address parts.
	public String fixedTel = "0";
	public String isDefaultAddress = "1001";
	public String makeCode = "000000";
	public String buyerFlag = "1001";// 买家状态
	public String makeArea;// 县级地区
	public String makeTown; // 城镇地址

}
