/*
 * Sends the request that changes the login password from the values held in the request bean. The
 * constructor registers the interface name, and the method sends it through HttpUtil.
 */
package com.telsaren.TddPay.model.myaccount;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqEditPwdByMemberNo;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 根据会员Id，原密码，新密码修改登录密码
 */
public class EditPwdByMemberNoModel extends BaseModel {
    public EditPwdByMemberNoModel() {
        super("editPwdByMemberNo");
    }
    
    /**
     * 根据会员Id，原密码，新密码修改登录密码
     */
    public Observable<RequestInfo> requestEditPwdByMemberNo(ReqEditPwdByMemberNo requestBean){
        // The reply is read into the generic ResponseEntity, so only the common response fields
        // come back to the caller.
        return HttpUtil.getInstance().requestRx(MobileApi.get("editPwdByMemberNo"), requestBean, ResponseEntity.class);
    }

}
