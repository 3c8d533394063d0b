/*
 * Shows a paged list of refunds for the status chosen on the previous screen, loaded six rows at a
 * time. type arrives through receiveDataFromPrevious, onCreate attaches the adapter and requests
 * page 1, and each pull-to-refresh raises count and requests the next page. getReimburse's
 * HttpRequest builds its query from type and count. responseXML appends each parsed page to
 * tempList and gives the adapter the whole list. When a request errors or fails, count is stepped
 * back so the next refresh asks for that same page again.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ReimburseListAdapter;
import com.telsaren.TddPay.bean.Reimburse;
import com.telsaren.TddPay.bean.ReimburseList;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.ChooseShareWindow;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款列表
 */
public class ReimburseListActivity extends BaseActivity
{
	/**
	 * Holds only the most recently parsed page; tempList keeps the rows of all pages.
	 */
	private ReimburseList list = new ReimburseList();
	private ReimburseList reimburseList;
	private PullToRefreshListView listView;

	private String footTip;
	private List<Reimburse> tempList = new ArrayList<Reimburse>();
	private String type;
	private ChooseShareWindow chooseShareWindow;
	/**
	 * Current page, starting at 1; the refresh listener raises it, and an error or failure on a
	 * later page lowers it again.
	 */
	private int count = 1;
	private ReimburseListAdapter reimburseListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		reimburseListAdapter = new ReimburseListAdapter(this);
		// listView is assigned in initUI, which must have run before this line or it throws a
		// NullPointerException.
		listView.setAdapter(reimburseListAdapter);
		getReimburse();
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_refundgoodslist);
		setTopText("退款列表");
		btn_left.setVisibility(View.VISIBLE);
		chooseShareWindow = new ChooseShareWindow(this);
		listView = (PullToRefreshListView) findViewById(R.id.lv_trader);
	}

	@Override
	protected void initData()
	{
		super.initData();
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				count++;
				getReimburse();
			}
		});
	}

	/**
	 * 得到退款列表
	 */
	private void getReimburse()
	{
		HttpRequest httpRequest = new HttpRequest(ReimburseListActivity.this)
		{

			@Override
			public void responseXML(int resultCode, String resultMessage, String responseXml) throws Exception
			{
				DialogUtil.dismissDialog();
				if (551001 == resultCode)
				{
					// Only a 551001 response for page 1 clears the accumulated rows; other codes
					// leave tempList as it is.
					if (count == 1)
					{
						tempList.clear();
					}
					list = (ReimburseList) XmlUtil.getXmlObject(responseXml, ReimburseList.class, "column");
					tempList.addAll(list.getReimburses());
					// Fewer rows than the page size of 6 means no more pages: 3 rows gives the
					// all-loaded tip with true, a full 6 gives the load-more tip with false.
					if (list.getReimburses().size() < 6)
					{
						footTip = "已加载完所有数据";
						listView.onRefreshComplete(footTip, true);
					}
					else
					{
						footTip = "上拉加载更多";
						listView.onRefreshComplete(footTip, false);
					}
					reimburseListAdapter.setData(tempList);
					reimburseListAdapter.notifyDataSetChanged();
				}
				else if (551018 == resultCode)
				{
					if (count == 1)
					{
						// On the first page this shows resultMessage through loadFailed, refreshes
						// the adapter with the current rows and calls onRefreshNoData(true).
						loadFailed(resultMessage);
						reimburseListAdapter.setData(tempList);
						reimburseListAdapter.notifyDataSetChanged();
						listView.onRefreshNoData(true);
					}
					else
					{
						footTip = "已加载完所有数据";
						listView.onRefreshComplete(footTip, true);
					}

				}
				else
				{
					// Undoes the listener's increment, e.g. an error on page 3 sets count back to
					// 2 so the next pull asks for page 3 again; page 1 is never lowered to 0.
					if (count > 1)
					{
						count--;
					}
					NewDialogUtil.showOneBtnDialog(ReimburseListActivity.this, resultMessage, null, getString(R.string.sure), true);
				}
			}

			@Override
			public boolean isRSAEncry()
			{
				return false;
			}

			@Override
			public Object[] getEncryptionParam()
			{
				reimburseList = new ReimburseList();
				reimburseList.setSellerState(1001);
				// Unlike the return-goods list, "1003" and "1004" are sent unchanged, while "1001"
				// and "1002" send "1000" and "1001"; other types leave returnFlag unset.
				if ("1001".equals(type))// 所有退款
				{
					reimburseList.setReturnFlag("1000");
				}
				else if ("1002".equals(type))// 已申请退款
				{
					reimburseList.setReturnFlag("1001");
				}
				else if ("1003".equals(type))// 卖家拒绝退款
				{
					reimburseList.setReturnFlag("1003");
				}
				else if ("1004".equals(type))// 已完成退款
				{
					reimburseList.setReturnFlag("1004");

				}
				reimburseList.setPageNum(String.valueOf(count != 0 ? count : 0));
				reimburseList.setPageSize("6");
				// The name arrays match by position and differ only in their first entry; the bean
				// at the end carries the values.
				return new Object[] { "shopMall61Base64", new String[] { "userType", "returnFlag", "pageNum", "pageSize" }, new String[] { "sellerState", "returnFlag", "pageNum", "pageSize" }, reimburseList };
			}

			@Override
			public void failured(String errorInfo)
			{
				// Does the same step-back as the error branch, so a failed later page can be
				// retried with the same number.
				if (count > 1)
				{
					count--;
				}
				listView.onRefreshNoData(true);
				NewResultDialog resultDialog = new NewResultDialog(ReimburseListActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				resultDialog.show();
			}

			@Override
			public String method()
			{
				return "queryReturnAmount";
			}

			
			@Override
			public void onclickByRuqestFail(boolean isClickConfirm, boolean isBackground)
			{
				super.onclickByRuqestFail(true, true);
			}
		};
		httpRequest.startRequestNoFastClick();
	}

	@Override
	protected void receiveDataFromPrevious(Object[] data)
	{
		super.receiveDataFromPrevious(data);
		// Needs data to have a non-null first element, or this throws; type must be set before the
		// first request builds its parameters.
		type = data[0].toString();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back closes the share window when it is showing, and otherwise leaves the screen.
		if(chooseShareWindow.isShowing()){
			chooseShareWindow.clossChoosePhotoWindow();
		}else{
			super.onBackPressed();
		}
	}
}
