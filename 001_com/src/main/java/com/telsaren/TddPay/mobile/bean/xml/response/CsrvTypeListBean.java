/*
 * Binds one type column with an id, a name and an icon URL, each null when its element is absent.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CsrvTypeListBean {
    public String typeId;
    public String typeName;
    public String iconUrl;
}
