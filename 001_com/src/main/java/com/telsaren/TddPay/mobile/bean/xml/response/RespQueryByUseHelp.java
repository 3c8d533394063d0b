/*
 * Binds the usage-help reply into a list of help entries.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespQueryByUseHelp extends ResponseEntity {

    /**
     * Repeated contents elements directly under content each become one entry, in document order;
     * the list is null when none appear.
     */
    @ElementList(entry = "contents", inline = true, required = false)
    public List<ContentsColumn> contents;
}
