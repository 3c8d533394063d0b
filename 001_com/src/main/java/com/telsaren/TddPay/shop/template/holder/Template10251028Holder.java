/*
 * Shows the banner row shared by templates 1025 and 1028, both on the layout_template_1028 layout.
 * bindData picks an aspect ratio from the Template's modelTypeId and passes that one value to
 * addItemHeight, to setViewHeight for the banner, and to the adapter along with the resource set.
 * The banner is linked to its indicator once in initUI, and onDestroy calls the banner's destroy.
 * No click target of its own is wired.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template10251028BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * modelTypeId 1025
 * modelTypeId 1028
 */
public class Template10251028Holder extends BaseTemplateHolder {
    // 布局id
    public static final int LAYOUT_ID = R.layout.layout_template_1028;

    // 数据
    private Template data;

    // view
    private ImageView iv_template_1028_bg;
    private RecyclerBanner vp_template_1028;
    private View v_template_1028_margin;
    private CustomIndicator ci_template_1028_indicator;

    // adapter
    private Template10251028BannerAdapter adapter;

    public Template10251028Holder(Context mContext, View itemView) {
        super(mContext, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        iv_template_1028_bg = (ImageView) itemView.findViewById(R.id.iv_template_1028_bg);
        vp_template_1028 = (RecyclerBanner) itemView.findViewById(R.id.vp_template_1028);
        v_template_1028_margin = itemView.findViewById(R.id.v_template_1028_margin);
        ci_template_1028_indicator = (CustomIndicator) itemView.findViewById(R.id.ci_template_1028_indicator);

        // 数据和view绑定
        adapter = new Template10251028BannerAdapter(context);
        vp_template_1028.setAdapter(adapter);
        vp_template_1028.attachIndicator(ci_template_1028_indicator);
    }

    @Override
    public void bindData(Object object) {
        super.bindData(object);

        if (object instanceof Template) {
            data = (Template) object;

            // Any modelTypeId other than "1025" or "1028", null included, fails both
            // TextUtils.equals checks and keeps 1.0.
            double templateRatio = 1.0;

            // 按模板类型计算宽高比
            if (TextUtils.equals(data.modelTypeId, "1025")) {
                // The ratio is chosen from the bound data, not from which subclass,
                // Template1025Holder or Template1028Holder, was created.
                templateRatio = getViewRatio(640.0, 370.0);

            } else if (TextUtils.equals(data.modelTypeId, "1028")) {
                templateRatio = getViewRatio(640.0, 300.0);
            }

            // The same templateRatio also goes to setViewHeight and to the adapter below, so the
            // row, the banner and the adapter all use one value.
            addItemHeight(templateRatio);

            // 设置view高度
            setViewHeight(vp_template_1028, templateRatio);

            // 数据和view绑定
            adapter.set(templateRatio, data.getResourceSet());

            // 设置模板背景图片
            setTemplateBackground(iv_template_1028_bg, data.backGround);
            setNextSpace(v_template_1028_margin, data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {
        vp_template_1028.destroy();
    }
}
