/*
 * Binds one Template to a gallery-style RecyclerGallery with a background image, a 查看更多 button and
 * a spacer view. initUI adds a SpaceItemDecoration to the gallery and attaches one
 * Template1058BannerAdapter. bindData sizes the row and the gallery with the same 640 and 446
 * pair, fills the adapter, and then scrolls smoothly to the middle item. onClick redirects the
 * more button with the bound showMore. bindData and onClick rely on objects created in initUI, so
 * initUI runs first.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1058BannerAdapter;
import com.telsaren.TddPay.view.widget.banner.RecyclerGallery;

/**
 * 画廊式轮播图，绑定数据后滚动到中间一张。
 */

public class Template1058Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1058;
    private ImageView iv_template_1058_bg; // 背景
    private ImageView iv_template_1058_more; // 查看更多
    private View v_template_1058_margin; // 间隔
    private RecyclerGallery rv_template_1058_list; // 图片

    /**
     * Last Template bound, used by the more-button redirect.
     */
    private Template data;
    /**
     * Created once in initUI; each bind only refills it.
     */
    private Template1058BannerAdapter adapter;

    public Template1058Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1058_bg = itemView.findViewById(R.id.iv_template_1058_bg);
        iv_template_1058_more = itemView.findViewById(R.id.iv_template_1058_more);
        v_template_1058_margin = itemView.findViewById(R.id.v_template_1058_margin);
        rv_template_1058_list = itemView.findViewById(R.id.rv_template_1058_list);
        // The decoration is added once here, because initUI creates the gallery; adding it in
        // bindData would stack another decoration on every bind.
        rv_template_1058_list.addItemDecoration(new SpaceItemDecoration(15, 0));
        adapter = new Template1058BannerAdapter(context);
        rv_template_1058_list.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // This holder does not call super.initListener, so only this more-button listener is set
        // up here.
        iv_template_1058_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        if (obj instanceof Template) {
            data = (Template)obj;
            setShowMore(iv_template_1058_more, data, 8.89);
            addItemHeight(640, 446);
            // The row and the gallery get the same 640 and 446 pair, so the gallery keeps the
            // row's proportions.
            setViewHeight(rv_template_1058_list, 640, 446);
            adapter.set(data.getResourceSet());
            // Integer division picks the middle: 5 items scroll to index 2, the exact centre; 4
            // items also give 2, the right one of the two central items; 0 items give 0. The
            // adapter is filled on the line before so that the target position exists.
            rv_template_1058_list.smoothScrollToPosition(data.getResourceSet().size() / 2);
            setTemplateBackground(iv_template_1058_bg, data.backGround);
            setNextSpace(v_template_1058_margin, data.nextSpace);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Reference comparison against the more view found in initUI.
        if (view == iv_template_1058_more) { // 查看更多
            redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {

    }
}
