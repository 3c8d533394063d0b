/*
 * Lets the user type a new payment password twice on two on-screen pin pads, checks the two
 * entries, hashes them and sends them to the server. In initUI, each PayPswKeyBoardUtil gets a
 * finish callback that stores the typed text in TradePassword or ConfirmTradePassword. Pressing
 * the confirm button runs checkPasswdValidity, SHA-512 hashing through NetworkJNI, disables the
 * button, then calls requestData. The HttpRequest subclass built there supplies the method name
 * and parameter bundle, and its callbacks show a result dialog and re-enable the button.
 * getEncryptionParam reads flags from the ResetPayPswBeanList stored by receiveDataFromPrevious,
 * so that packet has to arrive before the button is pressed.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.PasswordManagerActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Password;
import com.telsaren.TddPay.bean.ResetPayPswBeanList;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.utils.AppSignature;

import java.util.ArrayList;

public class PayPswResetConfirm extends BaseActivity {
    private RelativeLayout act;
    private LinearLayout layout_input_first;
    private LinearLayout layout_input_second;

    private TextView tv_Tips;
    private Button btn_ChangePasswd;
    private Context context;

    private PayPswKeyBoardUtil keyBoardFirst;
    private PayPswKeyBoardUtil keyBoardSecond;
    private RelativeLayout keyboard_view_second;
    /**
     * Holds the last string delivered by the first pad's finish callback. It stays empty until
     * then, and checkPasswdValidity rejects an empty value.
     */
    private String TradePassword = "";
    private String ConfirmTradePassword = "";//确认交易密码
    /**
     * These two flags choose which of the two password strings checkPasswdLength measures.
     */
    private final int TradePasswordFLAG = 1;
    private final int ConfirmTradePasswordFLAGT = 2;
    /**
     * setNewPassWord fills these hashes before the request starts, and getEncryptionParam reads
     * them while it builds the request.
     */
    private RefSha512Value passrefSha512Value1;
    private RefSha512Value passrefSha512Value2;
    private String oldPasswd;
    private HttpRequest httpRequest;
    /**
     * Set true only on the success code. The dialog button in setResultDialog reads it to choose
     * between finishing the screen and just dismissing the dialog.
     */
    private boolean passwdSetSucess = false;
    private ResetPayPswBeanList currentinfoList;
    /**
     * Passed to the HttpRequest constructor. setNewPassWord resets it to 0 before each request.
     */
    private int timeOut = 0;

    private boolean _checkSign = false;
    private Keyboard _keyWord = null;
    private Keyboard _keyNumber = null;
    private KeyboardView _keyboardView = null;
    private KeyboardUtil _keyboardUtil;
    private KeyboardUtil _keyboardUtilRepeat;
    /**
     * Key under which RecordCountDownTime.clearValue clears the stored counter after most failure
     * codes.
     */
    private String userType = "1017";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //配置安全键盘校验
        _checkSign = AppSignature.checkSignature(this);
        _keyWord = new Keyboard(this,R.xml.word);
        _keyNumber = new Keyboard(this,R.xml.number);
        _keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_psw_reset_confirm);
        setTopText("重置支付密码");
        context = this;
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.GONE);
        btn_rightByLeft.setVisibility(View.GONE);
        tv_Tips = (TextView) findViewById(R.id.tv_new_passwd_tip1);
        btn_ChangePasswd = (Button) findViewById(R.id.bt_passwd_set);
        btn_ChangePasswd.setText("确定");
        layout_input_first = (LinearLayout) findViewById(R.id.layout_input_first);
        layout_input_second = (LinearLayout) findViewById(R.id.layout_input_second);
        act = (RelativeLayout) findViewById(R.id.keyboard_layout);
        keyboard_view_second = (RelativeLayout) findViewById(R.id.keyboard_layout_second);
        // Each time the first pad reports finished input, the callback overwrites TradePassword,
        // so only the latest entry is validated.
        keyBoardFirst = new PayPswKeyBoardUtil(act, context, layout_input_first, new PayPswKeyBoardUtil.InputFinishListener() {
            @Override
            public void inputHasOver(String onclickType) {
                TradePassword = onclickType;
            }
        });
        keyBoardSecond = new PayPswKeyBoardUtil(keyboard_view_second, context, layout_input_second, new PayPswKeyBoardUtil.InputFinishListener() {
            @Override
            public void inputHasOver(String onclickType) {
                ConfirmTradePassword = onclickType;
            }
        });

        // The listener returns false, so the touch still reaches the layout's normal handling
        // after the pad is shown.
        layout_input_first.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyBoardFirst.showKeyboard();
                return false;
            }
        });
        layout_input_second.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyBoardSecond.showKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the click listener. onClick dispatches by comparing the view
        // reference with the button.
        btn_ChangePasswd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_ChangePasswd) {
            setNewPassWord();
        }
    }

    private void setNewPassWord() {
        if (checkPasswdValidity()) {
            NetworkJNI networkJni = NetworkJNI.getInstance();
            passrefSha512Value1 = new RefSha512Value();
            networkJni.getSha512Value(TradePassword, passrefSha512Value1);
            passrefSha512Value2 = new RefSha512Value();
            networkJni.getSha512Value(ConfirmTradePassword, passrefSha512Value2);
            RefSha512Value refSha512Entity = new RefSha512Value();
            // The old password sent to the server is the SHA-512 of the literal "000000", computed
            // by the same native routine as the new passwords.
            networkJni.getSha512Value("000000", refSha512Entity);
            oldPasswd = refSha512Entity.GetDest();

            timeOut =0;
            // The button is disabled here. responseXML and failured both make it clickable again,
            // which blocks a second submit while a request is pending.
            btn_ChangePasswd.setClickable(false);
            requestData();
        }
    }

    /**
     * Checks run in order: Chinese characters, then empty input, then mismatch, then length. Only
     * the first failing check shows its toast. Example: "abc" typed twice passes the first three
     * checks and then fails on length 3.
     */
    private boolean checkPasswdValidity() {
        boolean isLegal = false;
        //非法字段判断,空判断
        if (JudgmentLegal.isChinse(TradePassword) || JudgmentLegal.isChinse(ConfirmTradePassword)) {
            toastPlay(getString(R.string.ErrorPwd),this);
        } else {
            if (TradePassword.equals("") || ConfirmTradePassword.equals("")) {
                toastPlay("密码输入不能为空,请重新输入",this);
            } else {
                if (!TradePassword.equals(ConfirmTradePassword)) {
                    toastPlay("两次输入密码不一致,请重新输入",this);
                } else {
                    // Only the first password's length is checked, because reaching this branch
                    // means both strings are equal.
                    isLegal = checkPasswdLength(TradePasswordFLAG);
                }

            }
        }
        return isLegal;
    }

    private boolean checkPasswdLength(int type) {
        boolean isLegal = false;
        int count = 0;
        switch (type) {
            case TradePasswordFLAG:
                count = TradePassword.length();
                break;
            case ConfirmTradePasswordFLAGT:
                count = ConfirmTradePassword.length();
                break;
        }
        // Accepts lengths 6 through 15. Example: 6 characters passes, 16 characters shows the
        // length toast.
        if (count > 5 && count < 16) {
            isLegal = true;
        } else {
            toastPlay("输入密码长度应在6~15位",this);
        }
        return isLegal;
    }

    @SuppressLint("HandlerLeak")
    private void setResultDialog(String resu, String tips) {
        final String temp_message = resu+ "\n\n" + tips;
        NewDialogUtil.showOneBtnDialog(this,temp_message, new View.OnClickListener() {
            public void onClick(View v) {
                if (passwdSetSucess) {
                    passwdSetSucess =false;
                    finish();
                } else {
                    // 关闭对话框
                    NewDialogUtil.dismissDialog();
                }
            }
        },getString(R.string.more_sure),false);
    }

    private void requestData() {
        httpRequest = new HttpRequest(this, timeOut) {
            @Override
            public void responseXML(int Code, String numberID, String message) throws Exception {
                // Code 551001 is treated as success. The flag is set, and the dialog's button
                // returns to PasswordManagerActivity.
                if (Code == 551001) {
                    passwdSetSucess = true;
                    	NewDialogUtil.showOneBtnDialog(context, "支付密码修改成功",
                         new View.OnClickListener() {
                         @Override
                         public  void onClick(View v) {
                         Intent intent = new Intent();
                         intent.setClass(context, PasswordManagerActivity.class);
                         // CLEAR_TOP goes back to an existing PasswordManagerActivity
                         // and drops the activities above it. This screen then finishes itself.
                         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         startActivity(intent);
                         finish();
                    	 }
                   	 },"确认",true) ;
                } else {
                    // The three listed codes leave the stored counter for userType untouched.
                    // Every other non-success code clears it.
                    if((Code != 551131) && (Code != 551132) && (Code != 551190)){//需要清除登录计数器的code
                    	RecordCountDownTime.clearValue(userType);
                    }
                    passwdSetSucess = false;

                    // numberID becomes the message and the numeric code the tip. Example: code
                    // 551131 shows numberID, a blank line, then "551131".
                    setResultDialog(numberID, "" + Code);
                }
                // This runs after both branches, so the button is active again even while a result
                // dialog is showing.
                btn_ChangePasswd.setClickable(true);

            }

            @Override
            public String method() {
                return "setTradePasswordNew";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Builds the request entity from the hashed passwords, the device UUID and the two
                // flags from currentinfoList.
                Password entity = new Password();
                entity.setOperateType("1003");
                entity.setOldPwd(oldPasswd);
                entity.setNewPwd(passrefSha512Value1.GetDest());
                entity.setConfirmNewPwd(passrefSha512Value2.GetDest());
                entity.setMuid(getUUID());
                entity.setIsRealName(currentinfoList.getIsRealName());
                entity.setHasBankCard(currentinfoList.getHasBankCard());
                String entityName = "shopMall214";
                // entityAttrs and entityValues are parallel arrays. The i-th request attribute
                // name pairs with the i-th entity property. Example: "oldTradePassword" pairs with
                // "oldPwd", which carries oldPasswd.
                String[] entityAttrs = new String[]{"operateType", "oldTradePassword", "tradePassword", "confirmTradePassword", "muid","isRealName","hasBankCard"};
                String[] entityValues = new String[]{"operateType", "oldPwd", "newPwd", "confirmNewPwd", "muid","isRealName","hasBankCard"};

                return new Object[]{entityName, entityAttrs, entityValues, entity};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String responseString) {
                btn_ChangePasswd.setClickable(true);

                setResultDialog(responseString, "");
            }

            @Override
            public void start() {
                super.start();
            }

            // The incoming arguments are ignored. The parent is always called with true for both
            // closing the page and cancelling.
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentPage, boolean isCancelClick) {
                super.onclickByRuqestFail(true, true);
            }

        };
        // Uses the HttpRequest start variant named for suppressing fast repeated clicks.
        httpRequest.startRequestNoFastClick();
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // httpRequest is only non-null after a submit, so the stop runs only when a request was
        // created.
        if (httpRequest != null) {
            httpRequest.stopRequest();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Content is cleared only when both KeyboardUtil instances exist.
        if(_keyboardUtil != null && _keyboardUtilRepeat != null){
            _keyboardUtil.clearKeyboardContent();
            _keyboardUtilRepeat.clearKeyboardContent();
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> paramDataPackets) {
        super.receiveDataFromPrevious(paramDataPackets);
        for (DataPacket dataPacket : paramDataPackets) {
            // Matches only the exact class, not subclasses. If several packets match, the last one
            // wins.
            if (ResetPayPswBeanList.class.equals(dataPacket.getClass())) {
                currentinfoList = (ResetPayPswBeanList) dataPacket;
            }
        }
    }

    /**
     * 过滤不允许输入的字符
     */
    private TextWatcher conTextWatcher = new TextWatcher() {
        // These counters carry state from beforeTextChanged into afterTextChanged for the same
        // edit.
        int tempLength = 0;
        int Num = 0;
        int Count = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            /** s:变化前的文本内容，start:从哪一位开始变,count:变多少位,after:新内容长度 */
            // 获取输入框一开始的文本长度，用来区分用户是在输入数字还是在删除数字
            tempLength = s.length();
            // 获取文本内容输入起始位置
            Num = start;
            // after is the number of characters about to be inserted at start.
            Count = after;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            /** s:变化后的文本内容 */
            // 新内容长度比旧内容长度长，即在添加内容
            if (s.length() > tempLength) {
                // Each inserted character that is not in the allowed set is removed. The delete
                // re-enters the watcher, so the inserted range is read first.
                int first = Num;
                // Scans the inserted range from its end backwards, so each delete leaves the
                // indexes still to be checked unchanged. Math.min keeps the start inside the
                // current text. Example: inserting two characters at position 2 checks index 3,
                // then index 2.
                for (int i = Math.min(Num + Count, s.length()) - 1; i >= first; i--) {
                    // Each character is turned into a one-character String and looked up in the
                    // allowed set from _global.getEditFillter().
                    if (!_global.getEditFillter().contains(String.valueOf(s.charAt(i)))) {
                        s.delete(i, i + 1);
                    }
                }
            }
        }
    };
}
