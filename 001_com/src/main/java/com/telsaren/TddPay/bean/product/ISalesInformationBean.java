/*
 * Exposes a product's coupons list and its promotion data as one ActivityMessage object rather
 * than a list.
 */
package com.telsaren.TddPay.bean.product;

import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.mobile.bean.xml.response.CouponsList;

import java.util.List;

public interface ISalesInformationBean {
    List<CouponsList> getCouponsList();

    ActivityMessage getPromotionList();
}
