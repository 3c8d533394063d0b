/*
 * Holder for layout_template_999 that adds no views, listeners or data handling of its own; each
 * hook only defers to BaseTemplateHolder.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;

import com.telsaren.TddPay.R;

public class Template999Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_999;

    public Template999Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Any binding happens in BaseTemplateHolder.bindData; nothing here reads obj.
     */
    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
    }

    @Override
    public void onDestroy() {

    }
}
