/*
 * Password sign-in screen: it fills in the country code and the last user from the presenter, then
 * keeps two validity flags (username and password) current through text watchers. Those flags set
 * the confirm button's colour and gate commitWithCheck, which passes the country code, the trimmed
 * username and the password run through StringConverter.passwordEncrypt to the host
 * SignInActivity. Tapping the country code opens a selection activity, and onActivityResult stores
 * the chosen country in the presenter and updates the label. The host activity must be a
 * SignInActivity, because commitWithCheck casts to it.
 */
package com.telsaren.TddPay.common.fragment.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.constant.IntentConstant;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.activity.sign.SignInActivity;
import com.telsaren.TddPay.common.presenter.PasswordSignInPresenter;
import com.telsaren.TddPay.mobile.bean.json.response.FindCountry;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringValidator;
import com.telsaren.TddPay.view.IOSStyleToggle;
import com.telsaren.TddPay.view.widget.ClearableEditText;

/**
 * description 登陆页面密码输入
 */
public class PasswordSignInFragment extends BaseFragment {
    private View rootView;

    private IOSStyleToggle ist_passowrd_sign_in_fifi;
    private TextView       tv_password_sign_in_country_code;
    private ClearableEditText     cet_password_sign_in_username;
    private TextView       tv_password_sign_in_password;
    private EditText       et_password_sign_in_password;
    private IOSStyleToggle ist_password_sign_in_toggle;
    private CardView       cv_passowrd_sign_in_content;
    private Button         btn_password_sign_in_confirm;
    private TextView       tv_password_sign_in_reset;

    private PasswordSignInPresenter presenter;

    /**
     * Both flags start false and change only in update(), so the button stays gray and
     * isValidate() rejects until both watchers have reported valid text.
     */
    private boolean isUsernameValidate = false;
    private boolean isPasswordValidate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onActivityCreated reads the country and the last
        // user from it, and regPresenter registers it with BaseFragment.
        presenter = new PasswordSignInPresenter();
        regPresenter(presenter);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_password_sign_in, container, false);
        ist_passowrd_sign_in_fifi = (IOSStyleToggle) rootView.findViewById(R.id.ist_passowrd_sign_in_fifi);
        tv_password_sign_in_country_code = (TextView) rootView.findViewById(R.id.tv_password_sign_in_country_code);
        cet_password_sign_in_username = (ClearableEditText) rootView.findViewById(R.id.cet_password_sign_in_username);
        tv_password_sign_in_password = (TextView) rootView.findViewById(R.id.tv_password_sign_in_password);
        et_password_sign_in_password = (EditText) rootView.findViewById(R.id.et_password_sign_in_password);
        ist_password_sign_in_toggle = (IOSStyleToggle) rootView.findViewById(R.id.ist_password_sign_in_toggle);
        cv_passowrd_sign_in_content = (CardView) rootView.findViewById(R.id.cv_passowrd_sign_in_content);
        btn_password_sign_in_confirm = (Button) rootView.findViewById(R.id.btn_password_sign_in_confirm);
        tv_password_sign_in_reset = (TextView) rootView.findViewById(R.id.tv_password_sign_in_reset);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This toggle cannot be clicked; only the password field's focus listener drives it. It
        // starts on and turns off while the password field has focus.
        ist_passowrd_sign_in_fifi.setClickable(false);
        ist_passowrd_sign_in_fifi.setOn(true);

        // The password starts masked, and the visibility toggle listener switches between masked
        // and plain text.
        et_password_sign_in_password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The code shows with a leading plus, so a countryCode of "1" displays as "+1".
        tv_password_sign_in_country_code.setText("+" + presenter.getFindCountry().countryCode);
        // The field is pre-filled only when the presenter returns a non-empty last user.
        String lastLoginUser = presenter.getLastLoginUser();
        if (!TextUtils.isEmpty(lastLoginUser)) {
            cet_password_sign_in_username.setText(lastLoginUser);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        ist_password_sign_in_toggle.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean on) {
                if (on) {
                    et_password_sign_in_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password_sign_in_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The cursor is placed after the last character once the masking mode switches;
                // with 8 characters this calls setSelection(8).
                et_password_sign_in_password.setSelection(et_password_sign_in_password.getText().toString().length());
            }
        });

        // One editor-action listener serves both fields. On Next in the username field, focus
        // moves to the password field only if the username is valid; otherwise it shows a toast
        // and returns true, which consumes the action so focus stays put. On Done in the password
        // field, it submits. Every other path returns false and leaves the default IME handling in
        // place.
        TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (v == cet_password_sign_in_username && EditorInfo.IME_ACTION_NEXT == actionId) {
                    if (isValidatorUserName()) {
                        et_password_sign_in_password.requestFocus();
                    } else {
                        ToastUtil.showToast(activity, ApplicationContext.getString(R.string.tip_input_validity_phone_username));
                        return true;
                    }
                } else if (v == et_password_sign_in_password && EditorInfo.IME_ACTION_DONE == actionId) {
                    commitWithCheck();
                }
                return false;
            }
        };
        cet_password_sign_in_username.setOnEditorActionListener(actionListener);
        et_password_sign_in_password.setOnEditorActionListener(actionListener);

        // The fifi toggle tracks the password field's focus: off while the field is focused, on
        // otherwise.
        et_password_sign_in_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ist_passowrd_sign_in_fifi.setOn(false);
                } else {
                    ist_passowrd_sign_in_fifi.setOn(true);
                }
            }
        });

        cet_password_sign_in_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first argument true selects the username flag. Validity is recomputed from
                // the trimmed text after every edit.
                update(true, isValidatorUserName());
            }
        });

        et_password_sign_in_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first argument false selects the password flag. The check runs on the raw
                // text, while commitWithCheck sends the trimmed text.
                update(false, StringValidator.isSignPassword(s.toString()));
            }
        });

        // One click listener handles the confirm button, the reset link and the country code. The
        // country request code here is the one onActivityResult matches.
        LazyOnClickListener listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View view) {
                if (view == btn_password_sign_in_confirm) {
                    commitWithCheck();
                } else if (view == tv_password_sign_in_reset) {
                    navigate("com.telsaren.TddPay.common.activity.sign.ForgetLoginPasswordActivity");
                } else if (view == tv_password_sign_in_country_code) {
                    navigateForResult("com.telsaren.TddPay.common.activity.sign.SelectCountryActivity", IntentConstant.RequestCode.REQUEST_SELECT_COUNTRY_FROM_PASSWORD);
                }
            }
        };

        btn_password_sign_in_confirm.setOnClickListener(listener);
        tv_password_sign_in_reset.setOnClickListener(listener);
        tv_password_sign_in_country_code.setOnClickListener(listener);
    }


    /**
     * description 提交
     */
    private void commitWithCheck() {
        // isValidate() shows a toast for the first failing check and returns false, so nothing is
        // submitted.
        if (isValidate()) {
            // The username is trimmed again, so leading or trailing spaces never reach signIn.
            String username = cet_password_sign_in_username.getText().toString().trim();
            String password = et_password_sign_in_password.getText().toString().trim();
            ((SignInActivity) activity).signIn(presenter.getFindCountry().countryCode, username, StringConverter.passwordEncrypt(password));
            ToastUtil.showDebug(activity, " 登陆");
        }
    }

    /**
     * description 返回异步值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra key must match the one SelectCountryActivity writes.
        if (Activity.RESULT_OK == resultCode && IntentConstant.RequestCode.REQUEST_SELECT_COUNTRY_FROM_PASSWORD == requestCode && data != null) {
            // After this the presenter holds the selected country, so later commits send its code,
            // and the label is reformatted as "+" plus that code.
            FindCountry findCountry = (FindCountry) data.getSerializableExtra("select_country_code");
            presenter.setFindCountry(findCountry);
            tv_password_sign_in_country_code.setText(String.format("+%s", findCountry.countryCode));
        }
    }

    /**
     * description 更新按钮显示
     */
    private synchronized void update(boolean isCellphoneOrMember, boolean isValidate) {
        // true updates the username flag and false updates the password flag. Then the other flag
        // is read as stored. Example: username valid, password becomes invalid, so the button
        // turns gray. Only the background changes; clicks still reach commitWithCheck, which
        // checks again.
        if (isCellphoneOrMember) {
            isUsernameValidate = isValidate;
        } else {
            isPasswordValidate = isValidate;
        }

        if (isUsernameValidate && isPasswordValidate) {
            btn_password_sign_in_confirm.setBackgroundResource(R.drawable.selector_bg_sign_common_red);
        } else {
            btn_password_sign_in_confirm.setBackgroundResource(R.drawable.shape_bg_sign_common_gray_btn);
        }
    }

    /**
     * description 判断登陆密码和用户名是否有效
     */
    private synchronized boolean isValidate() {
        boolean result = false;
        // The password is checked first, so when both inputs are invalid only the password toast
        // appears.
        if (!isPasswordValidate) {
            //请输入符合要求的登陆密码
            ToastUtil.showToast(activity, ApplicationContext.getString(R.string.tip_input_validity_sign_password));
        } else if (!isUsernameValidate) {
            //请输入手机号或用户名
            ToastUtil.showToast(activity, ApplicationContext.getString(R.string.tip_input_validity_phone_username));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * description 检验用户名
     */
    private boolean isValidatorUserName() {
        String username = cet_password_sign_in_username.getText().toString().trim();
        // The trimmed input passes if it fits either the account-name rule or the phone rule.
        return isSignAccount(username) || isSignPhone(username);
    }

    /**
     * description 是否是用户名
     * 6<="字符串长度"<16； 并且不能是纯数字
     *
     * @param value 输入的原始数据
     * @return TRUE：是 FALSE：不是
     */
    public boolean isSignAccount(String value) {
        // The length must be 6 to 15 and the text not all digits. "abc123" passes, "abcde" (5
        // characters) fails, and "123456" fails here because all-digit input is left to
        // isSignPhone.
        if (!TextUtils.isEmpty(value)) {
            if (StringValidator.isNaturalNumber(value)) {
                return false;
            } else if (value.length() > 5 && value.length() < 16) {
                return true;
            }
        }
        return false;
    }

    /**
     * description 是否是手机号
     * 纯数字，并且符合手机号格式
     *
     * @param value 输入的原始数据
     * @return boolean
     */
    public boolean isSignPhone(String value) {
        // Only non-empty, all-digit input reaches StringValidator.isPhone. Null or empty input
        // returns false, because TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(value) && StringValidator.isNaturalNumber(value)) {
            return StringValidator.isPhone(value);
        }
        return false;
    }
}
