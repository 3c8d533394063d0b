/*
 * Lays out a template's resources as a two-per-row grid with a wide left cell and a narrow right
 * cell. initUI builds a 16-span GridLayoutManager with a custom span lookup and attaches one
 * Template1046GridAdapter. bindData counts how many rows the resources fill and passes that count
 * with the 640:220 ratio to addItemHeight. It then loads the adapter and applies the background
 * and spacing. The bound Template is kept in data for the more button.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.adapter.Template1046GridAdapter;

/**
 * 模板1046：金刚区模板
 * 大小：640:220
 */

public class Template1046Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1046;
    //查看更多
    private ImageView iv_template_1046_more;

    //背景
    private ImageView iv_template_1046_bg;

    //列表数据
    private RecyclerView rv_template_1046_grid;

    //适配器
    private Template1046GridAdapter template1046GridAdapter;
    /**
     * Spacer view passed to setNextSpace with nextSpace.
     */
    private View v_template_1046_margin;

    //数据
    private Template data;

    public Template1046Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1046_bg = (ImageView) itemView.findViewById(R.id.iv_template_1046_bg);
        iv_template_1046_more = (ImageView) itemView.findViewById(R.id.iv_template_1046_more);
        rv_template_1046_grid = (RecyclerView) itemView.findViewById(R.id.rv_template_1046_grid);
        v_template_1046_margin = itemView.findViewById(R.id.v_template_1046_margin);

        template1046GridAdapter = new Template1046GridAdapter(context);
        // Positions 0 and 1 take 9 and 7 spans, which fills exactly 16, so they share row one and
        // position 2 starts row two. With an odd count, the last item sits at an even index, takes
        // 9 spans alone and leaves 7 empty, which matches the rounded-up line count in bindData.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 16);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //每行两格，左宽右窄，共16份
                return position % 2 == 0 ? 9 : 7;
            }
        });
        rv_template_1046_grid.setLayoutManager(gridLayoutManager);
        rv_template_1046_grid.setAdapter(template1046GridAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_template_1046_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // data is null until bindData has stored a Template.
        if (view == iv_template_1046_more)
            redirect(data.showMore);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        // A non-Template argument changes nothing, including data.
        if (obj instanceof Template) {
            data = (Template) obj;

            setShowMore(iv_template_1046_more, data, 8.89);

            // Rounded up: 5 resources give 3 lines, so an unpaired last item adds its own row,
            // and an empty set gives 0.
            int line = (data.resourceSet.size() + 1) / 2;

            // The row count goes in as the third argument. For 3 lines the call is
            // addItemHeight(640, 220, 3).
            addItemHeight(640, 220, line);

            template1046GridAdapter.set(data.getResourceSet());

            setTemplateBackground(iv_template_1046_bg, data.backGround);
            setNextSpace(v_template_1046_margin, data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {
    }
}
