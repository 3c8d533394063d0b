/*
 * Shows a list of goods categories, one row per GoodsType, each row with its name, an optional
 * description and an optional image that ImageUtil loads from a URL. getView reuses recycled rows
 * through a ViewHolder kept in each row's tag and fills every widget again on each bind, so no
 * state from an earlier row carries over. The hide flag is read only inside getView, so changing
 * it affects rows as they are bound next, and rows already on screen keep their look until they
 * are redrawn.
 */
package com.telsaren.TddPay.adapter.Sliding;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsType;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;

import java.util.List;

public class LeftViewAdapter extends BaseAdapter {

    public static class ViewHolder {
        ImageView view;// 图片
        TextView tv_title;// 标题
        RelativeLayout rll_goodsdir;
        TextView tv_disc ;
    }

    Context context;
    private List<GoodsType> list;
    LayoutInflater inflater;
    int last_item;
    private int selectedPosition = -1;// 选中的位置
    private List<String> lst;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * The list is kept by reference and must not be null, because getCount calls size() on it with
     * no check.
     */
    public LeftViewAdapter(Context context, List<GoodsType> list, int last_item) {
        this.context = context;
        this.list = list;
        this.last_item = last_item;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder localViewHolder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are looked up once and cached in the tag.
        if (convertView == null) {
            // With a null parent, the layout_width and layout_height attributes on the item's root
            // are not turned into LayoutParams, and the ListView gives the row default ones.
            convertView = inflater.inflate(R.layout.goodsdir_list_item, null);
            localViewHolder = new ViewHolder();
            /**
             * 找到相应的控件
             */
            localViewHolder.view = (ImageView) convertView
                    .findViewById(R.id.iv_img);
            localViewHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_cate_title);
            localViewHolder.tv_disc = (TextView) convertView
                    .findViewById(R.id.tv_cate_disc);
            localViewHolder.rll_goodsdir = (RelativeLayout) convertView.findViewById(R.id.rll_goodsdir);
            convertView.setTag(localViewHolder);
        } else {
            localViewHolder = (ViewHolder) convertView.getTag();
        }

        localViewHolder.tv_title.setText(list.get(position).getGoodsTypeName());

        // A null or empty description hides the description view with GONE, so it takes no space.
        // Otherwise the view is shown again, which undoes a GONE left over from a recycled row.
        if (!TextUtils.isEmpty(list.get(position).getTempColumn())){
            localViewHolder.tv_disc.setVisibility(View .VISIBLE);
            localViewHolder.tv_disc.setText( list.get(position).getTempColumn());
        } else {
            localViewHolder.tv_disc.setVisibility(View .GONE);
        }

        // A URL that is null, empty or the literal text "null" counts as no image, and the image
        // view is removed from the layout with GONE.
        String url = list.get(position).getTypeImg();
        // The tag holds the boxed row index, so whatever reads it later gets the position this
        // image view was last bound to.
        localViewHolder.view.setTag(Integer.valueOf(position));

        // 判断是否有图片
        if (TextUtils.isEmpty(url) || url.equals("null")){
            localViewHolder.view.setVisibility(View.GONE);
        } else {
            localViewHolder.view.setVisibility(View.VISIBLE);
            // 加载图片
            ImageUtil.getInstance().setImage(context,url,localViewHolder.view,OptionsCompat.option15(context));
        }


        // This runs last. When true, it overrides the visibility set above, and INVISIBLE keeps
        // their layout space. When false, the image and description keep the visibility set above.
        if (hideFlag){
            localViewHolder.view.setVisibility(View.INVISIBLE);
            localViewHolder.tv_disc.setVisibility( View.INVISIBLE);
        }

        return convertView;
    }


    /**
     * Defaults to false, so images and descriptions follow their own data until setHideFlag(true)
     * is called.
     */
    private boolean hideFlag;

    public boolean isHideFlag() {
        return hideFlag;
    }

    public void setHideFlag(boolean hideFlag) {
        this.hideFlag = hideFlag;
    }

}
