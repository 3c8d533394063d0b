/*
 * Lays out a store home page as one RecyclerView. Template rows come first; when templates exist,
 * one row follows that holds the whole recommended goods list, then one row per recommended good.
 * getItemCount, onBindViewHolder and the grid span lookup all rely on this order, and
 * TemplateHolderManager supplies the view types and holders. Each set or add method changes a list
 * and calls notifyDataSetChanged.
 */
package com.telsaren.TddPay.adapter.shop.shop.store;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.telsaren.TddPay.mobile.bean.xml.response.SellerShopIndexGoods;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.TemplateHolderManager;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店主页
 *
 */
public class StoreMainAdapter extends RecyclerView.Adapter<BaseTemplateHolder> {

    private static final String TAG = "TemplateAdapter";
    private Context context;
    public List<Template> templateSet = new ArrayList<>(0);
    public List<Template> childTemplateSet = new ArrayList<>(0);
    public List<SellerShopIndexGoods> sellerShopIndexGoodsList = new ArrayList<>(0);
    /**
     * Written in onBindViewHolder with the index of the good being bound; read nowhere else in
     * this class.
     */
    private int recommendationPosition = 0;

    public StoreMainAdapter(Context context) {
        super();
        this.context = context;
    }


    public void setTemplateSet(List<Template> templateSet) {
        if (this.templateSet != null)
            this.templateSet.clear();
        addTemplateSet(templateSet);
    }

    public void addTemplateSet(List<Template> templateSet) {
        // Appends to the existing templates; the argument must be non-null, since addAll throws on
        // null.
        this.templateSet.addAll(templateSet);
        notifyDataSetChanged();
    }

    public void setChildTemplateSet(List<Template> childTemplateSet) {
        if (!CheckUtil.isEmpty(this.childTemplateSet))
            this.childTemplateSet.clear();
        addChildTemplateSet(childTemplateSet);
    }

    public void addChildTemplateSet(List<Template> childTemplateSet) {
        this.childTemplateSet.addAll(childTemplateSet);
        notifyDataSetChanged();
    }

    public void setRecommendationSet(List<SellerShopIndexGoods> recommendationSet) {
        // A null list is ignored and the current goods stay shown.
        if (recommendationSet != null) {
            this.sellerShopIndexGoodsList.clear();
            addRecommendationSet(recommendationSet);
        }
    }

    public void addRecommendationSet(List<SellerShopIndexGoods> recommendationSet) {
        this.sellerShopIndexGoodsList.addAll(recommendationSet);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 templates and 4 goods give 4 + 1 + 3 = 8 rows; with no templates the count is
        // just the goods, without the extra row.
        int ret = 0;
        ret += sellerShopIndexGoodsList.size();
        if (templateSet.size() > 0) {
            ret += 1;
            ret += templateSet.size();
        }
        return ret;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = 0;
        // Without templates every row, goods included, reports type 0; otherwise
        // TemplateHolderManager decides from the position and the template list.
        if (templateSet != null && templateSet.size() > 0)
            itemViewType = TemplateHolderManager.getInstance().getItemViewType(position, templateSet);
        return itemViewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Templates and the row at position templateSet.size() take 2 spans and goods
                    // take 1; with no templates, position 0 is a good and still gets 2 spans.
                    return position <= templateSet.size() ? 2 : 1;
                }
            });
        }
    }

    @Override
    public BaseTemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TemplateHolderManager.getInstance().getHolder(viewType, context, parent);
    }

    @Override
    public void onBindViewHolder(BaseTemplateHolder holder, int position) {

        Object o = null;
        int modelSize = templateSet.size();

        if (position < modelSize) {
            String modelTypeId = templateSet.get(position).modelTypeId;

            if (TextUtils.equals(modelTypeId, "1060")) {
                // Templates of type "1060" receive the child templates before bindData runs.
                holder.setChildTemplateSet(childTemplateSet);
            }
            o = templateSet.get(position);
        } else if (position >= modelSize) {
            if (modelSize > 0 && position == modelSize) {
                o = sellerShopIndexGoodsList;
            } else if (position > modelSize || modelSize == 0) {
                // Skips the templates and the extra row: with 3 templates position 5 maps to good
                // 5 - 3 - 1 = 1, and with none position 2 maps to good 2.
                recommendationPosition = position - modelSize - (modelSize > 0 ? 1 : 0);
                o = sellerShopIndexGoodsList.get(recommendationPosition);
            }
        }
        // A failing bindData is printed and swallowed, so one bad row does not stop the list from
        // binding.
        try {
            holder.bindData(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(BaseTemplateHolder holder) {
        super.onViewRecycled(holder);
        // Every holder is destroyed when recycled, before it can be rebound.
        holder.destroy();
    }
}
