/*
 * Holds one sub-order together with its order-level data in a single flat record on top of
 * DataPacket. That data covers order number, title, state and times, buyer contact, goods and
 * specification data, prices, quantity, freight, presale, cashback, review, refund and complaint
 * flags. Every field is a String with a plain accessor pair, so numeric, money and yes/no values
 * stay as text that callers parse or compare. Unlike NewOrderDetails, which nests NewOrder items
 * in a list, this class keeps order-level fields beside item fields. It also supplies its own
 * memberNo accessors, overriding those of a superclass.
 */
package com.telsaren.TddPay.bean;

public class NewOrderDetailsNumber extends DataPacket {

    /**
     * Version stamp used by Java serialization; altering it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1443438855427879965L;
    /**
     * Several names differ from their counterparts in NewOrderDetails, for example orderName
     * against ordersName, ordersMessage against ordersMessages, and postalPayTypeStr against
     * postalPayTypeDes. Copying between the two classes therefore needs explicit mapping.
     */
    private String orderName;// 订单标题
    private String sellerNumber;// 卖家编号
    private String ordersID;// 订单号
    /**
     * payTime and createTime are text as received; no date parsing happens in this class.
     */
    private String payTime;// 支付时间
    private String detailId;// 子订单ID
    /**
     * phone, consignee and consigneeAddress are stored verbatim with no format check.
     */
    private String phone;// 手机号
    private String consigneeAddress;// 收货地址
    private String goodsImg;// 商品图片
    /**
     * Read as text: "1".equals(getPayOnDelivery()) means yes, and null or any other text counts as
     * neither code.
     */
    private String payOnDelivery;// 是否货到付款0：否 ，1：是
    /**
     * goodsTitle and goodsName are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String goodsTitle;// 商品标题
    private String memberPrice;// 会员价
    private String marketPrice;// 市场价
    /**
     * Three prices are kept side by side as text; the class picks none of them as the charged
     * price.
     */
    private String specialPrice;// 特价
    /**
     * Like all quantities here this is text, so "2" must be parsed before it is used in
     * arithmetic.
     */
    private String goodsDiscount;// 优惠数量
    private String bycount;// 商品数量
    private String formatName1;// 子订单商品-规格分类
    private String formatName2;// 子订单商品-规格分类
    private String hasValue1;// 子订单商品-属性值
    private String hasValue2;// 子订单商品-属性值
    private String consignee;// 收货人
    /**
     * Only "0" is documented as free shipping; postalPayTypeStr is not updated when this changes.
     */
    private String postalPayType;// 邮费方式0:包邮
    private String postalPayTypeStr;// 邮费说明
    private String postalIDS;// 运费详情编号
    private String shopName;// 商家名称
    /**
     * Stored as the text "1" or "0"; the class does not derive it from any prolong time itself.
     */
    private String prolong;// 是否可以申请延长收货（延长收货时间大于0）：0否，1是
    private String accessoryMoney;// 尾款
    /**
     * No codes are listed here. NewOrder documents codes "1" to "6" for its field of the same
     * name, and nothing in this class checks the value.
     */
    private String supplierType;// 商户类型
    private String outState;// 快递状态
    /**
     * Only code "0" is documented; other values pass through unchanged.
     */
    private String sendGoodsType;// 配送方式0：快递
    /**
     * reserveType and reserveContent are stored separately; the description is not derived from
     * the type code.
     */
    private String reserveType;// 预售类型
    private String businessPay;// 商家补贴
    private String goodsId;// 商品编号
    private String isDay;
    /**
     * Only the codes "0" and "1" are documented. discountPrice is stored independently and is not
     * cleared when this changes.
     */
    private String isLife;// 商品适用类型：0商品，1生活服务
    private String discountPrice;// 生活服务折扣
    private String fundAmount;// 返现金额
    /**
     * amount, fundAmount, accessoryMoney, businessPay and expCompanyPrice are unrelated strings
     * here; the class computes no total or balance from them.
     */
    private String amount;// 金额
    private String fundName;// 返现名称
    /**
     * Three text codes "0", "1" and "2". Nothing in this class ties them to fundAmount or
     * fundName, so callers check fundType before reading those.
     */
    private String fundType;// 现金返现还是商品折扣0：无返现信息 1：现金 2：商品折扣
    private String payMethod;// 返现支付方式
    private String ordersMessage;// orders_message 订单留言
    private String createTime;// 创建时间
    /**
     * Kept as the raw text code; no mapping to a label exists in this class.
     */
    private String ordIdState;// 订单状态
    private String expCompanyName;// 快递公司名称
    private String expCompanyCode;// 快递公司代码
    private String expCompanyPrice;// 快递费
    /**
     * Both review flags use "1" for yes, unlike isOrderTotal in NewOrderDetails, where "0" means
     * yes.
     */
    private String ifComment;// 是否已评价：1是，0否
    private String isAddEval;// 是否可以追加评价：1是，0否
    private String memberNo;// 会员编号
    /**
     * askReturnPayFlag and askReturnPayFlagStr are stored independently; updating the flag does
     * not refresh the description.
     */
    private String askReturnPayFlag;// 是否申请退款
    private String askReturnPayFlagStr;// 退款状态描述
    /**
     * Text "1" or "0"; null means never set and matches neither.
     */
    private String isComplain;// 是否存在投诉，1：是，0：否
    /**
     * A presence test has to treat null and the empty string alike, since either leaves the field
     * without a value.
     */
    private String activity;// 活动类型，有值表示存在活动
    private String supplierNo;// 商户编号
    private String reserveContent;// 预售类型详情描述
    /**
     * Both IDs are stored as given and are not linked in code to hasValue1 or hasValue2.
     */
    private String secValID;// 二级价格属性值ID
    private String firValID;// 一级价格属性值ID

    public String getFirValID() {
        return firValID;
    }

    public void setFirValID(String firValID) {
        this.firValID = firValID;
    }

    public String getSecValID() {
        return secValID;
    }

    public void setSecValID(String secValID) {
        this.secValID = secValID;
    }

    public String getOutState() {
        return outState;
    }

    public void setOutState(String outState) {
        this.outState = outState;
    }

    public String getReserveContent() {
        return reserveContent;
    }

    public void setReserveContent(String reserveContent) {
        this.reserveContent = reserveContent;
    }

    public String getIsAddEval() {
        return isAddEval;
    }

    public void setIsAddEval(String isAddEval) {
        this.isAddEval = isAddEval;
    }

    public String getProlong() {
        return prolong;
    }

    public void setProlong(String prolong) {
        this.prolong = prolong;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getSendGoodsType() {
        return sendGoodsType;
    }

    public void setSendGoodsType(String sendGoodsType) {
        this.sendGoodsType = sendGoodsType;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getFundAmount() {
        return fundAmount;
    }

    public void setFundAmount(String fundAmount) {
        this.fundAmount = fundAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getIsLife() {
        return isLife;
    }

    public void setIsLife(String isLife) {
        this.isLife = isLife;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    /**
     * The goodsName field sits below this accessor pair; a field's position in the source does not
     * change behavior.
     */
    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    // 子订单商品名称
    private String goodsName;

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getGoodsDiscount() {
        return goodsDiscount;
    }

    public void setGoodsDiscount(String goodsDiscount) {
        this.goodsDiscount = goodsDiscount;
    }

    public String getBycount() {
        return bycount;
    }

    public void setBycount(String bycount) {
        this.bycount = bycount;
    }

    public String getFormatName1() {
        return formatName1;
    }

    public void setFormatName1(String formatName1) {
        this.formatName1 = formatName1;
    }

    public String getFormatName2() {
        return formatName2;
    }

    public void setFormatName2(String formatName2) {
        this.formatName2 = formatName2;
    }

    public String getHasValue1() {
        return hasValue1;
    }

    public void setHasValue1(String hasValue1) {
        this.hasValue1 = hasValue1;
    }

    public String getHasValue2() {
        return hasValue2;
    }

    public void setHasValue2(String hasValue2) {
        this.hasValue2 = hasValue2;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getPostalIDS() {
        return postalIDS;
    }

    public void setPostalIDS(String postalIDS) {
        this.postalIDS = postalIDS;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * Overrides the superclass accessor and returns this class's own memberNo field. A call
     * through a superclass-typed reference therefore also reads this field, by dynamic dispatch.
     */
    @Override
    public String getMemberNo() {
        return memberNo;
    }

    /**
     * Writes only this class's memberNo field and does not call the superclass setter, so no
     * storage the superclass keeps is touched.
     */
    @Override
    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getSellerNumber() {
        return sellerNumber;
    }

    public void setSellerNumber(String sellerNumber) {
        this.sellerNumber = sellerNumber;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getExpCompanyName() {
        return expCompanyName;
    }

    public void setExpCompanyName(String expCompanyName) {
        this.expCompanyName = expCompanyName;
    }

    public String getExpCompanyCode() {
        return expCompanyCode;
    }

    public void setExpCompanyCode(String expCompanyCode) {
        this.expCompanyCode = expCompanyCode;
    }

    public String getExpCompanyPrice() {
        return expCompanyPrice;
    }

    public void setExpCompanyPrice(String expCompanyPrice) {
        this.expCompanyPrice = expCompanyPrice;
    }

    public String getIfComment() {
        return ifComment;
    }

    public void setIfComment(String ifComment) {
        this.ifComment = ifComment;
    }

    public String getAskReturnPayFlag() {
        return askReturnPayFlag;
    }

    public void setAskReturnPayFlag(String askReturnPayFlag) {
        this.askReturnPayFlag = askReturnPayFlag;
    }

    public String getAskReturnPayFlagStr() {
        return askReturnPayFlagStr;
    }

    public void setAskReturnPayFlagStr(String askReturnPayFlagStr) {
        this.askReturnPayFlagStr = askReturnPayFlagStr;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getSupplierNo() {
        return supplierNo;
    }

    public void setSupplierNo(String supplierNo) {
        this.supplierNo = supplierNo;
    }

    public String getIsComplain() {
        return isComplain;
    }

    public void setIsComplain(String isComplain) {
        this.isComplain = isComplain;
    }

    public String getReserveType() {
        return reserveType;
    }

    public void setReserveType(String reserveType) {
        this.reserveType = reserveType;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getOrdIdState() {
        return ordIdState;
    }

    public void setOrdIdState(String ordIdState) {
        this.ordIdState = ordIdState;
    }

    /**
     * ordersID holds the order number and detailId the sub-order ID; both are plain strings and
     * can be set independently.
     */
    public String getOrdersID() {
        return ordersID;
    }

    public void setOrdersID(String ordersID) {
        this.ordersID = ordersID;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPostalPayType() {
        return postalPayType;
    }

    public void setPostalPayType(String postalPayType) {
        this.postalPayType = postalPayType;
    }

    public String getPostalPayTypeStr() {
        return postalPayTypeStr;
    }

    public void setPostalPayTypeStr(String postalPayTypeStr) {
        this.postalPayTypeStr = postalPayTypeStr;
    }

    public String getBusinessPay() {
        return businessPay;
    }

    public void setBusinessPay(String businessPay) {
        this.businessPay = businessPay;
    }

    public String getOrdersMessage() {
        return ordersMessage;
    }

    public void setOrdersMessage(String ordersMessage) {
        this.ordersMessage = ordersMessage;
    }

    public String getPayOnDelivery() {
        return payOnDelivery;
    }

    public void setPayOnDelivery(String payOnDelivery) {
        this.payOnDelivery = payOnDelivery;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsDay() {
        return isDay;
    }

    public void setIsDay(String isDay) {
        this.isDay = isDay;
    }

    public String getAccessoryMoney() {
        return accessoryMoney;
    }

    public void setAccessoryMoney(String accessoryMoney) {
        this.accessoryMoney = accessoryMoney;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public String getSupplierType() {
        return supplierType;
    }

}
