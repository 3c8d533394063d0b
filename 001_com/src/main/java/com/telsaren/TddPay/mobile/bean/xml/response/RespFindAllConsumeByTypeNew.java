/*
 * Response wrapper that turns each column child of content into one FindAllConsumeByTypeNewColumn.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description: 首页里所有旅游的响应实体
 *
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespFindAllConsumeByTypeNew extends ResponseEntity {

    /**
     * The list has no initial value, so it stays null when nothing is bound; check it before use.
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<FindAllConsumeByTypeNewColumn> columnList;
}
