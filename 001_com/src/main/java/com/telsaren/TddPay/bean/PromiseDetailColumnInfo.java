/*
 * Holds two parallel groups of limits, one named real and one notReal, each with a rate and a
 * minimum and maximum value. Alongside them sit cashMaxMoney, its notReal counterpart, and maximum
 * counts per day and per time. Every value is a String behind a plain getter and setter, so no
 * parsing or range check happens here.
 */
package com.telsaren.TddPay.bean;

public class PromiseDetailColumnInfo extends DataPacket{
	
    private static final long serialVersionUID = 867809443187781965L;
    private String cashMaxNumDay;
    private String cashMaxNumTime;
    private String cashMaxMoney;
    private String notRealcashMaxMoney;
    /**
     * Minimum and maximum are set independently: "10" as realMinVal with "5" as realMaxVal is
     * stored without complaint, so a caller needing the minimum not above the maximum must parse
     * and compare both.
     */
    private String realMinVal;
    private String realMaxVal;
    private String realRate;
    
    public String getRealRate() {
	return realRate;
    }
    public void setRealRate(String realRate) {
	this.realRate = realRate;
    }
    public String getRealMinVal() {
	return realMinVal;
    }
    public void setRealMinVal(String realMinVal) {
	this.realMinVal = realMinVal;
    }
    public String getRealMaxVal() {
	return realMaxVal;
    }
    public void setRealMaxVal(String realMaxVal) {
	this.realMaxVal = realMaxVal;
    }
    /**
     * These notReal fields mirror the real ones above; declaring fields between methods has no
     * effect on behavior.
     */
    private String notRealRate;
    private String notRealMinVal;
    private String notRealMaxVal;
    
    public String getNotRealRate() {
	return notRealRate;
    }
    public void setNotRealRate(String notRealRate) {
	this.notRealRate = notRealRate;
    }
    public String getNotRealMinVal() {
	return notRealMinVal;
    }
    public void setNotRealMinVal(String notRealMinVal) {
	this.notRealMinVal = notRealMinVal;
    }
    public String getNotRealMaxVal() {
	return notRealMaxVal;
    }
    public void setNotRealMaxVal(String notRealMaxVal) {
	this.notRealMaxVal = notRealMaxVal;
    }
    public String getCashMaxNumDay() {
        return cashMaxNumDay;
    }
    public void setCashMaxNumDay(String cashMaxNumDay) {
        this.cashMaxNumDay = cashMaxNumDay;
    }
    public String getCashMaxNumTime() {
        return cashMaxNumTime;
    }
    public void setCashMaxNumTime(String cashMaxNumTime) {
        this.cashMaxNumTime = cashMaxNumTime;
    }
    public String getCashMaxMoney() {
        return cashMaxMoney;
    }
    public void setCashMaxMoney(String cashMaxMoney) {
        this.cashMaxMoney = cashMaxMoney;
    }
    public String getNotRealcashMaxMoney() {
        return notRealcashMaxMoney;
    }
    public void setNotRealcashMaxMoney(String notRealcashMaxMoney) {
        this.notRealcashMaxMoney = notRealcashMaxMoney;
    }

    
    

}
