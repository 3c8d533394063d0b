/*
 * Runs the balance-withdrawal form, taking an amount in yuan and fen, checking it against server
 * limits, and then leading the user through order creation, payment-password entry and the
 * cash-out request. On start it loads the single-transaction limits, fee rate and daily count from
 * queryApplyMoney, and each onResume re-checks real-name status. A confirm tap validates the
 * input, works out tradeAmount and rateAmount in fen, and calls isSetPayPwdAction. That leads to
 * produceBalanceOrder, then requestAmount with the new order id, then the password dialog, then
 * applyForCashApply, then the result screen. The chain shares state through fields: tradeAmount,
 * rateAmount, bankCard, payOrdId and tradePassword are each set by one step and read by a later
 * one.
 */
package com.telsaren.TddPay.activity.total.myaccount.accountbalance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.ApplyForCashApplyInfo;
import com.telsaren.TddPay.bean.BalanceOrderInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.RechargeToCardLimitInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetMemberNoRedPack;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringFormatter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * 余额转出页面
 *
 *         发起提现页面
 *
 */
public class BalanceCheckOutActivity extends BaseActivity {

	private Context mContext;
	private EditText mEtYuan;
	private EditText mEtFen;
	private RelativeLayout mSelectCheckOutLayout;
	private TextView mCheckOutWayTv;
	private Button mConfirmBtn;
	/**
	 * Pairs the startActivityForResult call for SelectCheckOutWayActivity with the check in
	 * onActivityResult.
	 */
	private final int REQUESTCODE = 100;
	private String yuanStr;
	private String fenStr;
	private String bankCard;// 银行卡号
	private String bankName;// 银行名字
	private TextView mMaxMoneyTv;
	private TextView mFeeTv;
	private String maxMoneyStr;// 单笔最高金额
	private String fee;// 提现手续费率
	/**
	 * Filled only by a successful queryApplyMoney response; onClick reads its fee cap and minimum,
	 * so it stays null until that response has been handled.
	 */
	private RechargeToCardLimitInfo mRechargeToCardLimitInfo;
	private BalanceOrderInfo mBalanceOrderInfo;
	private ApplyForCashApplyInfo mApplyForCashApplyInfo;
	private ShopOrderDetails payOrderDetails;
	private String payOrdId;
	/**
	 * Withdrawal amount in fen (yuan times 100 plus fen), set in onClick and sent by the order and
	 * apply requests.
	 */
	private Long tradeAmount;
	/**
	 * Fee in fen as a decimal string, already capped, sent to produceBalanceOrder and copied into
	 * the result data.
	 */
	private String rateAmount;// 提现手续费

	private RemainBalancePayDialog mDialog;
	
	/**
	 * Today's withdrawal count and daily limit from queryApplyMoney; vertification compares them
	 * only when both are non-empty.
	 */
	private String cashNum;
	private String numLimit;

	/**
	 * Holds the digest produced by the JNI SHA-512 helper from the typed password, not the
	 * password itself; applyForCashApply sends it.
	 */
	private String tradePassword;

	private TextView tv_balance_withdraw_balance_amount;// 可用余额

	private TextView tv_balance_withdraw_balance_available_amount;// 可提现金额

	private TextView tv_balance_withdraw_balance_unavailable_amount;

	/**
	 * Balance snapshot passed in by the caller's intent; carryMoney, redIsRedPack and redNoRedPack
	 * are read as fen amounts.
	 */
	private RespGetMemberNoRedPack memberNoRedPack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the limits request right after base creation, so the fee, maximum and daily-count
		// fields may still be empty if the user taps confirm before it returns; onClick defaults
		// them.
		queryApplyMoney();

	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_balance_check);
		setTopText(getString(R.string.balance_check_out));
		mSelectCheckOutLayout = (RelativeLayout) findViewById(R.id.select_check_out_layout);
		mEtYuan = (EditText) findViewById(R.id.et_yuan);
		mEtFen = (EditText) findViewById(R.id.et_fen);

		tv_balance_withdraw_balance_amount = (TextView) findViewById(R.id.tv_balance_withdraw_balance_amount);
		tv_balance_withdraw_balance_available_amount = (TextView) findViewById(R.id.tv_balance_withdraw_balance_available_amount);
		tv_balance_withdraw_balance_unavailable_amount = (TextView) findViewById(R.id.tv_balance_withdraw_balance_unavailable_amount);

		mConfirmBtn = (Button) findViewById(R.id.confirm_btn);
		mCheckOutWayTv = (TextView) findViewById(R.id.check_out_way_tv);
		mMaxMoneyTv = (TextView) findViewById(R.id.max_money_tv);
		mFeeTv = (TextView) findViewById(R.id.fee_tv);

		// showAmount reads memberNoRedPack, so initData must have loaded it from the intent before
		// this runs.
		showAmount(memberNoRedPack);
	}

	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		memberNoRedPack = (RespGetMemberNoRedPack) getIntent()
				.getSerializableExtra("MemberNoRedPack");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-queried on every resume, so returning from a real-name flow updates
		// certificateStatus.
		isCertificateStatus();
	}

	/**
	 * Starts as not verified, and only a 551001 reply from isCertificateStatus changes it; nothing
	 * sets it back.
	 */
	private String certificateStatus = "1001";// 1001:未通过 1002:通过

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

			// Blocks choosing a withdrawal method until verification has passed, and closes the
			// page once the dialog is confirmed.
			if (TextUtils.equals(certificateStatus, "1001")) {// 未实名认证
				DialogManager.get(this, OneOptionDialog.class).showInfo(
						"实名认证未通过，暂不支持余额提现", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DialogManager.dismiss(BalanceCheckOutActivity.this);
								BalanceCheckOutActivity.this.finish();

							}
						}, ApplicationContext.getString(R.string.sure));

				return;
			}

			Intent intent = new Intent(mContext,
					SelectCheckOutWayActivity.class);
			// Passes the current card so the chooser can show it; the choice comes back through
			// onActivityResult.
			intent.putExtra("bankCard", bankCard);
			startActivityForResult(intent, REQUESTCODE);
		}
		if (v == mConfirmBtn) {
			if (vertification()) {

				// vertification only requires one of the two amount fields to be non-blank, so an
				// empty or space-only field defaults to zero here before it is parsed.
				if (TextUtils.isEmpty(yuanStr.replace(" ", ""))) {
					yuanStr = "00";
				}
				if (TextUtils.isEmpty(fenStr.replace(" ", ""))) {
					fenStr = "00";
				}
				// Missing limit values from an unanswered or failed limits query fall back to
				// zero, so the parses below get a number.
				if (TextUtils.isEmpty(fee)) {
					fee = "0";
				}
				if (TextUtils.isEmpty(maxMoneyStr)) {
					maxMoneyStr = "0";
				}
				if (TextUtils.isEmpty(memberNoRedPack.carryMoney)) {// 可用余额
					memberNoRedPack.carryMoney = "0";
				}
				// Example: yuan "12" with fen left blank becomes "00", giving 12 * 100 + 0 = 1200
				// fen.
				tradeAmount = Long.parseLong(yuanStr) * 100 + Long.parseLong(fenStr);
				try {
					// The rate is in hundredths of a percent, so a rate of 50 on 10000 fen gives
					// 10000 * 50 / 10000 = 50 fen, i.e. 0.50%; integer division drops any
					// remainder.
					Long feeAmount = tradeAmount * Long.valueOf(fee) / 10000;

					rateAmount = String.valueOf(feeAmount);

					// A cap of 0 means no cap, matching the "不封顶" text in queryApplyMoney. With a
					// cap of 200, a computed fee of 350 is sent as 200. rateAmount already holds
					// the uncapped fee before this check, so if parsing the cap throws, that value
					// stays.
					if (feeAmount > Long.valueOf(mRechargeToCardLimitInfo.getRateMaxAmountLimit()) && Long.valueOf(mRechargeToCardLimitInfo.getRateMaxAmountLimit()) > 0) {
						rateAmount = mRechargeToCardLimitInfo.getRateMaxAmountLimit();
					} else {
						rateAmount = String.valueOf(feeAmount);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Rejects the amount if it is above the withdrawable balance (redIsRedPack), above
				// the single-transaction maximum, or below the single-transaction minimum; all are
				// compared in fen.
				if ((Long.valueOf(memberNoRedPack.redIsRedPack) < Long.valueOf(tradeAmount)) || (Integer.valueOf(maxMoneyStr) < Long.valueOf(tradeAmount)) || (Integer.valueOf(mRechargeToCardLimitInfo.getSingleMinAmountLimit()) > Long.valueOf(tradeAmount))) {
					NewDialogUtil.showOneBtnDialog(mContext, "输入的提现金额有误，查看是否余额不足或超出最大最小单笔金额", null, getString(R.string.confirm), false);
					return;
				}
				// Order creation only starts after the payment-password check in
				// isSetPayPwdAction.
				isSetPayPwdAction();
			}
		}

	}

	/**
	 * Fills the three balance labels, with the amounts in fen formatted as CNY and coloured; the
	 * non-withdrawable red-packet line is shown only when that amount is neither empty nor "0".
	 */
	public void showAmount(RespGetMemberNoRedPack respBean) {

		// 可提现金额
		tv_balance_withdraw_balance_available_amount.setText(StringFormatter
				.formatColorSpan("可提现金额：%s", MoneyFormatter
						.formatFenPlainWithCNY(respBean.redIsRedPack).toString(),
						"#f6a379"));

		// 可用余额
		tv_balance_withdraw_balance_amount.setText(StringFormatter
				.formatColorSpan("可用余额%s", MoneyFormatter
						.formatFenPlainWithCNY(respBean.carryMoney).toString(), "#f6a379"));

		// 不可提现
		if (TextUtils.isEmpty(respBean.redNoRedPack)
				|| TextUtils.equals("0", respBean.redNoRedPack)) {
			tv_balance_withdraw_balance_unavailable_amount
					.setVisibility(View.GONE);
		} else {
			tv_balance_withdraw_balance_unavailable_amount
					.setVisibility(View.VISIBLE);
			tv_balance_withdraw_balance_unavailable_amount
					.setText(StringFormatter.formatColorSpan("，其中含有不可提现现金红包%s",
							MoneyFormatter
									.formatFenPlainWithCNY(respBean.redNoRedPack).toString(),
							"#f6a379"));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {

			// An empty card shows the account-balance label; vertification still needs both a card
			// and a bank name before confirm can go ahead.
			bankCard = data.getStringExtra("bankCard");
			bankName = data.getStringExtra("bankName");
			if (!TextUtils.isEmpty(bankCard)) {
				mCheckOutWayTv.setText(bankName + "   尾号"
						+ JudgmentLegal.getLastFourNumber(bankCard));
			} else {
				mCheckOutWayTv.setText(getString(R.string.account_balance));
			}
		}
	}

	public boolean vertification() {
		// Checks run in order and only the first failure is shown: method chosen, some amount
		// entered, not all spaces, then daily count. The count check fails only when cashNum is
		// strictly above numLimit, so 3 of 3 still passes.
		boolean valid = false;
		yuanStr = mEtYuan.getText().toString();
		fenStr = mEtFen.getText().toString();
		if (TextUtils.isEmpty(bankCard) || TextUtils.isEmpty(bankName)) {
			ToastUtil.Show("请选择提现方式", mContext);
		} else if (TextUtils.isEmpty(yuanStr) && TextUtils.isEmpty(fenStr)) {
			ToastUtil.Show("请输入金额", mContext);
		} else if (TextUtils.isEmpty(yuanStr.replace(" ", ""))
				&& TextUtils.isEmpty(fenStr.replace(" ", ""))) {
			ToastUtil.Show("请输入金额", mContext);
		} else if (!TextUtils.isEmpty(cashNum) && !TextUtils.isEmpty(numLimit)
				&& Integer.valueOf(cashNum) > Integer.valueOf(numLimit)) {
			ToastUtil.Show("当天提现到银行次数受限", mContext);
		} else {
			valid = true;
		}
		return valid;
	}
	
	public void queryApplyMoney() {
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode,
					final String errorInfo, String response)
					throws Exception {
				// 551001 is the success code in every request here; any other code shows errorInfo
				// in a one-button dialog.
				if (551001 == respCode) {
					mRechargeToCardLimitInfo = (RechargeToCardLimitInfo) XmlUtil
							.getXmlObject(response, RechargeToCardLimitInfo.class,
									null);
					if (null != mRechargeToCardLimitInfo) {
						// Maximum, rate and minimum come back in fen (the rate in hundredths of a
						// percent) and are shown through formatMoney with a divisor of 100.
						maxMoneyStr = mRechargeToCardLimitInfo.getMaxAmountLimit();

						mMaxMoneyTv.setText(JudgmentLegal.formatMoney("0.00",
								maxMoneyStr, 100d)
								+ getString(R.string.yuan)
								+ getString(R.string.semicolon));

						fee = mRechargeToCardLimitInfo.getRateLimit();

						// Only the exact string "0" selects the uncapped wording; any other cap
						// value is shown as the fee ceiling.
						if ("0".equals(mRechargeToCardLimitInfo.getRateMaxAmountLimit())) {
							mFeeTv.setText("2.提现手续费率"
									+ JudgmentLegal.formatMoney("0.00", fee, 100d)
									+ "%，不封顶，单笔最低"
									+ JudgmentLegal.formatMoney("0.00",
											mRechargeToCardLimitInfo
													.getSingleMinAmountLimit(),
											100d)
									+ getString(R.string.yuan)
									+ getString(R.string.semicolon));

						} else {
							mFeeTv.setText("2.提现手续费率"
									+ JudgmentLegal.formatMoney("0.00", fee, 100d)
									+ "%，封顶"
									+ JudgmentLegal.formatMoney("0.00",
											mRechargeToCardLimitInfo
													.getRateMaxAmountLimit(),
											100d)
									+ getString(R.string.yuan)
									+ "，单笔最低"
									+ JudgmentLegal.formatMoney("0.00",
											mRechargeToCardLimitInfo
													.getSingleMinAmountLimit(),
											100d)
									+ getString(R.string.yuan)
									+ getString(R.string.semicolon));
						}

						// Saved for the daily-limit check in vertification.
						cashNum = mRechargeToCardLimitInfo.getCashNum();
						numLimit = mRechargeToCardLimitInfo.getNumLimit();

					}
				} else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
							getString(R.string.sure), true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {

				return new Object[] { "shopMall64", null, null, null };
			}

			@Override
			public String method() {
				return "queryApplyMoney";
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
						getString(R.string.sure), true);
			}
		}.startRequest();
	}

	public void produceBalanceOrder() {
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode,
					final String errorInfo, String response)
					throws Exception {

				if (551001 == respCode) {
					mBalanceOrderInfo = (BalanceOrderInfo) XmlUtil
							.getXmlObject(response, BalanceOrderInfo.class,
									null);
					// Chains straight into the payment-order request with the id of the balance
					// order just created.
					requestAmount(mBalanceOrderInfo.getOrderId());
				} else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
							getString(R.string.sure), true);

				}

			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				// Builds the request bean from the fields set in onClick; the two name lists pair
				// up the three properties by position.
				mBalanceOrderInfo = new BalanceOrderInfo();
				mBalanceOrderInfo.setTradeAmount(String.valueOf(tradeAmount));// 交易金额
				mBalanceOrderInfo.setRateAmount(rateAmount);
				mBalanceOrderInfo.setBankCard(bankCard);

				return new Object[] {

				"shopMall2032",

				new String[] { "tradeAmount", "rateAmount", "bankCard", },

				new String[] { "tradeAmount", "rateAmount", "bankCard", },

				mBalanceOrderInfo };
			}

			@Override
			public String method() {
				return "produceBalanceOrder";
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
						getString(R.string.sure), true);
			}
		}.startRequest();
	}

	private void requestAmount(final String payOrdersID) {
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode,
					final String errorInfo, String response)
					throws Exception {
				if (551001 == respCode) {
					payOrderDetails = new PayMentListInfoSax()
							.parseXML(response);
					payOrdId = payOrderDetails.getPayOrdId();
					// The dialog shows the amount and, once the password keyboard finishes, runs
					// the next step.
					mDialog = new RemainBalancePayDialog(
							mContext, String.valueOf(tradeAmount), "提现金额",
							new PayPswKeyBoardUtil.InputFinishListener() {

								@Override
								public void inputHasOver(String onPswResult) {
									NetworkJNI networkJni = NetworkJNI
											.getInstance();
									// The typed password is hashed through the JNI helper before
									// it is stored, and the dialog is dismissed before the apply
									// request is sent.
									RefSha512Value passrefSha512Value = new RefSha512Value();
									networkJni.getSha512Value(onPswResult,
											passrefSha512Value);

									tradePassword = passrefSha512Value.GetDest();
									mDialog.dismiss();
									applyForCashApply();
								}

							});
					mDialog.show();
				} else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
							"确认", true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public String method() {
				return "ordersPayment";
			}

			@Override
			public Object[] getEncryptionParam() {
				// The two name lists are paired by position; only here do they differ, with
				// ordersArray matched to the ordIdArray property.
				ShopOrderDetails shopOrderDetails = new ShopOrderDetails();
				shopOrderDetails.setOrdIdArray(payOrdersID);
				shopOrderDetails.setConsumType(1072);
				return new Object[] {
						"shopMall51New",
						new String[] { "ordersArray", "consumType", },
						new String[] { "ordIdArray", "consumType", },
						shopOrderDetails };
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认",
						true);
			}
		}.startRequestNoFastClick();

	}

	public void applyForCashApply() {
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode,
					final String errorInfo, String response)
					throws Exception {
				if (551001 == respCode) {
					mApplyForCashApplyInfo = (ApplyForCashApplyInfo) XmlUtil
							.getXmlObject(response,
									ApplyForCashApplyInfo.class, null);

					// The parsed response is completed with the card, bank, amount and fee held in
					// this activity, so the result screen receives them in one DataPacket.
					mApplyForCashApplyInfo.setBankCard(bankCard);// 转账卡号
					mApplyForCashApplyInfo.setBankName(bankName);// 转账银行
					mApplyForCashApplyInfo
							.setTradeAmount(String.valueOf(tradeAmount));
					mApplyForCashApplyInfo.setRateAmount(rateAmount);

					startToNextActivity(
							BalanceCheckOutResultActivity.class,
							new DataPacket[] { mApplyForCashApplyInfo });

				} else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
							"确认", true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				// Overwritten again in responseXML by the parsed reply; this instance carries only
				// payOrdId and the hashed password.
				mApplyForCashApplyInfo = new ApplyForCashApplyInfo();
				mApplyForCashApplyInfo.setPayOrdId(payOrdId);// 支付单ID
				mApplyForCashApplyInfo.setTradePassword(tradePassword);// 交易密码

				return new Object[] {

				"shopMall49",

				new String[] { "payOrdId", "tradePassword" },

				new String[] { "payOrdId", "tradePassword" },

				mApplyForCashApplyInfo };
			}

			@Override
			public String method() {
				return "applyForCashApply";
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
						"确认", true);

			}
		}.startRequest();
	}

	/**
	 * 已设置支付密码则生成提现订单，否则提示去设置支付密码
	 */
	private void isSetPayPwdAction() {
		// In the not-set branch the first dialog button has no listener, and the start button
		// opens the set-password flow and closes the dialog.
		IsSetPayPasswordTool.checkIsSet(this,
				new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
					@Override
					public void isSet(boolean isSet) {
						if (isSet) {
							produceBalanceOrder();
						} else {
							DialogManager.get(BalanceCheckOutActivity.this, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip),
									null,
									ApplicationContext.getString(R.string.pay_online_set_up_password_later),
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											JumpResetPayPasswordUtil.toSetPayPassword(BalanceCheckOutActivity.this);
											DialogManager.dismiss(BalanceCheckOutActivity.this);
										}

									}, ApplicationContext.getString(R.string.pay_online_start_set_up));
						}
					}
				});
	}
	
	/**
	 * 是否实名认证
	 */
	public void isCertificateStatus() {
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, final String errorInfo,
					String response) throws Exception {
				// Only this code marks the user as verified; the under-review and unverified codes
				// keep certificateStatus at "1001".
				if (551001 == respCode) { // 实名认证已通过

					certificateStatus = "1002";

				} else if (551301 == respCode) { // 实名认证审核中
					DialogManager.get(BalanceCheckOutActivity.this,
							OneOptionDialog.class).showInfo("实名认证审核中，暂不支持余额提现",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									DialogManager
											.dismiss(BalanceCheckOutActivity.this);
									BalanceCheckOutActivity.this.finish();

								}
							}, ApplicationContext.getString(R.string.sure));

				} else if (551368 == respCode) { // 未实名认证
					// Hands the unverified case to CheckUtil.checkRealName instead of showing a
					// dialog here.
					CheckUtil checkUtil = new CheckUtil();
					checkUtil.checkRealName(mContext);

				}
			}

			@Override
			public Object[] getEncryptionParam() {
				return new Object[] { "shopMall066", null, null, null };
			}

			@Override
			public String method() {
				return "isCertificateStatus";
			}

			// Network failures are ignored, so the status stays at its last value, which starts as
			// "1001".
			@Override
			public void failured(String errorInfo) {

			}
		}.startWebServerToHttp();
	}

}
