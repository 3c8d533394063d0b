/*
 * Shows a template's resources in a RecyclerBanner with a page indicator. Views and a single
 * Template1045BannerAdapter are set up once in initUI. Each bindData call resizes the row and
 * banner with one shared ratio, refills the adapter and applies background and spacing. The
 * Template from the last bind is kept in data for the more button's redirect. onDestroy passes
 * cleanup on to the banner.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1045BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 模板1045：单列自适应滑动模板
 */

public class Template1045Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1045;
    /**
     * Spacer view given to setNextSpace with the template's nextSpace value.
     */
    private View v_template_1045_margin;
    //查看更多
    private ImageView iv_template_1045_more;

    //背景
    private ImageView iv_template_1045_bg;

    //轮播图
    private RecyclerBanner vp_template_1045;

    //轮播图适配器
    private Template1045BannerAdapter adapter;
    private CustomIndicator ci_template_1045_indicator;
    //数据
    private Template data;

    public Template1045Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1045_bg = (ImageView) itemView.findViewById(R.id.iv_template_1045_bg);
        iv_template_1045_more = (ImageView) itemView.findViewById(R.id.iv_template_1045_more);
        vp_template_1045 = (RecyclerBanner) itemView.findViewById(R.id.vp_template_1045);
        v_template_1045_margin = itemView.findViewById(R.id.v_template_1045_margin);
        ci_template_1045_indicator = (CustomIndicator) itemView.findViewById(R.id.ci_template_1045_indicator);

        adapter = new Template1045BannerAdapter(context);
        vp_template_1045.setAdapter(adapter);
        // The indicator is linked to the banner only here; later binds replace the adapter's data
        // without relinking.
        vp_template_1045.attachIndicator(ci_template_1045_indicator);
    }

    @Override
    public void initListener() {
        // Only the more button is registered with this holder as its click listener.
        iv_template_1045_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);

        // A non-Template argument is skipped, so data keeps the previously bound Template.
        if (obj instanceof Template) {
            data = (Template) obj;
            setShowMore(iv_template_1045_more, data, 8.89);
            // The row height and the banner view share the 2.29 value and must be changed
            // together.
            addItemHeight(2.29);

            setViewHeight(vp_template_1045, 2.29);

            adapter.set(data.getResourceSet());
            setTemplateBackground(iv_template_1045_bg, data.backGround);
            setNextSpace(v_template_1045_margin, data.nextSpace);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // data must already hold a bound Template when this runs, otherwise it is null here.
        if (view == iv_template_1045_more)
            redirect(data.showMore);
    }

    @Override
    public void onDestroy() {
        vp_template_1045.destroy();
    }
}
