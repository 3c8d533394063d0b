package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/********************************************************************
 * 
 * @名称 ReqAddLogistics
 * @描述: 新增退货物流信息
 * 
 ********************************************************************/

@ReqParam({ "changeId", "logisticsCompany", "logisticsNumber", "explain", "img", "type" })
public class ReqAddLogistics {

	/**
	 * 异动id
	 */
	public String changeId;

	/**
	 * 物流公司
	 */
	public String logisticsCompany;

	/**
	 * 物流编号
	 */
	public String logisticsNumber;

	/**
	 * 说明
	 */
	public String explain;

	/**
	 * 图片名，多个用@@分开
	 */
	public String img;

	/**
	 * 1000：非供货商退货
	 */
	public String type;

}
