/*
 * Shows a template's resources in a RecyclerBanner with an attached page indicator. initUI creates
 * one Template1043BannerAdapter and links the indicator. Each bindData call then sizes the row and
 * the banner view with the same ratio, refills the adapter and applies the background and spacing.
 * The bound Template is kept in data for the more button. onDestroy hands teardown to the banner.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1043BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 模板1043：两列自动轮播模板
 */

public class Template1043Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1043;

    //查看更多
    private ImageView iv_template_1043_more;

    //背景
    private ImageView iv_template_1043_bg;

    //轮播图
    private RecyclerBanner vp_template_1043;

    //适配器
    private Template1043BannerAdapter template1043BannerAdapter;
    /**
     * Spacer view that bindData hands to setNextSpace with the template's nextSpace.
     */
    private View v_template_1043_margin;
    private CustomIndicator ci_template_1043_indicator;

    //数据
    private Template data;

    public Template1043Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1043_bg = (ImageView) itemView.findViewById(R.id.iv_template_1043_bg);
        iv_template_1043_more = (ImageView) itemView.findViewById(R.id.iv_template_1043_more);
        vp_template_1043 = (RecyclerBanner) itemView.findViewById(R.id.vp_template_1043);
        v_template_1043_margin = itemView.findViewById(R.id.v_template_1043_margin);
        ci_template_1043_indicator = (CustomIndicator) itemView.findViewById(R.id.ci_template_1043_indicator);

        template1043BannerAdapter = new Template1043BannerAdapter(context);
        vp_template_1043.setAdapter(template1043BannerAdapter);
        // The indicator is linked only once here, so a later rebind changes the adapter's data but
        // not this link.
        vp_template_1043.attachIndicator(ci_template_1043_indicator);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1043_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A tap before any Template is bound would reach this line with data still null.
        if (view == iv_template_1043_more)
            redirect(data.showMore);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        // A non-Template argument leaves every view and the data field as they were.
        if (obj instanceof Template) {
            data = (Template) obj;
            setShowMore(iv_template_1043_more, data, 8.89);

            // The row and the banner both receive 2.13333333. Changing the ratio means editing
            // both calls.
            addItemHeight(2.13333333);

            setViewHeight(vp_template_1043, 2.13333333);

            template1043BannerAdapter.set(data.getResourceSet());

            setTemplateBackground(iv_template_1043_bg, data.backGround);
            setNextSpace(v_template_1043_margin, data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {
        // The banner's destroy is the only cleanup this holder performs.
        vp_template_1043.destroy();
    }
}
