/*
 * Binds one Template to a row with a sideways-scrolling grid adapter, a background image, a 查看更多
 * button and a spacer view. initUI looks up the views and attaches a horizontal
 * LinearLayoutManager and one Template1054GridAdapter to the RecyclerView. Later binds only hand
 * new resources to that adapter. initListener routes the more button to onClick, which redirects
 * with the bound template's showMore. bindData and onClick use the adapter and views that initUI
 * sets up, so initUI must come first.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1054GridAdapter;

/**
 * 左右滚动的网格列表。
 */

public class Template1054Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1054;

    private ImageView iv_template_1054_bg; // 背景
    private ImageView iv_template_1054_more; // 查看更多
    private RecyclerView rv_template_1054_list; // 列表
    private View v_template_1054_margin; // 间隔

    /**
     * Made once in initUI; bindData only refills it, so a recycled holder keeps the same adapter
     * instance.
     */
    private Template1054GridAdapter template1054GridAdapter;
    /**
     * Last Template bound; the more-button redirect reads showMore from it.
     */
    private Template data;

    public Template1054Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1054_bg = itemView.findViewById(R.id.iv_template_1054_bg);
        iv_template_1054_more = itemView.findViewById(R.id.iv_template_1054_more);
        rv_template_1054_list = itemView.findViewById(R.id.rv_template_1054_list);
        v_template_1054_margin = itemView.findViewById(R.id.v_template_1054_margin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The grid adapter still sits on a horizontal LinearLayoutManager, so the whole row
        // scrolls left and right.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        template1054GridAdapter = new Template1054GridAdapter(context);
        rv_template_1054_list.setLayoutManager(linearLayoutManager);
        rv_template_1054_list.setAdapter(template1054GridAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1054_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        // Any other argument changes nothing, so data and the grid keep the previous bind's
        // content.
        if (obj instanceof Template) {
            data = (Template) obj;
            // Unlike Template1053Holder, the more button is set up here before the row height is
            // applied.
            setShowMore(iv_template_1054_more, data, 8.89);
            // This holder passes 640 with 150, the smallest second value among these list holders.
            addItemHeight(640, 150);
            template1054GridAdapter.set(data.getResourceSet());
            setTemplateBackground(iv_template_1054_bg, data.backGround);
            setNextSpace(v_template_1054_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Reference comparison: only the more view created in initUI triggers the redirect.
        if (view == iv_template_1054_more) { // 查看更多
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {

    }
}
