/*
 * Response for goods orders: a total order count as text and a list of order records.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

/**
 * 获取货品订单
 * 
 */
public class RespGetGoodsOrders extends ResponseEntity {
	/** 商品订单总数 **/
	public String counts;

	/** 返回商品订单信息列表 **/
	public List<GetGoodsOrders> lifeList;

	/**
	 * Being a non-static inner class, each GetGoodsOrders holds a hidden reference to an enclosing
	 * RespGetGoodsOrders and cannot be constructed without one.
	 */
	public class GetGoodsOrders {
		/** 货架记录id **/
		public String shelvesRecordId;

		/** 商品id **/
		public String postalIDS;

		/** 货品名称 **/
		public String orderName;

		/** 商品图片url **/
		public String pictureURL;

		/** 消耗贝壳 **/
		public String shellsCollection;

		/** 支付贝壳充值总数 **/
		public String shellsPrice;

		/** 订单状态 **/
		public String orderState;

		/** 获取时间 **/
		public String orderTime;

		/** 快递公司code **/
		public String expCompanyCode;

		/** 快递公司名称 **/
		public String expCompanyName;
		
		/** 商家订单ID*/
		public String businessOrdId;
	}

}
