/*
 * Plain mutable holder of one message about a chest comment or reply. Every field is a String,
 * each getter and setter passes it through unchanged, and nothing is parsed, checked or derived
 * here.
 */
package com.telsaren.TddPay.activity.life.jx.model;

public class NewsMsgModel {

	/**
	 * Every String field starts as null until its setter runs.
	 */
	private String id;
	private String memberNo;
	private String nickName;
	private String portrait;
	private String chestsId;
	private String evalId;
	/**
	 * Kept as free text; no set of allowed values is enforced here.
	 */
	private String evalType;
	private String evalContent;
	private String evalImg;
	private String evalSound;
	private String replyId;
	private String replyContent;
	/**
	 * Stored as given and never parsed or checked against a date format.
	 */
	private String time;
	/**
	 * A String rather than a boolean, so callers compare its text, and null means it was never
	 * set.
	 */
	private String isReaded;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getChestsId() {
		return chestsId;
	}

	public void setChestsId(String chestsId) {
		this.chestsId = chestsId;
	}

	public String getEvalId() {
		return evalId;
	}

	public void setEvalId(String evalId) {
		this.evalId = evalId;
	}

	public String getEvalType() {
		return evalType;
	}

	public void setEvalType(String evalType) {
		this.evalType = evalType;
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

	public String getEvalSound() {
		return evalSound;
	}

	public void setEvalSound(String evalSound) {
		this.evalSound = evalSound;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIsReaded() {
		return isReaded;
	}

	public void setIsReaded(String isReaded) {
		this.isReaded = isReaded;
	}
}
