/*
 * Goods format query keyed by goods id, source, coupon and region, with value equality so equal
 * queries compare and hash alike.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import java.util.Arrays;

import android.text.TextUtils;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "goodsId", "whereCome", "couponId", "province", "city", "area" })
public class ReqFindGoodsFormat
{
	public String goodsId;
	public String whereCome ="1000";
	public String couponId = "000000" ;		//兑换优惠券占位符（必填）（没兑换券默认为000000(六个零)）
	public String province = "";
	public String city = "";
	public String area = "";

	@Override
	public boolean equals(Object o)
	{
		// Object identity, so the same instance returns true at once.
		if (super.equals(o))
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ReqFindGoodsFormat))
			return false;
		ReqFindGoodsFormat r = (ReqFindGoodsFormat) o;
		// TextUtils.equals treats two nulls as equal, so unset fields match each other.
		if (!TextUtils.equals(this.goodsId, r.goodsId))
			return false;
		if (!TextUtils.equals(this.whereCome, r.whereCome))
			return false;
		if (!TextUtils.equals(this.couponId, r.couponId))
			return false;
		if (!TextUtils.equals(this.province, r.province))
			return false;
		if (!TextUtils.equals(this.city, r.city))
			return false;
		if (!TextUtils.equals(this.area, r.area))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same six fields as equals; changing a field after adding the object to a hash
		// set moves its bucket.
		return Arrays.hashCode(new Object[] { goodsId, whereCome, couponId, province, city, area });
	}
}
