/*
 * Shows a single banner carousel with no more button. initUI wires a Template1014BannerAdapter and
 * the indicator into the RecyclerBanner. bindData fills the adapter with the template's resources
 * and sizes both the item and the banner. onDestroy stops the banner, and initListener and onClick
 * add nothing beyond the base class.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1014BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 模板三十一一个轮播Banner
 */
public class Template1014Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1014;
    private Template data;
    private ImageView iv_template_1014_bg;
    private RecyclerBanner vp_template_1014;
    private CustomIndicator ci_template_1014_indicator;
    private Template1014BannerAdapter adapter;
    private View v_template_1014_margin;

    public Template1014Holder(Context context, View parent) {
        super(context, parent);
    }

    @Override public void initUI(View v) {
        super.initUI(v);
        iv_template_1014_bg = (ImageView) v.findViewById(R.id.iv_template_1014_bg);
        vp_template_1014 = (RecyclerBanner) v.findViewById(R.id.vp_template_1014);
        ci_template_1014_indicator = (CustomIndicator) v.findViewById(R.id.ci_template_1014_indicator);
        v_template_1014_margin = v.findViewById(R.id.v_template_1014_margin);
        adapter = new Template1014BannerAdapter(context);
        vp_template_1014.setAdapter(adapter);
        vp_template_1014.attachIndicator(ci_template_1014_indicator);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override public void bindData(Object data) {
        super.bindData(data);
        if (data instanceof Template) {
            this.data = (Template) data;
            // 640.0 / 500.0 is 1.28. The same expression is passed to setViewHeight two lines
            // down, so edit both together to keep the item and banner heights matched.
            addItemHeight( 640.0 / 500.0);
            adapter.set(this.data.getResourceSet());
            setViewHeight(vp_template_1014,640.0 / 500.0);

            setTemplateBackground(iv_template_1014_bg, this.data.backGround);
            setNextSpace(v_template_1014_margin, this.data.nextSpace);
        }
    }

    /**
     * Calls destroy on the banner found in initUI, so this must not run before initUI.
     */
    @Override public void onDestroy() {
        vp_template_1014.destroy();
    }

    @Override public void onClick(View v) {
        super.onClick(v);
    }
}
