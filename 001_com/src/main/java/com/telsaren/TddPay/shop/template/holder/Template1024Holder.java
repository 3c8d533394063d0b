/*
 * Shows a template row with two top images above a four-column grid. initUI builds the grid with
 * four spans and a Template1024GridAdapter, and initListener shares one LazyOnClickListener among
 * the more button and both top images. bindData works out the row ratio from the resource count
 * and loads the first two URLs from getArrResUrl into the top images. It fills the grid only when
 * there are more than two URLs, then sets the background and spacing. Clicks on the top images
 * redirect to resources 0 and 1 of the Template stored by bindData, so the click handling depends
 * on that bind.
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
import com.telsaren.TddPay.shop.template.adapter.Template1024GridAdapter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

/**
 * modelTypeId  1024
 */
public class Template1024Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1024;

    // data
    private Template data;

    // views
    private ImageView iv_template_1024_bg;
    private View v_template_1024_margin;
    private ImageView iv_template_1024_more;
    private ImageView iv_template_1024_top_left;
    private ImageView iv_template_1024_top_right;
    private FrameLayout fl_template_1024_content;
    private RecyclerView rv_template_1024_bottom;

    // gridLayoutManager
    private GridLayoutManager gridLayoutManager;

    // adapter
    private Template1024GridAdapter gridAdapter;

    // listener
    private LazyOnClickListener listener;



    public Template1024Holder(Context mContext, View itemView) {
        super(mContext, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        // 初始化View
        iv_template_1024_bg = (ImageView) itemView.findViewById(R.id.iv_template_1024_bg);
        iv_template_1024_more = (ImageView) itemView.findViewById(R.id.iv_template_1024_more);
        iv_template_1024_top_left = (ImageView) itemView.findViewById(R.id.iv_template_1024_top_left);
        iv_template_1024_top_right = (ImageView) itemView.findViewById(R.id.iv_template_1024_top_right);
        fl_template_1024_content = (FrameLayout) itemView.findViewById(R.id.fl_template_1024_content);
        v_template_1024_margin = itemView.findViewById(R.id.v_template_1024_margin);

        rv_template_1024_bottom = (RecyclerView) itemView.findViewById(R.id.rv_template_1024_bottom);

        // 初始化 GridLayoutManager
        gridLayoutManager = new GridLayoutManager(context, 4);
        // With four spans, the grid items fill rows four across.
        rv_template_1024_bottom.setLayoutManager(gridLayoutManager);

        // 初始化adapter
        gridAdapter = new Template1024GridAdapter(context);
        rv_template_1024_bottom.setAdapter(gridAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        // 初始化监听
        listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                // One listener serves all three views and tells them apart by identity. The
                // top-image branches cast elements 0 and 1 of the bound resource set to
                // IRedirectEntity, so the set must hold that many redirectable entries when those
                // images are clicked.
                if (v == iv_template_1024_more) {
                    // 查看更多
                    redirect(data.showMore);
                } else if (v == iv_template_1024_top_left) {
                    // 顶部左边图片
                    redirect((IRedirectEntity) data.getResourceSet().get(0));
                } else if (v == iv_template_1024_top_right) {
                    // 顶部右边图片
                    redirect((IRedirectEntity) data.getResourceSet().get(1));
                }
            }
        };

        // 设置监听
        iv_template_1024_more.setOnClickListener(listener);
        iv_template_1024_top_left.setOnClickListener(listener);
        iv_template_1024_top_right.setOnClickListener(listener);
    }

    @Override
    public void bindData(Object object) {
        super.bindData(object);

        if (object instanceof Template) {
            data = (Template) object;

            // 设置"查看更多"
            setShowMore(iv_template_1024_more, data, 8.89);

            // 根据list大小动态设置内部高度
            double itemRatio = 640.0 / (404.0 + ((data.getResourceSet().size() - 6) / 4) * 248.0);
            // (size - 6) / 4 is integer division that truncates toward zero, so each full group of
            // four items beyond six adds 248. For example, 10 items give 640 / (404 + 248) ≈
            // 0.982, while 6 to 9 items all give 640 / 404 ≈ 1.584.
            addItemHeight(itemRatio);

            // 顶部图片设置
            int arrResUrlLength = getArrResUrl().length;
            // The length of getArrResUrl() decides which top images are loaded. An image whose URL
            // is absent gets neither setImage nor setViewHeight, so it keeps whatever picture and
            // height it already had.
            if (0 < arrResUrlLength) {
                ImageUtil.getInstance().setImage(context, getArrResUrl()[0], iv_template_1024_top_left);
                setViewHeight(iv_template_1024_top_left, 4.102);
            }

            if (1 < arrResUrlLength) {
                ImageUtil.getInstance().setImage(context, getArrResUrl()[1], iv_template_1024_top_right);
                setViewHeight(iv_template_1024_top_right, 4.102);
            }

            // 添加底部列表数据
            if (2 < arrResUrlLength) {
                // The grid gets the whole resource set, the first two included, when there are
                // more than two URLs; with fewer, it is emptied.
                gridAdapter.set(data.getResourceSet());
            } else {
                // With two or fewer URLs, the grid adapter is given null instead of being left
                // with the previous template's set.
                gridAdapter.set(null);
            }

            // 设置模板背景图片
            setTemplateBackground(iv_template_1024_bg, data.backGround);
            setNextSpace(v_template_1024_margin, data.nextSpace);
        }

    }

    @Override
    public void onDestroy() {

    }

}
