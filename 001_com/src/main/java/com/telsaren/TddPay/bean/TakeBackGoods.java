/*
 * Holds one returned-goods record on top of ShopTrade: the item, the receiver's contact details,
 * the express waybill, fee amounts, dates, return status and audit state. Money and dates are
 * Strings passed through unchanged, and the only behaviour beyond storage is the pair of accessors
 * that override inherited ones.
 */
package com.telsaren.TddPay.bean;

public class TakeBackGoods extends ShopTrade {
	
	private static final long serialVersionUID = 7721402536279960326L;
	
	private String returnGoodsImg;
	
	/**
	 * Backs the overriding getTag/setTag pair below, so the tag of a return record is kept here
	 * and not in any inherited storage.
	 */
	private String tag;
	
	private String goodsName;
	private String vcontent;
	private String verifyDate;
	
	/**
	 * Both service-fee amounts are kept as text and no arithmetic is done on them here, so any sum
	 * or refund must be parsed by the caller.
	 */
	private String bussinPay;//业务服务费
	
	private String bussBackPay;//返的业务金额
	
	private String applyDate; //下单时间
	
	/**
	 * The status is a String, so checks must compare against text such as "0", not against int
	 * values.
	 */
	private String returnFlag; //退货标志  0 为退货中，1 退货完成  2、退货失败
	private String returnReason;//退货原因
	
	private String goodsId;//商品id
	private String goodsImg;//商品图片
	private String consignee;//收货人
	private String consigneeTel;//收货人电话
	private String consigneeAddres;//收货人地址
	
	private String returnID;//退货编号
	
	private String returnTime;//退货时间
	
	private String expressId;//快递单号
	
	private String expressName;//快递名称
	
	/**
	 * A primitive boolean defaults to false, so a record whose outcome was never set reads as not
	 * successful.
	 */
	private boolean isSusscess;//是否退货成功
	private String auditType;//审核状态
	
	private String ordersID;
	
	public String getReturnGoodsImg() {
		return returnGoodsImg;
	}
	public void setReturnGoodsImg(String returnGoodsImg) {
		this.returnGoodsImg = returnGoodsImg;
	}
	/**
	 * Overrides the inherited getter, so any call through a ShopTrade reference returns this
	 * class's own tag field.
	 */
	@Override
	public String getTag()
	{
		return tag;
	}
	/**
	 * Writes only this class's field; whatever the inherited setter would have stored is left
	 * untouched.
	 */
	@Override
	public void setTag(String tag)
	{
		this.tag = tag;
	}
	public String getGoodsName()
	{
		return goodsName;
	}
	public void setGoodsName(String goodsName)
	{
		this.goodsName = goodsName;
	}
	public String getVcontent()
	{
		return vcontent;
	}
	public void setVcontent(String vcontent)
	{
		this.vcontent = vcontent;
	}
	public String getVerifyDate()
	{
		return verifyDate;
	}
	public void setVerifyDate(String verifyDate)
	{
		this.verifyDate = verifyDate;
	}
	public String getConsigneeAddres() {
		return consigneeAddres;
	}
	public void setConsigneeAddres(String consigneeAddres) {
		this.consigneeAddres = consigneeAddres;
	}
	public String getConsigneeTel() {
		return consigneeTel;
	}
	public void setConsigneeTel(String consigneeTel) {
		this.consigneeTel = consigneeTel;
	}
	public String getExpressName() {
		return expressName;
	}
	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}
	public String getExpressId() {
		return expressId;
	}
	public void setExpressId(String expressId) {
		this.expressId = expressId;
	}
	public String getReturnTime() {
		return returnTime;
	}
	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}
	public String getReturnID() {
		return returnID;
	}
	public void setReturnID(String returnID) {
		this.returnID = returnID;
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
	public String getReturnReason() {
		return returnReason;
	}
	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}
	public String getReturnFlag() {
		return returnFlag;
	}
	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	public String getApplyDate() {
		return applyDate;
	}
	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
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
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getAuditType() {
		return auditType;
	}
	public void setAuditType(String auditType) {
		this.auditType = auditType;
	}
	/**
	 * Bean introspection drops the is-prefix here, so together with setSusscess this pair forms a
	 * property named susscess.
	 */
	public boolean isSusscess() {
		return isSusscess;
	}
	public void setSusscess(boolean isSusscess) {
		this.isSusscess = isSusscess;
	}
	public String getOrdersID()
	{
		return ordersID;
	}
	public void setOrdersID(String ordersID)
	{
		this.ordersID = ordersID;
	}
	
	
}
