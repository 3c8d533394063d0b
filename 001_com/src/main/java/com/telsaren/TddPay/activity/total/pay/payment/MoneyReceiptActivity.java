/*
 * Runs a screen where the user enters an amount and remarks for a card-reader collection, picks a
 * payee, toggles real-time transfer and the agreement, and then asks MoneyReceiptPresenter to
 * build an order. The presenter reports back through the IMoneyReceiptView setters here, which
 * update the certification tips, payee, toggle and next button. The order result comes back
 * through the SocketHandler listener built in initHandler, whose finish callback opens the confirm
 * screen. The custom keyboard's fixAndHide result is kept in mRequestAmountString on every click
 * and on back, and getAmountString and the order bean read it from there. RecordPreferences
 * carries one-shot flags for resetting the form, showing the limit guide and restoring a saved
 * amount.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.constant.HandleValue;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.ControlSetupJumpTool;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.iview.pay.IMoneyReceiptView;
import com.telsaren.TddPay.model.MsgRunnable;
import com.telsaren.TddPay.model.SocketHandler;
import com.telsaren.TddPay.nativeJNI.network.wrapper.BuildLakalaOrdIdBean;
import com.telsaren.TddPay.presenter.pay.MoneyReceiptPresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.KeyboardUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.StringUtil;

import java.util.LinkedHashMap;

public class MoneyReceiptActivity extends BaseActivity implements IMoneyReceiptView {

    private KeyboardUtil mKeyboardUtil;
    private RelativeLayout rl_money_receipt_payee_root;
    private RelativeLayout rl_money_receipt_root;
    private RelativeLayout rl_money_receipt_amount;
    private RelativeLayout rl_money_receipt_remarks;
    /**
     * Passed to the menu popup's show call each time the right toolbar button is pressed.
     */
    protected boolean mIsAlertVisible = false;
    private View v_stub;
    private Context mContext;
    private RelativeLayout rl_money_receipt_certification_tips;
    private TextView tv_money_receipt_certification_tips;
    private TextView tv_money_receipt_payee;
    private ImageView iv_money_receipt_payee;
    private EditText et_money_receipt_amount;
    private EditText et_money_receipt_remarks;
    private ImageView iv_money_receipt_fast_transfer;
    private ImageView iv_money_receipt_agree;
    private TextView tv_money_receipt_agreement_link;
    private Button btn_money_receipt_next;
    private ImageView iv_money_receipt_isaudit;
    private TextView tv_money_receipt_input_monty_warning;
    private TextView tv_money_receipt_limit;
    private LinearLayout ll_money_receipt_view;

    private RecordPreferences mPreferences;

    /**
     * Last value handed to setCertificationState, including -1 for the case where no tips are
     * shown.
     */
    private int mCertificationState;
    /**
     * Amount read from preferences in initData; initUI uses it only to prefill the amount field.
     */
    private String mMoneyAmount;
    /**
     * Amount text returned by mKeyboardUtil.fixAndHide, refreshed on every click and on back;
     * getAmountString, the order bean and the confirm intent all read this copy rather than the
     * EditText.
     */
    private String mRequestAmountString;
    /**
     * Starts true, so the agreement counts as accepted until the user taps the checkbox once.
     */
    private boolean mIsAgreed = true;
    private MoneyReceiptPresenter mMoneyReceiptPresenter;
    private SocketHandler.HandleListener mHandleListener;
    private String mMarker;
    private RelativeLayout rl_money_receipt_limit_guide;
    private Button btn_money_receipt_limit_guide_sure;
    private PosMenuPopupWindow posMenuPopupWindow;
    /**
     * Set by setExistBanklistEnable as the inverse of its argument, and read when the payee row is
     * clicked to choose between adding a first card and the card list.
     */
    private boolean isJumpAddBankcardFirstStep;
    /**
     * Raw payee string from setPayee, forwarded unchanged to the confirm screen, even when it is
     * null or empty.
     */
    private String receiveAccountMember;


    @Override
    protected void initData() {
        super.initData();
        // Marker extra from the launching intent; initUI prefills the amount only when it equals
        // "1002".
        mMarker = getIntent().getStringExtra("marker");
        mPreferences = RecordPreferences.getInstance(mContext);
        // Filled in by the payee click handler before leaving this screen, so a later launch with
        // marker "1002" can restore what the user typed.
        mMoneyAmount = mPreferences.getReceiveAddBankcardMoney();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // mContext is only assigned here, so code that uses it for toasts and the input method
        // service relies on initUI having run.
        mContext = this;
        setTopText("刷卡器收款");
        setLeftButton(View.VISIBLE);
        setRightButton(getResources().getDrawable(R.drawable.pos_menu), View.VISIBLE);
        setSoftKeyboardAutoCloseEnabled(false);

        setCenterView(R.layout.activity_money_receipt);
        rl_money_receipt_payee_root = (RelativeLayout) findViewById(R.id.rl_money_receipt_payee_root);
        rl_money_receipt_root = (RelativeLayout) findViewById(R.id.rl_money_receipt_root);
        rl_money_receipt_remarks = (RelativeLayout) findViewById(R.id.rl_money_receipt_remarks);
        rl_money_receipt_amount = (RelativeLayout) findViewById(R.id.rl_money_receipt_amount);
        ll_money_receipt_view = (LinearLayout) findViewById(R.id.ll_money_receipt_view);
        v_stub = findViewById(R.id.v_stub);
        rl_money_receipt_certification_tips = (RelativeLayout) findViewById(R.id.rl_money_receipt_certification_tips);
        tv_money_receipt_certification_tips = (TextView) findViewById(R.id.tv_money_receipt_certification_tips);
        tv_money_receipt_payee = (TextView) findViewById(R.id.tv_money_receipt_payee);
        iv_money_receipt_payee = (ImageView) findViewById(R.id.iv_money_receipt_payee);
        et_money_receipt_remarks = (EditText) findViewById(R.id.et_money_receipt_remarks);
        iv_money_receipt_fast_transfer = (ImageView) findViewById(R.id.iv_money_receipt_fast_transfer);
        iv_money_receipt_agree = (ImageView) findViewById(R.id.iv_money_receipt_agree);
        tv_money_receipt_agreement_link = (TextView) findViewById(R.id.tv_money_receipt_agreement_link);
        // The label is wrapped in <u> tags and parsed with Html.fromHtml so it is drawn underlined
        // like a link.
        tv_money_receipt_agreement_link.setText(Html
                .fromHtml("<u>" + getResources().getString(R.string.pos_agreement_tips) + "</u>"));
        tv_money_receipt_limit = (TextView) findViewById(R.id.tv_money_receipt_limit);//查看我的限额
        tv_money_receipt_limit.setText(Html
                .fromHtml("<u>" + getResources().getString(R.string.pos_my_limit) + "</u>"));
        btn_money_receipt_next = (Button) findViewById(R.id.btn_money_receipt_next);
        iv_money_receipt_isaudit = (ImageView) findViewById(R.id.iv_money_receipt_isaudit);
        tv_money_receipt_input_monty_warning = (TextView) findViewById(R.id.tv_money_receipt_input_monty_warning);
        rl_money_receipt_limit_guide = (RelativeLayout) findViewById(R.id.rl_money_receipt_limit_guide);
        btn_money_receipt_limit_guide_sure = (Button) findViewById(R.id.btn_money_receipt_limit_guide_sure);


        et_money_receipt_amount = (EditText) findViewById(R.id.et_money_receipt_amount);
        //增加银行卡入口，判定是否传入金额
        if (!TextUtils.isEmpty(mMoneyAmount) && "1002".equals(mMarker)) {
            // A saved amount that JudgmentLegal counts as all zeros is skipped, so the field stays
            // empty instead of showing a zero amount.
            if (!JudgmentLegal.isAllZero(mMoneyAmount)) {
                et_money_receipt_amount.setText(mMoneyAmount);
            }
        }
        // The custom keyboard is bound to the amount field and attached under the root layout;
        // every show, hide and read of the amount goes through this object.
        mKeyboardUtil = new KeyboardUtil(rl_money_receipt_root, this, et_money_receipt_amount);

    }

    @Override
    protected void initListener() {
        super.initListener();
        setOnToolbarButtonClickListener(new OnToolbarButtonClickListener() {

            @Override
            public void OnButtonRightByLeftClick(View view) {

            }

            @Override
            public void OnButtonRightClick(View view) {
                // The popup is created once, on the first press, and reused on later presses; its
                // paying item opens NewCredit_card_paymentStep1_Activity.
                if (posMenuPopupWindow == null) {
                    posMenuPopupWindow = new PosMenuPopupWindow(MoneyReceiptActivity.this, new PosMenuPopupWindow.TempListener() {
                        @Override
                        public void onPayingClick(View view) {
                            startToNextActivity(NewCredit_card_paymentStep1_Activity.class);
                        }
                    });
                }
                posMenuPopupWindow.show(view, mIsAlertVisible);
            }
        });

        et_money_receipt_amount.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the amount field brings up the custom keyboard. Returning false
                // lets the EditText still handle the touch itself, so focus and cursor placement
                // keep working.
                mKeyboardUtil.showKeyboard2();
                return false;
            }
        });

        et_money_receipt_remarks.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The custom keyboard is closed only on ACTION_UP, once the tap on the remarks
                // field is complete, and returning false lets the remarks EditText take focus
                // normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //响应事件，隐藏键盘
                    mKeyboardUtil.fixAndHide();
                }
                return false;
            }
        });

        // All of these views share the single onClick below, which tells them apart by comparing
        // references.
        rl_money_receipt_certification_tips.setOnClickListener(this);
        tv_money_receipt_agreement_link.setOnClickListener(this);
        et_money_receipt_remarks.setOnClickListener(this);
        iv_money_receipt_payee.setOnClickListener(this);
        iv_money_receipt_fast_transfer.setOnClickListener(this);
        iv_money_receipt_agree.setOnClickListener(this);
        btn_money_receipt_next.setOnClickListener(this);
        ll_money_receipt_view.setOnClickListener(this);
        rl_money_receipt_payee_root.setOnClickListener(this);
        rl_money_receipt_amount.setOnClickListener(this);
        rl_money_receipt_remarks.setOnClickListener(this);
        tv_money_receipt_limit.setOnClickListener(this);
        et_money_receipt_amount.addTextChangedListener(textWatcher);
        btn_money_receipt_limit_guide_sure.setOnClickListener(this);

    }

    /**
     * Shows the missing-amount warning whenever the trimmed text is empty; for example, typing
     * only spaces still shows it, and any visible character hides it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s.toString().trim())) {
                tv_money_receipt_input_monty_warning.setVisibility(View.VISIBLE);
            } else {
                tv_money_receipt_input_monty_warning.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void initHandler() {
        // Holds the callbacks that the presenter's order request reports through; it is built once
        // in onCreate and passed into requestBuildOrder on each next-button click.
        mHandleListener = new SocketHandler.HandleListener() {
            @Override
            public void onStartMsg(Message message) {
                DialogUtil.showLoadingDialogWithTextDown(MoneyReceiptActivity.this, getString(R.string.collection_to_amountlist_waiting));
            }

            @Override
            public void onUpdateMsg(Message message) {
                DialogUtil.dismissDialogWithoutLimit();
                toastPlay("版本需要更新", MoneyReceiptActivity.this);
                // Ticks every 1000 ms but does nothing per tick. After 1500 ms, onFinish closes
                // every activity in AppManager, starts the sign-in screen by class name under the
                // flavor's scheme, and finishes this one, so the toast is on screen before the app
                // restarts at sign-in.
                new CountDownTimer(1500, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        //close activity list
                        AppManager.getAppManager().finishAllActivity();
                        Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                        startActivity(it);
                        finish();
                    }
                }.start();

            }

            @Override
            public void onNoDeviceMsg(Message message) {
                DialogUtil.dismissDialog();
                // If _device is null, only the loading dialog is dismissed and no disconnect
                // message is shown.
                if (_device != null) {
                    _device.deviceDisconnect();
                    NewDialogUtil.showOneBtnDialog(MoneyReceiptActivity.this,
                            getString(R.string.term_disconnect), null, "确定", true);
                }
            }

            @Override
            public void onFinishMsg(Message message) {
                DialogUtil.dismissDialog();
                // The amount is taken from mRequestAmountString, captured when the next button was
                // clicked, so edits made while the request runs do not change the order amount
                // sent to the confirm screen.
                String amountString = mRequestAmountString;
                // The order id arrives as message.obj and is cast to String. Any other type there
                // would throw ClassCastException.
                String posOrderId = (String) message.obj;
                String transferType = mMoneyReceiptPresenter.getTransferType();
                Intent it = IntentBuilder.setIntent("com.telsaren.TddPay.activity.total.pay.payment.ConfirmPosOrderActivity");
                it.putExtra("order_amount", amountString);
                it.putExtra("pos_order_id", posOrderId);
                it.putExtra("user_transfer_type", transferType);
                // getRemarks puts the same placeholder here as in the order bean when the remarks
                // field is empty, so both carry the same text.
                it.putExtra("pos_remarks", getRemarks());
                it.putExtra("receive_account_member", receiveAccountMember);
                startActivity(it);
            }

            @Override
            public void onErrorMsg(Message message) {
                DialogUtil.dismissDialogWithoutLimit();
                // message.obj is converted with toString, so a null obj would throw here. Only
                // these two exact server-connection texts are suppressed; any other error goes to
                // setDialogBtnOnclick with this activity and the message.
                if ("无法连接移动即时通讯通知服务器".equals(message.obj.toString())
                        || "无法连接移动即时通讯服务器".equals(message.obj.toString())) {

                    //socket连接失败，不做提示
                } else {
                    setDialogBtnOnclick(MoneyReceiptActivity.this, message, null);
                }
            }

            @Override
            public void addMessages(LinkedHashMap<Integer, MsgRunnable> _hashMap) {
                // Extra message codes are registered in the map passed in by SocketHandler. Each
                // MsgRunnable runs with the message object when its code arrives.
                _hashMap.put(HandleValue.MSG_RELOGIN, new MsgRunnable() {
                    @Override
                    public void proc(Object messageObj) {
                        DialogUtil.dismissDialog();
                        //在其他地方登陆
                        NewDialogUtil.otherLogin(MoneyReceiptActivity.this, "1002");
                    }
                });

                //接口异常
                _hashMap.put(HandleValue.MSG_FAST_TRANSFER_CLOSED, new MsgRunnable() {
                    @Override
                    public void proc(Object messageObj) {
                        DialogUtil.dismissDialogWithoutLimit();
                        //弹出错误信息
                        toastPlay(messageObj.toString(), mContext);
                    }
                });
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        // This activity is passed to the presenter twice, and the presenter is created after
        // super.onCreate and initHandler.
        mMoneyReceiptPresenter = new MoneyReceiptPresenter(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This flag is a one-shot: when set, the form is cleared and the flag is stored back as
        // false, so the next resume keeps what the user typed.
        if (mPreferences.getReceiveFinishMark()) {
            resetDefaultUI();
            mPreferences.setReceiveFinishMark(false);
        }

        // Member info is requested again on every resume, so payee, certification and toggle state
        // are refreshed after returning from the payee or certification screens.
        mMoneyReceiptPresenter.findMemberNoInfoByPos();


        // The guide takes over the screen when either the guide flag is set or the error guide
        // value equals "1001". It hides the toolbar, the custom keyboard and the form. Only the
        // guide's confirm button reverses this.
        if (mPreferences.getMyLimitGuide() || "1001".equals(mPreferences.getPosErrorMyLimitGuide())) {
            setTopVisable(View.GONE);
            mKeyboardUtil.fixAndHide();
            ll_money_receipt_view.setVisibility(View.GONE);
            rl_money_receipt_limit_guide.setVisibility(View.VISIBLE);
        } else {
            // Without the guide, the custom keyboard opens and the amount field takes focus on
            // every resume.
            mKeyboardUtil.showKeyboard2();
            et_money_receipt_amount.requestFocus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the custom keyboard is showing, back only closes it and keeps the typed amount; a
        // second back press reaches super and leaves the screen.
        if (mKeyboardUtil.isVisible())//金额输入框
        {
            mRequestAmountString = mKeyboardUtil.fixAndHide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Runs before the branch for every click, so the amount from the custom keyboard is
        // captured and the keyboard closed before any navigation or order request reads
        // mRequestAmountString.
        mRequestAmountString = mKeyboardUtil.fixAndHide();

        if (v == rl_money_receipt_certification_tips) {
            /*
             * 认证状态
             */
            ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(MoneyReceiptActivity.this);
            controlSetupJumpTool.judgmentWhereToJump();
        } else if (v == tv_money_receipt_agreement_link) {
            /*
             * 协议
             */
            Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                    "com.telsaren.TddPay.activity.WebActivity", null);
            it.putExtra("url", URL.PTRULEANDRISK);
            startActivity(it);
        } else if (v == rl_money_receipt_payee_root) {
            /*
             * 收款人
             */
            mPreferences.setReceiveAddBankcardMoney(et_money_receipt_amount.getText().toString().trim());
            // The typed amount was saved just above. When no bank list exists, the user goes to
            // the add-card flow with marker "1002"; otherwise they go to the card list.
            if (isJumpAddBankcardFirstStep) {
                Intent it = new Intent(MoneyReceiptActivity.this, ReceiveAddBankCardFirstStepActivity.class);
                it.putExtra("marker", "1002");
                startActivity(it);
            } else {
                Intent it = new Intent(MoneyReceiptActivity.this, ReceiveBankCardListActivity.class);
                startActivity(it);
            }
        } else if (v == iv_money_receipt_fast_transfer) {
            /*
             * 实时到账
             */
            if (!mMoneyReceiptPresenter.isFastTransferSelected()) {
                if (mMoneyReceiptPresenter.isFastTransferAvailable()) {
                    mMoneyReceiptPresenter.setFastTransferSelected(true);
                } else {
                    toastPlay("当前账户不支持实时到账", mContext);
                }
            } else {
                if (mMoneyReceiptPresenter.isFastTransferAvailable()) {
                    mMoneyReceiptPresenter.setFastTransferSelected(false);
                } else {
                    toastPlay("当前账户不支持非实时到账", mContext);
                }
            }
        } else if (v == iv_money_receipt_agree) {
            /*
             * 选中，不选中条款
             */
            changeAgreementState();
        } else if (v == rl_money_receipt_amount) {
            /*
             * 点击金额
             */
            mKeyboardUtil.showKeyboard2();
            et_money_receipt_amount.requestFocus();
        } else if (v == rl_money_receipt_remarks) {
            /*
             * 点击备注
             */
            InputMethodManager inputMethodManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the system keyboard's state rather than forcing it open, and
            // focus then moves to the remarks field.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            et_money_receipt_remarks.requestFocus();
        } else if (v == btn_money_receipt_next) {
            /*
             * 点击下一步
             */
            if (mMoneyReceiptPresenter.checkData()) {
                mMoneyReceiptPresenter.requestBuildOrder(getBuildLakalaOrdIdBean(), mHandleListener);
            }

        } else if (v == tv_money_receipt_limit) {
            //我的限额提额指导
            Intent it = new Intent(MoneyReceiptActivity.this, MyLimitActivity.class);
            startActivity(it);
        } else if (v == btn_money_receipt_limit_guide_sure) {//我知道了
            // Clears the guide flag, and a "1001" error guide value becomes "1003", so the
            // condition in onResume is false next time and the guide does not return.
            mPreferences.setMyLimitGuide(false);
            if ("1001".equals(mPreferences.getPosErrorMyLimitGuide())) {//恢复默认值
                mPreferences.setPosErrorMyLimitGuide("1003");
            }
            // Undoes each change made by the guide branch of onResume and then opens the custom
            // keyboard on the amount field.
            setTopVisable(View.VISIBLE);
            ll_money_receipt_view.setVisibility(View.VISIBLE);
            rl_money_receipt_limit_guide.setVisibility(View.GONE);
            mKeyboardUtil.showKeyboard2();
            et_money_receipt_amount.requestFocus();
        }

    }

    private void changeAgreementState() {
        // Flips the flag first and then draws the matching background, so the image always follows
        // mIsAgreed. Starting from true, the first tap shows the normal background.
        mIsAgreed = !mIsAgreed;
        if (mIsAgreed) {
            iv_money_receipt_agree.setBackgroundResource(R.drawable.bg_agreement_selected);
        } else {
            iv_money_receipt_agree.setBackgroundResource(R.drawable.bg_agreement_normal);
        }
    }

    private void resetDefaultUI() {
        // Clearing the amount text triggers the TextWatcher, which shows the missing-amount
        // warning again.
        et_money_receipt_amount.setText("");
        et_money_receipt_remarks.setText("");
        // Redraws the toggle from the presenter's current selection instead of forcing it off.
        setFastTransferEnabled(mMoneyReceiptPresenter.isFastTransferSelected());
    }

    @Override
    public void setCertificationState(int state) {
        // -1 hides the tips row, shows the stub view and enables next. Each other value shows the
        // tips row; states 1, 2 and 4 enable next, while 3, 6 and 12 disable it. A value outside
        // the switch, such as 5, still shows the row but leaves the tip text and the button as
        // they were.
        if (-1 == state) {
            v_stub.setVisibility(View.VISIBLE);
            rl_money_receipt_certification_tips.setVisibility(View.GONE);
            setNextButtonEnabled(true);
        } else {
            switch (state) {
                case 1:
                    /*
                     * 未认证可重新发起认证
                     */
                    tv_money_receipt_certification_tips.setText(ApplicationContext
                            .getString(R.string.certification_tips_none_new));
                    setNextButtonEnabled(true);
                    break;
                case 2:
                    /*
                     * 已认证可重新发起认证
                     */
                    tv_money_receipt_certification_tips.setText(ApplicationContext
                            .getString(R.string.certification_tips_verifying_new));
                    setNextButtonEnabled(true);
                    break;
                case 3:/*
                     * 未提交实名
                     */
                    tv_money_receipt_certification_tips.setText(ApplicationContext
                            .getString(R.string.certification_tips_none));
                    setNextButtonEnabled(false);
                    break;
                case 4:
                    /*
                     * 审核失败可重新认证
                     */
                    tv_money_receipt_certification_tips.setText(ApplicationContext
                            .getString(R.string.certification_tips_failed_new));
                    setNextButtonEnabled(true);
                    break;
                case 6:
                    /*
                     * 审核中不可发起认证
                     */
                    tv_money_receipt_certification_tips.setText(ApplicationContext
                            .getString(R.string.certification_tips_verifying));
                    setNextButtonEnabled(false);
                    break;
                case 12:
                    /*
                     * 认证失败 不可发起认证
                     */
                    tv_money_receipt_certification_tips.setText(ApplicationContext
                            .getString(R.string.certification_tips_failed));
                    setNextButtonEnabled(false);
                    break;
            }
            rl_money_receipt_certification_tips.setVisibility(View.VISIBLE);
            v_stub.setVisibility(View.GONE);
        }
        mCertificationState = state;
    }

    @Override
    public void setPayee(String payee) {
        // The raw value is stored before the null check, so a null payee reaches the confirm
        // intent as null while the label is cleared.
        this.receiveAccountMember = payee;
        if (TextUtils.isEmpty(payee)) {
            tv_money_receipt_payee.setText(null);
        } else {
            tv_money_receipt_payee.setText(payee);
        }
    }

    @Override
    public void setFastTransferEnabled(boolean isEnabled) {
        if (isEnabled) {
            iv_money_receipt_fast_transfer.setBackgroundResource(R.drawable.ic_ios_style_toggle_on);
        } else {
            iv_money_receipt_fast_transfer.setBackgroundResource(R.drawable.ic_ios_style_toggle_off);
        }
    }

    @Override
    public void setNextButtonEnabled(boolean isEnabled) {
        btn_money_receipt_next.setEnabled(isEnabled);
    }

    @Override
    public String getAmountString() {
        // Returns the copy captured by fixAndHide, which can be null if no click or back press has
        // happened yet.
        return mRequestAmountString;
    }

    @Override
    public boolean isAgreed() {
        return mIsAgreed;
    }

    @Override
    public String getRemarks() {
        String remarks = et_money_receipt_remarks.getText().toString().trim();
        if (TextUtils.isEmpty(remarks)) {
            // An empty or all-whitespace remark becomes the fixed placeholder, so the order bean
            // and the confirm screen never get an empty string.
            remarks = "无";
        }
        return remarks;
    }

    @Override
    public BuildLakalaOrdIdBean getBuildLakalaOrdIdBean() {
        // The amount must parse as a plain integer string; parseInt throws NumberFormatException
        // on null, empty or decimal text such as "12.50".
        int nAmount = getAmountInt();
        int nTypePay = 1022; // 1022 信用卡收款
        int jniTransferType = mMoneyReceiptPresenter.getJniTransferType();
        // The remarks text is converted to bytes in the GBK charset, and those bytes are then
        // turned into a hex string for the bean.
        byte[] remarkStrName = StringUtil.getBytesFromString(getRemarks(), "gbk");
        String remarkStrCode = StringUtil.bytesToHexString(remarkStrName);
        // The current account is passed as both the first and second argument, next to fixed
        // literal values and the computed amount, pay type, transfer type and remarks.
        return new BuildLakalaOrdIdBean(UserManager.getUser().getCurrentAccount(),
                UserManager.getUser().getCurrentAccount(), "00000000", 3003, nAmount, nTypePay, jniTransferType,
                remarkStrCode);
    }

    private int getAmountInt() {
        // getAmountString returns mRequestAmountString, so this parses the last captured value,
        // not the live field text.
        return Integer.parseInt(getAmountString());
    }


    /**
     * 解决EditText外部点击隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the tapped
        // view still gets the full gesture after the system keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isHideInput(View v, MotionEvent ev) {
        boolean result = false;
        // Only a focused EditText can lead to hiding; any other focused view, or no focus at all,
        // returns false.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds use strict comparisons, so a touch exactly on an edge counts as outside.
            // For example, a field at (40, 200) sized 300x60 keeps the keyboard for a touch at
            // (100, 230) but hides it for one at (40, 230) or (100, 300).
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击在输入框内，不隐藏键盘
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    //这里要传入EtidText的windowToken。
    private void HideSoftInput(IBinder token) {
        // A null window token is ignored, so a focused view that is not attached to a window
        // causes no call to the input method manager.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void setExistBanklistEnable(Boolean isEnabled) {
        // The argument is a Boolean, so a null value would throw NullPointerException when it is
        // unboxed for the negation.
        isJumpAddBankcardFirstStep = !isEnabled;
    }

    //是否展示认证失败图标
    @Override
    public void setShowAuditStuteImg(Boolean isEnabled) {
        // A null Boolean would throw here on unboxing, in the same way as in
        // setExistBanklistEnable.
        if (isEnabled) {
            iv_money_receipt_isaudit.setVisibility(View.VISIBLE);
        } else {
            iv_money_receipt_isaudit.setVisibility(View.GONE);
        }
    }
}
