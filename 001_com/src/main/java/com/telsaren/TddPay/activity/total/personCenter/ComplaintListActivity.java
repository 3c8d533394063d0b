/*
 * Lists complaint records in pages of six in a pull-to-refresh list. count starts at 1, and each
 * pull increments it before getComplain sends it with the type received from the previous screen.
 * A reply either appends a page to tempList, marks the end of paging, or on error steps count back
 * so the same page is requested again on the next pull. The adapter is always given the whole
 * accumulated list, not only the latest page.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ComplaintListAdapter;
import com.telsaren.TddPay.bean.Complain;
import com.telsaren.TddPay.bean.ComplainList;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.ChooseShareWindow;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ComplaintListActivity extends BaseActivity {

	private PullToRefreshListView listView;

	/**
	 * 跳到列表页的标识，决定查询的投诉类型
	 */
	private String type;

	private ComplainList complainList;
	/**
	 * Holds only the most recently parsed page.
	 */
	private ComplainList list = new ComplainList();
	private ComplaintListAdapter complaintListAdapter;
	private List<Complain> tempList = new ArrayList<Complain>();
	/**
	 * 1-based number of the page being requested.
	 */
	private int count = 1;
	private String footTip;

	private ChooseShareWindow chooseShareWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		complaintListAdapter = new ComplaintListAdapter(this);

		// listView is looked up in initUI, so super.onCreate must already have run initUI.
		listView.setAdapter(complaintListAdapter);
		getComplain();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_refundgoodslist);
		setTopText("投诉列表");
		btn_left.setVisibility(View.VISIBLE);
		chooseShareWindow = new ChooseShareWindow(this);

		listView = (PullToRefreshListView) findViewById(R.id.lv_trader);
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	protected void initListener() {
		super.initListener();

		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pulling loads the next page. count moves forward first, and the reply handlers
				// move it back if that page fails.
				count++;
				getComplain();
			}
		});

	}

	private void getComplain() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				DialogUtil.dismissDialog();

				switch (respCode) {
				case 551001:// 成功
					// tempList holds all loaded items. It is cleared only on page
					// 1, and new items are appended to it, so it accumulates all pages.
					if (count == 1) {
						tempList.clear();
					}
					list = (ComplainList) XmlUtil.getXmlObject(response, ComplainList.class, "column");
					tempList.addAll(list.getComplains());

					// A page shorter than 6 items is treated as the last one; for example, 4 items
					// on page 3 ends paging. A full page of 6 keeps loading enabled, so a total
					// that is an exact multiple of 6 needs one more request to reach the end.
					if (list.getComplains().size() < 6) {
						footTip = "已加载完所有数据";
						listView.onRefreshComplete(footTip, true);
					} else {
						footTip = "上拉加载更多";
						listView.onRefreshComplete(footTip, false);
					}

					complaintListAdapter.setData(tempList);
					complaintListAdapter.notifyDataSetChanged();

					break;

				// On page 1 this code shows the failure state and an empty list. On later pages it
				// only marks the end, and count is not rolled back.
				case 551018:
					if (count == 1) {
						loadFailed(errorInfo);
						complaintListAdapter.setData(tempList);
						complaintListAdapter.notifyDataSetChanged();
						listView.onRefreshNoData(true);
					} else {
						footTip = "已加载完所有数据";
						listView.onRefreshComplete(footTip, true);
					}
					break;

				default:
					// Other codes roll count back so the next pull asks for the same page again;
					// page 1 is never rolled below 1.
					if (count > 1) {
						count--;
						footTip = "上拉加载更多";
						listView.onRefreshComplete(footTip, false);
					}
					NewDialogUtil.showOneBtnDialog(ComplaintListActivity.this, errorInfo, null, getString(R.string.sure), true);
					break;
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				complainList = new ComplainList();
				// Only types 1001 and 1002 set a complaint type; any other value leaves comType
				// unset.
				if ("1001".equals(type)) {
					complainList.setComType("1001");
				} else if ("1002".equals(type)) {
					complainList.setComType("1002");
				}
				complainList.setPageNum(String.valueOf(count != 0 ? count : 0));
				// Must match the 6 used in the short-page check in responseXML.
				complainList.setPageSize("6");

				return new Object[] { "shopMall75Base64", new String[] { "comType", "pageNum", "pageSize" }, new String[] { "comType", "pageNum", "pageSize" }, complainList };
			}

			@Override
			public void failured(String errorInfo) {
				// A transport failure rolls count back like the default branch, and also shows the
				// no-data state.
				if (count > 1) {
					count--;
				}
				listView.onRefreshNoData(true);
				NewResultDialog newResultDialog = new NewResultDialog(ComplaintListActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				newResultDialog.show();

			}

			@Override
			public String method() {
				return "queryComplaint";
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		}.startRequestNoFastClick();
	}

	// 上个界面传过来的值
	@Override
	protected void receiveDataFromPrevious(Object[] objects) {
		super.receiveDataFromPrevious(objects);
		// Requires a non-empty array with a non-null first element.
		type = objects[0].toString();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the share window if it is showing, and leaves the screen only when it
		// is not.
		if (chooseShareWindow.isShowing()) {
			chooseShareWindow.clossChoosePhotoWindow();
		} else {
			super.onBackPressed();
		}

	}
}
