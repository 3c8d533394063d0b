/*
 * Binds one Template to a row with a sideways-scrolling list, a background image, a 查看更多 button
 * and a spacer view. initUI looks up the four views and attaches a horizontal LinearLayoutManager
 * and one Template1053ListAdapter to the RecyclerView. bindData then only hands new data to that
 * same adapter. initListener sends the more button's clicks to onClick, which redirects with the
 * bound template's showMore. bindData and onClick both use what initUI created, so initUI has to
 * run first.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1053ListAdapter;

/**
 * 左右滚动列表。
 */

public class Template1053Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1053;

    private ImageView iv_template_1053_bg; // 背景
    private ImageView iv_template_1053_more; // 查看更多
    private RecyclerView rv_template_1053_list; // 列表
    private View v_template_1053_margin; // 间隔

    /**
     * Created once in initUI and kept for the holder's life, so every later bind reuses it.
     */
    private Template1053ListAdapter template1053ListAdapter;
    /**
     * Holds the last Template bound; onClick reads its showMore.
     */
    private Template data;

    public Template1053Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1053_bg = itemView.findViewById(R.id.iv_template_1053_bg);
        iv_template_1053_more = itemView.findViewById(R.id.iv_template_1053_more);
        rv_template_1053_list = itemView.findViewById(R.id.rv_template_1053_list);
        v_template_1053_margin = itemView.findViewById(R.id.v_template_1053_margin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the items out left to right, so the list scrolls sideways
        // instead of stacking.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        template1053ListAdapter = new Template1053ListAdapter(context);
        rv_template_1053_list.setLayoutManager(linearLayoutManager);
        rv_template_1053_list.setAdapter(template1053ListAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1053_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Views are compared by reference, so only this exact more view redirects; other clicks
        // end after the base handling.
        if (view == iv_template_1053_more) { // 查看更多
            redirect(data.showMore);
        }
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        // Any other argument skips every step below, so data and the adapter keep whatever the
        // previous bind gave them.
        if (obj instanceof Template) {
            data = (Template) obj;
            // This holder passes 640 with 240; the sibling list holders pass 640 with 200, 256 or
            // 392.
            addItemHeight(640, 240);
            template1053ListAdapter.set(data.getResourceSet());
            setShowMore(iv_template_1053_more, data, 8.89);
            setTemplateBackground(iv_template_1053_bg, data.backGround);
            setNextSpace(v_template_1053_margin, data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {

    }
}
