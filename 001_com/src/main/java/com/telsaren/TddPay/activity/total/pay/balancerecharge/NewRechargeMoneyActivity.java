/*
 * Shows an income screen for a stored-balance product. Each onResume sends a getTreasureIncome
 * request, and a response with protocol ID 551001 is parsed by RechargeMoneySax into
 * mTreasureIncome. That result fills the amount labels, eight left axis labels and seven bottom
 * date labels. drawLines then turns the current positions of those labels into grid endpoints,
 * drawPoint maps each week income onto that grid, and both lists go to mLineView. Click handling
 * reads the same state: import forwards mTreasureIncome, and export forwards mTotalProperty after
 * the card and real-name checks pass.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeCheckOutNewActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoActivty;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.bean.column;
import com.telsaren.TddPay.bean.spaceColumn;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.sax.RechargeMoneySax;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.LineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//充值赚钱
public class NewRechargeMoneyActivity extends BaseActivity{
	
	private RelativeLayout mTotalPorfitLayout;
	private RelativeLayout mTotalPropertyLayout;
	private RelativeLayout mYearYieldLayout;
	private RelativeLayout mTotalFinancialProducts;
	private String mTotalPorfit;
	/**
	 * Carry-money string from the latest parsed response, sent to the export screen as the
	 * TotalProperty extra; it stays null until a response has been parsed.
	 */
	private String mTotalProperty;
	private String mYearYield;
	private TextView totalFinancialProducts;
	private TextView totalProfit;
	private TextView totalProperty;
	private TextView yearYield;
	private Button mExportBtn;//转出按钮
	private Button mImportBtn;//转入按钮
	private TextView mTvTotalPorfitInt;
	private TextView mTvTotalPorfitDecimalPart;
	private TextView mTvTotalPropertyInt;
	private TextView mTvTotalPropertyDecimalPart;
	private TextView mTvYearYieldInt;
	private TextView mTvYearYieldDecimalPart;
	private TextView mLeftTvOne;
	private TextView mLeftTvTwo;
	private TextView mLeftTvThree;
	private TextView mLeftTvFour;
	private TextView mLeftTvFive;
	private TextView mLeftTvSix;
	private TextView mLeftTvSenven;
	private TextView mBottomTvOne;
	private TextView mBottomTvTwo;
	private TextView mBottomTvThree;
	private TextView mBottomTvFour;
	private TextView mBottomTvFive;
	private TextView mBottomTvSix;
	private TextView mBottomTvSeven;
	private TextView mLeftTvFirst;
	private LineView mLineView;
	/**
	 * Grid endpoints built by drawLines, always added in consecutive pairs where both points share
	 * a Y (horizontal segment) or an X (vertical segment); values are view positions as returned
	 * by getX and getY.
	 */
	private List<Map<String, Float>> mListPoint;
	/**
	 * Income points built by drawPoint, one per getWeekIncome() entry, in the same index order as
	 * that list.
	 */
	private List<Map<String, Float>> mListNumPoint;
	/**
	 * Keys shared by every point map in both lists, so mLineView reads X and Y from each map under
	 * these two names.
	 */
	private String X_KEY = "Xpos";
	private String Y_KEY = "Ypos";
	private TextView mPorfitValueTv;
	/**
	 * Last parsed response, null until the first successful parse; the import button does nothing
	 * while it is null.
	 */
	private TreasureIncome mTreasureIncome;
    private String yield;
    private String fundId;
    private String fundName;
    private String memberMoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting on every resume rather than once in onCreate refreshes all figures and both
		// point lists each time the screen returns to the foreground.
		request();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		
		// The findViewById lookups below search for ids declared in new_activity_recharge, so the
		// center layout is set before any of them.
		setCenterView(R.layout.new_activity_recharge);
		
		setTopText(getString(R.string.recharge_porfit));
		btn_right.setVisibility(View.VISIBLE);
		// setCompoundDrawables draws a drawable with its own bounds, so the bounds are set to the
		// minimum size first; without them the icon would not show its intended size.
		Drawable drawable=getResources().getDrawable(R.drawable.a_paym_signt_question_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_right.setCompoundDrawables(drawable, null, null, null);
		btn_right.setCompoundDrawablePadding(20);
		
		
		mPorfitValueTv = (TextView) findViewById(R.id.porfit_value_tv);
		
		mExportBtn = (Button) findViewById(R.id.export_btn);
		mImportBtn = (Button) findViewById(R.id.import_btn);
		mTvTotalPorfitInt = (TextView) findViewById(R.id.tv_total_porfit_3);
		mTvTotalPorfitDecimalPart = (TextView) findViewById(R.id.tv_total_porfit_5);
		mTvTotalPropertyInt = (TextView) findViewById(R.id.tv_total_property_3);
		mTvTotalPropertyDecimalPart = (TextView) findViewById(R.id.tv_total_property_5);
		mTvYearYieldInt = (TextView) findViewById(R.id.tv_year_yield_3);
		mTvYearYieldDecimalPart = (TextView) findViewById(R.id.tv_year_yield_5);
		totalFinancialProducts = (TextView) findViewById(R.id.tv_total_financial_products);
		mLineView = (LineView) findViewById(R.id.line_view);
		mLeftTvFirst = (TextView) findViewById(R.id.left_tv_first);
		mLeftTvOne = (TextView) findViewById(R.id.left_tv_one);
		mLeftTvTwo = (TextView) findViewById(R.id.left_tv_two);
		mLeftTvThree= (TextView) findViewById(R.id.left_tv_three);
		mLeftTvFour=(TextView) findViewById(R.id.left_tv_four);
		mLeftTvFive=(TextView) findViewById(R.id.left_tv_five);
		mLeftTvSix=(TextView) findViewById(R.id.left_tv_six);
		mLeftTvSenven=(TextView) findViewById(R.id.left_tv_senven);
		mBottomTvOne=(TextView) findViewById(R.id.bottom_tv_one);
		mBottomTvTwo=(TextView) findViewById(R.id.bottom_tv_two);
		mBottomTvThree=(TextView) findViewById(R.id.bottom_tv_three);
		mBottomTvFour=(TextView) findViewById(R.id.bottom_tv_four);
		mBottomTvFive=(TextView) findViewById(R.id.bottom_tv_five);
		mBottomTvSix=(TextView) findViewById(R.id.bottom_tv_six);
		mBottomTvSeven=(TextView) findViewById(R.id.bottom_tv_seven);
		mTotalPorfitLayout = (RelativeLayout) findViewById(R.id.total_porfit);
		mTotalPropertyLayout = (RelativeLayout) findViewById(R.id.total_property);
		mYearYieldLayout = (RelativeLayout) findViewById(R.id.year_yield);
		mTotalFinancialProducts = (RelativeLayout) findViewById(R.id.total_financial_products);
        totalProfit = (TextView) findViewById(R.id.tv_total_profit);
        yearYield = (TextView) findViewById(R.id.tv_year_yield_num);
        totalProperty = (TextView) findViewById(R.id.tv_total_property);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Only mTotalPropertyLayout among the four layouts gets a listener; its id is handled in
		// onClick as R.id.total_property.
		mExportBtn.setOnClickListener(this);
		mImportBtn.setOnClickListener(this);
		
		mTotalPropertyLayout.setOnClickListener(this);

		btn_right.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A new CheckUtil is made per click and is used only by the export branch.
		CheckUtil		checkUtil = new CheckUtil();
		switch (v.getId()) {
		// 转入
		case R.id.import_btn:
			// A null mTreasureIncome means no response has been parsed yet, so nothing is started;
			// otherwise the parsed object is passed on as a DataPacket.
			if("".equals(mTreasureIncome)||mTreasureIncome==null){
				
			}else{
				startToNextActivity(RechargeIntoActivty.class, new DataPacket[]{mTreasureIncome});
			}
			break;
		//转出
		case R.id.export_btn:
			// 判断是否绑卡,当前用户是否实名认证
			if (checkUtil.checkBindCard(this, _global)&&checkUtil.checkRealName(this, _global)) {
				// Reached only when checkBindCard and then checkRealName both return true; with
				// &&, the real-name check runs only after the card check passes.
				Intent intent1 = new Intent(this, RechargeCheckOutNewActivity.class);
				intent1.putExtra("TotalProperty", mTotalProperty);
				startActivity(intent1);
			}
			break;
		case R.id.total_property:
			startToNextActivity(TotalPorfitActivity.class);
			break;
		case R.id.bt_right:
		{
			// The intro page address is built from URL.CONNECT_SERVER_IP and opened in WebActivity
			// with the page title as a second extra.
			String url = "http://" + URL.CONNECT_SERVER_IP + "/shopwap/"
					+ "treasureIntro.jsp";
			Intent stepIntent = new Intent(this, WebActivity.class);
			stepIntent.putExtra("url", url);
			stepIntent.putExtra("title", "充值宝介绍");
			startActivity(stepIntent);
			break;
		}
		default:
			break;
		}
	}

	public void request(){
		// HttpRequest is subclassed inline. Its callbacks run the parse and UI updates below, and
		// startRequest after the class body sends the request.
		new HttpRequest(NewRechargeMoneyActivity.this){
			public void responseXML(int protocolID,String errorInfo, String responseXML) throws Exception {
				// Only protocol ID 551001 is treated as a success; any other ID passes errorInfo
				// to loadFailed and leaves every label and list as it was.
				if(protocolID == 551001){
					// If parsing yields null, the whole update block is skipped and
					// mTreasureIncome becomes null, which also disables the import button.
					mTreasureIncome  = new RechargeMoneySax().parseXML(responseXML);
						if (mTreasureIncome != null) {
							
							memberMoney = mTreasureIncome.getMemberMoney();
							
							mPorfitValueTv.setText(JudgmentLegal.formatMoney("0.00",mTreasureIncome.getIncomeMoney(),100));
							
							mTotalPorfit = mTreasureIncome.getHistoryIncome();
							// indices 0..7 are read below
							if(mTreasureIncome.getSpaceColumn().size()>=8){
								mLeftTvFirst.setText(mTreasureIncome.getSpaceColumn().get(7).getSpaceNum());
								mLeftTvOne.setText(mTreasureIncome.getSpaceColumn().get(6).getSpaceNum());
								mLeftTvTwo.setText(mTreasureIncome.getSpaceColumn().get(5).getSpaceNum());
								mLeftTvThree.setText(mTreasureIncome.getSpaceColumn().get(4).getSpaceNum());
								mLeftTvFour.setText(mTreasureIncome.getSpaceColumn().get(3).getSpaceNum());
								mLeftTvFive.setText(mTreasureIncome.getSpaceColumn().get(2).getSpaceNum());
								mLeftTvSix.setText(mTreasureIncome.getSpaceColumn().get(1).getSpaceNum());
								mLeftTvSenven.setText(mTreasureIncome.getSpaceColumn().get(0).getSpaceNum());
							}
							
							// Date labels run right to left: mBottomTvSeven shows entry 0 and
							// mBottomTvOne shows entry 6, matching drawPoint, which places entry 0
							// over mBottomTvSeven.
							if(mTreasureIncome.getWeekIncome().size()>=7){
								mBottomTvOne.setText(mTreasureIncome.getWeekIncome().get(6).getIncomeDate());
								mBottomTvTwo.setText(mTreasureIncome.getWeekIncome().get(5).getIncomeDate());
								mBottomTvThree.setText(mTreasureIncome.getWeekIncome().get(4).getIncomeDate());
								mBottomTvFour.setText(mTreasureIncome.getWeekIncome().get(3).getIncomeDate());
								mBottomTvFive.setText(mTreasureIncome.getWeekIncome().get(2).getIncomeDate());
								mBottomTvSix.setText(mTreasureIncome.getWeekIncome().get(1).getIncomeDate());
								mBottomTvSeven.setText(mTreasureIncome.getWeekIncome().get(0).getIncomeDate());
								// Only these four labels are made visible, and only when all seven
								// dates were set; the other three labels keep their layout
								// visibility.
								mBottomTvTwo.setVisibility(View.VISIBLE);
								mBottomTvThree.setVisibility(View.VISIBLE);
								mBottomTvFive.setVisibility(View.VISIBLE);
								mBottomTvSix.setVisibility(View.VISIBLE);
							}
							
							fundId = mTreasureIncome.getFundId();
							yield = mTreasureIncome.getYield();
							fundName = mTreasureIncome.getFundName();
							
							String mTotalPorfitTemp = JudgmentLegal.formatMoney("0.00",mTotalPorfit,100);
							totalProfit.setText(mTotalPorfitTemp);

							mTotalProperty = mTreasureIncome.getCarryMoney();
							totalProperty.setText(JudgmentLegal.formatMoney("0.00",mTotalProperty,100));
							
							mYearYield = mTreasureIncome.getNowIncome();
							// The annual yield label shows getYield(); the getNowIncome() value is
							// kept only in mYearYield.
							yearYield.setText(yield);
							
							
							totalFinancialProducts.setText(fundName);
							
							// Both lists are recreated before each redraw, so a repeated response,
							// one per resume, replaces the points instead of appending to the
							// previous set.
							mListPoint = new ArrayList<Map<String, Float>>();
							mListNumPoint = new ArrayList<Map<String, Float>>();
							
							// drawLines and drawPoint read label positions at the moment the
							// response is handled; getX, getY, getWidth and getHeight return zero
							// for views that have not been laid out yet.
							drawLines();
							drawPoint();
						}
				}else{
					// Reached for any protocol ID other than 551001.
					loadFailed(errorInfo);
				}
			}
			public Object[] getEncryptionParam() {
				// An empty TreasureIncome is passed as the last parameter. mTreasureIncome is
				// only overwritten by the parse result.
				return new Object[] { "shopMall608", null, null, new TreasureIncome() };
			}
			public String method() {
				return "getTreasureIncome";
			}
			// Shows errorInfo in a one-button dialog.
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(NewRechargeMoneyActivity.this, errorInfo, null, "确定", true);
			}
			@Override
			public boolean isRSAEncry() {
				return false;
			}
		}.startRequest();
	}

	/**
	 * Builds 16 segments as 32 points. Nine are horizontal: one for each left label at its getY()
	 * minus half its height, plus a closing line at mLeftTvSenven's getY() plus half its height.
	 * Seven are vertical, at the horizontal center of each bottom label. Every horizontal segment
	 * runs from one label width left of its label to the right edge of mBottomTvSeven. Every
	 * vertical segment spans from the top line at mLeftTvFirst to the closing line.
	 */
	@SuppressLint("NewApi")
	public void drawLines() {

		// Top line: with mLeftTvFirst at getY() 100 and height 40, it lies at Y 80.
		Map<String, Float> temp31 = new HashMap<String, Float>();
		temp31.put(X_KEY, mLeftTvFirst.getX() - mLeftTvFirst.getWidth());
		temp31.put(Y_KEY, mLeftTvFirst.getY() - mLeftTvFirst.getHeight() / 2);
		mListPoint.add(temp31);
		Map<String, Float> temp32 = new HashMap<String, Float>();
		temp32.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth());
		temp32.put(Y_KEY, mLeftTvFirst.getY() - mLeftTvFirst.getHeight() / 2);
		mListPoint.add(temp32);
		
		Map<String, Float> temp = new HashMap<String, Float>();
		temp.put(X_KEY, mLeftTvOne.getX() - mLeftTvTwo.getWidth());
		temp.put(Y_KEY, mLeftTvOne.getY() - mLeftTvOne.getHeight() / 2);
		mListPoint.add(temp);
		Map<String, Float> temp1 = new HashMap<String, Float>();
		temp1.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth());
		temp1.put(Y_KEY, mLeftTvOne.getY() - mLeftTvOne.getHeight() / 2);
		mListPoint.add(temp1);
		
		Map<String, Float> temp2 = new HashMap<String, Float>();
		temp2.put(X_KEY, mLeftTvTwo.getX() - mLeftTvTwo.getWidth());
		temp2.put(Y_KEY, mLeftTvTwo.getY() - mLeftTvTwo.getHeight() / 2);
		mListPoint.add(temp2);
		Map<String, Float> temp3 = new HashMap<String, Float>();
		temp3.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth());
		temp3.put(Y_KEY, mLeftTvTwo.getY() - mLeftTvTwo.getHeight() / 2);
		mListPoint.add(temp3);
		
		Map<String, Float> temp4 = new HashMap<String, Float>();
		temp4.put(X_KEY, mLeftTvThree.getX() - mLeftTvThree.getWidth());
		temp4.put(Y_KEY, mLeftTvThree.getY() - mLeftTvThree.getHeight() / 2);
		mListPoint.add(temp4);
		Map<String, Float> temp5 = new HashMap<String, Float>();
		temp5.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth());
		temp5.put(Y_KEY, mLeftTvThree.getY() - mLeftTvThree.getHeight() / 2);
		mListPoint.add(temp5);
		
		Map<String, Float> temp6 = new HashMap<String, Float>();
		temp6.put(X_KEY, mLeftTvFour.getX() - mLeftTvFour.getWidth());
		temp6.put(Y_KEY, mLeftTvFour.getY() - mLeftTvFour.getHeight() / 2);
		mListPoint.add(temp6);
		Map<String, Float> temp7 = new HashMap<String, Float>();
		temp7.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth());
		temp7.put(Y_KEY, mLeftTvFour.getY() - mLeftTvFour.getHeight() / 2);
		mListPoint.add(temp7);
		
		Map<String, Float> temp8 = new HashMap<String, Float>();
		temp8.put(X_KEY, mLeftTvFive.getX() - mLeftTvFive.getWidth());
		temp8.put(Y_KEY, mLeftTvFive.getY() - mLeftTvFive.getHeight() / 2);
		mListPoint.add(temp8);
		Map<String, Float> temp9 = new HashMap<String, Float>();
		temp9.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth());
		temp9.put(Y_KEY, mLeftTvFive.getY() - mLeftTvFive.getHeight() / 2);
		mListPoint.add(temp9);
		
		Map<String, Float> temp10= new HashMap<String, Float>();
		temp10.put(X_KEY, mLeftTvSix.getX() - mLeftTvSix.getWidth());
		temp10.put(Y_KEY, mLeftTvSix.getY() - mLeftTvSix.getHeight() / 2);
		mListPoint.add(temp10);
		Map<String, Float> temp11 = new HashMap<String, Float>();
		temp11.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth());
		temp11.put(Y_KEY, mLeftTvSix.getY() - mLeftTvSix.getHeight() / 2);
		mListPoint.add(temp11);
		
		Map<String, Float> temp27= new HashMap<String, Float>();
		temp27.put(X_KEY, mLeftTvSenven.getX()- mLeftTvSenven.getWidth());
		temp27.put(Y_KEY, mLeftTvSenven.getY() -mLeftTvSenven.getHeight() / 2);
		mListPoint.add(temp27);
		Map<String, Float> temp28= new HashMap<String, Float>();
		temp28.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth());
		temp28.put(Y_KEY, mLeftTvSenven.getY() -mLeftTvSenven.getHeight() / 2);
		mListPoint.add(temp28);
		
		// The closing line is the only one placed below a label's top, using +height/2. The
		// vertical segments end on it, so this bottom edge has to stay in sync with them.
		Map<String, Float> temp29= new HashMap<String, Float>();
		temp29.put(X_KEY, mLeftTvSenven.getX()- mLeftTvSenven.getWidth());
		temp29.put(Y_KEY, mLeftTvSenven.getY() +mLeftTvSenven.getHeight() / 2);
		mListPoint.add(temp29);
		Map<String, Float> temp30= new HashMap<String, Float>();
		temp30.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth());
		temp30.put(Y_KEY, mLeftTvSenven.getY() +mLeftTvSenven.getHeight() / 2);
		mListPoint.add(temp30);
		
		// From here the pairs are vertical, ordered from mBottomTvSeven leftward to mBottomTvOne,
		// each starting on the top line and ending on the closing line.
		Map<String, Float> temp12= new HashMap<String, Float>();
		temp12.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth()/2);
		temp12.put(Y_KEY, mLeftTvFirst.getY() -mLeftTvFirst.getHeight() / 2);
		mListPoint.add(temp12);
		Map<String, Float> temp13= new HashMap<String, Float>();
		temp13.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth()/2);
		temp13.put(Y_KEY, mLeftTvSenven.getY() +mLeftTvSenven.getHeight() / 2);
		mListPoint.add(temp13);
		
		Map<String, Float> temp14= new HashMap<String, Float>();
		temp14.put(X_KEY, mBottomTvSix.getX()+mBottomTvSix.getWidth()/2);
		temp14.put(Y_KEY, mLeftTvFirst.getY() -mLeftTvFirst.getHeight() / 2);
		mListPoint.add(temp14);
		Map<String, Float> temp15= new HashMap<String, Float>();
		temp15.put(X_KEY, mBottomTvSix.getX()+mBottomTvSix.getWidth()/2);
		temp15.put(Y_KEY, mLeftTvSenven.getY() +mLeftTvSenven.getHeight() / 2);
		mListPoint.add(temp15);
		
		Map<String, Float> temp16= new HashMap<String, Float>();
		temp16.put(X_KEY, mBottomTvFive.getX()+mBottomTvFive.getWidth()/2);
		temp16.put(Y_KEY, mLeftTvFirst.getY() -mLeftTvFirst.getHeight() / 2);
		mListPoint.add(temp16);
		Map<String, Float> temp17= new HashMap<String, Float>();
		temp17.put(X_KEY, mBottomTvFive.getX()+mBottomTvFive.getWidth()/2);
		temp17.put(Y_KEY, mLeftTvSenven.getY() +mLeftTvSenven.getHeight() / 2);
		mListPoint.add(temp17);
		
		Map<String, Float> temp18= new HashMap<String, Float>();
		temp18.put(X_KEY, mBottomTvFour.getX()+mBottomTvFour.getWidth()/2);
		temp18.put(Y_KEY, mLeftTvFirst.getY() -mLeftTvFirst.getHeight() / 2);
		mListPoint.add(temp18);
		Map<String, Float> temp19= new HashMap<String, Float>();
		temp19.put(X_KEY, mBottomTvFour.getX()+mBottomTvFour.getWidth()/2);
		temp19.put(Y_KEY, mLeftTvSenven.getY() +mLeftTvSenven.getHeight() / 2);
		mListPoint.add(temp19);
		
		Map<String, Float> temp20= new HashMap<String, Float>();
		temp20.put(X_KEY, mBottomTvThree.getX()+mBottomTvThree.getWidth()/2);
		temp20.put(Y_KEY, mLeftTvFirst.getY() -mLeftTvFirst.getHeight() / 2);
		mListPoint.add(temp20);
		Map<String, Float> temp21= new HashMap<String, Float>();
		temp21.put(X_KEY, mBottomTvThree.getX()+mBottomTvThree.getWidth()/2);
		temp21.put(Y_KEY, mLeftTvSenven.getY() +mLeftTvSenven.getHeight() / 2);
		mListPoint.add(temp21);
		
		Map<String, Float> temp22= new HashMap<String, Float>();
		temp22.put(X_KEY, mBottomTvTwo.getX()+mBottomTvTwo.getWidth()/2);
		temp22.put(Y_KEY, mLeftTvFirst.getY() -mLeftTvFirst.getHeight() / 2);
		mListPoint.add(temp22);
		Map<String, Float> temp23= new HashMap<String, Float>();
		temp23.put(X_KEY, mBottomTvTwo.getX()+mBottomTvTwo.getWidth()/2);
		temp23.put(Y_KEY, mLeftTvSenven.getY() +mLeftTvSenven.getHeight() / 2);
		mListPoint.add(temp23);
		
		Map<String, Float> temp24= new HashMap<String, Float>();
		temp24.put(X_KEY, mBottomTvOne.getX()+mBottomTvOne.getWidth()/2);
		temp24.put(Y_KEY, mLeftTvFirst.getY() -mLeftTvFirst.getHeight() / 2);
		mListPoint.add(temp24);
		Map<String, Float> temp25= new HashMap<String, Float>();
		temp25.put(X_KEY, mBottomTvOne.getX()+mBottomTvOne.getWidth()/2);
		temp25.put(Y_KEY, mLeftTvSenven.getY() +mLeftTvSenven.getHeight() / 2);
		mListPoint.add(temp25);
		
		
		// The full list is handed over once, after all 32 points are added.
		mLineView.setLinePoint(mListPoint);
	}

	/**
	 * Converts each week income into a plot point: the X position comes from the entry's index,
	 * and the Y position comes from where the value falls among the spaceColumn axis values. It
	 * must run after mListNumPoint is created and mTreasureIncome is set, as the response handler
	 * does.
	 */
	@SuppressLint("NewApi")
	public void drawPoint(){
			for (int i = 0; i < mTreasureIncome.getWeekIncome().size(); i++) {
				String numPoint=mTreasureIncome.getWeekIncome().get(i).getIncome();
				// Float.valueOf throws NumberFormatException for a non-numeric income string, and
				// that exception leaves responseXML, which declares throws Exception.
				float numpiont=Float.valueOf(numPoint);
				// The bands are walked from the last pair of spaceColumn entries down to the
				// first. Band j lies between entries j-1 and j, and a value equal to entry j maps
				// to j label heights above the base line, half a label height above the top of
				// mLeftTvSenven.
				for (int j = mTreasureIncome.getSpaceColumn().size()-1; j >=1; j--) {
					float low=Float.valueOf(mTreasureIncome.getSpaceColumn().get(j-1).getSpaceNum());
					float high=Float.valueOf(mTreasureIncome.getSpaceColumn().get(j).getSpaceNum());
					// The exact-match test runs before the band test. A value equal to entry j
					// therefore lands exactly on label row j, not at the edge of the band below
					// it.
					if(numpiont==high){
						numpiont=mLeftTvSenven.getY() -mLeftTvSenven.getHeight() / 2-j*mLeftTvOne.getHeight();
						break;
					}else if(low<numpiont&&numpiont<high){
						// The band test only matches when entries rise with their index. Example:
						// base Y 500, mLeftTvOne height 40, j = 3, low 2.0, high 3.0, value 2.5
						// gives 500 - 120 + 0.5 × 40 = 400, halfway between rows 3 (380) and 2
						// (420).
						numpiont=mLeftTvSenven.getY() -mLeftTvSenven.getHeight() / 2-j*mLeftTvOne.getHeight()+(high-numpiont)/(high-low)*Float.valueOf(mLeftTvOne.getHeight());
						break;
					}else if (numpiont==Float.valueOf(mTreasureIncome.getSpaceColumn().get(0).getSpaceNum())) {
						numpiont=mLeftTvSenven.getY() -mLeftTvSenven.getHeight() / 2;
						break;
					}
				}
				Map<String, Float> temp26 = new HashMap<String, Float>();
				// Entry 0 sits at the center of mBottomTvSeven, and each later index steps left by
				// one mBottomTvSeven width. For example, an X of 600 and a width of 80 give 640,
				// 560, 480 and so on.
				temp26.put(X_KEY, mBottomTvSeven.getX()+mBottomTvSeven.getWidth()/2 -mBottomTvSeven.getWidth()*i);
				temp26.put(Y_KEY,numpiont);
				mListNumPoint.add(temp26);
				// The same growing list is passed after each point is added, so mLineView holds
				// all points so far once the loop ends.
				mLineView.setNumPoint(mListNumPoint);
			}
	}
}
