/*
 * Holds one <resource> element read by Simple XML and implements IRedirectEntity, so it can be
 * passed wherever an IRedirectEntity is expected.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.router.IRedirectEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip unknown child elements instead of failing. With FIELD
 * mapping, only the fields are bound and the getters play no part in parsing.
 */
@Root(name = "resource", strict = false )
@Default(required = false, value = DefaultType.FIELD)
public class ResourceInfo implements IRedirectEntity {

    /*{"redirectType":"35","resourceName":"适老化_我的","resourceId":"150","mrImage":"","url":""}*/

    public String redirectType;
    /**
     * IRedirectEntity has no getter for this value, so it is read through the public field.
     */
    public String resourceId;
    public String mrImage;
    public String resourceName;
    public String url;

    /**
     * Each getter returns its field exactly as parsed, so it gives null when the element was
     * absent.
     */
    @Override
    public String getRedirectType() {
        return redirectType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getResourceName() {
        return resourceName;
    }

    @Override
    public String getMrImage() {
        return mrImage;
    }
}
