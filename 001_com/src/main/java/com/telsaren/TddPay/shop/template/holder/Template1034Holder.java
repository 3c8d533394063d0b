/*
 * Binds one Template to a carousel section: a RecyclerBanner with an attached CustomIndicator, a
 * background image, a "more" button and a spacer below. initUI must run before bindData, because
 * bindData passes the resource set to the Template1034BannerAdapter created there. The same
 * constant 3.55555556 is passed both as the item's height ratio and as the banner's own, so the
 * section and the banner get the same ratio. onClick redirects to the showMore target of the
 * Template kept from the last bind, and onDestroy releases the banner.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1034BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 标签 轮播
 */
public class Template1034Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1034;

    private RecyclerBanner vp_template_1034;
    private ImageView iv_template_1034_bg;
    private ImageView iv_template_1034_more;
    private View v_template_1034_margin;
    private CustomIndicator ci_template_1034_indicator;

    private Template data;
    private Template1034BannerAdapter template1034BannerAdapter;

    public Template1034Holder(Context context, View convertView) {
        super(context, convertView);
    }

    @Override
    public void initUI(View convertView) {
        super.initUI(convertView);

        iv_template_1034_bg = (ImageView) convertView.findViewById(R.id.iv_template_1034_bg);
        iv_template_1034_more = (ImageView) convertView.findViewById(R.id.iv_template_1034_more);
        vp_template_1034 = (RecyclerBanner) convertView.findViewById(R.id.vp_template_1034);
        v_template_1034_margin = convertView.findViewById(R.id.v_template_1034_margin);
        ci_template_1034_indicator = (CustomIndicator) convertView.findViewById(R.id.ci_template_1034_indicator);

        template1034BannerAdapter = new Template1034BannerAdapter(context);
        vp_template_1034.setAdapter(template1034BannerAdapter);
        // The indicator is attached once here, together with the adapter, rather than on each
        // bind.
        vp_template_1034.attachIndicator(ci_template_1034_indicator);
    }

    @Override
    public void initListener() {
        super.initListener();

        iv_template_1034_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == iv_template_1034_more) {
            // Reads the data field set in bindData; it stays null until the first bind.
            redirect(data.showMore);
        }
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);

        // A non-Template argument is skipped, leaving the previous binding in place.
        if (data instanceof Template) {

            this.data = (Template) data;

            setShowMore(iv_template_1034_more, this.data, 8.89d);

            addItemHeight(3.55555556d);

            setViewHeight(vp_template_1034, 3.55555556d);

            // Here both heights are set before the adapter gets its data, whereas 1033 passes the
            // data between its two height calls.
            template1034BannerAdapter.set(this.data.getResourceSet());

            setTemplateBackground(iv_template_1034_bg, this.data.backGround);
            setNextSpace(v_template_1034_margin, this.data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {
        // Only the banner gets an explicit release here.
        vp_template_1034.destroy();
    }
}
