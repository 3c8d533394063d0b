/*
 * Goods-detail request with defaults: whereCome "1000", couponId "000000", and empty strings for
 * province, city and area. Only goodsId starts as null. equals and hashCode compare all six fields
 * by value, so two separately built requests with the same parameters count as equal and hash
 * alike, for example as keys in a HashMap.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import android.text.TextUtils;

import java.util.Arrays;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/********************************************************************
 * 
 * @名称 ReqFindGoodsFormat
 * @描述: 商品详情请求报文
 * 
 ********************************************************************/

@ReqParam({ "goodsId", "whereCome", "couponId", "province", "city", "area" })
public class ReqFindGoodsFormat {

    // 商品id
    public String goodsId;

    // 商品来源: 1000：商品常规购买
    public String whereCome = "1000";

    // 优惠券标识
    public String couponId = "000000";

    // 省
    public String province = "";

    // 市
    public String city = "";

    // 区
    public String area = "";

    @Override
    public boolean equals(Object o) {
        // The superclass is Object, so this is an identity check that returns true at once for the
        // same instance.
        if (super.equals(o)) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ReqFindGoodsFormat)) {
            return false;
        }
        ReqFindGoodsFormat otherReq = (ReqFindGoodsFormat) o;
        // TextUtils.equals treats two nulls as equal, so two requests with unset goodsId match
        // here. Example: two new instances given goodsId "12" pass every check and return true.
        if (!TextUtils.equals(goodsId, otherReq.goodsId)) {
            return false;
        }
        if (!TextUtils.equals(whereCome, otherReq.whereCome)) {
            return false;
        }
        if (!TextUtils.equals(couponId, otherReq.couponId)) {
            return false;
        }
        if (!TextUtils.equals(province, otherReq.province)) {
            return false;
        }
        if (!TextUtils.equals(city, otherReq.city)) {
            return false;
        }
        if (!TextUtils.equals(area, otherReq.area)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal requests always get equal
        // hashes. Arrays.hashCode takes null elements as 0, so an unset goodsId does not throw.
        return Arrays.hashCode(new Object[] { goodsId, whereCome, couponId, province, city, area });
    }

}
