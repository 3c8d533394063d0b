/*
 * Runs a customer-service chat for one work order: it loads the conversation history from the
 * server, sends text, photo and order-number messages as replies, and shows each result in a
 * ListView. Every request goes through requestData, which reads the shared findType and message
 * fields set by sendmsg, the footer-refresh listener or the timer. Sent messages are added locally
 * by addData only once their request ends, marked as successful or failed; hasPlaceholder and
 * isToBevalute decide whether that row replaces the trailing evaluation row. Photos upload through
 * two UploadFileLayout instances, with gallery picks going one at a time through a Handler chain.
 * While the order is in state 1001 or 1002, a one-shot Timer reloads the history after a minute.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.neworder.CameraRollActivity;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.chatview.EmoteInputView;
import com.telsaren.TddPay.activity.life.chatview.EmoticonsEditText;
import com.telsaren.TddPay.activity.life.chatview.FileUtils;
import com.telsaren.TddPay.activity.life.chatview.PhotoUtils;
import com.telsaren.TddPay.activity.life.chatview.ScrollLayout;
import com.telsaren.TddPay.adapter.customerservice.ArtificialServiceAdapter;
import com.telsaren.TddPay.adapter.customerservice.utils.Bimp;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.bean.FeedBackList;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.BitmapUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToDBS;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UIUtils;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshViews;
import com.upyun.utils.Base64Coder;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 人工服务--类似于聊天的功能
 * 
 */
public class ArtificialServiceActivity extends BaseActivity implements ScrollLayout.OnScrollToScreenListener,
		View.OnClickListener, View.OnTouchListener, TextWatcher
{
	public static final String TAG = "ArtificialServiceActivity";
	// 刷新的标识
	private String findType = "1002";
	/**
	 * The what value of the upload-chain handler's message; each time it arrives, uploadFile moves
	 * on to the next selected image.
	 */
	private final int SUCESSS = 1;
	// 底部显示的字
	private String footTip;

	// 表情相关
	public FrameLayout flemote;
	public ScrollView sl;

	/** 发送消息内容 */
	private String textContent;
	/** 消息列表 */
	private ListView showlist;
	/** 布局下拉刷新 */
	private PullToRefreshViews pullToRefreshViews;
	/**
	 * Created only in onCreate, and only for states 1001 and 1002; it runs ServiceTimerTask once,
	 * a minute after creation.
	 */
	private Timer timer;

	/**
	 * Index in Bimp.tempSelectBitmap of the image the gallery chain uploads next; when no batch is
	 * running it is 0 and the list is empty, which is what the picture button checks.
	 */
	int count;
	public EmoteInputView mInputView;
	private EmoticonsEditText mEetTextDitorEditer;
	private String msgPhotoUrl;
	/** 显示emote键盘图片 */
	private ImageView chat_textditor_ib_emote, chat_textditor_ib_keyboard;
	/** 显示+号键盘图片的布局 */
	private LinearLayout message_plus_layout_bar;
	/** 显示+号键盘图片 */
	private ImageView chat_textditor_ib_plus, chat_textditor_ib_plus_keyboard;
	/** 语言消息按钮 */
	private ImageView chat_textditor_iv_audio, chat_textditor_iv_audio_keyboard;
	
	/**
	 * History page number, raised by one on each footer pull; a 551018 reply with pageNum above 1
	 * shows the load-over tip.
	 */
	public int pageNum = 1;
	public int pageSize = 10;
	/**
	 * Server method name, set by getData as a side effect and read later by the request's method()
	 * callback.
	 */
	private String method;
	private FeedBack feedBack;
	private FeedBackList tempFeedBackList;
	private String HasAccepted;
	/** 咨询工单状态 */
	private String workOrderState;
	/**
	 * Taken from the incoming FeedBack; each send path copies it into hasPlaceholder and then
	 * clears it, so only the first message sent after opening can replace the evaluation row.
	 */
	private boolean isToBevalute = false;
	private UploadFileLayout photographLayout; // 上传图片
	private UploadFileLayout galleryLayout;
	/**
	 * Text of the message being sent; getData encodes it for the request and addData stores it in
	 * the new row, then sets it back to null.
	 */
	private String message;
	/**
	 * When true, the next addData removes the last row of feedBacks before appending its own;
	 * addData always resets it to false afterwards.
	 */
	private boolean hasPlaceholder = true;
	private String workOrderId;
	private List<FeedBack> feedBacks;
	private TextView tv_customerfer_tip;
	private LinearLayout mLayoutMessagePlusPicture;
	private LinearLayout mLayoutMessagePlusCamera;
	/**
	 * Static, so every instance of this activity shares it; written by the gallery-pick and camera
	 * results.
	 */
	static String imageFile = null;
	static String imageContent = null;
	protected MyApplication mApplication;
	private List<FeedBack> tempFeedBacks;
	/**
	 * Non-null from the moment a photo is requested until its upload result arrives; while it is
	 * set, the camera button starts no new capture.
	 */
	private String mCameraImagePath;
	private LinearLayout mLayoutMessagePlusChests;
	private TddPayHandler _handler;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	private final int PHOTOWALL = 9;
	private final int SELECTODER = 8;
	private ArtificialServiceAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_handler = new TddPayHandler();
		// setUI must run before initEvents, which attaches listeners to the views it looks up, and
		// before requestData, whose reply writes to the adapter and list that setUI creates.
		setUI();
		initEvents();
		// findType starts as 1002, so this first request loads the history.
		requestData();
		// Camera uploads: a 9000 code with a non-empty result sends the returned string as a
		// message; any other code shows a toast. In both of these cases mCameraImagePath is
		// cleared, which lets the camera button work again.
		photographLayout = new UploadFileLayout(this, new UploadFileOnCompletion()
		{
			@Override
			public void OnClickListener(View view, boolean isReUpload)
			{}


			@Override
			public void OnCompletionResult(String respCode, String respInfo, String imageString)
			{
				LogHelper.d(respInfo);
				// 成功获得图片返回码
				if ("9000".equals(respCode))
				{
					if (!TextUtils.isEmpty(imageString))
					{
						msgPhotoUrl = imageString;
						mCameraImagePath = null;
						sendmsg(imageString);
					}
				}
				else
				{
					mCameraImagePath = null;
					ToastUtil.showToast(ArtificialServiceActivity.this, UIUtils.getString(R.string.pic_upload_fiale));
				}
			}
		}, "", 0, R.drawable.a_acc_h_headportrait);

		// Gallery uploads: on failure, or on success with a non-empty result, count advances and
		// SUCESSS is posted so uploadFile takes the next image. A success with an empty result
		// does neither, so the chain stops there.
		galleryLayout = new UploadFileLayout(this, new UploadFileOnCompletion()
		{
			@Override
			public void OnClickListener(View view, boolean isReUpload)
			{}

			@Override
			public void OnCompletionResult(String respCode, String respInfo, String imageString)
			{
				LogHelper.d(respInfo);
				if ("9000".equals(respCode))
				{
					if (!TextUtils.isEmpty(imageString))
					{
						sendmsg(imageString);
						count++;
						galleryLayout.uploadFlag = false;
						handler.sendEmptyMessage(SUCESSS);
					}
				}
				else
				{
					count++;
					galleryLayout.uploadFlag = false;
					handler.sendEmptyMessage(SUCESSS);
				}
			}
		}, "", 0, R.drawable.a_acc_h_headportrait);
		// schedule with only a delay runs the task once, 60000 ms later; orders in any other state
		// get no reload.
		if ("1002".equals(workOrderState) || "1001".equals(workOrderState))
		{
			timer = new Timer();
			timer.schedule(new ServiceTimerTask(), 1000 * 60);
		}
	}

	/**
	 * 请求参数
	 */
	private Object[] getData()
	{
		// Returns reqCode, parameter names, signed parameter names and the bean holding their
		// values, in that order; any findType other than 1002 or 1003 yields an empty code and
		// nulls.
		String reqCode = "";
		String[] paramNames = null;
		String[] signParamNames = null;
		FeedBack back = null;
		if ("1002".equals(findType))
		{
			// History requests always ask for page size 1000, whatever pageSize holds; only the
			// page number comes from the field.
			reqCode = "shopMall535Base64";
			method = "findWorkOrderDes";
			feedBack.setWorkOrderId(feedBack.getWorkOrderId());
			feedBack.setPageNum(String.valueOf(pageNum));
			feedBack.setPageSize("1000");
			feedBack.setReadType("1001");
			paramNames = new String[] { "workOrderId", "pageNum", "pageSize", "readType" };
			signParamNames = new String[] { "workOrderId", "pageNum", "pageSize", "readType" };
			back = feedBack;
		}
		else if ("1003".equals(findType))
		{
			reqCode = "shopMall536Base64";
			method = "replyWorkOrder";
			feedBack.setWorkOrderId(feedBack.getWorkOrderId());
			// Only the reply content is encoded, through Base64Coder.encryption, before it goes
			// into workOrderContent.
			String encodedContent = Base64Coder.encryption(this.message);
			feedBack.setWorkOrderContent(encodedContent);
			paramNames = new String[] { "workOrderId", "workOrderContent" };
			signParamNames = new String[] { "workOrderId", "workOrderContent" };
			back = feedBack;
		}
		return new Object[] { reqCode, paramNames, signParamNames, back };
	}

	/**
	 * 请求数据
	 */
	private void requestData()
	{
		// getData runs now, so the parameters and method reflect findType and message at the
		// moment of this call.
		final Object[] data = getData();
		// A history request and a send can both be out: each reply is handled as the request it
		// answers, with the message that request sent.
		final String requestType = findType;
		final String sent = message;
		new HttpRequest(ArtificialServiceActivity.this)
		{
			@Override
			public void start()
			{
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception
			{
				// 551001 is treated as success, and 551018 can only update the load-over tip;
				// every other code goes to the error branch.
				if (respCode == 551001)
				{
					// 这里调接口 根据接口的返回值判断是否已受理
					if ("1001".equals(requestType))
					{
						if ("1001".equals(HasAccepted))
						{
							startToNextActivity(FeedbackListActivity.class);
							AppManager.getAppManager().finishActivity(CustomerFeedbackActivity.class);
							AppManager.getAppManager().finishActivity(FeedbackListActivity.class);
						}
						else if ("1002".equals(HasAccepted))
						{
							// Builds the packet for the evaluation screen from the first entry of
							// the last loaded history list and from the incoming feedBack's time
							// and read state.
							FeedBack back = new FeedBack();
							back.setWorkOrderId(tempFeedBackList.getFeedbackList().get(0).getWorkOrderId());
							back.setCreateTime(feedBack.getCreateTime());
							back.setReadState(feedBack.getReadState());
							back.setTag("1001");
							startToNextActivity(FeedbackEvaluationActivity.class, new DataPacket[] { back });
						}
					}
					else if ("1002".equals(requestType))
					{
						// XmlUtil maps each "column" element to a FeedBack; tempFeedBacks then
						// points at the parsed list, so autoReply appends its greeting to this
						// page.
						tempFeedBackList = (FeedBackList) XmlUtil.getXmlObject(response, FeedBackList.class, "column");
						tempFeedBacks = tempFeedBackList.getFeedbackList();
						autoReply();
						if (tempFeedBacks.size() != 0)
						{
							// History goes in front of the rows already shown: with feedBacks [A,
							// B] and a page [H1, H2, greeting], the list becomes [H1, H2,
							// greeting, A, B].
							feedBacks.addAll(0, tempFeedBacks);
						}
						// The tip is first set to the "more" text, then replaced with the
						// pull-to-load text unless the view is still refreshing.
						footTip = UIUtils.getString(R.string.more);
						tv_customerfer_tip.setText(footTip);
						footTip = UIUtils.getString(R.string.drop_in_load_more);
						if (!pullToRefreshViews.isRefreshState())
						{
							tv_customerfer_tip.setText(footTip);
						}
						pullToRefreshViews.onHeaderRefreshComplete();
						// The adapter is handed the whole list each time, not just the new rows.
						adapter.addMessages(feedBacks);
						showlist.setSelection(feedBacks.size());
						// For states 1002 to 1005, one extra trailing row follows each history
						// load; it is built from isToBevalute, so it carries the evaluation flag
						// the screen was opened with.
						if ("1004".equals(workOrderState) || "1005".equals(workOrderState) || "1002".equals(workOrderState) || "1003".equals(workOrderState))
						{// 成功之后验证用户能否评价
							// hasPlaceholder is cleared first so that this addData only appends a
							// row and removes none, and message so that the row carries no message
							// still being sent.
							hasPlaceholder = false;
							message = null;
							addData(true);
						}
					}
					else if ("1003".equals(requestType))
					{
						// The row uses the text this request sent, because a later call may have
						// changed or cleared message before this answer arrived.
						message = sent;
						addData(true);
					}
				}
				else if (551018 == respCode)
				{
					// On the first page this code leaves the tip and the refresh state as they
					// are.
					if (pageNum != 1)
					{
						footTip = UIUtils.getString(R.string.loadover);
						if (!pullToRefreshViews.isRefreshState())
						{
							tv_customerfer_tip.setText(footTip);
						}
						pullToRefreshViews.onHeaderRefreshComplete();
					}
				}
				else
				{
					// A failed send still adds its row, marked unsuccessful; other failures show a
					// dialog instead.
					if ("1003".equals(requestType))
					{
						message = sent;
						addData(false);
					}
					else
					{
						NewDialogUtil.showOneBtnDialog(ArtificialServiceActivity.this, errorInfo, null, getString(R.string.sure), true);
					}
				}
			}

			@Override
			public Object[] getEncryptionParam()
			{
				// 获取加密签名参数
				return data;
			}

			@Override
			public boolean isRSAEncry()
			{
				return false;
			}

			@Override
			public String method()
			{
				return method;
			}

			@Override
			public void failured(String errorInfo)
			{
				if ("1003".equals(requestType))
				{
					message = sent;
					addData(false);
				}
				else
				{
					NewResultDialog dialog = new NewResultDialog(ArtificialServiceActivity.this, NewResultDialog.TYPE_OPERATE_FAIL, UIUtils.getString(R.string.Artificial_service));
					dialog.show();
				}
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
			{
				// The incoming flags are ignored: a send passes false for both, and any other
				// request passes true.
				super.onclickByRuqestFail(!"1003".equals(requestType), !"1003".equals(requestType));
			}

		}.startRequestNoFastClick();
	}

	/**
	 * Each footer pull loads the next history page; findType is reset here because a send leaves
	 * it at 1003.
	 */
	private PullToRefreshViews.OnFooterRefreshListener footerRefreshListener = new PullToRefreshViews.OnFooterRefreshListener()
	{
		@Override
		public void onFooterRefresh(PullToRefreshViews view, boolean isFinish)
		{
			findType = "1002";
			pageNum++;
			requestData();

		}
	};

	/** 初始化UI */
	private void setUI()
	{
		setCenterView(R.layout.activity_artificial_service);
		setTopText(R.string.Artificial_service);
		tv_customerfer_tip = (TextView) findViewById(R.id.tv_customerfer_tip);
		showlist = (ListView) findViewById(R.id.showList);
		// The adapter receives workOrderId and workOrderState, which only receiveDataFromPrevious
		// sets, so they must be filled before setUI runs.
		adapter = new ArtificialServiceAdapter(this, workOrderId, showlist, workOrderState);
		showlist.setAdapter(adapter);
		feedBacks = new ArrayList<FeedBack>();

		tempFeedBacks = new ArrayList<FeedBack>();
		pullToRefreshViews = (PullToRefreshViews) findViewById(R.id.main_refresh_view);
		mInputView = (EmoteInputView) findViewById(R.id.chat_eiv_inputview);
		flemote = (FrameLayout) findViewById(R.id.chat_layout_emote);
		sl = (ScrollView) findViewById(R.id.sl);

		// 用来显示+号的按钮
		chat_textditor_ib_plus_keyboard = (ImageView) findViewById(R.id.chat_textditor_ib_plus_keyboard);
		chat_textditor_ib_plus = (ImageView) findViewById(R.id.chat_textditor_ib_plus);
		/* 用来显示emote键盘的按钮 */
		chat_textditor_ib_keyboard = (ImageView) findViewById(R.id.chat_textditor_ib_keyboard);
		chat_textditor_ib_emote = (ImageView) findViewById(R.id.chat_textditor_ib_emote);
		// 用来显示语音键盘的按钮的
		chat_textditor_iv_audio_keyboard = (ImageView) findViewById(R.id.chat_textditor_iv_audio_keyboard);
		// 输入框
		mEetTextDitorEditer = (EmoticonsEditText) findViewById(R.id.chat_textditor_eet_editerr);
		// 图片选择
		message_plus_layout_bar = (LinearLayout) findViewById(R.id.message_plus_layout_bar);
		mLayoutMessagePlusPicture = (LinearLayout) findViewById(R.id.message_plus_layout_picture);
		mLayoutMessagePlusCamera = (LinearLayout) findViewById(R.id.message_plus_layout_camera);
		mLayoutMessagePlusChests = (LinearLayout) findViewById(R.id.message_plus_layout_chests);
		pullToRefreshViews.setShowDetails(true);
		pullToRefreshViews.setOnFooterRefreshListener(footerRefreshListener);
		pullToRefreshViews.setForbidRefreshAll(true);
		// Orders in states 1003, 1004 and 1005 are read-only, so their input views are hidden.
		if ("1003".equals(workOrderState) || "1004".equals(workOrderState) || "1005".equals(workOrderState))
		{
			mInputView.setVisibility(View.GONE);
			flemote.setVisibility(View.GONE);
			sl.setVisibility(View.GONE);
		}
		mInputView.setEditText(mEetTextDitorEditer);

		mInputView.emotion_text_send_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Text that is only whitespace counts as empty and is rejected with a toast.
				String content = mEetTextDitorEditer.getText().toString().trim();

				if (!TextUtils.isEmpty(content))
				{
					mEetTextDitorEditer.setText(null);
					textContent = content;
					message = content;
					// The evaluate flag moves into hasPlaceholder and is then cleared, so only
					// this first send replaces the trailing row.
					if (isToBevalute)
					{
						hasPlaceholder = true;
					}
					else
					{
						hasPlaceholder = false;
					}
					isToBevalute = false;
					sendmsg(message);
				}
				else
				{
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.not_be_empty), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		// textView发送按钮
			case R.id.chat_text_send_btn:
			{
				String content = mEetTextDitorEditer.getText().toString().trim();
				ToastUtil.Show(content, this);
				if (!TextUtils.isEmpty(content))
				{
					mEetTextDitorEditer.setText(null);
					textContent = content;

					// what 3 with obj "1" goes to TddPayHandler, whose case 3 takes no action for
					// that value.
					sendHandlerMsg(_handler, 3, "1"); // 发消息
					ToastUtil.ShowCenter(textContent, this);
				}
				else
				{
					ToastUtil.ShowCenter(UIUtils.getString(R.string.contents_can_not_be_empty), this);
				}
				break;
			}

			case R.id.chat_textditor_iv_audio_keyboard:
			{
				chat_textditor_iv_audio.setVisibility(View.VISIBLE);
				chat_textditor_iv_audio_keyboard.setVisibility(View.GONE);
				mEetTextDitorEditer.setVisibility(View.VISIBLE);
				mEetTextDitorEditer.requestFocus();
				break;
			}
			case R.id.chat_textditor_iv_audio:
			{
				// 决定话筒按钮显示不显示
				chat_textditor_iv_audio_keyboard.setVisibility(View.VISIBLE);
				chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
				chat_textditor_ib_plus.setVisibility(View.VISIBLE);

				if (mInputView.isShown())
				{
					mInputView.setVisibility(View.GONE);
				}

				chat_textditor_ib_keyboard.setVisibility(View.GONE);
				chat_textditor_ib_emote.setVisibility(View.VISIBLE);

				if (message_plus_layout_bar.isShown())
				{
					message_plus_layout_bar.setVisibility(View.GONE);
				}
				// 隐藏输入框
				mEetTextDitorEditer.setVisibility(View.GONE);
				hideKeyBoard();
				break;
			}

			// 点击+
			case R.id.chat_textditor_ib_plus_keyboard:
			{
				chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
				chat_textditor_ib_plus.setVisibility(View.VISIBLE);
				showKeyBoard();
				break;
			}

			// 点击+
			case R.id.chat_textditor_ib_plus:
			{
				// The scroll to the last row is posted 100 ms later so it runs after the
				// visibility changes below.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (showlist.getCount() > 0)
							showlist.setSelection(showlist.getCount() - 1);
					}
				}, 100);
				chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
				chat_textditor_ib_plus.setVisibility(View.GONE);
				// 焦点
				mEetTextDitorEditer.requestFocus();
				// This button shows the emote input view, hiding the plus bar if it is showing, or
				// the soft keyboard otherwise.
				if (message_plus_layout_bar.isShown())
				{
					chat_textditor_ib_keyboard.setVisibility(View.GONE);
					chat_textditor_ib_emote.setVisibility(View.VISIBLE);
					message_plus_layout_bar.setVisibility(View.GONE);
					mInputView.setVisibility(View.VISIBLE);
				}
				else
				{
					hideKeyBoard();
					mInputView.setVisibility(View.VISIBLE);
				}
				mEetTextDitorEditer.setVisibility(View.VISIBLE);
				String content = mEetTextDitorEditer.getText().toString().trim();
				if (TextUtils.isEmpty(content))
				{

				}
				// 去掉语音
				chat_textditor_iv_audio_keyboard.setVisibility(View.GONE);
				break;
			}
			// 点击emote键盘按钮
			case R.id.chat_textditor_ib_keyboard:
			{
				chat_textditor_ib_keyboard.setVisibility(View.GONE);
				chat_textditor_ib_emote.setVisibility(View.VISIBLE);
				// 隐藏交互按钮
				message_plus_layout_bar.setVisibility(View.GONE);
				break;
			}

			// 点击显示emote键盘按钮
			case R.id.chat_textditor_ib_emote:
			{
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (showlist.getCount() > 0)
							showlist.setSelection(showlist.getCount() - 1);
					}
				}, 1000);
				chat_textditor_ib_keyboard.setVisibility(View.VISIBLE);
				chat_textditor_ib_emote.setVisibility(View.GONE);
				// 焦点
				mEetTextDitorEditer.requestFocus();
				// This button does the reverse: it shows the plus bar and hides either the emote
				// input view or the keyboard.
				if (mInputView.isShown())
				{
					chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
					chat_textditor_ib_plus.setVisibility(View.VISIBLE);
					mInputView.setVisibility(View.GONE);
					message_plus_layout_bar.setVisibility(View.VISIBLE);
				}
				else
				{
					hideKeyBoard();
					message_plus_layout_bar.setVisibility(View.VISIBLE);
				}
				mEetTextDitorEditer.setVisibility(View.VISIBLE);
				String content1 = mEetTextDitorEditer.getText().toString().trim();
				if (TextUtils.isEmpty(content1))
				{
				}

				chat_textditor_iv_audio_keyboard.setVisibility(View.GONE);

				break;
			}
			case R.id.message_plus_layout_picture:
			{
				// With three images selected and count at 1 a batch is still uploading, so the tap
				// opens no picker.
				if (count >= Bimp.tempSelectBitmap.size())
				{
					selectMultiplePhoto();
				}
				break;
			}
			case R.id.message_plus_layout_camera:
			{
				// A non-empty path means a capture or its upload is still pending; the camera
				// upload callback clears it.
				if (TextUtils.isEmpty(mCameraImagePath))
				{
					mCameraImagePath = PhotoUtils.newTakePicture(this);
				}
				break;
			}
			case R.id.message_plus_layout_chests:
			{
				Intent mIntent = new Intent(this, SelectSendOrderActivity.class);
				startActivityForResult(mIntent, SELECTODER);

				break;
			}
			default:
				break;

		}
	}

	/** 发送消息 */
	public void sendmsg(String msg)
	{
		// findType stays 1003 after this call until a footer pull or the timer sets it back to
		// 1002.
		findType = "1003";
		message = msg;
		requestData();
	}

	/**
	 * 自动回复
	 */
	public void autoReply()
	{
		// Appends a greeting row made on the device, reply type 1002, to the end of the page just
		// loaded; its content is encoded like the stored rows and stays unset if encoding throws.
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String createTime = dateFormat.format(now);
		FeedBack feeds = new FeedBack();
		try
		{
			feeds.setWorkOrderContent(JudgmentLegal.encryptBase64(UIUtils.getString(R.string.to_serve_you)));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		feeds.setWorkOrderTime(createTime);
		feeds.setReplyType("1002");
		tempFeedBacks.add(tempFeedBacks.size(), feeds);
	}

	public void selectMultiplePhoto()
	{
		Intent intent = new Intent(this, CameraRollActivity.class);
		startActivityForResult(intent, PHOTOWALL);
	}

	@SuppressLint("SimpleDateFormat")
	private void addData(boolean isSuccess)
	{
		// Clears the input, then builds the row for the message just sent using the current local
		// time; reply type 1001 marks it as the user's own.
		mEetTextDitorEditer.setText("");
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String createTime = dateFormat.format(now);
		FeedBack feeds = new FeedBack();
		try
		{
			feeds.setWorkOrderContent(JudgmentLegal.encryptBase64(message));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		feeds.setWorkOrderTime(createTime);
		feeds.setReplyType("1001");
		// Every send path clears isToBevalute before sending, so sent rows get false; only the row
		// added after a history load can carry true.
		feeds.setIsBeEvaluate(isToBevalute);
		// States map to item types as follows: 1002 to 3, 1003 to 1, and 1004 or 1005 to 2; any
		// other state leaves the type unset.
		if ("1002".equals(workOrderState))
		{
			feeds.setItemType("3");
		}
		else if ("1003".equals(workOrderState))
		{
			feeds.setItemType("1");
		}
		else if ("1004".equals(workOrderState) || "1005".equals(workOrderState))
		{
			feeds.setItemType("2");
		}
		// contains relies on FeedBack.equals; when an equal row is already listed nothing is
		// added, though the adapter is still refreshed.
		if (feedBacks.contains(feeds))
		{

		}
		else
		{
			feeds.setSuccess(isSuccess);
			// With [H1, E], where E is the evaluation row, a send with hasPlaceholder true gives
			// [H1, msg].
			if (hasPlaceholder)
			{
				feedBacks.remove(feedBacks.size() - 1);
			}
			feedBacks.add(feeds);
		}
		adapter.addMessages(feedBacks);
		showlist.setSelection(feedBacks.size());
		// Resetting both keeps a later addData from reusing this text or removing another row.
		message = null;
		hasPlaceholder = false;
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists)
	{
		super.receiveDataFromPrevious(dataLists);
		// Only a packet whose class is exactly FeedBack is taken; if there are several, the last
		// one wins.
		for (DataPacket dataPacket : dataLists)
		{
			if (dataPacket.getClass().equals(FeedBack.class))
			{
				feedBack = (FeedBack) dataPacket;
				isToBevalute = feedBack.getIsBeEvaluate();
				workOrderState = feedBack.getWorkOrderStaste();
				workOrderId = feedBack.getWorkOrderId();
			}
		}
	}

	protected void initViews()
	{

	}

	/**
	 * 用来发送消息
	 * 
	 * @param _handler
	 * @param what
	 * @param obj
	 */
	public void sendHandlerMsg(Handler _handler, int what, Object obj)
	{
		// obtainMessage takes a Message from the shared pool instead of allocating a new one.
		Message _handlerMsg = _handler.obtainMessage();
		_handlerMsg.what = what;
		_handlerMsg.obj = obj;
		_handler.sendMessage(_handlerMsg);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The selection list is static, so it is emptied here and later screens do not see these
		// picks; pending SUCESSS messages are dropped so no further upload starts.
		Bimp.tempSelectBitmap.clear();
		photographLayout.stopAsyncTast();
		galleryLayout.stopAsyncTast();
		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
		}
		if (timer != null)
		{
			timer.cancel();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	protected void initEvents()
	{
		// Only the editor-panel controls are wired here; the emote send button is wired in setUI.
		chat_textditor_ib_plus_keyboard.setOnClickListener(this);
		chat_textditor_ib_plus.setOnClickListener(this);
		chat_textditor_ib_keyboard.setOnClickListener(this);
		chat_textditor_ib_emote.setOnClickListener(this);
		chat_textditor_iv_audio_keyboard.setOnClickListener(this);
		mEetTextDitorEditer.addTextChangedListener(this);
		mEetTextDitorEditer.setOnTouchListener(this);
		mLayoutMessagePlusPicture.setOnClickListener(this);
		mLayoutMessagePlusCamera.setOnClickListener(this);
		mLayoutMessagePlusChests.setOnClickListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Both branches hide the audio keyboard button, so it stays hidden whatever the text.
		if (TextUtils.isEmpty(s))
		{
			chat_textditor_iv_audio_keyboard.setVisibility(View.GONE);
		}
		else
		{
			chat_textditor_iv_audio_keyboard.setVisibility(View.GONE);
		}

	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (v.getId() == R.id.chat_textditor_eet_editerr)
		{
			chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
			chat_textditor_ib_plus.setVisibility(View.VISIBLE);
			chat_textditor_ib_keyboard.setVisibility(View.GONE);
			chat_textditor_ib_emote.setVisibility(View.VISIBLE);
			showKeyBoard();
		}
		else if (v.getId() == R.id.voice_message_btn)
		{

		}
		else if (v.getId() == R.id.chat_clv_list)
		{
			// 向上滑动
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
			{
				hideKeyBoard();
			}
		}

		// Returning false lets the EditText still handle the touch itself, placing the cursor and
		// taking focus.
		return false;
	}

	@Override
	public void doAction(int whichScreen)
	{

	}

	/**
	 * 打开软键盘
	 */
	protected void showKeyBoard()
	{
		// The emote and plus panels are hidden first so they do not stack with the soft keyboard.
		if (mInputView.isShown())
		{
			mInputView.setVisibility(View.GONE);
		}
		if (message_plus_layout_bar.isShown())
		{
			message_plus_layout_bar.setVisibility(View.GONE);
		}

		mEetTextDitorEditer.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mEetTextDitorEditer, 0);
		// 点击EditText，ListView显示到最后一条
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (showlist.getCount() > 0)
					showlist.setSelection(showlist.getCount() - 1);
			}
		}, 1000);
	}

	/**
	 * 隐藏键盘
	 */
	protected void hideKeyBoard()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard in place if the user forced it open.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			// 从相册选择图片
			case 0:
				// Gallery pick: the content URI is resolved to a file path through the MediaStore
				// DATA column, and the path is stored only when PhotoUtils.bitmapIsLarge returns
				// true for its bitmap.
				if ((data != null) && (resultCode == RESULT_OK) && (data.getData() != null))
				{
					if (FileUtils.isSdcardExist())
					{
						Uri uri = data.getData();
						String[] proj =
						{ MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(uri, proj, null, null, null);
						if (cursor != null)
						{
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							if ((cursor.getCount() > 0) && cursor.moveToFirst())
							{

								String path = cursor.getString(column_index);
								Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
								if (PhotoUtils.bitmapIsLarge(bitmap))
								{
									if (path != null)
									{
										ArtificialServiceActivity.imageFile = path;
										ArtificialServiceActivity.imageContent = path;
										sendHandlerMsg(_handler, 3, "2");
									}
								}
							}
						}
					}
					else
					{
						Toast.makeText(this, "SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// 拍照返回
			case 1:
				// The evaluate flag moves into hasPlaceholder and is cleared before the result
				// code is checked, so a cancelled capture clears it too.
				if (isToBevalute)
				{
					hasPlaceholder = true;
				}
				else
				{
					hasPlaceholder = false;
				}
				isToBevalute = false;
				if (resultCode == RESULT_OK && (null != mCameraImagePath))
				{
					ArtificialServiceActivity.imageFile = mCameraImagePath;
					ArtificialServiceActivity.imageContent = mCameraImagePath;

					String memberNo = _global.GetCurrentAccount();
					// A photo whose stored orientation is not 0 degrees is turned and written back
					// over the same file before the upload.
					int degree = BitmapUtil.readPictureDegree(mCameraImagePath);
					if (degree != 0)
					{
						Bitmap bitmap = BitmapUtil.toturn(ImageUtil.getLoacalBitmap(mCameraImagePath), mCameraImagePath);
						FileUtil.deleteTempFile(mCameraImagePath);
						FileUtil.saveNewPhoto(bitmap, mCameraImagePath, true);
					}
					// fileName is the account number followed by the current time in milliseconds;
					// selfParam has an empty middle field, so account M gives M&&1011.
					String fileName = memberNo + System.currentTimeMillis();
					String selfParam = MessageFormat.format("{0}&{1}&1011", memberNo, "");
					photographLayout.startUpload(fileName, mCameraImagePath, URL.UPLOAD, selfParam, 1011, false);
				}
				break;
			case SELECTODER:
				if (data != null)
				{
					String orderId = data.getStringExtra("orderId");
					LogHelper.d(TAG, orderId);
					if (isToBevalute)
					{
						hasPlaceholder = true;
					}
					else
					{
						hasPlaceholder = false;
					}
					isToBevalute = false;
					// The message is the order_no string, a space and the order id, trimmed and
					// then passed through ToDBS.toDBC.
					String msg = ToDBS.toDBC((UIUtils.getString(R.string.order_no) + " " + orderId).trim());
					sendmsg(msg);
				}
				break;
			case PHOTOWALL:
				if (isToBevalute)
				{
					hasPlaceholder = true;
				}
				else
				{
					hasPlaceholder = false;
				}
				isToBevalute = false;
				// Starts the chain at count, which is 0 when no batch is running.
				uploadFile();
				break;
			default:
				break;
		}
	}

	/**
	 * Overrides dispatchMessage instead of handleMessage, so every message, posted Runnables
	 * included, goes through this switch; only what values 0 and 3 to 9 have a case.
	 */
	public class TddPayHandler extends Handler
	{

		@Override
		public void dispatchMessage(Message msg)
		{

			switch (msg.what)
			{
				case 0:
				{
					adapter.notifyDataSetChanged();
					showlist.setSelection(showlist.getCount() - 1);
					break;
				}
				case 3:
				{
					// Values 1, 2, 3 and 5 are left alone; 6 refreshes the list, and 7 refreshes
					// it and also scrolls to the end.
					String obj = msg.obj.toString();
					if (obj.equals("1") || obj.equals("2") || obj.equals("3") || obj.equals("5"))
					{
						// 这些类型不做处理
					}
					else if (obj.equals("6"))
					{
						adapter.notifyDataSetChanged();
					}
					else if (obj.equals("7"))
					{
						adapter.notifyDataSetChanged();
						showlist.setSelection(showlist.getCount() - 1);
					}
					break;
				}
				case 4:
				{
					String json = msg.obj.toString();

					adapter.notifyDataSetChanged();
					showlist.setSelection(showlist.getCount() - 1);

					break;
				}
				case 5:
					String json = msg.obj.toString();
					break;
				case 6:
				{
					// 处理接受到的消息
					String fileObj = msg.obj.toString();
					// The id is the text between the last underscore and the last dot, so
					// a_b_42.jpg gives 42.
					int index = fileObj.lastIndexOf('_');
					int endIndex = fileObj.lastIndexOf('.');
					String juidString = fileObj.substring(index + 1, endIndex);

					adapter.notifyDataSetChanged();
					showlist.setSelection(showlist.getCount() - 1);
					break;
				}
				case 7:
				{
					Integer connStatus = (Integer) msg.obj;
					break;
				}
				case 8:
				{
					if (Constant.DEBUG_MODEL)
					{
						if ((msg != null) && (msg.obj != null))
						{
							Toast.makeText(ArtificialServiceActivity.this, "nRect[ " + msg.obj.toString() + " ]", Toast.LENGTH_LONG).show();
						}
					}
					break;
				}
				case 9:
				{
					if (Constant.DEBUG_MODEL)
					{
						if ((msg != null) && (msg.obj != null))
						{
							Toast.makeText(ArtificialServiceActivity.this, "result[ " + msg.obj.toString() + " ]", Toast.LENGTH_LONG).show();
						}
					}
					break;
				}
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// An Enter event whose action is anything but up is handled here and sends the trimmed
		// text; returning true keeps it from the editor, so no line break is typed. Other keys,
		// and the Enter key-up, go to the default dispatch.
		boolean ret = true;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() != KeyEvent.ACTION_UP))
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive())
			{
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			String msg = mEetTextDitorEditer.getText().toString().trim();
			if (TextUtils.isEmpty(msg))
			{
				ToastUtil.Show(UIUtils.getString(R.string.contents_can_not_be_empty), this);
			}
			else
			{
				if (!TextUtils.isEmpty(msg))
				{
					mEetTextDitorEditer.setText("");
					if (isToBevalute)
					{
						hasPlaceholder = true;
					}
					else
					{
						hasPlaceholder = false;
					}
					isToBevalute = false;
					sendmsg(msg);
				}
			}
		}
		else
		{
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	/**
	 * 逐张上传所选图片的 handler
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Posting through this handler instead of calling uploadFile directly starts each step
			// from the message loop, not from inside the previous upload callback.
			switch (msg.what)
			{
				case SUCESSS:
					uploadFile();
					break;
			}
		}
	};

	/** 上传文件 */
	public void uploadFile()
	{
		// Uploads the image at count; the gallery callback advances count and posts SUCESSS, which
		// calls back here. With three images where the second has no bitmap, image 0 uploads, 1 is
		// skipped, 2 uploads, and then count 3 clears the list and resets count to 0.
		LogHelper.d(TAG, String.valueOf(count));
		if (count >= Bimp.tempSelectBitmap.size())
		{
			Bimp.tempSelectBitmap.clear();
			count = 0;
		}
		else
		{
			String path = Bimp.tempSelectBitmap.get(count).imagePath;
			String memberNo = _global.GetCurrentAccount();
			LogHelper.d(TAG, "" + count);
			// Each name is the account number plus the index, so images in one batch get distinct
			// names.
			String fileName = memberNo;
			String selfParam = MessageFormat.format("{0}&{1}&1011", memberNo, "");
			LogHelper.d(TAG, path);
			if (Bimp.tempSelectBitmap.get(count).getBitmap() != null)
			{
				LogHelper.d(TAG, "执行");
				galleryLayout.startUpload(fileName + count, path, URL.UPLOAD, selfParam, 1011, false);
			}
			else
			{
				// An image with no bitmap is skipped through the same message path, so the chain
				// continues.
				count++;
				galleryLayout.uploadFlag = false;
				handler.sendEmptyMessage(SUCESSS);
			}
		}
	}

	/**
	 * Fires once on the Timer's own background thread and hands its work to the main thread, where
	 * it empties every list and reloads the history from scratch.
	 */
	class ServiceTimerTask extends TimerTask
	{
		@Override
		public void run()
		{
			// The Timer calls this on its own thread; the lists and the request belong to the main thread.
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// The state is checked again on the main thread before the reload.
					if ("1002".equals(workOrderState) || "1001".equals(workOrderState))
					{
						findType = "1002";
						// Every list is emptied first because a history load puts its page in
						// front of the shown rows; keeping the old rows would show them twice.
						if (tempFeedBackList != null)
						{
							List<FeedBack> list = tempFeedBackList.getFeedbackList();
							if (list != null)
							{
								list.clear();
								tempFeedBackList.setFeedbackList(list);
							}
							if (tempFeedBacks.size() > 0)
							{
								tempFeedBacks.clear();
							}
						}
						if (feedBacks.size() > 0)
						{
							feedBacks.clear();
							adapter.notifyDataSetChanged();
						}
						requestData();
					}
				}
			});
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// A cancelled Timer accepts no further tasks, and a new one is made only in onCreate.
		if ("1002".equals(workOrderState) || "1001".equals(workOrderState))
		{
			timer.cancel();
		}
	}
}
