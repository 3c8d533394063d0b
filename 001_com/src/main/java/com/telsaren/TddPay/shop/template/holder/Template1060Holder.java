/*
 * Binds one Template's resource set to a sideways-scrolling list whose tapped item becomes the
 * selected one. It has no background, more button or spacer, and it does not size the row. initUI
 * attaches a horizontal, non-reversed LinearLayoutManager and one Template1060ListAdapter.
 * initListener then registers an item-click listener on that adapter, so initUI must run before
 * it. bindData only refills the adapter.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1060ListAdapter;

/**
 * 左右滚动列表，点击条目将其设为选中。
 */

public class Template1060Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1060;

    private RecyclerView rv_template_1060_list;

    private Template1060ListAdapter adapter;
    /**
     * Set by bindData but not read anywhere in this class.
     */
    private Template data;

    public Template1060Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initUI(View itemView) {
        super.initUI(itemView);
        rv_template_1060_list = itemView.findViewById(R.id.rv_template_1060_list);
        // The third argument false keeps the normal item order, with the first item at the left.
        rv_template_1060_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new Template1060ListAdapter(context);
        rv_template_1060_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // The clicked position is passed to the adapter as the selected one, replacing the
                // previous selection.
                adapter.setSelectPosition(position);
            }
        });
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        // Any other argument leaves the adapter's items from the previous bind.
        if (obj instanceof Template) {
            data = (Template) obj;
            adapter.set(data.getResourceSet());
        }
    }

    @Override
    public void onDestroy() {

    }
}
