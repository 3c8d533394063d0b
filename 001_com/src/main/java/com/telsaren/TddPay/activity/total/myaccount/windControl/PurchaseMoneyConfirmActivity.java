/*
 * Confirms a cash-back application for the terminal chosen on PurchaseMoneyActivity.
 * receiveDataFromPrevious picks the Terminal packet, and initUI reuses the same layout, hides the
 * accumulated-total row, relabels the remaining rows and fills them from that Terminal. The button
 * posts "TerminalBackCashApply" with the terminal id and cash-back amount; on 551001 a fresh
 * PurchaseMoneyActivity is opened and both the old status screen and this one are finished, so the
 * status is requested again.
 */
package com.telsaren.TddPay.activity.total.myaccount.windControl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

/***
 * 我的账户->退货款(确认)
 ***/
public class PurchaseMoneyConfirmActivity extends BaseActivity {

	private Button btn_Repayment;
	private TextView tvTerminalNumber;
	private TextView tvCurrentTerminalNumber;
	private TextView tvRepaymentNumber;
	private TextView tv_TerminalNumber;
	private TextView tv_CurrentTerminalNumber;
	private TextView tv_RepaymentNumber;
	private LinearLayout linearTransactionsAccumulated;
	private View v_line;
	/**
	 * Set only in receiveDataFromPrevious and read by initUI and the request, so it must hold a
	 * Terminal before initUI runs.
	 */
	private Terminal terminal;
	/**
	 * A separate bean is built for each request, so terminal keeps the values shown on screen.
	 */
	private Terminal requestTerminal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI() {

		super.initUI();

		setCenterView(R.layout.activity_purchasemoney);
		setTopText(R.string.purchasemoney);

		tvTerminalNumber = (TextView) findViewById(R.id.tvTerminalNumber);
		tv_TerminalNumber = (TextView) findViewById(R.id.tv_TerminalNumber);
		tvCurrentTerminalNumber = (TextView) findViewById(R.id.tvCurrentTerminalNumber);
		tv_CurrentTerminalNumber = (TextView) findViewById(R.id.tv_CurrentTerminalNumber);
		tvRepaymentNumber = (TextView) findViewById(R.id.tvRepaymentNumber);
		tv_RepaymentNumber = (TextView) findViewById(R.id.tv_RepaymentNumber);

		v_line = findViewById(R.id.v_line);
		linearTransactionsAccumulated = (LinearLayout) findViewById(R.id.linearTransactionsAccumulated);
		btn_Repayment = (Button) findViewById(R.id.btn_Repayment);

		// Hides the total row and its divider so only account, terminal and amount remain.
		v_line.setVisibility(View.GONE);
		linearTransactionsAccumulated.setVisibility(View.GONE);
		tvTerminalNumber.setText("返现账户:");
		tvCurrentTerminalNumber.setText("当前终端:");
		tvRepaymentNumber.setText("返现金额:");
		// The status screen's button is reused as the confirm button.
		btn_Repayment.setText("确定");

		// These calls dereference terminal, so a missing Terminal packet makes initUI throw.
		tv_TerminalNumber.setText(terminal.getMemberNo());
		tv_CurrentTerminalNumber.setText(terminal.getTerminalId());
		tv_RepaymentNumber.setText("￥" + JudgmentLegal.formatMoneyForState(terminal.getBackMoney()));
	}

	@Override
	protected void initData() {

		super.initData();

	}

	@Override
	protected void initListener() {

		super.initListener();
		btn_Repayment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		if (v == btn_Repayment) {
			requestPurchaseTwo();
		}

	}

	/***
	 * 点击确定按钮执行这个
	 */
	public void requestPurchaseTwo() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {

				// Any code other than 551001 keeps this screen open and shows errInfo in a dialog.
				if (respCode == 551001) {

					// The new status screen is started before the two old instances are finished
					// through AppManager, so the user lands on a freshly loaded status.
					startToNextActivity(PurchaseMoneyActivity.class);
					AppManager.getAppManager().finishActivity(PurchaseMoneyConfirmActivity.class);
					AppManager.getAppManager().finishActivity(PurchaseMoneyActivity.class);
				} else {
					NewDialogUtil.showOneBtnDialog(PurchaseMoneyConfirmActivity.this, errInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "TerminalBackCashApply";
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				requestTerminal = new Terminal();
				// Maps the displayed terminal id to tradeTerminalId and the cash-back amount to
				// applyAmount, the two names listed in both arrays below.
				requestTerminal.setTradeTerminalId(terminal.getTerminalId());
				requestTerminal.setApplyAmount(terminal.getBackMoney());
				return new Object[] { "shopMall352", new String[] { "tradeTerminalId", "applyAmount" }, new String[] { "tradeTerminalId", "applyAmount" }, requestTerminal };
			}

			@Override
			public void failured(String errorInfo) {
				// Shows a generic operation-failed dialog; errorInfo is not displayed.
				NewResultDialog dialog = new NewResultDialog(PurchaseMoneyConfirmActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Always passes true for both flags, whatever is received.
				super.onclickByRuqestFail(true, true);
			}
		}.startRequest();
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (int i = 0; i < dataLists.size(); i++) {
			DataPacket data = dataLists.get(i);
			// Matches the exact Terminal class only, so subclasses are skipped; if several
			// Terminal packets arrive, the last one is kept.
			if (data.getClass().equals(Terminal.class)) {
				terminal = (Terminal) data;
			}
		}
	}
}
