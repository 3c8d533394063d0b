/*
 * Lays out six fixed images: one large image at top left with two stacked images to its right,
 * then a row of three. bindData sizes each image from fixed ratios of the screen width and adds
 * the optional more button and one 640 by 466 block to the running height. It then loads the six
 * resource images by index and sizes the background from the total. onClick maps each clicked
 * image back to the resource with the same index and redirects to it.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.IRedirectEntity;

/**
 * 模板上部为左侧一张大图、右侧上下两张图
 * 底部一行三张图
 */
public class Template1004Holder extends BaseTemplateHolder {

    //-------------------------------------------------------------------------------------
    public static final int LAYOUT_ID = R.layout.layout_template_1004;
    //-------------------------------------------------------------------------------------
    private Template data;

    private ImageView iv_template_1004_bg;
    private ImageView iv_template_1004_more;

    private LinearLayout ll_template_1004_item;

    private ImageView iv_template_1004_top_left;
    private ImageView iv_template_1004_top_right_up;
    private ImageView iv_template_1004_top_right_down;
    private ImageView iv_template_1004_bottom_left;
    private ImageView iv_template_1004_bottom_center;
    private ImageView iv_template_1004_bottom_right;

    private View v_template_1004_margin;

    public Template1004Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initUI(View itemView) {
        // Called from the base constructor, so these fields are set before initListener runs.
        // Every id must exist in layout_template_1004, or the listener calls below throw
        // NullPointerException.
        iv_template_1004_bg = (ImageView) itemView.findViewById(R.id.iv_template_1004_bg);
        iv_template_1004_more = (ImageView) itemView.findViewById(R.id.iv_template_1004_more);

        ll_template_1004_item = (LinearLayout) itemView.findViewById(R.id.ll_template_1004_item);

        iv_template_1004_top_left = (ImageView) itemView.findViewById(R.id.iv_template_1004_top_left);
        iv_template_1004_top_right_up = (ImageView) itemView.findViewById(R.id.iv_template_1004_top_right_up);
        iv_template_1004_top_right_down = (ImageView) itemView.findViewById(R.id.iv_template_1004_top_right_down);
        iv_template_1004_bottom_left = (ImageView) itemView.findViewById(R.id.iv_template_1004_bottom_left);
        iv_template_1004_bottom_center = (ImageView) itemView.findViewById(R.id.iv_template_1004_bottom_center);
        iv_template_1004_bottom_right = (ImageView) itemView.findViewById(R.id.iv_template_1004_bottom_right);

        v_template_1004_margin = itemView.findViewById(R.id.v_template_1004_margin);
    }

    @Override
    public void initListener() {
        // All seven clickable views share this holder as their listener, and onClick tells them
        // apart by identity.
        iv_template_1004_more.setOnClickListener(this);

        iv_template_1004_top_left.setOnClickListener(this);
        iv_template_1004_top_right_up.setOnClickListener(this);
        iv_template_1004_top_right_down.setOnClickListener(this);
        iv_template_1004_bottom_left.setOnClickListener(this);
        iv_template_1004_bottom_center.setOnClickListener(this);
        iv_template_1004_bottom_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // data is the Template from the latest bindData and is read at click time. Each index
        // matches the one bindData used to load that view's image.
        if (view == iv_template_1004_more) {
            this.redirect(data.showMore);
        } else if (iv_template_1004_top_left == view) {
            // The cast needs each TemplateResource to be an IRedirectEntity. A set shorter than
            // the index throws IndexOutOfBoundsException.
            this.redirect((IRedirectEntity) data.getResourceSet().get(0));
        } else if (iv_template_1004_top_right_up == view) {
            this.redirect((IRedirectEntity) data.getResourceSet().get(1));
        } else if (iv_template_1004_top_right_down == view) {
            this.redirect((IRedirectEntity) data.getResourceSet().get(2));
        } else if (iv_template_1004_bottom_left == view) {
            this.redirect((IRedirectEntity) data.getResourceSet().get(3));
        } else if (iv_template_1004_bottom_center == view) {
            this.redirect((IRedirectEntity) data.getResourceSet().get(4));
        } else if (iv_template_1004_bottom_right == view) {
            this.redirect((IRedirectEntity) data.getResourceSet().get(5));
        }

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void bindData(Object obj) {
        // Must run first, because it resets the height sum that the calls below add to.
        super.bindData(obj);

        if (obj instanceof Template) {
            data = (Template) obj;

            // 如果更多标记存在，则显示
            this.setShowMore(iv_template_1004_more, data, this.getViewRatio(640, 72));

            // The whole image grid counts as one 640 by 466 block, 786 px on a 1080 px screen,
            // instead of a sum of its views.
            this.addItemHeight(640, 466);

            // On a 1080 px screen the top row is 486 px, with the two right images at 243 px each,
            // and the bottom row is 300 px. Together 486 and 300 make the 786 px added above, so
            // the background matches the grid.
            double topLeftRatio = 2.222,
                    topRightRatio = 4.444,
                    bottomRatio = 3.5955056;

            // The top-row container takes the large image's height, since the two right images
            // stack to the same total.
            this.setViewHeight(ll_template_1004_item, topLeftRatio);
            this.setViewHeight(iv_template_1004_top_left, topLeftRatio);
            this.setViewHeight(iv_template_1004_top_right_up, topRightRatio);
            this.setViewHeight(iv_template_1004_top_right_down, topRightRatio);
            this.setViewHeight(iv_template_1004_bottom_left, bottomRatio);
            this.setViewHeight(iv_template_1004_bottom_center, bottomRatio);
            this.setViewHeight(iv_template_1004_bottom_right, bottomRatio);

            // Needs at least six resources. Fewer throw IndexOutOfBoundsException here, and any
            // beyond six are not shown.
            ImageUtil.getInstance().setImage(context, data.getResourceSet().get(0).mrImage, iv_template_1004_top_left);
            ImageUtil.getInstance().setImage(context, data.getResourceSet().get(1).mrImage, iv_template_1004_top_right_up);
            ImageUtil.getInstance().setImage(context, data.getResourceSet().get(2).mrImage, iv_template_1004_top_right_down);
            ImageUtil.getInstance().setImage(context, data.getResourceSet().get(3).mrImage, iv_template_1004_bottom_left);
            ImageUtil.getInstance().setImage(context, data.getResourceSet().get(4).mrImage, iv_template_1004_bottom_center);
            ImageUtil.getInstance().setImage(context, data.getResourceSet().get(5).mrImage, iv_template_1004_bottom_right);

            // Runs after every addItemHeight call, so the background gets the full height,
            // including the more button when it is shown.
            this.setTemplateBackground(iv_template_1004_bg, data.backGround);

            // The gap is not added to the height sum, so the background does not extend over it.
            this.setNextSpace(v_template_1004_margin, data.nextSpace);
        }
    }
}
