/*
 * SMS verification-code sign-in: SmsRecaptchaLayout collects the country, phone number and code,
 * and its validate listener switches the confirm button's clickability and colour. A completed
 * layout or a button tap calls request(), which builds a ReqGetMemberNoInfo carrying the device
 * UUID and hands it to the presenter. The fragment serves as the presenter's IRecaptchaSignInView
 * and supplies the phone number through getCellphone(). A country chosen in the selection activity
 * goes straight into the layout, and the layout is destroyed together with the fragment.
 */
package com.telsaren.TddPay.common.fragment.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.constant.IntentConstant;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.IRecaptchaSignInView;
import com.telsaren.TddPay.common.presenter.sign.RecaptchaSignInPresenter;
import com.telsaren.TddPay.common.view.recaptcha.SmsRecaptchaLayout;
import com.telsaren.TddPay.mobile.bean.json.request.ReqGetMemberNoInfo;
import com.telsaren.TddPay.mobile.bean.json.response.FindCountry;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.env.AppInfoUtil;

/**
 * description 验证码登陆
 */
public class RecaptchaSignInFragment extends BaseFragment implements IRecaptchaSignInView {
    private View rootView;

    private SmsRecaptchaLayout srl_recaptcha_sign_in_sms;
    private Button             btn_recaptcha_sign_in_confirm;
    private TextView           tv_recaptcha_sign_in_voice_tip;
    private CardView           cv_recaptcha_sign_in_content;

    private RecaptchaSignInPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the activity and this fragment as its view. It is created here so
        // onActivityCreated can read the last login phone from it.
        presenter = new RecaptchaSignInPresenter(activity, this);
        regPresenter(presenter);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recaptcha_sign_in, container, false);
        srl_recaptcha_sign_in_sms = (SmsRecaptchaLayout) rootView.findViewById(R.id.srl_recaptcha_sign_in_sms);
        btn_recaptcha_sign_in_confirm = (Button) rootView.findViewById(R.id.btn_recaptcha_sign_in_confirm);
        tv_recaptcha_sign_in_voice_tip = (TextView) rootView.findViewById(R.id.tv_recaptcha_sign_in_voice_tip);
        cv_recaptcha_sign_in_content = (CardView) rootView.findViewById(R.id.cv_recaptcha_sign_in_content);

        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button stays unclickable until the layout reports valid input through
        // onValidateChanged.
        btn_recaptcha_sign_in_confirm.setClickable(false);
        tv_recaptcha_sign_in_voice_tip.setText(SmsRecaptchaLayout.getVoiceTipText());
        srl_recaptcha_sign_in_sms.setUserType("1300");

        //设置最后登陆的手机号码 默认值
        if (!TextUtils.isEmpty(presenter.getLastLoginPhone())) {
            srl_recaptcha_sign_in_sms.getPhoneEditText().setText(presenter.getLastLoginPhone());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Completion calls the same request() as the button, so sign-in can start without a tap.
        srl_recaptcha_sign_in_sms.setOnCompleteListener(new SmsRecaptchaLayout.OnCompleteListener() {
            @Override
            public void onComplete(SmsRecaptchaLayout.SmsRecaptchaEntity entity) {
                ToastUtil.showDebug(ApplicationContext.getContext(), "onComplete确定");
                request();
            }
        });

        srl_recaptcha_sign_in_sms.setOnValidateListener(new SmsRecaptchaLayout.OnValidateListener() {
            @Override
            public void onValidateChanged(boolean result) {
                // Clickability and background always change together, so a gray button never
                // responds.
                if (result) {
                    btn_recaptcha_sign_in_confirm.setClickable(true);
                    btn_recaptcha_sign_in_confirm.setBackgroundResource(R.drawable.selector_bg_sign_common_red);
                } else {
                    btn_recaptcha_sign_in_confirm.setClickable(false);
                    btn_recaptcha_sign_in_confirm.setBackgroundResource(R.drawable.shape_bg_sign_common_gray_btn);
                }
            }
        });

        LazyOnClickListener listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View view) {
                // The country view is compared by identity with the instance the listener is
                // attached to further down.
                if (view == srl_recaptcha_sign_in_sms.getSelectCountryView()) {
                    navigateForResult("com.telsaren.TddPay.common.activity.sign.SelectCountryActivity", IntentConstant.RequestCode.REQUEST_SELECT_COUNTRY_FROM_RECAPTCHA);
                } else if (view == btn_recaptcha_sign_in_confirm) {
                    request();
                } else if (view == tv_recaptcha_sign_in_voice_tip) {
                    //语音验证码(用户可点击)
                    srl_recaptcha_sign_in_sms.requestVoiceRecaptcha();
                }
            }
        };

        srl_recaptcha_sign_in_sms.getSelectCountryView().setOnClickListener(listener);
        btn_recaptcha_sign_in_confirm.setOnClickListener(listener);
        tv_recaptcha_sign_in_voice_tip.setOnClickListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selected country goes straight into the layout, which
        // supplies it in getInfo().
        if (Activity.RESULT_OK == resultCode && IntentConstant.RequestCode.REQUEST_SELECT_COUNTRY_FROM_RECAPTCHA == requestCode && data != null) {
            FindCountry findCountry = (FindCountry) data.getSerializableExtra("select_country_code");
            srl_recaptcha_sign_in_sms.setCountry(findCountry);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy() runs first, then the layout's own cleanup.
        srl_recaptcha_sign_in_sms.destroy();//注销短信验证
    }

    /**
     * description 提交数据，携带UUID
     */
    private void request() {
        // A null result from getInfo() means nothing is sent.
        SmsRecaptchaLayout.SmsRecaptchaEntity info = srl_recaptcha_sign_in_sms.getInfo();

        if (info != null) {
            // The device UUID from AppInfoUtil goes with every request, together with the country
            // code, phone number and code from the layout.
            String UUID = AppInfoUtil.getUUID();
            ReqGetMemberNoInfo getMemberNoInfo = new ReqGetMemberNoInfo(info.countryCode, info.cellphone, info.recaptcha, UUID);
            // The request bean is set before getMemberNoInfo(), which takes no arguments.
            presenter.setReqBean(getMemberNoInfo);
            presenter.getMemberNoInfo();
        }
    }


    @Override
    public String getCellphone() {
        // The presenter reads the phone number through this view method, taken from the layout's
        // current info.
        return srl_recaptcha_sign_in_sms.getInfo().cellphone;
    }
}
