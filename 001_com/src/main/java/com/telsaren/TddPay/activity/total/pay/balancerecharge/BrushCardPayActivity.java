/*
 * Recharges a member account balance. The user enters an amount in yuan and fen and a target
 * account, and picks a payment method from a wheel popup. Confirm validates the input, then sends
 * a findMemberInfo request. On success that request chains into productRechargeOrders, whose
 * response gives the order id, name and amount; rechargeOver then hands the bean to
 * RechargeSetup2Activity. The fields item, toRechargeBean, payType, ordid and _orderAmount carry
 * state across these callbacks. A separate connection check runs from onCreate, and EncryptHandler
 * shows or dismisses dialogs for it.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.total.money.CalculatorActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.wheelview.ArrayWheelAdapter;
import com.telsaren.TddPay.wheelview.OnWheelScrollListener;
import com.telsaren.TddPay.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额充值
 */
@Deprecated
public class BrushCardPayActivity extends BaseActivity {

	private EditText etYuan, etFen, etAccount;
	private TextView btnConfirmRecharge, tv_payway, tv_protocol, tv_protocol2,tv_buy_calculator;
	private ImageView bt_selectAccount;

	private CheckBox cb_rechargeMyself, cb_saveAccount, cb_xieyi;
	/**
	 * Order total in fen (cents), computed at confirm as yuan*100 + fen.
	 */
	private int _orderAmount;
	private String _receiveMemberNo;
	/**
	 * Bean built at confirm, filled in by the request callbacks and passed to the next screen by
	 * rechargeOver.
	 */
	private ToRechargeBean item = null ;
	/**
	 * Order bean that reqTradeTn builds as the request body and then replaces with the parsed
	 * server response.
	 */
	private ToRechargeBean toRechargeBean = null;
	
	
	/**
	 * Order id parsed from the productRechargeOrders response; cleared to an empty string on every
	 * confirm.
	 */
	private String ordid;
	/**
	 * Payment method label; onClick reloads it from tv_payway, so the label text decides the
	 * method.
	 */
	private String payType = "";
	private EncryptHandler _handler;
	/**
	 * Numeric method code sent to the server; if the label matches no known method, it keeps its
	 * previous value (initially 0).
	 */
	private int rechargeType;
	private PopupWindow popupWindow;
	private WheelView wheelView;
	/**
	 * Tracks whether the payment popup is shown; showPopuWindow, closePopuWindow and onKeyDown
	 * toggle it and check it together with popupWindow.isShowing().
	 */
	private boolean isShowPop = false;
	
	/**
	 * Read from the "onlyMyself" intent extra in initData.
	 */
	private boolean onlyMyself = false;
	
	private String[] payWay;
	/**
	 * Wheel entries, refilled from payWay each time the popup opens and cleared whenever it
	 * closes.
	 */
	private List<String> bankList = new ArrayList<>();
	
	/**
	 * 保存本次充值号码
	 */
	private boolean saveAccountFlag = true;
	
	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		_handler = new EncryptHandler();
		// Runs EncryptRunnable, which reports its progress to the handler created on the line
		// before; the handler must exist before the runnable sends messages.
		ConnectionUtil.RequestNetInterface(this, new EncryptRunnable());
	}

	@Override
	protected void initUI() {
		super.initUI();

		setCenterView(R.layout.activity_total_brushcardpay);
		setTopText(R.string.recharge_porfit);
		setBottomVisable(View.VISIBLE);
		
		etAccount = (EditText) findViewById(R.id.tv_account);
		etYuan = (EditText) this.findViewById(R.id.et_yuan);
		etFen = (EditText) this.findViewById(R.id.et_fen);
		tv_payway = (TextView) this.findViewById(R.id.tv_payway);
		btnConfirmRecharge = (TextView) findViewById(R.id.btn_confirmrecharge);

		bt_selectAccount = (ImageView) this.findViewById(R.id.bt_select_account);
		cb_rechargeMyself = (CheckBox) this.findViewById(R.id.cb_myself);
		cb_saveAccount = (CheckBox) this.findViewById(R.id.cb_save);
		cb_xieyi = (CheckBox) this.findViewById(R.id.cb_xieyi);
		cb_saveAccount.setChecked(true);
		
		tv_protocol = (TextView) this.findViewById(R.id.tv_protocol);
		tv_protocol2 = (TextView) this.findViewById(R.id.tv_protocol2); 
		
		tv_buy_calculator = (TextView) this.findViewById(R.id.tv_buy_calculator);

		// Defaults the target to the logged-in account, so "recharge myself" starts checked.
		account = _global.GetCurrentAccount();
		cb_rechargeMyself.setChecked(true);
		etAccount.setText(account);
		
		// onlyMyself is assigned in initData, so this lock-down only applies if initData has run
		// before initUI.
		if (onlyMyself){
			etAccount.setFocusable(false);
			cb_rechargeMyself.setClickable(false);
			bt_selectAccount.setVisibility(View.GONE);
			
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		btnConfirmRecharge.setOnClickListener(this);
		tv_payway.setOnClickListener(this);
		bt_selectAccount.setOnClickListener(this);
		cb_rechargeMyself.setOnCheckedChangeListener(cbLinstener);
		cb_saveAccount.setOnCheckedChangeListener(cbLinstener);
		cb_xieyi.setOnCheckedChangeListener(cbLinstener);
		tv_buy_calculator.setOnClickListener(this);
		tv_protocol.setOnClickListener(this);
		tv_protocol2.setOnClickListener(this);
		etAccount.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			// Keeps the "myself" checkbox in step with the typed account. Setting the text from
			// the checkbox listener re-enters here, but setChecked(true) on an already checked box
			// fires no further change.
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().trim().equals(_global.GetCurrentAccount())){
					cb_rechargeMyself.setChecked(true);
				}else{
					cb_rechargeMyself.setChecked(false);
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		onlyMyself = this.getIntent().getBooleanExtra("onlyMyself", false);

		payWay = new String[] { getString(R.string.yinlianpay),getString(R.string.credit_card_payment),getString(R.string.shortcut_PayMent)};
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btnConfirmRecharge) {
			// Empty parts default to "00". Non-numeric text makes parseInt throw
			// NumberFormatException.
			String yuan = etYuan.getText().toString().trim();
			String fen = etFen.getText().toString().trim();
			if (JudgmentLegal.isNull(yuan))
				yuan ="00";
			if (JudgmentLegal.isNull(fen))
				fen = "00";
			// Example: yuan "12" and fen "5" give 12*100 + 5 = 1205 fen. Any total below 1 fen is
			// rejected.
			_orderAmount = Integer.parseInt(yuan)*100 + Integer.parseInt(fen);
			if (_orderAmount < 1) {
				NewDialogUtil.showOneBtnDialog(this,getResources().getString(R.string.money_empty), null, "确定",true);
			} else {
				_receiveMemberNo = this.etAccount.getText().toString().trim();
				if (JudgmentLegal.isNull(_receiveMemberNo)) {
					NewDialogUtil.showOneBtnDialog(this,"请输入充值账号", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							NewDialogUtil.dismissDialog();
						}
					}, "确定",true);
				} else {
					// The account is rejected only when both the phone-number and member-account
					// checks return nonzero; passing either one (returning 0) is enough.
					if (JudgmentLegal.isPhoneNumber(_receiveMemberNo) != 0
							&& JudgmentLegal.isMemberAccount(_receiveMemberNo) != 0) {
						ToastUtil.Show(R.string.not_account, this);
					} else {
						if (JudgmentLegal.isChinseName(_receiveMemberNo)) {
							NewDialogUtil.showOneBtnDialog(this,"请正确输入充值账号", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										NewDialogUtil.dismissDialog();
									}
								}, "确定",true);
						} else {
							payType = tv_payway.getText().toString().trim();
							if (payType.equals("")) {
								NewDialogUtil.showOneBtnDialog(this,"请选择支付方式", new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											NewDialogUtil.dismissDialog();
										}
									}, "确定",true);
							} else {
								item = new ToRechargeBean() ;
								// Passes the fen total with pattern "0.00" and divisor 100.0 to
								// formatMoney. rechargeOver later overwrites this trade amount
								// with the raw fen string.
								item.setTradeAmount(JudgmentLegal.formatMoney("0.00", _orderAmount + "", 100.0));
								CheckUtil checkUtil = new CheckUtil();
								// Clearing ordid makes selectMemberInfo's success branch request a
								// new trade number for this confirm.
								ordid = "";
								if(payType.equals(getString(R.string.credit_card_payment))){  
									// Credit card payment continues only when the terminal check
									// returns true; other methods skip the check.
									if(checkUtil.CheckTermina(this,_global)){
										selectMemberInfo();
									}
								}else{
									selectMemberInfo();
								}
							}
						}
					}
				}
			}
		} else if (tv_payway == v) {
			showCityWheel();
		} else if (bt_selectAccount == v) {
			Intent intent = new Intent(this, HistroyMemberActivity.class);
			// Request code 110 must match the check in onActivityResult. The button is disabled to
			// block a second launch and is re-enabled in onStart.
			startActivityForResult(intent, 110);
			bt_selectAccount.setClickable(false);
		}
		else if(v == tv_protocol) {
			
        	Intent intent = new Intent(this, WebActivity.class);
        	String url = URL.TDDPAY_CHARGER_URL;
        	intent.putExtra("title", "理财协议");
        	intent.putExtra("url", url);
			startActivity(intent);

		}
		else if(v == tv_protocol2) {
			
        	Intent intent = new Intent(this, WebActivity.class);
        	String url = URL.TDDPAY_CHARGER_URL2;
        	intent.putExtra("title", "充值宝服务协议");
        	intent.putExtra("url", url);
			startActivity(intent);

		}else if(v == tv_buy_calculator) {
			
        	Intent intent = new Intent(this, CalculatorActivity.class);
        	intent.putExtra("flag","TddPayRecharge");
        	this.startActivity(intent);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-enables the account picker that was disabled when HistroyMemberActivity was launched.
		this.bt_selectAccount.setClickable(true);
		this.bt_selectAccount.setBackgroundResource(R.drawable.friend2);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data!= null) {
			if (requestCode == 110) {
				// Only a non-empty memberNo replaces the typed account.
				if(!JudgmentLegal.isNull(data.getStringExtra("memberNo"))){
					etAccount.setText(data.getStringExtra("memberNo"));
				}
			}
		}
	}

	/** 充值后展现数据 */
	private void rechargeOver() {
		// Needs both item and toRechargeBean to be set, which happens only on the reqTradeTn
		// success path. The trade amount sent on is the raw fen string, e.g. "1205", and the
		// member name is the account number.
		item.setPayOrdId(toRechargeBean.getPayOrdId());
		item.setRespTime(toRechargeBean.getRespTime());
		item.setMemberNo(_receiveMemberNo);
		item.setTradeAmount(_orderAmount+"");
		item.setMemberName(_receiveMemberNo);
		item.setOrdIdName(toRechargeBean.getOrdIdName());
		startToNextActivity(RechargeSetup2Activity.class, new DataPacket[] { item });
	}
	
	
	@SuppressLint("DefaultLocale")
	private void selectMemberInfo(){
		HttpRequest reqest = new HttpRequest(this) {
			@Override
			public void responseXML(int respcode, String errorinfo, String response) throws Exception {
				DialogUtil.dismissDialog();
				LogHelper.i("test", "selectMemberInfo==" + response);
				// 551001 is the success code here; any other code is passed to loadFailed. Because
				// ordid is empty after a confirm, success normally goes on to reqTradeTn.
				if (551001 == respcode) {
					if (JudgmentLegal.isNull(ordid)) {
						// 获取交易流水号
						reqTradeTn();
					} else {
						// Method codes: credit card 1068, yinlianpay 1080, ccbp card 1095,
						// shortcut 1109; any other label sets no type.
						if (payType.equals(getString(R.string.credit_card_payment))) {
							item.setChooseRechargeType(String.valueOf(1068));
						} else if (payType.equals(getString(R.string.yinlianpay))) {
							item.setChooseRechargeType(String.valueOf(1080));
						}
						else if(payType.equals(getString(R.string.ccbp_card_payment))){
							item.setChooseRechargeType(String.valueOf(1095));
						}
						else if(payType.equals(getString(R.string.shortcut_PayMent))){
							item.setChooseRechargeType(String.valueOf(1109));
						}
						rechargeOver();
					}
				} else {
					loadFailed(errorinfo);
				}
			}

			@Override
			public String method() {
				return "findMemberInfo";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				ToRechargeBean toBean = new ToRechargeBean();
				toBean.setMemberphone(_receiveMemberNo);
				// The save checkbox maps to saveType "1001" when checked and "1002" when not. The
				// two name arrays line up by index, e.g. "tempMember" with "memberphone".
				toBean.setSaveType(saveAccountFlag?"1001":"1002");
				return new Object[] { "shopMall90", new String[] { "tempMember","saveType" },
						new String[] { "memberphone", "saveType" }, toBean };
			}

			@Override
			public void start() {
				DialogUtil.showLoadingDialogWithTextUP(BrushCardPayActivity.this, getString(R.string.requestServerTip), null);
			}

			@Override
			public void failured(String errorinfo) {
				ResultCheck.showHttpExceptionByDialog(BrushCardPayActivity.this, errorinfo, true, true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Passes false for both close flags, whatever the caller supplied.
				super.onclickByRuqestFail(false, false);
			}

		};
		reqest.startRequestNoFastClick();
	}

	/**
	 * 手机移动即时通迅获取交易流水号
	 */
	private void reqTradeTn() {
		HttpRequest reqest = new HttpRequest(this) {

			@Override
			public void responseXML(int respcode, String errorinfo, String response) throws Exception {
				LogHelper.i("test", "response===" + response);
				DialogUtil.dismissDialog();
				if (551001 == respcode) {
					toRechargeBean = (ToRechargeBean) XmlUtil.getXmlObject(response, ToRechargeBean.class, "content");
					
					// respBak is split on commas, then each part on "="; the value of the first
					// pair becomes ordid, the second the order name, the third the amount.
					// Example: "a=X,b=Y,c=Z" gives ordid X. Fewer than three pairs, or a pair
					// without "=", throws ArrayIndexOutOfBoundsException out of responseXML.
					String[] index = toRechargeBean.getRespBak().split(",");
					ordid = index[0].split("=")[1];
					String ordIdName = index[1].split("=")[1];
					String amount = index[2].split("=")[1];
					toRechargeBean.setPayOrdId(ordid);
					toRechargeBean.setOrdIdName(ordIdName);
					toRechargeBean.setTradeAmount(amount);
					// The receive member is overwritten with the logged-in account, while
					// rechargeOver sets item's member number from the typed account.
					toRechargeBean.setReceiveMemberNo(_global.GetCurrentAccount());
					if (payType.equals(getString(R.string.credit_card_payment))) {
						item.setChooseRechargeType(String.valueOf(1068));
					} else if (payType.equals(getString(R.string.yinlianpay))) {
						item.setChooseRechargeType(String.valueOf(1080));
					}
					else if(payType.equals(getString(R.string.ccbp_card_payment))){
						item.setChooseRechargeType(String.valueOf(1095));
					}
					else if(payType.equals(getString(R.string.shortcut_PayMent))){
						item.setChooseRechargeType(String.valueOf(1109));
					}
					rechargeOver();
				} else {
					// Re-enables confirm on a non-success code; failured does the same on a
					// request error.
					btnConfirmRecharge.setClickable(true);
					ResultCheck.showHttpExceptionByDialog(BrushCardPayActivity.this, errorinfo, true, false);
				}

			}

			@Override
			public String method() {
				return "productRechargeOrders";
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public void start() {
			}

			@Override
			public void requestFinish() {

			}

			@Override
			public Object[] getEncryptionParam() {
				toRechargeBean = new ToRechargeBean();
				toRechargeBean.setOrdIdName("三维度余额充值");
				toRechargeBean.setSponsorMemberNo(_global.GetCurrentAccount());
				toRechargeBean.setReceiveMemberNo(_receiveMemberNo);
				// Trade amount is sent as the fen integer, e.g. "1205", not as the formatted yuan
				// value.
				toRechargeBean.setTradeAmount(String.valueOf(_orderAmount));
				toRechargeBean.setRechargeType("1001");
				toRechargeBean.setUnPayOrdId("8888");
				toRechargeBean.setReqOsName("1002");
				toRechargeBean.setMemberNo(_global.GetCurrentAccount());
				if (payType.equals(getString(R.string.credit_card_payment))) {
					rechargeType = 1068;
				} 
				else if (payType.equals(getString(R.string.yinlianpay))) {
					rechargeType = 1080;
					}
				else if(payType.equals(getString(R.string.ccbp_card_payment))){
					rechargeType = 1095;
				}else if(payType.equals(getString(R.string.shortcut_PayMent))){
					rechargeType = 1109;
				}
				toRechargeBean.setConsumType(rechargeType);
				// Server field names and bean property names pair by index; "actualMemberNo" is
				// the one whose property name differs ("memberNo").
				return new Object[] { "shopMall56",
						new String[] { "ordIdName", "sponsorMemberNo", "receiveMemberNo", "actualMemberNo", "tradeAmount", "rechargeType", "unPayOrdId", "reqOsName", "consumType" },
						new String[] { "ordIdName", "sponsorMemberNo", "receiveMemberNo", "memberNo", "tradeAmount", "rechargeType", "unPayOrdId", "reqOsName", "consumType" },
						toRechargeBean };
			}

			@Override
			public void failured(String errorinfo) {
				ResultCheck.showHttpExceptionByDialog(BrushCardPayActivity.this, errorinfo, true, true);
				btnConfirmRecharge.setClickable(true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(false, false);
			}
		};
		reqest.startRequestNoFastClick();
	}

	@SuppressLint("HandlerLeak")
	private class EncryptHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1: // 开启连接
				DialogUtil.showNewLoadingDialog(BrushCardPayActivity.this);
				break;
			case 2:
				DialogUtil.dismissDialogWithoutLimit();
		
				break;
			case 3:
				DialogUtil.dismissDialogWithoutLimit();

				// The failure dialog is suppressed when the message text is one of the two
				// connection-error strings. EncryptRunnable attaches no obj, so its code 3 always
				// reaches the dialog.
				if (msg.obj != null
						&& ("无法连接移动即时通讯通知服务器".equals(msg.obj.toString())
							|| "无法连接移动即时通讯服务器".equals(msg.obj.toString()))) {
					break;
				}
				NewDialogUtil.showOneBtnDialog(BrushCardPayActivity.this,"更新用户数据失败", null, "我知道了",true);

				break;
			}
		}
	}
	
	/** 连接移动即时通加密是否失败 */
	private boolean isError = false;

	private class EncryptRunnable implements Runnable {
		@Override
		public void run() {
			// Sends code 1 before the check and then exactly one of code 3 or code 2 after it, so
			// each loading dialog shown is dismissed.
			Message handlerMsg = _handler.obtainMessage();
			handlerMsg.what = 1;
			_handler.sendMessage(handlerMsg);
			TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(BrushCardPayActivity.this, _networkJni, _global);

			if (connectServerUtils.judgeEncryptState())
				isError = true;

			handlerMsg = _handler.obtainMessage();
			if (isError) {
				handlerMsg.what = 3;
				_handler.sendMessage(handlerMsg);
			} else {
				handlerMsg.what = 2;
				_handler.sendMessage(handlerMsg);
			}
		}
	}

	private void showCityWheel(){
		View view = LayoutInflater.from(this).inflate(R.layout.all_city_wheel,
				null);
		wheelView = (WheelView) view.findViewById(R.id.wheel_province);
		WheelView wheel_city = (WheelView) view.findViewById(R.id.wheel_city);
		wheel_city.setVisibility(View.GONE);
		ImageButton city_confirm = (ImageButton) view.findViewById(R.id.city_confirm);
		ImageButton city_cancel = (ImageButton) view.findViewById(R.id.city_cancel);
		
		 // Fills the list from payWay on every open; closing the popup clears it, so entries do
		 // not pile up across openings.
		 for (String string : payWay) {
				bankList.add(string);
			}
		
		wheelView.setAdapter(new ArrayWheelAdapter<String>(bankList));
		wheelView.setCyclic(false);
		// Preselects index 1, the credit card entry of payWay.
		wheelView.setCurrentItem(1);

		OnWheelScrollListener sl = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Scrolling updates the label at once; since onClick reads the label, a scrolled
				// choice counts even without pressing confirm.
				tv_payway.setText(wheel.getCurrentText());
			}
		};
		wheelView.addScrollingListener(sl);
		
		city_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = wheelView.getCurrentText();
				tv_payway.setText(payType);
				closeCityChooseWindow();
			}
		});
		city_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel clears both the label and payType, so confirm will prompt for a payment
				// method.
				tv_payway.setText("");
				payType = "";
				closeCityChooseWindow();
			}
		});
		
		showCityChooseWindow(view);
	}
	
	public void showCityChooseWindow(View view) {
		showPopuWindow(view);
	}

	public void closeCityChooseWindow() {
		closePopuWindow();
	}
	
	public void showPopuWindow(View view) {
		// A new popup is created on each call and shown below the top bar whenever isShowPop is
		// false.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);// 创建PopupWindow
		// 判断是否已经打开
		if (popupWindow.isShowing() && isShowPop) {
			popupWindow.dismiss();// 隐藏窗口
			isShowPop = !isShowPop;
		}
		if (!isShowPop) {
			// 显示在顶部栏下方
			popupWindow.showAsDropDown(layout_top);
			isShowPop = !isShowPop ? true : false;
		}

	}

	public void closePopuWindow() {
		if (popupWindow!=null && popupWindow.isShowing() && isShowPop) {
			// Only closes when the popup is showing and the flag is set, keeping isShowPop in step
			// with the window.
			bankList.clear();
			isShowPop = !isShowPop;
			popupWindow.dismiss();// 隐藏窗口
		}
	}
	
	// 按下键盘上返回按钮

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open payment popup and consumes the key; otherwise the default back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow!=null && popupWindow.isShowing() && isShowPop) {
			bankList.clear();
			isShowPop = !isShowPop;
			popupWindow.dismiss();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/** 勾选框状态监听 */
	private final CompoundButton.OnCheckedChangeListener cbLinstener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			int id = buttonView.getId();
			// 表示选中保存卡号
			if (id == R.id.cb_save) {
				saveAccountFlag = isChecked;
			}
			// 选中给自己充值
			else if(id == R.id.cb_myself){
				if (isChecked) {
					etAccount.setText(_global.GetCurrentAccount());
				}
			}else if(id == R.id.cb_xieyi){
				// Ticking the agreement box enables the confirm button and turns it red; unticking
				// disables it and turns it grey.
				if (isChecked){
					btnConfirmRecharge.setEnabled(true);
					btnConfirmRecharge.setBackgroundColor(getResources().getColor(R.color.red));
				}else{
					btnConfirmRecharge.setEnabled(false);
					btnConfirmRecharge.setBackgroundColor(getResources().getColor(R.color.grey));
				}
			}
		}
	};
}
