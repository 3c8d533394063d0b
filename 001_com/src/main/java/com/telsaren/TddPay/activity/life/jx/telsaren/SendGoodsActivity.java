/*
 * Builds a goods treasure chest for the item passed in the launching Intent and pays for it.
 * onCreate shows the goods in a header view, loads chest styles into a three-column XListView, and
 * gathers a title, optional mood text and an optional Speex voice clip, which UploadTask uploads
 * after recording. The send button starts a chain in which each step moves on only when its reply
 * code is 551001: getfindMyBalance, then getreleaseChests via taskCallBack, then requestAmount
 * (preceded by isSetPayPwdAction when needed), then isVerifyPayFreePwd. Its confirm dialogs end in
 * payMent for balance payment or in QuickPayTool for card payment. Order ids, payOrderDetails, the
 * card list mInfo, onlySupport and tradePassword are fields shared across these asynchronous
 * steps.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.telsaren.TddPay.activity.life.example.waterflow.XListView;
import com.telsaren.TddPay.activity.life.example.waterflow.XListView.IXListViewListener;
import com.telsaren.TddPay.activity.life.example.waterflow.internal.PLA_AdapterView;
import com.telsaren.TddPay.activity.life.example.waterflow.internal.PLA_AdapterView.OnItemClickListener;
import com.telsaren.TddPay.activity.life.jx.adapter.ChestsStyleAdapter;
import com.telsaren.TddPay.activity.life.jx.commom.dialog.CustomDialog;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsStyleResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsStyleVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindMyBalanceVo;
import com.telsaren.TddPay.activity.life.jx.vo.ReleaseChestsRequest;
import com.telsaren.TddPay.activity.life.jx.vo.ReleaseChestsVo;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.Modify_Payment_Password_Activity;
import com.telsaren.TddPay.activity.trader.pay.PasswordSetting;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayTool;
import com.telsaren.TddPay.bean.ChangePayWayInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.IsSetPayPwdInfo;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.PayMentWay;
import com.telsaren.TddPay.bean.PayRecordInfo;
import com.telsaren.TddPay.bean.QueryFreePswInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.PayRecordDao;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.ChangePayWayDialog;
import com.telsaren.TddPay.util.ConfirmPayUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.KeyboardUtil.InputFinishListener;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.upyun.Uploader;
import com.upyun.utils.UpYunException;
import com.upyun.utils.UpYunUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

public class SendGoodsActivity extends BaseActivity implements IXListViewListener,VoiceBubbleListener {
	/**
	 * Used as the log tag for every Logger call here; it holds SendRedActivity's class name, so
	 * log lines from this screen carry that name.
	 */
	String tag = SendRedActivity.class.getName();
	/**
	 * Grid of chest styles; the goods header (image, name, price, title field) and the footer
	 * (mood, voice, send button) are attached as header and footer views, so list position 0 is
	 * the header.
	 */
	XListView mAdapterView = null;
	ImageView chests_img;
	TextView goods_name,goods_price,goods_content;
	EditText goods_chests_title;
	ChestsStyleAdapter adapter = null;
	TextView mood_tv;
	LinearLayout mood_ll;
	ImageView record_bg,pitch;
	Button record_bt;
	private ImageButton play_bt, delete_bt;
	private ImageButton back_btn;
	Button send_goods_btn;
	RelativeLayout record_wrap,record_complete_wrap;
	TextView voice_length_tv;
	private Context mContext;
	AccountRequestBean requestBean;
	/**
	 * Adapter index of the chosen style, or -1 when none is marked; the send handler recomputes it
	 * from the rows' pitch tags, and getreleaseChests reads it to pick the style id.
	 */
	int selectedStyleIndex;
	CustomDialog dialog;
	/**
	 * Y coordinate at ACTION_DOWN on the record button; ACTION_MOVE subtracts the current Y from
	 * it to get how far the finger has slid upward.
	 */
	int mPosY;
	int mCurrentPosY;
	/**
	 * One debounce timestamp shared by the mood, play and send handlers, so a click on one of them
	 * also delays the others; mood waits more than 1000 ms, play and send at least 1500 ms.
	 */
	private long lastClick = 0;
	/**
	 * Goods data copied from the launching Intent in onCreate; goodsId and the two value ids are
	 * packed into the release request's addition string.
	 */
	String goodsId,goodsName,goodsTtle,firValId,secValId,goodsImg,memberPrice;
	/**
	 * Chat partner data from the Intent; a non-empty friendAcount addresses the chest to that
	 * member, and after a successful balance payment it routes to ChatMsgActivity instead of
	 * PayResultActivity.
	 */
	private String friendAcount,confidantIndex,confidantname,headerImg;
	private boolean upflag = false;
	/**
	 * Amplitude poller started by showVoiceDialog: while isRecording stays true it wakes every 200
	 * ms, adds 0.2 to recodeTime, reads the recorder's amplitude into voiceValue and posts message
	 * 1 so setDialogImage can update the level image.
	 */
	private Runnable ImgThread = new Runnable() {

		// Created with the no-argument Handler constructor while the activity object is being
		// built on the main thread, so it binds to the main Looper and setDialogImage runs there
		// rather than on the polling thread.
		Handler imgHandle = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					setDialogImage();
					break;
				}
			}
		};

		@Override
		public void run() {
			recodeTime = 0.0f;
			// The loop ends only when isRecording turns false, which ACTION_UP, ACTION_MOVE past
			// 50 px, ACTION_CANCEL, the too-short path and onDestroy each do.
			while (isRecording) {
				try {
					Thread.sleep(200);
					recodeTime += 0.2;
					// Reads recorderInstance without a null check, so this thread must be started
					// only after a recorder exists; the touch handler creates it right after
					// showVoiceDialog.
					voiceValue = recorderInstance.getAmplitude();
					imgHandle.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}
	};
	/**
	 * Recording overlay; recreated by showVoiceDialog whenever it is absent or hidden, and
	 * dismissed by every path that ends a recording.
	 */
	private Dialog voiceDialog;
	private ImageView voiceImage;
	private double voiceValue;
	/**
	 * Relative path of the clip, "/spx/<millis>.spx", used both as the upload save key and as the
	 * soundUrl sent with the release; it stays null if record was never pressed and becomes ""
	 * after a cancel, a too-short clip or delete.
	 */
	String soundUrl;
	/**
	 * Clip length in whole seconds from the press-to-release interval; reset to 0 whenever
	 * soundUrl is cleared, and sent as a string with the release.
	 */
	int soundSize ;
	FinalBitmap fb;
	int status = 0;
	SpeexRecorder recorderInstance = null;
	SpeexPlayer splayer = null;
	/**
	 * Directory returned by getStorageDirectoryFromSDCard; null when external storage is not
	 * mounted or the directory could not be created.
	 */
	String storageDirectory = null;
	private Thread recordThread;
	/**
	 * Shared between the touch handler, ImgThread and onDestroy; it must be true before
	 * showVoiceDialog starts ImgThread, or the polling loop exits at once.
	 */
	private boolean isRecording = false;
	Thread speexThread;
	private RecordPreferences preferences;
	/**
	 * ordersId, chestsId and payOrdersID are filled from the release reply; chestsName is the
	 * title sent with the release and later passed to ChatMsgActivity and the quick-pay order.
	 */
	private String ordersId,chestsId,chestsName,payOrdersID;
	/**
	 * Sent unchanged as the authCode field of every payMent request.
	 */
	private String authCode = "0";
	/**
	 * tradePassword holds the SHA-512 digest of the typed payment password, or "1001" on the
	 * password-free path; isOpenFreePwd comes from the isVerifyPayFreePwd reply and picks which
	 * confirm dialog the card picker shows.
	 */
	private String tradePassword,isOpenFreePwd;
	private List<PayMentWay> payWayList;
	/**
	 * Pay states of the order's pay ways, rebuilt on each isVerifyPayFreePwd call from
	 * payOrderDetails.
	 */
	private ArrayList<String> allPayWay;
	/**
	 * Set to "1017" or "1011" only when exactly one of those two states is present; when both or
	 * neither are present it keeps its previous value, which starts as null.
	 */
	private String onlySupport;
	private ChangePayWayDialog mDialog;
	/**
	 * Bank card list from getEposBankCardInfo; it stays null until that reply arrives with code
	 * 551001, so every reader checks it for null.
	 */
	private List<ChangePayWayInfo> mInfo;
	private IsSetPayPwdInfo mIsSetPayPwdInfo;
	private String isSetPayPwd, isSetTradePwd;
	/**
	 * Payment details parsed from the requestAmount reply; isVerifyPayFreePwd and every confirm
	 * dialog read carry money, total amount and pay order id from it.
	 */
	private ShopOrderDetails payOrderDetails;
	/**
	 * Passed to requestAmount, the isVerifyPayFreePwd request and payMent; in payMent its value
	 * 1141 selects the matching bak text.
	 */
	private int consumType = 1141;
	/**
	 * Shared order bean that several steps overwrite: isVerifyPayFreePwd replaces it with a new
	 * instance, the quick-pay branches fill it for QuickPayTool, and payMent fills it as its
	 * request body.
	 */
	private ShopOrderDetails orderDetails;
	/**
	 * Set while isVerifyPayFreePwd checks whether the saved card still appears in mInfo by both
	 * card number and card id.
	 */
	private boolean isRight = false;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.act_sendgoods);
		setTopText(getString(R.string.send_goods_packet));
		mContext = this;
		// Starts the card-list request before anything else; its reply fills mInfo, which the
		// payment dialogs read much later in the flow.
		getEposBankCardInfo();
		orderDetails = new ShopOrderDetails();
		preferences = RecordPreferences.getInstance(SendGoodsActivity.this);
		// Both fields are static on XListView, so three columns are set at class level rather than
		// for this list alone.
		XListView.DEFAULT_COLUMN_NUMBER = 3;
		XListView.mColumnNumber = 3;
		
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");
		goodsName = intent.getStringExtra("goodsName");
		goodsTtle = intent.getStringExtra("goodsTtle");
		firValId = intent.getStringExtra("firValId");
		secValId = intent.getStringExtra("secValId");
		goodsImg = intent.getStringExtra("goodsImg");
		memberPrice = intent.getStringExtra("memberPrice");
		friendAcount = intent.getStringExtra("friendAcount");
		confidantIndex = intent.getStringExtra("confidantIndex");
		confidantname = intent.getStringExtra("confidantname");
		headerImg  = intent.getStringExtra("headerImg");
		fb = FinalBitmap.create(SendGoodsActivity.this);
		
		// -1 marks that no chest style has been chosen yet.
		selectedStyleIndex = -1;
		// Back button stops any playing clip and asks for confirmation; CustomDialog.which_layout
		// is static and must be set before the dialog is constructed so it inflates layout 8.
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (splayer!=null && splayer.isPlay) {
		    		splayer.stopPlay();
				}
				CustomDialog.which_layout = 8;
				dialog = new CustomDialog(SendGoodsActivity.this,R.style.MyDialog);
				dialog.show();			
				// In this layout the negative button only closes the dialog, while the positive
				// one finishes the activity.
				Button confirm = (Button)dialog.findViewById(R.id.negative_bt);
				confirm.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				Button cancel_btn = (Button)dialog.findViewById(R.id.positive_bt);
				cancel_btn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
			}		 
		});
		
		mAdapterView = (XListView)findViewById(R.id.g_style_list);
		//禁止刷新
		mAdapterView.setPullLoadEnable(false);
		// Both pull gestures are off, so onRefresh and onLoadMore are never triggered by the user.
		mAdapterView.setPullRefreshEnable(false);
		mAdapterView.setXListViewListener(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and added as header and footer, so they scroll with the style
		// grid and occupy the first and last list positions.
		View headView = inflater.inflate(R.layout.head_sendgoods, null);// 获得View
		View footView = inflater.inflate(R.layout.foot_sendgoods, null);// 获得View
		mAdapterView.addHeaderView(headView);
		mAdapterView.addFooterView(footView);
		
		
		goods_chests_title = (EditText)headView.findViewById(R.id.goods_chests_title);
		
		// First of two watchers on the title field; this one strips '@' characters, for example
		// "a@b" becomes "ab", and shows a toast for each removal.
		goods_chests_title.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Deleting from the Editable inside afterTextChanged makes the field call its
				// watchers again with the shortened text, including the length watcher added
				// below.
				if (s.length() > 0) {
					for(int i=0;i<s.length();i++){
						char ch = s.charAt(i);
						if(ch == '@'){
							s.delete(i, i+1);
							Toast.makeText(SendGoodsActivity.this, "限制输入！", Toast.LENGTH_SHORT).show();
						}
					}
				} 
			}

		});
		
		chests_img = (ImageView)headView.findViewById(R.id.chests_img);
		goods_name = (TextView)headView.findViewById(R.id.goods_name);
		goods_price = (TextView)headView.findViewById(R.id.goods_price);
		goods_content = (TextView)headView.findViewById(R.id.goods_content);
		
		// FinalBitmap loads the goods image from goodsImg asynchronously into the header image.
		fb.display(chests_img, goodsImg);
		goods_name.setText(goodsName);
		
		DecimalFormat df=new DecimalFormat("0.00");
		goods_price.setText("￥"+JudgmentLegal.formatMoney("0.00",memberPrice, 100.0));
		goods_content.setText(goodsTtle);
		
		// The style adapter is created only in this request's reply, in taskCallBack; until then
		// no style rows exist to select.
		getfindChestsStyle();
		
		// Marks one style at a time: the tapped row's pitch image toggles between on and off, and
		// every other visible row is set to off. The ImageView tag string is the only record of
		// the choice, and the send handler reads it back.
		mAdapterView.setOnItemClickListener(new OnItemClickListener() {  
		
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(PLA_AdapterView<?> adapterView, View view,
					int position, long id) {
           Logger.d(tag,String.valueOf(position));
			
			// List positions 1..count are style rows because position 0 is the header. When the
			// first visible position is 0, child j is style row j; otherwise the header has
			// scrolled away and child j-1 is used. Tapping the second style gives position 2,
			// which matches j = 2.
			for(int j = 1;j<adapter.getCount()+1;j++){
				View callLogView = null;
				if (mAdapterView.getFirstVisiblePosition() == 0) {
					callLogView = mAdapterView.getChildAt(j);
				} else {
					callLogView = mAdapterView.getChildAt(j - 1);
				}
				// Rows outside the visible children return null and are skipped, so their tags are
				// left unchanged.
				if (callLogView == null) {
					continue;
				}
				pitch = (ImageView) callLogView.findViewById(R.id.pitch_img);
				if(j==position){
					// Tapping a row that is already marked unmarks it, which leaves no style
					// selected.
					if("style_pitch_on".equals(pitch.getTag())){
	                     pitch.setImageResource(R.drawable.style_no_pitch);
	                     pitch.setBackgroundDrawable(new ColorDrawable(0));
	                     pitch.setTag("style_no_pitch");
					}else{
						 pitch.setImageResource(R.drawable.style_pitch_on);
						 pitch.setTag("style_pitch_on");
					}	
				}else{
					 pitch.setImageResource(R.drawable.style_no_pitch);
					 pitch.setBackgroundDrawable(new ColorDrawable(0));
					 pitch.setTag("style_no_pitch");	
				}			
			 }
				
			}
		});	
		
		mood_tv = (TextView)footView.findViewById(R.id.mood_tv);
		mood_ll = (LinearLayout)footView.findViewById(R.id.ll);
		// Opens MoodActivity with request code 0; the result comes back in onActivityResult, which
		// copies the "mood" extra into mood_tv. Clearing focus first drops the title field's
		// keyboard focus.
		mood_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if((System.currentTimeMillis() - lastClick)>1000){  
					lastClick = System.currentTimeMillis();
					goods_chests_title.clearFocus();
	        		Intent writemood = new Intent(SendGoodsActivity.this,MoodActivity.class);
	        		writemood.putExtra("exit", "发商品宝箱");
					startActivityForResult(writemood,0);
				} 
			}
		});
		
		voice_length_tv =(TextView)footView.findViewById(R.id.voice_length_tv);
		record_bt = (Button)footView.findViewById(R.id.record_bt);
		play_bt = (ImageButton)footView.findViewById(R.id.play_bt);
		delete_bt = (ImageButton)footView.findViewById(R.id.delete_bt);
		record_bg = (ImageView)footView.findViewById(R.id.record_bg);
		record_wrap = (RelativeLayout)footView.findViewById(R.id.record_wrap);
		record_complete_wrap = (RelativeLayout)footView.findViewById(R.id.record_complete_wrap);
		
		// Same value as the DIR_NAME constant below; a null result here makes the voice file path
		// start with "null".
		storageDirectory = getStorageDirectoryFromSDCard("GaussRecorder/spx");
		
		// Press-and-hold recording: down starts, up ends and uploads, sliding more than 50 px
		// upward or a cancel event discards the clip. Returning false lets the button keep its own
		// touch handling.
		record_bt.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event ) { 
                
				 switch (event.getAction()) { 
                 case MotionEvent.ACTION_DOWN: 
                 	
                     try { 
						// Start point for the slide-to-cancel distance measured in ACTION_MOVE.
						mPosY = (int) event.getY(); 
						record_bg.setImageResource(R.drawable.gettingvoice);
						mCurrentPosY = 0;
						currentTime_begin = System.currentTimeMillis();
						// The file name is the press time in milliseconds; a press at 123456 gives
						// voiceFile "<dir>/123456.spx" and soundUrl "/spx/123456.spx".
						String fileName = Long.toString(currentTime_begin) + ".spx";
						voiceFile = storageDirectory + "/" + fileName;
						soundUrl = File.separator + "spx" + File.separator + fileName;
						
						// Must be true before showVoiceDialog, because that call starts ImgThread,
						// whose loop checks this flag first.
						isRecording = true;
						if (voiceDialog == null) {
							showVoiceDialog();
						} else if (!voiceDialog.isShowing()) {
							showVoiceDialog();
						}	
						
						// A fresh SpeexRecorder and thread are made when there is none or the last
						// one reports it has ended; if the previous recorder is still running, no
						// new file is started.
						if(recorderInstance==null){
							recorderInstance = new SpeexRecorder(voiceFile);
							speexThread = new Thread(recorderInstance); 
							speexThread.start();
							recorderInstance.setRecording(true);
							
						}else if(recorderInstance.isEnd()){
							recorderInstance = new SpeexRecorder(voiceFile);
							speexThread = new Thread(recorderInstance); 
							speexThread.start();
							recorderInstance.setRecording(true);
						}else if(!recorderInstance.isEnd()){
							
						}
						
                     } catch (Exception e) { 
                         Logger.i("录音出错？？？？？？？？", e.getMessage()); 
                     } 
                     break; 
                 // Acts only when the finger has not slid past the cancel distance and recording
                 // is still on; after a cancel, isRecording is false and a later ACTION_UP does
                 // nothing.
                 case MotionEvent.ACTION_UP: 
                 	if(mCurrentPosY<=50 && isRecording){
                 		currentTime_end = System.currentTimeMillis();
                 		// Integer division truncates to whole seconds: 1999 ms gives 1 and is
                 		// kept, while 999 ms gives 0 and takes the too-short branch.
                 		soundSize = (int) ((currentTime_end - currentTime_begin) / 1000);
                 		
                 	      // Too-short clips are stopped and discarded: soundUrl and soundSize are
                 	      // cleared and nothing is uploaded.
                 	      if(soundSize < 1){
								NewDialogUtil.showOneBtnDialog(SendGoodsActivity.this, "录音时间太短",null, "确定", true);
								
								record_bg.setImageResource(R.drawable.getvoice);
								recorderInstance.setRecording(false);
								soundUrl = "";
								soundSize = 0;
								isRecording = false;
								if (voiceDialog.isShowing()) {
									voiceDialog.dismiss();
								}
								voiceValue = 0.0;
								AudioRecoderManager.destroy();
							}else{

	                 		voice_length_tv.setText(soundSize + " ''");
	                 		record_bg.setImageResource(R.drawable.getvoice);
	                 		recorderInstance.setRecording(false);
							isRecording = false;
							if (voiceDialog.isShowing()) {
								voiceDialog.dismiss();
							}
							voiceValue = 0.0;
							AudioRecoderManager.destroy();
							
							// The play and delete panel appears only when UploadTask's
							// onPostExecute gets a non-null upload result; on failure the record
							// panel stays.
							new UploadTask().execute();  //上传语音文件		
						} 	
                 	}
                 	break; 
                 case MotionEvent.ACTION_MOVE: 
                     // Positive values mean upward movement: pressed at y = 300 and moved to y =
                     // 240 gives 60, which is over 50 and cancels the recording.
                     mCurrentPosY = mPosY - (int) event.getY(); 
                     if(mCurrentPosY >50){
                    	 isRecording = false;
 						if (voiceDialog.isShowing()) {
 							voiceDialog.dismiss();
 						}
 						voiceValue = 0.0;
 						record_bg.setImageResource(R.drawable.getvoice);
 						recorderInstance.setRecording(false);
 						soundUrl = "";
 	                 	soundSize = 0;
 						AudioRecoderManager.destroy();	
                     }
                     break; 
                 // A cancelled gesture gets the same cleanup as slide-to-cancel: the clip is
                 // dropped and soundUrl and soundSize are cleared.
                 case MotionEvent.ACTION_CANCEL: 
                 	isRecording = false;
						if (voiceDialog.isShowing()) {
							voiceDialog.dismiss();
						}
						voiceValue = 0.0;
						record_bg.setImageResource(R.drawable.getvoice);
						recorderInstance.setRecording(false);
						soundUrl = "";
	                 	soundSize = 0;
						AudioRecoderManager.destroy();
                     break; 
                 } 
				 return false;
			}
			
		});
		
		// splayer is created only in UploadTask.onPostExecute, the same point that makes this
		// button's panel visible, so the button can be pressed only after a successful upload.
		play_bt.setOnClickListener(new OnClickListener() { 

			@Override
			public void onClick(View arg0) {
				// A press during playback stops it at once; a new start is debounced against the
				// shared lastClick.
				if (splayer.isPlay) {
					splayer.stopPlay();
				}else{
					//防止狂点
	                if((System.currentTimeMillis() - lastClick) >=1500){
	                    lastClick = System.currentTimeMillis(); 
	                    splayer.startPlay();	
	                }			
				}
			}		
		}); 
		
		// Returns to the record panel and clears soundUrl and soundSize, so a later release sends
		// an empty sound url and size "0".
		delete_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
		    record_wrap.setVisibility(View.VISIBLE);
			record_complete_wrap.setVisibility(View.GONE);
			soundUrl = "";
         	soundSize = 0;
			}
			
		});
		
		 
		// Send validates the title and the style choice, then starts the chain with the balance
		// query.
		send_goods_btn = (Button)footView.findViewById(R.id.send_goods_btn);
		send_goods_btn.setOnClickListener(new OnClickListener() { 
			
			@Override
			public void onClick(View arg0) {
				//防止狂点
                if((System.currentTimeMillis() - lastClick) >=1500){
                    // Debounced on the shared lastClick with a 1500 ms window.
                    lastClick = System.currentTimeMillis(); 
                    
       			if(splayer!=null && splayer.isPlay){
    				splayer.stopPlay();
    			}		
				goods_chests_title.clearFocus();
				
				// Title is required; an empty field stops here with a toast.
				if(goods_chests_title.getText().toString().equals("")){
					ToastUtil.Show("宝箱标题不能为空", SendGoodsActivity.this);
				}else{ 
					
					// The choice is recomputed from the visible rows' tags with the same
					// child-index mapping as the item click, and i-1 turns the list position into
					// an adapter index. The second style, at list position 2, gives
					// selectedStyleIndex 1.
					selectedStyleIndex = -1;
					for(int i = 1;i<adapter.getCount()+1;i++){
						View callLogView = null;
						if (mAdapterView.getFirstVisiblePosition() == 0) {
							callLogView = mAdapterView.getChildAt(i);
						} else {
							callLogView = mAdapterView.getChildAt(i - 1);
						}
						if (callLogView == null) {
							continue;
						}
						pitch = (ImageView) callLogView.findViewById(R.id.pitch_img);
						if("style_pitch_on".equals(pitch.getTag())){
							selectedStyleIndex = i-1;
						}
					}
					// -1 means no style was marked. The flow is balance query (REQ_findMyBalance),
					// then release (REQ_releaseChests), then payment.
					if(selectedStyleIndex == -1){
						ToastUtil.Show("请选择宝箱类型", SendGoodsActivity.this);
					}else{
						getfindMyBalance();  //查询余额
					}
				}	
          }				
				
				}
		});
	
	// Second watcher on the title; it caps the text at 15 characters.
	goods_chests_title.addTextChangedListener(new TextWatcher() {

	    //提示最多可输入的字符数
	    private final int charMaxNum = 15;
	    // Set in beforeTextChanged to the sequence passed there; afterTextChanged compares its
	    // length with the 15-character limit.
	    private CharSequence temp;
	    private boolean isEdit = true;

	    private int selectionStart;
	    private int selectionEnd;

	    @Override
	    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
	        temp = s;
	    }

	    @Override
	    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

	    }

	    @Override
	    public void afterTextChanged(Editable s) {
	        // Cursor bounds are read before any deletion, so the removal targets the character
	        // just before the cursor.
	        selectionStart = goods_chests_title.getSelectionStart();
	        selectionEnd = goods_chests_title.getSelectionEnd();
	        LogHelper.i("gongbiao1", "" + selectionStart);
	        // Over the limit, one character before the cursor is removed, a toast appears 300 px
	        // below the top, and the text is set back into the field with the cursor restored to
	        // the saved start.
	        if (temp.length() > charMaxNum) {
	            Toast toast = Toast.makeText(getApplicationContext(), "最多输入 "
	                    + charMaxNum + "个字", Toast.LENGTH_SHORT);
	            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 300);
	            toast.show();
	            s.delete(selectionStart - 1,selectionEnd);
	            int tempSelection = selectionStart;
			    goods_chests_title.setText(s);
	            goods_chests_title.setSelection(tempSelection);
	        }
	    }
	});
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// The refresh flag is set to "1001" elsewhere. This block reloads the cards and repeats
		// the free-password check, then sets "1002" so it runs only once per flag.
		// isVerifyPayFreePwd reads payOrderDetails, so it runs only once requestAmount has filled it.
		if("1001".equals(_global.getIsNeedRefresh())){
			getEposBankCardInfo();
			if (payOrderDetails != null) {
				isVerifyPayFreePwd(ordersId);
			}
			_global.setIsNeedRefresh("1002");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clearing isRecording first ends ImgThread's loop; the recorder and any playback are
		// stopped before the activity is torn down.
		isRecording = false;
		if (recorderInstance != null) {
			recorderInstance.setRecording(false);
		}
		if (splayer != null && splayer.isPlay) {
			splayer.stopPlay();
		}
		super.onDestroy();
	}
	
	/*
	 * 查询余额
	 */
	public void getfindMyBalance() {
		// First request of the send chain. The loading dialog is dismissed at the top of
		// taskCallBack; that reply is checked only for its code, and a match moves on to
		// getreleaseChests, so the balance value itself is not read here.
		DialogUtil.showLoadingDialogWithTextDown(this, "查询余额中...", "");
		Logger.d(tag, "ready");
		// task, params and requestBean are replaced on every request, so only the most recently
		// started request owns them.
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1035");

		// The member number comes from the private "SP" preferences and defaults to "none" when
		// absent; all three requests here build the header fields the same way.
		SharedPreferences sp = getSharedPreferences("SP",MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		// Request time is the current time in milliseconds, as a decimal string.
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());

		// The same JSON is put in the "encryptionParam" form field and also passed to post as its
		// last argument.
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.findMyBalance, JsonHelper
				.toJsonString(requestBean));
		// The type selects the branch taken in taskCallBack: REQ_findMyBalance for balance,
		// REQ_releaseChests for release, REQ_findChestsStyle for styles.
		task.setType(Constans.REQ_findMyBalance);
	}
	
	/*
	 * 生成无忧宝箱
	 */
	public void getreleaseChests() {
		// Second step: creates the chest on the server; its reply in taskCallBack carries the
		// order and chest ids the payment steps need.
		DialogUtil.showLoadingDialogWithTextDown(this, "发送宝箱中...", "");
		Logger.d(tag, "ready");
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1020");

		SharedPreferences sp = getSharedPreferences("SP",MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		
		
		ReleaseChestsRequest releaseChests = new ReleaseChestsRequest();
		// Stored in a field, because ChatMsgActivity and the quick-pay order need the chest name
		// after payment.
		chestsName = goods_chests_title.getText().toString();
		releaseChests.setChestsName(chestsName); // 宝箱标题
		// With a friend account the chest is addressed to that member with sponsor flag "1002";
		// otherwise the flag is "1001" and the receiver is empty.
		if(!JudgmentLegal.isNull(friendAcount)){
			releaseChests.setIsSponsor("1002"); //是否指定好友
			releaseChests.setReceiverMemberNo(friendAcount);
		}else{
			releaseChests.setIsSponsor("1001"); 
			releaseChests.setReceiverMemberNo("");
		}
		
		releaseChests.setTreasureMemberNo(sp.getString("memberNo", "none"));  //账号
		releaseChests.setIsDream("1001"); //是否有梦宝箱
		releaseChests.setChestsType("1001"); //宝箱类型
		// selectedStyleIndex is at least 0 here, because the send handler calls getfindMyBalance
		// only when a style is marked.
		FindChestsStyleResponse vo = (FindChestsStyleResponse)adapter.getItem(selectedStyleIndex);
		releaseChests.setChestsStyleId(vo.getChestsStyleId());
		releaseChests.setIsSecret("1001");
		releaseChests.setIsPassWord("1001");
		
		// Fixed format with quantity 1: goodsId "g1", firValId "a" and secValId "b" give
		// "g1_a_b_1".
		releaseChests.setAddition(goodsId+"_"+firValId+"_"+secValId+"_1"); // 商品ID_一级属性ID_二级属性ID_购买数量
		// The price string is sent exactly as it came in the Intent, unlike the formatted copy
		// shown in the header.
		releaseChests.setChestsMoney(memberPrice);  //商品金额
		// null when record was never pressed, "" after a discarded or deleted clip, otherwise the
		// uploaded save key.
		releaseChests.setSoundUrl(soundUrl);    //语音路径
		releaseChests.setSoundSize(String.valueOf(soundSize));  //语音大小
		// Whatever text mood_tv holds, either the layout's initial text or the mood returned from
		// MoodActivity.
		releaseChests.setMood(mood_tv.getText().toString());    //心情
		releaseChests.setConsumType("1141");
		
		releaseChests.setMakeAddressId("");
		
		requestBean.setReqParam(releaseChests);
		

		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.releaseChests, JsonHelper
				.toJsonString(requestBean));
		task.setType(Constans.REQ_releaseChests);
	}
	
	
	/*
	 * 查看宝箱样式
	 */
	public void getfindChestsStyle() {
		// Style list request, sent once from onCreate; its reply builds the grid adapter.
		DialogUtil.showLoadingDialogWithTextDown(this, "网路请求中...", "");
		Logger.d(tag, "ready");
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean(); 
		requestBean.setReqCode("shopMall1034");

		SharedPreferences sp = getSharedPreferences("SP",MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());

		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.findChestsStyle, JsonHelper
				.toJsonString(requestBean));
		task.setType(Constans.REQ_findChestsStyle);
	}
	

	
	@Override
	public void taskCallBack(String jsonObject,int type) {
		// Dispatches on the type given to task.setType; the dialog shown by whichever request is
		// answering is dismissed first.
		Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
		DialogUtil.dismissDialog();
		FindChestsStyleVo res = null;
		switch (type) {
		case Constans.REQ_releaseChests://生成无忧宝箱
			// A reply of "error" or "" counts as a network failure for all three types and
			// finishes the activity.
			if (jsonObject.equals("error") || jsonObject.equals("")) {
				Toast.makeText(getApplicationContext(), "网络请求失败！",
						Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// A body that does not parse gives null; the user sees a toast and the chain stops
			// without finishing the activity.
			ReleaseChestsVo res2 = (ReleaseChestsVo) ReqJsonUtil.changeToObject(
					jsonObject, ReleaseChestsVo.class);

			if(res2 == null){
				ToastUtil.Show("数据异常！发送商品失败！", this);
				return;
			}

			// Each order id is kept only when the reply carries a non-empty value. Afterwards, the
			// stored first-time flag decides the next step: requestAmount runs directly with
			// ordersId, or isSetPayPwdAction runs first and later calls requestAmount with it.
			if ("551001".equals(res2.getOutParam().getReqCode())) {
				if(!JudgmentLegal.isNull(res2.getOutParam().getLife().getBusOrdersId())){
					payOrdersID = res2.getOutParam().getLife().getBusOrdersId();  //总订单
				}
				if (!JudgmentLegal.isNull(res2.getOutParam().getLife().getOrdersId())) {
					ordersId = res2.getOutParam().getLife().getOrdersId();  //分订单 （总订单下）
					
				}
				if (!JudgmentLegal.isNull(res2.getOutParam().getLife().getChestsId())) {
					chestsId = res2.getOutParam().getLife().getChestsId();  //宝箱Id
					
				}
				// The stored per-account flag, set by isSetPayPwdAction once the password check
				// has passed, lets later sends skip that check and go straight to requestAmount.
				if(preferences.getFirstSetPayPsw(_global.GetCurrentAccount())){   //首次设置
					requestAmount(ordersId);
				}else {
					isSetPayPwdAction();
				}
		
			} else if ("551084".equals(res2.getOutParam().getReqCode())) {
				Toast.makeText(this, res2.getOutParam().getReqBak(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "服务器数据异常.....",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case Constans.REQ_findChestsStyle:
			if (jsonObject.equals("error") || jsonObject.equals("")) {
				Toast.makeText(getApplicationContext(), "网络请求失败！",
						Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
            // Ends any pull animation, although pulling is disabled in onCreate.
            mAdapterView.stopRefresh();
			mAdapterView.stopLoadMore();
            
			res = (FindChestsStyleVo) ReqJsonUtil.changeToObject(
					jsonObject, FindChestsStyleVo.class);

			if(res == null){
				ToastUtil.Show("数据异常！查看道具宝箱失败！", this);
				return;
			}
			if ("551001".equals(res.getOutParam().getReqCode())) {
				// The adapter is built from the reply's style list; the send handler and
				// getreleaseChests depend on it existing.
				adapter = new ChestsStyleAdapter(this,res.getOutParam().getLife().getlifeList());

				
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				if (dm.heightPixels == 1280 && dm.widthPixels == 800) {
					
				} else {

				}
				// A new adapter replaces the grid contents.
				mAdapterView.setAdapter(adapter);
				
				mAdapterView.removehead();
				mAdapterView.removefoot();
				//去除选择时背景
				mAdapterView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
			}else if(res.getOutParam().getReqCode().equals("551018")){
				Toast.makeText(this, "暂时没有宝箱样式",
						Toast.LENGTH_SHORT).show();
				adapter = new ChestsStyleAdapter(this,null);
				mAdapterView.setAdapter(adapter);
				mAdapterView.removehead();
				mAdapterView.removefoot();	
			}else {
				adapter = new ChestsStyleAdapter(this,null);
				mAdapterView.setAdapter(adapter);
				mAdapterView.removehead();
				mAdapterView.removefoot();	
				Toast.makeText(this, "查询宝箱样式失败",
						Toast.LENGTH_SHORT).show();
			}
           break;
		case Constans.REQ_findMyBalance:
			if (jsonObject.equals("error") || jsonObject.equals("")) {
				Toast.makeText(getApplicationContext(), "网络请求失败！",
						Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			FindMyBalanceVo res3 = (FindMyBalanceVo) ReqJsonUtil.changeToObject(
					jsonObject, FindMyBalanceVo.class);

			if(res3 == null){
				ToastUtil.Show("数据异常！查询余额失败！", this);
				return;
			}

			// Only code 551001 continues to the release request; any other code stops the chain
			// with a toast.
			if ("551001".equals(res3.getOutParam().getReqCode())) {
				getreleaseChests();
		
			} else {
				Toast.makeText(this, "查询余额失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Reached after every branch that does not return early, so the grid selector is reset to
		// transparent after each successful reply.
		mAdapterView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	} 

	/**
	 * Pull refresh and load-more are disabled in onCreate, so these XListView callbacks have
	 * nothing to do.
	 */
	@Override
	public void onRefresh() {

	}


	@Override
	public void onLoadMore() {

	}
	
	/**
	 * Starts a new polling thread on every call; each one stops when isRecording turns false.
	 */
	void mythread() {
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}

	/**
	 * Static, so it is shared by all instances; ImgThread resets it to 0 at each start and adds
	 * 0.2 per tick.
	 */
	private static float recodeTime = 0.0f;

	/**
	 * Builds a new full-screen, untitled overlay at 79% opacity, centred and shifted 50 px on y,
	 * then starts the amplitude thread that animates it.
	 */
	void showVoiceDialog() {
		voiceDialog = new Dialog(this, R.style.VoiceDialogStyle);
		voiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		voiceDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		voiceDialog.setContentView(R.layout.voice_dialog);
		voiceImage = (ImageView) voiceDialog.findViewById(R.id.dialog_img);

		Window mWindow = voiceDialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.alpha = 0.79f;
		mWindow.setGravity(Gravity.CENTER);
		lp.y = 50;
		mWindow.setAttributes(lp);
		voiceDialog.show();

		mythread();
	}

	/**
	 * Maps the amplitude to one of six level images: 45 gives image 02 and 85 gives image 06.
	 * Values of exactly 40, 50, 60, 70 or 80 match no branch, so the image shown last stays.
	 */
	void setDialogImage() {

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
	

	/**
	 * Request code 0 is the MoodActivity launch from the footer; only a RESULT_OK result copies
	 * its "mood" extra into mood_tv.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    if (requestCode == 0 && resultCode == RESULT_OK) {  
	            Bundle bundle = data.getExtras();
	            mood_tv.setText(bundle.getString("mood"));

	    }
	}
	
	/**
	 * On each ACTION_DOWN the soft keyboard is hidden when the touch lands outside the focused
	 * EditText, then the event is dispatched normally. Other actions go to the window first and
	 * then to onTouchEvent.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when an EditText has focus and the touch is outside its bounds in window
	 * coordinates. A field at left 20, top 100, sized 200 by 50 keeps the keyboard for a touch at
	 * (50, 120) but hides it for one at (50, 200); points exactly on an edge count as outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	 public static final String DIR_NAME = "GaussRecorder/spx"; 
	 
		public static final int STOPPED = 0; 
		public static final int RECORDING = 1; 
	 
	 /**
		 * 从SD卡读取对应目录名称的目录，如果没有则创建
		 *
		 * @param directoryName
		 *            SD卡相应的目录名称
		 * @return
		 */
		public String getStorageDirectoryFromSDCard(String directoryName) {
	
			// Returns the directory path, or null when external storage is not mounted or the
			// directory still does not exist after mkdirs.
			String directoryPath = null;
	
			boolean isExists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	
			if (isExists) {
				File directoryFile = new File(Environment.getExternalStorageDirectory(), directoryName);
				// Missing parent directories are created too, so the nested "GaussRecorder/spx"
				// path works on first use.
				if (!directoryFile.exists()) {
					directoryFile.mkdirs();
				}
				if (directoryFile.exists()) {
					directoryPath = directoryFile.getPath();
				}
			}
			return directoryPath;
		}
	
		
		/**
		 * 检查目录是否可读
		 *
		 * @param directoryPath
		 *            指定目录的路径
		 * @return
		 */
		public boolean directoryIsRead(String directoryPath) {
	
			File directoryFile = new File(directoryPath);
	
			return directoryFile.canRead();
		}
	
		/**
		 * 检查目录能否创建文件
		 *
		 * @param directoryPath
		 *            指定目录的路径
		 * @return
		 */
		public boolean directoryIsWrite(String directoryPath) {
	
			File directoryFile = new File(directoryPath);
	
			return directoryFile.canWrite();
		}
	
		/**
		 * 打印标识
		 * @param bValue
		 * @return
		 */
		public String printBoolean(boolean bValue) {
	
			return (bValue) ? "true" : "false";
		}
	
		/**
		 * These VoiceBubbleListener callbacks are left empty; play state here is read from
		 * splayer.isPlay instead.
		 */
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
		
		/**
		 * Press and release times in milliseconds; their difference, divided by 1000, gives
		 * soundSize.
		 */
		long currentTime_begin;
		long currentTime_end;
		
		/**
		 * 上传语音的异步任务类
		 */
		public class UploadTask extends AsyncTask<Void, Void, String> {
			
			/**
			 * Runs the upload off the main thread and returns the upload result string, or null
			 * when an UpYunException is thrown.
			 */
			@Override
			protected String doInBackground(Void... params) {
				String string = null;
				try {
					// The save key is soundUrl, so the uploaded file keeps the "/spx/<millis>.spx"
					// path that the release request later sends.
					String SAVE_KEY =  soundUrl;
					// The expiry is in seconds: at 1,000,000 s since the epoch, the policy expires
					// at 1,050,000.
					String policy = UpYunUtils.makePolicy(SAVE_KEY, System.currentTimeMillis() / 1000 + EXPIRATION, BUCKET);
					// The signature covers the policy followed by "&" and the API key.
					String signature = UpYunUtils.signature(policy + "&" + TEST_API_KEY);						
					string = Uploader.upload(policy, signature, BUCKET, voiceFile);
				} catch (UpYunException e) {
					e.printStackTrace();
				}	
				return string;
			}

			/**
			 * Runs on the main thread, so it can switch the footer panels directly.
			 */
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(result!=null){
				    // downloadFile is built from the web host, "/chatfile" and the upload result;
				    // with result "/spx/1.spx" it ends in "/chatfile/spx/1.spx".
				    downloadFile = "http://" + com.telsaren.TddPay.network.http.BaseURL.getWebHost() + "/chatfile" + result;
				    record_wrap.setVisibility(View.GONE);
					record_complete_wrap.setVisibility(View.VISIBLE);
					// The player is built on the local file, so playback does not download the
					// clip.
					splayer = new SpeexPlayer(voiceFile);
			    	
				}else{
					Toast.makeText(getApplicationContext(), "录音失败", Toast.LENGTH_LONG).show();
				}
			}		
		}
		
		/**
		 * Static and written on each record press; UploadTask and the player read it to find the
		 * local clip.
		 */
		static String voiceFile = null;
		static String downloadFile = null;
		static String storageFile = null;
		
		private static final String TEST_API_KEY = "YOUR_UPYUN_API_KEY";
		
		/**
		 * Bucket name used for both the upload policy and the upload call.
		 */
		private static final String BUCKET = "chatfile";

		private static final String
		SOURCE_FILE = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "ImageUpyun.jpg";
		
		/**
		 * Validity of an upload policy: 50000 s (about 13.9 hours). Each upload adds it to the
		 * current time in seconds since the epoch to get its expiry.
		 */
		private static final long EXPIRATION = 50000;
		
		/**
		 * Called by ChangePayWayDialog when the user picks a pay way. The choice is saved to
		 * PayRecordDao, which isVerifyPayFreePwd reads next time to preselect the card, and then
		 * the same confirm flow as isVerifyPayFreePwd runs for it.
		 */
		ChangePayWayDialog.OnSureClickListener callBackListener = new ChangePayWayDialog.OnSureClickListener() {

			@Override
			public void getText(final String cardInfoID, final String cardNo, final String cardSupportType,
					String bankName) {
				final PayRecordDao pay = new PayRecordDao(mContext);
				final PayRecordInfo payRecordInfo = new PayRecordInfo();
				payRecordInfo.setMemberno(_global.GetCurrentAccount());
				payRecordInfo.setPaycardno(cardNo);
				payRecordInfo.setPaycardid(cardInfoID);
				payRecordInfo.setCardSupportType(cardSupportType);
				// With no bank name given, it is looked up in mInfo by card number; when several
				// cards share the number, the last match wins.
				if (bankName == null && mInfo != null && mInfo.size() > 0) {
					for (int i = 0; i < mInfo.size(); i++) {
						if (mInfo.get(i).getCardNo().equals(cardNo)) {
							payRecordInfo.setBankName((mInfo.get(i)).getBankName());
						}
					}
				} else {
					payRecordInfo.setBankName(bankName);
				}
				pay.addPayRecord(payRecordInfo);
				mDialog.dismiss();
				payRecordInfo.setIsSupportKJ(onlySupport);
				// The password dialog appears when free payment reports "1001" or a card number is
				// present; otherwise the password-free dialog is shown.
				if ("1001".equals(isOpenFreePwd)
						|| !JudgmentLegal.isNull(cardNo)) {
					
					ConfirmPayUtil.showConfirmPay(mContext, "￥"+ JudgmentLegal.formatMoney("0.00",payOrderDetails.getCarryMoney(),100.0),
						"￥"+JudgmentLegal.formatMoney("0.00",payOrderDetails.getTotalAmount(),100.0), new InputFinishListener() {
	
								@Override
								public void inputHasOver(String text) {
									// An empty password stops here with a prompt, and no payment
									// request is sent.
									if (text != null && !"".equals(text)) {
										// "noCard" marks that no card was available; unless only
										// balance payment ("1011") is allowed, the user is asked
										// to add a card.
										if ("noCard".equals(cardNo) && !"1011".equals(onlySupport)) {
											ToastUtil.showToast(mContext,getString(R.string.add_card_tip));
										}else {
											mDialog.dismiss();
											ConfirmPayUtil.ConfirmDissmisDialog();
											// The typed password is hashed to SHA-512 through
											// NetworkJNI, and only the digest is kept in
											// tradePassword.
											NetworkJNI networkJni = NetworkJNI.getInstance();
											RefSha512Value passrefSha512Value = new RefSha512Value();
											networkJni.getSha512Value(text, passrefSha512Value);
											tradePassword = passrefSha512Value.GetDest();
		
											//快捷支付连连支付的入参
											if (JudgmentLegal.isNull(cardInfoID) || JudgmentLegal.isNull(cardNo) || "1011".equals(onlySupport)) {
												//余额支付
												String canlCarryMoney = payOrderDetails.getCarryMoney();
												// Balance is used when the card id or number is
												// empty, or when only "1011" is supported.
												String canlTotalAmont = payOrderDetails.getTotalAmount();
												if (payOrderDetails.getCarryMoney() != null
														&& payOrderDetails.getTotalAmount() != null) {
													// Amounts are whole-number strings, compared as
													// longs: carry 500 and total 800 give -300, so the
													// user is told to top up and nothing is paid. The
													// check is skipped if either amount is null.
													if((Long.parseLong(canlCarryMoney) - Long.parseLong(canlTotalAmont)) < 0){
														NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
														return;
													}
												}
												// The total is passed to payMent already formatted
												// with the "0.00" pattern.
												payMent(payOrderDetails.getPayOrdId(),
														payOrderDetails.getOrdersName(), 
														JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100.0), consumType);
											} else {
												// Card path: the shared orderDetails is refilled
												// with consumType 1158 and handed to QuickPayTool,
												// which creates the recharge order.
												InterData interData = new InterData();
												interData.setActivityType("1001");
												orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
												orderDetails.setOrdersName("发布商品宝箱快捷支付");
												orderDetails.setPayType("快捷支付");
												orderDetails.setConsumType(1158);
												orderDetails.setConsumTypeStr(String.valueOf(1158));
												orderDetails.setAmount(payOrderDetails.getTotalAmount());
												QuickPayTool tool = new QuickPayTool(mContext,cardInfoID, interData,orderDetails, tradePassword,cardSupportType);
												tool.productRechargeOrders();
											}
										}
									} else {
										NewDialogUtil.showOneBtnDialog(mContext, "请输入密码", null, "确定", true);
									}
								}
							}, new OnClickListener() {
	
								// The "other pay way" button reopens ChangePayWayDialog with this
								// same listener, so the user can switch choices repeatedly.
								@Override
								public void onClick(View v) {
									ConfirmPayUtil.ConfirmDissmisDialog();
									mDialog = new ChangePayWayDialog(mContext,
											payOrderDetails, callBackListener,
											cardNo,onlySupport,getOtherPayWayTransferParam(),
											mInfo);
									mDialog.show();
								}
							}, payRecordInfo);
				}else {
					// Password-free path: tradePassword becomes "1001", and that value is sent if
					// this leads to payMent.
					tradePassword = "1001";
					ConfirmPayUtil.showAvoidPswPayDialog(mContext, payOrderDetails.getCarryMoney(), payOrderDetails.getTotalAmount(), new OnClickListener() {
						@Override
						public void onClick(View v) {
							ConfirmPayUtil.ConfirmDissmisDialog();
							mDialog = new ChangePayWayDialog(mContext, payOrderDetails, callBackListener, cardNo, onlySupport, getOtherPayWayTransferParam(), mInfo);
							mDialog.show();
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
							ConfirmPayUtil.ConfirmDissmisDialog();
							// Here the balance branch is chosen only by an empty card id or
							// number; the "1011" check used in the password branch does not apply.
							if(JudgmentLegal.isNull(cardInfoID) || JudgmentLegal.isNull(cardNo)){
								//余额支付
								String canlCarryMoney = payOrderDetails.getCarryMoney();
								String canlTotalAmont = payOrderDetails.getTotalAmount();
								if (payOrderDetails.getCarryMoney() != null
										&& payOrderDetails.getTotalAmount() != null) {
									if((Long.parseLong(canlCarryMoney) - Long.parseLong(canlTotalAmont)) < 0){
										NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
										return;
									}
								}
								payMent(payOrderDetails.getPayOrdId(), payOrderDetails.getOrdersName(), 
										JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100.0), consumType);
							}else {
								//快捷支付
								InterData interData = new InterData();
								interData.setActivityType("1001");
								orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
								orderDetails.setOrdersName("发布商品宝箱快捷支付");
								orderDetails.setPayType("快捷支付");
								orderDetails.setConsumType(1158);
								orderDetails.setConsumTypeStr(String.valueOf(1158));
								orderDetails.setAmount(payOrderDetails.getTotalAmount());
								
								QuickPayTool tool = new QuickPayTool(mContext, cardInfoID, interData,
										orderDetails, tradePassword, cardSupportType);
								tool.productRechargeOrders();
							}
						}
					}, cardNo);
				}
			}

     	};
     	
     	/**
     	 * Sends the balance payment request. On code 551001 it goes to ChatMsgActivity when a
     	 * friend is set, otherwise to PayResultActivity, and finishes either way; other codes go
     	 * to loadFailed. The parameters shadow the fields of the same names, so the values passed
     	 * in are the ones sent.
     	 */
     	public void payMent(final String payOrdersID, final String orderName, final String totalPrice, final int consumType){
			new HttpRequest(mContext, 600000) {
		
				@Override
				public void responseXML(int respCode, String errorInfo,
						String response) throws Exception {
		
						// On success the loading dialog is dismissed before navigating.
						if (respCode == 551001) {
							DialogUtil.dismissDialog();
		
							if (!JudgmentLegal.isNull(friendAcount)) {
								Intent mIntent = new Intent(SendGoodsActivity.this,
										ChatMsgActivity.class);
								mIntent.putExtra("chestsId", chestsId);
								mIntent.putExtra("chestsName", chestsName);
								mIntent.putExtra("account", friendAcount);
								mIntent.putExtra("confidantIndex", confidantIndex);
								mIntent.putExtra("name", confidantname);
								mIntent.putExtra("headerImg", headerImg);
								mIntent.putExtra("sendchests", "sendchests");
								startActivity(mIntent);
							} else {
								// Result data for PayResultActivity: pay type text, state "1",
								// consumType, pay order id and the formatted total.
								ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
								ResultOrderDetails.setPayType("三维度余额支付");
								ResultOrderDetails.setOrdidState("1");
								ResultOrderDetails.setConsumType(consumType);
								ResultOrderDetails.setPayOrdId(payOrdersID);
								ResultOrderDetails.setTotalAmount(totalPrice);
		
								SendGoodsActivity.this.startToNextActivity(PayResultActivity.class,new DataPacket[]{ResultOrderDetails});
							}
		
							finish();
						}else{
							loadFailed(errorInfo);
						}
		
				}
		
				@Override
				public String method() {
					return "paymentByDifferentBus";
				}
		
				@Override
				public void start() {
					// A loading text is chosen only for consumType 1113 or 1069; this screen
					// passes 1141, so no dialog is shown here.
					if (consumType == 1113) {
						DialogUtil.showLoadingDialog(mContext, "充值中...");
					}else if(consumType == 1069){
						DialogUtil.showLoadingDialog(mContext, "付款中...");
					}
					super.start();
				}
		
				@Override
				public boolean isRSAEncry() {
					return true;
				}
		
				@Override
				public Object[] getEncryptionParam() {
					// The shared orderDetails becomes the request body; the payment fields are set
					// on it just before the request is sent.
					orderDetails.setConsumType(consumType);
					orderDetails.setRechargeType("1003");
					String bak = "";
					
					// Picks the bak text by consumType; for this screen's 1141 it is the life
					// goods purchase text, and unknown types leave it empty.
					if (consumType == 1069) {
						bak="购买商品余额支付";
				    }else if (consumType == 1113) {
				    	bak="手机充值余额支付";
					}else if(consumType == 1117){
						bak="电影票余额支付";
					}else if(consumType == 1135){
						bak="还款余额支付";
					}else if(consumType == 1142){
						bak="生活红包充值三维度账户支付";
					}else if(consumType == 1141){
						bak="生活购买商品三维度账户支付";
					}else if(consumType == 1145){
						bak="生活购买宝箱钥匙余额支付";
					}else if(consumType == 1153){
						bak="生活购买道具余额支付";
					}else if (consumType == 1206) {
						bak="贝壳充值余额支付";
					}
					orderDetails.setRespBak(bak);
					orderDetails.setMemberNo(_global.GetCurrentAccount());
					String reqCode = "shopMall55";
					// isBalance is set to true for this request.
					isBalance = true;
					orderDetails.setAuthCode(authCode);
					orderDetails.setPayOrdId(payOrdersID);
					orderDetails.setOrdersName(orderName);
					orderDetails.setTradePassword(tradePassword);
					// Both arrays hold eight names paired by position; for example, the third
					// entry "ordidName" sits opposite "ordersName".
					String[] params_2 = { "payOrdId", "consumType", "ordidName", "payType", 
						"bak", "actualMemberNo", "authCode", "tradePassword" };
					String[] params_3 = {"payOrdId", "consumType", "ordersName",  
											"rechargeType", "respBak","memberNo", "authCode", "tradePassword" };
					Object obj = orderDetails;
					return new Object[] { reqCode, params_2, params_3, obj};
				}
		
				@Override
				public void failured(String errorInfo) {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
				}
			}.startBuyGoods();
		}
     	
     	

		/**
		 * 验证是否支持免密支付
		 */
		public void isVerifyPayFreePwd(String ordersId) {
			// Needs payOrderDetails to be non-null; requestAmount and onResume both check it
			// before calling.
			payWayList = payOrderDetails.getPayWayList();
			if(allPayWay != null){
				allPayWay = null;
			}
			allPayWay = new ArrayList<String>();
			for (int i = 0; i < payWayList.size(); i++) {
				allPayWay.add(payWayList.get(i).getPayState());
			}
			// With no pay ways, or only "1012", the pay dialog is closed and a no-pay-way message
			// is shown instead of any request.
			if (allPayWay.size() == 0 || (allPayWay.size() == 1 && "1012".equals(allPayWay.get(0)))) {
				DialogUtil.dismissPayDialog();
				toastPlay(getString(R.string.no_pay_way),
						mContext);
			}else {
				// When both "1017" and "1011" are present, onlySupport is left as it was.
				if (allPayWay.contains("1017") && allPayWay.contains("1011")) {
				}else if (allPayWay.contains("1017")) {
					onlySupport = "1017";
				}else if (allPayWay.contains("1011")) {
					onlySupport = "1011";
				}
				// Asks whether password-free payment is open for this order, then chooses a card
				// and shows the matching confirm dialog.
				new HttpRequest(mContext) {
					private String cardSupportType;
			
					@Override
					public void responseXML(int respCode, String errorInfo, String response) throws Exception {
						DialogUtil.dismissPayDialog();
						if (551001 == respCode) {
							// The reply is read from its "content" element; a null result leaves
							// the flow stopped with the pay dialog already closed.
							QueryFreePswInfo mQueryFreePswInfo = (QueryFreePswInfo) XmlUtil.getXmlObject(response, 
									QueryFreePswInfo.class, "content");
							if (mQueryFreePswInfo != null) {
								isOpenFreePwd = mQueryFreePswInfo.getIsOpenFreePwd();
								String carryMoney = JudgmentLegal.formatMoney("0.00",payOrderDetails.getCarryMoney(),100.0);
								String payTotalAmount = JudgmentLegal.formatMoney("0.00",payOrderDetails.getTotalAmount(),100.0);
								final PayRecordDao pay = new PayRecordDao(mContext);
								// The last card saved for this account; the steps below make sure
								// it has a card number or "noCard".
								final PayRecordInfo payRecordInfo = pay.getPayRecordByUser(_global.GetCurrentAccount());
								// With no saved card, the first card in mInfo is used and saved. A
								// card type of "1001" gives support type "1002", and anything else
								// gives "1001".
								if (JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
									if (mInfo != null && mInfo.size() > 0 && mInfo.get(0).getCardNo() != null) {
										payRecordInfo.setPaycardno(mInfo.get(0)
												.getCardNo());
										payRecordInfo.setPaycardid(mInfo.get(0)
												.getCardInfoID());
										payRecordInfo.setMemberno(_global.GetCurrentAccount());
										payRecordInfo.setBankName(mInfo.get(0).getBankName());
										if ("1001".equals(mInfo.get(0).getCardType())) {
											cardSupportType = "1002";
										}else {
											cardSupportType = "1001";
										}
										payRecordInfo.setCardSupportType(cardSupportType);
										pay.addPayRecord(payRecordInfo);
									} else {
										payRecordInfo.setPaycardno("noCard");
									}
								} else if (mInfo != null) {// 在卡列表中，账户是否有卡
									// A saved card is kept only when both its number and id still
									// appear in the card list.
									isRight = false;
									for (int i = 0; i < mInfo.size(); i++) {
										if (payRecordInfo.getPaycardno().equals(
												mInfo.get(i).getCardNo())
												&& payRecordInfo.getPaycardid()
														.equals(mInfo.get(i)
																.getCardInfoID())) {
											isRight = true;
											break;
										}
									}
									// A stale saved card is swapped for the first listed card;
									// this swap is not written back to PayRecordDao.
									if (!isRight) {
										if (mInfo != null && mInfo.size() > 0
												&& mInfo.get(0).getCardNo() != null) {
											payRecordInfo.setPaycardno(mInfo.get(0)
													.getCardNo());
											payRecordInfo.setPaycardid(mInfo.get(0)
													.getCardInfoID());
											payRecordInfo.setMemberno(_global.GetCurrentAccount());
											payRecordInfo.setCardSupportType(mInfo.get(0).getCardType());
											payRecordInfo.setBankName(mInfo.get(0).getBankName());
										} else {
											payRecordInfo.setPaycardno("noCard");
										}
									}
								} else {
									// No card list has arrived yet, so only balance payment
									// remains possible.
									payRecordInfo.setPaycardno("noCard");
								}
								payRecordInfo.setIsSupportKJ(onlySupport);
								
								// The password confirm dialog is shown when free payment reports
								// "1001" or the chosen record has a card number.
								if ("1001".equals(isOpenFreePwd) 
										|| !JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
			
									ConfirmPayUtil.showConfirmPay(mContext, "￥"+ carryMoney,
											"￥"+payTotalAmount, new InputFinishListener() {
			
												@Override
												public void inputHasOver(String text) {
													
													// The digest is computed before the empty-text
													// check, so tradePassword is overwritten on every
													// dialog submit.
													NetworkJNI networkJni = NetworkJNI.getInstance();
													RefSha512Value passrefSha512Value = new RefSha512Value();
													networkJni.getSha512Value(text, passrefSha512Value);
													tradePassword = passrefSha512Value.GetDest();
													// Empty input only prompts again.
													if (text != null && !"".equals(text)) {
														// Same routing as in callBackListener: noCard asks
														// to add a card, an empty card or "1011" pays by
														// balance, and anything else uses quick pay.
														if ("noCard".equals(payRecordInfo.getPaycardno()) && !"1011".equals(onlySupport)) {
															ToastUtil.ShowCenter(getString(R.string.add_card_tip), mContext);
														}else if(JudgmentLegal.isNull(payRecordInfo.getPaycardid()) || JudgmentLegal.isNull(payRecordInfo.getPaycardno()) || "1011".equals(onlySupport)){
															//余额支付
															String canlCarryMoney = payOrderDetails.getCarryMoney();
															String canlTotalAmont = payOrderDetails.getTotalAmount();
															if (payOrderDetails.getCarryMoney() != null
																	&& payOrderDetails.getTotalAmount() != null) {
																if((Long.parseLong(canlCarryMoney) - Long.parseLong(canlTotalAmont)) < 0){
																	NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
																	return;
																}
															}
															ConfirmPayUtil.ConfirmDissmisDialog();
															payMent(payOrderDetails.getPayOrdId(), payOrderDetails.getOrdersName(), 
																	JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100.0), consumType);
														}else {
															//连连支付的入参
															ConfirmPayUtil.ConfirmDissmisDialog();
															InterData interData = new InterData();
															interData.setActivityType("1001");
															orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
															orderDetails.setOrdersName("发布商品宝箱快捷支付");
															orderDetails.setPayType("快捷支付");
															orderDetails.setConsumType(1158);
															orderDetails.setConsumTypeStr(String.valueOf(1158));
															orderDetails.setAmount(payOrderDetails.getTotalAmount());
															
															// Here the chest and friend data are also copied
															// into orderDetails, so QuickPayTool receives them
															// along with the order.
															orderDetails.setChestsId(chestsId);
															orderDetails.setChestsName(chestsName);
															orderDetails.setFriendAcount(friendAcount);
															orderDetails.setConfidantIndex(confidantIndex);
															orderDetails.setConfidantname(confidantname);
															orderDetails.setHeaderImg(headerImg);
															
															QuickPayTool tool = new QuickPayTool(mContext, payRecordInfo.getPaycardid(), interData,
																	orderDetails, tradePassword, payRecordInfo.getCardSupportType());
															tool.productRechargeOrders();
														}
													} else {
														NewDialogUtil.showOneBtnDialog(mContext, "请输入密码", null, "确定", true);
													}
			
												}
			
											}, new OnClickListener() {
			
												@Override
												public void onClick(View v) {
													ConfirmPayUtil.ConfirmDissmisDialog();
													mDialog = new ChangePayWayDialog(mContext, 
															payOrderDetails, callBackListener, 
															payRecordInfo.getPaycardno(), onlySupport, 
															getOtherPayWayTransferParam(),
															mInfo);
													mDialog.show();
												}
											}, payRecordInfo);
									
								}else if ("1002".equals(mQueryFreePswInfo.getIsOpenFreePwd())) {
									// Password-free branch, chosen when the reply reports "1002";
									// tradePassword is set to "1001" before either option runs.
									tradePassword ="1001";
									ConfirmPayUtil.showAvoidPswPayDialog(mContext, payOrderDetails.getCarryMoney(), payOrderDetails.getTotalAmount(), new OnClickListener() {
												@Override
												public void onClick(View v) {
													ConfirmPayUtil.ConfirmDissmisDialog();
													mDialog = new ChangePayWayDialog(mContext, payOrderDetails, callBackListener, payRecordInfo.getPaycardno(), onlySupport, getOtherPayWayTransferParam(), mInfo);
													mDialog.show();
												}
									}, new OnClickListener() {
										@Override
										public void onClick(View v) {
											ConfirmPayUtil.ConfirmDissmisDialog();
											if(JudgmentLegal.isNull(payRecordInfo.getPaycardid()) || JudgmentLegal.isNull(payRecordInfo.getPaycardno())){
												//余额支付
												String canlCarryMoney = payOrderDetails.getCarryMoney();
												String canlTotalAmont = payOrderDetails.getTotalAmount();
												if (payOrderDetails.getCarryMoney() != null
														&& payOrderDetails.getTotalAmount() != null) {
													if((Long.parseLong(canlCarryMoney) - Long.parseLong(canlTotalAmont)) < 0){
														NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
														return;
													}
												}
												payMent(payOrderDetails.getPayOrdId(), payOrderDetails.getOrdersName(), 
														JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100.0), consumType);
											}else {
												//快捷支付
												InterData interData = new InterData();
												interData.setActivityType("1001");
												orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
												orderDetails.setOrdersName("发布商品宝箱快捷支付");
												orderDetails.setPayType("快捷支付");
												orderDetails.setConsumType(1158);
												orderDetails.setConsumTypeStr(String.valueOf(1158));
												orderDetails.setAmount(payOrderDetails.getTotalAmount());
												
												orderDetails.setChestsId(chestsId);
												orderDetails.setChestsName(chestsName);
												orderDetails.setFriendAcount(friendAcount);
												orderDetails.setConfidantIndex(confidantIndex);
												orderDetails.setConfidantname(confidantname);
												orderDetails.setHeaderImg(headerImg);
												
												QuickPayTool tool = new QuickPayTool(mContext, payRecordInfo.getPaycardid(), interData,
														orderDetails, tradePassword, payRecordInfo.getCardSupportType());
												tool.productRechargeOrders();
											}
										}
									}, payRecordInfo.getPaycardno());
								}
							}
						} else {
							NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
						}
					}
			
					@Override
					public boolean isRSAEncry() {
						return false;
					}
			
					@Override
					public Object[] getEncryptionParam() {
						isCanNoDialogShow=true;
						// A fresh bean, which replaces the one built in onCreate for the later
						// payment steps.
						orderDetails = new ShopOrderDetails();
						orderDetails.setConsumType(consumType);
						String reqCode = "shopMall071";
						String newOrderId;
						// Only the part before the first '@' is sent, so "A12@3" becomes "A12"; an
						// id without '@' is sent unchanged.
						if(ordersId.contains("@")){
							newOrderId = ordersId.split("@")[0];
						}else {
							newOrderId = ordersId;
						}
						orderDetails.setOrdersId(newOrderId);
						// The amount is the raw memberPrice string from the Intent.
						orderDetails.setTotalAmount(memberPrice);
						String[] params_2 = { "orderId", "consumType","payAmount"};
						String[] params_3 = { "ordersId", "consumType","totalAmount"};
						Object obj = orderDetails;
						return new Object[] { reqCode, params_2, params_3, obj };
					}
			
					@Override
					public String method() {
						return "isVerifyPayFreePwd";
					}
			
					@Override
					public void failured(String errorInfo) {
						DialogUtil.dismissPayDialog();
						NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
					}
				}.startWebServerToHttp();
			}
		}
     
		/**
		 * Turns the sub-order id into payable order details. On code 551001 the XML is parsed into
		 * payOrderDetails, and a non-null result continues to isVerifyPayFreePwd.
		 */
		private void requestAmount(final String ordersId) {
			new HttpRequest(mContext) {  //商品支付
				@Override
				public void responseXML(int respCode, String errorInfo, String response) throws Exception {
					if (551001 == respCode) {
						payOrderDetails = new PayMentListInfoSax().parseXML(response);
						if (payOrderDetails != null) {
							isVerifyPayFreePwd(ordersId);
						}
					}else {
						DialogUtil.dismissPayDialog();
						NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
					}
				}
				@Override
				public boolean isRSAEncry() {
					return true;
				}
				@Override
				public String method() {
					return "ordersPayment";
				}
				@Override
				public Object[] getEncryptionParam() {
					// The pay loading dialog opens while the request is built; it stays up until
					// isVerifyPayFreePwd's reply or an error path closes it.
					isCanNoDialogShow=true;
					DialogUtil.showPayLoadingDialog(mContext);
					ShopOrderDetails  shopOrderDetails = new ShopOrderDetails();
					shopOrderDetails.setOrdIdArray(ordersId);
					shopOrderDetails.setConsumType(consumType);
					// The single order id goes into the order-id array field, with this screen's
					// consumType.
					return new Object[] { "shopMall51New", new String[]{"ordersArray","consumType"},
							new String[]{"ordIdArray","consumType"},
							shopOrderDetails };
				}
				@Override
				public void failured(String errorInfo) {
					DialogUtil.dismissPayDialog();
					// A transport failure shows the generic operation-failed result dialog.
					NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
					dialog.show();
				}
			}.startRequestNoFastClick();
		}
		
		/**
		 * Checks the account's password setup before paying. Code 551001 with isSetPayPwd "1002"
		 * records the per-account flag and goes on to requestAmount; the other outcomes only show
		 * dialogs and do not continue the payment.
		 */
		private void isSetPayPwdAction() {
			new HttpRequest(mContext) {

				@Override
				public void responseXML(int respCode, String errInfo, String response) throws Exception {
					DialogUtil.dismissPayDialog();
					if (respCode == 551001) {

						mIsSetPayPwdInfo = (IsSetPayPwdInfo) XmlUtil.getXmlObject(response, 
								IsSetPayPwdInfo.class, null);
						if (mIsSetPayPwdInfo != null) {

							isSetPayPwd = mIsSetPayPwdInfo.getIsSetPayPwd();
							isSetTradePwd = mIsSetPayPwdInfo.getIsSetTradePwd();
							// The flag saved here is what makes taskCallBack skip this check on
							// later sends for the same account.
							if ("1002".equals(isSetPayPwd)) {
								preferences.setFirstSetPayPsw(_global.GetCurrentAccount());
								requestAmount(ordersId);
							} else if ("1001".equals(isSetTradePwd)) {
								// No trade password set: the second button opens PasswordSetting;
								// payment does not resume from this dialog.
								NewDialogUtil.showTwoBtnDialog(mContext, "您还未设置支付密码，现在去设置！",
										null, "以后再说", new OnClickListener() {
											@Override
											public void onClick(View v) {
												((BaseActivity)mContext).startToNextActivity(PasswordSetting.class);
											}
										}, "马上设置", true);
							} else {
								// Any other combination asks the user to change to the six-digit
								// password in Modify_Payment_Password_Activity.
								NewDialogUtil.showTwoBtnDialog(mContext, "支付密码已升级为六位，现在去修改！",
										null, "以后再说", new OnClickListener() {

											@Override
											public void onClick(View v) {
												((BaseActivity)mContext).startToNextActivity(Modify_Payment_Password_Activity.class);
											}
										}, "马上修改", true);
							}
						}
					}else {
						DialogUtil.dismissPayDialog();
						NewDialogUtil.showOneBtnDialog(mContext, errInfo, null,mContext.getString(R.string.sure), true);
					}
				}

				@Override
				public String method() {
					return "isSetPayPwdAction";
				}

				@Override
				public boolean isRSAEncry() {
					return false;
				}

				@Override
				public Object[] getEncryptionParam() {
					isCanNoDialogShow=true;
					DialogUtil.showPayLoadingDialog(mContext);
					return new Object[]{"shopMall074", null,null,null};
				}

				@Override
				public void failured(String errorInfo) {
					DialogUtil.dismissPayDialog();
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, 
								null, mContext.getString(R.string.sure), true);
				}
				
				@Override
				public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
					// Both close flags are forced to true whatever the caller passes.
					super.onclickByRuqestFail(true, true);
				}
			}.startWebServerToHttp();
		}
		
		/**
		 * Loads the bank card list through startToEpos with request code "ePos002"; only code
		 * 551001 replaces mInfo.
		 */
		public void getEposBankCardInfo() {
			new HttpRequest(mContext) {
				@Override
				public void responseXML(int respCode, String errorInfo,
						String response) throws Exception {
					if (551001 == respCode) {
						// Cards are read from the reply's "column" elements.
						mInfo =  XmlUtil.getXmlList(response, ChangePayWayInfo.class, "column");
						
					}
				}

				@Override
				public boolean isRSAEncry() {
					return false;
				}

				@Override
				public Object[] getEncryptionParam() {
					isCanNoDialogShow=true;
					
					return new Object[] {
							"ePos002", null, null, null };
				}

				@Override
				public String method() {
					return "getEposBankCardInfo";
				}

				// Failures are ignored, so mInfo keeps its earlier value, null if nothing has
				// loaded yet.
				@Override
				public void failured(String errorInfo) {

				}

			}.startToEpos();
		}
		
		/**
		 * Order data passed to ChangePayWayDialog for its other pay ways: the sub-order id,
		 * consumType, a fixed seller number and the chest and friend details, so those ways can
		 * route to the same places after payment.
		 */
		public OrderDetails getOtherPayWayTransferParam() {
			OrderDetails orderDetails2 = new OrderDetails();
			orderDetails2.setOrdersID(ordersId);
			orderDetails2.setSellerNumber("telsaren");
			orderDetails2.setConsumType(consumType);
			orderDetails2.setChestsId(chestsId);
			orderDetails2.setChestsName(chestsName);
			orderDetails2.setFriendAcount(friendAcount);
			orderDetails2.setConfidantIndex(confidantIndex);
			orderDetails2.setConfidantname(confidantname);
			orderDetails2.setHeaderImg(headerImg);
			
			return orderDetails2;
		}
	

}
