/*
 * Shows up to sixteen images in eight rows of two, each row a quarter of the screen width tall.
 * bindData records the resource count and adds the more button and one row height per pair of
 * items to the running height. It then makes visible the rows that hold items, hides the rest, and
 * loads each image with its own redirect listener. Finally it sizes the background from the total.
 * Only the more button routes through onClick; image clicks go through LazyOnClickListener
 * instances created on each bind.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.router.IRedirectEntity;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板最多有8行
 * 每行2个均分
 */
public class Template1005Holder extends BaseTemplateHolder {

    //-------------------------------------------------------------------------------------
    public static final int LAYOUT_ID = R.layout.layout_template_1005;
    //-------------------------------------------------------------------------------------
    private Template data;

    private ImageView iv_template_1005_bg;
    private ImageView iv_template_1005_more;

    private ImageView iv_template_1005_01;
    private ImageView iv_template_1005_02;
    private ImageView iv_template_1005_03;
    private ImageView iv_template_1005_04;
    private ImageView iv_template_1005_05;
    private ImageView iv_template_1005_06;
    private ImageView iv_template_1005_07;
    private ImageView iv_template_1005_08;
    private ImageView iv_template_1005_09;
    private ImageView iv_template_1005_10;
    private ImageView iv_template_1005_11;
    private ImageView iv_template_1005_12;
    private ImageView iv_template_1005_13;
    private ImageView iv_template_1005_14;
    private ImageView iv_template_1005_15;
    private ImageView iv_template_1005_16;

    private LinearLayout ll_template_1005_first;
    private LinearLayout ll_template_1005_second;
    private LinearLayout ll_template_1005_third;
    private LinearLayout ll_template_1005_four;
    private LinearLayout ll_template_1005_five;
    private LinearLayout ll_template_1005_six;
    private LinearLayout ll_template_1005_seven;
    private LinearLayout ll_template_1005_eight;

    private View v_template_1005_margin;

    /**
     * Resource count of the latest bind. It decides which rows setTemplateGone hides and how many
     * images setImage loads.
     */
    private int dataSize;

    public Template1005Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);
        iv_template_1005_bg = (ImageView) itemView.findViewById(R.id.iv_template_1005_bg);
        iv_template_1005_more = (ImageView) itemView.findViewById(R.id.iv_template_1005_more);
        iv_template_1005_01 = (ImageView) itemView.findViewById(R.id.iv_template_1005_01);
        iv_template_1005_02 = (ImageView) itemView.findViewById(R.id.iv_template_1005_02);
        // Each row container holds the two image views found just before it: 01 and 02 in the
        // first, 03 and 04 in the second, and so on. setTemplateGone shows and hides these
        // containers.
        ll_template_1005_first = (LinearLayout) itemView.findViewById(R.id.ll_template_1005_first);

        iv_template_1005_03 = (ImageView) itemView.findViewById(R.id.iv_template_1005_03);
        iv_template_1005_04 = (ImageView) itemView.findViewById(R.id.iv_template_1005_04);
        ll_template_1005_second = (LinearLayout) itemView.findViewById(R.id.ll_template_1005_second);
        iv_template_1005_05 = (ImageView) itemView.findViewById(R.id.iv_template_1005_05);
        iv_template_1005_06 = (ImageView) itemView.findViewById(R.id.iv_template_1005_06);
        ll_template_1005_third = (LinearLayout) itemView.findViewById(R.id.ll_template_1005_third);
        iv_template_1005_07 = (ImageView) itemView.findViewById(R.id.iv_template_1005_07);
        iv_template_1005_08 = (ImageView) itemView.findViewById(R.id.iv_template_1005_08);
        ll_template_1005_four = (LinearLayout) itemView.findViewById(R.id.ll_template_1005_four);
        iv_template_1005_09 = (ImageView) itemView.findViewById(R.id.iv_template_1005_09);
        iv_template_1005_10 = (ImageView) itemView.findViewById(R.id.iv_template_1005_10);
        ll_template_1005_five = (LinearLayout) itemView.findViewById(R.id.ll_template_1005_five);
        iv_template_1005_11 = (ImageView) itemView.findViewById(R.id.iv_template_1005_11);
        iv_template_1005_12 = (ImageView) itemView.findViewById(R.id.iv_template_1005_12);
        ll_template_1005_six = (LinearLayout) itemView.findViewById(R.id.ll_template_1005_six);
        iv_template_1005_13 = (ImageView) itemView.findViewById(R.id.iv_template_1005_13);
        iv_template_1005_14 = (ImageView) itemView.findViewById(R.id.iv_template_1005_14);
        ll_template_1005_seven = (LinearLayout) itemView.findViewById(R.id.ll_template_1005_seven);
        iv_template_1005_15 = (ImageView) itemView.findViewById(R.id.iv_template_1005_15);
        iv_template_1005_16 = (ImageView) itemView.findViewById(R.id.iv_template_1005_16);
        ll_template_1005_eight = (LinearLayout) itemView.findViewById(R.id.ll_template_1005_eight);

        v_template_1005_margin = itemView.findViewById(R.id.v_template_1005_margin);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only the more button uses the holder as its listener. Image listeners are attached in
        // setImage on every bind.
        iv_template_1005_more.setOnClickListener(this);
    }

    @Override
    public void bindData(Object obj) {
        // Resets the height sum first, so the row heights below start from zero.
        super.bindData(obj);
        if (obj instanceof Template) {
            data = (Template) obj;
            // Requires a non-null resource set; this size and every later lookup read it directly.
            dataSize = data.getResourceSet().size();
            // 处理更多菜单
            this.setShowMore(iv_template_1005_more, data, this.getViewRatio(640, 72));

            // 处理样式
            double templateRatio = 640.0 / (((data.getResourceSet().size() + 1) / 2) * 160);
            // Rows are size / 2 rounded up, each 160 of 640 units. Example: 6 items make
            // 3 rows and 480 units, ratio 1.333, so 810 px on a 1080 screen. An odd count adds
            // the last half row to the height, so 7 counts as 4 rows. An empty set gives 640.0 /
            // 0 = Infinity, which adds 0 px.
            this.addItemHeight(templateRatio);

            // Ratio 4 makes each row a quarter of the screen width, 270 px on 1080. That is the
            // same 160 of 640 units counted in templateRatio, so the visible rows line up with the
            // height sum.
            this.setViewHeight(ll_template_1005_first, 4);
            this.setViewHeight(ll_template_1005_second, 4);
            this.setViewHeight(ll_template_1005_third, 4);
            this.setViewHeight(ll_template_1005_four, 4);
            this.setViewHeight(ll_template_1005_five, 4);
            this.setViewHeight(ll_template_1005_six, 4);
            this.setViewHeight(ll_template_1005_seven, 4);
            this.setViewHeight(ll_template_1005_eight, 4);

            // This shows every row first, then hides the rows this bind does not need.
            this.setTemplateGone(dataSize);

            // Runs after the rows are shown or hidden, and touches image views only, not rows.
            this.setImage();

            // Called after all heights are added, so the background covers the more button and the
            // visible rows.
            this.setTemplateBackground(iv_template_1005_bg, data.backGround);

            this.setNextSpace(v_template_1005_margin, data.nextSpace);
        }
    }

    private void setImage() {
        // The list order fixes which resource goes to which view: resource i fills view i,
        // matching the row grouping in initUI.
        List<ImageView> imageList = new ArrayList<ImageView>();
        imageList.add(iv_template_1005_01);
        imageList.add(iv_template_1005_02);
        imageList.add(iv_template_1005_03);
        imageList.add(iv_template_1005_04);
        imageList.add(iv_template_1005_05);
        imageList.add(iv_template_1005_06);
        imageList.add(iv_template_1005_07);
        imageList.add(iv_template_1005_08);
        imageList.add(iv_template_1005_09);
        imageList.add(iv_template_1005_10);
        imageList.add(iv_template_1005_11);
        imageList.add(iv_template_1005_12);
        imageList.add(iv_template_1005_13);
        imageList.add(iv_template_1005_14);
        imageList.add(iv_template_1005_15);
        imageList.add(iv_template_1005_16);
        // The index check stops the loop at the sixteenth view, so resources past that count are
        // not shown.
        for (int i = 0; i < dataSize; i++) {
            if (i < imageList.size()) {
                imageList.get(i).setVisibility(View.VISIBLE);
                ImageUtil.getInstance().setImage(context, data.getResourceSet().get(i).mrImage, imageList.get(i));
                // Final copy of the index for the anonymous listener. Each bind replaces the
                // view's previous listener with a new one.
                final int finalI = i;
                imageList.get(i).setOnClickListener(new LazyOnClickListener() {

                    @Override
                    public void onLazyClick(View v) {
                        // data is read when the view is clicked, not when it is bound. A listener
                        // left from an earlier, larger bind checks its index against the current
                        // set and does nothing when the index is past the end.
                        if (finalI < data.getResourceSet().size())
                            DynamicRedirectManager.getInstance().redirect(context, (IRedirectEntity) data.getResourceSet().get(finalI), TddPayRedirectParser.class);
                    }
                });
            }

        }
    }

    private void setTemplateGone(int dataSize) {
        // Every row is made visible first, because a recycled holder may carry rows hidden by an
        // earlier bind with fewer items.
        for (LinearLayout row : new LinearLayout[]{ll_template_1005_first, ll_template_1005_second, ll_template_1005_third, ll_template_1005_four,
                ll_template_1005_five, ll_template_1005_six, ll_template_1005_seven, ll_template_1005_eight}) {
            row.setVisibility(View.VISIBLE);
        }
        // Counts from 1 to 14 hide the rows past (count + 1) / 2, which hold no item. Any other
        // count, including 15, 16 and 0, hides nothing.
        switch (dataSize) {
            // Example: 13 or 14 items fill 7 rows, so only the eighth row is hidden.
            case 14:
            case 13:
                ll_template_1005_eight.setVisibility(View.GONE);
                break;
            case 12:
            case 11:
                ll_template_1005_seven.setVisibility(View.GONE);
                ll_template_1005_eight.setVisibility(View.GONE);
                break;
            case 10:
            case 9:
                ll_template_1005_six.setVisibility(View.GONE);
                ll_template_1005_seven.setVisibility(View.GONE);
                ll_template_1005_eight.setVisibility(View.GONE);
                break;
            case 8:
            case 7:
                ll_template_1005_five.setVisibility(View.GONE);
                ll_template_1005_six.setVisibility(View.GONE);
                ll_template_1005_seven.setVisibility(View.GONE);
                ll_template_1005_eight.setVisibility(View.GONE);
                break;
            case 6:
            case 5:
                ll_template_1005_four.setVisibility(View.GONE);
                ll_template_1005_five.setVisibility(View.GONE);
                ll_template_1005_six.setVisibility(View.GONE);
                ll_template_1005_seven.setVisibility(View.GONE);
                ll_template_1005_eight.setVisibility(View.GONE);
                break;
            case 4:
            case 3:
                ll_template_1005_third.setVisibility(View.GONE);
                ll_template_1005_four.setVisibility(View.GONE);
                ll_template_1005_five.setVisibility(View.GONE);
                ll_template_1005_six.setVisibility(View.GONE);
                ll_template_1005_seven.setVisibility(View.GONE);
                ll_template_1005_eight.setVisibility(View.GONE);
                break;
            case 2:
            case 1:
                ll_template_1005_second.setVisibility(View.GONE);
                ll_template_1005_third.setVisibility(View.GONE);
                ll_template_1005_four.setVisibility(View.GONE);
                ll_template_1005_five.setVisibility(View.GONE);
                ll_template_1005_six.setVisibility(View.GONE);
                ll_template_1005_seven.setVisibility(View.GONE);
                ll_template_1005_eight.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The base onClick does nothing.
        super.onClick(view);
        // data must already be bound. showMore goes straight to the shared redirect.
        if (view == iv_template_1005_more) {
            this.redirect(data.showMore);
        }
    }

    @Override
    public void onDestroy() {

    }
}
