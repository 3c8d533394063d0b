/*
 * Base activity that runs server requests off the UI thread and routes their results back to
 * subclass callbacks. sendRequest queues a task on a shared thread pool. The task first tries to
 * bring up the chat-server session through loginChatServer, retrying briefly, then calls the
 * subclass's threadRun and posts the integer result to the handler. The handler maps code 0 to
 * responseSuccessWork and other codes to responseFailsWork, except -2110 and -2111, which skip the
 * failure callback. Session state is shared with other activities through the keep-alive and
 * connecting flags on MyApplication, and the dialog helpers forward button taps to overridable
 * work* hooks with the caller's index.
 */
package com.telsaren.TddPay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimelor.util.ThreadPoolManager;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.activity.main.MainActivity;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.utils.DbgLogger;
import com.telsaren.TddPay.utils.StringUtil;

import java.util.HashMap;

public abstract class BaseNetActivity extends BaseActivity {
	public final static String LOG_TAG = "TddPay";
	private String errorType;
	/**
	 * Written by the MyTread constructor, which has no index field of its own; MyRunnable keeps
	 * its own copy instead.
	 */
	private int index;
	private View layoutError;
	private MyTread thread;
	private boolean initRefreshFlag = false;

	/**
	 * Counts failed responses; responseFailsWork stops raising it once it passes 5, so it ends at
	 * 6.
	 */
	private int requestFalseCount = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DialogUtil.dismissDialog();
			// Message 1 carries the Integer from threadRun and message 0 carries no object, which
			// concatenates to "null", so only a result of 1360 or -1360 reaches this branch; it
			// shows a one-button dialog whose button leaves the screen, and neither callback runs.
			if ("-1360".equals(msg.obj + "") || "1360".equals(msg.obj + "")) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						NewDialogUtil
								.showOneBtnDialog(
										BaseNetActivity.this,
										_global.GetErrorDescriptionForErrCode(
												BaseNetActivity.this,
												"对方不是您的好友，请先添加好友", -1360),
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												onBackPressed();
												NewDialogUtil.dismissDialog();
											}
										}, "关闭此聊天", true, false);
					}
				});
				return;
			}

			// what is 1 when threadRun returned and 0 when it threw; arg1 is always the request
			// index.
			switch (msg.what) {
			case 0:
				if (!initRefreshFlag) {
					if (null != layoutError) {
					}
				}
				responseFailsWork(msg.arg1);
				break;
			case 1:
				int nRet = (Integer) msg.obj;

				if (nRet == 0) { // 请求数据成功
					responseSuccessWork(null, msg.arg1);
				} else {
					// Codes are made negative so a server returning 2111 and one returning -2111
					// take the same path.
					if (nRet > 0)
						nRet *= -1;
					_global.GetErrorDescriptionForErrCode(BaseNetActivity.this,
							"数据请求错误：", nRet);
					// -2110 and -2111 skip responseFailsWork, and -2111 also starts a chat-server
					// reconnect through ChatServerRunnable.
					if ((-2110 == nRet) || (-2111 == nRet))
						;
					else
						responseFailsWork(msg.arg1);

					if (-2111 == nRet) {
						ConnectionUtil.RequestNetInterface(BaseNetActivity.this,
								new ChatServerRunnable());
					}
				}
				break;
			}
		}
	};

	/**
	 * Set through setRefreshFlag; onResume consumes it to fire one request with index 1.
	 */
	private boolean refreshFlag = false;

	/**
	 * Returns at once; results arrive later in responseSuccessWork or responseFailsWork on the
	 * handler's thread, tagged with the same index.
	 */
	protected void sendRequest(int index, Object... params) {
		MyRunnable run = new MyRunnable(index, params);
		ThreadPoolManager.getInstance().addTask(run);
	}

	public void responseSuccessWork(Object returnObj, int index) {
	}

	/**
	 * Default failure hook; a subclass overriding it without calling super leaves
	 * requestFalseCount unchanged.
	 */
	public void responseFailsWork(int index) {
		if (requestFalseCount <= 5)
			requestFalseCount++;
	}

	protected void responsePageSuccessWork(HashMap<String, Object> result,
			int index) {
	}

	/**
	 * Returns true when the caller should retry or give up: when no keep-alive session exists
	 * after the check, or when connectChatServer returned a non-zero code. The keep-alive step
	 * runs only for a logged-in account with no session and no attempt in progress, and it sets
	 * the shared connecting flag so another thread skips it meanwhile.
	 */
	protected boolean loginChatServer() {
		boolean isRequestFalse = false;
		// Starts at -1 so an exception before connectChatServer returns is treated as a failed
		// connect.
		int nRet = -1;
		try {
			if (!JudgmentLegal.isNull(_global.GetCurrentAccount())
					&& !MyApplication.getMyApplication().isChatServerStaySuccess()
					&& !MyApplication.getMyApplication().isChatServerConnecting()) {
				MyApplication.getMyApplication().setChatServerConnecting(true);
				TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(
						this, _networkJni, _global);
				Object[] obj = connectServerUtils.stayConnectState(this);
				if (true == (Boolean) obj[0]) {
					MyApplication.getMyApplication().setChatServerStaySuccess(true);
					if ((Integer) obj[2] == 1002)
						MyApplication.getMyApplication().setNeedRefreshConfidant(true);
					MyApplication.getMyApplication().setChatServerConnecting(false);
				} else {
					MyApplication.getMyApplication().setChatServerStaySuccess(false);
					MyApplication.getMyApplication().setChatServerConnecting(false);
					// On keep-alive failure the native session is cleaned up, login is opened and
					// MainActivity is finished.
					_networkJni.networkCleanup();
					startToNextActivity(LoginActivity.class);
					AppManager.getAppManager()
							.finishActivity(MainActivity.class);
				}
			}
			// Without a live keep-alive session the connect is not attempted and true is returned,
			// so MyRunnable will sleep and retry.
			if (!MyApplication.getMyApplication().isChatServerStaySuccess()) {
				return true;
			} else
				nRet = _networkJni.connectChatServer(URL.getLogin_Server_Ip(),3300,_global.GetcurAppVersion(), _global.GetCurrentAccount(),
						getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.dismissDialog();
		}

		if (nRet != 0) {// 发送请求失败
			// When the native layer reports a fresh login is needed, a dialog with code 1001 or
			// 1002 is shown depending on judgeOtherLogin, and both shared flags are cleared so the
			// next call runs keep-alive again.
			if (_networkJni.JudgeIsLoginAgain()) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (_networkJni.judgeOtherLogin())
							NewDialogUtil.otherLogin(BaseNetActivity.this, "1001");
						else
							NewDialogUtil.otherLogin(BaseNetActivity.this, "1002");
					}
				});
				MyApplication.getMyApplication().setChatServerStaySuccess(false);
				MyApplication.getMyApplication().setChatServerConnecting(false);
			}
			if (nRet > 0)
				nRet *= -1;
			DbgLogger.i(BaseNetActivity.LOG_TAG,
					"call connectChatServer() error code: %d", nRet);
			// These two codes are logged but get no error description, matching the handler.
			if ((-2110 == nRet) || (-2111 == nRet))
				;
			else
				_global.GetErrorDescriptionForErrCode(this,
						"连接移动即时通讯服务器", nRet);
			DialogUtil.dismissDialog();
			isRequestFalse = true;
		} else {
			DbgLogger.i(BaseNetActivity.LOG_TAG, "连接移动即时通讯服务器成功");
		}
		return isRequestFalse;
	}

	protected void responseFailsWork(HashMap<String, Object> result) {
	}

	public void setRefreshFlag(boolean refreshFlag) {
		this.refreshFlag = refreshFlag;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared right after sending, so one setRefreshFlag(true) produces only one refresh; the
		// request carries no params.
		if (refreshFlag) {
			sendRequest(1);
			refreshFlag = false;
		}
	}

	protected void showTost(String msg) {
	}

	/**
	 * Not cancelable, so the only way out is the button, which calls workSingleBtn with the given
	 * index.
	 */
	public void showSingleAlertDlg(String title, String msg, String btnText,
			final int index) {
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setCancelable(false)
				.setPositiveButton(btnText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								workSingleBtn(index);
							}
						}).create();
		try {
			alert.show();
		} catch (Exception e) {
		}
	}

	public void showAlertDlg(String title, String msg, String btnOKText,
			String btnCancelText, final int index, final Object data) {
		// The OK label and workOkBtn are bound to the builder's negative slot and the Cancel label
		// and workCancelBtn to its positive slot, which decides where each appears on screen.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setCancelable(false)
				.setNegativeButton(btnOKText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								workOkBtn(index, data);
							}
						})
				.setPositiveButton(btnCancelText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								workCancelBtn(index, data);
							}
						}).create();
		// An exception from show() is caught and dropped, so the dialog just does not appear.
		try {
			alert.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Same as the other overload but adds customView to the dialog along with the message.
	 */
	public void showAlertDlg(View customView, String title, String msg,
			String btnOKText, String btnCancelText, final int index,
			final Object data) {
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(title)
				.setView(customView)
				.setMessage(msg)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setCancelable(false)
				.setNegativeButton(btnOKText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								workOkBtn(index, data);
							}
						})
				.setPositiveButton(btnCancelText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								workCancelBtn(index, data);
							}
						}).create();
		try {
			alert.show();
		} catch (Exception e) {
		}
	}

	public void workOkBtn(int index, Object data) {
	}

	public void workCancelBtn(int index, Object data) {
	}

	public void workSingleBtn(int index) {
	}

	private class MyRunnable implements Runnable {
		private Object[] params;
		private int index;

		/**
		 * Stores the index in this task, which run() reads back.
		 */
		public MyRunnable(int sindex, Object... sparams) {
			this.index = sindex;
			params = sparams;
		}

		@Override
		public void run() {
			int ret = 0;
			try {
				int count = 0;
				boolean retStay = false;
				// Any index above -100 first tries the chat login: each true result sleeps 300 ms
				// and retries, and the break fires once count exceeds 4, so there are at most six
				// attempts and about 1.8 s of sleep. An index of -100 or lower skips login
				// entirely.
				while (index > -100) {
					retStay = loginChatServer();
					if (retStay) {
						Thread.sleep(300);
						if (count > 4) {
							break;
						}
						count++;
					} else {
						break;
					}
				}
				// threadRun runs even if every login attempt failed.
				ret = threadRun(index, params);// 获取服务器数据操作
				// Posts what=1 with the Integer result in obj and the index in arg1; an exception
				// from login or threadRun posts what=0 instead.
				Message msg = handler.obtainMessage(1, ret);
				msg.arg1 = index;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = handler.obtainMessage(0);
				msg.arg1 = index;
				handler.sendMessage(msg);
			}
		}
	}

	private class MyTread extends Thread {
		private Object[] params;

		/**
		 * Writes the activity's index field, not one of its own, so run() reads whatever value
		 * that shared field holds.
		 */
		public MyTread(int sindex, Object... sparams) {
			index = sindex;
			params = sparams;
		}

		@Override
		public void run() {
			super.run();
			int ret = 0;
			try {
				// Unlike MyRunnable, one failed login ends the thread without any message, so
				// neither callback runs.
				if (loginChatServer()) {
					return;
				}
				ret = threadRun(index, params);// 获取服务器数据操作
				Message msg = handler.obtainMessage(1, ret);
				msg.arg1 = index;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = handler.obtainMessage(0);
				msg.arg1 = index;
				handler.sendMessage(msg);
			} finally {
				// Clears the activity's thread field whether run finished, returned early or
				// threw.
				thread = null;
			}
		}
	}

	/**
	 * Runs on a pool thread; the returned code goes to the handler, where 0 means success. A
	 * thrown exception leads to responseFailsWork with the same index.
	 */
	public abstract int threadRun(int index, Object... params) throws Exception;

	/**
	 * Null gives an empty string; otherwise the hex digits are turned into bytes and decoded as
	 * GBK text.
	 */
	public static String hexStringToString(String hexString) {
		if (hexString == null) {
			return "";
		}
		return StringUtil.setBytesToString(
				StringUtil.hexStringToBytes(hexString), "gbk");
	}

	protected void showItemAlertDlg(String title, String[] itemList,
			final int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 设置对话框的标题
		builder.setTitle(title);
		builder.setItems(itemList, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row's position in itemList; index is passed through
				// unchanged.
				workItemBtn(which, index);
			}
		});

		AlertDialog alert = builder.create();
		try {
			alert.show();
		} catch (Exception e) {
		}
	}

	protected void workItemBtn(int which, int index) {

	}

	protected void workItemBtn(int which, int index, Object object) {

	}

	/**
	 * Reconnect path started by the handler on -2111. It repeats loginChatServer's keep-alive
	 * guard, and on success calls loginChatServer, which skips its own keep-alive step because the
	 * session flag is now set and goes straight to connectChatServer.
	 */
	private class ChatServerRunnable implements Runnable {

		@SuppressLint("DefaultLocale")
		@Override
		public void run() {

			if (!JudgmentLegal.isNull(_global.GetCurrentAccount())
					&& !MyApplication.getMyApplication().isChatServerStaySuccess()
					&& !MyApplication.getMyApplication().isChatServerConnecting()) {
				MyApplication.getMyApplication().setChatServerConnecting(true);
				TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(
						BaseNetActivity.this, _networkJni, _global);
				Object[] obj = connectServerUtils
						.stayConnectState(BaseNetActivity.this);
				if (true == (Boolean) obj[0]) {
					MyApplication.getMyApplication().setChatServerStaySuccess(true);
					if ((Integer) obj[2] == 1002)
						MyApplication.getMyApplication().setNeedRefreshConfidant(true);
					loginChatServer();
					MyApplication.getMyApplication().setChatServerConnecting(false);
				} else {
					// On failure the keep-alive flag is left as it was and the code-1002 dialog is
					// shown on the UI thread.
					MyApplication.getMyApplication().setChatServerConnecting(false);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							NewDialogUtil.otherLogin(BaseNetActivity.this, "1002");
						}
					});
				}
			}
		}
	}

	protected void showItemAlertDlg(String title, String[] itemList,
			final int index, final Object object) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 设置对话框的标题
		builder.setTitle(title);
		// Same as the two-argument overload but also passes object to workItemBtn.
		builder.setItems(itemList, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				workItemBtn(which, index, object);
			}
		});

		AlertDialog alert = builder.create();
		try {
			alert.show();
		} catch (Exception e) {
		}
	}
}
