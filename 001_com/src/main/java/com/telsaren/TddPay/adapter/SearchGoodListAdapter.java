/*
 * Binds searched goods to list rows. setData copies the incoming GoodsDetails into the adapter's
 * own list and notifies the view. getView reuses one ViewHolder per row to show title, buyer
 * count, store location, two prices, image and up to two promotion icons. Each changing property
 * is set on every branch, because a recycled row would otherwise keep values from an earlier item.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.ResourceManager;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.CenterImageSpan;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchGoodListAdapter extends BaseAdapter {

    private Context                     mContext;
    private LayoutInflater              inflater;
    /**
     * Owned by the adapter and never reassigned; setData refills it in place, so later changes to
     * the caller's list reach the rows only through another setData call.
     */
    private List<GoodsDetails>          list        = new ArrayList<>();
    /**
     * Built once per adapter. getView looks up promo icons here by each '@'-separated part of the
     * activity type; a key with no entry yields a null drawable and leaves the icon blank.
     */
    private Map<String, Drawable>       activityResMap;

    public SearchGoodListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        activityResMap = ResourceManager.initActivityResMap();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GoodsDetails getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is inflated; a recycled row carries its
        // ViewHolder as its tag, so the lookups run once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.search_good_list_item, null);

            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_province = (TextView) convertView.findViewById(R.id.tv_province);
            holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            holder.tvPay = (TextView) convertView.findViewById(R.id.tv_pay);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_search_good_list_member_price = (TextView) convertView
                    .findViewById(R.id.tv_search_good_list_member_price);
            holder.redStripImg = (ImageView) convertView.findViewById(R.id.iv_red_stripe);
            holder.framelayout = (FrameLayout) convertView.findViewById(R.id.framelayout);
            holder.iv_search_result_list_promo_left = (ImageView) convertView
                    .findViewById(R.id.iv_search_result_list_promo_left);
            holder.iv_search_result_list_promo_right = (ImageView) convertView
                    .findViewById(R.id.iv_search_result_list_promo_right);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsDetails goods = getItem(position);

        String sellerType = goods.getSellerType();
        String productTitle;
        try {
            // Title source order: the search title if it is non-empty, else the goods title, else
            // the goods name; whichever is chosen is Base64-decoded through StringConverter.
            String goodsTitleSearch = goods.getGoodsTitleSearch();
            if (!TextUtils.isEmpty(goodsTitleSearch)) {
                productTitle = StringConverter.decodeBase64(goodsTitleSearch);
            } else {
                String goodsTitle = goods.getGoodsTitle();
                String goodsName = goods.getGoodsName();
                if (TextUtils.isEmpty(goodsTitle)) {
                    productTitle = StringConverter.decodeBase64(goodsName);
                } else {
                    productTitle = StringConverter.decodeBase64(goodsTitle);
                }
            }

            if (!TextUtils.isEmpty(productTitle)) {
                if (!TextUtils.isEmpty(productTitle)) {
                    // The txt_self_support string and one space are put before the title only when
                    // sellerType is exactly "1002"; any other seller type shows the decoded title
                    // alone.
                    if (!TextUtils.isEmpty(sellerType) && TextUtils.equals("1002",
                            sellerType)) {
                        String txtTitle = String.format("%s %s", ApplicationContext.getString(
                                R.string.txt_self_support), productTitle);

                        Spannable content = new SpannableStringBuilder(txtTitle);

                        CenterImageSpan span = new CenterImageSpan(mContext, R.drawable.text_tag_self_support, 1);
                        // Replaces characters 0 and 1 of the combined text, the start of the
                        // prefix, with the tag drawable. The range is fixed, so a prefix of
                        // another length would leave part of it showing or cover the space and
                        // title.
                        content.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        holder.tvName.setText(content);
                    } else {
                        holder.tvName.setText(productTitle);
                    }
                }
            } else {
                holder.tvName.setText("");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String goodsCount = goods.getGoodsCount();
        // The raw count is formatted by StringConverter.bigAmountState, and a fixed suffix is
        // appended in code rather than read from a string resource.
        holder.tvPay.setText(StringConverter.bigAmountState(goodsCount)
                + "人付款");

        String isPrestore = goods.getIsPrestore();// 预存
        // The red stripe shows only for the exact values "1003@1001", "1002@1001" and "1002". Any
        // other value, including null or empty, hides it with GONE, so a recycled row drops an
        // earlier stripe.
        if (!TextUtils.isEmpty(isPrestore)) {
            if (TextUtils.equals("1003@1001", isPrestore)
                    || TextUtils.equals("1002@1001", isPrestore)
                    || TextUtils.equals("1002", isPrestore)) {
                holder.redStripImg.setVisibility(View.VISIBLE);
            } else {
                holder.redStripImg.setVisibility(View.GONE);
            }
        } else {
            holder.redStripImg.setVisibility(View.GONE);
        }

        String storeProvince = goods.getStoreProvince();
        String storeCity = goods.getStoreCity();
        // Both names show only when both are non-empty and differ. Otherwise the province field
        // gets a fixed run of spaces and only the city shows, so a province equal to its city
        // appears once.
        if (!TextUtils.isEmpty(storeProvince) && !TextUtils.isEmpty(storeCity)
                && !TextUtils.equals(storeProvince, storeCity)) {
            holder.tv_province.setText(storeProvince);
            holder.tv_city.setText(storeCity);
        } else {
            holder.tv_province.setText("            ");
            holder.tv_city.setText(storeCity);
        }

        String specialPrice = goods.getSpecialPrice();
        String memberPrice = goods.getMemberPrice();

        holder.tvPrice.setText(MoneyFormatter.formatFenPlainWithCNY(specialPrice));
        holder.tv_search_good_list_member_price.setText(MoneyFormatter.formatFenPlainWithCNY(memberPrice));
        holder.tv_search_good_list_member_price.getPaint().setAntiAlias(true);
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing, so
        // any other flag change on this paint must come after it or that change is lost.
        holder.tv_search_good_list_member_price.getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        String goodsImg = goods.getGoodsImg();
        if (!TextUtils.isEmpty(goodsImg)) {
            // A comma-separated image field loads only its first entry; for example "a.jpg,b.jpg"
            // loads "a.jpg". The image and its frame are then sized through
            // ScreenUtil.setViewSize.
            if (goodsImg.contains(",")) {
                ImageUtil.getInstance().setImage(mContext, goodsImg.split(",")[0], holder.ivImg);
            } else {
                ImageUtil.getInstance().setImage(mContext, goodsImg, holder.ivImg);
            }
            ScreenUtil.setViewSize(holder.ivImg, 3.0, 3.0);
            ScreenUtil.setViewSize(holder.framelayout, 3.0, 3.0);
        } else {
            // With no image, clearing through Glide cancels any load still pending for this
            // recycled ImageView before the drawable is emptied, so a late result for the previous
            // item cannot reappear.
            Glide.clear(holder.ivImg);
            holder.ivImg.setImageDrawable(null);
        }

        String activityType = goods.getActivityType();
        if (!TextUtils.isEmpty(activityType)) {
            // An activity type of exactly "1000" hides both promo icons as INVISIBLE, which keeps
            // their space in the layout.
            if (TextUtils.equals("1000", activityType)) {
                holder.iv_search_result_list_promo_left.setVisibility(View.INVISIBLE);
                holder.iv_search_result_list_promo_right.setVisibility(View.INVISIBLE);
            } else {
                // Other values are split on '@'. One part fills only the left icon. Two or more
                // parts fill left and right from the first two parts, so "A@B@C" shows A and B and
                // ignores C.
                String[] activityArr = activityType.split("@");
                if (activityArr.length == 1) {
                    holder.iv_search_result_list_promo_left.setVisibility(View.VISIBLE);
                    holder.iv_search_result_list_promo_right.setVisibility(View.INVISIBLE);
                    holder.iv_search_result_list_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
                } else if (activityArr.length > 1) {
                    holder.iv_search_result_list_promo_left.setVisibility(View.VISIBLE);
                    holder.iv_search_result_list_promo_right.setVisibility(View.VISIBLE);
                    holder.iv_search_result_list_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
                    holder.iv_search_result_list_promo_right.setImageDrawable(activityResMap.get(activityArr[1]));
                }
            }
        } else {
            holder.iv_search_result_list_promo_left.setVisibility(View.INVISIBLE);
            holder.iv_search_result_list_promo_right.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Copies the entries into the adapter's own list and then notifies, so the list view redraws
     * from the new contents.
     */
    public void setData(List<GoodsDetails> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    private final class ViewHolder {

        FrameLayout         framelayout;
        TextView            tvName;
        ImageView           ivImg;
        ImageView           redStripImg;
        TextView            tv_province;
        TextView            tv_city;
        TextView            tvPay;
        TextView            tvPrice;
        TextView            tv_search_good_list_member_price;

        ImageView           iv_search_result_list_promo_left;
        ImageView           iv_search_result_list_promo_right;

    }

}
