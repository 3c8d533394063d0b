/*
 * Shows a list of Recommendation items in a RecyclerView through the shared template-997 holder.
 * TemplateHolderManager creates the holders, binding hands each item to its holder, and recycling
 * releases the holder.
 */
package com.telsaren.TddPay.adapter.shop.personalization.recommendation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.shop.template.TemplateHolderManager;
import com.telsaren.TddPay.shop.template.holder.Template997Holder;

public class GeneralRecommendationAdapter extends BaseRecyclerAdapter<Recommendation, Template997Holder> {


    public GeneralRecommendationAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses template 997, so the casts in the bind and recycle methods rely on this
        // call returning a Template997Holder.
        return TemplateHolderManager.getInstance().getHolder(997, context, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Recommendation recommendation = dataSet.get(position);
        ((Template997Holder) holder).bindData(recommendation);

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // destroy runs after the base recycle step each time a row's holder is recycled.
        super.onViewRecycled(holder);
        ((Template997Holder) holder).destroy();
    }
}
