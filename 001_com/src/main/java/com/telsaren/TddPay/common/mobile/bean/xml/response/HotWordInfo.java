/*
 * Binds a "column" XML element to a list of hot search word entries, with unknown elements skipped
 * and nothing required.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD,required = false)
@Root(name = "column", strict = false)
public class HotWordInfo implements Serializable {
    /**
     * Inline, so each HotSearchWords element sits directly under column with no wrapper, and the
     * field stays null when none appear.
     */
    @ElementList(entry = "HotSearchWords",inline = true,required = false)
    public List<HotSearchWords> hotSearchWordsList;
}
