/*
 * Drives the sort tab bar above search results: it binds the tab views, decides whether the
 * new-arrivals or the filter tab is shown, and turns each tab click into a highlight, updated sort
 * codes and a callback. bindView reads logo, memberNo and couponId, and setListener reads
 * couponId, so those setters must run first. A click goes through setSortItemUi for colours, then
 * updateSortType for the codes, then onSortItemClick with the tab index and the current sortType
 * and customSortType. Both codes persist between clicks, which is what lets the price tab toggle
 * its direction.
 */
package com.telsaren.TddPay.adapter.shop.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.IBaseUIView;

public class SortHolder extends BaseSearchHolder {
    public TextView tv_search_list_sort_synthesize;
    public LinearLayout ll_search_list_sort_synthesize;
    public TextView tv_search_list_sort_sales_volume;
    public LinearLayout ll_search_list_sort_sales_volume;
    public TextView tv_search_list_sort_price;
    public ImageView iv_search_list_sort_price;
    public LinearLayout ll_search_list_sort_price;
    public LinearLayout ll_search_list_sort_filter;
    public LinearLayout ll_search_list_sort_new;
    public TextView tv_search_list_sort_filter;
    public TextView tv_search_list_sort_new;
    public LinearLayout ll_search_list_sort_head;

    /**
     * 搜索列表排序标签页响应监听器
     */
    private SortItemClickListener sortItemClickListener;

    /**
     * Set by the owner through setters; TextUtils.isEmpty treats null and the empty string alike,
     * so either counts as absent for memberNo and couponId.
     */
    private String logo,memberNo,couponId;
    /**
     * Only one of the two is written per click: logo 1013 updates customSortType and leaves
     * sortType as it was, any other logo updates sortType. Both start null and reach the listener
     * as they stand.
     */
    private String sortType,customSortType;//搜索列表排序条件;

    public SortHolder(ViewGroup parent, IBaseUIView iView) {
        super(parent, R.layout.holder_search_list_sort, iView);
    }

    @Override
    protected void initView(View rootView) {
        tv_search_list_sort_synthesize = (TextView) rootView.findViewById(R.id.tv_search_list_sort_synthesize);
        ll_search_list_sort_synthesize = (LinearLayout) rootView.findViewById(R.id.ll_search_list_sort_synthesize);
        tv_search_list_sort_sales_volume = (TextView) rootView.findViewById(R.id.tv_search_list_sort_sales_volume);
        ll_search_list_sort_sales_volume = (LinearLayout) rootView.findViewById(R.id.ll_search_list_sort_sales_volume);
        tv_search_list_sort_price = (TextView) rootView.findViewById(R.id.tv_search_list_sort_price);
        iv_search_list_sort_price = (ImageView) rootView.findViewById(R.id.iv_search_list_sort_price);
        ll_search_list_sort_price = (LinearLayout) rootView.findViewById(R.id.ll_search_list_sort_price);
        tv_search_list_sort_filter = (TextView) rootView.findViewById(R.id.tv_search_list_sort_filter);
        ll_search_list_sort_filter = (LinearLayout) rootView.findViewById(R.id.ll_search_list_sort_filter);
        tv_search_list_sort_new = (TextView) rootView.findViewById(R.id.tv_search_list_sort_new);
        ll_search_list_sort_new = (LinearLayout) rootView.findViewById(R.id.ll_search_list_sort_new);
        ll_search_list_sort_head = (LinearLayout) rootView.findViewById(R.id.ll_search_list_sort_head);
    }

    /**
     * Exactly one of the new and filter tabs ends up visible. Example: logo null, couponId empty
     * and memberNo "M1" shows new and hides filter; the same with memberNo empty shows filter
     * instead.
     */
    public void bindView() {

        //供货商、长尾包商品或带优惠券时，显示上新，隐藏筛选
        if (TextUtils.equals(logo,"1012") || TextUtils.equals(logo,"1013")
                || !TextUtils.isEmpty(couponId)){
            ll_search_list_sort_new.setVisibility(View.VISIBLE);
            ll_search_list_sort_filter.setVisibility(View.GONE);
        }else {
            //用户已登录，显示上新，否则显示筛选列表
            if (!TextUtils.isEmpty(memberNo)){
                ll_search_list_sort_new.setVisibility(View.VISIBLE);
                ll_search_list_sort_filter.setVisibility(View.GONE);
            }else {
                ll_search_list_sort_new.setVisibility(View.GONE);
                ll_search_list_sort_filter.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListener() {
        ll_search_list_sort_synthesize.setOnClickListener(this);
        ll_search_list_sort_sales_volume.setOnClickListener(this);
        ll_search_list_sort_price.setOnClickListener(this);
        ll_search_list_sort_new.setOnClickListener(this);
        // The filter tab gets a click handler only when there is no coupon, matching bindView,
        // which hides that tab whenever couponId is set.
        if (TextUtils.isEmpty(couponId)){
            ll_search_list_sort_filter.setOnClickListener(this);
        }
    }

    /**
     * Re-runs the registration, so the filter decision uses the couponId current at call time;
     * call it after setCouponId.
     */
    public void setListener() {
        initListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by identity; setSortItemClickListener must be called before any tab is
        // clicked, because each branch calls the listener directly.
        if (v == ll_search_list_sort_synthesize) {
            //综合
            setSortItemUi(0);
            updateSortType(0);
            sortItemClickListener.onSortItemClick(0,sortType,customSortType);
        } else if (v == ll_search_list_sort_sales_volume) {
            //销量
            setSortItemUi(1);
            updateSortType(1);
            sortItemClickListener.onSortItemClick(1,sortType,customSortType);
        } else if (v == ll_search_list_sort_price) {
            //价格
            setSortItemUi(2);
            updateSortType(2);
            sortItemClickListener.onSortItemClick(2,sortType,customSortType);
        } else if (v == ll_search_list_sort_new) {
            //上新
            setSortItemUi(3);
            updateSortType(3);
            sortItemClickListener.onSortItemClick(3,sortType,customSortType);
        }else if(v == ll_search_list_sort_filter){
            //筛选
            setSortItemUi(4);
            // The filter tab skips updateSortType, so the listener receives the codes left by the
            // last sort tab clicked.
            sortItemClickListener.onSortItemClick(4,sortType,customSortType);
        }
    }

    /**
     * 更新排序类型
     * @param sortItemIndex
     */
    private void updateSortType(int sortItemIndex){
        // Maps a tab index to sort codes for the current logo; indexes outside 0 to 3, including
        // the filter's 4, change nothing.
        switch (sortItemIndex){
            case 0:
                if (TextUtils.equals(logo,"1012")){
                    sortType = "2";
                } else if (TextUtils.equals(logo,"1013")){
                    customSortType = "3002";
                }else {
                    sortType = "1005";
                }
                break;
            case 1:
                if (TextUtils.equals(logo, "1012")){
                    sortType = "3";
                } else if (TextUtils.equals(logo, "1013")){
                    customSortType = "2001";
                } else {
                    sortType = "1004";
                }
                break;
            case 2:
                if (TextUtils.equals(logo, "1012")){//供货商排序
                    // The toggle reads the stored value: from null or another tab's code (tabs 0
                    // and 3 both set 2 here), the first price tap gives 0 with the down_to_up
                    // icon, the next gives 1 with up_to_down, then 0 again.
                    if(!TextUtils.equals(sortType, "0")){
                        sortType = "0";
                        iv_search_list_sort_price.setImageResource(R.drawable.down_to_up);
                    } else {
                        sortType = "1";
                        iv_search_list_sort_price.setImageResource(R.drawable.up_to_down);
                    }
                } else if (TextUtils.equals(logo, "1013")) {
                    // 长尾包商品 customSortType：1001 正序/1002 倒序
                    if (!TextUtils.equals(customSortType, "1001")){
                        customSortType = "1001";
                        iv_search_list_sort_price.setImageResource(R.drawable.down_to_up);
                    } else {
                        customSortType = "1002";
                        iv_search_list_sort_price.setImageResource(R.drawable.up_to_down);
                    }
                }
                else {
                    // Trace: after a sales tap sortType is 1004, a price tap makes it 1001 with
                    // down_to_up, a second makes it 1002 with up_to_down, a third returns to 1001.
                    // Leaving for another tab and coming back therefore always restarts at 1001.
                    if(!TextUtils.equals(sortType, "1001")){
                        sortType = "1001";
                        iv_search_list_sort_price.setImageResource(R.drawable.down_to_up);
                    }else{
                        sortType = "1002";
                        iv_search_list_sort_price.setImageResource(R.drawable.up_to_down);
                    }
                }
                break;
            case 3:
                if (TextUtils.equals(logo, "1012")){
                    sortType = "2";
                } else if (TextUtils.equals(logo, "1013")) {
                    customSortType = "3001";
                }
                else {
                    sortType = "1000";
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置标签UI
     * @param sortItemIndex
     */
    public void setSortItemUi(int sortItemIndex){
        // Colours are resolved on every call; press marks the selected tab and normal all the
        // others.
        int normal = ApplicationContext.getColor(R.color.c_a8a8a8);
        int press = ApplicationContext.getColor(R.color.d82828);
        switch (sortItemIndex){
            case 0:
                tv_search_list_sort_synthesize.setTextColor(press);
                tv_search_list_sort_sales_volume.setTextColor(normal);
                tv_search_list_sort_price.setTextColor(normal);
                tv_search_list_sort_new.setTextColor(normal);
                tv_search_list_sort_filter.setTextColor(normal);
                break;
            case 1:
                tv_search_list_sort_synthesize.setTextColor(normal);
                tv_search_list_sort_sales_volume.setTextColor(press);
                tv_search_list_sort_price.setTextColor(normal);
                tv_search_list_sort_new.setTextColor(normal);
                tv_search_list_sort_filter.setTextColor(normal);
                break;
            case 2:
                tv_search_list_sort_synthesize.setTextColor(normal);
                tv_search_list_sort_sales_volume.setTextColor(normal);
                tv_search_list_sort_price.setTextColor(press);
                tv_search_list_sort_new.setTextColor(normal);
                tv_search_list_sort_filter.setTextColor(normal);
                break;
            case 3:
                tv_search_list_sort_synthesize.setTextColor(normal);
                tv_search_list_sort_sales_volume.setTextColor(normal);
                tv_search_list_sort_price.setTextColor(normal);
                tv_search_list_sort_new.setTextColor(press);
                tv_search_list_sort_filter.setTextColor(normal);
                break;
            case 4:
                // Index 4 recolours only the filter text and leaves the other four as they were,
                // so the last sort tab stays highlighted alongside it.
                tv_search_list_sort_filter.setTextColor(press);
                break;
        }
    }

    /**
     * Read by bindView and updateSortType; changing it later does not reset sortType or
     * customSortType.
     */
    public void setLogo(String logo){
        this.logo = logo;
    }

    public void setMemberNo(String memberNo){
        this.memberNo = memberNo;
    }

    /**
     * Recolours only the filter text; tabs 0 to 3 in setSortItemUi also set it back to the normal
     * colour.
     */
    public void setTvSortFilterTextColor(int color){
        tv_search_list_sort_filter.setTextColor(color);
    }

    public void setSortItemClickListener(SortItemClickListener sortItemClickListener){
        this.sortItemClickListener = sortItemClickListener;
    }

    /**
     * 搜索列表排序标签页响应监听器接口
     */
    public interface SortItemClickListener {
        /**
         * 排序标签响应回调接口
         * @param sortItemIndex 标签位置 0-综合 1-销量 2-价格 3-上新 4-筛选
         */
        void onSortItemClick(int sortItemIndex, String sortType, String customSort);
    }

    public void setCouponId(String couponId){
        this.couponId = couponId;
    }
}
