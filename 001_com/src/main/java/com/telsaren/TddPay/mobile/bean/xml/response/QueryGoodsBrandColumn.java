/*
 * Binds one column element of the followed-merchants list to id, name and selection-flag strings.
 * Serializable lets the bean be written with Java serialization.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 实体：关注商家
 *
 */

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class QueryGoodsBrandColumn implements Serializable {

    public String gbId;// 商家ID
    public String gbName;// 商家名称
    public String isChoose;// 是否被选中(1：选中，0：未选中)

}
