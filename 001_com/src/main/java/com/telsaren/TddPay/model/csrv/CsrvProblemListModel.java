/*
 * Calls the customer service question endpoints: one fetches all questions with their links, the
 * other submits a customer problem. Each method sends its request to the URL that MobileApi gives
 * for its key and returns HttpUtil's Observable of RequestInfo.
 */
package com.telsaren.TddPay.model.csrv;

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
        // These two keys are the same ones that the methods below pass to MobileApi.get.
        super("returnAllQuestionsAndUrl","customerProblem");
    }

    /**
     * 获取全部问题及链接
     * @return
     */
    public Observable<RequestInfo> getReturnAllQuestionsAndUrl(ReqReturnAllQuestionsAndUrl reqBean){
        return HttpUtil.getInstance().requestRx(MobileApi.get("returnAllQuestionsAndUrl"), reqBean, RespReturnAllQuestionsAndUrl.class);
    }
    /**
     * 调用客服问题接口
     */
    public Observable<RequestInfo> customerProblem(ReqCustomerProblem req){
        return HttpUtil.getInstance().requestRx(MobileApi.get("customerProblem"), req, ResponseEntity.class);
    }
}
