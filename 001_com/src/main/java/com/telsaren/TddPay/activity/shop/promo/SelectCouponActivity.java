/*
 * Shows the coupons handed in as this screen's serializable data and returns the one the user taps
 * to the calling screen. initData stores the list and initUI loads it into a vertical
 * RecyclerView, so initData must have run before initUI. initListener links the underlined
 * explanation text to a web page and each coupon row to a RESULT_OK intent that carries the
 * coupon's amount and number.
 */
package com.telsaren.TddPay.activity.shop.promo;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.shop.promo.SelectCouponAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.mobile.bean.xml.response.ROPNCoupon;
import com.telsaren.TddPay.router.IntentBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 选择优惠券
 */

public class SelectCouponActivity extends BaseActivity {

    private TextView tv_select_coupon_introduction;
    private RecyclerView rv_select_coupon_list;

    private SelectCouponAdapter adapter;
    private List<ROPNCoupon> couponList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        // The cast is unchecked: a data value that is not a List fails here, while wrong element
        // types only fail when a row is read. A null data leaves couponList null, and that null is
        // what adapter.set receives in initUI.
        couponList = (List<ROPNCoupon>) data;
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_select_coupon);
        setTopTitle(ApplicationContext.getString(R.string.select_coupon_title));
        rv_select_coupon_list = (RecyclerView) findViewById(R.id.rv_select_coupon_list);
        rv_select_coupon_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // DensityUtil turns 6 dp into pixels for the current screen density before
        // SpaceItemDecoration gets the value.
        rv_select_coupon_list.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(6)));
        adapter = new SelectCouponAdapter(this);
        rv_select_coupon_list.setAdapter(adapter);
        adapter.set(couponList);

        tv_select_coupon_introduction = (TextView) findViewById(R.id.tv_select_coupon_introduction);
        // OR-ing UNDERLINE_TEXT_FLAG into the existing paint flags adds the underline and keeps
        // every flag already set.
        tv_select_coupon_introduction.getPaint().setFlags(tv_select_coupon_introduction.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initListener() {
        super.initListener();
        //优惠券说明
        tv_select_coupon_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web screen is addressed by class name and the flavor's scheme through
                // IntentBuilder; the page address and title go along as extras.
                Intent intent = IntentBuilder.setIntent(
                        null,
                        FlavorSettings.getScheme(),
                        "com.telsaren.TddPay.activity.WebActivity",
                        null
                );
                intent.putExtra("url", URL.COUPONINSTRUCTIONS);
                intent.putExtra("title", ApplicationContext.getString(R.string.coupon_introduction));
                startActivity(intent);
            }
        });
        //选条一个优惠券
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                ROPNCoupon coupon = (ROPNCoupon) data;
                // A null item is ignored and the screen stays open. Otherwise couponAmount and
                // couponNO go back under "couponDiscountValue" and "reqCouponNo", and the screen
                // closes.
                if (coupon != null) {
                    Intent intent = new Intent();
                    intent.putExtra("couponDiscountValue", coupon.couponAmount);
                    intent.putExtra("reqCouponNo", coupon.couponNO);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
