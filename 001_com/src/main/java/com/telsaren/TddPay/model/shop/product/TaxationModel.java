/*
 * Fetches the tariff explanation. The constructor registers getTariffIllustration, and the method
 * sends that call with null as the request, reading the reply as RespProductTaxation.
 */
package com.telsaren.TddPay.model.shop.product;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespProductTaxation;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class TaxationModel extends BaseModel {
    public TaxationModel() {
        super("getTariffIllustration");
    }

    // 获取关税说明
    public Observable<RequestInfo> getTariffIllustration() {
        return HttpUtil.getInstance().requestRx(MobileApi.get("getTariffIllustration"), null, RespProductTaxation.class);
    }
}
