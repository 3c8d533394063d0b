/*
 * Runs a two-step card payment for a shop order. productRechargeOrders sends the order with the
 * "shopMall56" request, reads the pay order id and amount out of the reply, and then calls
 * noCardPayRsa, which sends the card id and trading password with the "ePos0030" request. The two
 * requests share state through fields: the first reply fills payOrdId, businessOrdid and amount,
 * and the second request and its reply handling read them, so noCardPayRsa depends on
 * productRechargeOrders succeeding first. Each reply is dispatched on its response code to a
 * result screen, a dialog, an SMS code prompt or loadFailed. The context is cast to Activity and
 * BaseActivity, so it must be a BaseActivity.
 */
package com.telsaren.TddPay.activity.trader.pay.quickpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.GlobalVariable;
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
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.ConfirmPayUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * Holds one order's payment inputs together with the values parsed from replies, in fields that
 * both request callbacks read and write.
 */
public class QuickPayTool {
	private Context mContext;
	private GlobalVariable _global = GlobalVariable.getInstance();
	/** 快捷支付 **/
	private ShortcutPayMent shortcutPayMentAuthCode; // 获取验证码接口
	private ToRechargeBean toRechargeBean = null;
	private String ordid, phone, businessOrdid;
	private String amount;
	private QuickErrorInfo mQuickErrorInfo;
	private QuickErrorListInfo mQuickErrorListInfo;
	/**
	 * cardSupportType starts as "1002", but the constructor replaces it with its argument, even
	 * when that argument is null.
	 */
	private String cardInfoID, passWrodStr, cardSupportType = "1002", orderId;
	private ShopOrderDetails orderDetails;
	private InterData interData;
	/**
	 * Filled from the shopMall56 reply and sent as businessOrdid by noCardPayRsa.
	 */
	private String payOrdId;
	private int consumType;
	private String consumtypeStr;
	private String tradeMoney;
	private ReceivePayMoney receivePayMoney;
	private String chestsId, chestsName, friendAcount, confidantIndex,
			confidantname, headerImg;

	/**
	 * 订单快捷支付
	 */
	public QuickPayTool(Context mContext, String cardInfoID,
			InterData interData, ShopOrderDetails orderDetails,
			String passWrodStr, String cardSupportType) {
		this.mContext = mContext;
		this.cardInfoID = cardInfoID;
		this.orderDetails = orderDetails;
		this.interData = interData;
		// orderId, tradeMoney and consumType are copied here because productRechargeOrders later
		// replaces orderDetails with the parsed reply, and the copies keep the values the order
		// started with. A null orderDetails throws here.
		this.orderId = orderDetails.getOrdersId();
		this.tradeMoney = orderDetails.getAmount();
		this.consumType = orderDetails.getConsumType();
		consumtypeStr = orderDetails.getConsumTypeStr();
		this.passWrodStr = passWrodStr;
		this.cardSupportType = cardSupportType;
		chestsId = orderDetails.getChestsId();
		chestsName = orderDetails.getChestsName();
		friendAcount = orderDetails.getFriendAcount();
		confidantIndex = orderDetails.getConfidantIndex();
		confidantname = orderDetails.getConfidantname();
		headerImg = orderDetails.getHeaderImg();
	}

	/**
	 * 无卡支付
	 */
	public void noCardPayRsa() {
		// Sends the card payment with RSA encryption and maps each response code to what the user
		// sees next.
		new HttpRequest(mContext) {

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				// 551001 is handled as a paid order. For activity type "1001" a result screen is
				// chosen by consumType and the current activity is finished; for "1002" a recharge
				// result is shown only when friendAcount is empty, and nothing happens otherwise.
				if (551001 == respCode) {
					if (interData.getActivityType().equals("1001")) {
						orderDetails.setOrdidState("1");
						orderDetails.setConsumType(consumType);
						// The amount and time come from orderDetails, which at this point is the
						// object parsed from the shopMall56 reply, not the order passed to the
						// constructor.
						if (consumType == 1135) {// 承诺支付
							Intent intent = new Intent(mContext,
									PromisePayResultActivity.class);
							intent.putExtra("type", "1002");// 支付成功
							intent.putExtra("paymentWay", "快捷支付");// 支付方式
							intent.putExtra("tip", "1002");// 承诺支付成功类型（支付成功、提交成功等）
							intent.putExtra("amount", JudgmentLegal
									.formatMoney("0.00",
											orderDetails.getAmount(), 100d));// 支付金额
							intent.putExtra("creatTime",
									orderDetails.getRespTime());// 支付时间
							mContext.startActivity(intent);
						} else if ((consumType == 1114 || consumType == 1117)) {

							ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
							ResultOrderDetails.setPayType("快捷支付");
							ResultOrderDetails.setOrdidState("1");
							ResultOrderDetails.setConsumType(consumType);
							ResultOrderDetails.setPayOrdId(orderId);
							ResultOrderDetails
									.setTotalAmount(JudgmentLegal.formatMoney(
											"0.00", amount, 100d));
							((BaseActivity) mContext).startToNextActivity(
									ElsePayResultActivity.class,
									new DataPacket[] { ResultOrderDetails });

						} else if (1209 == consumType || consumType == 1210
								|| consumType == 1211) {
							// The merchant jump receives ordid, which is set only by an earlier
							// 551456 reply and stays null if none came.
							ThirdPartyServiceSuccessUrl
									.requestMerchantJump((Activity) mContext,
											consumType, ordid);

						} else {
							ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
							ResultOrderDetails.setPayType("快捷支付");
							ResultOrderDetails.setOrdidState("1");
							ResultOrderDetails.setConsumType(consumType);
							ResultOrderDetails.setPayOrdId(orderId);
							ResultOrderDetails.setTotalAmount(JudgmentLegal
									.formatMoney("0.00", amount, 100d));

							((BaseActivity) mContext).startToNextActivity(
									DealSuccessActivity.class,
									new DataPacket[] { ResultOrderDetails });
						}

						((BaseActivity) mContext).finish();
					} else if (interData.getActivityType().equals("1002")) {
						if (TextUtils.isEmpty(friendAcount)) {
							if (receivePayMoney == null) {
								receivePayMoney = new ReceivePayMoney();
							}
							receivePayMoney.setPa_collectionAmount(toRechargeBean
									.getTradeAmount());
							receivePayMoney.setPa_orderNO(orderId);
							receivePayMoney.setPa_payWay("快捷支付");
							receivePayMoney.setPa_time(toRechargeBean
									.getRespTime());
							receivePayMoney.setPa_remark("支付成功");
							receivePayMoney.setPa_ordleState("1");
							receivePayMoney.setMemberNo(toRechargeBean
									.getMemberName());
							((BaseActivity) mContext).startToNextActivity(
									RechargeResultActivity.class,
									new DataPacket[] { receivePayMoney });
							((BaseActivity) mContext).onBackPressed();
						}
					}
				} else if (551432 == respCode || 551434 == respCode
						|| 551435 == respCode || 551436 == respCode
						|| 551437 == respCode || 551444 == respCode
						|| 551450 == respCode || 551453 == respCode
						|| 551455 == respCode || 551461 == respCode
						|| 551462 == respCode || 551463 == respCode
						|| 551467 == respCode) {
					// On confirm this group closes OrderPayOneActivity as well as the current
					// activity.
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									AppManager.getAppManager()
											.finishActivity(
													OrderPayOneActivity.class);
									((Activity) mContext).finish();
								}
							}, mContext.getString(R.string.sure), true);
				} else if (551466 == respCode || 551468 == respCode
						|| 551469 == respCode || 551474 == respCode) {
					// OrderPayOneActivity is closed before the dialog appears. On confirm, type
					// "1001" opens RechargeTreasureActivity and type "1002" finishes the current
					// activity; the repeated finishActivity call runs again in both cases.
					AppManager.getAppManager().finishActivity(
							OrderPayOneActivity.class);
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (interData.getActivityType().equals(
											"1001")) {
										AppManager
												.getAppManager()
												.finishActivity(
														OrderPayOneActivity.class);
										((BaseActivity) mContext)
												.startToNextActivity(RechargeTreasureActivity.class);
									} else if (interData.getActivityType()
											.equals("1002")) {
										AppManager
												.getAppManager()
												.finishActivity(
														OrderPayOneActivity.class);
										((Activity) mContext).finish();
									}
								}
							}, mContext.getString(R.string.sure), true);
				} else if (551438 == respCode || 551440 == respCode
						|| 551441 == respCode || 551442 == respCode
						|| 551443 == respCode || 551134 == respCode
						|| 551449 == respCode || 551321 == respCode) {
					// No listener is passed, so confirming runs only the dialog's own handling and
					// the current screen is not finished.
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
							"确认", true);
				} else if (551433 == respCode || 551457 == respCode
						|| 551458 == respCode || 551464 == respCode
						|| 551471 == respCode || 551472 == respCode
						|| 551475 == respCode || 551476 == respCode
						|| 551460 == respCode || 551465 == respCode
						|| 551470 == respCode || 551439 == respCode) {
					// On confirm only the current activity is finished; OrderPayOneActivity stays.
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									((Activity) mContext).finish();
								}
							}, mContext.getString(R.string.sure), true);
				} else if (551252 == respCode || 551132 == respCode
						|| 551133 == respCode || 551136 == respCode
						|| 551156 == respCode || 551495 == respCode
						|| 551496 == respCode || 551497 == respCode) {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
							"确认", true);
					return;
				} else if (551456 == respCode) {
					// The reply's respBak holds two comma-separated parts, the order id and then
					// the phone. For example, "O9,P" gives ordid "O9" and phone "P". A reply
					// without a comma makes temp[1] throw. Both values are then passed on to the
					// verification-code prompt.
					shortcutPayMentAuthCode = (ShortcutPayMent) XmlUtil
							.getXmlObject(response, ShortcutPayMent.class, null);
					String temp[] = shortcutPayMentAuthCode.getRespBak().split(
							",");
					ordid = temp[0];
					phone = temp[1];
					ConfirmPayUtil.showMsgVertifiedCode(mContext, phone,
							businessOrdid, ordid, amount, cardSupportType,
							interData, toRechargeBean, orderDetails, consumType,
							orderId);
				} else if (551430 == respCode || 551445 == respCode) {
					// A final copy of the code is needed because the anonymous listener below
					// cannot read the non-final parameter.
					final int code = respCode;
					mQuickErrorListInfo = (QuickErrorListInfo) XmlUtil
							.getXmlObject(response, QuickErrorListInfo.class,
									"mix");
					// When the parsed list has entries, the dialog shows the list's bak text.
					// Otherwise it shows the list's respBak, or errorInfo when parsing returned
					// null.
					if ((mQuickErrorListInfo != null)
							&& (mQuickErrorListInfo.getQuickErrorInfo() != null)
							&& !mQuickErrorListInfo.getQuickErrorInfo().isEmpty()) {
						mQuickErrorInfo = mQuickErrorListInfo
								.getQuickErrorInfo().get(0);
						if (mQuickErrorInfo != null) {
							NewDialogUtil.showOneBtnDialog(mContext,
									mQuickErrorListInfo.getBak(),
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											if (code == 551430)
												NewDialogUtil.dismissDialog();
											else
												NewDialogUtil.dismissDialog();
										}
									}, "确认", true);
						}
					} else {
						NewDialogUtil.showOneBtnDialog(mContext,
								mQuickErrorListInfo != null ? mQuickErrorListInfo
										.getRespBak() : errorInfo,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (code == 551430)
											NewDialogUtil.dismissDialog();
										else
											NewDialogUtil.dismissDialog();
									}
								}, "确认", true);
					}
				} else if (551368 == respCode || 551301 == respCode) {
					// The instance is fetched again if the field is null, so the status checks
					// below cannot hit a null.
					if (_global == null) {
						_global = GlobalVariable.getInstance();
					}
					// Status 1004, 1001 and 1002 each pick their own dialog; any other status
					// shows nothing.
					if (_global.GetCertificateStatus() == 1004) {
						NewDialogUtil.showfailDialog(mContext);
					}

					if (_global.GetCertificateStatus() == 1001) {

						NewDialogUtil.showNotPassDialogDialog(mContext);
					}

					if (_global.GetCertificateStatus() == 1002) {
						NewDialogUtil.showchekcingDialog(mContext);
					}
				} else {
					// Any code not matched above is passed to loadFailed with the server's error
					// text.
					loadFailed(errorInfo);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				// isNewAdd is fixed at "1002". tradeMoney is sent from amount, which comes from
				// the shopMall56 reply, rather than from the tradeMoney field.
				ShortcutPayMent shopMent = new ShortcutPayMent();
				shopMent.setIsNewAdd("1002");
				shopMent.setConsumType(consumType + "");
				shopMent.setTradeMoney(amount);
				shopMent.setBusinessOrdid(payOrdId);
				shopMent.setCardInfoID(cardInfoID);
				shopMent.setTradersPassword(passWrodStr);
				// Here the request key list and the field name list are identical, so each key
				// reads the bean field with the same name.
				return new Object[] {
						"ePos0030",
						new String[] { "isNewAdd", "consumType",
								"tradeMoney", "businessOrdid", "cardInfoID",
								"tradersPassword" },
						new String[] { "isNewAdd", "consumType",
								"tradeMoney", "businessOrdid", "cardInfoID",
								"tradersPassword" },
						shopMent };
			}

			@Override
			public String method() {
				return "noCardPayRsa";
			}

			@Override
			public void failured(String errorInfo) {
				// A request failure shows the error in a dialog and leaves the current screen
				// open.
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
						mContext.getString(R.string.sure), true);
			}
		}.startToEpos();
	}

	/**
	 * 订单充值接口
	 */
	public void productRechargeOrders() {
		// First step of the payment: it registers the order for payment and, on success, starts
		// the card payment.
		new HttpRequest(mContext) {
			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				if (551001 == respCode) {
					// The shared orderDetails is replaced by the parsed reply, which is why the
					// constructor copied orderId, tradeMoney and consumType beforehand.
					orderDetails = null;
					orderDetails = (ShopOrderDetails) XmlUtil.getXmlObject(
							response, ShopOrderDetails.class, null);
					// respBak is split on commas into "key=value" parts. Part 0 supplies the pay
					// order id and part 2 supplies the amount. For example, "a=P1,b=Q,c=250" gives
					// payOrdId "P1" and amount "250". A part with no "=" makes index 1 throw.
					String temp[] = orderDetails.getRespBak().split(",");
					String payOrdId[] = temp[0].split("=");
					QuickPayTool.this.payOrdId = payOrdId[1];
					businessOrdid = QuickPayTool.this.payOrdId;
					String tradeAmount[] = temp[2].split("=");
					amount = tradeAmount[1];
					// Chains straight into the card payment, which reads the payOrdId and amount
					// just stored.
					noCardPayRsa();
				} else {
					loadFailed(errorInfo);

				}
			}

			@Override
			public Object[] getEncryptionParam() {
				// These setters change the shared orderDetails before it is sent, using the values
				// copied in the constructor.
				orderDetails.setMemberNo(_global.GetCurrentAccount());
				orderDetails.setRechargeType("1002");
				orderDetails.setConsumType(consumType);
				orderDetails.setReqOsName("1002");
				orderDetails.setPayOrdId(orderId);
				orderDetails.setAmount(tradeMoney);
				// The two name lists line up by position, so tradeAmount is read from amount and
				// unPayOrdId from payOrdId. All three member keys take the same memberNo, which is
				// the current account.
				return new Object[] {
						"shopMall56",
						new String[] { "ordIdName", "sponsorMemberNo",
								"receiveMemberNo", "actualMemberNo",
								"tradeAmount", "rechargeType", "unPayOrdId",
								"reqOsName", "consumType" },
						new String[] { "ordersName", "memberNo", "memberNo",
								"memberNo", "amount", "rechargeType",
								"payOrdId", "reqOsName", "consumType" },
						orderDetails };
			}

			@Override
			public String method() {
				return "productRechargeOrders";
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
						mContext.getString(R.string.sure), true);
			}
		}.startRequestNoFastClick();
	}
}
