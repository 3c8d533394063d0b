/*
 * Describes one second-level column by its own id, its parent's id and its name, all stored as
 * strings with plain accessors.
 */
package com.telsaren.TddPay.bean;

/**
 * 二级栏目
 */
public class TwoColumn extends DataPacket {

    private static final long serialVersionUID = 6421590406200517386L;

    /**
     * The parent is stored only as an id; nothing here checks that it refers to an existing
     * column.
     */
    private String twoFaterId; //父id
    private String twoTypeName; //二级栏目名称
    private String twoCustomTypeId;//二级栏目id

    /**
     * Returns the id as stored, or null if it was never set.
     */
    public String getTwoCustomTypeId() {
        return twoCustomTypeId;
    }

    public void setTwoCustomTypeId(String twoCustomTypeId) {
        this.twoCustomTypeId = twoCustomTypeId;
    }

    public String getTwoFaterId() {
        return twoFaterId;
    }

    public void setTwoFaterId(String twoFaterId) {
        this.twoFaterId = twoFaterId;
    }

    public String getTwoTypeName() {
        return twoTypeName;
    }

    public void setTwoTypeName(String twoTypeName) {
        this.twoTypeName = twoTypeName;
    }
}
