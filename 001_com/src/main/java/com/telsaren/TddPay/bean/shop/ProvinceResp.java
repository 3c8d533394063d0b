/*
 * Maps an XML response into ProvinceBean entries from repeated column elements, plus an optional
 * MixQueryProvince object.
 */
package com.telsaren.TddPay.bean.shop;

import com.telsaren.TddPay.mobile.bean.xml.response.MixQueryProvince;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ProvinceResp extends ResponseEntity {
    @ElementList(entry = "column", inline = true, required = false)
    public List<ProvinceBean> provinceBeanList;
    /**
     * Field defaults map mix to a same-named element; required=false leaves it null when absent.
     */
    public MixQueryProvince mix;
}
