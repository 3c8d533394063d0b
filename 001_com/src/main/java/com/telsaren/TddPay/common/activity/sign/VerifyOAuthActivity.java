/*
 * Confirms a third-party account with an SMS code so it can be bound. The code is entered in a
 * SmsRecaptchaLayout, and the account's details arrive as the OAuthInfo serializable data.
 * initData stores that info in the presenter, and initUI then reads its headImgUrl to load the
 * avatar, so initUI depends on the presenter created in initData. A code is sent to
 * presenter.requestCheckCodeThirdBind either when the layout reports completion or when the commit
 * button is pressed, and in both cases only if the entity is not null. onActivityResult feeds a
 * chosen country back into the layout and closes this screen after a successful registration or
 * sign-in started from here.
 */
package com.telsaren.TddPay.common.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.constant.IntentConstant;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.IVerifyOAuthView;
import com.telsaren.TddPay.common.presenter.sign.VerifyOAuthPresenter;
import com.telsaren.TddPay.common.util.OAuthInfo;
import com.telsaren.TddPay.common.view.recaptcha.SmsRecaptchaLayout;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.ImageUtilOption;
import com.telsaren.TddPay.mobile.bean.json.response.FindCountry;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.io.Serializable;

public class VerifyOAuthActivity extends BaseActivity implements IVerifyOAuthView {

    private VerifyOAuthPresenter presenter;

    private ImageView iv_verify_oauth_header;
    private Button btn_verify_oauth_commit;
    private TextView tv_verify_oauth_speech_receptcha;
    private SmsRecaptchaLayout srl_verify_oauth;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        presenter = new VerifyOAuthPresenter(this, this);
        regPresenter(presenter);
        // When data is null, no OAuthInfo is stored, yet initUI still asks the presenter for one.
        if (data != null) {
            presenter.setoAuthInfo((OAuthInfo) data);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.tcom_sign_verity_oauth));
        setHideInputMethodOutsideEditText(true);

        setCenterView(R.layout.activity_verify_oauth);

        iv_verify_oauth_header = (ImageView) findViewById(R.id.iv_verify_oauth_header);
        btn_verify_oauth_commit = (Button) findViewById(R.id.btn_verify_oauth_commit);
        tv_verify_oauth_speech_receptcha = (TextView) findViewById(R.id.tv_verify_oauth_speech_receptcha);
        srl_verify_oauth = (SmsRecaptchaLayout) findViewById(R.id.srl_verify_oauth);

        // The text for the voice-code option comes from a static method of the layout.
        tv_verify_oauth_speech_receptcha.setText(SmsRecaptchaLayout.getVoiceTipText());
        srl_verify_oauth.setUserType("1301");

        //获取头像
        ImageUtil.getInstance().setImage(ApplicationContext.getContext(), presenter.getoAuthInfo().headImgUrl, iv_verify_oauth_header, ImageUtilOption.defaultAvatarOption(ApplicationContext.getContext()));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarBackgroud(null);
        setNavi(getResources().getDrawable(R.drawable.ic_red_back));
    }

    @Override
    protected void initListener() {
        super.initListener();

        srl_verify_oauth.setOnCompleteListener(new SmsRecaptchaLayout.OnCompleteListener() {
            @Override
            public void onComplete(SmsRecaptchaLayout.SmsRecaptchaEntity smsRecaptchaEntity) {
                // A null entity from the layout sends nothing.
                if (smsRecaptchaEntity != null) {
                    presenter.requestCheckCodeThirdBind(smsRecaptchaEntity);
                }
            }
        });

        // One listener serves three views and tells them apart by identity. Views other than these
        // three fall through with no action.
        LazyOnClickListener listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == tv_verify_oauth_speech_receptcha) {
                    srl_verify_oauth.requestVoiceRecaptcha();
                } else if (v == srl_verify_oauth.getSelectCountryView()) {
                    // The country picker is named by a string. Its answer comes back through
                    // onActivityResult under REQUEST_SELECT_COUNTRY.
                    navigateForResult("com.telsaren.TddPay.common.activity.sign.SelectCountryActivity", IntentConstant.RequestCode.REQUEST_SELECT_COUNTRY);
                } else if (v == btn_verify_oauth_commit) {
                    // The commit button reads the same entity the completion callback receives, so
                    // a code can also be sent by hand.
                    SmsRecaptchaLayout.SmsRecaptchaEntity smsRecaptchaEntity = srl_verify_oauth.getInfo();
                    if (smsRecaptchaEntity != null) {
                        presenter.requestCheckCodeThirdBind(smsRecaptchaEntity);
                    }
                }
            }
        };

        btn_verify_oauth_commit.setOnClickListener(listener);
        srl_verify_oauth.getSelectCountryView().setOnClickListener(listener);
        tv_verify_oauth_speech_receptcha.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the layout's own resources once the activity itself has been torn down.
        srl_verify_oauth.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if(IntentConstant.RequestCode.REQUEST_SELECT_COUNTRY == requestCode){
                if (data != null) {
                    // The picker returns a FindCountry under the "select_country_code" extra; a
                    // null data intent leaves the current country unchanged.
                    FindCountry selectCountry = (FindCountry) data.getSerializableExtra("select_country_code");
                    srl_verify_oauth.setCountry(selectCountry);
                }
            }else if(SignIntentConstant.RequestCode.REQUEST_VERIFY_OAUTH_FROM_REGISTER == requestCode || SignIntentConstant.RequestCode.REQUEST_SIGN_IN_FROM == requestCode){
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
