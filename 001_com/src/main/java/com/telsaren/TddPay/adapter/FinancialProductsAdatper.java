/*
 * Lists financial products, one row each with fund name, yearly yield, shortest term and fund
 * type, and makes a tap on a row open RechargeIntoActivty with that row's bean. The caller sets
 * the list with setData and then redraws it itself; a null list shows no rows.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoActivty;
import com.telsaren.TddPay.bean.FinancialProductsBean;

import java.util.List;

/**
 * 理财产品列表: one row per fund, its name, recent yearly yield, shortest term and manager; a tap moves money into it.
 */
public class FinancialProductsAdatper extends BaseAdapter {

	/**
	 * Must be a BaseActivity, because a row tap casts it to one to start the next screen.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<FinancialProductsBean> mDataSet;

	public FinancialProductsAdatper(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<FinancialProductsBean> list) {
		this.mDataSet = list;
	}

	@Override
	public int getCount() {
		return mDataSet == null ? 0 : mDataSet.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.financial_products_item, null);
			holder = new ViewHolder();
			holder.tv_fund_name = (TextView) convertView.findViewById(R.id.tv_fund_name);
			holder.tv_yield = (TextView) convertView.findViewById(R.id.tv_yield);
			holder.tv_least_time = (TextView) convertView.findViewById(R.id.tv_least_time);
			holder.tv_fund_type = (TextView) convertView.findViewById(R.id.tv_fund_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FinancialProductsBean bean = mDataSet.get(position);
		// The listener is set on every bind, not only when the row is made, so a recycled row
		// opens its new fund and not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) context).startToNextActivity(RechargeIntoActivty.class, bean);
			}
		});
		holder.tv_fund_name.setText(bean.getFundName());
		// A yield of "3.5" reads 近期年收益率：3.5%; the percent sign is added here, not taken from the
		// bean.
		holder.tv_yield.setText("近期年收益率：" + bean.getYield() + "%");
		holder.tv_least_time.setText("最短投资期限：" + bean.getLeastTime());
		holder.tv_fund_type.setText(bean.getFundType());
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_fund_name, tv_yield, tv_least_time, tv_fund_type;
	}
}
