/*
 * Shows the resources in a four-column grid on a nested RecyclerView. Its layout manager and
 * adapter are created once in initUI, and each bind hands the adapter the new resource list.
 * bindData adds the more button and one quarter-width row per four items to the running height. It
 * then passes the list on, sizes the background from the total and sets the bottom gap.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1006GridAdapter;

/**
 * 模板一共有4列，行数由数据个数决定
 */
public class Template1006Holder extends BaseTemplateHolder {

    //-------------------------------------------------------------------------------------
    public static final int LAYOUT_ID = R.layout.layout_template_1006;
    //-------------------------------------------------------------------------------------
    private Template data;

    private ImageView iv_template_1006_bg;
    private ImageView iv_template_1006_more;
    private RecyclerView rv_template_1006_content;
    private View v_template_1006_margin;

    private GridLayoutManager gridLayoutManager;
    private Template1006GridAdapter mAdapter;

    public Template1006Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1006_bg = (ImageView) itemView.findViewById(R.id.iv_template_1006_bg);
        iv_template_1006_more = (ImageView) itemView.findViewById(R.id.iv_template_1006_more);
        rv_template_1006_content = (RecyclerView) itemView.findViewById(R.id.rv_template_1006_content);
        v_template_1006_margin = itemView.findViewById(R.id.v_template_1006_margin);
        // Created here rather than in bindData, so the same manager and adapter serve every bind
        // of a recycled holder. Since initUI runs from the base constructor, these fields must not
        // get declaration initializers.
        gridLayoutManager = new GridLayoutManager(context, 4);
        rv_template_1006_content.setLayoutManager(gridLayoutManager);
        mAdapter = new Template1006GridAdapter(context);
        rv_template_1006_content.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1006_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object obj) {
        // Clears the height sum before this bind adds to it.
        super.bindData(obj);
        if (obj instanceof Template) {
            data = (Template) obj;

            // 处理更多菜单
            this.setShowMore(iv_template_1006_more, data, this.getViewRatio(640, 72));

            // 处理样式
            double templateRatio = 640.0 / (((data.getResourceSet().size() + 3) / 4) * 160);
            // Height in units is the row count, rounded up, times 160, so a partial row counts
            // as a whole row. Example: 8 items give 320 units,
            // ratio 2, so 540 px on a 1080 screen. 5 items give 320 units as well. An empty set
            // gives Infinity, which adds 0 px.
            this.addItemHeight(templateRatio);

            // Item clicks are left to the adapter, since only the more button uses this holder as
            // its listener.
            mAdapter.set(data.getResourceSet());

            // Called after the height is added, so the background covers the more button and every
            // grid row.
            this.setTemplateBackground(iv_template_1006_bg, data.backGround);

            this.setNextSpace(v_template_1006_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // data is the latest bound Template, and the more button is the only view routed here.
        if (view == iv_template_1006_more) {
            this.redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {

    }
}
