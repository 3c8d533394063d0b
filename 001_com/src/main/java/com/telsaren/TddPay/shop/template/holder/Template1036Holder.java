/*
 * Binds one Template to a non-looping RecyclerBanner of resources, plus a background image, a
 * "more" button and a spacer. initUI creates the Template1036BannerAdapter, turns off looping on
 * it and on the banner, and attaches it. bindData must come later; it sets the item height and
 * passes the resource set to that adapter. The Template from the last bind is used by onClick to
 * redirect to showMore, and onDestroy releases the banner.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1036BannerAdapter;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 商品推荐
 */
public class Template1036Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1036;

    private ImageView iv_template_1036_bg;
    private ImageView iv_template_1036_more;
    private RecyclerBanner rb_template_1036_list;
    private View v_template_1036_margin;

    private Template data;
    private Template1036BannerAdapter template1036BannerAdapter = null;

    public Template1036Holder(Context context, View convertView) {
        super(context, convertView);
    }

    @Override
    protected void initUI(View convertView) {
        super.initUI(convertView);

        iv_template_1036_bg = (ImageView)convertView.findViewById(R.id.iv_template_1036_bg);
        iv_template_1036_more = (ImageView)convertView.findViewById(R.id.iv_template_1036_more);
        rb_template_1036_list = (RecyclerBanner) convertView.findViewById(R.id.rb_template_1036_list);
        v_template_1036_margin = convertView.findViewById(R.id.v_template_1036_margin);

        template1036BannerAdapter = new Template1036BannerAdapter(context);
        // Looping is switched off on both the adapter and the banner; keep the two settings
        // matched when changing either.
        template1036BannerAdapter.setInfiniteLoop(false);
        rb_template_1036_list.setAdapter(template1036BannerAdapter);
        rb_template_1036_list.setLoopEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();

        iv_template_1036_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == iv_template_1036_more){
            // data is whatever the last bindData stored, null before any bind.
            redirect(data.showMore);
        }
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        // A non-Template argument leaves the holder's previous state unchanged.
        if (data instanceof Template) {

            this.data = (Template) data;

            setShowMore(iv_template_1036_more, this.data, 8.89d);

            // Only the item height is set, from 640/400 (1.6); unlike 1033 and 1034, the banner
            // gets no setViewHeight call.
            addItemHeight(640d / 400d);

            template1036BannerAdapter.set(this.data.getResourceSet());

            setTemplateBackground(iv_template_1036_bg, this.data.backGround);
            setNextSpace(v_template_1036_margin, this.data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner, the only view here that needs it.
        rb_template_1036_list.destroy();
    }
}
