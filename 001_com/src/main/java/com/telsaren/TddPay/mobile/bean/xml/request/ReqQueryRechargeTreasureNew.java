package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//查询充值宝的信息的请求bean
@ReqParam({"orderLogo","pageNum","pageSize","timeLogo"})
public class ReqQueryRechargeTreasureNew {
	public String pageNum;//页码
	
	public String pageSize;//每页条数
	
	// orderLogo "0" returns all states. The paging values are strings.
	public String orderLogo;// 查询条件 0 查询所有 1  已完成 2 处理中 3  待沟通
	
	public String timeLogo;// 1 最近一周 2 最近一个月 3 最近三个月 本版本不使用
}
