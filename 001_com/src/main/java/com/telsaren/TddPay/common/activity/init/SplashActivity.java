/*
 * Shows the launch screen while app setup runs off the main thread, then sends the user onward.
 * initData records whether this version has been opened before and picks up an optional web link.
 * InitTask then runs URL and app setup in the background and calls onInitFinished on the main
 * thread. That step creates or refreshes the shortcut, then either opens the guide screen at once
 * or starts a one-second timer. The timer swaps in the ad image and starts a five-second
 * countdown. The countdown ending, a tap on the image and a tap on skip each end in navigateTo,
 * which stops both timers and finishes.
 */
package com.telsaren.TddPay.common.activity.init;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.activity.BaseCoreActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.manager.ad.AdManager;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.debug.DebugFileUtil;
import com.telsaren.TddPay.debug.bean.Pref;
import com.telsaren.TddPay.db.DBManager;
import com.telsaren.TddPay.framework.Init;
import com.telsaren.TddPay.network.signature.KeyLoader;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.router.RedirectEntity;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.utils.ChannelUtil;
import com.telsaren.TddPay.util.ShortCutUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;

/**
 * 启动页
 */

public class SplashActivity extends BaseCoreActivity {

    private ImageView iv_splash_content;            //启动页内容
    private RelativeLayout rl_splash_skip;          //启动页跳过按钮
    private TextView tv_splash_countdown;           //启动页倒计时按钮

    /**
     * Its onFinish starts countDownTimer, so the two are always cancelled together in
     * cancelCountDown.
     */
    private CountDownTimer tmpCountDownTimer;       //第一秒结束后更新背景并开始真正的倒计时
    private CountDownTimer countDownTimer;          //真正的启动页倒计时5秒

    private boolean isFirstEnter = false;           //是否第一次进入

    /**
     * Set only when the launch intent is a VIEW action whose type and url query parameters are
     * both non-empty; when set, navigateTo tries it before the home screen.
     */
    private RedirectEntity redirectEntityFromWeb;   //web传递过来的url


    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        // Example: a stored "1.0.0" against a running "1.1.0" differ, so isFirstEnter becomes
        // true; an empty stored value also counts as a first entry.
        String versionName = RecordPreferences.getInstance(ApplicationContext.getContext()).getFirstEnter();
        //第一次进入或新版本进入为true
        isFirstEnter = TextUtils.isEmpty(versionName) || !versionName.equals(AppInfoUtil.getVersionName());

        String action = intent.getAction();
        //web传递过来的url
        if (Intent.ACTION_VIEW.equals(action)) {
            // A link ending in ?type=a&url=b fills both fields; if either parameter is missing or
            // empty the entity stays null and the normal home navigation is used.
            Uri uri = intent.getData();
            if (uri != null) {
                String type = uri.getQueryParameter("type");
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
                    redirectEntityFromWeb = new RedirectEntity();
                    redirectEntityFromWeb.redirectType = type;
                    redirectEntityFromWeb.url = url;
                }
            }
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_splash);

        iv_splash_content = (ImageView) findViewById(R.id.iv_splash_content);
        tv_splash_countdown = (TextView) findViewById(R.id.tv_splash_countdown);
        rl_splash_skip = (RelativeLayout) findViewById(R.id.rl_splash_skip);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both taps go through navigateTo, which cancels the timers, so a tap during the countdown
        // is not followed by a second navigation from onFinish.
        LazyOnClickListener mLazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                //点击启动页内容时跳转并展示广告，点击跳过时跳转不展示广告
                if (v == iv_splash_content) {
                    navigateTo(true);
                } else if (v == rl_splash_skip) {
                    navigateTo();
                }
            }
        };
        iv_splash_content.setOnClickListener(mLazyOnClickListener);
        rl_splash_skip.setOnClickListener(mLazyOnClickListener);
    }

    @Override
    protected void initReceiver() {
        super.initReceiver();
        cancelReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // InitTask's onPostExecute runs later on the main thread, so onInitFinished and its view
        // updates happen after this method returns.
        super.onCreate(savedInstanceState);

        //初始化数据
        new InitTask().execute();

        //记录渠道信息
        ChannelUtil.recordChannelInfo();
    }

    /**
     * 初始化完成
     */
    private void onInitFinished() {
        //创建快捷方式
        createShortCut();
        //如果是第一次进入则跳转GuideActivity，否则跳转HomeActivity
        if (isFirstEnter) {
            // First entries start no timers, so both timer fields stay null and cancelCountDown
            // has nothing to cancel.
            navigate("com.telsaren.TddPay.activity.common.init.GuideActivity");
            finish();
        } else {
            //进入首页
            countDownTimer = new CountDownTimer(5100, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // The extra 100 ms makes integer division show 5s down to 1s. The first tick
                    // comes with about 5100 ms left (5100 / 1000 = 5) and the last with about 1100
                    // ms (1). The final 100 ms ends in onFinish, which shows 0s.
                    tv_splash_countdown.setText(String.format("%ds", (int) (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    tv_splash_countdown.setText("0s");
                    navigateTo();
                }
            };

            // Holds the default image for one second before the ad image and skip button appear;
            // its ticks do nothing.
            tmpCountDownTimer = new CountDownTimer(1000, 1000) {

                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    //更新背景
                    updateBackgroud();
                    //显示倒计时
                    rl_splash_skip.setVisibility(View.VISIBLE);
                    //开始计时
                    tv_splash_countdown.setText("5s");
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    rl_splash_skip.setClickable(true);
                    iv_splash_content.setClickable(true);

                }
            };
            tmpCountDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers so no onTick or onFinish runs against the destroyed screen.
        cancelCountDown();
    }

    /**
     * InitTask
     */
    class InitTask extends AsyncTask {

        /**
         * Runs on a background thread, so no views are touched here; URL.init runs before
         * Init.initialize.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            //初始化URL
            URL.init();
            //初始化App相关信息
            Init.initialize();

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Only in debug builds: a Pref whose isLogin equals "1001" and whose account and
            // password are both non-empty loads keys and sets the current account before any
            // navigation.
            if (Constant.DEBUG_MODEL) {
                //加载Pref
                DebugFileUtil.loadPref();
                Pref pref = DebugFileUtil.getPref();
                if (pref != null && TextUtils.equals("1001", pref.isLogin)) {
                    String account = pref.account.account;
                    String password = pref.account.password;
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                        KeyLoader.getInstance().initKeys(account, password);
                        UserManager.getUser().setCurrentAccount(account);
                    }
                }
            }
            //初始化完成执行后续操作
            onInitFinished();
        }
    }

    /**
     * 更新背景图片
     */
    private void updateBackgroud() {
        //如果有广告且不是第一次进入则显示广告图片，否则使用默认图片
        if (AdManager.isAdExisted() && !isFirstEnter) {
            try {
                // If no file exists at the ad path, the exception is logged and the image already
                // in the view stays.
                Bitmap bm = BitmapFactory.decodeStream(new FileInputStream(AdManager.getAdPath()));
                iv_splash_content.setImageBitmap(bm);
                iv_splash_content.setScaleType(ImageView.ScaleType.FIT_XY);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建快捷方式
     */
    private void createShortCut() {
        // An existing shortcut is rebuilt only after an upgrade. A stored "1.2.0" against a
        // running "1.3.0" compares below zero, so the old shortcut is deleted and a new one is
        // added one second later on the UI handler.
        if (ShortCutUtil.isExist()) {
            //当前APP版本与SharedPreference里记录的版本进行比较 较小时才升级
            //例如：0.0.0 < 0.0.1   0.0.1 < 0.0.2
            boolean needUpgrade = DBManager.compareVersion(RecordPreferences.getInstance(ApplicationContext.getContext())
                    .getVersionName(), AppInfoUtil.getVersionName()) < 0;
            if (needUpgrade) {
                ShortCutUtil.delete(this);
                ApplicationContext.getUIHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShortCutUtil.add(SplashActivity.this, R.mipmap.ic_launcher_default);
                    }
                }, 1000);
            }
        } else {
            ShortCutUtil.add(this, R.mipmap.ic_launcher_default);
        }
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        // Called from both navigateTo and onDestroy; the second call finds both fields null and
        // does nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (tmpCountDownTimer != null) {
            tmpCountDownTimer.cancel();
            tmpCountDownTimer = null;
        }
    }

    /**
     * 跳转界面
     */
    private void navigateTo() {
        navigateTo(false);
    }

    /**
     * 跳转界面
     * @param showSplashAd 是否展示广告
     *                      true -> 展示广告
     *                      false -> 不展示广告
     */
    private void navigateTo(boolean showSplashAd){
        boolean interceptNavigate =false;//是否拦截跳转
        // A redirect that throws is logged and leaves interceptNavigate false, so the home screen
        // opens instead. A redirect that returns normally replaces the home navigation.
        if (redirectEntityFromWeb != null) {
            try {
                DynamicRedirectManager.getInstance().redirect(this, redirectEntityFromWeb, FlavorSettings.getInstance().redirectParserClass);
                interceptNavigate =true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!interceptNavigate){
            Intent intent = new Intent();
            // show_ad is true only when the splash image was tapped.
            intent.putExtra("show_ad", showSplashAd);
            navigate("com.telsaren.TddPay.activity.home.HomeActivity", intent);
        }
        overridePendingTransition(R.anim.alpha_1, R.anim.alpha_0);
        //取消倒计时
        cancelCountDown();
        finish();
    }
}
