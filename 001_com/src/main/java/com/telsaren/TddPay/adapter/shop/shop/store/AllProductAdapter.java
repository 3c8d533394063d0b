/*
 * Shows a store's products either as a grid or as a single-column list, picking the layout from
 * the GridLayoutManager's current span count: one column gives the list layout, any other count
 * the grid. onCreateViewHolder inflates the matching layout, and ViewHolder looks up only that
 * layout's views. onBindViewHolder repeats the span-count test to decide which set of fields to
 * fill. Both branches show the first image, a prestore stripe, the decoded title (with a
 * self-support image tag for seller type 1002), the special price, a struck-through member price
 * and up to two activity icons from activityResMap. The list branch also shows the payer count and
 * the store location. Each row's click is registered through BaseRecyclerAdapter.setOnItemClick.
 */
package com.telsaren.TddPay.adapter.shop.shop.store;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductInfo;
import com.telsaren.TddPay.util.ResourceManager;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.CenterImageSpan;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 全店商品的Adapter
 */
public class AllProductAdapter extends BaseRecyclerAdapter<ProductInfo, AllProductAdapter.ViewHolder> {

    /**
     * getItemViewType reads the span count from this manager on every call instead of caching it,
     * so the chosen layout follows the manager's current state.
     */
    private GridLayoutManager mLayoutManager;
    /**
     * Built once per adapter. Its keys are the parts of activityType split on '@', and its values
     * are the icons shown for them. A part with no entry yields null, which clears that icon.
     */
    private Map<String, Drawable> activityResMap;

    /**
     * Instance constants used as RecyclerView view types. Only LINEAR is tested directly, so any
     * other type gets the grid layout and grid fields.
     */
    public final int VIEW_TYPE_GRID = 1;
    public final int VIEW_TYPE_LINEAR = 2;

    public AllProductAdapter(Context context, GridLayoutManager layoutManager) {
        super(context);

        this.mLayoutManager = layoutManager;

        activityResMap = ResourceManager.initActivityResMap();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        if (viewType == VIEW_TYPE_LINEAR)
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_product_list, parent, false);
        else
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_product_grid, parent, false);

        return new ViewHolder(rootView, viewType);
    }

    @Override
    public int getItemViewType(int position) {

        // 通过LayoutManager获取当前列数
        int spanCount = mLayoutManager.getSpanCount();

        // Every position gets the same type: span count 1 gives LINEAR for all rows and span count
        // 2 gives GRID for all rows. A holder has only the views of the type it was created with,
        // so the span count at bind time must match the one at creation.
        if (spanCount == 1) {
            return VIEW_TYPE_LINEAR;
        } else {
            return VIEW_TYPE_GRID;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // dataSet is the list kept by BaseRecyclerAdapter.
        ProductInfo productInfo = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;

        // A null item binds nothing and registers no click.
        if (productInfo != null) {
            String goodsImg = productInfo.goodsImg;
            String isPrestore = productInfo.isPrestore;
            String goodsTitle = "";
            // If decoding fails the title is empty, and then the name view is cleared.
            try {
                // The title comes from goodsTitleSearch through StringConverter.decodeBase64.
                goodsTitle = StringConverter.decodeBase64(productInfo.goodsTitleSearch);
            } catch (UnsupportedEncodingException e) {
                goodsTitle = "";
            }
            String specialPrice = productInfo.specialPrice;
            String memberPrice = productInfo.memberPrice;
            String sellerType = productInfo.sellerType;
            String activityType = productInfo.activityType;
            String goodsCount = productInfo.goodsCount;
            String storeProvince = productInfo.storeProvince;
            String storeCity = productInfo.storeCity;

            // Recomputed from the span count rather than read from the holder, which is why the
            // span count must be unchanged since the holder was created.
            if (getItemViewType(position) == VIEW_TYPE_GRID) {
                // 商品图片
                ImageUtil.getInstance().setImage(context, goodsImg.split(",")[0], vh.iv_item_all_product_grid_goods_img);
                ScreenUtil.setViewSize(vh.iv_item_all_product_grid_goods_img, 2.108999, 2.108999);

                // 预存标识
                if (!TextUtils.isEmpty(isPrestore)) {
                    // The stripe shows only for these three exact strings. Any other value, such
                    // as "1001" or "1002@1003", hides it with GONE, so it takes no space.
                    if ("1003@1001".equals(isPrestore) ||
                            "1002@1001".equals(isPrestore) ||
                            "1002".equals(isPrestore)) {
                        vh.iv_item_all_product_grid_red_stripe.setVisibility(View.VISIBLE);
                    } else
                        vh.iv_item_all_product_grid_red_stripe.setVisibility(View.GONE);
                } else
                    vh.iv_item_all_product_grid_red_stripe.setVisibility(View.GONE);

                // 商品名称
                if (!TextUtils.isEmpty(goodsTitle)) {
                    // Only seller type "1002" gets the self-support tag; every other value shows
                    // the plain title.
                    if (!TextUtils.isEmpty(sellerType) && TextUtils.equals("1002", sellerType)) {
                        String txtTitle = String.format("%s %s",
                                ApplicationContext.getString(R.string.shop_browse_search_self_support), goodsTitle);
                        // The label and the title are joined with one space and passed through
                        // stringFilter before the span is placed, so span offsets count within the
                        // filtered text.
                        SpannableString content = new SpannableString(stringFilter(txtTitle));
                        CenterImageSpan span = new CenterImageSpan(context, R.drawable.text_tag_self_support, ImageSpan.ALIGN_BASELINE);
                        // The image span covers characters 0 to 2 of the filtered text, drawing
                        // the self-support tag drawable in place of the label's first two
                        // characters.
                        content.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        vh.tv_item_all_product_grid_goods_name.setText(content);
                    } else {
                        // Titles without the tag are shown as decoded, without stringFilter.
                        vh.tv_item_all_product_grid_goods_name.setText(goodsTitle);
                    }
                } else {
                    // Set explicitly so a recycled holder does not keep a previous product's name.
                    vh.tv_item_all_product_grid_goods_name.setText("");
                }

                // 特价
                vh.tv_item_all_product_grid_goods_price.setText(MoneyFormatter.formatFenPlainWithCNY(specialPrice));
                // 会员价
                vh.tv_item_all_product_grid_goods_market_price.setText(MoneyFormatter.formatFenPlainWithCNY(memberPrice));
                vh.tv_item_all_product_grid_goods_market_price.getPaint().setAntiAlias(true);
                // setFlags replaces all the paint's flags with exactly strike-through and
                // anti-alias. Repeating it on every bind gives the same result each time.
                vh.tv_item_all_product_grid_goods_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                // 活动标志
                if (!TextUtils.isEmpty(activityType)) {
                    // Activity code "1000" shows no icons. Icons use INVISIBLE rather than GONE,
                    // so both slots keep their space in the layout.
                    if (TextUtils.equals("1000", activityType)) {
                        vh.iv_item_all_product_grid_left.setVisibility(View.INVISIBLE);
                        vh.iv_item_all_product_grid_right.setVisibility(View.INVISIBLE);
                    } else {
                        // The '@' split decides the icons. "1001" gives one part and only the left
                        // icon. "1001@1002" gives the left and right icons, and any third part is
                        // ignored. A value made only of separators, such as "@", splits to zero
                        // parts because String.split drops trailing empty strings, and both icons
                        // are hidden.
                        String activityArr[] = activityType.split("@");
                        if (activityArr.length == 1) {
                            vh.iv_item_all_product_grid_left.setVisibility(View.VISIBLE);
                            vh.iv_item_all_product_grid_right.setVisibility(View.INVISIBLE);
                            vh.iv_item_all_product_grid_left.setImageDrawable(activityResMap.get(activityArr[0]));
                        } else if (activityArr.length > 1) {
                            vh.iv_item_all_product_grid_left.setVisibility(View.VISIBLE);
                            vh.iv_item_all_product_grid_right.setVisibility(View.VISIBLE);
                            vh.iv_item_all_product_grid_left.setImageDrawable(activityResMap.get(activityArr[0]));
                            vh.iv_item_all_product_grid_right.setImageDrawable(activityResMap.get(activityArr[1]));
                        } else {
                            vh.iv_item_all_product_grid_left.setVisibility(View.INVISIBLE);
                            vh.iv_item_all_product_grid_right.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // A null or empty activityType hides both icons.
                    vh.iv_item_all_product_grid_left.setVisibility(View.INVISIBLE);
                    vh.iv_item_all_product_grid_right.setVisibility(View.INVISIBLE);
                }
            } else {
                // 商品图片
                ImageUtil.getInstance().setImage(context, goodsImg.split(",")[0], vh.iv_item_all_product_list_goods_img);
                // In the list layout the image's frame and the image itself are both resized
                // through ScreenUtil with the same factors.
                ScreenUtil.setViewSize(vh.fl_item_all_product_list, 3.0, 3.0);
                ScreenUtil.setViewSize(vh.iv_item_all_product_list_goods_img, 3.0, 3.0);

                // 预存标识
                if (!TextUtils.isEmpty(isPrestore)) {
                    // Same three prestore values and GONE rule as the grid branch.
                    if ("1003@1001".equals(isPrestore) ||
                            "1002@1001".equals(isPrestore) ||
                            "1002".equals(isPrestore)) {
                        vh.iv_item_all_product_list_red_stripe.setVisibility(View.VISIBLE);
                    } else {
                        vh.iv_item_all_product_list_red_stripe.setVisibility(View.GONE);
                    }
                } else
                    vh.iv_item_all_product_list_red_stripe.setVisibility(View.GONE);

                // 商品名称
                if (!TextUtils.isEmpty(goodsTitle)) {
                    // Same tag logic as the grid branch, writing into the list layout's name view.
                    if (!TextUtils.isEmpty(sellerType) && TextUtils.equals("1002", sellerType)) {
                        String txtTitle = String.format("%s %s",
                                ApplicationContext.getString(R.string.shop_browse_search_self_support), goodsTitle);
                        SpannableString content = new SpannableString(stringFilter(txtTitle));
                        CenterImageSpan span = new CenterImageSpan(context, R.drawable.text_tag_self_support, ImageSpan.ALIGN_BASELINE);
                        content.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        vh.tv_item_all_product_list_goods_name.setText(content);
                    } else {
                        vh.tv_item_all_product_list_goods_name.setText(goodsTitle);
                    }
                } else {
                    vh.tv_item_all_product_list_goods_name.setText("");
                }

                // 特价
                vh.tv_item_all_product_list_price.setText(MoneyFormatter.formatFenPlainWithCNY(specialPrice));
                // 会员价
                vh.tv_item_all_product_list_member_price.setText(MoneyFormatter.formatFenPlainWithCNY(memberPrice));
                vh.tv_item_all_product_list_member_price.getPaint().setAntiAlias(true);
                // Same flag replacement as in the grid branch.
                vh.tv_item_all_product_list_member_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                // 活动标志
                if (!TextUtils.isEmpty(activityType)) {
                    if (TextUtils.equals("1000", activityType)) {
                        vh.iv_item_all_product_list_left.setVisibility(View.INVISIBLE);
                        vh.iv_item_all_product_list_right.setVisibility(View.INVISIBLE);
                    } else {
                        // Same split rules as the grid branch, applied to the list layout's two
                        // icons.
                        String activityArr[] = activityType.split("@");
                        if (activityArr.length == 1) {
                            vh.iv_item_all_product_list_left.setVisibility(View.VISIBLE);
                            vh.iv_item_all_product_list_right.setVisibility(View.INVISIBLE);
                            vh.iv_item_all_product_list_left.setImageDrawable(activityResMap.get(activityArr[0]));
                        } else if (activityArr.length > 1) {
                            vh.iv_item_all_product_list_left.setVisibility(View.VISIBLE);
                            vh.iv_item_all_product_list_right.setVisibility(View.VISIBLE);
                            vh.iv_item_all_product_list_left.setImageDrawable(activityResMap.get(activityArr[0]));
                            vh.iv_item_all_product_list_right.setImageDrawable(activityResMap.get(activityArr[1]));
                        } else {
                            vh.iv_item_all_product_list_left.setVisibility(View.INVISIBLE);
                            vh.iv_item_all_product_list_right.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    vh.iv_item_all_product_list_left.setVisibility(View.INVISIBLE);
                    vh.iv_item_all_product_list_right.setVisibility(View.INVISIBLE);
                }

                // 已付款人数
                vh.tv_item_all_product_list_pay_count.setText(StringConverter.bigAmountState(goodsCount) + "人付款");
                // 店铺所在地
                if (TextUtils.isEmpty(storeProvince) || TextUtils.isEmpty(storeCity) || TextUtils.equals(storeProvince, storeCity)){
                    // When either part is empty or both are equal, only the city is shown. The
                    // province view gets a run of spaces instead of empty text, which keeps its
                    // width. For example, province "X" and city "X" show the spaces, then "X".
                    vh.tv_item_all_product_list_province.setText("            ");
                    vh.tv_item_all_product_list_city.setText(storeCity);
                } else {
                    // A distinct, non-empty province and city are both shown.
                    vh.tv_item_all_product_list_province.setText(storeProvince);
                    vh.tv_item_all_product_list_city.setText(storeCity);
                }
            }

            // Registers the row click with this item and position for either layout.
            setOnItemClick(vh.rootView, productInfo, position);
        }
    }

    /**
     * Declares views for both layouts but fills only the set chosen by viewType. The other set
     * stays null, so binding must take the branch that matches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        FrameLayout fl_item_all_product_list;
        ImageView iv_item_all_product_list_goods_img;
        TextView tv_item_all_product_list_goods_name;
        TextView tv_item_all_product_list_province;
        TextView tv_item_all_product_list_city;
        TextView tv_item_all_product_list_pay_count;
        TextView tv_item_all_product_list_price;
        TextView tv_item_all_product_list_member_price;
        ImageView iv_item_all_product_list_red_stripe;
        ImageView iv_item_all_product_list_left;
        ImageView iv_item_all_product_list_right;

        public ImageView iv_item_all_product_grid_goods_img;
        public TextView tv_item_all_product_grid_goods_name;
        public TextView tv_item_all_product_grid_goods_price;
        public TextView tv_item_all_product_grid_goods_market_price;
        public ImageView iv_item_all_product_grid_left;
        public ImageView iv_item_all_product_grid_right;
        public ImageView iv_item_all_product_grid_red_stripe;

        ViewHolder(View itemView, int viewType) {
            super(itemView);

            // Kept so setOnItemClick can attach the click to the whole row.
            this.rootView = itemView;

            // Only VIEW_TYPE_LINEAR selects the list views; every other value loads the grid
            // views, matching the choice in onCreateViewHolder.
            if (viewType == VIEW_TYPE_LINEAR) {
                fl_item_all_product_list = (FrameLayout) itemView.findViewById(R.id.fl_item_all_product_list);
                iv_item_all_product_list_goods_img = (ImageView) itemView.findViewById(R.id.iv_item_all_product_list_goods_img);
                tv_item_all_product_list_goods_name = (TextView) itemView.findViewById(R.id.tv_item_all_product_list_goods_name);
                tv_item_all_product_list_province = (TextView) itemView.findViewById(R.id.tv_item_all_product_list_province);
                tv_item_all_product_list_city = (TextView) itemView.findViewById(R.id.tv_item_all_product_list_city);
                tv_item_all_product_list_pay_count = (TextView) itemView.findViewById(R.id.tv_item_all_product_list_pay_count);
                tv_item_all_product_list_price = (TextView) itemView.findViewById(R.id.tv_item_all_product_list_price);
                tv_item_all_product_list_member_price = (TextView) itemView.findViewById(R.id.tv_item_all_product_list_member_price);
                iv_item_all_product_list_red_stripe = (ImageView) itemView.findViewById(R.id.iv_item_all_product_list_red_stripe);
                iv_item_all_product_list_left = (ImageView) itemView.findViewById(R.id.iv_item_all_product_list_left);
                iv_item_all_product_list_right = (ImageView) itemView.findViewById(R.id.iv_item_all_product_list_right);
            } else {
                iv_item_all_product_grid_goods_img = (ImageView) itemView.findViewById(R.id.iv_item_all_product_grid_goods_img);
                tv_item_all_product_grid_goods_name = (TextView) itemView.findViewById(R.id.tv_item_all_product_grid_goods_name);
                tv_item_all_product_grid_goods_price = (TextView) itemView.findViewById(R.id.tv_item_all_product_grid_goods_price);
                tv_item_all_product_grid_goods_market_price = (TextView) itemView.findViewById(R.id.tv_item_all_product_grid_goods_market_price);
                iv_item_all_product_grid_left = (ImageView) itemView.findViewById(R.id.iv_item_all_product_grid_left);
                iv_item_all_product_grid_right = (ImageView) itemView.findViewById(R.id.iv_item_all_product_grid_right);
                iv_item_all_product_grid_red_stripe = (ImageView) itemView.findViewById(R.id.iv_item_all_product_grid_red_stripe);
            }
        }
    }

    /**
     * Turns full-width brackets, exclamation mark, colon and parentheses into their ASCII forms,
     * removes 『 and 』, and trims the ends. For example, "标签 【A】：B（C）" becomes "标签 [A]:B(C)". The
     * replaceAll arguments are regular expressions, but none of these characters is special in
     * one, so each is replaced literally.
     */
    private String stringFilter(String txtTitle) {
        txtTitle = txtTitle.replaceAll("【", "[");
        txtTitle = txtTitle.replaceAll("】", "]");
        txtTitle = txtTitle.replaceAll("！", "!");
        txtTitle = txtTitle.replaceAll("：", ":");
        txtTitle = txtTitle.replaceAll("（", "(");
        txtTitle = txtTitle.replaceAll("）", ")");
        // A character class removes either bracket wherever it appears; for example, "『A』" becomes
        // "A".
        String regEx = "[『』]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(txtTitle);
        // trim runs after the removal, so spaces left at the ends are cut too; for example, "『 A』"
        // becomes "A".
        return m.replaceAll("").trim();
    }

}
