/*
 * Lets the user withdraw a third-party order's cash amount to the account balance or to a chosen
 * bank card, after checking the daily limit and the pay password. On create it queries the
 * withdrawal limits, which fill mRechargeToCardLimitInfo and the fee tip text; the chosen method
 * comes back through onActivityResult and sets payType and bankCard. Confirm validates, computes
 * the fee for card withdrawals, then checks that a pay password exists; entering it submits
 * merchantCashApply, whose success opens the returned page in WebActivity and closes this screen.
 * payType, bankCard, rateAmount and passWord are filled by these steps and read when the request
 * is built.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.MerchantCashApplyReqBean;
import com.telsaren.TddPay.bean.RechargeToCardLimitInfo;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.sax.ThirdPartyServiceSuccessUrlSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * @Description:第三方支付提现转出界面
 */
public class ThirdCheckOutActivity extends BaseActivity {
    protected static final String TAG = "ThirdCheckOutActivity";

    private Context mContext;
    private Button bt_confirm;
    private RelativeLayout rl_business_check_out_select;
    private TextView tv_business_check_out_way;
    private TextView tv_business_check_out_money;
    private TextView tv_business_check_out_tips;
    private TextView tv_business_check_out_payorderid;
    /**
     * Starts as an empty object and is replaced only when the limit query returns 551001, so
     * vertification has an object to read before any response.
     */
    private RechargeToCardLimitInfo mRechargeToCardLimitInfo;

    /**
     * "1001" is the marker for balance in both bankCard and payType; bankCard holds a real card
     * number only after a card is chosen.
     */
    private String bankCard = "1001";
    private String bankName;
    private String passWord;
    private RefSha512Value passrefSha512Value;
    private String mPayOrdId; // 第三方订单号
    /**
     * Integer amount from the "orderAmount" extra, used for display, the password dialog and the
     * fee.
     */
    private Long mOrderAmount; // 现金钱数
    private String payType = "1001";//1002 银行卡/ 1001余额
    /**
     * Ties the picker's result to this screen in onActivityResult.
     */
    private final int REQUESTCODE = 100;
    private String rataStr;
    /**
     * Fee sent as the "rate" request field; zero for balance withdrawals.
     */
    private long rateAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRechargeToCardLimitInfo = new RechargeToCardLimitInfo();
        // The empty limit object is created before the query so the response can replace it.
        applyTreasureToCardLimit();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_business_check_out);
        setTopText(getString(R.string.getmoney));
        rl_business_check_out_select = (RelativeLayout) findViewById(R.id.rl_business_check_out_select);
        tv_business_check_out_way = (TextView) findViewById(R.id.tv_business_check_out_way);
        tv_business_check_out_money = (TextView) findViewById(R.id.tv_business_check_out_money);
        tv_business_check_out_tips = (TextView) findViewById(R.id.tv_business_check_out_tips);
        tv_business_check_out_payorderid = (TextView) findViewById(R.id.tv_business_check_out_payorderid);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);

        tv_business_check_out_way.setText(getString(R.string.account_balance));
        // Relies on mPayOrdId and mOrderAmount having been read from the intent in initData.
        tv_business_check_out_payorderid.setText(mPayOrdId);
        tv_business_check_out_money.setText(JudgmentLegal.formatMoney("0.00", String.valueOf(mOrderAmount), 100d));
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        Intent it = getIntent();
        mPayOrdId = it.getStringExtra("payOrdId");
        // Long.parseLong throws NumberFormatException if the extra is missing or not a decimal
        // integer.
        mOrderAmount = Long.parseLong(it.getStringExtra("orderAmount"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        rl_business_check_out_select.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rl_business_check_out_select) {
            // Passes the current bankCard, which is the "1001" marker while balance is selected,
            // and jumpType "1001"; the choice returns with REQUESTCODE.
            Intent intent = new Intent(mContext, SelectOutMoneyWayActivity.class);
            intent.putExtra("bankCard", bankCard);
            intent.putExtra("jumpType", "1001");
            startActivityForResult(intent, REQUESTCODE);
        }
        if (v == bt_confirm) {
            if (vertification()) {
                if ("1002".equals(payType)) {
                    try {
                        // The division by 10000 treats the rate as parts per ten thousand.
                        // Example: amount 50000 and rate 60 give 50000 * 60 / 10000 = 300.
                        Long feeAmount = Long.valueOf(mOrderAmount * Long.valueOf(mRechargeToCardLimitInfo.getRateLimit()) / 10000);
                        // Caps the fee only when the limit is positive. Example: a 300 fee with
                        // cap 200 becomes 200; with cap 0 it stays 300, matching the uncapped tip.
                        if (feeAmount > Long.valueOf(mRechargeToCardLimitInfo.getRateMaxAmountLimit()) && Long.valueOf(mRechargeToCardLimitInfo.getRateMaxAmountLimit()) > 0) {
                            feeAmount = Long.valueOf(mRechargeToCardLimitInfo.getRateMaxAmountLimit());
                        }
                        rateAmount = feeAmount;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.Show("提现手续费信息获取失败，请稍后重试", mContext);
                        return;
                    }
                } else {
                    // Balance withdrawals carry no fee.
                    rateAmount = Long.valueOf(0);
                }
                isSetPayPwdAction();
            }
        }

    }

    private RemainBalancePayDialog mDialog;

    /**
     * 判断是否设置过密码
     */
    private void isSetPayPwdAction() {
        IsSetPayPasswordTool.checkIsSet(this, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean isSet) {
                if (isSet) {
                    // Shows the order amount and collects the pay password on a keyboard.
                    mDialog = new RemainBalancePayDialog(mContext, String.valueOf(mOrderAmount),
                            getString(R.string.out_to_money), new PayPswKeyBoardUtil.InputFinishListener() {

                        @Override
                        public void inputHasOver(String onclickStr) {
                            // The password is encrypted as soon as input finishes, and the dialog
                            // is closed before the request is submitted.
                            passWord = StringConverter.passwordEncrypt(onclickStr);
                            mDialog.dismiss();
                            merchantCashApply();
                        }
                    }
                    );
                    mDialog.show();
                } else {
                    // With no pay password, a two-option dialog is shown whose listener opens the
                    // reset-password flow and closes the dialog.
                    DialogManager.get(ThirdCheckOutActivity.this, TwoOptionDialog.class)
                            .showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip), null,
                                    ApplicationContext.getString(R.string.pay_online_set_up_password_later), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            JumpResetPayPasswordUtil.toResetPayPassword(ThirdCheckOutActivity.this);
                                            DialogManager.dismiss(ThirdCheckOutActivity.this);
                                        }
                                    }, ApplicationContext.getString(R.string.pay_online_start_set_up));
                }
            }
        });

    }

    /**
     * Example: cashNum 3 with numLimit 3 passes and cashNum 4 is blocked; if either value is empty
     * the count check is skipped.
     */
    public boolean vertification() {
        boolean isVa = false;
        if (TextUtils.isEmpty(payType)) {
            ToastUtil.Show("请选择转出方式", mContext);
        } else if (!TextUtils.isEmpty(mRechargeToCardLimitInfo.getCashNum()) && !TextUtils.isEmpty(mRechargeToCardLimitInfo.getNumLimit()) && Integer.valueOf(mRechargeToCardLimitInfo.getCashNum()) > Integer.valueOf(mRechargeToCardLimitInfo.getNumLimit())) {
            ToastUtil.Show("当天提现到银行次数受限", mContext);
        } else {
            isVa = true;
        }
        return isVa;
    }

    /**
     * @MethodName:applyTreasureToCardLimit
     * @Description: 提现限制信息查询接口
     */
    public void applyTreasureToCardLimit() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if (551001 == respCode) {
                    // Replaces the whole limit object with the parsed response.
                    mRechargeToCardLimitInfo = (RechargeToCardLimitInfo) XmlUtil.getXmlObject(response, RechargeToCardLimitInfo.class, null);

                    if (mRechargeToCardLimitInfo != null) {
                        // A cap of "0" shows the uncapped tip, in line with the fee rule that caps
                        // only when the limit is positive.
                        if ("0".equals(mRechargeToCardLimitInfo.getRateMaxAmountLimit())) {
                            tv_business_check_out_tips.setText("* " + "提现手续费" + JudgmentLegal.formatMoney("0.00", mRechargeToCardLimitInfo.getRateLimit(), 100d) + "%，不封顶，第二个工作日到账");

                        } else {
                            tv_business_check_out_tips.setText("* " + "提现手续费" + JudgmentLegal.formatMoney("0.00", mRechargeToCardLimitInfo.getRateLimit(), 100d) + "%，封顶" + JudgmentLegal.formatMoney("0.00", mRechargeToCardLimitInfo.getRateMaxAmountLimit(), 100d) + "，第二个工作日到账");
                        }
                    }
                } else {
                    // Any other code shows errorInfo in a one-button dialog.
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                            getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // The limit query sends no request fields.
                return new Object[]{"shopMall2024", null, null,
                        null};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "applyTreasureToCardLimit";
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                        getString(R.string.sure), true);
            }
        }.startWallet();
    }

    /**
     * @MethodName:merchantCashApply
     * @Description: 提交提现申请，成功后打开返回的页面
     */
    public void merchantCashApply() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if (551001 == respCode) {
                    // The page address arrives Base64-encoded and is decoded before being handed
                    // to WebActivity as "url".
                    String urlResult = new ThirdPartyServiceSuccessUrlSax().parseXML(response);
                    Intent it = new Intent(mContext, WebActivity.class);
                    it.putExtra("url", StringConverter.decodeBase64(urlResult));
                    LogHelper.i(TAG, StringConverter.decodeBase64(urlResult));
                    startActivity(it);
                    // Closing this screen after a successful application removes the submitted
                    // form from the back stack.
                    finish();
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                            getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // Sends the order id, the encrypted password, payType as withdrawType, bankCard
                // (the "1001" marker for balance) and the computed fee.
                MerchantCashApplyReqBean reqBean = new MerchantCashApplyReqBean();
                reqBean.setPayOrdId(mPayOrdId);
                reqBean.setWithdrawType(payType);
                reqBean.setTradePassword(passWord);
                reqBean.setBankCard(bankCard);
                reqBean.setRate(String.valueOf(rateAmount));
                return new Object[]{"shopMall50", new String[]{"payOrdId", "tradePassword", "withdrawType", "bankCard", "rate"},
                        new String[]{"payOrdId", "tradePassword", "withdrawType", "bankCard", "rate"},
                        reqBean};
            }

            @Override
            public boolean isRSAEncry() {
                // This is the only request in this screen with isRSAEncry set to true; it is the
                // one carrying the password.
                return true;
            }

            @Override
            public String method() {
                return "merchantCashApply";
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                        getString(R.string.sure), true);
            }
        }.startRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and REQUESTCODE must match before the picker's extras are read.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            bankCard = data.getStringExtra("bankCard");
            bankName = data.getStringExtra("bankName");
            // A non-empty card switches payType to "1002", shows the bank name with the card's
            // last four digits and reveals the fee tip; an empty card resets both markers to
            // balance and hides the tip.
            if (!TextUtils.isEmpty(bankCard)) {
                payType = "1002";
                tv_business_check_out_way.setText(bankName + "   尾号" + JudgmentLegal.getLastFourNumber(bankCard));
                tv_business_check_out_tips.setVisibility(View.VISIBLE);
            } else {
                payType = "1001";
                bankCard = "1001";
                tv_business_check_out_way.setText(getString(R.string.account_balance));
                tv_business_check_out_tips.setVisibility(View.GONE);
            }
        }
    }

}
