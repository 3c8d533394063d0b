/*
 * Changes the user's bound mobile number in two steps: a verification code, then the change
 * request. The code request goes through GetVerifyDataTask, and each successful send stores the
 * current time under userType in RecordCountDownTime. When the page is opened again inside 60
 * seconds, initUI resumes the countdown. Both buttons first run verification, which trims and
 * checks the inputs into newmogile and code. changeMemberPhone then sends those values. On success
 * it returns the new number to the caller as the "mobile" extra and updates the global bound phone
 * once the dialog is confirmed.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.BindPhone;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.ArrayList;

/**
 * 修改绑定手机号
 *
 */
public class Modify_Binding_Mobile_Activity extends BaseActivity implements View.OnClickListener {
    private EditText edt_new_mobile_phone, edt_verification_code;  //新手机号,验证码
    private Button btn_get_verification_code, btn_determining_the_setting;   //获取验证码,确定按钮
    /**
     * Filled by verification and read later by changeMemberPhone and its request parameters, so
     * they hold the values from the last check.
     */
    private String newmogile = "", code = "", type = "";  //新手机号,验证码,类型
    private TextView tv_tip, tv_time; // 验证码提示语,倒计时提示
    Intent intent;
    /**
     * Set by receiveDataFromPrevious from the first data packet passed in.
     */
    ContactsBean users;  //从前一个页面获取数据
    private BindPhone bindPhone;
    /**
     * Value read from RecordCountDownTime for userType, which decides whether a countdown is
     * resumed.
     */
    private long diffTime;
    /**
     * The key for the stored countdown time and the userType sent with the code request.
     */
    private String userType = "1002";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_modify_the_binding_mobile_phone);
        setTopText(R.string.modify_the_binding_mobile_phone);
        btn_left.setVisibility(View.VISIBLE);
        intent = getIntent();
        type = intent.getStringExtra("type");
        edt_new_mobile_phone = (EditText) findViewById(R.id.edt_new_mobile_phone);
        edt_verification_code = (EditText) findViewById(R.id.edt_verification_code);
        btn_get_verification_code = (Button) findViewById(R.id.btn_get_verification_code);
        btn_determining_the_setting = (Button) findViewById(R.id.btn_determining_the_setting);
        btn_determining_the_setting.setOnClickListener(this);
        // The confirm button stays disabled until the text watcher sees a non-empty number.
        btn_determining_the_setting.setEnabled(false);
        btn_get_verification_code.setOnClickListener(this);
        users.getPhone();
        tv_tip = (TextView) findViewById(R.id.tv_code_tips);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // A stored value in the range (0, 60000] ms restarts a countdown of that length with 1000
        // ms ticks on the tip, the timer text and the code button, e.g. 25000 gives 25 ticks.
        diffTime = RecordCountDownTime.getDiffTime(userType);
        if (diffTime > 0 && diffTime <= 60000L) {
            new RecordCountDownTimeTool(diffTime, 1000, tv_tip, tv_time, btn_get_verification_code).start();
        }
        edt_new_mobile_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty field disables the button, so whitespace still enables it; format
                // and length are checked by verification on click.
                if ("".equals(edt_new_mobile_phone.getText().toString())) {
                    btn_determining_the_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.got_check_code_shape_style));
                    btn_determining_the_setting.setEnabled(false);
                    btn_determining_the_setting.setTextColor(getResources().getColor(R.color.ffcccccc));
                } else {
                    btn_determining_the_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_button_shape_style));
                    btn_determining_the_setting.setEnabled(true);
                    btn_determining_the_setting.setTextColor(getResources().getColor(R.color.white));
                }

            }

        });
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Assumes the first packet is a ContactsBean; the cast fails for any other type.
        users = (ContactsBean) dataLists.get(0);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                // Passing false checks only the new number, because no code exists yet at this
                // step.
                if (verification(false)) {// 验证手机号是否正确
                    GetVerifyDataTask task = new GetVerifyDataTask(Modify_Binding_Mobile_Activity.this) {

                        @Override
                        public int setGetCodeBtnResourseId() {
                            return R.id.btn_get_verification_code;
                        }

                        @Override
                        public int setResendCodeTipTvResourseId() {
                            return R.id.tv_time;
                        }


                        @Override
                        public void OnGetCodeSuccess() {
                            super.OnGetCodeSuccess();
                            // Saving the send time is what lets initUI resume the countdown after
                            // the page is reopened.
                            RecordCountDownTime.putValue(userType, System.currentTimeMillis());
                        }

                        @Override
                        public Object[] getCheckCodeParam() {

                            // The code is requested for the currently bound phone from _global,
                            // not for the new number typed in. The two name arrays differ only in
                            // the second entry, phone against memberPhone.
                            Member memberNext = new Member();
                            memberNext.setMemberNo(_global.GetCurrentAccount());
                            memberNext.setUserType(userType);
                            memberNext.setMemberPhone(_global.GetBindPhone());
                            return new Object[]{"shopMall73", new String[]{"userType", "phone", "memberNo"}, new
                                    String[]{"userType",
                                    "memberPhone", "memberNo"},
                                    memberNext};
                        }
                    };
                    task.getCheckCode();
                }
                break;

            case R.id.btn_determining_the_setting:
                // Passing true also requires a non-empty code before the change is sent.
                if (verification(true)) {// 验证手机号和验证码
                    changeMemberPhone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the new number passes and, if verification is true, the code is non-empty.
     * Both values are trimmed into the fields that changeMemberPhone sends. The new number must
     * have exactly 11 characters and match the mobile pattern.
     */
    public boolean verification(boolean verification) {
        boolean flag = false;
        newmogile = edt_new_mobile_phone.getText().toString().trim();
        code = edt_verification_code.getText().toString().trim();
        CheckUtil check = new CheckUtil();
        if (JudgmentLegal.isNull(newmogile)) {
            ToastUtil.Show(R.string.not_new_mobile_phone, this);
        } else if ((newmogile.length() != 11) || (!check.checkMobileNO(newmogile))) {
            ToastUtil.Show(R.string.inpunt_correct_mobile, this);
            edt_new_mobile_phone.setFocusable(true);
            edt_new_mobile_phone.setFocusableInTouchMode(true);
            edt_new_mobile_phone.requestFocus();
        } else if (verification) {
            if (JudgmentLegal.isNull(code)) {
                ToastUtil.Show(R.string.not_verification_code, this);
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;
    }

    public void changeMemberPhone() {
        new HttpRequest(Modify_Binding_Mobile_Activity.this) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // On success the countdown record is cleared so a later change starts without a
                // wait. The result is set before the dialog, but _global and finish wait for its
                // button.
                if (respCode == 551001) {
                    Intent data = new Intent();
                    data.putExtra("mobile", newmogile);
                    setResult(RESULT_OK, data);
                    RecordCountDownTime.clearValue(userType);
                    NewDialogUtil.showOneBtnDialog(Modify_Binding_Mobile_Activity.this, "修改手机号成功",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NewDialogUtil.dismissDialog();
                                    _global.SetBindPhone(newmogile);
                                    Modify_Binding_Mobile_Activity.this.finish();
                                }
                            }, "确定", true);
                } else {
                    // Any failure code other than these three also clears the countdown record;
                    // for these three the record, and so the wait, is kept.
                    if (respCode != 551131 && respCode != 551132 && respCode != 551190) {
                        RecordCountDownTime.clearValue(userType);
                    }
                    loadFailed(errInfo);
                }
            }

            @Override
            public void failured(String errorInfo) {
                // The dialog gets a null listener and this callback does not finish the page.
                NewDialogUtil.showOneBtnDialog(Modify_Binding_Mobile_Activity.this, errorInfo, null, "确定", true);
            }

            @Override
            public String method() {
                return "changeMemberPhone";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the arguments and always passes true for both flags to the base
                // handling.
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public Object[] getEncryptionParam() {
                // Built from the trimmed code and number stored by the last verification(true)
                // call.
                bindPhone = new BindPhone();
                bindPhone.setAuthCode(code);
                bindPhone.setMemberNewPhone(newmogile);
                return new Object[]{"shopMall016", new String[]{"authCode", "memberNewPhone"}, new String[]{
                        "authCode", "memberNewPhone"}, bindPhone};
            }
        }.startWebServerToHttp();
    }
}
