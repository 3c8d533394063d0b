/*
 * Serves a list-style BaseAdapter over a ShopMainGoodsItemInfo list given at construction,
 * building rows from R.layout.newshop_redgoods_item_new. getView inflates a row only when no
 * convertView is offered, keeps its four views in a ViewHolder stored as the row's tag, and reads
 * them back from the tag on reuse. Each bound row gets an image loaded through ImageUtil, a title
 * passed through decodeBase64, the special price passed through
 * MoneyFormatter.formatFenPlainWithCNY, and the discount text passed through toDBC.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ShopMainGoodsItemInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * @className ShopRedGoodsAdapter
 * @description 商城商品适配器
 */
public class ShopRedGoodsAdapter extends BaseAdapter {

    /**
     * Holds the caller's list reference as given. It may be null; getCount then reports no rows
     * and getView binds nothing.
     */
    private List<ShopMainGoodsItemInfo> goodsInfoList;
    private LayoutInflater mInflater;
    private Context mContext;

    public ShopRedGoodsAdapter(List<ShopMainGoodsItemInfo> goodsInfo, Context mContext) {
        this.goodsInfoList = goodsInfo;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);

    }


    @Override
    public int getCount() {
        // A null list and an empty list both give 0.
        if (this.goodsInfoList != null && this.goodsInfoList.size() > 0) {
            return goodsInfoList.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for positions at or past the end rather than throwing. For example,
        // position 5 of a 5-item list gives null.
        if (this.goodsInfoList != null && this.goodsInfoList.size() > position) {
            return goodsInfoList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing attachToRoot false lets the parent add the row itself, while still using the
            // parent's layout parameters.
            convertView = mInflater.inflate(R.layout.newshop_redgoods_item_new, parent, false);
            viewHolder.iv_red_good_img = (ImageView) convertView.findViewById(R.id.iv_red_good_img);
            viewHolder.tv_good_title = (TextView) convertView.findViewById(R.id.tv_good_title);
            viewHolder.tv_red_good_price = (TextView) convertView.findViewById(R.id.tv_red_good_price);
            viewHolder.tv_red_good_discount_price = (TextView) convertView.findViewById(R.id.tv_red_good_discount_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The checked UnsupportedEncodingException from the string helpers is caught and printed.
        // The row view is still returned whatever happens.
        try {
            if (this.goodsInfoList != null && this.goodsInfoList.size() > 0) {
                ShopMainGoodsItemInfo goodsInfo = goodsInfoList.get(position);

                if (goodsInfo != null) {
                    //商品图片
                    String goodImg = goodsInfo.getGoodsImg();
                    // Only the first entry of a comma-separated image list is used. Java's split
                    // drops trailing empty parts, so "a.jpg," gives length 1 and loads a.jpg.
                    if (goodImg.contains(",")) {
                        if (goodImg.split(",").length > 0) {
                            ImageUtil.getInstance().setImage(mContext, goodImg.split(",")[0], viewHolder.iv_red_good_img);
                        }
                    } else {
                        ImageUtil.getInstance().setImage(mContext, goodImg, viewHolder.iv_red_good_img);
                    }

                    // Sets the image view's size through ScreenUtil.setViewSize on every bind,
                    // using the same factor for both arguments.
                    ScreenUtil.setViewSize(viewHolder.iv_red_good_img, 2.208588, 2.208588);
                    //商品标题
                    String goodsTitle = goodsInfo.getGoodsTitle();
                    // The stored title is run through decodeBase64 before it is shown.
                    viewHolder.tv_good_title.setText(StringConverter.decodeBase64(goodsTitle));
                    //商品价格
                    String goodPrice = goodsInfo.getSpecialPrice();
                    viewHolder.tv_red_good_price.setText(MoneyFormatter.formatFenPlainWithCNY(goodPrice));
                    //商品折扣
                    String discountStr = goodsInfo.getDiscountStr();
                    viewHolder.tv_red_good_discount_price.setText(StringConverter.toDBC(discountStr));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Plain static holder kept as the row's tag, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView tv_good_title;
        public ImageView iv_red_good_img;
        public TextView tv_red_good_price;
        public TextView tv_red_good_discount_price;
    }

}
