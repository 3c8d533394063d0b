package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * @ClassName: ReqAfterSaleInfo
 * @Description: 查询售后服务信息
 * 
 */
@ReqParam({ "pageSize", "pageNum" })
public class ReqAfterSaleInfo {
	//pageSize(每页的显示条数)
	public String pageSize;// 每页的显示条数
	//pageNum(当前的显示页码)
	public String pageNum;//当前的显示页码
}
