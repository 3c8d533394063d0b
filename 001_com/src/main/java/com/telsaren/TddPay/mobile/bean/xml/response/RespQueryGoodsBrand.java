/*
 * Binds the goods brand reply into one list of brand entries.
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
public class RespQueryGoodsBrand extends ResponseEntity {
    /**
     * Each column element directly under content becomes one brand entry; the list stays null when
     * none appear.
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<QueryGoodsBrandColumn> brandColumnList;
}
