/*
 * A dialog that collects an SMS verification code to confirm a quick payment, then submits it with
 * the order data passed to the constructor. onCreate builds the views, wires the listeners and
 * asks for a code at once; tapping the code view asks again. Confirm checks the code, dismisses
 * the dialog, shows a loading dialog on the host activity and calls tradePayVerifySale.
 * responseXML then branches on respCode: success opens a result screen chosen by the activity type
 * and consumType, and the grouped error codes show dialogs or toasts. Code 551456 reopens a fresh
 * dialog with the ordid and phone returned by the server.
 */
package com.telsaren.TddPay.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeResultActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity;
import com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity;
import com.telsaren.TddPay.activity.trader.pay.ElsePayResultActivity;
import com.telsaren.TddPay.activity.trader.pay.OrderPayOneActivity;
import com.telsaren.TddPay.activity.trader.pay.ThirdPartyServiceSuccessUrl;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.PromisePayResultActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.QuickErrorInfo;
import com.telsaren.TddPay.bean.QuickErrorListInfo;
import com.telsaren.TddPay.bean.ReceivePayMoney;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.ShortcutPayMent;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetAutoCode;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.recaptcha.QuickPayRecaptchaView;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

public class ConfirmPayMessgVertifiedUtil extends Dialog {
	private Context mContext;
	private EditText edtVertifiedCode;
	private TextView tvprompt;
	private Button cancelBtn, confirmBtn;
	/**
	 * These come from the constructor and are sent with both the code request and the verify
	 * request; ordid and phone are overwritten when respCode is 551456.
	 */
	private String phone, ordid, businessOrdid, cardSupportType, amount;
	private int consumType;
	private String resultId;
	private ShopOrderDetails orderDetails;
	/**
	 * Built on first use in getEncryptionParam and then reused; a 551456 response replaces it with
	 * the parsed reply.
	 */
	private ShortcutPayMent shortcutPayMentAuthCode;
	private InterData interData;
	private ToRechargeBean toRechargeBean = null;
	/**
	 * Holds the first entry of the last parsed error list; it is only written, never cleared, so
	 * it can keep a value from an earlier response.
	 */
	private QuickErrorInfo mQuickErrorInfo;
	private QuickErrorListInfo mQuickErrorListInfo;

	private QuickPayRecaptchaView orv_dialog_quick_pay_recaptcha;

	/**
	 * 短信验证码界面确认支付
	 */
	public ConfirmPayMessgVertifiedUtil(Context context) {
		super(context, R.style.NewTipDialog);
		this.mContext = context;
	}

	public ConfirmPayMessgVertifiedUtil(Context context, String phone, String businessOrdid, String ordid, String amount, String cardSupportType,
			InterData interData, ToRechargeBean toRechargeBean, ShopOrderDetails orderDetails, int consumType, String resultId) {
		super(context, R.style.NewTipDialog);
		this.mContext = context;
		this.phone = phone;
		this.businessOrdid = businessOrdid;
		this.ordid = ordid;
		this.amount = amount;
		this.cardSupportType = cardSupportType;
		this.interData = interData;
		this.toRechargeBean = toRechargeBean;
		this.orderDetails = orderDetails;
		this.consumType = consumType;
		this.resultId = resultId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_vertification_code);
		tvprompt = (TextView) findViewById(R.id.tv_msg_code);
		orv_dialog_quick_pay_recaptcha = (QuickPayRecaptchaView) findViewById(R.id.orv_dialog_quick_pay_recaptcha);
		edtVertifiedCode = (EditText) findViewById(R.id.edt_input_vertified);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		confirmBtn = (Button) findViewById(R.id.btn_confirm);
		initListener();
		// Because onCreate runs when the dialog is first shown, showing it triggers a code request
		// without any tap.
		getRecaptcha();// 发送开始发送验证码
	}

	/**
	 * 初始化事件监听器
	 */
	private void initListener() {
		// One listener handles all three views and tells them apart by the identity of the clicked
		// view.
		LazyOnClickListener btnOnClickListener = new LazyOnClickListener() {
			@Override
			public void onLazyClick(View v) {
				if (v == orv_dialog_quick_pay_recaptcha) {
					getRecaptcha();
				} else if (v == cancelBtn) {
					dismiss();
				} else if (v == confirmBtn) {
					if (vertification()) {
						// Dismissing first runs the dismiss listener, which stops the countdown
						// and invalidates the last code before the verify request goes out; the
						// EditText keeps its text, so getEncryptionParam can still read it.
						dismiss();
						// The cast requires mContext to be an Activity; responseXML dismisses this
						// loading dialog before it handles any code.
						DialogManager.get(((Activity) mContext), LoadingDialog.class).showLoading();
						tradePayVerifySale();
					}
				}
			}
		};

		cancelBtn.setOnClickListener(btnOnClickListener);
		orv_dialog_quick_pay_recaptcha.setOnClickListener(btnOnClickListener);
		confirmBtn.setOnClickListener(btnOnClickListener);
		// 退出操作回调
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every dismissal, whether from cancel, from confirm or from elsewhere, so
				// no countdown outlives the dialog.
				orv_dialog_quick_pay_recaptcha.cancelCountDownTime();
				QuickPayRecaptchaView.invalidateLastRecaptcha();
			}
		});

	}

	/**
	 * 获取验证码
	 */
	private void getRecaptcha() {
		// Uses the same send type, "2002", that tradePayVerifySale puts on the verify request.
		ReqGetAutoCode getAutoCode = new ReqGetAutoCode(businessOrdid, "2002", phone);
		orv_dialog_quick_pay_recaptcha.startTimer(getAutoCode);
	}

	/**
	 * A null or empty entry returns false with no message. A shorter entry shows a toast and
	 * returns false: "12345" gives false. Any six or more characters return true, with no upper
	 * limit or digit check: "123456" gives true.
	 */
	public boolean vertification() {
		if (edtVertifiedCode.getText() != null) {
			String code = edtVertifiedCode.getText().toString();
			if (!TextUtils.isEmpty(code)) {
				if (code.length() < 6) {
					ToastUtil.Show("请输入正确的验证码", mContext);
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 快捷短信验证确认支付
	 */
	public void tradePayVerifySale() {
		new HttpRequest(mContext) {

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				if (shortcutPayMentAuthCode == null) {
					shortcutPayMentAuthCode = new ShortcutPayMent();
				}
				shortcutPayMentAuthCode.setOrdId(ordid);
				shortcutPayMentAuthCode.setBusinessOrdid(businessOrdid);
				shortcutPayMentAuthCode.setSendType("2002");
				shortcutPayMentAuthCode.setPhone(phone);
				shortcutPayMentAuthCode.setCardSupportType(cardSupportType);
				shortcutPayMentAuthCode.setInputCode(edtVertifiedCode.getText().toString().trim());
				// The two name arrays line up by index, so "cardType" sits opposite
				// "cardSupportType". Keep them the same length and in the same order when adding a
				// field.
				return new Object[] { "ePos008", new String[] { "ordid", "businessOrdid", "sendType", "phone", "inputCode", "cardType" },
						new String[] { "ordId", "businessOrdid", "sendType", "phone", "inputCode", "cardSupportType" }, shortcutPayMentAuthCode };
			}

			@Override
			public String method() {
				return "tradePayVerifySale";
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				DialogManager.dismiss((Activity) mContext);
				// The 1001 paths cast mContext to BaseActivity or Activity, so the host must be a
				// BaseActivity.
				if (551001 == respCode) {
					QuickPayRecaptchaView.invalidateLastRecaptcha();
					// The order is updated in place before routing. 1135 opens the promise result
					// screen; 1209 to 1211 hand off to a merchant jump; 1114 and 1117 open
					// ElsePayResultActivity; every other type opens DealSuccessActivity. The host
					// is finished after each of these.
					if (interData.getActivityType().equals("1001")) {
						orderDetails.setOrdidState("1");
						orderDetails.setConsumType(consumType);

						if (consumType == 1135) {
							Intent intent = new Intent(mContext, PromisePayResultActivity.class);
							intent.putExtra("type", "1002");
							intent.putExtra("paymentWay", "快捷支付");
							intent.putExtra("tip", "1002");
							intent.putExtra("amount", JudgmentLegal.formatMoney("0.00", orderDetails.getAmount(), 100.0));
							intent.putExtra("creatTime", orderDetails.getRespTime());
							mContext.startActivity(intent);
						} else if (consumType != 1114 && consumType != 1117) {
							if (1209 == consumType || 1210 == consumType || 1211 == consumType) {
								ThirdPartyServiceSuccessUrl.requestMerchantJump((Activity) mContext, consumType, ordid);
							} else {
								// Builds a new ShopOrderDetails instead of reusing orderDetails,
								// taking the order id from resultId and the total from the
								// constructor's amount.
								ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
								ResultOrderDetails.setPayType("快捷支付");
								ResultOrderDetails.setOrdidState("1");
								ResultOrderDetails.setConsumType(consumType);
								ResultOrderDetails.setPayOrdId(resultId);
								ResultOrderDetails.setTotalAmount(JudgmentLegal.formatMoney("0.00", amount, 100.0));
								((BaseActivity) mContext).startToNextActivity(DealSuccessActivity.class, new DataPacket[] { ResultOrderDetails });
							}
						} else {
							ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
							ResultOrderDetails.setPayType("快捷支付");
							ResultOrderDetails.setOrdidState("1");
							ResultOrderDetails.setConsumType(consumType);
							ResultOrderDetails.setPayOrdId(resultId);
							ResultOrderDetails.setTotalAmount(JudgmentLegal.formatMoney("0.00", amount, 100.0));
							((BaseActivity) mContext).startToNextActivity(ElsePayResultActivity.class, new DataPacket[] { ResultOrderDetails });
						}
						((Activity) mContext).finish();
					} else if (interData.getActivityType().equals("1002")) {
						// Takes the amount, time and member from toRechargeBean when present,
						// otherwise from orderDetails. If both are null, those fields stay unset
						// and only the order number and fixed labels are filled.
						ReceivePayMoney receivePayMoney = new ReceivePayMoney();
						if (toRechargeBean != null) {
							receivePayMoney.setPa_collectionAmount(toRechargeBean.getTradeAmount());
							receivePayMoney.setPa_time(toRechargeBean.getRespTime());
							receivePayMoney.setMemberNo(toRechargeBean.getMemberName());
						} else {
							if (orderDetails != null) {
								receivePayMoney.setPa_collectionAmount(orderDetails.getAmount());
								receivePayMoney.setPa_time(orderDetails.getRespTime());
								receivePayMoney.setMemberNo(orderDetails.getMemberName());
							}
						}
						receivePayMoney.setPa_orderNO(businessOrdid);
						receivePayMoney.setPa_payWay("快捷支付");
						receivePayMoney.setPa_remark("支付成功");
						receivePayMoney.setPa_ordleState("1");
						((BaseActivity) mContext).startToNextActivity(RechargeResultActivity.class, new DataPacket[] { receivePayMoney });
						onBackPressed();
					}
				} else if (551432 == respCode || 551434 == respCode || 551435 == respCode || 551436 == respCode || 551444 == respCode || 551450 == respCode
						|| 551453 == respCode || 551455 == respCode || 551461 == respCode || 551462 == respCode || 551463 == respCode || 551467 == respCode) {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
							((Activity) mContext).finish();
						}
					}, mContext.getString(R.string.sure), true);
				} else if (551466 == respCode || 551468 == respCode || 551469 == respCode || 551474 == respCode) {
					// OrderPayOneActivity is closed before the dialog appears. The button then
					// opens RechargeTreasureActivity for type 1001, or finishes the host for type
					// 1002.
					AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (interData.getActivityType().equals("1001")) {
								AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
								((BaseActivity) mContext).startToNextActivity(RechargeTreasureActivity.class);
							} else if (interData.getActivityType().equals("1002")) {
								AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
								((Activity) mContext).finish();
							}
						}
					}, mContext.getString(R.string.sure), true);
				} else if (551134 == respCode || 551449 == respCode || 551321 == respCode) {
					// With a null listener, the dialog only reports errorInfo and leaves the
					// screens as they are, so the user can try again.
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
				} else if (551433 == respCode || 551457 == respCode || 551458 == respCode || 551464 == respCode || 551471 == respCode || 551472 == respCode
						|| 551475 == respCode || 551476 == respCode || 551460 == respCode || 551465 == respCode || 551470 == respCode) {
					// For these codes, the button finishes only the host and leaves
					// OrderPayOneActivity open.
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((Activity) mContext).finish();
						}
					}, mContext.getString(R.string.sure), true);
				} else if (551252 == respCode || 551132 == respCode || 551133 == respCode || 551136 == respCode || 551156 == respCode || 551495 == respCode
						|| 551496 == respCode) {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
				} else if (551456 == respCode) {
					shortcutPayMentAuthCode = (ShortcutPayMent) XmlUtil.getXmlObject(response, ShortcutPayMent.class, null);
					// respBak must hold at least two comma-separated parts, for example "X,Y"
					// gives ordid "X" and phone "Y". With fewer parts, indexing throws, and
					// responseXML declares that it may throw.
					String[] temp = shortcutPayMentAuthCode.getRespBak().split(",");
					ordid = temp[0];
					phone = temp[1];
					// This dialog was already dismissed on confirm; a new one is shown with the
					// updated ordid and phone and the remaining fields unchanged.
					ConfirmPayUtil.showMsgVertifiedCode(mContext, phone, ordid, amount, cardSupportType, businessOrdid, interData, toRechargeBean, orderDetails,
							consumType, resultId);
				} else if (551430 == respCode || 551445 == respCode) {
					// Copied into a final local so the click listener below can read it.
					final int code = respCode;
					// Only the first entry of the "mix" list is kept. The dialog shows the list's
					// bak text, not the entry's own text.
					mQuickErrorListInfo = (QuickErrorListInfo) XmlUtil.getXmlObject(response, QuickErrorListInfo.class, "mix");
					if (mQuickErrorListInfo != null) {
						if (mQuickErrorListInfo.getQuickErrorInfo() != null && !mQuickErrorListInfo.getQuickErrorInfo().isEmpty()) {
							mQuickErrorInfo = mQuickErrorListInfo.getQuickErrorInfo().get(0);
						}
					}
					// If the list has no entries and no earlier entry was stored, no dialog
					// appears and the user gets no feedback.
					if (mQuickErrorInfo != null) {
						NewDialogUtil.showOneBtnDialog(mContext, mQuickErrorListInfo.getBak(), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// For 551430 the button also finishes the host; for 551445 it only
								// closes the dialog, so the user stays on the payment screen.
								if (code == 551430)
								{
									NewDialogUtil.dismissDialog();
									((Activity) mContext).finish();
								} else {
									NewDialogUtil.dismissDialog();
								}
							}
						}, "确认", true);
					}
				} else if (551437 == respCode || 551438 == respCode || 551439 == respCode || 551440 == respCode || 551441 == respCode || 551442 == respCode
						|| 551443 == respCode || 551686 == respCode || 551687 == respCode || 551689 == respCode || 551497 == respCode) {
					// This whole group shows the same fixed toast and ignores errorInfo.
					ToastUtil.Show("您的银行卡卡号有误或者已失效，请核对后再试", mContext);
				} else {
					// Any code not listed above falls through to the shared failure handling in
					// HttpRequest.
					loadFailed(errorInfo);
				}
			}

			@Override
			public void failured(String errorInfo) {
				// Called instead of responseXML when the request itself fails. The button closes
				// OrderPayOneActivity and then calls the dialog's own onBackPressed.
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
						onBackPressed();
					}
				}, mContext.getString(R.string.sure), true);
			}
		}.startToEpos();
	}

}
