/*
 * Binds one behavior-record column and nests a BehaviorData object read from a child data element;
 * if that element is absent, data stays null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class AftermarketBehavior {
    public String orderType;
    public String createDateTime;// 日期	

    public BehaviorData data;

    public String behaviorTitle;// 行为记录类型
    public String behaviorText;	// 行为记录明细

}
