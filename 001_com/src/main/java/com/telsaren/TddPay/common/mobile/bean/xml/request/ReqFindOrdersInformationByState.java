/*
 * Paged order list request filtered by postal pay type, user type, day type and reserve type, all
 * strings.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "postalPayType", "pageNum", "pageSize", "userType", "dayType", "reserveType" })
public class ReqFindOrdersInformationByState
{
	public String postalPayType;
	public String pageNum;
	public String pageSize;
	public String userType;
	public String dayType;
	public String reserveType;
}
