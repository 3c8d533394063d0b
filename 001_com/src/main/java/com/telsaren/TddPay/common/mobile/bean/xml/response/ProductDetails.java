/*
 * Binds a "goodsColumnIte" element to one product's ids, formats, prices, stock, location,
 * activity, nested service point address and coupons. The override method lets a second parsed
 * copy refresh a chosen subset of fields on this instance.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "goodsColumnIte", strict = false)
public class ProductDetails {

	/** 商品ID **/
	public String goodsId;
	// 表示一件商品
	public String goodsGfpId;
	// 股东特权标识
	public String goodsFlag;// 0表示普通商品1表示股东商品
	public String firValID;
	public String secValID;
	// 第一个开关
	public String fomatName1; // 商品格式1
	public String hasValue1;
	// 第二个开关
	public String fomatName2;
	public String hasValue2;
	/** 商品标题 **/
	public String goodsTitle;
	/** 商品名称 **/
	public String goodsName;
	/** 商品图片 **/
	public String goodsImg;
	/** 运费 **/
	public String freight;
	/** 商品品牌ID **/
	public String goodsBrandId;
	/** 商品类型 0：普通商品 1：礼物 **/
	public String goodsType;
	/** 是否为预售商品 **/
	public String isPrestore;
	public String isVirtualGoods; //0:普通商品 1:虚拟商品
	/** 是否已关注 **/
	public String attentionState;
	/** 购物车数量 **/
	public String shopCartNum;
	/** 会员价 **/
	public String memberprice;
	/** 特价 **/
	public String specialPrice;
	/** 市场价 **/
	public String marketPrice;
	/** 库存量 **/
	public String stroeCount;
	
	public String goodsCount;
	// 市，对应字段CITY
	public String storeCity;
	// 省，对应字段PROVINCE
	public String storeProvince;
	/** 活动标识 无活动:0、闪购:1、特价：2、预购：3 **/
	public String hasActivity;

	/** 商品购买今日销量 **/
	public String goodsBuyCount;
	
	/** 默认显示的会员服务点地址信息 **/
	public PointDefaultAddress pointDefaultAddress;
	
	/** 优惠券列表 **/
	public ProductCoupons coupons;
	
	/** 自定义活动**/
	public String customDesc;
	
	/**
	 * Copies a fixed set of fields from other onto this object, nulls included, and leaves
	 * goodsId, titles, name, image, brand, marketPrice, goodsCount, goodsBuyCount, address,
	 * coupons and customDesc untouched. For example, if this has goodsName "A" and other has "B"
	 * with a null specialPrice, goodsName stays "A" and specialPrice becomes null. A null other
	 * throws NullPointerException.
	 */
	public void override(ProductDetails other){
		this.goodsGfpId= other.goodsGfpId;
		this.firValID= other.firValID;
		this.secValID= other.secValID;
		this.fomatName1= other.fomatName1;
		this.hasValue1= other.hasValue1;
		this.fomatName2= other.fomatName2;
		this.hasValue2= other.hasValue2;
		this.goodsType= other.goodsType;
		this.isPrestore= other.isPrestore;
		this.isVirtualGoods= other.isVirtualGoods;
		this.attentionState= other.attentionState;
		this.memberprice= other.memberprice;
		this.specialPrice= other.specialPrice;
		this.stroeCount= other.stroeCount;
		this.goodsFlag= other.goodsFlag;
		
		this.shopCartNum= other.shopCartNum;
		this.storeCity= other.storeCity;
		this.storeProvince= other.storeProvince;
		this.freight= other.freight;
		this.hasActivity= other.hasActivity;
	}
}
