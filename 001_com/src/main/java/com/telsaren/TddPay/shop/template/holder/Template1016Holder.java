/*
 * Shows five fixed image slots, each of which opens its own resource when tapped. initUI only
 * finds the views. bindData rebuilds the ordered slot list and resets every slot's height,
 * visibility and click listener. setImage then loads the resource images and attaches the
 * redirects index by index. Click handlers read the data field when tapped, so they follow the
 * Template from the latest bind.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上2下3图片模板
 */
public class Template1016Holder extends BaseTemplateHolder {
    public static final int LAYOUT_ID = R.layout.layout_template_1016;
    private Template data;
    private ImageView iv_template_1016_bg;
    private ImageView iv_template_1016_01;
    private ImageView iv_template_1016_02;
    private ImageView iv_template_1016_04;
    private ImageView iv_template_1016_03;
    private ImageView iv_template_1016_05;

    private View v_template_1016_margin;

    /**
     * Gives the slot order for setImage: index i shows resource i. The list is rebuilt on each
     * bindData in the order 01, 02, 03, 04, 05, whatever the order of the field declarations.
     */
    private List<ImageView> imageList;

    public Template1016Holder(Context context, View parent) {
        super(context, parent);
    }

    @Override
    public void initUI(View v) {
        super.initUI(v);
        iv_template_1016_bg = (ImageView) v.findViewById(R.id.iv_template_1016_bg);
        iv_template_1016_01 = (ImageView) v.findViewById(R.id.iv_template_1016_01);
        iv_template_1016_02 = (ImageView) v.findViewById(R.id.iv_template_1016_02);
        iv_template_1016_04 = (ImageView) v.findViewById(R.id.iv_template_1016_04);
        iv_template_1016_03 = (ImageView) v.findViewById(R.id.iv_template_1016_03);
        iv_template_1016_05 = (ImageView) v.findViewById(R.id.iv_template_1016_05);
        v_template_1016_margin = v.findViewById(R.id.v_template_1016_margin);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        imageList = new ArrayList<ImageView>();
        imageList.add(iv_template_1016_01);
        imageList.add(iv_template_1016_02);
        imageList.add(iv_template_1016_03);
        imageList.add(iv_template_1016_04);
        imageList.add(iv_template_1016_05);

        int size = imageList.size();
        // Every slot is reset before binding, so a slot beyond the resource count ends up visible
        // with no click listener and keeps no handler from an earlier bind. Index 0 gets ratio
        // 2.91, and the other four get 5.82, twice that value.
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                setViewHeight(imageList.get(i), 2.91);
            }else {
                setViewHeight(imageList.get(i), 5.82);
            }
            imageList.get(i).setVisibility(View.VISIBLE);
            imageList.get(i).setOnClickListener(null);
        }

        if (data instanceof Template) {
            this.data = (Template) data;

            // 320 / 110.0 is double division, about 2.909, because one operand is a double.
            addItemHeight(320 / 110.0);

            setImage();


            setTemplateBackground(iv_template_1016_bg, this.data.backGround);
            setNextSpace(v_template_1016_margin, this.data.nextSpace);
        }
    }

    private void setImage() {
        // Resource i goes to imageList[i]. Resources past the five images are not shown.
        int dataSize = data.getResourceSet().size();
        for(int i=0;i<dataSize && i<imageList.size();i++){
            // An empty or null mrImage skips loading the image, but the slot still gets its click
            // listener below.
            if (!TextUtils.isEmpty(data.getResourceSet().get(i).mrImage)){
                ImageUtil.getInstance().setImage(context,data.getResourceSet().get(i).mrImage,imageList.get(i));
            }

            // finalI is an effectively final copy of the loop index for the anonymous listener.
            // The listener looks up data.getResourceSet() at click time and does not hold a
            // resource captured now.
            final int finalI = i;
            imageList.get(i).setOnClickListener(new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    DynamicRedirectManager.getInstance().redirect(context,data.getResourceSet().get( finalI), TddPayRedirectParser.class);
                }
            });
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
