/*
 * Shows the user's own coupons under unused, expired and used tabs, in a pull-to-refresh list that
 * loads by pages and is driven by MyCouponPresenter. onCreate builds the presenter and requests
 * the first page at once. Switching tabs changes the presenter's state type, resets paging to page
 * one and reloads. The presenter sends results back in several ways: pages through setList and
 * addList, the per-tab totals through setStateCount, and the current tab to the adapter through
 * setAdapterStateType. Only items in the unused tab respond to taps, opening the place where the
 * coupon can be spent, and the toolbar item claims a coupon by code.
 */
package com.telsaren.TddPay.activity.shop.promo;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.shop.promo.MyCouponAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.promo.IMyCouponView;
import com.telsaren.TddPay.mobile.bean.xml.response.GetMyCouponList;
import com.telsaren.TddPay.presenter.shop.promo.MyCouponPresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.view.dialog.promo.ExchangeCouponDialog;

import java.io.Serializable;
import java.util.List;

public class MyCouponActivity extends BasePullableActivity<GetMyCouponList> implements IMyCouponView {

    private RadioGroup rg_my_coupon;
    private RadioButton rb_my_coupon_unused, rb_my_coupon_expired, rb_my_coupon_used;
    private PullableLayout pl_my_coupon_refresh;
    private RecyclerView rv_my_coupon_list;
    private FrameLayout fl_my_coupon_empty_error;
    private TextView tv_my_coupon_introduction;

    private MyCouponAdapter adapter;

    private MyCouponPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the coupon center, the presenter is created in onCreate after super returns. The
        // first request goes out at once, with whatever state type the presenter starts with,
        // before any tab has been touched.
        presenter = new MyCouponPresenter(this, this);
        regPresenter(presenter);
        presenter.getMyCouponList();
        setPageLoading();
    }

    @Override
    protected void initData(Intent intent, Serializable savedInstanceState) {
        super.initData(intent, savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_my_coupon);
        setTopTitle(ApplicationContext.getString(R.string.my_coupon));
        rg_my_coupon = (RadioGroup) findViewById(R.id.rg_my_coupon);
        rb_my_coupon_unused = (RadioButton) findViewById(R.id.rb_my_coupon_unused);
        rb_my_coupon_expired = (RadioButton) findViewById(R.id.rb_my_coupon_expired);
        rb_my_coupon_used = (RadioButton) findViewById(R.id.rb_my_coupon_used);
        pl_my_coupon_refresh = (PullableLayout) findViewById(R.id.pl_my_coupon_refresh);
        bindPullable(pl_my_coupon_refresh);
        rv_my_coupon_list = (RecyclerView) findViewById(R.id.rv_my_coupon_list);
        rv_my_coupon_list.setLayoutManager(new LinearLayoutManager(MyCouponActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_my_coupon_list.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(6)));
        adapter = new MyCouponAdapter(MyCouponActivity.this);
        rv_my_coupon_list.setAdapter(adapter);
        fl_my_coupon_empty_error = (FrameLayout) findViewById(R.id.fl_my_coupon_empty_error);
        // Hands the frame that sits beside the list to the base class's state-page handling.
        resetStatePageParent(fl_my_coupon_empty_error, 0);
        tv_my_coupon_introduction = (TextView) findViewById(R.id.tv_my_coupon_introduction);
        tv_my_coupon_introduction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setMainMenuItem(ApplicationContext.getString(R.string.coupon_code_exchange), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                DialogManager.getInstance().get(MyCouponActivity.this, ExchangeCouponDialog.class).setMemberObtainCouponListener(new ExchangeCouponDialog.MemberObtainCoupon() {
                    @Override
                    public void memberObtainCoupon(String couponCodeId) {
                        DialogManager.getInstance().get(MyCouponActivity.this, LoadingDialog.class).showOnly();
                        // Unlike the coupon center, no input flag is set before claiming a code
                        // here.
                        presenter.getMemberObtainCoupon(couponCodeId);
                    }
                }).showOnly();
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_my_coupon_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
                intent.putExtra("url", URL.COUPONINSTRUCTIONS);
                intent.putExtra("title", ApplicationContext.getString(R.string.coupon_introduction));
                startActivity(intent);
            }
        });
        rg_my_coupon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each tab change shows the loading dialog before the new request goes out.
                DialogManager.getInstance().get(MyCouponActivity.this, LoadingDialog.class).showOnly();
                // The tab-to-code mapping is not in button order: unused maps to "1001", expired
                // to "1003" and used to "1002".
                if (checkedId == R.id.rb_my_coupon_unused) {
                    presenter.setStateType("1001");
                } else if (checkedId == R.id.rb_my_coupon_expired) {
                    presenter.setStateType("1003");
                } else if (checkedId == R.id.rb_my_coupon_used) {
                    presenter.setStateType("1002");
                }
                // Without the reset to page 1, the new tab would continue the previous tab's
                // paging instead of loading its first page.
                setPageNo(1);
                setDownEnabled(true);
                presenter.getMyCouponList();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // Taps act only in the unused tab ("1001"). Expired and used coupons ignore
                // clicks.
                if (TextUtils.equals("1001", presenter.getStateType())) {
                    GetMyCouponList couponList = (GetMyCouponList) data;
                    if (couponList != null) {
                        // Uses the same type routing as the coupon center: "1001" opens the home
                        // screen, "1002" opens a search list filtered by coupon, and "1003" opens
                        // the issuing shop. Other types, or a missing id or member number, do
                        // nothing.
                        if (TextUtils.equals("1001", couponList.couponType)) {
                            navigate("com.telsaren.TddPay.activity.home.HomeActivity");
                        } else if (TextUtils.equals("1002", couponList.couponType)) {
                            if (!TextUtils.isEmpty(couponList.couponId) && !TextUtils.isEmpty(couponList.couponType)) {
                                Intent intent = new Intent();
                                intent.putExtra("searchType", "1001");
                                intent.putExtra("logo", "1009");
                                intent.putExtra("couponType", couponList.couponType);
                                intent.putExtra("couponId", couponList.couponId);
                                navigate("com.telsaren.TddPay.activity.shop.search.SearchListActivity", intent);
                            }
                        } else if (TextUtils.equals("1003", couponList.couponType)) {
                            if (!TextUtils.isEmpty(couponList.shopMemberNo)) {
                                Intent intent = new Intent();
                                intent.putExtra("memberNo", couponList.shopMemberNo);
                                navigate("com.telsaren.TddPay.activity.shop.store.ShopMainActivity", intent);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setList(List<GetMyCouponList> mList) {
        // The base class records the page state, and the adapter's rows are replaced. addList
        // appends instead.
        super.setList(mList);
        adapter.set(mList);
    }

    @Override
    public void addList(List<GetMyCouponList> mList) {
        super.addList(mList);
        adapter.add(mList);
    }

    @Override
    public void onPullUp() {
        // Loads the next page for the currently selected tab. The page number is kept by
        // BasePullableActivity.
        super.onPullUp();
        presenter.getMyCouponList();
    }

    @Override
    public void setAdapterStateType() {
        // Copies the presenter's current tab code into the adapter, which keeps its own copy for
        // drawing rows.
        adapter.setStateType(presenter.getStateType());
    }

    @Override
    public void setStateCount() {
        // Builds labels such as "unused(3)". The counts line up with the state codes' last digit:
        // count1 goes with unused ("1001"), count3 with expired ("1003") and count2 with used
        // ("1002").
        rb_my_coupon_unused.setText(String.format("%s%s%s%s", ApplicationContext.getString(R.string.coupon_unused), "(", presenter.getMixGetMyCouponList().count1, ")"));
        rb_my_coupon_expired.setText(String.format("%s%s%s%s", ApplicationContext.getString(R.string.coupon_expired), "(", presenter.getMixGetMyCouponList().count3, ")"));
        rb_my_coupon_used.setText(String.format("%s%s%s%s", ApplicationContext.getString(R.string.coupon_used), "(", presenter.getMixGetMyCouponList().count2, ")"));
    }

    @Override
    public void refreshCoupons() {
        // Reloads from page 1 while keeping the current tab, because the presenter's state type is
        // left unchanged.
        setPageNo(1);
        setDownEnabled(true);
        presenter.getMyCouponList();
    }
}
