/*
 * Drives a RecyclerView shown after a payment: one header row with a tip and two buttons, then one
 * product card per entry in the inherited dataSet, then a closing no-more row once
 * setLoadFinish(true) has been called. Adapter positions map to data by subtracting one for the
 * header, and getItemCount adds one or two extra rows depending on loadFinish. When the layout
 * manager is a GridLayoutManager, the header and footer fill a whole row and each product takes
 * one column. Header button taps go to the ViewClickListener set by the caller, and product taps
 * are wired through setOnItemClick.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.util.ResourceManager;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaySuccessListAdapter extends BaseRecyclerAdapter {

    /**
     * The three view types differ from 0, which getItemViewType returns for a position that
     * matches none of its rules.
     */
    public static final int VIEW_TYPE_HEAD = 1001;

    public static final int VIEW_TYPE_LIST = 1002;
    public static final int VIEW_TYPE_NO_MORE = 1003;

    /**
     * When true, one footer row follows the products; because this changes getItemCount, the
     * caller refreshes the adapter after setting it.
     */
    private boolean loadFinish;
    /**
     * Maps activity codes to badge drawables; it is filled once here and read when binding the
     * promo badges.
     */
    private Map<String, Drawable> activityResMap;

    public PaySuccessListAdapter(Context context) {
        super(context);
        activityResMap = ResourceManager.initActivityResMap();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 products: position 0 is the header, positions 1 to 3 are products, and position 4
        // is the no-more row only when loadFinish is true.
        int type = 0;
        int size = dataSet.size();
        if (position == 0) {
            type = VIEW_TYPE_HEAD;
        } else if (position < size + 1) {
            type = VIEW_TYPE_LIST;
        } else if (position == size + 1 && loadFinish) {
            type = VIEW_TYPE_NO_MORE;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // With 3 products this gives 5 rows when loading has finished and 4 otherwise.
        return loadFinish ? dataSet.size() + 2 : dataSet.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a grid gets span rules; other layout managers keep their default layout.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                              @Override
                                              public int getSpanSize(int position) {
                                                  // Header and footer take 2 spans so they stretch
                                                  // across a two-column row, and products take 1,
                                                  // which places two per row.
                                                  int spanSize = 0;
                                                  int type = getItemViewType(position);
                                                  switch (type) {
                                                      case VIEW_TYPE_HEAD:
                                                          spanSize = 2;
                                                          break;
                                                      case VIEW_TYPE_LIST:
                                                          spanSize = 1;
                                                          break;
                                                      case VIEW_TYPE_NO_MORE:
                                                          spanSize = 2;
                                                          break;
                                                  }
                                                  return spanSize;
                                              }
                                          }
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;

        // The layout is chosen by the view type from getItemViewType, and each layout gets the
        // holder that knows its views.
        if (viewType == VIEW_TYPE_HEAD) {
            itemView = inflateRoot(parent, R.layout.item_pay_success_head);
            holder = new HeadViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_LIST) {
            itemView = inflateRoot(parent, R.layout.item_pay_success_product);
            holder = new ListViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_NO_MORE) {
            itemView = inflateRoot(parent, R.layout.search_list_no_more_layout_list);
            holder = new NoMoreViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadViewHolder) {

            HeadViewHolder headViewHolder = (HeadViewHolder) holder;

            // The first four characters of the tip are drawn in red and the rest, from index 4 to
            // the end, at 80% size; the tip string needs at least four characters or setSpan
            // throws.
            String tip = ApplicationContext.getString(R.string.pay_success_tip);
            RelativeSizeSpan smallSpan = new RelativeSizeSpan(0.8f);
            SpannableString spannableString = new SpannableString(tip);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ApplicationContext.getColor(R.color.d82828));
            spannableString.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(smallSpan, 4, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            headViewHolder.tv_pay_success_info.setText(spannableString);

            // A new listener is made on each bind and holds this holder, so onClick can tell which
            // of the two buttons was tapped.
            headViewHolder.bt_pay_success_eval.setOnClickListener(new HeadViewClickListener(headViewHolder));
            headViewHolder.bt_pay_success_order_detail.setOnClickListener(new HeadViewClickListener(headViewHolder));
        } else if (holder instanceof ListViewHolder) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;

            // This skips the header: position 1 reads dataSet index 0.
            int arrayIndex = position - 1;
            Object data = dataSet.get(arrayIndex);
            Recommendation info = (Recommendation) data;

            setOnItemClick(listViewHolder.itemView, info, position);

            String goodsTitle = info.goodsTitle;
            String specialPrice = info.specialPrice;
            String isPrestore = info.isPrestore;
            String goodsImg = info.goodsImg;
            String activityType = info.activityType;
            String memberPrice = info.memberPrice;

            // An UnsupportedEncodingException from this block is caught and printed, and the rest
            // of the block is skipped, so the row keeps whatever the recycled holder last showed.
            try {
                // The title is stored Base64-encoded and is decoded before it is shown.
                goodsTitle = StringConverter.decodeBase64(goodsTitle);

                listViewHolder.tv_pay_success_product_name.setText(goodsTitle);
                // The special price is the main price, and the member price below it is drawn
                // struck through.
                listViewHolder.tv_pay_success_product_price.setText(MoneyFormatter.formatFenPlainWithCNY(specialPrice));
                listViewHolder.tv_pay_success_product_market_price.setText(MoneyFormatter.formatFenPlainWithCNY(memberPrice));
                listViewHolder.tv_pay_success_product_market_price.getPaint().setAntiAlias(true);//抗锯齿
                // setFlags replaces every paint flag, so ANTI_ALIAS_FLAG is set again next to
                // STRIKE_THRU_TEXT_FLAG.
                listViewHolder.tv_pay_success_product_market_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                // The red stripe shows only for the three exact isPrestore values listed; any
                // other value, and an empty or null one, hides it.
                if (!TextUtils.isEmpty(isPrestore)) {
                    if (TextUtils.equals("1003@1001", isPrestore) ||
                            TextUtils.equals("1002@1001", isPrestore) ||
                            TextUtils.equals("1002", isPrestore)) {
                        listViewHolder.iv_search_list_promo_red_stripe.setVisibility(View.VISIBLE);
                    } else {
                        listViewHolder.iv_search_list_promo_red_stripe.setVisibility(View.GONE);
                    }
                } else {
                    listViewHolder.iv_search_list_promo_red_stripe.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goodsImg)) {
                    // For a comma-separated list only the first entry is loaded; "a.jpg,b.jpg"
                    // loads a.jpg.
                    if (goodsImg.contains(",")) {
                        String[] strings = goodsImg.split(",");
                        ImageUtil.getInstance().setImage(context, strings[0], listViewHolder.iv_pay_success_product_img, OptionsCompat.options_search(context));
                    } else {
                        ImageUtil.getInstance().setImage(context, goodsImg, listViewHolder.iv_pay_success_product_img, OptionsCompat.options_search(context));
                    }

                    ScreenUtil.setViewSize(listViewHolder.iv_pay_success_product_img, 2.14285714, 2.14285714);
                } else {
                    // Clearing the drawable stops a recycled row from showing the previous
                    // product's image.
                    listViewHolder.iv_pay_success_product_img.setImageDrawable(null);
                }

                // The value "1000" hides both badges; any other value is split on '@', the first
                // code picks the left badge and the second picks the right, so "A@B" shows both,
                // "A" shows only the left, and codes after the second are ignored.
                if (!TextUtils.isEmpty(activityType)) {
                    if (TextUtils.equals("1000", activityType)) {
                        listViewHolder.iv_pay_success_product_promo_left.setVisibility(View.INVISIBLE);
                        listViewHolder.iv_pay_success_product_promo_right.setVisibility(View.INVISIBLE);
                    } else {
                        String[] activityArr = activityType.split("@");
                        if (activityArr.length == 1) {
                            listViewHolder.iv_pay_success_product_promo_left.setVisibility(View.VISIBLE);
                            listViewHolder.iv_pay_success_product_promo_right.setVisibility(View.INVISIBLE);
                            listViewHolder.iv_pay_success_product_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
                        } else if (activityArr.length > 1) {
                            listViewHolder.iv_pay_success_product_promo_left.setVisibility(View.VISIBLE);
                            listViewHolder.iv_pay_success_product_promo_right.setVisibility(View.VISIBLE);
                            listViewHolder.iv_pay_success_product_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
                            listViewHolder.iv_pay_success_product_promo_right.setImageDrawable(activityResMap.get(activityArr[1]));
                        }
                    }
                } else {
                    listViewHolder.iv_pay_success_product_promo_left.setVisibility(View.INVISIBLE);
                    listViewHolder.iv_pay_success_product_promo_right.setVisibility(View.INVISIBLE);
                }


                setOnItemClick(listViewHolder.itemView, info, position);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (holder instanceof NoMoreViewHolder) {
        }
    }

    /**
     * Turns the full-width brackets, exclamation mark, colon and parentheses into their ASCII
     * forms, removes 『 and 』, then trims; "【A】：B" becomes "[A]:B". A null str throws
     * NullPointerException.
     */
    public static String stringFilter(String str) {
        str = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：", ":")
                .replaceAll("（", "(").replaceAll("）", ")");
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Caches the header's tip text and its two buttons.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_pay_success_info;
        public Button bt_pay_success_eval;
        public Button bt_pay_success_order_detail;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tv_pay_success_info = (TextView) itemView.findViewById(R.id.tv_pay_success_info);
            bt_pay_success_eval = (Button) itemView.findViewById(R.id.bt_pay_success_eval);
            bt_pay_success_order_detail = (Button) itemView.findViewById(R.id.bt_pay_success_order_detail);

        }
    }


    /**
     * Caches the product card's image, name, prices, two promo badges and red stripe.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_pay_success_product_img;
        public TextView tv_pay_success_product_name;
        public ImageView iv_pay_success_product_promo_left;
        public ImageView iv_pay_success_product_promo_right;
        public TextView tv_pay_success_product_price;
        public TextView tv_pay_success_product_market_price;
        public ImageView iv_search_list_promo_red_stripe;

        public ListViewHolder(View itemView) {
            super(itemView);
            iv_pay_success_product_img = (ImageView) itemView.findViewById(R.id.iv_pay_success_product_img);
            tv_pay_success_product_name = (TextView) itemView.findViewById(R.id.tv_pay_success_product_name);
            iv_pay_success_product_promo_left = (ImageView) itemView.findViewById(R.id.iv_pay_success_product_promo_left);
            iv_pay_success_product_promo_right = (ImageView) itemView.findViewById(R.id.iv_pay_success_product_promo_right);
            tv_pay_success_product_price = (TextView) itemView.findViewById(R.id.tv_pay_success_product_price);
            tv_pay_success_product_market_price = (TextView) itemView.findViewById(R.id.tv_pay_success_product_market_price);
            iv_search_list_promo_red_stripe = (ImageView) itemView.findViewById(R.id.iv_search_list_promo_red_stripe);

        }
    }

    /**
     * Holds no views, because the footer layout has no content to bind.
     */
    class NoMoreViewHolder extends RecyclerView.ViewHolder {


        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }


    public boolean isLoadFinish() {
        return loadFinish;
    }

    /**
     * Only stores the flag; the footer appears or goes away after the caller notifies the adapter.
     */
    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    /**
     * Routes a tap on one of the header buttons by comparing the clicked view with the buttons the
     * holder keeps.
     */
    class HeadViewClickListener implements View.OnClickListener {

        private HeadViewHolder viewHolder;

        public HeadViewClickListener(HeadViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            // The comparison is by identity, so only the two header buttons reach the listener.
            if (v == viewHolder.bt_pay_success_eval) {
                // The call goes to the listener from setViewClickListener, which has to be set
                // before the header is tapped.
                viewClickListener.toEval();
            } else if (v == viewHolder.bt_pay_success_order_detail) {
                viewClickListener.toOrderDetail();
            }
        }
    }

    private ViewClickListener viewClickListener;

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * Implemented by the caller to handle the header's evaluation and order-detail buttons.
     */
    public interface ViewClickListener {
        void toEval();

        void toOrderDetail();
    }
}
