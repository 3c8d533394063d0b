package com.telsaren.TddPay.activity.news;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelor.util.NewsBean;
import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.NewsAdapter;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.PullToRefreshViews;
import com.telsaren.TddPay.view.PullToRefreshViews.OnFooterRefreshListener;
import com.telsaren.TddPay.view.PullToRefreshViews.OnHeaderRefreshListener;
import com.telsaren.db.FileBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsActivity extends BaseNetActivity {

	public static final String NEWS_ADD = "news_add";// 新消息接收广播
	public static final String NEWS_REFRESH = "news_refresh";// 消息刷新
	public static final String NEWS_ITEM_CLICK = "news_item_click";// 更新item

	private static List<RefOneUnreadMsgContent> list = new ArrayList<RefOneUnreadMsgContent>();// 未读数据集合
	private static ArrayList<NewsBean> newsBeans = new ArrayList<NewsBean>();

	private static ArrayList<NewsBean> newsBeansTmp;
	private NewsAdapter mAdapter;
	private PullToRefreshViews refreshView;
	private ListView listView;
	private Intent intent;

	private LayoutInflater layoutInflater;
	private TextView newsBubble, tv_logisticsBubble;
	private int newCount, logisticsCount;

	@Override
	protected void initData() {
		super.initData();
		intent = new Intent();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_appraisal);
		setTopText(getString(R.string.msg));
		btn_left.setVisibility(View.VISIBLE);

		btn_right.setBackgroundResource(R.drawable.news_bottom_normal);
		btn_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(NewsActivity.this, AllContacts.class);
				startActivity(intent);
			}
		});
		listView = (ListView) findViewById(R.id.lv_list);
		layoutInflater = getLayoutInflater();
		View headerView1 = layoutInflater.inflate(R.layout.news_list_item_header_system, null);
		View headerView2 = layoutInflater.inflate(R.layout.news_list_item_header_logisticshelper, null);
		newsBubble = (TextView) headerView1.findViewById(R.id.system_news_bubble);
		tv_logisticsBubble = (TextView) headerView2.findViewById(R.id.system_logistics_bubble);
		
		listView = (ListView) findViewById(R.id.lv_list);
		listView.addHeaderView(headerView1);
		listView.addHeaderView(headerView2);
		mAdapter = new NewsAdapter(NewsActivity.this, getData());
		listView.setAdapter(mAdapter);
		refreshView = (PullToRefreshViews) findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// 系统消息
					startToNextActivity(SystemNewsActivity.class);
				} else if (position == 1) {
					// 物流小助手
					startToNextActivity(LogisticsHelperActivity.class);
				} else {
					// 两个头部视图之后才是会话列表
					intent.putExtra("name", newsBeans.get(position - 2).getName());
					intent.putExtra("userFirend", newsBeans.get(position - 2).getUserFirend());
					intent.setClass(NewsActivity.this, MessageListActivity.class);
					ArrayList<RefOneUnreadMsgContent> contents = newsBeans.get(position - 2).getContents();
					for (RefOneUnreadMsgContent refOneUnreadMsgContent : contents) {
						refOneUnreadMsgContent.setRead(true);
						// 标记已读
						ContentValues values = new ContentValues();
						values.put("isRead", true);
						FileBusiness.updateRefOneUnreadMsgContent(values, "msgId",
								refOneUnreadMsgContent.GetMsgId());
					}
					
					// 类型为3的消息读后删除
					if ("3".equals(newsBeans.get(position - 2).getSystemType())) {
						FileBusiness.deleteMsgById(newsBeans.get(position - 2).getUserFirend(), newsBeans.get(position - 2).getContents().get(0).GetMsgId());
						newsBeans.remove(position - 2);
					}
					
					mAdapter.setList(newsBeans);
					startActivity(intent);
				}
			}
		});
		
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				if (position <= 1) {
					return false;
				}
				final int pos = position;
				
				NewDialogUtil.showTwoBtnDialog(NewsActivity.this, "删除此对话？", null, "取消", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if ("3".equals(newsBeans.get(pos - 2).getSystemType())) {
							FileBusiness.deleteMsgById(newsBeans.get(pos - 2).getUserFirend(), newsBeans.get(pos - 2).getContents().get(0).GetMsgId());
						} else {
							FileBusiness.deleteMsgByConfidant(newsBeans.get(pos - 2).getUserFirend());
						}
						newsBeans.remove(pos - 2);
						mAdapter.notifyDataSetChanged();
						NewDialogUtil.dismissDialog();
					}
				}, "删除", true);
				return false;
			}
		});
		IntentFilter intentFilter = new IntentFilter(NEWS_REFRESH);
		intentFilter.addAction(NEWS_ADD);
		intentFilter.addAction(NEWS_ITEM_CLICK);
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(NEWS_ADD)) {
				// 新消息添加
				String msgId = intent.getStringExtra("msgId");
				String userFirend = intent.getStringExtra("userFirend");
				List<RefOneUnreadMsgContent> msgs = FileBusiness.getConfidantMsgById(userFirend, msgId);
				if (msgs.size() > 0) {
					addNewMsg(msgs.get(0));
					sendBroadcast(new Intent(NEWS_REFRESH));
				}
			} else if (action.equals(NEWS_REFRESH)) {
				// 红点刷新
				sendRequest(-101);
			} else if (action.equals(NEWS_ITEM_CLICK)) {
				String userFirend = intent.getStringExtra("userFirend");
				if (userFirend != null) {
					for (NewsBean newsBean : newsBeans) {
						if (newsBean.getUserFirend().equals(userFirend)) {
							ArrayList<RefOneUnreadMsgContent> contents = newsBean.getContents();
							for (RefOneUnreadMsgContent refOneUnreadMsgContent : contents) {
								refOneUnreadMsgContent.setRead(true);
								// 标记已读
								ContentValues values = new ContentValues();
								values.put("isRead", true);
								FileBusiness.updateRefOneUnreadMsgContent(values, "msgId",
										refOneUnreadMsgContent.GetMsgId());
							}
							contents.clear();
							newsBean.setContents(contents);
						}
					}
					if (mAdapter != null) {
						mAdapter.setList(newsBeans);
					}
				} else {
					sendRequest(-101);
				}
			}
		}
	};
	
	
	private OnFooterRefreshListener footerRefreshListener = new OnFooterRefreshListener() {
		@Override
		public void onFooterRefresh(PullToRefreshViews view, boolean isFinish) {
			sendRequest(-101);
		}
	};

	private OnHeaderRefreshListener headerRefreshListener = new OnHeaderRefreshListener() {
		@Override
		public void onHeaderRefresh(PullToRefreshViews view) {
			sendRequest(-101);
		}
	};

	private List<NewsBean> getData() {
		return newsBeans;
	}

	@Override
	public void responseSuccessWork(Object result, int index) {
		super.responseSuccessWork(result, index);

		if (index == -101) {
			newsBeans = newsBeansTmp;
			mAdapter.setList(newsBeans);
			refreshView.onHeaderRefreshComplete();
			sendRequest(-102);
		} else if (index == -102) {
			if (newCount == 0) {
				newsBubble.setVisibility(View.GONE);
			} else {
				newsBubble.setVisibility(View.VISIBLE);
				newsBubble.setText("" + newCount);
			}
			if (logisticsCount == 0) {
				tv_logisticsBubble.setVisibility(View.GONE);
			} else {
				tv_logisticsBubble.setVisibility(View.VISIBLE);
				tv_logisticsBubble.setText("" + logisticsCount);
			}
		}
	}

	private void managerList() {
		for (RefOneUnreadMsgContent data : list) {
			msgAddToMsgBean(data);
		}
	}

	public static void addNewMsg(RefOneUnreadMsgContent bean) {
		list.add(bean);
		msgAddToMsgBean(bean);
	}

	private static void msgAddToMsgBean(RefOneUnreadMsgContent bean) {
		String userFirend = bean.getUserFirend();
		if ("3".equals(bean.getSystemType()) || "0".equals(bean.getSystemType())) {
			boolean isEixt = false;
			for (NewsBean newsBean : newsBeansTmp) {
				if (userFirend.equals(newsBean.getUserFirend()) && newsBean.getSystemType().equals(bean.getSystemType())){
					newsBean.getContents().add(bean);
					isEixt = true;
				}
				newsBean.notifyCount();
			}
			if (!isEixt) {
				RefGetConfidantData confidantData = FileBusiness.getConfidantInfo(userFirend);
				NewsBean newsBean = new NewsBean();
				newsBean.setUserFirend(userFirend);
				newsBean.setName(confidantData == null ? "" : hexStringToString(confidantData.GetName()));
				newsBean.getContents().add(bean);
				newsBean.setUserPhoto(confidantData == null ? "" : confidantData.GetHeaderImg());
				newsBean.setSystemType(bean.getSystemType());
				newsBean.notifyCount();
				newsBeansTmp.add(newsBean);
			}
		}
	}

	@Override
	public void responseFailsWork(int index) {
		super.responseFailsWork(index);
		ToastUtil.Show("更新完成", NewsActivity.this);
		refreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		sendRequest(-101);
		if (mAdapter != null) {
			mAdapter.setList(newsBeans);
		}
	}

	HashMap<String, ArrayList<RefOneUnreadMsgContent>> mlist = new HashMap<String, ArrayList<RefOneUnreadMsgContent>>();

	@Override
	public int threadRun(int index, Object... params) throws Exception {
		if (index == -101) {
			list = FileBusiness.getConfidantAllMsg("0");
			List<RefOneUnreadMsgContent> tlist = FileBusiness.getConfidantAllMsg("3");
			list.addAll(tlist);
			newsBeansTmp = new ArrayList<NewsBean>();
			managerList();
		} else if (index == -102) {
			
			newCount = FileBusiness.getUnReadedCount("1001");
			logisticsCount = FileBusiness.getUnReadedCount("1002");
			LogHelper.i("newCount" + newCount );
		}

		return 0;
	}
}
