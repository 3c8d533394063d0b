/*
 * Shows a template's resources as a vertical list with a more button. initUI sets a vertical
 * LinearLayoutManager and a Template1015ListAdapter on the RecyclerView, and initListener routes
 * the more button to onClick. bindData sizes the list from the number of resources before filling
 * the adapter. onClick redirects with the showMore of the Template stored by bindData.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1015ListAdapter;

/**
 * <pre>
  * 功能描述：商家列表
  *
 * </pre>
 */
public class Template1015Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1015;
    private Template data;

    public ImageView iv_template_1015_bg;
    public ImageView iv_template_1015_more;
    public View v_template_1015_margin;
    public RecyclerView rv_template_1015_content;
    private Template1015ListAdapter adapter;

    public Template1015Holder(Context context,View parent) {
        super(context,parent);
    }

    @Override
    public void initUI(View v) {
        super.initUI(v);
        iv_template_1015_bg = (ImageView) v.findViewById(R.id.iv_template_1015_bg);
        iv_template_1015_more = (ImageView) v.findViewById(R.id.iv_template_1015_more);
        rv_template_1015_content = (RecyclerView) v.findViewById(R.id.rv_template_1015_content);
        v_template_1015_margin = v.findViewById(R.id.v_template_1015_margin);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_template_1015_content.setLayoutManager(mLinearLayoutManager);
        adapter = new Template1015ListAdapter(context);
        rv_template_1015_content.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1015_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        if (data instanceof Template) {
            this.data = (Template) data;

            // The more button's ratio is computed by getViewRatio from 640 and 72, not given as a
            // fixed literal.
            setShowMore(iv_template_1015_more,this.data, getViewRatio(640, 72));//比例待确认
            // The ratio falls as the list grows, at 160 per resource against 640: 2 resources give
            // 640/320 = 2.0, 4 give 1.0 and 8 give 0.5. Because 640.0 is a double, an empty set
            // divides by 0.0 and yields Infinity instead of throwing.
            double ratio = 640.0 / (this.data.getResourceSet().size() * 160);
            addItemHeight( ratio);
            // The same ratio drives both the item height and the list height, so the two grow
            // together with the resource count.
            setViewHeight(rv_template_1015_content,ratio);
            adapter.set(this.data.getResourceSet());

            setTemplateBackground(iv_template_1015_bg, this.data.backGround);
            setNextSpace(v_template_1015_margin, this.data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v){
        if (v == iv_template_1015_more){
            redirect(data.showMore);
        }
    }
}
