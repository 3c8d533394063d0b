/*
 * Holds one order's data on top of DataPacket: order identity and title, shop and seller,
 * consignee, freight and express data, money totals, review and complaint flags, and a list of
 * NewOrder sub-orders. Every field is a String except the sub-order list and the boolean showing
 * flag, and that flag has no link to the rest. The class holds no logic. Its only defaults are an
 * empty sub-order list and a false showing flag.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class NewOrderDetails extends DataPacket
{
	private String ordersMessages;// 留言
	private String ordersID;// 订单编号
	/**
	 * Most flags in this class use "1" for yes. A null value means the field was never set and
	 * matches neither code.
	 */
	private String ifComment;// 是否已评价：1是，0否
	private String isAddEval;// 是否可以追加评价：1是，0否
	private String prolong;// 是否可以申请延长收货:1是，0否
	private String ordersName;// 订单标题
	/**
	 * Starts as an empty ArrayList, so a fresh instance yields an empty list instead of null;
	 * setOrdersListDetail can still replace it with null.
	 */
	private List<NewOrder> ordersListDetail = new ArrayList<NewOrder>();// 子订单列表信息
	private String postalPayTypeDes;// 邮费说明
	/**
	 * Code "0" is the only value documented here. Other codes are kept as given, and
	 * postalPayTypeDes carries the description separately.
	 */
	private String postalPayType;// 邮费方式0:包邮
	private String detailIds;// 订单详情id
	private String businessPay;// 商家补贴
	/**
	 * amount, businessPay and morePayMoney are independent strings; the class keeps no relation,
	 * such as a sum, between them.
	 */
	private String amount;// 订单总额
	private String shopName;// 店铺名称
	private String goodsImg;// 商品图片
	private String expCompanyName;// 快递公司名称
	private String expCompanyCode;// 快递公司代码
	private String expCompanyPrice;// 快递费
	private String postalIDS;// 运费详情编号
	private String consignee;// 收货人
	private String sellerNumber;// 卖家编号
	private String sellerType;// 提货点ID
	/**
	 * The polarity is inverted against ifComment and payOnDelivery: here "0" means yes and "1"
	 * means no, so take care when copying checks between flags.
	 */
	private String isOrderTotal;// 是否合并支付0是1否
	private String outState;// 快递状态
	private String isDay;
	/**
	 * This flag is also inverted: "0" supports seven-day returns, the opposite of isSevenDay in
	 * NewOrder, where "1" supports them.
	 */
	private String isReseal;// 订单商品是否七天退换货0:支持1:不支持
	private String createTime;// 创建时间
	private String payOnDelivery;// 是否货到付款 0否 1是
	private String isManylogistics;// 物流：0单个快递1多个快递
	private String goodsTotalNum;// 一个订单内有多少件商品
	/**
	 * Another flag where "0" means yes.
	 */
	private String totalOrdersDetail;// 查询总订单详情标志 0是1否
	private String ordersReserveType;// 商品类型
	/**
	 * Both sums stay as the text received; the class computes no total from the sub-orders.
	 */
	private String sumTariff;// 本订单的商品的总税费(注意:是商品的税费的总和,只有在跨境订单中才有)
	private String sumFreight;// 本订单的商品总物流费(注意,只有跨境订单才有)
	private String morePayMoney;//线上支付的现金
	/**
	 * The only primitive field. It starts false on every new instance and is read through
	 * isShowing and written through setShowing, so bean tools see a property named showing.
	 */
	private boolean isShowing = false;

	public String getOutState() {
		return outState;
	}

	public void setOutState(String outState) {
		this.outState = outState;
	}

	public String getIfComment() {
		return ifComment;
	}

	public void setIfComment(String ifComment) {
		this.ifComment = ifComment;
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

	public String getOrdersID() {
		return ordersID;
	}

	public void setOrdersID(String ordersID) {
		this.ordersID = ordersID;
	}

	public String getOrdersName() {
		return ordersName;
	}

	public void setOrdersName(String ordersName) {
		this.ordersName = ordersName;
	}

	public String getPostalPayTypeDes() {
		return postalPayTypeDes;
	}

	public void setPostalPayTypeDes(String postalPayTypeDes) {
		this.postalPayTypeDes = postalPayTypeDes;
	}

	public String getPostalPayType() {
		return postalPayType;
	}

	public void setPostalPayType(String postalPayType) {
		this.postalPayType = postalPayType;
	}

	public String getDetailIds() {
		return detailIds;
	}

	public void setDetailIds(String detailIds) {
		this.detailIds = detailIds;
	}

	public String getBusinessPay() {
		return businessPay;
	}

	public void setBusinessPay(String businessPay) {
		this.businessPay = businessPay;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getExpCompanyName() {
		return expCompanyName;
	}

	public void setExpCompanyName(String expCompanyName) {
		this.expCompanyName = expCompanyName;
	}

	public String getPostalIDS() {
		return postalIDS;
	}

	public void setPostalIDS(String postalIDS) {
		this.postalIDS = postalIDS;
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

	public String getOrdersMessages() {
		return ordersMessages;
	}

	public void setOrdersMessages(String ordersMessages) {
		this.ordersMessages = ordersMessages;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getSellerNumber() {
		return sellerNumber;
	}

	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}

	public String getSellerType() {
		return sellerType;
	}

	public void setSellerType(String sellerType) {
		this.sellerType = sellerType;
	}

	public String getIsDay() {
		return isDay;
	}

	public void setIsDay(String isDay) {
		this.isDay = isDay;
	}

	public String getIsReseal() {
		return isReseal;
	}

	public void setIsReseal(String isReseal) {
		this.isReseal = isReseal;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPayOnDelivery() {
		return payOnDelivery;
	}

	public void setPayOnDelivery(String payOnDelivery) {
		this.payOnDelivery = payOnDelivery;
	}

	public String getIsComplain() {
		return isComplain;
	}

	public void setIsComplain(String isComplain) {
		this.isComplain = isComplain;
	}

	/**
	 * Declared among the accessors rather than with the other fields; its place in the source has
	 * no effect on behavior.
	 */
	private String isComplain;

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this
	 * order's sub-orders.
	 */
	public List<NewOrder> getOrdersListDetail() {
		return ordersListDetail;
	}

	/**
	 * Keeps the given reference; passing null drops the empty-list default.
	 */
	public void setOrdersListDetail(List<NewOrder> ordersListDetail) {
		this.ordersListDetail = ordersListDetail;
	}

	public boolean isShowing() {
		return isShowing;
	}

	/**
	 * The setter is named after the showing property, not after the field.
	 */
	public void setShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}

	public String getIsOrderTotal() {
		return isOrderTotal;
	}

	public void setIsOrderTotal(String isOrderTotal) {
		this.isOrderTotal = isOrderTotal;
	}

	public String getGoodsTotalNum() {
		return goodsTotalNum;
	}

	public void setGoodsTotalNum(String goodsTotalNum) {
		this.goodsTotalNum = goodsTotalNum;
	}

	public String getTotalOrdersDetail() {
		return totalOrdersDetail;
	}

	public void setTotalOrdersDetail(String totalOrdersDetail) {
		this.totalOrdersDetail = totalOrdersDetail;
	}

	public String getIsManylogistics() {
		return isManylogistics;
	}

	public void setIsManylogistics(String isManylogistics) {
		this.isManylogistics = isManylogistics;
	}

	public String getOrdersReserveType() {
		return ordersReserveType;
	}

	public void setOrdersReserveType(String ordersReserveType) {
		this.ordersReserveType = ordersReserveType;
	}

	public String getSumTariff() {
		return sumTariff;
	}

	public void setSumTariff(String sumTariff) {
		this.sumTariff = sumTariff;
	}

	public String getSumFreight() {
		return sumFreight;
	}

	public void setSumFreight(String sumFreight) {
		this.sumFreight = sumFreight;
	}

	public void setMorePayMoney(String morePayMoney) {
		this.morePayMoney = morePayMoney;
	}

	public String getMorePayMoney() {
		return morePayMoney;
	}
}
