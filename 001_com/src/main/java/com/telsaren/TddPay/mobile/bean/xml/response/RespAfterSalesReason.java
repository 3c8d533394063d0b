/*
 * Response wrapper that binds each column child of content to one AfterSalesReasonBean in the
 * list.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description:售后售后申请信息Bean
 *
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespAfterSalesReason extends ResponseEntity {

    /**
     * Unlike the lists in RespCheckGoodsAdd and RespAreaInfo, this one is not initialised, so
     * callers should guard against null.
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<AfterSalesReasonBean> list;

}
