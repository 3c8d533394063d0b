/*
 * Binds a list of Recommend items into item_recommend_list rows. Each row shows the item's image,
 * its special price and a struck-through member price. Tapping the image opens the product detail
 * screen through the hosting ShopListActivity, with the item's goodsId as the "goodsId" extra. The
 * adapter keeps the Context it was built with for two uses: image loading, and as that activity.
 * It must therefore be created with a ShopListActivity.
 */
package com.telsaren.TddPay.adapter.shop.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.ShopListActivity;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommend;
import com.telsaren.TddPay.util.string.MoneyFormatter;

public class ShopRecommendAdapter extends BaseRecyclerAdapter<Recommend, ShopRecommendAdapter.RecommendViewHolder> {

    /**
     * Used by ImageUtil and cast to ShopListActivity in ViewClickListener, so it must be that
     * activity.
     */
    private Context context;

    public ShopRecommendAdapter(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflateRoot(parent, R.layout.item_recommend_list);

        return new RecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;

        Recommend recommend = dataSet.get(position);

        // A null entry skips all binding, so the row keeps the image, prices and listener from its
        // last bind.
        if (recommend != null) {
            String adGoodsImg = recommend.adGoodsImg;
            String memberPrice = recommend.memberPrice;
            String specialPrice = recommend.specialPrice;

            ImageUtil.getInstance().setImage(context, adGoodsImg, viewHolder.iv_shop_list_product);
            // Both prices go through MoneyFormatter.formatFenPlainWithCNY; the special price is
            // the one shown without strike-through.
            viewHolder.tv_shop_list_price.setText(MoneyFormatter.formatFenPlainWithCNY(specialPrice));
            TextPaint paint = viewHolder.tv_shop_list_member_price.getPaint();
            // Strike-through is added to the existing flags, so the other paint flags stay set
            // on this paint.
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_shop_list_member_price.setText(MoneyFormatter.formatFenPlainWithCNY(memberPrice));
            // A new listener on each bind carries this position's Recommend. It replaces the one
            // left by an earlier item on a recycled holder.
            viewHolder.iv_shop_list_product.setOnClickListener(new ViewClickListener(recommend));
        }

    }

    /**
     * Looks up the image view and the two price views once, when the row is inflated, so binding
     * does no view searches.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_shop_list_product;
        public TextView tv_shop_list_price;
        public TextView tv_shop_list_member_price;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            iv_shop_list_product = (ImageView) itemView
                    .findViewById(R.id.iv_shop_list_product);
            tv_shop_list_price = (TextView) itemView
                    .findViewById(R.id.tv_shop_list_price);
            tv_shop_list_member_price = (TextView) itemView
                    .findViewById(R.id.tv_shop_list_member_price);

        }

    }

    class ViewClickListener implements View.OnClickListener {

        private Recommend recommend;

        public ViewClickListener(Recommend recommend) {
            this.recommend = recommend;
        }

        @Override
        public void onClick(View v) {
            // The cast throws ClassCastException if the adapter was built with any other Context.
            ShopListActivity activity = (ShopListActivity) context;
            //启动商品详情
            Intent intent = new Intent();
            intent.putExtra("goodsId", recommend.goodsId);
            // The target screen is named by its full class name and handed to
            // ShopListActivity.navigate together with the intent carrying goodsId.
            activity.navigate("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", intent);
        }

    }

}
