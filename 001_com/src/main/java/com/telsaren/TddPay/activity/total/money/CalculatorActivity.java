/*
 * Turns two amount inputs, a whole part and a hundredths part, into one decimal string. It then
 * either asks the server for a wallet recharge profit estimate or opens CalculatorResultActivity
 * with that amount. initData reads the fund id and two plan labels from the launching intent.
 * initUI picks the variant from the intent's "flag" extra: the recharge variant hides the plan
 * selector, and the other variant shows both labels with the first one selected. onClick builds
 * the amount, and in the recharge variant rechargeCalculator sends fundId and money and fills the
 * profit views from the parsed reply.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.RechargeCalculatorBean;
import com.telsaren.TddPay.sax.RechargeCalculatorSax;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;

public class CalculatorActivity extends BaseActivity {

	private EditText edt_yuan, edt_fen;//左边金额输入框/右边金额输入框

	private LinearLayout rb_mode1;
	private LinearLayout rb_mode2;
	private TextView tv_mode1;
	private TextView tv_mode2;
	private ImageView iv_mode1;
	private ImageView iv_mode2;
	private TextView tv_mode_tips;//选择支付方式说明
	private LinearLayout liner_mode;//支付方式布局
	private TextView tv_next;
	
	/**
	 * Holds the label of the selected plan option; initUI sets it to the first option, the option
	 * taps switch it, and the tv_next click passes it to the result screen.
	 */
	private String mode="";//点击的理财模式
	private String flag = ""; //页面标示，TddPayRecharge--充值
	
	
	
	private String[] payMode; //理财类型数组
	private String fundId;
	private String money;
	
	
	//收益计算
	private RechargeCalculatorBean mRechargeCalculatorBean;
	private TextView mProfitTv;
	private TextView mProfitPerDay;
	private TextView mProfitRate; // 年化收益
	private TextView mProfitRateTips;
	private TextView mTipsTv;
	
	private String prodictType = "1003";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		super.initData();
		
		Intent intent = getIntent();
		fundId=intent.getStringExtra("fundId");
		// The array always has two slots, and a slot is null when the intent lacks that extra.
		payMode = new String[]{intent.getStringExtra("mode1"), intent.getStringExtra("mode2")};
	}

	@Override
	protected void initUI() {
		super.initUI();
		
		setCenterView(R.layout.activity_money_calculator);
		setRightButton(View.VISIBLE);
		
		tv_next=(TextView)findViewById(R.id.tv_next);
		tv_next.setText("计算收益");

		rb_mode1=(LinearLayout)findViewById(R.id.rb_mode1);
		rb_mode2=(LinearLayout)findViewById(R.id.rb_mode2);
		tv_mode1=(TextView)findViewById(R.id.tv_mode1);
		tv_mode2=(TextView)findViewById(R.id.tv_mode2);
		iv_mode1=(ImageView)findViewById(R.id.iv_mode1);
		iv_mode2=(ImageView)findViewById(R.id.iv_mode2);
		tv_mode_tips=(TextView)findViewById(R.id.tv_mode_tips);
		liner_mode=(LinearLayout)findViewById(R.id.liner_mode);
		edt_yuan=(EditText)findViewById(R.id.edt_yuan_sp);
		edt_fen=(EditText)findViewById(R.id.edt_fen_sp);
		
		Intent intent = getIntent();
		if(intent != null && "TddPayRecharge".equals(intent.getStringExtra("flag"))){
			// 钱包充值计算器
			liner_mode.setVisibility(View.GONE);
			tv_mode_tips.setVisibility(View.GONE);
			
			// flag is only set in this branch and stays "" otherwise, so onClick sends the profit
			// request only in the recharge variant and otherwise opens the result screen.
			flag = intent.getStringExtra("flag");
			setTopText("收益计算器");
		}else{
			// 理财计算器
			liner_mode.setVisibility(View.VISIBLE);
			tv_mode_tips.setVisibility(View.VISIBLE);
			
			setTopText("海纳理财");
			
			if(payMode==null){
				// 弹出提示框，点击返回使页面销毁
				DialogUtil.showTipDialog(this, "获取理计划失败", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 返回上个页面
						onBackPressed();
					}
				}, "返回", false);
				NewDialogUtil.showOneBtnDialog(this, "获取理计划失败", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				}, "返回", true, false);
				return;
			}else{
				// Preselects option 1 the same way a tap on rb_mode1 does: mode takes its label,
				// and the image pair marks option 1 as chosen.
				tv_mode1.setText(payMode[0]);
				tv_mode2.setText(payMode[1]);
				mode=tv_mode1.getText().toString();
				iv_mode1.setImageResource(R.drawable.a_acc_person_bounced_b);
				iv_mode2.setImageResource(R.drawable.a_acc_person_bounced_g);
			}
		}
		mProfitTv = (TextView)findViewById(R.id.profit_tv);
		mProfitPerDay = (TextView)findViewById(R.id.profit_per_day);
		mProfitRate = (TextView)findViewById(R.id.profit_rate);
		mProfitRateTips = (TextView)findViewById(R.id.profit_rate_tips);
		mTipsTv = (TextView)findViewById(R.id.tips_tv);
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		
		tv_next.setOnClickListener(this);
		rb_mode1.setOnClickListener(this);
		rb_mode2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(v==tv_next){
			// 判断输入状态
			String yuan=edt_yuan.getText().toString().trim();
			String fen=edt_fen.getText().toString().trim();
			
			// When both fields are blank only a toast is shown, and money keeps whatever value it
			// had before.
			if(yuan.equals("")&&fen.equals("")){
				toastPlay("请输入金额", this);
			}else{
				// A one-digit fen is padded so that it reads as hundredths: yuan "12" with fen "5"
				// gives "12.05", and fen "50" gives "12.50".
				if(!yuan.equals("")&&!fen.equals("")){
					// 分值只有一位时前面补0
					if(fen.length()==1){
						money=yuan+".0"+fen;
					}else{
						money=yuan+"."+fen;
					}
				}else if(yuan.equals("")&&!fen.equals("")){
					if(fen.length()==1){
						money="0.0"+fen;
					}else {
						money="0."+fen;
					}
				}else if(!yuan.equals("")&&fen.equals("")){
					money=yuan+".00";
				}
				if (!TextUtils.isEmpty(money)) {
					if("TddPayRecharge".equals(flag)){
						// 钱包充值计算器
						rechargeCalculator();
					}else{
						// 理财计算器：结果页按所选模式计算收益
						Intent intent = new Intent(this, CalculatorResultActivity.class);
						// The result screen gets the amount string, the selected label and both
						// option labels.
						intent.putExtra("money", money);
						intent.putExtra("mode", mode);
						intent.putExtra("mode1", payMode[0]);
						intent.putExtra("mode2", payMode[1]);
						startActivity(intent);
					}
				}
			}
		}
		// 点击一个另一个也改变，变成当时点击后的效果
		else if(v==rb_mode1){
			// Each option tap stores its label in mode and swaps the two images so that exactly
			// one shows as selected.
			mode=tv_mode1.getText().toString();
			iv_mode1.setImageResource(R.drawable.a_acc_person_bounced_b);
			iv_mode2.setImageResource(R.drawable.a_acc_person_bounced_g);
		}else if(v==rb_mode2){
			mode=tv_mode2.getText().toString();
			iv_mode2.setImageResource(R.drawable.a_acc_person_bounced_b);
			iv_mode1.setImageResource(R.drawable.a_acc_person_bounced_g);
		}
	}

	/**
	 * 钱包充值计算器
	 */
	private void rechargeCalculator() {
		HttpRequest request = new HttpRequest(this){
			@Override
			public void responseXML(int code, String content, final String data) throws Exception {
					// Only code 551001 counts as success. On success, data is parsed into the
					// bean, and total, daily income and annual yield (with "%" appended) are
					// shown, then the rate views are made visible. Any other code passes content
					// to failured.
					if (551001 == code) {
						mRechargeCalculatorBean = new RechargeCalculatorSax().parseXML(data);
						mProfitTv.setText(mRechargeCalculatorBean.getTotal());
						mProfitPerDay.setText(mRechargeCalculatorBean.getIncome());
						mProfitRate.setText(mRechargeCalculatorBean.getYield() + "%");
						mProfitRate.setVisibility(View.VISIBLE);
						mProfitRateTips.setVisibility(View.VISIBLE);
					} else {
						failured(content);
					}
			}
			
			//键值对.key--value
			@Override
			public Object[] getEncryptionParam() {
				//需要加密的格式：key--value
				RechargeCalculatorBean bean = new RechargeCalculatorBean();
				bean.setFundId(fundId);
				bean.setAmount(money);
				// The array holds, in order, a service name string, two name arrays that both list
				// fundId and amount, and the bean carrying those two values; fundId comes from the
				// intent and money from the latest tv_next click.
				return new Object[]{"shopMall2068",new String[] {"fundId", "amount"},new String[] {"fundId", "amount"},bean};
			}
			//方法名
			@Override
			public String method() {
				return "rechargeCalculator";
			}
			//返回到前台界面的字符串
			@Override
			public void failured(String errormessage) {
				// The error text appears in a one-button dialog with no click listener attached.
				NewDialogUtil.showOneBtnDialog(CalculatorActivity.this, errormessage, null, getString(R.string.sure), true);
			}
		};
		// Starts the request; responseXML then receives the server's code, message and payload.
		request.startWallet();
	}
	
}
