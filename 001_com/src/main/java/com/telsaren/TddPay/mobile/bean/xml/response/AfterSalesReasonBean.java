/*
 * Binds one after-sales reason column through Simple XML; all four fields are optional strings, so
 * reasonType's code is matched as text and may be null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class AfterSalesReasonBean {
    public String reasonId;		// 理由id
    public String reasonName;	// 理由名称
    public String reasonType ;	// 理由类型 1001:退款原因 1002:退货原因，1003:换货原因 1004:申请退款 1005:申请退货
    public String customService; // 客服热线
}
