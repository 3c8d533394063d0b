/*
 * Runs a withdrawal screen where the user moves money out of one of two balances, chosen by select
 * ("1001" or "1002"), through one of two receive modes picked on a wheel (reciveMode 0 or 1).
 * onCreate asks the server for balances and rates. A 551001 reply fills applyList, and then init
 * and updateTips show them and set consumType. On confirm, judgeAllUnempty checks the amount. Mode
 * 1 then creates an order through reqTradeTn, and mode 0 creates one through
 * requestApplyForFinancialOne. Both end in nextSteup, which packs a CashApply and opens
 * ManageCashDetailsActivity. select, reciveMode, consumType and applyList are shared by every
 * step, and applyList must be loaded before any of them run.
 */
package com.telsaren.TddPay.activity.total.money;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.bean.CashApply;
import com.telsaren.TddPay.bean.CashApplyList;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ManageMoneyInfo;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.sax.ManagerCashSax;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.wheelview.ArrayWheelAdapter;
import com.telsaren.TddPay.wheelview.OnWheelScrollListener;
import com.telsaren.TddPay.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述  : 旺收益，理财 提现管理类
 * 功能描述  : 提现管理类
 */
@SuppressLint("HandlerLeak")
public class ManageCashActivity extends BaseActivity {

	/**
	 * Picks which balance is used: "1001" reads index 0 of the cash-apply list and getAskForMoney,
	 * anything else reads index 1 and getProfitMoney.
	 */
	private String			select	= "1001"; //选中的是理财还是收益
	/**
	 * Index into payWay and the wheel; it starts at 1 to match the wheel's initial item, so the
	 * first computed consumType is the mode-1 code.
	 */
	private int             reciveMode=1;//收款方式下标，0是储蓄卡
	private TextView		tv_money, tv_total_money, tv_poundage,tvBindCard;
	private EditText		et_yuan, et_fen;

	private Button			btn_confirmpay;
	private ManageMoneyInfo manageMoneyInfo;

	private CashApplyList applyList;
	private CashApply applyForFinancialOne;
	private CashApply cashApply;

	//理财的布局
	private LinearLayout rb_mode1, rb_mode2;
	private ImageView	iv_mode1	= null;
	private ImageView	iv_mode2	= null;
	//转化模式
	private String		consumType	= "";
	/**
	 * Label for mode 0, built by init from the bank name and the card's last four digits; empty
	 * until the rate query succeeds.
	 */
	private String       cardNumber; //绑定的银行卡号
	/** 提现比例 **/
	double				koulv;
	/** 最低提现金额 **/
	double				minPoundage;
	/** 临时字符串：更改 **/
	private String		tempInputMoneyYuanText, tempInputMoneyFenText;

	
	/** 订单号 */
	private String orderId="";
	/**
	 * Two receive-mode labels whose positions equal the reciveMode values 0 and 1.
	 */
	private String[] payWay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The query runs on every creation; until its reply arrives, consumType stays empty and
		// confirm only shows a prompt.
		requestCashApplyData();
		LogHelper.i("test"+String.valueOf(ManageCashActivity.class));
		
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopText("海纳理财");
		setCenterView(R.layout.activity_manage_cash);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		et_yuan = (EditText) findViewById(R.id.et_yuan);
		et_fen = (EditText) findViewById(R.id.et_fen);
		tv_poundage = (TextView) findViewById(R.id.tv_poundage);
		tvBindCard=(TextView)findViewById(R.id.tvBindCard);
		btn_confirmpay = (Button) findViewById(R.id.btn_confirmpay);
		//理财的布局
		rb_mode1 = (LinearLayout) findViewById(R.id.rb_mode1);
		rb_mode2 = (LinearLayout) findViewById(R.id.rb_mode2);
		iv_mode1 = (ImageView) findViewById(R.id.iv_mode1);
		iv_mode2 = (ImageView) findViewById(R.id.iv_mode2);
		
		// Hidden at start; updateConsumType shows it only for receive mode 0.
		tv_poundage.setVisibility(View.GONE);
	

	}
     //初始化绑定的数据 
	private void init(){
		// Requires the bank card string to have at least four characters. For example, card
		// "...1234" gives "(尾号1234)储蓄卡" after the bank name.
		String bankcard=applyList.getBankCard();
		String bindank=applyList.getRegisterBank();
		String bindbankCard="(尾号"+bankcard.substring(bankcard.length()-4, bankcard.length())+")储蓄卡";
		cardNumber=bindank+bindbankCard;
	}
	@Override
	protected void initData() {
		super.initData();
		// Order matters: entry 0 is the card mode and entry 1 is the other mode, matching the
		// switch in the wheel's confirm handler.
		payWay=new String[]{
				getResources().getString(R.string.reciver_money_cread),
				getResources().getString(R.string.reciver_money_sanweid)
		};
	}
	@Override
	protected void initListener() {
		super.initListener();
		btn_confirmpay.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		//理财的点击事件
		rb_mode1.setOnClickListener(this);
		rb_mode2.setOnClickListener(this);
		tvBindCard.setOnClickListener(this);
		et_yuan.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Drops a lone leading "0" so the yuan part never starts with zero; "0" typed into
				// an empty field is deleted at once.
				tempInputMoneyYuanText = s.toString();
				int len = s.toString().length();
				if (len == 1 && tempInputMoneyYuanText.equals("0")) {
					s.delete(0, len);
				}
			}
		});

		et_fen.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Caps the yuan field at seven digits, so getMoney's int product stays in range: 9999999 *
		// 100 = 999999900, below Integer.MAX_VALUE.
		InputFilter filter = new InputFilter() {
			/**
			 * source 新输入的字符串 start 新输入的字 符串起始下标，一般为0 end 新输入的字符串终点下标，一般为source长度-1 dest
			 * 输入之前文本框内容 dstart 原内容起始坐标，一般为0 dend
			 * 原内容终点坐标，一般为dest长度-1 从上面的解释可以看出，其实过滤的就是 dest
			 */
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				int destLenght = dest.toString().length();
				int sourceLength = source.toString().length();
				LogHelper.i("source:" + source);
				LogHelper.i("dest:" + dest);
				if (JudgmentLegal.isNumeric(source.toString())) {
					// A digit insertion that would make the text longer than seven characters is
					// replaced by nothing, so the keystroke has no effect.
					if (destLenght + sourceLength > 7) {// 超过位数输入不生效
						source = "";
					} else if (source.length() < 1 && (dend - dstart) >= 1) {
						// For an empty, deleting source over a range of one or more characters,
						// the replacement is that range minus its last character, so each edit
						// removes one character.
						source = dest.subSequence(dstart, dend - 1);
					}
				}
				return source;

			}

		};
		et_yuan.setFilters(new InputFilter[] { filter });// 就是这句实现过滤功能

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_confirmpay) {
			// consumType is empty until the rate query has run updateTips, so this also blocks
			// confirming before data arrives.
			if(JudgmentLegal.isNull(consumType)){
				toastPlay("请选择转出模式", this);
				return;
			}
				//下一步
				LogHelper.i("test","reciveMode1111=="+reciveMode);
				CheckUtil checkUtil=new CheckUtil();
				// Mode 1 validates without the minimum-fee check; mode 0 also requires the amount
				// to exceed the minimum fee and the bind check to pass.
				if (reciveMode == 1 && judgeAllUnempty(false)) {// 判断交易金额是不是合理的

					// With no stored order id a new order is requested, and its reply calls
					// nextSteup; otherwise the stored id goes straight to nextSteup.
					if (JudgmentLegal.isNull(orderId)) {
						reqTradeTn();// 订单的请求

					} else {
						nextSteup(orderId);
					}

				}else if(reciveMode==0&&judgeAllUnempty(true)&&checkUtil.checkBindInfo(this,true)){ //银行卡转账的方式
					if (JudgmentLegal.isNull(orderId)) {
						requestApplyForFinancialOne();//先生成交易单
					}else {
						nextSteup(orderId);
					}
				}

		} else if (v == et_yuan) {
			et_yuan.setFocusable(true);
			et_yuan.setFocusableInTouchMode(true);
			et_yuan.requestFocus();
		} else if (v == et_fen) {
			et_fen.setFocusable(true);
			et_fen.setFocusableInTouchMode(true);
			et_fen.requestFocus();
		} else if (v == btn_right) {
			// Closes ManageMoneyActivity through the app manager, opens ContainerActivity with
			// flag 2, and then backs out of this screen.
			AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
			Intent intent = new Intent(this, ContainerActivity.class);
			intent.putExtra("flag", 2);
			startActivity(intent);
			onBackPressed();
		} else if (v == rb_mode1) {
			//理财
			select = "1001";
			// Switching balance refreshes figures and rates and recomputes consumType for the
			// current receive mode.
			updateTips(select);

		}else if(v==rb_mode2){
			//收益
			select="1002";
			updateTips(select);
		}else if(v==tvBindCard){ //选择银行卡
			// Opens the receive-mode wheel popup; reciveMode changes only when that popup is
			// confirmed.
			showCityWheel();
		}
	}

	/**
	 * 根据不同的状态，更新ui
	 */
	private void updateTips(String mode) {
		
		// Fills the UI from entry 0 for "1001" and entry 1 otherwise; the cash-apply list
		// therefore needs two entries for the second balance.
		if ("1001".equals(mode)) {
			iv_mode1.setImageResource(R.drawable.a_acc_person_bounced_b);
			iv_mode2.setImageResource(R.drawable.a_acc_person_bounced_g);
			
			tv_money.setText(JudgmentLegal.formatMoneyForState(applyList
					.getAskForMoney()));
			tv_total_money.setText(Html.fromHtml(String.format("不可提现金额: <font color='#FF0000'>"
                    +JudgmentLegal.formatMoneyForState(applyList.getFreezeMoney())+ "</font>元")));
			// Server rate divided by 100 for display; for example, a kouLv of "60" becomes 0.60
			// and shows as "0.60%".
			koulv = Double.valueOf(applyList.getCashApplyLsit().get(0).getKouLv())
					/ 100;
			String display = String.format("%.2f", koulv);
			//通过转换获取到最低的提现金额
			String minkoulv=JudgmentLegal.formatMoneyForState(applyList.getCashApplyLsit().get(0).getMinPoundage());
			tv_poundage.setText("温馨提示:提现最低扣率"+minkoulv+",收取" + display
					+ "%的手续费");
			// Kept as the minimum fee divided by 100, while judgeAllUnempty compares against the
			// undivided server value.
			minPoundage = Double.parseDouble(applyList.getCashApplyLsit().get(0).getMinPoundage()) / 100;
		} else {
			iv_mode2.setImageResource(R.drawable.a_acc_person_bounced_b);
			iv_mode1.setImageResource(R.drawable.a_acc_person_bounced_g);
			
			tv_money.setText(JudgmentLegal.formatMoneyForState(applyList
					.getProfitMoney()));
			tv_total_money.setText(Html.fromHtml(String.format("不可提现金额: <font color='#FF0000'>"
                    + JudgmentLegal.formatMoneyForState(applyList.getFixedNoMoney())+ "</font>元")));
			koulv = Double.valueOf(applyList.getCashApplyLsit().get(1).getKouLv())/ 100;
			String display = String.format("%.2f", koulv);
			String minkoulv=JudgmentLegal.formatMoneyForState(applyList.getCashApplyLsit().get(1).getMinPoundage());
			tv_poundage.setText("温馨提示:提现最低扣率"+minkoulv+",收取" + display
					+ "%的手续费");
			minPoundage = Double.parseDouble(applyList.getCashApplyLsit().get(1).getMinPoundage()) / 100;
		}
		// Run last so consumType always reflects the balance just chosen.
		updateConsumType();
	}

	/**
	 * Maps the (select, reciveMode) pair to a transaction code: 1001/0→1086, 1001/1→1103,
	 * 1002/0→1101, 1002/1→1102, anything else gives an empty code. Only mode 0 shows the fee tip.
	 */
	private void updateConsumType() {
		// consumType:转出模式，由理财/收益与收款方式共同决定
		if("1001".equals(select)){
			switch (reciveMode) {
			case 0:
				consumType = "1086";
				tv_poundage.setVisibility(View.VISIBLE);
				break;
				case 1:
					consumType = "1103";
					tv_poundage.setVisibility(View.GONE);
					break;
			default:
				consumType="";
				break;
			}
		}else if("1002".equals(select)){
			switch (reciveMode) {
			case 0:
				consumType = "1101";
				tv_poundage.setVisibility(View.VISIBLE);
				break;
			case 1:
				consumType = "1102";
				tv_poundage.setVisibility(View.GONE);
				break;
			default:
				consumType="";
				break;
			}
		}else {
			consumType="";
		}
		
	}

	/**
	 * 功能描述 : 校验输入的转出金额是否合法
	 */
	private boolean judgeAllUnempty(boolean checkHandling) {
		// All three limits are parsed as longs straight from server strings, in the same unit as
		// getMoneyValue (fen), so non-numeric values throw here.
		long canTakeMoney;
		long maxMoney ;
		long handling ;
		if("1001".equals(select)){
			//设置可以转账的最高限额
			canTakeMoney = Long.parseLong(applyList.getAskForMoney());
			maxMoney=Long.parseLong(applyList.getCashApplyLsit().get(0).getMaxMoney());
			handling=Long.parseLong(applyList.getCashApplyLsit().get(0).getMinPoundage());
		} else{
			canTakeMoney = Long.parseLong(applyList.getProfitMoney());
			maxMoney=Long.parseLong(applyList.getCashApplyLsit().get(1).getMaxMoney());
			handling=Long.parseLong(applyList.getCashApplyLsit().get(1).getMinPoundage());
		}
		
		boolean result = true;

		// Checks run in order and only the first failure is shown. For example, with 50000
		// available and an input of 60000, the user sees the over-balance message even if the
		// daily maximum is also exceeded.
		if (JudgmentLegal.isMoneyNull(et_yuan.getText().toString().trim())
				&& JudgmentLegal.isMoneyNull(et_fen.getText().toString()
						.trim())) {// 判断金额不能为空
			toastPlay(getString(R.string.takeMoneyNotNull), this);
			result = false;
		} else if (getMoneyValue() > canTakeMoney) {
			// 判断金额是否超过可提现的金额
			toastPlay(getString(R.string.comparisonMoney), this);
			result = false;
		} 
		else if (getMoneyValue() > maxMoney) {
				// 判断金额是否超过最高提现金额
				toastPlay(getString(R.string.DailyMaxMoney), this);
				result = false;
			}else if(checkHandling&&getMoneyValue() <= handling){//判断当地转账时是否小于最小提现的额度
			toastPlay(getString(R.string.Withdrawal), this);
			result = false;
		}

		return result;
	}


	@Override
	protected void onStart() {
		super.onStart();

	}

	
	/**
	 * Re-reads both fields on every call, so each caller (validation, order, detail packet) uses
	 * the current text.
	 */
	public long getMoneyValue() {
		tempInputMoneyYuanText = et_yuan.getText().toString().trim();
		tempInputMoneyFenText = et_fen.getText().toString().trim();
		return getMoney(tempInputMoneyYuanText, tempInputMoneyFenText);
	}

	/**
	 * @param text
	 * @return
	 * 功能描述 : 将元转化
	 */
	private long getMoney(String text, String tempInputMoneyFenText) {
		// money stays null when the yuan text contains a comma, and then only the fen part counts.
		String money = null;
		int tempIndex = text.indexOf(',');
		if (tempIndex == -1) {
			money = text;
		}
		long yuan = 0;
		double et_fen= 0;
		if (money != null && !money.equals("")) {
			yuan = Integer.parseInt(money) * 100;
		}
		if(tempInputMoneyFenText != null && !tempInputMoneyFenText.equals("")){
			et_fen= Double.parseDouble(tempInputMoneyFenText);
		}
		
		// The result is yuan times 100 plus fen, truncated to a long. For example, yuan "12" and
		// fen "5" give 1205, and fen "5.9" also gives 1205.
		return (long) (yuan + et_fen);
	}

	/**
	 * @param
	 * @return
	 * 功能描述 :  下一步，统一执行不同状态的操作
	 */
	private void nextSteup(String orderId) {
		// 1. 理财提现 2.收益提现
		cashApply = new CashApply();
		// The order id from whichever request succeeded travels as respBak; the amount is stored
		// in fen.
		cashApply.setRespBak(orderId);
		cashApply.setCashAmount("" + getMoneyValue());
		cashApply.setRegisterBank(applyList.getRegisterBank());
		cashApply.setBankCard(applyList.getBankCard());
		// Carries the withdrawal fields and rate of the list entry for the chosen balance: index 0
		// for "1001", index 1 otherwise.
		if("1001".equals(select)){
			cashApply.setOffTheStocks(applyList.getCashApplyLsit().get(0)
					.getOffTheStocks());
			cashApply.setKouLv(applyList.getCashApplyLsit().get(0).getKouLv());
		} else{
			cashApply.setOffTheStocks(applyList.getCashApplyLsit().get(1)
					.getOffTheStocks());
			cashApply.setKouLv(applyList.getCashApplyLsit().get(1).getKouLv());
		}
		
		cashApply.setConsumType(consumType);
		// The receive mode is sent as its index string, "0" or "1".
		cashApply.setType(""+reciveMode);
		startToNextActivity(ManageCashDetailsActivity.class,
							new DataPacket[] { cashApply });
	}

	
	//理财，收益查询请求的接口
	private void requestCashApplyData() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// 查询成功
				switch (respCode) {
				case 551001:
					// Only code 551001 counts as success; any other code shows errInfo in a
					// one-button dialog and leaves the screen unfilled.
					applyList = new ManagerCashSax().parseXML(response);
					if(applyList!=null){
						init();
						// Resets to the first balance after each load, so the UI and consumType
						// start from entry 0.
						select = "1001";
						updateTips(select);
					}
					break;
				default :
					NewDialogUtil.showOneBtnDialog(ManageCashActivity.this, errInfo, null,
							ManageCashActivity.this.getString(R.string.sure), true);
					break;
				}
			}

			@Override
			public String method() {
				return "findFinancialKouLv";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// applyList is replaced here with an empty bean used as the request parameter;
				// only a 551001 reply overwrites it with parsed data.
				applyList = new CashApplyList();
				return new Object[] { "shopMall506",
						null,
						null,
						applyList };
			}
			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(ManageCashActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Ignores the incoming flags and always passes true for both.
				super.onclickByRuqestFail(true, true);
			}

		}.startRequestNoFastClick();
	}

	// 理财提现请求接口，生成交易单
		private void requestApplyForFinancialOne() {

			new HttpRequest(this) {

				@Override
				public void responseXML(int respCode, String errInfo,
						String response) throws Exception {

					// 提现成功
					switch (respCode) {
					case 551001:
						applyForFinancialOne = (CashApply) XmlUtil.getXmlObject(
								response, CashApply.class, null);
						// The new order id is read from respBak of the parsed reply and handed to
						// nextSteup.
						nextSteup(applyForFinancialOne.getRespBak());
						
		
						break;

					default:
						NewDialogUtil.showOneBtnDialog(
								ManageCashActivity.this,
								errInfo,
								null,
								ManageCashActivity.this.getString(R.string.sure),
								true);
						break;
					}
				}

				@Override
				public String method() {
					return "applyForFinancial";
				}

				@Override
				public boolean isRSAEncry() {
					return true;
				}

				@Override
				public Object[] getEncryptionParam() {
					applyForFinancialOne = new CashApply();
					// The handling fee sent is the raw minimum fee of the chosen entry, not a fee
					// computed from the amount.
					if("1001".equals(select))
					applyForFinancialOne.setHandlingFee(applyList.getCashApplyLsit()
							.get(0).getMinPoundage());
					else
					applyForFinancialOne.setHandlingFee(applyList.getCashApplyLsit()
							.get(1).getMinPoundage());
					applyForFinancialOne.setConsumType(consumType);
					applyForFinancialOne.setCashAmount(""
							+getMoneyValue());
					// The two name arrays line up by position: consumType/consumType,
					// askForMoney/cashAmount and memberKL/handlingFee.
					return new Object[] {
							"shopMall550",
							new String[] { "consumType", "askForMoney",
									"memberKL" },
							new String[] { "consumType", "cashAmount",
									"handlingFee" },
							applyForFinancialOne};
				}

				@Override
				public void failured(String errorInfo) {
					NewResultDialog dialog = new NewResultDialog(
							ManageCashActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
					dialog.show();
				}

				@Override
				public void onclickByRuqestFail(boolean isCloseCurrentForNet,
						boolean isCloseCurrentForHttp) {
					super.onclickByRuqestFail(true, true);
				}

			}.startRequest();
		}



	/**
	 * @param
	 * @return
	 * 功能描述 : 请求交易单号
	 */
	private void reqTradeTn() {

		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				LogHelper.i("test","response==="+response);
				// Dismisses the shared progress dialog before handling any response code.
				DialogUtil.dismissDialog();
				// 充值--成功
				switch (respCode) {
				case 551001:
					ToRechargeBean toRechargeBean = (ToRechargeBean) XmlUtil
							.getXmlObject(response, ToRechargeBean.class, "content");
					// respBak is read as comma-separated key=value pairs, and the id is the value
					// of the first pair. For example, "id=123,x=y" gives "123"; a first pair
					// without '=' throws.
					String[] strarray = toRechargeBean.getRespBak().split(",");
					String ordid = strarray[0].split("=")[1];
					nextSteup(ordid);
					
					break;
				// 充值--失败
			
				default:
					// Makes confirm clickable again so the user can retry after a failed order
					// request.
					btn_confirmpay.setClickable(true);
					ResultCheck.showHttpExceptionByDialog(
							ManageCashActivity.this, errorInfo, true, false);
					break;
				}
			}

			@Override
			public void start() {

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
			public Object[] getEncryptionParam() {
				ToRechargeBean payForBean = new ToRechargeBean();
				// The order name depends on the chosen balance; the recharge type, unpaid order id
				// and OS name are fixed codes.
				if("1001".equals(select)){
					payForBean.setOrdIdName("海纳聚财提现");
				}else{
					payForBean.setOrdIdName("海纳聚宝提现");
				}
				// The current account is sent as sponsor, receiver and member.
				payForBean.setSponsorMemberNo(_global.GetCurrentAccount());
				payForBean.setReceiveMemberNo(_global.GetCurrentAccount());
				payForBean.setTradeAmount(String.valueOf(getMoneyValue()));
				payForBean.setRechargeType("1001");
				payForBean.setUnPayOrdId("8888");
				payForBean.setReqOsName("1002");
				payForBean.setMemberNo(_global.GetCurrentAccount());
				payForBean.setConsumTypeStr(consumType);
				LogHelper.i("test","consumType==="+consumType);
				// As in the other request, the names are paired by position: actualMemberNo is
				// taken from memberNo, and consumType from consumTypeStr.
				return new Object[] {
						"shopMall56",
						new String[] { "ordIdName", "sponsorMemberNo",
								"receiveMemberNo", "actualMemberNo",
								"tradeAmount", "rechargeType", "unPayOrdId",
								"reqOsName", "consumType" },
						new String[] { "ordIdName", "sponsorMemberNo",
								"receiveMemberNo", "memberNo", "tradeAmount",
								"rechargeType", "unPayOrdId", "reqOsName",
								"consumTypeStr" }

						, payForBean };
			}

			@Override
			public void failured(String errorInfo) {
				ResultCheck.showHttpExceptionByDialog(
						ManageCashActivity.this, errorInfo, true, true);
				btn_confirmpay.setClickable(true);
			}

			@Override
			public void requestFinish() {

			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Unlike the other two requests, this one forwards false for both flags.
				super.onclickByRuqestFail(false, false);
			}

		}.startRequest();
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			// Matches the exact class only, so subclasses are skipped; if several packets match,
			// the last one wins.
			if(dataPacket.getClass().equals(ManageMoneyInfo.class)){
				manageMoneyInfo  = (ManageMoneyInfo) dataPacket;
			}
		}
	}
		private WheelView wheelView;
		/**
		 * Label shown before the wheel opened; cancel and Back restore it, since scrolling
		 * overwrites the label as a preview.
		 */
		private String shownLabel;
		private void showCityWheel() {
			View view = LayoutInflater.from(this).inflate(R.layout.all_city_wheel, null);
			wheelView = (WheelView) view.findViewById(R.id.wheel_province);
			WheelView wheel_city = (WheelView) view.findViewById(R.id.wheel_city);
			// Reuses the city picker layout with one wheel only; the second wheel stays hidden.
			wheel_city.setVisibility(View.GONE);

			ImageButton city_confirm = (ImageButton) view.findViewById(R.id.city_confirm);
			ImageButton city_cancel = (ImageButton) view.findViewById(R.id.city_cancel);

			List<String> bankList=new ArrayList<>();
			for (String bank : payWay) {
				bankList.add(bank);
			}

			wheelView.setAdapter(new ArrayWheelAdapter<String>(bankList));
			wheelView.setCyclic(false);
			// Always opens on item 1, not on the current reciveMode.
			wheelView.setCurrentItem(1);
			shownLabel = tvBindCard.getText().toString();
			
			OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
				
				@Override
				public void onScrollingStarted(WheelView wheel) {

				}
				
				@Override
				public void onScrollingFinished(WheelView wheel) {
					// Previews the scrolled item in the label without changing reciveMode.
					tvBindCard.setText(wheel.getCurrentText());
				}
			};
			wheelView.addScrollingListener(wheelListener);
			city_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The wheel index becomes the receive mode directly; this relies on payWay
					// having its two entries in mode order.
					reciveMode=wheelView.getCurrentItem();
					LogHelper.i("test","reciveMode==="+reciveMode);
					switch (reciveMode){
						case 0:
							// Mode 0 shows the bound card label when init has built one, and the
							// generic card label otherwise.
							if(JudgmentLegal.isNull(cardNumber))//如果为空则显示默认的
								tvBindCard.setText(payWay[0]);
							else
								tvBindCard.setText(cardNumber);
							break;
						case 1:
							tvBindCard.setText(payWay[1]);
							break;
					}
					// Recomputes consumType so the next confirm uses the new mode.
					updateConsumType();
					closeCityChooseWindow();
				}
			});

			city_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tvBindCard.setText(shownLabel);
					closeCityChooseWindow();
				}
			});
			
			showCityChooseWindow(view);
		}

		PopupWindow popupWindow;
		boolean isShowPop = false;

		public void showCityChooseWindow(View view) {
			showPopuWindow(view);
		}

		public void closeCityChooseWindow() {
			closePopuWindow();
		}
		public void showPopuWindow(View view) {
			// A new PopupWindow is built on every call, so isShowing is false for it; the
			// isShowPop flag is what tracks whether a popup is already up.
			popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

			if (popupWindow.isShowing() && isShowPop) {
				popupWindow.dismiss();
				isShowPop = !isShowPop;
			}

			// Shows the popup only while the flag is clear, anchored under the top bar, and then
			// sets the flag.
			if (!isShowPop) {
				popupWindow.showAsDropDown(layout_top);
				isShowPop = isShowPop ? false : true;
			}

		}

		public void closePopuWindow() {

			// Dismisses only when the current popup is showing and the flag is set, and clears the
			// flag so the next open is allowed.
			if (popupWindow != null && popupWindow.isShowing() && isShowPop) {
				isShowPop = !isShowPop;
				popupWindow.dismiss();
			}
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean result = true;
			// Back while the popup is open restores the previous label, closes the popup and
			// consumes the key; any other key goes to the base class.
			if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing() && isShowPop) {
				tvBindCard.setText(shownLabel);
				isShowPop = !isShowPop;
				popupWindow.dismiss();
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			return result;
		}
	
}
