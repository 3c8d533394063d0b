package com.telsaren.TddPay.bean.shop.product;

import com.telsaren.TddPay.common.mobile.bean.xml.response.Guarantee;

import java.util.List;

public class ShopInformationBean {
	public String shopName;//商家名称 Y	
	/**
	 * Fractional values such as 0.5 occur, so parse to a decimal, not an integer, before
	 * comparing.
	 */
	public String starNumber;//商家星级 N	取值0.5~5
	public String shopLogo;//商家logo  URL
	public String collectNum;//商家关注数量 N
	public String isCollection;//该商品是否收藏  Y是 N否
	public String selfType;//自营标识  Y – 自营 N – 非自营
	public String productTotal;//商家商品总数（area+product+ticket）N 
	public String sellerMemberNo;//跳转销售端入参 N	（当selfType=O时，侧边栏销售端按钮跳转使用该值）
	public List<Guarantee> guaranteeList;//保障列表 N	（如：太易保；尺码或重量问题，不包邮；）具体参看Guarantee
	public String goodsType;	//商品类型
}
