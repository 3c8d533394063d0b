/*
 * Backs a RecyclerView of shop search results: each ShopInfo in the inherited dataSet becomes one
 * shop row, and while loadFinish is true a single extra footer row follows the last shop.
 * getItemCount and getItemViewType both derive from the dataSet size and loadFinish, so they must
 * stay in step. onCreateViewHolder inflates a layout per view type, and onBindViewHolder fills
 * only shop rows. Each shop row is laid out one of two ways depending on memberNo, and the holder
 * keeps the type label's original colors so the second way can be restored on recycled rows.
 */
package com.telsaren.TddPay.adapter.shop.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.mobile.bean.xml.response.ShopInfo;

public class SearchListShopAdapter extends BaseRecyclerAdapter<ShopInfo, SearchListShopAdapter.ShopViewHolder> {

    /**
     * When true, one footer row is appended after the data; both getItemCount and getItemViewType
     * read it.
     */
    private boolean loadFinish;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int VIEW_TYPE_SEARCH_LIST = 1001;
    public static final int VIEW_TYPE_SEARCH_NO_MORE = 1002;

    public SearchListShopAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // Positions below the data size are shop rows, and the position equal to the size is the
        // footer only while loadFinish is set. Example: with 3 shops and loadFinish true,
        // positions 0 to 3 get types 1001, 1001, 1001, 1002.
        int size = dataSet.size();
        if (position < size) {
            viewType = VIEW_TYPE_SEARCH_LIST;
        } else if (position == size && loadFinish) {
            viewType = VIEW_TYPE_SEARCH_NO_MORE;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // One more than the data size while loadFinish is set, so the footer position exists; with
        // 3 shops that is 4, otherwise 3.
        return loadFinish ? dataSet.size() + 1 : dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        // The holder class chosen here is what onBindViewHolder tests with instanceof, so the two
        // must stay matched.
        if (viewType == VIEW_TYPE_SEARCH_LIST) {
            view = inflateRoot(parent, R.layout.item_search_list_shop);
            viewHolder = new ShopViewHolder(view);
        } else if (viewType == VIEW_TYPE_SEARCH_NO_MORE) {
            view = inflateRoot(parent, R.layout.search_list_no_more_layout_list);
            viewHolder = new NoMoreViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopViewHolder) {
            ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
            // Shop holders are only created for positions below the data size, so this index lies
            // within dataSet.
            ShopInfo data = dataSet.get(position);
            setOnItemClick(shopViewHolder.itemView, data, position);
            shopViewHolder.tv_search_list_shop_address.setText(data.shopArea);
            shopViewHolder.tv_search_list_shop_name.setText(data.shopName);
            String memberNo = data.memberNo;
            String goodsTypeName = data.goodsTypeName;
            String shopIntroduce = data.shopIntroduce;
            String totalCount = data.totalCount;
            String startNumber = data.startNumber;
            String logo = data.logo;

            // TextUtils.equals accepts null, so a null memberNo simply takes the else branch. This
            // branch puts goodsTypeName in the count label and shopIntroduce in the type label in
            // gray. It hides the count, connect image and title, and clears the type text.
            if (TextUtils.equals("hainazichan", memberNo)) {
                shopViewHolder.tv_search_list_shop_product_count_label.setText(goodsTypeName);
                shopViewHolder.tv_search_list_shop_product_count.setVisibility(View.GONE);
                shopViewHolder.tv_search_list_shop_type_label.setText(shopIntroduce);
                shopViewHolder.tv_search_list_shop_type_label.setTextColor(ApplicationContext.getColor(R.color.gray));
                shopViewHolder.iv_search_list_shop_connectImg.setVisibility(View.GONE);
                shopViewHolder.tv_search_list_shop_type.setText("");
                shopViewHolder.tv_search_list_shop_title.setVisibility(View.GONE);
            } else {
                shopViewHolder.tv_search_list_shop_product_count.setText(totalCount);
                shopViewHolder.tv_search_list_shop_product_count.setTextColor(Color.RED);
                shopViewHolder.tv_search_list_shop_product_count_label.setText(ApplicationContext.getString(R.string.shop_browse_search_treasure_num));
                shopViewHolder.tv_search_list_shop_type_label.setText(ApplicationContext.getString(R.string.shop_browse_search_management_type));
                // Restores the colors captured when the holder was built, undoing the gray set by
                // the other branch on a recycled holder.
                shopViewHolder.tv_search_list_shop_type_label.setTextColor(shopViewHolder.type_label_default_colors);
                shopViewHolder.tv_search_list_shop_title.setText(shopIntroduce);
                shopViewHolder.tv_search_list_shop_type.setText(goodsTypeName);
                // Holders are recycled, so the views hidden by the other branch have to be
                // made visible again here.
                shopViewHolder.tv_search_list_shop_product_count.setVisibility(View.VISIBLE);
                shopViewHolder.iv_search_list_shop_connectImg.setVisibility(View.VISIBLE);
                shopViewHolder.tv_search_list_shop_title.setVisibility(View.VISIBLE);
            }

            // An empty or null startNumber gives zero stars, which also clears a rating left from
            // an earlier bind; a non-numeric value makes parseFloat throw NumberFormatException.
            if (!TextUtils.isEmpty(startNumber)) {
                shopViewHolder.rb_search_list_shop_star.setRating(Float.parseFloat(startNumber));
            } else {
                shopViewHolder.rb_search_list_shop_star.setRating(0f);
            }
            // The image is requested only when a logo is given.
            if (!TextUtils.isEmpty(logo)) {
                ImageUtil.getInstance()
                         .setImage(context, logo, shopViewHolder.iv_search_list_shop_img,
                                 OptionsCompat.option(context));
            }
        } else if (holder instanceof NoMoreViewHolder) {

        }
    }

    public boolean isLoadFinish() {
        return loadFinish;
    }

    /**
     * Only stores the flag, which changes getItemCount at once; the caller has to notify the
     * adapter for the footer to appear or disappear.
     */
    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    /**
     * Looks up every row view once at creation, so binding does not search the layout again.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_search_list_shop_img;
        public RatingBar rb_search_list_shop_star;
        public RelativeLayout rl_search_list_shop_img;
        public TextView tv_search_list_shop_name;
        public TextView tv_search_list_shop_address;
        public ImageView iv_search_list_shop_connectImg;
        public TextView tv_search_list_shop_product_count_label;
        public TextView tv_search_list_shop_product_count;
        public TextView tv_search_list_shop_type_label;
        public TextView tv_search_list_shop_type;
        public TextView tv_search_list_shop_title;
        public ImageView iv_search_list_shop_go;
        public ColorStateList type_label_default_colors;

        public ShopViewHolder(View itemView) {
            super(itemView);
            iv_search_list_shop_img = (ImageView) itemView.findViewById(R.id.iv_search_list_shop_img);
            rb_search_list_shop_star = (RatingBar) itemView.findViewById(R.id.rb_search_list_shop_star);
            rl_search_list_shop_img = (RelativeLayout) itemView.findViewById(R.id.rl_search_list_shop_img);
            tv_search_list_shop_name = (TextView) itemView.findViewById(R.id.tv_search_list_shop_name);
            tv_search_list_shop_address = (TextView) itemView.findViewById(R.id.tv_search_list_shop_address);
            iv_search_list_shop_connectImg = (ImageView) itemView.findViewById(R.id.iv_search_list_shop_connectImg);
            tv_search_list_shop_product_count_label = (TextView) itemView.findViewById(R.id
                                                                                              .tv_search_list_shop_product_count_label);
            tv_search_list_shop_product_count = (TextView) itemView.findViewById(R.id.tv_search_list_shop_product_count);
            tv_search_list_shop_type_label = (TextView) itemView.findViewById(R.id.tv_search_list_shop_type_label);
            // Read right after lookup and before any bind changes it, so it holds the layout's own
            // text colors.
            type_label_default_colors = tv_search_list_shop_type_label.getTextColors();
            tv_search_list_shop_type = (TextView) itemView.findViewById(R.id.tv_search_list_shop_type);
            tv_search_list_shop_title = (TextView) itemView.findViewById(R.id.tv_search_list_shop_title);
            iv_search_list_shop_go = (ImageView) itemView.findViewById(R.id.iv_search_list_shop_go);

        }
    }

    /**
     * The footer needs no data, so its holder only wraps the inflated view and binding leaves it
     * untouched.
     */
    class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
