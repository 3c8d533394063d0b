/*
 * Lets the user pick one of a fixed set of order-cancellation reasons and submit it through
 * CancelOrderPresenter. showInfo must be called first: it stores the order id and listener,
 * rebuilds the reason list with nothing selected and shows the dialog. Tapping a row marks that
 * row alone as selected and remembers its text. The confirm button sends the id and text to the
 * presenter, which reports back through onSuccess to dismiss the dialog and call the listener.
 * Every dismiss calls the presenter's destory.
 */
package com.telsaren.TddPay.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.CancelOrderReasonAdatper;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.iview.shop.order.ICancelOrderView;
import com.telsaren.TddPay.presenter.shop.order.CancelOrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderReasonDialog extends BaseDialog implements ICancelOrderView {

	private OnCancelOrderListener onCancelOrderListener;
	// 关闭
	private ImageView iv_close_cancel_order_reason;
	// 取消原因列表
	private ListView lv_cancel_order_reason_describe;
	// 取消
	private Button bt_cancel_cancel_order_reason;
	// 确定
	private Button bt_sure_cancel_order_reason;
	// 取消原因
	private String[] strings = { "我不想买了", "信息填写错误，重新购买", "卖家缺货", "运费太高", "其它原因" };
	// 取消订单原因list
	private List<CancelOrderReasonData> cancelOrderReasonDatas;
	// 适配器
	private CancelOrderReasonAdatper adatper;
	private CancelOrderPresenter presenter;
	/**
	 * Text of the selected reason, or null when none is chosen. Confirm does nothing while it is
	 * empty.
	 */
	private String cancelOrderDescribe;
	private String ordersId;

	public CancelOrderReasonDialog(Activity activity) {
		super(activity, R.style.TipDialog);
	}

	@Override
	protected void initData(Context context) {
		presenter = new CancelOrderPresenter(activity, this);
	}

	@Override
	protected void initUI(Context context) {
		View root = LayoutInflater.from(context).inflate(R.layout.layout_dialog_cancel_order_reason, null);
		iv_close_cancel_order_reason = (ImageView) root.findViewById(R.id.iv_close_cancel_order_reason);
		lv_cancel_order_reason_describe = (ListView) root.findViewById(R.id.lv_cancel_order_reason_describe);
		bt_cancel_cancel_order_reason = (Button) root.findViewById(R.id.bt_cancel_cancel_order_reason);
		bt_sure_cancel_order_reason = (Button) root.findViewById(R.id.bt_sure_cancel_order_reason);
		setContentView(root);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void initAnim(Context context) {
	}

	@Override
	protected void initListener(Context context) {
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == iv_close_cancel_order_reason) {
					dismiss();
				} else if (v == bt_cancel_cancel_order_reason) {
					cancelOrderDescribe =null;
					dismiss();
				} else if (v == bt_sure_cancel_order_reason) {
					if(!TextUtils.isEmpty(cancelOrderDescribe)){
						// 提交取消订单，传值ordersId 和 cancelOrderDescribe
						presenter.cancelOrders(ordersId, cancelOrderDescribe);
						// Cleared after submitting, so repeated taps on confirm send nothing more
						// until a row is picked again.
						cancelOrderDescribe =null;
					}
				}
			}
		};

		AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single choice: for position 2, row 2 becomes selected and the other four are
				// cleared, and the reason becomes the third label.
				for (int i = 0; i < cancelOrderReasonDatas.size(); i++) {
					if (i == position) {
						cancelOrderReasonDatas.get(i).setSelect(true);
					} else {
						cancelOrderReasonDatas.get(i).setSelect(false);
					}
				}
				// 设置数据
				adatper.setData(cancelOrderReasonDatas);
				adatper.notifyDataSetChanged();
				cancelOrderDescribe=cancelOrderReasonDatas.get(position).getCancelOrderReasonDescribe();
			}
		};

		DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every dismiss, including the one in onSuccess and those from the close
				// and cancel buttons.
				presenter.destory();
			}
		};
		setOnDismissListener(onDismissListener);
		iv_close_cancel_order_reason.setOnClickListener(onClickListener);
		lv_cancel_order_reason_describe.setOnItemClickListener(onItemClickListener);
		bt_cancel_cancel_order_reason.setOnClickListener(onClickListener);
		bt_sure_cancel_order_reason.setOnClickListener(onClickListener);
	}

	/**
	 * 显示信息
	 */
	public void showInfo(String ordersId, OnCancelOrderListener onCancelOrderListener) {
		this.ordersId = ordersId;
		this.onCancelOrderListener = onCancelOrderListener;
		this.cancelOrderDescribe = null;
		// A new list on each call drops any selection left from an earlier showing.
		cancelOrderReasonDatas = new ArrayList<CancelOrderReasonData>();
		for (int i = 0; i < strings.length; i++) {
			CancelOrderReasonData cancelOrderReasonData = new CancelOrderReasonData();
			cancelOrderReasonData.setCancelOrderReasonDescribe(strings[i]);
			cancelOrderReasonData.setSelect(false);
			cancelOrderReasonDatas.add(cancelOrderReasonData);
		}
		adatper = new CancelOrderReasonAdatper();
		lv_cancel_order_reason_describe.setAdapter(adatper);
		adatper.setData(cancelOrderReasonDatas);
		showLoading();
		
	}

	@Override
	public void onSuccess() {
		// showInfo must have set onCancelOrderListener first, since it is called here without a
		// null check.
		dismiss();
		onCancelOrderListener.onFinish();
	}

	public void showLoading() {
		// show is called only when the dialog is not visible, so calling showInfo on an open
		// dialog just refreshes the list.
		if (!this.isShowing()) {
			show();
		}
	}

	public interface OnCancelOrderListener {
		// 取消订单成功
		void onFinish();
	}

	/**
	 * Row model handed to the adapter: the reason text and whether its row is currently selected.
	 */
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
