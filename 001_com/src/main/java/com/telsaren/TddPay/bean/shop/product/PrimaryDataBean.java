package com.telsaren.TddPay.bean.shop.product;

/**
 * 产品原始数据信息模型类
 */
public class PrimaryDataBean {
	/**
	 * All fields are public strings starting null; prices and tariff stay text and need parsing.
	 */
	public String backInfo;//退货说明
	public String delievryCountry;//配送国家
	public String delievryProvince;//配送省 市
	public String directSellInfo;//直销说明
	public String goodsTitle;//商品标题
	public String goodsType;//商品类型
	public String isPrestore;//是否可以预存
	public String memberprice;//商品会员购价格
	public String nationImageURL;//跨境图标
	public String specialPrice;//商品特权购价格
	public String storeCity;//存货城市
	public String storeCountry;//存货国家
	public String storeProvince;//存货 省 自治区
	public String tariff;//关税
}
