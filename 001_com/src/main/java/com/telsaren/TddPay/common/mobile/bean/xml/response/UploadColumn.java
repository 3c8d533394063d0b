/*
 * Carries one uploadColumn entry holding an accessory id, name and price as strings. Simple XML
 * fills the private fields directly, and the plain getters and setters expose them with no
 * checking or conversion.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 上传材料(审核退回)
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "uploadColumn", strict = false)
public class UploadColumn {
    // 配件id
    private String accessoryId;
    // 配件名称
    private String accName;
    // 配件价格
    private String accPrice;

    public String getAccessoryId() {
        return accessoryId;
    }

    public void setAccessoryId(String accessoryId) {
        this.accessoryId = accessoryId;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getAccPrice() {
        return accPrice;
    }

    /**
     * The price stays text, so callers parse it themselves.
     */
    public void setAccPrice(String accPrice) {
        this.accPrice = accPrice;
    }
}
