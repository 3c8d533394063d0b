/*
 * Dynamic-password payment response carrying the trade serial, third-party order JSON, a
 * UnionPayBean list, and order time, amount and consumType as strings.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 动态密码支付（验证码）
 */
public class RespDynamicPay extends ResponseEntity implements Serializable
{
	//交易流水号
	public String payId;
	//第三方返回需要的Json字符串
	public String orderInfo;
	//云闪付返回的数据结构
	public List<UnionPayBean> list;
	//银联消费流水号
	public String rechargeOrdid;
	//订单创建日期  订单时间
	public String createTime;
	//银联交易总金额
	public String tradeMoney;
	public String consumType;
}
