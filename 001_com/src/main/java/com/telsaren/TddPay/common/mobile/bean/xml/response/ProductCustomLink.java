/*
 * Binds a "customLink" element to link text, a redirect type and a URL, and exposes them through
 * the redirect entity interface.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.router.IRedirectEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 自定义链接
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "customLink",strict = false)
public class ProductCustomLink implements IRedirectEntity {
	public String linkText; //自定义链接文字
	public String redirectType;//跳转类型	0：跳欧增、1为跳内部、2为跳外部
	public String url; //跳转链接地址	
	
	/**
	 * There is no resource name or image here, so both of these getters return null and only the
	 * type and URL drive a redirect.
	 */
	@Override
	public String getResourceName() {
		return null;
	}
	@Override
	public String getRedirectType() {
		return redirectType;
	}
	@Override
	public String getUrl() {
		return url;
	}
	@Override
	public String getMrImage() {
		return null;
	}
}
