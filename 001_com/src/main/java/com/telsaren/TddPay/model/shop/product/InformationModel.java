/*
 * Groups the product-page calls for activity information, following a member, checking an added
 * good, refreshing goods details and the buyer's pick-up address. Each of the five public methods
 * is one HttpUtil Rx request whose URL comes from MobileApi under a name also listed in the
 * constructor. Adding a call therefore means adding its name in both places.
 */
package com.telsaren.TddPay.model.shop.product;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAttentionMember;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqBuyerTakeGoodsAddress;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqCheckGoodsAdd;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGoodsActivityInformation;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRefreshGoodsDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespBuyerTakeGoodsAddress;
import com.telsaren.TddPay.mobile.bean.xml.response.RespCheckGoodsAdd;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGoodsActivityInformationBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRefreshGoodsDetails;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class InformationModel extends BaseModel {
    public InformationModel() {
        // Each of these five strings is the same key that one method below passes to
        // MobileApi.get, spelling included, so renaming one side alone leaves the two out of step.
        super("returnGoodsActivityInfomationNew", "attentionMember", "checkGoodsAdd", "refreshGoodsDetails",
                "buyerTakeGoodsAddress");
    }

    public Observable requestActivityInformation(ReqGoodsActivityInformation req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("returnGoodsActivityInfomationNew"), req, RespGoodsActivityInformationBean.class);
    }

    public Observable<RequestInfo> attentionMember(ReqAttentionMember req) {
        // Uses the plain ResponseEntity as the reply type, unlike the other calls here, so no
        // call-specific fields are parsed from this answer.
        return HttpUtil.getInstance().requestRx(MobileApi.get("attentionMember"), req, ResponseEntity.class);
    }

    public Observable<RequestInfo> checkGoodsAdd(ReqCheckGoodsAdd req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("checkGoodsAdd"), req, RespCheckGoodsAdd.class);
    }

    public Observable<RequestInfo> refreshGoodsDetails(ReqRefreshGoodsDetails req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("refreshGoodsDetails"), req, RespRefreshGoodsDetails.class);
    }

    public Observable<RequestInfo> buyerTakeGoodsAddress(ReqBuyerTakeGoodsAddress req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("buyerTakeGoodsAddress"), req, RespBuyerTakeGoodsAddress.class);
    }
}
