/*
 * Runs the app's home screen, which is a four-page fragment pager driven by a bottom tab bar, with
 * a promotion floating button and app-update prompts. initData creates the presenters and stores
 * the launch intent's tab and ad flags in HomePresenter. initUI and initTabLayout then build the
 * pager at that tab and link the tab bar to it. Guests who select a tab are sent to sign-in, and a
 * successful result switches to the tab they asked for. A registered BroadcastReceiver updates the
 * ad dialog, tab icons, message badge and update screen. The version check runs from onResume or
 * onPageVisible, depending on a stored preference flag.
 */
package com.telsaren.TddPay.activity.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.telsaren.TddPayService;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.sign.RespGetVersionsUpdateMess;
import com.telsaren.TddPay.common.manager.ad.AdManager;
import com.telsaren.TddPay.common.update.GetVersionsUpdateMessPresenter;
import com.telsaren.TddPay.common.update.UpdateUI;
import com.telsaren.TddPay.common.view.dynamictab.DynamicTab;
import com.telsaren.TddPay.common.view.dynamictab.DynamicTabItem;
import com.telsaren.TddPay.common.view.dynamictab.StaticFragmentPager;
import com.telsaren.TddPay.common.view.dynamictab.StaticFragmentPagerAdapter;
import com.telsaren.TddPay.constant.HomeIntentConstant;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.fragment.home.MessageFragment;
import com.telsaren.TddPay.fragment.home.MyInformationFragment;
import com.telsaren.TddPay.fragment.home.ShopHomeFragment;
import com.telsaren.TddPay.fragment.shop.cart.CartFragment;
import com.telsaren.TddPay.iview.IHomeView;
import com.telsaren.TddPay.presenter.HomePresenter;
import com.telsaren.TddPay.router.IRedirectEntity;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.PromotionFAB;
import com.telsaren.TddPay.view.dialog.AdvertisementDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * 主页面，包括购物，购物车，消息，我的等模块
 */

public class HomeActivity extends BaseActivity implements IHomeView {

    // 页面控件
    private StaticFragmentPager sfp_home_content;
    public DynamicTab tl_home_navi;
    private PromotionFAB pfab_home_promotion;
    /**
     * Pager position of MessageFragment (case 2 in HomeFragmentAdapter); selecting this tab clears
     * its badge, and the new-message broadcast sets or clears it.
     */
    private final static int MESSAGE_TAB_INDEX = 2;
    private HomePresenter presenter;
    private BackgroundReceiver receiver;
    /**
     * Icon resources in pager order (shop, cart, message, me), so index i here must match adapter
     * position i; initTabLayout passes both arrays to updateTab.
     */
    private Integer[] defaultSeleted = new Integer[] {R.drawable.text_tab_shop_home_selected, R.drawable.text_tab_cart_selected, R.drawable.text_tab_message_selected, R.drawable.text_tab_me_selected};
    private Integer[] defaultNormal = new Integer[] {R.drawable.text_tab_shop_home_normal, R.drawable.text_tab_cart_normal, R.drawable.text_tab_message_normal, R.drawable.text_tab_me_normal};

    @Override
    protected void initData(Intent intent, Serializable savedInstanceState) {
        super.initData(intent, savedInstanceState);
        // initUI reads presenter.getTabType(), so the presenter must exist before the UI is built.
        presenter = new HomePresenter(this, this);
        regPresenter(presenter);
        // Field declared further down; both queryVersionUpdateInfo and onPageVisible use it, so it
        // must be created before the first resume.
        updataMessPresenter = new GetVersionsUpdateMessPresenter(this,this);
        regPresenter(updataMessPresenter);

        defaultSeleted = new Integer[] {R.drawable.text_tab_shop_home_selected, R.drawable.text_tab_cart_selected, R.drawable.text_tab_message_selected, R.drawable.text_tab_me_selected};
        defaultNormal = new Integer[] {R.drawable.text_tab_shop_home_normal, R.drawable.text_tab_cart_normal, R.drawable.text_tab_message_normal, R.drawable.text_tab_me_normal};
        // Must come after the presenter is created, because it writes the tab type and ad flag
        // into it.
        saveIntent(intent);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarVisible(View.GONE);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_home);
        sfp_home_content = (StaticFragmentPager) findViewById(R.id.sfp_home_content);
        tl_home_navi = (DynamicTab) findViewById(R.id.tl_home_navi);
        pfab_home_promotion = (PromotionFAB) findViewById(R.id.pfab_home_promotion);
        pfab_home_promotion.defineBounds();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sfp_home_content.getLayoutParams();
        // Reserves the tab item's height below the pager; the cast needs the pager's parent to be
        // a RelativeLayout.
        layoutParams.bottomMargin = DynamicTabItem.getItemBackHeight();

        // 设置页面内容
        HomeFragmentAdapter staticFragmentPagerAdapter = new HomeFragmentAdapter(sfp_home_content, getSupportFragmentManager());
        // The start page is the "tab_type" extra saved by saveIntent, defaulting to 0, the shop
        // home page.
        sfp_home_content.setup(staticFragmentPagerAdapter, presenter.getTabType());

        initTabLayout();
    }

    private void initTabLayout() {
        // 设置导航栏
        tl_home_navi.setupWithFragmentPager(sfp_home_content);

        // 更新导航栏控件
        tl_home_navi.updateTab(defaultSeleted, defaultNormal, new DynamicTabItem.OnClickCallback() {
            @Override
            public void onClick(View view) {
            }
        });

        // 设置导航栏过滤规则
        tl_home_navi.setSelectionFilter(new DynamicTab.OnFilterListener() {
            @Override
            public boolean onFilter(int position, TabLayout.Tab tab) {
                // Returning true stops the tab selection; only guests are stopped and sent to
                // sign-in.
                boolean ret = false;

                // 检查用户是否登录
                if(UserManager.getInstance().isGuest()){
                    Intent intent = new Intent();
                    // The requested position goes out as "tab"; onActivityResult reads "tab" from
                    // the returned data to open that page once sign-in succeeds.
                    intent.putExtra("tab", position);
                    intent.putExtra("result_type", SignIntentConstant.Value.RESULT_PAYLOAD_FOR_RESULT);
                    intent.putExtra("back_type", SignIntentConstant.Value.BACK_CLOSE);
                    navigateForResult("com.telsaren.TddPay.common.activity.sign.SignInActivity", intent, HomeIntentConstant.RequestCode.SIGN_IN);// 跳转至登录页面
                    ret = true;
                }

                return ret;
            }
        }, false, 0);
    }

    @Override
    protected void initListener() {
        super.initListener();

        tl_home_navi.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab change asks the presenter for the promotion button again, so it can
                // show or be dismissed per tab.
                presenter.requestPromotionFab();

                if (MESSAGE_TAB_INDEX == tab.getPosition()) {
                    // Opening the message tab clears its badge.
                    tl_home_navi.notify(MESSAGE_TAB_INDEX, false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initReceiver() {
        super.initReceiver();

        // 添加意图过滤器
        String[] host = {"broadcast.downloaded.shop.ad", "broadcast.downloaded.navi.icon", "broadcast.alert.new.message", "broadcast.downloaded.version.update"};
        IntentFilter intentFilter = IntentBuilder.setBroadcastFilter(host);

        // 注册广播接收者
        receiver = new BackgroundReceiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 需要展示广告时跳转广告页
        if (presenter.isShowAd()) {
            AdManager.redirectAd(this);
        }

        // A service intent must name its package to be started.
        Intent intent = new Intent().putExtra("startServiceFlag", true).setPackage(getPackageName());
        // IntentBuilder builds the service target from the flavor's scheme and the service class
        // name; the extra tells that service it was started from here.
        startService(IntentBuilder.setIntent(intent, FlavorSettings.getScheme(), "com.telsaren.TddPay.service.ResourceDownloadService",null));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new one; its tab_type
        // then moves the pager, and if the extra is missing it returns to tab 0.
        setIntent(intent);

        saveIntent(intent);// 保存Intent参数

        sfp_home_content.setCurrentItem(presenter.getTabType());// 刷新活动tab
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; whether it actually queries depends on the stored update flag.
        queryVersionUpdateInfo();// 应用升级查询
        // 启动后台服务
        Intent intent = new Intent(this,TddPayService.class);
        startService(intent);
    }

    @Override
    protected void onPageVisible() {
        super.onPageVisible();

        // Handles the case queryVersionUpdateInfo skips: when the flag is 1, the request is sent
        // only if GetVersionsUpdateMessPresenter.isNeedUpdate() also agrees. With a flag of 0,
        // only onResume sends it.
        if (RecordPreferences.getInstance(ApplicationContext.getContext()).getIsNeedUpdate() == 1 &&
                GetVersionsUpdateMessPresenter.isNeedUpdate())
            updataMessPresenter.requestGetVersionsUpdateMess();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful sign-in result that carries data switches the page; a missing "tab"
        // extra selects 0.
        if (Activity.RESULT_OK == resultCode && requestCode == HomeIntentConstant.RequestCode.SIGN_IN && data != null) {
            int tab = data.getIntExtra("tab", 0);

            sfp_home_content.setCurrentItem(tab);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; HomePresenter decides how exit is confirmed.
        presenter.confirmAppExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerReceiver in initReceiver; the pager is torn down after it.
        unregisterReceiver(receiver);
        sfp_home_content.destroy();
    }

    @Override
    protected void onConnectionChanged(boolean isConn) {
        super.onConnectionChanged(isConn);

        // Only regaining the connection re-requests the promotion button; losing it changes
        // nothing.
        if (isConn) {
            presenter.requestPromotionFab();
        }
    }

    private void saveIntent(Intent intent) {
        // Defaults: with no extras the home page opens at tab 0 and is treated as having shown no
        // ad, which allows the ad dialog broadcast to pop up.
        int tabType = intent.getIntExtra("tab_type", 0);
        boolean isShowAd = intent.getBooleanExtra("show_ad", false);
        presenter.setTabType(tabType);
        presenter.setShowAd(isShowAd);
    }


    @Override
    public int getCurrentTab() {
        return tl_home_navi.getSelectedTabPosition();
    }

    @Override
    public void dismissPromotionFab() {
        pfab_home_promotion.dismiss();
    }

    @Override
    public void updatePromotion(String bgUrl, IRedirectEntity redirectEntity) {
        pfab_home_promotion.updateView(bgUrl, redirectEntity);
    }


    private GetVersionsUpdateMessPresenter updataMessPresenter;

    public void  queryVersionUpdateInfo(){

        // Any stored value other than 1 queries on resume; a value of 1 leaves the request to
        // onPageVisible.
        if (RecordPreferences.getInstance(ApplicationContext.getContext()).getIsNeedUpdate() != 1)
           updataMessPresenter.requestGetVersionsUpdateMess();

    }

    @Override
    public void notifyUpdate(String updateStatus, String versionDesc) {
        // 强制性升级或提示性升级
        if ((TextUtils.equals("1002", updateStatus)
                || (TextUtils.equals("1003", updateStatus)))) {

            // The static flag on UpdateUI keeps a second update screen from opening if this
            // callback and the update broadcast both arrive.
            if (!UpdateUI.isShowedDialogActivity) {
                Intent intent = new Intent();
                // True only for "1002", so a "1003" status opens a dismissible prompt.
                intent.putExtra("isForceUpdate",TextUtils.equals("1002", updateStatus));
                intent.putExtra("updateContent",versionDesc);
                navigate("com.telsaren.TddPay.common.update.UpdateUI", intent);
            }
        }
    }

    @Override
    public void checkUpdateFailed(String message) {

    }

    /**
     * Inner class so it can live inside the activity; getCount returns 4, matching the four icon
     * entries in each array.
     */
    public class HomeFragmentAdapter extends StaticFragmentPagerAdapter {
        public HomeFragmentAdapter(StaticFragmentPager staticFragmentPager, FragmentManager fm) {
            super(staticFragmentPager, fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ret = null;
            switch (position) {
                case 0:
                    ret = new ShopHomeFragment();
                    break;

                case 1:
                    ret = new CartFragment();
                    break;

                case 2:
                    ret = new MessageFragment();
                    break;

                case 3:
                    ret = new MyInformationFragment();
                    break;
            }
            return ret;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * 内置广播接收者，用于接收广告、导航图标、新消息和版本更新通知
     */
    class BackgroundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose data URI has a host are handled; the host string alone picks
            // the branch.
            if (intent == null || intent.getData() == null || intent.getData().getHost() == null) {
                return;
            }

            String host = intent.getData().getHost();

            //购物广告位过滤广播
            if (TextUtils.equals("broadcast.downloaded.shop.ad", host)) {
                // 如果未展示广告页则弹出广告窗口
                if (!presenter.isShowAd()) {
                    IRedirectEntity redirectEntity = (IRedirectEntity) intent.getSerializableExtra("param_data");
                    DialogManager.get(HomeActivity.this, AdvertisementDialog.class).setShow(redirectEntity);
                }
            } else if (TextUtils.equals("broadcast.downloaded.navi.icon", host)) {
                String[] arrSelected = intent.getStringArrayExtra("selected_navi_icons");
                String[] arrNormal = intent.getStringArrayExtra("normal_navi_icons");
                String color = intent.getStringExtra("navi_icons_backgroud_color");
                // Falls back to the tab bar's default color when the sent color string can't be
                // parsed.
                int colorResult = DynamicTab.DEFAULT_COLOR;
                try {
                    colorResult = Color.parseColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tl_home_navi.updateTab(arrSelected, arrNormal, colorResult);
            } else if (TextUtils.equals("broadcast.alert.new.message", host)) {
                // The Boolean in param_data turns the message badge on or off.
                tl_home_navi.notify(MESSAGE_TAB_INDEX, ((Boolean) intent.getSerializableExtra("param_data")).booleanValue());
            } else if (TextUtils.equals("broadcast.downloaded.version.update" , host)){
                // Skipped while an update screen is already showing, as in notifyUpdate.
                if (!UpdateUI.isShowedDialogActivity) {


                    RespGetVersionsUpdateMess updateMessBean = (RespGetVersionsUpdateMess) intent.getSerializableExtra("param_data");

                    // versionDesc arrives Base64-encoded; if decoding throws, the screen opens
                    // with empty content.
                    String updateContent = "";
                    try {
                        updateContent = StringConverter.decodeBase64(updateMessBean.versionDesc);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent it = new Intent();
                    // Unlike notifyUpdate, this branch doesn't check the status first; every
                    // status except "1002" opens as a non-forced update.
                    it.putExtra("isForceUpdate", TextUtils.equals("1002", updateMessBean.updateStatus));
                    it.putExtra("updateContent", updateContent);
                    navigate("com.telsaren.TddPay.common.update.UpdateUI", it);

                }
            }
        }
    }

}
