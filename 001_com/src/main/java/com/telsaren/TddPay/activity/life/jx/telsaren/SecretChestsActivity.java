/*
 * Shows one treasure chest and lets the user open it, play its voice note, comment on it and
 * report commenters. onCreate reads the chest ID and style from the Intent and requests the chest
 * details; taskCallBack fills the views from the reply and keeps the raw JSON for later screens.
 * Tapping the chest either goes straight to the detail screen, when the chest belongs to the
 * current account, or runs EnterTreasureRunnable and then OpenTreasureRunnable on background
 * threads. Those threads hand their results to TreasureHandler on the main thread, which shows a
 * dialog or toast, records "waitopen" in the "test" preferences, or moves to the wait or detail
 * screen. Voice notes are downloaded to external storage on a thread, then played through
 * SpeexPlayer, with a three-frame icon loop driven by mHandler.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.gauss.recorder.SpeexPlayer;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.example.takephoto.ReportPopupWindow;
import com.telsaren.TddPay.activity.life.jx.adapter.EvealAdapter;
import com.telsaren.TddPay.activity.life.jx.commom.dialog.CustomDialog;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.EvalChestsRequest;
import com.telsaren.TddPay.activity.life.jx.vo.EvalChestsVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindEvalInfoRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindEvalInfoResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindEvalInfolifeResponse;
import com.telsaren.TddPay.activity.life.jx.vo.ReportTypeVo;
import com.telsaren.TddPay.activity.life.jx.vo.ReportUserRequest;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefOpenTreasure;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;
import com.telsaren.TddPay.network.http.config.Constant;

/**
 * Also acts as the EvealAdapter callback, so a report tap in the comment list arrives in click()
 * with the row index in the view tag.
 */
public class SecretChestsActivity extends CommendDisplayActivity implements EvealAdapter.Callback {


	/**
	 * The "test" preferences file, which holds the chest tap counter; the "waitopen" flag is
	 * written to the same file elsewhere in this class.
	 */
	private SharedPreferences preferences;
	String tag = SecretChestsActivity.class.getName();
	EvealAdapter adapter = null;// 自定义的评论内容适配器
	/**
	 * Static fields such as this one are shared by every instance of the activity, not held per
	 * screen.
	 */
	public static FindEvalInfolifeResponse eval_info;
	/**
	 * Row index of the comment being reported. click() sets it and reportMemberNo reads it to find
	 * the reported member.
	 */
	public static int report_index;

	// 获取宝箱信息
	AccountRequestBean requestBean;

	/**
	 * First entry of the chest list from the last good chest info reply. It stays null until
	 * taskCallBack fills it, and the click handlers dereference it.
	 */
	FindChestsItemResponse chest;
	/**
	 * Full parsed chest info reply. getevalChests, getfindEvalInfo and the enter-success branch
	 * all read element 0 of its list, so they need this set first.
	 */
	FindChestsItemVo findChestsItemres;
	TextView treasurername, releasetime, star, age, mood;
	/**
	 * Chest style from the Intent. When the extra is missing it defaults to 1001, and SetViews
	 * maps it to the chest image.
	 */
	private int tresureStyle;
	ImageView treasurephoto, gender_pic, chests_img;
	private String chestsId;
	private String treasurId;
	CustomDialog dialog;
	FinalBitmap fb;
	/**
	 * Comment page number sent by getfindEvalInfo. It is set to 1 in onCreate, and pages hold 10
	 * entries.
	 */
	int pagenum;
	String isdefault;
	int iseval;
	/**
	 * Set false when the chest has no sound URL, which makes the play button do nothing.
	 */
	boolean voiceAllowPlaying = true;

	// 播放声音
	private static final String BUCKET = "chatfile";
	/**
	 * Static, so the last download URL and saved file path outlive this screen and are seen by the
	 * next instance.
	 */
	static String downloadFile = null;
	private String fileName;
	/**
	 * Set only after a download finishes writing. Because it is static, a file saved by an earlier
	 * instance also makes it non-null.
	 */
	static String storageFile = null;
	SpeexPlayer splayer = null;
	ImageView play_sound_bt;
	private SoundPool soundPool2;
	/**
	 * Becomes true once the first download has started playing. Later taps then toggle play and
	 * stop instead of downloading again.
	 */
	Boolean isVoiceLoad = false;
	private String SDCard;

	private ImageButton back_btn;
	private GlobalVariable _global = null;
	private NetworkJNI _networkJni = null;

	private TranslateAnimation translateAnimation;
	private String CurrentAccount;

	private ImageButton to_commend_bt;
	private ImageButton sharebtn;
	private RelativeLayout chestsdetail_wrap;

	/**
	 * Raw JSON of the chest info reply, passed unchanged as the "findChestsItem" extra to
	 * ChestsDetailActivity.
	 */
	private String jsonObjects;
	private RelativeLayout relative_sanweiduicon;
	private TextView textView_quanbu;
	/**
	 * Starts false, so the first tap on the "全部" toggle takes the collapse branch.
	 */
	private boolean flag;
	private int countLine;
	private TextView signature_tv;
	private Bitmap user_default;
	/**
	 * Created on the main thread in onCreate, so messages sent to it from worker threads through
	 * sendHandlerMsg are handled on the main thread.
	 */
	private TreasureHandler _handler;
	private String errorType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_secret_chests);

		mainLayout = (RelativeLayout)findViewById(R.id.chestsdetail_wrap);
		initCommonViews();

		// Fallback head image, used by FinalBitmap both while the treasurer photo loads and when
		// loading fails.
		user_default = BitmapFactory.decodeResource(getResources(), R.drawable.new_default_head_img);

		// 初始化音频播放
		soundPool2 = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

		// Loads the click sound into a pool sized for up to 10 streams. The chest tap handler
		// plays it by sample ID.
		soundPool2.load(this, R.raw.clickmic2, 1);

		chestsdetail_wrap = (RelativeLayout) findViewById(R.id.chestsdetail_wrap);

		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);

		_networkJni = NetworkJNI.getInstance();
		_handler = new TreasureHandler();
		_global = GlobalVariable.getInstance();

		// Comment query defaults: page 1, isDefault "0", and iseval 0.
		pagenum = 1;
		isdefault = "0";
		iseval = 0;
		chestsId = getIntent().getStringExtra("chestsId");
		chestsId_parent = chestsId;
		isDream_parent = getIntent().getStringExtra("isDream");
		CurrentAccount = getIntent().getStringExtra("CurrentAccount");
		// A missing extra gives 1001, which SetViews treats like the closed-chest image.
		tresureStyle = getIntent().getIntExtra("tresureStyle", 1001);
		preferences = getSharedPreferences("test", MODE_PRIVATE);
		SetViews();
		SetListeners();// 监听事件
		// The loading dialog stays up until the chest info callback (REQ_findChestsItem) stops it
		// on every path.
		AddDialog.start(this);
		getfindChestsItem(chestsId);

		to_commend_bt = (ImageButton) findViewById(R.id.to_commend_button);
		to_commend_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(SecretChestsActivity.this, CommendActivity.class);
				startActivityForResult(i, 999);// 跳转到评论界面
			}
		});
		reflesh();//调用刷新的方法
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 999, the comment screen launched below, is handled, and only when it
		// returned RESULT_OK with data.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 999:
					if (data != null) {
						// The image list arrives as one comma-joined string. For example,
						// "a.jpg,b.jpg" becomes two entries, and a null or empty string gives an
						// empty list.
						String imgStr = data.getStringExtra("commend_imgs");
						List<String> imgs = new ArrayList<String>();
						if (!TextUtils.isEmpty(imgStr)) {
							String[] strArray = imgStr.split(",");
							for (String s : strArray) {
								imgs.add(s);
							}
						}

						String recordPath = data.getStringExtra("commend_record");
						String msg = data.getStringExtra("commend_msg");
						String recordSize = data.getStringExtra("commend_recordSize");
						String soundUrl = data.getStringExtra("commend_soundUrl");
						// Integer.parseInt throws NumberFormatException if commend_recordSize is
						// missing or not a whole number.
						commendRequest(imgs, recordPath, soundUrl, msg, Integer.parseInt(recordSize));
					}

			}
		}

	}

	private void SetViews() {
		signature_tv = (TextView) findViewById(R.id.signature_tv);
		relative_sanweiduicon = (RelativeLayout) findViewById(R.id.relative_sanweiduicon);
		textView_quanbu = (TextView) findViewById(R.id.textView_quanbu);
		fb = FinalBitmap.create(this);
		back_btn = (ImageButton) findViewById(R.id.common_topbarlayout_chestsdetail_backbtn);
		chests_img = (ImageView) findViewById(R.id.secrets_chests_img);
		treasurephoto = (ImageView) findViewById(R.id.treasurephoto);
		gender_pic = (ImageView) findViewById(R.id.gender_pic);
		treasurername = (TextView) findViewById(R.id.treasurername);
		releasetime = (TextView) findViewById(R.id.releasetime);
		star = (TextView) findViewById(R.id.star);
		age = (TextView) findViewById(R.id.age);
		play_sound_bt = (ImageView) findViewById(R.id.play_sound_bt);
		mood = (TextView) findViewById(R.id.mood);
		// Picks the closed-chest artwork by style code 1001 to 1006. Any other code shows the same
		// image as 1001.
		switch (tresureStyle) {
			case 1001:
				chests_img
						.setBackgroundResource(R.drawable.chests_close_icon);
				break;
			case 1002:

				chests_img.setBackgroundResource(R.drawable.bx_ht);
				break;
			case 1003:

				chests_img.setBackgroundResource(R.drawable.bx_hj);
				break;
			case 1004:

				chests_img.setBackgroundResource(R.drawable.bx_ah);
				break;
			case 1005:
				chests_img.setBackgroundResource(R.drawable.bx_ts);
				break;
			case 1006:

				chests_img.setBackgroundResource(R.drawable.bx_ys);
				break;

			default:
				chests_img
						.setBackgroundResource(R.drawable.chests_close_icon);
				break;
		}



	}

	private void SetListeners() {
		textView_quanbu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Expand shows up to 30 lines of the full mood; collapse limits it to 3 lines and
				// appends "...". The toggle is visible only when the text needs more than 3 lines,
				// as checked in taskCallBack.
				if (flag) {
					flag = false;
					mood.setMaxLines(30);
					mood.setText(chest.getMood());
					textView_quanbu.setText("收起");

				} else {

					flag = true;
					mood.setMaxLines(3);
					mood.setText(chest.getMood() + "...");
					textView_quanbu.setText("全部");

				}
			}
		});
		treasurephoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty member number does nothing. The own account opens UserDataActivity, and
				// any other member opens OtherUserDataActivity, except the official number that
				// taskCallBack also checks, which opens nothing.
				if (!chest.getTreasureMemberNo().equals("")) {
					if ((_global.GetCurrentAccount()).equals(chest.getTreasureMemberNo())) {
						Intent intent = new Intent(
								SecretChestsActivity.this,
								UserDataActivity.class);
						startActivity(intent);
					} else {
						if (!chest.getTreasureMemberNo().equals("telsaren")) {
							Intent intent = new Intent(
									SecretChestsActivity.this,
									OtherUserDataActivity.class);
							intent.putExtra("userFirend", chest
									.getTreasureMemberNo());
							startActivity(intent);

						}

					}
				}
			}
		});

		chests_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Allows one tap per 5000 ms. Since nowLong starts at 0, the first tap always
				// passes. The image stays disabled until a worker result re-enables it, or until
				// this screen is left.
				if ((System.currentTimeMillis() - nowLong) >= 5000) {
					nowLong = System.currentTimeMillis();
					chests_img.setEnabled(false);
					soundPool2.play(1, (float) 1.0, (float) 1.0, 0, 0, 1);


					// The owner's own chest skips the server enter step and goes straight to the
					// detail screen with the stored raw JSON.
					if (chest.getTreasureMemberNo().equals(_global.GetCurrentAccount())) {

						Intent intent = new Intent(
								SecretChestsActivity.this,
								ChestsDetailActivity.class);
						intent.putExtra("findChestsItem", jsonObjects);
						intent.putExtra("isjust", "0");
						startActivity(intent);
						finish();

					} else {

						// Any other chest is entered on a background thread, because the native
						// network calls block. The loading dialog stays up until a result reaches
						// the UI thread.
						AddDialog.start(SecretChestsActivity.this);
						EnterTreasureRunnable runnable = new EnterTreasureRunnable();
						Thread messageThread = new Thread(runnable);
						messageThread.start();

					}
					// Every accepted tap increments the stored "count", whichever branch ran.
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("count", ++count);
					editor.commit();

				}

			}

		});

		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		play_sound_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no sound URL, voiceAllowPlaying is false and the tap is ignored.
				if (voiceAllowPlaying) {
					if (!isVoiceLoad) {
						downloadFile = "http://" + com.telsaren.TddPay.network.http.BaseURL.getWebHost() + "/" + BUCKET + chest.getSoundUrl();
						// The literal strings "" and "null" both mean that the chest has no sound.
						if (!"".equals(chest.getSoundUrl()) && !"null".equals(chest.getSoundUrl())) {
							// Drops the extension. For example, "/v/a.spx" gives "/v/a", and a
							// name with no dot after index 0 is kept whole.
							fileName = chest.getSoundUrl().lastIndexOf('.') > 0
									? chest.getSoundUrl().substring(0, chest.getSoundUrl().lastIndexOf('.'))
									: chest.getSoundUrl();
							// Starts a download at most once per 1500 ms, so quick repeated taps
							// do not start several threads.
							if (System.currentTimeMillis() - lastClick >= 1500) {
								lastClick = System.currentTimeMillis();
								// 下载语音文件，成功后通知 handler 播放
								Runnable runnable = new Runnable() {

									@Override
									public void run() {
										if (chest.getSoundUrl().contains(".")
												&& chest.getSoundUrl().lastIndexOf('.') > 0) {
											fileName = chest.getSoundUrl().substring(0,
													chest.getSoundUrl().lastIndexOf('.'));
										} else {
											fileName = chest.getSoundUrl();
										}
										FileOutputStream output = null;
										InputStream input = null;
										HttpURLConnection conn = null;
										// Files go under external storage in downFile, and the spx
										// subfolder is created as well.
										SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
										try {
											URL url = new URL(downloadFile);
											conn = (HttpURLConnection) url.openConnection();
											// The download request carries an HTTP Basic
											// Authorization header built from a fixed credential
											// string.
											String authorization = "Basic "
													+ Base64.encodeToString("OPERATOR:PASSWORD".getBytes(), Base64.NO_WRAP);
											conn.setRequestProperty("Authorization", authorization);
											File dir = new File(SDCard + "/downFile/");
											if (!dir.exists()) {
												dir.mkdirs();
											}
											File spxdir = new File(SDCard + "/downFile/spx/");
											if (!spxdir.exists()) {
												spxdir.mkdirs();
											}
											// The path is written as "/downFile" + fileName +
											// ".spx". For example, "/v/a" gives downFile/v/a.spx,
											// but "a" with no leading slash gives downFilea.spx
											// beside the folder.
											String pathName = SDCard + "/downFile" + fileName + ".spx";
											File file = new File(pathName);
											// The file is written only if its canonical path lies
											// inside downFile. Otherwise, as with "downFilea.spx",
											// the thread returns and no play message is sent.
											if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
												Logger.e("语音信息不正常", pathName);
												return;
											}
											// The stream is opened before any old file is deleted,
											// so a failed connection leaves an earlier copy in
											// place.
											input = conn.getInputStream();
											// An existing file with the same name is replaced, not
											// appended to.
											if (file.exists()) {
												file.delete();
											}
											file.createNewFile();
											output = new FileOutputStream(file);
											byte[] buffer = new byte[1024];
											int byteCount;
											while ((byteCount = input.read(buffer)) != -1) {
												output.write(buffer, 0, byteCount);
											}
											output.flush();
											// storageFile is recorded only after the whole body
											// has been copied and flushed.
											storageFile = pathName;
										} catch (MalformedURLException e) {
											e.printStackTrace();
											Logger.e("语音信息不正常", e.getMessage());
											return;
										} catch (IOException e) {
											Logger.e("语音信息不正常", e.getMessage());
											e.printStackTrace();
											return;
										} finally {
											try {
												if (output != null) {
													output.close();
												}
												System.out.println("success");
											} catch (IOException e) {
												System.out.println("fail");
												e.printStackTrace();
											}
											try {
												if (input != null) {
													input.close();
												}
											} catch (IOException e) {
												e.printStackTrace();
											}
											if (conn != null) {
												conn.disconnect();
											}
										}
										// Reached only when no exception or path check returned
										// early. It tells the download handler to build the player
										// and start playback.
										handler.sendEmptyMessage(0);
									}
								};
								new Thread(runnable).start();
							}
						}
					} else if (storageFile != null) {
						// After the first download, the button toggles. If playback is running it
						// stops and the idle icon returns; otherwise playback restarts and the
						// icon animation begins with frame 1.
						if (splayer.getisPlay()) {
							play_sound_bt.setImageResource(R.drawable.play_icon);
							splayer.stopPlay();
						} else {
							splayer.startPlay();
							mHandler.sendEmptyMessage(1);
						}
					}
				}
			}
		});

	}
	/**
	 * Time of the last accepted chest tap, used for the 5000 ms gap.
	 */
	private long nowLong = 0;

	private RefEnterTreasure refEnterTreasure = new RefEnterTreasure();
	private RefOpenTreasure refOpenTreasure = new RefOpenTreasure();

	int count = 0;

	/**
	 * Listener handed to ReportPopupWindow. It closes the popup, then starts the camera (request
	 * 1) or an image picker (request 2) for those two button IDs.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.btn_take_photo:

					try {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

						startActivityForResult(intent, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case R.id.btn_pick_photo:
					try {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(intent, 2);
					} catch (ActivityNotFoundException ex) {

					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void click(View v) {


		// The adapter stores the row index as the view tag. report_index is saved before the
		// report types are requested, because reportMemberNo reads it later.
		report_index = (Integer) v.getTag();

		// 查询举报类型
		findReportType();

	}

	/**
	 * Receives worker-thread results. Message 2 carries a failure tag string, message 0 the enter
	 * result, and message 17 the open result.
	 */
	@SuppressLint("HandlerLeak")
	private class TreasureHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			// A failed enter stops the dialog and keeps the screen, while a failed open closes the
			// screen.
			switch (msg.what) {
				case 2: {
					String request = (String) msg.obj;
					if (request.equals("EnterTreasure")) {
						AddDialog.stop();
						Toast.makeText(getApplicationContext(), "进入宝箱失败", Toast.LENGTH_SHORT)
								.show();
					} else if (request.equals("OpenTreasure")) {
						Toast.makeText(getApplicationContext(), "打开宝箱失败", Toast.LENGTH_SHORT)
								.show();
						finish();
					}
					break;
				}
				// The checks run in order: missing data, user count, then state. For example,
				// state 1001 with 5 users shows the full-chest dialog and never reaches the open
				// step.
				case 0:
					// 进入宝箱成功后
				{
					RefEnterTreasure refEnterTreasure = (RefEnterTreasure) msg.obj;

					AddDialog.stop();
					if (refEnterTreasure == null) {
						Toast.makeText(SecretChestsActivity.this, "进入宝箱失败", Toast.LENGTH_SHORT).show();
						break;
					}

					if (refEnterTreasure.GetOutTreasureId() == null) {
						Toast.makeText(SecretChestsActivity.this, "进入宝箱失败", Toast.LENGTH_SHORT).show();
						break;
					}
					// 获取宝箱状态
					int outTreasureState = refEnterTreasure.GetOutTreasureState();
					if (outTreasureState < 0) {
						Toast.makeText(SecretChestsActivity.this, "进入宝箱失败", Toast.LENGTH_SHORT).show();
						break;
					}



					// Five or more users already in the chest shows layout 10 in a dialog, and
					// nothing else happens.
					int outCurUserCount = refEnterTreasure.GetOutCurUserCount();
					if (outCurUserCount < 0) {
						Toast.makeText(SecretChestsActivity.this, "进入宝箱失败", Toast.LENGTH_SHORT).show();
						break;
					}
					if (outCurUserCount >= 5) {
						// 如果宝箱当前同时开启人数大于等于5人

						CustomDialog.which_layout = 10;
						dialog = new CustomDialog(SecretChestsActivity.this,R.style.MyDialog);
						Button confirm = (Button) dialog.findViewById(R.id.sure_bt);

						confirm.setOnClickListener(new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {

								dialog.dismiss();
							}
						});

						dialog.show();
						break;
					}
					// State 1002 means someone has already opened the chest. After the dialog is
					// confirmed, "waitopen" becomes "no" and the screen closes.
					if (1002 == outTreasureState) {// 被开启了

						CustomDialog.which_layout = 9;
						dialog = new CustomDialog(SecretChestsActivity.this,
								R.style.MyDialog);
						dialog.show();
						Button confirm = (Button) dialog
								.findViewById(R.id.sure_bt);

						confirm.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {

								dialog.dismiss();

								SharedPreferences sp = SecretChestsActivity.this.getSharedPreferences("test", MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("waitopen", "no");
								editor.commit();
								finish();

							}
						});
						break;
					}
					// State 1001 means the chest is still unopened, and the next step depends on
					// the chest's isDream value.
					if (1001 == outTreasureState) {// 未开启
						if (refEnterTreasure.GetOutTreasureId() != null
								&& !refEnterTreasure.GetOutTreasureId().equals("")
								&& refEnterTreasure.GetOutTreasureId().length() > 0) {
							// The chest record is read again from the stored reply, not from the
							// enter result.
							FindChestsItemResponse chests = findChestsItemres
									.getOutParam().getLife().getLifeList().get(0);
							// For isDream "1002" the chest is opened at once. OpenTreasureRunnable
							// runs on a new thread. Otherwise the user waits in ChestWaitOpenActivity, with
							// "waitopen" set to "yes".
							if (chests.getIsDream().equals("1002")) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										OpenTreasureRunnable();
									}
								}).start();
								break;
							}
							SharedPreferences sp = SecretChestsActivity.this.getSharedPreferences("test", MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("waitopen", "yes");
							editor.commit();
							Intent intent = new Intent(SecretChestsActivity.this, ChestWaitOpenActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("RefEnterTreasure", refEnterTreasure);
							intent.putExtra("tresureStyle", tresureStyle);
							intent.putExtras(bundle);
							startActivity(intent);
							finish();

						} else {
							Toast.makeText(SecretChestsActivity.this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
						}

						break;
					}
					// Any state that is not 1001, 1002 or 1003 falls through to the generic
					// failure toast below.
					if (1003 == outTreasureState) {// 宝箱不存在
						Toast.makeText(SecretChestsActivity.this, "当前宝箱不存在", Toast.LENGTH_SHORT).show();
						finish();
						break;
					}

					Toast.makeText(SecretChestsActivity.this, "进入宝箱失败", Toast.LENGTH_SHORT).show();
					break;
				}
				// Open result: 1001 means opened, 1002 means failed and the screen stays, and 1003
				// and 1004 mean gone or already opened, which set "waitopen" to "no" and close.
				case 17:
					AddDialog.stop();

					SharedPreferences sp = SecretChestsActivity.this.getSharedPreferences("test", MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					// A null result returns before the editor commits anything, so "waitopen" is
					// left unchanged.
					refOpenTreasure = (RefOpenTreasure) msg.obj;
					if (refOpenTreasure == null) {
						Toast.makeText(SecretChestsActivity.this, "打开宝箱失败", Toast.LENGTH_SHORT).show();
						break;
					}
					else {
						int result = refOpenTreasure.GetOutResult();
						switch (result) {
							// On success, the stored raw JSON goes to ChestsDetailActivity with
							// isjust "0", the same extras as the owner path.
							case 1001: {
								editor.putString("waitopen", "no");
								editor.commit();
								Toast.makeText(getApplicationContext(),
										"恭喜，您已经开启成功", Toast.LENGTH_LONG).show();

								Intent intent = new Intent(
										SecretChestsActivity.this,
										ChestsDetailActivity.class);
								intent.putExtra("findChestsItem", jsonObjects);
								intent.putExtra("isjust", "0");
								startActivity(intent);
								finish();
							}
							break;
							case 1002:
								Toast.makeText(getApplicationContext(), "开启宝箱失败",
										Toast.LENGTH_LONG).show();
								break;
							case 1003: {
								Toast.makeText(getApplicationContext(), "当前宝箱不存在",
										Toast.LENGTH_LONG).show();
								editor.putString("waitopen", "no");
								editor.commit();
								finish();

							}
							break;
							case 1004: {
								Toast.makeText(getApplicationContext(), "宝箱已经被用户开启了",
										Toast.LENGTH_LONG).show();
								editor.putString("waitopen", "no");
								editor.commit();
								finish();
							}
							break;

							default:
								break;
						}

						break;
					}


			}
		}


	}

	/**
	 * Runs on its own thread. It connects to the chat server, asks to enter the chest into the
	 * shared refEnterTreasure, then reports through runOnUiThread or TreasureHandler. Each exit
	 * that ends the attempt re-enables the chest image, except the re-login path.
	 */
	private class EnterTreasureRunnable implements Runnable {

		@Override
		public void run() {
			// netConnect comes from the parent class. When it is false, no connection is
			// attempted.
			if (!netConnect) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AddDialog.stop();
						chests_img.setEnabled(true);
						Toast.makeText(getApplicationContext(), "当前网络不可用",
								Toast.LENGTH_SHORT).show();
						return;
					}
				});

			} else {

				String appVersionNO = getAppVersionNumber();
				String _handlerObjString = "EnterTreasure";
				// Port 3300 and client code 2001 are passed as-is with the current account, device
				// UUID and app ID. Any non-zero return ends the attempt with a network toast.
				int nRet = _networkJni.connectChatServer(
						com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO,
						_global.GetCurrentAccount(), getUUID(),
						2001, Constant.APP_ID);
				if (nRet != 0) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AddDialog.stop();
							chests_img.setEnabled(true);
							Toast.makeText(getApplicationContext(), "当前网络不可用",
									Toast.LENGTH_SHORT).show();
							return;
						}
					});
					return;
				}

				// Fills refEnterTreasure in place. The same object is then handed to
				// TreasureHandler as message 0.
				nRet = _networkJni.enterTreasure(_global.GetCurrentAccount(),
						chestsId, refEnterTreasure);

				if (null == refEnterTreasure) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AddDialog.stop();
							chests_img.setEnabled(true);
							ToastUtil.Show("进入宝箱失败", SecretChestsActivity.this);

							return;
						}
					});

				} else if (0 != nRet) {
					// Negative codes are made positive before matching. For example, -9002 becomes
					// 9002 and takes the re-login branch.
					if (nRet < 0) {
						nRet *= -1;
					}
					// Re-login is shown as code "1001" when the native layer reports
					// another-device login, and "1002" otherwise. "waitopen" is then cleared. The
					// loading dialog is not stopped here.
					if (_networkJni.JudgeIsLoginAgain() || nRet == 9002 || nRet == 9003) {
						// 重新登录

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (_networkJni.judgeOtherLogin()) {// 判断是不是在异地登录
									NewDialogUtil.otherLogin(
											SecretChestsActivity.this, "1001");
								} else {

									NewDialogUtil.otherLogin(
											SecretChestsActivity.this, "1002");
								}
							}
						});
						SharedPreferences sp = SecretChestsActivity.this
								.getSharedPreferences("test", MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("waitopen", "no");
						editor.commit();
					} else if (nRet == 1397) {

						// Code 1397 is reported as the chest having reached its limit of users
						// opening it at once.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								AddDialog.stop();
								chests_img.setEnabled(true);
								ToastUtil.Show("当前宝箱同时开启人数达到上限", SecretChestsActivity.this);
								return;
							}
						});
						return;

					} else {
						// Other errors become message 2 with "EnterTreasure", which stops the
						// dialog and shows a failure toast.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								chests_img.setEnabled(true);
							}
						});
						sendHandlerMsg(_handler, 2, _handlerObjString);
						_networkJni.briefChatCleanup();
					}

				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							chests_img.setEnabled(true);
						}
					});

					// Success sends the filled result as message 0. briefChatCleanup runs after
					// both the success and the generic-error sends.
					sendHandlerMsg(_handler, 0, refEnterTreasure);
					_networkJni.briefChatCleanup();
				}
			}
		}

	}

	/**
	 * Drives the playing icon through frames 1, 2 and 3 every 200 ms, a 600 ms cycle. It falls
	 * back to the idle icon as soon as the player reports it has stopped.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

				case 1:
					updateLoadingProgress1();
					break;
				case 2:
					updateLoadingProgress2();
					break;
				case 3:
					updateLoadingProgress3();

					break;

			}
		}

	};

	// 语音下载完成后开始播放
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Rebuilds the same path that the download thread wrote and starts a new SpeexPlayer
			// on it. This handler is only messaged after a finished download.
			String spxFile = SDCard + "/downFile" + fileName + ".spx";
			if (!"".equals(spxFile) && spxFile != null) {
				splayer = new SpeexPlayer(spxFile);
				splayer.startPlay();
				mHandler.sendEmptyMessage(1);
				isVoiceLoad = true;
			} else {
				ToastUtil.Show("没有语音信息", SecretChestsActivity.this);
			}
		}

	};
    /**
     * Time of the last accepted voice download tap, used for the 1500 ms gap.
     */
    private long lastClick = 0;


	/**
	 * Returns the package versionName, or null if the package lookup throws NameNotFoundException.
	 */
	@Override
	public String getAppVersionNumber() {
		PackageInfo info = null;
		String appVersionNumber = null;
		try {
			info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			appVersionNumber = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionNumber;

	}

	/**
	 * Takes a Message from the handler's pool and posts it, so a worker thread can hand results to
	 * a handler running on the main thread.
	 */
	public void sendHandlerMsg(Handler _handler, int what, Object obj) {
		Message _handlerMsg = _handler.obtainMessage();
		_handlerMsg.what = what;
		_handlerMsg.obj = obj;
		_handler.sendMessage(_handlerMsg);
	}

	/**
	 * 获取宝箱信息
	 *
	 * @param chestsId
	 */
	public void getfindChestsItem(String chestsId) {
		// Each request makes a new TaskUtil and AjaxParams, replacing the ones held by the
		// previous request.
		task = new TaskUtil(this);

		params = new AjaxParams();

		requestBean = new AccountRequestBean();
		// All five request builders share one envelope: a request code, memberNo from the "SP"
		// preferences ("none" if absent), the time in milliseconds as a string, osName "1002" and
		// the app version.
		requestBean.setReqCode("shopMall1022");

		SharedPreferences sp = SecretChestsActivity.this.getSharedPreferences(
				"SP", SecretChestsActivity.this.MODE_PRIVATE);

		requestBean.setMemberNo(sp.getString("memberNo", "none"));

		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();

		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		FindChestsItemRequest findChestsItem = new FindChestsItemRequest();

		findChestsItem.setChestsId(chestsId);

		requestBean.setReqParam(findChestsItem);

		// The serialized envelope is sent as the encryptionParam field and is also passed to post
		// as a separate string.
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));

		task.post(params, Constans.findChestsItem,
				JsonHelper.toJsonString(requestBean));

		// REQ_findChestsItem routes the response to the chest info branch of taskCallBack.
		task.setType(Constans.REQ_findChestsItem);
	}

	/**
	 * 宝箱评论
	 */
	public void getevalChests() {
		// Needs findChestsItemres from a successful chest info reply, since the chest ID is read
		// from element 0 of its list.
		showDialog();
		Logger.d(tag, "ready");
		task = new TaskUtil(this);

		params = new AjaxParams();

		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1024");

		SharedPreferences sp = SecretChestsActivity.this.getSharedPreferences(
				"SP", SecretChestsActivity.this.MODE_PRIVATE);

		requestBean.setMemberNo(sp.getString("memberNo", "none"));

		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();

		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		EvalChestsRequest evalChests = new EvalChestsRequest();

		evalChests.setChestsId(findChestsItemres.getOutParam().getLife()
				.getLifeList().get(0).getChestsId());
		// Sends a comment of type 1003 with no images, no sound URL and no sound size.
		evalChests.setEvalType("1003");
		evalChests.setEvalImgsUrl("");
		evalChests.setSoundUrl("");
		evalChests.setSoundSize("");
		requestBean.setReqParam(evalChests);

		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.evalChests,
				JsonHelper.toJsonString(requestBean));

		task.setType(Constans.REQ_evalChests);
	}

	/**
	 * 查询评论信息
	 */
	public void getfindEvalInfo() {
		// Needs findChestsItemres as well; the chest ID and isDream both come from its first list
		// entry.
		showDialog();
		Logger.d(tag, "ready");
		task = new TaskUtil(this);

		params = new AjaxParams();

		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1023");

		SharedPreferences sp = SecretChestsActivity.this.getSharedPreferences(
				"SP", SecretChestsActivity.this.MODE_PRIVATE);

		requestBean.setMemberNo(sp.getString("memberNo", "none"));

		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();

		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		FindEvalInfoRequest findEvalInfo = new FindEvalInfoRequest();

		findEvalInfo.setChestsId(findChestsItemres.getOutParam().getLife()
				.getLifeList().get(0).getChestsId());
		findEvalInfo.setIsDream(findChestsItemres.getOutParam().getLife()
				.getLifeList().get(0).getIsDream());
		// Asks for page pagenum at 10 entries per page, with isdefault as the isDefault filter.
		findEvalInfo.setPageNum(String.valueOf(pagenum));
		findEvalInfo.setPageSize("10");
		findEvalInfo.setIsDefault(isdefault);

		requestBean.setReqParam(findEvalInfo);

		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.findEvalInfo,
				JsonHelper.toJsonString(requestBean));

		task.setType(Constans.REQ_findEvalInfo);
	}

	/**
	 * 查询举报类型
	 */
	private void findReportType() {
		// Unlike the other requests, this one sets no request parameter; only the envelope is
		// sent.
		showDialog();
		Logger.d(tag, "ready_find_report");
		task = new TaskUtil(this);

		params = new AjaxParams();

		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1032");

		SharedPreferences sp = SecretChestsActivity.this.getSharedPreferences(
				"SP", SecretChestsActivity.this.MODE_PRIVATE);

		requestBean.setMemberNo(sp.getString("memberNo", "none"));

		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();

		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());

		// The reply is handled in the REQ_findReportType branch of taskCallBack, which builds the
		// report popup.
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.findReportType,
				JsonHelper.toJsonString(requestBean));

		task.setType(Constans.REQ_findReportType);
	}

	ReportPopupWindow menuWindow;

	/**
	 * 举报好友
	 */
	public void reportMemberNo(String repotId) {
		// Called from a report-type button with that type's code value. It reports the member who
		// wrote the comment at report_index.
		showDialog();
		Logger.d(tag, "ready_report");
		task = new TaskUtil(this);

		params = new AjaxParams();

		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1033");

		SharedPreferences sp = SecretChestsActivity.this.getSharedPreferences(
				"SP", SecretChestsActivity.this.MODE_PRIVATE);

		requestBean.setMemberNo(sp.getString("memberNo", "none"));

		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();

		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		ReportUserRequest reportUser = new ReportUserRequest();

		// Reads the comment row through the adapter, using the index saved by click().
		FindEvalInfoResponse evalInfo = (FindEvalInfoResponse) adapter
				.getItem(report_index);
		String reportAcc = evalInfo.getEvalMemberNo();
		reportUser.setReportAcc(reportAcc);
		reportUser.setReportId(repotId);

		requestBean.setReqParam(reportUser);

		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.reportMemberNo,
				JsonHelper.toJsonString(requestBean));

		task.setType(Constans.REQ_reportMemberNo);
	}

	@Override
	public void taskCallBack(String jsonObject, int type) {
		// Every reply arrives here with the type set by the matching request.
		Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
		// The types match those set in each request: REQ_findChestsItem chest info, REQ_findEvalInfo
		// comment list, REQ_evalChests comment, REQ_findReportType report types, REQ_reportMemberNo
		// report.
		switch (type) {
			case Constans.REQ_findChestsItem:
				// 获取宝箱信息
				if (jsonObject.equals("error") || jsonObject.equals("")) {
					AddDialog.stop();
					Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
					finish();

				} else {

					// The raw JSON is kept before parsing, whatever the reply holds.
					jsonObjects = jsonObject;
					FindChestsItemVo res4 = (FindChestsItemVo) ReqJsonUtil
							.changeToObject(jsonObject, FindChestsItemVo.class);
					if (res4 == null) {
						AddDialog.stop();
						ToastUtil.Show("数据异常，获取信息失败！", SecretChestsActivity.this);


					} else {
						// The same JSON is parsed a second time into findChestsItemres, which the
						// later requests and the enter handler read.
						findChestsItemres = (FindChestsItemVo) ReqJsonUtil
								.changeToObject(jsonObject,
										FindChestsItemVo.class);

						// Reply code "551001" counts as success. Any other code shows the server's
						// reqBak text and closes the screen.
						if ("551001".equals(res4.getOutParam().getReqCode())) {

							// An empty chest list counts as a failure and closes the screen.
							if (res4.getOutParam().getLife().getLifeList().size() > 0) {
								chest = findChestsItemres.getOutParam().getLife().getLifeList().get(0);
								star.setText(chest.getStar());
								age.setText(chest.getAge() + "岁");
								mood.setText(chest.getMood());
								signature_tv.setText("这个家伙很懒, 什么都没留下");
								// The official member number shows a fixed head image, name and
								// signature, hides star, age and gender, and shows
								// relative_sanweiduicon. Other members get their photo through
								// FinalBitmap and their own name.
								if (chest.getTreasureMemberNo().equals("telsaren")) {
									treasurephoto.setImageResource(R.drawable.telsaren_head);

									relative_sanweiduicon.setVisibility(View.VISIBLE);

									star.setVisibility(View.GONE);
									age.setVisibility(View.GONE);
									gender_pic.setVisibility(View.GONE);

									treasurername.setText("示例官方");
									signature_tv.setText("让生活遇见惊喜");

								} else {
									fb.display(treasurephoto, chest.getTreasurePhoto(), user_default, user_default);
									treasurername.setText(chest.getTreasurerName());

								}

								// Only "男" sets a gender icon; any other value keeps whatever
								// image the layout gives gender_pic.
								releasetime.setText(chest.getReleaseTime());
								// 性别
								if (chest.getSex().equals("男")) {
									gender_pic.setImageResource(R.drawable.man_icon);
								}

								// 是否有语音
								if ("".equals(chest.getSoundUrl())
										|| "null".equals(chest.getSoundUrl())) {
									// The sound flag set here is what the play button listener
									// checks before downloading.
									play_sound_bt.setImageResource(R.drawable.voice_un);
									voiceAllowPlaying = false;
								} else {
									play_sound_bt.setImageResource(R.drawable.play_icon);
									voiceAllowPlaying = true;
								}

								// Moves from (0, 25) to (25, 0). The later INFINITE count replaces
								// the count of 20, so it goes back and forth without end, 150 ms
								// per leg.
								translateAnimation = new TranslateAnimation(0, 25, 25, 0);
								translateAnimation.setDuration(150);
								translateAnimation.setRepeatCount(20);
								translateAnimation.setRepeatMode(Animation.REVERSE);
								translateAnimation.setRepeatCount(Animation.INFINITE);
								translateAnimation.startNow();

								// The line count is known only after layout, so the check is
								// posted to the view. Four or more lines show the "全部" toggle.
								mood.post(new Runnable() {
									@Override
									public void run() {
										countLine = mood.getLineCount();
										System.out.println("textview长度=" + countLine);
										if (countLine <= 3) {
											textView_quanbu.setVisibility(View.GONE);

										} else {
											textView_quanbu.setVisibility(View.VISIBLE);
										}
									}
								});

								AddDialog.stop();

							} else {
								AddDialog.stop();
								Toast.makeText(getApplicationContext(), "请求数据失败",
										Toast.LENGTH_SHORT).show();
								finish();

							}

						} else {
							AddDialog.stop();
							ToastUtil.Show(res4.getOutParam().getReqBak(), SecretChestsActivity.this);
							finish();
						}
					}
				}
				break;
			// A missing body or any reply code other than "551001" shows the failure toast.
			case Constans.REQ_reportMemberNo:
				// 举报好友
				EvalChestsVo res4 = (EvalChestsVo) ReqJsonUtil.changeToObject(
						jsonObject, EvalChestsVo.class);
				// The report reply is parsed with the comment reply class and only its reply code
				// is checked.
				if (res4 != null && "551001".equals(res4.getOutParam().getReqCode())) {
					Toast.makeText(getApplicationContext(), "举报好友成功", Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(getApplicationContext(), "举报好友失败", Toast.LENGTH_SHORT).show();

				}
				break;
			case Constans.REQ_findReportType:
				// 查询举报类型

                ReportTypeVo res5 = (ReportTypeVo) ReqJsonUtil.changeToObject(
                        jsonObject, ReportTypeVo.class);
                // On success, the static ReportPopupWindow arrays are replaced with one ID and one
                // name per report type. For example, three types give two arrays of length 3 at
                // matching indexes.
                if (res5 != null && "551001".equals(res5.getOutParam().getReqCode())) {
                    Toast.makeText(getApplicationContext(), "查询举报类型成功", Toast.LENGTH_SHORT)
                            .show();
                    int dadaLenght = res5.getOutParam().getLife().getlifeList()
                            .size();

                    // Both arrays are sized from the list before the popup is built, so they line
                    // up with the popup's buttons.
                    ReportPopupWindow.reportTypeId = new String[dadaLenght];
                    ReportPopupWindow.reportTypeValue = new String[dadaLenght];

                    for (int i = 0; i < dadaLenght; i++) {
                        ReportPopupWindow.reportTypeId[i] = res5.getOutParam()
                                .getLife().getlifeList().get(i)
                                .getCodeValue();
                        ReportPopupWindow.reportTypeValue[i] = res5.getOutParam()
                                .getLife().getlifeList().get(i)
                                .getCodeName();
                    }

					// 实例化ReportPopupWindow
					menuWindow = new ReportPopupWindow(SecretChestsActivity.this, itemsOnClick);
					// 显示窗口
					menuWindow.showAtLocation(
							(View) findViewById(R.id.chestsdetail_wrap),
							Gravity.CENTER | Gravity.BOTTOM, 0, 0);

					// Each of the first dadaLenght buttons gets its own index as a tag and a
					// listener that reports with the matching type ID, replacing the listener
					// given in the constructor.
					for (int i = 0; i < dadaLenght; i++) {
						menuWindow.b[i].setTag(i);
						menuWindow.b[i]
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										// The tag set above maps the button back to its report
										// type. For example, button 2 sends reportTypeId[2].
										int j = (Integer) v.getTag();

										reportMemberNo(ReportPopupWindow.reportTypeId[j]);
										menuWindow.dismiss();
									}
								});
					}

				} else {
					Toast.makeText(getApplicationContext(), "查询举报类型失败", Toast.LENGTH_SHORT).show();

				}

				break;

		}

	}

	// 处理声音波形
	private void updateLoadingProgress1() {

		// Each frame step checks the player again, so stopping playback ends the 200 ms chain at
		// the next step.
		if (splayer.getisPlay()) {
			play_sound_bt.setImageResource(R.drawable.voice_playing01);
			mHandler.sendEmptyMessageDelayed(2, 200);
		} else {
			play_sound_bt.setImageResource(R.drawable.play_icon);
		}

	}

	private void updateLoadingProgress2() {

		if (splayer.getisPlay()) {
			play_sound_bt.setImageResource(R.drawable.voice_playing02);
			mHandler.sendEmptyMessageDelayed(3, 200);
		} else {
			play_sound_bt.setImageResource(R.drawable.play_icon);
		}

	}

	private void updateLoadingProgress3() {

		if (splayer.getisPlay()) {
			play_sound_bt.setImageResource(R.drawable.voice_playing03);
			mHandler.sendEmptyMessageDelayed(1, 200);
		} else {
			play_sound_bt.setImageResource(R.drawable.play_icon);
		}

	}

	@Override
	protected void onDestroy() {
		// Stops any playing voice note before the screen goes away.
		if (splayer != null && splayer.getisPlay()) {
			splayer.stopPlay();
		}
		// Releases the click sound pool; the pool cannot be played after this.
		soundPool2.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen directly; the key event is still passed to the superclass
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 开启宝箱runnable
	 */
	private void OpenTreasureRunnable() {
		// Called from a plain thread in the enter-success branch for isDream "1002". It follows
		// the enter steps but calls openTreasure with 1001 and reports through message 17 or
		// message 2 "OpenTreasure".
		if (!netConnect) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AddDialog.stop();
					Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		} else {

			String _handlerObjString = "OpenTreasure";
			// The same chat server connection as the enter step. A non-zero return stops the
			// dialog and shows a network toast.
			int nRet = _networkJni.connectChatServer(
					com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300,
					getAppVersionNumber(), _global.GetCurrentAccount(),
					getUUID(), 2001, Constant.APP_ID);


			if (nRet != 0) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AddDialog.stop();
						Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}

			// Fills refOpenTreasure in place. That object is what message 17 carries.
			nRet = _networkJni.openTreasure(_global.GetCurrentAccount(),
					chestsId, 1001, refOpenTreasure);
			if (0 != nRet) {// 请求失败

				if (nRet < 0) {
					nRet *= -1;
				}

				// Any failure that needs no re-login becomes message 2 "OpenTreasure", which shows
				// a toast and closes the screen.
				if (!_networkJni.JudgeIsLoginAgain()) {// 无需重新登录
					sendHandlerMsg(_handler, 2, _handlerObjString);
					_networkJni.briefChatCleanup();
				} else {// 重新登录

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if (_networkJni.judgeOtherLogin()) {// 判断是不是在异地登录
								NewDialogUtil.otherLogin(SecretChestsActivity.this,
										"1001");
							} else {
								NewDialogUtil.otherLogin(SecretChestsActivity.this,
										"1002");
							}

						}

					});

					// On the re-login path, "waitopen" is set to "yes", while the enter path's
					// re-login sets it to "no".
					SharedPreferences sp = SecretChestsActivity.this
							.getSharedPreferences("test", MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("waitopen", "yes");
					editor.commit();

				}
			} else {
				// Success passes the filled open result to TreasureHandler as message 17, then
				// briefChatCleanup runs.
				sendHandlerMsg(_handler, 17, refOpenTreasure);
				_networkJni.briefChatCleanup();
			}
		}

	}

}
