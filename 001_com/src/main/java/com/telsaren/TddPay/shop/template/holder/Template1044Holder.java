/*
 * Shows a template's resources one at a time in a RecyclerBanner with a page indicator. initUI
 * builds the single Template1044BannerAdapter and links the indicator. bindData applies one ratio
 * to both the row and the banner, loads the resources into the adapter, then sets the background
 * and trailing space. data holds the last bound Template so the more button can redirect to its
 * showMore target. onDestroy forwards to the banner.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1044BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 模板1044：单张滑动模板
 */

public class Template1044Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1044;

    //查看更多
    private ImageView iv_template_1044_more;

    //背景
    private ImageView iv_template_1044_bg;

    //轮播图
    private RecyclerBanner vp_template_1044;

    //适配器
    private Template1044BannerAdapter template1044BannerAdapter;
    /**
     * Spacer view that bindData passes to setNextSpace along with nextSpace.
     */
    private View v_template_1044_margin;
    private CustomIndicator ci_template_1044_indicator;

    //数据
    private Template data;

    public Template1044Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1044_bg = (ImageView) itemView.findViewById(R.id.iv_template_1044_bg);
        iv_template_1044_more = (ImageView) itemView.findViewById(R.id.iv_template_1044_more);
        vp_template_1044 = (RecyclerBanner) itemView.findViewById(R.id.vp_template_1044);
        v_template_1044_margin = itemView.findViewById(R.id.v_template_1044_margin);
        ci_template_1044_indicator = (CustomIndicator) itemView.findViewById(R.id.ci_template_1044_indicator);

        template1044BannerAdapter = new Template1044BannerAdapter(context);
        vp_template_1044.setAdapter(template1044BannerAdapter);
        // The indicator is attached once after the adapter is set. Rebinding swaps only the
        // adapter data.
        vp_template_1044.attachIndicator(ci_template_1044_indicator);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1044_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Relies on bindData having stored a Template; before that, data is null.
        if (view == iv_template_1044_more)
            redirect(data.showMore);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        if (obj instanceof Template) {
            data = (Template) obj;
            setShowMore(iv_template_1044_more, data, 8.89);
            // The same 2.22222222 value goes to the row height and to the banner view, so the two
            // stay matched only if both are edited together.
            addItemHeight(2.22222222);

            setViewHeight(vp_template_1044, 2.22222222);

            template1044BannerAdapter.set(data.getResourceSet());

            setTemplateBackground(iv_template_1044_bg, data.backGround);
            setNextSpace(v_template_1044_margin, data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner when the holder is destroyed; the holder creates nothing else that
        // needs freeing.
        vp_template_1044.destroy();
    }
}
