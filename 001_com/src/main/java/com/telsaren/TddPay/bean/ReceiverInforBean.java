/*
 * Holds a member card id, download URLs for the front and back ID images, and a validation flag.
 */
package com.telsaren.TddPay.bean;

public class ReceiverInforBean extends DataPacket {

    private static final long serialVersionUID = -5182623564264838211L;

    private String memberCard;// 用户id
    private String idcImgPosiURL;// 正面下载url
    private String idcImgNegaURL;// 反面下载url
    /**
     * A primitive boolean that reads false until set; its getter uses the is-prefix form, so bean
     * tools see a property named whetherValidateTag.
     */
    private boolean whetherValidateTag;


    public boolean isWhetherValidateTag() {
        return whetherValidateTag;
    }


    public void setWhetherValidateTag(boolean whetherValidateTag) {
        this.whetherValidateTag = whetherValidateTag;
    }


    public String getMemberCard() {
        return memberCard;
    }

    public void setMemberCard(String memberCard) {
        this.memberCard = memberCard;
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

}
