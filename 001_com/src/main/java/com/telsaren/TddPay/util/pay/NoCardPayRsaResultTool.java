/*
 * Turns the result code of a card payment request into the next UI step for the Activity given at
 * construction. Success goes to PaySuccessTool. 551456 splits backInfo into order, phone and pay
 * ids and opens the verification-code screen. Known failure codes show a toast, a one-button
 * dialog that closes the card and pay screens, or a two-option password dialog. Any other code
 * toasts desc. data must be a RespDynamicPay in the two branches that read backInfo.
 */
package com.telsaren.TddPay.util.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.pay.PayMethodActivity;
import com.telsaren.TddPay.activity.pay.SplitPayActivity;
import com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity;
import com.telsaren.TddPay.activity.pay.bankcard.AddCardSecondActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.json.response.RespDynamicPay;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickPayRecaptchaBean;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ToastUtil;

/**
 * 不属于无卡快捷的，放入else中待处理
 */
public class NoCardPayRsaResultTool {
    /**
     * Used for dialogs and navigation; kept for the lifetime of this tool.
     */
    private Activity activity;
    public NoCardPayRsaResultTool(Activity activity){
        this.activity=activity;
    }

    public void start(String errorCode,String desc,Object data,String morePaymentType,String tradeType,String orderId,String cardType){
        // Putting the literal first lets a null errorCode fall through every branch to the final
        // toast.
        if(TextUtils.equals("551001",errorCode)){
            //支付成功
            PaySuccessTool.successDistribute(activity,morePaymentType,tradeType,orderId);
        }else if(TextUtils.equals("551456",errorCode)){
            //银行卡已开通急速支付，可跳转输入验证码页面
            RespDynamicPay respBean= (RespDynamicPay) data;
            // data is cast without a check; any other type throws ClassCastException here.
            String respBak=respBean.backInfo;
            // backInfo needs at least three comma-separated fields: "N1,P1,R1" gives noCardOrderId
            // N1, phone P1, rechargePayId R1. split drops trailing empty strings, so "N1,P1," has
            // only two fields and indexing [2] throws ArrayIndexOutOfBoundsException; a null
            // backInfo throws NullPointerException.
            String[] businessParam=respBak.split(",");
            String noCardOrderId=businessParam[0];
            String phone=businessParam[1];
            String rechargePayId=businessParam[2];
            // The bean joins the parsed ids with the caller's card type, trade type, payment type
            // and order id for the verification screen.
            QuickPayRecaptchaBean bean = new QuickPayRecaptchaBean(phone,noCardOrderId,rechargePayId,cardType,tradeType,morePaymentType,orderId);
            Intent it = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.pay.QuickPayRecaptchaActivity", bean);
            activity.startActivity(it);
        }else if(TextUtils.equals("551445",errorCode)||TextUtils.equals("551430",errorCode)||TextUtils.equals("551355",errorCode)||TextUtils.equals("551356",errorCode)){
            //用户鉴权失败、订单支付当前账户没有权限
            //551430:无卡支付密码错误
            //551355适用于无卡支付，该错误码对应返回信息为"密码错误"
            //551356适用于无卡支付，该错误码对应返回信息为"该卡密码错误"
            RespDynamicPay respBean= (RespDynamicPay) data;
            String bak=respBean.backInfo;
            String bakStr;
            // backInfo is the preferred message; when it is null or empty, the server's desc is
            // shown instead.
            if(!TextUtils.isEmpty(bak)){
                bakStr=bak;
            }else {
                bakStr=desc;
            }
            ToastUtil.showToast(ApplicationContext.getContext(),bakStr);
        }else if(TextUtils.equals("551432",errorCode)||
                TextUtils.equals("551434",errorCode)||
                TextUtils.equals("551435",errorCode)||
                TextUtils.equals("551436",errorCode)||
                TextUtils.equals("551437",errorCode)||
                TextUtils.equals("551444",errorCode)||
                //551455适用于无卡支付，该错误码对应返回信息为"鉴权失败"
                TextUtils.equals("551455",errorCode)||
                //551461适用于无卡支付，该错误码对应返回信息为"发卡方检测失败"
                TextUtils.equals("551461",errorCode)||
                //551467无卡支付，该错误码对应返回信息为"验签失败"
                TextUtils.equals("551467",errorCode)||
                //551450账号为异常冻结账号：时间-违规
                TextUtils.equals("551450",errorCode)||
                //551453账号为永久冻结账号：该账户已被冻结
                TextUtils.equals("551453",errorCode)||
                TextUtils.equals("551462",errorCode)||
                TextUtils.equals("551463",errorCode)||
                TextUtils.equals("551466",errorCode)||
                TextUtils.equals("551468",errorCode)||
                TextUtils.equals("551469",errorCode)||
                TextUtils.equals("551474",errorCode)||
                TextUtils.equals("551433",errorCode)||
                TextUtils.equals("551457",errorCode)||
                TextUtils.equals("551458",errorCode)||
                TextUtils.equals("551464",errorCode)||
                TextUtils.equals("551471",errorCode)||
                TextUtils.equals("551472",errorCode)||
                TextUtils.equals("551475",errorCode)||
                TextUtils.equals("551476",errorCode)||
                TextUtils.equals("551460",errorCode)||
                TextUtils.equals("551465",errorCode)||
                TextUtils.equals("551470",errorCode)||
                TextUtils.equals("551439",errorCode)){
            // The single button closes the dialog and then finishes the card-adding, pay method
            // and split pay screens, leaving the pay flow.
            DialogManager.get(activity, OneOptionDialog.class).showAlert(desc, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogManager.dismiss(activity);
                    AppManager.getAppManager().finishActivity(AddCardFirstActivity.class);
                    AppManager.getAppManager().finishActivity(AddCardSecondActivity.class);
                    AppManager.getAppManager().finishActivity(PayMethodActivity.class);
                    AppManager.getAppManager().finishActivity(SplitPayActivity.class);
                }
            });
        }else if(TextUtils.equals("551438",errorCode)||
                TextUtils.equals("551440",errorCode)||
                TextUtils.equals("551441",errorCode)||
                TextUtils.equals("551442",errorCode)||
                TextUtils.equals("551443",errorCode)||
                TextUtils.equals("551134",errorCode)||
                TextUtils.equals("551449",errorCode)||
                TextUtils.equals("551252",errorCode)||
                TextUtils.equals("551132",errorCode)||
                TextUtils.equals("551133",errorCode)||
                TextUtils.equals("551136",errorCode)||
                TextUtils.equals("551497",errorCode)||
                //551496异常特殊冻结卡：请在移动支付端绑定新卡重新进行支付
                TextUtils.equals("551496", errorCode)||
                //551495永久特殊冻结卡：暂时不能使用该卡，请在取消特殊冻结后再进行功能操作
                TextUtils.equals("551495", errorCode)||
                //551156系统错误：请稍后重试
                TextUtils.equals("551156", errorCode)){
            // These codes only toast desc and leave the current screen open.
            ToastUtil.showToast(ApplicationContext.getContext(),desc);
        }else if(TextUtils.equals("551321",errorCode)){
            // Two choices: one listener closes the dialog and opens pay password setup through
            // JumpResetPayPasswordUtil, the other only closes the dialog and leaves the user on
            // the current screen.
            DialogManager.get(activity, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_password_error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.dismiss(activity);
                    JumpResetPayPasswordUtil.toSetPayPassword(activity);
                }
            }, ApplicationContext.getString(R.string.forget_password), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.dismiss(activity);
                }
            }, ApplicationContext.getString(R.string.retry));
        }else {
            // Fallback for any code not listed above: the server's desc is shown as a toast.
            ToastUtil.showToast(ApplicationContext.getContext(),desc);
        }
    }

}
