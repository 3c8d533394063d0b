/*
 * Deprecated flow that withdraws an order's cashback into the user's own balance after a
 * pay-password check. initUI shows the user and the amount from the PreTraderGetMoneyNew packet
 * stored by receiveDataFromPrevious. It also resumes any verification-code countdown still saved
 * under the key in userType. Confirm asks IsSetPayPasswordTool whether a pay password exists; if
 * it does, a dialog collects the password into pwd and calls requestPrestoreMoney. That request
 * sends the password's SHA-512 value with the order id and opens the result screen on code 551001;
 * if no password exists, a dialog offers to set one up.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.PreTraderGetMoneyNew;
import com.telsaren.TddPay.bean.PrestoreMoney;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.AppSignature;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

@Deprecated
public class GetMoneyToMyAccountActivity extends BaseActivity {

    private TextView mUserName, mUserum;//用户名，
    private ImageView mUserImg;
    private TextView mCheckOutMoneyTv, mCheckOutTimeTv, mTvOrderNumber;//提现金额，到账时间，订单号
    private Button mBtnConfirmpay, regist_getchecknumber_btn;//立即到账，获取验证码
    private RemainBalancePayDialog mDialog;
    private PrestoreMoney prestoreMoney;
    private PreTraderGetMoneyNew preTraderGetMoneyNew;
    private EditText mRegistChecknumberEt;
    private TextView tv_tip;
    private TextView tv_time;
    /**
     * Time value read from RecordCountDownTime in initUI. initListener reuses it, so initUI must
     * run first for the button lock to take effect.
     */
    private long diffTime;
    /**
     * Pay password typed into the balance dialog. It is set in inputHasOver just before
     * requestPrestoreMoney, whose getEncryptionParam hashes it.
     */
    private String pwd;
    private boolean _checkSign = false;
    private Keyboard _keyWord = null;
    private Keyboard _keyNumber = null;
    private KeyboardView _keyboardView = null;
    private Context mContext;
    private KeyboardUtil _keyboardUtil;

    /**
     * Key under which the code-request time is saved and cleared, and the userType sent when
     * requesting a code. The withdrawal request sends the same text as consumType.
     */
    private String userType = "1112";/*用来区别不同的验证码*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        _checkSign = AppSignature.checkSignature(this);
        _keyWord = new Keyboard(this, R.xml.word);
        _keyNumber = new Keyboard(this, R.xml.number);
        _keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        mContext = this;

    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_get_money_to_my_account_new);
        setTopText(getString(R.string.get_money_to_my_account));
        mUserImg = (ImageView) findViewById(R.id.user_img);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserum = (TextView) findViewById(R.id.user_num);
        mCheckOutMoneyTv = (TextView) findViewById(R.id.tv_usable);
        mCheckOutTimeTv = (TextView) findViewById(R.id.tv_fee);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_orderNumber);
        mBtnConfirmpay = (Button) findViewById(R.id.btn_confirmpay);
        regist_getchecknumber_btn = (Button) findViewById(R.id.regist_getchecknumber_btn);//获取验证码
        mRegistChecknumberEt = (EditText) findViewById(R.id.regist_checknumber_et);//验证码输入框
        // Without the packet the user details and amount stay empty, but the countdown below is
        // still restored.
        if (preTraderGetMoneyNew != null) {
            ImageUtil.getInstance().setImage(this, UserManager.getUser().getStrMemberHeadImg(), mUserImg, OptionsCompat.option15(this));
            mUserName.setText(UserManager.getUser().getCurrentAccount());
            // The verification label is fixed text, not read from the user record.
            mUserum.setText("已实名认证");
            //提现金额
            mCheckOutMoneyTv.setText(JudgmentLegal.formatMoney("0.00", preTraderGetMoneyNew.getAppleyMoney(), 100));
            //提现到账时间
            mCheckOutTimeTv.setText("立即到账");
            //订单号
            mTvOrderNumber.setText(preTraderGetMoneyNew.getOrdersId());
        }
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_time = (TextView) findViewById(R.id.tv_time);

        //获取验证码倒计时
        diffTime = RecordCountDownTime.getDiffTime(userType);
        // Restarts the countdown only when diffTime lies in (0, 60000] ms. The tool takes diffTime
        // as its length and ticks every 1000 ms, so a diffTime of 15000 covers 15 one-second steps
        // on tv_tip, tv_time and the code button. Values outside that range leave the button as
        // the layout defines it.
        if (diffTime > 0 && diffTime <= 60000L) {
            //防止重新登录之后倒计时还有余时，点击获取验证码没反应
            RecordCountDownTimeTool recordCountDownTimeTool = new RecordCountDownTimeTool(diffTime, 1000L, tv_tip, tv_time, regist_getchecknumber_btn);
            recordCountDownTimeTool.start();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnConfirmpay.setOnClickListener(this);
        regist_getchecknumber_btn.setOnClickListener(this);
        //如果倒计时还剩余，不能点获取验证码
        if (diffTime > 0 && diffTime <= 60000L) {
            // Locks the code button and swaps its background, so a new code cannot be requested
            // while the restored countdown runs.
            regist_getchecknumber_btn.setClickable(false);
            regist_getchecknumber_btn.setBackgroundResource(R.drawable.got_check_code_shape_style);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mBtnConfirmpay) {
            // judgeAllUnempty always returns true, so confirm goes straight to the pay-password
            // check.
            if (judgeAllUnempty()) {
                isSetPayPwdAction();
            }
        }
        if (v == regist_getchecknumber_btn) {
            // AuthNumber always returns true, so each tap on a clickable button starts a new code
            // request.
            if (AuthNumber()) {
                GetVerifyDataTask getVerifyDataTask = new GetVerifyDataTask(this) {
                    @Override
                    public int setGetCodeBtnResourseId() {
                        return R.id.regist_getchecknumber_btn;
                    }

                    @Override
                    public int setResendCodeTipTvResourseId() {
                        return R.id.tv_time;
                    }

                    @Override
                    public void OnGetCodeSuccess() {
                        super.OnGetCodeSuccess();
                        //保存点击获取成功的时间
                        RecordCountDownTime.putValue(userType, System.currentTimeMillis());
                    }

                    @Override
                    public Object[] getCheckCodeParam() {
                        Member member = new Member();
                        member.setUserType(userType);
                        member.setMemberNo(UserManager.getUser().getCurrentAccount());
                        // Parameter array with the service name, two parallel lists of field names
                        // and the Member bean carrying those fields; getEncryptionParam uses the
                        // same layout.
                        return new Object[]{"shopMall73", new String[]{"userType", "memberNo"}, new String[]{"userType", "memberNo"}, member};
                    }

                    @Override
                    public void OnFailed(String errorInfo) {
                        // Makes the button clickable again after a failed request so the user can
                        // retry, and shows the error text in a one-button dialog.
                        regist_getchecknumber_btn.setClickable(true);
                        NewDialogUtil.showOneBtnDialog(GetMoneyToMyAccountActivity.this, errorInfo, null, "确认", true);

                    }
                };
                getVerifyDataTask.getCheckCode();
            }
        }

    }

    private boolean judgeAllUnempty() {
        return true;
    }


    public boolean AuthNumber() {
        return true;
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(PreTraderGetMoneyNew.class)) {
                preTraderGetMoneyNew = (PreTraderGetMoneyNew) dataPacket;
            }
        }
    }

    /*提交提现订单*/
    public void requestPrestoreMoney() {
        HttpRequest request = new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String error, String value) throws Exception {
                if (respCode == 551001) {
                    Log.e("GetMoneyToMyAccountAct", "success!!!");
                    // Passes the same packet on so the result screen can show the amount and order
                    // id, then finishes this screen.
                    startToNextActivity(GetMoneyToMyAccountResultAcitivty.class, new DataPacket[]{preTraderGetMoneyNew});
                    finish();
                } else {
                    /*发送验证码验证码输入次数超限时保留记录时间，其他错误清除记录时间*/
                    if (respCode != 551131 && respCode != 551132 && respCode != 551190) {
                        RecordCountDownTime.clearValue(userType);
                    }
                    NewDialogUtil.showOneBtnDialog(GetMoneyToMyAccountActivity.this, error, null, getString(R.string.sure), true);
                }

            }

            @Override
            public Object[] getEncryptionParam() {
                // Builds a new bean on every call. Bank card and auth code are sent as the literal
                // "0", and consumType repeats the userType text.
                prestoreMoney = new PrestoreMoney();
                NetworkJNI networkJni = NetworkJNI.getInstance();
                RefSha512Value passrefSha512Value = new RefSha512Value();
                // The native call writes the SHA-512 value of pwd into passrefSha512Value. Only
                // that value, read through GetDest, goes into payPassword, so pwd must already be
                // set by the dialog.
                networkJni.getSha512Value(pwd, passrefSha512Value);
                prestoreMoney.setBankCard("0");
                // preTraderGetMoneyNew is dereferenced with no null check, so this request needs
                // the packet from the previous screen.
                prestoreMoney.setOrdersId(preTraderGetMoneyNew.getOrdersId());
                prestoreMoney.setAuthCode("0");
                prestoreMoney.setPayPassword(passrefSha512Value.GetDest());
                prestoreMoney.setConsumType("1112");
                return new Object[]{"shopMall635New", new String[]{"consumType", "ordersId", "authCode", "payPassword", "bankCard"},
                        new String[]{"consumType", "ordersId", "authCode", "payPassword", "bankCard"}, prestoreMoney};
            }

            @Override
            public String method() {
                return "redOrdersApplyMoney";
            }

            @Override
            public void failured(String errorInfo) {
                // A failed request shows a generic failure dialog without the error text. A server
                // error code reaches responseXML instead, which shows the message.
                NewResultDialog dialog = new NewResultDialog(GetMoneyToMyAccountActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public boolean isRSAEncry() {
                // Returns true for HttpRequest's RSA encryption option.
                return true;
            }
        };
        request.startRequest();
    }

    private void isSetPayPwdAction() {
        IsSetPayPasswordTool.checkIsSet(this, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean isSet) {
                if (isSet) {
                    // Opens the balance-pay dialog labelled with the applied amount; its listener
                    // fires once the password entry is complete.
                    mDialog = new RemainBalancePayDialog(GetMoneyToMyAccountActivity.this, preTraderGetMoneyNew.getAppleyMoney(), "提现金额", new PayPswKeyBoardUtil.InputFinishListener() {
                        @Override
                        public void inputHasOver(String onceInputString) {
                            // Order matters here: pwd must be stored before requestPrestoreMoney,
                            // because its getEncryptionParam reads the field.
                            pwd = onceInputString;
                            mDialog.dismiss();

                            requestPrestoreMoney();
                        }
                    });
                    mDialog.show();
                } else {
                    // No pay password yet: a two-option dialog whose attached listener opens the
                    // set-password screen and then dismisses the dialog. No withdrawal is sent in
                    // this branch.
                    DialogManager.get(GetMoneyToMyAccountActivity.this, TwoOptionDialog.class).
                            showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip),
                                    null, ApplicationContext.getString(R.string.pay_online_set_up_password_later), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            JumpResetPayPasswordUtil.toSetPayPassword(GetMoneyToMyAccountActivity.this);
                                            DialogManager.dismiss(GetMoneyToMyAccountActivity.this);
                                        }
                                    },  ApplicationContext.getString(R.string.pay_online_start_set_up));
                }
            }
        });
    }
}
