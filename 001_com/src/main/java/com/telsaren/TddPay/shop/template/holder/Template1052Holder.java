package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1052BannerAdapter;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * 模板1052：自动多图左右滑模板
 */

public class Template1052Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1052;

    //查看更多
    private ImageView iv_template_1052_more;

    //背景
    private ImageView iv_template_1052_bg;

    //可滑动的轮播图
    private RecyclerBanner rb_template_1052_list;

    //适配器
    private Template1052BannerAdapter template1052BannerAdapter;
    private View v_template_1052_margin;

    //数据
    private Template data;

    public Template1052Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        iv_template_1052_bg = (ImageView) itemView.findViewById(R.id.iv_template_1052_bg);
        iv_template_1052_more = (ImageView) itemView.findViewById(R.id.iv_template_1052_more);
        rb_template_1052_list = (RecyclerBanner) itemView.findViewById(R.id.rb_template_1052_list);
        v_template_1052_margin = itemView.findViewById(R.id.v_template_1052_margin);


        template1052BannerAdapter = new Template1052BannerAdapter(context);

        rb_template_1052_list.setAdapter(template1052BannerAdapter);
        // Of the banner templates here, only this one calls setLoopEnabled(false); the others
        // leave the banner's default.
        rb_template_1052_list.setLoopEnabled(false);

    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1052_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == iv_template_1052_more) {
            // Depends on bindData having stored a Template; before that, data is null.
            redirect(data.showMore);
        }

    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        if (obj instanceof Template) {
            data = (Template) obj;
            setShowMore(iv_template_1052_more, data, 8.89);

            // The row height and the banner view both take the value 2, so the two calls change
            // together.
            addItemHeight(2);

            setViewHeight(rb_template_1052_list, 2);

            // The new resources are set before the scroll so that position 1 refers to this
            // template's data.
            template1052BannerAdapter.set(data.getResourceSet());

            // With 3 resources the banner is asked to smooth-scroll to index 1. With 2 or fewer,
            // no scroll is requested.
            if (data.getResourceSet().size() > 2) {
                rb_template_1052_list.smoothScrollToPosition(1);
            }

            setTemplateBackground(iv_template_1052_bg, data.backGround);
            setNextSpace(v_template_1052_margin, data.nextSpace);
        }
    }


    @Override
    public void onDestroy() {
        // The banner's destroy is the only cleanup this holder performs.
        rb_template_1052_list.destroy();
    }
}
