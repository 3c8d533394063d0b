/*
 * Asks the server through the "checkMemberSetTradePassword" method whether the user has a payment
 * password set. On 551001 the optional GetPaymentPassInterface is told to continue. On 551317 a
 * two-button dialog asks the user to set a password first, and its listener opens the
 * reset-payment-password screen. Any other code shows errInfo in a one-button dialog, and failured
 * shows an operation-failed result dialog.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.view.NewResultDialog;

public class GetPaymentPassTask {
	private GetPaymentPassInterface getPaymentPassInface;
	private OrderDetails orderDetails;
	private Context mContext;
	public void setGetPaymentPassInterface(GetPaymentPassInterface getPaymentPassInface){
		this.getPaymentPassInface = getPaymentPassInface;
	}
	public void paymentPass(final Context mContext1){
		// Kept in a field because the response callbacks and the dialog listener use it after this
		// method returns.
		mContext = mContext1;
		orderDetails = new OrderDetails();
		new HttpRequest(mContext1,60000) {
			@Override
			public Object[] getEncryptionParam() {
				return new Object[] { "shopMall212",
						null, null, orderDetails };
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				if (respCode == 551001) {
					// The listener is optional; without one, success does nothing.
					if(getPaymentPassInface!=null){
						getPaymentPassInface.getData();
					}
				}else if (respCode == 551317) {
					// Prompt says no payment password is set yet and asks the user to set one.
					NewDialogUtil.showTwoBtnDialog(mContext, "您还未设置支付密码，请先去设置支付密码！", null, "取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Closes the prompt before leaving, so it is not left on screen behind
							// the reset page.
							NewDialogUtil.dismissDialog();
							JumpResetPayPasswordUtil.toResetPayPassword(mContext);
						}
					},"确认", false);
				}else{
					NewDialogUtil.showOneBtnDialog(mContext, errInfo, null,mContext.getString(R.string.sure), true);
				}
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog=new NewResultDialog(mContext,NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public String method() {
				return "checkMemberSetTradePassword";
			}

			@Override
			public void start() {
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Always passes true for both flags, whatever the caller's arguments were.
				super.onclickByRuqestFail(true, true);
			}
		}.startRequestNoFastClick();
	}
	public interface GetPaymentPassInterface{
		void getData();
	}
}
