/*
 * Groups a member head image, a find-type string and a list of FeedBack entries into one ShopTrade
 * subtype.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:反馈明细列表
 */
public class FeedBackList extends ShopTrade {
	private static final long serialVersionUID = 7237050858828218313L;
	/**用户头像*/
	private String memberHeadImg;	
	/**
	 * Starts as an empty list, so the getter returns non-null unless a caller passes null to the
	 * setter; the setter replaces the list instead of copying it.
	 */
	private  List<FeedBack> feedbackList =new ArrayList<FeedBack>();
	/**
	 * 查看方式:
	 * 	Unread(查看未读)
	 * 	Already(查看历史)
	 */
	private String findType;
	public String getMemberHeadImg() {
		return memberHeadImg;
	}
	public void setMemberHeadImg(String memberHeadImg) {
		this.memberHeadImg = memberHeadImg;
	}
	public List<FeedBack> getFeedbackList() {
		return feedbackList;
	}
	public void setFeedbackList(List<FeedBack> feedbackList) {
		this.feedbackList = feedbackList;
	}
	public String getFindType() {
		return findType;
	}
	public void setFindType(String findType) {
		this.findType = findType;
	}
		
}
