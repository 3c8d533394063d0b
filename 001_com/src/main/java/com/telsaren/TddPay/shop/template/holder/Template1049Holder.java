/*
 * Lays out a template's resources in a grid of two equal columns. initUI creates one
 * Template1049GridAdapter on a two-span GridLayoutManager. bindData derives how many rows the
 * resources need and sends that count with the 640:450 ratio to addItemHeight. It then fills the
 * adapter and applies the background and spacing. The last bound Template stays in data for the
 * more button's redirect.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1049GridAdapter;

/**
 * 模板1049：金刚区模板
 * 大小：640:450
 */

public class Template1049Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1049;

    //查看更多
    private ImageView iv_template_1049_more;

    //背景
    private ImageView iv_template_1049_bg;

    //列表数据
    private RecyclerView rv_template_1049_list;

    //适配器
    private Template1049GridAdapter template1049GridAdapter;
    /**
     * Spacer view passed to setNextSpace along with nextSpace.
     */
    private View v_template_1049_margin;

    //数据
    private Template data;

    public Template1049Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1049_bg = (ImageView) itemView.findViewById(R.id.iv_template_1049_bg);
        iv_template_1049_more = (ImageView) itemView.findViewById(R.id.iv_template_1049_more);
        rv_template_1049_list = (RecyclerView) itemView.findViewById(R.id.rv_template_1049_list);
        v_template_1049_margin = itemView.findViewById(R.id.v_template_1049_margin);

        template1049GridAdapter = new Template1049GridAdapter(context);
        // Two spans with the default one-span-per-item sizing puts exactly two resources on each
        // row, which is what the line count in bindData assumes.
        rv_template_1049_list.setLayoutManager(new GridLayoutManager(context, 2));
        rv_template_1049_list.setAdapter(template1049GridAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1049_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Expects bindData to have stored a Template; data is null before that.
        if (view == iv_template_1049_more)
            redirect(data.showMore);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        // A non-Template argument leaves data and the views untouched.
        if (obj instanceof Template) {
            data = (Template) obj;

            setShowMore(iv_template_1049_more, data, 8.89);

            // Rounded-up division: 7 resources give 4 lines, so an odd last item gets a line of
            // its own, and an empty set gives 0.
            int line = (data.resourceSet.size() + 1) / 2;

            // The line count is the third argument. For 7 resources the call is addItemHeight(640,
            // 450, 4).
            addItemHeight(640, 450, line);

            template1049GridAdapter.set(data.getResourceSet());

            setTemplateBackground(iv_template_1049_bg, data.backGround);
            setNextSpace(v_template_1049_margin, data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {

    }
}
