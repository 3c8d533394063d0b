package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.router.IRedirectEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "contents", strict = false)
public class FindWindowIcongImgItem implements Comparable<FindWindowIcongImgItem>,IRedirectEntity {
	/**
	 * 窗口ID
	 */
	public String windowId;
	/**
	 * 窗口图片
	 */
	public String iconImg;
	/**
	 * 窗口URL跳转类型（2100：H5，2200：本地）
	 */
	public String jumpType;
	/**
	 * 窗口URL跳转（页面参数：跳转地址（H5地址）、模块名称）
	 */
	public String url;
	/**
	 * 未读推送数（pushNum）
	 */
	public String pushNum;
	public String localType;
	public List<RedirectJump> jumpList;

	@Override
	public int compareTo(FindWindowIcongImgItem another) {

		// Orders by localType. An item whose localType is null compares as smaller than an item
		// with a non-null localType; two items with null localType compare as equal.
		if (localType == null) {
			return another.localType == null ? 0 : -1;
		}
		return another.localType == null ? 1 : localType.compareTo(another.localType);
	}
	
	/**
	 * The no-arg constructor is declared explicitly because the String constructor removes the
	 * implicit default that the XML binder uses.
	 */
	public FindWindowIcongImgItem(){
		
	}
	public FindWindowIcongImgItem(String localType){
		this.localType = localType;
	}
	@Override
	public String getRedirectType() {
		return jumpType;
	}
	
	@Override
	public String getUrl() {
		return url;
	}
	@Override
	public String getResourceName() {
		// Always empty; these items carry no resource name.
		return "";
	}
	@Override
	public String getMrImage() {
		return iconImg;
	}
	
	

}
