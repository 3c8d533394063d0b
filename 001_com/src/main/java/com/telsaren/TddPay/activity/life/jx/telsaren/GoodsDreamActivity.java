/*
 * Turns a goods item, handed in through the launching Intent, into a wish-chest request. The
 * screen shows the item and collects a title, a mood text and a delivery address from child
 * activities, plus an optional voice note. A press-and-hold on the record button writes a Speex
 * file under external storage, UploadTask sends that file to the cloud bucket, and a player is
 * then bound to the local copy. getreleaseChests packs every collected field into one JSON request
 * posted through TaskUtil, and the reply comes back through taskCallBack, keyed by the type set
 * after the post. The UI thread, the recorder thread and the amplitude-polling thread share
 * recording state through isRecording, voiceValue and recorderInstance.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gauss.recorder.SpeexPlayer;
import com.gauss.recorder.SpeexRecorder;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.chatview.AudioRecoderManager;
import com.telsaren.TddPay.activity.life.chatview.VoiceBubbleListener;
import com.telsaren.TddPay.activity.life.jx.commom.dialog.CustomDialog;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.ReleaseChestsRequest;
import com.telsaren.TddPay.activity.life.jx.vo.ReleaseChestsVo;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.RecieverAddressListActivity;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.upyun.Uploader;
import com.upyun.utils.UpYunException;
import com.upyun.utils.UpYunUtils;

import java.io.File;
import java.text.DecimalFormat;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

/**
 * The VoiceBubbleListener callbacks below are all empty; playback here is driven directly through
 * splayer.
 */
public class GoodsDreamActivity extends BaseActivity implements VoiceBubbleListener {

	/**
	 * One timestamp serves two debounces, 1000 ms on the mood row and 1500 ms on the send button,
	 * so a click on one also holds back the other.
	 */
	private long lastClick = 0;
	String tag = GoodsDreamActivity.class.getName();
	private ImageButton back_btn;
	EditText goods_chests_title;
	TextView goods_name;
	TextView goods_price;
	TextView goods_content;
	Button send_goods_btn;
	TextView address_lb;
	ImageView chests_img;
	/**
	 * All of these come from Intent extras; memberPrice is a whole number of cents as a string,
	 * and onCreate parses it with Integer.parseInt, so a missing or non-numeric value throws
	 * there.
	 */
	String goodsId,goodsName,goodsTtle,firValId,secValId,goodsImg,memberPrice;
	AccountRequestBean requestBean;
	LinearLayout mood_ll;
	RelativeLayout address_rl;
	private boolean upflag = false;
	FinalBitmap fb;
	/**
	 * Stays empty until an address comes back with request code 1, and the send button refuses to
	 * post while it is empty.
	 */
	String makeAddressId;
	Button record_bt;
	private ImageButton play_bt;
	private ImageButton delete_bt;
	RelativeLayout record_wrap, record_complete_wrap;
	ImageView record_bg;
	TextView mood_tv;
	int status = STOPPED;
	public final static int STOPPED = 0;
	public final static int RECORDING = 1;
	SpeexRecorder recorderInstance = null;
	SpeexPlayer splayer = null;
	/** 语音文件保存的路径 */
	static String voiceFile = null;// 录音文件位置
	/**
	 * Set only after a successful upload, from the web host, the bucket and the path the uploader
	 * returns.
	 */
	static String downloadFile = null;// 云端获取文件位置
	static String storageFile = null;
	/**
	 * Recordings go in this folder under the external storage root; soundUrl reuses its last
	 * segment, so the upload key mirrors the local layout.
	 */
	public static final String DIR_NAME = "GaussRecorder/spx";
	private static final String BUCKET = "chatfile";// bucket名称
	private static final String SOURCE_FILE = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "ImageUpyun.jpg";
	private static final String TEST_API_KEY = "YOUR_UPYUN_API_KEY";
	/**
	 * Validity of an upload policy: 50000 s (about 13.9 hours). Each upload adds it to the
	 * current time in seconds since the epoch to get its expiry.
	 */
	private static final long EXPIRATION = 50000l;// 过期时间

	String storageDirectory = null;
	/**
	 * mPosY is the finger's Y at press time; mCurrentPosY is how far it has since moved up, and
	 * more than 50 px cancels the recording.
	 */
	int mPosY, mCurrentPosY;
	private boolean isRecording = false;
	/**
	 * Advanced by 0.2 on each 200 ms polling tick, so it tracks elapsed recording seconds while
	 * isRecording holds.
	 */
	private static float recodeTime = 0.0f;
	private double voiceValue = 0.0;
	private ImageView voiceImage;
	private Dialog voiceDialog;
	String soundUrl;
	/**
	 * Whole seconds of the last recording, truncated; reset to 0 whenever a recording is cancelled
	 * or deleted.
	 */
	int soundSize;
	long currentTime_begin, currentTime_end;
	TextView voice_length_tv;
	CustomDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.act_goodsdream);
		setTopText(getString(R.string.want_goods));
		fb = FinalBitmap.create(this);
		makeAddressId = "";
		goodsId = getIntent().getStringExtra("goodsId");
		goodsName = getIntent().getStringExtra("goodsName");
		goodsTtle = getIntent().getStringExtra("goodsTtle");
		firValId = getIntent().getStringExtra("firValId");
		secValId = getIntent().getStringExtra("secValId");
		goodsImg = getIntent().getStringExtra("goodsImg");
		memberPrice = getIntent().getStringExtra("memberPrice");
		goods_chests_title = (EditText)findViewById(R.id.goods_chests_title);
		chests_img = (ImageView)findViewById(R.id.chests_img);
		goods_name = (TextView)findViewById(R.id.goods_name);
		goods_price = (TextView)findViewById(R.id.goods_price);
		goods_content = (TextView)findViewById(R.id.goods_content);
		address_lb = (TextView)findViewById(R.id.address_lb);
		send_goods_btn = (Button)findViewById(R.id.send_goods_btn);
		
		record_bt = (Button) findViewById(R.id.record_bt);
		play_bt = (ImageButton) findViewById(R.id.play_bt);
		delete_bt = (ImageButton) findViewById(R.id.delete_bt);
		record_bg = (ImageView) findViewById(R.id.record_bg);
		record_wrap = (RelativeLayout) findViewById(R.id.record_wrap);
		record_complete_wrap = (RelativeLayout) findViewById(R.id.record_complete_wrap);
		
		fb.display(chests_img, goodsImg);
		goods_name.setText(goodsName);
		// Example: memberPrice "1999" becomes 1999 / 100.0 = 19.99 and is shown as "￥19.99".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// 价格以分为单位
		goods_price.setText("￥" + decimalFormat.format(Integer.parseInt(memberPrice)/100.0));
		goods_content.setText(goodsTtle);
		mood_tv = (TextView) findViewById(R.id.mood_tv);
		voice_length_tv = (TextView) findViewById(R.id.voice_length_tv);
		// Null if external storage is not mounted or the folder could not be made, in which case
		// voiceFile is built on the string "null".
		storageDirectory = getStorageDirectoryFromSDCard(DIR_NAME);

		// Any playback is stopped before asking. CustomDialog.which_layout must be set before the
		// dialog is built, because it picks the layout; negative_bt only closes the dialog and
		// positive_bt closes the screen.
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (splayer!= null && splayer.isPlay)
					splayer.stopPlay(); 
				CustomDialog.which_layout = 8;
				dialog = new CustomDialog(GoodsDreamActivity.this,R.style.MyDialog);
				dialog.show();
				Button confirm = (Button)dialog.findViewById(R.id.negative_bt);
				confirm.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				Button cancel_btn = (Button) dialog.findViewById(R.id.positive_bt);
				cancel_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		});
		// Press-and-hold recording: down starts it, up keeps and uploads it, and a slide of more
		// than 50 px up or a cancel event throws it away.
		record_bt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPosY = (int) event.getY();
					mCurrentPosY = 0;
					record_bg.setImageResource(R.drawable.gettingvoice);
					currentTime_begin = System.currentTimeMillis();
					// The file name is the press time in milliseconds, e.g. 123456789.spx;
					// soundUrl is the same name under /spx/ and later becomes the upload save key.
					String fileName = Long.toString(currentTime_begin) + ".spx";
					voiceFile = storageDirectory + "/" + fileName;
					soundUrl = File.separator + "spx" + File.separator
							+ fileName;
					isRecording = true;
					// 先显示窗口再进行录音
					if (voiceDialog == null) {
						showVoiceDialog();
					} else if (!voiceDialog.isShowing()) {
						showVoiceDialog();
					}
					// A new recorder and thread are made only when none exists yet or the last one
					// reports isEnd; recording is switched on after the thread starts.
					if (recorderInstance == null) {
						recorderInstance = new SpeexRecorder(voiceFile);
						th = new Thread(recorderInstance);
						th.start();
						recorderInstance.setRecording(true);
					} else if (recorderInstance.isEnd()) {
						recorderInstance = new SpeexRecorder(voiceFile);
						th = new Thread(recorderInstance);
						th.start();
						recorderInstance.setRecording(true);
					}
					break;
				case MotionEvent.ACTION_UP:
					// If the finger slid up past 50 px, the MOVE branch has already stopped and
					// cleared everything, so release does nothing more.
					if (mCurrentPosY <= 50)// 上滑取消时不处理
					{
						currentTime_end = System.currentTimeMillis();
						// Integer division truncates: 1800 ms gives 1 and is kept, 900 ms gives 0
						// and is rejected as too short.
						soundSize = (int) ((currentTime_end - currentTime_begin) / 1000);
						// The too-short path clears soundUrl and soundSize so that a later send
						// carries no voice.
						if (soundSize < 1) {
							NewDialogUtil.showOneBtnDialog(
									GoodsDreamActivity.this, "录音时间太短", null,
									"确定", true);
							record_bg.setImageResource(R.drawable.getvoice);
							recorderInstance.setRecording(false);
							soundUrl = "";
							soundSize = 0;
							isRecording = false;
							if (voiceDialog.isShowing())
								voiceDialog.dismiss();
							voiceValue = 0.0;
							AudioRecoderManager.destroy();
							break;
						}
						voice_length_tv.setText(soundSize + " \'\'");
						record_bg.setImageResource(R.drawable.getvoice);
						recorderInstance.setRecording(false);
						isRecording = false;
						if (voiceDialog.isShowing())
							voiceDialog.dismiss();
						voiceValue = 0.0;
						AudioRecoderManager.destroy();
						// 上传
						new UploadTask().execute();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Positive when the finger moves up: pressed at y=400 and now at y=330 gives
					// 70, which is over 50 and cancels. Every further MOVE past the limit repeats
					// the same cleanup.
					mCurrentPosY = mPosY - (int) event.getY();
					if (mCurrentPosY > 50) {
						isRecording = false;
						if (voiceDialog.isShowing())
							voiceDialog.dismiss();
						voiceValue = 0.0;
						record_bg.setImageResource(R.drawable.getvoice);
						recorderInstance.setRecording(false);
						soundUrl = "";
						soundSize = 0;
						AudioRecoderManager.destroy();
					}
					break;
				// The system took the gesture away, so it gets the same cleanup as a slide-up
				// cancel.
				case MotionEvent.ACTION_CANCEL:
					isRecording = false;
					if (voiceDialog.isShowing())
						voiceDialog.dismiss();
					voiceValue = 0.0;
					record_bg.setImageResource(R.drawable.getvoice);
					recorderInstance.setRecording(false);
					soundUrl = "";
					soundSize = 0;
					AudioRecoderManager.destroy();
					break;
				}
				// Returning false leaves the button's own press handling in place.
				return false;
			}

		});
		play_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// splayer is made in UploadTask.onPostExecute, at the same moment this button's
				// container becomes visible; each tap toggles playback of the local file.
				if (splayer.isPlay)
					splayer.stopPlay();
				else
					splayer.startPlay();
			}
		});
		delete_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the view and the request fields are reset, so the next send carries an
				// empty sound URL and size 0.
				record_wrap.setVisibility(View.VISIBLE);
				record_complete_wrap.setVisibility(View.GONE);
				soundUrl = "";
				soundSize = 0;

			}
		});
		mood_ll = (LinearLayout)findViewById(R.id.mood_ll);
		mood_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Title focus is cleared before leaving; request code 0 brings the mood text back
				// in onActivityResult.
				if ((System.currentTimeMillis() - lastClick) > 1000) {
					lastClick = System.currentTimeMillis();
					goods_chests_title.clearFocus();
					Intent writemood = new Intent(GoodsDreamActivity.this, MoodActivity.class);
					writemood.putExtra("exit", "我想要商品");
					startActivityForResult(writemood,0);
				}
			}
		});
		address_rl = (RelativeLayout)findViewById(R.id.address_rl);
		address_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			      // Request code 1 brings the chosen address back in onActivityResult.
			      startToNextActivityForResult(RecieverAddressListActivity.class,1,"1001");
			}
		});
		
		send_goods_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checks run in order: playback stops, the title must be non-empty, then an
				// address must be chosen, and only then does the request go out.
				if ((System.currentTimeMillis() - lastClick) >= 1500) 
				{
			    lastClick = System.currentTimeMillis();
			    if (splayer!= null && splayer.isPlay)
					splayer.stopPlay(); 
				if(goods_chests_title.getText().toString().equals(""))
					Toast.makeText(GoodsDreamActivity.this, "宝箱标题不能为空", Toast.LENGTH_SHORT).show();
				else if(makeAddressId.equals(""))
				{
					Toast.makeText(GoodsDreamActivity.this, "请先选择收货地址", Toast.LENGTH_SHORT).show();
				}else
					getreleaseChests();
				}
			}
		});
		
		// Strips every '@' and holds the title to 15 characters, correcting the Editable in place.
		goods_chests_title.addTextChangedListener(new TextWatcher()
		{
			private CharSequence temp;
			private boolean isEdit = true;   // 是否可编辑
			private int selectionStart ;  
			private int selectionEnd ;
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3)
			{
				temp = s;
			}
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3)
			{
			}
			@Override
			public void afterTextChanged(Editable s)
			{
				selectionStart = goods_chests_title.getSelectionStart();
				selectionEnd = goods_chests_title.getSelectionEnd();
				LogHelper.i("gongbiao1",selectionStart+"");
				if(s.length()>0)
				{
					// Each delete inside afterTextChanged re-enters this watcher with the
					// shortened text.
					for(int i=0;i<s.length();i++)
					  {
						  if(s.charAt(i)=='@')
						  {
							  s.delete(i,i+1);
							  Toast.makeText(GoodsDreamActivity.this, "限制输入！", Toast.LENGTH_SHORT).show();
						  }
					  }
				}
				// Example: typing a 16th character at the end leaves the cursor at 16, so
				// delete(15, 16) removes just that character.
				if (temp.length() > 15) 
				{
					Toast toast = Toast.makeText(getApplicationContext(), "最多输入 15个字", Toast.LENGTH_SHORT);  
					toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 300);  
					toast.show();  
					s.delete(selectionStart-1, selectionEnd);  
					// The delete re-enters this watcher, which sets selectionStart to the cursor after
					// the removal, so tempSelection stays within the shortened text.
					int tempSelection = selectionStart;  
					// setText replaces the contents and resets the cursor, so the saved position
					// is restored right after.
					goods_chests_title.setText(s);  
					goods_chests_title.setSelection(tempSelection);
				}
			}
		});
	}
/**
 * 发送愿望
 * releaseChests
 */
	public void getreleaseChests() {
		// The loading dialog stays up until taskCallBack dismisses it.
		DialogUtil.showLoadingDialogWithTextDown(this, "发送愿望中...","");
		Logger.d(tag, "ready");
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1020");
		// The member number from the "SP" preferences, or "none" if it is absent, fills both the
		// requester and the treasure member.
		SharedPreferences sp=getSharedPreferences("SP",MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		// Request time is the current epoch time in milliseconds, as a decimal string.
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		ReleaseChestsRequest releaseChests = new ReleaseChestsRequest();
		releaseChests.setChestsName(goods_chests_title.getText().toString());
		releaseChests.setIsSponsor("1001");
		releaseChests.setTreasureMemberNo(sp.getString("memberNo", "none"));
		releaseChests.setReceiverMemberNo("");
		releaseChests.setIsDream("1002");
		releaseChests.setChestsType("1001");
		releaseChests.setChestsStyleId("1001");
		releaseChests.setIsSecret("1001");
		releaseChests.setIsPassWord("1001");
		releaseChests.setIssue("");
		releaseChests.setPassWord("");
		// Goods id and the two value ids joined by underscores with a fixed trailing 1, e.g.
		// "88_3_7_1".
		releaseChests.setAddition(goodsId+"_"+firValId+"_"+secValId+"_1");
		// The amount is sent as the same cents string the Intent supplied.
		releaseChests.setChestsMoney(memberPrice);
		// Empty after a cancel or delete, and null if nothing was ever recorded.
		releaseChests.setSoundUrl(soundUrl);
		releaseChests.setSoundSize(String.valueOf(soundSize));
		releaseChests.setMood(mood_tv.getText().toString());
		releaseChests.setConsumType("1141");
		releaseChests.setMakeAddressId(makeAddressId);
		requestBean.setReqParam(releaseChests);
		// The whole bean is serialised to JSON under the single parameter encryptionParam and is
		// also passed as the post's third argument.
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.releaseChests, JsonHelper.toJsonString(requestBean));
		// REQ_releaseChests selects the matching branch in taskCallBack.
		task.setType(Constans.REQ_releaseChests);
	}
	@Override
	public void taskCallBack(String jsonObject, int type) {
		// The loading dialog is dismissed first, whatever the reply.
		Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
		DialogUtil.dismissDialog();
		switch (type) {
	
		case Constans.REQ_releaseChests:
			// "error" or an empty body counts as a network failure, and the screen closes.
			if (jsonObject.equals("error") || jsonObject.equals("")) {
				// 网络端失败
				Toast.makeText(getApplicationContext(), "网络请求失败！",
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// A null result means the reply could not be parsed into ReleaseChestsVo.
				ReleaseChestsVo res2 = (ReleaseChestsVo) ReqJsonUtil.changeToObject(jsonObject, ReleaseChestsVo.class);
				if(res2 == null)
				{
					ToastUtil.Show("发送宝箱失败！", GoodsDreamActivity.this);
				}else{
					
					// On this success code, this screen closes along with the goods-detail and
					// chest screens still held by AppManager; 551084 gets its own message and any
					// other code a generic failure.
					if("551001".equals(res2.getOutParam().getReqCode()))
					{
						finish();
						AppManager.getAppManager().finishActivity(GoodsdetailtotalActivity.class);
						AppManager.getAppManager().finishActivity(RecChestsActivity.class);
						Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_LONG).show();
					}
					else if("551084".equals(res2.getOutParam().getReqCode()))
					{
						Toast.makeText(this, "参数规格错误", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(this, "发送宝箱失败", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
			break;
		
		}
	}
	
	/**
	 * Uploads voiceFile to the bucket under the key soundUrl; a null result means failure.
	 */
	public class UploadTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String string = null;
			try {
				String SAVE_KEY = soundUrl;
				// The signature is computed over the policy joined to the API key with "&"; an
				// UpYunException leaves the result null.
				String policy = UpYunUtils.makePolicy(SAVE_KEY,
						System.currentTimeMillis() / 1000l + EXPIRATION, BUCKET);
				String signature = UpYunUtils.signature(policy + "&"
						+ TEST_API_KEY);
				string = Uploader.upload(policy, signature, BUCKET, voiceFile);
			} catch (UpYunException e) {
				e.printStackTrace();
			}
			return string;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				// The path returned by the uploader is appended directly after the bucket name.
				downloadFile = "http://" + com.telsaren.TddPay.network.http.BaseURL.getWebHost() + "/" + BUCKET + result;
				record_wrap.setVisibility(View.GONE);
				record_complete_wrap.setVisibility(View.VISIBLE);
				// The player is bound to the local recording, not to the uploaded copy.
				splayer = new SpeexPlayer(voiceFile);
			} else {
				Toast.makeText(getApplicationContext(), "录音失败", Toast.LENGTH_LONG).show();
			}
		}

	}

	Thread th;
	private Thread recordThread;

	/**
	 * Each call starts a new polling thread; it ends once isRecording turns false.
	 */
	void mythread() {
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}

	/**
	 * Every 200 ms, while isRecording holds, it reads the recorder's amplitude and asks the
	 * handler to redraw the level image.
	 */
	private Runnable ImgThread = new Runnable() {
		@Override
		public void run() {
			recodeTime = 0.0f;
			while (isRecording) {
				try {
					Thread.sleep(200);
					recodeTime += 0.2;
					voiceValue = recorderInstance.getAmplitude();// 获取分贝
					imgHandle.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// Built when the Activity is constructed on the main thread, so setDialogImage runs on the
		// UI thread.
		Handler imgHandle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					setDialogImage();
				default:
					break;
				}
			}
		};

	};

	// 录音时显示Dialog
	void showVoiceDialog() {
		// A new dialog is built on each call: no title, full screen, 0.79 opacity, centred and
		// shifted 150 px up, and shown before polling starts.
		voiceDialog = new Dialog(this, R.style.VoiceDialogStyle);
		voiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		voiceDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		voiceDialog.setContentView(R.layout.voice_dialog);
		voiceImage = (ImageView) voiceDialog.findViewById(R.id.dialog_img);
		Window mWindow = voiceDialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.alpha = 0.79f;
		mWindow.setGravity(Gravity.CENTER);
		lp.y = -150;
		mWindow.setAttributes(lp);
		voiceDialog.show();
		mythread();
	}

	void setDialogImage() {
		// Maps the level in bands of 10 to six frames, e.g. 55 falls between 50 and 60 and shows
		// frame 03.
		if (voiceValue < 40.0) {
			voiceImage.setImageResource(R.drawable.record_animate_01);
		} else if (voiceValue > 40.0 && voiceValue < 50.0) {
			voiceImage.setImageResource(R.drawable.record_animate_02);
		} else if (voiceValue > 50.0 && voiceValue < 60.0) {
			voiceImage.setImageResource(R.drawable.record_animate_03);
		} else if (voiceValue > 60.0 && voiceValue < 70.0) {
			voiceImage.setImageResource(R.drawable.record_animate_04);
		} else if (voiceValue > 70.0 && voiceValue < 80.0) {
			voiceImage.setImageResource(R.drawable.record_animate_05);
		} else if (voiceValue > 80.0) {
			voiceImage.setImageResource(R.drawable.record_animate_06);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 returns the mood under "mood"; code 1 returns a serialised address whose
		// id is kept for sending and whose province, city, area and street are joined into the
		// label.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			mood_tv.setText(bundle.getString("mood"));
		}
		else if (requestCode == 1 && resultCode == RESULT_OK) {
			BuyerTakeGoodsAddressModel buyerTakeGoodsAddress = new BuyerTakeGoodsAddressModel();
			buyerTakeGoodsAddress = (BuyerTakeGoodsAddressModel)data.getSerializableExtra("address");
			makeAddressId = buyerTakeGoodsAddress.getMakeAddressID();
			address_lb.setText(buyerTakeGoodsAddress.getMakePro()+buyerTakeGoodsAddress.getMakeCity()
					+buyerTakeGoodsAddress.getMakeArea()+buyerTakeGoodsAddress.getAddress());
		}
	}

	@Override
	public void playFail(View messageBubble) {

	}

	@Override
	public void playStoped(View messageBubble) {

	}

	@Override
	public void playStart(View messageBubble) {

	}

	@Override
	public void playDownload(View messageBubble) {

	}

	@Override
	public void playCompletion(View messageBubble) {

	}

	// 获取SD卡下指定文件夹的绝对路径
	public String getStorageDirectoryFromSDCard(String directoryName) {
		String directoryPath = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 文件的全路径名
			File directoryFile = new File(
					Environment.getExternalStorageDirectory(), directoryName);

			// 判断目录是否存在，不存在则创建
			if (!directoryFile.exists()) {
				directoryFile.mkdirs();
			}

			// 若指定文件夹创建成功，则返回该文件夹的路径
			if (directoryFile.exists()) {
				directoryPath = directoryFile.getPath();
			}
		}

		return directoryPath;
	}

	// 文件夹是否可读
	public boolean directoryIsRead(String directoryPath) {
		// Reports File.canRead for the given path.
		File directoryFile = new File(directoryPath);
		return directoryFile.canRead();
	}

	// 文件夹是否可写
	public boolean directoryIsWrite(String directoryPath) {
		// Reports File.canWrite for the given path.
		File directoryFile = new File(directoryPath);
		return directoryFile.canWrite();
	}

	public String printBoolean(boolean bValue) {
		return bValue ? "true" : "false";
	}
}
