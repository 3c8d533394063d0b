/*
 * Shows a single clickable image taken from a template's first resource. bindData sizes the image
 * view, loads the first resource's getMrImage into it, then applies the row height, background and
 * spacing. onClick treats the image and the more button separately. The image sends that same
 * first resource to DynamicRedirectManager, and the more button redirects to showMore. Both paths
 * read resource 0, so the template needs at least one resource.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.router.IRedirectEntity;

/**
 * 模板1051：单个图片链接模板
 * 大小：640:100
 */

public class Template1051Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1051;

    //查看更多
    private ImageView iv_template_1051_more;

    //图片
    private ImageView iv_template_1051;

    //背景
    private ImageView iv_template_1051_bg;
    /**
     * Spacer view passed to setNextSpace with nextSpace.
     */
    private View v_template_1051_margin;


    //数据
    private Template data;

    public Template1051Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        iv_template_1051_bg = (ImageView) itemView.findViewById(R.id.iv_template_1051_bg);
        iv_template_1051 = (ImageView) itemView.findViewById(R.id.iv_template_1051);
        v_template_1051_margin = itemView.findViewById(R.id.v_template_1051_margin);
        iv_template_1051_more = (ImageView) itemView.findViewById(R.id.iv_template_1051_more);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1051_more.setOnClickListener(this);
        // Unlike the list templates, the image itself is a click target, and onClick handles it
        // separately.
        iv_template_1051.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == iv_template_1051_more)
            redirect(data.showMore);

        if (view == iv_template_1051) {
            // The first resource is cast to IRedirectEntity, so a resource type that does not
            // implement it throws ClassCastException here.
            DynamicRedirectManager.getInstance().redirect(context, (IRedirectEntity) data.getResourceSet().get(0), TddPayRedirectParser.class);
        }
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        if (obj instanceof Template) {
            data = (Template) obj;

            setShowMore(iv_template_1051_more, data, 8.89);
            //宽高比 640:100
            setViewHeight(iv_template_1051, 640 / 100d);
            // Only resource 0 is displayed; any further resources in the set are not shown by this
            // holder.
            ImageUtil.getInstance().setImage(context, data.getResourceSet().get(0).getMrImage(), iv_template_1051);
            addItemHeight(640, 100);
            setTemplateBackground(iv_template_1051_bg, data.backGround);
            setNextSpace(v_template_1051_margin, data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {

    }
}
