/*
 * Shows a banner carousel for one template. initUI finds the background, banner, indicator and
 * margin views, and wires a Template1008BannerAdapter and the indicator into the RecyclerBanner.
 * bindData fills that adapter with the template's resource set and sizes the section. onDestroy
 * stops the banner, so it needs initUI to have run first.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1008BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 模板二十二  3.2图片轮播Banner
 */
public class Template1008Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1008 ;
    private Template data ;

    public ImageView iv_template_1008_bg ;
    public RecyclerBanner vp_template_1008 ;
    public CustomIndicator ci_template_1008_indicator ;
    public View v_template_1008_margin;
    private Template1008BannerAdapter adapter ;

    public Template1008Holder(Context context, View parent) {
        super(context, parent);
    }

    @Override
    public void initUI(View v) {
        super.initUI(v) ;
        iv_template_1008_bg = (ImageView) v.findViewById(R.id.iv_template_1008_bg) ;
        vp_template_1008 = (RecyclerBanner) v.findViewById(R.id.vp_template_1008) ;
        ci_template_1008_indicator = (CustomIndicator) v.findViewById(R.id.ci_template_1008_indicator) ;
        v_template_1008_margin = v.findViewById(R.id.v_template_1008_margin);
        // The adapter is created once per holder. Each bindData call replaces its contents through
        // set and does not build a new adapter.
        adapter = new Template1008BannerAdapter(context);
        vp_template_1008.setAdapter(adapter) ;
        vp_template_1008.attachIndicator(ci_template_1008_indicator);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        if (data instanceof Template){
            this.data = (Template) data ;
            adapter.set(this.data.getResourceSet());
            // 3.2 is also the quotient of the 640 and 200 passed to addItemHeight on the next
            // line, so the banner and the item height stay in step; change both together.
            setViewHeight(vp_template_1008, 3.2);
            addItemHeight(640,200);
            setTemplateBackground(iv_template_1008_bg, this.data.backGround);
            setNextSpace(v_template_1008_margin,this.data.nextSpace);
        }
    }

    @Override public void onDestroy() {
        vp_template_1008.destroy();
    }
}
