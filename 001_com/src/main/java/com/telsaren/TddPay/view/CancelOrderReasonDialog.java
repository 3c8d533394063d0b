/*
 * A dialog that lists fixed reasons for cancelling an order and reports the chosen one for a given
 * order id. onCreate builds the rows, binds them to the list, then wires the clicks. A row tap
 * marks only that row as selected and stores its text. The confirm button dismisses the dialog and
 * passes the order id and that text to the callback, but only once a row has been tapped. The
 * close and cancel buttons just dismiss.
 */
package com.telsaren.TddPay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.neworder.CallbackSelectCancelOrderDescribe;
import com.telsaren.TddPay.adapter.CancelOrderReasonAdatper;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择撤销订单原因的弹框
 */
public class CancelOrderReasonDialog extends Dialog implements android.view.View.OnClickListener {

	private Context context;
	private ImageView iv_close_cancel_order_reason;// 关闭
	private ListView lv_cancel_order_reason_describe;// 撤销订单原因listView
	private Button bt_cancel_cancel_order_reason;// 取消按钮
	private Button bt_sure_cancel_order_reason;// 确定按钮
	/**
	 * One list row is built per entry, in this order, so a tapped list position is also an index
	 * into this array.
	 */
	private String[] strings = { "我不想买了", "信息填写错误，重新购买", "卖家缺货", "运费太高", "其它原因" };
	private List<CancelOrderReasonData> cancelOrderReasonDatas;
	private CancelOrderReasonAdatper adatper;
	private CallbackSelectCancelOrderDescribe callbackSelectCancelOrderDescribe;

	public CancelOrderReasonDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Only this constructor sets the callback and order id that the confirm button uses; the
	 * one-argument constructor leaves both null.
	 */
	public CancelOrderReasonDialog(Context context, CallbackSelectCancelOrderDescribe callbackSelectCancelOrderDescribe, String ordersId) {
		super(context);
		this.context = context;
		this.callbackSelectCancelOrderDescribe = callbackSelectCancelOrderDescribe;
		this.ordersId = ordersId;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 点击关闭按钮
		case R.id.iv_close_cancel_order_reason:

			isShowDialog();

			break;
		// 点击取消按钮
		case R.id.bt_cancel_cancel_order_reason:

			isShowDialog();

			break;
		// 点击确定按钮
		case R.id.bt_sure_cancel_order_reason:

			// Until a row is tapped, the reason text is unset and a confirm click does nothing,
			// leaving the dialog open.
			if (!JudgmentLegal.isNull(cancelOrderDescribe)) {

				isShowDialog();

				// The dialog is dismissed before the callback runs, and the callback receives the
				// id given to the constructor and the text of the last tapped row.
				callbackSelectCancelOrderDescribe.callbackSelectCancelOrderDescribe(ordersId, cancelOrderDescribe);

			}
			break;

		default:
			break;
		}

	}

	/**
	 * 判断弹框显示状态
	 */
	public void isShowDialog() {

		// Toggles the dialog, so a call while it is on screen, as from its own buttons, dismisses
		// it, and a call while hidden shows it.
		if (this.isShowing()) {

			this.dismiss();

		} else {

			this.show();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the default window background, leaving only what the layout itself draws.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.layout_dialog_cancel_order_reason);

		// The order matters: initUI hands the list built here to the adapter, and initListener
		// needs the views that initUI finds.
		initData();

		initUI();

		initListener();
	}

	private void initData() {

		cancelOrderReasonDatas = new ArrayList<CancelOrderReasonData>();

		for (int i = 0; i < strings.length; i++) {

			CancelOrderReasonData cancelOrderReasonData = new CancelOrderReasonData();

			cancelOrderReasonData.setCancelOrderReasonDescribe(strings[i]);

			// 全都设置成不选中
			cancelOrderReasonData.setSelect(false);

			cancelOrderReasonDatas.add(cancelOrderReasonData);

		}

		adatper = new CancelOrderReasonAdatper();

	}

	private void initUI() {

		iv_close_cancel_order_reason = (ImageView) findViewById(R.id.iv_close_cancel_order_reason);
		lv_cancel_order_reason_describe = (ListView) findViewById(R.id.lv_cancel_order_reason_describe);
		bt_cancel_cancel_order_reason = (Button) findViewById(R.id.bt_cancel_cancel_order_reason);
		bt_sure_cancel_order_reason = (Button) findViewById(R.id.bt_sure_cancel_order_reason);

		lv_cancel_order_reason_describe.setAdapter(adatper);

		// The adapter is attached to the list first and then given the rows, all of which start
		// unselected.
		adatper.setData(cancelOrderReasonDatas);

	}

	private void initListener() {

		iv_close_cancel_order_reason.setOnClickListener(this);
		lv_cancel_order_reason_describe.setOnItemClickListener(onItemClickListener);
		bt_cancel_cancel_order_reason.setOnClickListener(this);
		bt_sure_cancel_order_reason.setOnClickListener(this);

	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Keeps exactly one row selected by clearing every other row on each tap.
			for (int i = 0; i < cancelOrderReasonDatas.size(); i++) {
				if (i == position) {
					cancelOrderReasonDatas.get(i).setSelect(true);
				} else {
					cancelOrderReasonDatas.get(i).setSelect(false);
				}
			}
			adatper.setData(cancelOrderReasonDatas);
			CancelOrderReasonDialog.this.adatper.notifyDataSetChanged();
			
			// For example, tapping position 2 stores the third reason string, which confirm later
			// sends.
			cancelOrderDescribe = cancelOrderReasonDatas.get(position).getCancelOrderReasonDescribe();

		}
	};
	private String ordersId;
	private String cancelOrderDescribe;

	public class CancelOrderReasonData implements CancelOrderReasonAdatper.ReasonItem {

		private boolean isSelect;
		private String CancelOrderReasonDescribe;

		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}

		public String getCancelOrderReasonDescribe() {
			return CancelOrderReasonDescribe;
		}

		public void setCancelOrderReasonDescribe(String cancelOrderReasonDescribe) {
			CancelOrderReasonDescribe = cancelOrderReasonDescribe;
		}

	}
}
