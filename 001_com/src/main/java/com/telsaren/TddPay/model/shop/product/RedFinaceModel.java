/*
 * Queries cash card information with one call that takes no request. The constructor registers
 * queryCashCardInfo, and the method sends null as the request and parses the reply as
 * RespQueryCashCardInfo.
 */
package com.telsaren.TddPay.model.shop.product;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryCashCardInfo;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;

import rx.Observable;

public class RedFinaceModel extends BaseModel {
    public RedFinaceModel() {
        super("queryCashCardInfo");
    }

    public Observable requestQueryCashCardInfo() {
        return HttpUtil.getInstance().requestRx(MobileApi.get("queryCashCardInfo"), null, RespQueryCashCardInfo.class);
    }
}
