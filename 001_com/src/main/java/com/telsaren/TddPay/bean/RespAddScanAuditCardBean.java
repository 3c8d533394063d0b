/*
 * Response for adding a fund card after a scan audit. It extends the shared response type with the
 * new card's name and id as strings.
 */
package com.telsaren.TddPay.bean;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

/**
 * @描述 扫码审核添加资金卡 返回的实体
 */
public class RespAddScanAuditCardBean extends ResponseEntity {

    private String cardName; //添加后的卡片名称
    private String terminalId;//添加后的卡片id

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
