/*
 * Shows a template row whose items scroll sideways in a single horizontal list. initUI gives the
 * RecyclerView a LinearLayoutManager switched to horizontal and a Template1032ListAdapter.
 * bindData stores the Template, sets the more button, passes one precomputed ratio to
 * addItemHeight and fills the adapter from the resource set. It then sets the background and the
 * next-space view. A click on the more button redirects to the stored template's showMore through
 * onClick.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1032ListAdapter;

/**
 * modelTypeId 1032
 */
public class Template1032Holder extends BaseTemplateHolder {

    // 布局id
    public static final int LAYOUT_ID = R.layout.layout_template_1032;

    // data数据
    private Template data;

    // view
    private ImageView iv_template_1032_bg;
    private ImageView iv_template_1032_more;
    private RecyclerView rv_template_1032;
    private View v_template_1032_margin;

    // adapter
    private Template1032ListAdapter adapter;

    public Template1032Holder(Context mContext, View itemView) {
        super(mContext, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        // 初始化View
        iv_template_1032_bg = (ImageView) itemView.findViewById(R.id.iv_template_1032_bg);
        iv_template_1032_more = (ImageView) itemView.findViewById(R.id.iv_template_1032_more);
        rv_template_1032 = (RecyclerView) itemView.findViewById(R.id.rv_template_1032);
        v_template_1032_margin = itemView.findViewById(R.id.v_template_1032_margin);

        // 初始化RecyclerView配置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Without this call, LinearLayoutManager would stack the items vertically, its default
        // orientation.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_template_1032.setLayoutManager(linearLayoutManager);
        adapter = new Template1032ListAdapter(context);
        rv_template_1032.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        // 设置查看更多
        iv_template_1032_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object object) {
        super.bindData(object);

        if (object instanceof Template) {
            data = (Template) object;

            // 设置"查看更多"
            setShowMore(iv_template_1032_more, data, 8.89);

            // 设置item尺寸
            // 3.764705882352941 = 640 / 170
            addItemHeight(3.764705882352941);

            // 设置数据
            adapter.set(data.getResourceSet());

            // 设置模板背景图片
            setTemplateBackground(iv_template_1032_bg, data.backGround);
            setNextSpace(v_template_1032_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // data holds the Template from the latest bindData, so it is null if this button is
        // clicked before any bind.
        if (v == iv_template_1032_more) {
            // 查看更多
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {

    }
}
