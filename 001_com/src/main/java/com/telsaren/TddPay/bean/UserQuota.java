/*
 * Holds a user's usable balances and a set of monthly card-swipe limits, all as strings, each with
 * its own getter and setter. The limits are split by member versus single, by whether the card is
 * the user's own, and by real-name status. No field is computed from another: for example,
 * mebTotalReal is set on its own and is not derived from mebSelfAndReal and mebUnSelfAndReal. The
 * four total fields are declared after their accessors, which Java allows, so their position has
 * no effect.
 */
package com.telsaren.TddPay.bean;

public class UserQuota extends DataPacket {
    /**
     * Fixed version id for serialized instances; changing it breaks reading older data.
     */
    private static final long serialVersionUID = -6081166397185727497L;

    /** 可用余额 */
    private String usableAmount;
    /** 未实名可用余额 */
    private String usableNotRealAmount;
    // 预留字段
    private String cardType;// 卡类型
    /**
     * The eight limits below form a grid: a meb or sing prefix, then Self or UnSelf, then Real or
     * NotReal, giving 2 × 2 × 2 = 8 fields.
     */
    private String mebSelfAndReal;// 会员是自己实名的刷卡每月总限额
    private String mebUnSelfAndReal;// 会员不是自己实名的刷卡每月总限额
    private String mebSelfAndNotReal;// 会员是自己未实名的刷卡每月总限额
    private String mebUnSelfAndNotReal;// 会员不是自己未实名的刷卡每月总限额

    /**
     * Same Self/Real split as the four meb fields above, but for the sing group.
     */
    private String singSelfAndReal;// 单体是自己实名的刷卡每月总限额
    private String singUnSelfAndReal;// 单体不是自己实名的刷卡每月总限额
    private String singSelfAndNotReal;// 单体是自己未实名的刷卡每月总限额
    private String singUnSelfAndNotReal;// 单体不是自己未实名的刷卡每月总限额

    // 预留字段,是否是自己实名的信用卡
    private String isSelfCard;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMebSelfAndReal() {
        return mebSelfAndReal;
    }

    public void setMebSelfAndReal(String mebSelfAndReal) {
        this.mebSelfAndReal = mebSelfAndReal;
    }

    public String getMebUnSelfAndReal() {
        return mebUnSelfAndReal;
    }

    public void setMebUnSelfAndReal(String mebUnSelfAndReal) {
        this.mebUnSelfAndReal = mebUnSelfAndReal;
    }

    public String getMebSelfAndNotReal() {
        return mebSelfAndNotReal;
    }

    public void setMebSelfAndNotReal(String mebSelfAndNotReal) {
        this.mebSelfAndNotReal = mebSelfAndNotReal;
    }

    public String getMebUnSelfAndNotReal() {
        return mebUnSelfAndNotReal;
    }

    public void setMebUnSelfAndNotReal(String mebUnSelfAndNotReal) {
        this.mebUnSelfAndNotReal = mebUnSelfAndNotReal;
    }

    public String getSingSelfAndReal() {
        return singSelfAndReal;
    }

    public void setSingSelfAndReal(String singSelfAndReal) {
        this.singSelfAndReal = singSelfAndReal;
    }

    public String getSingUnSelfAndReal() {
        return singUnSelfAndReal;
    }

    public void setSingUnSelfAndReal(String singUnSelfAndReal) {
        this.singUnSelfAndReal = singUnSelfAndReal;
    }

    public String getSingSelfAndNotReal() {
        return singSelfAndNotReal;
    }

    public void setSingSelfAndNotReal(String singSelfAndNotReal) {
        this.singSelfAndNotReal = singSelfAndNotReal;
    }

    public String getSingUnSelfAndNotReal() {
        return singUnSelfAndNotReal;
    }

    public void setSingUnSelfAndNotReal(String singUnSelfAndNotReal) {
        this.singUnSelfAndNotReal = singUnSelfAndNotReal;
    }

    /**
     * Kept apart from usableAmount; the two balances are set separately and never reconciled here.
     */
    public String getUsableNotRealAmount() {
        return usableNotRealAmount;
    }

    public void setUsableNotRealAmount(String usableNotRealAmount) {
        this.usableNotRealAmount = usableNotRealAmount;
    }

    /**
     * A string flag rather than a boolean, so callers must decide how null or unexpected text is
     * treated.
     */
    public String getIsSelfCard() {
        return isSelfCard;
    }

    public void setIsSelfCard(String isSelfCard) {
        this.isSelfCard = isSelfCard;
    }

    /**
     * The amount is text; parse it before comparing it against any limit.
     */
    public String getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(String usableAmount) {
        this.usableAmount = usableAmount;
    }

    /**
     * The totals drop the Self split: member or single, times real or not, gives 2 × 2 = 4 fields.
     */
    public String getMebTotalReal() {
        return mebTotalReal;
    }

    public void setMebTotalReal(String mebTotalReal) {
        this.mebTotalReal = mebTotalReal;
    }

    public String getMebTotalNotReal() {
        return mebTotalNotReal;
    }

    public void setMebTotalNotReal(String mebTotalNotReal) {
        this.mebTotalNotReal = mebTotalNotReal;
    }

    public String getSingTotalReal() {
        return singTotalReal;
    }

    public void setSingTotalReal(String singTotalReal) {
        this.singTotalReal = singTotalReal;
    }

    public String getSingTotalNotReal() {
        return singTotalNotReal;
    }

    public void setSingTotalNotReal(String singTotalNotReal) {
        this.singTotalNotReal = singTotalNotReal;
    }

    /** 会员实名的刷卡每月总限额 */
    private String mebTotalReal;
    /** 会员未实名的刷卡每月总限额 */
    private String mebTotalNotReal;
    /** 单体实名的刷卡每月总限额 */
    private String singTotalReal;
    /** 单体未实名的刷卡每月总限额 */
    private String singTotalNotReal;


}
