/*
 * Holds one evaluation with its author, time, type, text, image and sound fields, several status
 * and count fields, the chest it belongs to and its replies. Every field is a String except
 * replyList, and each field has a plain getter and setter that store and return the value
 * unchanged. The only behaviour is compareTo, which lets a list of these be sorted by evalTime
 * through the Comparable contract.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import com.telsaren.TddPay.activity.life.jx.model.ReplyModel;

import java.util.List;

/**
 * Implements the raw Comparable type, so compareTo receives Object and has to cast the argument
 * itself.
 */
public class CommendVO implements Comparable {
	
	private String evalId;
	private String evalMemberNo;
	private String evalNickName;
	private String evalMemberPhoto;
	private String evalTime;
	private String evalType;
	private String evalContent;
	private String evalImgs;
	private String evalSound;
	private String soundSize;
	private String isReply;
	private String status;
	private String locImgs;
	private String locSound;
	private String uploadCount;
	private String count;
	private String chestsId;
	private String sendTag;
	/**
	 * The setter keeps the caller's list reference and the getter returns that same reference, so
	 * changes made through either side are seen by both.
	 */
	private List<ReplyModel> replyList;
	
	public String getEvalId() {
		return evalId;
	}
	public void setEvalId(String evalId) {
		this.evalId = evalId;
	}
	
	public String getEvalMemberNo() {
		return evalMemberNo;
	}
	public void setEvalMemberNo(String evalMemberNo) {
		this.evalMemberNo = evalMemberNo;
	}
	
	public String getEvalNickName() {
		return evalNickName;
	}
	public void setEvalNickName(String evalNickName) {
		this.evalNickName = evalNickName;
	}
	
	public String getEvalMemberPhoto() {
		return evalMemberPhoto;
	}
	public void setEvalMemberPhoto(String evalMemberPhoto) {
		this.evalMemberPhoto = evalMemberPhoto;
	}
	
	public String getEvalTime() {
		return evalTime;
	}
	public void setEvalTime(String evalTime) {
		this.evalTime = evalTime;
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
	
	public String getEvalImgs() {
		return evalImgs;
	}
	public void setEvalImgs(String evalImgs) {
		this.evalImgs = evalImgs;
	}
	
	public String getEvalSound() {
		return evalSound;
	}
	public void setEvalSound(String evalSound) {
		this.evalSound = evalSound;
	}
	
	public String getSoundSize() {
		return soundSize;
	}
	public void setSoundSize(String soundSize) {
		this.soundSize = soundSize;
	}
	
	public String getIsReply() {
		return isReply;
	}
	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getLocImgs() {
		return locImgs;
	}
	public void setLocImgs(String locImgs) {
		this.locImgs = locImgs;
	}
	
	public String getLocSound() {
		return locSound;
	}
	public void setLocSound(String locSound) {
		this.locSound = locSound;
	}

	public String getUploadCount() {
		return uploadCount;
	}
	public void setUploadCount(String uploadCount) {
		this.uploadCount = uploadCount;
	}

	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}

	public String getChestsId() {
		return chestsId;
	}

	public void setChestsId(String chestsId) {
		this.chestsId = chestsId;
	}

	public String getSendTag() {
		return sendTag;
	}

	public void setSendTag(String sendTag) {
		this.sendTag = sendTag;
	}

	public List<ReplyModel> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<ReplyModel> replyList) {
		this.replyList = replyList;
	}
	
	

	// Newest evaluation time first
	@Override
	public int compareTo(Object arg0) {
		// The argument must be a CommendVO; any other type throws ClassCastException here.
		CommendVO arg = (CommendVO)arg0;

		// Calling compareTo on the argument's time with this object's time reverses String order:
		// with this at "1005" and arg at "0930", "0930".compareTo("1005") is negative, so this
		// sorts first. Strings compare character by character, so the result matches time order
		// only when all values share one fixed-width format, and both evalTime values must be
		// non-null.
		return arg.getEvalTime().compareTo(this.getEvalTime());
	}
}
