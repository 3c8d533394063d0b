/*
 * Binds one Template to a large-image RecyclerBanner, with a background image, a "more" button and
 * a spacer, and with no page indicator. initUI creates the Template1041BannerAdapter and attaches
 * it. bindData must follow; it sets the same ratio, 2.46153846, for the whole item and for the
 * banner, then passes the resource set to the adapter. onClick redirects to showMore of the
 * Template kept from the last bind, and onDestroy releases the banner.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1041BannerAdapter;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 大图 轮播
 */
public class Template1041Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1041;

    private ImageView iv_template_1041_bg;
    private ImageView iv_template_1041_more;
    private RecyclerBanner rb_template_1041_list;
    private View v_template_1041_margin;

    private Template data;
    private Template1041BannerAdapter template1041BannerAdapter;

    public Template1041Holder(Context context, View convertView) {
        super(context, convertView);
    }

    @Override
    public void initUI(View convertView) {
        super.initUI(convertView);

        iv_template_1041_bg = (ImageView) convertView.findViewById(R.id.iv_template_1041_bg);
        iv_template_1041_more = (ImageView) convertView.findViewById(R.id.iv_template_1041_more);
        rb_template_1041_list = (RecyclerBanner) convertView.findViewById(R.id.rb_template_1041_list);
        v_template_1041_margin = convertView.findViewById(R.id.v_template_1041_margin);

        template1041BannerAdapter = new Template1041BannerAdapter(context);
        // Unlike 1033 and 1034, no indicator is attached, and looping is left at the banner's
        // default.
        rb_template_1041_list.setAdapter(template1041BannerAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        iv_template_1041_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == iv_template_1041_more) {
            // data holds the Template from the last bindData and is null before the first one.
            redirect(data.showMore);
        }
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);

        // Non-Template input is skipped, so the previous binding stays.
        if (data instanceof Template) {

            this.data = (Template) data;

            setShowMore(iv_template_1041_more, this.data, 8.89);

            addItemHeight(2.46153846d);

            setViewHeight(rb_template_1041_list, 2.46153846d);

            template1041BannerAdapter.set(this.data.getResourceSet());

            setTemplateBackground(iv_template_1041_bg, this.data.backGround);
            setNextSpace(v_template_1041_margin, this.data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {
        // The banner is the only view this holder releases.
        rb_template_1041_list.destroy();
    }
}
