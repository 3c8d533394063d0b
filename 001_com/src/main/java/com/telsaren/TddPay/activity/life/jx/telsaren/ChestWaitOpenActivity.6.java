package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.commom.dialog.CustomDialog;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefGetTreasureUserList;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.nativeJNI.network.TreasureListUser;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ChestWaitOpenActivity extends BaseActivity implements View.OnClickListener {
	private GlobalVariable _global = null;
	private NetworkJNI _networkJni = null;

	/**
	 * "1002" while the user went to buy keys from an invite, otherwise "1001"
	 */
	private String invitedBuyKeyState = "1001";

	/**
	 * user key number
	 */
	private int userKeyNum;

	/**
	 * need speed key
	 */
	private int needSpeedKey;

	TextView textView1;
	TextView textView2;
	TextView textView3;
	TextView textView4;
	TextView textView5;

	private List<String> listName;
	private String outMsgId;
	private String recvAccount;
	private String sendAccount;
	private boolean isInit = false;

	private static TreasureHandler _handler;
	private myHandler2 _handler2;
	private myHandler3 _handler3;
	private myHandler4 _handler4;
	private myHandler5 _handler5;
	private myHandler6 _handler6;
	private Toast toast;
	Context context1;
	TreasureListUser[] users;
	RefGetTreasureUserList refGetTreasureUserList1 = new RefGetTreasureUserList();
	GameBroadCastReceiver receiver;
	NotionUserInviteReceiver receiver1;

	/**
	 * threads
	 */
	Thread getUserListThread = new Thread(new GetTreasureUserListRunnable());
	Thread getPropThread = new Thread(new GetUserPropsRunnable());
	private Handler userlistHandler = new Handler();
	private Handler userpropHandler = new Handler();
	private boolean backgroundMark = false;

	/**
	 * judge whether it is friend
	 */
	public boolean isFriend(String recvAccount) {
		RefSearchAccount refSearchAccount = new RefSearchAccount();
		// An empty account on either side, or a nonzero result from searchAccount, counts as not a
		// friend; otherwise only GetConfidant() == 1 does.
		if (JudgmentLegal.isNull(recvAccount) || JudgmentLegal.isNull(_global.GetCurrentAccount())
				|| 0 != _networkJni.searchAccount(_global.GetCurrentAccount(), recvAccount, refSearchAccount)) {
			return false;
		} else {
			LogHelper.i("isFriend" + recvAccount);
			return true == (1 == refSearchAccount.GetConfidant());
		}
	}

	/**
	 *  get friend remark if it exist otherwise get nickname or account
	 */
	public String getMarkName(String sender, RefGetTreasureUserList refGetTreasureUserList1) {
		String nickName = null;
		String remark = null;
		String accountName = null;
		// The current user is shown as "我"; GetCurrentAccount must not be null here.
		if (_global.GetCurrentAccount().equals(sender)) {
			remark = "我";
			LogHelper.i("getMarkName:accountName" + sender + ",Name" + remark);
		} else {
			nickName = getNickName(sender, refGetTreasureUserList1);
			remark = getRemark(sender);
			accountName = JudgmentLegal.formatName(this, sender);
			if (Constant.DEBUG_MODEL) {
				LogHelper.i("getMarkName:accountName" + accountName + ",nickName" + nickName + ",remark" + remark);
			}
			// A remark of null, "" or "无" counts as absent, so the nickname is used, then the
			// formatted account.
			if (remark == null || "".equals(remark) || "无".equals(remark)) {
				if (nickName != null && !"".equals(nickName)) {
					remark = nickName;
				} else {
					remark = accountName;
				}
			}
		}
		return remark;
	}

	/**
	 * format milliseconds as minutes and seconds
	 */
	public static String formatTime(long time) {
		long ss = 1000;
		long mi = ss * 60;
		long hh = mi * 60;
		long dd = hh * 24;
		long day = time / dd;
		long hour = (time - day * dd) / hh;
		long minute = (time - day * dd - hour * hh) / mi;
		// The minute field counts all whole minutes, hours and days included, so 3,725,000 ms
		// gives 62 minutes and 5 seconds, returned as "62分05秒". Only minutes and seconds reach the
		// returned text.
		long minuteDisplay = time / mi;
		long second = (time - day * dd - hour * hh - minute * mi) / ss;
		long milliSecond = time - day * dd - hour * hh - minute * mi - second * ss;

		String strDay = day < 10 ? "0" + day : "" + day;
		String strHour = hour < 10 ? "0" + hour : "" + hour;
		String strMinute = minuteDisplay < 10 ? "0" + minuteDisplay : "" + minuteDisplay;
		String strSecond = second < 10 ? "0" + second : "" + second;
		String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;
		strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
		return strMinute + "分" + strSecond + "秒";
	}

	/**
	 * stop all timers.
	 */
	private void StopTimer() {
		// Any timer may not have been created yet, hence the null checks. Afterwards message 37 is
		// sent to _handler.
		if (timer != null) {
			timer.cancel();
		}
		if (time1 != null) {
			time1.cancel();
		}
		if (time2 != null) {
			time2.cancel();
		}
		if (time3 != null) {
			time3.cancel();
		}
		if (time4 != null) {
			time4.cancel();
		}
		if (time5 != null) {
			time5.cancel();
		}
		sendHandlerMsg(_handler, 37, null);
	}

	@Override
	public String getAppVersionNumber() {
		// Returns null when the package lookup fails.
		PackageInfo pi = null;
		String version = null;
		try {
			pi = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * The name lookups run one after another. Each runnable posts its result to a handler, which
	 * sets its view and starts the next lookup only when listName holds that many entries, so the
	 * views fill in list order.
	 */
	private class getMarkNameRunnable1 implements Runnable {

		@Override
		public void run() {
			String sender = getMarkName(listName.get(0), refGetTreasureUserList1);

			Message msg = _handler6.obtainMessage();
			msg.what = 103;
			msg.obj = sender;
			_handler6.sendMessage(msg);
		}
	}

	private class getMarkNameRunnable2 implements Runnable {

		@Override
		public void run() {
			String sender = getMarkName(listName.get(1), refGetTreasureUserList1);

			Message msg = _handler2.obtainMessage();
			msg.what = 104;
			msg.obj = sender;
			_handler2.sendMessage(msg);
		}
	}

	/**
	 * get mark Name
	 */
	private class getMarkNameRunnable3 implements Runnable {

		@Override
		public void run() {
			String sender = getMarkName(listName.get(2), refGetTreasureUserList1);

			Message msg = _handler3.obtainMessage();
			msg.what = 105;
			msg.obj = sender;
			_handler3.sendMessage(msg);
		}
	}

	/**
	 * get mark name
	 */
	private class getMarkNameRunnable4 implements Runnable {

		@Override
		public void run() {
			String sender = getMarkName(listName.get(3), refGetTreasureUserList1);

			Message msg = _handler4.obtainMessage();
			msg.what = 106;
			msg.obj = sender;
			_handler4.sendMessage(msg);
		}
	}

	/**
	 * get mark name
	 */
	private class getMarkNameRunnable5 implements Runnable {


		@Override
		public void run() {
			String sender = getMarkName(listName.get(4), refGetTreasureUserList1);

			Message msg = _handler5.obtainMessage();
			msg.what = 107;
			msg.obj = sender;
			_handler5.sendMessage(msg);
		}
	}

	/**
	 * set head mark name
	 */
	private class myHandler6 extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String string = (String) msg.obj;
			if (msg.what == 103) {
				textView1.setText(string);
				// Stops the chain when the list holds a single name; the later handlers apply the
				// same check for 3, 4 and 5 names.
				if (listName.size() >= 2) {
					Thread thread = new Thread(new getMarkNameRunnable2());
					thread.start();
				}
			}
		}
	}

	/**
	 * 设置昵称
	 */
	private class myHandler2 extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String string = (String) msg.obj;
			if (msg.what == 104) {
				textView2.setText(string);
				if (listName.size() >= 3) {
					Thread thread = new Thread(new getMarkNameRunnable3());
					thread.start();
				}
			}
		}
	}

	/**
	 * 设置昵称
	 */
	private class myHandler3 extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String string = (String) msg.obj;
			if (msg.what == 105) {
				textView3.setText(string);
				if (listName.size() >= 4) {
					Thread thread = new Thread(new getMarkNameRunnable4());
					thread.start();
				}

			}

		}
	}

	/**
	 * set nickName
	 */
	private class myHandler4 extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String string = (String) msg.obj;
			if (msg.what == 106) {
				textView4.setText(string);
				if (listName.size() >= 5) {
					Thread thread = new Thread(new getMarkNameRunnable5());
					thread.start();
				}

			}

		}
	}

	/**
	 * set textView5 text
	 */
	private class myHandler5 extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String string = (String) msg.obj;
			if (msg.what == 107) {
				textView5.setText(string);
			}

		}
	}

	/**
	 * toast which notices frozen person's name
	 */
	private class myHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String string = (String) msg.obj;
			if (msg.what == 101) {
				frozen_person_name.setText(string);
				toast.setView(toast_befrozen);
				toast.setGravity(Gravity.BOTTOM, 0, 350);
				// Duration 1 is Toast.LENGTH_LONG.
				toast.setDuration(1);
				toast.show();
			} else if (msg.what == 102) {
				// Message 102 must contain "对". The text before its first occurrence goes to the
				// first name view and the rest to the second; without it, indexOf gives -1 and
				// substring throws.
				String s1 = string.substring(0, string.indexOf("对"));
				String s2 = string.substring(string.indexOf("对") + 1, string.length());
				frozen_person_name.setText(s1);
				frozened_person_name.setText(s2);
				toast.setView(frozen_toastLaout);
				toast.setGravity(Gravity.BOTTOM, 0, 350);
				toast.setDuration(1);
				toast.show();
			}
		}
	}

	/**
	 *  back key
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Timers are cancelled before finishing so no countdown keeps firing after the screen
			// closes.
			StopTimer();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter("GameMsg");
		receiver = new GameBroadCastReceiver();
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registered here and unregistered in onPause. The "GameMsg" receiver is instead paired
		// between onStart and onStop.
		IntentFilter intentFilter1 = new IntentFilter("ChatMsg");
		receiver1 = new NotionUserInviteReceiver();
		registerReceiver(receiver1, intentFilter1);
		System.out.println("onstart" + receiver1 + "register");		
		backgroundMark = false;
		isInit = true;
		AddDialog.start(this);
		// A Thread cannot be started twice, so each resume creates a new one.
		getUserListThread = new Thread(new GetTreasureUserListRunnable());
		getUserListThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		StopTimer();
		backgroundMark = true;
		GlobalVariable.getInstance().Setnowactivity("");
		AddDialog.stop();
		if(receiver1!=null){
			unregisterReceiver(receiver1);
		}
		System.out.println("onpause" + receiver1 + "unregister");		
		userlistHandler.removeCallbacks(getUserListThread);
		userpropHandler.removeCallbacks(getPropThread);
	}

	@Override
	protected void onStop() {
		unregisterReceiver(receiver);
		StopTimer();
		AddDialog.stop();
		super.onStop();
	}

	/**
	 * get sender account data
	 */
	public void getSendAccountData(String sendAccount) {
		// Builds model for the invite dialog. The name falls back from friend remark to member
		// name to the formatted friend account, treating null, "" and "无" as missing. With no
		// local record the header is empty and the formatted sendAccount is used.
		List<PersonalDataModel> data = PersonalDBManager.GetOneConfidant(context1, sendAccount,
				_global.GetCurrentAccount());
		model = new MessageModel();
		if (data.size() > 0) {
			PersonalDataModel momodel = data.get(0);
			model.setheader(momodel.getHeadUrl());
			String friendRemark = momodel.getFriendRemark();
			if (friendRemark == null || friendRemark.equals("") || friendRemark.equals("无")) {
				friendRemark = momodel.getMemberName();
				if (friendRemark == null || friendRemark.equals("") || friendRemark.equals("无")) {
					friendRemark = JudgmentLegal.formatName(this, momodel.getUserFirend());
				}
			}
			model.setname(friendRemark);
			model.setremark(friendRemark);
		} else {
			model.setheader("");
			model.setname(JudgmentLegal.formatName(this, sendAccount));
			model.setremark(JudgmentLegal.formatName(this, sendAccount));
		}
	}

	private String frozenAccount;
	/**
	 * pop window to invite friend to buy key
	 */
	CustomDialog inviteDialog;
	CustomDialog dialog;
	private int invitingFrozenState;

	/**
	 * init inviting view
	 */
	public void initInviteView() {
		//设置自定义样式弹出框
		CustomDialog.which_layout = 27;

		if (context1 != null) {
			inviteDialog = new CustomDialog(context1, R.style.MyDialog);
		} else {
			inviteDialog = new CustomDialog(ChestWaitOpenActivity.this, R.style.MyDialog);
		}
		inviteDialog.show();
		// Marks the invite message read only when not returning from buying keys; the database
		// update runs off the main thread.
		if (!"1002".equals(invitedBuyKeyState)) {
			Runnable messageUpdateRunnable = new Runnable() {
				@Override
				public void run() {
					HashMap<String, String> updatedata = new HashMap<String, String>();
					updatedata.put("isread", "YES");
					MessageDBManager.UpdataMsg(getApplicationContext(), updatedata, outMsgId, sendAccount, recvAccount);
				}
			};
			Thread updateMessage = new Thread(messageUpdateRunnable);
			updateMessage.start();
		}
		FinalBitmap fb = FinalBitmap.create(context1);
		fb.configLoadingImage(R.drawable.defual_userhead);
		fb.configLoadfailImage(R.drawable.defual_userhead);
		ImageView header = (ImageView) inviteDialog.findViewById(R.id.touxiang_img);
		TextView name_tv = (TextView) inviteDialog.findViewById(R.id.name_tv);
		Button invite_btn = (Button) inviteDialog.findViewById(R.id.invite_btn);
		ImageView invite_friend_close = (ImageView) inviteDialog.findViewById(R.id.invite_friend_close);
		// model must have been filled by getSendAccountData before this dialog is built.
		fb.display(header, model.getheader());
		name_tv.setText(model.getremark());

		// Takes the current user's frozen state from users, which must already be loaded. If the
		// account is absent, invitingFrozenState keeps its previous value, 0 on first use.
		for (int i = 0; i < users.length; i++) {
			TreasureListUser user = users[i];
			if (user.GetAccount().equals(_global.GetCurrentAccount())) {
				if (user.GetFrozenState() == 1001) {
					invitingFrozenState = 1001;
				} else {
					invitingFrozenState = 1002;
				}
			}
		}

		invite_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				inviteDialog.dismiss();
				// Frozen state 1001 exits directly. Otherwise the exit price needSpeedKey is
				// compared with the keys held: when short, the user is offered to buy keys (layout
				// 26); otherwise the exit is confirmed first (layout 25).
				if (invitingFrozenState == 1001) {
					AddDialog.start(ChestWaitOpenActivity.this);
					invitedBuyKeyState = "1001";
					InviteExitTreasureRunnable();
				} else if (needSpeedKey > userKeyNum) {
					CustomDialog.which_layout = 26;
					if (context1 != null) {
						dialog = new CustomDialog(context1, R.style.MyDialog);
					} else {
						dialog = new CustomDialog(ChestWaitOpenActivity.this, R.style.MyDialog);
					}
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					Button confirm = (Button) dialog.findViewById(R.id.positive_bt);
					Button cancell = (Button) dialog.findViewById(R.id.negative_bt);
					TextView price_exit_tv = (TextView) dialog.findViewById(R.id.price_exit_tv);
					price_exit_tv.setText("" + needSpeedKey);
					confirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Marks that the user left to buy keys, so a later initInviteView
							// skips marking the invite message read again.
							invitedBuyKeyState = "1002";
							startActivity(new Intent(ChestWaitOpenActivity.this, BuyPropsActivity.class));
						}
					});
					cancell.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							invitedBuyKeyState = "1001";
							dialog.dismiss();
						}
					});
				} else {
					CustomDialog.which_layout = 25;
					if (context1 != null) {
						dialog = new CustomDialog(context1, R.style.MyDialog);
					} else {
						dialog = new CustomDialog(ChestWaitOpenActivity.this, R.style.MyDialog);
					}
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					Button confirm = (Button) dialog.findViewById(R.id.positive_bt);
					Button cancell = (Button) dialog.findViewById(R.id.negative_bt);
					TextView price_exit_tv = (TextView) dialog.findViewById(R.id.price_exit_tv);
					price_exit_tv.setText("" + needSpeedKey);
					confirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AddDialog.start(ChestWaitOpenActivity.this);
							dialog.dismiss();
							invitedBuyKeyState = "1001";
							InviteExitTreasureRunnable();
						}
					});
					cancell.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							invitedBuyKeyState = "1001";
							dialog.dismiss();
						}
					});

				}

			}
		});

		invite_friend_close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				invitedBuyKeyState = "1001";
				inviteDialog.dismiss();
			}
		});

	}

	/**
	 * msg bref
	 */
	private MessageModel model;

	/**
	 * defual_userhead
	 */
	private Bitmap defual_userhead;

	/**
	 * frozen_toastLayout
	 */
	private View frozen_toastLaout;

	/**
	 * toast_befrozenLayout
	 */
	private View toast_befrozen;

	/**
	 * FrozenAccount
	 */
	private TextView frozen_person_name;

	/**
	 * frozened_personAccount
	 */
	private TextView frozened_person_name;

	/**
	 * time count for whole chest
	 */
	private CountDownTimer timer;
	TimeCountPlayer1 time1;
	TimeCountPlayer2 time2;
	TimeCountPlayer3 time3;
	TimeCountPlayer4 time4;
	TimeCountPlayer5 time5;
}
