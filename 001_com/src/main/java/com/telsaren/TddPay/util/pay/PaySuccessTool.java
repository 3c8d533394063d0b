/*
 * Decides what happens after a successful payment from tradeType, and uses morePaymentType only
 * for 1069. For 1073 it toasts a recharge success message and finishes the recharge, card-adding
 * and pay method screens. For 1069 it opens a finish screen with the order id as an extra, using
 * IntentBuilder and a class name, then finishes the pay method and card-adding screens. Any other
 * tradeType, null included, does nothing.
 */
package com.telsaren.TddPay.util.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.pay.BalanceRechargeActivity;
import com.telsaren.TddPay.activity.pay.PayMethodActivity;
import com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity;
import com.telsaren.TddPay.activity.pay.bankcard.AddCardSecondActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ToastUtil;

/**
 * 根据tradeType分发支付成功后的处理
 */
public class PaySuccessTool {

    public static void successDistribute(Activity activity,String morePaymentType,String tradeType,String orderId){

        if(TextUtils.equals(tradeType,"1073")){
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.pay_online_balance_charge_success));
            AppManager.getAppManager().finishActivity(BalanceRechargeActivity.class);
            AppManager.getAppManager().finishActivity(AddCardFirstActivity.class);
            AppManager.getAppManager().finishActivity(AddCardSecondActivity.class);
            AppManager.getAppManager().finishActivity(PayMethodActivity.class);
        }else if(TextUtils.equals(tradeType,"1069")){
            // morePaymentType 1002 goes to the split-pay finish screen, which also gets
            // trade_type; any other value, null included, goes to the deal success screen.
            if(TextUtils.equals("1002" ,morePaymentType)){
                Intent intent=  IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.SplitpPayFinishUI",null);
                intent .putExtra("ordersOrdersID", orderId);
                intent .putExtra("trade_type",tradeType);
                activity.startActivity(intent);
            }else{
                //流程跳转和数据传输
                Intent it = IntentBuilder.setIntentCompat(new Intent().putExtra("ordersOrdersID", orderId), FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity", new DataPacket[0]);
                // In this branch the order id is put on a fresh Intent that setIntentCompat builds
                // on, with an empty DataPacket array.
                activity.startActivity(it);

            }
            // In both 1069 branches the pay screens are finished only after the next screen has
            // been started.
            AppManager.getAppManager().finishActivity(PayMethodActivity.class);
            AppManager.getAppManager().finishActivity(AddCardFirstActivity.class);
            AppManager.getAppManager().finishActivity(AddCardSecondActivity.class);
        }

    }

}
