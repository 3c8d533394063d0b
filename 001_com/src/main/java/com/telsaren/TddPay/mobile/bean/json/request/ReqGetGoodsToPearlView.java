/*
 * shelvesRecordId has package-private access, so it is readable only within this package or
 * reflectively.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqGetGoodsToPearlView {
    String shelvesRecordId;

    public ReqGetGoodsToPearlView(String shelvesRecordId) {
        this.shelvesRecordId = shelvesRecordId;
    }
}
