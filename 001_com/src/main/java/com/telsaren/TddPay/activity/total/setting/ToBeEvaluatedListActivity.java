/*
 * Shows a paged list of work orders awaiting evaluation, fetched with the
 * "returnUnEvaluateWorkOrder" request. onCreate loads page 1. Each pull-up bumps pageNum and
 * appends the next page, and onRestart resets to page 1 and reloads. Pages are merged into
 * feedBacks, which is handed to the adapter after every successful response. footRefresh tells the
 * empty-result branch whether the empty page was the first page or a later one.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.customerservice.ToBeEvaluatedAdpater;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.bean.FeedBackList;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.UIUtils;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ToBeEvaluatedListActivity extends BaseActivity {

	public static final String TAG = "ToBeEvaluatedListActivity";

	private ToBeEvaluatedAdpater adapter;
	private PullToRefreshListView feedbackListView;
	private FeedBackList feedBackList;
	private LinearLayout ll_no_msg;

	private int pageNum = 1;
	private int pageSize = 10;
	private boolean footRefresh = false;

	/**
	 * Accumulates every page received since the last reset; temfeedBacks holds only the most
	 * recent page.
	 */
	public List<FeedBack> feedBacks;
	public List<FeedBack> temfeedBacks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.activity_to_be_evaluatedlist);

		setTopText(R.string.list_to_be_evaluated);
		feedbackListView = (PullToRefreshListView) findViewById(R.id.income_list);
		ll_no_msg = (LinearLayout) findViewById(R.id.ll_no_msg);
		adapter = new ToBeEvaluatedAdpater(this);
		feedBacks = new ArrayList<FeedBack>();

		feedbackListView.setAdapter(adapter);
		feedbackListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-up asks for the next page, which the 551001 branch appends.
				pageNum++;
				footRefresh = true;
				requestAllFeedback();
			}
		});

		requestAllFeedback();
	}

	/**
	 * 获取所有反馈信息
	 */
	protected void requestAllFeedback() {
		HttpRequest hr;
		hr = new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Runs on every response, so the list is shown again even after an earlier empty
				// first page hid it.
				feedbackListView.setVisibility(View.VISIBLE);
				switch (respCode) {
				case 551001: {
					feedBackList = (FeedBackList) XmlUtil.getXmlObject(response, FeedBackList.class, "column");
					if (feedBackList.getFeedbackList().size() > 0) {
						ll_no_msg.setVisibility(View.GONE);
					}
					temfeedBacks = feedBackList.getFeedbackList();
					feedBacks.addAll(temfeedBacks);

					// A page shorter than pageSize is treated as the last one. With pageSize 10, a
					// page of 7 items ends loading with the no-data text and passes true, while
					// exactly 10 items leaves the pull-up prompt and passes false.
					if (temfeedBacks.size() < pageSize)
						feedbackListView.onRefreshComplete(UIUtils.getString(R.string.no_datas), true);
					else
						feedbackListView.onRefreshComplete(UIUtils.getString(R.string.pullup_to_load), false);

					adapter.setfeedbacks(feedBacks);
					adapter.notifyDataSetChanged();
					footRefresh = false;

					break;
				}
				case 551018: {// 没有待评价订单
					// An empty first page swaps the list for the empty-state layout; an empty
					// later page only ends the footer with the load-over text.
					if (!footRefresh) {
						ll_no_msg.setVisibility(View.VISIBLE);
						feedbackListView.setVisibility(View.GONE);
					} else {
						feedbackListView.onRefreshComplete(UIUtils.getString(R.string.loadover), true);
					}
					footRefresh = false;
					break;
				}
				default:
					NewDialogUtil.showOneBtnDialog(ToBeEvaluatedListActivity.this, errorInfo, null, getString(R.string.sure), true);
					break;
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "returnUnEvaluateWorkOrder";
			}

			@Override
			public Object[] getEncryptionParam() {
				FeedBackList feedBackList = new FeedBackList();
				// pageNum is read when the request is built, so the increment in onRefresh must
				// happen before requestAllFeedback is called.
				feedBackList.setPageNum(String.valueOf(pageNum));
				feedBackList.setPageSize(String.valueOf(pageSize));
				Object[] params = new Object[] { "shopMall3003Base64", new String[] { "pageNum", "pageSize" }, new String[] { "pageNum", "pageSize" },
						feedBackList }; // 需要加密的msgBody属性以及isListStr
				return params;
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog mDialog = new NewResultDialog(ToBeEvaluatedListActivity.this, NewResultDialog.TYPE_OPERATE_FAIL,UIUtils.getString(R.string.list_to_be_evaluated));
				mDialog.show();
			}
		};

		hr.startRequestNoFastClick();
	}

	@Override
	protected void onRestart() {
		// Clears the accumulated pages so the page-1 response does not append to the old rows; the
		// list is then refetched from page 1 and scrolled to the top.
		feedBackList = null;
		if (feedBacks.size() > 0) {
			feedBacks.clear();
		}

		if (temfeedBacks != null && temfeedBacks.size() > 0) {
			temfeedBacks.clear();
		}
		pageNum = 1;
		requestAllFeedback();

		feedbackListView.setSelection(0);
		super.onRestart();
	}

}
