/*
 * Runs a compose screen for a comment made of text, up to nine photos, or one voice clip recorded
 * by press-and-hold, and hands them back as the activity result. Photos come from the camera
 * through PhotoUtils, or from a multi-picker whose choices arrive in Bimp.drr and are merged in
 * onResume. They are kept as paths in imgs and drawn as a three-column grid by showImages. A touch
 * on the record button starts a SpeexRecorder thread and a level dialog fed by a polling Runnable.
 * A swipe up or a cancel discards the clip, and a release after at least one second keeps it.
 * initSendButton is re-run after each change to decide whether send and record are enabled, while
 * an emoticon editor bar mirrors its text into msg_et and is moved by a layout listener that
 * tracks the visible window height.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.gauss.recorder.SpeexPlayer;
import com.gauss.recorder.SpeexRecorder;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.chatview.AudioRecoderManager;
import com.telsaren.TddPay.activity.life.chatview.EmoteInputView;
import com.telsaren.TddPay.activity.life.chatview.EmoticonsEditText;
import com.telsaren.TddPay.activity.life.chatview.FileUtils;
import com.telsaren.TddPay.activity.life.chatview.PhotoUtils;
import com.telsaren.TddPay.activity.life.chatview.ScrollLayout.OnScrollToScreenListener;
import com.telsaren.TddPay.activity.life.jx.choosemultiplepicture.Bimp;
import com.telsaren.TddPay.activity.life.jx.choosemultiplepicture.ImageGridActivity;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//点评
public class CommendActivity extends BaseActivity implements OnClickListener,OnTouchListener, TextWatcher, 
OnScrollToScreenListener{
	private Button send_bt;//发送按钮
	private Button back_bt;//后退按钮
	private EditText msg_et;//内容输入框
	private RelativeLayout photo_v;//图片预览显示
	private ImageButton record_bt;//录音按钮
	private RelativeLayout record_v;//录音回放
	private ImageButton play_bt;//回放按钮
	private TextView voice_lb;//录音时长
	private ImageButton delete_bt;//删除录音
	private RelativeLayout imgControl_v;//图片增加时弹出的选择框
	private Button takePhoto_bt,album_bt,cancel_bt;
	/**
	 * Holds image file paths in display order. The add tile disappears at nine, and onResume
	 * refuses merges that would pass nine.
	 */
	private List<String> imgs;//图片集合
	private RelativeLayout commendLayout;
	/**
	 * Read once in onCreate. The width also sizes grid tiles and is passed to camera-photo
	 * compression.
	 */
	private float screenWidth;
	private float screenHeight;
	private float imgWidth;//图片宽度
	/**
	 * Shown and hidden together with imgControl_v as the backdrop of the photo-source chooser.
	 */
	private View v_mc;
	/**
	 * Last measured visible window height in pixels. Zero means nothing has been measured yet, so
	 * the first layout only records it.
	 */
	private int mVisibleHeight = 0;
	RelativeLayout record_wrap;
	ImageView record_bg;
	private ImageView chat_textditor_ib_plus_keyboard;
	private ImageView chat_textditor_ib_plus;
	private ImageView chat_textditor_ib_keyboard;
	private ImageView chat_textditor_ib_emote;
	private ImageView chat_textditor_iv_audio_keyboard;
    private ImageView chat_textditor_iv_audio;
	private LinearLayout message_plus_layout_bar;
	private Button voice_message_btn;
	private Button chat_text_send_btn;
	private EmoticonsEditText mEetTextDitorEditer;
	private LinearLayout chatTopBar;
	private EmoteInputView mInputView;
	/**
	 * Set when the camera is launched, then read and cleared in onActivityResult.
	 */
	private String mCameraImagePath;

	/**
	 * Shared by the UI thread and the polling Runnable. Setting it false ends the polling loop
	 * after its current 200 ms sleep.
	 */
	private boolean isRecording = false;
	/**
	 * Reset when each polling thread starts and advanced by 0.2 per tick, so it tracks seconds
	 * roughly.
	 */
	private static float recodeTime = 0.0f;
	/**
	 * Latest recorder amplitude. The polling thread writes it, setDialogImage reads it on the UI
	 * thread, and every stop path resets it to 0.
	 */
	private double voiceValue;
	private Dialog voiceDialog;
	private ImageView voiceImage;

	/**
	 * Full path of the current .spx file. It is static, so it outlives this activity instance and
	 * is reused while a previous recorder has not ended.
	 */
	static String voiceFile = null;
	static String downloadFile = null;
	static String storageFile = null;

	private static final String TEST_API_KEY = "YOUR_API_KEY";
	private static final String BUCKET = "chatfile";
	private Thread recordThread;
	/**
	 * Evaluated once when the class loads: current epoch seconds plus 50000.
	 */
	private static final long EXPIRATION = System.currentTimeMillis() / 1000 + 50000;
	
	/**
	 * Polls the recorder every 200 ms while isRecording holds and asks the UI thread to redraw the
	 * level image. One instance is started on a new thread each time the voice dialog is shown.
	 */
	private Runnable ImgThread = new Runnable() {
		
		// Created while the activity object is constructed, so it is bound to the main looper.
		// That is why setDialogImage runs on the UI thread even though messages come from the
		// polling thread.
		Handler imgHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					setDialogImage();
					break;

				default:
					break;
				}
			}
		};

		@Override
		public void run() {
			// Starts from zero for each new polling thread, so an earlier press's time is not
			// carried over.
			recodeTime = 0.0f;
			while (isRecording) {
				try {
					// An interrupt is only logged, and the loop keeps going as long as isRecording
					// is true.
					Thread.sleep(200);
					recodeTime += 0.2;
					voiceValue = recorderInstance.getAmplitude();
					imgHandle.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before showImages and initSendButton run, because both read its size.
		imgs = new ArrayList<String>();
		this.setContentView(R.layout.commend_view);
		// Null when external storage is not mounted or the folder cannot be created.
		storageDirectory = getStorageDirectoryFromSDCard(DIR_NAME);
		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		// Leaves room for three tiles in three quarters of the width. For example, a width of 1080
		// gives (810 - 60) / 3 = 250 px per tile.
		imgWidth = (screenWidth*3/4-60)/3;
		commendLayout = (RelativeLayout) findViewById(R.id.commend_layout);
		// Runs getKeyboardHeight on every layout pass, which is how the editor bar follows the
		// soft keyboard opening and closing.
		commendLayout.getViewTreeObserver().addOnGlobalLayoutListener(  
                new OnGlobalLayoutListener() {  

                    @Override  
                    public void onGlobalLayout() {
                        getKeyboardHeight();  
                    }  
                });  
		back_bt = (Button) findViewById(R.id.commend_back_bt);
		send_bt = (Button) findViewById(R.id.commend_send_bt);
		msg_et = (EditText) findViewById(R.id.msgText);
		photo_v = (RelativeLayout) findViewById(R.id.photoView);
		record_bt = (ImageButton) findViewById(R.id.recordButton);
		record_v = (RelativeLayout) findViewById(R.id.recordView);
		record_bg = (ImageView) findViewById(R.id.record_bg);
		record_wrap=(RelativeLayout) findViewById(R.id.record_wrap);
		play_bt = (ImageButton) findViewById(R.id.playButton);
		voice_lb = (TextView) findViewById(R.id.recordTime);
		delete_bt = (ImageButton) findViewById(R.id.deleteButton);
		imgControl_v = (RelativeLayout) findViewById(R.id.imgControlView);
		v_mc = findViewById(R.id.v_mc);
		takePhoto_bt = (Button) findViewById(R.id.takePhoto_bt);
		album_bt = (Button) findViewById(R.id.album_bt);
		cancel_bt = (Button) findViewById(R.id.cancel_bt);
		// The chooser and its backdrop start hidden. Only the grid's add tile shows them.
		imgControl_v.setVisibility(View.GONE);
		v_mc.setVisibility(View.GONE);
		takePhoto_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {			
				v_mc.setVisibility(View.GONE);
				imgControl_v.setVisibility(View.GONE);			
				// PhotoUtils.takePicture returns the path the camera will write to.
				// onActivityResult needs that path to find the photo.
				mCameraImagePath = PhotoUtils.takePicture(CommendActivity.this);			
			}
		});
		album_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				v_mc.setVisibility(View.GONE);
				imgControl_v.setVisibility(View.GONE);
				selectMultiplePhoto();
			}
		});
		cancel_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v_mc.setVisibility(View.GONE);
				imgControl_v.setVisibility(View.GONE);
			}
		});
		// Playback controls stay invisible until a clip of at least one second has been kept.
		record_v.setVisibility(View.INVISIBLE);
		
		back_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		send_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(CommendActivity.this,ChestsDetailActivity.class);
				// Joins paths with commas and drops the leading one. For example, ["a","b"]
				// becomes ",a,b" and then "a,b", while an empty list stays "".
				String imgStr = "";
				for(String s:imgs){
					imgStr += ","+s;
				}
				if(imgStr.length()>0){
					imgStr = imgStr.substring(1);
				}
				i.putExtra("commend_imgs", imgStr);
				// The voice file path is sent only when recordPath is non-empty, so a discarded
				// recording sends null here.
				i.putExtra("commend_record", TextUtils.isEmpty(recordPath) ? null : voiceFile);
				i.putExtra("commend_soundUrl",recordPath);
				i.putExtra("commend_msg", msg_et.getText().toString());
				// Sent as a string of whole seconds, for example "3".
				i.putExtra("commend_recordSize", ""+recordSize);
				CommendActivity.this.setResult(RESULT_OK, i);
				finish();
				
			}
		});
		
		// Draws just the add tile at first. initViews must run before initEvents, because
		// initEvents attaches listeners to views that initViews looks up.
		showImages();
		initViews();		
		initEvents();
		setListener();		
	}

	/**
	 * Wires the record button's press, swipe and release handling, plus the playback and delete
	 * buttons shown after a clip is kept.
	 */
	private void setListener() {
		record_bt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {				
				String fileName;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Starting Y of the press. A later MOVE measures the upward swipe from here.
					mPosY = (int) event.getY();					
					record_bg.setImageResource(R.drawable.gettingvoice);
					// The file name is the press time in milliseconds plus ".spx". For example,
					// 1234567890123 gives 1234567890123.spx.
					currentTime_begin        = System.currentTimeMillis(); 
					fileName = java.lang.Long.toString(currentTime_begin);
					fileName += ".spx";
					// A new file path is chosen only when there is no recorder or the last one has
					// ended. Otherwise voiceFile keeps its earlier value.
					if (null == recorderInstance || recorderInstance.isEnd()) {
						voiceFile = storageDirectory + "/" + fileName;
					}
					// The relative form sent as the sound URL, "/spx/<name>" where the separator
					// is "/".
					recordPath = File.separator+"spx"+File.separator+new File(voiceFile).getName();
					isRecording = true;
					mCurrentPosY = 0;
					
					// Shows the level dialog, and so starts a new polling thread, unless it is
					// already showing.
					if (voiceDialog == null) {
						showVoiceDialog();
					} else if (!voiceDialog.isShowing()) {
						showVoiceDialog();
					}

					// A fresh recorder runs on its own thread and then gets setRecording(true). If
					// the previous recorder has not ended, nothing new is started.
					if (null == recorderInstance) {
						recorderInstance = new SpeexRecorder(voiceFile);
						th = new Thread(recorderInstance);
						th.start();
						recorderInstance.setRecording(true);
					} else if (recorderInstance.isEnd()) {
						recorderInstance = new SpeexRecorder(voiceFile);
						th = new Thread(recorderInstance);
						th.start();
						recorderInstance.setRecording(true);
					} else if (!recorderInstance.isEnd()) {
						//开始时，接口没有结束，点击。
					}
					
					break;
				case MotionEvent.ACTION_MOVE:
					// Positive when the finger has moved up. For example, a press at y 400 that
					// moves to 330 gives 70, which is over 50 and cancels.
					mCurrentPosY = mPosY - (int) event.getY();
					if (mCurrentPosY > 50) {
						// The cancel stops polling and recording and clears recordPath and
						// recordSize, so this clip cannot enable send or be packed into the
						// result.
						isRecording = false;
						if (voiceDialog.isShowing()) {
							voiceDialog.dismiss();
						}
						voiceValue = 0.0;
						record_bg.setImageResource(R.drawable.commend_getvoice);
						recorderInstance.setRecording(false);
						recordPath = "";
						recordSize = 0;
						AudioRecoderManager.destroy();
					}
					break;
				case MotionEvent.ACTION_UP:
					// mCurrentPosY holds the value from this press's last MOVE (0 with none). If
					// that move already cancelled (over 50), UP does nothing more.
					if (mCurrentPosY<=50) {
						currentTime_end = System.currentTimeMillis(); 
						// Truncates to whole seconds, so 999 ms gives 0 (too short) and 1999 ms
						// gives 1.
						recordSize = (int)((currentTime_end - currentTime_begin)/1000);
						// Under one second gets the same reset as a swipe cancel, plus a dialog
						// telling the user the clip is too short.
						if(recordSize<1){
							NewDialogUtil.showOneBtnDialog(CommendActivity.this,
									"录音时间太短", null, "确定", true);
							record_bg.setImageResource(R.drawable.commend_getvoice);
							recorderInstance.setRecording(false);
							recordPath = "";
							recordSize = 0;
							isRecording = false;
							if (voiceDialog.isShowing()) {
								voiceDialog.dismiss();
							}
							voiceValue = 0.0;
							AudioRecoderManager.destroy();							
						}else{
							// Shows the length as, for example, 3 ''.
							voice_lb.setText(recordSize+" ''");
							record_bg.setImageResource(R.drawable.commend_getvoice);
							recorderInstance.setRecording(false);
							isRecording = false;
							if (voiceDialog.isShowing()) {
								voiceDialog.dismiss();
							}
							voiceValue = 0.0;
							AudioRecoderManager.destroy();
							// Swaps the record control for the playback row, builds a player for
							// this file, and re-checks send. recordPath is still set, so send
							// becomes enabled.
							record_wrap.setVisibility(View.GONE);
							record_v.setVisibility(View.VISIBLE);
							splayer = new SpeexPlayer(voiceFile);
							initSendButton();
						}
					}
					break;
				// A system cancel discards the clip the same way a swipe-up does.
				case MotionEvent.ACTION_CANCEL:
					isRecording=false;
					if (voiceDialog.isShowing()) {
						voiceDialog.dismiss();
					}
					voiceValue = 0.0;
					record_bg.setImageResource(R.drawable.commend_getvoice);
					recorderInstance.setRecording(false);
					recordPath = "";
					recordSize = 0;
					AudioRecoderManager.destroy();
					break;
				default:
					break;
				}

				// Returning false lets the button run its own touch handling as well.
				return false;
			}
			
		});
		// Toggles playback. A new start is accepted only 1500 ms or more after the last accepted
		// one, so a click 1000 ms later is ignored. splayer is set before this row is ever shown.
		play_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
						if(splayer.isPlay){
							splayer.stopPlay();
						}else{
							long currentClick = System.currentTimeMillis();
							if(currentClick-lastClick >= (1500)){
								lastClick = currentClick;
								splayer.startPlay();
							}					}
			}
		});
		// Returns to the record control and clears recordPath and recordSize, then re-checks send.
		// The recorded file is not touched here.
		delete_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				record_wrap.setVisibility(View.VISIBLE);
				record_v.setVisibility(View.GONE);
				recordPath = "";
				recordSize = 0;
				initSendButton();
			}
		});
	}
	
	/**
	 * Treats a change in visible window height as the keyboard opening or closing, and pins the
	 * editor bar above whatever now fills the bottom of the screen.
	 */
	private void getKeyboardHeight() {
		Rect r = new Rect();
        commendLayout.getWindowVisibleDisplayFrame(r);  
        int visibleHeight = r.height();  
        if(mVisibleHeight==0){
        	mVisibleHeight = visibleHeight;
        }else{
            if(mVisibleHeight != visibleHeight){
                // The window grew, meaning the keyboard closed. The bar stays only if the emote
                // panel is open, and then it sits above the panel.
                if (mVisibleHeight < visibleHeight) {
                	if(mInputView.getVisibility()==View.VISIBLE){
                		chatTopBar.setVisibility(View.VISIBLE);
                    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    	        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    	lp.leftMargin = 0;
                    	lp.rightMargin = 0;
                    	// Measuring with unspecified sizes gives the panel's natural height, even
                    	// if it has not been laid out yet.
                    	mInputView.measure(0, 0);   
                    	lp.bottomMargin = mInputView.getMeasuredHeight();
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    	chatTopBar.setLayoutParams(lp);
                	}else{
                		chatTopBar.setVisibility(View.GONE);
                	}
                } else {
                	// A shrink of over 100 px counts as the keyboard opening. For example, going
                	// from 1800 to 1100 gives a 700 px bottom margin.
                	int height = mVisibleHeight-visibleHeight;
                	if(height>100){
                		chatTopBar.setVisibility(View.VISIBLE);
                    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    	        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    	lp.leftMargin = 0;
                    	lp.rightMargin = 0;
                    	lp.bottomMargin = height;
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    	chatTopBar.setLayoutParams(lp);
                	}
                }
                // Stored even for small shrinks that changed nothing, so the next comparison
                // starts from the current height.
                mVisibleHeight = visibleHeight;
            }        	
        }
        
	}
	private void initViews() {
		chatTopBar = (LinearLayout)findViewById(R.id.chat_layout_editor);
		mInputView = (EmoteInputView) findViewById(R.id.chat_eiv_inputview);
		// 键盘加号 显示隐藏控制
		chat_textditor_ib_plus_keyboard = (ImageView) findViewById(R.id.chat_textditor_ib_plus_keyboard); 
		chat_textditor_ib_plus = (ImageView) findViewById(R.id.chat_textditor_ib_plus);
		chat_textditor_ib_keyboard = (ImageView) findViewById(R.id.chat_textditor_ib_keyboard);
		chat_textditor_ib_emote = (ImageView) findViewById(R.id.chat_textditor_ib_emote);
		chat_textditor_iv_audio_keyboard = (ImageView) findViewById(R.id.chat_textditor_iv_audio_keyboard);
		chat_textditor_iv_audio = (ImageView) findViewById(R.id.chat_textditor_iv_audio);
		chat_text_send_btn = (Button) findViewById(R.id.chat_text_send_btn);
		mEetTextDitorEditer = (EmoticonsEditText) findViewById(R.id.chat_textditor_eet_editer);
		message_plus_layout_bar = (LinearLayout) findViewById(R.id.message_plus_layout_bar);	
		voice_message_btn = (Button) findViewById(R.id.voice_message_btn);		
		// Gives the emote panel the editor it works with.
		mInputView.setEditText(mEetTextDitorEditer);
		// The Done key hides the keyboard, and returning true marks the action as handled.
		mEetTextDitorEditer.setImeOptions(EditorInfo.IME_ACTION_DONE); 
		mEetTextDitorEditer.setOnEditorActionListener(new OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				hideKeyBoard();
				return true;
			}
			
		});
		initDefinedBoard();
	}
	/**
	 * Leaves only the plus toggles and the editor visible in the bar. The keyboard, emote and
	 * audio toggles stay hidden.
	 */
	private void initDefinedBoard(){
        chat_textditor_ib_keyboard.setVisibility(View.GONE);
        chat_textditor_ib_emote.setVisibility(View.GONE);
        chat_textditor_iv_audio_keyboard.setVisibility(View.GONE);
        chat_textditor_iv_audio.setVisibility(View.GONE);
        mEetTextDitorEditer.setVisibility(View.VISIBLE);
	}
	/**
	 * The activity itself serves as the click, touch and text listener, and onClick and onTouch
	 * tell the views apart by id.
	 */
	private void initEvents() {
		chat_textditor_ib_plus_keyboard.setOnClickListener(this);
		chat_textditor_ib_plus.setOnClickListener(this);
		mEetTextDitorEditer.addTextChangedListener(this);
		mEetTextDitorEditer.setOnTouchListener(this);
		msg_et.setOnTouchListener(this);
		chat_text_send_btn.setOnClickListener(this);
		voice_message_btn.setOnClickListener(this);
		voice_message_btn.setOnTouchListener(this);
	}
	/**
	 * Images and voice exclude each other: any image disables recording, and the add tile refuses
	 * when a clip exists. Send is enabled, and coloured green instead of grey, when any of text,
	 * images, voice path or duration is present.
	 */
	private void initSendButton(){
		if(imgs.size()>0){
			record_bt.setEnabled(false);
		}else{
			record_bt.setEnabled(true);
		}
		if(msg_et.getText().toString().length()<=0&&imgs.size()<=0&&TextUtils.isEmpty(recordPath)&&recordSize<=0){
			send_bt.setEnabled(false);
			send_bt.setTextColor(0xffb8b8b8);
		}else{
			send_bt.setEnabled(true);		
			send_bt.setTextColor(0xff00be14);
		}
	}
	/**
	 * Routes touches on the two text fields. Returning false lets each field go on with its normal
	 * focus and cursor handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId()==R.id.chat_textditor_eet_editer){
			chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
			chat_textditor_ib_plus.setVisibility(View.VISIBLE);
			showKeyBoard();
    	}else if(v.getId()==R.id.msgText){
    		v_mc.setVisibility(View.GONE);
			imgControl_v.setVisibility(View.GONE);	
    		msg_et.requestFocus();
    		showKeyBoard();
		}else if(v.getId()==R.id.voice_message_btn){
			
		}
		// Resets the listener on every routed touch so the emote panel's send button acts as the
		// main send button.
		mInputView.emotion_text_send_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				send_bt.performClick();				
			}
		});
		return false;

	}

	/**
	 * The plus toggle switches the bar between the soft keyboard and the emote panel.
	 */
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
	        case R.id.chat_text_send_btn:
	        	String content = mEetTextDitorEditer.getText().toString().trim();
	    		if(!TextUtils.isEmpty(content)){
	    			mEetTextDitorEditer.setText(null);
	    			long time = System.currentTimeMillis();	    		
	    		}
	            break;
	        case R.id.chat_textditor_ib_plus_keyboard:
	        	chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
	    		chat_textditor_ib_plus.setVisibility(View.VISIBLE);
	            showKeyBoard();
	            break;
	        // Opening the panel hides the keyboard first, unless the plus layout bar was the one
	        // showing, in which case that bar is simply replaced.
	        case R.id.chat_textditor_ib_plus:
	        	chat_textditor_ib_plus_keyboard.setVisibility(View.VISIBLE);
	    		chat_textditor_ib_plus.setVisibility(View.GONE);
	        	mEetTextDitorEditer.requestFocus();
	            if (message_plus_layout_bar.isShown()) {
	            	message_plus_layout_bar.setVisibility(View.GONE);
	                mInputView.setVisibility(View.VISIBLE);
	            } else {
	                hideKeyBoard();
	                mInputView.setVisibility(View.VISIBLE);
	            }
	            voice_message_btn.setVisibility(View.GONE);
	            break;
	        default:
	            break;
	    }
	}
	
	/**
	 * Started without asking for a result. The picker's choices come back through Bimp.drr and are
	 * merged in onResume.
	 */
	public void selectMultiplePhoto(){
		Intent intent = new Intent(this, ImageGridActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void doAction(int whichScreen) {
			
	}
	
	/**
	 * Collapses the bar to zero height before hiding the keyboard. The editor takes focus first so
	 * getCurrentFocus has a window token to pass to the input manager.
	 */
	protected void hideKeyBoard() {
		ViewGroup.LayoutParams params = chatTopBar.getLayoutParams();
		params.height = 0;
		chatTopBar.setLayoutParams(params);
		mEetTextDitorEditer.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Closes the emote panel and the plus bar, then restores the bar height that hideKeyBoard set
	 * to 0, and asks for the keyboard on the editor.
	 */
	protected void showKeyBoard() {
		if(mInputView.isShown()){
			mInputView.setVisibility(View.GONE);
		}
		if(message_plus_layout_bar.isShown()){
			message_plus_layout_bar.setVisibility(View.GONE);
		}
		ViewGroup.LayoutParams params = chatTopBar.getLayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		chatTopBar.setLayoutParams(params);
		mEetTextDitorEditer.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEetTextDitorEditer, 0);		
	}

	/**
	 * Back closes the emote panel first, then the plus bar, and only leaves the screen when
	 * neither is showing.
	 */
	@Override
	public void onBackPressed() {
		if (mInputView.isShown()) {			
			chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
    		chat_textditor_ib_plus.setVisibility(View.VISIBLE);
			mInputView.setVisibility(View.GONE);
		} else if (message_plus_layout_bar.isShown()) {
			message_plus_layout_bar.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PhotoUtils.INTENT_REQUEST_CODE_CAMERA) {
			// The camera result uses the path set by the take-photo handler. The photo is
			// compressed and saved, and that saved path is what gets listed.
			if (resultCode == RESULT_OK && mCameraImagePath != null) {				
				// Compresses the photo against the screen width and saves it. The saved copy's
				// path is what goes into imgs.
				mCameraImagePath = PhotoUtils.savePhotoToSDCard(PhotoUtils.CompressionPhoto(screenWidth, 
						mCameraImagePath,2));
				imgs.add(mCameraImagePath);		
				showImages();
				initSendButton();
			}
			// Cleared whatever the result, so a later camera result cannot reuse an old path.
			mCameraImagePath = null;
		} else if (requestCode == 0) {
			if (data != null) { 				
                if (resultCode == RESULT_OK) { 
                    if (data.getData() != null) {                    	
                    	if (!FileUtils.isSdcardExist()) {      // 是否有SD卡  
                    		Toast.makeText(this, "SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
                    	}else{
                    		Uri uri = data.getData();                    		
                    		String[] proj = {MediaStore.Images.Media.DATA };                  		
                    		Cursor cursor = managedQuery(uri, proj, null, null, null);
                    		if (cursor != null) {						
                    			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    			if(cursor.getCount() > 0 && cursor.moveToFirst()){	
                    				String path = cursor.getString(column_index);
                    				Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
                    				if (PhotoUtils.bitmapIsLarge(bitmap)) {// 是否大图   				
                    					if (path != null) {						
                    					}
                    				}
                    			}
                    		}
                    	}
                    }
                } 
            }
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {					
				String path = data.getStringExtra("path");				
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {					
				String path = data.getStringExtra("path");				
			}
		}else if (requestCode == 555) {
			if (resultCode == RESULT_OK) {					
				String path = data.getStringExtra("path");				
			}
		}
	}
	
	/**
	 * Decodes a file scaled down by a power of two, stopping once another halving would push
	 * either side below reqSize.
	 */
	private Bitmap decodeThumbnail(String path, int reqSize) {
		// Clamped to at least 1. With a size of 0 the halving test would never fail.
		int size = Math.max(1, reqSize);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// For example, a 4000x3000 image with size 250 gives sample 8 (500x375), because halving
		// again gives a height of 187, which is under 250.
		while (opts.outWidth / (sample * 2) >= size && opts.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * Rebuilds the grid from imgs on every call, so any change to imgs needs a call here to show
	 * up.
	 */
	private void showImages(){
		photo_v.removeAllViews();
		for(int i=0;i<imgs.size();i++){
			// Three tiles per row, each step one tile plus 15 px. For example, index 4 is row 1,
			// column 1.
			int row = i/3;
			int col = i%3;
			ImageView imgView = new ImageView(this);
			Bitmap bm = decodeThumbnail(imgs.get(i), (int)imgWidth);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int)imgWidth,(int)imgWidth);
			layoutParams.topMargin = (int)((imgWidth+15)*row);
			layoutParams.leftMargin = (int)((imgWidth+15)*col);
			imgView.setImageBitmap(bm);
			imgView.setScaleType(ScaleType.CENTER_INSIDE);
			photo_v.addView(imgView, layoutParams);	
		}
		// The add tile takes the next free slot and is omitted when nine images are already
		// present.
		if(imgs.size()<9){
			int row = imgs.size()/3;
			int col = imgs.size()%3;
			ImageView addView = new ImageView(this);
			addView.setImageResource(R.drawable.commend_add);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int)imgWidth,(int)imgWidth);
			layoutParams.topMargin = (int)((imgWidth+15)*row);
			layoutParams.leftMargin = (int)((imgWidth+15)*col);
			photo_v.addView(addView, layoutParams);
			addView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Refuses to add photos once a voice clip is kept, matching the record button
					// being disabled whenever an image exists.
					if(!TextUtils.isEmpty(recordPath)){
						ToastUtil.Show("已有语音，不能再发送图片了", CommendActivity.this);
					}else{
						v_mc.setVisibility(View.VISIBLE);
						imgControl_v.setVisibility(View.VISIBLE);		
					}
				}
			});
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Copies the editor text into msg_et on every change. msg_et's text is what send packs and
	 * what initSendButton checks.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		msg_et.setText(mEetTextDitorEditer.getText());		
		initSendButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Merges picker choices only if the total stays at nine or fewer. Otherwise the user gets
		// a toast and Bimp.drr is left uncleared, so the same check repeats on the next resume.
		if (Bimp.drr.size() > 0) {
			if(imgs.size()+Bimp.drr.size()>9){
				ToastUtil.Show("最多不能超过9张图片", this);
			}else{
				imgs.addAll(Bimp.drr);
				Bimp.drr.clear();			
				showImages();
				initSendButton();
		    }
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, hides the keyboard if the touch falls outside the focused text
        // field. Normal dispatch still follows either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件输入材料）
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
     * Compares the touch point with the focused field's bounds, both in window coordinates. The
     * inequalities are strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获得当前得到焦点的View的location
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // 获得当前得到焦点的View的宽高
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 当点击的位置在EditText的宽高里边，则说明触摸的是EditText的位置，不能隐藏键盘
                return false;
            } else {
                return true;
            }
        }
        // 当得到焦点的View不是EditText，则不隐藏键盘
        return false;
    }
    
	/**
	 * Press and release times in milliseconds. Their difference gives recordSize.
	 */
	long currentTime_begin, currentTime_end;
	/**
	 * Null until the first press. Its isEnd state decides whether a press starts a new recording.
	 */
	SpeexRecorder recorderInstance = null;
	SpeexPlayer splayer = null;

	public static final int RECORDING = 1;
	public static final int STOPPED = 0;
	int status = 0;
	Thread th;
	/**
	 * Upward distance of the last MOVE in this press. It is reset to 0 on each DOWN.
	 */
	int mCurrentPosY;
	int mPosY;
	String storageDirectory = null;
	/**
	 * Relative to the external storage root.
	 */
	public static final String DIR_NAME = "GaussRecorder/spx";
	private String recordPath;
	/**
	 * Clip length in whole seconds, with 0 when no clip is kept.
	 */
	private int recordSize;

	/**
	 * Builds a new fullscreen, untitled, translucent dialog at the top of the screen on each call,
	 * then starts a polling thread for it.
	 */
	void showVoiceDialog() {
		voiceDialog = new Dialog(this, R.style.VoiceDialogStyle);
		voiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		voiceDialog.getWindow().setFlags(
				LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		voiceDialog.setContentView(R.layout.voice_dialog);
		voiceImage = (ImageView) voiceDialog.findViewById(R.id.dialog_img);
		Window mWindow = voiceDialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.alpha = 0.79f;
		mWindow.setGravity(Gravity.TOP);
		double width = Utility.screenWigth(this);

		// The vertical offset grows with screen width. For example, a width of 720 falls in the
		// 600 to 900 band and gives 130.
		if (width <= 400) {
			lp.y = 80;
		} else if (width > 400 && width <= 600) {
			lp.y = 100;
		} else if (width > 600 && width <= 900) {
			lp.y = 130;
		} else if (width > 900) {
			lp.y = 200;
		} else {
			lp.y = 130;
		}
		mWindow.setAttributes(lp);
		voiceDialog.show();
		mythread();
	}

	/**
	 * Starts a new polling thread on every call. Each one runs until isRecording turns false.
	 */
	void mythread() {
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}

	/**
	 * Maps the amplitude to one of six level frames in bands of ten starting at 40. For example,
	 * 55 selects frame 03.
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
	 * Time of the last accepted playback start, used by the play button's 1500 ms throttle.
	 */
	private long lastClick = 0;
	/**
	 * Returns the directory under external storage, creating it if needed. It returns null when
	 * storage is not mounted or the directory still does not exist.
	 */
	public String getStorageDirectoryFromSDCard(String directoryName) {
		String directoryPath = null;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File directoryFile = new File(
					Environment.getExternalStorageDirectory(), directoryName);
			if (!directoryFile.exists())
				directoryFile.mkdirs();
			if (directoryFile.exists())
				directoryPath = directoryFile.getPath();
		}

		return directoryPath;
	}

}
