/*
 * Requests an income summary named "getTreasureIncome" as soon as the screen is created and parses
 * the XML reply with RechargeMoneySax into a TreasureIncome. It then fills the one-click profit
 * value, the accumulated profit, the principal total and the yearly yield, each split into integer
 * and decimal views, plus the axis labels of a seven-day chart. The click handler covers transfer
 * in and transfer out, the latter gated by bind-card and real-name checks. It also opens detail
 * screens and a web intro page. The parsed bean is shared between the response handler and
 * onClick, so the yield detail screen opens only after a successful parse.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.total.money.DayIncomeDetailActivity;
import com.telsaren.TddPay.activity.total.pay.extractmoney.Withdrawal2BankCardActivity;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.sax.RechargeMoneySax;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.LineView;

/**
 * 充值
 *
 */
@Deprecated
public class RechargeMoneyActivity extends BaseActivity {

	private TextView mPorfitValueTv;// 利润值（一键转入余额）
	private Button mExportBtn;// 转出按钮
	private Button mImportBtn;// 转入按钮

	private TextView mTvTotalPorfitInt;// 累计利润
	private TextView mTvTotalPorfitDecimalPart;// 累计利润
	private TextView mTvTotalPropertyInt;// 本金总额
	private TextView mTvTotalPropertyDecimalPart;// 本金总额
	private TextView mTvYearYieldInt;// 年化收益
	private TextView mTvYearYieldDecimalPart;// 年化收益
	private LineView mLineView;// 折线图（七天收益）
	private TextView mLeftTvFirst;// 七天收益左侧显示的item
	private TextView mLeftTvOne;// 七天收益左侧显示的item
	private TextView mLeftTvTwo;// 七天收益左侧显示的item
	private TextView mLeftTvThree;// 七天收益左侧显示的item
	private TextView mLeftTvFour;// 七天收益左侧显示的item
	private TextView mLeftTvFive;// 七天收益左侧显示的item
	private TextView mBottomTvOne;// 七天收益底部显示的item
	private TextView mBottomTvTwo;// 七天收益底部显示的item
	private TextView mBottomTvThree;// 七天收益底部显示的item
	private TextView mBottomTvFour;// 七天收益底部显示的item
	private TextView mBottomTvFive;// 七天收益底部显示的item
	private TextView mBottomTvSix;// 七天收益底部显示的item
	private TextView mBottomTvSeven;// 七天收益底部显示的item
	private RelativeLayout mTotalPorfitLayout;// 累计利润布局
	private RelativeLayout mTotalPropertyLayout;// 本金总额布局
	private RelativeLayout mYearYieldLayout;// 年化收益布局

	private String mTotalPorfit;// 累计利润
	private String mTotalProperty;// 本金总额
	private String mYearYield;// 年化收益

	/**
	 * Stays null until a reply of business type 551001 parses. onClick reads it to decide whether
	 * the yearly-yield detail can open.
	 */
	private TreasureIncome mTreasureIncome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The response handler writes into the views found in initUI, so those fields must be set
		// by the time a reply arrives.
		request();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_recharge);
		setTopText(getString(R.string.recharge_porfit));

		// The right-hand title button is shown as a question icon; initListener routes its clicks
		// to onClick.
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.a_paym_signt_question_icon);

		mPorfitValueTv = (TextView) findViewById(R.id.porfit_value_tv);
		mExportBtn = (Button) findViewById(R.id.export_btn);
		mImportBtn = (Button) findViewById(R.id.import_btn);

		mTvTotalPorfitInt = (TextView) findViewById(R.id.tv_total_porfit_3);
		mTvTotalPorfitDecimalPart = (TextView) findViewById(R.id.tv_total_porfit_5);
		mTvTotalPropertyInt = (TextView) findViewById(R.id.tv_total_property_3);
		mTvTotalPropertyDecimalPart = (TextView) findViewById(R.id.tv_total_property_5);
		mTvYearYieldInt = (TextView) findViewById(R.id.tv_year_yield_3);
		mTvYearYieldDecimalPart = (TextView) findViewById(R.id.tv_year_yield_5);
		mLineView = (LineView) findViewById(R.id.line_view);

		mLeftTvFirst = (TextView) findViewById(R.id.left_tv_first);
		mLeftTvOne = (TextView) findViewById(R.id.left_tv_one);
		mLeftTvTwo = (TextView) findViewById(R.id.left_tv_two);
		mLeftTvThree = (TextView) findViewById(R.id.left_tv_three);
		mLeftTvFour = (TextView) findViewById(R.id.left_tv_four);
		mLeftTvFive = (TextView) findViewById(R.id.left_tv_five);
		mBottomTvOne = (TextView) findViewById(R.id.bottom_tv_one);
		mBottomTvTwo = (TextView) findViewById(R.id.bottom_tv_two);
		mBottomTvThree = (TextView) findViewById(R.id.bottom_tv_three);
		mBottomTvFour = (TextView) findViewById(R.id.bottom_tv_four);
		mBottomTvFive = (TextView) findViewById(R.id.bottom_tv_five);
		mBottomTvSix = (TextView) findViewById(R.id.bottom_tv_six);
		mBottomTvSeven = (TextView) findViewById(R.id.bottom_tv_seven);

		mTotalPorfitLayout = (RelativeLayout) findViewById(R.id.total_porfit);
		mTotalPropertyLayout = (RelativeLayout) findViewById(R.id.total_property);
		mYearYieldLayout = (RelativeLayout) findViewById(R.id.year_yield);
	}

	@Override
	protected void initListener() {
		super.initListener();
		mExportBtn.setOnClickListener(this);
		mImportBtn.setOnClickListener(this);
		mTotalPorfitLayout.setOnClickListener(this);
		mTotalPropertyLayout.setOnClickListener(this);
		mYearYieldLayout.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A new CheckUtil is created on every click, although only the transfer-out case uses it.
		CheckUtil checkUtil = new CheckUtil();
		Intent intent = null;
		switch (v.getId()) {
			case R.id.import_btn:// 转入
				intent = new Intent(this, NewBrushCardPayActivity.class);
				intent.putExtra("onlyMyself", false);
				startActivity(intent);
				break;
			case R.id.export_btn:// 转出
				// The && short-circuits, so the real-name check runs only after the bind-card
				// check passes, and the withdrawal screen opens only when both return true.
				if(checkUtil.checkBindCard(this, _global)
						&&checkUtil.checkRealName(this, _global)) {
					startToNextActivity(Withdrawal2BankCardActivity.class);
				}
				break;
			case R.id.total_porfit:// 累计利润
				startToNextActivity(DayIncomeDetailActivity.class);
				break;
			case R.id.total_property:// 本金总额
				startToNextActivity(TotalPorfitActivity.class);
				break;
			case R.id.year_yield:// 年化收益
				// Before a reply has parsed, the bean is null and tapping the yield area does
				// nothing.
				if (mTreasureIncome != null)
					startToNextActivity(WeekIncomeActivity.class, mTreasureIncome);
				break;
			case R.id.bt_right:
				// The intro page address is built from URL.CONNECT_SERVER_IP over plain http and
				// passed to WebActivity with a fixed title.
				String serverUrl = "http://"+URL.CONNECT_SERVER_IP+"/shopwap/treasureIntro.jsp";
				intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", serverUrl);
				intent.putExtra("title", "充值宝介绍");
				this.startActivity(intent);
				break;

		}
	}

	public void request() {
		new HttpRequest(this) {
			public void responseXML(int businessType, String httpResult, String msg) throws Exception {
				// Only business type 551001 is handled as a result. Any other type is passed to
				// loadFailed with httpResult.
				if (businessType == 551001) {
					mTreasureIncome = new RechargeMoneySax().parseXML(msg);
					if (mTreasureIncome != null) {
						// formatMoney is called with the pattern "0.00" and the factor 100d, the
						// same arguments used for the two split amounts below.
						mPorfitValueTv.setText(JudgmentLegal.formatMoney("0.00",
								mTreasureIncome.getIncomeMoney(), 100d));

						mTotalPorfit = mTreasureIncome.getHistoryIncome();
						// At least six entries are needed, and they are assigned in reverse. Entry
						// 5 goes to the first left label and entry 0 to the fifth. With fewer
						// entries the labels keep their layout text.
						if (mTreasureIncome.getSpaceColumn().size() >= 6) {
							mLeftTvFirst.setText(mTreasureIncome.getSpaceColumn().get(5).getSpaceNum());
							mLeftTvOne.setText(mTreasureIncome.getSpaceColumn().get(4).getSpaceNum());
							mLeftTvTwo.setText(mTreasureIncome.getSpaceColumn().get(3).getSpaceNum());
							mLeftTvThree.setText(mTreasureIncome.getSpaceColumn().get(2).getSpaceNum());
							mLeftTvFour.setText(mTreasureIncome.getSpaceColumn().get(1).getSpaceNum());
							mLeftTvFive.setText(mTreasureIncome.getSpaceColumn().get(0).getSpaceNum());
						}
						// Seven entries are needed, also assigned in reverse: entry 6 goes to the
						// first bottom label and entry 0 to the seventh. Labels two, three, five
						// and six are then hidden, so only entries 6, 3 and 0 stay readable.
						// INVISIBLE keeps their space, so the remaining labels keep their
						// positions.
						if (mTreasureIncome.getWeekIncome().size() >= 7) {
							mBottomTvOne.setText(mTreasureIncome.getWeekIncome().get(6).getIncomeDate());
							mBottomTvTwo.setText(mTreasureIncome.getWeekIncome().get(5).getIncomeDate());
							mBottomTvThree.setText(mTreasureIncome.getWeekIncome().get(4).getIncomeDate());
							mBottomTvFour.setText(mTreasureIncome.getWeekIncome().get(3).getIncomeDate());
							mBottomTvFive.setText(mTreasureIncome.getWeekIncome().get(2).getIncomeDate());
							mBottomTvSix.setText(mTreasureIncome.getWeekIncome().get(1).getIncomeDate());
							mBottomTvSeven.setText(mTreasureIncome.getWeekIncome().get(0).getIncomeDate());
							mBottomTvTwo.setVisibility(View.INVISIBLE);
							mBottomTvThree.setVisibility(View.INVISIBLE);
							mBottomTvFive.setVisibility(View.INVISIBLE);
							mBottomTvSix.setVisibility(View.INVISIBLE);
						}

						String mTotalPorfitTemp = JudgmentLegal.formatMoney("0.00", mTotalPorfit, 100d);
						// The split needs a '.' in the formatted string. For example, "1234.50"
						// gives "1234" for the integer view and "50" for the decimal view.
						String mTotalPorfitIntPart = mTotalPorfitTemp.substring(0 , mTotalPorfitTemp.indexOf("."));
						String mTotalPorfitDecimalPart = mTotalPorfitTemp.substring(mTotalPorfitTemp.indexOf(".") + 1, mTotalPorfitTemp.length());
						mTvTotalPorfitInt.setText(mTotalPorfitIntPart);
						mTvTotalPorfitDecimalPart.setText(mTotalPorfitDecimalPart);

						mTotalProperty = mTreasureIncome.getCarryMoney();
						// The principal total goes through the same format-and-split steps as the
						// accumulated profit.
						String mTotalPropertyTemp = JudgmentLegal.formatMoney("0.00", mTotalProperty, 100d);
						String mTotalPropertyIntPart = mTotalPropertyTemp.substring(0 , mTotalPropertyTemp.indexOf("."));
						String mTotalPropertyDecimalPart = mTotalPropertyTemp.substring(mTotalPropertyTemp.indexOf(".") + 1, mTotalPropertyTemp.length());
						mTvTotalPropertyInt.setText(mTotalPropertyIntPart);
						mTvTotalPropertyDecimalPart.setText(mTotalPropertyDecimalPart);

						// Unlike the two amounts above, the yield is split as received, without
						// formatMoney. A missing value shows as empty, and a value without '.'
						// shows whole in the integer view with an empty decimal part.
						mYearYield = mTreasureIncome.getNowIncome();
						if (mYearYield == null)
							mYearYield = "";
						// For "3.125", mYearYieldDot is 1, which gives "3" and "125". For "4" it
						// is -1, which gives "4" and "".
						int mYearYieldDot = mYearYield.indexOf(".");
						String mYearYieldIntPart = mYearYieldDot < 0 ? mYearYield : mYearYield.substring(0 , mYearYieldDot);
						String mYearYieldDecimalPart = mYearYieldDot < 0 ? "" : mYearYield.substring(mYearYieldDot + 1, mYearYield.length());
						mTvYearYieldInt.setText(mYearYieldIntPart);
						mTvYearYieldDecimalPart.setText(mYearYieldDecimalPart);
					}
				} else {
					loadFailed(httpResult);
				}
			}

			public Object[] getEncryptionParam() {
				// This empty bean is sent as the request parameter. responseXML later sets the
				// field to the parsed result, which may be null.
				TreasureIncome requestBean = new TreasureIncome();
				// The array has the same shape as WeekIncomeActivity's request: a leading code,
				// two nulls and a fresh bean.
				return new Object[] { "shopMall608", null, null, requestBean };
			}

			public String method() {
				return "getTreasureIncome";
			}
			public void failured(String msg){
				// Failures show a one-button dialog over this activity with the message and a "确定"
				// button.
				NewDialogUtil.showOneBtnDialog(RechargeMoneyActivity.this, msg, null, "确定", true);
			}
			public boolean isRSAEncry()
			{
				// Returns false for the RSA flag that HttpRequest asks each request for.
				return false;
			}
		}.startRequest();

	}
}
