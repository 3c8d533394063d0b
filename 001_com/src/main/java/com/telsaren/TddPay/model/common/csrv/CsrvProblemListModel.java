/*
 * Fetches the customer self-service question list through returnAllQuestionsAndUrl and reports a
 * lookup's result through customerProblem, both via HttpUtil as Observables of RequestInfo. Both
 * keys are given to BaseModel in the constructor.
 */
package com.telsaren.TddPay.model.common.csrv;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCustomerProblem;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReturnAllQuestionsAndUrl;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnAllQuestionsAndUrl;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class CsrvProblemListModel extends BaseModel {

    public CsrvProblemListModel() {
        super("returnAllQuestionsAndUrl", "customerProblem");
    }

    //获取客户信息查询的相关问题
    public Observable<RequestInfo> getReturnAllQuestionsAndUrl(ReqReturnAllQuestionsAndUrl reqBean) {
        // The question list is parsed into RespReturnAllQuestionsAndUrl.
        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("returnAllQuestionsAndUrl"), reqBean, RespReturnAllQuestionsAndUrl.class);

    }

    //客户信息查询成功与失败的接口
    public Observable<RequestInfo> customerProblem(ReqCustomerProblem req) {
        // ReqCustomerProblem comes from the json request beans, unlike the xml bean above, yet it
        // goes through the same requestRx call and yields a plain ResponseEntity.
        return HttpUtil.getInstance().
                requestRx(MobileApi.get("customerProblem"), req, ResponseEntity.class);

    }

}
