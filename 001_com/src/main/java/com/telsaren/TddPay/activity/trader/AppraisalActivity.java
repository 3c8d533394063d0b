/*
 * Shows the evaluations for one goods item, page by page, in a pull-to-refresh list. initData
 * reads goodsId from the launching Intent, onCreate hides the list and requests page 1, and each
 * refresh raises pageNum and requests the next page of 10. Replies append to goodsDetails, which
 * is cleared only for page 1. The adapter is rebuilt over the whole list on each success, so the
 * view shows every page fetched so far. A short page, or code 551018 after page 1, tells the list
 * there is nothing more to load.
 */
package com.telsaren.TddPay.activity.trader;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.AppraisalAdapter;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商商品评价页面
 */
public class AppraisalActivity extends BaseActivity {
	private PullToRefreshListView listView ;

	private AppraisalAdapter mAdapter;
	
	private GoodsDetailsList goodsDetailsList;//接收bean类
	
	/**
	 * Accumulates evaluations from every page loaded so far; tempList holds only the latest page.
	 */
	private List<GoodsDetails> goodsDetails = new ArrayList<GoodsDetails>();
	private List<GoodsDetails> tempList = new ArrayList<GoodsDetails>();
	
	private TextView tv_nomessage;
	
	private String goodsId;//上个界面传过来的
	
	/**
	 * 1-based page index sent as pageNum, raised before each refresh request.
	 */
	private int pageNum = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setVisibility(View.GONE);
		requestgetEvaluateInfos();
	}
	
	@Override
	public void initData() {
		super.initData();
		goodsId = getIntent().getStringExtra("goodsId");
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.pulltorefreshlistview);
		setTopText("评价详情");
		
		btn_right.setVisibility(View.GONE);
		btn_rightByLeft.setVisibility(View.GONE);
		btn_rightByLeft.setBackgroundResource(R.drawable.share2);
		btn_right.setBackgroundResource(R.drawable.like2);
		
		listView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
		tv_nomessage = (TextView) findViewById(R.id.tv_nomessage);
	}

	@Override
	protected void initListener() {
		super.initListener();
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Incremented before the request so getEncryptionParam sends the next page; e.g.
				// after page 1 loads, the first pull asks for page 2.
				pageNum++;
				requestgetEvaluateInfos();
			}
		});
	}
	
	//请求网络数据
	private void requestgetEvaluateInfos() {
		HttpRequest request = new HttpRequest(this) {
			
			@Override
			public void responseXML(int respCode, String errorInfo, String response)throws Exception {
				if (551001 == respCode ) {
					listView.setVisibility(View.VISIBLE);
					goodsDetailsList = XmlUtil.getXmlObject(response, GoodsDetailsList.class,"column");
					tempList = goodsDetailsList.getGoodsDetails();
					if (pageNum == 1) {
						// Page 1 replaces the list and later pages append. E.g. page 1 with 10
						// items, then page 2 with 7, leaves 17 items, and because 7 < 10 loading
						// ends.
						goodsDetails.clear();
					}
					goodsDetails.addAll(tempList);
					// This counts only the items of the current page: fewer than 10 end loading.
					if (tempList.size()<10) {//当加载的数据少于10时，即为全部数据，这是为了提示全部加载完。
						listView.onRefreshComplete("已加载完所有数据", true);
					}else {
						listView.onRefreshComplete("上拉加载更多", false);
					}
					// Each success sets a new adapter over the full list rather than notifying the
					// existing one.
					mAdapter = new AppraisalAdapter(goodsDetails,AppraisalActivity.this);
					listView.setAdapter(mAdapter);
				}else if (551018 == respCode) { //没有数据
					// On page 1, 551018 means there is nothing to show, so the empty-message view
					// replaces the list; on later pages it only ends loading.
					if (pageNum==1) {
						tv_nomessage.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}else {
						listView.onRefreshComplete("已加载完所有数据", true);
					}
				}else {
					loadFailed(errorInfo);
				}
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			
			@Override
			public Object[] getEncryptionParam() {
				goodsDetailsList = new GoodsDetailsList();
				goodsDetailsList.setGoodsId(goodsId);
				goodsDetailsList.setPageNum(String.valueOf(pageNum));
				// Page size 10 matches the tempList.size() < 10 test that decides whether more
				// pages remain.
				goodsDetailsList.setPageSize("10");
				return new Object[] { "shopMall203",
						new String[] {"goodsId", "pageNum", "pageSize" },
						new String[] {"goodsId", "pageNum", "pageSize" }, goodsDetailsList };
			}

			@Override
			public String method() {
				return "getEvaluateInfos";
			}
			
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Ignores the flags passed in and always forwards true and false to the base
				// handling.
				super.onclickByRuqestFail(true, false);
			}
			
			@Override
			public void failured(String errorInfo) {
				// A failed request marks the list as having no data, and confirming the dialog
				// closes the activity.
				listView.onRefreshNoData(true);
					NewDialogUtil.showOneBtnDialog(AppraisalActivity.this, errorInfo,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						}, "确认", true);
			}
		};
		request.startRequestNoFastClick();
	}
}
