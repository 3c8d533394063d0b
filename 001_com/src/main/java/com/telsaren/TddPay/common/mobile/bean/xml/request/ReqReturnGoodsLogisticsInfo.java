/*
 * Holds a return id plus an express company id and name, all assigned directly.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"returnId", "expCompanyId", "expCompanyName"})
public class ReqReturnGoodsLogisticsInfo {
    public String returnId;
    public String expCompanyId;
    public String expCompanyName;
}
