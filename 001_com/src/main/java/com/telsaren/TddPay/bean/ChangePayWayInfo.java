/*
 * Describes one bound bank card offered when switching payment method: logo path, card info id,
 * card number, bank name, card type, the invalid and quick-card flags, and a Total value. All of
 * these are Strings, read and written through plain accessors.
 */
package com.telsaren.TddPay.bean;

public class ChangePayWayInfo extends DataPacket {

    /**
     * Fixed serialization version id; keep it stable.
     */
    private static final long serialVersionUID = 7903249292475800752L;

    /**
     * 图片的路径
     */

    private String bankLogo;
    /**
     * 所绑卡信息id
     */
    private String cardInfoID;

    /**
     * 所绑银行卡卡号
     */
    private String cardNo;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 是否失效
     */
    private String isInvalid;
    
    /**
     * 卡类型(借贷)
     */
    private String cardType;

    /**
     * 是否属于是快捷卡(0:否 1:是)
     */
    private String isQuickCard;


    /**
     * Named with a capital letter, so the accessors pair as getTotal/setTotal and the setter can
     * write it without this.
     */
    private String Total;

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getCardInfoID() {
        return cardInfoID;
    }

    public void setCardInfoID(String cardInfoID) {
        this.cardInfoID = cardInfoID;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(String isInvalid) {
        this.isInvalid = isInvalid;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIsQuickCard() {
        return isQuickCard;
    }

    /**
     * The flag is text, so callers match "1" and "0" as strings; any other value is stored
     * unchecked.
     */
    public void setIsQuickCard(String isQuickCard) {
        this.isQuickCard = isQuickCard;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }
}
