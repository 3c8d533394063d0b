/*
 * Binds one Template to a row with a sideways-scrolling list, a background image, a 查看更多 button
 * and a spacer view. initUI finds the four views and attaches a horizontal LinearLayoutManager and
 * one Template1061ListAdapter to the RecyclerView. bindData sets up the more button, sizes the
 * row, fills the adapter and applies the background and next spacing. The more button's clicks
 * come to onClick through initListener, and onClick redirects with the bound template's showMore.
 * bindData and onClick use the adapter and views from initUI, so initUI must run first.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1061ListAdapter;

/**
 * 左右滚动列表。
 */

public class Template1061Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1061;

    private ImageView iv_template_1061_bg; // 背景
    private ImageView iv_template_1061_more; // 查看更多
    private RecyclerView rv_template_1061_list; // 列表
    private View v_template_1061_margin; // 间隔

    /**
     * Created once in initUI; binds replace its items rather than the adapter.
     */
    private Template1061ListAdapter template1061ListAdapter;
    /**
     * The Template from the last successful bind, read by onClick.
     */
    private Template data;

    public Template1061Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1061_bg = itemView.findViewById(R.id.iv_template_1061_bg);
        iv_template_1061_more = itemView.findViewById(R.id.iv_template_1061_more);
        rv_template_1061_list = itemView.findViewById(R.id.rv_template_1061_list);
        v_template_1061_margin = itemView.findViewById(R.id.v_template_1061_margin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation makes the list scroll sideways rather than stacking.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        template1061ListAdapter = new Template1061ListAdapter(context);
        rv_template_1061_list.setLayoutManager(linearLayoutManager);
        rv_template_1061_list.setAdapter(template1061ListAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1061_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        // Any other argument skips all updates, so the previous data and list stay shown.
        if (obj instanceof Template) {
            data = (Template) obj;
            setShowMore(iv_template_1061_more, data, 8.89);
            // This holder passes 640 with 256; the other list holders differ only in that second
            // value.
            addItemHeight(640, 256);
            template1061ListAdapter.set(data.getResourceSet());
            setTemplateBackground(iv_template_1061_bg, data.backGround);
            setNextSpace(v_template_1061_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Reference comparison, so only the more view triggers the redirect; other views get only
        // the base onClick.
        if (view == iv_template_1061_more) { // 查看更多
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {

    }
}
