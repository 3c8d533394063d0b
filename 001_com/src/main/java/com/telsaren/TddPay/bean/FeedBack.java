/*
 * Holds one feedback or work-order entry as a ShopTrade subtype with no logic beyond storing and
 * returning values. It can be built in two ways: the four-argument constructor fills type,
 * content, linkPhone and member in one step, or the no-argument constructor is followed by
 * setters. Every field is a String except the two booleans and the Member reference. On
 * construction isSuccess is true, isBeEvaluate is false and every other field is null until a
 * setter assigns it.
 */
package com.telsaren.TddPay.bean;

/**
 * 功能描述:意见反馈历史列表
 */
public class FeedBack extends ShopTrade {
	/**
	 * Fixes the serialized form's identity, so changing this number makes instances serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -2493018589986478934L;
	//返回给列表的删除标识
	private boolean isSuccess=true;
	/** 入库时间*/
	private String workOrderTime;
	/** 用户头像*/
	private String memberHeadImg;
	/** 回复类型 ：F：会员 T：第三方账号 */
	private String replyType;	
	/** 意见反馈类型 */
	private String type;
	/**
	 * Reads replyState, which is declared below; Java resolves fields by class scope, so the
	 * declaration order does not matter here.
	 */
	public String getReplyState() {
		return replyState;
	}
	public void setReplyState(String replyState) {
		this.replyState = replyState;
	}
	/** 消息回复状态 ：Y:待评价 N:无需评价*/
	private String replyState;
	/** 意见反馈 */
	private String content;
	/** 工单id */
	private String workOrderId;
	/** 意见反馈对应的手机号 */
	private String linkPhone;
	/**
	 * Holds the raw work-order state. The text form lives in workOrderStasteStr, declared at the
	 * end of the class, and neither setter updates the other, so callers must set both themselves.
	 */
	private String workOrderStaste;
	/** 内容详情 */
	private String workOrderContent;
	/** 工单类型名称*/
	private String workOrderTypeName;
	/** 工单类型ID*/
	private String workOrderTypeId;	   
	/**工单图片*/
	private String workOrderImg;
	/**
	 * 消息类型
	 */
	private String itemType;
	/**
	 * Starts false; its accessors are named getIsBeEvaluate/setIsBeEvaluate rather than the isXxx
	 * form, so bean tools see a property named isBeEvaluate.
	 */
	private boolean isBeEvaluate;
	
	private String operationType;
	/** 星级评分*/
	private String startCount;         	
	/** 问题评价*/	
	private String evalute;   
	private String readState;
	
	private String readType;
	
	private Member member;
	
	
	
	
	public FeedBack() {
		super();
	}
	
	/**
	 * Sets only these four fields; everything else keeps its default, for example isSuccess stays
	 * true and workOrderId stays null.
	 */
	public FeedBack(String type, String content, String linkPhone,
			Member member) {
		super();
		this.type = type;
		this.content = content;
		this.linkPhone = linkPhone;
		this.member = member;
	}
	
	public String getItemType() {
		return itemType;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public boolean getIsBeEvaluate() {
		return isBeEvaluate;
	}
	public void setIsBeEvaluate(boolean isBeEvaluate) {
		this.isBeEvaluate = isBeEvaluate;
	}
	/**
	 * The boolean accessor pair isSuccess()/setSuccess() drops the field's is prefix, so bean
	 * tools see a property named success.
	 */
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getWorkOrderTime() {
		return workOrderTime;
	}
	public void setWorkOrderTime(String workOrderTime) {
		this.workOrderTime = workOrderTime;
	}
	public String getMemberHeadImg() {
		return memberHeadImg;
	}
	public void setMemberHeadImg(String memberHeadImg) {
		this.memberHeadImg = memberHeadImg;
	}
	public String getReplyType() {
		return replyType;
	}
	public void setReplyType(String replyType) {
		this.replyType = replyType;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Returns the stored Member reference itself, so changes made through it are visible through
	 * this object as well.
	 */
	public Member getMember() {
		return member;
	}
	public void setMember(Member member) {
		this.member = member;
	}
	public String getLinkPhone() {
		return linkPhone;
	}
	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}
	
	public String getWorkOrderId() {
		return workOrderId;
	}
	public void setWorkOrderId(String workOrderId) {
		this.workOrderId = workOrderId;
	}
	
	

	/**
	 * Accessors for the text form of the work-order state, whose field is declared at the bottom
	 * of the class.
	 */
	public String getWorkOrderStasteStr() {
		return workOrderStasteStr;
	}
	public void setWorkOrderStasteStr(String workOrderStasteStr) {
		this.workOrderStasteStr = workOrderStasteStr;
	}
	public String getWorkOrderStaste() {
		return workOrderStaste;
	}
	public void setWorkOrderStaste(String workOrderStaste) {
		this.workOrderStaste = workOrderStaste;
	}
	public String getWorkOrderContent() {
		return workOrderContent;
	}
	public void setWorkOrderContent(String workOrderContent) {
		this.workOrderContent = workOrderContent;
	}
	public String getWorkOrderTypeName() {
		return workOrderTypeName;
	}
	public void setWorkOrderTypeName(String workOrderTypeName) {
		this.workOrderTypeName = workOrderTypeName;
	}
	public String getWorkOrderTypeId() {
		return workOrderTypeId;
	}
	public void setWorkOrderTypeId(String workOrderTypeId) {
		this.workOrderTypeId = workOrderTypeId;
	}
	public String getWorkOrderImg() {
		return workOrderImg;
	}
	public void setWorkOrderImg(String workOrderImg) {
		this.workOrderImg = workOrderImg;
	}
	public String getOperationType() {
		return operationType;
	}
	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}
	public String getStartCount() {
		return startCount;
	}
	public void setStartCount(String startCount) {
		this.startCount = startCount;
	}
	public String getEvalute() {
		return evalute;
	}
	public void setEvalute(String evalute) {
		this.evalute = evalute;
	}
	public String getReadState() {
		return readState;
	}
	public void setReadState(String readState) {
		this.readState = readState;
	}
	public String getReadType() {
		return readType;
	}
	public void setReadType(String readType) {
		this.readType = readType;
	}
	/**
	 * Declared last but an ordinary instance field; it is null until setWorkOrderStasteStr is
	 * called.
	 */
	private String workOrderStasteStr;
	
}
