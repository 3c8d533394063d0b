/*
 * Extends Trade with an order serial string and a member number string, both null until set.
 */
package com.telsaren.TddPay.bean;

/**
 * 普通商家通用接口上报对象
 * */
public class CpConsumReport extends Trade {

    private static final long serialVersionUID = 1059169418671432406L;

    private String ordIdStr;// 订单序列号
    private String receiveMemberNo;// 会员编号

    public String getOrdIdStr() {
        return ordIdStr;
    }

    public void setOrdIdStr(String ordIdStr) {
        this.ordIdStr = ordIdStr;
    }

    public String getReceiveMemberNo() {
        return receiveMemberNo;
    }

    public void setReceiveMemberNo(String receiveMemberNo) {
        this.receiveMemberNo = receiveMemberNo;
    }
}
