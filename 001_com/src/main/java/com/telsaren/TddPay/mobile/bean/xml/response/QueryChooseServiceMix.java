package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 是否存在重复录单量（若存在，则显示：希望找回一个在一个月内重复录单无记录的商家。）
 */

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)
public class QueryChooseServiceMix {

    /**
     * 不展示：0；展示1
     */
    public String isShow;
    /**
     * 0:不展示;
     * 存在：1;
     * 不存在:-1
     */
    public String judgeRecord;

}
