/*
 * Sends a ReqCheckCodePlace bean to the checkCodePlace endpoint and returns the Observable of
 * RequestInfo that HttpUtil builds. The BaseModel name and the MobileApi key are the same string,
 * and only the generic ResponseEntity is parsed from the reply.
 */
package com.telsaren.TddPay.common.model.sign;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCheckCodePlace;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 验证吗
 *
 *
 */
public class CheckCodePlaceModel extends BaseModel {

    public CheckCodePlaceModel() {
        super("checkCodePlace");
    }

    /**
     * check code data mobile bean.
     *
     * @param reqBean
     * @return
     */
    public Observable<RequestInfo> checkCodePlace(ReqCheckCodePlace reqBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("checkCodePlace"), reqBean, ResponseEntity.class);
    }

}
