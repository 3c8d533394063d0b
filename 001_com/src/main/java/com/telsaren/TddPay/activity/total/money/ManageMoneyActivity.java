/*
 * Shows a money-management summary screen and sends the user on to detail, income, purchase,
 * withdrawal and web pages. requestData sends a request. On result code 551001 it parses the XML
 * reply into manageMoneyInfo, writes the figures into the text views and sets manageMoneyLoaded.
 * onClick picks a branch by comparing the tapped view with the fields. Most branches pass the
 * shared manageMoneyInfo or incomeDetailsList to the next screen. Invest and withdraw do nothing
 * until manageMoneyLoaded is true.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.bean.IncomeDetailsList;
import com.telsaren.TddPay.bean.ManageMoneyInfo;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.sax.ManageMoneySax;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;

/**
 * 理财主页
 */
@Deprecated
public class ManageMoneyActivity extends BaseActivity {
	
	/**
	 * Shown as the text of manage_money_url and sent as the "url" extra to WebActivity when that
	 * text is tapped.
	 */
	private final String url = "www.moneyportal.example";
	private TextView	
					//昨日收益
					manage_yestoday_rec_money,
					//周收益
					manage_week_tv,
					//月收益
					manage_month_tv,
					//总金额
					member_total_money,
					//活期产品年化收益率
					current_seven_tv,
					//万份收益
					current_wan_tv,
					//定期产品年化收益率
					periodically_seven_tv,
					//点击网址
					manage_money_url,
					//活期产品描述
					manage_current_info,
					//定期产品描述
					manage_periodically_info,
					//提现
					manage_member_take_money,
					//立即投资
					manage_buy;


	private RelativeLayout yestoday_rl,//昨日收益
							last_month_rl,//上月收益
							rl_currents,//点击进入定期详情的
							rl_current;//进入活期详情
	private TextView 
						 //进入基金列表页面
					 manage_total_tv_info_details,
					 //活期收益率说明
					 manage_current_info_details,
					 //定期收益率说明
					 manage_periodically_info_details,
				     //帮助
					 activity_helps,
					//怎么能买到
					activity_how_can_buy,
					//计划说明
					activity_plan_intro;

	/**
	 * Created once in initData and reused by both income rows. Each tap overwrites its FinType
	 * before it is passed on, so the value reflects only the latest tap.
	 */
	private IncomeDetailsList incomeDetailsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called after super.onCreate returns. The response handler writes into the text view
		// fields, so they must already be found when the reply arrives.
		requestData();
	}

	@Override
	protected void initUI() {
		super.initUI();

		setTopText("海纳理财");
		// The findViewById lookups below expect the ids from this layout, so the layout must be
		// set first.
		setCenterView(R.layout.activity_manage_money);
		btn_right.setBackgroundResource(R.drawable.a_paym_signt_question_icon);

		
		manage_yestoday_rec_money = (TextView)findViewById(R.id.manage_yestoday_rec_money);
		manage_week_tv = (TextView)findViewById(R.id.manage_week_tv);
		manage_month_tv = (TextView)findViewById(R.id.manage_month_tv);
		member_total_money = (TextView)findViewById(R.id.member_total_money);
		manage_member_take_money = (TextView)findViewById(R.id.manage_member_take_money);
		manage_buy = (TextView)findViewById(R.id.manage_buy);
		// btn_right is made visible and given a new background here. In onClick it acts as the
		// return-to-home button.
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		
		
		current_seven_tv = (TextView)findViewById(R.id.current_seven_tv);
		current_wan_tv = (TextView)findViewById(R.id.current_wan_tv);
		periodically_seven_tv = (TextView)findViewById(R.id.periodically_seven_tv);
		manage_money_url = (TextView)findViewById(R.id.manage_money_url);
		manage_money_url.setText(url);
		manage_current_info = (TextView)findViewById(R.id.manage_current_info);
		manage_periodically_info = (TextView)findViewById(R.id.manage_periodically_info);
				
		yestoday_rl = (RelativeLayout)findViewById(R.id.yestoday_rl);
		last_month_rl = (RelativeLayout)findViewById(R.id.last_month_rl);
		rl_currents = (RelativeLayout)findViewById(R.id.rl_currents);
		rl_current = (RelativeLayout)findViewById(R.id.rl_current);
		
		manage_total_tv_info_details = (TextView)findViewById(R.id.manage_total_tv_info_details);
		manage_current_info_details = (TextView)findViewById(R.id.manage_current_info_details);
		manage_periodically_info_details = (TextView)findViewById(R.id.manage_periodically_info_details);
		activity_helps = (TextView)findViewById(R.id.activity_helps);
		activity_how_can_buy = (TextView)findViewById(R.id.activity_how_can_buy);
		activity_plan_intro = (TextView)findViewById(R.id.activity_plan_intro);
	}

	@Override
	protected void initData() {
		super.initData();
		
		incomeDetailsList = new IncomeDetailsList();
	}

	@Override
	protected void initListener() {
		super.initListener();

		// onClick only sees views registered here, since it matches each one by reference against
		// these fields.
		manage_money_url.setOnClickListener(this);
		manage_member_take_money.setOnClickListener(this);
		manage_buy.setOnClickListener(this);
		yestoday_rl.setOnClickListener(this);
		last_month_rl.setOnClickListener(this);
		manage_total_tv_info_details.setOnClickListener(this);
		rl_current.setOnClickListener(this);
		rl_currents.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		activity_helps.setOnClickListener(this);
		activity_how_can_buy.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		activity_plan_intro.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Built on every click but only used by the three web-page branches, which pass a title and
		// url extra.
		Intent it = new Intent(this, WebActivity.class);
		// Used only by the withdraw branch.
		CheckUtil checkUtil = new CheckUtil();
		
		// Views are compared by identity, and the first matching branch runs. A tap on an unlisted
		// view only reaches super.onClick.
		if(v == manage_total_tv_info_details){
			//明细
			startToNextActivity(FundActivity.class);
		}else if(v == yestoday_rl){
			//昨日收益
			incomeDetailsList.setFinType("1001");
			// For example, tapping the yesterday row sets FinType to "1001", and IncomeActivity
			// receives that same object.
			startToNextActivity(IncomeActivity.class, incomeDetailsList);
		}else if(v == last_month_rl){
			//上个月
			incomeDetailsList.setFinType("1002");
			startToNextActivity(IncomeActivity.class, incomeDetailsList);
		}else if(v == manage_money_url){
			//点击网址
			it.putExtra("title", "海纳理财");
			it.putExtra("url", url);
			startActivity(it);
		}else if(v == manage_buy){
			// Before a successful parse the tap is silently ignored.
			if(manageMoneyLoaded){
				//立即投资
				startToNextActivity(ManageMoneyBuyStep1Activity.class, manageMoneyInfo);
			}
		}else if(v == rl_current){
			//活期产品详情
			manageMoneyInfo.setProdictType("1001");
			startToNextActivity(CurrentDetailActivity.class, manageMoneyInfo);
		}else if(v == rl_currents){
			//定期产品详情
			manageMoneyInfo.setProdictType("1002");
			startToNextActivity(RegularStatementActivity.class, manageMoneyInfo);
		}else if(v == manage_member_take_money){//提现
			// The && short-circuits, so checkBindCard runs only once the data has loaded.
			if(manageMoneyLoaded && checkUtil.checkBindCard(this, _global)){
				startToNextActivity(ManageCashActivity.class, manageMoneyInfo);
			}
		}else if(v == activity_helps){
			//帮助文档
			it.putExtra("title", "海纳理财");
			it.putExtra("url", URL.MANAGE_HELP_URL);
			startActivity(it);
		}else if(v == activity_plan_intro){//计划说明
			it.putExtra("title", "本期理财计划说明 ");
			it.putExtra("url", URL.MANAGE_EXPLAIN_URL);
			startActivity(it);
		}else if(v == activity_how_can_buy){//如何购买
			// This sets a flag on the shared object, so later branches that pass manageMoneyInfo
			// carry it too.
			manageMoneyInfo.setManagerHomeActivity(true);
			startToNextActivity(HaiNaBuyActivity.class, manageMoneyInfo);
		}else if(v == btn_right){
			//返回首页
			AppManager.getAppManager().finishActivity();
			Intent intent = new Intent(this,ContainerActivity.class);
			intent.putExtra("flag", 2); 
			startActivity(intent);
		}
	}
	
	/**
	 * First replaced by an empty instance in getEncryptionParam, then by the parsed reply on
	 * success. Every product-related click passes it on.
	 */
	private ManageMoneyInfo manageMoneyInfo;
	
	/** True once a successful response has been parsed into manageMoneyInfo. */
	private boolean manageMoneyLoaded;
	
	/**
	 * 请求收益的接口
	 * 
	 */
	public void requestData() {
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// 551001 is the only code treated as success. Any other code shows errInfo in a
				// one-button dialog.
				if (respCode == 551001) {
					manageMoneyInfo = new ManageMoneySax().parseXML(response);
					showManageMoneyInfo(manageMoneyInfo);
					// Set after showManageMoneyInfo, so if filling the views throws, the parsed
					// info stays assigned but invest and withdraw stay disabled.
					manageMoneyLoaded = true;
				} else {
					NewDialogUtil.showOneBtnDialog(ManageMoneyActivity.this, errInfo, null, 
							getString(R.string.sure), true);
				}
			}
			
			@Override
			public String method() {
				return "getManageMoneyInfo";
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// From here on manageMoneyInfo is non-null even before a response arrives. So
				// invest and withdraw in onClick check manageMoneyLoaded instead.
				manageMoneyInfo = new ManageMoneyInfo();
				// These are the request parameters: "shopMall500" followed by three nulls.
				return new Object[] { "shopMall500", null, null, null};
			}
			
			@Override
			public boolean isRSAEncry() {
				// Returning true asks HttpRequest to RSA-encrypt the parameters.
				return true;
			}
			
			/**
			 * 请求失败时显示结果对话框
			 * 
			 * @param errorInfo
			 */
			@Override
			public void failured(String errorInfo) {
				// Shows a generic operation-failed dialog. The errorInfo text is not displayed.
				NewResultDialog dialog = new NewResultDialog(ManageMoneyActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
			
			/**
			 * 接口请求失败点击事件
			 */
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Ignores the flags it is given and always passes true, true to the superclass
				// handler.
				super.onclickByRuqestFail(true, true);
			}
		}.startRequestNoFastClick();
	}
	
	/**
	 * 显示海纳理财的信息
	 * 
	 * @param moneyInfo
	 */
	private void showManageMoneyInfo(ManageMoneyInfo moneyInfo) {
		//总金额
		if (!JudgmentLegal.isNull(moneyInfo.getMoneyAll())) {
			// Only the total goes through formatMoneyForState. The yesterday, week and month
			// amounts are shown as received.
			member_total_money.setText(JudgmentLegal.formatMoneyForState(moneyInfo.getMoneyAll()));
		}
		//昨日收益
		if (!JudgmentLegal.isNull(moneyInfo.getYesterdayMoney())) {
			manage_yestoday_rec_money.setText(moneyInfo.getYesterdayMoney());
		}
		//周收益
		if (!JudgmentLegal.isNull(moneyInfo.getWeekMoney())) {
			manage_week_tv.setText(moneyInfo.getWeekMoney());
		}
		//月收益
		if (!JudgmentLegal.isNull(moneyInfo.getMonthMoney())) {
			manage_month_tv.setText(moneyInfo.getMonthMoney());
		}
		//活期产品描述
		if (!JudgmentLegal.isNull(moneyInfo.getProudcts().get(0).getProdictDes())) {
			manage_current_info.setText(moneyInfo.getProudcts().get(0).getProdictDes());
		}
		//活期产品年化收益率
		if (!JudgmentLegal.isNull(moneyInfo.getProudcts().get(0).getProdictKouLv())) {
			// The rate is wrapped in red HTML with a percent sign, so "4.5" shows as a red "4.5%".
			current_seven_tv.setText(Html.fromHtml("<font color='#FF0000'>" + moneyInfo.getProudcts().get(0).getProdictKouLv() + "%"+ "</font>"));
		}
		//定期产品年化收益率
		if (!JudgmentLegal.isNull(moneyInfo.getProudcts().get(1).getProdictKouLv())) {
			periodically_seven_tv.setText(Html.fromHtml("<font color='#FF0000'>" + moneyInfo.getProudcts().get(1).getProdictKouLv() + "%"+ "</font>"));
		}
		//定期产品描述
		if (!JudgmentLegal.isNull(moneyInfo.getProudcts().get(1).getProdictDes())) {
			manage_periodically_info.setText(moneyInfo.getProudcts().get(1).getProdictDes());
		}
		//万份收益，为0时不显示
		if (!JudgmentLegal.isNull(moneyInfo.getProudcts().get(0).getPrerate())&&!"0".equals(moneyInfo.getProudcts().get(0).getPrerate())) {
			current_wan_tv.setText(moneyInfo.getProudcts().get(0).getPrerate() + "元");
		}
		//活期产品收益率说明
		if (!JudgmentLegal.isNull(moneyInfo.getProudcts().get(0).getRatedec())) {
			// The note is wrapped in parentheses, so "x" shows as "(x)".
			manage_current_info_details.setText("(" + moneyInfo.getProudcts().get(0).getRatedec()+ ")");
		}
		//定期产品收益率说明
		if (!JudgmentLegal.isNull(moneyInfo.getProudcts().get(1).getRatedec())) {
			manage_periodically_info_details.setText("(" + moneyInfo.getProudcts().get(1).getRatedec()+ ")");
		}
	}
	
	@Override
	public void onBackPressed() {
		// Only delegates to the default back behaviour.
		super.onBackPressed();
	}
}
