/*
 * Holds a card transfer record: card and account identifiers, amount, notification phone, order
 * number, payment state, time, transfer type and payment way. Every field is a String that stays
 * null until its setter is called, and the class itself neither reads nor checks any of them.
 */
package com.telsaren.TddPay.bean;

/**
 * 卡转账对象
 */

public class CardTransfer extends DataPacket {
    private static final long serialVersionUID = 1L;

    // 对应广发的16位银行订单号对应扫黄货到付款订单号交易类型9222该字段代表本地订单号(例如扫黄易捷付订单号，电影订单号)
    private String ct_careNO;
    private String ct_openName;
    private String ct_openId;
    private String ct_cardNmae;
    private String ct_balance;
    private String ct_notiPhone;
    private String ct_SerialNO;// 订单号
    private String ct_payState;
    private String ct_time;
    // 卡转账类型 1 本人转账存折，2 本人转账扫黄卡转入， 3游客转账存折 ， 4 游客转账扫黄卡转入
    private String ct_TransfercaType;
    // 用于广州银联卡转存折，帐号
    private String ct_selfCardNO;
    // 用于判断卡转账的类型是线上支付还是货到付款线下支付0：代表线上支付 1代表货到付款
    private String payWay;

    public String getCt_careNO() {
	return ct_careNO;
    }

    public void setCt_careNO(String ct_careNO) {
	this.ct_careNO = ct_careNO;
    }

    public String getCt_openName() {
	return ct_openName;
    }

    public void setCt_openName(String ct_openName) {
	this.ct_openName = ct_openName;
    }

    public String getCt_openId() {
	return ct_openId;
    }

    public void setCt_openId(String ct_openId) {
	this.ct_openId = ct_openId;
    }

    public String getCt_cardNmae() {
	return ct_cardNmae;
    }

    public void setCt_cardNmae(String ct_cardNmae) {
	this.ct_cardNmae = ct_cardNmae;
    }

    public String getCt_balance() {
	return ct_balance;
    }

    public void setCt_balance(String ct_balance) {
	this.ct_balance = ct_balance;
    }

    public String getCt_notiPhone() {
	return ct_notiPhone;
    }

    public void setCt_notiPhone(String ct_notiPhone) {
	this.ct_notiPhone = ct_notiPhone;
    }

    public String getCt_SerialNO() {
	return ct_SerialNO;
    }

    public void setCt_SerialNO(String ct_SerialNO) {
	this.ct_SerialNO = ct_SerialNO;
    }

    public String getCt_payState() {
	return ct_payState;
    }

    public void setCt_payState(String ct_payState) {
	this.ct_payState = ct_payState;
    }

    public String getCt_time() {
	return ct_time;
    }

    public void setCt_time(String ct_time) {
	this.ct_time = ct_time;
    }

    public String getCt_TransfercaType() {
	return ct_TransfercaType;
    }

    public void setCt_TransfercaType(String ct_TransfercaType) {
	this.ct_TransfercaType = ct_TransfercaType;
    }

    public String getCt_selfCardNO() {
	return ct_selfCardNO;
    }

    public void setCt_selfCardNO(String ct_selfCardNO) {
	this.ct_selfCardNO = ct_selfCardNO;
    }

    public String getPayWay() {
	return payWay;
    }

    public void setPayWay(String payWay) {
	this.payWay = payWay;
    }

}
