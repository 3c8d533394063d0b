/*
 * Feeds a RecyclerView with a shop's search results laid out as a grid of product cells, with an
 * optional full-width header row and an optional full-width "no more" footer row. The logo string
 * picks the header: "1011" puts the empty-result header at position 0, "1012" puts the promotion
 * header there, and any other value shows no header. getItemCount, getItemViewType and
 * onBindViewHolder all shift by one row when a header is present, and loadFinish adds the footer
 * after the last product. The span lookup installed on attach reads the same view types, so
 * headers and the footer take two spans while each product takes one.
 */
package com.telsaren.TddPay.adapter.shop.search;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
 * 本类的描述：
 *          商铺中搜索界面商品列表适配器,
 *          这个适配器用于GridView
 */
public class SearchListGridAdapter extends BaseRecyclerAdapter {

    /**
     * View-type ids returned by getItemViewType and read by onCreateViewHolder and the span
     * lookup; type 0 is returned for a position that no branch matches.
     */
    public static final int VIEW_TYPE_SEARCH_PROMO = 999; // 搜索结果为促销类
    public static final int VIEW_TYPE_SEARCH_EMPTY = 1000; // 搜索结果为空
    public static final int VIEW_TYPE_SEARCH_LIST = 1001; // 搜索列表项
    public static final int VIEW_TYPE_SEARCH_NO_MORE = 1002; // 没有更多

    /**
     * Drawables keyed by product activity code, built once per adapter; onBindViewHolder looks up
     * each part of activityType here, and a code missing from the map yields a null drawable,
     * which clears the icon.
     */
    private Map<String, Drawable> activityResMap = ResourceManager.initActivityResMap(); // 商品活动图片

    /**
     * Promotion header text, read only when the "1012" header row is bound.
     */
    private String saleContent; // 商铺的活动内容
    /**
     * In the promotion header, "1001" and "1002" each pick a label string; any other value leaves
     * the label as it was.
     */
    private String shopActivityType; // 商铺的活动类型
    /**
     * Compared against "1011" and "1012" in getItemCount, getItemViewType and onBindViewHolder;
     * null or any other value means no header row and no index offset.
     */
    private String logo; // 头部标志
    /**
     * When true, one extra footer row follows the last product.
     */
    private boolean loadFinish; // 是否加载完毕

    public SearchListGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Stays 0 for the position after the products when loadFinish is false, but getItemCount
        // leaves that position out of the count.
        int itemViewType = 0;
        int size = dataSet.size();
        if (TextUtils.equals(logo, "1011")) {
            // 显示的无数据头部，这个头部占据两列
            if (position == 0) {
                itemViewType = VIEW_TYPE_SEARCH_EMPTY;
            } else if (position < (size + 1)) {
                itemViewType = VIEW_TYPE_SEARCH_LIST;
            } else if (position == (size + 1)) {
                if (loadFinish) {
                    itemViewType = VIEW_TYPE_SEARCH_NO_MORE;
                }
            }
        } else if (TextUtils.equals(logo, "1012")) {
            // 显示的商铺有活动类型的头部
            if (position == 0) {
                itemViewType = VIEW_TYPE_SEARCH_PROMO;
            } else if (position < (size + 1)) {
                itemViewType = VIEW_TYPE_SEARCH_LIST;
            } else if (position == (size + 1)) {
                if (loadFinish) {
                    itemViewType = VIEW_TYPE_SEARCH_NO_MORE;
                }
            }
        } else {
            // Without a header, products occupy positions 0 to size-1 and the footer, if any, sits
            // at size.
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
        // Adds one row for the header and one for the footer; for example, logo "1012" with 6
        // products gives 8 rows when loadFinish is true and 7 when it is false.
        if (TextUtils.equals(logo, "1011")
                || TextUtils.equals(logo, "1012")) {
            return loadFinish ? dataSet.size() + 2 : dataSet.size() + 1;
        } else {
            return loadFinish ? dataSet.size() + 1 : dataSet.size();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager; any other layout manager lays
        // out the rows by its own rules.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reuses getItemViewType so span sizes follow the same header and footer
                    // offsets; products take one span, while headers and the footer take two so
                    // they stretch across a two-column grid.
                    int itemViewType = getItemViewType(position);
                    switch (itemViewType) {
                        case VIEW_TYPE_SEARCH_LIST:
                            return 1;
                        case VIEW_TYPE_SEARCH_EMPTY:
                        case VIEW_TYPE_SEARCH_NO_MORE:
                        case VIEW_TYPE_SEARCH_PROMO:
                            return 2;
                        default:
                            return 0;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout and holder class are chosen from the view type; a type outside the four
        // constants leaves holder null.
        RecyclerView.ViewHolder holder = null;
        View itemView;
        if (viewType == VIEW_TYPE_SEARCH_PROMO) {
            itemView = inflateRoot(parent, R.layout.item_search_list_promo_header);
            holder = new PromoViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_SEARCH_EMPTY) {
            itemView = inflateRoot(parent, R.layout.item_search_list_recommondation);
            holder = new EmptyViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_SEARCH_LIST) {
            itemView = inflateRoot(parent, R.layout.item_search_list_grid);
            holder = new ListViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_SEARCH_NO_MORE) {
            itemView = inflateRoot(parent, R.layout.search_list_no_more_layout_grid);
            holder = new NoMoreViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is dispatched on the holder class rather than on the view type; the empty-result
        // and footer holders have nothing to bind.
        if (holder instanceof PromoViewHolder) {
            PromoViewHolder promoViewHolder = (PromoViewHolder) holder;
            // 展现活动类型
            if (TextUtils.equals("1001", shopActivityType)) {
                promoViewHolder.tv_search_list_promo_icon.setText(ApplicationContext.getString(R.string.enough_minus));
            } else if (TextUtils.equals("1002", shopActivityType)) {
                promoViewHolder.tv_search_list_promo_icon.setText(ApplicationContext.getString(R.string.enough_gift));
            }
            // 展现活动内容
            promoViewHolder.tv_search_list_promo_content.setText(saleContent);
        } else if (holder instanceof EmptyViewHolder) {

        } else if (holder instanceof ListViewHolder) {
            ListViewHolder listHolder = (ListViewHolder) holder;
            // Converts the adapter position into a dataSet index by subtracting the header row;
            // for example, with logo "1011", position 3 reads dataSet.get(2).
            int p = position;
            // 判断头部
            if (TextUtils.equals(logo, "1011")
                    || TextUtils.equals(logo, "1012")) {
                p = p - 1;
            }
            Object data = dataSet.get(p);
            ProductInfo productInfo = (ProductInfo) data;
            // The click listener receives the adapter position, not the shifted index p, so with a
            // header it is one higher than the item's index in dataSet.
            setOnItemClick(listHolder.itemView, productInfo, position);
            // 获取商品的信息
            String goodsTitle = productInfo.goodsTitleSearch;
            String specialPrice = productInfo.specialPrice;
            String isPrestore = productInfo.isPrestore;
            String goodsImg = productInfo.goodsImg;
            String activityType = productInfo.activityType;
            String sellerType = productInfo.sellerType;
            String memberPrice = productInfo.memberPrice;

            // If an UnsupportedEncodingException is thrown, the rest of this block is skipped, so
            // views set later in it keep the values from the holder's previous row.
            try {
                if (!TextUtils.isEmpty(goodsTitle)) {
                    /** 标题 */
                    if (!TextUtils.isEmpty(sellerType) && TextUtils.equals("1002", sellerType)) {
                        goodsTitle = StringConverter.decodeBase64(goodsTitle);
                        String txtTitle = String.format("%s %s", ApplicationContext.getString(R.string.shop_browse_search_self_support),goodsTitle);
                        SpannableString content = new SpannableString(stringFilter(txtTitle));
                        // The image span covers characters 0 to 2 of the filtered text, so the tag
                        // drawable is drawn in place of the start of the label.
                        CenterImageSpan span = new CenterImageSpan(context, R.drawable.text_tag_self_support, 1);
                        content.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        listHolder.tv_search_list_product_name.setText(content);
                    } else {
                        goodsTitle = StringConverter.decodeBase64(goodsTitle);
                        listHolder.tv_search_list_product_name.setText(goodsTitle);
                    }
                } else {
                    // Cleared explicitly because the holder may still show a previous row's title.
                    listHolder.tv_search_list_product_name.setText("");
                }
                /** 售价 */
                listHolder.tv_search_list_product_price.setText(MoneyFormatter.formatFenPlainWithCNY(specialPrice));
                /** 市场价 */
                listHolder.tv_search_list_product_market_price.setText(MoneyFormatter.formatFenPlainWithCNY(memberPrice));
                /** 设置中划线 */
                listHolder.tv_search_list_product_market_price.getPaint().setAntiAlias(true);// 抗锯齿
                // setFlags replaces the paint's whole flag set, so only strike-through and
                // anti-aliasing remain on the market-price text.
                listHolder.tv_search_list_product_market_price.getPaint().setFlags
                        (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中划线
                /** 设置预存的情况 */
                if (!TextUtils.isEmpty(isPrestore)) {
                    // Only these three exact codes show the red stripe; any other value, including
                    // a longer string that contains one of them, hides it. Every branch sets the
                    // visibility, so a recycled holder does not keep a stale stripe.
                    if (TextUtils.equals("1003@1001", isPrestore)
                            || TextUtils.equals("1002@1001", isPrestore)
                            || TextUtils.equals("1002", isPrestore)) {
                        // 有，展现预存的文字
                        listHolder.iv_search_list_promo_red_stripe.setVisibility(View.VISIBLE);
                    } else {
                        // 无
                        listHolder.iv_search_list_promo_red_stripe.setVisibility(View.GONE);
                    }
                } else {
                    listHolder.iv_search_list_promo_red_stripe.setVisibility(View.GONE);
                }
                /** 图片 */
                if (!TextUtils.isEmpty(goodsImg)) {
                    // 多张图片时只取第一张
                    if (goodsImg.contains(",")) {
                        // For a comma-separated list, only the first entry is loaded; for example,
                        // "a.jpg,b.jpg" loads "a.jpg".
                        ImageUtil.getInstance().setImage(context, goodsImg.split(",")[0], listHolder.iv_search_list_product_img,
                                OptionsCompat.options_search(context));
                    } else {
                        ImageUtil.getInstance().setImage(context, goodsImg, listHolder.iv_search_list_product_img,
                                OptionsCompat.options_search(context));
                    }
                    // Sizes the image view through ScreenUtil, passing the same factor for both
                    // arguments.
                    ScreenUtil.setViewSize(listHolder.iv_search_list_product_img, 2.14285714, 2.14285714);
                } else {
                    // Clearing the drawable keeps a recycled cell from showing the previous
                    // product's picture.
                    listHolder.iv_search_list_product_img.setImageDrawable(null);
                }
                /** 商品活动类型 */
                if (!TextUtils.isEmpty(activityType)) {
                    // "1000" hides both activity icons; INVISIBLE rather than GONE keeps their
                    // space in the cell.
                    if (TextUtils.equals("1000", activityType)) {
                        listHolder.iv_search_list_promo_left.setVisibility(View.INVISIBLE);
                        listHolder.iv_search_list_promo_right.setVisibility(View.INVISIBLE);
                    } else {
                        // Codes are separated by "@". One part fills only the left icon. Two or
                        // more parts fill the left and right icons from the first two parts and
                        // ignore the rest; for example, "1001@1002" maps "1001" to the left and
                        // "1002" to the right.
                        String[] activityArr = activityType.split("@");
                        if (activityArr.length == 1) {
                            // 说明只有一种活动
                            listHolder.iv_search_list_promo_left.setVisibility(View.VISIBLE);
                            listHolder.iv_search_list_promo_right.setVisibility(View.INVISIBLE);
                            listHolder.iv_search_list_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
                        } else if (activityArr.length > 1) {
                            // 说明有两种活动
                            listHolder.iv_search_list_promo_left.setVisibility(View.VISIBLE);
                            listHolder.iv_search_list_promo_right.setVisibility(View.VISIBLE);
                            listHolder.iv_search_list_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
                            listHolder.iv_search_list_promo_right.setImageDrawable(activityResMap.get(activityArr[1]));
                        }
                    }
                } else {
                    listHolder.iv_search_list_promo_left.setVisibility(View.INVISIBLE);
                    listHolder.iv_search_list_promo_right.setVisibility(View.INVISIBLE);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (holder instanceof NoMoreViewHolder) {

        }
    }

    /**
     * Header holder for the "1012" layout, holding the promotion label and the promotion text.
     */
    class PromoViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_search_list_promo_icon;
        public TextView tv_search_list_promo_content;

        public PromoViewHolder(View itemView) {
            super(itemView);
            this.tv_search_list_promo_icon = (TextView) itemView.findViewById(R.id.tv_search_list_promo_icon);
            this.tv_search_list_promo_content = (TextView) itemView.findViewById(R.id.tv_search_list_promo_content);
        }
    }

    /**
     * Holder for the empty-result header; its views are looked up but never bound.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_search_list_empty_img;
        public TextView tv_search_list_empty_tip;
        public TextView tv_search_list_recommendation_tip;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.iv_search_list_empty_img = (ImageView) itemView.findViewById(R.id.iv_search_list_empty_img);
            this.tv_search_list_empty_tip = (TextView) itemView.findViewById(R.id.tv_search_list_empty_tip);
            this.tv_search_list_recommendation_tip = (TextView) itemView.findViewById(R.id.tv_search_list_recommendation_tip);
        }
    }

    /**
     * Product cell holder; its views are found once here and reused on every bind.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_search_list_product_img;
        public TextView tv_search_list_product_name;
        public TextView tv_search_list_product_price;
        public TextView tv_search_list_product_market_price;
        public ImageView iv_search_list_promo_left;
        public ImageView iv_search_list_promo_right;
        public ImageView iv_search_list_promo_red_stripe;

        public ListViewHolder(View itemView) {
            super(itemView);
            this.iv_search_list_product_img = (ImageView) itemView.findViewById(R.id.iv_search_list_product_img);
            this.tv_search_list_product_name = (TextView) itemView.findViewById(R.id.tv_search_list_product_name);
            this.tv_search_list_product_price = (TextView) itemView.findViewById(R.id.tv_search_list_product_price);
            this.tv_search_list_product_market_price = (TextView) itemView.findViewById(R.id.tv_search_list_product_market_price);
            this.iv_search_list_promo_left = (ImageView) itemView.findViewById(R.id.iv_search_list_promo_left);
            this.iv_search_list_promo_right = (ImageView) itemView.findViewById(R.id.iv_search_list_promo_right);
            this.iv_search_list_promo_red_stripe = (ImageView) itemView.findViewById(R.id.iv_search_list_promo_red_stripe);
        }
    }

    /**
     * Footer holder with no bound views.
     */
    class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }



    /**
     * Swaps full-width brackets, exclamation marks, colons and parentheses for their ASCII forms,
     * removes 『 and 』, and trims the result; for example, "【新品】（热卖）" becomes "[新品](热卖)". A null
     * argument throws at the first replaceAll.
     */
    public static String stringFilter(String str)
    {
        // replaceAll treats its first argument as a regex, but these single characters have no
        // special meaning in one, so each is replaced literally.
        str = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：",":")
                .replaceAll("（","(").replaceAll("）",")");
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Only stores the value; getItemCount, getItemViewType and the span lookup read it on their
     * next call, so the rows change once the adapter is notified.
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Like setLogo, this only stores the flag; the footer row appears or disappears on the next
     * refresh.
     */
    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    /**
     * Read only when the "1012" header row is bound.
     */
    public void setShopActivityType(String shopActivityType) {
        this.shopActivityType = shopActivityType;
    }

    public void setSaleContent(String saleContent) {
        this.saleContent = saleContent;
    }

}
