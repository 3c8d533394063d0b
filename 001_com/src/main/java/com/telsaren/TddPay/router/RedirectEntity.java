/*
 * A plain mutable holder for the four values IRedirectEntity exposes, plus a resourceId that the
 * interface does not expose.
 */
package com.telsaren.TddPay.router;

/**
 * IRedirectEntity 的不受约束的默认实体类
 */
public class RedirectEntity implements IRedirectEntity {
    public String redirectType;
    public String url;
    public String resourceName;
    public String resourceId;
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

    /**
     * Sets only the type and the url; the resource name, id and image stay null.
     */
    public RedirectEntity(String redirectType, String url) {
        this.redirectType = redirectType;
        this.url = url;
    }

    public RedirectEntity() {
    }
}
