/*
 * Response carrying an order total ID and a seller number, both as text.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespLiveSendGoods extends ResponseEntity {

	/** 订单号 */
	public String orderTotalId;
	
	/** 卖家号 */
	public String sellerNumber;
}
