/*
 * Shop header data parsed from a column element: images, name, follow state and count, panorama
 * link, introduction and address, all as text.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class SellerShopOptimization {
	public String shopAdImg;
	public String shoplogoImg;
	public String shopName; //店铺名称
	/**
	 * The follow state and the follower count are stored as text, not as boolean or number types.
	 */
	public String isFollow;	//是否关注
	public String followCount; // 关注数
	public String panoramaUrl; //全景连接
	public String shopIntroduce;// 医生介绍
	public String shopAddress;

}
