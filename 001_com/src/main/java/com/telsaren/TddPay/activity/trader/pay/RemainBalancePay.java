/*
 * Drives a balance payment for an order passed in by the previous screen. receiveDataFromPrevious
 * stores the order and third-party packets, and initUI fills the amount, balance and serial-number
 * views and builds the two confirmation dialogs. Pressing pay first checks that a payment password
 * is set, then asks the server whether password-free payment applies, and shows either the
 * password dialog or the password-free confirmation. Both dialogs end in payMent, which sends the
 * order with the trade password. On 551001 it picks a result screen from the activity type, the
 * promise flag and consumType.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderChooseSchemeActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundationSubscriptionActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.RedFinanceActivity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.PromisePayResultActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.QueryFreePswInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalanceAvoidDialog;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**
 * @desc：余额支付的界面
 */
public class RemainBalancePay extends BaseActivity
{
    private Context mContext;
    private TextView mPayAmountTv;//支付金额
    private TextView mBalanceAmountTv;//余额金额
    private TextView mPayOrderTv;//交易流水号
    private Button mPayBtn;
    /**
     * Sent as authCode in both requests; nothing in this class changes it from "0".
     */
    private String authCode = "0";//交易一次性授权码
    /**
     * Order id with any "@" suffix removed in initUI; sent as orderId in the password-free query
     * and written back onto the order.
     */
    private String ordersId;
    private ShopOrderDetails orderDetails;//存放订单相关数据
    /**
     * Copied from the order in receiveDataFromPrevious. It chooses the loading text, the bak
     * remark and the result screen in payMent, and it is written back onto the order before each
     * request.
     */
    private int consumType;//交易类型标识
    private RemainBalancePayDialog mDialog;//余额支付的 输入支付密码 弹框
    private RemainBalanceAvoidDialog mAvoidDialog;//免密支付确认弹框
    private TextView mPayWayTv;//支付方式文本框控件

    private InterData interData;//第三方充值所需参数
    /**
     * Holds either the SHA-512 digest of the typed password or "1001" in the password-free case;
     * payMent sends it.
     */
    private String tradePassword;
    /**
     * Holder that NetworkJNI.getSha512Value fills; its GetDest result becomes tradePassword.
     */
    private RefSha512Value passrefSha512Value;
    private String _receiveMemberNo;
    private String method;
    private QueryFreePswInfo mQueryFreePswInfo;//免密支付查询结果
    private String isOpenFreePwd;  //免密支付查询标识(1001 需输入支付密码, 1002 免密)
    //直接支付相关
    private String friendAcount;
    private String confidantIndex;
    private String confidantname;
    private String headerImg;
    private String chestsId;
    private String chestsName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData()
    {
        super.initData();
        mContext = this;
    }

    @Override
    protected void initUI()
    {
        super.initUI();
        //设置布局
        setCenterView(R.layout.activity_new_balance_pay);
        //设置标题
        setTopText(getString(R.string.pay));
        //支付金额
        mPayAmountTv = (TextView) findViewById(R.id.pay_amount_tv);
        //余额
        mBalanceAmountTv = (TextView) findViewById(R.id.balance_amount_tv);
        //交易流水号
        mPayOrderTv = (TextView) findViewById(R.id.pay_order_tv);
        //支付方式文本框
        mPayWayTv = (TextView) findViewById(R.id.pay_way_tv);
        //确认支付
        mPayBtn = (Button) findViewById(R.id.pay_btn);
        if (orderDetails != null)
        {
            //ordersId可能带有用@分隔的附加信息,只取@之前的部分
            if (orderDetails.getOrdersId().contains("@"))
            {
                // For example "A100@7" gives "A100"; an id without "@" is kept whole.
                ordersId = orderDetails.getOrdersId().split("@")[0];
            }
            else
            {
                ordersId = orderDetails.getOrdersId();
            }
            //给支付金额赋值--单位换算,原来的金额是以分为单位的，然后转换成以元为单位的
            mPayAmountTv.setText(JudgmentLegal.formatMoney("0.00", orderDetails.getTotalAmount(), 100.0));
            // The carry money is shown as the balance, with the same division by 100 as the pay
            // amount.
            mBalanceAmountTv.setText(JudgmentLegal.formatMoney("0.00", orderDetails.getCarryMoney(), 100.0));
            //给交易流水号赋值
            mPayOrderTv.setText(orderDetails.getPayOrdId());
        }
        // 支付方式
        mPayWayTv.setText(getString(R.string.telsarenPayMent));
        // Both dialogs take the order's total amount, so orderDetails must already be set by
        // receiveDataFromPrevious when initUI runs; the keyboard listener fires once the whole
        // password has been entered.
        mDialog = new RemainBalancePayDialog(mContext, orderDetails.getTotalAmount(), new PayPswKeyBoardUtil.InputFinishListener()
        {
            @Override
            public void inputHasOver(String onInputFinishedContent)
            {// onInputFinishedContent为用户输入的支付密码
                NetworkJNI networkJni = NetworkJNI.getInstance();
                passrefSha512Value = new RefSha512Value();
                // The typed password is hashed through the native layer, and only the digest is
                // kept in tradePassword for payMent to send.
                networkJni.getSha512Value(onInputFinishedContent, passrefSha512Value);
                tradePassword = passrefSha512Value.GetDest();
                mDialog.dismiss();
                payMent();
            }
        });
        // Confirming here only dismisses the dialog and pays, so it relies on isVerifyPayFreePwd
        // having set tradePassword to "1001" before showing this dialog.
        mAvoidDialog = new RemainBalanceAvoidDialog(mContext, orderDetails.getTotalAmount(), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAvoidDialog.dismiss();
                payMent();
            }
        });
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        // The activity itself is the listener; onClick reacts only to the pay button.
        mPayBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Any other view gets only the base class handling.
        if (v == mPayBtn)
        {
            // Starts the payment chain: password-set check, then the password-free query, then
            // payMent from a dialog.
            isSetPayPwdAction();
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists)
    {
        super.receiveDataFromPrevious(dataLists);
        // Packets are matched by exact class, so subclasses of ShopOrderDetails or InterData are
        // not picked up, and a later packet of the same class replaces an earlier one.
        for (DataPacket dataPacket : dataLists)
        {
            if (dataPacket.getClass().equals(ShopOrderDetails.class))
            {
                orderDetails = (ShopOrderDetails) dataPacket;
                consumType = orderDetails.getConsumType();
                friendAcount = orderDetails.getFriendAcount();
                confidantIndex = orderDetails.getConfidantIndex();
                confidantname = orderDetails.getConfidantname();
                headerImg = orderDetails.getHeaderImg();
                chestsId = orderDetails.getChestsId();
                chestsName = orderDetails.getChestsName();
            }
            else if (dataPacket.getClass().equals(InterData.class))
            {
                interData = (InterData) dataPacket;
                // With the third-party data, the current account is kept as _receiveMemberNo and
                // the device singleton is stored in the inherited _device field.
                _receiveMemberNo = _global.GetCurrentAccount();
                _device = DeviceSingleton.getInstance();
            }
        }
    }

    /**
     * Queries the server with method isVerifyPayFreePwd for this order; the isOpenFreePwd value in
     * the reply decides which dialog opens.
     */
    public void isVerifyPayFreePwd()
    {
        new HttpRequest(mContext)
        {
            @Override
            public void responseXML(int responseCode, String returnCode, String xmlString) throws Exception
            {
                // Only 551001 is parsed; for any other code the returnCode text is shown in a
                // one-button dialog.
                if (551001 == responseCode)
                {
                    mQueryFreePswInfo = (QueryFreePswInfo) XmlUtil.getXmlObject(xmlString, QueryFreePswInfo.class, "content");
                    if (mQueryFreePswInfo != null)
                    {
                        isOpenFreePwd = mQueryFreePswInfo.getIsOpenFreePwd();
                        // A value other than "1001" or "1002", or content that does not parse,
                        // opens no dialog, so the flow ends here with nothing shown.
                        if ("1001".equals(isOpenFreePwd))
                        {
                            mDialog.show();
                        }
                        else if ("1002".equals(isOpenFreePwd))
                        {
                            // The fixed value "1001" becomes tradePassword, so payMent sends it in
                            // the tradePassword field for a password-free payment.
                            tradePassword = "1001";
                            mAvoidDialog.show();
                        }
                    }
                }
                else
                {
                    NewDialogUtil.showOneBtnDialog(mContext, returnCode, null, getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry()
            {
                // This query is sent without RSA encryption, unlike payMent.
                return false;
            }

            @Override
            public Object[] getEncryptionParam()
            {
                // The order is changed in place before it is serialised, so consumType, authCode
                // and the trimmed ordersId also stay on orderDetails for payMent.
                orderDetails.setConsumType(consumType);
                String tageName = "shopMall071";
                orderDetails.setAuthCode(authCode);
                orderDetails.setOrdersId(ordersId);
                // values and tag are paired by index: request field orderId is read from property
                // ordersId, consumType from consumType, and payAmount from totalAmount.
                String[] values = new String[]{"orderId", "consumType", "payAmount"};
                String[] tag = new String[]{"ordersId", "consumType", "totalAmount"};
                Object obj = orderDetails;
                return new Object[]{tageName, values, tag, obj};
            }


            @Override
            public String method()
            {
                return "isVerifyPayFreePwd";
            }

            @Override
            public void failured(String errorMess)
            {
                // A transport failure shows errorMess in a one-button dialog.
                NewDialogUtil.showOneBtnDialog(mContext, errorMess, null, getString(R.string.sure), true);
            }
        }.startWebServerToHttp();
    }

    /**
     * Sends the RSA-encrypted payment through startBuyGoods with a timeout of 10 * 60 * 1000 =
     * 600000 ms, ten minutes, carrying tradePassword, and chooses the next screen from the reply.
     */
    public void payMent()
    {
        new HttpRequest(mContext, 10 * 60 * 1000)
        {
            @Override
            public void responseXML(int responseCode, String returnCode, String xmlString) throws Exception
            {
                if (responseCode == 551001)
                {
                    // Closes the loading dialog from start() before any navigation.
                    DialogUtil.dismissDialog();
                    // disc stays null for other activity types; only the promise branch reads it.
                    String disc = null;
                    if (interData.getActivityType().equals("1002"))
                    {
                        disc = "余额刷卡混合支付";
                    }
                    else if (interData.getActivityType().equals("1004"))
                    {
                        disc = "余额银联混合支付";
                    }
                    else if (interData.getActivityType().equals("1003"))
                    {
                        disc = "三维度余额支付";
                    }
                    else if (interData.getActivityType().equals("1006"))
                    {
                        // Type 1006 is rewritten to 1001 and both packets go on to
                        // OrderPayOneActivity; the return skips the promise and consumType
                        // routing.
                        interData.setActivityType("1001");
                        startToNextActivity(OrderPayOneActivity.class, orderDetails, interData);
                        finish();
                        return;
                    }
                    /*承诺业务判断*/
                    if ("7777".equals(orderDetails.getPromiseFlagTwo()))
                    {
                        Intent intent = new Intent(mContext, PromisePayResultActivity.class);
                        intent.putExtra("type", "1002");
                        intent.putExtra("paymentWay", disc);
                        intent.putExtra("tip", "1002");
                        intent.putExtra("amount", JudgmentLegal.formatMoney("0.00", orderDetails.getTotalAmount(), 100.0));
                        intent.putExtra("creatTime", orderDetails.getRespTime());
                        startActivity(intent);
                        // The flag is cleared on the order after it has been read.
                        orderDetails.setPromiseFlagTwo("");
                        finish();
                    }
                    else
                    {
                        ShopOrderDetails ResultOrderDetails;
                        // 1113 and 1117 go to ElsePayResultActivity, 1209, 1210 and 1211 pass the
                        // pay order id to ThirdPartyServiceSuccessUrl, and every other type goes
                        // to DealSuccessActivity. For example, consumType 1069 builds a result
                        // with state "1" and reaches DealSuccessActivity.
                        if (consumType != 1113 && consumType != 1117)
                        {
                            if (1209 != consumType && 1210 != consumType && 1211 != consumType)
                            {
                                ResultOrderDetails = new ShopOrderDetails();
                                ResultOrderDetails.setPayType("三维度余额支付");
                                ResultOrderDetails.setOrdidState("1");
                                ResultOrderDetails.setConsumType(consumType);
                                ResultOrderDetails.setPayOrdId(orderDetails.getPayOrdId());
                                ResultOrderDetails.setTotalAmount(JudgmentLegal.formatMoney("0.00", orderDetails.getTotalAmount(), 100.0));
                                // Closes the fund subscription, scheme choice and red finance
                                // screens through AppManager before the success page opens.
                                AppManager.getAppManager().finishActivity(FundationSubscriptionActivity.class);
                                AppManager.getAppManager().finishActivity(PreTraderChooseSchemeActivity.class);
                                AppManager.getAppManager().finishActivity(RedFinanceActivity.class);
                                startToNextActivity(DealSuccessActivity.class, ResultOrderDetails);
                            }
                            else
                            {
                                //生活红包/兜运动/兜宠物 沃易e付
                                ThirdPartyServiceSuccessUrl.requestMerchantJump(RemainBalancePay.this, consumType, orderDetails.getPayOrdId());
                            }
                        }
                        else
                        {
                            //充值、电影票
                            ResultOrderDetails = new ShopOrderDetails();
                            ResultOrderDetails.setPayType("三维度余额支付");
                            ResultOrderDetails.setOrdidState("1");
                            ResultOrderDetails.setConsumType(consumType);
                            ResultOrderDetails.setPayOrdId(orderDetails.getPayOrdId());
                            ResultOrderDetails.setTotalAmount(JudgmentLegal.formatMoney("0.00", orderDetails.getTotalAmount(), 100.0));
                            startToNextActivity(ElsePayResultActivity.class, ResultOrderDetails);
                        }
                        // Reached by every non-promise branch; the promise branch finishes on its
                        // own, and type 1006 returned earlier.
                        finish();
                    }
                }
                else
                {
                    // Any other code goes to the base handling with returnCode.
                    loadFailed(returnCode);
                }
            }

            @Override
            public String method()
            {
                return "paymentByDifferentBus";
            }

            @Override
            public void start()
            {
                // Only 1113 and 1069 show a loading text; other types go straight to super.start()
                // with no dialog from here.
                if (consumType == 1113)
                {
                    DialogUtil.showLoadingDialog(mContext, "充值中...");
                }
                else if (consumType == 1069)
                {
                    DialogUtil.showLoadingDialog(mContext, "付款中...");
                }
                super.start();
            }

            @Override
            public boolean isRSAEncry()
            {
                // The payment parameters, including tradePassword, go out RSA-encrypted.
                return true;
            }

            @Override
            public Object[] getEncryptionParam()
            {
                orderDetails.setConsumType(consumType);
                // rechargeType "1003" is what the request sends as payType.
                orderDetails.setRechargeType("1003");
                // bak stays empty for types not listed below, such as 1209.
                String bak = "";
                //购买商品余额支付
                if (consumType == 1069)
                {
                    bak = "购买商品余额支付";
                }
                //手机充值余额支付
                else if (consumType == 1113)
                {
                    bak = "手机充值余额支付";
                }
                //电影票余额支付
                else if (consumType == 1117)
                {
                    bak = "电影票余额支付";
                }
                //还款余额支付
                else if (consumType == 1135)
                {
                    bak = "还款余额支付";
                }
                //生活红包充值三维度账户支付
                else if (consumType == 1142)
                {
                    bak = "生活红包充值三维度账户支付";
                }
                //生活购买商品三维度账户支付
                else if (consumType == 1141)
                {
                    bak = "生活购买商品三维度账户支付";
                }
                //直接兜-购买宝箱钥匙-余额支付
                else if (consumType == 1145)
                {
                    bak = "生活购买宝箱钥匙余额支付";
                }
                //生活购买道具余额支付
                else if (consumType == 1153)
                {
                    bak = "生活购买道具余额支付";
                }
                //贝壳充值余额支付
                else if (consumType == 1206)
                {
                    bak = "贝壳充值余额支付";
                }
                orderDetails.setRespBak(bak);
                // The payer is the account logged in now, sent as actualMemberNo.
                orderDetails.setMemberNo(_global.GetCurrentAccount());
                String tageName = "shopMall55";
                isBalance = true;
                method = "paymentByDifferentBus";
                orderDetails.setAuthCode(authCode);
                // tradePassword holds whatever the dialog path left: the digest or "1001".
                orderDetails.setTradePassword(tradePassword);
                // Paired by index as in isVerifyPayFreePwd: ordidName comes from ordersName,
                // payType from rechargeType, tradeAmount from totalAmount, bak from respBak, and
                // actualMemberNo from memberNo.
                String[] values = new String[]{"payOrdId", "consumType", "ordidName", "payType", "tradeAmount", "bak", "actualMemberNo", "authCode", "tradePassword"};
                String[] tag = new String[]{"payOrdId", "consumType", "ordersName", "rechargeType", "totalAmount", "respBak", "memberNo", "authCode", "tradePassword"};
                Object obj = orderDetails;
                return new Object[]{tageName, values, tag, obj};
            }

            @Override
            public void failured(String errorMess)
            {
                // A transport failure shows errorMess in a one-button dialog.
                NewDialogUtil.showOneBtnDialog(mContext, errorMess, null, "确认", true);
            }
        }.startBuyGoods();
    }

    //产品验证--点击支付--是否设置 支付密码------------------------------------------------
    private void isSetPayPwdAction()
    {
        // If a payment password exists, the flow goes on to isVerifyPayFreePwd; if not, a
        // two-option dialog offers to set one.
        IsSetPayPasswordTool.checkIsSet(this, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener()
        {
            @Override
            public void isSet(boolean isSet)
            {
                if (isSet)
                {
                    isVerifyPayFreePwd();
                }
                else
                {
                    //支付密码未设置
                    DialogManager.get(RemainBalancePay.this, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip), null, ApplicationContext.getString(R.string.pay_online_set_up_password_later), new View.OnClickListener()
                    {//开通时，跳转到 重置密码界面
                        @Override
                        public void onClick(View v)
                        {
                            // Opens the reset-password screen and closes the dialog; the payment
                            // does not resume on its own from here.
                            JumpResetPayPasswordUtil.toResetPayPassword(RemainBalancePay.this);
                            DialogManager.dismiss(RemainBalancePay.this);
                        }
                    }, ApplicationContext.getString(R.string.pay_online_start_set_up));
                }
            }
        });
    }
}
