package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

/**
 * 银联支付返回的实体类
 * 
 */
public class RespDynamicPay extends ResponseEntity implements Serializable {

	/** 充值订单Id */
	public String rechargeOrdid;

	/** 支付方式 */
	public String consumType;

	/** 订单信息 */
	public String orderInfo;

	/** 商家AppId */
	public String payId;

	/** 交易时间 */
	public String createTime;

	/** 交易金额 */
	public String tradeMoney;

	/** 回调 */
	public String respURL;
}
