/*
 * Binds PromotionActivityBean items to rows of the activity_good_item_new layout. Each row has a
 * product image, a decoded title, a price, and an activity description carrying a tag icon. The
 * list comes from the two-argument constructor or from setData, which only replaces the reference.
 * getCount and getItem treat a null list as empty, and getItem returns null for a position past
 * the end. getView reuses rows through a ViewHolder in the view's tag and first clears each text
 * and the icon, so values from a recycled row do not carry over when a field is empty.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.PromotionActivityBean;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PromotionActivityAdapter extends BaseAdapter {
    private Context mContext;
    private List<PromotionActivityBean> goodsInfo;
    private LayoutInflater mInflater;

    /**
     * With this constructor the list stays null, so the adapter reports zero rows until setData is
     * called.
     */
    public PromotionActivityAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public PromotionActivityAdapter(List<PromotionActivityBean> goodsInfo, Context mContext) {
        this.goodsInfo = goodsInfo;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<PromotionActivityBean> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }


    @Override
    public int getCount() {
        return goodsInfo != null && goodsInfo.size() > 0 ? goodsInfo.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goodsInfo != null && goodsInfo.size() > position ? goodsInfo.get(position) : null;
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
            convertView = mInflater.inflate(R.layout.activity_good_item_new, null);
            viewHolder.mPromotionGoodImg = (ImageView) convertView.findViewById(R.id.promotion_good_img);
            viewHolder.mPromotionGoodTitle = (TextView) convertView.findViewById(R.id.promotion_good_title);
            viewHolder.mPromotionGoodPriceTv = (TextView) convertView.findViewById(R.id.promotion_good_price_tv);
            viewHolder.mPromotionGoodDespictTv = (TextView) convertView.findViewById(R.id.promotion_good_depict);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (null != goodsInfo && goodsInfo.size() > 0) {
            PromotionActivityBean promotionActivityGoodsInfo = goodsInfo.get(position);
            if (promotionActivityGoodsInfo != null) {
                /*促销类型 1001：打折促销，1002：捆绑赠送，1003：限时抢购*/
                viewHolder.mPromotionGoodDespictTv.setCompoundDrawables(null, null, null, null);
                // Since the icon was cleared just above, a null or empty activity type leaves the
                // description with no icon.
                if (!TextUtils.isEmpty(promotionActivityGoodsInfo.getActivityType())) {
                    // All three tag drawables are loaded from the application context on every
                    // bind, even though at most one is used.
                    Drawable sale = ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_tag_sale);
                    Drawable gift = ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_tag_bonus);
                    Drawable limittime = ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_tag_flash);
                    /// 这一步必须要做,否则不会显示.
                    sale.setBounds(0, 0, sale.getMinimumWidth(), sale.getMinimumHeight());
                    gift.setBounds(0, 0, gift.getMinimumWidth(), gift.getMinimumHeight());
                    limittime.setBounds(0, 0, limittime.getMinimumWidth(), limittime.getMinimumHeight());
                    // The gap between icon and text is 5 dp, converted to pixels for the current
                    // display.
                    viewHolder.mPromotionGoodDespictTv.setCompoundDrawablePadding((int) DisplayUtil.dip2px(mContext, 5));

                    // setCompoundDrawables uses the bounds set above. Any other non-empty type
                    // adds no icon, so the row shows none.
                    if (promotionActivityGoodsInfo.getActivityType().equals("1001")) {
                        viewHolder.mPromotionGoodDespictTv.setCompoundDrawables(sale, null, null, null);
                    } else if (promotionActivityGoodsInfo.getActivityType().equals("1002")) {
                        viewHolder.mPromotionGoodDespictTv.setCompoundDrawables(gift, null, null, null);
                    } else if (promotionActivityGoodsInfo.getActivityType().equals("1003")) {
                        viewHolder.mPromotionGoodDespictTv.setCompoundDrawables(limittime, null, null, null);
                    }
                }
                String imageUrl = promotionActivityGoodsInfo.getGoodsImg();
                // The else below pairs with the comma check, not with the empty check, so an empty
                // URL loads nothing. A URL list such as "a,b" loads its second entry, b, while a
                // comma string with only one part, such as "a,", loads no image.
                if (!TextUtils.isEmpty(imageUrl))
                    if(imageUrl.contains(",")){
                        if(imageUrl.split(",").length>1){
                            ImageUtil.getInstance().setImage(mContext, imageUrl.split(",")[1], viewHolder.mPromotionGoodImg, OptionsCompat.option3(mContext));
                        }
                    }else{
                        ImageUtil.getInstance().setImage(mContext, imageUrl, viewHolder.mPromotionGoodImg, OptionsCompat.option3(mContext));
                    }
                String goodsTitle = promotionActivityGoodsInfo.getGoodsTitle();
                // Clearing first means a null or empty title leaves the row blank instead of
                // showing the recycled row's title.
                viewHolder.mPromotionGoodTitle.setText("");
                if (!TextUtils.isEmpty(goodsTitle))
                try {
                    // The title is converted with ToDBC and then Base64-decoded. If the charset is
                    // not supported, the exception is only logged and the title text is left
                    // empty.
                    viewHolder.mPromotionGoodTitle.setText(StringConverter.decodeBase64(JudgmentLegal.ToDBC(goodsTitle)));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String price = promotionActivityGoodsInfo.getSpecialPrice();
                viewHolder.mPromotionGoodPriceTv.setText("");
                if (!TextUtils.isEmpty(price))
                viewHolder.mPromotionGoodPriceTv.setText("￥"+JudgmentLegal.formatMoney("0.00", price, 100.0));

                String goodsDespict = promotionActivityGoodsInfo.getActivityDepict();
                viewHolder.mPromotionGoodDespictTv.setText("");
                if(!TextUtils.isEmpty(goodsDespict))
                viewHolder.mPromotionGoodDespictTv.setText(JudgmentLegal.ToDBC(goodsDespict));
            }
        }
        return convertView;
    }

    /**
     * Holds the four views of one row, found once at inflation and reused on each later bind of
     * the same view.
     */
    class ViewHolder{
        private ImageView mPromotionGoodImg;
        private TextView mPromotionGoodTitle;
        private TextView mPromotionGoodPriceTv;
        private TextView mPromotionGoodDespictTv;
    }
}
