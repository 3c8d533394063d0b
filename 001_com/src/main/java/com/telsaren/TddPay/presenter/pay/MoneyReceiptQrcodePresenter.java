/*
 * Requests a WeChat scan-pay for the QR collect screen: weChatScanPay sends the view's request
 * bean through WeChatScanPayModel, with this presenter as listener. For the WeChatScanPay api,
 * code 551001 hands the response to the view. Codes 551017, 400001 and 558981 show the response's
 * own message, if it has one, in a dialog that closes the activity on confirm. Any other code
 * shows respMsg the same way, and network failures only show a toast.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.RespWeChatScanPayBean;
import com.telsaren.TddPay.iview.pay.IMoneyReceiptQrcodeView;
import com.telsaren.TddPay.model.pay.WeChatScanPayModel;
import com.telsaren.TddPay.presenter.OnRequestSocialListener;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

public class MoneyReceiptQrcodePresenter implements OnRequestSocialListener {
	private IMoneyReceiptQrcodeView iView;
	private Activity mCtx;
	private WeChatScanPayModel weChatScanPayModel;

	public MoneyReceiptQrcodePresenter(Activity ctx, IMoneyReceiptQrcodeView iView) {
		this.iView = iView;
		mCtx = ctx;
		weChatScanPayModel = new WeChatScanPayModel();
	}

	public void weChatScanPay() {
		weChatScanPayModel.getWeChatScanPay(mCtx, iView.getReqWeChatScanPayBean(), this);
	}

	/**
	 * 网络请求成功
	 */
	@Override
	public void onSuccess(String api, String respCode, String respMsg, Object response) {
		// Responses for any other api name are ignored.
		if ("WeChatScanPay".equals(api)) {
			if ("551001".equals(respCode)) {
				RespWeChatScanPayBean respWeChatScanPayBean = (RespWeChatScanPayBean) response;
				iView.updateUI(respWeChatScanPayBean);
			}
			else if ("551017".equals(respCode)) {
				RespWeChatScanPayBean respWeChatScanPayBean = (RespWeChatScanPayBean) response;
				// When the response message is empty, no dialog appears and the page stays open.
				if(!TextUtils.isEmpty(respWeChatScanPayBean.getRespMsg())){
					showDialog(respWeChatScanPayBean.getRespMsg());
				}
			}
			else if ("400001".equals(respCode)) {
				RespWeChatScanPayBean respWeChatScanPayBean = (RespWeChatScanPayBean) response;
				if(!TextUtils.isEmpty(respWeChatScanPayBean.getRespMsg())){
					showDialog(respWeChatScanPayBean.getRespMsg());
				}
			}
			else if ("558981".equals(respCode)) {
				RespWeChatScanPayBean respWeChatScanPayBean = (RespWeChatScanPayBean) response;
				if(!TextUtils.isEmpty(respWeChatScanPayBean.getRespMsg())){
					showDialog(respWeChatScanPayBean.getRespMsg());
				}
			}
			else {
				showDialog(respMsg);
			}
		}
	}

	//显示提示框，确认后关闭页面
	private void showDialog(String contentStr) {
		// The click handler dismisses the dialog and then finishes mCtx, so confirming leaves the
		// page.
		NewDialogUtil.showOneBtnDialog(mCtx, contentStr, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewDialogUtil.dismissDialog();
				mCtx.finish();
			}
		}, mCtx.getResources().getString(R.string.sure), true, false);
	}
	/**
	 * 网络请求失败
	 */
	@Override
	public void onFaild(String successApi, String msg) {
		ToastUtil.showToast(mCtx, msg);
	}
}
