/*
 * Shows one day's income details in a pull-to-refresh list that loads pages of ten rows. initData
 * reads the incomeTime extra, then initUI binds the views and sends the first request. Every pull
 * increments pageNum and requests again. Each successful response is parsed, its header fields are
 * shown, and its rows are appended to one growing list that the single adapter reads, so pages add
 * up instead of replacing each other. The response code decides the footer text and whether more
 * loading is offered.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.NewPreTrderHistoryListAdapter;
import com.telsaren.TddPay.bean.PreTraderIncomeListInfo;
import com.telsaren.TddPay.bean.PreTraderOrdersIncomeDetailInfo;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.sax.PreTraderOrdersIncomeDetailsInfoSax;
import com.telsaren.TddPay.util.FenAndYuan;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PreTraderOrdersIncomeDetailsActivity extends BaseActivity {
	private TextView tv_time;
	private TextView tv_02;
	private Context mContext;
	/**
	 * Day key taken from the launching intent's incomeTime extra and sent unchanged with every
	 * page request.
	 */
	private String incomeTime;
	private PullToRefreshListView pre_new_history_list;
	private NewPreTrderHistoryListAdapter historyListAdapter;
	private PreTraderOrdersIncomeDetailInfo mOrdersIncomeDetailInfo;
	private List<PreTraderIncomeListInfo> PreTraderIncomeList;
	/**
	 * Page to fetch next, starting at 1; only the refresh listener advances it.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private int total;
	/**
	 * Rows from every page loaded so far. The adapter holds this list, so it must be appended to
	 * and never replaced.
	 */
	private List<PreTraderIncomeListInfo> PreTraderIncomeLists=new ArrayList<PreTraderIncomeListInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_new_pretrader_history_list);
		setTopText("历史收益详情");
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		pre_new_history_list = (PullToRefreshListView) findViewById(R.id.pre_new_history_list);
		pre_new_history_list.setOnRefreshListener(refreshListener);
		// The request reads mContext and incomeTime, so initData has to have run before this call.
		requestOrdersIncomeDetailsInfo();
	}

	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		incomeTime = getIntent().getStringExtra("incomeTime");
	}

	/**
	 * 数据回显
	 */
	private void initPreTraderOrdersIncomeDetails(PreTraderOrdersIncomeDetailInfo mPreTraderOrdersIncomeDetails) {
		tv_time.setText(mPreTraderOrdersIncomeDetails.getIncomeTime());
		try {
			// If the conversion throws, the stack trace is printed and tv_02 keeps its previous
			// text, while the rows below are still added.
			tv_02.setText(FenAndYuan.changeF2Y(mPreTraderOrdersIncomeDetails.getDayIncomeTotal()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		total=Integer.parseInt(mPreTraderOrdersIncomeDetails.getTotal());
		PreTraderIncomeList = mPreTraderOrdersIncomeDetails.getPreTraderIncomeListInfo();
		// Appending is what joins the pages into one list: after pages 1 and 2 with 10 and 4 rows,
		// the adapter shows 14.
		PreTraderIncomeLists.addAll(PreTraderIncomeList);
		// The adapter is created on the first response only; later responses just notify it,
		// because it already wraps PreTraderIncomeLists.
		if (historyListAdapter != null) {
			historyListAdapter.notifyDataSetChanged();
		}else{
			historyListAdapter=new NewPreTrderHistoryListAdapter(mContext, PreTraderIncomeLists);
			pre_new_history_list.setAdapter(historyListAdapter);
		}
	}
	
	/**
	 * 请求收益详情数据并回显
	 */
	public void requestOrdersIncomeDetailsInfo() {
		new HttpRequest(mContext, 60000) {
			
			@Override
			public void responseXML(int errorCode, String content, String contentDecrypt) throws Exception {
				if (errorCode == 551001) {
					mOrdersIncomeDetailInfo = new PreTraderOrdersIncomeDetailsInfoSax().parseXML(contentDecrypt);
					initPreTraderOrdersIncomeDetails(mOrdersIncomeDetailInfo);
					
					
					// A short page ends paging: a full page of 10 rows leaves pull-to-load on,
					// while 4 rows marks the end with no more data.
					if (mOrdersIncomeDetailInfo.getPreTraderIncomeListInfo().size()<pageSize) {
						pre_new_history_list.onRefreshComplete("没有更多的数据", true);
					}else{
						pre_new_history_list.onRefreshComplete("上拉加载更多", false);
					}
				} else if (errorCode == 551018) {
					// For 551018 the message depends on whether any rows have been loaded so far.
					if (PreTraderIncomeLists.size() == 0) {
						pre_new_history_list.onRefreshComplete("无符合条件数据", true);
					}else{
						pre_new_history_list.onRefreshComplete("没有更多的数据", true);
					}
				} else {
					// Any other code shows the server's content text in a one-button dialog and
					// ends the refresh as a failed query.
					NewDialogUtil.showOneBtnDialog(PreTraderOrdersIncomeDetailsActivity.this, content, null,
							getString(R.string.sure), true);
					pre_new_history_list.onRefreshComplete("查询数据失败", true);
				}

			}

			@Override
			public void failured(String error) {
				pre_new_history_list.onRefreshComplete("查询数据失败", true);
			}

			@Override
			public String method() {
				return "redOrdersIncomeDetails";
			}

			@Override
			public Object[] getEncryptionParam() {
				// The same field that later holds the parsed response is reused here as the
				// request bean, carrying incomeTime, pageNum and pageSize as strings.
				mOrdersIncomeDetailInfo = new PreTraderOrdersIncomeDetailInfo();
				mOrdersIncomeDetailInfo.setIncomeTime(incomeTime);
				mOrdersIncomeDetailInfo.setPageNum(pageNum + "");
				mOrdersIncomeDetailInfo.setPageSize(pageSize + "");
				return new Object[] { "shopMall633", // businessCode
						new String[] { "incomeTime", "pageNum", "pageSize" },
						new String[] { "incomeTime", "pageNum", "pageSize" },
						mOrdersIncomeDetailInfo };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}
		}.startRequest();
	}

	private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// The counter advances before the request and the callbacks never change it, so
			// successive pulls ask for pages 2, 3 and 4 whatever earlier responses returned.
			pageNum = pageNum + 1;
			LogHelper.i("test", "pageNum==" + pageNum);
			requestOrdersIncomeDetailsInfo();

		}
	};
}
