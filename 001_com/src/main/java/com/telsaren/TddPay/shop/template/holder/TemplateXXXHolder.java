/*
 * Holder for layout_template_1024 whose one view of its own is a background image; a click on that
 * image redirects to the showMore target of the stored template.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;

public class TemplateXXXHolder extends BaseTemplateHolder {

    private ImageView iv_template_1004_bg;

    private Template data;

    public static final int LAYOUT_ID = R.layout.layout_template_1024;

    public TemplateXXXHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        iv_template_1004_bg = (ImageView) itemView.findViewById(R.id.iv_template_1004_bg);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);

        if (obj instanceof Template) {
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // onClick is shared by all views that register this holder, so the redirect runs only when
        // the background image is the clicked view; other views get just the base handling.
        if (view == iv_template_1004_bg) {
            redirect(data.showMore);
        }
    }
}
