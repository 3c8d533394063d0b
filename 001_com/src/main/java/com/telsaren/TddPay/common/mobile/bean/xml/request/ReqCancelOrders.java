/*
 * Order cancellation request with the total order id and a reason text.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"orderTotalId", "reason"})
public class ReqCancelOrders {
    public String orderTotalId;
    public String reason;//撤销原因
}
