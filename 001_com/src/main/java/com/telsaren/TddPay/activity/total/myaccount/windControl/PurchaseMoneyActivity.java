/*
 * Shows the cash-back state of the current account's terminal and lets the user start an
 * application. initData calls requestPurchase, which posts "TerminalBackSumMoney"; a 551001 reply
 * is parsed from the "column" node into terminal, and init lays out the rows by cash state and
 * greys the button when the total is too low. A 551018 reply shows a zero total with the bound
 * terminal and disables the button. A click on the button while the state is 1001 hands terminal
 * to PurchaseMoneyConfirmActivity, and the right button opens a help page.
 */
package com.telsaren.TddPay.activity.total.myaccount.windControl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

/***
 * 我的账户->退货款
 ***/
public class PurchaseMoneyActivity extends BaseActivity {
	private Button btn_Repayment;
	/**
	 * Fields named tvX are row labels and fields named tv_X are the values beside them; states
	 * 1002 and 1003 rewrite the labels.
	 */
	private TextView tvTransactionsAccumulated;
	private LinearLayout linear_CurrentTerminalNumber;
	private LinearLayout linear_RepaymentNumber;
	private TextView tvTerminalNumber;// 终端号
	private TextView tvCurrentTerminalNumber;
	private TextView tvRepaymentNumber;
	private TextView tv_TransactionsAccumulated;
	private TextView tv_TerminalNumber;
	private TextView tv_CurrentTerminalNumber;
	private TextView tv_RepaymentNumber;
	private TextView tv_RefundTips;
	/**
	 * Shared by the request and onClick: getEncryptionParam sets it to an empty bean before
	 * sending, and a 551001 reply replaces it with the parsed bean, which may be null.
	 */
	private Terminal terminal;

	private View v_line1, v_line2;// 虚线

	private TextView tv_result;// 页面提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI() {

		super.initUI();

		setCenterView(R.layout.activity_purchasemoney);
		setTopText(R.string.purchasemoney);
		// The right button is shown with a question-mark icon and opens the help page in onClick.
		setRightButton(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.a_paym_signt_question_icon);

		tvTransactionsAccumulated = (TextView) findViewById(R.id.tvTransactionsAccumulated);
		tv_TransactionsAccumulated = (TextView) findViewById(R.id.tv_TransactionsAccumulated);
		tvTerminalNumber = (TextView) findViewById(R.id.tvTerminalNumber);
		tv_TerminalNumber = (TextView) findViewById(R.id.tv_TerminalNumber);
		tvCurrentTerminalNumber = (TextView) findViewById(R.id.tvCurrentTerminalNumber);
		tv_CurrentTerminalNumber = (TextView) findViewById(R.id.tv_CurrentTerminalNumber);
		tvRepaymentNumber = (TextView) findViewById(R.id.tvRepaymentNumber);
		tv_RepaymentNumber = (TextView) findViewById(R.id.tv_RepaymentNumber);

		tv_RefundTips = (TextView) findViewById(R.id.tv_RefundTips);
		tv_result = (TextView) findViewById(R.id.tv_result);

		linear_CurrentTerminalNumber = (LinearLayout) findViewById(R.id.linear_CurrentTerminalNumber);
		linear_RepaymentNumber = (LinearLayout) findViewById(R.id.linear_RepaymentNumber);
		v_line1 = findViewById(R.id.v_line1);
		v_line2 = findViewById(R.id.v_line2);
		btn_Repayment = (Button) findViewById(R.id.btn_Repayment);

	}

	/**
	 * 初始化
	 * */
	private void init() {

		// 1001未返现，1002返现处理中，1003已返现，也就是说只有是未返现是才能点击立即返现，其他情况不可以
		setPurchase(terminal.getCashState());
		// 交易金额未达到 150000000 时不可返现
		if (Long.valueOf(terminal.getSumMoney()) < 150000000) {
			// Example: a sum of "149999999" greys the button and makes it unclickable, while
			// "150000000" leaves it as set by setPurchase.
			btn_Repayment.setClickable(false);
			btn_Repayment.setBackgroundColor(getResources().getColor(R.color.gray));
		}
	}

	@Override
	protected void initData() {

		super.initData();
		// The status request starts from initData, so the screen fills only after the reply
		// arrives.
		requestPurchase();
	}

	@Override
	protected void initListener() {

		super.initListener();
		btn_Repayment.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		// The intent is built on every click but is only started for the right button.
		Intent it = new Intent(PurchaseMoneyActivity.this, WebActivity.class);
		if (v == btn_Repayment && terminal != null) {

			// Only state "1001" moves on to the confirm screen; in the other states the click does
			// nothing.
			if ("1001".equals(terminal.getCashState())) {
				startToNextActivity(PurchaseMoneyConfirmActivity.class, new DataPacket[] { terminal });
			}
		} else if (v == btn_right) {
			// Example: for account A the URL ends in "?memberNo=A&mark=1002".
			String url = URL.PURCHASEMONEY_URL + "?memberNo=" + _global.GetCurrentAccount() + "&mark=" + 1002;
			it.putExtra("title", getResources().getString(R.string.purchasemoney));
			it.putExtra("url", url);
			startActivity(it);

		}

	}

	/***
	 * 进入这个界面自动执行
	 */
	public void requestPurchase() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {

				if (respCode == 551001) {
					terminal = (Terminal) XmlUtil.getXmlObject(response, Terminal.class, "column");
					// A null parse result leaves the screen as inflated.
					if (terminal != null) {
						init();
					}
				} else if (respCode == 551018) {

					// Fills the zero total and the globally bound terminal, hides the detail rows,
					// tips and both dividers, and disables the button the same way as the
					// low-total case.
					tv_TransactionsAccumulated.setText("￥0.00");
					tv_TerminalNumber.setText(_global.GetBindTerminal());
					linear_CurrentTerminalNumber.setVisibility(View.GONE);
					linear_RepaymentNumber.setVisibility(View.GONE);
					tv_RefundTips.setVisibility(View.GONE);
					v_line1.setVisibility(View.GONE);
					v_line2.setVisibility(View.GONE);
					btn_Repayment.setClickable(false);
					btn_Repayment.setBackgroundColor(getResources().getColor(R.color.gray));
				} else {
					NewDialogUtil.showOneBtnDialog(PurchaseMoneyActivity.this, errInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "TerminalBackSumMoney";
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				terminal = new Terminal();
				// The request carries an empty Terminal and no field-name arrays.
				return new Object[] { "shopMall351", null, null, terminal };
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(PurchaseMoneyActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		}.startRequest();
	}

	/**
	 * 设置页面显示的内容
	 * */
	private void setPurchase(String flag) {

		// cashState must be a numeric string; a non-numeric or null value makes Integer.parseInt
		// throw before any view changes.
		switch (Integer.parseInt(flag)) {
		// Keeps the button and the labels from the layout, hides the detail rows and shows the
		// accumulated total and bound terminal.
		case 1001:
			tv_result.setText("未返现");
			linear_CurrentTerminalNumber.setVisibility(View.GONE);
			linear_RepaymentNumber.setVisibility(View.GONE);
			tv_RefundTips.setVisibility(View.GONE);
			v_line1.setVisibility(View.GONE);
			v_line2.setVisibility(View.GONE);
			tv_TransactionsAccumulated.setText("￥" + JudgmentLegal.formatMoneyForState(terminal.getSumMoney()));
			tv_TerminalNumber.setText(_global.GetBindTerminal());
			break;
		// States 1002 and 1003 differ only in the status text: both relabel the rows as account,
		// terminal, submit time and amount, fill them from terminal, and hide the button.
		case 1002:
			tv_result.setText("返现处理中");
			tvTransactionsAccumulated.setText("返现账户");
			tvTerminalNumber.setText("终端号");
			tvCurrentTerminalNumber.setText("提交时间");
			tvRepaymentNumber.setText("返现金额");
			tv_TransactionsAccumulated.setText(terminal.getMemberNo());
			tv_TerminalNumber.setText(terminal.getTerminalId());
			tv_CurrentTerminalNumber.setText(terminal.getAddTime());
			tv_RepaymentNumber.setText("￥" + JudgmentLegal.formatMoneyForState(terminal.getBackMoney()));
			btn_Repayment.setVisibility(View.GONE);

			break;
		case 1003:
			tv_result.setText("已返现");
			tvTransactionsAccumulated.setText("返现账户");
			tvTerminalNumber.setText("终端号");
			tvCurrentTerminalNumber.setText("提交时间");
			tvRepaymentNumber.setText("返现金额");
			tv_TransactionsAccumulated.setText(terminal.getMemberNo());
			tv_TerminalNumber.setText(terminal.getTerminalId());
			tv_CurrentTerminalNumber.setText(terminal.getAddTime());
			tv_RepaymentNumber.setText("￥" + JudgmentLegal.formatMoneyForState(terminal.getBackMoney()));
			btn_Repayment.setVisibility(View.GONE);

			break;

		// Any other state leaves the layout as inflated.
		default:
			break;
		}
	}

}
