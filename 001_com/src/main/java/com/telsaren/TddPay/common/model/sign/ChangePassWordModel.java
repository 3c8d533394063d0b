/*
 * Sends a password change to the changePassWord endpoint and returns HttpUtil's Observable of
 * RequestInfo. The reply is parsed only as the generic ResponseEntity, with no endpoint-specific
 * response class. The name given to BaseModel is the same key looked up in MobileApi.
 */
package com.telsaren.TddPay.common.model.sign;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqChangePassWord;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 修改旧密码
 *
 *
 */
public class ChangePassWordModel extends BaseModel {

    public ChangePassWordModel() {
        super("changePassWord");
    }

    /**
     * set member change pass word mobile bean.
     *
     * @param reqBean
     * @return
     */
    public Observable<RequestInfo> changePassWord(ReqChangePassWord reqBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("changePassWord"), reqBean, ResponseEntity.class);
    }
}
