/*
 * Holds one order for the user centre: ids, buyer and logistics details, a date/time pair for each
 * stage from payment to closing, and the goods in the order. Every accessor but getTotalPrice
 * returns or stores a field as is; getTotalPrice instead recomputes the total from goodsList and
 * freight on each call and writes it back to totalPrice, so setFreight and setGoodsList must run
 * before it is read.
 */
package com.telsaren.TddPay.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 用户中心订单Bean
 */
public class SellerCenterOrderBean extends DataPacket{
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so an order never given an id reads as 0.
	 */
	private int orderId;
	private String logisticsCom;//物流公司
	private String sellerName;// 客服忽略
	private int type;// 客服忽略
	private String dealNum;
	private String totalPrice;
	private int totalNum;
	private String freight;
	private String buyerName;
	private String buyerAdd;
	private String buyerPhone;
	private String deliveryNum;
	private String datePay;
	private String timePay;
	private String dateDeliver;
	private String timeDeliver;
	private String dateStart;
	private String timeStart;
	private String dateFinish;
	private String timeFinish;
	private String dateClose;
	private String timeClose;
	private List<SellerCenterGoodsBean> goodsList;
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public String getDateDeliver() {
		return dateDeliver;
	}
	public void setDateDeliver(String dateDeliver) {
		this.dateDeliver = dateDeliver;
	}
	public String getTimeDeliver() {
		return timeDeliver;
	}
	public void setTimeDeliver(String timeDeliver) {
		this.timeDeliver = timeDeliver;
	}
	public String getDatePay() {
		return datePay;
	}
	public void setDatePay(String datePay) {
		this.datePay = datePay;
	}
	public String getTimePay() {
		return timePay;
	}
	public void setTimePay(String timePay) {
		this.timePay = timePay;
	}
	public String getDateStart() {
		return dateStart;
	}
	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}
	public String getTimeStart() {
		return timeStart;
	}
	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}
	public String getDateFinish() {
		return dateFinish;
	}
	public void setDateFinish(String dateFinish) {
		this.dateFinish = dateFinish;
	}
	public String getTimeFinish() {
		return timeFinish;
	}
	public void setTimeFinish(String timeFinish) {
		this.timeFinish = timeFinish;
	}
	public String getDateClose() {
		return dateClose;
	}
	public void setDateClose(String dateClose) {
		this.dateClose = dateClose;
	}
	public String getTimeClose() {
		return timeClose;
	}
	public void setTimeClose(String timeClose) {
		this.timeClose = timeClose;
	}
	/**
	 * Static accessor for the serialization id; bean introspection skips static methods, so it is
	 * not a property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getLogisticsCom() {
		return logisticsCom;
	}
	public void setLogisticsCom(String logisticsCom) {
		this.logisticsCom = logisticsCom;
	}
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDealNum() {
		return dealNum;
	}
	public void setDealNum(String dealNum) {
		this.dealNum = dealNum;
	}
	public String getTotalPrice() {
		//计算总金额
		BigDecimal total=BigDecimal.ZERO;
		// goodsList must be set: a null list throws NullPointerException here, while an empty list
		// leaves the total at the freight alone.
		for(int i=0;i<goodsList.size();i++){
			// The quantity goes through String.valueOf so it becomes an exact BigDecimal; a price
			// that is null or not a number throws on the next line.
			BigDecimal f=new BigDecimal(String.valueOf(goodsList.get(i).getGoodsNum()));
			// Decimal arithmetic keeps decimal prices exact, so the sum has no stray digits.
			total=total.add(f.multiply(new BigDecimal(goodsList.get(i).getGoodsPrice().trim())));
		}
		// Freight is read through getFreight and trimmed, so a null freight throws. Example: 2
		// items at "12.50" plus freight "1.00" gives 25.00 + 1.00 = 26.00, which
		// stripTrailingZeros turns into 26 with scale 0.
		total=total.add(new BigDecimal(getFreight().trim())).stripTrailingZeros();
		// The text always includes a decimal point, so a whole total reads as
		// "26.0", not "26".
		if(total.scale()<1) total=total.setScale(1);
		// After the scale step 26 becomes 26.0; a total of 100 strips to 1E+2 with scale -2,
		// setScale(1) brings back 100.0, and toPlainString keeps it out of exponent form. The
		// result overwrites whatever setTotalPrice stored.
		totalPrice=total.toPlainString();
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getBuyerName() {
		return buyerName;
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public String getBuyerAdd() {
		return buyerAdd;
	}
	public void setBuyerAdd(String buyerAdd) {
		this.buyerAdd = buyerAdd;
	}
	public String getBuyerPhone() {
		return buyerPhone;
	}
	public void setBuyerPhone(String buyerPhone) {
		this.buyerPhone = buyerPhone;
	}
	public String getDeliveryNum() {
		return deliveryNum;
	}
	public void setDeliveryNum(String deliveryNum) {
		this.deliveryNum = deliveryNum;
	}
	public List<SellerCenterGoodsBean> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<SellerCenterGoodsBean> goodsList) {
		this.goodsList = goodsList;
	}

}
