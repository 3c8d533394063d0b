/*
 * Response wrapper for after-sale data: a content element whose direct column children each bind
 * to one AfterSaleBean.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespAfterSaleInfo extends ResponseEntity {
    /**
     * The list has no initial value, so check it for null before iterating.
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<AfterSaleBean> afterSaleBeanList;
}
