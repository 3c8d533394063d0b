/*
 * Shows a list screen whose rows, supplied by TotalAdapter, open the account, payment, recharge,
 * withdrawal, bill, card-reader, feedback and settings screens. initUI builds the list, initData
 * creates the CheckUtil, and initListener attaches one click listener that maps a row position to
 * the activity it opens. The withdrawal row also needs checkUtil.checkBindCard to pass. The back
 * key sends the user to MainActivity and removes this screen.
 */
package com.telsaren.TddPay.activity.total;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.MainActivity;
import com.telsaren.TddPay.activity.total.myaccount.MyAccountActivity;
import com.telsaren.TddPay.activity.total.myaccount.accountbalance.RechargeBalanceAccountActivity;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.MyBillActivity;
import com.telsaren.TddPay.activity.total.pay.extractmoney.Withdrawal2BankCardActivity;
import com.telsaren.TddPay.activity.total.pay.payment.Buy_Swipe_Card_Reader_Activity;
import com.telsaren.TddPay.activity.total.pay.payment.TotalPayActivity;
import com.telsaren.TddPay.activity.total.setting.FeedbackListActivity;
import com.telsaren.TddPay.activity.total.setting.SettingActivity;
import com.telsaren.TddPay.adapter.TotalAdapter;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.CheckUtil;

/**
 * 个人中心界面
 * 
 */
public class TotalActivity extends BaseActivity {
	private ListView listView;
	private TotalAdapter mAdapter;
	/**
	 * Created in initData and used only by the withdrawal row, so a tap on that row needs initData
	 * to have run first.
	 */
	CheckUtil checkUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.listview);
		setTopText(R.string.total);
		// INVISIBLE rather than GONE, so the hidden left button keeps its space in the title bar.
		btn_left.setVisibility(View.INVISIBLE);
		listView=(ListView) findViewById(R.id.listview);
		mAdapter=new TotalAdapter(this);
		listView.setAdapter(mAdapter);
	}
	
	@Override
	protected void initData() {
		super.initData();
		checkUtil=new CheckUtil();
	}

	@Override
	protected void initListener() {
		super.initListener();
		listView.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * Positions 0 through 7 each open one screen, and any other position does nothing; reordering
	 * rows in TotalAdapter means changing these indexes too.
	 */
	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 sets the refresh-my-account flag on the shared _global object before
			// starting MyAccountActivity. Position 3 starts Withdrawal2BankCardActivity only when
			// checkBindCard returns true; otherwise the tap opens nothing.
			if (position == 0) {
				_global.setRefreshMyAccount(true);
				// 个人账户
				startToNextActivity(MyAccountActivity.class);
			} else if (position == 1) {
				// 在线支付
				startToNextActivity(TotalPayActivity.class);
			} else if (position == 2) {
				// 充值余额
				startToNextActivity(RechargeBalanceAccountActivity.class);
			} else if (position == 3) {
				// 我要提现
				if (checkUtil.checkBindCard(TotalActivity.this, _global))
					startToNextActivity(Withdrawal2BankCardActivity.class);
			} else if (position == 4) {
				// 交易明细
				startToNextActivity(MyBillActivity.class);
			} else if (position == 5) {
				// 我要补刷卡器
				startToNextActivity(Buy_Swipe_Card_Reader_Activity.class);
			} else if (position == 6) {
				// 意见反馈
				startToNextActivity(FeedbackListActivity.class);
			} else if (position == 7) {
				// 设置
				startToNextActivity(SettingActivity.class);
			}
		}
		
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from this tab opens MainActivity and removes this activity through AppManager.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// MainActivity is started before this activity is finished, so there is always a
			// screen to return to.
			startToNextActivity(MainActivity.class);
			AppManager.getAppManager().finishActivity(TotalActivity.class);
		}
		// The back key event is still passed to the superclass after the navigation above.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour with BaseActivity's toastPlayForExit; because super
		// is not called, this method does not finish the activity.
		toastPlayForExit();
	}
}
