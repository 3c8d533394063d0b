/*
 * Binds one Template to a section made of a paged RecyclerBanner with a page indicator, a
 * background image, a "more" button and a trailing spacer view. initUI looks up the views and sets
 * a Template1033BannerAdapter on the banner, so it has to run before bindData, which passes the
 * template's resource set to that adapter and sizes the section. The bound Template is kept in a
 * field so onClick can redirect to its showMore target, and onDestroy releases the banner.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1033BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 精品挑选
 */
public class Template1033Holder extends BaseTemplateHolder{

    public static final int LAYOUT_ID = R.layout.layout_template_1033;

    private Template1033BannerAdapter adapter;
    private RecyclerBanner vp_template_1033;
    private ImageView iv_template_1033_bg;
    private ImageView iv_template_1033_more;
    private View v_template_1033_margin;
    private CustomIndicator ci_template_1033_indicator;
    private Template data;

    public Template1033Holder(Context context, View convertView) {
        super(context, convertView);
    }

    @Override
    public void initUI(View convertView) {
        super.initUI(convertView);

        iv_template_1033_bg = (ImageView) convertView.findViewById(R.id.iv_template_1033_bg);
        iv_template_1033_more = (ImageView) convertView.findViewById(R.id.iv_template_1033_more);
        vp_template_1033 = (RecyclerBanner) convertView.findViewById(R.id.vp_template_1033);
        ci_template_1033_indicator = (CustomIndicator) convertView.findViewById(R.id.ci_template_1033_indicator);
        v_template_1033_margin = convertView.findViewById(R.id.v_template_1033_margin);

        // The adapter is created once per holder and kept; each later bindData only passes new
        // contents to it through set.
        adapter = new Template1033BannerAdapter(context);
        vp_template_1033.setAdapter(adapter);

        vp_template_1033.attachIndicator(ci_template_1033_indicator);
    }

    @Override
    public void initListener() {
        super.initListener();

        iv_template_1033_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);

        // An argument that is not a Template is ignored, so the views and the stored data keep
        // whatever the previous bind left.
        if(data instanceof Template){

            this.data = (Template) data;

            setShowMore(iv_template_1033_more, this.data, 8.89d);

            // The item ratio 640/520 (about 1.23) is not the banner's own ratio of 640/512 (1.25)
            // set below; the two heights are set separately.
            addItemHeight(640d / 520d);

            // total 数据
            adapter.set(this.data.getResourceSet());

            setViewHeight(vp_template_1033, 640d / 512d);

            setTemplateBackground(iv_template_1033_bg, this.data.backGround);
            setNextSpace(v_template_1033_margin, this.data.nextSpace);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == iv_template_1033_more){
            // data is the Template stored by the last bindData; until the first bind it is still
            // null.
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {
        // The banner is the only view this holder releases.
        vp_template_1033.destroy();
    }

}
