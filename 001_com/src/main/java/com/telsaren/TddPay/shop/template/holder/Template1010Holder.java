/*
 * Shows two side images and a horizontal list, all filled from one template's resource set. initUI
 * finds the views and gives the RecyclerView a horizontal LinearLayoutManager with a
 * Template1010ListAdapter. initListener routes clicks on the more, left and right images to this
 * holder's onClick. bindData stores the Template, loads resource 0 into the left image and
 * resource 1 into the right, and hands the list the resource set. onClick reads the stored
 * Template, so it depends on bindData having run.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.shop.template.adapter.Template1010ListAdapter;

/**
 * <pre>
  * 功能描述：左右各一张有高度的图片,左右都可点击，中间是三个横向可滑动的图片
  *
 * </pre>
 */
public class Template1010Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1010;
    private Template data;
    /**
     * The size of the resource set, cached at bind time; it decides which side images are loaded
     * and whether the list is filled.
     */
    private int dataSize;

    public ImageView iv_template_1010_bg;
    public ImageView iv_template_1010_more;
    public ImageView iv_template_1010_left;
    public ImageView iv_template_1010_right;
    public View v_template_1010_margin;
    public RecyclerView rv_template_1010;
    private Template1010ListAdapter template1010ListAdapter;

    public Template1010Holder(Context context,View parent) {
        super(context,parent);
    }

    @Override public void initUI(View v) {
        super.initUI(v);
        iv_template_1010_bg = (ImageView) v.findViewById(R.id.iv_template_1010_bg);
        iv_template_1010_more = (ImageView) v.findViewById(R.id.iv_template_1010_more);
        iv_template_1010_left = (ImageView) v.findViewById(R.id.iv_template_1010_left);
        iv_template_1010_right = (ImageView) v.findViewById(R.id.iv_template_1010_right);
        rv_template_1010 = (RecyclerView) v.findViewById(R.id.rv_template_1010);
        v_template_1010_margin = v.findViewById(R.id.v_template_1010_margin);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_template_1010.setLayoutManager(mLinearLayoutManager);
        template1010ListAdapter = new Template1010ListAdapter(context);
        rv_template_1010.setAdapter(template1010ListAdapter);
    }

    /**
     * The three views must already be assigned by initUI. Clicks on any of them arrive at onClick
     * below, which tells them apart by identity.
     */
    @Override public void initListener() {
        super.initListener();
        iv_template_1010_more.setOnClickListener(this);
        iv_template_1010_left.setOnClickListener(this);
        iv_template_1010_right.setOnClickListener(this);
    }

    @Override public void bindData(Object data) {
        super.bindData(data);
        if (data instanceof Template) {
            this.data = (Template) data;
            dataSize = this.data.getResourceSet().size();
            TemplateResource tr;

            // The whole Template goes in together with the fixed ratio 8.89; onClick later
            // redirects with data.showMore from the same object.
            setShowMore(iv_template_1010_more,this.data, 8.89);//比例待确认
            // 320.0 / 170.0 is double division, about 1.882, so the fraction is kept; with integer
            // literals it would be 1.
            addItemHeight(320.0 / 170.0);
            // One value, about 3.556, sizes both side images, so they are always set with the same
            // ratio.
            double ratio = 3.5555555556;

            setTemplateBackground(iv_template_1010_bg, this.data.backGround);
            setNextSpace(v_template_1010_margin, this.data.nextSpace);

            // With an empty set neither side image is loaded and the list is emptied below. With
            // one resource only the left image is loaded.
            if (dataSize > 0) {
                tr = this.data.getResourceSet().get(0);
                ImageUtil.getInstance().setImage(context, tr.mrImage, iv_template_1010_left);
                setViewHeight(iv_template_1010_left, ratio);
            }
            if (dataSize > 1) {
                tr = this.data.getResourceSet().get(1);
                ImageUtil.getInstance().setImage(context, tr.mrImage, iv_template_1010_right);
                setViewHeight(iv_template_1010_right, ratio);
            }
            // The list gets the whole resource set, entries 0 and 1 included. It is set only when
            // there are at least three entries; with fewer, the list is emptied.
            if (dataSize > 2) {
                template1010ListAdapter.set(this.data.getResourceSet());
            } else {
                template1010ListAdapter.set(new ArrayList<TemplateResource>());
            }
        }
    }

    @Override public void onDestroy() {

    }

    /**
     * Clicks are matched by view identity. Left and right redirect resources 0 and 1 through
     * DynamicRedirectManager with TddPayRedirectParser, the same indices bindData loaded into
     * those images.
     */
    @Override public void onClick(View v) {
        super.onClick(v);
        if (v == iv_template_1010_more){ //点击更多
            redirect(data.showMore);
        }
        if (v == iv_template_1010_right){ //点击右边图标
            DynamicRedirectManager.getInstance().redirect(context, data.getResourceSet().get(1), TddPayRedirectParser.class);
        }
        if (v == iv_template_1010_left){ //点击左边图标
            DynamicRedirectManager.getInstance().redirect(context, data.getResourceSet().get(0), TddPayRedirectParser.class);
        }
    }
}
