/*
 * Carries a receiver's name, ID card number and the URLs of the card's front and back images as
 * one DataPacket, plus a separate verification flag. It only holds values and checks none of them.
 */
package com.telsaren.TddPay.bean;

/**
 * 处理收货人身份信息路由参数类
 */
public class SaveReceiverIdcardInfBean extends DataPacket {

    /**
     * @fields serialVersionUID
     * @type long
     */
    private static final long serialVersionUID = -2763736815104142488L;

    private String makeMan;// 收货人姓名
    private String idcardNum;// 收货人身份证号码
    private String idcImgPosiURL;// 身份证正面图片URL
    private String idcImgNegaURL;// 身份证反面图片URL

    /**
     * Stored as a String, so the allowed values are decided by whoever reads it; nothing here
     * restricts it.
     */
    private String needValiType; // 是否需要验证

    public SaveReceiverIdcardInfBean() {
        super();
    }

    /**
     * Fills the four identity fields in the order name, number, front URL, back URL. All are
     * Strings, so swapped arguments still compile, and needValiType stays null until
     * setNeedValiType is called.
     */
    public SaveReceiverIdcardInfBean(String makeMan, String idcardNum, String idcImgPosiURL, String idcImgNegaURL) {
        super();
        this.makeMan = makeMan;
        this.idcardNum = idcardNum;
        this.idcImgPosiURL = idcImgPosiURL;
        this.idcImgNegaURL = idcImgNegaURL;
    }

    public String getMakeMan() {
        return makeMan;
    }

    public void setMakeMan(String makeMan) {
        this.makeMan = makeMan;
    }

    public String getIdcardNum() {
        return idcardNum;
    }

    public void setIdcardNum(String idcardNum) {
        this.idcardNum = idcardNum;
    }

    public String getIdcImgPosiURL() {
        return idcImgPosiURL;
    }

    public void setIdcImgPosiURL(String idcImgPosiURL) {
        this.idcImgPosiURL = idcImgPosiURL;
    }

    public String getIdcImgNegaURL() {
        return idcImgNegaURL;
    }

    public void setIdcImgNegaURL(String idcImgNegaURL) {
        this.idcImgNegaURL = idcImgNegaURL;
    }

    public String getNeedValiType() {
        return needValiType;
    }

    public void setNeedValiType(String needValiType) {
        this.needValiType = needValiType;
    }

}
