/*
 * Pairs a list of supported bank entries with the card type they apply to; cardType is a text
 * code, so compare it with "1" or "2" using equals rather than parsing it.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class QuerySupportBankInfo extends DataPacket {

    private static final long serialVersionUID = 5477368495732193080L;
    private List<QuerySupportBankListInfo> querySupportBankListInfo;
    private String cardType;// 1-储蓄卡 2-信用卡

    public List<QuerySupportBankListInfo> getQuerySupportBankListInfo() {
        return querySupportBankListInfo;
    }

    public void setQuerySupportBankListInfo(List<QuerySupportBankListInfo> querySupportBankListInfo) {
        this.querySupportBankListInfo = querySupportBankListInfo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

}
