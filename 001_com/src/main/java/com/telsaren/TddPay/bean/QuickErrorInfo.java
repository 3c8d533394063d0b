/*
 * Carries one error entry whose only added field is a text flag, "1" or "0", for whether to jump.
 */
package com.telsaren.TddPay.bean;

public class QuickErrorInfo extends DataPacket {

    private static final long serialVersionUID = -7049593621638417008L;
    private String isjump;// 1-跳转 0-不跳转


    public String getIsjump() {
        return isjump;
    }

    public void setIsjump(String isjump) {
        this.isjump = isjump;
    }

}
