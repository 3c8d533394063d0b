/*
 * Shows a horizontal list of recommended products on a product detail page and routes taps to
 * other screens. initView builds the list with a RecommendAdapter, initListener wires the "more"
 * text and item taps, and showViewData hands the recommendations to the adapter. An item tap opens
 * the product detail screen for that item's goodsId. A tap on "more" opens the recommendation
 * screen with the goodsId given through setGoodsId.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.info;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.product.RecommendAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;

import java.util.List;

/**
 * @说明 商品详情页相关推荐
 */

public class RecommendHolder extends BaseContentHolder {

    private TextView tv_recommend_more; // 更多
    /**
     * Read only when the "more" text is tapped, and null until setGoodsId is called, so setGoodsId
     * should run before that tap.
     */
    private String goodsId;
    private RecyclerView rv_recommend_list;
    private RecommendAdapter adapter;

    public RecommendHolder(ViewGroup parent, IBaseUIView iView) {
        super(parent, R.layout.layout_product_recommend, iView);
    }

    @Override
    protected void initView(View view) {
        rv_recommend_list = (RecyclerView) view.findViewById(R.id.rv_recommend_list);
        // Horizontal and not reversed, so recommendations scroll sideways in list order.
        rv_recommend_list.setLayoutManager(new LinearLayoutManager(ApplicationContext
                .getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecommendAdapter(ApplicationContext.getContext());
        rv_recommend_list.setAdapter(adapter);
        tv_recommend_more = (TextView) view.findViewById(R.id.tv_recommend_more);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_recommend_more.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int pos) {
                // The cast holds because the adapter's models are the Recommendation objects
                // passed to showViewData.
                Recommendation data = (Recommendation) model;
                Intent intent = new Intent();
                intent.putExtra("goodsId", data.goodsId);
                // Each tap opens the detail screen for the tapped item's own goodsId, not for the
                // product that owns this holder.
                getNavigator().navigate("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", intent);
            }
        });
    }

    public void showViewData(List<Recommendation> recommendationBeanList) {
        adapter.set(recommendationBeanList);
    }

    /**
     * Returns this so it can be chained right after construction.
     */
    public RecommendHolder setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == tv_recommend_more) {
            Intent intent = new Intent();
            intent.putExtra("goodsId", goodsId);
            getNavigator().navigate("com.telsaren.TddPay.activity.shop.personalization.recommendation.RecommendationActivity", intent);
        }
    }
}
