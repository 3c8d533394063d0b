/*
 * Shows a paged list of returned goods for the one status filter chosen on the previous screen.
 * receiveDataFromPrevious stores that filter in type, and onCreate attaches the adapter and
 * requests page 1. Each pull-to-refresh callback raises count and requests the next page.
 * getReturnGoods builds an HttpRequest: getEncryptionParam turns type and count into query fields,
 * and responseXML appends each parsed page to tempList and gives the adapter the whole accumulated
 * list.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.RefundGoodsListAdapter;
import com.telsaren.TddPay.bean.TakeBackGoods;
import com.telsaren.TddPay.bean.TakeBackGoodsList;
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
 * 退货列表
 */
public class RefundGoodsListActivity extends BaseActivity
{
	/**
	 * Holds only the most recently parsed page, replaced on every response with code 551001.
	 */
	private TakeBackGoodsList goodsList = new TakeBackGoodsList();
	private TakeBackGoodsList takeBackGoodsList;
	private PullToRefreshListView listView;

	private String footTip;
	/**
	 * Every row loaded so far across all pages; the adapter is always handed this whole list, not
	 * just the newest page.
	 */
	private List<TakeBackGoods> tempList = new ArrayList<TakeBackGoods>();
	private ChooseShareWindow chooseShareWindow;
	private String type;
	/**
	 * Page number sent as pageNum, starting at 1; in this class only the refresh listener changes
	 * it, and only upward.
	 */
	private int count = 1;

	private RefundGoodsListAdapter refundGoodsListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		refundGoodsListAdapter = new RefundGoodsListAdapter(this);
		// listView is assigned in initUI, so that must already have run before this line or it
		// throws a NullPointerException.
		listView.setAdapter(refundGoodsListAdapter);
		getReturnGoods();
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_refundgoodslist);
		setTopText("退货列表");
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
				// Raising count before the request means the callbacks see the new page number,
				// e.g. after page 1 a refresh asks for page 2.
				count++;
				getReturnGoods();
			}
		});
	}

	/**
	 * 得到退货列表
	 */
	private void getReturnGoods()
	{
		HttpRequest httpRequest = new HttpRequest(RefundGoodsListActivity.this)
		{
			@Override
			public void responseXML(int resultCode, String resultMessage, String responseXml) throws Exception
			{
				DialogUtil.dismissDialog();
				// A response for page 1 starts the list from scratch, whatever its result code.
				if (count == 1)
				{
					tempList.clear();
				}
				if (551001 == resultCode)
				{
					goodsList = (TakeBackGoodsList) XmlUtil.getXmlObject(responseXml, TakeBackGoodsList.class, "column");
					tempList.addAll(goodsList.getTakeBackGoodsList());
					// Pages hold up to 6 rows (pageSize below), so a short page marks the end: 4
					// rows gives the all-loaded tip with true, 6 rows gives the load-more tip with
					// false.
					if (goodsList.getTakeBackGoodsList().size() < 6)
					{
						footTip = "已加载完所有数据";
						listView.onRefreshComplete(footTip, true);
					}
					else
					{
						footTip = "上拉加载更多";
						listView.onRefreshComplete(footTip, false);
					}
					refundGoodsListAdapter.setData(tempList);
					refundGoodsListAdapter.notifyDataSetChanged();
				}
				else if (551018 == resultCode)
				{
					// With no rows on the first page the whole centre layout is swapped for the
					// nodata view; on later pages only the footer changes.
					if (count == 1)
					{
						setCenterView(R.layout.nodata);
					}
					else
					{
						footTip = "已加载完所有数据";
						listView.onRefreshComplete(footTip, true);
					}
				}
				else
				{
					NewDialogUtil.showOneBtnDialog(RefundGoodsListActivity.this, resultMessage, null, getString(R.string.sure), true);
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
				takeBackGoodsList = new TakeBackGoodsList();
				takeBackGoodsList.setSellerState(1001);
				// Maps the screen's type to a returnFlag one lower: "1001" sends "1000" and "1005"
				// sends "1004"; any other type leaves returnFlag unset.
				if ("1001".equals(type))// 所有退货
				{
					takeBackGoodsList.setReturnFlag("1000");
				}
				else if ("1002".equals(type))// 已申请退货
				{
					takeBackGoodsList.setReturnFlag("1001");
				}
				else if ("1003".equals(type))// 卖家同意退货
				{
					takeBackGoodsList.setReturnFlag("1002");
				}
				else if ("1004".equals(type))// 卖家拒绝退货
				{
					takeBackGoodsList.setReturnFlag("1003");

				}
				else if ("1005".equals(type))// 已完成退货
				{
					takeBackGoodsList.setReturnFlag("1004");
				}
				// Sends count as text, e.g. page 2 becomes "2".
				takeBackGoodsList.setPageNum(String.valueOf(count != 0 ? count : 0));
				takeBackGoodsList.setPageSize("6");
				// The two name arrays line up by position and differ only in their first entry;
				// the last element is the bean carrying the values.
				return new Object[] { "shopMall69", new String[] { "userType", "returnFlag", "pageNum", "pageSize" }, new String[] { "sellerState", "returnFlag", "pageNum", "pageSize" }, takeBackGoodsList };
			}

			@Override
			public void failured(String errorInfo)
			{
				listView.onRefreshNoData(true);
				NewResultDialog resultDialog = new NewResultDialog(RefundGoodsListActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				resultDialog.show();
			}

			@Override
			public String method()
			{
				return "queryReturnGoods";
			}

			@Override
			public void onclickByRuqestFail(boolean isClickConfirm, boolean isBackground)
			{
				// Ignores the flags it receives and always passes true for both.
				super.onclickByRuqestFail(true, true);
			}
		};
		httpRequest.startRequestNoFastClick();
	}

	@Override
	protected void receiveDataFromPrevious(Object[] data)
	{
		super.receiveDataFromPrevious(data);
		// Needs data to have a non-null first element, or this throws; type must be set before
		// getEncryptionParam runs.
		type = data[0].toString();
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes the share window if it is open, and leaves the screen only when it is
		// not.
		if (chooseShareWindow.isShowing())
		{
			chooseShareWindow.clossChoosePhotoWindow();
		}
		else
		{
			super.onBackPressed();
		}
	}

}
