/*
 * Holds the result of a promotion query: a response code and response time, a flag for whether
 * promotions exist, the list of ActivityMessage entries, and the Date this object was set up. The
 * fields are set one by one and are independent of each other.
 */
package com.telsaren.TddPay.bean;

import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;

import java.util.Date;
import java.util.List;

public class ActivityTotalInformation {
	/**
	 * 交易应答码
	 */
	private String respCode;
	/**
	 * 交易应答时间
	 */
	private String respTime;
	/**
	 * 是否存在促销信息
	 */
	private boolean hasPromotion = false;
	/**
	 * 活动信息列表
	 */
	private List<ActivityMessage> activityMessages;
	/**
	 * 初始化时间
	 */
	private Date initTime;

	public List<ActivityMessage> getActivityMessages() {
		return activityMessages;
	}

	public void setActivityMessages(List<ActivityMessage> activityMessages) {
		this.activityMessages = activityMessages;
	}

	/**
	 * Starts false and changes only through its setter; nothing ties it to whether
	 * activityMessages is empty.
	 */
	public boolean isHasPromotion() {
		return hasPromotion;
	}

	public void setHasPromotion(boolean hasPromotion) {
		this.hasPromotion = hasPromotion;
	}

	public String getRespTime() {
		return respTime;
	}

	public void setRespTime(String respTime) {
		this.respTime = respTime;
	}

	/**
	 * The Date is stored and returned by reference, so changing the returned Date changes this
	 * object as well.
	 */
	public Date getInitTime() {
		return initTime;
	}

	public void setInitTime(Date initTime) {
		this.initTime = initTime;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

}
