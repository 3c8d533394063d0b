/*
 * Carries one collection or payment record: amount, payer and payee names, remark, order number,
 * time, order state, pay way and type, plus a receiver user name, a transaction state and a
 * payment password used when paying. Every value is text and is stored as given.
 */
package com.telsaren.TddPay.bean;

public class ReceivePayMoney extends DataPacket {

    /**
     * A fixed id of 1; changing it would make copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The amount is text, so parse it before comparing, since "10.0" and "10.00" differ as
     * strings.
     */
    private String pa_collectionAmount; // 收款金额
    private String pa_payer; // 付款人姓名
    private String pa_collectioner; // 收款人姓名
    private String pa_remark; // 备注
    private String pa_orderNO; // 订单号
    private String pa_time; // 支付时间
    private String pa_ordleState; // 订单状态
    private String pa_payWay; // 支付方式
    private String pa_payType; // 支付类型
    /**
     * Like every other field, the password stays in this object until it is overwritten, for
     * example with setPa_payPassWord(null).
     */
    private String pa_payPassWord; // 客户支付密码 -- 支付时增加参数
    /**
     * Separate from pa_collectioner; nothing copies one into the other.
     */
    private String receiverName;// 收款人user_name
    /**
     * A second state field, independent of pa_ordleState.
     */
    private String pa_transaction_type;// 付款订单状态


    public String getPa_transaction_type() {
        return pa_transaction_type;
    }

    public void setPa_transaction_type(String pa_transaction_type) {
        this.pa_transaction_type = pa_transaction_type;
    }

    public String getPa_collectionAmount() {
        return pa_collectionAmount;
    }

    public void setPa_collectionAmount(String pa_collectionAmount) {
        this.pa_collectionAmount = pa_collectionAmount;
    }

    public String getPa_payer() {
        return pa_payer;
    }

    public void setPa_payer(String pa_payer) {
        this.pa_payer = pa_payer;
    }

    public String getPa_collectioner() {
        return pa_collectioner;
    }

    public void setPa_collectioner(String pa_collectioner) {
        this.pa_collectioner = pa_collectioner;
    }

    public String getPa_remark() {
        return pa_remark;
    }

    public void setPa_remark(String pa_remark) {
        this.pa_remark = pa_remark;
    }

    public String getPa_orderNO() {
        return pa_orderNO;
    }

    public void setPa_orderNO(String pa_orderNO) {
        this.pa_orderNO = pa_orderNO;
    }

    public String getPa_time() {
        return pa_time;
    }

    public void setPa_time(String pa_time) {
        this.pa_time = pa_time;
    }

    public String getPa_ordleState() {
        return pa_ordleState;
    }

    public void setPa_ordleState(String pa_ordleState) {
        this.pa_ordleState = pa_ordleState;
    }

    public String getPa_payWay() {
        return pa_payWay;
    }

    public void setPa_payWay(String pa_payWay) {
        this.pa_payWay = pa_payWay;
    }

    public String getPa_payType() {
        return pa_payType;
    }

    public void setPa_payType(String pa_payType) {
        this.pa_payType = pa_payType;
    }

    public String getPa_payPassWord() {
        return pa_payPassWord;
    }

    public void setPa_payPassWord(String pa_payPassWord) {
        this.pa_payPassWord = pa_payPassWord;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }


}
