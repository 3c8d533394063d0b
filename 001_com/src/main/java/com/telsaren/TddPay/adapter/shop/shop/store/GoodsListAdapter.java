/*
 * Binds seller shop goods into a RecyclerView using one of two row layouts, chosen for the whole
 * list by whether sellerMemberNo equals "redbasket". onCreateViewHolder inflates the layout for
 * that type, and the ViewHolder looks up only that layout's views. onBindViewHolder must therefore
 * branch on the same type so it only touches views that exist. Both branches load the first image,
 * decode the title and format the price. The plain layout adds a struck-through member price and a
 * prestore badge, and the other adds a discount string; clicks are attached through the base
 * adapter's setOnItemClick.
 */
package com.telsaren.TddPay.adapter.shop.shop.store;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.SellerShopIndexGoods;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

/**
 * 商 铺页商品列表适配器
 *
 */

public class GoodsListAdapter extends BaseRecyclerAdapter<SellerShopIndexGoods, GoodsListAdapter.ViewHolder> {

    private String sellerMemberNo;
    /**
     * Row type constants, kept as instance fields that the inner ViewHolder reads through its
     * enclosing adapter; the values only need to differ.
     */
    private int IS_REDBASKET = 1;
    private int NO_REDBASKET = 2;

    public GoodsListAdapter(Context context, String sellerMemberNo) {
        super(context);
        this.sellerMemberNo = sellerMemberNo;
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every row gets the same type and switching layout means creating
        // the adapter with another sellerMemberNo; a null sellerMemberNo gives NO_REDBASKET.
        return TextUtils.equals("redbasket", sellerMemberNo) ? IS_REDBASKET : NO_REDBASKET;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == IS_REDBASKET) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stroe_main_redbasket_list, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_main_goods_list, parent, false);
        }

        // The view type is passed on so the holder looks up the ids that exist in the layout just
        // inflated.
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SellerShopIndexGoods sellerShopIndexGoods = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // A null item binds nothing and gets no click handler, so a recycled row keeps its old
        // content.
        if (sellerShopIndexGoods != null) {

            if (getItemViewType(position) == NO_REDBASKET) {
                String goodImg = sellerShopIndexGoods.goodsImg;
                // Only the first entry of a comma-separated list is loaded, also when the split
                // yields one part, such as "a,".
                if (goodImg.contains(",")) {
                    // For the string "," the split drops trailing empty strings and yields zero
                    // parts, so no image is set and the view keeps whatever it showed before.
                    if (goodImg.split(",").length > 0) {
                        ImageUtil.getInstance().setImage(context, goodImg.split(",")[0], vh.mGoodImg);
                    }
                } else {
                    ImageUtil.getInstance().setImage(context, goodImg, vh.mGoodImg);
                }

                // The resize runs on every bind, and only in this layout.
                ScreenUtil.setViewSize(vh.mGoodImg, 2.208588, 2.208588);

                String goodTitle = sellerShopIndexGoods.goodsTitle;
                try {
                    vh.mGoodTitle.setText(StringConverter.decodeBase64(goodTitle));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String goodPrice = sellerShopIndexGoods.specialPrice;
                String memberPrice = sellerShopIndexGoods.memberPrice;
                vh.mGoodPriceTv.setText(MoneyFormatter.formatFenPlainWithCNY(goodPrice));
                vh.tv_shop_main_market_price.setText(MoneyFormatter.formatFenPlainWithCNY(memberPrice));
                vh.tv_shop_main_market_price.getPaint().setAntiAlias(true);
                // setFlags replaces the paint's whole flag set, leaving only anti-aliasing and
                // strike-through on the member price.
                vh.tv_shop_main_market_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                String isPrestore = sellerShopIndexGoods.isPrestore;
                // Only the exact value "1002" shows the badge; INVISIBLE rather than GONE keeps
                // its space, and setting it in both cases resets recycled rows.
                if (!TextUtils.isEmpty(isPrestore) && TextUtils.equals(isPrestore, "1002")) {
                    vh.mRedTraderImg.setVisibility(View.VISIBLE);
                } else {
                    vh.mRedTraderImg.setVisibility(View.INVISIBLE);
                }
            } else {
                String goodImg = sellerShopIndexGoods.goodsImg;
                if (goodImg.contains(",")) {
                    if (goodImg.split(",").length > 0) {
                        ImageUtil.getInstance().setImage(context, goodImg.split(",")[0], vh.iv_red_good_img);
                    }
                } else {
                    ImageUtil.getInstance().setImage(context, goodImg, vh.iv_red_good_img);
                }

                String goodsTitle = sellerShopIndexGoods.goodsTitle;
                try {
                    vh.tv_good_title.setText(StringConverter.decodeBase64(goodsTitle));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String goodPrice = sellerShopIndexGoods.specialPrice;
                vh.tv_red_good_price.setText(MoneyFormatter.formatFenPlainWithCNY(goodPrice));

                String discountStr = sellerShopIndexGoods.discountStr;
                // The discount text passes through StringConverter.toDBC before display; this
                // layout has no member price or badge.
                vh.tv_red_good_discount_price.setText(StringConverter.toDBC(discountStr));
            }


            // Hands the root view, item and position to the base adapter on each bind.
            setOnItemClick(vh.rootView, sellerShopIndexGoods, position);
        }
    }

    /**
     * Non-static so it can read the enclosing adapter's type constants; the fields belonging to
     * the other layout stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        private ImageView mGoodImg;
        private TextView mGoodTitle;
        private TextView mGoodPriceTv;
        private TextView tv_shop_main_market_price;
        private ImageView mRedTraderImg;
        ImageView iv_shop_main_grid_promo_left;
        ImageView iv_shop_main_grid_promo_right;

        ImageView iv_red_good_img;
        TextView tv_good_title;
        TextView tv_red_good_price;
        TextView tv_red_good_discount_price;

        ViewHolder(View itemView, int viewType) {
            super(itemView);
            rootView = itemView;
            if (viewType == IS_REDBASKET) {
                iv_red_good_img = (ImageView) itemView.findViewById(R.id.iv_red_good_img);
                tv_good_title = (TextView) itemView.findViewById(R.id.tv_good_title);
                tv_red_good_price = (TextView) itemView.findViewById(R.id.tv_red_good_price);
                tv_red_good_discount_price = (TextView) itemView.findViewById(R.id.tv_red_good_discount_price);
            } else {
                mGoodImg = (ImageView) itemView.findViewById(R.id.good_img);
                mGoodTitle = (TextView) itemView.findViewById(R.id.good_title);
                mGoodPriceTv = (TextView) itemView.findViewById(R.id.good_price_tv);
                tv_shop_main_market_price = (TextView) itemView.findViewById(R.id.tv_shop_main_market_price);
                mRedTraderImg = (ImageView) itemView.findViewById(R.id.red_trader_img);

                iv_shop_main_grid_promo_left = (ImageView) itemView.findViewById(R.id.iv_shop_main_grid_promo_left);
                iv_shop_main_grid_promo_right = (ImageView) itemView.findViewById(R.id.iv_shop_main_grid_promo_right);

            }

        }
    }

}
