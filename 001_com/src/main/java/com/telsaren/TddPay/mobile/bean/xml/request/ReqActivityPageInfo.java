package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 
 * @ClassName: ReqActivityPageInfo
 * @Description: 获得活动详情信息
 */
@ReqParam({ "pageType", "pId" })
public class ReqActivityPageInfo {
	/**
	 * 访问类型 特卖活动：1、团购活动：2、折扣活动：3、竞拍活动：4、积分商城活动：5
	 */
	public String pageType;

	/**
	 * 活动标识
	 */
	public String pId;

}
