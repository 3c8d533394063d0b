/*
 * Adapts a column element that carries a jump type and a URL to the IRedirectEntity interface, so
 * routing code can handle it like other redirect sources.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.router.IRedirectEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 跳转通用Bean
 *
 */
@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RedirectJump implements IRedirectEntity {
    public String jumpType;
    public String url;

    public RedirectJump() {
    }

    @Override
    public String getRedirectType() {
        return jumpType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * No resource name comes with this element, so an empty string is returned instead of null.
     */
    @Override
    public String getResourceName() {
        return "";
    }

    /**
     * Returns null, unlike getResourceName, so callers must check the image for null.
     */
    @Override
    public String getMrImage() {
        return null;
    }
}
