/*
 * Carries the logged-in user's card details plus the real-name and card-binding flags, bound from
 * a column element by Simple XML. Under DefaultType.FIELD the parser writes straight to the
 * private fields through reflection, so the getters and setters are not used for parsing. Every
 * value is a string, including the card type code and the two flags, so callers compare text
 * rather than numbers or booleans.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ResetPayPsw implements Serializable {
    private String cardNo; // 当前登录用户银行卡的卡号
    private String bankName; // 银行名称
    private String cardType; // 银行卡类型 (1-借记卡 2-信贷卡 3-公务卡 4-礼品卡 5-积分卡 )
    private String cardInfoID; // 银行卡主表ID
    private String cardMan; // 卡所属人姓名
    private String memberCard; // 当前登录用户的身份证号
    private String isRealName; // 是否实名
    private String hasBankCard; // 是否绑定银行卡

    /**
     * Each accessor only reads or writes its field, with no checking or trimming. A null left by a
     * missing element is returned as it is.
     */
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

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardInfoID() {
        return cardInfoID;
    }

    public void setCardInfoID(String cardInfoID) {
        this.cardInfoID = cardInfoID;
    }

    public String getCardMan() {
        return cardMan;
    }

    public void setCardMan(String cardMan) {
        this.cardMan = cardMan;
    }

    public String getMemberCard() {
        return memberCard;
    }

    public void setMemberCard(String memberCard) {
        this.memberCard = memberCard;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public String getHasBankCard() {
        return hasBankCard;
    }

    public void setHasBankCard(String hasBankCard) {
        this.hasBankCard = hasBankCard;
    }
}
