/*
 * Sends the change-member-phone request. The constructor registers the interface name, and the
 * single method passes that name's address, the caller's bean and the generic ResponseEntity type
 * to HttpUtil.
 */
package com.telsaren.TddPay.model.myaccount;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqChangeMemberPhone;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 修改会员手机号  接口
 */
public class ChangeMemberPhoneModel extends BaseModel {
    public ChangeMemberPhoneModel() {
        super("changeMemberPhone");
    }

    /**
     * 修改手机号
     */
    public Observable<RequestInfo> requestChangeMemberPhone(ReqChangeMemberPhone requestBean) {
        // ResponseEntity is the generic response type, so no call-specific response fields are
        // expected here.
        return HttpUtil.getInstance().requestRx(MobileApi.get("changeMemberPhone"), requestBean, ResponseEntity.class);
    }

}
