/*
 * Routes a push-notification tap to the matching screen. onCreate reads the "url" and "type"
 * extras, and itemOnClickRedirect Base64-decodes the url, splits off an optional msgId, switches
 * on the numeric code, then finishes this activity. Code 1018 may reconnect to the chat server,
 * request messages and choose a message screen from the type stored in the local message's JSON
 * file. threadRun and StayConnectRunnable keep the chat connection alive and coordinate through
 * the MyApplication connecting and success flags. getSystemMsg publishes this activity in
 * Constant.context, and onDestroy withdraws it.
 */
package com.telsaren.push;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.activity.main.MainActivity;
import com.telsaren.TddPay.activity.news.LogisticsHelperActivity;
import com.telsaren.TddPay.activity.news.SystemNewsActivity;
import com.telsaren.TddPay.activity.total.money.ManageMoneyActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewBrushCardPayActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewRechargeMoneyActivity;
import com.telsaren.TddPay.activity.total.pay.payment.Buy_Swipe_Card_Reader_Activity;
import com.telsaren.TddPay.activity.trader.GoodsDirActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderGoodsListActivity;
import com.telsaren.TddPay.activity.trader.search.ZoneInternaSearchActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.special.NewSpecialActivity;
import com.telsaren.TddPay.activity.trader.zone.TddPayActiveActivity;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.nativeJNI.network.NetworkOnlinePushInterface;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.db.FileBusiness;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageDetailActivity extends BaseNetActivity {
	/**
	 * Filled by getDateByMsgId with one entry per stored message for msgId.
	 */
	private List<ContactsBean> list;
	private String url;
	private String type;
	/**
	 * Text after the last "?" of the decoded url with "msgId=" removed; stays null when the url
	 * has no "?".
	 */
	private String msgId;
	/**
	 * Message count handed to requestGetMsgInfo.
	 */
	private Integer count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it = getIntent();
		url = it.getStringExtra("url");

		type = it.getStringExtra("type");
		// The activity routes nowhere when type is missing or empty; a non-numeric type throws
		// NumberFormatException.
		if (type != null && !type.equals("")) {
			itemOnClickRedirect(Integer.parseInt(type), url);
		}

	}

	/**
	 * Works from the url field rather than from its parameters. For example, a decoded url
	 * "1018?msgId=42" gives route code 1018 and msgId "42", while "1006?goodsId=77" gives code
	 * 1006 and later goodsId "77".
	 */
	public void itemOnClickRedirect(int position, String msg) {
		String result = null;
		try {
			// If decoding throws, url keeps its encoded value and the parsing below runs on that.
			url = JudgmentLegal.decodeBase64(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (url.contains("?")) {
			result = url.substring(0, url.lastIndexOf("?"));
			msgId = url.substring(url.lastIndexOf("?") + 1, url.length())
					.replace("msgId=", "");
		} else {
			result = url;
		}

		// The part before "?" must be an integer, or parseInt throws.
		switch (Integer.parseInt(result)) {
		case 1018:
			// "0000" opens the message tab of MainActivity directly, with no server call.
			if ("0000".equals(msgId)) {
				Intent it = new Intent(this, MainActivity.class);
				it.putExtra("flag", "msg");
				startActivity(it);
				AppManager.getAppManager().finishActivity(
						MessageDetailActivity.class);
			} else {
				// The connect and message requests are issued first, then getSystemType reads the
				// local store; each of the three checks below calls getSystemType again.
				connectChatServer();
				getSystemMsg();
				// "0" is also what getSystemType returns when no message is stored for msgId.
				if ("0".equals(getSystemType())) {
					Intent it = new Intent(this, MainActivity.class);
					it.putExtra("flag", "msg");
					startActivity(it);

				} else if ("1001".equals(getSystemType())) {
					startToNextActivity(SystemNewsActivity.class, msgId);

				} else if ("1002".equals(getSystemType())) {
					startToNextActivity(LogisticsHelperActivity.class, msgId);
				} else if ("1003".equals(getSystemType())) {
				}
				// Shown after the target activity has been started.
				DialogUtil.showLoadingDialog(this);
			}
			break;
		case 1002:
			startToNextActivity(GoodsDirActivity.class);
			break;
		case 1005:
			startToNextActivity(Buy_Swipe_Card_Reader_Activity.class);
			break;
		case 1012:
			Zone zone3 = new Zone();
			zone3.setMemberNo("1002");
			zone3.setShopName("专区店铺");
			zone3.setTag("1004");
			startToNextActivity(ZoneInternaSearchActivity.class,
					new DataPacket[] { zone3 });
			break;

		case 1003:
			startToNextActivity(ManageMoneyActivity.class);
			break;
		case 1016:
			startToNextActivity(NewRechargeMoneyActivity.class);
			break;
		case 1017:
			startToNextActivity(PreTraderGoodsListActivity.class);
			break;
		case 1004:
			startToNextActivity(NewSpecialActivity.class);
			break;
        case 1001:
			Zone zone = new Zone();
			zone.setMemberNo("telsaren");
			zone.setShopName("三维度专区");
			startToNextActivity(TddPayActiveActivity.class,
					new DataPacket[] { zone });
			break;
		case 1006:
			Intent intent3 = new Intent(this, GoodsdetailtotalActivity.class);
			// goodsId is everything after the first "=" of the decoded url; the same value builds
			// the product-details URL with the current account and mark 1002.
			intent3.putExtra("goodsId",
					url.substring(url.indexOf("=") + 1, url.length()));
			String url1 = URL.PRODUCTDETAILS
					+ "?goodsId="
					+ url.substring(url.indexOf("=") + 1, url.length())
					+ "&memberNo="
					+ _global.GetCurrentAccount()
					+ "&mark=1002";
			intent3.putExtra("url", url1);
			startActivity(intent3);
            break;

		case 1007:{
			Zone zone7 = new Zone();
			// The shop member number comes from the text after the first "=".
			zone7.setMemberNo(url.substring(url.indexOf("=") + 1, url.length()));

			zone7.setShopName("商品");
			startToNextActivity(ZoneInternaSearchActivity.class,
					new DataPacket[] { zone7 });
		}
			break;
		case 1013:
			Zone zone2 = new Zone();
			zone2.setMemberNo("1002");
			zone2.setShopName("最新上架");
			startToNextActivity(
					ZoneInternaSearchActivity.class, new DataPacket[] { zone2 });
			break;

		case 1014:
			Zone zone1 = new Zone();
			zone1.setMemberNo("1001");
			zone1.setShopName("最新上架");
			startToNextActivity(ZoneInternaSearchActivity.class,
					new DataPacket[] { zone1 });
			break;
		case 1015:
			Intent intent5 = new Intent(this,
					NewBrushCardPayActivity.class);
			intent5.putExtra("onlyMyself", false);
			startActivity(intent5);

			break;
		case 1008:
			Zone zone8 = new Zone();
			zone8.setMemberNo("telsaren");
			zone8.setShopName("商品");
			// Here the text after "=" becomes the operation type, while the member number is
			// fixed.
			zone8.setMainActivityOperationType(url.substring(
					url.indexOf("=") + 1, url.length()));
			zone8.setBrand("1002");
			zone8.setPayType("1008");
			startToNextActivity(ZoneInternaSearchActivity.class,
					new DataPacket[] { zone8 });
			break;
		case 1009:
			Zone zone9 = new Zone();
			zone9.setMemberNo(url.substring(url.indexOf("=") + 1, url.length()));

			zone9.setShopName("商品");
			zone9.setTag("1003");
			startToNextActivity(ZoneInternaSearchActivity.class,
					new DataPacket[] { zone9 });
			break;
		default:
			break;
		}
		// Runs for every code, unknown ones included, so this activity closes after routing.
		AppManager.getAppManager().finishActivity(MessageDetailActivity.class);
	}

	/**
	 * For each stored message with msgId, looks up the sender's contact data; if none is found,
	 * name and photo are left empty.
	 */
	private List<ContactsBean> getDateByMsgId() {
		list = new ArrayList<ContactsBean>();
		List<RefOneUnreadMsgContent> msgs = FileBusiness
				.getSystemMsgById(msgId);
		for (RefOneUnreadMsgContent refOneUnreadMsgContent : msgs) {
			RefGetConfidantData info = FileBusiness
					.getConfidantInfo(refOneUnreadMsgContent.getUserFirend());
			// 加入contact列表
			ContactsBean bean = new ContactsBean();
			bean.setName(info == null ? "" : hexStringToString(info.GetName()));
			bean.setDate(refOneUnreadMsgContent.GetCreateTime());
			bean.setMsg(refOneUnreadMsgContent.GetMsgContent());
			bean.setPhoto(info == null ? "" : info.GetHeaderImg());
			bean.setMsgType(refOneUnreadMsgContent.GetMsgType());
			list.add(bean);

		}
		return list;
	}

	/**
	 * Returns "0" when no message is stored. Otherwise it reads the text file whose path is the
	 * first message's content and returns the messageType of the last element of its messageList.
	 * If reading or parsing fails, the result stays null, or holds the type of the last element
	 * parsed before the failure.
	 */
	private String getSystemType() {
		List<ContactsBean> list = getDateByMsgId();
		String messageType = null;
		String str = null;
		if (list.size() != 0) {
			str = FileUtil.readTextFile(list.get(0).getMsg(), "utf-8");

			try {
				JSONObject jObj = new JSONObject(str);

				JSONArray jArray = jObj.getJSONArray("messageList");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					messageType = obj.getString("messageType");
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			messageType = "0";
		}

		return messageType;
	}

	/**
	 * Request codes 1 and -3 match the threadRun branches that keep the connection alive and fetch
	 * messages; -3 carries a count of 1.
	 */
	public void getSystemMsg() {
		sendRequest(1);
		// Cleared again in onDestroy.
		Constant.context = this;
		// 获取获取信息列表
		sendRequest(-3, 1);
	}

	private void connectChatServer() {
		// Queues a reconnect only when the application does not already report a live chat
		// connection.
		if (!MyApplication.getMyApplication().isChatServerStaySuccess()) {
			ConnectionUtil.RequestNetInterface(this,
					new StayConnectRunnable());
		}
	}

	@Override
	protected void initUI() {
		super.initUI();

	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	public int threadRun(int type, Object[] params) throws Exception {
		int nRet = 0;
		// Runs only with a logged-in account and no connection already live or being set up; the
		// connecting flag is raised before stayConnectState, so a second request in the meantime
		// skips this block.
		if (type == 1) {// 维持连接
			if (!JudgmentLegal.isNull(_global.GetCurrentAccount())
					&& !MyApplication.getMyApplication()
							.isChatServerStaySuccess()
					&& !MyApplication.getMyApplication()
							.isChatServerConnecting()) {
				// 在点击登陆的时候，第一次连接成功则为TRUE
				MyApplication.getMyApplication().setChatServerConnecting(true);
				TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(
						this, _networkJni, _global);
				Object[] objects = connectServerUtils
						.stayConnectState(MessageDetailActivity.this);
				// objects[0] carries success as a Boolean and objects[2] an Integer status code.
				if (true == (Boolean) objects[0]) {
					MyApplication.getMyApplication().setChatServerStaySuccess(
							true);
					// 等于1002说明服务器发现好友资料需要同步，则需要在首页重新拉去好友资料
					if ((Integer) objects[2] == 1002) {
						MyApplication.getMyApplication().setNeedRefreshConfidant(true);
					}
					// The connecting flag is lowered on both outcomes so that later attempts can
					// run.
					MyApplication.getMyApplication().setChatServerConnecting(
							false);
				} else {// 断线后自动登录失败后要退出到登录页面
					// On failure the native network is cleaned up and the user is sent to login,
					// closing MainActivity.
					MyApplication.getMyApplication().setChatServerConnecting(
							false);// 失败该置
					_networkJni.networkCleanup();
					startToNextActivity(LoginActivity.class);
					AppManager.getAppManager().finishActivity(MainActivity.class);
				}
			}
		} else if (type == 2) {

		} else if (type == -3) {
			// params[0] is the message count, as sent by getSystemMsg.
			if (params.length > 0) {
				requestGetMsgInfo((Integer) params[0]);
			}
		} else if (type == 255) {// 维持连接
			// Code 255 hands the reconnect to StayConnectRunnable instead of doing it in this
			// call.
			ConnectionUtil.RequestNetInterface(this,
					new StayConnectRunnable());
		}

		// Always 0.
		return nRet;
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still refers to this instance, so a later activity that set it keeps
		// its reference.
		if (Constant.context == this) {
			Constant.context = null;
		}
		super.onDestroy();
	}

	/**
	 * 请求获取消息和好友回话
	 * 
	 * @param msgCount
	 */
	private void requestGetMsgInfo(int msgCount) {
		// Kept in a field so the queued GetMsgInfoRunnable can read it.
		count = msgCount;
		ConnectionUtil.RequestNetInterface(this, new GetMsgInfoRunnable());
	}

	private void searchConfidantThread(String confidantAccount) {
	}

	private class GetMsgInfoRunnable implements Runnable {
		@Override
		public void run() {
		}
	}

	private class StayConnectRunnable implements Runnable {
		@Override
		@SuppressLint("DefaultLocale")
		public void run() {
			// Same guard and flag handling as threadRun type 1, but on failure it shows the
			// other-login dialog instead of going to LoginActivity.
			if (!JudgmentLegal.isNull(_global.GetCurrentAccount())
					&& !MyApplication.getMyApplication()
							.isChatServerStaySuccess()
					&& !MyApplication.getMyApplication()
							.isChatServerConnecting()) {
				// 在点击登陆的时候，第一次连接成功则为TRUE
				MyApplication.getMyApplication().setChatServerConnecting(true);
				TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(
						MessageDetailActivity.this, _networkJni, _global);
				Object[] objects = connectServerUtils
						.stayConnectState(MessageDetailActivity.this);
				if (true == (Boolean) objects[0]) {
					MyApplication.getMyApplication().setChatServerStaySuccess(
							true);
					// 等于1002说明服务器发现好友资料需要同步，则需要在首页重新拉去好友资料
					if ((Integer) objects[2] == 1002) {
						MyApplication.getMyApplication().setNeedRefreshConfidant(true);
					}
					MyApplication.getMyApplication().setChatServerConnecting(
							false);
				} else {
					MyApplication.getMyApplication().setChatServerConnecting(
							false);
					// runOnUiThread puts the dialog on the main thread whichever thread runs this
					// runnable.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							NewDialogUtil.otherLogin(
									MessageDetailActivity.this,
									"1002");
						}
					});// 断线后自动登录失败后要退出到登录页面
				}
			}
		}

	}

	/**
	 * 三维度网络连接接口实现
	 */
	public class TddPayNetworkOnlineMsgInterface implements
			NetworkOnlinePushInterface {
		public TddPayNetworkOnlineMsgInterface() {

		}

		@Override
		public void networkOnlinePush(byte bMsgType, int nMsgCount) {
			// Forwards each pushed message count to the same fetch path that getSystemMsg uses.
			requestGetMsgInfo(nMsgCount);
		}
	}
}
