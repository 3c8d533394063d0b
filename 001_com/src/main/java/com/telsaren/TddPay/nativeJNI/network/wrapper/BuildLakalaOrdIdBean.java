/*
 * Carries both directions of an order-id request. The eight-argument constructor packs the request
 * values, which NetworkJNIWrapper.buildLakalaOrdId reads through the getters and passes to the
 * native call. The two-argument constructor wraps the outcome as a result code and payload in the
 * BasicWrapperBean base. Request and result are separate instances, so a result bean's request
 * fields stay null or 0.
 */
package com.telsaren.TddPay.nativeJNI.network.wrapper;

public class BuildLakalaOrdIdBean extends BasicWrapperBean {
    private String memberAccount;
    private String sMemberAccount;
    private String termId;
    private int termType;
    /**
     * amount, typePay and realPay are ints passed straight to the native call without any
     * conversion or check.
     */
    private int amount;
    private int typePay;
    private int realPay;
    private String remarks;

    /**
     * Result form: the code and payload go to BasicWrapperBean. The wrapper passes either a
     * negative error code with error text, or 0 with the order id string.
     */
    public BuildLakalaOrdIdBean(int resultCode, Object handlerObj) {
        super(resultCode, handlerObj);
    }

    /**
     * Request form: with no explicit super call, Java runs BasicWrapperBean's no-argument
     * constructor. All eight values are then stored exactly as given.
     */
    public BuildLakalaOrdIdBean(String memberAccount, String sMemberAccount,
                                String termId, int termType, int amount, int typePay, int realPay,
                                String remarks) {

        this.memberAccount = memberAccount;
        this.sMemberAccount = sMemberAccount;
        this.termId = termId;
        this.termType = termType;
        this.amount = amount;
        this.typePay = typePay;
        this.realPay = realPay;
        this.remarks = remarks;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getsMemberAccount() {
        return sMemberAccount;
    }

    public void setsMemberAccount(String sMemberAccount) {
        this.sMemberAccount = sMemberAccount;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getTypePay() {
        return typePay;
    }

    public void setTypePay(int typePay) {
        this.typePay = typePay;
    }

    public int getRealPay() {
        return realPay;
    }

    public void setRealPay(int realPay) {
        this.realPay = realPay;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


}
