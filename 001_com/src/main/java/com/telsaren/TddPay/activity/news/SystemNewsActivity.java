/*
 * Shows system messages read from the local message store. When a message id is given, it follows
 * that message's redirect and closes itself. initData registers a receiver for NEWS_SYSTEMMSG.
 * initUI builds the list, the pull-to-refresh handlers and a long-press dialog that clears
 * everything, then shows a loading dialog and calls sendRequest(1). threadRun fills the shared
 * static list, either from all stored system messages or only from the record matching msgId, and
 * responseSuccessWork hands that list to the adapter. Every broadcast the receiver gets calls
 * sendRequest(1) again, so the list is rebuilt through the same path.
 */
package com.telsaren.TddPay.activity.news;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.total.money.ManageMoneyActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewBrushCardPayActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewRechargeMoneyActivity;
import com.telsaren.TddPay.activity.total.pay.payment.Buy_Swipe_Card_Reader_Activity;
import com.telsaren.TddPay.activity.trader.GoodsDirActivity;
import com.telsaren.TddPay.activity.trader.pretrader.NewTreatyActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderGoodsListActivity;
import com.telsaren.TddPay.activity.trader.search.ZoneInternaSearchActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.special.NewSpecialActivity;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.activity.trader.zone.TddPayActiveActivity;
import com.telsaren.TddPay.adapter.SystemNewsAdapter;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.bean.img.MessageInfo;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.PullToRefreshViews;
import com.telsaren.TddPay.view.PullToRefreshViews.OnFooterRefreshListener;
import com.telsaren.TddPay.view.PullToRefreshViews.OnHeaderRefreshListener;
import com.telsaren.db.FileBusiness;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemNewsActivity extends BaseNetActivity {

	private PullToRefreshViews refreshView;
	/**
	 * Action the receiver is registered for in initData; any broadcast received with it triggers
	 * sendRequest(1).
	 */
	public static final String NEWS_SYSTEMMSG = "news_systemMsg";

	private ListView listView;
	/**
	 * Static and public, so every instance and outside code share one list; getData and
	 * getDateByMsgId replace it with a new ArrayList, and the click and long-press handlers read
	 * whichever list is current.
	 */
	public static List<ContactsBean> list = new ArrayList<ContactsBean>();

	private SystemNewsAdapter mAdapter;

	public static final String CONFIDANT_ADD = "confidant_add";
	/**
	 * Null means the whole system message list is shown; non-null means only the matching record
	 * is loaded and its redirect is followed. It is set by receiveDataFromPrevious or, in initUI,
	 * from the "msgId" intent extra.
	 */
	private String msgId = null;

	@Override
	protected void initData() {
		super.initData();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		IntentFilter filter = new IntentFilter(NEWS_SYSTEMMSG);
		filter.addAction(NEWS_SYSTEMMSG);
		// Registered here and unregistered in onDestroy; the two calls must stay paired or
		// unregistering fails.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The layout set here must contain lv_list and main_pull_refresh_view, which are looked up
		// below.
		setCenterView(R.layout.activity_appraisal);
		setTopText("系统消息");
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.INVISIBLE);
		btn_right.setBackgroundResource(R.drawable.news_bottom_normal);
		listView = (ListView) findViewById(R.id.lv_list);
		mAdapter = new SystemNewsAdapter(this);
		listView.setAdapter(mAdapter);
		// 刷新
		refreshView = (PullToRefreshViews) findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);

		// item点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes the static list, so it matches the rows only while the adapter
				// was last given this same list.
				ContactsBean bean = list.get(position);
				switch (bean.getMsgType()) {

				}
			}
		});

		// 长按事件
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				NewDialogUtil.showTwoBtnDialog(SystemNewsActivity.this,
						"清空系统消息？", null, "以后再说", new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Clears the in-memory list, refreshes the adapter, then deletes
								// every stored system message, so a later reload finds none.
								list.clear();
								mAdapter.setList(list);
								FileBusiness.deleteSystemMsgAll();
								NewDialogUtil.dismissDialog();
							}
						}, "残忍删除", true, true);

				// Returning true consumes the long press, so the item click listener is not also
				// called.
				return true;
			}
		});

		// This dialog is dismissed both at the end of threadRun and in responseSuccessWork.
		DialogUtil.showLoadingDialog(this);
		// If receiveDataFromPrevious has already set msgId, the intent extra is not read.
		if (JudgmentLegal.isNull(msgId)) {
			msgId = getIntent().getStringExtra("msgId");
		}

		// The shown threadRun and responseSuccessWork ignore the request id, so 1 does not select
		// a branch.
		sendRequest(1);
	}

	/**
	 * 列表数据
	 */
	private List<ContactsBean> getData() {
		// Every record returned here is first marked read, both on the object and in storage by
		// msgId, before the list is rebuilt from records of type "1001".
		List<RefOneUnreadMsgContent> systemMsgs = FileBusiness
				.getConfidantAllMsgReaded("4", false);
		for (RefOneUnreadMsgContent msg : systemMsgs) {
			msg.setRead(true);
			ContentValues cv = new ContentValues();
			cv.put("isRead", true);
			FileBusiness.updateRefOneUnreadMsgContent(cv,
					"msgId", msg.GetMsgId());

		}
		// The new list is assigned to the static field; threadRun ignores the return value and
		// responseSuccessWork reads the field.
		list = new ArrayList<ContactsBean>();
		List<RefOneUnreadMsgContent> tempList = FileBusiness
				.getConfidantMsgForType("1001");

		for (RefOneUnreadMsgContent refOneUnreadMsg : tempList) {
			RefGetConfidantData confidant = FileBusiness
					.getConfidantInfo(refOneUnreadMsg.getUserFirend());

			ContactsBean bean = new ContactsBean();
			// A message whose friend has no stored contact still gets a row, with an empty name
			// and photo.
			bean.setName(confidant == null ? "" : hexStringToString(confidant
					.GetName()));
			bean.setDate(refOneUnreadMsg.GetCreateTime());

			bean.setMsg(refOneUnreadMsg.GetMsgContent());
			bean.setPhoto(confidant == null ? "" : confidant.GetHeaderImg());
			bean.setMsgType(refOneUnreadMsg.GetMsgType());
			list.add(bean);
		}
		return list;
	}

	// 按消息ID获取信息
	private List<ContactsBean> getDateByMsgId() {
		// Same mapping as getData, but only for records matching msgId, and nothing is marked
		// read.
		list = new ArrayList<ContactsBean>();
		List<RefOneUnreadMsgContent> tempList = FileBusiness
				.getSystemMsgById(msgId);
		for (RefOneUnreadMsgContent refOneUnreadMsg : tempList) {
			RefGetConfidantData confidant = FileBusiness
					.getConfidantInfo(refOneUnreadMsg.getUserFirend());

			ContactsBean bean = new ContactsBean();
			bean.setName(confidant == null ? "" : hexStringToString(confidant
					.GetName()));
			bean.setDate(refOneUnreadMsg.GetCreateTime());

			bean.setMsg(refOneUnreadMsg.GetMsgContent());
			bean.setPhoto(confidant == null ? "" : confidant.GetHeaderImg());
			bean.setMsgType(refOneUnreadMsg.GetMsgType());
			list.add(bean);
		}
		return list;
	}

	@Override
	public int threadRun(int what, Object... objects) throws Exception {
		// msgId decides which loader fills the shared list.
		if (msgId == null) {
			getData();
		} else {
			getDateByMsgId();
		}
		DialogUtil.dismissDialog();
		return 0;
	}

	@Override
	public void responseSuccessWork(Object value, int id) {
		super.responseSuccessWork(value, id);
		DialogUtil.dismissDialog();
		// The redirect runs only when msgId was given and exactly one record matched; zero or
		// several matches fall through to showing the list.
		if (msgId != null) {
			if (list.size() == 1) {
				String msg = list.get(0).getMsg();
				// The message content is passed to FileUtil.readTextFile as a path; the JSON read
				// from it must hold a messageList array whose first entry has mesURL, mesTitle and
				// redirectType.
				String str = FileUtil.readTextFile(msg, "utf-8");
				try {
					JSONObject jObj = new JSONObject(str);
					JSONArray arr = jObj.getJSONArray("messageList");
					JSONObject ob = arr.getJSONObject(0);
					String mesURL = ob.getString("mesURL");
					String mesTitle = ob.getString("mesTitle");

					String redirectType = ob.getString("redirectType");
					itemOnClickRedirect(redirectType, mesURL, mesTitle);
					// The activity is finished through AppManager after the redirect starts, but
					// this method still continues and sets the list on the adapter below.
					AppManager.getAppManager().finishActivity(this);

				} catch (JSONException e) {
					// A missing key or malformed JSON skips both the redirect and the finish,
					// leaving the list on screen.
					e.printStackTrace();
				}

			}
		}
		mAdapter.setList(list);
		if (mAdapter.getCount() > 0) {
			// Passing getCount() as the position scrolls to the end of the list.
			listView.setSelection(mAdapter.getCount());
		}

	}

	private OnFooterRefreshListener footerRefreshListener = new OnFooterRefreshListener() {

		@Override
		public void onFooterRefresh(PullToRefreshViews view, boolean needUpdate) {
			// Footer refresh loads nothing; it only ends the refresh state.
			refreshView.onFooterRefreshComplete("", true);

		}
	};

	private OnHeaderRefreshListener headerRefreshListener = new OnHeaderRefreshListener() {

		@Override
		public void onHeaderRefresh(PullToRefreshViews view) {
			// Header refresh shows a toast and ends the refresh without reloading any data.
			ToastUtil.Show("更新完成", SystemNewsActivity.this);
			refreshView.onHeaderRefreshComplete();

		}
	};

	@SuppressLint("HandlerLeak")
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The record is fetched only when the action matches and msgId is set; sendRequest(1)
			// below runs for every broadcast either way.
			if (NEWS_SYSTEMMSG.equals(intent.getAction()) && msgId != null) {
				List<RefOneUnreadMsgContent> msgs = FileBusiness
						.getSystemMsgById(msgId);
				if (msgs.size() > 0) {
					RefOneUnreadMsgContent unreadMsg = msgs.get(0);
					MessageInfo msgInfo;
					// When the friend equals the sending account, MessageInfo gets false and the
					// contact's image; otherwise it gets true and the current member's head image.
					if (unreadMsg.getUserFirend().equals(
							unreadMsg.GetSendAccount())) {
						// 消息文件存放路径 msgContent
						String fileName = unreadMsg.GetMsgContent();
						msgInfo = new MessageInfo(false, fileName,
								unreadMsg.GetMsgContent(),
								unreadMsg.GetMsgId(),
								unreadMsg.GetCreateTime(),
								unreadMsg.getRecordsize());
						msgInfo.setPhoto(FileBusiness
								.getConfidantImg(unreadMsg.getUserFirend()));
					} else {
						String fileName = unreadMsg.GetMsgContent();
						msgInfo = new MessageInfo(true, fileName,
								unreadMsg.GetMsgContent(),
								unreadMsg.GetMsgId(),
								unreadMsg.GetCreateTime(),
								unreadMsg.getRecordsize());
						msgInfo.setPhoto(_global.GetMemberHeadImg());

					}
					msgInfo.setOnlineUrl(unreadMsg.getOnlineUrl());
					// 将此消息控制为已读
					ContentValues cv = new ContentValues();
					cv.put("isRead", true);
					// The stored record is marked read by its msgId.
					FileBusiness.updateRefOneUnreadMsgContent(cv,
							"msgId",
							unreadMsg.GetMsgId());
					msgInfo.setSendState(unreadMsg.getSendState());
					msgInfo.setContent(FileUtil.readTextFile(msgInfo.getMsg(),
							"utf-8"));
					msgInfo.setRecordsize(unreadMsg.getRecordsize());
				}
			}
			// Reloads through threadRun for every broadcast, including when msgId is null.
			sendRequest(1);
		};
	};

	/**
	 * The code is mesURL up to its last "?". "1000" does nothing, "1001" dispatches on the numeric
	 * code, and any other redirectType, null included, opens WebActivity with the full mesURL.
	 * Example: "1006?goodsId=42" with type "1001" gives code 1006 and opens goods detail for "42".
	 */
	public void itemOnClickRedirect(String redirectType, String mesURL,
			String mesTitle) {
		String url;
		if (mesURL.contains("?")) {
			url = mesURL.substring(0, mesURL.lastIndexOf("?"));
		} else {
			url = mesURL;
		}
		if ("1000".equals(redirectType)) {
		} else if ("1001".equals(redirectType)) {
			// A non-numeric code, or a number with no case here such as 1010, does nothing.
			if (JudgmentLegal.isNumeric(url)) {
				switch (Integer.parseInt(url)) {
				case 1001:
					Zone secExtraActivity = new Zone();
					secExtraActivity.setMemberNo("telsaren");
					secExtraActivity.setShopName("三维度专区");
					startToNextActivity(TddPayActiveActivity.class,
							new DataPacket[] { secExtraActivity });
					break;
				case 1002:
					startToNextActivity(GoodsDirActivity.class);
					break;
				case 1003:
					startToNextActivity(ManageMoneyActivity.class);
					break;
				case 1004:
					startToNextActivity(NewSpecialActivity.class);
					break;
				case 1005:
					startToNextActivity(Buy_Swipe_Card_Reader_Activity.class);
					break;
				case 1006:
					Intent intent = new Intent(SystemNewsActivity.this,
							GoodsdetailtotalActivity.class);
					// Everything after the first "=" is taken as the value; with no "=", indexOf
					// gives -1, so the whole mesURL is used.
					intent.putExtra("goodsId",
							mesURL.substring(mesURL.indexOf("=") + 1,
									mesURL.length()));
					// The detail URL appends goodsId, the current account and mark=1002 to
					// URL.PRODUCTDETAILS.
					String _url = URL.PRODUCTDETAILS
							+ "?goodsId="
							+ mesURL.substring(mesURL.indexOf("=") + 1,
									mesURL.length())
							+ "&memberNo="
							+ _global.GetCurrentAccount()
							+ "&mark=1002";
					intent.putExtra("url", _url);
					startActivity(intent);
					break;
				case 1007:
					Zone zone6 = new Zone();
					zone6.setMemberNo(mesURL.substring(mesURL.indexOf("=") + 1,
							mesURL.length()));
					// The treaty screen opens only when AppVariable has both a treaty name and
					// content and the value after "=" is "redbasket"; otherwise the shop page
					// opens with that value as memberNo.
					if (AppVariable.getInstance().getTreatyContent() != null
							&& AppVariable.getInstance().getTreatyName() != null
							&& "redbasket".equals(mesURL.substring(mesURL
									.indexOf("=") + 1, mesURL.length()))) {
						Intent it = new Intent(this,
								NewTreatyActivity.class);
						it.putExtra("title", AppVariable.getInstance()
								.getTreatyName());
						it.putExtra("htmlStr", AppVariable.getInstance()
								.getTreatyContent());
						it.putExtra("contextType", "pretraderShop");
						startActivity(it);
					} else {
						startToNextActivity(ShopMainActivity.class,
								new DataPacket[] { zone6 });
					}

					break;
				case 1008:
					Zone zone8 = new Zone();
					zone8.setMemberNo("telsaren");
					zone8.setShopName(mesTitle);
					// For 1008 the value after "=" becomes the operation type, and mesTitle
					// becomes the shop name.
					zone8.setMainActivityOperationType(mesURL.substring(
							mesURL.indexOf("=") + 1, mesURL.length()));
					zone8.setBrand("1002");
					startToNextActivity(ZoneInternaSearchActivity.class,
							new DataPacket[] { zone8 });
					break;
				case 1009:

					Zone zone9 = new Zone();
					zone9.setMemberNo(mesURL.substring(mesURL.indexOf("=") + 1,
							mesURL.length()));
					zone9.setShopName("商品");
					zone9.setTag("1003");
					startToNextActivity(ZoneInternaSearchActivity.class,
							new DataPacket[] { zone9 });
					break;
				case 1012:
					// 专区对应 标签1004
					Zone zone10 = new Zone();
					zone10.setMemberNo("1002");
					zone10.setShopName("专区店铺");
					zone10.setTag("1004");
					startToNextActivity(ZoneInternaSearchActivity.class,
							new DataPacket[] { zone10 });

					break;
				case 1013:
					// 列表页 最新上架
					Zone zone12 = new Zone();
					zone12.setMemberNo("1002");
					zone12.setShopName("最新上架");
					startToNextActivity(ZoneInternaSearchActivity.class,
							new DataPacket[] { zone12 });

					break;
				case 1014:
					Zone zone7 = new Zone();
					zone7.setMemberNo("1001");
					zone7.setShopName("最新上架");
					startToNextActivity(ZoneInternaSearchActivity.class,
							new DataPacket[] { zone7 });
					break;
				case 1015:
					Intent intent2 = new Intent(this,
							NewBrushCardPayActivity.class);
					intent2.putExtra("onlyMyself", false);
					startActivity(intent2);
					break;
				case 1016:
					// 充值
					startToNextActivity(NewRechargeMoneyActivity.class);
					break;
				case 1017:
					startToNextActivity(PreTraderGoodsListActivity.class);
					break;
				}
			}
		} else {
			// Any type other than "1000" and "1001" opens the full, unstripped mesURL in
			// WebActivity.
			Intent redIntent = new Intent(this, WebActivity.class);
			redIntent.putExtra("url", mesURL);
			redIntent.putExtra("title", "三维度");
			startActivity(redIntent);
		}
	}

	@Override
	protected void receiveDataFromPrevious(Object[] objs) {
		super.receiveDataFromPrevious(objs);
		// objs must have at least one element, and the first must be non-null, since its toString
		// becomes msgId.
		msgId = objs[0].toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with registerReceiver in initData.
		unregisterReceiver(receiver);
	}

}
