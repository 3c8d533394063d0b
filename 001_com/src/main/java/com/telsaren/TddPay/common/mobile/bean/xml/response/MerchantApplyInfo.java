/*
 * Binds a "merchantApplyInfo" element to an application's number, name, merchant id and icon and
 * home URLs; Serializable, so it can be passed whole between components.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "merchantApplyInfo", strict = false)
public class MerchantApplyInfo implements Serializable {


    public String applyNo;
    public String appName;
    public String merId;
    public String iconUrl;
    public String homeUrl;

}
