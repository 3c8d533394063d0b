/*
 * Adapts a <column> element with jumpType and url to IRedirectEntity, so it can be used wherever
 * that interface is expected. It reports jumpType as the redirect type and url as the target.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.router.IRedirectEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RedirectJump  implements IRedirectEntity {

    public String jumpType;
    public String url;

    @Override
    public String getRedirectType() {
        return jumpType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * No resource name is parsed, so an empty string is returned.
     */
    @Override
    public String getResourceName() {
        return "";
    }

    /**
     * No image field exists here, so this returns null. That differs from getResourceName, which
     * returns an empty string.
     */
    @Override
    public String getMrImage() {
        return null;
    }
}
