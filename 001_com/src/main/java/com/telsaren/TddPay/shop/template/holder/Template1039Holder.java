/*
 * Binds one Template to a section with two large images on top, a three-column grid of resources
 * below, a background image and a "more" button. initUI sets up the grid's GridLayoutManager and
 * Template1039GridAdapter. bindData sizes the section from the resource count, loads the top
 * images from getArrResUrl, and then fills or clears the grid. Clicks go through one
 * LazyOnClickListener built in initListener, not through an onClick override. It uses the Template
 * stored by the last bindData to pick the target: showMore, or resource 0 or 1 for the top images.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.router.IRedirectEntity;
import com.telsaren.TddPay.shop.template.adapter.Template1039GridAdapter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

/**
 * 品牌专区
 */
public class Template1039Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1039;

    private ImageView iv_template_1039_bg;
    private ImageView iv_template_1039_more;
    private ImageView iv_template_1039_top_left;
    private ImageView iv_template_1039_top_right;
    private RecyclerView rv_template_1039_bottom;
    private FrameLayout fl_template_1039_content;
    private View v_template_1039_margin;

    private GridLayoutManager gridLayoutManager;
    private Template1039GridAdapter gridAdapter;
    private Template data;
    private LazyOnClickListener listener;

    public Template1039Holder(Context context, View convertView) {
        super(context, convertView);
    }

    @Override
    public void initUI(View convertView) {
        super.initUI(convertView);

        iv_template_1039_bg = (ImageView) convertView.findViewById(R.id.iv_template_1039_bg);
        iv_template_1039_more = (ImageView) convertView.findViewById(R.id.iv_template_1039_more);
        iv_template_1039_top_left = (ImageView) convertView.findViewById(R.id.iv_template_1039_top_left);
        iv_template_1039_top_right = (ImageView) convertView.findViewById(R.id.iv_template_1039_top_right);
        fl_template_1039_content = (FrameLayout) convertView.findViewById(R.id.fl_template_1039_content);
        v_template_1039_margin = convertView.findViewById(R.id.v_template_1039_margin);

        rv_template_1039_bottom = (RecyclerView) convertView.findViewById(R.id.rv_template_1039_bottom);
        // Three columns; bindData's height formula adds one 260-unit row for every three resources
        // past the fifth.
        gridLayoutManager = new GridLayoutManager(context, 3);
        rv_template_1039_bottom.setLayoutManager(gridLayoutManager);
        gridAdapter = new Template1039GridAdapter(context);
        rv_template_1039_bottom.setAdapter(gridAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The top-image branches cast resources 0 and 1 to IRedirectEntity, so a tap needs the
        // resource set to hold that index, and data must already be bound.
        listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if(v == iv_template_1039_more){
                    redirect(data.showMore);
                }else if(v == iv_template_1039_top_left){
                    redirect((IRedirectEntity) data.getResourceSet().get(0));
                }else if(v == iv_template_1039_top_right){
                    redirect((IRedirectEntity) data.getResourceSet().get(1));
                }
            }
        };
        // The same listener instance serves all three views and tells them apart by identity.
        iv_template_1039_more.setOnClickListener(listener);
        iv_template_1039_top_left.setOnClickListener(listener);
        iv_template_1039_top_right.setOnClickListener(listener);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        if(data instanceof Template) {

            this.data = (Template) data;

            setShowMore(iv_template_1039_more, this.data, 8.89d);

            // Integer division truncates toward zero: 8 resources give 460 + 260*1 = 720, 11 give
            // 980, 3 to 7 stay at 460, and 0 to 2 give (size-5)/3 = -1, so 200.
            double height = 460d + 260d * ((this.data.getResourceSet().size() - 5) / 3);

            addItemHeight(640d / height);

            // size is the number of URLs from getArrResUrl, which is called again for each top
            // image below.
            int size = getArrResUrl().length;

            // Each top image is loaded and given a 640/200 (3.2) height ratio only when a URL
            // exists at its index; with no URLs, neither view is touched.
            if (0 < size) {
                ImageUtil.getInstance().setImage(context, getArrResUrl()[0], iv_template_1039_top_left);
                setViewHeight(iv_template_1039_top_left, 640d / 200d);
            }
            if (1 < size) {
                ImageUtil.getInstance().setImage(context, getArrResUrl()[1], iv_template_1039_top_right);
                setViewHeight(iv_template_1039_top_right, 640d / 200d);
            }
            if (2 < size) {
                // The grid receives the whole resource set, not a sublist without the two top
                // entries; with two or fewer, it is emptied.
                gridAdapter.set(this.data.getResourceSet());
            } else {
                gridAdapter.set(null);
            }

            setTemplateBackground(iv_template_1039_bg, this.data.backGround);
            setNextSpace(v_template_1039_margin, this.data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {

    }
}
