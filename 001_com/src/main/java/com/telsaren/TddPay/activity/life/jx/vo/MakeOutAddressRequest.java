/*
 * Request that pairs a chest id with an address id; both are plain Strings that stay null until
 * they are set, and neither is validated here.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 生成外部收货地址
 */
public class MakeOutAddressRequest {
    private String chestsId;
    private String makeAddressId;

    public String getChestsId() {
        return chestsId;
    }

    public void setChestsId(String chestsId) {
        this.chestsId = chestsId;
    }

    public String getMakeAddressId() {
        return makeAddressId;
    }

    public void setMakeAddressId(String makeAddressId) {
        this.makeAddressId = makeAddressId;
    }
}
