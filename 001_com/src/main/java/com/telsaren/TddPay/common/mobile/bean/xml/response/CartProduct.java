package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One column entry of CartShop.productList. activityList is not inline, so its activityInfo
 * entries must sit inside an activityList wrapper element. Prices, counts and flags are all
 * strings that callers parse.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class CartProduct {
	/**
	 * 参赛商品限购数量
	 */
	public String restrictionNum;
	/**
	 * 0001积分商品 0002优惠商品 0003转售商品(默认0002) 0004拼团商品
	 * 
	 */
	public String goodsTpye;
	/**
	 * 芬豆商品购物车id
	 */
	public String cartId;
	/**
	 * 商品主图片
	 */
	public String goodsImg;
	/**
	 * 商品id
	 */
	public String goodsId;
	/**
	 * 商品拼团货品id（包括原价货品id）
	 */
	public String gfpID;
	/**
	 * 商品拼团商品标识（判断当前是否显示拼团图标）
	 */
	public String isHavegfpImg;
	/**
	 * 是否领取优惠券（1可领取，0不可领取）
	 */
	public String isReceiveCoupon;
	/**
	 * 商品标题
	 */
	public String goodsName;
	/**
	 * 商品价格 芬豆价和原价统称
	 */
	public String specialPrice;
	/**
	 * 商品原价
	 */
	public String price;
	/**
	 * 快递费
	 */
	public String freight;
	/**
	 * 一級货品id
	 */
	public String fiOne;
	/**
	 * 一級货品未选中的規格
	 */
	public String fiTwo;
	/**
	 * 贰级货品id(跟一级且都为0时表示商品无规格)
	 */
	public String hvOne;
	/**
	 * 贰级货品未选中的规格
	 */
	public String hvTwo;
	/**
	 * 不能对比，必须存在才能展示 已选择上的规格名称
	 */
	public String formatName;
	/**
	 * 不能对比，必须存在才能展示 已选择上的规格名称
	 */
	public String formatNameTwo;
	/**
	 * 购买数量
	 */
	public String byCount;
	/**
	 * 商品表中该商品的库存
	 */
	public String storeCount;
	/**
	 * 商品购物车数量
	 */
	public String shopCartCount;
	/**
	 * 配送方式
	 * 配送类型(1:快递单独计算快递费 2:线下配 3：快递包邮，但客户选择线下配送，需单 独计算；选择快递,国内客户包邮,国外客户另算; 4：免费邮寄)
	 */
	public String delievryWay;
	/**
	 * 卖家类型
	 */
	public String supplierType;
	/**
	 * 限购说明信息
	 */
	public String hasValueTwo;
	/**
	 * 火热抢购标签
	 */
	public String typeHot;
	/**
	 * 活动限制的购买数量
	 */
	public String actionRestrictionNum;
	/**
	 * Optional like the rest; stays null when the response leaves it out, so read it with a null
	 * check.
	 */
	public String hasValue;
	/**
	 * 商品税费
	 * 
	 */
	public String tariff;
	/**
	 * 快递类型(0001:国内快递 0002:线下配送 0003:包邮 0004:国际快递)
	 */
	public String expressType;
	/**
	 * 促销活动
	 */
	@ElementList(entry = "activityInfo", required = false)
	public List<CartProductPromo> activityList;
}
