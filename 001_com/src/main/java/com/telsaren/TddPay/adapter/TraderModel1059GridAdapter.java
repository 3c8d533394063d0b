/*
 * Fills a grid of recommended goods in which each cell shows an image, a title and a special
 * price, with a divider visible only on the last cell. The goods list is fixed at construction.
 * Titles go through `JudgmentLegal.ToDBC` and then Base64 decoding. Prices are formatted with
 * "0.00" and 100.0 and prefixed with "￥". A decoding failure is logged, and the cell is returned
 * as far as it was filled.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.mallutil.ModelUtil;
import com.telsaren.TddPay.util.mallutil.StringHelper;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class TraderModel1059GridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<GuessYouLikeGoodsInfo> goodsInfoList;

    public TraderModel1059GridAdapter(Context context, List<GuessYouLikeGoodsInfo> goodsInfoList, int screenWidth) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.goodsInfoList = goodsInfoList;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells.
        return goodsInfoList != null && goodsInfoList.size() > 0 ? goodsInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return (goodsInfoList != null && goodsInfoList.size() > position) ? goodsInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.model_1059_item, null);
            viewHolder.model1059Img = (ImageView) convertView.findViewById(R.id.model_1059_img);
            viewHolder.tvGoodsTitle = (TextView) convertView.findViewById(R.id.tv_goods_title);
            viewHolder.tvSpecialPrice = (TextView) convertView.findViewById(R.id.tv_special_price);
            viewHolder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            viewHolder.vLine = convertView.findViewById(R.id.v_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            if (goodsInfoList != null && goodsInfoList.size() > 0) {
                GuessYouLikeGoodsInfo guessYouLikeGoodsInfo = goodsInfoList.get(position);
                if (guessYouLikeGoodsInfo != null) {
                    // An empty image field skips loading, so a recycled cell keeps the image it
                    // last showed.
                    if (!StringHelper.isEmpty(guessYouLikeGoodsInfo.getGoodsImg())) {
                        String imageUrl = guessYouLikeGoodsInfo.getGoodsImg();
                        // For a comma-separated field only the second entry is shown: "a,b" loads
                        // b. "a," splits to just ["a"] because `split` drops trailing empty
                        // strings, so nothing is loaded.
                        if (imageUrl.contains(",")) {
                            if (imageUrl.split(",").length > 1) {
                                ImageUtil.getInstance().setImage(context, imageUrl.split(",")[1], viewHolder.model1059Img);
                            }
                        } else {
                            ImageUtil.getInstance().setImage(context, imageUrl, viewHolder.model1059Img);
                        }
                    }
                    if (!StringHelper.isEmpty(guessYouLikeGoodsInfo.getGoodsTitle())) {
                        // `ToDBC` runs before the Base64 decode; a decode
                        // `UnsupportedEncodingException` jumps to the catch below and skips the
                        // price and sizing.
                        String goodsTitle = StringConverter.decodeBase64(JudgmentLegal.ToDBC((guessYouLikeGoodsInfo).getGoodsTitle()));
                        viewHolder.tvGoodsTitle.setText(goodsTitle);
                    }
                    // An empty price leaves the previous text on a recycled cell.
                    if (!StringHelper.isEmpty(guessYouLikeGoodsInfo.getSpecialPrice())) {
                        String specialPrice = "￥" + JudgmentLegal.formatMoney("0.00", guessYouLikeGoodsInfo.getSpecialPrice(), 100.0);
                        viewHolder.tvSpecialPrice.setText(specialPrice);
                    }
                    // Fixes the image view at 170 by 170 through `ModelUtil` after the image
                    // request has been made.
                    ModelUtil.setImageViewSize(context, viewHolder.model1059Img, 170, 170);
                }
                // Runs even when the item is null, so the divider still matches the cell's
                // position.
                setLine(position, viewHolder.vLine);
            }
        } catch (UnsupportedEncodingException e) {
            LogHelper.e("为你推荐模版加载异常", e);
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * With four goods, only position 3 shows the divider; this is the opposite of the tariff list,
     * which hides its divider on the last row.
     */
    private void setLine(int position, View vLine) {
        if (position == (goodsInfoList.size() - 1)) {
            vLine.setVisibility(View.VISIBLE);
        } else {
            vLine.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        ImageView model1059Img;
        TextView tvGoodsTitle;
        TextView tvSpecialPrice;
        LinearLayout llItem;
        View vLine;
    }
}
