/*
 * Shows the "guess you like" area when the bound recommendation list has at least one entry and
 * removes it from the layout when the list is empty.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;

import java.util.List;

public class Template998Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_998;
    private RelativeLayout rl_guess_you_like;

    public Template998Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        rl_guess_you_like = (RelativeLayout)itemView.findViewById(R.id.rl_guess_you_like);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);

        // A null obj leaves the visibility as it was; any other obj is cast straight to a list of
        // Recommendation, so callers must pass such a list.
        if (obj != null) {

            List<Recommendation> list = (List<Recommendation>)obj;
            if (list.size() > 0) {
                rl_guess_you_like.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so an empty list takes no space in the layout.
                rl_guess_you_like.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {

    }
}
