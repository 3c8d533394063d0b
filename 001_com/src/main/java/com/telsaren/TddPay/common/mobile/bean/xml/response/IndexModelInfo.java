/*
 * Binds an "indexModel" XML element to a model type id plus its resource entries, reading every
 * field by name and requiring none.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD,required = false)
@Root(name = "indexModel",strict = false)
public class IndexModelInfo implements Serializable {
    public String modelTypeId;
    /**
     * Inline list, so resource elements are direct children of indexModel and each becomes one
     * ResourceInfo; absent elements leave it null.
     */
    @ElementList(entry = "resource",inline = true,required = false)
    public List<ResourceInfo> resourceInfoList;
}
