/*
 * Groups two result lists, card detail entries and balance entries, for one cash card query. The
 * setters store the list references passed in and the getters return them unchanged, so a caller
 * who edits a returned list changes what every later reader sees.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class QueryCashCardInfo extends DataPacket {

    private static final long serialVersionUID = 6043663556500576260L;
    private List<QueryCashCardDetailInfo> queryCashCardDetailInfo;
    private List<QueryCashCardBalanceInfo> queryCashCardBalanceInfo;

    public List<QueryCashCardDetailInfo> getQueryCashCardDetailInfo() {
        return queryCashCardDetailInfo;
    }

    public void setQueryCashCardDetailInfo(List<QueryCashCardDetailInfo> queryCashCardDetailInfo) {
        this.queryCashCardDetailInfo = queryCashCardDetailInfo;
    }

    public List<QueryCashCardBalanceInfo> getQueryCashCardBalanceInfo() {
        return queryCashCardBalanceInfo;
    }

    public void setQueryCashCardBalanceInfo(List<QueryCashCardBalanceInfo> queryCashCardBalanceInfo) {
        this.queryCashCardBalanceInfo = queryCashCardBalanceInfo;
    }

}
