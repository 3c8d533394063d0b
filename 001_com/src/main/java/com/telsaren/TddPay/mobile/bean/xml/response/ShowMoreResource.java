/*
 * Maps a showMore element into optional string fields. Four of those strings, the redirect type,
 * url, resource name and image, are exposed through the IRedirectEntity getters, so code that
 * follows redirects can handle this object the same way it handles TemplateResource.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.router.IRedirectEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 查看更多的实体对象
 *
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "showMore", strict = false)
public class ShowMoreResource implements IRedirectEntity{
	/** resourceId */
	public String resourceId ;
	/** mrImage */
	public String mrImage ;
	/** resourceTitle */
	public String resourceTitle ;
	/** resourceType */
	public String resourceType ;
	/** resourceName */
	public String resourceName ;
	/** goodsImg */
	public String goodsImg ;
	/** historyGoodPrice */
	public String historyGoodPrice ;
	/** comment */
	public String comment ;
	/** url */
	public String url ;
	/** redirectType */
	public String redirectType ;
	/** goodsId */
	public String goodsId ;
	/** resIsShowMore */
	public String resIsShowMore ;
	/** resSort */
	public String resSort ;
	/**
	 * Each getter returns its raw field unchanged, so an element missing from the XML comes back
	 * as null and callers must handle that.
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
