/*
 * Carries a single fund company code as text on top of what DataPacket provides.
 */
package com.telsaren.TddPay.bean;

public class QueryFundAccountInfo extends DataPacket {

    private static final long serialVersionUID = -841527800126844148L;
    private String fundCompanyId;// 基金公司代码

    public String getFundCompanyId() {
        return fundCompanyId;
    }

    public void setFundCompanyId(String fundCompanyId) {
        this.fundCompanyId = fundCompanyId;
    }


}
