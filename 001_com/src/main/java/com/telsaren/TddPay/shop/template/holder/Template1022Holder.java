/*
 * Shows one template row as a banner with an indicator and a more button. initUI looks the views
 * up once, creates the banner adapter and links the banner to its indicator; bindData then fills
 * them from a Template. Binding passes the same ratio 1.6 to addItemHeight and to setViewHeight
 * for the banner, then hands the resource set to the adapter and applies the background and the
 * next-space view. The bound Template is kept in a field so that a click on the more button can
 * redirect to its showMore entry. onDestroy calls the banner's destroy.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1022BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * modelTypeId    1022
 */
public class Template1022Holder extends BaseTemplateHolder {
    // 布局id
    public static final int LAYOUT_ID = R.layout.layout_template_1022;

    // data
    private Template data;

    // banner数据量
    private int dataCount;

    // views
    private ImageView iv_template_1022_bg;
    private View v_template_1022_margin;
    private ImageView iv_template_1022_more;
    private RecyclerBanner vp_template_1022;
    private CustomIndicator ci_template_1022_indicator;

    // adapter
    private Template1022BannerAdapter adapter;

    public Template1022Holder(Context mContext, View itemView) {
        super(mContext, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        // 初始化View
        iv_template_1022_bg = (ImageView) itemView.findViewById(R.id.iv_template_1022_bg);
        iv_template_1022_more = (ImageView) itemView.findViewById(R.id.iv_template_1022_more);
        vp_template_1022 = (RecyclerBanner) itemView.findViewById(R.id.vp_template_1022);
        v_template_1022_margin = itemView.findViewById(R.id.v_template_1022_margin);
        ci_template_1022_indicator = (CustomIndicator) itemView.findViewById(R.id.ci_template_1022_indicator);

        // 初始化banner配置
        adapter = new Template1022BannerAdapter(context);
        // The adapter and the indicator are attached once per holder, so each later bind only
        // changes the adapter's contents through set.
        vp_template_1022.setAdapter(adapter);
        vp_template_1022.attachIndicator(ci_template_1022_indicator);
    }

    @Override
    public void initListener() {
        // This is the only listener wired here; its clicks reach onClick below, which checks the
        // view by identity.
        iv_template_1022_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object object) {
        super.bindData(object);

        // Any object that is not a Template is ignored, and the views keep whatever the previous
        // bind gave them.
        if (object instanceof Template) {
            data = (Template) object;

            // 设置"查看更多"
            setShowMore(iv_template_1022_more, data, 8.89);

            // 设置banner高度(宽高比1.6)
            addItemHeight(1.6);
            setViewHeight(vp_template_1022, 1.6);

            // 数据和view绑定
            adapter.set(data.getResourceSet());

            // 设置模板背景图片
            setTemplateBackground(iv_template_1022_bg, data.backGround);
            setNextSpace(v_template_1022_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Any other clicked view gets only the handling in super.onClick; data must already have
        // been set by bindData.
        if (v == iv_template_1022_more) {
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {
        vp_template_1022.destroy();
    }

}
