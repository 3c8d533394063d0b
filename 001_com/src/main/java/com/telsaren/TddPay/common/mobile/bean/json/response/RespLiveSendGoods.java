/*
 * Order response carrying orderTotalId and sellerNumber as strings on top of ResponseEntity.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespLiveSendGoods extends ResponseEntity
{
	/**
	 * 订单总ID
	 */
	public String orderTotalId;
	/**
	 * 订单编号// 返差价时使用
	 */
	public String sellerNumber;
}
