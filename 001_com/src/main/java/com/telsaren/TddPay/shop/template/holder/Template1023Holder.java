/*
 * Shows a template row as a vertical list. initUI finds the views and gives the RecyclerView a
 * LinearLayoutManager and a Template1023GridAdapter. bindData stores the Template, sets the more
 * button, and, when the resource set exists, passes the 640 by 80 pair with the item count to
 * addItemHeight and gives the set to the adapter. It then applies the background and the
 * next-space view. A click on the more button redirects to the stored template's showMore, and
 * onDestroy releases nothing.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1023GridAdapter;

/**
 * modelTypeId  1023
 */
public class Template1023Holder extends BaseTemplateHolder {
    // 布局id
    public static final int LAYOUT_ID = R.layout.layout_template_1023;

    // data
    private Template data;

    // views
    private ImageView iv_template_1023_bg;
    private View v_template_1023_margin;
    private ImageView iv_template_1023_more;
    private RecyclerView rv_template_1023_list;

    // adapter
    private Template1023GridAdapter template1023GridAdapter;

    public Template1023Holder(Context mContext, View itemView) {
        super(mContext, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        // 初始化View
        iv_template_1023_bg = (ImageView) itemView.findViewById(R.id.iv_template_1023_bg);
        iv_template_1023_more = (ImageView) itemView.findViewById(R.id.iv_template_1023_more);
        rv_template_1023_list = (RecyclerView) itemView.findViewById(R.id.rv_template_1023_list);
        v_template_1023_margin = itemView.findViewById(R.id.v_template_1023_margin);

        // 初始化recyclerView配置
        template1023GridAdapter = new Template1023GridAdapter(context);
        // LinearLayoutManager lays items out vertically unless its orientation is changed, so the
        // entries stack down the row.
        rv_template_1023_list.setLayoutManager(new LinearLayoutManager(context));
        rv_template_1023_list.setAdapter(template1023GridAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        // 设置监听
        iv_template_1023_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object object) {
        super.bindData(object);

        if (object instanceof Template) {
            data = (Template) object;

            // 设置"查看更多"
            setShowMore(iv_template_1023_more, data, 8.89);

            // 根据list大小动态设置内部高度
            if (data.resourceSet != null) {
                // This line runs only for a non-null resourceSet. When the set is null, both this
                // call and the adapter update are skipped, and the adapter keeps the list it was
                // last given. For example, five resources pass 640.0, 80.0 and 5.
                addItemHeight(640.0, 80.0, data.resourceSet.size());

                // 设置数据
                template1023GridAdapter.set(data.resourceSet);
            }

            // 设置模板背景图片
            setTemplateBackground(iv_template_1023_bg, data.backGround);
            setNextSpace(v_template_1023_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == iv_template_1023_more) {
            // data comes from the latest bindData, so a Template must have been bound before this
            // click.
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {

    }
}
