/*
 * Turns one shop template into a horizontally scrolling list. initUI wires a single
 * Template1050ListAdapter to a horizontal LinearLayoutManager once. bindData reuses that adapter
 * for each new Template, sets the height with the fixed 640:160 ratio, and applies the background
 * and spacing. The bound Template is kept in data so the more button can redirect to its showMore
 * target.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1050ListAdapter;

/**
 * 模板1050：角标列表，横向可滑动
 * 大小：640:160
 */

public class Template1050Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1050;
    //查看更多
    private ImageView iv_template_1050_more;

    //背景
    private ImageView iv_template_1050_bg;

    //列表数据
    private RecyclerView rv_template_1050_list;
    /**
     * Spacer view that bindData hands to setNextSpace with nextSpace.
     */
    private View v_template_1050_margin;

    //适配器
    private Template1050ListAdapter template1050ListAdapter;

    //数据
    private Template data;

    public Template1050Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1050_bg = (ImageView) itemView.findViewById(R.id.iv_template_1050_bg);
        iv_template_1050_more = (ImageView) itemView.findViewById(R.id.iv_template_1050_more);
        rv_template_1050_list = (RecyclerView) itemView.findViewById(R.id.rv_template_1050_list);
        v_template_1050_margin = itemView.findViewById(R.id.v_template_1050_margin);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // A horizontal orientation places the items in a single sideways-scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The adapter is created once here; each bind only replaces its contents through set.
        template1050ListAdapter = new Template1050ListAdapter(context);
        rv_template_1050_list.setLayoutManager(linearLayoutManager);

        rv_template_1050_list.setAdapter(template1050ListAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1050_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);

        // A non-Template argument is ignored and data keeps its earlier value.
        if (obj instanceof Template) {
            data = (Template) obj;
            setShowMore(iv_template_1050_more, data, 8.89);

            // The height depends only on this fixed ratio, not on how many items are in the list.
            addItemHeight(640, 160);

            template1050ListAdapter.set(data.getResourceSet());

            setTemplateBackground(iv_template_1050_bg, data.backGround);
            setNextSpace(v_template_1050_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // data is null until a Template has been bound, so a tap before bindData reaches this with
        // no target.
        if (view == iv_template_1050_more)
            redirect(data.showMore);
    }

    @Override
    public void onDestroy() {

    }
}
