/*
 * Simple XML mapping of a content root holding bank rows. strict=false lets unknown elements pass.
 * Each column element is collected inline into list, which stays null when none arrive.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespFindUnionPayBank extends ResponseEntity {


    /**
     * 返回数据明细对象
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<RespFindUnionPayBankColumn> list;
}
