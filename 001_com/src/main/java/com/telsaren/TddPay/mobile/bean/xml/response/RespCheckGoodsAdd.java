/*
 * Binds each column child of content to one CheckGoodsAdd entry.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description:预览时,补充信息响应类
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespCheckGoodsAdd extends ResponseEntity {

    /**
     * Starts as an empty list, so a freshly constructed instance can be iterated without a null
     * check.
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<CheckGoodsAdd> checkGoodsAddList = new ArrayList<>();

}
