/*
 * Binds an "otherAppControl" element to a link name and an application type; Serializable for
 * passing between components.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "otherAppControl",strict = false)
public class OtherAppControlInfo implements Serializable {
    public String appControlName2;//超链接名称
    public String appControlType2;//应用类型（link 外链类应用   merapp 存储类应用）
}
