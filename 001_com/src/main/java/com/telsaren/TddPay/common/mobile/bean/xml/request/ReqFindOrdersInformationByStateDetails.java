/*
 * Detail request for one order, identified by ordersId.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "ordersId" })
public class ReqFindOrdersInformationByStateDetails {
    
    public String ordersId;
}
