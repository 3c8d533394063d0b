/*
 * Shows a banner carousel with a more button. initUI wires a Template1011BannerAdapter and the
 * indicator into the RecyclerBanner, and initListener sends clicks on the more button to onClick.
 * bindData fills the adapter from the template's resources and sizes the section. onClick
 * redirects with the Template kept by bindData, and onDestroy stops the banner.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1011BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 二个图片轮播Banner
 */
public class Template1011Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1011;
    private Template data;
    private ImageView iv_template_1011_bg;
    private ImageView iv_template_1011_more;
    private RecyclerBanner vp_template_1011;
    /**
     * Holds the banner adapter created in initUI; bindData refills it through set on each bind.
     */
    private Template1011BannerAdapter template1011PagerAdapter;
    private CustomIndicator ci_template_1011_indicator;
    private View v_template_1011_margin;

    public Template1011Holder(Context context, View parent) {
        super(context, parent);
    }

    @Override public void initUI(View v) {
        super.initUI(v);
        iv_template_1011_bg = (ImageView) v.findViewById(R.id.iv_template_1011_bg);
        iv_template_1011_more = (ImageView) v.findViewById(R.id.iv_template_1011_more);
        vp_template_1011 = (RecyclerBanner) v.findViewById(R.id.vp_template_1011);
        ci_template_1011_indicator = (CustomIndicator) v.findViewById(R.id.ci_template_1011_indicator);
        v_template_1011_margin = v.findViewById(R.id.v_template_1011_margin);
        template1011PagerAdapter = new Template1011BannerAdapter(context);
        vp_template_1011.setAdapter(template1011PagerAdapter);
        vp_template_1011.attachIndicator(ci_template_1011_indicator);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1011_more.setOnClickListener(this);
    }

    @Override public void bindData(Object data) {
        super.bindData(data);
        if (data instanceof Template) {
            this.data = (Template) data;
            setShowMore(iv_template_1011_more,this.data, 8.89);//比例待确认

            // 640/320 is integer division and yields exactly 2. The banner on the next line gets
            // the same value, so both sizes agree.
            addItemHeight(640/320);
            setViewHeight(vp_template_1011,640/320);
            template1011PagerAdapter.set(this.data.getResourceSet());

            setTemplateBackground(iv_template_1011_bg, this.data.backGround);
            setNextSpace(v_template_1011_margin, this.data.nextSpace);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the more button is handled here. The redirect target is the showMore of the last
        // bound Template.
        if (v == iv_template_1011_more){
            redirect(data.showMore);
        }
    }

    @Override public void onDestroy() {
        vp_template_1011.destroy();
    }
}
