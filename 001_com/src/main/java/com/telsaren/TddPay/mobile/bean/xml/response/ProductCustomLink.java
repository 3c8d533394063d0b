/*
 * Maps a customLink element onto a redirect target. Simple XML fills the public strings by element
 * name, and the IRedirectEntity getters pass redirectType and url to the router.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.router.IRedirectEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "customLink", strict = false)
public class ProductCustomLink implements IRedirectEntity {

    public String linkText;
    public String redirectType;
    public String url;

    @Override
    public String getRedirectType() {
        return redirectType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * This getter and getMrImage return null unconditionally, so a router using this entity must
     * cope with having no resource name or image.
     */
    @Override
    public String getResourceName() {
        return null;
    }

    @Override
    public String getMrImage() {
        return null;
    }
}
