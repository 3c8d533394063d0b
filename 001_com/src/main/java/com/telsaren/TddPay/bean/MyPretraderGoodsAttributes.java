/*
 * Holds a goods image and an order id as private Strings, with no methods declared.
 */
package com.telsaren.TddPay.bean;

/**
 * 功能描述:我的预交易商品展示
 */
public class MyPretraderGoodsAttributes {
	/**商品图片*/
	private String goodsImg;	
	
	private String ordersID;
	 

}
