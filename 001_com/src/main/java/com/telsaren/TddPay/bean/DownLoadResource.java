/*
 * Download-resource payload on top of DataPacket. Callers set typeId and md5, the two fields named
 * in the request annotation, and read resource and redirect data back through plain accessors. The
 * resource URL exists in a base form plus four size variants. resourceTypeId and resourceMD5 are
 * kept apart from typeId and md5, so setting one pair never fills the other.
 */
package com.telsaren.TddPay.bean;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * Lists typeId and md5 by their string names. Nothing ties these strings to the fields at compile
 * time, so renaming either field needs the same change here.
 */
@ReqParam({ "typeId", "md5" })
public class DownLoadResource extends DataPacket {

	private static final long serialVersionUID = 5883949122010968572L;
	private String resourceCrcKey;
	private String resourceParam;
	private String resourceType;
	private String resourceUrl;
	private String redirectUrl;
	private String redirectType;
	// Four size variants of the resource URL, each an independent field beside resourceUrl; none
	// is derived from another, so callers choose which one to read.
	private String resourceUrlLeast;
	private String resourceUrlSmall;
	private String resourceUrlMedium;
	private String resourceUrlBig;
	private String typeId;// 广告位id
	private String md5;
	// Independent of typeId and md5; no accessor copies values between the two pairs.
	private String resourceTypeId;
	private String resourceMD5;
	
	public String getRedirectType() {
		return redirectType;
	}

	public void setRedirectType(String redirectType) {
		this.redirectType = redirectType;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}
	
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getResourceUrlLeast() {
		return resourceUrlLeast;
	}

	public void setResourceUrlLeast(String resourceUrlLeast) {
		this.resourceUrlLeast = resourceUrlLeast;
	}

	public String getResourceUrlSmall() {
		return resourceUrlSmall;
	}

	public void setResourceUrlSmall(String resourceUrlSmall) {
		this.resourceUrlSmall = resourceUrlSmall;
	}

	public String getResourceUrlMedium() {
		return resourceUrlMedium;
	}

	public void setResourceUrlMedium(String resourceUrlMedium) {
		this.resourceUrlMedium = resourceUrlMedium;
	}

	public String getResourceUrlBig() {
		return resourceUrlBig;
	}

	public void setResourceUrlBig(String resourceUrlBig) {
		this.resourceUrlBig = resourceUrlBig;
	}

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getResourceTypeId() {
		return resourceTypeId;
	}

	public void setResourceTypeId(String resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}

	public String getResourceMD5() {
		return resourceMD5;
	}

	public void setResourceMD5(String resourceMD5) {
		this.resourceMD5 = resourceMD5;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getResourceParam() {
		return resourceParam;
	}

	public void setResourceParam(String resourceParam) {
		this.resourceParam = resourceParam;
	}

	public String getResourceCrcKey() {
		return resourceCrcKey;
	}

	public void setResourceCrcKey(String resourceCrcKey) {
		this.resourceCrcKey = resourceCrcKey;
	}
	
}
