/*
 * Binds a "mix" element to an icon's md5, color value and home-page flag, each read as optional
 * text.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 主页图标信息
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)
public class MixFindHomePageIconInfo {
    public String md5;
    public String colorValue;
    public String isHomePage; //0:否  1:是
}
