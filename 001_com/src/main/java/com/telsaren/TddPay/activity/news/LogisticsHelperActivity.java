/*
 * Lists logistics messages, those of type "1002", with the sending contact's name and photo. Each
 * load goes through sendRequest(1), from initUI and from a header pull. threadRun calls getData,
 * which marks as read the type "1002" messages fetched with a false read flag, then rebuilds the
 * public static list from all type "1002" messages. responseSuccessWork gives that list to the
 * adapter, moves to its end and, if it is empty, shows a dialog that leaves the screen.
 * onItemForLogistics turns one entry's shipment fields into an order query screen.
 */
package com.telsaren.TddPay.activity.news;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.order.OrderQueryActivity;
import com.telsaren.TddPay.adapter.logisticsHelperAdapter;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.PullToRefreshViews;
import com.telsaren.db.FileBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流助手
 */
public class LogisticsHelperActivity extends BaseNetActivity
{
	private PullToRefreshViews			refreshView;
	private ListView					listView;
	private logisticsHelperAdapter		adapter;
	/**
	 * Public and static, so other code reads this same list; getData replaces it with a new list
	 * on each load instead of clearing it.
	 */
	public static List<ContactsBean>	list	= new ArrayList<ContactsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_appraisal);
		setTopText(getString(R.string.logisticsHelper));
		listView = (ListView) findViewById(R.id.lv_list);
		refreshView = (PullToRefreshViews) findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);

		adapter = new logisticsHelperAdapter(LogisticsHelperActivity.this);
		listView.setAdapter(adapter);

		sendRequest(1);

	}

	private PullToRefreshViews.OnFooterRefreshListener	footerRefreshListener	= new PullToRefreshViews.OnFooterRefreshListener()
																	{

																		// Footer pulls load nothing and end the footer state
																		// at once.
																		@Override
																		public void onFooterRefresh(
																				PullToRefreshViews view,
																				boolean isFinish)
																		{

																			refreshView.onFooterRefreshComplete("", true);
																		}

																	};

	private PullToRefreshViews.OnHeaderRefreshListener	headerRefreshListener	= new PullToRefreshViews.OnHeaderRefreshListener()
																	{

																		@Override
																		public void onHeaderRefresh(
																				PullToRefreshViews view)
																		{
																			sendRequest(1);
																			ToastUtil.Show("更新完成", LogisticsHelperActivity.this);
																			// The header pull reloads data and ends
																			// the refresh state.
																			refreshView.onHeaderRefreshComplete();
																		}
																	};

	/**
	 * Marking runs before the full fetch, so by the time entries are shown their messages are
	 * already stored as read.
	 */
	private List<ContactsBean> getData()
	{
		// 先把未读的物流消息标记为已读
		List<RefOneUnreadMsgContent> contents = FileBusiness.getConfidantReadedForType("1002", false);
		for (RefOneUnreadMsgContent refOneUnreadMsgContent : contents)
		{
			refOneUnreadMsgContent.setRead(true);
			ContentValues values = new ContentValues();
			values.put("isRead", true);
			FileBusiness.updateRefOneUnreadMsgContent(values, "msgId",
					refOneUnreadMsgContent.GetMsgId());
		}
		// Filling a new list keeps the reload from modifying the list the adapter already holds.
		list = new ArrayList<ContactsBean>();
		List<RefOneUnreadMsgContent> tempList = FileBusiness.getConfidantMsgForType("1002");
		
		for (RefOneUnreadMsgContent refOneUnreadMsgContent : tempList)
		{
			// Sender details come from the stored friend record, and the name is hex-decoded. With
			// no record, the name and photo stay empty strings; the date, text and type always
			// come from the message itself.
			RefGetConfidantData refGetConfidantData = FileBusiness
					.getConfidantInfo(refOneUnreadMsgContent.getUserFirend());
			ContactsBean contactsBean = new ContactsBean();
			contactsBean.setName(refGetConfidantData == null ? "" : hexStringToString(refGetConfidantData
					.GetName()));
			contactsBean.setDate(refOneUnreadMsgContent.GetCreateTime());
			contactsBean.setMsg(refOneUnreadMsgContent.GetMsgContent());
			contactsBean.setPhoto(refGetConfidantData == null ? "" : refGetConfidantData.GetHeaderImg());
			contactsBean.setMsgType(refOneUnreadMsgContent.GetMsgType());
			list.add(contactsBean);
		}
		return list;
	}
	@Override
	public int threadRun(int index, Object... params) throws Exception
	{

		// The return value of getData is dropped; responseSuccessWork reads the result back
		// through the static field. Returns 0 in every case.
		getData();

		DialogUtil.dismissDialog();
		return 0;
	}
	
	/**
	 * Copies the five shipment fields into one OrderDetailsNumberList and passes it, as the only
	 * DataPacket, to OrderQueryActivity through startToNextActivity.
	 */
	public void onItemForLogistics(String postalIDS,String expCompanyCode,String ordersID,String time,String expCompanyName)
	{
		OrderDetailsNumberList orderDetailsNumberList=new OrderDetailsNumberList();
		orderDetailsNumberList.setPostalIDS(postalIDS);
		orderDetailsNumberList.setExpCompanyCode(expCompanyCode);
		orderDetailsNumberList.setOrdersID(ordersID);
		orderDetailsNumberList.setTime(time);
		orderDetailsNumberList.setExpCompanyName(expCompanyName);
		startToNextActivity(OrderQueryActivity.class,new DataPacket[]{orderDetailsNumberList});
	}
	@Override
	public void responseSuccessWork(Object result, int index)
	{
		super.responseSuccessWork(result, index);
		DialogUtil.dismissDialog();

		// An empty list shows a one-button dialog whose button goes back from this screen and
		// closes the dialog; the adapter is still updated below.
		if (list.size() == 0)
		{
			NewDialogUtil.showOneBtnDialog(LogisticsHelperActivity.this, "暂无物流信息",
					new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							LogisticsHelperActivity.this.onBackPressed();
							NewDialogUtil.dismissDialog();
						}
					}, getString(R.string.sure), true);
		}
		adapter.setList(list);
		// With five entries this calls setSelection(5), one past the last index 4, aiming the list
		// at its end.
		if (adapter.getCount() > 0)
		{
			listView.setSelection(adapter.getCount());
		}
	}
}
