/*
 * Hosts sign-in by password or by SMS code, plus third-party login. initData copies the intent's
 * sign-in method, result and back types, target host and bundle into the SignInPresenter. onCreate
 * then opens the fragment for that method, and a menu item switches between the two fragments.
 * Third-party buttons start OAuth, and a successful grant is stored on the presenter before it
 * requests the third-party account info. Back and the toolbar close button either finish or go
 * home, depending on the back type.
 */
package com.telsaren.TddPay.common.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.fragment.sign.PasswordSignInFragment;
import com.telsaren.TddPay.common.fragment.sign.RecaptchaSignInFragment;
import com.telsaren.TddPay.common.iview.sign.ISignInView;
import com.telsaren.TddPay.common.presenter.sign.SignInPresenter;
import com.telsaren.TddPay.common.util.OAuthInfo;
import com.telsaren.TddPay.common.util.OAuthShareSDKUtil;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.io.Serializable;

public class SignInActivity extends BaseActivity implements ISignInView {
    private static final String TAG = "SignInActivity";
    private SignInPresenter presenter;
    // fragment
    private RecaptchaSignInFragment recaptchaSignInFragment;
    private PasswordSignInFragment passwordSignInFragment;

    private OAuthShareSDKUtil oauthShareSDKUtil;

    private ImageView iv_sign_in_wechat;
    private ImageView iv_sign_in_qq;
    private ImageView iv_sign_in_weibo;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        String signInMethod = intent.getStringExtra("sign_in_method");
        // Missing extras fall back to RESULT_CLOSE and BACK_HOME, so an intent without them leads
        // home on back.
        int resultType = intent.getIntExtra("result_type", SignIntentConstant.Value.RESULT_CLOSE);
        int backType = intent.getIntExtra("back_type", SignIntentConstant.Value.BACK_HOME);
        String host = intent.getStringExtra("payload_host");
        Bundle bundle = intent.getBundleExtra("payload_param");

        presenter = new SignInPresenter(this, this);
        regPresenter(presenter);

        presenter.setSignInMethod(signInMethod);
        presenter.setResultType(resultType);
        presenter.setBackType(backType);
        presenter.setHost(host);
        presenter.setBundle(bundle);
        presenter.setFromIntent(intent);

        // Created here and stopped in onDestroy; the click listener uses it to start each
        // authorization.
        oauthShareSDKUtil = new OAuthShareSDKUtil(this);

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarBackgroud(null);
        setDisconnectionAlert(false);
        // The close icon goes through onBackPressed, so it follows the same back-type rule as the
        // system back key.
        setNavi(ApplicationContext.getDrawable(R.drawable.ic_close), new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                onBackPressed();
            }
        });
        setTitleHidden();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setHideInputMethodOutsideEditText(true); // 点击空白处,键盘消失
        setCenterView(R.layout.activity_sign_in);

        iv_sign_in_wechat = (ImageView) findViewById(R.id.iv_sign_in_wechat);
        iv_sign_in_qq = (ImageView) findViewById(R.id.iv_sign_in_qq);
        iv_sign_in_weibo = (ImageView) findViewById(R.id.iv_sign_in_weibo);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 授权成功处理
        OAuthShareSDKUtil.VerifyOAuthListener listener = new OAuthShareSDKUtil.VerifyOAuthListener() {
            @Override
            public void OnSuccess(OAuthInfo info) {
                // The grant is stored on the presenter before requestGetThirdInfo is called.
                presenter.setOauthInfo(info);

                LogHelper.i(TAG, info.thirdName + "++" + info.thirdType + "++" + info.uId + "++" + info.unionid);
                presenter.requestGetThirdInfo();
            }
        };
        // 注册点击
        LazyOnClickListener ls = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                // Each button starts OAuth with its own type code and the same success listener.
                if (iv_sign_in_wechat == v) {
                    oauthShareSDKUtil.startOAuth("1002", listener);
                } else if (iv_sign_in_qq == v) {
                    oauthShareSDKUtil.startOAuth("1001", listener);
                } else if (iv_sign_in_weibo == v) {
                    oauthShareSDKUtil.startOAuth("1003", listener);
                }
            }
        };
        iv_sign_in_wechat.setOnClickListener(ls);
        iv_sign_in_qq.setOnClickListener(ls);
        iv_sign_in_weibo.setOnClickListener(ls);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the method set in initData, so presenter must already exist when super.onCreate
        // returns. Any other value, or a missing extra, opens neither fragment and sets no menu
        // item.
        if (TextUtils.equals("by_password", presenter.getSignInMethod())) {
            passwordSignIn();
        } else if (TextUtils.equals("by_recaptcha", presenter.getSignInMethod())) {
            recaptchaSignIn();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the OAuth helper created in initData.
        oauthShareSDKUtil.stopSDK();
    }

    @Override
    public void onBackPressed() {
        // Does not call super: BACK_CLOSE only finishes, and any other value sends the user to the
        // home screen.
        int backType = presenter.getBackType();
        if (SignIntentConstant.Value.BACK_CLOSE == backType) {
            finish();
        } else {
            redirectToHome();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the sign-in request code lets the presenter process the outcome;
        // other results are ignored.
        if (Activity.RESULT_OK == resultCode
                && SignIntentConstant.RequestCode.REQUEST_SIGN_IN_FROM == requestCode) {
            presenter.processResult();
        }
    }

    @Override
    public void redirectToHome() {
        Intent intent = new Intent();
        // CLEAR_TOP clears any activities above an existing home instance, and finish then closes
        // this screen too.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        /*跳转首页*/
        navigate("com.telsaren.TddPay.activity.home.HomeActivity", intent);
        finish();
    }

    public void signIn(String countryCode, String username, String encryptedPassword) {
        // Forwards the fields unchanged; callers must already have encrypted the password.
        presenter.signIn(countryCode, username, encryptedPassword);
    }

    /**
     * Shows the password fragment and sets the menu item to switch to code sign-in.
     * recaptchaSignIn does the reverse, so each call replaces the menu item with the other choice.
     */
    public void passwordSignIn() {
        setMainMenuItem(ApplicationContext.getString(R.string.tcom_sign_menu_by_recaptcha), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                recaptchaSignIn();
                return true;
            }
        });
        changeFragment("PasswordSignInFragment");
    }

    public void recaptchaSignIn() {
        setMainMenuItem(ApplicationContext.getString(R.string.tcom_sign_menu_by_password), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                passwordSignIn();
                return true;
            }
        });
        changeFragment("RecaptchaSignInFragment");
    }

    /**
     * Creates each fragment on first use, adds it under its tag and registers that tag. Later
     * calls show the existing instance and hide the other, so neither fragment is recreated and
     * each keeps its state while hidden. An unknown tag commits an empty transaction.
     */
    public void changeFragment(String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if ("RecaptchaSignInFragment".equals(tag)) {
            if (recaptchaSignInFragment == null) {
                recaptchaSignInFragment = new RecaptchaSignInFragment();
                regFragment(tag);
                transaction.add(R.id.fl_sign_in_fragment, recaptchaSignInFragment, tag);
            } else {
                transaction.show(recaptchaSignInFragment);
            }
            if (passwordSignInFragment != null) {
                transaction.hide(passwordSignInFragment);
            }
        } else if ("PasswordSignInFragment".equals(tag)) {
            if (passwordSignInFragment == null) {
                passwordSignInFragment = new PasswordSignInFragment();
                regFragment(tag);
                transaction.add(R.id.fl_sign_in_fragment, passwordSignInFragment, tag);
            } else {
                transaction.show(passwordSignInFragment);
            }
            if (recaptchaSignInFragment != null) {
                transaction.hide(recaptchaSignInFragment);
            }
        }
        transaction.commit();
    }

}
