/*
 * Fetches a code image and a business license view. Each is one HttpUtil call that combines the
 * MobileApi Config for its key, the caller's bean and a specific response class. The constructor
 * registers both keys with BaseModel, and the model holds no fields of its own.
 */
package com.telsaren.TddPay.model.shop;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetCodeImage;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqViewBusinessLicense;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetCodeImage;
import com.telsaren.TddPay.mobile.bean.xml.response.RespViewBusinessLicense;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class ShopLicenseModel extends BaseModel {

    public ShopLicenseModel() {
        super("getCodeImage", "viewBusinessLicense");
    }

    public Observable<RequestInfo> getCodeImage(ReqGetCodeImage reqGetCodeImage) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("getCodeImage"), reqGetCodeImage, RespGetCodeImage.class);
    }

    /**
     * Returns the HttpUtil Observable as is, with no mapping or error handling here.
     */
    public Observable<RequestInfo> viewBusinessLicense(ReqViewBusinessLicense viewBusinessLicense) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("viewBusinessLicense"), viewBusinessLicense, RespViewBusinessLicense.class);
    }
}
