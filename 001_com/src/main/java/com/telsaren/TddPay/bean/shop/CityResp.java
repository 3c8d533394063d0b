/*
 * Maps an XML response whose repeated column elements become CityBean entries.
 */
package com.telsaren.TddPay.bean.shop;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class CityResp extends ResponseEntity {
    /**
     * inline=true reads each column element straight under the root with no wrapping list element,
     * and strict=false skips unknown elements.
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<CityBean> cityBeanList;
}
