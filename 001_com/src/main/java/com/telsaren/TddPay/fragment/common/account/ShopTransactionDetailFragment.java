/*
 * Shows the detail of a shop order: its status, number, name, amount, freight, payment type,
 * delivery address and time. onActivityCreated fills the views from the base class's
 * OrdersDetailsInfo. Status and payment-type text come from base-class helpers, and
 * setDrawableLeft picks the status icon from postalPayType. When the base class has no detail
 * record, every view keeps what the layout inflated.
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

public class ShopTransactionDetailFragment extends BaseTransactionDetailsFragment {

	private View rootView;

	private TextView tv_shop_transaction_detail_status;
	private TextView tv_shop_transaction_detail_order_num;
	private TextView tv_shop_transaction_detail_order_name;
	private TextView tv_shop_transaction_detail_transaction_count;
	private TextView tv_shop_transaction_detail_freight;
	private TextView tv_shop_transaction_detail_pay_type;
	private TextView tv_shop_transaction_detail_address;
	private TextView tv_shop_transaction_detail_time;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_shop_transaction_detail, container, false);

		tv_shop_transaction_detail_status = (TextView) rootView.findViewById(R.id.tv_shop_transaction_detail_status);
		tv_shop_transaction_detail_order_num = (TextView) rootView.findViewById(R.id.tv_shop_transaction_detail_order_num);
		tv_shop_transaction_detail_order_name = (TextView) rootView.findViewById(R.id.tv_shop_transaction_detail_order_name);
		tv_shop_transaction_detail_transaction_count = (TextView) rootView.findViewById(R.id.tv_shop_transaction_detail_transaction_count);
		tv_shop_transaction_detail_freight = (TextView) rootView.findViewById(R.id.tv_shop_transaction_detail_freight);
		tv_shop_transaction_detail_pay_type = (TextView) rootView.findViewById(R.id.tv_shop_transaction_detail_pay_type);
		tv_shop_transaction_detail_address = (TextView) rootView.findViewById(R.id.tv_shop_transaction_detail_address);
		tv_shop_transaction_detail_time = (TextView) rootView.findViewById(R.id.tv_shop_transaction_detail_time);

		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		OrdersDetailsInfo ordersDetails = getOrdersDetailsInfo();
		// A null record skips all filling and shows no error, leaving the views as inflated.
		if (ordersDetails != null) {//商品详情页数据
			// The status text comes from getOrderStateString, while the icon next to it is chosen
			// from postalPayType on the next line.
			tv_shop_transaction_detail_status.setText(getOrderStateString());//交易状态
			setDrawableLeft(ordersDetails.postalPayType);//设置状态图标
			tv_shop_transaction_detail_order_num.setText(ordersDetails.ordersId);//订单编号
			tv_shop_transaction_detail_order_name.setText(ordersDetails.ordersName);//订单名称
			// Both the amount and the freight go through formatFenPlainWithCNY, so both fields
			// must be in the unit that formatter expects.
			tv_shop_transaction_detail_transaction_count.setText(MoneyFormatter.formatFenPlainWithCNY(ordersDetails.amount));//交易金额
			tv_shop_transaction_detail_freight.setText(MoneyFormatter.formatFenPlainWithCNY(ordersDetails.expCompanyPrice));//邮费
			tv_shop_transaction_detail_pay_type.setText(getConsumTypeString());//支付方式
			tv_shop_transaction_detail_address.setText(ordersDetails.consigneeAddress);//收货地址
			tv_shop_transaction_detail_time.setText(ordersDetails.createTime);//订单时间
		}
	}


	/**
	 * Picks the status icon: "1001" unpaid, "1003" waiting for receipt confirmation, anything else
	 * the success icon. A detail without postalPayType (null) counts as anything else.
	 */
	public void setDrawableLeft(String dire) {
		Drawable drawable;

		// Mapping null to "" avoids the NullPointerException that a switch on a null String
		// throws. "" matches no case, so it falls to default.
		switch (dire == null ? "" : dire) {
			case "1001":
				drawable = ApplicationContext.getDrawable(R.drawable.nopayment);
				break;
			case "1003":
				drawable = ApplicationContext.getDrawable(R.drawable.wait_user_confirm_recipte_goods);
				break;
			default:
				drawable = ApplicationContext.getDrawable(R.drawable.recharge_record_success_img);
				break;
		}
		// setCompoundDrawables draws a drawable only if it has bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_shop_transaction_detail_status.setCompoundDrawables(drawable, null, null, null);

	}

}
