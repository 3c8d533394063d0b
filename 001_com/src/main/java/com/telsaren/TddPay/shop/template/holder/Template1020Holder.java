/*
 * Shows a banner carousel with a more button. initUI wires a Template1020BannerAdapter and the
 * indicator into the RecyclerBanner, and initListener routes the more button to onClick. bindData
 * fills the adapter from the template's resources and sizes the section, and onDestroy stops the
 * banner. onClick redirects with the showMore of the Template kept by bindData, so it needs
 * bindData to have run first.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1020BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * <pre>
 * 功能描述：2.2:1图片轮播
 *
 * </pre>
 */
public class Template1020Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1020;
    private Template data;
    private ImageView iv_template_1020_bg;
    private ImageView iv_template_1020_more;
    private RecyclerBanner vp_template_1020;
    private Template1020BannerAdapter template1020BannerAdapter;
    private CustomIndicator ci_template_1020_indicator;
    private View v_template_1020_margin;

    public Template1020Holder(Context context, View parent) {
        super(context, parent);
    }

    @Override public void initUI(View v) {
        super.initUI(v);
        iv_template_1020_bg = (ImageView) v.findViewById(R.id.iv_template_1020_bg);
        iv_template_1020_more = (ImageView) v.findViewById(R.id.iv_template_1020_more);
        vp_template_1020 = (RecyclerBanner) v.findViewById(R.id.vp_template_1020);
        ci_template_1020_indicator = (CustomIndicator) v.findViewById(R.id.ci_template_1020_indicator);
        v_template_1020_margin = v.findViewById(R.id.v_template_1020_margin);
        template1020BannerAdapter = new Template1020BannerAdapter(context);
        vp_template_1020.setAdapter(template1020BannerAdapter);
        vp_template_1020.attachIndicator(ci_template_1020_indicator);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1020_more.setOnClickListener(this);
    }

    @Override public void bindData(Object data) {
        super.bindData(data);
        if (data instanceof Template) {
            this.data = (Template) data;
            setShowMore(iv_template_1020_more,this.data, 8.89);//比例待确认

            // 640.0 / 288.0 is about 2.2222. The banner two lines down gets the literal 2.222222,
            // which matches it to six decimal places, so the item height and banner height agree;
            // if either changes, change the other.
            addItemHeight(640.0/288.0);
            template1020BannerAdapter.set(this.data.getResourceSet());
            setViewHeight(vp_template_1020,2.222222);

            setTemplateBackground(iv_template_1020_bg, this.data.backGround);
            setNextSpace(v_template_1020_margin, this.data.nextSpace);
        }
    }

    @Override
    public void onClick(View v) {
        // The base onClick runs first, and then the more button's redirect, matched by view
        // identity.
        super.onClick(v);
        if (v == iv_template_1020_more){
            redirect(data.showMore);
        }
    }

    @Override public void onDestroy() {
        vp_template_1020.destroy();
    }
}
