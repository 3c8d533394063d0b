/*
 * Backs scheme choosing with two calls: redChoosePlanNew, which takes a request bean, and
 * isCertificateStatusForBuy, which takes none. Both API names are given to BaseModel in the
 * constructor and looked up again through MobileApi inside the methods.
 */
package com.telsaren.TddPay.model.shop.product;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRedChoosePlanNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedChoosePlanNew;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class PreTraderChooseSchemeModel extends BaseModel {
    public PreTraderChooseSchemeModel() {
        super("redChoosePlanNew", "isCertificateStatusForBuy");
    }

    public Observable requestRedChoosePlanNew(ReqRedChoosePlanNew req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("redChoosePlanNew"), req, RespRedChoosePlanNew.class);
    }

    public Observable requestIsCertificateStatusForBuy() {
        // No request bean exists for this call, so HttpUtil receives null as the request and the
        // reply is read as a bare ResponseEntity.
        return HttpUtil.getInstance().requestRx(MobileApi.get("isCertificateStatusForBuy"), null, ResponseEntity.class);
    }
}
