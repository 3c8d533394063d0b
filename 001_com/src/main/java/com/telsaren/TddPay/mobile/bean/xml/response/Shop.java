package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Description: 店铺基础信息
 * </p>
 */
@Root(name = "shop", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class Shop
{
	public String memberNo; // 店铺用户编号
	public String shopName; // 店铺名称
	public String followCount; // 关注店铺的人数
	public String shoplogoImg; // 店铺LOGO
	public String isFollow; // 是否已经关注
	public String goodsCount; // 在售商品总数
	public String actGoodsCount; // 促销商品总数
	public String newGoodsCount; // 新品商品总数
	public String hasPanorama; // 是否有全景地址
	public String panoramaUrl; // 全景地址
	public String selfSupport; // 是否有自营标志
	public String shopAdImg; // 店铺广告
	/**
	 * These capitalized names must match the response elements exactly, because field names become
	 * element names.
	 */
	public String AdImgType; // 店铺广告类型
	public String AdLinkGoodsId; // 店铺广告链接商品编码
	public String ActViewTitle; // 最新促销标题
	public String hasCoupon; // 是否有优惠券
	/**
	 * A nested object that is null when the "shopRecommend" element is absent.
	 */
	public ShopRecommend shopRecommend; // 店铺推荐商品列表

}
