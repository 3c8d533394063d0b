/*
 * Shows the details of one phone-recharge order and lets the user pay it again when the order
 * result is "1000". The previous screen supplies the order type, id and pay-way text, and onStart
 * fetches the order into phoneRechage, which setUI renders. A pay tap may first check on the
 * server that a payment password exists, then runs requestAmount, which loads the order's payment
 * tools into payOrderDetails and hands off to isVerifyPayFreePwd. That method queries the
 * password-free state, picks a card from the saved pay record or the card list mInfo, and opens a
 * confirm dialog that ends in QuickPayTool or balancePayMent. The fields payOrderDetails,
 * orderDetails, onlySupport, isOpenFreePwd, passWrodStr and mInfo are shared across these
 * callbacks and the card-switch listener callBackListener.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.Modify_Payment_Password_Activity;
import com.telsaren.TddPay.activity.trader.pay.PasswordSetting;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayTool;
import com.telsaren.TddPay.bean.ChangePayWayInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.IsSetPayPwdInfo;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.PayMentWay;
import com.telsaren.TddPay.bean.PayRecordInfo;
import com.telsaren.TddPay.bean.PhoneRechage;
import com.telsaren.TddPay.bean.QueryFreePswInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.PayRecordDao;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.ChangePayWayDialog;
import com.telsaren.TddPay.util.ConfirmPayUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetOrderDetailsTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.KeyboardUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * @功能说明：手机充值详情
 * @文件名称：PhoneRechDetailActivity.java  
 */
@SuppressWarnings("unchecked")
public class PhoneRechDetailActivity extends BaseActivity {
	
	/**
     * 订单支持的支付工具
     */
    private ArrayList<String> allPayWay;	
	/**
	 * 订单状态图标
	 */
	private ImageView ivIcon;
	private View line;
	private TextView tv_1,tv_2,tv_3,btn_order_next;
	private TextView tv_4,tv_5,tv_6,tv_tip_1,tv_tip_2,tv_tip_3,tv_tip_4;
	private TextView tv_tip_5,tv_tip_6,tv_result;
	/**
	 * type, ordid and consumTypeStr are filled from positions 0, 1 and 2 of
	 * receiveDataFromPrevious; orderXml keeps the raw XML of the last successful order query.
	 */
	private String type,ordid,consumTypeStr,orderXml = null;
	private LinearLayout lin_3,lin_6,lin_7,lin_8,lin_9,lin_10;
	private LinearLayout lin_order_next;
	private RelativeLayout rll_order_state;
	private Context mContext;
	/**
	 * Null until the order query in onStart parses successfully; setUI, the pay button, onResume's
	 * refresh and getOtherPayWayTransferParam all read it.
	 */
	private PhoneRechage phoneRechage ;
	
	/**
	 * Filled by BaseUtil.orderResultState: index 0 is the result text and index 1 is used as the
	 * status icon resource.
	 */
	private List<Object> stateList;
	/**
	 * Taken from payOrderDetails on each isVerifyPayFreePwd call; only its pay state codes are
	 * used.
	 */
	private List<PayMentWay> payWayList;
	/**
	 * 保存密码
	 */
	private String passWrodStr = null;
	
	/**
	 * 查询支付工具
	 * */
	private ShopOrderDetails orderDetails, payOrderDetails;
	
    /**
     * 切换支付方式弹窗
     */
    private ChangePayWayDialog mDialog;
	
	/**
	 * 该商品仅支持的支付方式
	 * */
	private String onlySupport;
	
	/**
	 * Set only while matching the saved card against mInfo, true when both card number and card id
	 * match one entry.
	 */
	private boolean isRight = false;
	/**
	 * 免密支付限额开通状态：1000 未开通、 1001 关闭开通、 1002 开通状态
	 */
	private String isOpenFreePwd;
	
	/**
	 * Parsed from the "content" element of the password-free query; isOpenFreePwd is read from it.
	 */
	private QueryFreePswInfo mQueryFreePswInfo;
	/**
	 * Parsed from the isSetPayPwdAction response; supplies isSetPayPwd and isSetTradePwd.
	 */
	private IsSetPayPwdInfo mIsSetPayPwdInfo;
	/**
	 * 是否设置了支付密码
	 */
	private String isSetPayPwd;
	
	/**
	 * 是否设置了安全密码
	 */
	private String isSetTradePwd;
	
	/**
	 * App首次登陆设置支付密码时用
	 * */
	private RecordPreferences preferences;
	
	/**
	 * 	查询所有已绑信用卡信息
	 */
	private List<ChangePayWayInfo> mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// preferences must be set before any pay tap, because the click handler reads the
		// per-account first-set flag from it.
		super.onCreate(savedInstanceState);
		preferences = RecordPreferences.getInstance(this);
		// Loads the card list early so mInfo is likely present at pay time; it stays null until a
		// 551001 response arrives, and the pay flow checks for that.
		getEposBankCardInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The global flag "1001" asks for a refresh when coming back to this screen. The card list
		// and, once a pay tap has loaded the payment details, the password-free state are reloaded
		// once, and the flag is set to "1002" so later resumes skip it.
		if ("1001".equals(_global.getIsNeedRefresh())) {
			getEposBankCardInfo();
			if (payOrderDetails != null) {
				// payOrderDetails is only set after a pay tap, which needs phoneRechage, so
				// phoneRechage is non-null whenever this runs.
				isVerifyPayFreePwd(phoneRechage.getOrdId());
			}
			_global.setIsNeedRefresh("1002");
		}
	
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// onStart runs each time the screen becomes visible, so the order is re-queried and the
		// view refreshed after returning from payment or password screens.
		final GetOrderDetailsTask orderDeatils = new GetOrderDetailsTask(this,type,ordid) {
			@Override
			public void querySuccess() throws IllegalArgumentException,
					XmlPullParserException, IllegalAccessException,
					InstantiationException, IOException {
				super.querySuccess();
				orderXml = this.getParamStr();
				// The parsed bean drives the whole screen; if parsing yields null, setUI is
				// skipped and the view keeps what initUI set up.
				phoneRechage = (PhoneRechage)XmlUtil.getXmlObject(orderXml, PhoneRechage.class, null);
				if (phoneRechage != null) {
					setUI();
				}
			}

			@Override
			public void OnFailed(String errorInfo) {
				super.OnFailed(errorInfo);
			}
		};
		// Starts the order query; querySuccess above is the callback that receives its result.
		orderDeatils.queryRsaKey();
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The bill-detail layout is shared, so row 6 and its divider are shown here and rows 7 to
		// 10 are hidden for this order type.
		setCenterView(R.layout.activity_total_billdetail);
		setTopText(R.string.orderdetail);
		mContext = this;
		ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);
		tv_6 = (TextView) findViewById(R.id.tv_6);
		tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
		tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
		tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
		tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
		tv_tip_5 = (TextView) findViewById(R.id.tv_tip_5);
		tv_tip_6 = (TextView) findViewById(R.id.tv_tip_6);
		lin_6 = (LinearLayout) findViewById(R.id.lin_6);
		line = findViewById(R.id.view_line_gone);
		lin_7 = (LinearLayout) findViewById(R.id.lin_7);
		lin_8 = (LinearLayout) findViewById(R.id.lin_8);
		lin_9 = (LinearLayout) findViewById(R.id.lin_9);
		lin_10 = (LinearLayout) findViewById(R.id.lin_10);
		tv_result = (TextView) findViewById(R.id.tv_order_result);
		btn_order_next = (TextView) findViewById(R.id.btn_order_next);
		lin_order_next = (LinearLayout) findViewById(R.id.lin_order_next);
		rll_order_state = (RelativeLayout) findViewById(R.id.rll_order_state);
		lin_6.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		lin_7.setVisibility(View.GONE);
		lin_8.setVisibility(View.GONE);
		lin_9.setVisibility(View.GONE);
		lin_10.setVisibility(View.GONE);
		
		// The pay button stays hidden unless setUI finds the order result "1000".
		lin_order_next.setVisibility(View.GONE);
		
		// The right title button returns to ContainerActivity through the onclick handler.
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		
		
		tv_tip_3.setTextSize(16f);
		
		tv_tip_1.setTextColor(getResources().getColor(R.color.red));
		tv_tip_1.setTextSize(16f);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// btn_order_next gets its listener again in setUI when the pay button is revealed.
		btn_right.setOnClickListener(onclick);
		if (btn_order_next != null || lin_order_next != null) {
			btn_order_next.setOnClickListener(onclick);
			lin_order_next.setOnClickListener(onclick);
		}
	}

	
	

	private void setUI() {
		
		phoneRechage.getPayRspStatus();
		
		tv_1.setText("交易金额");
		tv_2.setText("充值号码");
		tv_3.setText("充值金额");
		tv_4.setText("支付方式");
		tv_5.setText("创建时间");
		tv_6.setText("订单编号");
		
		// Only result "1000" hides the state row and shows the pay button; every other result
		// leaves the screen read-only.
		if (phoneRechage.getRet_result().equals("1000")) {
			rll_order_state.setVisibility(View.GONE);
			lin_order_next.setVisibility(View.VISIBLE);
			btn_order_next.setText(R.string.orderToPhoneRech);
			btn_order_next.setOnClickListener(onclick);
		}
		stateList = new ArrayList<Object>();
		// The element at index 1 has its hashCode() passed as the drawable id; for a boxed Integer
		// that is the integer's own value.
		stateList = BaseUtil.orderResultState(phoneRechage.getRet_result());
		
		tv_result.setText(stateList.get(0).toString());
		ivIcon.setBackgroundResource(stateList.get(1).hashCode());
		tv_tip_6.setText(phoneRechage.getOrdId());
		tv_tip_2.setText(phoneRechage.getMobileNum());
		// An amount is shown only when it is numeric and not the literal "anyType{}"; otherwise
		// the row keeps the layout's text.
		if (JudgmentLegal.isNumeric(phoneRechage.getRechargeAmount()) && !"anyType{}".equals(phoneRechage.getRechargeAmount()) ) {
			tv_tip_3.setText("￥"+JudgmentLegal.formatMoneyForState(phoneRechage.getRechargeAmount()));
		}
		if (JudgmentLegal.isNumeric(phoneRechage.getSalesPrice()) && !"anyType{}".equals(phoneRechage.getSalesPrice())) {
			tv_tip_1.setText("￥"+JudgmentLegal.formatMoneyForState(phoneRechage.getSalesPrice()));
		}
		// The payment method label comes from the previous screen, not from the queried order.
		tv_tip_4.setText(consumTypeStr);
		tv_tip_5.setText(phoneRechage.getCreateTime());
	}

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (v == btn_right) {
				// Opens ContainerActivity with flag 2 and finishes this screen, so back does not
				// return here.
				Intent intent = new Intent(mContext, ContainerActivity.class);
				intent.putExtra("flag", 2);
				startActivity(intent);
				finish();
			} else if (v == btn_order_next || v == lin_order_next) {
				// 支付订单按钮，首次支付前先确认支付密码已设置
				if (preferences.getFirstSetPayPsw(_global.GetCurrentAccount())) {
					// Once the account's first-set flag is stored, the password check is skipped
					// and payment starts directly.
					requestAmount(phoneRechage.getOrdId());
				} else {
					// The server check stores that flag on success, so it runs at most until the
					// first answer with isSetPayPwd "1002".
					isSetPayPwdAction();
				}
			}
		}
	};
	
	@Override
	protected void receiveDataFromPrevious(Object[] objects) {
		super.receiveDataFromPrevious(objects);
		// Expects at least three non-null entries in this order: order type, order id, pay-way
		// text; fewer throw when indexed.
		type = objects[0].toString();
		ordid = objects[1].toString();
		consumTypeStr = objects[2].toString();
		
	}

	/*----------------------------------------再次支付-----------------------------------------*/
	private void requestAmount(final String payOrdersID) {
		// Posts "ordersPayment" RSA-encrypted; a 551001 reply is parsed into payOrderDetails, and
		// only a non-null result continues to isVerifyPayFreePwd.
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				if (551001 == respCode) {
					payOrderDetails = new PayMentListInfoSax().parseXML(response);
					if (payOrderDetails != null) {
						// 判断是否设置免密支付 是否显示  
						isVerifyPayFreePwd(payOrdersID);
					}
				} else {
					// Any other code closes the loading dialog opened in getEncryptionParam and
					// shows the server's error text.
					DialogUtil.dismissPayDialog();
					NewDialogUtil.showOneBtnDialog(PhoneRechDetailActivity.this, errorInfo, null, "确认", true);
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
				isCanNoDialogShow = true;
				// The loading dialog opened here is closed by the error paths of this request or
				// by the response of isVerifyPayFreePwd.
				DialogUtil.showPayLoadingDialog(mContext);
				
				ShopOrderDetails orderDetails = new ShopOrderDetails();
				orderDetails.setOrdIdArray(payOrdersID);
				orderDetails.setConsumType(1113);
				// The third array names bean properties, matching the setters above, and the
				// second gives the request keys they are sent under, paired by position; 1113 is
				// the type balancePayMent labels as phone-recharge balance payment.
				return new Object[] { "shopMall51New",
						new String[] { "ordersArray", "consumType" },
						new String[] { "ordIdArray", "consumType" }, orderDetails };
			}

			@Override
			public void failured(String errorInfo) {
				DialogUtil.dismissPayDialog();
				NewResultDialog dialog = new NewResultDialog(PhoneRechDetailActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();		
			}
		}.startRequestNoFastClick();
	}

	/**
	 * 判断是否设置免密支付
	 * */
	public void isVerifyPayFreePwd(final String payOrdersID) {
		
		// payOrderDetails must be non-null here; both callers check it first.
		payWayList =  payOrderDetails.getPayWayList();
		allPayWay = null;
		allPayWay = new ArrayList<String>();
		for (int i = 0; i < payWayList.size(); i++) {
			allPayWay.add(payWayList.get(i).getPayState());
		}
		
		
		// With no tools, or "1012" as the only tool, the user gets a toast and no password-free
		// request is sent.
		if (allPayWay.size() == 0 || (allPayWay.size() == 1 && "1012".equals(allPayWay.get(0)))) {
			DialogUtil.dismissPayDialog();
			toastPlay(getString(R.string.no_pay_way), mContext);
		} else {
			// When both "1017" and "1011" are listed, onlySupport stays null.
			onlySupport = null;
			if (allPayWay.contains("1017") && allPayWay.contains("1011")) {
				// 说明该商品都支持 优先调快捷支付
			} else if (allPayWay.contains("1017")) {
				// 说明支付方式列表里只支持快捷支付
				onlySupport = "1017";
			} else if(allPayWay.contains("1011")) {
				// 说明支付方式列表里只支持信用卡支付
				onlySupport = "1011";
			}
			HttpRequest http = new HttpRequest(mContext) {
				// Holds the converted card type for the auto-picked card: card type "1001" becomes
				// "1002", any other becomes "1001".
				private String cardSupportType;

				@Override
				public String method() {
					return "isVerifyPayFreePwd";
				}

				@Override
				public void responseXML(int respCode, String errorInfo,
						String response) throws Exception {
					// Closes the loading dialog from requestAmount before any branch, so every
					// reply ends that wait.
					DialogUtil.dismissPayDialog();
					if (551001 == respCode) {
						mQueryFreePswInfo = (QueryFreePswInfo) XmlUtil
								.getXmlObject(response,
										QueryFreePswInfo.class, "content");
						if (mQueryFreePswInfo != null) {
							isOpenFreePwd = mQueryFreePswInfo.getIsOpenFreePwd();
							// 根据当前开通状态进行跳转
							String carryMoney = JudgmentLegal.formatMoney("0.00", payOrderDetails.getCarryMoney(), 100);
							String payTotalAmount = JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100);
							final String payOrId = payOrderDetails.getPayOrdId();
							final String payOrderName = payOrderDetails.getOrdersName();
							
							// 读取当前用户上次使用的支付卡记录
							PayRecordDao pay = new PayRecordDao(PhoneRechDetailActivity.this.mContext);
							// The saved record is the card last used by the current account; an
							// empty card number means none was saved yet.
							PayRecordInfo payRecordInfo = pay.getPayRecordByUser(_global.GetCurrentAccount());
							if (JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
								// 自动拉取一张信用卡并更改记录
								if (null != mInfo && !mInfo.isEmpty() && null != mInfo.get(0).getCardNo()) {
									payRecordInfo.setPaycardno(mInfo.get(0).getCardNo());
									payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID());
									payRecordInfo.setMemberno(_global.GetCurrentAccount());
									payRecordInfo.setBankName(mInfo.get(0).getBankName());
									if ("1001".equals(mInfo.get(0).getCardType())) {
										cardSupportType = "1002";
									} else {
										cardSupportType = "1001";
									}
									payRecordInfo.setCardSupportType(cardSupportType);
									pay.addPayRecord(payRecordInfo);
								} else {
									// "noCard" is the marker the password dialog checks to ask the
									// user to add a card.
									payRecordInfo.setPaycardno("noCard");
								}
							} else {
								// 查询是否在信用卡列表里面 若在则无需处理
								if (mInfo != null) {
									// The saved card is kept only if both its number and id match
									// an entry in the fresh card list.
									isRight = false;
									for (int i = 0; i < mInfo.size(); i++) {
										if (payRecordInfo.getPaycardno().equals(mInfo.get(i).getCardNo()) 
												&& payRecordInfo.getPaycardid().equals(mInfo.get(i).getCardInfoID())) {
											isRight =true;
											break;
										}
									}
									if(!isRight){
										// 自动拉取一张信用卡并更改记录
										if (null != mInfo && !mInfo.isEmpty() && null != mInfo.get(0).getCardNo()) {
											payRecordInfo.setPaycardno(mInfo.get(0).getCardNo());
											payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID());
											payRecordInfo.setMemberno(_global.GetCurrentAccount());
											payRecordInfo.setCardSupportType(mInfo.get(0).getCardType());
											payRecordInfo.setBankName(mInfo.get(0).getBankName());
										} else {
											payRecordInfo.setPaycardno("noCard");
										}
									}
								} else {
									payRecordInfo.setPaycardno("noCard");
								}
							}
							// onlySupport travels inside the record because the confirm dialog
							// receives payRecordInfo.
							payRecordInfo.setIsSupportKJ(onlySupport);
							// 拿出支持的支付工具进行对比判断
							if (!"1001".equals(isOpenFreePwd) && JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
								if ("1002".equals(isOpenFreePwd)) {
									// 弹窗提示不用输入密码支付
									passWrodStr = "1001";
									ConfirmPayUtil.showAvoidPswPayDialog(mContext, payOrderDetails.getCarryMoney(), payOrderDetails.getTotalAmount(), new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// 提示不用输入密码，点击切换支付工具
											// 弹窗选择支付工具
											ConfirmPayUtil.ConfirmDissmisDialog();
											mDialog = new ChangePayWayDialog(mContext, payOrderDetails, callBackListener, payRecordInfo.getPaycardno(),onlySupport,getOtherPayWayTransferParam(),mInfo);
											mDialog.show();
										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Quick pay needs both card id and card number;
											// otherwise the order is paid from the balance.
											if (!JudgmentLegal.isNull(payRecordInfo.getPaycardid())
													&& !JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
												// 快捷支付
												InterData interData = new InterData();
												interData.setActivityType("1001");
												// orderDetails is the field assigned in this
												// request's getEncryptionParam; its consume type is
												// switched to 1114 for quick pay.
												orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
												orderDetails.setOrdersName(payOrderDetails.getOrdersName());
												orderDetails.setPayType("快捷支付");
												orderDetails.setConsumType(1114);
												orderDetails.setConsumTypeStr(String.valueOf(1114));
												orderDetails.setAmount(payOrderDetails.getTotalAmount());
												ConfirmPayUtil.ConfirmDissmisDialog();
												QuickPayTool productRechargeOrder = new QuickPayTool(mContext, payRecordInfo.getPaycardid(), interData, orderDetails, passWrodStr, payRecordInfo.getCardSupportType());
												productRechargeOrder.productRechargeOrders();
											} else {
												// Raw amounts are compared as longs: carry 500 and
												// total 1000 give -500, so the user is told the
												// balance is too low.
												if(payOrderDetails.getCarryMoney() != null && payOrderDetails.getTotalAmount() != null && Long.parseLong(payOrderDetails.getCarryMoney()) - Long.parseLong(payOrderDetails.getTotalAmount()) < 0){
													NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
												} else {
													ConfirmPayUtil.ConfirmDissmisDialog();
													// The formatted total is passed only for display on
													// the result screen.
													balancePayMent(payOrId, payOrderName, payTotalAmount,1113);
												}
											}
										}
									}, payRecordInfo.getPaycardno());
								}
							} else {
								// 直接弹窗输入密码支付
								ConfirmPayUtil.showConfirmPay(PhoneRechDetailActivity.this, "￥"+carryMoney, "￥"+payTotalAmount, new KeyboardUtil.InputFinishListener() {
									@Override
									public void inputHasOver(String onInputFinish) {
										// The "noCard" check runs before the dialog closes, so the
										// user can still switch pay tools; with onlySupport "1011"
										// the check is skipped.
										if ("noCard".equals(payRecordInfo.getPaycardno()) && !"1011".equals(onlySupport)) {
											ToastUtil.ShowCenter(getString(R.string.add_card_tip),mContext);
										} else {
											ConfirmPayUtil.ConfirmDissmisDialog();		
											NetworkJNI networkJni = NetworkJNI.getInstance();
											final RefSha512Value passrefSha512Value = new RefSha512Value();
											// The typed password is hashed by the native SHA-512
											// call; only the digest is kept in passWrodStr and
											// later sent.
											networkJni.getSha512Value(onInputFinish, passrefSha512Value);
											
											passWrodStr = passrefSha512Value.GetDest();
											// Quick pay also requires onlySupport not to be
											// "1011"; otherwise a non-empty input pays from the
											// balance.
											if (!JudgmentLegal.isNull(payRecordInfo.getPaycardid()) 
													&& !JudgmentLegal.isNull(payRecordInfo.getPaycardno()) && !"1011".equals(onlySupport)) {
												// 快捷支付
												InterData interData = new InterData();
												interData.setActivityType("1001");
												orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
												orderDetails.setOrdersName(payOrderDetails.getOrdersName());
												orderDetails.setPayType("快捷支付");
												orderDetails.setConsumType(1114);
												orderDetails.setConsumTypeStr(String.valueOf(1114));
												orderDetails.setAmount(payOrderDetails.getTotalAmount());
												QuickPayTool productRechargeOrder = new QuickPayTool(mContext, payRecordInfo.getPaycardid(), interData, orderDetails, passWrodStr, payRecordInfo.getCardSupportType());
												productRechargeOrder.productRechargeOrders();
											} else if (onInputFinish != null && !"".equals(onInputFinish)) {
												if(payOrderDetails.getCarryMoney() != null && payOrderDetails.getTotalAmount() != null && Long.parseLong(payOrderDetails.getCarryMoney()) - Long.parseLong(payOrderDetails.getTotalAmount()) < 0){
													NewDialogUtil.showOneBtnDialog(PhoneRechDetailActivity.this, "余额不足，请充值", null, "确定", true);
												} else {
													balancePayMent(payOrId, payOrderName, payTotalAmount,1113);
												}
											} else {
												NewDialogUtil.showOneBtnDialog(PhoneRechDetailActivity.this, "请输入密码", null, "确定", true);
											}
										}
									}
								},new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// 点击切换支付方式 弹窗
										ConfirmPayUtil.ConfirmDissmisDialog();
										// The switch dialog reports the chosen card to
										// callBackListener, which persists it and reopens the
										// confirm flow.
										mDialog = new ChangePayWayDialog(mContext, payOrderDetails, callBackListener, payRecordInfo.getPaycardno(),onlySupport,getOtherPayWayTransferParam(),mInfo);
										mDialog.show();
									}
								}, payRecordInfo);
							}
						}
					} else {
						NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
					}
				}

				@Override
				public boolean isRSAEncry() {
					// Unlike requestAmount and balancePayMent, this query is sent without RSA
					// encryption.
					return false;
				}

				@Override
				public Object[] getEncryptionParam() {
					isCanNoDialogShow = true;
					// Assigned here and reused by the quick-pay branches of the response, which
					// overwrite its fields.
					orderDetails = new ShopOrderDetails();
					orderDetails.setConsumType(1113);
					String reqCode = "shopMall071";
					String newOrderId = "";
					// Only the part before the first "@" is sent: "A@B" becomes "A".
					if (payOrdersID.contains("@")) {
						String[] ordid = payOrdersID.split("@");
						newOrderId = ordid[0];
					} else {
						newOrderId = payOrdersID;
					}
					orderDetails.setOrdersId(newOrderId);
					// The total from payOrderDetails is sent under the key payAmount.
					orderDetails.setTotalAmount(payOrderDetails.getTotalAmount());
					String[] params2=new String[] { "orderId", "consumType" ,"payAmount"};
					String[] params3 = new String[] { "ordersId", "consumType" , "totalAmount"};
					return new Object[] { reqCode,params2,params3,orderDetails};
				}

				@Override
				public void failured(String errorInfo) {
					DialogUtil.dismissPayDialog();
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
				}
			};
			http.startWebServerToHttp();
		}
	}

	/**  
	 * @功能说明：余额支付接口
	 */
	private void balancePayMent(final String payOrdId,final String ordersName,final String orderTotalAmount,final int consumType){
		HttpRequest http = new HttpRequest(mContext,600000) {
			
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				
				// Success builds a result bean with state "1", opens PayResultActivity and
				// finishes this screen.
				if(respCode == 551001){
					DialogUtil.dismissDialog();
					ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
					ResultOrderDetails.setPayType("三维度余额支付");
					ResultOrderDetails.setOrdidState("1");
					ResultOrderDetails.setConsumType(consumType);
					ResultOrderDetails.setPayOrdId(payOrdId);
					ResultOrderDetails.setTotalAmount(orderTotalAmount);
					startToNextActivity(PayResultActivity.class, new DataPacket[]{ResultOrderDetails});
					finish();
				}else if(551131 == respCode || 551132 == respCode || 551190 == respCode){
					
				}else{
					// On any other code the countdown value "1014" is cleared before the error
					// dialog.
					RecordCountDownTime.clearValue("1014");
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
				}
			}
			
			@Override
			public Object[] getEncryptionParam() {
				
				String bak = "";
				// This local shadows the payOrderDetails field; it only carries the request
				// parameters.
				ShopOrderDetails payOrderDetails = new ShopOrderDetails();
				payOrderDetails.setConsumType(consumType);
				// Picks the remark by consume type; an unlisted type sends an empty remark, and
				// this screen always passes 1113.
				if(consumType==1069){
					bak = "购买商品余额支付";
				}else if(consumType==1113){
					bak = "手机充值余额支付";
				}else if(consumType==1117){
					bak = "电影票余额支付";
				}else if(consumType==1135){
					bak = "还款余额支付";
				}else if(consumType==1142){
					bak = "生活红包充值三维度账户支付";
				}else if(consumType == 1141){
					bak = "生活购买商品三维度账户支付";
				}else if(consumType == 1145){
					bak = "生活购买宝箱钥匙余额支付";
				}else if(consumType == 1153){
					bak = "生活购买道具余额支付";
				}else if(consumType == 1206){
					bak = "贝壳充值余额支付";
				}
				payOrderDetails.setRespBak(bak);
				payOrderDetails.setRechargeType("1003");
				payOrderDetails.setMemberNo(_global.GetCurrentAccount());
				payOrderDetails.setPayOrdId(payOrdId);
				payOrderDetails.setOrdersName(ordersName);
				payOrderDetails.setAuthCode("0");
				// passWrodStr holds either the SHA-512 digest or the "1001" value from the
				// no-password path.
				payOrderDetails.setTradePassword(passWrodStr);
				return new Object[]{"shopMall55",
						new String[]{"payOrdId", "consumType", "ordidName" ,"payType","bak","actualMemberNo","authCode","tradePassword"},
						new String[]{"payOrdId", "consumType", "ordersName" ,"rechargeType","respBak","memberNo","authCode","tradePassword"}, 
						payOrderDetails};
			}
			
			@Override
			public boolean isRSAEncry() {
				return true;
			}
			
			@Override
			public String method() {
				return "paymentByDifferentBus";
			}
			
			@Override
			public void start() {
				super.start();
				ConfirmPayUtil.ConfirmDissmisDialog();
				if(consumType == 1113){
					DialogUtil.showLoadingDialog(mContext,"充值中...");
				}else if(consumType == 1069){
					DialogUtil.showLoadingDialog(mContext,"付款中...");
				}
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();		
			}
			
		};
		http.startBuyGoods();
	}

	/**
	 * 切换支付方式
	 */
	ChangePayWayDialog.OnSureClickListener callBackListener = new ChangePayWayDialog.OnSureClickListener() {
		// Persists the picked card as the account's pay record, then repeats the confirm decision
		// of isVerifyPayFreePwd using the picked values instead of the stored record.
		@Override
		public void getText(String cardInfoID, final String cardNo,
				String cardSupportType, String bankName) {
			
			final String cardId = cardInfoID;
			final String bankCard = cardNo;
			final String cardType = cardSupportType;
			
			PayRecordDao pay = new PayRecordDao(mContext);
			PayRecordInfo payRecordInfo = new PayRecordInfo();
			payRecordInfo.setMemberno(_global.GetCurrentAccount());
			payRecordInfo.setPaycardno(cardNo);
			payRecordInfo.setPaycardid(cardInfoID);
			payRecordInfo.setCardSupportType(cardSupportType);
			// When the dialog gives no bank name, it is looked up in mInfo by card number; the
			// last match wins.
			if (bankName == null && mInfo != null && mInfo.size() > 0) {
				for (int i = 0; i < mInfo.size(); i++) {
					if (mInfo.get(i).getCardNo().equals(cardNo)) {
						payRecordInfo.setBankName(mInfo.get(i).getBankName());
					}
				}
			} else {
				payRecordInfo.setBankName(bankName);
			}
			pay.addPayRecord(payRecordInfo);
			// The switch dialog is closed before the confirm dialog opens; onlySupport is copied
			// into the record for that dialog.
			mDialog.dismiss();
			payRecordInfo.setIsSupportKJ(onlySupport);
			if (!"1001".equals(isOpenFreePwd) && JudgmentLegal.isNull(cardNo)) {
				// 弹窗提示不用输入密码支付
				passWrodStr = "1001";
				ConfirmPayUtil.showAvoidPswPayDialog(mContext, payOrderDetails.getCarryMoney(), payOrderDetails.getTotalAmount(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 提示不用输入密码，点击切换支付工具
						// 弹窗选择支付工具
						ConfirmPayUtil.ConfirmDissmisDialog();
						mDialog = new ChangePayWayDialog(mContext, payOrderDetails, callBackListener, cardNo,onlySupport,getOtherPayWayTransferParam(),mInfo);
						mDialog.show();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// mDialog is dismissed again here, since a new switch dialog may have
						// replaced it.
						mDialog.dismiss();
						ConfirmPayUtil.ConfirmDissmisDialog();
						if (!JudgmentLegal.isNull(cardId)
								&& !JudgmentLegal.isNull(cardNo)) {
							// 快捷支付
							InterData interData = new InterData();
							interData.setActivityType("1001");
							orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
							orderDetails.setOrdersName(payOrderDetails.getOrdersName());
							orderDetails.setPayType("快捷支付");
							orderDetails.setConsumType(1114);
							orderDetails.setConsumTypeStr(String.valueOf(1114));
							orderDetails.setAmount(payOrderDetails.getTotalAmount());
							QuickPayTool productRechargeOrder = new QuickPayTool(mContext, cardId, interData, orderDetails, passWrodStr, cardType);
							productRechargeOrder.productRechargeOrders();
						} else {
							if(payOrderDetails.getCarryMoney() != null && payOrderDetails.getTotalAmount() != null && Long.parseLong(payOrderDetails.getCarryMoney()) - Long.parseLong(payOrderDetails.getTotalAmount()) < 0){
								NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
							} else {
								// The total is formatted here only to show on the result screen.
								balancePayMent(payOrderDetails.getPayOrdId(), payOrderDetails.getOrdersName(), JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100),1113);
							}
						}
					}
				}, cardNo);
			} else {
				// 直接弹窗输入密码支付
				ConfirmPayUtil.showConfirmPay(PhoneRechDetailActivity.this, "￥"+JudgmentLegal.formatMoney("0.00", payOrderDetails.getCarryMoney(), 100), "￥"+JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100), new KeyboardUtil.InputFinishListener() {
					@Override
					public void inputHasOver(String onInputFinish) {
						// Empty input is rejected before the "noCard" check, unlike the password
						// dialog in isVerifyPayFreePwd.
						if (onInputFinish == null || "".equals(onInputFinish)) {
							NewDialogUtil.showOneBtnDialog(mContext, "请输入密码", null, "确定", true);
							return;
						}
						if ("noCard".equals(cardNo) && !"1011".equals(onlySupport)) {
							ToastUtil.showToast(mContext, getString(R.string.add_card_tip));
						} else {
							mDialog.dismiss();
							ConfirmPayUtil.ConfirmDissmisDialog();		
							NetworkJNI networkJni = NetworkJNI.getInstance();
							final RefSha512Value passrefSha512Value = new RefSha512Value();
							networkJni.getSha512Value(onInputFinish, passrefSha512Value);
							// As in isVerifyPayFreePwd, only the SHA-512 digest of the input is
							// kept.
							passWrodStr = passrefSha512Value.GetDest();
							if (!JudgmentLegal.isNull(cardId) 
									&& !JudgmentLegal.isNull(cardNo) && !"1011".equals(onlySupport)) {
								// 快捷支付
								InterData interData = new InterData();
								interData.setActivityType("1001");
								orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
								orderDetails.setOrdersName(payOrderDetails.getOrdersName());
								orderDetails.setPayType("快捷支付");
								orderDetails.setConsumType(1114);
								orderDetails.setConsumTypeStr(String.valueOf(1114));
								orderDetails.setAmount(payOrderDetails.getTotalAmount());
								QuickPayTool productRechargeOrder = new QuickPayTool(mContext, cardId, interData, orderDetails, passWrodStr, cardType);
								productRechargeOrder.productRechargeOrders();
							} else {								
								if(payOrderDetails.getCarryMoney() != null && payOrderDetails.getTotalAmount() != null && Long.parseLong(payOrderDetails.getCarryMoney()) - Long.parseLong(payOrderDetails.getTotalAmount()) < 0){
									NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
								} else {
									balancePayMent(payOrderDetails.getPayOrdId(), payOrderDetails.getOrdersName(), JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100),1113);
								}
							}
						}
					}
				},new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击切换支付方式 弹窗
						ConfirmPayUtil.ConfirmDissmisDialog();
						mDialog = new ChangePayWayDialog(mContext, payOrderDetails, callBackListener,cardNo,onlySupport,getOtherPayWayTransferParam(),mInfo);
						mDialog.show();
					}
				}, payRecordInfo);
			}
		}
	};
	
	/**
	 * 判断安全密码是否设置
	 * */
	private void isSetPayPwdAction() {
		// Asks the server whether a payment password exists; "1002" stores the first-set flag and
		// goes on to requestAmount, otherwise isSetTradePwd chooses between setting a new password
		// and upgrading to six digits.
		HttpRequest http = new HttpRequest(mContext) {
			@Override
			public void responseXML(int respCode, String errInfo, String response)
					throws Exception {
				DialogUtil.dismissPayDialog();
				if (respCode == 551001) {
					mIsSetPayPwdInfo = (IsSetPayPwdInfo)XmlUtil.getXmlObject(response, IsSetPayPwdInfo.class, null);
					if (mIsSetPayPwdInfo != null) {
						isSetPayPwd = mIsSetPayPwdInfo.getIsSetPayPwd();
						isSetTradePwd = mIsSetPayPwdInfo.getIsSetTradePwd();
						if ("1002".equals(isSetPayPwd)) {
							preferences.setFirstSetPayPsw(_global.GetCurrentAccount());
							requestAmount(phoneRechage.getOrdId());
						} else {
							// 判断安全密码是六位还是四位
							if ("1001".equals(isSetTradePwd)) {
								NewDialogUtil.showTwoBtnDialog(mContext, "您还未设置支付密码，现在去设置！", null, "以后再说", new View.OnClickListener() {
									public void onClick(View v) {
										((BaseActivity) mContext).startToNextActivity(PasswordSetting.class);
									}
								}, "马上设置", true);
							} else {
								NewDialogUtil.showTwoBtnDialog(mContext, "支付密码已升级为六位，现在去修改！", null, "以后再说", new View.OnClickListener() {
									public void onClick(View v) {
										((BaseActivity) mContext).startToNextActivity(Modify_Payment_Password_Activity.class);
									}
								}, "马上修改", true);
							}
						}
					}
				} else {
					DialogUtil.dismissPayDialog();
					NewDialogUtil.showOneBtnDialog(mContext, errInfo, null, mContext.getString(R.string.sure), true);
				}
			}
			@Override
			public String method() {
				return "isSetPayPwdAction";
			}
			@Override
			public boolean isRSAEncry() {
				return false;
			} 
			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				DialogUtil.showPayLoadingDialog(mContext);
				// The query sends no parameters, only the request code.
				return new Object[] { "shopMall074", null, null, null };
			}
			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, mContext.getString(R.string.sure), true);
			}
			
			// Both close flags are forced to true whatever the caller passes.
			public void onclickByRuqestFail(final boolean isCloseCurrentForNet,final boolean isCloseCurrentForHttp) {
					super.onclickByRuqestFail(true, true);
			};
		};
		http.startWebServerToHttp();
	}
	
	/**
	 * 所有信用卡信息
	 * */
	public void getEposBankCardInfo() {
		// Reloads the card list through startToEpos; only a 551001 reply replaces mInfo, so a
		// failure keeps the previous list.
		HttpRequest http = new HttpRequest(mContext) {
			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				if (551001 == respCode) {
					// Each "column" element of the reply becomes one ChangePayWayInfo entry.
					mInfo = XmlUtil.getXmlList(response, ChangePayWayInfo.class, "column");
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				return new Object[] { "ePos002", null, null, null };
			}

			@Override
			public String method() {
				return "getEposBankCardInfo";
			}

			@Override
			public void failured(String errorInfo) {
			}
		};
		http.startToEpos();
	}
	
	/**
	 * 构建传给切换支付方式的数据
	 * 
	 * @return
	 */
	public OrderDetails getOtherPayWayTransferParam() {
		// Builds a separate OrderDetails for the switch dialog with type 1113 and the recharge
		// order id; phoneRechage must already be loaded.
		OrderDetails orderDetails = new OrderDetails();
		orderDetails.setConsumType(1113);
		orderDetails.setOrdersID(phoneRechage.getOrdId());
		return orderDetails;
	}
}
