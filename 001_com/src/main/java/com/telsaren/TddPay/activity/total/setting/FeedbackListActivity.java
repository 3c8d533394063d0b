/*
 * Shows the user's work orders in two tabs, one for the last month and one for older orders, one
 * page of pageSize items at a time. A tab press or a pull-to-refresh calls requestAllFeedback.
 * That method gets the request code, field names and bean from getData, then sends the request.
 * Each successful page is added to feedBacks and handed to the adapter along with the current tab
 * code. select records the active tab and pageNum the last requested page. footRefresh is true
 * while a next-page load is running, and tab presses are ignored until the response or failure
 * clears it.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.order.MyOrderActivity;
import com.telsaren.TddPay.adapter.FeedbackListAdapter;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.bean.FeedBackList;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  @文件名称: FeedbackListActivity.java
 *	@内容摘要: 工单列表(我的工单列表)
 */
public class FeedbackListActivity extends BaseActivity {

	private Button btnNearMonthOrder;				 // 近一个月
	private Button btnMonthAgoOrder;				// 一个月前
	private LinearLayout ll_no_msg;         // 提示
	/**
	 * "2001" marks the last-month tab and "2002" the older tab; onRefresh and the adapter both
	 * read this code.
	 */
	private String select = "2001";           // 判断是否是当前近一个月
	/**
	 * getData compares these two fields by reference, so callers must pass these exact fields, not
	 * equal strings.
	 */
	private String NearMonthOrder = "1001";
	private String MonthAgoOrder = "1002";

	private FeedBackList feedBackList;      // 工单对象
	private PullToRefreshListView feedbackListView;
	private FeedbackListAdapter feedbackListAdapter;
	/**
	 * Every row loaded so far for the current tab; it is cleared on a tab switch and grows by one
	 * page per successful response.
	 */
	public List<FeedBack> feedBacks;
	public List<FeedBack> temfeedBacks;
	private int pageNum = 1;                           //第几页
	private int pageSize = 10;                         //每页显示条数
	/**
	 * True from a pull-to-refresh until its response or failure arrives; it blocks tab switches in
	 * between.
	 */
	private boolean footRefresh = false;

	/**
	 * Set by getData as a side effect and read by method() when the request is sent.
	 */
	private String method;                             // 区分哪个请求
	private String chooseType = NearMonthOrder;                      // 选中哪一个

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(feedbackListAdapter == null){
			feedbackListAdapter = new FeedbackListAdapter(this);
		}
		// feedBacks and feedbackListView must already be non-null here; initData and initUI assign
		// them.
		feedBacks.clear();
		feedbackListView.setAdapter(feedbackListAdapter);
		select = "2001";
		requestAllFeedback(NearMonthOrder);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.feedbacklist);
		setTopText("客户服务");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.fankui);
		btnNearMonthOrder = (Button)findViewById(R.id.btn_near_month_order);
		btnMonthAgoOrder = (Button)findViewById(R.id.btn_month_ago_order);
		ll_no_msg = (LinearLayout)findViewById(R.id.ll_no_msg);

		feedbackListView = (PullToRefreshListView)findViewById(R.id.income_list);
	}
	@Override
	protected void initData() {
		super.initData();
		feedBacks = new ArrayList<FeedBack>();
		temfeedBacks = new ArrayList<FeedBack>();
	}

	/**
	 * The "selected" tag marks the active button, so pressing a tab that is already active changes
	 * nothing; a tabIndex other than 0 or 1 is ignored.
	 */
	public static void changeTab(Button btnNearMonthOrder,Button btnMonthAgoOrder,int tabIndex){
		String selected = "selected";
		if(tabIndex == 0){
			Object tagObj = btnNearMonthOrder.getTag();
			if(!selected.equals(tagObj)){
				btnNearMonthOrder.setBackgroundResource(R.drawable.btn_nearmonth_press);
				btnMonthAgoOrder.setBackgroundResource(R.drawable.btn_monthago_normal);
				btnNearMonthOrder.setTag(selected);
				btnMonthAgoOrder.setTag(null);
			}
		}else if(tabIndex == 1){
			Object tagObj = btnMonthAgoOrder.getTag();
			if(!selected.equals(tagObj)){
				btnNearMonthOrder.setBackgroundResource(R.drawable.btn_nearmonth_normal);
				btnMonthAgoOrder.setBackgroundResource(R.drawable.btn_monthago_press);
				btnNearMonthOrder.setTag(null);
				btnMonthAgoOrder.setTag(selected);
			}
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
		btnNearMonthOrder.setOnClickListener(this);
		btnMonthAgoOrder.setOnClickListener(this);
		feedbackListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
		feedbackListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The page number is raised before the request: after page 1, a pull asks for page
				// 2, and a failed load puts it back to 1.
				pageNum++ ;
				footRefresh = true;
				if ("2001".equals(select)) {
					requestAllFeedback(NearMonthOrder);
				}
				else if ("2002".equals(select)) {
					requestAllFeedback(MonthAgoOrder);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == btn_right){
			startToNextActivity(FeedbackUpdateActivity.class);
		}else if(v == btnNearMonthOrder){
			// Switching only happens to the other tab and only when no page load is running. It
			// restarts at page 1 with empty lists, so rows from the old tab are never mixed in.
			if(!"2001".equals(select)){
				if(!footRefresh){
					pageNum = 1 ;
					select = "2001";
					temfeedBacks.clear();
					feedBacks.clear();
					requestAllFeedback(NearMonthOrder);
					MyOrderActivity.changeTab(btnNearMonthOrder,btnMonthAgoOrder,0);
				}
			}
		}else if(v == btnMonthAgoOrder){
			if(!"2002".equals(select)){
				if(!footRefresh){
					pageNum = 1 ;
					select = "2002";
					temfeedBacks.clear();
					feedBacks.clear();
					requestAllFeedback(MonthAgoOrder);
					MyOrderActivity.changeTab(btnNearMonthOrder,btnMonthAgoOrder,1);
				}
			}
		}

	}

	/***
	 *  获取加密数据
	 * @param DatePeriod 日期区间类型
	 * @return 相关加密数据
	 */
	private Object[] getData(String DatePeriod) {
		String reqCode = "";
		String[] params_2 = null;
		String[] params_3 = null;
		FeedBackList dataPacket = null;
		// Only the findType value differs between the two branches. A DatePeriod matching neither
		// leaves an empty request code and null fields.
		if (NearMonthOrder == DatePeriod) {
			feedBackList = new FeedBackList();
			feedBackList.setFindType("1001");
			feedBackList.setPageNum(String.valueOf(pageNum));
			feedBackList.setPageSize(String.valueOf(pageSize));
			params_2 = new String[] { "findType" ,"pageNum","pageSize"};
			params_3 = new String[] { "findType" ,"pageNum","pageSize"};
			reqCode = "shopMall531Base64";
			method = "findWorkOrderAll";
			dataPacket = feedBackList;
		}else if (MonthAgoOrder == DatePeriod) {
			feedBackList = new FeedBackList();
			feedBackList.setFindType("1002");
			feedBackList.setPageNum(String.valueOf(pageNum));
			feedBackList.setPageSize(String.valueOf(pageSize));
			params_2 = new String[] { "findType" ,"pageNum","pageSize" };
			params_3 = new String[] { "findType" ,"pageNum","pageSize"};
			reqCode = "shopMall531Base64";
			method = "findWorkOrderAll";
			dataPacket = feedBackList;
		}

		return new Object[] { reqCode, params_2, params_3, dataPacket };
	}

	/**
	 * 请求所有工单接口
	 */
	private void requestAllFeedback(String DatePeriod) {
		chooseType = DatePeriod;
		// The request data is built once, here, from the current pageNum.
		final Object[] data = getData(DatePeriod);
		// footRefresh is captured now because the response handler resets the field, while the
		// failure handler still needs to know whether this was a next-page load.
		final boolean loadMore = footRefresh;
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				feedbackListView.setVisibility(View.VISIBLE);
				if (respCode == 551001) {
					feedBackList = (FeedBackList) XmlUtil.getXmlObject(response, FeedBackList.class,"column");
					// The empty-message view is only hidden here, never shown, on success.
					if(feedBackList.getFeedbackList().size() > 0){
						ll_no_msg.setVisibility(View.GONE);
					}
					temfeedBacks = feedBackList.getFeedbackList();
					feedBacks.addAll(temfeedBacks);
					// A short page ends the paging: with pageSize 10, a page of 7 rows shows
					// "没有更多的数据" and turns off loading more.
					if(temfeedBacks.size() < pageSize) {
						feedbackListView.onRefreshComplete("没有更多的数据",true);
					}else{
						feedbackListView.onRefreshComplete("上拉加载更多",false);
					}
					feedbackListAdapter.setfeedbacks(feedBacks,select);
					feedbackListAdapter.notifyDataSetChanged();
				} else if (respCode == 551018) {
					if(!footRefresh){
						ll_no_msg.setVisibility(View.VISIBLE);
						feedbackListView.setVisibility(View.GONE);
					} else {
						feedbackListView.onRefreshComplete("已加载完所有数据",true);
					}
				}else{
					NewDialogUtil.showOneBtnDialog(FeedbackListActivity.this,errorInfo,null,getString(R.string.sure),true);
				}
				// 加载更多结束，恢复切换标签
				footRefresh = false;
			}
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			@Override
			public Object[] getEncryptionParam() {
				return data;
			}
			@Override
			public String method() {
				return method;
			}
			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(FeedbackListActivity.this,NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
				// Only a failed next-page load takes back its page increment and unlocks tab
				// switching; a failed first page keeps pageNum as it was.
				if (loadMore) {
					pageNum--;
					footRefresh = false;
				}
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
				// The first flag is true only for a first-page load of the last-month tab, and the
				// second only for a first-page load of the older tab.
				super.onclickByRuqestFail(NearMonthOrder.equals(chooseType) && !loadMore,
						MonthAgoOrder.equals(chooseType) && !loadMore);
			}
		}.startRequestNoFastClick();
	}
}
