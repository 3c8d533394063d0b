/*
 * Keeps reportAcc and reportId in private fields set only by the constructor, with no accessors.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqReportMemberNo {
    private String reportAcc;
    private String reportId;

    public ReqReportMemberNo(String reportAcc, String reportId) {
        this.reportAcc = reportAcc;
        this.reportId = reportId;
    }
}
