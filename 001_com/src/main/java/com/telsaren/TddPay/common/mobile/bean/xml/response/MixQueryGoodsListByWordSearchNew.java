/*
 * Binds a "mix" element to the total count of a word search; the count is a string and needs
 * parsing before use as a number.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)

public class MixQueryGoodsListByWordSearchNew implements Serializable {

    /**
     * 查询到的数据条数
     */
    public String totalCount;

}
