/*
 * Shows a banner template row without a more button. initUI attaches a Template1031BannerAdapter
 * to the RecyclerBanner and links the indicator. bindData stores the Template, fills the adapter,
 * and gives the banner a ratio of 4.0 and the row a 640 by 160 pair. It then applies the
 * background and spacing. onDestroy calls the banner's destroy.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1031BannerAdapter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * modelTypeId 1031
 */
public class Template1031Holder extends BaseTemplateHolder {
    // 布局id
    public static final int LAYOUT_ID = R.layout.layout_template_1031;

    // 数据
    private Template data;

    // view
    public ImageView iv_template_1031_bg;
    public RecyclerBanner vp_template_1031;
    public CustomIndicator ci_template_1031_indicator;
    public View v_template_1031_margin;

    // adapter
    private Template1031BannerAdapter adapter;

    public Template1031Holder(Context mContext, View itemView) {
        super(mContext, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        iv_template_1031_bg = (ImageView) itemView.findViewById(R.id.iv_template_1031_bg);
        vp_template_1031 = (RecyclerBanner) itemView.findViewById(R.id.vp_template_1031);
        ci_template_1031_indicator = (CustomIndicator) itemView.findViewById(R.id.ci_template_1031_indicator);
        v_template_1031_margin = itemView.findViewById(R.id.v_template_1031_margin);

        // 数据和view绑定
        adapter = new Template1031BannerAdapter(context);
        vp_template_1031.setAdapter(adapter);
        vp_template_1031.attachIndicator(ci_template_1031_indicator);
    }

    @Override
    public void initListener() {
        // Only the base listeners are set, since this row has no click target of its own.
        super.initListener();
    }

    @Override
    public void bindData(Object object) {
        super.bindData(object);

        if (object instanceof Template) {
            data = (Template) object;

            adapter.set(data.getResourceSet());

            // 设置宽高比4:1
            setViewHeight(vp_template_1031, 4.0);

            // 640 / 160 = 4.0, so this pair describes the same shape as the banner's 4.0 ratio set
            // just above.
            addItemHeight(640.0, 160.0);

            // 设置模板背景图片
            setTemplateBackground(iv_template_1031_bg, data.backGround);
            setNextSpace(v_template_1031_margin, data.nextSpace);
        }

    }

    @Override
    public void onDestroy() {
        vp_template_1031.destroy();
    }
}
