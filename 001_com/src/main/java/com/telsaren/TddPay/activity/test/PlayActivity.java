/*
 * Shows a live video stream from the "url" intent extra on a SurfaceView, with buttons for
 * screenshots, MP4 recording and two-way audio talk. Playback starts in surfaceCreated and is torn
 * down in onPause, so a player exists only while the surface is up and the activity is in the
 * foreground. Talk is stopped in onDestroy. Player and talker callbacks are posted to the UI
 * thread with runOnUiThread. notifyError stores an error type and code in fields that the
 * stopped-state handler later reads to choose the title text. Screenshot and recording both
 * require the player to report state 6, which the state handler maps to the playing message, and a
 * nonzero video size.
 */
package com.telsaren.TddPay.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorex.vs.helper.SystemidHelper;
import com.fennorex.vs.helper.VSLogger;
import com.fennorex.vs.player.VSPlayer;
import com.fennorex.vs.talker.Talker;
import com.telsaren.TddPay.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class PlayActivity extends Activity implements SurfaceHolder.Callback
{
	String mUrl;
	int mLevel;
	String mSystemid;
	VSPlayer mPlayer;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	TextView title;//提示语，在视频工作状态变化时会有对应的提示。
	int mErrorID;//错误类型
	int mErrorCode;//出现错误的时候对应的错误码
	/**
	 * Set by startTalk and cleared only by stopTalk or by the next startTalk; the talker listener
	 * reaching its stopped state does not clear it.
	 */
	Talker talker = null;
	Button talkbtn = null;

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// 设置为无title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.playview);
		
		// 将播放地址，播放级别传递进来
		mUrl = getIntent().getStringExtra("url");
		mSystemid = "00000001";
		// Defaults to 4 when the intent has no level extra; the value is passed unchanged to
		// VSPlayer.play.
		mLevel = getIntent().getIntExtra("level", 4);

		// 获取手机的储存路径，将要保存的名字附加在后面
		createPath(Environment.getExternalStorageDirectory().getPath()
				+ "/vsdemo/");
		title = (TextView) findViewById(R.id.tv_title);

		talkbtn = (Button)findViewById(R.id.btn_microphone);
		talkbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The selection is flipped before acting, so the button reads selected while talk
				// is starting; the talker listener deselects it again when talk reaches state 0.
				boolean isselected = view.isSelected();
				view.setSelected(!view.isSelected());
				if(isselected){
					stopTalk();
				}else {
					startTalk();
				}
				
			}
		});
		// 点击按钮截屏
		Button btn_screenshot = (Button) findViewById(R.id.btn_screenshot);
		btn_screenshot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				screenShot();
			}
		});

		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		// surfaceHolder与surfaceView相关联
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setKeepScreenOn(true);

		Button btn_record = (Button) findViewById(R.id.btn_record);
		btn_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selected means a recording is in progress; the selection flips only at the end,
				// so the early return on a refused start leaves the button unselected.
				if (v.isSelected()) {
					// 停止录像
					if (null != mPlayer) mPlayer.stopRecord();
					((Button) findViewById(R.id.btn_record)).setText("录像");
				} else {
					// 开始录像
					if (null != mPlayer && 6 == mPlayer.currentState()
							&& mPlayer.videoWidth() * mPlayer.videoHeigth() > 0) {
						// 播放状态下才能录像
						String recordpath = Environment
								.getExternalStorageDirectory().getPath()
								+ "/vsdemo/"
								+ SystemClock.currentThreadTimeMillis()
								+ "w_"
								+ mPlayer.videoWidth()
								+ "_wh_"
								+ mPlayer.videoHeigth()
								+ "_h.mp4";
						// For a 640x480 stream the path looks like /vsdemo/1234w_640_wh_480_h.mp4,
						// where 1234 is SystemClock.currentThreadTimeMillis, the calling thread's
						// running time in milliseconds.
						mPlayer.startRecord(recordpath);
						Toast.makeText(PlayActivity.this, "开始录像："+recordpath, Toast.LENGTH_LONG).show();
						((Button)findViewById(R.id.btn_record)).setText("停止录像");
					} else {
						Toast.makeText(
								PlayActivity.this,
								getString(R.string.notallowedwithoutplaying),
								Toast.LENGTH_LONG).show();
						return;
					}
				}
				v.setSelected(!v.isSelected());
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Only talk is stopped here; playback was already stopped in onPause.
		stopTalk();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Paired with play() in surfaceCreated, this releases the player whenever the activity
		// leaves the foreground; a new player is made only when surfaceCreated runs again.
		stop();
		super.onPause();
	}

	// 目录不存在时创建目录
	public static void createPath(String path) {
		File file = new File(path);
		if (!file.exists()) {
			// mkdir creates only the last path component, so the parent must already exist; a
			// failure is not reported.
			file.mkdir();
		}
	}

	// 截屏
	private void screenShot() {

		// Every refused case (no player, not in state 6, zero width or height, screenShot
		// returning 0 or less) shows the same notallowedwithoutplaying toast.
		if (null != mPlayer && 6 == mPlayer.currentState()) {

			int w = mPlayer.videoWidth();
			int h = mPlayer.videoHeigth();
			if (w * h == 0) {
				Toast.makeText(PlayActivity.this, getString(R.string.notallowedwithoutplaying) ,Toast.LENGTH_LONG).show();
			} else {

				// 每个像素占用两个字节，所以mPixels的大小是宽高相乘再乘以2
				byte[] mPixels = new byte[w * h * 2];
				// A positive return counts as success; the buffer is then copied into a w x h
				// RGB_565 bitmap, e.g. 640x480 needs 614400 bytes.
				int ret = mPlayer.screenShot(mPixels);
				if (ret > 0) {
					Bitmap bm = Bitmap.createBitmap(w, h,
							Bitmap.Config.RGB_565);
					bm.copyPixelsFromBuffer(ByteBuffer.wrap(mPixels));

					// saveMyBitmap appends .jpg to this name, and the scanner broadcast below
					// rebuilds the same full path from it.
					String savename = "" + SystemClock.currentThreadTimeMillis();
					try {
						saveMyBitmap(bm, savename);
					} catch (IOException e) {
						e.printStackTrace();
						// The bitmap is recycled on the failure path too, and neither the success
						// toast nor the scan broadcast is sent.
						bm.recycle();
						return;
					}

					// 回收资源，保存完就可以回收资源了
					bm.recycle();
					// 调用系统空间回收资源
					System.gc();

					Toast.makeText(
							PlayActivity.this,
							getString(R.string.screenshotsuc)
									+ Environment
											.getExternalStorageDirectory()
											.getPath() + "/vsdemo/",
							Toast.LENGTH_LONG).show();
					// 函数用于向系统发送广播
					sendBCToScannerFile(Environment
							.getExternalStorageDirectory().getPath()
							+ "/vsdemo/" + savename + ".jpg");
				} else {
					Toast.makeText(PlayActivity.this,
							getString(R.string.notallowedwithoutplaying),
							Toast.LENGTH_LONG).show();
				}
				System.gc();
			}
		} else {
			Toast.makeText(PlayActivity.this,
					getString(R.string.notallowedwithoutplaying),
					Toast.LENGTH_LONG).show();
		}
	}

	// 用于向系统发送广播
	private void sendBCToScannerFile(String filename) {
		File file = new File(filename);
		Uri localUri = Uri.fromFile(file);
		Intent localIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
		// Asks the media scanner to index the saved file so it appears in gallery apps.
		this.sendBroadcast(localIntent);
	}

	// 真实保存bitmap的操作
	public void saveMyBitmap(Bitmap bm, String bitName) throws IOException {
		VSLogger.LOGD(getClass().getName(),
				"Environment.getExternalStorageDirectory().getPath():"
						+ Environment.getExternalStorageDirectory().getPath());
		File f = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/vsdemo/" + bitName + ".jpg");
		// createNewFile returns false when the file already exists; the stream opened below then
		// overwrites it.
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// An open failure is rethrown so screenShot can recycle the bitmap and skip the
			// success toast; flush and close failures below are only logged.
			throw e;
		}
		bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void play() {
		// The error fields are reset before a new player is made, so an error from an earlier
		// session cannot pick the message for this session's stopped state.
		mErrorID = 0;
		mErrorCode = 0;
		// The player renders into this activity's surface holder; stop() releases it again through
		// SystemidHelper.destroyPlayer.
		mPlayer = SystemidHelper.getAPlayer(surfaceView.getHolder(),
				this.getPackageName());
		mPlayer.setonMessageListener(new VSPlayer.onMessageListener() {

			@Override
			public void notifyVidewSize(SurfaceHolder arg0, final int w,
					final int h) {
				// setFixedSize resizes the surface buffer to the stream's frame size and has to
				// run on the UI thread.
				PlayActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// SurfaceHolder的设定固定大小。
						surfaceHolder.setFixedSize(w, h);
					}
				});
			}

			@Override
			public void notifyStateChanged(final int state) {
                PlayActivity.this.runOnUiThread(new Runnable(){
                	 @Override
                     public void run() {
		                // Only states 1, 2, 3, 6 and 8 change the title; any other state leaves it
		                // as it was.
		                switch (state) {
		                    case 3: //连线状态中
		                    	title.setText(R.string.player_connecting);
		                        break;
		                    case 2:
		                    	title.setText(R.string.player_buffering);
		                    break;
		                    case 8: //重连状态中
		                    	title.setText(R.string.player_reconnecting);
		                        break;
		                    case 6://播放状态中
		                    	title.setText(R.string.player_playing);
		                    	// The background is cleared only once the playing state is
		                    	// reached.
		                    	surfaceView.setBackgroundColor(Color.TRANSPARENT);
		                        break;
		                    case 1://停止状或有异常时
		                    	//mErrorID为-1时有异常
		                    	switch (mErrorID) {
								case -1://有异常
		                    		switch(mErrorCode){
		                    		case 404:
		                    			title.setText(R.string.noserver);
		                    			break;
		                    		case 505:
		                    			title.setText(R.string.error_505);
		                    			break;
		                    		case 506:
		                    			title.setText(R.string.toomuchusers);
		                    			break;
		                    		case 507:
		                    			title.setText(R.string.error_507);
		                    			break;
		                    		case 520:
		                    			title.setText(R.string.error_520);
		                    			break;
		                    		case 504:
		                    			title.setText(R.string.error_504);
		                    			break;
		                    		case 508:
		                    			title.setText(R.string.error_508);
		                    			break;
		                    		case 600:
		                    			title.setText(R.string.error_600);
		                    			break;
		                    		default://连线或播放错误
		                    			title.setText(R.string.player_connect_error);
		                    			break;
		                    		}
		                    		break;
		                    	default:
		                    		title.setText(R.string.player_finished);
		                    		break;
								}
		                        break;
		                }
                	 }
                });
				// 这里显示播放的状态，比如正在缓冲，正在播放，正在连接
			}

			@Override
			public void notifyRecordStateChanged(int state) {
			}

			@Override
			public void notifyError(int errorType, int errorCode) {
				// The values are only stored here; the text is chosen when the player next reports
				// state 1.
				mErrorID = errorType;
				mErrorCode = errorCode;
			}

			@Override
			public void notifyPortChanged(int port) {
			}
		});
		// Plays mUrl at mLevel; the remaining arguments are fixed values passed straight through.
		mPlayer.play(mUrl, 554, mLevel, 2000, 1);
	}

	private void stop() {
		// Does nothing when no player exists, so a second call has no effect.
		if (null != mPlayer) {
			mErrorID = 0;
			mErrorCode = 0;
			mPlayer.stop();
			mPlayer = null;
			// The reference is dropped before destroyPlayer, so the screenshot and record buttons
			// then see null and refuse.
			SystemidHelper.destroyPlayer();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Playback starts only once the surface exists, because the player draws into its holder.
		play();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	//对讲实现
	void stopTalk(){
		if(talker != null){
			talker.stopTalk();
			talker = null;
		}
	}
	void startTalk(){
		// Any earlier session is stopped first so that only one talker is held at a time.
		if(talker != null){
			talker.stopTalk();
			talker = null;
		}
		talker = Talker.getInstance(
				new Talker.TalkerListener() {
					@Override
					public void didTalkerStateChanged(int pre_state,
							int cur_state, final int error) {
						// State 0 shows the device-busy toast for error -2 and the stopped toast
						// otherwise, then deselects the button; state 2 shows the started toast;
						// other states are ignored.
						switch (cur_state) {
						case 0:
							// 停止状态
							PlayActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									switch(error){
									case -2:
										Toast.makeText(PlayActivity.this, "设备繁忙", Toast.LENGTH_LONG).show();
										break;
									default:
										Toast.makeText(PlayActivity.this, "对讲停止", Toast.LENGTH_LONG).show();
										break;
									}
									talkbtn.setSelected(false);
								}
							});
							break;
						case 2:
							// 运行状态
							PlayActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(PlayActivity.this, "开始对讲", Toast.LENGTH_LONG).show();
									
								}
							});
							break;
						}
					}
				}, getIpFromUrl(mUrl), getPortFromUrl(mUrl), 6);
		Log.d("", "url222=" + mSystemid);
		// The preparing toast is shown at once, before the listener reports any state.
		talker.startTalk(mSystemid, 1);
		Toast.makeText(this, "准备开始对讲...", Toast.LENGTH_LONG).show();
		
	}
	String getIpFromUrl(String url) {
		String ip = null;
		if (null != url) {
			Log.d("", "url=" + url);
			int i = url.indexOf("://");
			if (i > 0) {
				int j = url.substring(i + 1).indexOf(":");
				if (j > 0) {
					Log.d("", "url::=" + url.substring(i + 3, i + 1 + j));
					return url.substring(i + 3, i + 1 + j);
				}
			}
			Log.d("", "getIpFromUrl");
		}
		return ip;
	}
	int getPortFromUrl(String url){
		// Returns 9990 whatever url is given.
		return 9990;
	}
}
