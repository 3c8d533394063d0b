/*
 * Simple XML element "encryptionParam" whose public fields are all mapped by field name and are
 * optional when read back.
 */
package com.telsaren.TddPay.network.http.entity;

import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * @description 加密参数实体
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "encryptionParam", strict = false)
public class ReqEncryptionParam {
    /**
     * These initializers run on every construction, so each instance captures the clock, app
     * version and current account at that moment; only reqCode differs between the two
     * constructors.
     */
    public String reqTime = String.valueOf(System.currentTimeMillis());
    public String osName = "1002";
    public String version = AppInfoUtil.getVersionName();
    public String memberNo = UserManager.getUser().getCurrentAccount();
    public String reqCode;

    public ReqEncryptionParam() {
        super();
    }

    public ReqEncryptionParam(String reqCode) {
        super();
        this.reqCode = reqCode;
    }
}
