/*
 * Binds one Template to a two-column grid of resources, with a background image, a "more" button
 * and a spacer. initUI builds the GridLayoutManager and the Template1040GridAdapter that bindData
 * later fills, so it has to run first. The item height is passed as 640, 200 and a row count
 * derived from the number of resources, rather than as one fixed ratio. onClick redirects to
 * showMore of the Template from the last bind.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1040GridAdapter;

/**
 * 功能 1行2个 固定广告位
 */
public class Template1040Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1040;

    private ImageView iv_template_1040_bg;
    private ImageView iv_template_1040_more;
    private RecyclerView rv_template_1040_list;
    private View v_template_1040_margin;

    private Template data;
    private Template1040GridAdapter template1040GridAdapter;

    public Template1040Holder(Context context, View convertView) {
        super(context, convertView);
    }

    @Override
    public void initUI(View convertView) {
        super.initUI(convertView);

        iv_template_1040_bg = (ImageView) convertView.findViewById(R.id.iv_template_1040_bg);
        iv_template_1040_more = (ImageView) convertView.findViewById(R.id.iv_template_1040_more);
        rv_template_1040_list = (RecyclerView) convertView.findViewById(R.id.rv_template_1040_list);
        v_template_1040_margin = convertView.findViewById(R.id.v_template_1040_margin);

        // The adapter is built once; each bindData passes it the new resource set.
        template1040GridAdapter = new Template1040GridAdapter(context);

        // Two columns, which matches the (size+1)/2 row count in bindData.
        rv_template_1040_list.setLayoutManager(new GridLayoutManager(context, 2));
        rv_template_1040_list.setAdapter(template1040GridAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        iv_template_1040_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);

        // A non-Template argument is ignored, keeping the earlier data and views.
        if(data instanceof Template) {

            this.data = (Template) data;

            setShowMore(iv_template_1040_more, this.data, 8.89d);

            // (size+1)/2 rounds up: 4 → 2, 5 → 3, 1 → 1.
            addItemHeight(640d, 200d, (this.data.getResourceSet().size() + 1)/ 2);

            template1040GridAdapter.set(this.data.getResourceSet());

            setTemplateBackground(iv_template_1040_bg, this.data.backGround);
            setNextSpace(v_template_1040_margin, this.data.nextSpace);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == iv_template_1040_more) {
            // data is set only in bindData and is null before it.
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {

    }
}
