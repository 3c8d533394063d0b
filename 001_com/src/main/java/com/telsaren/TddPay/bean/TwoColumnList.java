/*
 * Groups the TwoColumn entries under one column together with that column's own id, parent id and
 * name.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级栏目数组
 */
public class TwoColumnList extends DataPacket {
    private static final long serialVersionUID = 5364569825521887828L;

    /**
     * Starts as an empty ArrayList, so a new instance can be iterated or added to without a null
     * check; the setter can still replace it with null.
     */
    private List<TwoColumn> twoColumnListss = new ArrayList<TwoColumn>();
    private String customTypeId;
    private String faterId;
    private String typeName;


    /**
     * Returns the live list, so adding to it changes this object's contents.
     */
    public List<TwoColumn> getTwoColumnListss() {
        return twoColumnListss;
    }

    public void setTwoColumnListss(List<TwoColumn> twoColumnListss) {
        this.twoColumnListss = twoColumnListss;
    }


    public String getCustomTypeId() {
        return customTypeId;
    }

    public void setCustomTypeId(String customTypeId) {
        this.customTypeId = customTypeId;
    }

    public String getFaterId() {
        return faterId;
    }

    public void setFaterId(String faterId) {
        this.faterId = faterId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
