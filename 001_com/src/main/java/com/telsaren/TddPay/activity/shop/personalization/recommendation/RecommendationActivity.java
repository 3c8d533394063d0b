/*
 * Shows recommended goods for one product in a two-column grid. initData stores the product id
 * from the launching intent, and onCreate sends it to the presenter in a request. The presenter
 * answers through setRecommendations, which fills the adapter or hides the list. The request reads
 * goodsId after super.onCreate returns, so that id must be stored by then.
 */
package com.telsaren.TddPay.activity.shop.personalization.recommendation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.personalization.recommendation.GeneralRecommendationAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.personalization.recommendation.IRecommendationView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.presenter.shop.personalization.recommendation.RecommendationPresenter;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.io.Serializable;
import java.util.List;

public class RecommendationActivity extends BaseActivity implements IRecommendationView {
    private GeneralRecommendationAdapter recommendationAdapter;
    private RecyclerView rv_recommendation;

    /**
     * Set only in initData, and null when the intent has no "goodsId" extra.
     */
    private String goodsId; //商品ID

    private RecommendationPresenter recommendationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.recommendationPresenter = new RecommendationPresenter(this, this);
        regPresenter(recommendationPresenter);

        // The request carries whatever goodsId holds at this point, or null if initData has not
        // stored one.
        ReqGuessYouLike request = new ReqGuessYouLike("1", "20", "1002", goodsId);
        recommendationPresenter.requestRecommendations(request);
    }

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        this.goodsId = intent.getStringExtra("goodsId");
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.recommend_title));
        setCenterView(R.layout.activity_recommendation);

        this.rv_recommendation = (RecyclerView) findViewById(R.id.rv_recommendation);
        // Items fill two columns row by row, so five recommendations take three rows with the last
        // one half empty.
        rv_recommendation.setLayoutManager(new GridLayoutManager(RecommendationActivity.this, 2, LinearLayoutManager.VERTICAL, false));
        recommendationAdapter = new GeneralRecommendationAdapter(this);
        rv_recommendation.setAdapter(recommendationAdapter);
    }

    @Override
    public void setRecommendations(List<Recommendation> recommendations) {
        // An empty or missing result hides the grid and leaves the adapter's earlier items
        // untouched.
        if (CheckUtil.isEmpty(recommendations)) {
            rv_recommendation.setVisibility(View.GONE);
        } else {
            recommendationAdapter.set(recommendations);
            rv_recommendation.setVisibility(View.VISIBLE);
        }
    }
}
