/*
 * Requests "getIncomeTable" on creation and parses the reply with the same RechargeMoneySax used
 * by RechargeMoneyActivity. The week income list of the resulting TreasureIncome is bound to a
 * ListView through ListAdapter. Each row shows an entry's date and income, and ViewHolder saves
 * repeated view lookups when rows are recycled. A null or empty list leaves the ListView without
 * an adapter.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.bean.column;
import com.telsaren.TddPay.sax.RechargeMoneySax;
import com.telsaren.TddPay.util.HttpRequest;

import java.util.List;

/**
 * 七天收益详情
 * 
 */
public class WeekIncomeActivity extends BaseActivity {

	private ListView mList;// 七天收益列表
	private ListAdapter mAdapter;// adapter

	// 服务器部分
	private List<column> mListdata;// 七天数据
	/**
	 * A new bean is created on each getEncryptionParam call and sent as the request's parameter
	 * object.
	 */
	private column mColumn;// bean
	private TreasureIncome mTreasureIncome;// xml解析出的bean

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_week_income);
		setTopText(getString(R.string.week_yield));

		mList = (ListView) findViewById(R.id.week_income_list);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	public void request() {
		new HttpRequest(this) {
			public void responseXML(int businessType, String httpResult, String msg) throws Exception {
				if (businessType == 551001) {
					mTreasureIncome = new RechargeMoneySax().parseXML(msg);
					if (mTreasureIncome != null) {
						mListdata = mTreasureIncome.getWeekIncome();

						// A null or empty list sets no adapter, so the list stays blank instead of
						// showing an empty adapter.
						if (mListdata != null && mListdata.size() > 0) {
							mAdapter = new ListAdapter(WeekIncomeActivity.this, mListdata);
							mList.setAdapter(mAdapter);
						}
					}
				} else {
					// Replies whose business type is not 551001 go to loadFailed with httpResult.
					loadFailed(httpResult);
				}
			}

			// Failures are ignored here, so on error the list simply stays blank.
			public void failured(String msg) {
			}

			public String method() {
				return "getIncomeTable";
			}

			public Object[] getEncryptionParam() {
				mColumn = new column();
				return new Object[]{"shopMall609", null, null, mColumn};
			}

			public boolean isRSAEncry() {
				return false;
			}
		}.startRequest();

	}

	/** list适配器 */
	class ListAdapter extends BaseAdapter {
		/**
		 * The adapter keeps the same list reference it was given, not a copy of it.
		 */
		private List<column> mData;
		private LayoutInflater mInflater;

		public ListAdapter(Context context, List<column> data) {
			mData = data;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// mData is never null here, because the adapter is only built after the list is
			// checked as non-null and non-empty.
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row layout is inflated only when no recycled view is supplied. The holder is
			// stored as the view's tag so a recycled row reuses its looked-up TextViews.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_week_income_item, null);
				viewHolder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
				viewHolder.numTv = (TextView) convertView.findViewById(R.id.income_num_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The bounds check leaves a row's previous text in place if the position is past the
			// end of the list.
			if (mData != null && mData.size() > position) {
				viewHolder.dateTv.setText(mData.get(position).getIncomeDate());
				viewHolder.numTv.setText(mData.get(position).getIncome());
			}

			return convertView;
		}
	}

	/**
	 * Caches a row's date and income TextViews so getView does not call findViewById again on a
	 * recycled row.
	 */
	class ViewHolder {
		TextView dateTv;
		TextView numTv;
	}

}
