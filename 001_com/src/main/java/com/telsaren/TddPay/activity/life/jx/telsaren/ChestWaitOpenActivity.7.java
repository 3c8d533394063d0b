package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefGetMsgData;
import com.telsaren.TddPay.nativeJNI.network.RefGetTreasureUserList;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.StringUtil;

public class ChestWaitOpenActivity extends BaseActivity implements View.OnClickListener {

	public long millisNeed;
	private TextView wait_count_time1, wait_count_time2, wait_count_time3, wait_count_time4, wait_count_time5, my_count_time;
	private int width = 0;
	
	private TextView progress;

    private RefEnterTreasure refEnterTreasure; 
    
	int imgHeight, imgWidth;

	private String openTheasureState="1002";
	private int openType;

	private String openTheasureAccount;

	private GlobalVariable _global = null;

	private String invitedTreasureId = "";


	private class TreasureHandler extends Handler {
		private ViewGroup.LayoutParams para;
	}

	private String frozenAccountPush, frozenedAccountPush, runnableMark;


	/**
	 * 两个用户的用户名称获取线程
	 */
	private class getMarkNameRunnable implements Runnable {
		public void run() {
			String markName = "";
			// "1001" resolves one account and posts what 101. "1002" joins the two names with "对"
			// and posts what 102.
			if ("1001".equals(runnableMark)) {
			    markName = getMarkName(frozenAccountPush,refGetTreasureUserList1);
				Message msg = _handler1.obtainMessage();
				msg.what = 101;
				msg.obj = markName;
				_handler1.sendMessage(msg);
			} else if ("1002".equals(runnableMark)) {
				String startFrozenAccountMarkName = getMarkName(frozenAccountPush,refGetTreasureUserList1);
				String endFrozenAccountMarkName = getMarkName(frozenedAccountPush, refGetTreasureUserList1);
				String markName2 = startFrozenAccountMarkName + "对"
						+ endFrozenAccountMarkName;
				Message msg = _handler1.obtainMessage();
				msg.what = 102;
				msg.obj = markName2;

				_handler1.sendMessage(msg);
			}
		}

	}
	private static TreasureHandler _handler = null;

	private myHandler _handler1;

	private String invitedBuyKeyState = "1001";// 好友邀请
	private String sendAccount, recvAccount, outMsgId;
	private int[] open_animationIds;
	private Long myCountTime;
	private int progreeLength;
	
	public long toWaitTime = 0;

	RefGetTreasureUserList refGetTreasureUserList1 = new RefGetTreasureUserList();

	private boolean backgroundMark = false;

	class OpenTreasureAnimationCallBack implements SurfaceHolder.Callback {

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.i("Surface:", "Change");
		}

		public void surfaceCreated(SurfaceHolder holder) {
			Log.i("Surface:", "Create");

			// Only the first frame is decoded, to read its size. open_animationIds must be filled
			// before the surface is created.
			Bitmap bmImg = BitmapFactory.decodeResource(getResources(),
					open_animationIds[0]);
			imgWidth = bmImg.getWidth();
			imgHeight = bmImg.getHeight();

		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i("Surface:", "Destroy");
		}
	}

	class GameBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			String sextraMsgString = "";

			RefGetMsgData refGetMsgData = (RefGetMsgData) bundle
					.get("GameMsg");
			if (!JudgmentLegal.isNull(refGetMsgData
					.GetSextraMsg())) {
				// The extra message is a hex string whose decoded bytes are GBK text.
				sextraMsgString = StringUtil.setBytesToString(
						StringUtil.hexStringToBytes(refGetMsgData
								.GetSextraMsg()), "gbk");
			}
			System.out.println(sextraMsgString);

			int type = refGetMsgData.GetMsgType();
			String strMsg;
			switch (type) {
			case 14:/* 开启宝箱用户 */
				StopTimer();
				// A type 14 message means the chest has been opened. The wait timers stop and the
				// saved wait flags are cleared before the text is checked, so an empty message
				// still ends the wait.
				SharedPreferences sp1 = getSharedPreferences("type", 0);
				SharedPreferences.Editor ed = sp1.edit();
				ed.putString("type", "1001");
				ed.commit();

				SharedPreferences sp = getSharedPreferences("test", 0);
				SharedPreferences.Editor waitopen = sp.edit();
				waitopen.putString("waitopen", "no");
				waitopen.putString("chestsId", "null");
				waitopen.commit();

				strMsg = sextraMsgString;
				if (strMsg == null || strMsg.equals("")) {
					break;
				} else {
					// The opener's account is the trimmed text between the first "被" and the first
					// "开" in the message, so the message must contain both and in that order.
					openTheasureAccount = strMsg.substring(
							strMsg.indexOf("被") + 1, strMsg.indexOf("开")).trim();
					if (openTheasureAccount == null
							|| openTheasureAccount.equals("")) {
						break;
					} else {
						// Marks the chest as opened, which stops any countdown that finishes later
						// from sending its own open request.
						openTheasureState="1001";
						// While backgroundMark is set, the stored state changes but no screen
						// action is taken.
						if (!backgroundMark) {
							// Only the opener fetches the item. Every other user is told who
							// opened it through handler code 29.
							if (_global.GetCurrentAccount().equals(
									openTheasureAccount)) {
								getfindChestsItem(refEnterTreasure.GetOutTreasureId());

							} else {
								sendHandlerMsg(_handler, 29, openTheasureAccount);
							}
						}

					}

				}
				break;

			case 17:
				sendHandlerMsg(_handler, 22, sextraMsgString);
				break;
			case 15:/* 加入宝箱用户 */
				sendHandlerMsg(_handler, 21, sextraMsgString);
				break;
			case 23:
				sendHandlerMsg(_handler, 39, sextraMsgString);
				break;
			case 16: /* 退出宝箱用户 */
				strMsg = sextraMsgString;
				if (strMsg != null && !strMsg.equals("")) {
					// The leaving account is the trimmed text between the first "户" and the first
					// "退". The current user's own exit is not forwarded.
					String exitAccount = strMsg.substring(
							strMsg.indexOf("户") + 1, strMsg.indexOf("退")).trim();
					if (!_global.GetCurrentAccount().equals(exitAccount)) {
						sendHandlerMsg(_handler, 23, sextraMsgString);
					}
				}
				break;
			default:
				break;
			}
		}
	}


	/**
	 * The five player countdowns differ only in which label they update. All of them open the
	 * chest when they finish.
	 */
	class TimeCountPlayer1 extends CountDownTimer {
		public TimeCountPlayer1(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			StopTimer();
			openType = 1001;// 自动开启宝箱
			DialogUtil.showLoadingDialogWithTextDownLogin(
					ChestWaitOpenActivity.this, "开启宝箱中", "");
			if (!backgroundMark) {
				// Opens automatically only if no "opened" broadcast has arrived, since "1002" is
				// the unopened state.
				if ("1002".equals(openTheasureState)) {
					OpenTreasureRunnable();
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			wait_count_time1.setText(formatTime(millisUntilFinished));
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// The last tick can come before zero remains, so the bar is cleared here.
			ViewGroup.LayoutParams menuParams = progress.getLayoutParams();
			menuParams.width = 0;
			progress.setLayoutParams(menuParams);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			toWaitTime = millisUntilFinished;
			my_count_time.setText(formatTime(millisUntilFinished));
			millisNeed = millisUntilFinished;

			// The bar shrinks with the remaining time. For example, a length of 300 with 30000 of
			// 60000 ms left gives 150. The product is a long, and myCountTime must be set and
			// non-zero before the first tick.
			Integer width = (int) (progreeLength * millisUntilFinished / myCountTime);
			ViewGroup.LayoutParams menuParams = progress.getLayoutParams();
			menuParams.width = width;
			progress.setLayoutParams(menuParams);

		}
	}

	class TimeCountPlayer2 extends CountDownTimer {
		public TimeCountPlayer2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			StopTimer();
			openType = 1001;// 自动开启宝箱
			DialogUtil.showLoadingDialogWithTextDownLogin(
					ChestWaitOpenActivity.this, "开启宝箱中", "");
			if (!backgroundMark) {
				if ("1002".equals(openTheasureState)) {
					OpenTreasureRunnable();
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			wait_count_time2.setText(formatTime(millisUntilFinished));
		}
	}

	class TimeCountPlayer3 extends CountDownTimer {
		public TimeCountPlayer3(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			StopTimer();
			openType = 1001;// 自动开启宝箱
			DialogUtil.showLoadingDialogWithTextDownLogin(
					ChestWaitOpenActivity.this, "开启宝箱中", "");
			if (!backgroundMark) {
				if ("1002".equals(openTheasureState)) {
					OpenTreasureRunnable();
				}
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			wait_count_time3.setText(formatTime(millisUntilFinished));
		}
	}

	class TimeCountPlayer4 extends CountDownTimer {
		public TimeCountPlayer4(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			StopTimer();
			openType = 1001;// 自动开启宝箱
			DialogUtil.showLoadingDialogWithTextDownLogin(
					ChestWaitOpenActivity.this, "开启宝箱中", "");
			if (!backgroundMark) {
				if ("1002".equals(openTheasureState)) {
					OpenTreasureRunnable();
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			wait_count_time4.setText(formatTime(millisUntilFinished));
		}
	}

	class TimeCountPlayer5 extends CountDownTimer {
		public TimeCountPlayer5(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			StopTimer();
			openType = 1001;// 自动开启宝箱
			DialogUtil.showLoadingDialogWithTextDownLogin(
					ChestWaitOpenActivity.this, "开启宝箱中", "");
			if (!backgroundMark) {
				if ("1002".equals(openTheasureState)) {
					OpenTreasureRunnable();
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			wait_count_time5.setText(formatTime(millisUntilFinished));
		}
	}

	class NotionUserInviteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				RefGetMsgData refGetMsgData = (RefGetMsgData) bundle
						.get("ChatMsg");
				if (!JudgmentLegal.isNull(refGetMsgData
						.GetSextraMsg())) {
					byte[] sextraMsg = StringUtil.hexStringToBytes(refGetMsgData
							.GetSextraMsg());
					invitedTreasureId = StringUtil.setBytesToString(sextraMsg,"gbk");
				}

				outMsgId = refGetMsgData.GetOutMsgId();
				sendAccount = refGetMsgData.GetSendAccount();
				// Every incoming invitation resets the state to friend invite and overwrites the
				// sender, message id and receiver, even when the type is not 20.
				invitedBuyKeyState = "1001";

				recvAccount = _global.GetCurrentAccount();
				getSendAccountData(sendAccount);
				int type = refGetMsgData.GetMsgType();
				switch (type) {
				// Only type 20 shows the invite view.
				case 20:
					initInviteView();
					break;
				default:
					break;
				}
			}

		}
	}

}
