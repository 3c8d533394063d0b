/*
 * Binds one "column" element to an order line: goods, prices, format values, prestore terms,
 * breach and price-difference money, evaluation state and payment time. Each value is an optional
 * string matched by field name, so a missing element leaves its field null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class NewOrder {

	public String goodsName;
	public String goodsId;
	public String marketPrice;
	public String specialPrice;
	public String memberPrice;
	public String hasValue1;
	public String hasValue2;
	public String formatName1;
	public String formatName2;
	public String odGoodsImg;
	public String supplierType;// 1:所有用户，  2：注册用户，   3：实名认证用户，  4： VIP用户
	public String isHonest;//0：非诚信商家  1：诚信商家
	public String isSevenDay;
	public String pastTime;
		
	public String prestoreId;
	public String prestoreMoney;//预存款
	/**
	 * Flags such as preState, prolong, ifComment and activity are strings, so they must be
	 * compared with text like "1" rather than numbers.
	 */
	public String preState;//状态：预存0：预存,1：发货,2：支付,3：预存结束

	public String prestoreDay;//预存时间，天数
	public String distanceDays;//距离时间，天数
	public String completeDays;//完成时间，天数
	public String prolong;//是否可续约  0: false 1：true
	
	public String breachMoney;//买方违约赔付款
	public String accessoryMoney;//货物差价款
	
	public String ifComment;/* 是否能评价（0不可，1可以）*/
	public String detailId;
	public String activity;// 0：没有活动    1：闪购      2：特价      3：预购

	public String bycount;
	public String payTime;
	public String evalContent;
	public String evalImg;
	public String isAddEval;
}
