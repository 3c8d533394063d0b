/*
 * Turns one shop template into a horizontally scrolling list inside a recycled row. initUI looks
 * up the views once and wires a single Template1042ListAdapter to a horizontal
 * LinearLayoutManager. bindData then loads each new Template into that same adapter and passes its
 * background, spacing and show-more values to base-class helpers. The last bound Template stays in
 * data so that onClick can follow its showMore target.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1042ListAdapter;

/**
 * 模板1042：三图并列,横向可滑动模板
 * 大小：640:200
 */

public class Template1042Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1042;

    //查看更多
    private ImageView iv_template_1042_more;

    //背景
    private ImageView iv_template_1042_bg;

    //列表数据
    private RecyclerView rv_template_1042_list;

    //适配器
    private Template1042ListAdapter template1042ListAdapter;

    /**
     * Spacer view that bindData passes to setNextSpace together with the template's nextSpace
     * value.
     */
    private View v_template_1042_margin;

    //数据
    private Template data;

    public Template1042Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1042_bg = (ImageView) itemView.findViewById(R.id.iv_template_1042_bg);
        iv_template_1042_more = (ImageView) itemView.findViewById(R.id.iv_template_1042_more);
        rv_template_1042_list = (RecyclerView) itemView.findViewById(R.id.rv_template_1042_list);
        v_template_1042_margin = itemView.findViewById(R.id.v_template_1042_margin);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // With a horizontal orientation the items sit side by side and the list scrolls sideways
        // instead of stacking.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The adapter is built once here and reused across binds; bindData only replaces its
        // contents through set.
        template1042ListAdapter = new Template1042ListAdapter(context);
        rv_template_1042_list.setLayoutManager(linearLayoutManager);

        rv_template_1042_list.setAdapter(template1042ListAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1042_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        // Input that is not a Template is ignored, and data keeps whatever the previous bind
        // stored.
        if (obj instanceof Template) {
            data = (Template) obj;

            setShowMore(iv_template_1042_more, data, 8.89);

            // The height uses the fixed 640:200 ratio no matter how many resources the list holds.
            addItemHeight(640, 200);

            template1042ListAdapter.set(data.getResourceSet());

            setTemplateBackground(iv_template_1042_bg, data.backGround);
            setNextSpace(v_template_1042_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // data is null until a Template has been bound, so this branch depends on bindData having
        // run first.
        if (view == iv_template_1042_more)
            redirect(data.showMore);
    }

    @Override
    public void onDestroy() {

    }
}
