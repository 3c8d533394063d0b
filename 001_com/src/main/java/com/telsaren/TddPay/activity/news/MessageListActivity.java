/*
 * Shows one chat conversation and sends text, voice and image messages in it; the partner account
 * comes from the launching intent's "userFirend" extra. Stored rows from FileBusiness become
 * MessageInfo items in a SimpleChatAdapter list. Every outgoing message is first a local file
 * uploaded through MessageController, then base-class request 2 is issued with a type code (1
 * text, 2 image, 3 voice), the online URL and the message. A broadcast receiver adds or replaces
 * rows for incoming messages, and responseSuccessWork finishes requests 2, 3 and 4 (refresh, clear
 * all, delete one row). The bottom bar switches between text input, a hold-to-record button, a
 * six-page emoji pager and an attachments panel (laybottom3).
 */
package com.telsaren.TddPay.activity.news;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gauss.recorder.MessageController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.confidant.addconfidant.ContactDetailActivity;
import com.telsaren.TddPay.activity.confidant.mygroup.GroupInfoActivity;
import com.telsaren.TddPay.adapter.textchat.SimpleChatAdapter;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.bean.img.ExpressionBean;
import com.telsaren.TddPay.bean.img.MessageInfo;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.img.ExpressionUtil;
import com.telsaren.TddPay.util.img.ResourceUtil;
import com.telsaren.TddPay.view.record.RecordButton;
import com.telsaren.db.FileBusiness;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天的主界面
 *
 */
@Deprecated
@SuppressLint("SimpleDateFormat")
public class MessageListActivity extends BaseNetActivity
{
	private ImageButton btnchoose, btnmic;// 表情、语音按钮
	private Button btnsend;
	private EditText edit;
	private ListView showList;
	private LinearLayout laybottom3;

	/**
	 * Full emoji list from ResourceUtil; initUI splits it into expressionBeanList1..6, one per
	 * pager page of 18 entries.
	 */
	private List<ExpressionBean> expressionBeanList;
	private List<ExpressionBean> expressionBeanList1;
	private List<ExpressionBean> expressionBeanList2;
	private List<ExpressionBean> expressionBeanList3;
	private List<ExpressionBean> expressionBeanList4;
	private List<ExpressionBean> expressionBeanList5;
	private List<ExpressionBean> expressionBeanList6;

	/**
	 * Timestamp of the latest outgoing message. Each send path overwrites it with its own format
	 * (milliseconds, centiseconds or minutes).
	 */
	private String dates;
	private FrameLayout fv;
	private ResourceUtil resourceUtil;
	private Animation animation, animations;
	private ViewPager viewPager;
	private ImageView po;//指引小圆圈
	private SimpleChatAdapter chatAdapter;
	private SimpleImageAdapter simpleImageAdapter1, simpleImageAdapter2,
			simpleImageAdapter3, simpleImageAdapter4, simpleImageAdapter5,
			simpleImageAdapter6;
	private  ArrayList<GridView> grids;
	private MessageController messageUtil;
	/**
	 * Set in initUI from the "image" extra; public static so it can be read without an instance of
	 * this activity.
	 */
	public static String imgurl = "";//对方大头像，聊天用
	/**
	 * Passed as the size argument to every outgoing MessageInfo; this class only reads it.
	 */
	public static long recordsize=0 ;
	/**
	 * Row position saved when a single delete is requested; responseSuccessWork removes that row
	 * once request 4 succeeds.
	 */
	private Integer deleteId;

	public static String[] sDrawables =
			{ "http://comp.quanjing.com/imgclk002/ic01614273.jpg"
			};
	/**
	 * False from onResume until onStop, so it is true whenever this screen is not in the
	 * foreground.
	 */
	public static boolean needNotifier = true;
	DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheOnDisc()
			.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(300)).build();
	// 表情删除键用
	final KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL);
	private RecordButton mRecordButton = null;
	/**
	 * Launching intent, read for "userFirend", "name" and "image"; onActivityResult also adds a
	 * "uri" extra to it and changes its target class.
	 */
	private Intent intent;
	public static final String CONFIDANT_ADD = "confidant_add";//新消息广播的action
	/**
	 * Partner account that identifies this conversation; it filters broadcasts and selects the
	 * stored history.
	 */
	private String userFirend;
	/**
	 * Millisecond timestamp chosen in clickTake; onActivityResult rebuilds the photo path from it,
	 * so it must survive until the camera returns.
	 */
	private String picName; // 当前拍照图片的名称
	/**
	 * 听见聊天界面推送消息
	 */
	@SuppressLint("HandlerLeak")
	BroadcastReceiver receiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String intentUserFriend = intent.getStringExtra("userFirend");
			String msgid=intent.getStringExtra("msgId");
			// Broadcasts for other partners, or with a null partner on either side, are ignored.
			if (intentUserFriend != null && userFirend != null && intentUserFriend.equals(userFirend)) {
				if (msgid == null) {
					// 没有msgId的消息不处理
				} else {
					// If the store has no row for this partner and msgId, the list is left
					// unchanged.
					List<RefOneUnreadMsgContent> msgs = FileBusiness.getConfidantMsgById(userFirend, msgid);
					if (msgs.size() > 0) {
						RefOneUnreadMsgContent refOneUnreadMsgContent = msgs.get(0);
						final MessageInfo msg1;
						// A sender account equal to the partner means an incoming message (isSend
						// false, partner's avatar); anything else is treated as our own (own head
						// image).
						if (refOneUnreadMsgContent.getUserFirend().equals(refOneUnreadMsgContent.GetSendAccount())) {
							msg1 = new MessageInfo(false, refOneUnreadMsgContent.GetMsgContent(), refOneUnreadMsgContent.GetMsgContent(), refOneUnreadMsgContent.GetMsgId(), refOneUnreadMsgContent.GetCreateTime(), refOneUnreadMsgContent.getRecordsize());
							msg1.setPhoto(FileBusiness.getConfidantImg(refOneUnreadMsgContent.getUserFirend()));
						} else {
							msg1 = new MessageInfo(true, refOneUnreadMsgContent.GetMsgContent(), refOneUnreadMsgContent.GetMsgContent(), refOneUnreadMsgContent.GetMsgId(), refOneUnreadMsgContent.GetCreateTime(), refOneUnreadMsgContent.getRecordsize());
							msg1.setPhoto(_global.GetMemberHeadImg());
						}
						msg1.setOnlineUrl(refOneUnreadMsgContent.getOnlineUrl());
						ContentValues values = new ContentValues();
						values.put("isRead", true);
						// The row is marked read in the store before it is shown, since the user
						// is already viewing this conversation.
						FileBusiness.updateRefOneUnreadMsgContent(values, "msgId", refOneUnreadMsgContent.GetMsgId());//改为已读状态
						msg1.setSendState(refOneUnreadMsgContent.getSendState());
						// getMsg holds the local file path; the visible content is that file read
						// as UTF-8.
						final String path = msg1.getMsg();
						msg1.setContent(FileUtil.readTextFile(path,"utf-8"));//直接显示文件中的内容
						msg1.setRecordsize(refOneUnreadMsgContent.getRecordsize());
						//刷新UI
						final Handler handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								if (msg.what == 1) {
									if (msg.arg1 >= 0) {
										chatAdapter.setMessage(msg.arg1, msg1);
									} else {
										chatAdapter.addMessage(msg1);
									}

									// Sound and vibration play for every matching message,
									// whatever needNotifier holds.
									notificationVoice();

								}
							}
						};

						// Looks for an existing row with the same local path. For example, if row
						// 5 already holds that path, arg1 becomes 5 and row 5 is replaced; if no
						// row matches, arg1 stays -1 and the message is appended.
						handler.post(new Runnable() {
							@Override
							public void run() {
								Message handleMsg = new Message();
								handleMsg.arg1 = -1;
								for (int i = 0; i < chatAdapter.getCount(); i++) {
									if (chatAdapter.getItem(i).getMsg().equals(path)) {
										handleMsg.arg1 = i;//找到对方之前发过的相同的消息，更换内容。
										break;
									}
								}
								handleMsg.what = 1;
								// Queued at the front, so this update is handled before other
								// pending messages on the main looper.
								handler.sendMessageAtFrontOfQueue(handleMsg);
							}
						});
					}
				}
			}
		}
	};


	/**
	 * Plays the default notification ringtone, then vibrates with the pattern wait 100 ms, buzz
	 * 400 ms, pause 100 ms, buzz 400 ms. A repeat index of -1 plays the pattern once.
	 */
	private void notificationVoice() {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
		r.play();

		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		long[] pattern = { 100, 400, 100, 400 };
		vibrator.vibrate(pattern, -1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resizes the window for the soft keyboard so the input bar stays visible above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		IntentFilter filter = new IntentFilter("news_add");
		filter.addAction(CONFIDANT_ADD);
		// This registration has to be matched by the unregisterReceiver call in onDestroy.
		registerReceiver(receiver, filter);
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// Stops any voice playback animation the adapter is still running.
		chatAdapter.stopPlay();//关闭播放语音动画
	}


	@Override
	protected void initData()
	{
		super.initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The layout must be set before the findViewById calls below; otherwise they return null.
		setCenterView(R.layout.activity_message_list);
		messageUtil = new MessageController();
		//获取Intent
		intent = new Intent();
		intent = getIntent();
		//标题优先显示名称，没有名称时显示朋友账号
		setTopText(!JudgmentLegal.isNull(intent.getStringExtra("name")) ?   intent.getStringExtra("name") : intent.getStringExtra("userFirend"));
		imgurl = intent.getStringExtra("image");
		//获取用户共同标识
		userFirend=intent.getStringExtra("userFirend");
		Intent in=new Intent("news_refresh");
		in.putExtra("userFirend",userFirend);
		sendBroadcast(in);

		btn_left.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.fs_btn_shape_bg);
		fv = (FrameLayout) findViewById(R.id.fv);
		po = (ImageView) findViewById(R.id.po);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		edit = (EditText) findViewById(R.id.editContent);
		edit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// Only the key-down of Enter sends, and returning true consumes it, so no newline
				// reaches the text.
				if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
					sendText(edit.getText().toString());
					handled = true;
				}
				return handled;
			}
		});
		btnchoose = (ImageButton) findViewById(R.id.choose);
		btnmic = (ImageButton) findViewById(R.id.btnmic);
		showList = (ListView) findViewById(R.id.showlist);
		laybottom3 = (LinearLayout) findViewById(R.id.laybottom3);
		// 语音
		chatAdapter=new SimpleChatAdapter(this);

		showList.setAdapter(chatAdapter);
		// Tapping a row either resends a failed message or opens an image in the pager viewer.
		showList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View parent1, final int position,long id)
			{
				MessageInfo msg = chatAdapter.getItem(position);
				/*
				 * 判断发送失败时，再次发送
				 */
				if (msg.getSendState() == 1) {
					if (!JudgmentLegal.isNull(msg.getOnlineUrl())) {//文件已上传过，直接用已有地址重发
						msg.setSendState(3);
						chatAdapter.setItem(position, msg);
						Object[] params = new Object[3];
						//语音文件为3，文本文件为1，图片为2
						if (msg.getOnlineUrl().endsWith(".txt"))
							params[0] = 1;
						else if (msg.getOnlineUrl().endsWith(".spx"))
							params[0] = 3;
						else
							params[0] = 2;
						params[1] = msg.getOnlineUrl();
						params[2] = msg;
						sendRequest(2, params);
					}
				} else {
					String path = msg.getPaths().toString();
					// Paths that are not voice (.spx) or text (.txt) are treated as images.
					if (!path.endsWith(".spx") && !path.endsWith(".txt"))
					{
						Intent intent = new Intent(MessageListActivity.this, ImgPagerActivity.class);
						ArrayList<String> list = new ArrayList<String>();
						boolean flag = true;
						if (!msg.isSend())
						{
							flag = false;
							// Received images open the large version. sendImageAsyncTask uploads
							// "big_" plus the thumbnail name, so "/jpg/x.jpg" becomes
							// "/jpg/big_x.jpg". "local" false tells the viewer the path is remote.
							list.add(msg.getOnlineUrl().replace("/jpg/", "/jpg/big_"));
						}
						else
						{
							list.add(msg.getPagerImg());
						}

						intent.putStringArrayListExtra("data", list);
						intent.putExtra("local", flag);
						startActivity(intent);
					}
				}
			}
		});
		// The clicked position is not used; the partner's stored record is loaded again by the
		// intent's "userFirend" and copied into a ContactsBean for ContactDetailActivity.
		chatAdapter.setHeadIconClickLinstener(new SimpleChatAdapter.HeadIconClick() {
			@Override
			public void onHeadIconClick(int position) {
				RefGetConfidantData refGetConfidantData = FileBusiness.getConfidant(intent.getStringExtra("userFirend"));
				ContactsBean bean = new ContactsBean();
				bean.setAccount(refGetConfidantData.GetUserFirend());
				// Name and intro pass through hexStringToString, while setSignature receives the
				// raw stored value.
				bean.setName(hexStringToString(refGetConfidantData.GetName()));
				bean.setFirstSpell(refGetConfidantData.getFirstSpell());
				bean.setIntro(hexStringToString(refGetConfidantData.GetSignature()));
				bean.setSignature(refGetConfidantData.GetSignature());
				bean.setProvince(refGetConfidantData.getProvince());
				bean.setShopName(refGetConfidantData.GetUserFirend());
				bean.setConfidantIndex(refGetConfidantData.getConfidantIndex());
				bean.setPhoto(refGetConfidantData.GetHeaderImg());
				bean.setPhone(refGetConfidantData.GetMobile());
				Intent intent = new Intent(MessageListActivity.this, ContactDetailActivity.class); //跳转界面
				intent.putExtra("from", "msgList");
				putExtra(intent, bean);
				startActivity(intent);
			}
		});
		//长按标题
		chatAdapter.setAdapterItemLongClickListener(new SimpleChatAdapter.AdapterItemLongClickListener() {
			@Override
			public void onItemLongClick(int position) {
				if (chatAdapter.getItem(position).getOnlineUrl().endsWith("txt")) {
					showItemAlertDlg("操作", new String[]{"删除", "清空消息", "复制"}, 1, position);
				} else {
					showItemAlertDlg("操作", new String[]{"删除", "清空消息"}, 1, position);
				}
			}
		});

		showList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// 文本消息可复制
				if (chatAdapter.getItem(position).getOnlineUrl().endsWith("txt"))
				{
					showItemAlertDlg("操作", new String[]{"删除", "清空消息", "复制"}, 1, position);
				}
				else
				{
					showItemAlertDlg("操作", new String[]{"删除", "清空消息"}, 1, position);
				}
				// Returns false, so the long press is not consumed.
				return false;
			}
		});
		mRecordButton = (RecordButton) findViewById(R.id.record_button);
		btnsend = (Button) findViewById(R.id.send);
		mRecordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener()
		{
			@Override
			public void onFinishedRecord(String audioPath)
			{
				File file = new File(audioPath);
				// A missing recording, or one of 300 bytes or less, is deleted and reported as a
				// failed recording instead of being sent.
				if (file.exists() && (file.length() > 300))
				{
					sendVoice(audioPath);
				}
				else
				{
					file.delete();
					toastPlay("录音失败，请重新录制", MessageListActivity.this);
				}

			}
		});

		resourceUtil = ResourceUtil.initResource(95, R.drawable.del, R.drawable.send, "f_static_");
		expressionBeanList1 = new ArrayList<ExpressionBean>();
		expressionBeanList2 = new ArrayList<ExpressionBean>();
		expressionBeanList3 = new ArrayList<ExpressionBean>();
		expressionBeanList4 = new ArrayList<ExpressionBean>();
		expressionBeanList5 = new ArrayList<ExpressionBean>();
		expressionBeanList6 = new ArrayList<ExpressionBean>();
		expressionBeanList = resourceUtil.getExpressionList();
		// 每页18个表情
		for (int i = 0; i < expressionBeanList.size(); i++) {
			switch (i / 18) {
				case 0:
					expressionBeanList1.add(expressionBeanList.get(i));
					break;
				case 1:
					expressionBeanList2.add(expressionBeanList.get(i));
					break;
				case 2:
					expressionBeanList3.add(expressionBeanList.get(i));
					break;
				case 3:
					expressionBeanList4.add(expressionBeanList.get(i));
					break;
				case 4:
					expressionBeanList5.add(expressionBeanList.get(i));
					break;
				case 5:
					expressionBeanList6.add(expressionBeanList.get(i));
					break;

				default:
					break;
			}
		}

		simpleImageAdapter1 = new SimpleImageAdapter(this, expressionBeanList1);
		simpleImageAdapter2 = new SimpleImageAdapter(this, expressionBeanList2);
		simpleImageAdapter3 = new SimpleImageAdapter(this, expressionBeanList3);
		simpleImageAdapter4 = new SimpleImageAdapter(this, expressionBeanList4);
		simpleImageAdapter5 = new SimpleImageAdapter(this, expressionBeanList5);
		simpleImageAdapter6 = new SimpleImageAdapter(this, expressionBeanList6);

		// Initial page indicator: six dots with the first one selected, 30 px apart.
		po.setImageBitmap(drawPoint(6, 0, this, R.drawable.dot_unselected, R.drawable.dot_selected, 30));

		// ------------viewpager表示表情------------------------
		LayoutInflater inflaters = LayoutInflater.from(this);
		grids=new ArrayList<GridView>();
		GridView gView1 = (GridView) inflaters.inflate(R.layout.grid_layout,
				null);

		gView1.setAdapter(simpleImageAdapter1);
		GridView gridview2 = (GridView) inflaters.inflate(R.layout.grid_layout,
				null);
		gridview2.setAdapter(simpleImageAdapter2);
		GridView gridview3 = (GridView) inflaters.inflate(R.layout.grid_layout,
				null);
		gridview3.setAdapter(simpleImageAdapter3);
		GridView gridview4 = (GridView) inflaters.inflate(R.layout.grid_layout,
				null);
		gridview4.setAdapter(simpleImageAdapter4);
		GridView gridview5 = (GridView) inflaters.inflate(R.layout.grid_layout,
				null);
		gridview5.setAdapter(simpleImageAdapter5);
		GridView gridview6 = (GridView) inflaters.inflate(R.layout.grid_layout,
				null);
		gridview6.setAdapter(simpleImageAdapter6);

		gView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				onExpressionClick(position, expressionBeanList1);

			}
		});
		gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				onExpressionClick(position, expressionBeanList2);

			}
		});
		gridview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				onExpressionClick(position, expressionBeanList3);

			}
		});
		gridview4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				onExpressionClick(position, expressionBeanList4);
			}
		});
		gridview5.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				onExpressionClick(position, expressionBeanList5);
			}
		});
		gridview6.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				onExpressionClick(position, expressionBeanList6);
			}
		});

		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				viewPager.setVisibility(View.GONE);
				fv.setVisibility(View.GONE);
				laybottom3.setVisibility(View.GONE);
			}
		});
		// Hides the panels and the keyboard only when the emoji pager was open. Returning false
		// lets the EditText still handle the touch.
		edit.setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (viewPager.getVisibility() == View.VISIBLE)
					{
						viewPager.setVisibility(View.GONE);
						fv.setVisibility(View.GONE);
						laybottom3.setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
					}
				}
				return false;
			}
		});

		edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (edit.isInEditMode() && viewPager.getVisibility() == View.VISIBLE)
				{
					viewPager.setVisibility(View.GONE);
					fv.setVisibility(View.GONE);
					laybottom3.setVisibility(View.GONE);
				}
				else
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
				}
			}
		});

		//图标遮盖
		edit.addTextChangedListener(new TextWatcher()
		{
			boolean flag = true;

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
				if (JudgmentLegal.isNull(arg0.toString().trim()))
				{
					btnmic.setImageResource(R.drawable.news_bottom_btn_record_normal);
					flag = true;
				}
				else
				{
					btnmic.setImageResource(R.drawable.send);
					// flag避免setText再次触发时重复替换表情
					if (flag)
					{
						try
						{
							flag = false;
							// Text such as "f_static_" followed by three digits is turned into its
							// emoji image by ExpressionUtil.
							String zhengze = "f_static_[0-9]{3}";
							SpannableString spannableString = ExpressionUtil.getExpressionString(MessageListActivity.this, arg0.toString(), zhengze);
							edit.setText(spannableString);
							LogHelper.i("test", "s.toString()===" + arg0.toString() + "==" + arg0.length());
							edit.setSelection(arg0.length());

						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
					else
					{
						flag = true;
					}
				}
			}
		});

		// Any touch-down on the message list closes all panels and the keyboard. Returning false
		// keeps scrolling and item clicks working.
		showList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					viewPager.setVisibility(View.GONE);
					fv.setVisibility(View.GONE);
					laybottom3.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);

				}
				return false;
			}
		});
		// Toggles the emoji pager. Opening it forces text mode, hides the attachments panel and
		// the keyboard, and slides the frame in. Closing it asks for the keyboard again.
		btnchoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (viewPager.getVisibility() != View.VISIBLE)
				{
					viewPager.setVisibility(View.VISIBLE);
					fv.setVisibility(View.VISIBLE);
					fv.startAnimation(animation);
					btnchoose.setImageResource(R.drawable.keyoboad_icon);
					laybottom3.setVisibility(View.GONE);
					btnmic.setImageResource(R.drawable.news_bottom_btn_record_normal);
					mRecordButton.setVisibility(View.GONE);
					edit.setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
					edit.clearFocus();
				}
				else
				{
					btnchoose.setImageResource(R.drawable.smiley_bg);
					viewPager.setVisibility(View.GONE);
					fv.setVisibility(View.GONE);
					laybottom3.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(edit, 0);
				}

			}
		});

		grids.add(gView1);
		grids.add(gridview2);
		grids.add(gridview3);
		grids.add(gridview4);
		grids.add(gridview5);
		grids.add(gridview6);
		// 数据适配器
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			public boolean isViewFromObject(View arg0,
											Object arg1ch) {
				return arg0 == arg1ch;
			}

			@Override
			public int getCount() {
				return grids.size();
			}

			@Override
			public void destroyItem(View container, int position,
									Object object) {
				((ViewPager) container).removeView(grids.get(position));// 删除页卡
			}

			@Override
			public Object instantiateItem(View container, int position) { // 这个方法用来实例化页卡
				// 添加页卡

				((ViewPager) container).addView(grids.get(position));

				return grids.get(position);
			}
		};

		viewPager.setAdapter(mPagerAdapter); // 设置页卡适配器
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		// 表情动画
		animation = AnimationUtils.loadAnimation(this, R.anim.translate_friend_in);
		animations = AnimationUtils.loadAnimation(this, R.anim.translate_friend_out);
		// 这里是第一次加载时的数据，从文件中读取
		List<RefOneUnreadMsgContent> list = FileBusiness.getConfidantMsg(userFirend);
		List<MessageInfo> msgList = new ArrayList<MessageInfo>();
		for(int i = 0;i<list.size();i++)
		{
			RefOneUnreadMsgContent refOneUnreadMsgContent = list.get(i);
			MessageInfo msg = null;
			if(refOneUnreadMsgContent.getUserFirend().equals(refOneUnreadMsgContent.GetSendAccount()))
			{
				msg = new MessageInfo(false, refOneUnreadMsgContent.GetMsgContent(), refOneUnreadMsgContent.GetMsgContent(),refOneUnreadMsgContent.GetMsgId(), refOneUnreadMsgContent.GetCreateTime(),refOneUnreadMsgContent.getRecordsize());
				msg.setPhoto(FileBusiness.getConfidantImg(refOneUnreadMsgContent.getUserFirend()));

			}
			else
			{
				msg = new MessageInfo(true, refOneUnreadMsgContent.GetMsgContent(), refOneUnreadMsgContent.GetMsgContent(),refOneUnreadMsgContent.GetMsgId(), refOneUnreadMsgContent.GetCreateTime(),refOneUnreadMsgContent.getRecordsize());
				msg.setPhoto(_global.GetMemberHeadImg());
			}
			msg.setOnlineUrl(refOneUnreadMsgContent.getOnlineUrl());
			msg.setSendState(refOneUnreadMsgContent.getSendState());
			String path = msg.getMsg();
			msg.setRecordsize(refOneUnreadMsgContent.getRecordsize());
			File file = new File(path);
			// When a row's local file is missing, the row is deleted from the store and not shown,
			// so history only lists messages whose file can be read.
			if(!file.exists())
			{
				//本地文件不存在时删除此条缓存数据,不显示
				FileBusiness.deleteMsgById(refOneUnreadMsgContent.getUserFirend(),refOneUnreadMsgContent.GetMsgId());
			}
			else
			{
				/*
				*读取文件中的内容
				 */
				msg.setContent(FileUtil.readTextFile(path,"utf-8"));
				msgList.add(msg);
			}
		}
		chatAdapter.setList(msgList);
		// Scrolls to the newest message at the bottom.
		showList.setSelection(chatAdapter.getCount()-1);//显示最底层
	}


	/**
	 * workItemBtn(这个用是用来确定条目操作选择用的)
	 * @param which
	 * @param index
	 * @param bean
	 */
	@Override
	protected void workItemBtn(int which, int index, Object bean) {
		super.workItemBtn(which, index, bean);
		if(index == 1)
		{
			if(which == 2)
			{
				//复制到剪切板
				String copy = chatAdapter.getTitle((int)bean);
				// The audio and image placeholder titles are not copied.
				if("[音频]".equals(copy)||"[图片]".equals(copy))
				{
				}
				else
				{
					copy(copy,this);
					showTost("已复制到剪贴板");
				}
			}
			else if(which == 0)
			{
				//删除一条信息 缓存加数据库
				MessageInfo messageInfo = chatAdapter.getItem((int)bean);
				// Only the local file is removed here; the row itself is removed in
				// responseSuccessWork once request 4 succeeds, using this saved position.
				deleteId = (int)bean;
				File file = new File(messageInfo.getMsg());
				if(file.exists())
				{
					file.delete();
				}

				sendRequest(4,messageInfo.getIds());
			}
			else if(which == 1)
			{
				//清空所有消息,清空数据库
				sendRequest(3);
				for(int i = 0;i<chatAdapter.getCount();i++)
				{
					MessageInfo messageInfo = chatAdapter.getItem(i);
					File file = new File(messageInfo.getMsg());
					if(file.exists())
					{
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * Puts the trimmed text on the system clipboard through the legacy text ClipboardManager.
	 */
	public static void copy(String content, Context context)
	{
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == btn_right)
		{
			//群聊详情点击
			startToNextActivity(GroupInfoActivity.class);
		}
	}
	/**
	 * 发送文字
	 */
	@SuppressLint("SimpleDateFormat")
	public void sendText(String contentText) {
		if(JudgmentLegal.isNull(contentText))
		{
			ToastUtil.Show("发送内容不能为空", this);
			return;
		}
		SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date curDate = new Date(System.currentTimeMillis());
		dates = formatters.format(curDate);
		/*
		 *文本类型转换为文件类型去发送
		  */
		final String fileName =  GlobalVariable.getInstance().GetCurrentAccount() + "-" + String.valueOf(System.currentTimeMillis());
		final String filePath = MessageController.getAppDir() + "/telsaren/local/text/" +fileName + ".txt";
		FileUtil.write2File(MessageController.getAppDir() + "/telsaren/local/text",fileName + ".txt",contentText,false);
		edit.setText("");
		// The row id is a random number from 0 to 100000 as a string; the upload callbacks find
		// this message's row by that id.
		final MessageInfo messageText = new MessageInfo(true, contentText, "", "" + Math.round(Math.random() * 100000), dates,recordsize);
		messageText.setPhoto(GlobalVariable.getInstance().GetMemberHeadImg());
		messageText.setPaths(filePath);
		messageText.setContent(contentText);
		SimpleDateFormat formatters2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		messageText.setDates(formatters2.format(curDate));

		// onSending adds the row with state 3; onSuccess sets state 2 and replaces the row;
		// onFaild sets state 1. Both onSuccess and onFaild search from the newest row backwards.
		messageUtil.uploadFile(this,filePath,new MessageController.FinishListener() {
			@Override
			public void onSuccess(String urls) {
				DialogUtil.dismissDialogWithoutLimit();
				messageText.setSendState(2);
				Object[] params = new Object[3];
				messageText.setOnlineUrl(urls);
				params[0] = 1;
				params[1] = urls;
				params[2] = messageText;

				sendRequest(2, params);
				int count = chatAdapter.getCount();
				for(int i = count-1;i>-1;i--)
				{
					MessageInfo msg = chatAdapter.getItem(i);
					if(msg.getIds().equals(messageText.getIds()))
					{
						LogHelper.i("test","sucess===" + messageText.getContent() + "===" + messageText.getSendState());
						chatAdapter.setMessage(i,messageText);
						break;
					}
				}
			}

			@Override
			public void onFaild() {
				/*
				*发送失败
				 */
				LogHelper.i("test","onFaild===" + messageText.getContent());
				int count = chatAdapter.getCount();
				for(int i = count-1;i>-1;i--)
				{
					MessageInfo msg = chatAdapter.getItem(i);
					if(msg.getIds().equals(messageText.getIds()))
					{
						messageText.setSendState(1);
						chatAdapter.getItem(i).setSendState(1);
						chatAdapter.notifyDataSetChanged();
						break;
					}
					chatAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onSending() {
				messageText.setSendState(3);
				chatAdapter.addMessage(messageText);
			}
		});


	}


	/**
	 * 点击加号添加图片等内容
	 * @param v
	 */
	public void clickAdd(View v)
	{
		// one is true when the emoji frame is hidden, two when the attachments panel is hidden. An
		// open emoji frame is always closed; the attachments panel is then toggled.
		boolean one = (fv.getVisibility() == View.GONE) ? true : false;
		boolean two = (laybottom3.getVisibility() == View.GONE) ? true : false;

		if (!one)
		{
			fv.setVisibility(View.GONE);
			fv.startAnimation(animations);
		}
		// Opening attachments also switches back to text mode and hides the keyboard.
		if (two)
		{
			btnmic.setImageResource(R.drawable.news_bottom_btn_record_normal);
			mRecordButton.setVisibility(View.GONE);
			edit.setVisibility(View.VISIBLE);
			laybottom3.setVisibility(View.VISIBLE);
			laybottom3.startAnimation(animation);

			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
		}
		else
		{
			laybottom3.setVisibility(View.GONE);
			laybottom3.startAnimation(animations);
		}
	}

	/**
	 * 有文字时发送，否则在文字输入和录音之间切换
	 * @param v
	 */
	public void clickMic(View v)
	{
		if (edit.getVisibility() == View.VISIBLE)
		{
			if(!JudgmentLegal.isNull(edit.getText().toString()))
			{
				sendText(edit.getText().toString());
			}
			else
			{
				edit.setVisibility(View.GONE);

				mRecordButton.setVisibility(View.VISIBLE);
				fv.setVisibility(View.GONE);
				laybottom3.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				btnmic.setImageResource(R.drawable.keyoboad_icon);
				btnchoose.setImageResource(R.drawable.smiley_bg);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
			}

		}
		else
		{
			btnmic.setImageResource(R.drawable.news_bottom_btn_record_normal);
			edit.setVisibility(View.VISIBLE);
			mRecordButton.setVisibility(View.GONE);


			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edit, 0);
		}
	}

	// 表情对应的点击事件，16为删除，17为发送
	@SuppressLint("SimpleDateFormat")
	private void onExpressionClick(int position,
								   List<ExpressionBean> myExpressionBeanList) {
		// On every page, slot 16 is delete and slot 17 is send. Entries named "transparent" do
		// nothing. Any other slot inserts its emoji.
		if (position != 16 && position != 17
				&& !"transparent".equals(myExpressionBeanList.get(position)
				.getName())) {

			// The drawable needs bounds before ImageSpan can size it. The span covers the emoji's
			// name text, so the name stays in the text while the image is drawn.
			Drawable d = getResources().getDrawable(
					myExpressionBeanList.get(position).getId());
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
			SpannableString spannableString = new SpannableString(
					myExpressionBeanList.get(position).getName());
			spannableString.setSpan(imageSpan, 0, myExpressionBeanList.get(
					position).getName().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			edit.append(spannableString);

		} else if (position == 17) {
			// This minute-level timestamp is overwritten by sendText right after.
			SimpleDateFormat formatters = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm");
			Date curDate = new Date(System.currentTimeMillis());
			dates = formatters.format(curDate);
			sendText(edit.getText().toString());
		} else if (position == 16) {
			// Deletes one character or span as a hardware backspace would, by passing the key-down
			// event to the EditText.
			edit.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
		}

	}

	// 表情适配器
	public class SimpleImageAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<ExpressionBean> list;
		private ViewHolder viewHolder;

		public SimpleImageAdapter(Context context, List<ExpressionBean> list) {

			mInflater = LayoutInflater.from(context);
			this.list = list;

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.singleexpression, null);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Entries with id 0 get no image set here.
			if (list.get(position).getId() != 0) {
				viewHolder.image.setImageResource(list.get(position).getId());
			}

			return convertView;
		}

		public class ViewHolder {

			public ImageView image;
		}

	}
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
			Log.d("onPageScrollStateChanged",
					"onPageScrollStateChanged() invoked!" + state);

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
			Log.d("onPageScrolled", "onPageScrolled() invoked!" + arg0 + "arg1"
					+ arg1 + "arg2" + arg2);
		}

		@Override
		public void onPageSelected(int arg0) {
			Log.d("onPageSelected", "onPageSelected() invoked!" + arg0);
			// Redraws the page dots with the newly selected page highlighted.
			po.setImageBitmap(drawPoint(6, arg0, MessageListActivity.this,
					R.drawable.dot_unselected, R.drawable.dot_selected, 30));

		}

	}

	/**
	 * Draws a row of dots into one bitmap. The width is pointLength * pointLongSpace, the height
	 * is the selected dot's height, and dot i is drawn at x = i * pointLongSpace. For example, 6
	 * dots with spacing 30 give a 180 px strip, and index 2 is drawn at x = 60. Both drawables
	 * must be BitmapDrawable for the casts to work.
	 */
	public Bitmap drawPoint(int pointLength, int index, Context c,
			int drawableIdNomal, int drawableIdSelect, int pointLongSpace) {

		Drawable dNormal = c.getResources().getDrawable(drawableIdNomal);
		Drawable dSelect = c.getResources().getDrawable(drawableIdSelect);
		Bitmap BNormal = ((BitmapDrawable) dNormal).getBitmap();
		Bitmap BSelect = ((BitmapDrawable) dSelect).getBitmap();
		// 每个圆点占pointLongSpace宽
		Bitmap bitmap = Bitmap.createBitmap(pointLength * pointLongSpace,
				BSelect.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		int leftOfNewImage = 0;
		for (int i = 0; i < pointLength; i++) {
			if (i != index) {
				canvas.drawBitmap(BNormal, leftOfNewImage, 0, null);
			} else {
				canvas.drawBitmap(BSelect, leftOfNewImage, 0, null);
			}
			leftOfNewImage = leftOfNewImage + pointLongSpace;
		}
		return bitmap;
	}
	//调用拍照
	public void clickTake(View v)
	{
		picName = String.valueOf(System.currentTimeMillis());
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MessageController.getAppDir(),
				picName + ".jpg")));
		startActivityForResult(intent, 2);
	}
	//调用相册
	public void clickChoose(View v) {
		// Opens the gallery picker; its result comes back under request code 1.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 1);
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The attachments panel is closed whatever the result.
		laybottom3.setVisibility(View.GONE);
		String uris;
		switch (requestCode)
		{
		case 1:
			// A canceled picker returns no data, so that case shows an error and stops here.
			if (data == null) {

				ToastUtil.Show("获取图片失败", this);
				return;
			}
			ContentResolver cr = getContentResolver();
			// Resolves the picked content URI to a file path through the MediaStore DATA column.
			Cursor cursor = cr.query(data.getData(), null, null, null, null);
			cursor.moveToFirst();
			uris = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			cursor.close();
			intent.putExtra("uri", uris);
			intent.setClass(this, PreviewActivity.class);
			if (!JudgmentLegal.isNull(uris))
			{
				sendImg(uris);

			}

			break;
		case 2:
			// The camera returns no path, so it is rebuilt from picName. Only RESULT_OK sends the
			// photo.
			uris = new File(MessageController.getAppDir() + "/" + picName + ".jpg").toString();
			intent.putExtra("uri", uris);
			intent.setClass(this, PreviewActivity.class);
			if (resultCode == RESULT_OK && !JudgmentLegal.isNull(uris))
			{
				sendImg(uris);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("SimpleDateFormat")
	private void sendVoice(String audioPath)
	{
		/*
		*此处发送语音，已经是存好的文件
		 */
		SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");
		Date curDate = new Date(System.currentTimeMillis());
		dates = formatters.format(curDate);
		if (!audioPath.equals(""))
		{
			final MessageInfo messageVoice = new MessageInfo(true, "", audioPath,"" +System.currentTimeMillis() + Math.round(Math.random() * 1000000), dates,recordsize);
			messageVoice.setPhoto(GlobalVariable.getInstance().GetMemberHeadImg());
			SimpleDateFormat formatters2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			messageVoice.setDates(formatters2.format(curDate));

			messageUtil.uploadFile(getApplicationContext(), audioPath, new MessageController.FinishListener()
			{
				@Override
				public void onSuccess(String urls) {
					messageVoice.setOnlineUrl(urls);
					Object[] params = {
							3,urls,messageVoice
					};
					sendRequest(2,params);
					chatAdapter.addMessage(messageVoice);
				}

				@Override
				public void onFaild() {
					int count = chatAdapter.getCount();
					for(int i = 0;i<count;i++)
					{
						MessageInfo msg = chatAdapter.getItem(i);
						if(msg.getIds().equals(messageVoice.getIds()))
						{
							chatAdapter.setMessage(i,messageVoice);
						}
					}
				}

				@Override
				public void onSending() {

				}
			});

		}
	}


	/**
	 * Scales the bitmap to exactly the requested size, ignoring its aspect ratio. For example,
	 * 3000x2000 scaled to 150x100 uses 0.05 on both axes, while 1000x1000 becomes 150x100 with
	 * 0.15 and 0.1.
	 */
	public Bitmap zoomImage(Bitmap bgimage, int newWidth, int newHeight)
	{
		// 获取这个图片的宽和高
		int width = bgimage.getWidth();
		int height = bgimage.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix, true);
	}


	/**
	 * Builds a 150x100 thumbnail and a downsampled full image from a picked file, writes both as
	 * PNG files, and uploads them through MessageController. It runs in the background so decoding
	 * and writing stay off the UI thread.
	 */
	@SuppressLint("SimpleDateFormat")
	class sendImageAsyncTask extends AsyncTask<String, Void, MessageInfo>
	{
		@Override
		protected MessageInfo doInBackground(String... params)
		{
			String uris = params[0];
			SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			Date curDate = new Date(System.currentTimeMillis());
			dates = formatters.format(curDate);
			/*
			*此处开始拿原文件去获得小图，原图，
			 */
			BitmapFactory.Options options = new BitmapFactory.Options();
			/*
			 * inJustDecodeBounds设置为true时仅读取图片的宽和高到opts.outWidth,opts.outHeight
			 */
			options.inJustDecodeBounds = true;
			// The first decode reads only the bounds, so ImageUtil can choose a sample size before
			// the real decode allocates pixels.
			BitmapFactory.decodeFile(uris, options);
			options.inSampleSize = ImageUtil.computeSampleSize(options,1024, 1048576);
			LogHelper.i("test", "inSampleSize===" + options.inSampleSize);
			options.inJustDecodeBounds = false;
			options.inInputShareable = true;
			options.inPurgeable = true;
			final Bitmap orgBitmap = BitmapFactory.decodeFile(uris, options);
			// An unreadable image gives a UI-thread toast and a null result, which updateMsgState
			// ignores.
			if (orgBitmap == null)
			{
				//上传失败
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissDialogWithoutLimit();
						toastPlay("获取图片失败", MessageListActivity.this);
					}
				});
				return null;
			}
			Bitmap newBitmap = zoomImage( orgBitmap,150,100);

			FileOutputStream baos = null;
			//小图缩放为150*100
			String path = MessageController.getAppDir() + "/telsaren/local/images" + File.separator;
			// The file name is "<width>_<height>_<account>-<original name>". The large copy gets a
			// "big_" prefix, which the row click later relies on to open it.
			final String fileName =   String.valueOf(newBitmap.getWidth()) + "_" + String.valueOf(newBitmap.getHeight()) + "_"
					+ GlobalVariable.getInstance().GetCurrentAccount() + "-" + uris.substring(uris.lastIndexOf("/") + 1, uris.length());
			final MessageInfo messageImg = new MessageInfo(true, "", uris,"" + System.currentTimeMillis() + Math.round(Math.random() * 1000000), dates,recordsize);
			try
			{
				File dir = new File(path);
				if (!dir.exists())
					dir.mkdirs();
				File file = new File(path + fileName);
				file.createNewFile();
				baos = new FileOutputStream(path + fileName);
				//小图保存为fileName，大图命名为big_fileName
				newBitmap.compress(Bitmap.CompressFormat.PNG, 100 , baos);

				file.createNewFile();
				baos.close();
				baos = new FileOutputStream(path + "big_" + fileName);
				orgBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				messageImg.setPhoto(GlobalVariable.getInstance().GetMemberHeadImg());
				SimpleDateFormat formatters2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				messageImg.setDates(formatters2.format(curDate));

				//小图先发到服务器
				messageUtil.uploadFile(MessageListActivity.this, path + fileName, new MessageController.FinishListener() {
					@Override
					public void onSuccess(String urls) {
						new File(path + fileName).delete();
					}

					@Override
					public void onFaild() {

					}

					@Override
					public void onSending() {

					}
				});
				final MessageInfo info = messageImg;
				//再上传大图
				messageUtil.uploadFile(MessageListActivity.this, path + "big_" + fileName, new MessageController.FinishListener() {
					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(String urls) {
						new File(path + "big_" + fileName).delete();
						info.setSendState(2);//图片只有在都上传之后再接收显示大图
						info.setOnlineUrl("/jpg/" + fileName);
						Object[] params = {
								2, "/jpg/" + fileName,info
						};

						sendRequest(2,params);
						chatAdapter.addMessage(info);
						DialogUtil.dismissDialogWithoutLimit();
					}

					@Override
					public void onFaild() {
						info.setSendState(1);
						//没有上传成功本地先缓存上
						chatAdapter.addMessage(info);
						DialogUtil.dismissDialogWithoutLimit();
					}

					@Override
					public void onSending() {

					}
				});
			}
			catch (FileNotFoundException e)
			{
				messageImg.setSendState(1);
				toastImgSendFailed();

				e.printStackTrace();
			}
			catch (IOException e){
				messageImg.setSendState(1);
				toastImgSendFailed();
				e.printStackTrace();
			}
			catch (Exception e)
			{
				messageImg.setSendState(1);
				toastImgSendFailed();
				e.printStackTrace();
			}
			finally
			{
				// The full bitmap is recycled once both files are written, since only the files
				// are uploaded.
				if (orgBitmap != null)
				{
					orgBitmap.recycle();
				}
				if (baos != null) {
					try {
						baos.close();

					} catch (IOException e) {
						// 关闭失败忽略
					}
				}
			}
			return messageImg;
		}

		@Override
		protected void onPostExecute(MessageInfo result)
		{
			// The loading dialog is dismissed again here in case no upload callback dismissed it,
			// and then the returned message replaces its row.
			DialogUtil.dismissDialogWithoutLimit();
			updateMsgState(result);
		}
	}

	/**
	 * 更新消息发送状态
	 * @param result MessageInfo
	 */
	private void updateMsgState(MessageInfo result)
	{
		// Null results come from decode failures. Every row whose id matches the result is
		// replaced.
		if (result != null)
		{
			int count = chatAdapter.getCount();
			for(int i = 0;i<count;i++)
			{
				MessageInfo msg = chatAdapter.getItem(i);
				if(msg.getIds().equals(result.getIds()))
				{
					chatAdapter.setMessage(i,result);
				}
			}
		}
	}

	/**
	 * Called from doInBackground, so the toast is posted to the UI thread.
	 */
	private void toastImgSendFailed()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				toastPlay("图片发送失败", MessageListActivity.this);
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private void sendImg(String uris)
	{
		edit.setText("");

		// The loading dialog stays up until an upload callback, a decode failure or onPostExecute
		// dismisses it.
		DialogUtil.showLoadingDialog(this,"正在上传图片...");
		new sendImageAsyncTask().execute(uris);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		/*
		*界面可见时不需要消息提示
		 */
		needNotifier = false;

	}

	@Override
	protected void onStop() {
		super.onStop();
		/*
		*在此设置消息提示
		 */
		needNotifier = true;
	}

	@Override
	public int threadRun(int index, Object... parameters) throws Exception {
		// No background work is done here, so this always returns 0.
		return 0;
	}

	@Override
	public void responseFailsWork(int index) {
		super.responseFailsWork(index);
		// Redraws rows so a message's send state is shown after a failed request.
		chatAdapter.notifyDataSetChanged();

	}

	@Override
	public void responseSuccessWork(Object result, int index) {
		super.responseSuccessWork(result, index);
		// Request 2 (send) only needs a redraw. Request 3 (clear all) empties the list. Request 4
		// (delete one) removes the row saved in deleteId.
		if (index == 2)
		{
			chatAdapter.notifyDataSetChanged();
		}
		else if(index == 3)
		{
			chatAdapter.clear();
		}
		else if(index == 4)
		{
			chatAdapter.deleteItem(deleteId);
		}
	}



}
