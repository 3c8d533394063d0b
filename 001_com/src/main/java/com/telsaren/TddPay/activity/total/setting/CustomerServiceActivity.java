/*
 * Shows the customer-service screen with a search row, a row counting work orders that still await
 * evaluation, a contact row, and an expandable list of common questions grouped by type. initUI
 * wires the views and starts two independent requests. loadData fills temfeedBacks and then sets
 * up the evaluation row through choose and chageText. reuqestData parses superProblem, and
 * refreshUI builds the grouped list from it. onClick also reads superProblem to pick the contact
 * target, so where that row leads depends on whether the second request has finished, and
 * onRestart resets the evaluation state and repeats both requests.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.customerservice.ExpandableAdapter;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.bean.FeedBackList;
import com.telsaren.TddPay.bean.customerservice.QuestionListBean;
import com.telsaren.TddPay.bean.customerservice.SuperCommonProblem;
import com.telsaren.TddPay.bean.customerservice.TypeListBean;
import com.telsaren.TddPay.sax.customerservice.CommonProblemSax2;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.UIUtils;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerServiceActivity extends BaseActivity {

	private RelativeLayout mLl_sosou;
	private ExpandableListView exlistView;
	/**
	 * Null until the question request succeeds; onClick treats null the same as a total of "0".
	 */
	private SuperCommonProblem superProblem;
	private ExpandableAdapter adapter;
	private RelativeLayout mRl_evaluate;
	private TextView mTv_reply;
	private RelativeLayout mRl_contact;
	private View v_line;
	private FeedBackList feedBackList;
	/**
	 * Entries from the unevaluated-work-order response; onRestart clears this list before
	 * reloading it.
	 */
	public List<FeedBack> temfeedBacks;
	public static final String TAG = "CustomerServiceActivity";
	int count;

	@Override
	protected void initUI() {
		super.initUI();
		setTopText(R.string.customer_service);
		setCenterView(R.layout.activity_customer_service);
		mLl_sosou = (RelativeLayout) findViewById(R.id.ll_sosou);
		mRl_evaluate = (RelativeLayout) findViewById(R.id.rl_evaluate);
		mTv_reply = (TextView) findViewById(R.id.tv_reply);
		mRl_contact = (RelativeLayout) findViewById(R.id.rl_contact);
		exlistView = (ExpandableListView) findViewById(R.id.exlv_list);
		v_line = findViewById(R.id.v_line);
		exlistView.setGroupIndicator(null);// 去掉默认带的箭头
		mLl_sosou.setOnClickListener(this);
		mRl_evaluate.setOnClickListener(this);
		mRl_contact.setOnClickListener(this);

		LogHelper.d(TAG, System.currentTimeMillis() + "");
		// The two requests are started back to back and complete independently; neither waits for
		// the other, and they may finish in either order.
		loadData();
		reuqestData();
	}

	private void loadData() {

		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Only code 551001 parses the body and updates the row; 551018 hides the
				// evaluation row and its divider, and any other code leaves both as they were.
				if (respCode == 551001) {
					feedBackList = (FeedBackList) XmlUtil.getXmlObject(response, FeedBackList.class, "column");

					temfeedBacks = feedBackList.getFeedbackList();

					choose();

				} else if (respCode == 551018) {
					mRl_evaluate.setVisibility(View.GONE);
					v_line.setVisibility(View.GONE);
				}

			}

			@Override
			public String method() {
				return "returnUnEvaluateWorkOrder";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				FeedBackList tempFeedList = new FeedBackList();
				tempFeedList.setPageNum(String.valueOf(1));
				tempFeedList.setPageSize("10");
				// Asks for the first page with a page size of 10; the count shown later is the
				// size of the list this page returns.
				return new Object[] { "shopMall3003Base64", new String[] { "pageNum", "pageSize" },
						new String[] { "pageNum", "pageSize" }, tempFeedList };
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(CustomerServiceActivity.this, NewResultDialog.TYPE_OPERATE_FAIL, UIUtils.getString(R.string.customer_service));
				dialog.show();
			}
		}.startRequestNoFastClick();
	}

	protected void choose() {
		// The count's digit length picks the span end: 7 gives end 4, 42 gives end 5, and 123
		// gives end 6. A zero count hides the row, and a count of four or more digits leaves the
		// row unchanged.
		count = temfeedBacks.size();
		String counts = String.valueOf(count);
		if ("0".equals(counts)) {
			mRl_evaluate.setVisibility(View.GONE);
			v_line.setVisibility(View.GONE);
		} else if (counts.length() == 1) {
			chageText(counts, 4);
		} else if (counts.length() == 2) {
			chageText(counts, 5);
		} else if (counts.length() == 3) {
			chageText(counts, 6);
		}
	}

	public void chageText(String counts, int end) {
		// The red span starts at index 2 and ends at end, which choose sets to the digit count
		// plus 3, so the span widens by one for each digit. Showing the row here undoes the hiding
		// done for a zero count or a 551018 code.
		UIUtils.setSpn(mTv_reply, UIUtils.getString(R.string.youhave) + counts + UIUtils.getString(R.string.bereply), 2, end, Color.RED);
		mRl_evaluate.setVisibility(View.VISIBLE);
		v_line.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_sosou:
			startToNextActivity(SearchQuestionActivity.class);
			break;
		case R.id.rl_evaluate:
			startToNextActivity(ToBeEvaluatedListActivity.class);
			break;
		case R.id.rl_contact:
			// With no parsed data yet, or a total of "0", the contact row opens the create screen
			// instead of the problem list.
			if (superProblem != null && !"0".equals(superProblem.getX().getTotal())) {
				startToNextActivity(ProblemListActivity.class);
			} else {
				startToNextActivity(CreateProblemActivity.class);
			}
			break;
		default:
			break;
		}
	}

	private void reuqestData() {

		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				if (551001 == respCode) {
					LogHelper.d(TAG, System.currentTimeMillis() + "");
					superProblem = new CommonProblemSax2().parseXML(response);
					LogHelper.d(TAG, System.currentTimeMillis() + "");
					// refreshUI dereferences superProblem, so it is only called right after a
					// successful parse.
					refreshUI();
				} else if (551018 == respCode) {
					// A 551018 code shows the same failure dialog as a failed request, and the
					// question list is not rebuilt.
					failured(errorInfo);
				}
			}

			@Override
			public String method() {
				return "returnTypeNameAndLimitQuestion";
			}

			@Override
			public void start() {
				super.start();
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				return new Object[] { "shopMall3001Base64", null, null, null };
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(CustomerServiceActivity.this, NewResultDialog.TYPE_OPERATE_FAIL, UIUtils.getString(R.string.customer_service));
				dialog.show();
			}
		}.startWebServerToHttp();
	}

	public void refreshUI() {
		// Group titles in display order; their indexes 0 to 4 are the string keys put into map
		// below, and the adapter receives both together.
		List<String> list = new ArrayList<String>();
		list.add(UIUtils.getString(R.string.txt_socil));
		list.add(UIUtils.getString(R.string.txt_life_box));
		list.add(UIUtils.getString(R.string.accountproblem));
		list.add(UIUtils.getString(R.string.buygoogsproblem));
		list.add(UIUtils.getString(R.string.payproblem));
		Map<String, List<QuestionListBean>> map = new HashMap<String, List<QuestionListBean>>();
		List<QuestionListBean> questionList = superProblem.getCp().getQuestionList();
		List<TypeListBean> typeList = superProblem.getCp().getTypeList();
		List<QuestionListBean> accountlist = new ArrayList<QuestionListBean>();
		List<QuestionListBean> buggoodlist = new ArrayList<QuestionListBean>();
		List<QuestionListBean> paylist = new ArrayList<QuestionListBean>();
		List<QuestionListBean> socilList = new ArrayList<QuestionListBean>();
		List<QuestionListBean> lifeBoxList = new ArrayList<QuestionListBean>();
		// Questions are sorted by qaType, from "1001" into group 0 through "1005" into group 4. A
		// question with any other qaType appears in no group.
		for (int i = 0; i < questionList.size(); i++) {
			if ("1001".equals(questionList.get(i).getQaType())) {
				socilList.add(questionList.get(i));
			} else if ("1002".equals(questionList.get(i).getQaType())) {
				lifeBoxList.add(questionList.get(i));
			} else if ("1003".equals(questionList.get(i).getQaType())) {
				accountlist.add(questionList.get(i));
			} else if ("1004".equals(questionList.get(i).getQaType())) {
				buggoodlist.add(questionList.get(i));
			} else if ("1005".equals(questionList.get(i).getQaType())) {
				paylist.add(questionList.get(i));
			}
		}
		map.put("0", socilList);
		map.put("1", lifeBoxList);
		map.put("2", accountlist);
		map.put("3", buggoodlist);
		map.put("4", paylist);

		adapter = new ExpandableAdapter(this, list, map, typeList);
		exlistView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Every group is expanded once the adapter is set, so all questions are visible without
		// tapping a header.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			exlistView.expandGroup(i);
		}
	}

	@Override
	protected void onRestart() {
		// Clearing the list and zeroing count before the reload means a failed reload does not
		// leave the previous entries in these fields.
		if (temfeedBacks != null && temfeedBacks.size() > 0) {
			temfeedBacks.clear();
		}
		count = 0;
		loadData();
		reuqestData();
		super.onRestart();
	}
}
