/*
 * Fills the promotion and coupon area of a product detail page from an ISalesInformationBean and
 * passes taps on to an IProductInformationView. initView finds the views and sets up a horizontal
 * coupon list backed by CouponTextAdapter. initListener sends taps on the promotion row, on the
 * coupon row and on any coupon item to the view's dialog methods. showViewData hides the whole
 * block when there is neither a promotion nor a coupon, and otherwise decides on each part
 * separately. setIView must be called before any tap, because every handler calls iView.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.info;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.product.CouponTextAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.product.ISalesInformationBean;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.shop.product.IProductInformationView;
import com.telsaren.TddPay.util.java.CheckUtil;

/**
 * @说明 商品详情页促销信息
 */

public class SalesHolder extends BaseContentHolder {

    private LinearLayout ll_sales_all;
    private RelativeLayout rl_sales_promotion; // 促销
    private TextView tv_sales_type; // 促销类型
    private TextView tv_sales_content; // 促销内容
    private View v_sales_line; // 促销优惠券间分割线

    private LinearLayout ll_sales_coupon; // 优惠券
    private RecyclerView rv_coupon_list;
    private CouponTextAdapter adapter;

    /**
     * This is separate from the IBaseUIView passed to the constructor, and is set only through
     * setIView.
     */
    private IProductInformationView iView;

    public SalesHolder(ViewGroup parent, IBaseUIView iView) {
        super(parent, R.layout.layout_product_sales, iView);
    }

    @Override
    protected void initView(View view) {
        ll_sales_all = (LinearLayout) view.findViewById(R.id.ll_sales_all);
        rl_sales_promotion = (RelativeLayout) view.findViewById(R.id.rl_sales_promotion);
        tv_sales_type = (TextView) view.findViewById(R.id.tv_sales_type);
        tv_sales_content = (TextView) view.findViewById(R.id.tv_sales_content);
        v_sales_line = view.findViewById(R.id.v_sales_line);
        ll_sales_coupon = (LinearLayout) view.findViewById(R.id.ll_sales_coupon);
        rv_coupon_list = (RecyclerView) view.findViewById(R.id.rv_coupon_list);
        rv_coupon_list.setLayoutManager(new LinearLayoutManager(ApplicationContext.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        adapter = new CouponTextAdapter(ApplicationContext.getContext());
        rv_coupon_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        rl_sales_promotion.setOnClickListener(this);
        ll_sales_coupon.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int pos) {
                // Any coupon item opens the same coupon dialog as the coupon row, whatever the
                // position.
                iView.showCouponDialog();
            }
        });
    }

    public SalesHolder setIView(IProductInformationView iView) {
        this.iView = iView;
        return this;
    }

    public void showViewData(ISalesInformationBean data) {
        // 促销和优惠券之间，只有有促销或者有优惠券才显示.
        if (data.getPromotionList() == null
                && CheckUtil.isEmpty(data.getCouponsList())) {
            ll_sales_all.setVisibility(View.GONE);
            return;
        }
        // 显示促销
        if (data.getPromotionList() != null) {
            // The promotion row shows only for state "1002". A shopActivityType of "1001" picks
            // the enough_subtract label, and any other type, null included, picks the
            // enough_present label.
            if (TextUtils.equals("1002", data.getPromotionList().state)) {
                rl_sales_promotion.setVisibility(View.VISIBLE);
                if (TextUtils.equals("1001", data.getPromotionList().shopActivityType)) {
                    tv_sales_type.setText(R.string.shop_promo_enough_subtract);
                } else {
                    tv_sales_type.setText(R.string.shop_promo_enough_present);
                }
                tv_sales_content.setText(data.getPromotionList().privilege);
            } else {
                // The divider is hidden whenever either part is hidden, so it can appear only when
                // both promotion and coupons are shown.
                v_sales_line.setVisibility(View.GONE);
                rl_sales_promotion.setVisibility(View.GONE);
            }
        } else {
            v_sales_line.setVisibility(View.GONE);
            rl_sales_promotion.setVisibility(View.GONE);
        }

        // 显示优惠券
        if (!CheckUtil.isEmpty(data.getCouponsList())) {
            ll_sales_coupon.setVisibility(View.VISIBLE);
            // At most four coupons are shown. For a list of 6, subList(0, 4) passes items 0 to 3,
            // as a view backed by the bean's list.
            if (data.getCouponsList().size() > 4) {
                adapter.set(data.getCouponsList().subList(0, 4)); // 最多显示4个
            } else {
                adapter.set(data.getCouponsList());
            }
        } else {
            v_sales_line.setVisibility(View.GONE);
            ll_sales_coupon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // 促销
        if (view == rl_sales_promotion) {
            // Both dialogs are opened by the view; this holder only forwards the tap.
            iView.showPromotionDialog();
        } else if (view == ll_sales_coupon) { // 优惠券
            iView.showCouponDialog();
        }
    }
}
