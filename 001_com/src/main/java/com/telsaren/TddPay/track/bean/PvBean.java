package com.telsaren.TddPay.track.bean;

import java.io.Serializable;

/**
 * One page visit. Each field is stored in the same-named column of the UserRecord table.
 */
public class PvBean implements Serializable {

	public String accessTime;// 访问时间

	public String pageCode = "";// 页面编码

	public String prePageCode = "";// 前一页面编码

	public String goodsId = "";// 商品编码

	public String shopActivityId = "";// 活动编码

	public String sellerMemberNo = "";// 卖家商家编号

	public String pageMember;// 页面中的用户编码(页面所有者编码)

	public String memberType;// 访问用户类型

	public String payOrdId = "";// 商品组合编码

}
