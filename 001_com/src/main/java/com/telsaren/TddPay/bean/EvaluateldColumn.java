/*
 * Holds one comment on a news item: comment id, member name, the news item id, text, time, a reply
 * flag and the id of the comment being replied to. Replies are linked by storing another comment's
 * evaluateId in replyEvaluateId.
 */
package com.telsaren.TddPay.bean;

/**
 * @ClassName: EvaluateldColumn
 * @Description: 评论相关
 */
public class EvaluateldColumn extends DataPacket {
	private static final long serialVersionUID = -4678138727152102839L;

	private String evaluateId;// 评论ID
	private String memberName;// 会员名称
	/**
	 * Links the comment to the item whose id it holds; nothing here checks that the item exists.
	 */
	private String merDynNewsId;// 动态ID
	private String evaluateContent;// 评论内容
	private String evaluateTime;// 评论时间
	/**
	 * A string flag, so compare it with equals; a null value means it was never set.
	 */
	private String isReply;// 是否回评
	/**
	 * Only meaningful when isReply marks a reply; this class does not enforce that pairing.
	 */
	private String replyEvaluateId;// 回复的评论ID

	
	public String getEvaluateId() {
		return evaluateId;
	}
	public void setEvaluateId(String evaluateId) {
		this.evaluateId = evaluateId;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getMerDynNewsId() {
		return merDynNewsId;
	}
	public void setMerDynNewsId(String merDynNewsId) {
		this.merDynNewsId = merDynNewsId;
	}
	public String getEvaluateContent() {
		return evaluateContent;
	}
	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
	}
	public String getEvaluateTime() {
		return evaluateTime;
	}
	public void setEvaluateTime(String evaluateTime) {
		this.evaluateTime = evaluateTime;
	}
	public String getIsReply() {
		return isReply;
	}
	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}
	public String getReplyEvaluateId() {
		return replyEvaluateId;
	}
	public void setReplyEvaluateId(String replyEvaluateId) {
		this.replyEvaluateId = replyEvaluateId;
	}
	
}
