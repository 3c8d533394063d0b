/*
 * A compound form inflated from layout_sms_recaptcha: country code label, phone field, code field
 * and a RecaptchaView button. SmsRecaptchaPresenter holds the chosen country and user type, and
 * request entities and getInfo results read both from it. Text watchers enable the button for a
 * valid phone, resume any countdown saved for that phone, and report the combined validity of both
 * fields to OnValidateListener. Tapping the button builds a ReqQueryVerification of type "1001"
 * and starts the view's request; the IME done action on the code field passes a checked
 * SmsRecaptchaEntity to OnCompleteListener. destroy stops the countdown and both presenters.
 */
package com.telsaren.TddPay.common.view.recaptcha;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.presenter.sign.SpeechRecaptchaPresenter;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.mobile.bean.json.request.ReqQueryVerification;
import com.telsaren.TddPay.mobile.bean.json.response.FindCountry;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringFormatter;
import com.telsaren.TddPay.util.string.StringValidator;
import com.telsaren.TddPay.view.widget.ClearableEditText;

import java.io.Serializable;

public class SmsRecaptchaLayout extends FrameLayout implements ISmsRecaptchaView, IRecaptchaType {

    private View rootView;

    private TextView tv_sms_recaptcha_country_code;
    private ClearableEditText cet_sms_recaptcha_cellphone;
    private ClearableEditText cet_sms_recaptcha_recaptcha;
    private RecaptchaView rv_sms_recaptcha_text_recaptcha;

    private OnCompleteListener onCompleteListener;
    private OnValidateListener onValidateListener;

    private SmsRecaptchaPresenter presenter;
    private SpeechRecaptchaPresenter speechRecaptchaPresenter;

    /**
     * Kept separately and combined with AND in update; both start false, so the form is reported
     * valid only after each field has been checked.
     */
    private boolean isCellPhoneValidate = false;
    private boolean isRecaptchaValidate = false;

    /**
     * Stops the button's timer without finishing it and releases both presenters; intended for
     * when the host goes away.
     */
    public void destroy() {
        rv_sms_recaptcha_text_recaptcha.cancelCountDownTime();

        if (presenter != null) {
            presenter.destory();
        }

        if (speechRecaptchaPresenter != null) {
            speechRecaptchaPresenter.destory();
        }
    }

    /**
     * 请求语音验证码
     */
    public void requestVoiceRecaptcha() {
        String cellphone = cet_sms_recaptcha_cellphone.getText().toString().trim();
        if (StringValidator.isPhone(cellphone)) {
            speechRecaptchaPresenter.requestSpeechQueryVerification(
                    presenter.getUserType(), // userType
                    presenter.getFindCountry().countryCode, // countryCode
                    cellphone // phone
            );
        } else {
            ToastUtil.showToast(ApplicationContext.getContext(), "请输入有效的手机号码");
        }
    }

    public void setUserType(String type) {
        presenter.setUserType(type);
    }

    public void setCountry(FindCountry entity) {
        presenter.setFindCountry(entity);
        // Label always gets a "+" prefix, so country code 86 shows as +86.
        tv_sms_recaptcha_country_code.setText("+" + presenter.getFindCountry().countryCode);
    }

    public TextView getSelectCountryView() {
        return tv_sms_recaptcha_country_code;
    }

    /**
     * Returns null and shows one toast when input fails; the phone is checked before the code, so
     * an invalid phone hides any code error.
     */
    public SmsRecaptchaEntity getInfo() {
        SmsRecaptchaEntity ret = null;

        String cellphone = cet_sms_recaptcha_cellphone.getText().toString().trim();
        String recaptcha = cet_sms_recaptcha_recaptcha.getText().toString().trim();

        if (StringValidator.isPhone(cellphone)) {
            if (StringValidator.isRecaptcha(recaptcha)) {
                ret = new SmsRecaptchaEntity(presenter.getFindCountry().countryCode, cellphone, recaptcha, presenter.getUserType());
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.tip_input_validity_recaptcha));
            }
        } else {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.tip_input_validity_phone_number));
        }

        return ret;
    }

    public SmsRecaptchaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both presenters cast the context to Activity, so the layout must be created with an
        // Activity context; they are built before initUI because it reads the country from the
        // presenter.
        presenter = new SmsRecaptchaPresenter((Activity) context, this);
        speechRecaptchaPresenter = new SpeechRecaptchaPresenter((Activity) context);
        initData(context, attrs);
        initUI(context);
        initListener();
    }

    private void initData(Context context, AttributeSet attrs) {

    }

    private void initUI(Context context) {
        rootView = View.inflate(context, R.layout.layout_sms_recaptcha, this);

        tv_sms_recaptcha_country_code = (TextView) rootView.findViewById(R.id.tv_sms_recaptcha_country_code);
        cet_sms_recaptcha_cellphone = (ClearableEditText) rootView.findViewById(R.id.cet_sms_recaptcha_cellphone);
        cet_sms_recaptcha_recaptcha = (ClearableEditText) rootView.findViewById(R.id.cet_sms_recaptcha_recaptcha);
        rv_sms_recaptcha_text_recaptcha = (RecaptchaView) rootView.findViewById(R.id.rv_sms_recaptcha_text_recaptcha);

        tv_sms_recaptcha_country_code.setText("+" + presenter.getFindCountry().countryCode);
    }

    private void initListener() {
        cet_sms_recaptcha_cellphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString().trim();

                // The key s + userType matches the one RecaptchaView builds in startTimer, so a
                // countdown already running for this phone and user type carries on with its
                // remaining time. setAvailable runs first so a resumed countdown can then take
                // over the button.
                if (StringValidator.isPhone(s)) {
                    rv_sms_recaptcha_text_recaptcha.setAvailable(true);
                    rv_sms_recaptcha_text_recaptcha.checkUpdateCountDownTime(s +
                            presenter.getUserType(), RecaptchaView.DEFAULT_COUNT_DOWN_TIME);
                    update(true, true);
                } else {
                    rv_sms_recaptcha_text_recaptcha.setAvailable(false);
                    // An invalid number disables the button and runs the countdown check with an
                    // empty key.
                    rv_sms_recaptcha_text_recaptcha.checkUpdateCountDownTime("", RecaptchaView.DEFAULT_COUNT_DOWN_TIME);
                    update(true, false);
                }
            }
        });

        cet_sms_recaptcha_recaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code text is checked untrimmed here, while getInfo trims it before the same
                // check.
                update(false, StringValidator.isRecaptcha(editable.toString()));
            }
        });

        TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Next on the phone field moves focus to the code field; done on the code field
                // submits.
                if (textView == cet_sms_recaptcha_cellphone && EditorInfo.IME_ACTION_NEXT == actionId) {
                    cet_sms_recaptcha_recaptcha.requestFocus();
                } else if (textView == cet_sms_recaptcha_recaptcha && EditorInfo.IME_ACTION_DONE == actionId) {
                    SmsRecaptchaEntity info = getInfo();
                    if (info != null && onCompleteListener != null) {
                        onCompleteListener.onComplete(info);
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        };
        cet_sms_recaptcha_cellphone.setOnEditorActionListener(actionListener);
        cet_sms_recaptcha_recaptcha.setOnEditorActionListener(actionListener);

        rv_sms_recaptcha_text_recaptcha.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                ReqQueryVerification verificationCode = buildRequestEntity("1001");
                if (verificationCode != null) {
                    rv_sms_recaptcha_text_recaptcha.startTimer(verificationCode);
                }
            }
        });
    }

    public SmsRecaptchaLayout(Context context) {
        this(context, null);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * Returns null for an invalid phone, so a tap does nothing until the number is valid; the
     * phone is used both as phone and memberNo.
     */
    private ReqQueryVerification buildRequestEntity(String type) {
        ReqQueryVerification ret = null;
        String cellphone = cet_sms_recaptcha_cellphone.getText().toString().trim();
        if (!StringValidator.isPhone(cellphone)) {
            ret = null;
        } else {
            ret = new ReqQueryVerification();
            ret.type = type;
            ret.userType = presenter.getUserType();
            ret.countryCode = presenter.getFindCountry().countryCode;
            ret.phone = cellphone;
            ret.memberNo = cellphone;
        }

        return ret;
    }

    /**
     * 提示无法获取手机验证码，如何获取语音验证码
     */
    public static SpannableString getVoiceTipText() {
        // The option text is passed with the tip to StringFormatter.formatHyperLink to build the
        // linked voice code prompt.
        String tip = ApplicationContext.getString(R.string.tip_cannot_receive_text_recaptcha);
        String option = ApplicationContext.getString(R.string.option_voice_recaptcha);

        return StringFormatter.formatHyperLink(tip, option);
    }

    /**
     * 注销验证码
     */
    public static void invalidateLastRecaptcha() {
        RecordPreferences recordPreferences = RecordPreferences.getInstance(ApplicationContext.getContext());
        recordPreferences.clearRecaptchaTime();
    }

    public ClearableEditText getPhoneEditText() {
        return cet_sms_recaptcha_cellphone;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The button starts disabled until the phone watcher sees a valid number.
        rv_sms_recaptcha_text_recaptcha.setAvailable(false);
    }

    /**
     * Records one field's validity and then reports the AND of both, calling the listener on every
     * text change even when the combined value is unchanged.
     */
    private synchronized void update(boolean isCellphone, boolean isValidate) {
        if (isCellphone) {
            isCellPhoneValidate = isValidate;
        } else {
            isRecaptchaValidate = isValidate;
        }

        if (onValidateListener != null) {
            onValidateListener.onValidateChanged(isCellPhoneValidate && isRecaptchaValidate);
        }
    }

    public void setOnValidateListener(OnValidateListener onValidateListener) {
        this.onValidateListener = onValidateListener;
    }

    /**
     * Serializable so it can be carried in an Intent or Bundle; built by getInfo from trimmed,
     * checked input.
     */
    public static class SmsRecaptchaEntity implements Serializable {
        public String countryCode;
        public String cellphone;
        public String recaptcha;
        public String userType;

        public SmsRecaptchaEntity(String countryCode, String cellphone,
                                  String recaptcha, String userType) {
            this.countryCode = countryCode;
            this.cellphone = cellphone;
            this.recaptcha = recaptcha;
            this.userType = userType;
        }

        public SmsRecaptchaEntity() {
        }
    }

    public static interface OnCompleteListener {
        public void onComplete(SmsRecaptchaEntity entity);
    }

    public interface OnValidateListener {
        public void onValidateChanged(boolean isValidate);
    }
}
