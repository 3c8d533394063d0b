/*
 * Withdraws the whole treasure balance (principal plus income) either to the account balance or to
 * a bank card. On creation it asks the server for fee rate, fee cap and daily counts, and the
 * confirm step reads that reply. The previous screen supplies the detail and income packets, and
 * the picker screen supplies the card. On confirm the screen computes the amount and the fee,
 * checks that a pay password exists, and collects and encrypts it. It then posts an order whose
 * rechargeInfo string packs those values, and opens the result screen with the reply.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNewDetail;
import com.telsaren.TddPay.bean.RechargeToCardLimitInfo;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**
 * 提现
 */
public class RechargeCheckOutActivity extends BaseActivity {

    //选择提现方式
    private RelativeLayout mSelectCheckOutLayout;
    private TextView mCheckOutWayTv;
    private LinearLayout mTipsLayout;
    //本次最多可转入
    private TextView mMaxMoneyTv;

    //手续费为转出金额的xx
    private TextView mFeeTv;

    //提交按钮
    private Button mConfirmBtn;

    /**
     * Sent as orderLogo in every generateRechargeOrder request.
     */
    private String orderLogo = "1002";
    private TreasureIncome mTreasureIncome = new TreasureIncome();
    //选中的提现方式的银行
    private String bankName;
    //选中提现方式的银行卡号，余额则为 1001
    private String bankCard = "1001";
    //支付方式  1150余额支付 1151 银行卡支付
    private String payType = "1150";
    //手续费
    private String fee = "0";
    //订单服务费
    private Long rateAmount;
    //密码
    private String passWord;
    //金额_支付方式_服务费_密码_卡号
    private String rechargeInfo;
    /**
     * mResultInfo is the parsed server reply passed to the result screen, and
     * mProduceRechargeOrderInfo is the request body built in getEncryptionParam.
     */
    private ProduceRechargeOrderInfo mResultInfo;
    private ProduceRechargeOrderInfo mProduceRechargeOrderInfo;
    private RemainBalancePayDialog mDialog;
    //金额
    private Long orderAmount;

    /**
     * Only used to fill mMaxMoneyTv, which is then hidden.
     */
    private String maxMoneyStr;
    private QueryRechargeTreasureNewDetail queryRechargeTreasureNewDetail;
    // 用户输入的元
    private String yuanStr;
    // 用户输入的分
    private String fenStr;
    private String mTotalProperty;
    /**
     * Links the picker launched in onClick to the branch taken in onActivityResult.
     */
    private final int REQUESTCODE = 100;
    private Context mContext;
    private RefSha512Value passrefSha512Value;
    // 转账金额
    private TextView tvTransferamount;
    //转账提示
    private TextView tv_reminder;

    //当天提现次数及上限
    private String cashNum;
    /**
     * Compared with cashNum in vertification, where more withdrawals than numLimit blocks the
     * request.
     */
    private String numLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches fee settings once per creation, and mRechargeToCardLimitInfo stays null until
        // the reply arrives.
        rechargeTreasureToCardLimit();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_recharge_check_out);
        setTopText(getString(R.string.rollout));

        mSelectCheckOutLayout = (RelativeLayout) findViewById(R.id.select_check_out_layout);
        mCheckOutWayTv = (TextView) findViewById(R.id.check_out_way_tv);
        mTipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
        mMaxMoneyTv = (TextView) findViewById(R.id.max_money_tv);
        mFeeTv = (TextView) findViewById(R.id.fee_tv);
        mConfirmBtn = (Button) findViewById(R.id.confirm_btn);
        tvTransferamount = (TextView) findViewById(R.id.tv_transfer_amount);
        tv_reminder = (TextView) findViewById(R.id.tv_reminder);
        mCheckOutWayTv.setText(getString(R.string.account_balance));
        // Both amounts are integer strings that are added before formatting: trade "10000" plus
        // income "250" gives "10250", which formatMoney formats with factor 100.
        if (!"".equals(queryRechargeTreasureNewDetail)&&queryRechargeTreasureNewDetail !=null&&!TextUtils.isEmpty(queryRechargeTreasureNewDetail.getTotalIncome()) && !TextUtils.isEmpty(queryRechargeTreasureNewDetail.getTradeAmount())) {
            //计算转账金额
            tvTransferamount.setText(JudgmentLegal.formatMoney("0.00",Integer.toString(Integer.parseInt(queryRechargeTreasureNewDetail.getTradeAmount()) + Integer.parseInt(queryRechargeTreasureNewDetail.getTotalIncome())),100));
        }

    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket dataPacket : dataLists) {
            // Matches the exact class only, so subclasses are skipped, and a later packet of the
            // same class replaces an earlier one.
            if (dataPacket.getClass().equals(QueryRechargeTreasureNewDetail.class)) {
                queryRechargeTreasureNewDetail = (QueryRechargeTreasureNewDetail) dataPacket;
            }
            if (dataPacket.getClass().equals(TreasureIncome.class)) {
                mTreasureIncome = (TreasureIncome) dataPacket;
                mTotalProperty = mTreasureIncome.getCarryMoney();
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSelectCheckOutLayout.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mSelectCheckOutLayout) {
            Intent intent = new Intent(mContext, SelectOutMoneyWayActivity.class);
            // Passes the current card, which is "1001" while the balance is selected.
            intent.putExtra("bankCard", bankCard);
            startActivityForResult(intent, REQUESTCODE);
        }
        if (v == mConfirmBtn) {
            if (queryRechargeTreasureNewDetail != null && !TextUtils.isEmpty(queryRechargeTreasureNewDetail.getTradeAmount()) && !TextUtils.isEmpty(queryRechargeTreasureNewDetail.getTotalIncome())) {
                // Recomputed from the detail on every tap, and if the detail is missing the
                // previous value (null at first) is kept.
                orderAmount = Long.parseLong(queryRechargeTreasureNewDetail.getTradeAmount()) + Long.parseLong(queryRechargeTreasureNewDetail.getTotalIncome());
            }
            // A zero or missing sum stops here with a toast, before any fee or password step.
            if (orderAmount == null || orderAmount == 0) {
                ToastUtil.Show("转出金额数据异常！", mContext);
            } else {
                try {
                    // With a positive cap, each full 5,000,000 of the amount costs the cap, and
                    // the remainder costs fee per 10000, limited to the cap. Example: amount
                    // 12,000,000, cap 500, fee 60 gives 2 blocks = 1000, remainder 2,000,000 →
                    // 60×2,000,000/10000 = 12000 > 500 → 500, total 1500. Without a cap the fee is
                    // simply linear: 12,000,000×60/10000 = 72000.
                    if (Long.valueOf(mRechargeToCardLimitInfo.getRateMaxAmountLimit()) > 0) {
                        rateAmount = orderAmount / 5000000 * Long.valueOf(mRechargeToCardLimitInfo.getRateMaxAmountLimit());
                        Long orderAmount1 = orderAmount - orderAmount / 5000000 * 5000000;
                        rateAmount += Integer.valueOf(fee) * orderAmount1 / 10000 > Long.valueOf(mRechargeToCardLimitInfo.getRateMaxAmountLimit()) ? Long.valueOf(mRechargeToCardLimitInfo.getRateMaxAmountLimit()) : Integer.valueOf(fee) * orderAmount1 / 10000;
                    } else {
                        rateAmount = orderAmount * Integer.valueOf(fee) / 10000;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!"1150".equals(payType)) {
                        ToastUtil.Show("手续费数据异常！", mContext);
                        if (mRechargeToCardLimitInfo == null) {
                            rechargeTreasureToCardLimit();
                        }
                        return;
                    }
                }
                // Password handling and order creation happen asynchronously inside this call.
                isSetPayPwdAction();
            }
        }

    }

    /**
     * Returns true only when some amount text is present, a pay type is set and cashNum does not
     * exceed numLimit, and it shows a toast for the first check that fails.
     */
    public boolean vertification() {
        boolean isVertified = false;
        if (TextUtils.isEmpty(yuanStr) && TextUtils.isEmpty(fenStr)) {
            ToastUtil.Show("请输入金额", mContext);
        } else if (TextUtils.isEmpty(yuanStr.replace(" ", "")) && TextUtils.isEmpty(fenStr.replace(" ", ""))) {
            ToastUtil.Show("请输入金额", mContext);
        } else if (TextUtils.isEmpty(payType)) {
            ToastUtil.Show("请选择转出方式", mContext);
        } else if (!TextUtils.isEmpty(cashNum) && !TextUtils.isEmpty(numLimit) && Integer.valueOf(cashNum) > Integer.valueOf(numLimit)) {
            ToastUtil.Show("当天提现到银行次数受限", mContext);
        } else {
            isVertified = true;
        }
        return isVertified;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no card restores the balance way and its "1001" marker, so payType and
        // bankCard always change together.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            bankCard = data.getStringExtra("bankCard");
            bankName = data.getStringExtra("bankName");
            if (!TextUtils.isEmpty(bankCard)) {
                payType = "1151";
                // Shows the bank name and the card's last four digits, and reveals the fee tips
                // that apply only to card withdrawals.
                mCheckOutWayTv.setText(bankName + "   尾号" + JudgmentLegal.getLastFourNumber(bankCard));
                mTipsLayout.setVisibility(View.VISIBLE);
                tv_reminder.setText("本次转出限全额一次性提取，转出金额包括本金和收益，具体到账金额为扣除手续费后的金额。");
            } else {
                payType = "1150";
                bankCard = "1001";
                mCheckOutWayTv.setText(getString(R.string.account_balance));
                mTipsLayout.setVisibility(View.GONE);
                tv_reminder.setText("本次转出限全额一次性提取，转出金额包括本金和收益。");
            }
        }
    }

    private RechargeToCardLimitInfo mRechargeToCardLimitInfo;

    /**
     * 宝收入提现到银行卡限额查询
     * 查询单次最大限额
     */
    public void rechargeTreasureToCardLimit() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int mResult, String mErrorInfo, String mXmlData) throws Exception {
                // 551001 is the success code here, and any other code shows the server's error
                // text in a dialog.
                if (551001 == mResult) {
                    mRechargeToCardLimitInfo = (RechargeToCardLimitInfo) XmlUtil.getXmlObject(mXmlData, RechargeToCardLimitInfo.class, null);
                    // If parsing yields null, fee, cashNum and numLimit keep their earlier values
                    // ("0" fee at first).
                    if (mRechargeToCardLimitInfo != null) {
                        maxMoneyStr = mRechargeToCardLimitInfo.getMaxAmountLimit();
                        mMaxMoneyTv.setText(JudgmentLegal.formatMoney("0.00", maxMoneyStr, 100) + getString(R.string.yuan));
                        mMaxMoneyTv.setVisibility(View.GONE);
                        // rateLimit is used in onClick as a rate per 10000 of the amount, so 60
                        // means 0.6%.
                        fee = mRechargeToCardLimitInfo.getRateLimit();
                        String feeStr = "0".equals(mRechargeToCardLimitInfo.getRateMaxAmountLimit()) ? JudgmentLegal.formatMoney("0.00", mRechargeToCardLimitInfo.getRateLimit(), 100) + "%，不封顶；" : JudgmentLegal.formatMoney("0.00", mRechargeToCardLimitInfo.getRateLimit(), 100) + "%，不封顶。";
                        mFeeTv.setText("手续费为转出金额的" + feeStr);
                        cashNum = mRechargeToCardLimitInfo.getCashNum();
                        numLimit = mRechargeToCardLimitInfo.getNumLimit();
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, mErrorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // This query sends only the key, with no field names and no body.
                return new Object[]{"shopMall2024", null, null, null};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "rechargeTreasureToCardLimit";
            }

            @Override
            public void failured(String mErrorCode) {
                NewDialogUtil.showOneBtnDialog(mContext, mErrorCode, null, getString(R.string.sure), true);
            }
        }.startWallet();
    }

    /**
     * 生成充值订单
     */
    public void produceRechargeOrder() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int mResult, String mErrorInfo, String mXmlData) throws Exception {
                if (551001 == mResult) {
                    // The reply is completed with local values so the result screen can show
                    // amount, way, card, fee and arrival amount.
                    mResultInfo = (ProduceRechargeOrderInfo) XmlUtil.getXmlObject(mXmlData, ProduceRechargeOrderInfo.class, null);
                    if (mResultInfo != null) {
                        mResultInfo.setOrderAmount(String.valueOf(orderAmount));
                        mResultInfo.setPayWay(payType);
                        mResultInfo.setBankCard(bankCard);
                        mResultInfo.setBankName(bankName);
                        mResultInfo.setRateAmount(String.valueOf(rateAmount));
                        // Arrival amount equals amount minus fee: 12,000,000 - 1500 = 11,998,500.
                        mResultInfo.setArrivalAmount(String.valueOf(orderAmount - rateAmount));
                        startToNextActivity(RechargeCheckOutResultActivity.class, new DataPacket[]{mResultInfo, queryRechargeTreasureNewDetail});
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, mErrorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                mProduceRechargeOrderInfo = new ProduceRechargeOrderInfo();
                mProduceRechargeOrderInfo.setOrderLogo(orderLogo);
                mProduceRechargeOrderInfo.setRechargeInfo(rechargeInfo);
                // The detail must be non-null here, because its rechargeId is sent as aid.
                mProduceRechargeOrderInfo.setAid(queryRechargeTreasureNewDetail.getRechargeId());
                // Sends orderLogo, rechargeInfo and aid, each under its own name.
                return new Object[]{"shopMall2014", new String[]{"orderLogo", "rechargeInfo", "aid"}, new String[]{"orderLogo", "rechargeInfo", "aid"}, mProduceRechargeOrderInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "generateRechargeOrder";
            }

            @Override
            public void failured(String mErrorCode) {
                NewDialogUtil.showOneBtnDialog(mContext, mErrorCode, null, getString(R.string.sure), true);
            }
        }.startWallet();
    }

    private void isSetPayPwdAction() {
        // The listener is called back with whether a pay password already exists.
        IsSetPayPasswordTool.checkIsSet(this, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean isSet) {
                if (isSet) {
                    mDialog = new RemainBalancePayDialog(mContext, String.valueOf(orderAmount), getString(R.string.out_to_money), new PayPswKeyBoardUtil.InputFinishListener() {
                        @Override
                        public void inputHasOver(String passwordStr) {
                            // Only the encrypted password is kept and put into rechargeInfo.
                            passWord = StringConverter.passwordEncrypt(passwordStr);
                            if ("1150".equals(payType)) {
                                // Balance withdrawals carry no fee, whatever onClick computed.
                                rateAmount = 0L;
                            }
                            // Fields are joined with "_" as amount_type_fee_password_card, e.g.
                            // "10250_1150_0_<encrypted>_1001".
                            rechargeInfo = orderAmount + "_" + payType + "_" + String.valueOf(rateAmount) + "_" + passWord + "_" + bankCard;
                            // Closes the keyboard dialog before the order request starts.
                            mDialog.dismiss();
                            produceRechargeOrder();
                        }
                    });
                    mDialog.show();
                } else {
                    // Without a pay password, a two-option dialog offers to start setting one up,
                    // and that button opens the set-password screen.
                    DialogManager.get(RechargeCheckOutActivity.this, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip),
                            null,
                            ApplicationContext.getString(R.string.pay_online_set_up_password_later),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    JumpResetPayPasswordUtil.toSetPayPassword(RechargeCheckOutActivity.this);
                                    DialogManager.dismiss(RechargeCheckOutActivity.this);
                                }
                            },
                            ApplicationContext.getString(R.string.pay_online_start_set_up)
                    );
                }
            }
        });
    }

}
