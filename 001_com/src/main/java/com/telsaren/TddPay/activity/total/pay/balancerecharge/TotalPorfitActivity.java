/*
 * Shows two paged lists behind two tab labels: incoming rows come from queryRechargeTreasureNew,
 * and outgoing rows come from request with type 1002. Each tab has its own accumulated list and
 * its own adapter, built once. Both tabs share one PullToRefreshListView, one no-data layout and
 * the pageNum counter. A tab click clears both lists, resets pageNum to 1, detaches the adapter
 * and loads the first page. Pulling up increments pageNum, and isImprot picks which request runs.
 * Each response appends its page, attaches the adapter only for the first page since a reset, and
 * tells the list whether more pages may follow.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.ColumnDetail;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNew;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNewDetail;
import com.telsaren.TddPay.bean.TotalPorfit;
import com.telsaren.TddPay.sax.QueryRechargeTreasureNewSax;
import com.telsaren.TddPay.sax.TotalPorfitSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TotalPorfitActivity extends BaseActivity {

	private View view;
	private LayoutInflater mInflater;
	private Button mLeftBtn;
	private TextView rechargeTueasureInto,rechargeTueasureOut;

	/**
	 * Holds only the rows of the latest page from request, while totalList holds every page since
	 * the last tab reset.
	 */
	private List<ColumnDetail> mListData;
	
	/** 下拉列表 */
	private PullToRefreshListView mList;
	/** 列表适配器 */
	private ListAdapter mAdapter;
	
	/**
	 * Outgoing rows accumulate here across pages; it is cleared in place on tab clicks so the
	 * ListAdapter built over this same object keeps working.
	 */
	private List<ColumnDetail> totalList;
	/**
	 * Reused both for the bean sent by getEncryptionParam and for the parsed response that
	 * replaces it.
	 */
	private QueryRechargeTreasureNew queryRechargeTreasureNew;
	/** 没有数据时显示的布局 */
	private RelativeLayout mNoDataLayout;

	/** 分页下拉刷新 */
	private int pageSize = 10;// 每页显示多少条
	/**
	 * Shared by both tabs; refreshListener raises it before a request and failured lowers it
	 * again, never below 1.
	 */
	private int pageNum = 1;// 当前显示第几页数据

	/**
	 * Static, so every instance of this activity shares it; ListAdapter reads it each time a row
	 * is drawn to choose the sign.
	 */
	private  static String TYPE;
	private TotalPorfit mTotalPorfit;

	/**
	 * Both values are sent unchanged with every incoming query; nothing in this class reassigns
	 * them.
	 */
	private String orderLogo = "1003";// 查询类型
	private String timeLogo = "1003"; // 查询时间段类型
	
	/**
	 * Rows of the latest incoming page only; the list below collects all incoming pages since the
	 * last reset.
	 */
	private	List<QueryRechargeTreasureNewDetail> mQueryRechargeTreasureNewDetails;
	private List<QueryRechargeTreasureNewDetail> mQueryRechargeTreasureNewDetailsList;

	/**
	 * True while the incoming tab is active; refreshListener reads it to choose between
	 * queryRechargeTreasureNew and request.
	 */
	private boolean isImprot = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// queryRechargeTreasureNew uses mInflater, mList and mQueryRechargeTreasureNewDetailsList,
		// so initUI and initData must have run before this call.
		TYPE = "1001";
		queryRechargeTreasureNew();
	}

	@Override
	protected void initUI() {
		super.initUI();

		mInflater = LayoutInflater.from(this);
		view = mInflater.inflate(R.layout.activity_total_porfit, null);
		setContentView(view);

		mLeftBtn = (Button) findViewById(R.id.btn_left);
		rechargeTueasureInto = (TextView)findViewById(R.id.recharge_tueasure_into);
		rechargeTueasureOut  = (TextView) findViewById(R.id.recharge_tueasure_out);
		mList = (PullToRefreshListView) findViewById(R.id.total_porfit_list);
		mNoDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
	}

	@Override
	protected void initData() {
		super.initData();
		// Both lists are created once and afterwards only cleared, because the adapters hold
		// references to these exact objects.
		totalList = new ArrayList<ColumnDetail>();
		mQueryRechargeTreasureNewDetailsList = new ArrayList<QueryRechargeTreasureNewDetail>();
	}

	@Override
	protected void initListener() {
		super.initListener();

		// Pull-up loading goes through refreshListener, which advances pageNum.
		mList.setOnRefreshListener(refreshListener);

		mLeftBtn.setOnClickListener(this);
		rechargeTueasureInto.setOnClickListener(this);
		rechargeTueasureOut.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			onBackPressed();
			break;

			case R.id.recharge_tueasure_into:
				rechargeTueasureInto.setTextColor(Color.WHITE);
				rechargeTueasureOut.setTextColor(Color.parseColor("#FF5A00"));
				rechargeTueasureInto.setBackgroundResource(R.drawable.recharge_tueasure_into_is_selected);
				rechargeTueasureOut.setBackgroundResource(R.drawable.recharge_tueasure_out_no_selected);
				// Both lists are cleared whichever tab is chosen, so switching back always reloads
				// from page 1.
				totalList.clear();
				mQueryRechargeTreasureNewDetailsList.clear();
				TYPE="1001";
				pageNum = 1;
				isImprot = true;
				// Detaching the adapter lets the first-page size check in the response attach the
				// adapter that belongs to this tab.
				mList.setAdapter(null);
				queryRechargeTreasureNew();
				break;
			case R.id.recharge_tueasure_out:
				rechargeTueasureInto.setTextColor(Color.parseColor("#FF5A00"));
				rechargeTueasureOut.setTextColor(Color.WHITE);
				rechargeTueasureInto.setBackgroundResource(R.drawable.recharge_tueasure_into_no_selected);
				rechargeTueasureOut.setBackgroundResource(R.drawable.recharge_tueasure_out_is_selected);
				totalList.clear();
				mQueryRechargeTreasureNewDetailsList.clear();
				TYPE="1002";
				pageNum = 1;
				// False makes later pull-ups call request(TYPE) instead of
				// queryRechargeTreasureNew.
				isImprot = false;
				mList.setAdapter(null);
				request(TYPE);
				break;
		default:
			break;
		}
	}

	/**
	 * 向服务器发送请求的方法
	 */

	public void request(final String type) {

		// Each call builds a one-shot HttpRequest: getEncryptionParam supplies the parameters and
		// responseXML handles the reply.
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo,
									String responseXML) throws Exception {
				// 551001 is handled as success; if parsing gives null or an empty list, nothing in
				// the view changes.
				if (respCode == 551001) {
					mTotalPorfit = new TotalPorfitSax(
							).parseXML(responseXML);
					if (null != mTotalPorfit && mTotalPorfit.getColumnDetail().size() > 0) {
						// 这里已经有值了。
						// 获取到这次请求的值
						mListData = mTotalPorfit.getColumnDetail();
						// Rows accumulate across pages. One adapter is kept over the accumulated
						// list and is attached again only for the first page after a reset.
						totalList.addAll(mListData);

						// 设置适配器
						if (mAdapter == null) {
							mAdapter = new ListAdapter(
									mInflater, totalList);
						}
						mList.setVisibility(View.VISIBLE);
						mNoDataLayout.setVisibility(View.GONE);
						// With pageSize 10, a page of 7 rows ends loading with the no-more flag
						// set, while a full page of 10 leaves pull-up loading on.
						if (mListData.size() < pageSize) {
							mList.onRefreshComplete("没有更多的数据", true);
						} else {
							mList.onRefreshComplete("上拉加载更多", false);
						}
						// Sizes match only on the first page since the reset, e.g. 10 == 10 on
						// page 1 but 20 != 10 on page 2, so later pages only notify.
						if (totalList.size() == mListData.size()) {
							mList.setAdapter(mAdapter);
						}
						mAdapter.notifyDataSetChanged();
					}
				} else if (respCode == 551018) {
					// 没有对应的数据
					if (null != totalList && totalList.size() > 0) {
						mList.setVisibility(View.VISIBLE);
						mNoDataLayout.setVisibility(View.GONE);
						mList.onRefreshComplete("没有对应的数据", true);
					} else {
						mList.setVisibility(View.GONE);
						mNoDataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// Any other code stops the refresh indicator before the failure handling runs.
					mList.onRefreshNoData(true);
					// loadFailed calls failured, which takes the page number back.
					loadFailed(errorInfo);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				// A new bean is built on each call so the current type and pageNum are sent;
				// numbers go as strings, e.g. pageNum 2 becomes "2".
				mTotalPorfit = new TotalPorfit();
				mTotalPorfit.setType(type);
				mTotalPorfit.setPageNum(pageNum+"");

				mTotalPorfit.setPageSize(pageSize+"");
				return new Object[] { "shopMall610",
						new String[] { "type", "pageNum", "pageSize"},
						new String[] { "type", "pageNum", "pageSize" },
						mTotalPorfit };
			}

			@Override
			public String method() {
				return "getTreasureChange";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(
						TotalPorfitActivity.this,
						NewResultDialog.TYPE_OPERATE_NONETWORD);
				dialog.show();
				// Takes back the increment from refreshListener, e.g. a failed page 3 returns
				// pageNum to 2, so the next pull asks for page 3 again; page 1 stays 1.
				if (pageNum > 1) {
					pageNum--;
				}
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrent,
					boolean isResultBackByRequestFail) {
				// Ignores the passed flags and always forwards true for both.
				super.onclickByRuqestFail(true, true);
			}

		}.startRequestNoFastClick();
	}

	public void queryRechargeTreasureNew() {
		// Same flow as request, but it fills the incoming list and adapter and starts through
		// startWallet.
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo,
									String responseXML) throws Exception {
				if (respCode == 551001) {
					queryRechargeTreasureNew = new QueryRechargeTreasureNewSax().parseXML(responseXML);
					if (null != queryRechargeTreasureNew && queryRechargeTreasureNew.getmDetails().size() > 0) {
						// 这里已经有值了。
						// 获取到这次请求的值
						mQueryRechargeTreasureNewDetails = queryRechargeTreasureNew.getmDetails();
						// Appended in place so the adapter, which holds this list, sees every page
						// since the last reset.
						mQueryRechargeTreasureNewDetailsList.addAll(mQueryRechargeTreasureNewDetails);
						// 设置适配器
						if (listAdatper == null) {
							listAdatper = new intoListAdatper(mInflater,mQueryRechargeTreasureNewDetailsList);
						}
						mList.setVisibility(View.VISIBLE);
						mNoDataLayout.setVisibility(View.GONE);
						if (mQueryRechargeTreasureNewDetails.size() < pageSize) {
							mList.onRefreshComplete("没有更多的数据", true);
						} else {
							mList.onRefreshComplete("上拉加载更多", false);
						}
						// The same first-page test as in request, applied to the incoming list.
						if (mQueryRechargeTreasureNewDetailsList.size() == mQueryRechargeTreasureNewDetails.size()) {
							mList.setAdapter(listAdatper);
						}
						listAdatper.notifyDataSetChanged();
					}
				} else if (respCode == 551018) {
					// 没有对应的数据
					if (null != mQueryRechargeTreasureNewDetailsList && mQueryRechargeTreasureNewDetailsList.size() > 0) {
						mList.setVisibility(View.VISIBLE);
						mNoDataLayout.setVisibility(View.GONE);
						mList.onRefreshComplete("没有对应的数据", true);
					} else {
						mList.setVisibility(View.GONE);
						mNoDataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					mList.onRefreshNoData(true);
					// loadFailed calls failured, which takes the page number back.
					loadFailed(errorInfo);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				// Each call sends the fixed orderLogo and timeLogo together with the current
				// pageNum and pageSize.
				queryRechargeTreasureNew = new QueryRechargeTreasureNew();
				queryRechargeTreasureNew.setOrderLogo(orderLogo);
				queryRechargeTreasureNew.setPageNum(pageNum+"");

				queryRechargeTreasureNew.setPageSize(pageSize+"");
				queryRechargeTreasureNew.setTimeLogo(timeLogo);
				return new Object[] { "shopMall2016",
						new String[] { "orderLogo", "pageNum", "pageSize","timeLogo"},
						new String[] { "orderLogo", "pageNum", "pageSize","timeLogo" },
						queryRechargeTreasureNew };
			}

			@Override
			public String method() {
				return "queryRechargeTreasureNew";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(
						TotalPorfitActivity.this,
						NewResultDialog.TYPE_OPERATE_NONETWORD);
				dialog.show();
				// Rolls pageNum back in the same way as the outgoing request's failured.
				if (pageNum > 1) {
					pageNum--;
				}
			}

		}.startWallet();
	}

	/** 下拉列表填充数据 */
	class ViewHolder {
		/**
		 * Caches a row's three text views and is stored as the row's tag, so recycled rows skip
		 * the findViewById lookups.
		 */
		TextView mCreateTypeTv;
		TextView mCreateTimeTv;
		TextView mCreateNumTv;
	}
	/** 下拉列表封装适配器 */
	class ListAdapter extends BaseAdapter {

		/** 数据 */
		private List<ColumnDetail> mData;
		/** 填充器 */
		private LayoutInflater mLayoutInflater;

		/**
		 * Keeps the caller's list itself rather than a copy, so rows added to totalList appear
		 * after notifyDataSetChanged.
		 */
		public ListAdapter(LayoutInflater layoutInflater,
				List<ColumnDetail> data) {
			this.mLayoutInflater = layoutInflater;
			this.mData = data;
		}

		@Override
		public int getCount() {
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

			ViewHolder holder;
			
			// A new row is inflated and tagged only when no recycled view is passed in.
			if (convertView == null) {
				holder = new ViewHolder();
				
				convertView = mLayoutInflater.inflate(
						R.layout.list_total_porfit_item, null);
				holder.mCreateTypeTv = (TextView) convertView.findViewById(R.id.create_type);
				holder.mCreateTimeTv = (TextView) convertView.findViewById(R.id.create_time);
				holder.mCreateNumTv = (TextView) convertView.findViewById(R.id.create_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			// Rows are filled only when position lies inside the list.
			if (mData != null && mData.size() > 0 && mData.size() > position) {
				holder.mCreateTypeTv.setText(mData.get(position).getConsumTypeStr());
				holder.mCreateTimeTv.setText(mData.get(position).getCreateTimeStr());
				// The sign comes from the static TYPE at draw time: 1001 and 1003 get "+", 1002
				// and 1004 get "-", and the amount goes through JudgmentLegal.formatMoney with the
				// pattern "0.00".
				if (TYPE.equals("1001")) {
					holder.mCreateNumTv.setText("+"+ JudgmentLegal.formatMoney("0.00",mData.get(position).getTradeAmount(), 100.00));
				}else if (TYPE.equals("1002")) {
					holder.mCreateNumTv.setText("-"+ JudgmentLegal.formatMoney("0.00",mData.get(position).getTradeAmount(), 100.00));
				}else if (TYPE.equals("1003")) {
					holder.mCreateNumTv.setText("+"+ JudgmentLegal.formatMoney("0.00",mData.get(position).getTradeAmount(), 100.00));
				}else if (TYPE.equals("1004")) {
					holder.mCreateNumTv.setText("-"+ JudgmentLegal.formatMoney("0.00",mData.get(position).getTradeAmount(), 100.00));
				}
			}
			return convertView;
		}
	}
	class intoViewHolder {
		/**
		 * Caches a row's four text views for the incoming adapter, in the same way ViewHolder
		 * does.
		 */
		TextView tradeAmount;
		TextView fundName;
		TextView createTime;
		TextView annualRate;
	}
	/** 下拉列表封装适配器 */
	class intoListAdatper extends BaseAdapter {

		/** 数据 */
		private List<QueryRechargeTreasureNewDetail> mData;
		/** 填充器 */
		private LayoutInflater mLayoutInflater;

		/**
		 * Holds the incoming detail list by reference, so later pages appended to it show after a
		 * notify.
		 */
		public intoListAdatper(LayoutInflater layoutInflater,
							   List<QueryRechargeTreasureNewDetail> data) {
			this.mLayoutInflater = layoutInflater;
			this.mData = data;
		}

		@Override
		public int getCount() {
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

			intoViewHolder holder;

			if (convertView == null) {
				holder = new intoViewHolder();

				convertView = mLayoutInflater.inflate(
						R.layout.list_total_query_recharge_treasure_new_item, null);
				holder.tradeAmount = (TextView) convertView.findViewById(R.id.tv_money);
				holder.fundName = (TextView) convertView.findViewById(R.id.tv_product);
				holder.createTime = (TextView) convertView.findViewById(R.id.tv_time_create);
				holder.annualRate = (TextView) convertView.findViewById(R.id.tv_yield);

				convertView.setTag(holder);
			} else {
				holder = (intoViewHolder)convertView.getTag();
			}

			if (mData != null && mData.size() > 0 && mData.size() > position) {
				// Incoming amounts always get "+", whatever TYPE is; the rate has "%" appended, so
				// a rate of 3.5 shows as "3.5%".
				holder.tradeAmount.setText("+"+ JudgmentLegal.formatMoney("0.00",mData.get(position).getTradeAmount(), 100.00));
				holder.fundName.setText(mData.get(position).getFundName());
				holder.createTime.setText(mData.get(position).getCreateTime());
				holder.annualRate.setText(mData.get(position).getAnnualRate()+"%");
			}
			return convertView;
		}
	}
	/**
	 * Created on the first non-empty incoming page and reused after that, because clearing keeps
	 * the same list object.
	 */
	private intoListAdatper listAdatper;
	/**
	 * 上拉加载更多数据
	 */
	private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Raised before the request so getEncryptionParam asks for the next page; failured
			// lowers it again if the load fails.
			pageNum ++;
			if (isImprot) {
				queryRechargeTreasureNew();
			}else {
				request(TYPE);
			}
		}
	};
}
