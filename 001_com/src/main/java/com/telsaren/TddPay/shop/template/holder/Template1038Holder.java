/*
 * Binds one Template to a fixed grid of five image tiles, three in a top row and two below, plus a
 * background image, a "more" button and a spacer. initUI puts the tiles into imageList in a fixed
 * order. Both other methods depend on that order: bindData loads the resource at index i into
 * imageList entry i, and onClick maps each tile back to the resource at the same index. Every tile
 * and the "more" button use this holder as their click listener. The Template from the last
 * bindData is kept for onClick.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.IRedirectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌专区
 */
public class Template1038Holder extends BaseTemplateHolder {

    public static final int LAYOUT_ID = R.layout.layout_template_1038;

    private ImageView iv_template_1038_bg;
    private ImageView iv_template_1038_more;
    private ImageView iv_template_1038_top_left;
    private ImageView iv_template_1038_top_middle;
    private ImageView iv_template_1038_top_right;
    private ImageView iv_template_1038_bottom_left;
    private ImageView iv_template_1038_bottom_right;
    private View v_template_1038_margin;

    /**
     * Tiles in resource order: index 0 top left, 1 top middle, 2 top right, 3 bottom left, 4
     * bottom right.
     */
    private List<ImageView> imageList;
    private Template data;

    public Template1038Holder(Context context, View convertView) {
        super(context, convertView);
    }

    @Override
    public void initUI(View convertView) {
        super.initUI(convertView);

        iv_template_1038_bg = (ImageView) convertView.findViewById(R.id.iv_template_1038_bg);
        iv_template_1038_more = (ImageView) convertView.findViewById(R.id.iv_template_1038_more);
        iv_template_1038_top_left = (ImageView) convertView.findViewById(R.id.iv_template_1038_top_left);
        iv_template_1038_top_middle = (ImageView) convertView.findViewById(R.id.iv_template_1038_top_middle);
        iv_template_1038_top_right = (ImageView) convertView.findViewById(R.id.iv_template_1038_top_right);
        iv_template_1038_bottom_left = (ImageView) convertView.findViewById(R.id.iv_template_1038_bottom_left);
        iv_template_1038_bottom_right = (ImageView) convertView.findViewById(R.id.iv_template_1038_bottom_right);
        v_template_1038_margin = convertView.findViewById(R.id.v_template_1038_margin);
        // The add order below fixes which resource each tile shows. If it is reordered without
        // changing onClick to match, a tile will show one resource but open another.
        imageList = new ArrayList<ImageView>();
        imageList.add(iv_template_1038_top_left);
        imageList.add(iv_template_1038_top_middle);
        imageList.add(iv_template_1038_top_right);
        imageList.add(iv_template_1038_bottom_left);
        imageList.add(iv_template_1038_bottom_right);
    }

    @Override
    public void initListener() {
        super.initListener();
        // All six views share this holder's onClick, which tells them apart by identity.
        iv_template_1038_more.setOnClickListener(this);
        iv_template_1038_top_left.setOnClickListener(this);
        iv_template_1038_top_middle.setOnClickListener(this);
        iv_template_1038_top_right.setOnClickListener(this);
        iv_template_1038_bottom_left.setOnClickListener(this);
        iv_template_1038_bottom_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The "more" check is a separate if from the tile chain, but the button is not a tile, so
        // at most one redirect runs per click.
        if(v == iv_template_1038_more){
            redirect(data.showMore);
        }

        // Each tile tap casts the resource at its index to IRedirectEntity, so the resource set
        // must have more entries than that index; for example, a tap on the bottom-right tile
        // reads index 4 and needs at least five resources.
        if(v == iv_template_1038_top_left){
            redirect((IRedirectEntity) data.getResourceSet().get(0));
        }else if(v == iv_template_1038_top_middle){
            redirect((IRedirectEntity) data.getResourceSet().get(1));
        }else if(v == iv_template_1038_top_right){
            redirect((IRedirectEntity) data.getResourceSet().get(2));
        }else if(v == iv_template_1038_bottom_left){
            redirect((IRedirectEntity) data.getResourceSet().get(3));
        }else if(v == iv_template_1038_bottom_right){
            redirect((IRedirectEntity) data.getResourceSet().get(4));
        }
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        // Non-Template input is ignored and the earlier binding stays.
        if(data instanceof Template) {

            this.data = (Template) data;

            setShowMore(iv_template_1038_more, this.data, 8.89d);

            // 640/500 gives an item height ratio of 1.28.
            addItemHeight(640d / 500d);

            // total 数据
            for(int index = 0; index < this.data.getResourceSet().size() && index < imageList.size(); index++){
                ImageUtil.getInstance().setImage(context, this.data.getResourceSet().get(index).getMrImage(), imageList.get(index));
            }

            setTemplateBackground(iv_template_1038_bg, this.data.backGround);
            setNextSpace(v_template_1038_margin, this.data.nextSpace);
        }
    }

    @Override
    public void onDestroy() {

    }
}
