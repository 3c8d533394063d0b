/*
 * Holds one product review for display: the buyer's review, the seller's reply, the chosen format
 * at two levels, three rating strings, an optional follow-up review with images or a video, and
 * the purchase date. Every field is a String with a plain getter and setter. Nothing is parsed or
 * checked, so times, sizes, ratings and flags keep whatever text the sender supplied, and an unset
 * field reads as null.
 */
package com.telsaren.TddPay.bean.goodsevaluation;

import com.telsaren.TddPay.bean.DataPacket;

/***********************************
 * @功能:商品评价详情实体Bean
 **********************************/
public class GoodsEvaluationDetails extends DataPacket {

	private static final long serialVersionUID = 660168156700044324L;
	/**
	 * Free text as received; the class does not restrict it to any set of values.
	 */
	private String evalType; // 评价类型
	private String memberNo; // 用户编号
	private String memberHeadImg; // 用户头像路径
	private String evalContent; // 评价内容
	/**
	 * Held as one String, and nothing here splits or checks it.
	 */
	private String evalImg; // 评论晒图图片路径
	/**
	 * Text timestamp with no enforced format. Sorting reviews by this string only gives time order
	 * if every sender uses one fixed-width format.
	 */
	private String evalTime; // 评论时间
	private String sellerEvalContent;// 商家回复
	private String sellerEvacreateTime;// 商家回复时间
	private String goodsId;// 商品id

	// 商品评价类型实体内容
	private String firstFormatName; // 一级分类名称
	/**
	 * The flag is text, so a check must compare against the string "1", not a number. Null means
	 * it was never set.
	 */
	private String firstHasValue; // 一级分类是否有效：1有效，0无效
	private String secondFormatName; // 二级分类名称
	private String secondHasValue; // 二级分类是否有效：1有效，0无效
	/**
	 * The three rating fields below are Strings with no range check. Any numeric use needs parsing
	 * and must handle null or non-numeric text.
	 */
	private String goodsQuality; // 商品质量
	private String deliverSpeed; // 发货速度
	private String afterSale; // 售后服务

	// 追加评价
	private String isAddEval; // 是否追加评价 1：是 ，0：否
	private String addEvalContent; // 追加评论内容
	private String addEvalImg; // 追加评价晒图图片路径
	private String addEvalTime; // 追加评价时间

	// 视频评论
	private String addEvalVideo; // 追加评论视频
	/**
	 * Stored as text with no unit or parsing here; converting it to a number is up to the caller.
	 */
	private String addEvalViderSize; // 视频大小

	/**
	 * Kept as text like the other time fields; no date format is enforced.
	 */
	private String purchaseDate; // 购买日期


	public String getEvalType() {
		return evalType;
	}

	public void setEvalType(String evalType) {
		this.evalType = evalType;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public String getMemberHeadImg() {
		return memberHeadImg;
	}

	public void setMemberHeadImg(String memberHeadImg) {
		this.memberHeadImg = memberHeadImg;
	}

	public String getEvalContent() {
		return evalContent;
	}

	public void setEvalContent(String evalContent) {
		this.evalContent = evalContent;
	}

	public String getEvalImg() {
		return evalImg;
	}

	public void setEvalImg(String evalImg) {
		this.evalImg = evalImg;
	}

	public String getEvalTime() {
		return evalTime;
	}

	public void setEvalTime(String evalTime) {
		this.evalTime = evalTime;
	}

	public String getSellerEvalContent() {
		return sellerEvalContent;
	}

	public void setSellerEvalContent(String sellerEvalContent) {
		this.sellerEvalContent = sellerEvalContent;
	}

	public String getSellerEvacreateTime() {
		return sellerEvacreateTime;
	}

	public void setSellerEvacreateTime(String sellerEvacreateTime) {
		this.sellerEvacreateTime = sellerEvacreateTime;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getFirstFormatName() {
		return firstFormatName;
	}

	public void setFirstFormatName(String firstFormatName) {
		this.firstFormatName = firstFormatName;
	}

	public String getFirstHasValue() {
		return firstHasValue;
	}

	public void setFirstHasValue(String firstHasValue) {
		this.firstHasValue = firstHasValue;
	}

	public String getSecondFormatName() {
		return secondFormatName;
	}

	public void setSecondFormatName(String secondFormatName) {
		this.secondFormatName = secondFormatName;
	}

	public String getSecondHasValue() {
		return secondHasValue;
	}

	public void setSecondHasValue(String secondHasValue) {
		this.secondHasValue = secondHasValue;
	}

	public String getGoodsQuality() {
		return goodsQuality;
	}

	public void setGoodsQuality(String goodsQuality) {
		this.goodsQuality = goodsQuality;
	}

	public String getDeliverSpeed() {
		return deliverSpeed;
	}

	public void setDeliverSpeed(String deliverSpeed) {
		this.deliverSpeed = deliverSpeed;
	}

	public String getAfterSale() {
		return afterSale;
	}

	public void setAfterSale(String afterSale) {
		this.afterSale = afterSale;
	}

	public String getIsAddEval() {
		return isAddEval;
	}

	public void setIsAddEval(String isAddEval) {
		this.isAddEval = isAddEval;
	}

	public String getAddEvalContent() {
		return addEvalContent;
	}

	public void setAddEvalContent(String addEvalContent) {
		this.addEvalContent = addEvalContent;
	}

	public String getAddEvalImg() {
		return addEvalImg;
	}

	public void setAddEvalImg(String addEvalImg) {
		this.addEvalImg = addEvalImg;
	}

	public String getAddEvalTime() {
		return addEvalTime;
	}

	public void setAddEvalTime(String addEvalTime) {
		this.addEvalTime = addEvalTime;
	}

	public String getAddEvalVideo() {
		return addEvalVideo;
	}

	public void setAddEvalVideo(String addEvalVideo) {
		this.addEvalVideo = addEvalVideo;
	}

	public String getAddEvalViderSize() {
		return addEvalViderSize;
	}

	public void setAddEvalViderSize(String addEvalViderSize) {
		this.addEvalViderSize = addEvalViderSize;
	}

	public String getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}
}
