/*
 * Adapts a list of Shop records to a RecyclerView, one card per shop, plus an optional trailing
 * no-more footer. getItemCount and getItemViewType decide from loadFinish and the dataSet size
 * whether that footer row exists, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills a shop card from string flags on the Shop, showing or hiding each part of
 * it. Clicks on a card's parts go through a ViewClickListener built per view at bind time, which
 * passes the shop and its position to the single ListCtrolOnClickListener set by the owner. A card
 * with recommended goods also gets a fresh nested ShopRecommendAdapter in a three-column grid.
 */
package com.telsaren.TddPay.adapter.shop.shop;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Shop;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

public class ShopListAdapter extends BaseRecyclerAdapter {

    /**
     * Both view types differ from 0, the value getItemViewType returns for any position past the
     * footer.
     */
    public static final int VIEW_TYPE_SHOP_LIST_NO_MORE = 1001;
    public static final int VIEW_TYPE_SHOP_LIST = 1002;

    /**
     * When true, the footer takes the position right after the last shop.
     */
    private boolean loadFinish;

    private ListCtrolOnClickListener listCtrolOnClickListener;

    private Context context;

    /**
     * Overwritten on every bind that has recommendations, so it refers only to the most recently
     * bound card's nested adapter.
     */
    private ShopRecommendAdapter recommendAdapter;


    /**
     * The context is kept for image loading and for building the nested recommendation adapters
     * and grid managers.
     */
    public ShopListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 10 shops with loadFinish true gives 11 items; positions 0 to 9 are shops and
        // position 10 is the footer. With loadFinish false the count is 10, so position 10 is
        // never requested.
        int viewType = 0;
        int dataCount = dataSet.size();

        if (position < dataCount) {
            viewType = VIEW_TYPE_SHOP_LIST;
        } else if(position == dataCount) {
            viewType = VIEW_TYPE_SHOP_LIST_NO_MORE;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        return loadFinish ? dataSet.size()+1 : dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_SHOP_LIST) {
            view = inflateRoot(parent, R.layout.item_shop_list);
            viewHolder = new ShopListViewHolder(view);
        } else if(viewType == VIEW_TYPE_SHOP_LIST_NO_MORE) {
            view = inflateRoot(parent, R.layout.item_no_more);
            viewHolder = new NoMoreViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The footer holder fails this check and is left unbound; the cast relies on each dataSet
        // entry being a Shop.
        if (holder instanceof ShopListViewHolder){
            ShopListViewHolder viewHolder = (ShopListViewHolder) holder;
            Shop data = (Shop) dataSet.get(position);
            if (data != null) {
                //商铺图片
                String shoplogoImg = data.shoplogoImg;
                //商铺广告图片
                String shopAdImg = data.shopAdImg;
                //商铺名称
                String shopName = data.shopName;
                //本店自营
                String selfSupport = data.selfSupport;
                //优惠活动
                String actViewTitle = data.ActViewTitle;
                //是否关注
                String isFollow = data.isFollow;
                //优惠券
                String hasCoupon = data.hasCoupon;
                //共计商品
                String goodsCount = data.goodsCount;
                //是否全景
                String hasPanorama = data.hasPanorama;
                //商铺图片
                ImageUtil.getInstance().setImage(context,shoplogoImg,viewHolder.iv_shop_list_img);
                //商铺图片点击事件
                viewHolder.iv_shop_list_img.setOnClickListener(new ViewClickListener(viewHolder,data,position));
                //空白背景
                viewHolder.v_shop_list_space_bg.setOnClickListener(new ViewClickListener(viewHolder, data, position));
                //商铺广告图片
                ImageUtil.getInstance().setImage(context, shopAdImg, viewHolder.iv_shop_list_sign);
                //商铺广告图片点击事件
                viewHolder.iv_shop_list_sign.setOnClickListener(new ViewClickListener(viewHolder,data,position));
                //商铺名称
                viewHolder.tv_shop_list_name.setText(shopName);
                //本店自营
                if (!TextUtils.isEmpty(selfSupport)) {
                    // Recycled holders keep the previous row's visibility, so each flag sets it
                    // explicitly; here 1001 shows the label, while 1002 and an empty value hide
                    // it.
                    if (TextUtils.equals(selfSupport, "1001")) {
                        viewHolder.tv_shop_list_self_support.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(selfSupport, "1002")) {
                        viewHolder.tv_shop_list_self_support.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tv_shop_list_self_support.setVisibility(View.GONE);
                }
                //优惠活动
                viewHolder.tv_shop_list_activity_title.setText(actViewTitle);
                //推荐商品
                if (data.shopRecommend!=null && !CheckUtil.isEmpty(data.shopRecommend.recommendList)) {
                    // A new adapter and grid manager are created on each bind, so a recycled card
                    // never shows the previous shop's recommendations; the grid lays them out
                    // three per row.
                    viewHolder.rv_shop_list_recommend.setVisibility(View.VISIBLE);
                    recommendAdapter = new ShopRecommendAdapter(context);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    viewHolder.rv_shop_list_recommend.setLayoutManager(gridLayoutManager);
                    viewHolder.rv_shop_list_recommend.setAdapter(recommendAdapter);
                    recommendAdapter.add(data.shopRecommend.recommendList);
                } else {
                    viewHolder.rv_shop_list_recommend.setVisibility(View.GONE);
                }
                //是否关注
                if (!TextUtils.isEmpty(isFollow)) {
                    // Any non-empty isFollow gets a click handler, including values other than
                    // 1000 and 1001, which leave the icon unchanged.
                    if (TextUtils.equals(isFollow, "1000")) {
                        viewHolder.iv_shop_list_collection.setImageResource(R.drawable.text_favorite_added);
                    } else if (TextUtils.equals(isFollow, "1001")) {
                        viewHolder.iv_shop_list_collection.setImageResource(R.drawable.text_favorite_canceled);
                    }
                    viewHolder.iv_shop_list_collection.setOnClickListener(new ViewClickListener(viewHolder,data,position));
                } else {
                    // Clearing both the image and the handler stops a recycled card from showing
                    // or acting on the previous shop's follow state.
                    viewHolder.iv_shop_list_collection.setImageDrawable(null);
                    viewHolder.iv_shop_list_collection.setOnClickListener(null);
                }
                //优惠券
                if (!TextUtils.isEmpty(hasCoupon)) {
                    // The first separator follows the coupon text's visibility, so no divider
                    // remains beside a hidden coupon; the click handler is set for any non-empty
                    // value.
                    if (TextUtils.equals(hasCoupon, "1001")) {
                        viewHolder.tv_shop_list_coupon.setVisibility(View.VISIBLE);
                        viewHolder.v_shop_list_vertical_line_one.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(hasCoupon, "1002")) {
                        viewHolder.tv_shop_list_coupon.setVisibility(View.GONE);
                        viewHolder.v_shop_list_vertical_line_one.setVisibility(View.GONE);
                    }
                    viewHolder.tv_shop_list_coupon.setOnClickListener(new ViewClickListener(viewHolder,data,position));
                } else {
                    viewHolder.tv_shop_list_coupon.setVisibility(View.GONE);
                    viewHolder.v_shop_list_vertical_line_one.setVisibility(View.GONE);
                }
                //共计全部商品
                if (!TextUtils.isEmpty(goodsCount )) {
                    // Joins the localized label and goodsCount as received with one space, e.g.
                    // goodsCount 25 gives the label followed by " 25".
                    String allProductText = String.format("%s %s", ApplicationContext.getString(R.string.shop_list_all_product), goodsCount);
                    viewHolder.tv_shop_list_all.setText(allProductText);
                    viewHolder.tv_shop_list_all.setVisibility(View.VISIBLE);
                    viewHolder.v_shop_list_vertical_line_two.setVisibility(View.VISIBLE);
                    viewHolder.tv_shop_list_all.setOnClickListener(new ViewClickListener(viewHolder,data,position));
                } else {
                    viewHolder.tv_shop_list_all.setVisibility(View.GONE);
                    viewHolder.v_shop_list_vertical_line_two.setVisibility(View.GONE);
                }
                //是否全景，仅系统6.0及以上显示
                if (!TextUtils.isEmpty(hasPanorama)) {
                    // VERSION_CODES.M is API level 23; the icon shows only for value 1001 on such
                    // devices, and any other value or an older device hides it.
                    boolean versionSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
                    if (TextUtils.equals(hasPanorama, "1001") && versionSupported) {
                        viewHolder.iv_shop_list_full_view.setVisibility(View.VISIBLE);
                        viewHolder.iv_shop_list_full_view.setOnClickListener(new ViewClickListener(viewHolder,data,position));
                    } else {
                        viewHolder.iv_shop_list_full_view.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.iv_shop_list_full_view.setVisibility(View.GONE);
                }

            }
        }
    }


    /**
     * Every card view is looked up once per holder, so each bind reuses the stored references.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder{

        public ImageView iv_shop_list_img;
        public TextView tv_shop_list_name, tv_shop_list_self_support;
        public ImageView iv_shop_list_collection, iv_shop_list_sign;
        public TextView tv_shop_list_activity_title;
        public RecyclerView rv_shop_list_recommend;
        public TextView tv_shop_list_coupon;
        public View v_shop_list_vertical_line_one;
        public View v_shop_list_vertical_line_two;
        public TextView tv_shop_list_all;
        public ImageView iv_shop_list_full_view;
        public View v_shop_list_space_bg;

        public ShopListViewHolder(View itemView) {
            super(itemView);

            iv_shop_list_img = (ImageView) itemView.findViewById(R.id.iv_shop_list_img);
            tv_shop_list_name = (TextView) itemView.findViewById(R.id.tv_shop_list_name);
            tv_shop_list_self_support = (TextView) itemView.findViewById(R.id.tv_shop_list_self_support);
            iv_shop_list_collection = (ImageView) itemView.findViewById(R.id.iv_shop_list_collection);
            iv_shop_list_sign = (ImageView) itemView.findViewById(R.id.iv_shop_list_sign);
            tv_shop_list_activity_title = (TextView) itemView.findViewById(R.id.tv_shop_list_activity_title);
            rv_shop_list_recommend = (RecyclerView) itemView.findViewById(R.id.rv_shop_list_recommend);
            tv_shop_list_coupon = (TextView) itemView.findViewById(R.id.tv_shop_list_coupon);
            v_shop_list_vertical_line_one = itemView.findViewById(R.id.v_shop_list_vertical_line_one);
            v_shop_list_vertical_line_two = itemView.findViewById(R.id.v_shop_list_vertical_line_two);
            tv_shop_list_all = (TextView) itemView.findViewById(R.id.tv_shop_list_all);
            iv_shop_list_full_view = (ImageView) itemView.findViewById(R.id.iv_shop_list_full_view);
            v_shop_list_space_bg = itemView.findViewById(R.id.v_shop_list_space_bg);
        }
    }

    /**
     * The footer layout needs no binding, so this holder keeps no view references.
     */
    class NoMoreViewHolder extends RecyclerView.ViewHolder{

        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Captures the holder, shop and position at bind time, so a click reports the position the
     * card had when it was last bound.
     */
    class ViewClickListener extends LazyOnClickListener {

        private ShopListViewHolder viewHolder;
        private Shop shop;
        private int position;

        public ViewClickListener(ShopListViewHolder viewHolder,Shop shop,int position) {
            this.viewHolder = viewHolder;
            this.shop = shop;
            this.position = position;
        }

        @Override
        public void onLazyClick(View v) {
            // Both the blank background and the shop image go to onShopImgClick;
            // setListCtrolOnClickListener must be called before any click, because each branch
            // calls the listener directly.
            if (v == viewHolder.v_shop_list_space_bg) {
                //  空白背景
                listCtrolOnClickListener.onShopImgClick(shop,position);
            } else if(v == viewHolder.iv_shop_list_img) {
                //  商铺图片
                listCtrolOnClickListener.onShopImgClick(shop,position);
            } else if(v == viewHolder.iv_shop_list_sign) {
                //商铺广告图片
                listCtrolOnClickListener.onShopSignClick(shop, position);
            } else if(v == viewHolder.iv_shop_list_collection) {
                //收藏
                listCtrolOnClickListener.onShopCollectionClick(shop,position);
            } else if(v == viewHolder.tv_shop_list_coupon) {
                //优惠券
                listCtrolOnClickListener.onShopCouponClick(shop,position);
            } else if(v == viewHolder.tv_shop_list_all) {
                //共计全部商品
                listCtrolOnClickListener.onShopAllProductClick(shop,position);
            } else if(v == viewHolder.iv_shop_list_full_view) {
                //全景
                listCtrolOnClickListener.onShopFullViewClick(shop,position);
            }

        }
    }

    /**
     * Changes only the flag read by getItemCount; nothing here notifies the RecyclerView that the
     * footer was added or removed.
     */
    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    /**
     * Every ViewClickListener reads this field from the outer adapter at click time, so a
     * replacement also applies to cards already bound.
     */
    public void setListCtrolOnClickListener(ListCtrolOnClickListener listCtrolOnClickListener) {
        this.listCtrolOnClickListener = listCtrolOnClickListener;
    }

    public interface ListCtrolOnClickListener{
        //商铺图片点击事件
        void onShopImgClick(Shop shop, int position);
        //商铺广告图片点击事件
        void onShopSignClick(Shop shop, int position);
        //收藏点击事件
        void onShopCollectionClick(Shop shop, int position);
        //优惠券点击事件
        void onShopCouponClick(Shop shop, int position);
        //共计全部商品
        void onShopAllProductClick(Shop shop, int position);
        //全景
        void onShopFullViewClick(Shop shop, int position);

    }
}
