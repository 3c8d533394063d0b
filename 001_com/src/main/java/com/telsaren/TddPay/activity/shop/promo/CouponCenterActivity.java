/*
 * Lists coupons the user can claim, in a pull-to-refresh list that loads by pages and is fed by
 * CouponCenterPresenter. initData creates the presenter and passes it the "scope" and "typeSign"
 * extras. onCreate shows the page loading state and asks for the first page one second later. The
 * presenter returns pages through setList and addList and can request a full reload through
 * refreshCoupons. Tapping an item claims it while the per-user limit allows, and otherwise opens
 * the place where the coupon can be spent. Guests are sent to sign in first, and the toolbar item
 * claims a coupon by code.
 */
package com.telsaren.TddPay.activity.shop.promo;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.shop.promo.CouponCenterAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.promo.ICouponCenterView;
import com.telsaren.TddPay.mobile.bean.xml.response.GetCouponList;
import com.telsaren.TddPay.presenter.shop.promo.CouponCenterPresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.view.dialog.promo.ExchangeCouponDialog;

import java.io.Serializable;
import java.util.List;

public class CouponCenterActivity extends BasePullableActivity<GetCouponList> implements ICouponCenterView {

    private PullableLayout pl_coupon_center_refresh;
    private TextView tv_coupon_center_introduction;
    private RecyclerView rv_coupon_center_list;

    private CouponCenterAdapter adapter;

    private CouponCenterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter used by the delayed request is assigned in initData, not here.
        super.onCreate(savedInstanceState);
        setPageLoading();
        //延时1秒后加载优惠券列表
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getCouponList();
            }
        }, 1000);
    }

    @Override
    protected void initData(Intent intent, Serializable savedInstanceState) {
        super.initData(intent, savedInstanceState);
        presenter = new CouponCenterPresenter(this, this);
        regPresenter(presenter);
        // Absent extras are passed on as null.
        presenter.setScope(intent.getStringExtra("scope"));
        presenter.setTypeSign(intent.getStringExtra("typeSign"));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setMainMenuItem(ApplicationContext.getString(R.string.coupon_code_exchange), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The dialog hands back the entered code. The loading dialog is shown before the
                // claim request goes out.
                DialogManager.getInstance().get(CouponCenterActivity.this, ExchangeCouponDialog.class).setMemberObtainCouponListener(new ExchangeCouponDialog.MemberObtainCoupon() {
                    @Override
                    public void memberObtainCoupon(String couponCodeId) {
                        DialogManager.getInstance().get(CouponCenterActivity.this, LoadingDialog.class).showOnly();
                        // The two claim paths differ only in this flag: true here for a code typed
                        // into the dialog, and false for an item tapped in the list.
                        presenter.setInput(true);
                        presenter.getMemberObtainCoupon(couponCodeId);
                    }
                }).showOnly();
                return false;
            }
        });
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_coupon_center);
        setTopTitle(ApplicationContext.getString(R.string.coupon_center_title));
        pl_coupon_center_refresh = (PullableLayout) findViewById(R.id.pl_coupon_center_refresh);
        bindPullable(pl_coupon_center_refresh);
        rv_coupon_center_list = (RecyclerView) findViewById(R.id.rv_coupon_center_list);
        rv_coupon_center_list.setLayoutManager(new LinearLayoutManager(CouponCenterActivity.this, LinearLayoutManager.VERTICAL, false));
        // Adds 6dp of vertical spacing between coupon cards and none horizontally.
        rv_coupon_center_list.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(6)));
        adapter = new CouponCenterAdapter(CouponCenterActivity.this);
        rv_coupon_center_list.setAdapter(adapter);
        tv_coupon_center_introduction = (TextView) findViewById(R.id.tv_coupon_center_introduction);
        // setFlags replaces the paint's flags as a whole, leaving only the underline flag set on
        // the introduction link.
        tv_coupon_center_introduction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_coupon_center_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the intent from the flavor's scheme and a class name. WebActivity
                // receives the instructions URL and the page title as extras.
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
                intent.putExtra("url", URL.COUPONINSTRUCTIONS);
                intent.putExtra("title", ApplicationContext.getString(R.string.coupon_introduction));
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // Guests are never sent a claim request. They go to sign-in with close-on-result
                // and close-on-back behaviour.
                if (UserManager.getInstance().isGuest()) {
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                    intent.putExtra("result_type", SignIntentConstant.Value.RESULT_CLOSE);
                    intent.putExtra("back_type", SignIntentConstant.Value.BACK_CLOSE);
                    startActivity(intent);
                } else {
                    GetCouponList couponList = (GetCouponList) data;
                    // A maxObtion of "0" always allows claiming, which short-circuits before any
                    // parsing. Otherwise both counts are parsed as integers: obtained "1" with
                    // maxObtion "3" claims, while "3" and "3" falls through to navigation. A count
                    // that is not numeric throws NumberFormatException.
                    if (TextUtils.equals("0", couponList.maxObtion) || Integer.valueOf(couponList.obtained) < Integer.valueOf(couponList.maxObtion)) {
                        DialogManager.getInstance().get(CouponCenterActivity.this, LoadingDialog.class).showOnly();
                        presenter.setInput(false);
                        presenter.getMemberObtainCoupon(couponList.couponId);
                    } else {
                        // Once the limit is reached, the coupon type picks the destination: "1001"
                        // opens the home screen, "1002" opens a search list filtered by this
                        // coupon, and "1003" opens the issuing shop. Any other type does nothing.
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
                            // Without a shop member number there is nowhere to go, so the tap is
                            // ignored.
                            String shopMemberNo = couponList.shopMemberNo;
                            if (!TextUtils.isEmpty(shopMemberNo)) {
                                Intent intent = new Intent();
                                intent.putExtra("memberNo", shopMemberNo);
                                navigate("com.telsaren.TddPay.activity.shop.store.ShopMainActivity", intent);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The base class keeps its paging state for the list. The adapter's contents are replaced here
     * and appended to in addList for later pages.
     */
    @Override
    public void setList(List<GetCouponList> mList) {
        super.setList(mList);
        adapter.set(mList);
    }

    @Override
    public void addList(List<GetCouponList> mList) {
        super.addList(mList);
        adapter.add(mList);
    }

    /**
     * Pulling up asks the presenter for the next page. The page number is held by
     * BasePullableActivity, which setPageNo updates.
     */
    @Override
    public void onPullUp() {
        super.onPullUp();
        presenter.getCouponList();
    }

    /**
     * Resets to page 1 and re-enables pull-down before reloading, so the fresh result replaces the
     * list through setList.
     */
    @Override
    public void refreshCoupons() {
        setPageNo(1);
        setDownEnabled(true);
        presenter.getCouponList();
    }
}
