/*
 * Shows a template's resources as a three-column grid with a more button. initUI gives the
 * RecyclerView a GridLayoutManager with three spans and a Template1021GridAdapter. initListener
 * routes the more button to onClick. bindData sizes the item by row count and fills the adapter,
 * and onClick redirects with the showMore of the Template kept by bindData.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1021GridAdapter;

/**
 * 一排3个图片模板
 */
public class Template1021Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1021;
    private ImageView iv_template_1021_bg;
    private Template1021GridAdapter template1021GridAdapter;
    private RecyclerView rv_template_1021_list;
    private GridLayoutManager gridLayoutManager;
    private View v_template_1021_margin;
    private Template data;
    private ImageView iv_template_1021_more;

    public Template1021Holder(Context context, View parent) {
        super(context, parent);
    }

    @Override
    public void initUI(View v) {
        super.initUI(v);
        iv_template_1021_bg = (ImageView) v.findViewById(R.id.iv_template_1021_bg);
        iv_template_1021_more = (ImageView) v.findViewById(R.id.iv_template_1021_more);
        v_template_1021_margin = v.findViewById(R.id.v_template_1021_margin);
        rv_template_1021_list = (RecyclerView) v.findViewById(R.id.rv_template_1021_list);

        template1021GridAdapter = new Template1021GridAdapter(context);
        // The span count 3 must match the 3 used for the row count in bindData; otherwise the item
        // height is computed for a different number of rows.
        gridLayoutManager = new GridLayoutManager(context, 3);

        rv_template_1021_list.setLayoutManager(gridLayoutManager);
        rv_template_1021_list.setAdapter(template1021GridAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1021_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        if (data instanceof Template) {
            this.data = (Template) data;
            setShowMore(iv_template_1021_more,this.data, 8.89);

            // Rows = size / 3 rounded up: 6 resources give 2 rows, 7 or 8 give 3,
            // and 1 or 2 give 1.
            addItemHeight(640,160,(this.data.getResourceSet().size() + 2) / 3);//待定

            // An empty set gives (0 + 2) / 3 = 0 rows for the height, and the adapter still
            // receives the empty list.
            template1021GridAdapter.set(this.data.getResourceSet());

            setTemplateBackground(iv_template_1021_bg, this.data.backGround);
            setNextSpace(v_template_1021_margin, this.data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Matched by view identity. The target is the showMore of the Template stored by the last
        // bindData.
        if (v == iv_template_1021_more){
            redirect(data.showMore);
        }
    }
}
