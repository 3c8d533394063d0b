/*
 * Holds one goods review as it is submitted: the order and goods ids, the comment text and image
 * address, a review type, three ratings and follow-up review fields, all kept as strings.
 * NewGoodsEvaluation reads these entries from GoodsEvalBiz's commit list, checks them in
 * checkSubmitData and flattens them into one string in initSubmitParam. Only the type and rating
 * fields start with defaults; every other field is null until it is set.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import com.telsaren.TddPay.DataPacketCompat;

public class GoodsEvalCommitInfo extends DataPacketCompat{


	/**
	 * 所属订单id
	 */
	private String ordersId;
	/**
	 * 商品id
	 */
	private String goodsId;
	/**
	 * 评论内容
	 */
	private String evalContent;
	/**
	 * 评论图片地址
	 */
	private String evalImg;
	/**
	 * 商品评价
	 */
	private String evalType = "1001";
	/**
	 * 商品质量  5分满星
	 */
	private String goodsQuality = "5";
	/**
	 * 配送速度  5分满星
	 */
	private String deliverSpeed = "5";
	/**
	 * 售后服务  5分满星
	 */
	private String afterSale = "5";
	/**
	 * 是否追加评论
	 */
	private String isAddEval;
	/**
	 * 追加评论内容
	 */
	private String addEvalContent;
	/**
	 * 追加评论图片连接地址
	 */
	private String addEvalImg;
	
	private static final long serialVersionUID = 5461931141698233181L;
	
	/**
	 * Keeps the field defaults: evalType "1001" and all three ratings "5"; the ids, text, image
	 * addresses and isAddEval stay null.
	 */
	public GoodsEvalCommitInfo(){}

	/**
	 * 此构造函数不包含追加评论内容、追加评论图片连接地址
	 * @param ordersId
	 * @param goodsId
	 * @param evalContent
	 * @param evalImg
	 * @param evalType
	 * @param goodsQuality
	 * @param deliverSpeed
	 * @param afterSale
	 * @param isAddEval
	 */
	public GoodsEvalCommitInfo(String ordersId, String goodsId,
			String evalContent, String evalImg, String evalType,
			String goodsQuality, String deliverSpeed, String afterSale,
			String isAddEval) {
		// Overwrites the defaults with whatever is passed, null included, so a null rating passed
		// here makes checkSubmitData reject the entry; addEvalContent and addEvalImg stay null and
		// must be set through their setters.
		super();
		this.ordersId = ordersId;
		this.goodsId = goodsId;
		this.evalContent = evalContent;
		this.evalImg = evalImg;
		this.evalType = evalType;
		this.goodsQuality = goodsQuality;
		this.deliverSpeed = deliverSpeed;
		this.afterSale = afterSale;
		this.isAddEval = isAddEval;
	}

	public String getOrdersId() {
		return ordersId;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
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

	public String getEvalType() {
		return evalType;
	}

	public void setEvalType(String evalType) {
		this.evalType = evalType;
	}

	public String getGoodsQuality() {
		return goodsQuality;
	}

	/**
	 * Ratings are plain strings with no range check here; checkSubmitData only tests that they are
	 * non-empty, and initSubmitParam copies goodsQuality into the submitted text as it is.
	 */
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

}
