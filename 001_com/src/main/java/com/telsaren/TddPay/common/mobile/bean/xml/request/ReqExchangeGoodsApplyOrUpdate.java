package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**{ordersId,orderDetailsId,returnReason,img,explain,goodsId,changeId,goodsCount} **/

@ReqParam({ "ordersId", "orderDetailsId", "returnReason" ,"img","explain","goodsId","changeId","goodsCount"})
public class ReqExchangeGoodsApplyOrUpdate
{
	// Which fields matter depends on the entry point. An empty changeId makes the server create a
	// new application.
	public String ordersId;
	public String orderDetailsId;
	public String returnReason;
	public String img;
	public String explain;
	public String goodsId;
	public String changeId;
	public String goodsCount;//商品数量（ps：这里后台有做限制，前端添加。可用商品审核数量，是下一步跳转页面赋予当前最大值）
	
}

/*goodsId：商品 id，goodsCount，商品数量，img : 凭证图片   imgN.jpg,img表单里只有入口1的时候使用；入口2和入口3由于后台需求为后台直接查询原5个字段，goodsId，count已无用  
changeId 申请单id  使用入口为入口2的时候（changeId若为空，后台会重新新增一条申请单） 确认申请接口返回
returnReason退货原因，orderDetailsId 订单详情ID 入口1使用  ordersId 订单ID  入口1使用  
explain  订单说明*/
