/*
 * Shows friend-request messages grouped by friend and lets the user open one friend's message
 * list. threadRun reads every message of kind "2" from FileBusiness into the static list and
 * regroups it into a new static newsBeans, one NewsBean per friend. responseSuccessWork and
 * onResume then publish that list as shownBeans and hand it to the adapter. The class-level lock
 * covers both the rebuild and the swap, so the swap never reads newsBeans while threadRun is still
 * filling it. initUI and each CONFIDANT_VERIFY_REFRESH broadcast start that reload, and the static
 * addNewMsg adds single messages between reloads.
 */
package com.telsaren.TddPay.activity.news;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimelor.util.NewsBean;
import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.NewsAdapter;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.PullToRefreshViews;
import com.telsaren.db.FileBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 好友请求
 */
public class ConfidantVerifyActivity extends BaseNetActivity
{
	public final static String		CONFIDANT_VERIFY_REFRESH	= "new_confidant_verify_refresh";
	private PullToRefreshViews		refreshView;
	private ListView				listView;
	private NewsAdapter				mAdapter;
	/**
	 * Static, so every instance of this screen shares the messages from the last reload and from
	 * addNewMsg.
	 */
	private static List<RefOneUnreadMsgContent>	list						= new ArrayList<RefOneUnreadMsgContent>();
	/**
	 * Each reload replaces this with a new list instead of clearing it, so a reload does not empty
	 * the list the adapter already holds.
	 */
	private static ArrayList<NewsBean>	newsBeans	= new ArrayList<NewsBean>();
	private Intent					intent;
	HashMap<String, ArrayList<RefOneUnreadMsgContent>>	mlist	= new HashMap<String, ArrayList<RefOneUnreadMsgContent>>();
	// The newsBeans list last handed to the adapter; only touched on the main thread.
	private ArrayList<NewsBean>		shownBeans	= newsBeans;


	@Override
	protected void initUI()
	{
		// One Intent serves both the contacts button and item clicks, and each click sets its
		// target class before starting.
		intent = new Intent();
		super.initUI();
		setCenterView(R.layout.activity_appraisal);
		setTopText("好友请求");
		btn_left.setVisibility(View.INVISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.news_bottom_normal);
		btn_right.setOnClickListener(new View.OnClickListener()
				{
			
			@Override
			public void onClick(View v)
			{
				intent.setClass(ConfidantVerifyActivity.this,AllContacts.class);
				startActivity(intent);
			}
		});
		listView = (ListView) findViewById(R.id.lv_list);
		// getData returns the static newsBeans as it stands now, so the adapter starts with
		// whatever groups an earlier reload or addNewMsg left.
		mAdapter = new NewsAdapter(ConfidantVerifyActivity.this, this.getData());
		listView.setAdapter(mAdapter);

		refreshView = (PullToRefreshViews) findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// position indexes shownBeans, the list last handed to the adapter, so
						// the right friend opens.
						intent.putExtra("name",shownBeans.get(position).getName());
						intent.putExtra("userFirend",shownBeans.get(position).getUserFirend());
						intent.setClass(ConfidantVerifyActivity.this,MessageListActivity.class);
						startActivity(intent);
						ArrayList<RefOneUnreadMsgContent> contents = shownBeans.get(position).getContents();

						// Each message in the group is marked read twice: once on the object, and
						// once in the database row matched by its msgId.
						for (RefOneUnreadMsgContent refOneUnreadMsgContent : contents)
						{
							refOneUnreadMsgContent.setRead(true);

							ContentValues values = new ContentValues();
							values.put("isRead", true);
							FileBusiness.updateRefOneUnreadMsgContent(values,
									"msgId", refOneUnreadMsgContent.GetMsgId());
						}
						// Once its messages are marked read, the group's contents are emptied, so
						// the friend stays listed with no pending messages until a reload rebuilds
						// the group.
						shownBeans.get(position).getContents().clear();
						
						mAdapter.setList(shownBeans);
					}
				});
		// Registered here and unregistered in onDestroy. Each matching broadcast starts the same
		// reload as opening the screen.
		IntentFilter filter = new IntentFilter(CONFIDANT_VERIFY_REFRESH);
		registerReceiver(receiver, filter);
		sendRequest(-1);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	BroadcastReceiver	receiver	= new BroadcastReceiver()
												{
														@Override
								public void onReceive(Context context, Intent intent)
								{
									if (intent.getAction().equals(CONFIDANT_VERIFY_REFRESH))
									{
										sendRequest(-1);
									}
								}
							};
	
	/**
	 * Footer pulls do nothing.
	 */
	private PullToRefreshViews.OnFooterRefreshListener footerRefreshListener = new PullToRefreshViews.OnFooterRefreshListener()
												{
							
													@Override
														public void onFooterRefresh(PullToRefreshViews view, boolean isFinish)
														{
								
														}
																	
												};
												
								/**
								 * A header pull does not reload; it only ends the refresh state.
								 */
								private PullToRefreshViews.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshViews.OnHeaderRefreshListener()
												{
							
															@Override
															public void onHeaderRefresh(PullToRefreshViews view)
															{
									refreshView.onHeaderRefreshComplete();
								}
							};
	private List<NewsBean> getData()
	{
		return newsBeans;
	}
	/**
	 * Reads all kind "2" messages and regroups them into a new newsBeans under the class lock;
	 * responseSuccessWork publishes the result. Returns 0 in every case.
	 */
	@Override
	public int threadRun(int index, Object... params) throws Exception
	{
		synchronized (ConfidantVerifyActivity.class)
		{
			list=FileBusiness.getConfidantAllMsg("2");
			newsBeans=new ArrayList<NewsBean>();
			managerList();
		}
		return 0;
	}
	/**
	 * Swaps shownBeans under the same lock threadRun holds, then gives the adapter the completed
	 * groups.
	 */
	@Override
	public void responseSuccessWork(Object result, int index)
	{
		super.responseSuccessWork(result, index);
		synchronized (ConfidantVerifyActivity.class)
		{
			shownBeans = newsBeans;
		}
		mAdapter.setList(shownBeans);
		ToastUtil.Show("更新完成", ConfidantVerifyActivity.this);
		refreshView.onHeaderRefreshComplete();
	}
	private void managerList()
	{
		for (RefOneUnreadMsgContent refOneUnreadMsgContent : list)
		{
			msgAddToMsgBean(refOneUnreadMsgContent);
		}
		
		
	}
	/**
	 * Appends one message to the static list and its friend group without taking the class lock.
	 * The screen shows it at the next onResume or reload swap.
	 */
	public static void addNewMsg(RefOneUnreadMsgContent refOneUnreadMsgContent)
	{
		list.add(refOneUnreadMsgContent);
		msgAddToMsgBean(refOneUnreadMsgContent);
	}
	// 按好友归组消息，没有对应分组时新建一个
	private static void msgAddToMsgBean(RefOneUnreadMsgContent refOneUnreadMsgContent)
	{
		String userFirend=refOneUnreadMsgContent.getUserFirend();
		boolean isExist=false;
		// The scan does not stop at the first match, so every group with an equal friend id gets
		// the message. For example, messages from friends A, B and A give two groups: A with two
		// messages and B with one.
		for (NewsBean newsBean : newsBeans)
		{
			if(userFirend.equals(newsBean.getUserFirend())){
				newsBean.getContents().add(refOneUnreadMsgContent);
				isExist=true;
			}
		}
		
		if(!isExist){
			RefGetConfidantData refGetConfidantData=FileBusiness.getConfidantInfo(userFirend);
			NewsBean newsBean=new NewsBean();
			newsBean.setUserFirend(userFirend);
			// The name is decoded with hexStringToString. When no friend record is stored, the
			// name and the photo become empty strings.
			newsBean.setName(refGetConfidantData==null?"":hexStringToString(refGetConfidantData.GetName()));
			newsBean.getContents().add(refOneUnreadMsgContent);
			newsBean.setUserPhoto(refGetConfidantData==null?"":refGetConfidantData.GetHeaderImg());
			newsBeans.add(newsBean);
		}
	}
	/**
	 * Failure ends the header refresh with the same toast as success, but leaves shownBeans and
	 * the adapter unchanged.
	 */
	@Override
	public void responseFailsWork(int index)
	{
		super.responseFailsWork(index);
		ToastUtil.Show("更新完成", ConfidantVerifyActivity.this);
		refreshView.onHeaderRefreshComplete();
	}
	/**
	 * Picks up groups changed by addNewMsg or by a finished reload while the screen was hidden.
	 * mAdapter is null only before initUI has run.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		if (mAdapter != null)
		{
			synchronized (ConfidantVerifyActivity.class)
			{
				shownBeans = newsBeans;
			}
			mAdapter.setList(shownBeans);
		}
	}

}
