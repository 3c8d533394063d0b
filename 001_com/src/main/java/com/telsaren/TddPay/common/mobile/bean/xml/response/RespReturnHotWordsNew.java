/*
 * Maps the newer hot word response, where "column" is one HotWordInfo object rather than the
 * inline list in RespReturnHomePageHotWord.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 返回热词列表
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespReturnHotWordsNew extends ResponseEntity {
    public HotWordInfo column;
}
