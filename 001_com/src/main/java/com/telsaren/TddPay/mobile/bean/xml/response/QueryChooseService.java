package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 是否存在重复录单量（若存在，则显示：希望找回一个在一个月内重复录单无记录的商家。）
 */

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class QueryChooseService {

    /**
     * 没有回复量为1；存在回复
     */
    public String bycount;
}
