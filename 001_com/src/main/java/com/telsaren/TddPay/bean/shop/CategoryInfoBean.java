/*
 * Holds one category record as three string fields, a category id, a display name and a seller
 * member number, each set and read through plain accessors; as a DataPacket subtype it can be
 * passed wherever that type is taken.
 */
package com.telsaren.TddPay.bean.shop;

import com.telsaren.TddPay.bean.DataPacket;

public class CategoryInfoBean extends DataPacket {
    private static final long serialVersionUID = -6402924421191193184L;
    /**
     * 类别Id
     */
    private String customTypeId;
    /**
     * 类别名称
     */
    private String typeName;

    /**
     * Seller member number carried with the category; null until its setter runs.
     */
    private String sellerMemberNo;
    public String getCustomTypeId() {
        return customTypeId;
    }

    public void setCustomTypeId(String customTypeId) {
        this.customTypeId = customTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSellerMemberNo() {
        return sellerMemberNo;
    }

    public void setSellerMemberNo(String sellerMemberNo) {
        this.sellerMemberNo = sellerMemberNo;
    }
}
