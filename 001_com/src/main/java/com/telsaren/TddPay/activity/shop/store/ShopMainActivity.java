/*
 * Shows one seller's shop: a header with the shop name, logo, banner image and follow button, a
 * two-tab radio bar, and a container that shows one of two fragments. initData builds the
 * presenter from the Intent extras and creates both fragments, and initListener then reads the
 * presenter's page type to check the starting tab, so initData has to run first. Shop info asked
 * for in onCreate comes back through shopInfo, and follow changes come back through
 * updateCollection. A first-visit guide layer, saved in RecordPreferences, covers the header and
 * content until the user taps it. Guests who tap follow are sent to sign in with request code
 * 30001, and shop info is fetched again when they come back.
 */
package com.telsaren.TddPay.activity.shop.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.shop.store.IShopMainView;
import com.telsaren.TddPay.mobile.bean.xml.response.SellerShopOptimization;
import com.telsaren.TddPay.presenter.shop.store.ShopMainPresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopMainActivity extends BaseActivity implements IShopMainView, RadioGroup.OnCheckedChangeListener {

    private FrameLayout fl_shop_home_abnormal;

    // 首次进入时的引导层
    private RelativeLayout rl_shop_main_first_enter;
    private ImageView iv_shop_main_first_enter, iv_shop_main_finger;

    private ImageView iv_shop_mian, iv_shop_main_back; // 客户端导航栏背景
    private TextView tv_shop_main_search, tv_shop_main_category; // 搜索 分类
    private ImageView iv_shop_main_icon; // logo
    private TextView tv_shop_main_name; //供应商名称
    private ImageView iv_collection; // 关注
    private FrameLayout container;

    // 中部导航栏
    private RadioGroup rg_shop_main_middle;
    private RadioButton rb_home, rb_all_goods;

    // 导航栏和 内容栏
    private LinearLayout ll_shop_main;

    private ShopMainPresenter presenter;

    /**
     * Fragment now shown in container, used as the "from" side of switchFrament; it is null until
     * the first tab is checked.
     */
    private Fragment fragment;
    /**
     * Filled once in initFragment: index 0 is StoreMainFragment and index 1 is AllProductFragment,
     * the order fl_position relies on.
     */
    private List<BaseFragment> fragmentList; // Fragement集合
    /**
     * Index into fragmentList for the checked tab, set in onCheckedChanged (0 = home, 1 = all
     * goods); it starts at 0.
     */
    private int fl_position; // FrameLayout的position

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The base toolbar is hidden because this layout has its own back, search and category
        // controls.
        setToolbarVisible(View.GONE);
    }

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);

        presenter = new ShopMainPresenter(this, this);
        regPresenter(presenter);

        // Each value is kept as a raw string; a missing extra gives null, which later checks treat
        // as "not 1" for pageType and "not 1001" for HasPanorama.
        presenter.setSellerMemberNo(intent.getStringExtra("memberNo"));
        presenter.setHasPanorama(intent.getStringExtra("HasPanorama"));
        presenter.setPageType(intent.getStringExtra("pageType"));
        presenter.setPosition(intent.getStringExtra("position"));
        // Both fragments get the memberNo passed to the presenter just above, so setSellerMemberNo
        // must come before this call.
        initFragment();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_shop_main);

        fl_shop_home_abnormal = (FrameLayout) findViewById(R.id.fl_shop_home_abnormal);
        rl_shop_main_first_enter = (RelativeLayout) findViewById(R.id.rl_shop_main_first_enter);
        iv_shop_main_first_enter = (ImageView) findViewById(R.id.iv_shop_main_first_enter);
        iv_shop_main_finger = (ImageView) findViewById(R.id.iv_shop_main_finger);
        iv_shop_mian = (ImageView) findViewById(R.id.iv_shop_mian);
        iv_shop_main_back = (ImageView) findViewById(R.id.iv_shop_main_back);
        tv_shop_main_search = (TextView) findViewById(R.id.tv_shop_main_search);
        tv_shop_main_search.setCompoundDrawablePadding((int) DisplayUtil.dip2px(getApplicationContext(), 7));
        tv_shop_main_category = (TextView) findViewById(R.id.tv_shop_main_category);
        iv_shop_main_icon = (ImageView) findViewById(R.id.iv_shop_main_icon);
        tv_shop_main_name = (TextView) findViewById(R.id.tv_shop_main_name);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        rg_shop_main_middle = (RadioGroup) findViewById(R.id.rg_shop_main_middle);
        rb_home = (RadioButton) findViewById(R.id.rb_shop_main_home);
        rb_all_goods = (RadioButton) findViewById(R.id.rb_shop_main_all_goods);
        ll_shop_main = (LinearLayout) findViewById(R.id.ll_shop_main);
        container = (FrameLayout) findViewById(R.id.container);

        resetStatePageParent(fl_shop_home_abnormal, View.VISIBLE);

    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_shop_mian.setOnClickListener(this);
        iv_shop_main_first_enter.setOnClickListener(this);
        iv_shop_main_finger.setOnClickListener(this);
        iv_shop_main_back.setOnClickListener(this);
        tv_shop_main_search.setOnClickListener(this);
        tv_shop_main_category.setOnClickListener(this);
        iv_shop_main_icon.setOnClickListener(this);
        tv_shop_main_name.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        rg_shop_main_middle.setOnCheckedChangeListener(this);

        // pageType "1" opens on all goods, and any other value, including null, opens on home. The
        // listener is registered one line earlier, so this check fires onCheckedChanged and adds
        // the first fragment.
        if (TextUtils.equals("1", presenter.getPageType())) {
            rb_all_goods.setChecked(true);
        } else {
            rb_home.setChecked(true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is only created in initData, so it must already be set by the time
        // super.onCreate returns.
        presenter.sellerShopOptimization();
    }

    @Override
    protected void onResume() {
        // While the first-visit flag is set, the guide layer covers the page and both the header
        // bar and the fragment container stay hidden.
        boolean firstEnter = RecordPreferences.getInstance(ApplicationContext.getContext()).getIsFirstEnterShopMain();

        if (firstEnter) {
            rl_shop_main_first_enter.setVisibility(View.VISIBLE);
            ll_shop_main.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        } else {
            rl_shop_main_first_enter.setVisibility(View.GONE);
            ll_shop_main.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv_shop_mian) { // 全景店铺

            String HasPanorama = presenter.getHasPanorama();
            // Only "1001" opens the panorama page; null, empty or any other value makes the tap do
            // nothing. The URL comes from the shop info, so it needs sellerShopOptimization to
            // have loaded.
            if (!TextUtils.isEmpty(HasPanorama) && HasPanorama.equals("1001")) {
                Intent intent = new Intent();
                intent.putExtra("memberNo", presenter.getSellerMemberNo());
                intent.putExtra("HasPanorama", HasPanorama);
                intent.putExtra("isTitleShow", false);
                intent.putExtra("url", presenter.getSellerShopOptimization().panoramaUrl);
                intent.putExtra("zoom", true);
                intent.putExtra("goType", "1003");
                navigate("com.telsaren.TddPay.activity.WebActivity", intent);
            }

        } else if (v == iv_shop_main_back) { // 关闭当前页面
            finish();

        } else if (v == tv_shop_main_search) { // 搜索页面
            Intent intent = new Intent();
            intent.putExtra("memberNo", presenter.getSellerMemberNo());
            intent.putExtra("logo", "1005");
            intent.putExtra("searchType", "1001");
            navigate("com.telsaren.TddPay.activity.shop.search.AppSearchActivity", intent);
        } else if (v == tv_shop_main_category) { // 分类
            Intent intent = new Intent();
            intent.putExtra("memberNo", presenter.getSellerMemberNo());
            navigate("com.telsaren.TddPay.activity.shop.ShopProductCategoryActivity", intent);
        } else if (v == iv_shop_main_first_enter || v == iv_shop_main_finger) {
            RecordPreferences.getInstance(ApplicationContext.getContext()).setIsFirstEnterShopMain(false);
            ll_shop_main.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            rl_shop_main_first_enter.setVisibility(View.GONE);
        } else if (v == iv_shop_main_icon || v == tv_shop_main_name) {
            Intent intent = new Intent();
            intent.putExtra("memberNo", presenter.getSellerMemberNo());
            navigate("com.telsaren.TddPay.activity.shop.ShopDetailActivity", intent);
        } else if (v == iv_collection) { // 关注
            // Guests go to sign in with request code 30001, which onActivityResult matches.
            // Signed-in users follow or unfollow through the presenter, and the result arrives in
            // updateCollection.
            if (UserManager.getInstance().isGuest()) {
                Intent intent = new Intent();
                intent.putExtra("result_type", SignIntentConstant.Value.RESULT_PAYLOAD_FOR_RESULT);
                intent.putExtra("memberNo", presenter.getSellerMemberNo());
                intent.putExtra("back_type", SignIntentConstant.Value.BACK_CLOSE);
                navigateForResult("com.telsaren.TddPay.common.activity.sign.SignInActivity", intent, 30001);
            } else {
                presenter.attentionMember();
            }
        }
    }

    @Override
    public void shopInfo(SellerShopOptimization sellerShopOptimization) {

        // Empty fields leave the layout's default text and image.
        if (!TextUtils.isEmpty(sellerShopOptimization.shopName)) {
            tv_shop_main_name.setText(sellerShopOptimization.shopName);
        }
        if (!TextUtils.isEmpty(sellerShopOptimization.shoplogoImg)) {
            ImageUtil.getInstance().setImage(ApplicationContext.getContext(), sellerShopOptimization.shoplogoImg, iv_shop_main_icon);
        }
        if (!TextUtils.isEmpty(sellerShopOptimization.shopAdImg)) {
            // shopAdImg may hold several comma-separated URLs and only the first is shown; for
            // example "a.jpg,b.jpg" loads a.jpg.
            ImageUtil.getInstance().setImage(ApplicationContext.getContext(), sellerShopOptimization.shopAdImg.split(",")[0], iv_shop_mian);
        }
        // "1001" shows text_favorite_canceled and any other non-empty value shows
        // text_favorite_added. An empty or null isFollow hides the follow button completely.
        if (!TextUtils.isEmpty(sellerShopOptimization.isFollow)) {
            if (TextUtils.equals("1001", sellerShopOptimization.isFollow)) { // 1001 = 关注
                iv_collection.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_favorite_canceled));
            } else {
                iv_collection.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_favorite_added));
            }
        } else {
            iv_collection.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCollection(SellerShopOptimization sellerShopOptimization) {
        // Here "1000" selects text_favorite_canceled; any other value, including null, selects
        // text_favorite_added.
        if (TextUtils.equals("1000", sellerShopOptimization.isFollow)) {
            //已关注
            iv_collection.setBackgroundDrawable(ApplicationContext.getContext().getResources()
                    .getDrawable(R.drawable.text_favorite_canceled));
        } else {
            iv_collection.setBackgroundDrawable(ApplicationContext.getContext().getResources()
                    .getDrawable(R.drawable.text_favorite_added));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked tab's text turns red and the other turns grey. An unknown id leaves
        // fl_position as it was, so the switch below finds from == to and does nothing.
        switch (checkedId) {
            case R.id.rb_shop_main_home:
                rb_home.setTextColor(getResources().getColor(R.color.d82828));
                rb_all_goods.setTextColor(getResources().getColor(R.color.slategrey));
                fl_position = 0;
                break;
            case R.id.rb_shop_main_all_goods:
                rb_all_goods.setTextColor(getResources().getColor(R.color.d82828));
                rb_home.setTextColor(getResources().getColor(R.color.slategrey));
                fl_position = 1;
                break;
        }

        BaseFragment to = getFragment();
        // On the first call fragment is null, so nothing is hidden and the chosen fragment is only
        // added.
        switchFrament(fragment, to);

    }

    /**
     * 初始化 Fragment
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("memberNo", presenter.getSellerMemberNo());
        // 装载 店铺首页
        StoreMainFragment storeMainFragment = new StoreMainFragment();
        storeMainFragment.setArguments(bundle);
        fragmentList.add(storeMainFragment);
        // 全部商品
        AllProductFragment allProductFragment = new AllProductFragment();
        allProductFragment.setArguments(bundle);
        fragmentList.add(allProductFragment);
    }

    /**
     * 获取 Fragment
     */
    private BaseFragment getFragment() {
        return fragmentList.get(fl_position);
    }

    /**
     * Fragments are added once and then only hidden or shown, never removed or replaced, so
     * switching back keeps each fragment's views and loaded data. A tap on the tab already showing
     * does nothing.
     */
    private void switchFrament(Fragment from, Fragment to) {
        if (from != to) {
            // The new fragment is recorded before the transaction, so the next switch hides this
            // one.
            fragment = to;
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // 先判断是否被add过
            if (!to.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                if (from != null) {
                    ft.hide(from);
                }
                if (to != null) {
                    ft.add(R.id.container, to).commit();
                }
            } else {
                // 隐藏当前的fragment，显示下一个
                if (from != null) {
                    ft.hide(from);
                }
                if (to != null) {
                    ft.show(to).commit();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the sign-in request 30001 counts, and a null data Intent
        // is ignored. The memberNo comes from the result, and shop info is requested again so the
        // follow state matches the signed-in user.
        if (Activity.RESULT_OK == resultCode && 30001 == requestCode) {
            // 从登录页面回来，重新请求一次店铺是否已关注
            if (null != data) {
                presenter.setSellerMemberNo(data.getStringExtra("memberNo"));
                presenter.sellerShopOptimization();
            }

        }
    }
}
