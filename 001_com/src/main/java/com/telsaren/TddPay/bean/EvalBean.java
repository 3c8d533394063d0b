/*
 * One review of a goods item, built on DataPacket. It carries ratings, spec names and values,
 * first and follow-up text, image data and a nested order-detail object, all as plain get/set
 * state. Image data exists both as comma-joined strings (evalImg, addEvalImg) and as two PhotoBean
 * lists, and the class does not convert between them. memberNo is redeclared here with its own
 * accessors, so the inherited DataPacket memberNo is not read or written through them.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 评价列表实体类
 */

public class EvalBean extends DataPacket {

    private static final long serialVersionUID = -3591910900425911271L;
    private String goodsId;
    private String ordersDetailsId;//评论ID
    /**
     * Nested order-detail object that stays null until set, so callers must check it before use.
     */
    private OrderDetailsNumber orderDetailsNumber;
    private String purchaseDate;
    private String evalContent;
    private String evalType;
    private String evalTime;
    private String memberNo;// 会员号
    private String memberHeadImg;//用户头像
    /**
     * The three rating scores are Strings, so any numeric use needs parsing by the caller,
     * including handling null or empty values there.
     */
    private String goodsQuality;//商品质量评分
    private String deliverSpeed;//快递速度评分
    private String afterSale;//售后服务评分
    private String sellerEvalContent;//追加评论内容
    private String sellerEvacreateTime;//评论追加时间
    /**
     * Up to two spec name/value pairs; each name belongs with the value of the same position, e.g.
     * firstFormatName with firstHasValue.
     */
    private String firstFormatName;//第一规格名称
    private String firstHasValue;//第一规格值
    private String secondFormatName;//第二规格名称
    private String secondHasValue;//第二规格值
    /**
     * Two separate PhotoBean lists, both null until set; neither is filled from evalImg or
     * addEvalImg.
     */
    private List<PhotoBean> photoBeanList;
    private List<PhotoBean> evalPhotoList;
    /**
     * Several image entries joined with commas: "x.jpg,y.jpg" splits on ',' into two entries.
     * Splitting is left to the caller.
     */
    private String evalImg;//初次评价图片 以逗号隔开
    /**
     * Flag kept as the text Y or N rather than a boolean, so comparisons must match that exact
     * text.
     */
    private String isAddEval;// 是否追加评论 Y是  N 否
    private String addEvalContent;
    private String addEvalImg;//追加评论带图 以逗号隔开
    private String addEvalTime;//追加评论时间
    /**
     * Status code held as a String, so callers compare the text rather than a number.
     */
    private String ifComment;//0 未评论 1 已评论追加 2 已评论追加
    
    
    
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

	public String getEvalTime() {
		return evalTime;
	}
	public void setEvalTime(String evalTime) {
		this.evalTime = evalTime;
	}

	/**
	 * Overrides DataPacket's accessor and reads the memberNo declared in this class, which hides
	 * the parent's private field of the same name.
	 */
	@Override
	public String getMemberNo() {
		return memberNo;
	}

	/**
	 * Writes only this class's memberNo; the DataPacket copy stays unset through these accessors.
	 */
	@Override
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        this.memberHeadImg = memberHeadImg;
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

    public String getEvalType() {
        return evalType;
    }

    public void setEvalType(String evalType) {
        this.evalType = evalType;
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

    public String getEvalImg() {
        return evalImg;
    }

    public void setEvalImg(String evalImg) {
        this.evalImg = evalImg;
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

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getIfComment() {
        return ifComment;
    }

    public void setIfComment(String ifComment) {
        this.ifComment = ifComment;
    }

    public String getOrdersDetailsId() {
        return ordersDetailsId;
    }

    public void setOrdersDetailsId(String ordersDetailsId) {
        this.ordersDetailsId = ordersDetailsId;
    }

    public List<PhotoBean> getPhotoBeanList() {
        return photoBeanList;
    }

    public void setPhotoBeanList(List<PhotoBean> photoBeanList) {
        this.photoBeanList = photoBeanList;
    }

    public OrderDetailsNumber getOrderDetailsNumber() {
        return orderDetailsNumber;
    }

    public void setOrderDetailsNumber(OrderDetailsNumber orderDetailsNumber) {
        this.orderDetailsNumber = orderDetailsNumber;
    }

    public List<PhotoBean> getEvalPhotoList() {
        return evalPhotoList;
    }

    public void setEvalPhotoList(List<PhotoBean> evalPhotoList) {
        this.evalPhotoList = evalPhotoList;
    }
}
