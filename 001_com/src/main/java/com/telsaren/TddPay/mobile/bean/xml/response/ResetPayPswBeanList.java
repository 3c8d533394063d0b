/*
 * Wraps a content response that holds the card entries together with an extra mix block.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ResetPayPswBeanList extends ResponseEntity implements Serializable {

    /**
     * Inline means each column child sits directly under content, with no wrapper element. The
     * list is created empty up front, so a constructed instance starts with no entries instead of
     * null.
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<ResetPayPsw> beanList = new ArrayList<ResetPayPsw>();

    /**
     * Bound by field name from a mix child element.
     */
    public MixResetTradePasswordFirst mix;

    public ResetPayPswBeanList() {
    }
}
