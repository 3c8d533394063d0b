/*
 * Shows the detail of a pre-sale refund order from the OrdersDetailsInfo supplied by the base
 * class. Only the order number, the amount formatted by MoneyFormatter and the creation time come
 * from the record. The status text is always "未定义" with the nopayment icon, whatever state the
 * order is in.
 */
package com.telsaren.TddPay.fragment.common.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailsInfo;
import com.telsaren.TddPay.util.string.MoneyFormatter;

/**
 * 售前退款
 */
public class ReturnTransactionDetailFragment extends BaseTransactionDetailsFragment {

	private View rootView;

	private TextView tv_return_transaction_detail_status;
	private TextView tv_return_transaction_detail_order_num;
	private TextView tv_return_transaction_detail_transaction_money;
	private TextView tv_return_transaction_detail_time;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
							Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_return_transaction_detail, container, false);
		tv_return_transaction_detail_status = (TextView) rootView.findViewById(R.id.tv_return_transaction_detail_status);
		tv_return_transaction_detail_order_num = (TextView) rootView.findViewById(R.id.tv_return_transaction_detail_order_num);
		tv_return_transaction_detail_transaction_money = (TextView) rootView.findViewById(R.id.tv_return_transaction_detail_transaction_money);
		tv_return_transaction_detail_time = (TextView) rootView.findViewById(R.id.tv_return_transaction_detail_time);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The record is used without a null check, so the base class must already hold one by the
		// time onActivityCreated runs.
		OrdersDetailsInfo ordersDetailsInfo = getOrdersDetailsInfo();
		tv_return_transaction_detail_status.setText("未定义");
		Drawable drawable = ApplicationContext.getDrawable(R.drawable.nopayment);
		// Bounds are set to the drawable's minimum size because setCompoundDrawables does not draw
		// a drawable that has no bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_return_transaction_detail_status.setCompoundDrawables(drawable, null, null, null);
		// Reads ordId here, whereas the shop detail fragment reads ordersId from the same type.
		tv_return_transaction_detail_order_num.setText(ordersDetailsInfo.ordId);
		tv_return_transaction_detail_transaction_money.setText(MoneyFormatter.formatFenPlainWithCNY(ordersDetailsInfo.payAmount));
		tv_return_transaction_detail_time.setText(ordersDetailsInfo.createTime);

	}

}
