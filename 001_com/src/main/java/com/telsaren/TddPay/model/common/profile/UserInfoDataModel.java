/*
 * Sends friend-profile requests to the server: look up and update friend details, list report
 * types, submit a report and set a remark. Each method resolves its endpoint by name through
 * MobileApi.get and returns the Observable from HttpUtil.requestRx, which parses the reply into
 * the given response class. The constructor passes four request names to BaseModel.
 */
package com.telsaren.TddPay.model.common.profile;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqFindFriendDes;
import com.telsaren.TddPay.mobile.bean.json.request.ReqReportMemberNo;
import com.telsaren.TddPay.mobile.bean.json.request.ReqSetRemark;
import com.telsaren.TddPay.mobile.bean.json.request.ReqUpdateFriend;
import com.telsaren.TddPay.mobile.bean.json.response.RespFindFriendDes;
import com.telsaren.TddPay.mobile.bean.json.response.RespFindReportType;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class UserInfoDataModel extends BaseModel {

    public UserInfoDataModel(){
        super( "findFriendDes","updateFriend","findReportType","reportMemberNo");
    }
    /**
     * 查询好友资料
     * */
    public  Observable<RequestInfo> requestFindFriendDes(ReqFindFriendDes reqBean){

        return HttpUtil.getInstance().requestRx(MobileApi.get("findFriendDes"),reqBean, RespFindFriendDes.class);

    }
    /**
     * 更新好友信息
     * */
    public  Observable<RequestInfo> requestUpdateFriend(ReqUpdateFriend reqBean){

        // The update reply is parsed into the same RespFindFriendDes type used by the lookup.
        return HttpUtil.getInstance().requestRx(MobileApi.get("updateFriend"),reqBean, RespFindFriendDes.class);

    }
    /**
     *  举报类型查询
     * */
    public  Observable<RequestInfo> requestFindReportType(Object reqBean){

        // The request body is an untyped Object, so any bean the caller builds is sent as given.
        return HttpUtil.getInstance().requestRx(MobileApi.get("findReportType"),reqBean, RespFindReportType.class);

    }
    /**
     *   举报处理
     * */
    public  Observable<RequestInfo> requestReportMemberNo(ReqReportMemberNo reqBean){

        // Parsed only as the base ResponseEntity, so subscribers get the common reply fields and
        // no specific payload.
        return HttpUtil.getInstance().requestRx(MobileApi.get("reportMemberNo"),reqBean, ResponseEntity.class);

    }
    /**
     *   设置备注
     * */
    public  Observable<RequestInfo> requestSetRemark(ReqSetRemark reqBean){

        // Like the report call, the reply is read only as a ResponseEntity.
        return HttpUtil.getInstance().requestRx(MobileApi.get("seTremark"),reqBean, ResponseEntity.class);

    }
}
