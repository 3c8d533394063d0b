/*
 * Fetches a recommendation list through RecommendationModel and shows it in the view. The request
 * subscribes the inherited observer, and its replies come back through onSuccess and onFailure
 * with the method name. Only the "guessYouLike" reply is handled here. A "551001" reply with a
 * non-empty set passes the list to the view, any other code only shows a debug toast, and
 * onDestroy drops any request still pending.
 */
package com.telsaren.TddPay.presenter.shop.personalization.recommendation;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.personalization.recommendation.IRecommendationView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGuessYouLike;
import com.telsaren.TddPay.model.shop.personalization.recommendation.RecommendationModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

import rx.Subscription;

/**
 * @describe 猜你喜欢/为你推荐的Presenter
 *           Recommendation Display Presenter
 */

public class RecommendationPresenter extends BasePresenter {

    private Activity activity;

    private IRecommendationView iView;

    private final RecommendationModel recommendationModel;

    /**
     * Holds the subscription of the latest request; it is replaced on each call and ended on its
     * reply and on destroy.
     */
    private Subscription guessYouLikeSub;//猜你喜欢/为你推荐

    public RecommendationPresenter(Activity activity, IRecommendationView iView) {
        this.activity = activity;
        this.iView = iView;
        this.recommendationModel = new RecommendationModel();
    }

    /**
     * 拉取推荐列表
     * @param req 具体请求参数
     */
    public void requestRecommendations(ReqGuessYouLike req) {
        // Any earlier pending request is unsubscribed before guessYouLikeSub is overwritten, so
        // only the most recent request can deliver a reply.
        unsubscribeSafe(guessYouLikeSub);
        guessYouLikeSub = recommendationModel.guessYouLike(req).subscribe(this.observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        if (TextUtils.equals("guessYouLike", method)) {
            // The reply has arrived, so the subscription is ended before the result is handled.
            guessYouLikeSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                RespGuessYouLike resp = (RespGuessYouLike)data;
                // An empty set leaves the view untouched, so whatever it showed before stays.
                if (!CheckUtil.isEmpty(resp.recommendationSet)) {
                    List<Recommendation> ret = resp.recommendationSet;
                    iView.setRecommendations(ret);
                }
            } else {
                ToastUtil.showDebug(ApplicationContext.getContext(),
                        "猜你喜欢/为你推荐：" + extraInfo);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        // Failures of any method end here; the view is not told, and only a debug toast is shown.
        ToastUtil.showDebug(ApplicationContext.getContext(), "猜你喜欢/为你推荐：" + errorInfo);
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(guessYouLikeSub);
    }
}
