/*
 * Binds one Template to a banner that does not loop, with a background image, a 查看更多 button and a
 * spacer view. initUI builds one Template1056BannerAdapter with looping switched off on both the
 * adapter and the RecyclerBanner. bindData sizes the row and the banner, then hands the resource
 * set to that adapter. onClick redirects the more button with the bound showMore. onDestroy calls
 * destroy on the banner view, which none of the list holders here do.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1056BannerAdapter;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 轮播图（不循环）
 */

public class Template1056Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1056;

    private ImageView iv_template_1056_bg; // 背景
    private ImageView iv_template_1056_more; // 查看更多
    private RecyclerBanner vp_template_1056; // 图片
    private View v_template_1056_margin; // 间隔

    private Template1056BannerAdapter adapter; // 适配器
    private Template data;

    public Template1056Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1056_bg = itemView.findViewById(R.id.iv_template_1056_bg);
        iv_template_1056_more = itemView.findViewById(R.id.iv_template_1056_more);
        vp_template_1056 = itemView.findViewById(R.id.vp_template_1056);
        v_template_1056_margin = itemView.findViewById(R.id.v_template_1056_margin);
        adapter = new Template1056BannerAdapter(context);
        // Looping is turned off on the adapter here and on the banner view below, so neither side
        // wraps from the last image back to the first.
        adapter.setInfiniteLoop(false); // 关闭无限循环
        vp_template_1056.setAdapter(adapter);
        vp_template_1056.setLoopEnabled(false);
    }

    @Override
    public void initListener() {
        // This holder does not call super.initListener, so whatever the base registers there is
        // not run for this holder.
        iv_template_1056_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        if (obj instanceof Template) {
            data = (Template) obj;
            setShowMore(iv_template_1056_more, data, 8.89);
            // Written with .0 so Java divides as doubles: 40.0/14.0 is about 2.857, while 40/14 in
            // ints would give 2.
            addItemHeight(40.0 / 14.0);
            // The same double division gives 160.0/51.0, about 3.137, for the banner view itself.
            setViewHeight(vp_template_1056, 160.0 / 51.0);
            adapter.set(data.getResourceSet());
            setTemplateBackground(iv_template_1056_bg, data.backGround);
            setNextSpace(v_template_1056_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == iv_template_1056_more) { // 查看更多
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {
        // Passes the holder's teardown on to the banner view.
        vp_template_1056.destroy();
    }
}
