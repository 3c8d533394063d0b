/*
 * Shows the result screen after a transfer out of the wealth product, filled from the CashApply
 * record that receiveDataFromPrevious picks out of the incoming packets. initUI finds the views,
 * sets their visibility and then calls init, which writes labels and values into them. A type of
 * "1" gives an account-style layout; any other type gives a bank-card layout with the fee and the
 * receiving card. The confirm button opens ManageMoneyActivity and then closes the transfer-flow
 * screens; the top-right button acts as back.
 */
package com.telsaren.TddPay.activity.total.money;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.CashApply;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**
 * @描述   理财通转出结果页面
 *
 */

public class ManageCaseResultActivity extends BaseActivity{
	
	private TextView Fee;
    private TextView time;
    private TextView orderId;
    private TextView returnBank;
    private TextView mongeyNumber;
    private TextView tvTime;
    /**
     * The record shown on this screen. Only receiveDataFromPrevious assigns it, and init reads it
     * throughout.
     */
    private CashApply cashApplynext;
    private TextView tv_result,actualAmount;
    private TextView tv_time,tv_actualAmount;
    private Button btn_confirmpay;
    private TextView tv_info;
    /**
     * The formatted fee rate used in the notice text. It is set only when the record's getKouLv is
     * non-null.
     */
    private String koulvResult;
    private String cardNumber;
    private TextView tv_num;
    private LinearLayout linearuserName,linearlayoutActualAmount;
    private LinearLayout liner_free,liner_returnBank;
    private TextView tv_money;
    private View line,v_line0,v_line;
    private TextView tv_bankcardnum;
    private LinearLayout linearyout;
    private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initUI() {
		super.initUI();
		// The step-3 withdrawal layout is reused, so the lines below hide or show its rows for
		// this screen.
		setCenterView(R.layout.activity_total_withdrawal2bankcardstep3);
		setTopText("海纳理财");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		tv_result=(TextView)findViewById(R.id.tv_result);
		tv_info=(TextView)findViewById(R.id.tv_info);
		mongeyNumber=(TextView)findViewById(R.id.mongeyNumber);
		Fee=(TextView)findViewById(R.id.Fee);
		returnBank=(TextView)findViewById(R.id.returnBank);
		orderId=(TextView)findViewById(R.id.orderId);
		time=(TextView)findViewById(R.id.time);
		linearuserName=(LinearLayout)findViewById(R.id.linearuserName);
		linearlayoutActualAmount=(LinearLayout)findViewById(R.id.linearlayoutActualAmount);
		actualAmount=(TextView)findViewById(R.id.actualAmount);
		tv_actualAmount=(TextView)findViewById(R.id.tv_actualAmount);
		v_line0=findViewById(R.id.v_line0);
		tv_money=(TextView)findViewById(R.id.tv_money);
		tv_bankcardnum=(TextView)findViewById(R.id.tv_bankcardnum);
		tv_num=(TextView)findViewById(R.id.tv_num);
		tv_time=(TextView)findViewById(R.id.tv_time);
		tvTime=(TextView)findViewById(R.id.tvTime);
		btn_confirmpay=(Button)findViewById(R.id.btn_confirmpay);
		linearyout=(LinearLayout)findViewById(R.id.linearyout);
		liner_free=(LinearLayout)findViewById(R.id.liner_free);
		liner_returnBank=(LinearLayout)findViewById(R.id.liner_returnBank);
		line=findViewById(R.id.line);
		linearuserName.setVisibility(View.GONE);
		v_line0.setVisibility(View.GONE);
		v_line=findViewById(R.id.v_line);
		view=findViewById(R.id.view);
		linearyout.setVisibility(View.VISIBLE);
		v_line.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		linearlayoutActualAmount.setVisibility(View.VISIBLE);
		// Runs last, because it writes into every view field looked up above.
		init();
	}
	
	private void init() {
		tv_result.setText("已转出成功");
		if(cashApplynext.getKouLv()!=null){
			koulvResult=JudgmentLegal.formatMoneyForState(cashApplynext.getKouLv());
		}
		// The arrival notice says T+1 for "1001" and T+2 for "1002". For any other value tv_info
		// keeps its layout text.
		if("1001".equals(cashApplynext.getOffTheStocks())){
			tv_info.setText(Html.fromHtml("转出到银行卡将产生<font color='#FF0000'>￥"+koulvResult+"%</font>的手续费。"+"<br>款项将在T+1个工作日后到账"));
		}else if("1002".equals(cashApplynext.getOffTheStocks())){
			tv_info.setText(Html.fromHtml("转出到银行卡将产生<font color='#FF0000'>￥"+koulvResult+"%</font>的手续费。"+"<br>款项将在T+2个工作日后到账"));
		}
		// A type of "1" hides the fee and bank rows and shows the current account in the first
		// row. Any other type shows the amount, fee and receiving card.
		if("1".equals(cashApplynext.getType())){
			mongeyNumber.setText("会员账号");
			actualAmount.setText("转出金额(￥)");
			orderId.setText("订单号");
			time.setText("时间");
			tv_money.setTextColor(getResources().getColor(R.color.black));
			// Account-style layout: tv_money holds the account from _global instead of an amount.
			tv_money.setText(_global.GetCurrentAccount());
			tv_actualAmount.setText("￥"+JudgmentLegal.formatMoneyForState(cashApplynext.getThisCousmType()));
			tv_actualAmount.setTextColor(getResources().getColor(R.color.red));
			returnBank.setVisibility(View.GONE);
			tv_bankcardnum.setVisibility(View.GONE);
			liner_free.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			Fee.setVisibility(View.GONE);
			liner_returnBank.setVisibility(View.GONE);
		}else{
			mongeyNumber.setText("金额");
			Fee.setText("手续费");
			actualAmount.setText("实际付款金额");
			returnBank.setText("到账银行");
			orderId.setText("订单号");
			time.setText("时间");
			tv_money.setText("￥"+JudgmentLegal.formatMoneyForState(cashApplynext.getCashAmount()));
			// In this layout tv_bankcardnum sits under the "手续费" label, so it holds the fee
			// amount, not a card number.
			tv_bankcardnum.setText("￥"+JudgmentLegal.formatMoneyForState(cashApplynext.getHandlingFee()));
			tv_actualAmount.setText("￥"+JudgmentLegal.formatMoneyForState(cashApplynext.getThisCousmType()));
			String bankcard=cashApplynext.getBankCard();
			String bindank=cashApplynext.getRegisterBank();
			// The card number must have at least four characters. For example, bank name "X" and
			// card "...1234" give "X(尾号1234)储蓄卡".
			String bindbankCard="(尾号"+bankcard.substring(bankcard.length()-4,bankcard.length())+")储蓄卡";
			cardNumber=bindank+bindbankCard;
			tv_num.setText(cardNumber);
		}
		// tv_time sits under the "订单号" label, so it gets the redemption ID. tvTime gets the apply
		// time.
		tv_time.setText(cashApplynext.getFinancRedeenID());
		tvTime.setText(cashApplynext.getRedeenApplyTimeStr());
		btn_confirmpay.setVisibility(View.VISIBLE);
		btn_confirmpay.setText("返回理财首页");
	}
	@Override
	protected void initData() {
		super.initData();
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		// Both buttons are handled in onClick below.
		btn_confirmpay.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The home screen is started first, and then back() finishes the transfer-flow activities.
		if (v== btn_confirmpay){//返回理财首页
			startToNextActivity(ManageMoneyActivity.class);
			back();
		}else if (v == btn_right) {
			onBackPressed();
		}
	}
	
//	关闭理财转出流程中的页面
    private void back() { 
    	// Finishes each flow screen by class through AppManager, including this activity and
    	// ManageMoneyActivity.
    	AppManager.getAppManager().finishActivity(ManageCashActivity.class);
    	AppManager.getAppManager().finishActivity(ManageCashDetailsActivity.class);
		AppManager.getAppManager().finishActivity(ManageCaseResultActivity.class);
		AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
    }
	
	@Override
	 protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Only packets whose class is exactly CashApply are taken, so subclasses are skipped. If
		// several match, the last one wins.
		for (DataPacket dataPacket : dataLists) {
			if (dataPacket.getClass().equals(CashApply.class)) {
				cashApplynext = (CashApply) dataPacket;
			}
		}
	}
}
