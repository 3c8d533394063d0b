/*
 * Lets a user who arrived from a third-party sign-in link that sign-in to an existing account by
 * entering a login name and a password. The third-party profile arrives through
 * receiveDataFromPrevious and is kept in fields. Two text watchers keep the next button enabled
 * only while both inputs are non-empty, and strip characters outside the allowed set from the
 * password. A tap on next validates the input in registAction, hashes the password through the
 * native layer, and sends a correlate request. When that request returns its success code, a
 * normal login runs with the same name and hash before the main container opens.
 */
package com.telsaren.TddPay.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.control.LoginInfoModel;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 通过第三方登录后,绑定自己的账号,进行登录
 */
public class BindingLoginActivity extends BaseActivity {
    private TextView relevance_notify_tv;
    private EditText default_memberno;
    private EditText edt_regiterpwd;
    private Button regist_next_btn;
    private ImageView iv_eye;
    private ImageView iv_clear;
    private LinearLayout find_password_layout;
    /**
     * Digest of the password from the native SHA-512 call. It is empty until the first valid
     * submit, and it is sent in place of the plain password both to the bind request and to the
     * login that follows.
     */
    private String hasHValue = "";
    private Context mContext;
    /**
     * True while the password is masked. seePaw flips it after each switch, so the first tap on
     * the eye reveals the text.
     */
    private boolean isHidden = true;
    private String pwd;
    /**
     * This and the third-party fields below are copied from an incoming Member packet; if no such
     * packet arrives they stay null and go into the request as null.
     */
    private String thirdLoginType;
    private String userId;
    private Member member;
    /**
     * Lowercased login name from the last valid tap on next, read later by the request parameters
     * and by the follow-up login.
     */
    private String memberNo;
    private String thirdName, sex, city, province, country, headImgUrl;
    private LoginInfoModel mLoginInfoModel;
    private Member thirdMember;
    private String phone;
    private String unionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initUI() {
        super.initUI();
        setTopText("登录绑定");
        setLeftButton(View.VISIBLE);
        setCenterView(R.layout.activity_binging_login);
        // These lookups must come after setCenterView, because the ids belong to the layout it
        // inserts.
        default_memberno = (EditText) findViewById(R.id.default_memberno);
        regist_next_btn = (Button) findViewById(R.id.regist_next_btn);
        edt_regiterpwd = (EditText) findViewById(R.id.edt_regiterpwd);
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        relevance_notify_tv = (TextView) findViewById(R.id.relevance_notify_tv);
        find_password_layout = (LinearLayout) findViewById(R.id.find_password_layout);
        // The third-party type code picks the linking notice. An unknown or null type leaves the
        // text unchanged, because calling equals on the literal never throws on null.
        if ("1001".equals(thirdLoginType)) {
            relevance_notify_tv.setText("关联后,你的QQ账号和星河账号都可以登录");
        } else if ("1002".equals(thirdLoginType)) {
            relevance_notify_tv.setText("关联后,你的微信账号和星河账号都可以登录");
        } else if ("1003".equals(thirdLoginType)) {
            relevance_notify_tv.setText("关联后,你的微博账号和星河账号都可以登录");
        }
        // Enables next at start only when both fields already hold text that is non-blank after
        // trimming.
        if (!JudgmentLegal.isNull(default_memberno.getText().toString().trim()) && !JudgmentLegal.isNull(edt_regiterpwd.getText().toString().trim())) {
            regist_next_btn.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.radio_button_shape_style));
            regist_next_btn.setEnabled(true);
            regist_next_btn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        // mContext is kept so it can later be cast to Activity for the login call.
        mContext = this;
        mLoginInfoModel = new LoginInfoModel(mContext);
    }

    @Override
    protected void initListener() {
        super.initListener();
        regist_next_btn.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        find_password_layout.setOnClickListener(this);
        default_memberno.requestFocus();
        default_memberno.addTextChangedListener(new TextWatcher() {

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Acts only while the name field has focus, so text changed while another view is
                // focused leaves the button and the clear icon alone.
                if (default_memberno.hasFocus()) {
                    if (default_memberno.getText().toString().trim() != null && !"".equals(default_memberno.getText().toString())) {
                        iv_clear.setVisibility(View.VISIBLE);
                        // Next is enabled only if the password field is non-empty as well.
                        if (!"".equals(edt_regiterpwd.getText().toString())) {
                            regist_next_btn.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.radio_button_shape_style));
                            regist_next_btn.setEnabled(true);
                            regist_next_btn.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            regist_next_btn.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.ebebeb));
                            regist_next_btn.setEnabled(false);
                        }
                    } else {
                        regist_next_btn.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.ebebeb));
                        regist_next_btn.setEnabled(false);
                        iv_clear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // onTextChanged here mirrors the name watcher with the roles swapped, while
        // beforeTextChanged and afterTextChanged together filter each inserted character.
        edt_regiterpwd.addTextChangedListener(new TextWatcher() {

            // Num is the start offset of the pending edit and Count the number of characters it
            // inserts; beforeTextChanged records both for afterTextChanged.
            private int Num = 0;
            private int Count = 0;
            private int tempLength = 0;

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (edt_regiterpwd.hasFocus()) {
                    if (!"".equals(edt_regiterpwd.getText().toString())) {
                        if (!"".equals(default_memberno.getText().toString())) {
                            regist_next_btn.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.radio_button_shape_style));
                            regist_next_btn.setEnabled(true);
                            regist_next_btn.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            regist_next_btn.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.ebebeb));
                            regist_next_btn.setEnabled(false);
                        }
                    } else {
                        regist_next_btn.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.ebebeb));
                        regist_next_btn.setEnabled(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                tempLength = 0;
                tempLength = s.length();
                // A pure deletion records Count as 0, so the afterTextChanged that follows scans
                // an empty range and removes nothing.
                Num = start;
                Count = after;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edt_regiterpwd.hasFocus()) {
                    if (!(s.toString().length() == 0)) {
                        // 刚输入的字符不在允许的字符集中时，删除该字符。The delete re-enters the
                        // watcher, so the inserted range is read first.
                        int first = Num;
                        // Walks the inserted range from its end back to its start, so deleting a
                        // character never shifts the indices still to be checked. Example: pasting
                        // three characters at index 2 gives Num 2 and Count 3, so i runs 4, 3, 2;
                        // if only index 3 is disallowed, it is removed and index 2 is still
                        // checked in place. Math.min keeps i inside the text.
                        for (int i = Math.min(Num + Count, s.length()) - 1; i >= first; i--) {
                            if (!_global.getEditFillter().contains(String.valueOf(s.charAt(i)))) {
                                s.delete(i, i + 1);
                            }
                        }
                        if (s.toString().length() == 0) {
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == regist_next_btn) {
            // registAction rejects blank or all-space names. A memberNo left over from an earlier
            // tap is therefore never sent. Lowercasing uses English casing rules.
            if (!JudgmentLegal.isNull(default_memberno.getText().toString().trim())) {
                memberNo = default_memberno.getText().toString().toLowerCase(Locale.ENGLISH);
            }
            // Validation runs before hashing. memberNo and hasHValue must be stored in their
            // fields before the request starts, because getEncryptionParam reads them from there.
            if (registAction()) {
                pwd = edt_regiterpwd.getText().toString();
                RefSha512Value refSha512Value = new RefSha512Value();
                // The native call fills the RefSha512Value holder instead of returning the digest,
                // and GetDest reads the result out.
                _networkJni.getSha512Value(pwd, refSha512Value);
                hasHValue = refSha512Value.GetDest();
                thirdCorrelateRegister();
            }
        } else if (v == iv_eye) {
            seePaw();
        } else if (v == iv_clear) {
            // If the name field still has focus, clearing it fires the name watcher, which hides
            // the clear icon and disables next.
            default_memberno.setText("");
            // 弹出输入法
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(default_memberno, 0);
        } else if (v == find_password_layout) {
            Intent intent = new Intent(this, ModifyPwdActivity.class);
            // Opens the password screen with a fixed relevance extra.
            intent.putExtra("relevance", "1001");
            startActivity(intent);
        }
    }

    /**
     * 密码输入框小眼睛
     */
    private void seePaw() {
        // HideReturnsTransformationMethod shows the characters and PasswordTransformationMethod
        // masks them; the icon is set to match the new state.
        if (isHidden) {
            edt_regiterpwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            iv_eye.setImageResource(R.drawable.psw_visible);
        } else // 隐藏密码
        {
            edt_regiterpwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            iv_eye.setImageResource(R.drawable.psw_invisible);
        }
        isHidden = !isHidden;
        edt_regiterpwd.postInvalidate();
        // 切换后将EditText光标置于末尾
        CharSequence charSequence = edt_regiterpwd.getText();
        // Only Spannable text can carry a selection, so the type is checked before the cursor is
        // moved to the end.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, showing its toast: empty name; name
     * length outside 6–16 (trimmed length for the lower bound, raw length for the upper); a name
     * that JudgmentLegal.isNumeric accepts but that is not exactly 11 characters; password length
     * outside 6–16; a space in the password. Example: if isNumeric accepts "12345678", its 8
     * characters fail the third check. As a side effect it also refreshes pwd.
     */
    public boolean registAction() {
        pwd = edt_regiterpwd.getText().toString();

        if (JudgmentLegal.isNull(default_memberno.getText().toString())) {
            // 请输入登录名
            ToastUtil.ShowCenter(getString(R.string.conlectionNoMember), this);
            return false;
        } else if (default_memberno.getText().toString().trim().length() < 6 || default_memberno.getText().length() > 16) {
            // 登录名为6-16位的字符
            ToastUtil.ShowCenter(getString(R.string.login_name_unlaw), this);
            return false;
        } else if (default_memberno.getText().toString().trim().length() != 11 && JudgmentLegal.isNumeric(default_memberno.getText().toString().trim()) == true) {
            // 纯数字但不是11位
            ToastUtil.ShowCenter(getString(R.string.registerPrompt), this);
            return false;
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            // 密码为6-16位的字符
            ToastUtil.ShowCenter(getString(R.string.password_update_nulaw), this);
            return false;
        } else if (pwd.contains(" ")) {
            ToastUtil.ShowCenter("密码不能包含空格", this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 第三方关联注册
     */
    private void thirdCorrelateRegister() {
        // The anonymous HttpRequest supplies the method name, the parameters and the result
        // handlers, and startWebServerToHttp is called on it at once.
        new HttpRequest(this) {
            @Override
            public void responseXML(int iError, String errorInfo, String strResult) throws Exception {
                // The loading dialog is dismissed first, so every result branch starts with it
                // closed.
                DialogUtil.dismissDialog();
                // Code 551001 leads to a normal login with the same lowercased name and hash, and
                // the main container opens only when the login model calls managerSkip. The next
                // two codes show fixed messages, and any other code shows the server's errorInfo.
                if (iError == 551001) {
                    mLoginInfoModel.Login((Activity) mContext, memberNo, hasHValue, null, new LoginInfoModel.LoginAfterManagerSkipListener() {
                        @Override
                        public void managerSkip() {
                            Intent intent = new Intent();
                            intent.setClass(BindingLoginActivity.this, ContainerActivity.class);
                            BindingLoginActivity.this.startActivity(intent);
                        }
                    });
                } else if (iError == 551765) {
                    NewDialogUtil.showOneBtnDialog(BindingLoginActivity.this, "会员号或密码不正确", null, "确定", true);
                } else if (iError == 551759) {
                    toastPlay("第三方账号已被关联过",
                            BindingLoginActivity.this);
                } else {
                    NewDialogUtil.showOneBtnDialog(BindingLoginActivity.this, errorInfo, null, "确定", true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Builds a fresh Member from the linked name, the hash and the stored third-party
                // profile. The array returned holds a fixed string, two identical lists of field
                // names and that Member. isCanNoDialogShow is also set each time the parameters
                // are built.
                this.isCanNoDialogShow = true;
                Member member1 = new Member();
                member1.setCorrelateNo(memberNo);
                member1.setMemberPassword(hasHValue);
                member1.setuId(userId);
                member1.setHeadImgUrl(headImgUrl);
                member1.setSex(sex);
                member1.setCity(city);
                member1.setProvince(province);
                member1.setCountry(country);
                member1.setThirdType(thirdLoginType);
                member1.setThirdName(thirdName);
                member1.setUnionid(unionid);
                return new Object[]{"shopMall076New",
                        new String[]{"correlateNo", "memberPassword", "uId", "thirdType", "thirdName", "sex", "city", "province",
                                "country", "headImgUrl", "unionid"},
                        new String[]{"correlateNo", "memberPassword", "uId", "thirdType", "thirdName", "sex", "city", "province",
                                "country", "headImgUrl", "unionid"}, member1};
            }

            @Override
            public void failured(String errorInfo) {
                // The confirm button of this dialog both dismisses it and finishes this screen.
                NewDialogUtil.showOneBtnDialog(BindingLoginActivity.this, errorInfo, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                        NewDialogUtil.dismissDialog();
                    }
                }, "确定", true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the flags passed in and always asks the base handler to close for both
                // network and HTTP failures.
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public String method() {
                return "thirdCorrelateRegister";
            }

        }.startWebServerToHttp();
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataPacketList) {
        super.receiveDataFromPrevious(dataPacketList);
        // Takes only packets whose runtime class is exactly Member, so subclasses are skipped; if
        // there are several, the last one's values win. The values copied here later become the
        // bind request's third-party fields.
        for (DataPacket dataPacket : dataPacketList) {
            if (Member.class.equals(dataPacket.getClass())) {
                thirdMember = (Member) dataPacket;
                thirdLoginType = thirdMember.getThirdType();
                userId = thirdMember.getuId();
                thirdName = thirdMember.getThirdName();
                sex = thirdMember.getSex();
                city = thirdMember.getCity();
                province = thirdMember.getProvince();
                country = thirdMember.getCountry();
                headImgUrl = thirdMember.getHeadImgUrl();
                unionid = thirdMember.getUnionid();
            }
        }
    }
}
