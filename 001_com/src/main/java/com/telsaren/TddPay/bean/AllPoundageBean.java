/*
 * DataPacket subtype bundling rate and value strings for one terminal: a discount rate, several
 * value figures with Lv and New variants, and a terminal id. Every field is a String passed
 * through unchanged by its getter and setter. Callers must parse any number themselves and handle
 * null for fields that were never set.
 */
package com.telsaren.TddPay.bean;

public class AllPoundageBean extends DataPacket {
    private static final long serialVersionUID = 5127828212838637081L;

    private String auditDiscountLv;
    /**
     * Reached only through getOuntLv and setOuntLv, so renaming the field alone leaves the
     * property name unchanged.
     */
    private String ountLv;
    private String notRealValueLv;
    private String realValue;
    private String terminalId;
    private String realValueNew;
    private String notRealValueNew;

    public String getNotRealValueNew() {
        return notRealValueNew;
    }

    public void setNotRealValueNew(String notRealValueNew) {
        this.notRealValueNew = notRealValueNew;
    }

    public String getRealValueNew() {
        return realValueNew;
    }

    public void setRealValueNew(String realValueNew) {
        this.realValueNew = realValueNew;
    }

    public String getAuditDiscountLv() {
        return auditDiscountLv;
    }

    public void setAuditDiscountLv(String auditDiscountLv) {
        this.auditDiscountLv = auditDiscountLv;
    }

    public String getOuntLv() {
        return ountLv;
    }

    public void setOuntLv(String ountLv) {
        this.ountLv = ountLv;
    }

    public String getNotRealValueLv() {
        return notRealValueLv;
    }

    public void setNotRealValueLv(String notRealValueLv) {
        this.notRealValueLv = notRealValueLv;
    }

    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public String getNotRealValue() {
        return notRealValue;
    }

    public void setNotRealValue(String notRealValue) {
        this.notRealValue = notRealValue;
    }

    /**
     * Declared after its accessors; field order has no effect on the getters and setters above.
     */
    private String notRealValue;

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
