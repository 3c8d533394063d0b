/*
 * Goods order response: a string count and lifeList, one GetGoodsOrders per order with state
 * codes, shell price, picture and logistics fields.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

public class RespGetGoodsOrders extends ResponseEntity
{
	public String counts;

	public List<GetGoodsOrders> lifeList;

	/**
	 * Non-static inner class, so each instance keeps a reference to an enclosing
	 * RespGetGoodsOrders.
	 */
	public class GetGoodsOrders
	{
		/** 交易单号 **/
		public String businessOrdId;
		/** 交易时间 **/
		public String orderTime;
		/** 交易名称 **/
		public String orderName;
		/** 交易状态
		 1001 未兑奖  1021  已兑奖 **/
		public String orderState;
		/** 贝壳数 **/
		public String shellsPrice;
		/** 供求产品记录ID
		 * **/
		public String shelvesRecordId;
		/** 商品图片URL **/
		public String pictureURL;
		public String postalIDS;//物流单号
		public String expCompanyCode;//物流简码
		public String expCompanyName;//物流自带的官方名称
		public String shellsCollection;//1003未收取   1023已收取
	}
}
