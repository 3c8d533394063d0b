/*
 * Lets the user choose an invoice option for a set of orders and returns the choice to the
 * launching screen. Each of the three option buttons sets type to 1000, 1001 or 1002, colors
 * itself red and the others black, and shows or hides the header and content sections. Confirming
 * copies the choice into the launching intent and finishes with RESULT_OK; the company option also
 * requires a company name. The order data arrives as a ShopOrdersPartitionList packet. It is used
 * to show how many items can carry an invoice and is passed on to the invoice-goods list.
 */
package com.telsaren.TddPay.activity.trader.pretrader.billfreightlist;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class InvoiceDetailActivity extends BaseActivity {
	private TextView tv_invoicedetail_back;// 返回
	private Button bt_noinvoice;// 不开发票
	private Button bt_personal;// 个人
	private Button bt_company;// 公司
	private RelativeLayout rl_invoice_good;// 开发票商品
	private Button bt_invoice_sure;// 确定
	private TextView tv_haveinvoice;// 可开发票数量
	private EditText et_companyname;// 公司名称
	private LinearLayout ll_invoice_head;// 发票抬头
	private LinearLayout ll_invoice_content;// 发票内容

	private ShopOrdersPartitionList shopOrdersPartitionList;
	private List<OrdersPartitionModel> invoiceList;

	/**
	 * Starts at 1000, the value the no-invoice button sets, so confirming without touching any
	 * option returns 1000.
	 */
	private String type = "1000";// 发票类型

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_invoice_detail);
		tv_invoicedetail_back = (TextView) findViewById(R.id.tv_invoicedetail_back);
		bt_noinvoice = (Button) findViewById(R.id.bt_noinvoice);
		bt_personal = (Button) findViewById(R.id.bt_personal);
		bt_company = (Button) findViewById(R.id.bt_company);
		rl_invoice_good = (RelativeLayout) findViewById(R.id.rl_invoice_good);
		bt_invoice_sure = (Button) findViewById(R.id.bt_invoice_sure);
		tv_haveinvoice = (TextView) findViewById(R.id.tv_haveinvoice);
		et_companyname = (EditText) findViewById(R.id.et_companyname);
		ll_invoice_head = (LinearLayout) findViewById(R.id.ll_invoice_head);
		ll_invoice_content = (LinearLayout) findViewById(R.id.ll_invoice_content);

		// When no packet or no orders arrived, tv_haveinvoice keeps the text the layout defines
		// and invoiceList stays null.
		if (shopOrdersPartitionList != null && shopOrdersPartitionList.getShopOrdersList() != null
				&& shopOrdersPartitionList.getShopOrdersList().size() > 0) {
			int totalNum = 0;// 总数量
			invoiceList = new ArrayList<OrdersPartitionModel>();
			for (int i = 0; i < shopOrdersPartitionList.getShopOrdersList().size(); i++) {
				// 开始订单详情
				for (int j = 0; j < shopOrdersPartitionList.getShopOrdersList().get(i)
						.getoPartitionModels().size(); j++) {
					// Only models whose hasBill is exactly the string 1001 count as invoiceable;
					// any other value, including null, is left out.
					if ("1001".equals(shopOrdersPartitionList
							.getShopOrdersList().get(i).getoPartitionModels().get(j).getHasBill())) {
						invoiceList.add(shopOrdersPartitionList.getShopOrdersList().get(i)
								.getoPartitionModels().get(j));
					}
				}
			}

			// Quantities of the kept models are summed, so byCount values 2 and 5 show 7件. byCount
			// is parsed as it stands, so it has to be a plain integer string; anything else throws
			// NumberFormatException.
			for (int i = 0; i < invoiceList.size(); i++) {
				String byCount = invoiceList.get(i).getByCount();
				int count = Integer.parseInt(byCount);
				totalNum += count;
			}
			tv_haveinvoice.setText(totalNum + "件");
		}
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// The activity itself listens to all six views, and onClick tells them apart by view id.
		tv_invoicedetail_back.setOnClickListener(this);
		bt_noinvoice.setOnClickListener(this);
		bt_personal.setOnClickListener(this);
		bt_company.setOnClickListener(this);
		rl_invoice_good.setOnClickListener(this);
		bt_invoice_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_invoicedetail_back:
			finish();
			break;
		case R.id.bt_noinvoice:
			// 不开发票
			ll_invoice_content.setVisibility(View.GONE);
			ll_invoice_head.setVisibility(View.GONE);
			bt_noinvoice.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.invoicered));
			bt_noinvoice.setBackgroundResource(R.drawable.rounded_rectangle_invoicedetai_red);
			bt_personal.setBackgroundResource(R.drawable.rounded_rectangle_payresult);
			bt_personal.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.invoiceblack));
			bt_company.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.invoiceblack));
			bt_company.setBackgroundResource(R.drawable.rounded_rectangle_payresult);
			type = "1000";
			break;
		case R.id.bt_personal:
			// 个人
			ll_invoice_content.setVisibility(View.VISIBLE);
			ll_invoice_head.setVisibility(View.GONE);
			bt_noinvoice.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.invoiceblack));
			bt_noinvoice.setBackgroundResource(R.drawable.rounded_rectangle_payresult);
			bt_personal.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.invoicered));
			bt_personal.setBackgroundResource(R.drawable.rounded_rectangle_invoicedetai_red);
			bt_company.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.invoiceblack));
			bt_company.setBackgroundResource(R.drawable.rounded_rectangle_payresult);
			type = "1001";
			break;
		case R.id.bt_company:
			// 公司
			ll_invoice_content.setVisibility(View.VISIBLE);
			ll_invoice_head.setVisibility(View.VISIBLE);
			bt_noinvoice.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.invoiceblack));
			bt_noinvoice.setBackgroundResource(R.drawable.rounded_rectangle_payresult);
			bt_personal.setBackgroundResource(R.drawable.rounded_rectangle_payresult);
			bt_personal.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.invoiceblack));
			bt_company.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.invoicered));
			bt_company.setBackgroundResource(R.drawable.rounded_rectangle_invoicedetai_red);
			type = "1002";
			break;
		case R.id.rl_invoice_good:
			// Passes the same packet on, so the next screen rebuilds the invoiceable list from it.
			startToNextActivity(MakeInvoiceGoodActivity.class, new DataPacket[] { shopOrdersPartitionList });
			break;
		case R.id.bt_invoice_sure:
			// The result is written into the intent that started this activity, so any extras the
			// caller put there go back with it.
			Intent intent = getIntent();
			// For the company option, a blank company name shows a toast and keeps the screen open
			// without returning a result.
			if ("1002".equals(type)) {
				if (et_companyname.getText().toString().trim() == null
						|| "".equals(et_companyname.getText().toString().trim())) {
					toastPlay(getString(R.string.input_company_invoice), this);
				} else {
					intent.putExtra("type", type);
					intent.putExtra("companyInvoice", et_companyname.getText().toString().trim());
					intent.putExtra("invoiceContent", getString(R.string.item_detail));
					// Writes back the caller's position extra, or 0 if none was given, so the
					// result carries the position it was launched with.
					intent.putExtra("position", intent.getIntExtra("position", 0));
					setResult(RESULT_OK, intent);
					finish();
				}
			} else {
				intent.putExtra("type", type);
				// For options 1000 and 1001, the trimmed company name field is still sent, even if
				// it is empty.
				intent.putExtra("companyInvoice", et_companyname.getText().toString().trim());
				intent.putExtra("invoiceContent", getString(R.string.item_detail));
				intent.putExtra("position", intent.getIntExtra("position", 0));
				setResult(RESULT_OK, intent);
				finish();
			}

			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);

		for (DataPacket dataPacket : dataLists) {
			if (ShopOrdersPartitionList.class.equals(dataPacket.getClass())) {
				shopOrdersPartitionList = (ShopOrdersPartitionList) dataPacket;
			}

		}
	}
}
