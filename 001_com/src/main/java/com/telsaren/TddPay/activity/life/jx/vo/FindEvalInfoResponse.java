/*
 * One evaluation with author fields, type, text, images, audio and time, plus its replies as
 * ReplyVo objects. All fields are strings apart from replyList, whose reference the setter stores
 * and the getter returns unchanged.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

public class FindEvalInfoResponse {
	
	private String evalId;
	private String evalMemberNo;
	private String evalNickName;
	private String evalMemberPhoto;
	private String evalType;
	private String evalImgs;
	private String evalContent;
	/**
	 * CommendVO keeps a similar value in a field named evalSound, so mapping between the two
	 * classes has to pair these names by hand.
	 */
	private String sound;
	private String soundSize;
	/**
	 * Stored as text; unlike CommendVO, this class defines no ordering, so sorting by time needs
	 * an external comparator.
	 */
	private String evalTime;
	private String isReply;
	/**
	 * Holds ReplyVo, while CommendVO holds ReplyModel, so the lists cannot be swapped between the
	 * classes without converting each element.
	 */
	private List<ReplyVo> replyList;
	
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
	public String getEvalType() {
		return evalType;
	}
	public void setEvalType(String evalType) {
		this.evalType = evalType;
	}
	public String getEvalImgs() {
		return evalImgs;
	}
	public void setEvalImgs(String evalImgs) {
		this.evalImgs = evalImgs;
	}
	public String getEvalContent() {
		return evalContent;
	}
	public void setEvalContent(String evalContent) {
		this.evalContent = evalContent;
	}
	public String getSound() {
		return sound;
	}
	public void setSound(String sound) {
		this.sound = sound;
	}
	public String getSoundSize() {
		return soundSize;
	}
	public void setSoundSize(String soundSize) {
		this.soundSize = soundSize;
	}
	public String getEvalTime() {
		return evalTime;
	}
	public void setEvalTime(String evalTime) {
		this.evalTime = evalTime;
	}
	public String getIsReply() {
		return isReply;
	}
	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}
	public List<ReplyVo> getReplyList() {
		return replyList;
	}
	public void setReplyList(List<ReplyVo> replyList) {
		this.replyList = replyList;
	}
	
	
	
}
