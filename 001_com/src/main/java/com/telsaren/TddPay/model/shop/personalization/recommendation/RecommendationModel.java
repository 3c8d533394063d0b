/*
 * Fetches "guess you like" recommendations as an Rx stream. The constructor hands BaseModel the
 * single API name. The one method resolves that same name through MobileApi and asks HttpUtil to
 * parse the reply as RespGuessYouLike.
 */
package com.telsaren.TddPay.model.shop.personalization.recommendation;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGuessYouLike;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class RecommendationModel extends BaseModel {
    public RecommendationModel() {
        super("guessYouLike");
    }

    // 猜你喜欢
    public Observable<RequestInfo> guessYouLike(ReqGuessYouLike requestBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("guessYouLike"), requestBean, RespGuessYouLike.class);
    }
}
