/*
 * Holds the five String fields of one reply, each with a plain getter and setter and no formatting
 * or checks.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ReplyVo {
	
	/*
	 * replyMemberNo:回复人会员编号
	 * replyTime:回复时间
	 * replyDetails:回复详情(回复内容)
	 * replyNickName:回复人昵称
	 * replyMemberPhoto:回复人头像
	 */
	
	private String replyMemberNo;
	/**
	 * replyTime is kept as text, so its format is whatever the producer supplies, and comparing
	 * replies by time depends on that format.
	 */
	private String replyTime;
	private String replyDetails;
	private String replyNickName;
	/**
	 * replyMemberPhoto is a plain String with no check on its content.
	 */
	private String replyMemberPhoto;
	public String getReplyMemberNo() {
		return replyMemberNo;
	}
	public void setReplyMemberNo(String replyMemberNo) {
		this.replyMemberNo = replyMemberNo;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public String getReplyDetails() {
		return replyDetails;
	}
	public void setReplyDetails(String replyDetails) {
		this.replyDetails = replyDetails;
	}
	public String getReplyNickName() {
		return replyNickName;
	}
	public void setReplyNickName(String replyNickName) {
		this.replyNickName = replyNickName;
	}
	public String getReplyMemberPhoto() {
		return replyMemberPhoto;
	}
	public void setReplyMemberPhoto(String replyMemberPhoto) {
		this.replyMemberPhoto = replyMemberPhoto;
	}
	
	
	

}
