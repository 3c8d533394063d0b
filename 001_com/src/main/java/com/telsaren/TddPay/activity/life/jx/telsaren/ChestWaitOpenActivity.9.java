package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefGetTreasureUserList;
import com.telsaren.TddPay.nativeJNI.network.RefGetUserProps;
import com.telsaren.TddPay.nativeJNI.network.RefUsePerspective;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

public class ChestWaitOpenActivity extends BaseActivity implements
		View.OnClickListener {

	private RefGetUserProps refGetUserProps = new RefGetUserProps();
	private GlobalVariable _global = null;
	private NetworkJNI _networkJni = null;
	/**
	 * The handler is static, so every instance posts to the same handler.
	 */
	private static TreasureHandler _handler;
	Context context1;
	String appVersionNO;
	private RefEnterTreasure refEnterTreasure;
	private RefUsePerspective refUsePerspective = new RefUsePerspective();
	private String invitedTreasureId = "";
	private TextView progress;
	private int w;
	private boolean gotUserList = false;
	private boolean gotUserPro = false;
	private boolean isinit;
	RefGetTreasureUserList refGetTreasureUserList1 = new RefGetTreasureUserList();
	String perspectivedTreasure = "";

	/**
	 * This loads the current account's props and posts message 10 on success or message 2 on
	 * error.
	 */
	private class GetUserPropsRunnable implements Runnable {

		@Override
		public void run() {
			int nRet = 0;
			String _handlerObjString = "GetUserProps";
			// If the connection fails, dialogs are closed on the UI thread and the activity
			// finishes before any props request.
			nRet = _networkJni.connectChatServer(NetworkConstDef.NETWORK_CHATSRV_IP,
					3300, appVersionNO,_global.GetCurrentAccount(), getUUID(),2001);
			if (nRet != 0) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						AddDialog.stop();
						DialogUtil.dismissDialog();

					}
				});
				ChestWaitOpenActivity.this.finish();
				return;
			}
			nRet = _networkJni.getUserProps(_global.GetCurrentAccount(),
					refGetUserProps);
			if (refGetUserProps == null) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

					AddDialog.stop();
					ToastUtil.Show("数据异常，请稍后再试",ChestWaitOpenActivity.this);

					}
				});

				ChestWaitOpenActivity.this.finish();
				_networkJni.networkCleanup();
			}else{
				// This is set once a props object exists, before nRet is checked, so it does not
				// mean the call succeeded.
				gotUserPro=true;
			System.out.println("--------------GetUserProps" + nRet);
			if (nRet != 0) {
				if (nRet < 0) {
					nRet = nRet * -1;
				}
				// The re-login check comes before the generic error message. That path stops the
				// timer and shows the other-login dialog instead of posting message 2.
				if (_networkJni.JudgeIsLoginAgain()) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AddDialog.stop();
							if (_networkJni.judgeOtherLogin()) {
								NewDialogUtil.otherLogin(
										ChestWaitOpenActivity.this, "1001");
							} else {
								NewDialogUtil.otherLogin(
										ChestWaitOpenActivity.this, "1002");
							}

						}
					});

					StopTimer();
				} else {
					sendHandlerMsg(_handler, 2, _handlerObjString);
					_networkJni.briefChatCleanup();
				}

			} else {
				sendHandlerMsg(_handler, 10, refGetUserProps);
				_networkJni.briefChatCleanup();
			}
		  }
		}
	}

	private class EnterTreasureRunnable implements Runnable {

		@Override
		public void run() {
			// No connection is attempted while offline.
			if (!netConnect) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AddDialog.stop();
						Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				String appVersionNO = getAppVersionNumber();
				String _handlerObjString = "EnterTreasure";
				int nRet = _networkJni.connectChatServer(NetworkConstDef.NETWORK_CHATSRV_IP,
						3300, appVersionNO, _global.GetCurrentAccount(), getUUID(), 2001);
				if (nRet != 0) {
					if (nRet > 0) {
						int i = nRet * -1;
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AddDialog.stop();
						}
					});
				} else {
					// This local hides the field, so the entered treasure reaches the activity
					// only through message 32.
					RefEnterTreasure refEnterTreasure = new RefEnterTreasure();
					nRet = _networkJni.enterTreasure(_global.GetCurrentAccount(),
							invitedTreasureId, refEnterTreasure);
					if (nRet != 0) {
						// A positive code is flipped negative, so the -1397 check below matches
						// the code whichever sign the native call returns.
						if (nRet > 0) {
							nRet *= -1;
						}
						if (_networkJni.JudgeIsLoginAgain()) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (_networkJni.judgeOtherLogin()) {
										NewDialogUtil.otherLogin(
												ChestWaitOpenActivity.this, "1001");
									} else {
										NewDialogUtil.otherLogin(
												ChestWaitOpenActivity.this, "1002");
									}
								}
							});
						} else if (nRet == -1397) {
							// 宝箱同时开启人数已满
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									AddDialog.stop();
									ToastUtil.Show("当前宝箱同时开启人数达到上限", ChestWaitOpenActivity.this);
								}
							});
						} else {
							sendHandlerMsg(_handler, 2, _handlerObjString);
							_networkJni.briefChatCleanup();
						}
					} else {
						sendHandlerMsg(_handler, 32, refEnterTreasure);
						_networkJni.briefChatCleanup();
					}
				}
			}
		}
	}

	private class GetTreasureUserListRunnable implements Runnable {

		@Override
		public void run() {
			// This locks only this runnable instance, so separate instances are not serialized.
			synchronized (this) {
				int nRet = 0;
				String _handlerObjString = "GetTreasureUserList";
				nRet = _networkJni.connectChatServer(NetworkConstDef.NETWORK_CHATSRV_IP,
						3300, appVersionNO, _global.GetCurrentAccount(),
						getUUID(), 2001);
				if (nRet != 0) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AddDialog.stop();
							DialogUtil.dismissDialog();
						}
					});
					ChestWaitOpenActivity.this.finish();
				}else{
				// This reads the treasure id from the refEnterTreasure field, which must be set
				// before this runs.
				nRet = _networkJni.getTreasureUserList(_global.GetCurrentAccount(), refEnterTreasure.GetOutTreasureId(), refGetTreasureUserList1);
				System.out.println("--------------GetTreasureUserList" + nRet);
				if (refGetTreasureUserList1 == null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AddDialog.stop();
							DialogUtil.dismissDialog();
						ToastUtil.Show("获取用户列表失败", ChestWaitOpenActivity.this);
						}
					});
					StopTimer();
					ChestWaitOpenActivity.this.finish();
				}else{
				// Like gotUserPro, this means only that a list object was returned.
				gotUserList = true;
				if (nRet != 0) {
					if (nRet < 0) {
						nRet = nRet * -1;
					}
					if (_networkJni.JudgeIsLoginAgain()) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								AddDialog.stop();
								DialogUtil.dismissDialog();
								if (_networkJni.judgeOtherLogin()) {
									NewDialogUtil.otherLogin(
											ChestWaitOpenActivity.this, "1001");
								} else {
									NewDialogUtil.otherLogin(
											ChestWaitOpenActivity.this, "1002");
								}
							}
						});
						StopTimer();
					} else {
						sendHandlerMsg(_handler, 2, _handlerObjString);
						_networkJni.briefChatCleanup();
					}
				} else {
					sendHandlerMsg(_handler, 11, refGetTreasureUserList1);
					_networkJni.briefChatCleanup();
					// isinit is cleared only after the first successful list load.
					if (isinit) {
						isinit = false;
					}
				}
				}
			  }
			}
		}
	}

	private class FindPerspectiveRunnable implements Runnable {

		@Override
		public void run() {
			connectChatServer();
			int nRet = _networkJni.usePerspective(_global.GetCurrentAccount(),refEnterTreasure.GetOutTreasureId(), refUsePerspective);
			// Only nRet 0 with a result other than 1002 counts as success. Result 1001 then
			// reloads the props, and any other result reports the perspective as used.
			if (nRet == 0 && refUsePerspective != null
					&& 1002 != refUsePerspective.GetOutResult()) {
				// The perspective treasure is stored before message 35 is posted.
				perspectivedTreasure = refUsePerspective.GetOutTreasureId();
				sendHandlerMsg(_handler, 35, refUsePerspective.GetOutTreasureId());
				_networkJni.briefChatCleanup();
				if (1001 == refUsePerspective.GetOutResult()) {
					ConnectionUtil.RequestNetInterface(context1,new GetUserPropsRunnable());
				}else{
					sendHandlerMsg(_handler, 36, getString(R.string.perspective_used));
				}
			} else {
				// The error code is appended only when it is nonzero.
				sendHandlerMsg(_handler, 36,getString(R.string.perspective_fail) + (nRet == 0 ? "" : nRet));
			}
		}
	}

	/**
	 * This animates the progress value w in sixteen steps.
	 */
	public class textviewThread implements Runnable {
		private int widths;

		@Override
		public void run() {
			ViewTreeObserver vto = progress.getViewTreeObserver();
			// A new listener is registered on each run. Returning true lets the draw go ahead.
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// 绘制前记录控件的测量高度
					widths = progress.getMeasuredHeight();
					return true;
				}
			});
			// Sixteen steps at 120 ms each take about 1.9 s. With widths 160, w runs 10, 20, …
			// 160, and each step posts message 1010 to redraw. Until the first pre-draw, widths is
			// 0, so w stays 0.
			for (int i = 0; i < 16; i++) {
				w = widths * (i + 1) / 16;
				try {
					Thread.sleep(120);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.out.println("" + w);
				Message msg = new Message();
				msg.what = 1010;
				_handler.sendMessage(msg);
			}

		}
	}


}
