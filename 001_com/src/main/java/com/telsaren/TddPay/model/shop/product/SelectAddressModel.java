/*
 * Looks up towns for address selection. The constructor registers queryTown, and queryTown sends a
 * TownReq through HttpUtil to the MobileApi entry of that name and parses a TownResp.
 */
package com.telsaren.TddPay.model.shop.product;

import com.telsaren.TddPay.bean.shop.TownReq;
import com.telsaren.TddPay.bean.shop.TownResp;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class SelectAddressModel extends BaseModel {
    public SelectAddressModel() {
        super("queryTown");
    }

    public Observable<RequestInfo> queryTown(TownReq requestBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("queryTown"), requestBean, TownResp.class);
    }
}
