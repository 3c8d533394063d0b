/*
 * Carries one order's header values on top of whatever ShopTrade holds: ids, the pay-on-delivery
 * and virtual-order flags, express company, shop, times, price totals, tariff and freight sums,
 * invoice fields and logistics state. It also holds a list of NewOrderDetailsNumber entries. Every
 * instance field is a String except that list, and each accessor only reads or replaces one field,
 * so no parsing, rounding or validation happens here. Numeric-looking values keep the exact text
 * they were given, and each field stays null until set, apart from the list, which begins empty.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class NewOrderDetailsNumberList extends ShopTrade{


	 
	/**
	 * Java serialization compares this value when reading an instance back; changing it makes
	 * previously serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 4416955295632736398L;
		private  String  ordersID;//订单号
	    private  String  isPayOnDelivery;//设置货到付款   0：不是 1：是
	    private  String  postalIDS;//货运单号
	    /**
	     * The field starts with a capital letter while its accessors use the property name
	     * expCompanyName, so code that maps by field name sees a different key from code that maps
	     * through getters and setters; the same holds for Time below.
	     */
	    private  String  ExpCompanyName;//物流名
	    private  String  ExpCompanyCode;//物流编号
	    private  String  shopName ;//店铺名称
	    private   String  Time;//支付时间
	    private   String  detailId;//订单详情号
	    private   String  postalPayTypeDes;//汇总的物流费用
	    private   String  createTime;//订单生成时间
	    private   String  totalIdStr;//订单总号  
	    private   String  couponsPrice;//折扣金额
	    private   String  fullTotalPrice;//商品支付金额
	    private   String  totalPrice;//商品总额
	    private   String  totalAmount;//流水号
	    private   String  amount; //商品数量
	    private   String  ordersReserveType;
	    /**
	     * Like the price fields, this sum is text: adding it to sumFreight or orderMoney needs
	     * parsing by the caller, and a null means it was never set.
	     */
	    private   String  sumTariff;
	    private   String  sumFreight;
	    private   String  invoiceType;
	    private   String  invoiceRise;
	    private   String  invoiceContent;
	    private   String  selfFlag;
	    private   String  orderMoney;//订单总额
	    private   String  logisticStatus;//订单物流状态
	    private   String  isManylogistics;// 0：无物流、1：无多个物流、2：有多个物流
	    private   String  isVirtualOrder;// 0：否，1：是
	    /**
	     * Initialized to an empty list so the getter can be iterated before any setter call.
	     */
	    private  List<NewOrderDetailsNumber> orderDetailsNumberslist=new ArrayList<NewOrderDetailsNumber>();
	    
		
	    /**
	     * The flag is text, so a virtual-order check has to be a string comparison such as
	     * "1".equals(getIsVirtualOrder()), which also yields false while the field is still null.
	     */
	    public String getIsVirtualOrder() {
			return isVirtualOrder;
		}
		public void setIsVirtualOrder(String isVirtualOrder) {
			this.isVirtualOrder = isVirtualOrder;
		}
		public String getIsManylogistics() {
			return isManylogistics;
		}
		public void setIsManylogistics(String isManylogistics) {
			this.isManylogistics = isManylogistics;
		}
		public void setLogisticStatus(String logisticStatus) {
			this.logisticStatus = logisticStatus;
		}
		public String getLogisticStatus() {
			return logisticStatus;
		}
		public String getSelfFlag() {
			return selfFlag;
		}
		public void setSelfFlag(String selfFlag) {
			this.selfFlag = selfFlag;
		}
		public String getOrderMoney() {
			return orderMoney;
		}
		public void setOrderMoney(String orderMoney) {
			this.orderMoney = orderMoney;
		}
		/**
		 * Returns the stored list itself, so adding or removing entries through the result changes
		 * this object.
		 */
		public List<NewOrderDetailsNumber> getOrderDetailsNumberslist() {
			return orderDetailsNumberslist;
		}
		/**
		 * Keeps the reference given; passing null makes later getter calls return null instead of
		 * the initial empty list.
		 */
		public void setOrderDetailsNumberslist(
				List<NewOrderDetailsNumber> orderDetailsNumberslist) {
			this.orderDetailsNumberslist = orderDetailsNumberslist;
		}
		public String getShopName() {
			return shopName;
		}
		public void setShopName(String shopName) {
			this.shopName = shopName;
		}
		public String getOrdersID() {
			return ordersID;
		}
		public void setOrdersID(String ordersID) {
			this.ordersID = ordersID;
		}
		public String getIsPayOnDelivery() {
			return isPayOnDelivery;
		}
		public void setIsPayOnDelivery(String isPayOnDelivery) {
			this.isPayOnDelivery = isPayOnDelivery;
		}
		public String getPostalIDS() {
			return postalIDS;
		}
		public void setPostalIDS(String postalIDS) {
			this.postalIDS = postalIDS;
		}
		public String getExpCompanyName() {
			return ExpCompanyName;
		}
		public void setExpCompanyName(String expCompanyName) {
			ExpCompanyName = expCompanyName;
		}
		public String getExpCompanyCode() {
			return ExpCompanyCode;
		}
		public void setExpCompanyCode(String expCompanyCode) {
			ExpCompanyCode = expCompanyCode;
		}
		public String getTime() {
			return Time;
		}
		/**
		 * Assigns the capitalized field directly; the parameter name differs in case, so no this
		 * qualifier is needed.
		 */
		public void setTime(String time) {
			Time = time;
		}
		public String getDetailId() {
			return detailId;
		}
		public void setDetailId(String detailId) {
			this.detailId = detailId;
		}
		public String getPostalPayTypeDes() {
			return postalPayTypeDes;
		}
		public void setpostalPayTypeDes(String postalPayTypeDes) {
			this.postalPayTypeDes = postalPayTypeDes;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public String getCreateTime() {
			return createTime;
		}
		public String getTotalIdStr() {
			return totalIdStr;
		}
		public void setTotalIdStr(String totalIdStr) {
			this.totalIdStr = totalIdStr;
		}
		public String getCouponsPrice() {
			return couponsPrice;
		}
		public void setCouponsPrice(String couponsPrice) {
			this.couponsPrice = couponsPrice;
		}
		public String getFullTotalPrice() {
			return fullTotalPrice;
		}
		public void setFullTotalPrice(String fullTotalPrice) {
			this.fullTotalPrice = fullTotalPrice;
		}
		public String getTotalPrice() {
			return totalPrice;
		}
		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}
		public String getTotalAmount() {
			return totalAmount;
		}
		public void setTotalAmount(String totalAmount) {
			this.totalAmount = totalAmount;
		}
		public String getAmount() {
			return amount;
		}
		public void setAmount(String amount) {
			this.amount = amount;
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
		public String getInvoiceType() {
			return invoiceType;
		}
		public void setInvoiceType(String invoiceType) {
			this.invoiceType = invoiceType;
		}
		public String getInvoiceRise() {
			return invoiceRise;
		}
		public void setInvoiceRise(String invoiceRise) {
			this.invoiceRise = invoiceRise;
		}
		public String getInvoiceContent() {
			return invoiceContent;
		}
		public void setInvoiceContent(String invoiceContent) {
			this.invoiceContent = invoiceContent;
		} 
	    
}
