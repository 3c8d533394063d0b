/*
 * Plain data holder for one comment on a chest, as returned when comments are queried, with the
 * replies to that comment nested as ReplyModel objects. Every scalar field is a String, including
 * page number, sound size, time and the yes/no flags, so callers must parse the values themselves.
 * The getters and setters only read and write the fields; nothing is validated or defaulted.
 */
package com.telsaren.TddPay.activity.life.jx.model;

import java.util.List;

public class EvalModel {
	/** 查询评论时的返回参数*/
	private String chestsId;
	/**
	 * This is held as a String, so convert it before doing any paging arithmetic.
	 */
	private String pageNum;//页数
	private String evalId;//评论Id
	private String evalMemberNo;//评论的会员编号
	private String evalNickName;//评论人的名字
	private String evalMemberPhoto;//评论人的头像
	private String evalType;//评论人的标识
	private String evalImgs;//评论的图片路径
	private String evalContent;//评论
	private String sound;//音频
	private String soundSize;//音频大小
	private String evalTime;//评论时间
	private String isReply;//是否有回复
	/**
	 * isSended and isReply are flag strings whose values come from whatever fills this model;
	 * nothing here checks them.
	 */
	private String isSended;//是否是自己评论的
	/**
	 * Replies to this comment. ReplyModel can hold an EvalModel in turn, so the two types nest
	 * each other. The getter returns this same list object, not a copy, and it is null until set.
	 */
	private List<ReplyModel> replyList;//回复参数的集合
	
	public List<ReplyModel> getReplyList() {
		return replyList;
	}
	public void setReplyList(List<ReplyModel> replyList) {
		this.replyList = replyList;
	}
	public String getEvalId() {
		return evalId;
	}
	public void setEvalId(String evalId) {
		this.evalId = evalId;
	}
	public String getChestsId() {
		return chestsId;
	}
	public void setChestsId(String chestsId) {
		this.chestsId = chestsId;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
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
	public String getIsSended() {
		return isSended;
	}
	public void setIsSended(String isSended) {
		this.isSended = isSended;
	}
	
	

}
