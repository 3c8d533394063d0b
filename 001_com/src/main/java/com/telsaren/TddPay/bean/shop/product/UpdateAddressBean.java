/*
 * Carries the address fields being edited, plus an id and a flag that tell a new address from an
 * edit.
 */
package com.telsaren.TddPay.bean.shop.product;

/**
 * 更新地址
 */
public class UpdateAddressBean {

    /**
     * 修改街道名称
     */
    public String updateTown;

    /**
     * 修改省
     */
    public String updateProvince;

    /**
     * 修改市
     */
    public String updateCity;

    /**
     * 修改区
     */
    public String updateDistrict;

    /**
     * 判断是否为新增地址
     */
    public boolean isNewAddress;

    /**
     * 修改地址Id
     */
    public String updateAddressId;

    /**
     * Starts out as a new address, with the street and address id set to empty strings; province,
     * city and district stay null.
     */
    public UpdateAddressBean() {
        updateTown = "";
        isNewAddress = true;
        updateAddressId = "";
    }
}
