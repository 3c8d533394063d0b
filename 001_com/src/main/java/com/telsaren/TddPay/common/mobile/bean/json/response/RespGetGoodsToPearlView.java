/*
 * Response describing one exchanged goods item: finish time, shells, brand, supply record id,
 * member number, goods id, picture URL, and shell and RMB prices, all strings.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespGetGoodsToPearlView extends ResponseEntity
{

	/**
	 * 完成时间
	 */
	public String finishTime;

	/**
	 * 贝壳
	 */
	public String shellsCollection;

	/**
	 * s商品品牌
	 */
	public String goodsName;

	/**
	 * 供求产品记录id
	 */
	public String shelvesRecordId;

	/**
	 * 现金盘id
	 */
	public String memberNo;

	public String goodsId;
	public String pictureUrl;
	public String goodsShellPrice;
	public String goodsRmbPrice;

}
