/*
 * Represents a resource element and exposes its redirect type, URL, name and image through
 * IRedirectEntity, so routing code can treat it like RedirectJump.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.router.IRedirectEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "resource", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ResourceInfo implements IRedirectEntity {

    /**
     * resourceId is bound but not exposed through the interface, so read it from the field
     * directly.
     */
    public String resourceId;
    public String resourceName;
    public String redirectType;
    public String url;
    public String mrImage;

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
