/*
 * Lists product search results in a RecyclerView built on BaseRecyclerAdapter, which supplies the
 * dataSet, context, inflateRoot and setOnItemClick used here. The shape of the list depends on
 * logo: "1011" puts an empty-result header at position 0, "1012" puts a promotion header there,
 * and any other value has no header. loadFinish adds a trailing "no more" row. getItemViewType and
 * getItemCount must agree on that shape, and onBindViewHolder shifts positions by one when a
 * header exists. The setters only store values and never refresh the list, so the caller must
 * notify after changing them.
 */
package com.telsaren.TddPay.adapter.shop.search;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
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
 * 搜索商品列表
 */
public class SearchListAdapter extends BaseRecyclerAdapter {
    /**
     * Maps activity type codes to the badge drawables shown on product rows. An unknown code makes
     * get return null, which clears the badge image.
     */
    private Map<String, Drawable> activityResMap = ResourceManager.initActivityResMap();

    /**Type of the no more*/
    public static final int VIEW_TYPE_SEARCH_NO_MORE = 1002;
    /**View type of the list*/
    public static final int VIEW_TYPE_SEARCH_LIST = 1001;
    /**Type of the search empty*/
    public static final int VIEW_TYPE_SEARCH_EMPTY = 1000;
    /**满减送标头*/
    public static final int VIEW_TYPE_SEARCH_PROMO = 999;

    /**是否加载完毕*/
    private boolean loadFinish;
    /**列表类型：1011 带空结果标头，1012 带满减送标头，其他无标头*/
    private String logo;
    /**商品营销信息描述*/
    private String saleContent;
    /**满减送类型 */
    private String shopActivityType;


    public SearchListAdapter(Context context) {
        super(context);
    }

    /**
     * Example with logo "1011", 3 products and loadFinish true: position 0 is the empty header, 1
     * to 3 are products, and 4 is no-more. With no header the products are at 0 to 2 and no-more
     * is at 3. The loadFinish checks mirror getItemCount, so the trailing position exists only
     * when loading is finished.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = 0;
        final int size = dataSet.size();
        if (TextUtils.equals(logo, "1011")) {
            if (position == 0) {
                itemViewType = VIEW_TYPE_SEARCH_EMPTY;
            } else if (position < size + 1) {
                itemViewType = VIEW_TYPE_SEARCH_LIST;
            } else if (position == size + 1) {
                if (loadFinish) {
                    itemViewType = VIEW_TYPE_SEARCH_NO_MORE;
                }
            }
        }else if (TextUtils.equals(logo, "1012")){
            if (position == 0) {
                itemViewType = VIEW_TYPE_SEARCH_PROMO;
            } else if (position < size + 1) {
                itemViewType = VIEW_TYPE_SEARCH_LIST;
            } else if (position == size + 1) {
                if (loadFinish) {
                    itemViewType = VIEW_TYPE_SEARCH_NO_MORE;
                }
            }
        } else {
            if (position < size) {
                itemViewType = VIEW_TYPE_SEARCH_LIST;
            } else if (position == size) {
                if (loadFinish) {
                    itemViewType = VIEW_TYPE_SEARCH_NO_MORE;
                }
            }
        }
        return itemViewType;
    }

    @Override
    public int getItemCount() {
        // A header adds one row and the finished state adds one more. For example, "1012" with 10
        // products and loading finished gives 12 rows.
        if (TextUtils.equals(logo, "1011") || TextUtils.equals(logo, "1012")) {
            return loadFinish ? dataSet.size() + 2 : dataSet.size() + 1;
        } else {
            return loadFinish ? dataSet.size() + 1 : dataSet.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_SEARCH_PROMO) {//满减送标头
            itemView = inflateRoot(parent, R.layout.item_search_list_promo_header);
            holder = new PromoViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_SEARCH_EMPTY) {//搜索结果为空
            itemView = inflateRoot(parent, R.layout.item_search_list_recommondation);
            holder = new EmptyViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_SEARCH_LIST) {//商品搜索
            itemView = inflateRoot(parent, R.layout.item_search_list);
            holder = new ListViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_SEARCH_NO_MORE) {//没有更多
            itemView = inflateRoot(parent, R.layout.search_list_no_more_layout_list);
            holder = new NoMoreViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PromoViewHolder) {//满减送标题
            PromoViewHolder viewHolder = (PromoViewHolder) holder;
            // Only "1001" and "1002" set the label; any other shopActivityType leaves the label
            // text as it was in the layout or a recycled row.
            if (TextUtils.equals("1001", shopActivityType)){//满减
                viewHolder.tv_search_list_promo_icon.setText(ApplicationContext.getString(R.string.enough_minus));
            } else if (TextUtils.equals("1002", shopActivityType)) {//满赠
                viewHolder.tv_search_list_promo_icon.setText(ApplicationContext.getString(R.string.enough_gift));
            }
            viewHolder.tv_search_list_promo_content.setText(saleContent);
        } else if (holder instanceof EmptyViewHolder) {
            //暂无搜索内容
        } else if (holder instanceof ListViewHolder) {
            //商品搜索结果列表
            ListViewHolder viewHolder = (ListViewHolder) holder;
            // With a header, adapter position 1 maps to dataSet index 0.
            int dataPosition = position;
            if (TextUtils.equals(logo, "1011") || TextUtils.equals(logo, "1012")) {
                dataPosition = position - 1;
            }
            Object data = dataSet.get(dataPosition);
            final ProductInfo productInfo = (ProductInfo) data;
            // The click callback receives the adapter position, not dataPosition, so with a header
            // a listener that indexes dataSet must subtract one.
            setOnItemClick(viewHolder.itemView, productInfo, position);
            String goodsTitle = productInfo.goodsTitleSearch;//商品标题
            String specialPrice = productInfo.specialPrice;//印否价
            String isPrestore = productInfo.isPrestore;//是否有红包
            String goodsImg = productInfo.goodsImg;
            String activityType = productInfo.activityType;//满减送
            String goodsCount = productInfo.goodsCount;//付款数量
            String storeProvince = productInfo.storeProvince;//发货地省
            String storeCity = productInfo.storeCity;//发货地市
            String sellerType = productInfo.sellerType;//厂商是否自营
            String memberPrice = productInfo.memberPrice;//市场价
            try {
                if (!TextUtils.isEmpty(goodsTitle)){
                    // For sellerType "1002", the title is prefixed with the self-support label,
                    // and the first two characters of the filtered text are replaced by an image
                    // span.
                    if (!TextUtils.isEmpty(sellerType) && TextUtils.equals("1002", sellerType)) {
                        goodsTitle = StringConverter.decodeBase64(goodsTitle);
                        String txtTitle = String.format("%s %s", ApplicationContext.getString(R.string.shop_browse_search_self_support), goodsTitle);
                        // The span indices refer to the string after stringFilter trims it, so
                        // they point at the start of the label.
                        SpannableString content = new SpannableString(stringFilter(txtTitle));
                        CenterImageSpan span = new CenterImageSpan(context, R.drawable.text_tag_self_support, 1);
                        content.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        viewHolder.tv_search_list_product_name.setText(content);
                    } else {
                        // Other sellers show the decoded title without stringFilter.
                        viewHolder.tv_search_list_product_name.setText(StringConverter.decodeBase64(goodsTitle));
                    }
                } else {
                    viewHolder.tv_search_list_product_name.setText("");
                }
                viewHolder.tv_search_list_product_price.setText(MoneyFormatter.formatFenPlainWithCNY(specialPrice));//显示含有前缀的印否价
                viewHolder.tv_search_list_product_market_price.setText(MoneyFormatter.formatFenPlainWithCNY(memberPrice));
                viewHolder.tv_search_list_product_market_price.getPaint().setAntiAlias(true);
                // setFlags replaces all paint flags with strike-through plus anti-alias, which
                // marks the market price as struck out.
                viewHolder.tv_search_list_product_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The red stripe is shown only for the three listed isPrestore values. Null, empty
                // or any other value hides it, and visibility is set in every branch so that
                // recycled rows don't keep an old state.
                if (!TextUtils.isEmpty(isPrestore)) {
                    if (TextUtils.equals("1003@1001", isPrestore)
                            || TextUtils.equals("1002@1001", isPrestore)
                            || TextUtils.equals("1002", isPrestore)) {
                        viewHolder.iv_search_list_product_red_stripe.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.iv_search_list_product_red_stripe.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.iv_search_list_product_red_stripe.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(goodsImg)){
                    // goodsImg may list several images separated by commas; only the first is
                    // loaded. For example, "a.jpg,b.jpg" loads "a.jpg".
                    if (goodsImg.contains(",")) {
                        ImageUtil.getInstance().setImage(context, goodsImg.split(",")[0], viewHolder.iv_search_list_product_img, OptionsCompat.options_search(context));
                    } else {
                        ImageUtil.getInstance().setImage(context, goodsImg, viewHolder.iv_search_list_product_img, OptionsCompat.options_search(context));
                    }
                    // The image and its frame are given the same size through the same call so
                    // that they match.
                    ScreenUtil.setViewSize(viewHolder.iv_search_list_product_img, 3, 3);
                    ScreenUtil.setViewSize(viewHolder.fl_search_list_product_img, 3, 3);
                } else {
                    // Clearing the drawable stops a recycled row from showing the previous
                    // product's image.
                    viewHolder.iv_search_list_product_img.setImageDrawable(null);
                }
                if (!TextUtils.isEmpty(activityType)) {
                    if (TextUtils.equals("1000", activityType)) {//没有满减送时
                        viewHolder.iv_search_list_promo_left.setVisibility(View.INVISIBLE);
                        viewHolder.iv_search_list_promo_right.setVisibility(View.INVISIBLE);
                    } else {
                        // Codes are separated by "@". One code gives a left badge only. Two or
                        // more codes put the first on the left and the second on the right, and
                        // later codes are ignored. For example, "1001@1002" shows the 1001
                        // drawable on the left and the 1002 drawable on the right.
                        String[] activityArr = activityType.split("@");
                        if (activityArr.length == 1) {//满减送只要有一个显示在最左边
                            viewHolder.iv_search_list_promo_left.setVisibility(View.VISIBLE);
                            viewHolder.iv_search_list_promo_right.setVisibility(View.INVISIBLE);
                            viewHolder.iv_search_list_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
                        } else if (activityArr.length > 1) {//当有两种满减送时，满减在左边，满赠在右边
                            viewHolder.iv_search_list_promo_left.setVisibility(View.VISIBLE);
                            viewHolder.iv_search_list_promo_right.setVisibility(View.VISIBLE);
                            viewHolder.iv_search_list_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
                            viewHolder.iv_search_list_promo_right.setImageDrawable(activityResMap.get(activityArr[1]));
                        }
                    }
                } else {
                    viewHolder.iv_search_list_promo_left.setVisibility(View.INVISIBLE);
                    viewHolder.iv_search_list_promo_right.setVisibility(View.INVISIBLE);
                }
                // The count string is StringConverter.bigAmountState(goodsCount) followed by the
                // payment-count suffix.
                String payment_num = String.format("%s%s", StringConverter.bigAmountState(goodsCount), ApplicationContext.getString(R.string.shop_browse_search_payment_num));//付款数量
                viewHolder.tv_search_list_product_pay.setText(payment_num);
                // The province is shown only when both parts are present and differ. For example,
                // province and city both "Beijing" show only the city, with the province replaced
                // by blank spaces that keep its width.
                if (!TextUtils.isEmpty(storeProvince) && !TextUtils.isEmpty(storeCity) && !TextUtils.equals(storeProvince, storeCity)){
                    viewHolder.tv_search_list_product_province.setText(storeProvince);
                    viewHolder.tv_search_list_product_city.setText(storeCity);
                } else {
                    viewHolder.tv_search_list_product_province.setText("            ");
                    viewHolder.tv_search_list_product_city.setText(storeCity);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (holder instanceof NoMoreViewHolder) {
            //没有更多
        }
    }

    //空类型
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up but not bound; the header shows its layout as inflated.
         */
        public ImageView iv_search_list_empty_img;
        public TextView tv_search_list_empty_tip;
        public TextView tv_search_list_recommendation_tip;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            iv_search_list_empty_img = (ImageView) itemView.findViewById(R.id.iv_search_list_empty_img);
            tv_search_list_empty_tip = (TextView) itemView.findViewById(R.id.tv_search_list_empty_tip);
            tv_search_list_recommendation_tip = (TextView) itemView.findViewById(R.id.tv_search_list_recommendation_tip);
        }
    }

    //满减送标头
    class PromoViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_search_list_promo_icon;
        public TextView tv_search_list_promo_content;
        public PromoViewHolder(View itemView) {
            super(itemView);
            tv_search_list_promo_icon = (TextView) itemView.findViewById(R.id.tv_search_list_promo_icon);
            tv_search_list_promo_content = (TextView) itemView.findViewById(R.id.tv_search_list_promo_content);
        }
    }

    //商品列表
    class ListViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_search_list_product_img;
        public ImageView iv_search_list_product_red_stripe;
        public TextView tv_search_list_product_name;
        public TextView tv_search_list_product_price;
        public TextView tv_search_list_product_market_price;
        public ImageView iv_search_list_promo_left;
        public ImageView iv_search_list_promo_right;
        public TextView tv_search_list_product_pay;
        public TextView tv_search_list_product_province;
        public TextView tv_search_list_product_city;
        public FrameLayout fl_search_list_product_img;
        public ListViewHolder(View itemView) {
            super(itemView);

            iv_search_list_product_img = (ImageView) itemView.findViewById(R.id.iv_search_list_product_img);
            iv_search_list_product_red_stripe = (ImageView) itemView.findViewById(R.id.iv_search_list_product_red_stripe);
            tv_search_list_product_name = (TextView) itemView.findViewById(R.id.tv_search_list_product_name);
            tv_search_list_product_price = (TextView) itemView.findViewById(R.id.tv_search_list_product_price);
            tv_search_list_product_market_price = (TextView) itemView.findViewById(R.id.tv_search_list_product_market_price);
            iv_search_list_promo_left = (ImageView) itemView.findViewById(R.id.iv_search_list_promo_left);
            iv_search_list_promo_right = (ImageView) itemView.findViewById(R.id.iv_search_list_promo_right);
            tv_search_list_product_pay = (TextView) itemView.findViewById(R.id.tv_search_list_product_pay);
            tv_search_list_product_province = (TextView) itemView.findViewById(R.id.tv_search_list_product_province);
            tv_search_list_product_city = (TextView) itemView.findViewById(R.id.tv_search_list_product_city);
            fl_search_list_product_img = (FrameLayout) itemView.findViewById(R.id.fl_search_list_product_img);
        }
    }

    //没有更多
    class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 搜索商品名称过滤
    public static String stringFilter(String str){
        String s = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：",":")
                .replaceAll("（", "(")
                .replaceAll("）", ")");// 替换中文标号
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        return m.replaceAll("").trim();
    }

    /**
     * Changing logo alters the row count and positions, so the caller must refresh the list
     * afterwards.
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }
    /**
     * Adds or removes the trailing row only after the caller refreshes the list.
     */
    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }
    public void setShopActivityType(String shopActivityType) {
        this.shopActivityType = shopActivityType;
    }
    public void setSaleContent(String saleContent) {
        this.saleContent = saleContent;
    }
}
