/*
 * Binds one Template to a row with a sideways-scrolling list, a background image, a 查看更多 button
 * and a spacer view. initUI finds the views and attaches a horizontal LinearLayoutManager and one
 * Template1055ListAdapter to the RecyclerView. After that, bindData only feeds the template's
 * resource set through that adapter. initListener sends the more button's clicks to onClick, which
 * redirects with the bound showMore. bindData and onClick depend on the adapter and views from
 * initUI, so initUI must come first. The steps match Template1053Holder apart from the adapter
 * type and height values.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1055ListAdapter;

/**
 * 左右滚动列表。
 */

public class Template1055Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1055;

    private ImageView iv_template_1055_bg; // 背景
    private ImageView iv_template_1055_more; // 查看更多
    private RecyclerView rv_template_1055_list; // 列表
    private View v_template_1055_margin; // 间隔

    /**
     * Created once in initUI; later binds replace its items rather than the adapter itself.
     */
    private Template1055ListAdapter template1055ListAdapter;
    /**
     * The Template from the last successful bind, read by onClick.
     */
    private Template data;

    public Template1055Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1055_bg = itemView.findViewById(R.id.iv_template_1055_bg);
        iv_template_1055_more = itemView.findViewById(R.id.iv_template_1055_more);
        rv_template_1055_list = itemView.findViewById(R.id.rv_template_1055_list);
        v_template_1055_margin = itemView.findViewById(R.id.v_template_1055_margin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Sets the horizontal orientation so the items lay out side by side and scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        template1055ListAdapter = new Template1055ListAdapter(context);
        rv_template_1055_list.setLayoutManager(linearLayoutManager);
        rv_template_1055_list.setAdapter(template1055ListAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1055_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Checked by reference against the more view, so other clicked views do nothing here
        // beyond the base onClick.
        if (view == iv_template_1055_more) { // 查看更多
            redirect(data.showMore);
        }
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        // Any other argument skips the whole update, leaving the previous data and list in place.
        if (obj instanceof Template) {
            data = (Template) obj;
            // The second value 200 is specific to this template; the sibling holders keep 640 as
            // the first value.
            addItemHeight(640, 200);
            template1055ListAdapter.set(data.getResourceSet());
            setShowMore(iv_template_1055_more, data, 8.89);
            setTemplateBackground(iv_template_1055_bg, data.backGround);
            setNextSpace(v_template_1055_margin, data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {

    }
}
