/*
 * Agreement entry on top of DataPacket, holding a code, display name and URL as strings; it is the
 * element type of FinancialProductsBean's item list.
 */
package com.telsaren.TddPay.bean;

public class FinancialProductsItemBean extends DataPacket {

    private static final long serialVersionUID = 7903178163094285725L;
    private String treatyCode;
    private String treatyName;
    /**
     * The URL is stored as given, with no format check.
     */
    private String treatyUrl;


    public String getTreatyCode() {
        return treatyCode;
    }

    public void setTreatyCode(String treatyCode) {
        this.treatyCode = treatyCode;
    }

    public String getTreatyName() {
        return treatyName;
    }

    public void setTreatyName(String treatyName) {
        this.treatyName = treatyName;
    }

    public String getTreatyUrl() {
        return treatyUrl;
    }

    public void setTreatyUrl(String treatyUrl) {
        this.treatyUrl = treatyUrl;
    }
}
