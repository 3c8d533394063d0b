/*
 * Binds one Template to a row with a sideways-scrolling grid adapter, a background image, a 查看更多
 * button and a spacer view. initUI finds the views and attaches a horizontal LinearLayoutManager
 * and one Template1057GridAdapter to the RecyclerView. bindData shows or hides the more button,
 * sizes the row, fills the adapter and applies the background and spacing. onClick redirects the
 * more button with the bound showMore. bindData and onClick use objects from initUI, so initUI
 * must come first.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1057GridAdapter;

/**
 * 左右滚动的网格列表。
 */

public class Template1057Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1057;

    private ImageView iv_template_1057_bg; // 背景
    private ImageView iv_template_1057_more; // 查看更多
    private RecyclerView rv_template_1057_list; // 列表
    private View v_template_1057_margin; // 间隔

    /**
     * Built once in initUI; bindData refills it instead of creating a new adapter.
     */
    private Template1057GridAdapter template1057GridAdapter;
    /**
     * Last Template bound; onClick takes showMore from it.
     */
    private Template data;

    public Template1057Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1057_bg = itemView.findViewById(R.id.iv_template_1057_bg);
        iv_template_1057_more = itemView.findViewById(R.id.iv_template_1057_more);
        rv_template_1057_list = itemView.findViewById(R.id.rv_template_1057_list);
        v_template_1057_margin = itemView.findViewById(R.id.v_template_1057_margin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // A horizontal manager makes the grid adapter's items scroll left and right.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        template1057GridAdapter = new Template1057GridAdapter(context);
        rv_template_1057_list.setLayoutManager(linearLayoutManager);
        rv_template_1057_list.setAdapter(template1057GridAdapter);
    }

    @Override
    public void initListener() {
        // No super.initListener call here, so any listeners the base sets there are not set for
        // this holder.
        iv_template_1057_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        // Any other argument leaves data and the grid exactly as the last bind left them.
        if (obj instanceof Template) {
            data = (Template) obj;
            setShowMore(iv_template_1057_more, data, 8.89);
            // The second value 392 is the largest among these list holders, each of which pairs it
            // with 640.
            addItemHeight(640, 392);
            template1057GridAdapter.set(data.getResourceSet());
            setTemplateBackground(iv_template_1057_bg, data.backGround);
            setNextSpace(v_template_1057_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Reference comparison, so only the more view found in initUI causes the redirect.
        if (view == iv_template_1057_more) { // 查看更多
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {

    }
}
