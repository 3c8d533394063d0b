/*
 * Plain holder for one after-sales service state: title, content, time, origin and query type,
 * plus data rows, action options and message image paths.
 */
package com.telsaren.TddPay.bean.shop.order.service;

import java.util.List;

/**
 * WrappedServiceState封装了售后服务状态的信息
 *
 */
public class WrappedServiceState {
	/**
	 * Action type codes: 2001–2002 for edit and cancel, 3001–3002 for shipment actions.
	 */
	public static final int TYPE_EDIT=2001;		//修改
	public static final int TYPE_CANCEL=2002;	//取消
	
	public static final int TYPE_ADD_SHIPMENT=3001;	//添加物流动态
	public static final int TYPE_QUERY_SHIPMENT=3002;
	
	
	public String title;	 	//标题
	public String content;		//内容
	public String creatTime;	//生成时间
	public String behaviorType;	//发起端
	public String queryType;	//查询类型
	public List<ServiceData> dataList;
	public List<ServiceOption> optionList;
	public String[] imgList;		//留言图片列表
	 
}
