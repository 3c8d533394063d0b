/*
 * Shows a banner template row with a more button. initUI creates a Template1030BannerAdapter,
 * attaches it to the RecyclerBanner and links the banner to its indicator. bindData stores the
 * Template, sets the more button, fills the adapter from the resource set, and gives the same 640
 * by 260 pair to addItemHeight and to setViewHeight for the banner. It then applies the background
 * and the next-space view. A click on the more button redirects to the stored template's showMore.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1030BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * modelTypeId 1030
 */
public class Template1030Holder extends BaseTemplateHolder {

    // 布局id
    public static final int LAYOUT_ID = R.layout.layout_template_1030;

    // log
    private static final String TAG = "Template1030Holder";

    // data数据
    private Template data;

    // view
    public ImageView iv_template_1030_bg;
    /**
     * These view fields are public, so code outside the class can reach them once initUI has
     * assigned them.
     */
    public ImageView iv_template_1030_more;
    public RecyclerBanner vp_template_1030;
    public CustomIndicator ci_template_1030_indicator;
    public View v_template_1030_margin;

    // adapter
    private Template1030BannerAdapter adapter;

    public Template1030Holder(Context mContext, View itemView) {
        super(mContext, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        // 初始化view
        iv_template_1030_bg = (ImageView) itemView.findViewById(R.id.iv_template_1030_bg);
        iv_template_1030_more = (ImageView) itemView.findViewById(R.id.iv_template_1030_more);
        vp_template_1030 = (RecyclerBanner) itemView.findViewById(R.id.vp_template_1030);
        ci_template_1030_indicator = (CustomIndicator) itemView.findViewById(R.id.ci_template_1030_indicator);
        v_template_1030_margin = itemView.findViewById(R.id.v_template_1030_margin);

        // 初始化banner设置
        adapter = new Template1030BannerAdapter(context);
        vp_template_1030.setAdapter(adapter);
        vp_template_1030.attachIndicator(ci_template_1030_indicator);
    }

    @Override
    public void initListener() {
        super.initListener();

        // 设置查看更多
        iv_template_1030_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object object) {
        super.bindData(object);

        if (object instanceof Template) {
            data = (Template) object;

            // 设置"查看更多"
            setShowMore(iv_template_1030_more, data, 8.89);

            // item
            addItemHeight(640.0, 260.0);

            adapter.set(data.getResourceSet());

            // The pair matches the one given to addItemHeight above, so the banner and the row use
            // the same 640 by 260 shape.
            setViewHeight(vp_template_1030, 640.0, 260.0);

            // 设置模板背景图片
            setTemplateBackground(iv_template_1030_bg, data.backGround);
            setNextSpace(v_template_1030_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Compared by identity; any other view gets only super.onClick, and data must come from an
        // earlier bindData.
        if (v == iv_template_1030_more) {
            // 查看更多
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {
    }
}
