/*
 * Binds one Template to a section showing its resources in a horizontally scrolling RecyclerView,
 * along with a background image, a "more" button and a spacer. initUI builds a horizontal
 * LinearLayoutManager and a Template1035ListAdapter, and bindData later passes the template's
 * resource set to that adapter, so initUI has to come first. Only the item height is set from a
 * fixed ratio; the list itself gets no setViewHeight call. The bound Template is kept for onClick,
 * which redirects to its showMore target.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1035ListAdapter;

/**
 * 商户拥有的优惠券更多功能 固定广告位
 */
public class Template1035Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1035;

    private ImageView iv_template_1035_bg;
    private ImageView iv_template_1035_more;
    private View v_template_1035_margin;
    private RecyclerView rv_template_1035_bottom;

    private Template data;
    private Template1035ListAdapter template1035Adapter;


    public Template1035Holder(Context context, View convertView) {
        super(context, convertView);
    }

    @Override
    public void initUI(View convertView) {
        super.initUI(convertView);

        iv_template_1035_bg = (ImageView) convertView.findViewById(R.id.iv_template_1035_bg);
        iv_template_1035_more = (ImageView) convertView.findViewById(R.id.iv_template_1035_more);
        v_template_1035_margin = convertView.findViewById(R.id.v_template_1035_margin);
        rv_template_1035_bottom = (RecyclerView) convertView.findViewById(R.id.rv_template_1035_bottom);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the resources side by side in one row that scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        template1035Adapter = new Template1035ListAdapter(context);
        rv_template_1035_bottom.setLayoutManager(layoutManager);
        rv_template_1035_bottom.setAdapter(template1035Adapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        iv_template_1035_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);

        // Anything other than a Template is ignored, keeping the previous data and views.
        if (data instanceof Template) {

            this.data = (Template) data;

            setShowMore(iv_template_1035_more, this.data, 8.89);

            // 添加一定高度
            addItemHeight(640d / 265d);

            template1035Adapter.set(this.data.getResourceSet());

            setTemplateBackground(iv_template_1035_bg, this.data.backGround);
            setNextSpace(v_template_1035_margin, this.data.nextSpace);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == iv_template_1035_more) {
            // data comes from the last bindData and is null before it.
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {

    }
}
