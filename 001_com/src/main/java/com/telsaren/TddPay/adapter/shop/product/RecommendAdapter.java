/*
 * Binds Recommendation items to product cells. Each bind sizes the cell and its image from fixed
 * ratios through BaseTemplateHolder.setViewSize, loads the first image URL, decodes and converts
 * the Base64 title, and formats specialPrice with MoneyFormatter. It then toggles a marker image
 * from isPrestore and passes the whole cell to setOnItemClick with its model and position.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

/**
 * 推荐商品
 */
public class RecommendAdapter extends BaseRecyclerAdapter<Recommendation,RecommendAdapter.ViewHolder> {
    // 标准屏幕2.4615 - 1.6326
    private static final double widthRatio = 640.0 / 260;
    private static final double heightRatio = 640.0 / 392;
    public RecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_product_recommend));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Recommendation model = dataSet.get(position);
        String imageUrl = model.goodsImg;
        // The cell gets widthRatio and heightRatio, while the image on the next line gets
        // widthRatio for both arguments, so both of its dimensions are computed from the same
        // ratio.
        BaseTemplateHolder.setViewSize(((ViewHolder) holder).itemView,widthRatio,heightRatio);
        BaseTemplateHolder.setViewSize(((ViewHolder) holder).iv_recommend_good_img,widthRatio,widthRatio);
        // When goodsImg is null or empty, no image load is issued for this bind.
        if (!TextUtils.isEmpty(imageUrl)) {
            // For a comma-separated list only the first entry is loaded. String.split drops
            // trailing empty strings, so "a.jpg," splits to ["a.jpg"] and loads a.jpg.
            if (imageUrl.contains(",")) {
                // The length check matters for input such as ",", which splits to an empty array;
                // in that case nothing is loaded and index 0 is never read.
                if (imageUrl.split(",").length > 0) {
                    ImageUtil.getInstance().setImage(context, imageUrl.split(",")[0], ((ViewHolder) holder).iv_recommend_good_img);
                }
            } else {
                ImageUtil.getInstance().setImage(context, imageUrl, ((ViewHolder) holder).iv_recommend_good_img);
            }
        }
        // Starts as "" so that a failed decode leaves the title blank rather than showing the raw
        // Base64 text.
        String text = "";
        try {
            // goodsTitle is Base64 decoded first, then run through toDBC, so the conversion applies to
            // the decoded text.
            text = StringConverter.toDBC(StringConverter.decodeBase64(model.goodsTitle));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        (((ViewHolder) holder).tv_recommend_good_title).setText(text);
        (((ViewHolder) holder).tv_recommend_good_price).setText(MoneyFormatter.formatFenWithCNY(model.specialPrice));
        // The marker is shown only when isPrestore is exactly "1002". Otherwise it is set
        // INVISIBLE rather than GONE, so it keeps its layout space and the cell layout does not
        // shift between items.
        if (TextUtils.equals("1002",model.isPrestore)){
            (((ViewHolder) holder).iv_recommend_red_trader).setVisibility(View.VISIBLE);
        }else{
            (((ViewHolder) holder).iv_recommend_red_trader).setVisibility(View.INVISIBLE);
        }
        setOnItemClick(((ViewHolder) holder).itemView,model,position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_recommend_good_img;
        private TextView tv_recommend_good_title;
        private TextView tv_recommend_good_price;
        private ImageView iv_recommend_red_trader;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_recommend_good_img = (ImageView) itemView.findViewById(R.id.iv_recommend_good_img);
            tv_recommend_good_title = (TextView) itemView.findViewById(R.id.tv_recommend_good_title);
            tv_recommend_good_price = (TextView) itemView.findViewById(R.id.tv_recommend_good_price);
            iv_recommend_red_trader = (ImageView) itemView.findViewById(R.id.iv_recommend_red_trader);
        }
    }
}
