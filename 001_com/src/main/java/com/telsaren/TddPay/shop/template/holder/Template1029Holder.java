/*
 * Shows a template row whose items scroll sideways in a grid two rows tall. initUI finds the views
 * and gives the RecyclerView a StaggeredGridLayoutManager and a Template1029GridAdapter. bindData
 * stores the Template, sets the more button, and passes the fixed 640 by 152 pair to addItemHeight
 * whatever the item count, unlike the count-based call in Template1023Holder. It then hands the
 * resource set to the adapter and sets the background and spacing. A click on the more button
 * redirects to the stored template's showMore.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1029GridAdapter;

/**
 * modelTypeId  1029
 */
public class Template1029Holder extends BaseTemplateHolder {
    // 布局id
    public static final int LAYOUT_ID = R.layout.layout_template_1029;

    // data
    private Template data;

    // views
    private ImageView iv_template_1029_bg;
    private View v_template_1029_margin;
    private ImageView iv_template_1029_more;
    private RecyclerView rv_template_1029_list;

    // adapter
    private Template1029GridAdapter template1029GridAdapter;

    public Template1029Holder(Context mContext, View itemView) {
        super(mContext, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        // 初始化View
        iv_template_1029_bg = (ImageView) itemView.findViewById(R.id.iv_template_1029_bg);
        iv_template_1029_more = (ImageView) itemView.findViewById(R.id.iv_template_1029_more);
        rv_template_1029_list = (RecyclerView) itemView.findViewById(R.id.rv_template_1029_list);
        v_template_1029_margin = itemView.findViewById(R.id.v_template_1029_margin);

        // 初始化recyclerView配置
        template1029GridAdapter = new Template1029GridAdapter(context);
        // With HORIZONTAL orientation the span count of 2 gives two rows and the list scrolls
        // sideways; for example, six equal items fill three columns.
        rv_template_1029_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        rv_template_1029_list.setAdapter(template1029GridAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        iv_template_1029_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object object) {
        super.bindData(object);

        if (object instanceof Template) {
            data = (Template) object;

            // 设置"查看更多"
            setShowMore(iv_template_1029_more, data, 8.89);

            // List数据,不需判断
            addItemHeight(640.0, 152.0);

            // 设置数据
            template1029GridAdapter.set(data.getResourceSet());

            // 设置模板背景图片
            setTemplateBackground(iv_template_1029_bg, data.backGround);
            setNextSpace(v_template_1029_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views other than the more button fall through to super.onClick alone; data is only set
        // after bindData has stored a Template.
        if (v == iv_template_1029_more) {
            // 查看更多
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {

    }
}
