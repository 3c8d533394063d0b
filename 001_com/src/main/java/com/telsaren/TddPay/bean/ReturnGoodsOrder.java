/*
 * Holds one return, exchange or repair order: the order and goods data, seller and consignee
 * details, courier, review fields and the return's state. Unlike the sibling beans, it implements
 * Serializable directly instead of extending DataPacket. The codes for seller type, return type,
 * state and receipt are plain ints that the setters store without checking, so any value is
 * accepted.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

/**
 * 退货订单
 */
public class ReturnGoodsOrder implements Serializable {
	/**
	 * Fixed serial id. Keep it while the field set stays compatible, so that previously serialized
	 * orders still deserialize.
	 */
	private static final long serialVersionUID = 7721402536279960326L;
	private String ordersId;                   //订单编号
	private String returnId;                    //退货ID
	private String dataTime;
	private String makeTime;
	private String returnGoodsImg;
	private String shopName;
	/**
	 * As an int this reads 0 until set, which is outside the values 1 and 2 that the comment
	 * lists.
	 */
	private int sellerType;                      //卖家类型  1：商城   2：商家
	private String sellerNumber;              //商家编号
	private String consignee;
	private String consigneeAddress;
	private String consigneeTel;
	private String phone;
	/**
	 * Unlike ordersId, which is text, this detail id is an int and reads 0 until set.
	 */
	private int ordersDeatilId;				 //订单详细编号
	private String goodsId;					 //商品编号
	private String goodsImg;			 	 	//商品图片
	private String goodsName;				 //商品名称
	/**
	 * Both money values are strings, so parse them before comparing; as text "100" sorts before
	 * "99", and a refund check done on text would give the wrong answer.
	 */
	private String bussinPay;				 //商品金额
	private String bussBackPay;              //退货金额
	/**
	 * count holds a quantity but is stored as text, not as a number.
	 */
	private String count;                    //数量
	private String expCompanyName;           //快递公司名称
	private String expCompanyId;       	     //快递单号
	private String sellerImg;
	/**
	 * type reads 0 before setType runs, which matches none of the three listed kinds. Note that
	 * the listed order gives 3 to exchange and 2 to repair.
	 */
	private int type;                          //退货类型 1: 退款； 3：换货；2.维修
	/**
	 * memberNo is an int here, while other beans in this package use a String, so values move
	 * between them only by parsing or formatting.
	 */
	private int memberNo;                     //会员编号
	private String applyDate;                 //申请时间
	private String returnReason;               //退货原因
	private String verifyMan;                  //审核人
	private String verifyDate;                 //验证时间
	private String vcontent;                   //验证内容
	/**
	 * The capitalized name is used as it stands. setReturnTime below assigns it without this,
	 * because the parameter name differs in case.
	 */
	private String ReturnTime;
	private String enterMan;
	/**
	 * A new object reads 0 here, which is outside the four listed states, until setReturnFlag is
	 * called. returnFlagDes is separate text that no setter keeps in step with this code.
	 */
	private int returnFlag;                    //退货状态   1：新申请  2：商家拒绝  3：用户退货   4：商家同意
	private String returnFlagDes;              // 退货状态描述
	/**
	 * Its int default of 0 matches the listed not-received value, so an order whose field was
	 * never set reads as not received.
	 */
	private int returnGet;                     //是否收货   0：未收货  1：已收货
	public String getDataTime() {
		return dataTime;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	
	public String getSellerImg() {
		return sellerImg;
	}
	public void setSellerImg(String sellerImg) {
		this.sellerImg = sellerImg;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getReturnId() {
		return returnId;
	}
	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}
	public int getReturnFlag() {
		return returnFlag;
	}
	public void setReturnFlag(int returnFlag) {
		this.returnFlag = returnFlag;
	}
	public String getReturnFlagDes() {
		return returnFlagDes;
	}
	public void setReturnFlagDes(String returnFlagDes) {
		this.returnFlagDes = returnFlagDes;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsImg() {
		return goodsImg;
	}
	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getBussinPay() {
		return bussinPay;
	}
	public void setBussinPay(String bussinPay) {
		this.bussinPay = bussinPay;
	}
	public String getBussBackPay() {
		return bussBackPay;
	}
	public void setBussBackPay(String bussBackPay) {
		this.bussBackPay = bussBackPay;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public int getSellerType() {
		return sellerType;
	}
	public void setSellerType(int sellerType) {
		this.sellerType = sellerType;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getOrdersId() {
		return ordersId;
	}
	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}
	public int getOrdersDeatilId() {
		return ordersDeatilId;
	}
	public void setOrdersDeatilId(int ordersDeatilId) {
		this.ordersDeatilId = ordersDeatilId;
	}

	public String getExpCompanyId() {
		return expCompanyId;
	}
	public void setExpCompanyId(String expCompanyId) {
		this.expCompanyId = expCompanyId;
	}
	
	public String getExpCompanyName() {
		return expCompanyName;
	}
	public void setExpCompanyName(String expCompanyName) {
		this.expCompanyName = expCompanyName;
	}
	public int getMemberNo() {
		return memberNo;
	}
	public void setMemberNo(int memberNo) {
		this.memberNo = memberNo;
	}
	public String getApplyDate() {
		return applyDate;
	}
	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}
	public String getReturnReason() {
		return returnReason;
	}
	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}
	public String getVerifyMan() {
		return verifyMan;
	}
	public void setVerifyMan(String verifyMan) {
		this.verifyMan = verifyMan;
	}
	public String getVerifyDate() {
		return verifyDate;
	}
	public void setVerifyDate(String verifyDate) {
		this.verifyDate = verifyDate;
	}
	public String getVcontent() {
		return vcontent;
	}
	public void setVcontent(String vcontent) {
		this.vcontent = vcontent;
	}
	public String getReturnTime() {
		return ReturnTime;
	}
	/**
	 * Assigns the capitalized field directly. Renaming the parameter to ReturnTime would make this
	 * line assign the parameter to itself.
	 */
	public void setReturnTime(String returnTime) {
		ReturnTime = returnTime;
	}
	public String getEnterMan() {
		return enterMan;
	}
	public void setEnterMan(String enterMan) {
		this.enterMan = enterMan;
	}
	public String getMakeTime() {
		return makeTime;
	}
	public void setMakeTime(String makeTime) {
		this.makeTime = makeTime;
	}
	public String getReturnGoodsImg() {
		return returnGoodsImg;
	}
	public void setReturnGoodsImg(String returnGoodsImg) {
		this.returnGoodsImg = returnGoodsImg;
	}
	public String getSellerNumber() {
		return sellerNumber;
	}
	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getConsigneeTel() {
		return consigneeTel;
	}
	public void setConsigneeTel(String consigneeTel) {
		this.consigneeTel = consigneeTel;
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
	public int getReturnGet() {
		return returnGet;
	}
	public void setReturnGet(int returnGet) {
		this.returnGet = returnGet;
	}
	/**
	 * Static accessor that returns the serial id constant, the same for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
