/*
 * Carries one bill entry of a list. Every value is plain text that is set and read back with no
 * checks or conversion, so coded values such as bill state, settlement way and transaction type
 * arrive exactly as given and callers must compare them as strings. It extends DataPacket and
 * replaces that class's memberNo accessor pair with its own field.
 */
package com.telsaren.TddPay.bean;

public class PromiseBusinessListInfo extends DataPacket {

    /**
     * Fixed serialization id; keeping it unchanged lets copies serialized earlier still be read
     * after fields are added.
     */
    private static final long serialVersionUID = 6898036979159306468L;
    private String billState;//    String 账单状态（0：待确认，1：已确认，10：待返金）
    private String endType;//    String 结算方式（1：现金，2：换购）
    private String unionId;//    String 保单号
    private String ordId;//    String 订单号
    private String consumType;//     String 交易类型（101：购买账单，102：折返账单，103：清算账单）
    /**
     * Both amounts are held as text and nothing here validates them, so parse them (for example
     * into a BigDecimal) before any arithmetic or comparison.
     */
    private String cashMoneyNeed;//     String 本次代偿金额或退还旅游券
    private String reimburseMoneyNeed;//     String 需偿代还金额
    private String unionState;//    String 保单状态（0：待确认，1：已确认，2：已失效）
    private String unionStateStr;//   String 保单状态文字版
    private String note;//    String 账单描述
    private String houImgUrl;//    String 超市商品链接
    private String createTime;//     String 创建时间（yyyy-MM-dd hh:mm:ss）
    private String memberNo;//    String 用户号（PA＋18位数字）
    private String produceType;// 活动标识 01:随时返 02:享多返

    public String getBillState() {
        return billState;
    }

    public void setBillState(String billState) {
        this.billState = billState;
    }

    public String getEndType() {
        return endType;
    }

    public void setEndType(String endType) {
        this.endType = endType;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOrdId() {
        return ordId;
    }

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public String getConsumType() {
        return consumType;
    }

    public void setConsumType(String consumType) {
        this.consumType = consumType;
    }

    public String getCashMoneyNeed() {
        return cashMoneyNeed;
    }

    public void setCashMoneyNeed(String cashMoneyNeed) {
        this.cashMoneyNeed = cashMoneyNeed;
    }

    public String getReimburseMoneyNeed() {
        return reimburseMoneyNeed;
    }

    public void setReimburseMoneyNeed(String reimburseMoneyNeed) {
        this.reimburseMoneyNeed = reimburseMoneyNeed;
    }

    public String getUnionState() {
        return unionState;
    }

    public void setUnionState(String unionState) {
        this.unionState = unionState;
    }

    public String getUnionStateStr() {
        return unionStateStr;
    }

    public void setUnionStateStr(String unionStateStr) {
        this.unionStateStr = unionStateStr;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getHouImgUrl() {
        return houImgUrl;
    }

    public void setHouImgUrl(String houImgUrl) {
        this.houImgUrl = houImgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Overrides the DataPacket accessor, so a caller holding this object as a DataPacket reads
     * this class's own private memberNo.
     */
    @Override
    public String getMemberNo() {
        return memberNo;
    }

    /**
     * Keep this override paired with the getter; overriding only one would split reads and writes
     * between this field and whatever the parent method uses.
     */
    @Override
    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    /**
     * A two-digit text code: compare against "01" or "02" with equals, since "1" would not match.
     */
    public String getProduceType() {
        return produceType;
    }

    public void setProduceType(String produceType) {
        this.produceType = produceType;
    }

}
