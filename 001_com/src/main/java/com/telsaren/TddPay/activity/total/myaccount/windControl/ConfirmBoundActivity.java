/*
 * Confirms the unbinding of a terminal passed in by TerminalBoundActivity. receiveDataFromPrevious
 * stores the Terminal, and initUI shows its bar code, terminal id and serial number. The code
 * button requests a verification code through GetVerifyDataTask and starts a 60-second countdown
 * whose start time is kept in RecordCountDownTime under userType. initUI checks that same key, so
 * a countdown still running when the screen reopens is resumed. The confirm button checks the
 * entered code's length and sends the unbind request; on code 551001 this screen and
 * TerminalBoundActivity are both finished.
 */
package com.telsaren.TddPay.activity.total.myaccount.windControl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

public class ConfirmBoundActivity extends BaseActivity {
    private TextView tv_codeName, tv_terminalName, tv_serialsName, tv_tip, tv_time;
    private Button captcha_getchecknumber_btn, test;
    private EditText captcha_checknumber_et;
    private Terminal terminal;
    /**
     * Value that RecordCountDownTime.getDiffTime returns for userType in initUI. initListener
     * reuses it, so initUI must run first. A value in (0, 60000] is treated as a countdown still
     * running.
     */
    private long diffTime;
    /**
     * Used as the key for the stored countdown and also sent as the userType parameter of the code
     * request.
     */
    private String userType = "1013";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initUI() {
        super.initUI();
        this.setTopText("确认解绑");
        this.setCenterView(R.layout.activity_confirmbound);
        tv_codeName = (TextView) this.findViewById(R.id.tv_codeName);
        tv_terminalName = (TextView) this.findViewById(R.id.tv_terminalName);
        tv_serialsName = (TextView) this.findViewById(R.id.tv_serialsName);

        captcha_getchecknumber_btn = (Button) this.findViewById(R.id.captcha_getchecknumber_btn);
        captcha_checknumber_et = (EditText) this.findViewById(R.id.captcha_checknumber_et);
        test = (Button) this.findViewById(R.id.test);

        // terminal must already be set by receiveDataFromPrevious before initUI runs, or these
        // calls throw a NullPointerException.
        tv_codeName.setText(terminal.getBarCode());
        tv_terminalName.setText(terminal.getTerminalId());
        tv_serialsName.setText(terminal.getSerialNumber());

        tv_tip = (TextView) findViewById(R.id.tv_code_tip);
        tv_time = (TextView) findViewById(R.id.tv_time);
        diffTime = RecordCountDownTime.getDiffTime(userType);
        // Example: a diffTime of 45000 restarts a 45-second countdown that ticks every 1000 ms on
        // tv_tip, tv_time and the button. A value of 0, a negative value or one above 60000 starts
        // no countdown.
        if (diffTime > 0 && diffTime <= 60000) {
            new RecordCountDownTimeTool(diffTime, 1000, tv_tip, tv_time, captcha_getchecknumber_btn).start();
        }

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initListener() {
        super.initListener();
        captcha_getchecknumber_btn.setOnClickListener(this);
        // Uses the same window as initUI: while a countdown is still running, the button is made
        // unclickable and greyed out, so no second code request can start.
        if (diffTime > 0 && diffTime <= 60000) {
            captcha_getchecknumber_btn.setClickable(false);
            captcha_getchecknumber_btn.setBackgroundResource(R.drawable.got_check_code_shape_style);
            captcha_getchecknumber_btn.setTextColor(getResources().getColor(R.color.ffcccccc));
        }
        test.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The confirm button sends the unbind request only after the entered code passes the
        // length check.
        if (v == test) {
            if (judgeAllUnempty()) {
                requestCaptcha();

            }

        }
        if (v == captcha_getchecknumber_btn) {
            // The anonymous task supplies the ids of the code button and the resend-tip view, plus
            // the request parameters. getCheckCode then runs the request with them.
            GetVerifyDataTask getVerifyDataTask = new GetVerifyDataTask(ConfirmBoundActivity.this) {

                @Override
                public int setGetCodeBtnResourseId() {
                    return R.id.captcha_getchecknumber_btn;
                }

                @Override
                public Object[] getCheckCodeParam() {
                    Member member = new Member();
                    member.setMemberNo(_global.GetCurrentAccount());
                    member.setUserType(userType);
                    // Uses the same layout as the unbind request below: a key string, two name
                    // arrays that pair by position, and the bean that holds the values.
                    return new Object[] { "shopMall73", new String[] { "userType", "memberNo" },
                            new String[] { "userType", "memberNo" }, member };
                }

                @Override
                public int setResendCodeTipTvResourseId() {
                    return R.id.tv_time;
                }

                @Override
                public void OnGetCodeSuccess() {
                    super.OnGetCodeSuccess();
                    // Stores the send time under userType, the key that initUI passes to
                    // getDiffTime, and then starts a fresh 60-second countdown.
                    RecordCountDownTime.putValue(userType, System.currentTimeMillis());
                    new RecordCountDownTimeTool(60000, 1000, tv_tip, tv_time, captcha_getchecknumber_btn).start();
                }

            };
            getVerifyDataTask.getCheckCode();
        }

    }

    /**
     * 验证验证码是否合法
     */
    private boolean judgeAllUnempty() {
        boolean judge = true;
        // Only the raw, untrimmed length is checked, and any six characters pass. For example,
        // "12345" fails and shows the toast. requestCaptcha trims the value before sending it.
        if (captcha_checknumber_et.getText().toString().length() != 6) {
            judge = false;
            toastPlay(getString(R.string.login_getauthcode_unlaw),
                    ConfirmBoundActivity.this);
        }
        return judge;

    }

    private void requestCaptcha() {
        new HttpRequest(ConfirmBoundActivity.this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // On 551001 the parsed response replaces terminal, a toast reports success, and
                // both this screen and TerminalBoundActivity are finished.
                if (551001 == respCode) {
                    terminal = (Terminal) XmlUtil.getXmlObject(response, Terminal.class, null);
                    toastPlay("解绑成功", ConfirmBoundActivity.this);
                    AppManager.getAppManager().finishActivity(ConfirmBoundActivity.class);
                    AppManager.getAppManager().finishActivity(TerminalBoundActivity.class);
                } else {
                    // For any other code except 551131, 551132 and 551190, the countdown start
                    // stored for userType is cleared; those three codes keep it.
                    if (551131 != respCode && 551132 != respCode && 551190 != respCode) {
                        RecordCountDownTime
                                .clearValue(userType);
                    }
                    NewDialogUtil.showOneBtnDialog(ConfirmBoundActivity.this, errorInfo, null,
                            ConfirmBoundActivity.this.getString(R.string.sure), true);
                }
            }

            @Override
            public String method() {
                return "unbundlingSerialNumber";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Mutates the shared terminal field: the terminal type and the trimmed code are
                // set on it before it is returned as the value source. verifyCode in the first
                // name array lines up with authCode in the second, which is the property just set.
                terminal.setTerminalType("1001");
                terminal.setAuthCode(captcha_checknumber_et.getText()
                        .toString().trim());
                return new Object[] { "shopMall202",
                        new String[] { "terminalId", "serialNumber", "terminalType", "verifyCode" },
                        new String[] { "terminalId", "serialNumber", "terminalType", "authCode" }, terminal };
            }

            @Override
            public void failured(String errorInfo) {
                // A request-level failure shows a generic operation-failed dialog. errorInfo is
                // not displayed here, unlike the error branch of responseXML.
                NewResultDialog addCardSuccess = new NewResultDialog(
                        ConfirmBoundActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                addCardSuccess.show();
            }

        }.startWebServerToHttp();

    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Picks the Terminal out of the packets by exact class. If there are several, the last one
        // wins; if there are none, terminal stays null.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(Terminal.class)) {
                terminal = (Terminal) dataPacket;
            }

        }
    }
}
