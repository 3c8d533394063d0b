/*
 * DataPacket subtype wrapping a list of AuditBankDetailInfo entries; the setter stores the given
 * list reference and the getter returns it, or null until it is set.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class AuditBankListInfo extends DataPacket {
    private static final long serialVersionUID = -9099901092060134885L;

    private List<AuditBankDetailInfo> bankDetailInfo;

    public List<AuditBankDetailInfo> getBankDetailInfo() {
        return bankDetailInfo;
    }

    public void setBankDetailInfo(List<AuditBankDetailInfo> bankDetailInfo) {
        this.bankDetailInfo = bankDetailInfo;
    }
}
