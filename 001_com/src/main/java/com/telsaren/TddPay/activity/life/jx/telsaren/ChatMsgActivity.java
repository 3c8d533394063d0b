/*
 * A chat screen for one conversation: it loads the stored history for the friend in account from
 * MessageDBManager on a background thread, shows it through the inner ChatAdapter, and sends text,
 * image, voice and chest messages. An outgoing message is appended to mMessages and saved as a
 * MessageModel row. One of the Upload*Task classes then uploads it as a file to the storage
 * bucket, and uploadFileSuccess reports the stored URL to the chat server through NetworkJNI and
 * marks the row true or false in both the list and the database. Input handlers hand work to
 * TddPayHandler through message codes. Static fields such as textFile, textContent, imageContent,
 * voiceContent, uploadURL and msgType carry the payload, so each must be set just before its
 * message is posted or its task is built. While the screen is resumed, a broadcast on the Chating
 * action reloads the whole history.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.gauss.recorder.SpeexRecorder;
import com.gauss.speex.encode.AudioPlayerHandler;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.chatview.BaseObjectListAdapter;
import com.telsaren.TddPay.activity.life.chatview.ChatListView;
import com.telsaren.TddPay.activity.life.chatview.Chat_Message;
import com.telsaren.TddPay.activity.life.chatview.EmoteInputView;
import com.telsaren.TddPay.activity.life.chatview.EmoticonsEditText;
import com.telsaren.TddPay.activity.life.chatview.Entity;
import com.telsaren.TddPay.activity.life.chatview.FileUtils;
import com.telsaren.TddPay.activity.life.chatview.ImageMessageItem;
import com.telsaren.TddPay.activity.life.chatview.MessageItem;
import com.telsaren.TddPay.activity.life.chatview.PhotoUtils;
import com.telsaren.TddPay.activity.life.chatview.ScrollLayout.OnScrollToScreenListener;
import com.telsaren.TddPay.activity.life.chatview.VoiceBubbleListener;
import com.telsaren.TddPay.activity.life.chatview.VoiceMessageItem;
import com.telsaren.TddPay.activity.life.jx.choosemultiplepicture.Bimp;
import com.telsaren.TddPay.activity.life.jx.choosemultiplepicture.ImageGridActivity;
import com.telsaren.TddPay.activity.life.jx.common.layout.TopBarLayout;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.life.jx.vo.ScoopTreasureVo;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSendConfidantChat;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.utils.StringUtil;
import com.upyun.Uploader;
import com.upyun.utils.UpYunException;
import com.upyun.utils.UpYunUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

/**
 * The activity is its own click and touch listener for the input bar, so onClick and onTouch
 * dispatch on the id of the view that fired.
 */
public class ChatMsgActivity extends BaseActivity implements OnScrollToScreenListener, OnClickListener, OnTouchListener,
        TextWatcher, VoiceBubbleListener {
    private static final String API_DOMAIN = "http://" + com.telsaren.TddPay.network.http.BaseURL.getWebHost() + "/";

    /**
     * Bucket name given to every UpYunUtils.makePolicy and Uploader.upload call in the upload
     * tasks.
     */
    private static final String BUCKET = "chatfile";
    /**
     * Folder handed to NetworkJNI.initDBFileDirectory through getStorageDirectory in onCreate.
     */
    private static final String DIR_NAME = "TddPay/NetworkEncrypt";
    /**
     * Appended after an ampersand to each upload policy before UpYunUtils.signature, so every
     * upload is signed with this value.
     */
    private static final String TEST_API_KEY = "YOUR_UPYUN_API_KEY";
    /**
     * Relative folders passed to getStorageDirectoryFromSDCard; recorded voice goes under SPX_NAME
     * and each text or chest message is first written as a file under TXT_NAME.
     */
    public static final String JPG_NAME = "TelsaRen/jpg";
    public static final String SPX_NAME = "TelsaRen/spx";
    public static final String TXT_NAME = "TelsaRen/txt";

    String tag = ChatMsgActivity.class.getName();
    private EmoticonsEditText mEetTextDitorEditer;
    private ImageView chat_textditor_ib_plus_keyboard;
    private ImageView chat_textditor_ib_plus;
    private ImageView chat_textditor_ib_keyboard;
    private ImageView chat_textditor_ib_emote;
    private ImageView chat_textditor_iv_audio;
    private ImageView chat_textditor_iv_audio_keyboard;
    private Button chat_text_send_btn;
    private LinearLayout mLayoutMessagePlusPicture;
    private LinearLayout mLayoutMessagePlusCamera;
    private LinearLayout mLayoutMessagePlusChests;
    private EmoteInputView mInputView;
    private ChatListView mClvList;
    protected ChatAdapter mAdapter;
    private String mCameraImagePath;
    private LinearLayout message_plus_layout_bar;
    /**
     * Backing list of the adapter. Sends, receives, deletes and reloads all edit it and then call
     * notifyDataSetChanged. The upload tasks hold a row index into it, so rows before that index
     * must not move while a task is still running.
     */
    protected List<Chat_Message> mMessages = new ArrayList<Chat_Message>();
    protected MyApplication mApplication;
    private int mScreenHeight;
    private int mScreenWidth;
    private Button voice_message_btn;
    private TopBarLayout toplayout;
    /**
     * Filled by the loader thread in runnable and read by handler once runnable posts its empty
     * message, so the list is complete before it is walked.
     */
    private List<MessageModel> msg_list;
    private Dialog voiceDialog;
    private ImageView voiceImage;
    /**
     * Latest amplitude read from the recorder every 200 ms by ImgThread; setDialogImage maps it to
     * one of six level images, and it is reset to 0 when recording stops.
     */
    private double voiceValue;
    // chat_Message保存在失败重新上传的时候使用
    private Chat_Message sendAgChatMsg = null;
    /**
     * Loop flag for ImgThread; set on press and cleared on release, slide-up cancel or touch
     * cancel, which ends the polling thread.
     */
    private boolean isRecording = false;
    /**
     * Static, so it outlives this screen; onResume clears it together with Bimp.drr after the
     * picked pictures have been queued.
     */
    public static List<String> multiplePicturesPath = new ArrayList<String>();

    private Button clear_btn;// 清空按钮
    private ImageButton back_btn;// 返回按钮

    private SharedPreferences sp;
    String name;
    String confidantIndex;
    String account;

    /**
     * Static gate for voice playback taps: a tap sets it false and a Timer sets it back after 500
     * ms, so a second tap inside that window starts nothing.
     */
    private static boolean alloPlayVoice = true;

    /**
     * Reset to 0 when ImgThread starts and grown by 0.2 on each 200 ms tick, so it tracks seconds
     * held; the voice row stores it truncated, e.g. 2.8 becomes "2".
     */
    private static float recodeTime = 0.0f;// 语音录制时长
    /**
     * Recordings shorter than this many seconds, about five ticks, are dropped with a toast
     * instead of being sent.
     */
    private static int MIN_TIME = 1;
    /**
     * mPosY is the y of the press; mCurrentPosY is that y minus the current y, so it grows as the
     * finger slides up over the hold-to-talk button.
     */
    int mCurrentPosY;
    int mPosY;
    String headerImg;

    /**
     * Fallback index for the image upload when the computed position is 0 or below; nothing in
     * this class changes it from 0.
     */
    private int msgPhotoTempSize = 0;// 消息长度，判断第一次发送图片重传

    private int oldsendPosition = 0;
    private GlobalVariable _global = null;
    private NetworkJNI _networkJni = null;
    /**
     * Set by an upload task's onPostExecute and read once by the uploadFileSuccess built right
     * after it.
     */
    static String uploadURL = null;
    private Thread recordThread;
    String storageDirectory = null;
    SpeexRecorder recorderInstance = null;
    int isstart = 1;
    private TddPayHandler _handler;
    private ProgressDialog _progressDialog;
    // 上传文件链接所需参数
    static String storageFile = null;
    /**
     * Type code sent to the chat server with the uploaded URL: 1 for text, 2 for image, 3 for
     * voice and 22 for a chest, set in the matching upload task.
     */
    static int msgType;

    /**
     * Static, so shared by every instance of this activity: textFile is the path of the latest
     * text file and textContent its text, the image pair holds the picked image path, voiceFile is
     * the current recording path and voiceContent the path being sent.
     */
    static String textFile = null;
    static String imageFile = null;
    static String voiceFile = null;
    static String textContent = null;
    static String imageContent = null;
    static String voiceContent = null;

    // 广播接收
    IntentFilter filter;
    /**
     * Built and registered in onResume and unregistered in onPause, so history reloads from the
     * Chating broadcast happen only while the screen is in front.
     */
    ChatMsgReceiver receiver;

    /**
     * Starts as the chest from the intent for an outgoing chest; tapping a chest row later
     * overwrites it, and taskCallBack reads it back to fetch that chest's details.
     */
    String chestsId;// 宝箱Id
    String chestsName;// 宝箱名称

    /**
     * When this, chestsId and account are all non-empty after the history loads, one chest message
     * is sent and the fields are cleared.
     */
    String sendChests;// 判断是否从宝箱页面跳转过来
    AccountRequestBean requestBean; // 请求实体

    // 用多线程更新语音输入dialog
    private Runnable ImgThread = new Runnable() {

        Handler imgHandle = new Handler() {

            @Override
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
            // Restarts the duration for each new recording, since the field is static and keeps
            // the previous value.
            recodeTime = 0.0f;
            while (isRecording) {
                try {
                    Thread.sleep(200);
                    // Five ticks give about 1.0, which is the MIN_TIME threshold checked on
                    // release.
                    recodeTime += 0.2;
                    voiceValue = recorderInstance.getAmplitude();
                    imgHandle.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    Thread th;

    /**
     * Reads the chat partner from the extras name, confidantIndex, account, headerImg, chestsId,
     * chestsName and sendchests. It builds views before wiring events and creates _global,
     * mAdapter and _handler before chatRecords, because the history handler uses all of them and
     * may send a chest right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("TESTRCV", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<ChatMsgActivity:onCreate(Bundle)");
        setCenterView(R.layout.act_chatmsg);

        // title
        btn_right.setVisibility(View.VISIBLE);
        // The right title button is the clear-history button wired just below.
        btn_right.setText(getString(R.string.clear1));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);
        // 进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mApplication = (MyApplication) ChatMsgActivity.this.getApplication();
        DisplayMetrics metric = new DisplayMetrics();
        ChatMsgActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metric);

        // Screen size is handed to MessageItem.getInstance in getView to size each bubble.
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;

        name = getIntent().getStringExtra("name");
        confidantIndex = getIntent().getStringExtra("confidantIndex");
        account = getIntent().getStringExtra("account");
        headerImg = getIntent().getStringExtra("headerImg");
        chestsId = getIntent().getStringExtra("chestsId");
        chestsName = getIntent().getStringExtra("chestsName");
        sendChests = getIntent().getStringExtra("sendchests");

        btn_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 清空按钮
        btn_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm dialog is offered only when there are rows to clear.
                if (mMessages.size() > 0) {
                    NewDialogUtil.showTwoBtnDialog(ChatMsgActivity.this, "是否清空历史记录", null, "取消",
                            new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Playback is stopped before the rows are removed from the
                                    // list.
                                    if (AudioPlayerHandler.getInstance().isPlaying()) {
                                        AudioPlayerHandler.getInstance().stopPlayer();
                                    }
                                    mMessages.clear();
                                    mAdapter.notifyDataSetChanged();
                                    // Deletes every Chat row between this friend and the current
                                    // account, so the list and the database are emptied together.
                                    MessageDBManager.DeleteMsgNew(getApplicationContext(), account, "Chat",
                                            _global.GetCurrentAccount());
                                }
                            }, "确认", true);

                }
            }
        });

        // initViews must run first: initEvents and setEditText use the views it looks up.
        initViews();
        initEvents();
        mInputView.setEditText(mEetTextDitorEditer);

        // Shared preferences named SP; memberNo read from here identifies the user to the chat
        // server and in chest requests.
        sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
        _global = GlobalVariable.getInstance();
        _networkJni = NetworkJNI.getInstance();
        _networkJni.initDBFileDirectory(getStorageDirectory(this, DIR_NAME));
        // 如果该朋友已经存在，那么设置信息来自于数据表
        List<PersonalDataModel> list = PersonalDBManager
                .GetOneConfidant(this, account, _global.GetCurrentAccount());
        // A stored friend row supplies the title and the friend's photo. The title falls back from
        // remark to member name to the formatted account, treating null, "" and "无" as empty; e.g.
        // remark "无" with member name "" shows the formatted account.
        if (list.size() > 0) {
            PersonalDataModel model = list.get(0);
            String remark = model.getFriendRemark();
            // 如果备注为空，依次使用会员名、格式化后的账号
            if (remark == null || remark.equals("") || remark.equals("无")) {
                remark = model.getMemberName();
                if (remark == null || remark.equals("") || remark.equals("无")) {
                    remark = JudgmentLegal.formatName(this, model.getUserFirend());
                }
            }
            name = remark;
            // The friend photo comes from the stored row when one exists, otherwise from the
            // headerImg extra.
            mAdapter = new ChatAdapter(mApplication, this, mMessages, _global.GetMemberHeadImg(), model.getHeadUrl());
        } else {
            mAdapter = new ChatAdapter(mApplication, this, mMessages, _global.GetMemberHeadImg(), headerImg);
        }
        setTopText(name);
        mClvList.setAdapter(mAdapter);
        // 长按删除
        mClvList.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu arg0, View arg1, ContextMenuInfo arg2) {
                arg0.add(0, 0, 0, "删除");
            }
        });

        mClvList.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                hideKeyBoard();
                if (message_plus_layout_bar.getVisibility() == View.VISIBLE) {
                    chat_textditor_ib_keyboard.setVisibility(View.GONE);
                    chat_textditor_ib_emote.setVisibility(View.VISIBLE);
                    message_plus_layout_bar.setVisibility(View.GONE);
                }
                if (mInputView.getVisibility() == View.VISIBLE) {
                    mInputView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

            }
        });

        // Built on the main thread, so everything it handles runs on the UI thread whatever thread
        // posts to it.
        _handler = new TddPayHandler();

        Thread messageThread = new Thread(new OfflineMessageRunnable());
        messageThread.start();

        // Runs last so the history handler finds mAdapter and _handler ready.
        chatRecords();

    }

    // 发送宝箱
    private void sendChests() {

        // Content is laid out as id@name, the same form the history loader splits on "@": part 0
        // goes back to the id and part 1 to the shown name, e.g. id 42 and name Gift give
        // "42@Gift".
        String content = chestsId + "@" + chestsName;

        if (!TextUtils.isEmpty(content)) {
            mEetTextDitorEditer.setText(null);
            // 写到文件里，准备上传
            long currentTime = System.currentTimeMillis();
            // Named by the current millisecond, e.g. 1234 gives 1234.txt; UploadChestsTask reads
            // the static textFile when it runs.
            textFile = getStorageDirectoryFromSDCard(TXT_NAME) + "/" + Long.toString(currentTime) + ".txt";
            try {
                FileOutputStream fout = new FileOutputStream(textFile);
                byte[] bytes = content.getBytes();
                fout.write(bytes);
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textContent = content;

        }

        // 下面是将数据加入数组
        Chat_Message chat_Message = new Chat_Message(chestsName, "FRIENDCHESTS", "SEND", "0", account,
                _global.GetCurrentAccount());

        // The id joins account with whole seconds, e.g. account A at second 1234 gives A1234.
        String timeStamp = "" + System.currentTimeMillis() / 1000;
        String msgcreattime = timeStamp2Date(timeStamp, "yyyy-MM-dd HH:mm:ss");
        String id = account + timeStamp;
        chat_Message.setChatId(id);
        chat_Message.setTime(msgcreattime);
        // The chest id rides on the row so a tap on it can fetch that chest.
        chat_Message.setAdditionalMessage(chestsId);
        mMessages.add(chat_Message);
        mAdapter.notifyDataSetChanged();

        mClvList.setSelection(mClvList.getCount() - 1);

        // 将数据保存到数据库

        MessageModel model = new MessageModel();
        model.setmsgId(id);
        model.setmsgType("Chat");
        model.setsysType("");
        model.setsendAccount(account);
        model.setrecvAccount(_global.GetCurrentAccount());
        model.setmsgCreateTime(msgcreattime);
        model.setheader(headerImg);
        model.setname(name);
        model.setremark(name);
        // The full id@name text is stored, which the history loader later splits.
        model.settextstr(textContent);
        model.setfileName("");
        model.setimage("");
        model.setvoice("");
        model.setvoicelength("");
        model.settype("FRIENDCHESTS");
        model.setfromself("SEND");
        // Saved as sending; uploadFileSuccess or the upload's failure branch later rewrites it to
        // true or false.
        model.setsuccess("sending");
        model.setisread("YES");

        MessageDBManager.SaveMsg(getApplicationContext(), model);

        // The row was just added, so size minus one is its index and is never below 0 here.
        Integer newMsgPosition = mMessages.size() - 1;
        if (newMsgPosition.intValue() < 0) {
            newMsgPosition = 0;
        }
        new UploadChestsTask().execute(newMsgPosition);

    }

    /**
     * Uses the menu info's adapter id as the index into mMessages. The database row is deleted by
     * that row's chat id before the row is removed, because the id is read from the row.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
        String id = String.valueOf(info.id);
        switch (item.getItemId()) {
            case 0:
                if (AudioPlayerHandler.getInstance().isPlaying()) {
                    AudioPlayerHandler.getInstance().stopPlayer();
                }
                MessageDBManager.DeleteMsg(getApplicationContext(), mMessages.get(Integer.parseInt(id)).getChatId(),
                        account, _global.GetCurrentAccount());
                mMessages.remove(Integer.parseInt(id));
                mAdapter.notifyDataSetChanged();
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Looks up every input-bar view. The emote panel's own send button follows the same flow as
     * the main send button: trim, write to a text file, then post what 3 with "1".
     */
    protected void initViews() {
        mClvList = (ChatListView) findViewById(R.id.chat_clv_list);
        mInputView = (EmoteInputView) findViewById(R.id.chat_eiv_inputview);
        chat_textditor_ib_plus_keyboard = (ImageView) findViewById(R.id.chat_textditor_ib_plus_keyboard);
        chat_textditor_ib_plus = (ImageView) findViewById(R.id.chat_textditor_ib_plus);

        chat_textditor_ib_keyboard = (ImageView) findViewById(R.id.chat_textditor_ib_keyboard);
        chat_textditor_ib_emote = (ImageView) findViewById(R.id.chat_textditor_ib_emote);
        chat_textditor_iv_audio_keyboard = (ImageView) findViewById(R.id.chat_textditor_iv_audio_keyboard);
        chat_textditor_iv_audio = (ImageView) findViewById(R.id.chat_textditor_iv_audio);

        chat_text_send_btn = (Button) findViewById(R.id.chat_text_send_btn);
        mEetTextDitorEditer = (EmoticonsEditText) findViewById(R.id.chat_textditor_eet_editerr);
        message_plus_layout_bar = (LinearLayout) findViewById(R.id.message_plus_layout_bar);

        mLayoutMessagePlusPicture = (LinearLayout) findViewById(R.id.message_plus_layout_picture);
        mLayoutMessagePlusCamera = (LinearLayout) findViewById(R.id.message_plus_layout_camera);
        mLayoutMessagePlusChests = (LinearLayout) findViewById(R.id.message_plus_layout_chests);
        voice_message_btn = (Button) this.findViewById(R.id.voice_message_btn);

        mInputView.emotion_text_send_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Trimmed first, so input of only spaces counts as empty and gets the toast.
                String content = mEetTextDitorEditer.getText().toString().trim();

                if (!TextUtils.isEmpty(content)) {
                    mEetTextDitorEditer.setText(null);
                    // 写到文件里，准备上传
                    long currentTime = System.currentTimeMillis();
                    textFile = getStorageDirectoryFromSDCard(TXT_NAME) + "/" + Long.toString(currentTime) + ".txt";
                    try {
                        FileOutputStream fout = new FileOutputStream(textFile);
                        byte[] bytes = content.getBytes();
                        fout.write(bytes);
                        fout.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // textContent is set before the message is posted because handler case 3
                    // builds the row from it.
                    textContent = content;
                    sendHandlerMsg(_handler, 3, "1");
                } else {
                    Toast.makeText(getApplicationContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // 软键盘上点击发送时发送文字
        mEetTextDitorEditer.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                // Only the IME send action sends; true is returned for every action, so the editor
                // never handles its own action.
                if (arg1 == EditorInfo.IME_ACTION_SEND) {
                    String content = mEetTextDitorEditer.getText().toString().trim();

                    if (!TextUtils.isEmpty(content)) {
                        mEetTextDitorEditer.setText(null);
                        // 写到文件里，准备上传
                        long currentTime = System.currentTimeMillis();
                        textFile = getStorageDirectoryFromSDCard(TXT_NAME) + "/" + Long.toString(currentTime) + ".txt";
                        try {
                            FileOutputStream fout = new FileOutputStream(textFile);
                            byte[] bytes = content.getBytes();
                            fout.write(bytes);
                            fout.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        textContent = content;
                        sendHandlerMsg(_handler, 3, "1");
                    } else {
                        Toast.makeText(getApplicationContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }

                return true;
            }
        });

    }

    /**
     * The hold-to-talk button gets both listeners; onTouch returns false, so the touch still
     * reaches the button's normal handling after voiceTouch.
     */
    protected void initEvents() {
        chat_textditor_ib_plus_keyboard.setOnClickListener(this);
        chat_textditor_ib_plus.setOnClickListener(this);

        chat_textditor_ib_keyboard.setOnClickListener(this);
        chat_textditor_ib_emote.setOnClickListener(this);

        chat_textditor_iv_audio_keyboard.setOnClickListener(this);
        chat_textditor_iv_audio.setOnClickListener(this);
        mEetTextDitorEditer.addTextChangedListener(this);
        mEetTextDitorEditer.setOnTouchListener(this);

        chat_text_send_btn.setOnClickListener(this);
        mLayoutMessagePlusPicture.setOnClickListener(this);
        mLayoutMessagePlusCamera.setOnClickListener(this);
        mLayoutMessagePlusChests.setOnClickListener(this);

        voice_message_btn.setOnClickListener(this);
        voice_message_btn.setOnTouchListener(this);
    }

    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            chat_textditor_iv_audio.setVisibility(View.VISIBLE);
            chat_textditor_iv_audio_keyboard.setVisibility(View.GONE);
            chat_text_send_btn.setVisibility(View.GONE);
        } else {
            chat_textditor_iv_audio.setVisibility(View.VISIBLE);
            chat_textditor_iv_audio_keyboard.setVisibility(View.GONE);
            chat_text_send_btn.setVisibility(View.GONE);
        }

    }

    /**
     * Touching the editor closes both panels and opens the keyboard; touches on the hold-to-talk
     * button drive recording. Returning false lets the editor still place the cursor and take
     * focus.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.chat_textditor_eet_editerr) {
            chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
            chat_textditor_ib_plus.setVisibility(View.VISIBLE);
            chat_textditor_ib_keyboard.setVisibility(View.GONE);
            chat_textditor_ib_emote.setVisibility(View.VISIBLE);
            showKeyBoard();

        } else if (v.getId() == R.id.voice_message_btn) {
            voiceTouch(event);
        } else if (v.getId() == R.id.chat_clv_list) {
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                hideKeyBoard();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same text flow as the keyboard send action, except that blank input is ignored
            // without a toast.
            case R.id.chat_text_send_btn: {
                String content = mEetTextDitorEditer.getText().toString().trim();

                if (!TextUtils.isEmpty(content)) {
                    mEetTextDitorEditer.setText(null);
                    // 写到文件里，准备上传
                    long currentTime = System.currentTimeMillis();
                    textFile = getStorageDirectoryFromSDCard(TXT_NAME) + "/" + Long.toString(currentTime) + ".txt";
                    try {
                        FileOutputStream fout = new FileOutputStream(textFile);
                        byte[] bytes = content.getBytes();
                        fout.write(bytes);
                        fout.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textContent = content;
                    // Handler case 3 shows the message and uploads it (once).
                    sendHandlerMsg(_handler, 3, "1");

                }
                break;
            }
            // 切换到文字输入
            case R.id.chat_textditor_iv_audio_keyboard: {
                chat_textditor_iv_audio.setVisibility(View.VISIBLE);
                chat_textditor_iv_audio_keyboard.setVisibility(View.GONE);
                mEetTextDitorEditer.setVisibility(View.VISIBLE);
                voice_message_btn.setVisibility(View.GONE);
                mEetTextDitorEditer.requestFocus();
                break;
            }
            // 切换到语音输入
            case R.id.chat_textditor_iv_audio: {
                // Switches to voice input: hides both panels and the keyboard and swaps the editor
                // for the hold-to-talk button.
                chat_textditor_iv_audio.setVisibility(View.GONE);
                chat_textditor_iv_audio_keyboard.setVisibility(View.VISIBLE);

                chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
                chat_textditor_ib_plus.setVisibility(View.VISIBLE);

                if (mInputView.isShown()) {
                    mInputView.setVisibility(View.GONE);
                }

                chat_textditor_ib_keyboard.setVisibility(View.GONE);
                chat_textditor_ib_emote.setVisibility(View.VISIBLE);

                if (message_plus_layout_bar.isShown()) {
                    message_plus_layout_bar.setVisibility(View.GONE);
                }

                mEetTextDitorEditer.setVisibility(View.GONE);
                voice_message_btn.setVisibility(View.VISIBLE);

                hideKeyBoard();

                break;
            }
            // Returns from the emote panel to the keyboard; showKeyBoard also hides the panel.
            case R.id.chat_textditor_ib_plus_keyboard: {
                chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
                chat_textditor_ib_plus.setVisibility(View.VISIBLE);
                showKeyBoard();
                break;
            }
            // This button opens mInputView and closes message_plus_layout_bar if it is showing, so
            // only one panel is up at a time; the list scrolls to the last row after 100 ms.
            case R.id.chat_textditor_ib_plus: {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mClvList.getCount() > 0) {
                            mClvList.setSelection(mClvList.getCount() - 1);
                        }
                    }
                }, 100L);
                chat_textditor_ib_plus_keyboard.setVisibility(View.VISIBLE);
                chat_textditor_ib_plus.setVisibility(View.GONE);
                mEetTextDitorEditer.requestFocus();
                if (message_plus_layout_bar.isShown()) {

                    chat_textditor_ib_keyboard.setVisibility(View.GONE);
                    chat_textditor_ib_emote.setVisibility(View.VISIBLE);

                    message_plus_layout_bar.setVisibility(View.GONE);
                    mInputView.setVisibility(View.VISIBLE);
                } else {
                    hideKeyBoard();
                    mInputView.setVisibility(View.VISIBLE);
                }

                mEetTextDitorEditer.setVisibility(View.VISIBLE);
                voice_message_btn.setVisibility(View.GONE);

                String content = mEetTextDitorEditer.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {

                } else {
                    chat_textditor_iv_audio.setVisibility(View.VISIBLE);
                }
                chat_textditor_iv_audio_keyboard.setVisibility(View.GONE);

                break;
            }
            // Closes message_plus_layout_bar and restores the icon that reopens it.
            case R.id.chat_textditor_ib_keyboard: {
                chat_textditor_ib_keyboard.setVisibility(View.GONE);
                chat_textditor_ib_emote.setVisibility(View.VISIBLE);

                message_plus_layout_bar.setVisibility(View.GONE);
                break;
            }
            // Opens message_plus_layout_bar with the picture, camera and chest entries and closes
            // mInputView if it is showing; the scroll to the last row waits a second.
            case R.id.chat_textditor_ib_emote: {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mClvList.getCount() > 0) {
                            mClvList.setSelection(mClvList.getCount() - 1);
                        }
                    }
                }, 1000L);
                chat_textditor_ib_keyboard.setVisibility(View.VISIBLE);
                chat_textditor_ib_emote.setVisibility(View.GONE);
                mEetTextDitorEditer.requestFocus();
                // 聊天的时候，会出现一个很大的空白的情况需要在点击"+"或者"表情"按钮的时候隐藏键盘
                if (mInputView.isShown()) {

                    chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
                    chat_textditor_ib_plus.setVisibility(View.VISIBLE);
                    mInputView.setVisibility(View.GONE);
                    message_plus_layout_bar.setVisibility(View.VISIBLE);

                } else {
                    hideKeyBoard();
                    message_plus_layout_bar.setVisibility(View.VISIBLE);
                }
                mEetTextDitorEditer.setVisibility(View.VISIBLE);
                voice_message_btn.setVisibility(View.GONE);

                String content = mEetTextDitorEditer.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {

                } else {
                    chat_textditor_iv_audio.setVisibility(View.VISIBLE);
                }
                chat_textditor_iv_audio_keyboard.setVisibility(View.GONE);

                break;
            }
            case R.id.message_plus_layout_picture:
                selectMultiplePhoto();
                break;
            case R.id.message_plus_layout_camera:
                // The camera path is kept so onActivityResult can send the photo when the camera
                // returns.
                mCameraImagePath = PhotoUtils.takePicture(this);
                break;
            case R.id.message_plus_layout_chests:
                // Sending a chest is gated on the certification check below.
                isCertificateStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the certification status with request code shopMall066. Only response
     * code 551001 opens SendChestsIndexActivity with the friend's details; any other code shows
     * the refusal dialog, and failures do nothing.
     */
    public void isCertificateStatus() {
        new HttpRequest(this) {

            @Override
            public Object[] getEncryptionParam() {
                _global.setFullScreenRequest(false);
                isNoFinishActivity = true;
                return new Object[] {
                        "shopMall066", null, null, null
                };
            }

            @Override
            public String method() {

                return "isCertificateStatus";
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {

                    Intent mIntent = new Intent(ChatMsgActivity.this, SendChestsIndexActivity.class);
                    mIntent.putExtra("friendAcount", ChatMsgActivity.this.account);
                    mIntent.putExtra("confidantname", ChatMsgActivity.this.name);
                    mIntent.putExtra("headerImg", ChatMsgActivity.this.headerImg);
                    mIntent.putExtra("confidantIndex", ChatMsgActivity.this.confidantIndex);
                    ChatMsgActivity.this.startActivity(mIntent);
                } else {
                    NewDialogUtil.showOneBtnDialog(ChatMsgActivity.this, "实名认证未通过，暂不支持发宝箱!", null, "确定", true);
                }
            }

            @Override
            public void failured(String errorInfo) {

            }
        }.startWebServerToHttp();
    }

    /**
     * Started without a result: the pictures chosen there come back through Bimp.drr, which
     * onResume sends.
     */
    public void selectMultiplePhoto() {

        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("type", "chat");
        startActivity(intent);
    }

    @Override
    public void doAction(int whichScreen) {

    }

    /**
     * The keyboard is hidden through the focused view's window token, so with nothing focused
     * there is nothing to hide.
     */
    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 没有获得焦点的控件时无需隐藏
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Closes both panels before opening the keyboard so they don't stack; the list scrolls to the
     * last row one second later.
     */
    protected void showKeyBoard() {
        if (mInputView.isShown()) {
            mInputView.setVisibility(View.GONE);
        }

        if (message_plus_layout_bar.isShown()) {
            message_plus_layout_bar.setVisibility(View.GONE);
        }

        mEetTextDitorEditer.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEetTextDitorEditer, 0);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mClvList.getCount() > 0) {
                    mClvList.setSelection(mClvList.getCount() - 1);
                }
            }
        }, 1000L);
    }

    /**
     * Back closes the emote panel first, then the plus bar, and only finishes the screen when
     * neither is showing.
     */
    @Override
    public void onBackPressed() {
        if (mInputView.isShown()) {

            chat_textditor_ib_plus_keyboard.setVisibility(View.GONE);
            chat_textditor_ib_plus.setVisibility(View.VISIBLE);

            mInputView.setVisibility(View.GONE);
        } else if (message_plus_layout_bar.isShown()) {
            chat_textditor_ib_keyboard.setVisibility(View.GONE);
            chat_textditor_ib_emote.setVisibility(View.VISIBLE);
            message_plus_layout_bar.setVisibility(View.GONE);
        } else {
            this.finish();
        }

    }

    /**
     * Every branch that accepts an image sets imageFile and imageContent to its path before
     * posting what 3 with "2", since the handler builds the row from imageContent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                if ((data == null) || (resultCode != Activity.RESULT_OK)) {
                    return;
                }
                if (data.getData() != null) {
                    if (!FileUtils.isSdcardExist()) {
                        Toast.makeText(ChatMsgActivity.this, "SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Uri uri = data.getData();
                    String[] proj = {
                            MediaStore.Images.Media.DATA
                    };
                    // The gallery URI is resolved to a file path through its MediaStore DATA
                    // column.
                    Cursor cursor = this.managedQuery(uri, proj, null, null, null);

                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); // 获取指定列的索引
                        if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
                            String path = cursor.getString(column_index); // 获取照片路径
                            Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);

                            // The picked image is sent only when PhotoUtils.bitmapIsLarge returns
                            // true for it.
                            if (PhotoUtils.bitmapIsLarge(bitmap)) {
                                if (path != null) {
                                    imageFile = path;
                                    imageContent = path;
                                    sendHandlerMsg(_handler, 3, "2");
                                }
                            }
                        }
                    }
                }
                break;
            case PhotoUtils.INTENT_REQUEST_CODE_CAMERA:
                if ((resultCode == Activity.RESULT_OK) && (mCameraImagePath != null)) {
                    imageFile = mCameraImagePath;
                    imageContent = mCameraImagePath;
                    sendHandlerMsg(_handler, 3, "2");
                }
                break;
            case 2:

                // Requests 2, 3 and 555 hand back a file path in the path extra.
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        imageFile = path;
                        imageContent = path;
                        sendHandlerMsg(_handler, 3, "2");

                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        imageFile = path;
                        imageContent = path;
                        sendHandlerMsg(_handler, 3, "2");
                    }
                }
                break;
            case 555:
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        imageFile = path;
                        imageContent = path;
                        sendHandlerMsg(_handler, 3, "2");
                    }
                }
                break;
        }
    }

    /**
     * Drives a hold-to-talk recording: press starts it, sliding up more than 50 px cancels it, and
     * release sends it if it lasted at least MIN_TIME seconds.
     */
    private void voiceTouch(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下发送语音

                if (AudioPlayerHandler.getInstance().isPlaying()) {
                    AudioPlayerHandler.getInstance().stopPlayer();
                }
                // The press position is kept as the base for the slide-up distance, which restarts
                // at 0.
                mPosY = (int) event.getY();
                mCurrentPosY = 0;
                voice_message_btn.setBackgroundResource(R.drawable.voice_btn_click);
                // 录音时，将文件保存到本地
                long currentTime = System.currentTimeMillis();
                // Each press records to a new file named by the current millisecond.
                voiceFile = getStorageDirectoryFromSDCard(SPX_NAME) + "/" + Long.toString(currentTime) + ".spx";
                isRecording = true;
                // showVoiceDialog also starts a new ImgThread, so a dialog still showing does not
                // start a second poller.
                if (voiceDialog == null) {
                    showVoiceDialog();
                } else if (!voiceDialog.isShowing()) {
                    showVoiceDialog();
                }

                // A new recorder and thread are made only when none exists or the last one has
                // ended; otherwise the running one is left alone.
                if (recorderInstance == null) {
                    recorderInstance = new SpeexRecorder(voiceFile);
                    th = new Thread(recorderInstance);
                    th.start();
                    recorderInstance.setRecording(true);
                } else {
                    if (recorderInstance.isEnd()) {
                        recorderInstance = new SpeexRecorder(voiceFile);
                        th = new Thread(recorderInstance);
                        th.start();
                        recorderInstance.setRecording(true);
                    }

                }

                break;
            case MotionEvent.ACTION_UP:// 松开取消或发送
                // Release sends only if the finger did not slide up past 50 px; after a cancel the
                // recording was already stopped.
                if (mCurrentPosY <= 50) {
                    recorderInstance.setRecording(false);
                    voice_message_btn.setBackgroundResource(R.drawable.voice_btn_normal);
                    isRecording = false;
                    if (voiceDialog.isShowing()) {
                        voiceDialog.dismiss();
                    }

                    voiceValue = 0.0;
                    // 录音时间太短
                    if (recodeTime < MIN_TIME) {
                        Toast.makeText(mApplication, "按键时间太短", Toast.LENGTH_SHORT).show();
                    } else {
                        voiceContent = voiceFile;
                        // The send message is delivered 500 ms later, after the recorder has been
                        // told to stop.
                        sendHandlerMsgDelayed(_handler, 3, "3");

                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:// 滑动手指事件
                // E.g. press at y 400 and move to y 330 gives 70, which is over 50 and cancels.
                mCurrentPosY = mPosY - (int) event.getY();
                if (mCurrentPosY > 50) {
                    isRecording = false;
                    if (voiceDialog.isShowing()) {
                        voiceDialog.dismiss();
                    }
                    voiceValue = 0.0;
                    voice_message_btn.setBackgroundResource(R.drawable.voice_btn_normal);
                    recorderInstance.setRecording(false);
                    voiceValue = 0.0;
                }
                break;
            // A cancelled gesture stops recording and closes the dialog without sending.
            case MotionEvent.ACTION_CANCEL: {
                isRecording = false;
                if (voiceDialog.isShowing()) {
                    voiceDialog.dismiss();
                }
                voice_message_btn.setBackgroundResource(R.drawable.voice_btn_normal);
                recorderInstance.setRecording(false);
                voiceValue = 0.0;
                break;
            }
            default:
                break;
        }
    }

    // 语音输入dialog
    void showVoiceDialog() {
        // A new fullscreen, untitled dialog is built for each recording, and the amplitude poller
        // is started with it.
        voiceDialog = new Dialog(this, R.style.VoiceDialogStyle);
        voiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        voiceDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        voiceDialog.setContentView(R.layout.voice_dialog);
        voiceImage = (ImageView) voiceDialog.findViewById(R.id.dialog_img);
        voiceDialog.show();
        mythread();
    }

    // 更改语音dialog图片大小
    void setDialogImage() {
        // Level images step every 10 units from below 40 to above 80, e.g. an amplitude of 55
        // shows record_animate_03.
        if (voiceValue < 40.0) {
            voiceImage.setImageResource(R.drawable.record_animate_01);
        } else if ((voiceValue > 40.0) && (voiceValue < 50.0)) {
            voiceImage.setImageResource(R.drawable.record_animate_02);
        } else if ((voiceValue > 50.0) && (voiceValue < 60.0)) {
            voiceImage.setImageResource(R.drawable.record_animate_03);
        } else if ((voiceValue > 60.0) && (voiceValue < 70.0)) {
            voiceImage.setImageResource(R.drawable.record_animate_04);
        } else if ((voiceValue > 70.0) && (voiceValue < 80.0)) {
            voiceImage.setImageResource(R.drawable.record_animate_05);
        } else if (voiceValue > 80.0) {
            voiceImage.setImageResource(R.drawable.record_animate_06);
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

    void mythread() {
        // A new thread per recording; it ends when isRecording goes false.
        recordThread = new Thread(ImgThread);
        recordThread.start();
    }

    /**
     * 获取路径
     */
    @Override
    public String getStorageDirectory(Context context, String directoryName) {
        // Prefers external storage when it is mounted and otherwise uses the app files folder. The
        // folder is created if needed and null is returned when it still does not exist.
        String directoryPath = null;
        File directoryFile;

        // sdcard存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directoryFile = new File(Environment.getExternalStorageDirectory(), directoryName);
        } else {
            directoryFile = new File(context.getApplicationContext().getFilesDir().getPath(), directoryName);
        }

        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }

        if (directoryFile.exists()) {
            directoryPath = directoryFile.getPath();
        }

        return directoryPath;
    }

    /**
     * 获取路径，如果sdcard存在，则使用sdcard
     */
    public String getStorageDirectoryFromSDCard(String directoryName) {
        // Returns null when external storage is not mounted or the folder could not be made;
        // callers build file paths from the result.
        String directoryPath = null;
        // sdcard存不存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File directoryFile;
            directoryFile = new File(Environment.getExternalStorageDirectory(), directoryName);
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
     * 发送空Handler消息
     */
    public void sendHandlerEmptyMsg(Handler _handler, int what) {
        _handler.sendEmptyMessage(what);
    }

    /**
     * 发送Handler消息
     */
    public void sendHandlerMsg(Handler _handler, int what, Object obj) {
        // obtainMessage takes a pooled Message already bound to this handler.
        Message _handlerMsg = _handler.obtainMessage();

        _handlerMsg.what = what;
        _handlerMsg.obj = obj;

        _handler.sendMessage(_handlerMsg);
    }

    /**
     * 延迟费0.5秒,发送Handler消息
     */
    public void sendHandlerMsgDelayed(Handler _handler, int what, Object obj) {
        // Same as sendHandlerMsg but delivered after 500 ms; the voice send uses it.
        Message _handlerMsg = _handler.obtainMessage();

        _handlerMsg.what = what;
        _handlerMsg.obj = obj;

        _handler.sendMessageDelayed(_handlerMsg, 500);
    }

    public synchronized void updateDataChatMsg() {

    }

    /**
     * Uploads a picture and, on success, hands the stored URL to uploadFileSuccess with type 2; on
     * failure it marks the row false.
     */
    public class UploadImageTask extends AsyncTask<Integer, Void, String> {
        Integer position = 0;

        @Override
        protected String doInBackground(Integer... params) {
            String string = null;
            position = params[0];
            try {
                // The key is /jpg/ plus the current millisecond, and the policy expires 50000
                // seconds from now.
                String SAVE_KEY = File.separator + "jpg" + File.separator + System.currentTimeMillis() + ".jpg";
                String policy = UpYunUtils.makePolicy(SAVE_KEY, System.currentTimeMillis() / 1000 + 50000, BUCKET);
                String signature = UpYunUtils.signature(policy + "&" + TEST_API_KEY);

                // With an empty list the static imageFile is uploaded; otherwise the path stored
                // as the row's content.
                if (mMessages.size() == 0) {
                    string = Uploader.upload(policy, signature, BUCKET, imageFile);
                } else {
                    String path = mMessages.get(position).getContent();
                    string = Uploader.upload(policy, signature, BUCKET, path);
                }

            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return string;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // msgType and uploadURL are set just before uploadFileSuccess is built, because that
            // task captures both when it is constructed.
            if (result != null) {
                msgType = 2;
                uploadURL = result;
                new uploadFileSuccess().execute(position);
            } else {
                // A failure marks the row false in the list and the database, which makes the
                // adapter show the retry icon.
                mMessages.get(position).setStatus("false");
                mAdapter.notifyDataSetChanged();
                HashMap<String, String> updatedata = new HashMap<String, String>();
                updatedata.put("success", "false");
                MessageDBManager.UpdataMsg(getApplicationContext(), updatedata, mMessages.get(position).getChatId(),
                        account, _global.GetCurrentAccount());
            }
        }
    }

    /**
     * Uploads the row's voice file with its length in the key, then reports it as type 3.
     */
    public class UploadVoiceTask extends AsyncTask<Integer, Void, String> {
        Integer position = 0;

        @Override
        protected String doInBackground(Integer... params) {
            position = params[0];
            String string = null;
            try {
                String timeLength = mMessages.get(position).getRecodeTime();
                // E.g. length "3" gives /spx/<millis>swd_3.spx; the receiving side reads the
                // length back from between the last underscore and the last dot.
                String SAVE_KEY = File.separator + "spx" + File.separator + System.currentTimeMillis() + "swd_"
                        + timeLength + ".spx";
                String policy = UpYunUtils.makePolicy(SAVE_KEY, System.currentTimeMillis() / 1000 + 50000, BUCKET);
                String signature = UpYunUtils.signature(policy + "&" + TEST_API_KEY);
                string = Uploader.upload(policy, signature, BUCKET, mMessages.get(position).getContent());
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return string;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                msgType = 3;
                uploadURL = result;
                new uploadFileSuccess().execute(position);
            } else {
                mMessages.get(position).setStatus("false");
                mAdapter.notifyDataSetChanged();
                HashMap<String, String> updatedata = new HashMap<String, String>();
                updatedata.put("success", "false");
                MessageDBManager.UpdataMsg(getApplicationContext(), updatedata, mMessages.get(position).getChatId(),
                        account, _global.GetCurrentAccount());
            }
        }
    }

    /**
     * Uploads the chest text file and reports it as type 22; it reads the static textFile when it
     * runs.
     */
    public class UploadChestsTask extends AsyncTask<Integer, Void, String> {
        Integer position = 0;

        @Override
        protected String doInBackground(Integer... params) {
            String string = null;
            try {
                position = params[0];

                String SAVE_KEY = File.separator + "txt" + File.separator + System.currentTimeMillis() + ".txt";
                String policy = UpYunUtils.makePolicy(SAVE_KEY, System.currentTimeMillis() / 1000 + 50000, BUCKET);
                String signature = UpYunUtils.signature(policy + "&" + TEST_API_KEY);
                string = Uploader.upload(policy, signature, BUCKET, textFile);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return string;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                msgType = 22;
                uploadURL = result;
                new uploadFileSuccess().execute(position);
            } else {
                mMessages.get(position).setStatus("false");
                mAdapter.notifyDataSetChanged();
                HashMap<String, String> updatedata = new HashMap<String, String>();
                updatedata.put("success", "false");
                MessageDBManager.UpdataMsg(getApplicationContext(), updatedata, mMessages.get(position).getChatId(),
                        account, _global.GetCurrentAccount());
            }

        }
    }

    /**
     * Uploads a text message file and reports it as type 1.
     */
    public class UploadTextTask extends AsyncTask<Integer, Void, String> {
        Integer position = 0;
        // The file of this text: the next text sent rewrites textFile before this task runs.
        private final String file = textFile;

        @Override
        protected String doInBackground(Integer... params) {
            String string = null;
            try {
                position = params[0];
                String SAVE_KEY = File.separator + "txt" + File.separator + System.currentTimeMillis() + ".txt";
                String policy = UpYunUtils.makePolicy(SAVE_KEY, System.currentTimeMillis() / 1000 + 50000, BUCKET);
                String signature = UpYunUtils.signature(policy + "&" + TEST_API_KEY);
                string = Uploader.upload(policy, signature, BUCKET, file);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return string;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                msgType = 1;
                uploadURL = result;
                new uploadFileSuccess().execute(position);
            } else {
                mMessages.get(position).setStatus("false");
                mAdapter.notifyDataSetChanged();
                HashMap<String, String> updatedata = new HashMap<String, String>();
                updatedata.put("success", "false");
                MessageDBManager.UpdataMsg(getApplicationContext(), updatedata, mMessages.get(position).getChatId(),
                        account, _global.GetCurrentAccount());
            }

        }
    }

    /**
     * Handler业务处理线程
     */
    private class TddPayHandler extends Handler {
        /**
         * Overrides dispatchMessage rather than handleMessage, so each message is switched on what
         * directly; this class only sends messages to it, never Runnables.
         */
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Closes _progressDialog if one exists, refreshes and scrolls to the last row.
                case 0:
                    // 关闭进度框
                    if (_progressDialog != null) {
                        _progressDialog.dismiss();
                    }
                    mAdapter.notifyDataSetChanged();
                    mClvList.setSelection(mClvList.getCount() - 1);
                    break;
                // Codes 8 and 9 only show the chat server result codes as toasts when
                // Constant.DEBUG_MODEL is on.
                case 8:
                    if (Constant.DEBUG_MODEL) {
                        Object nRect = msg.obj;
                        if (msg != null && nRect != null) {
                            Toast.makeText(ChatMsgActivity.this, "nRect[ " + nRect.toString() + " ]",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 9:
                    if (Constant.DEBUG_MODEL) {
                        Object result = msg.obj;
                        if (msg != null && result != null) {
                            Toast.makeText(ChatMsgActivity.this, "result[ " + result.toString() + " ]",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    break;

                // Case 3 builds outgoing rows: "1" is text, "2" image and "3" voice, each read
                // from its static content field. "5", "6" and "7" rebuild a database row from
                // sendAgChatMsg for text, image and voice, where "6" and "7" also append it to the
                // list.
                case 3:
                    String infoString = msg.obj.toString();
                    if (infoString.equals("1")) {
                        Chat_Message chat_Message = new Chat_Message(textContent, "TEXT", "SEND", "0", account,
                                _global.GetCurrentAccount());

                        String timeStamp = "" + System.currentTimeMillis() / 1000;
                        String msgcreattime = timeStamp2Date(timeStamp, "yyyy-MM-dd HH:mm:ss");
                        // Two texts sent within a second keep a row each in the local history.
                        String id = account + System.currentTimeMillis();
                        chat_Message.setChatId(id);

                        chat_Message.setTime(msgcreattime);
                        mMessages.add(chat_Message);
                        // The row is shown before the database save and the upload, so it appears
                        // immediately.
                        mAdapter.notifyDataSetChanged();

                        mClvList.setSelection(mClvList.getCount() - 1);

                        MessageModel model = new MessageModel();
                        model.setmsgId(id);
                        model.setmsgType("Chat");
                        model.setsysType("");
                        model.setsendAccount(account);
                        model.setrecvAccount(_global.GetCurrentAccount());
                        model.setmsgCreateTime(msgcreattime);
                        model.setheader(headerImg);
                        model.setname(name);
                        model.setremark(name);
                        model.settextstr(textContent);
                        model.setfileName("");
                        model.setimage("");
                        model.setvoice("");
                        model.setvoicelength("");
                        model.settype("TEXT");
                        model.setfromself("SEND");
                        model.setsuccess("sending");
                        model.setisread("YES");

                        MessageDBManager.SaveMsg(getApplicationContext(), model);

                        // Index of the row just appended; the upload task updates this row when it
                        // finishes.
                        Integer newMsgPosition = mMessages.size() - 1;
                        if (newMsgPosition.intValue() < 0) {
                            newMsgPosition = 0;
                        }
                        new UploadTextTask().execute(newMsgPosition);

                    } else if (infoString.equals("2")) {
                        // Image rows are saved as false; the upload outcome later rewrites the
                        // status.
                        Chat_Message chat_Message = new Chat_Message(imageContent, "IMAGE", "SEND", "0", account,
                                _global.GetCurrentAccount());

                        String timeStamp = "" + System.currentTimeMillis() / 1000;
                        String msgcreattime = timeStamp2Date(timeStamp, "yyyy-MM-dd HH:mm:ss");
                        String id = account + timeStamp;
                        chat_Message.setChatId(id);

                        chat_Message.setTime(msgcreattime);
                        mMessages.add(chat_Message);
                        mAdapter.notifyDataSetChanged();

                        mClvList.setSelection(mClvList.getCount() - 1);

                        MessageModel model = new MessageModel();
                        model.setmsgId(id);
                        model.setmsgType("Chat");
                        model.setsysType("");
                        model.setsendAccount(account);
                        model.setrecvAccount(_global.GetCurrentAccount());
                        model.setmsgCreateTime(msgcreattime);
                        model.setheader(headerImg);
                        model.setname(name);
                        model.setremark(name);
                        model.settextstr("");
                        model.setfileName("");
                        model.setimage(imageContent);
                        model.setvoice("");
                        model.setvoicelength("");
                        model.settype("IMAGE");
                        model.setfromself("SEND");
                        model.setsuccess("false");
                        model.setisread("YES");

                        MessageDBManager.SaveMsg(getApplicationContext(), model);

                        // The row was just added, so the index is at least 0; when it is 0 the
                        // fallback msgPhotoTempSize, which is also 0, is used.
                        Integer newMsgPosition = mMessages.size() - 1;
                        if (newMsgPosition.intValue() <= 0) {
                            newMsgPosition = msgPhotoTempSize;
                        }
                        new UploadImageTask().execute(newMsgPosition);
                    } else if (infoString.equals("3")) {
                        // Voice length is the whole seconds held, e.g. 2.8 becomes "2", and it is
                        // stored with the row.
                        Chat_Message chat_Message = new Chat_Message(voiceContent, "VOICE", "SEND",
                                String.valueOf((int) recodeTime), account, _global.GetCurrentAccount());

                        String timeStamp = "" + System.currentTimeMillis() / 1000;
                        String msgcreattime = timeStamp2Date(timeStamp, "yyyy-MM-dd HH:mm:ss");
                        String id = account + timeStamp;
                        chat_Message.setChatId(id);

                        chat_Message.setTime(msgcreattime);
                        mMessages.add(chat_Message);
                        mAdapter.notifyDataSetChanged();

                        mClvList.setSelection(mClvList.getCount() - 1);

                        MessageModel model = new MessageModel();
                        model.setmsgId(id);
                        model.setmsgType("Chat");
                        model.setsysType("");
                        model.setsendAccount(account);
                        model.setrecvAccount(_global.GetCurrentAccount());
                        model.setmsgCreateTime(msgcreattime);
                        model.setheader(headerImg);
                        model.setname(name);
                        model.setremark(name);
                        model.settextstr("");
                        model.setfileName("");
                        model.setimage("");
                        model.setvoice(voiceContent);
                        model.setvoicelength(String.valueOf((int) recodeTime));
                        model.settype("VOICE");
                        model.setfromself("SEND");
                        model.setsuccess("false");
                        model.setisread("YES");

                        MessageDBManager.SaveMsg(getApplicationContext(), model);
                        Integer newMsgPosition = mMessages.size() - 1;
                        new UploadVoiceTask().execute(newMsgPosition);

                    } else if (infoString.equals("5")) {
                        Chat_Message chat_Message = sendAgChatMsg;
                        chat_Message.setStatus("sending");
                        MessageModel model = new MessageModel();
                        model.setmsgId(chat_Message.getChatId());
                        model.setmsgType("Chat");
                        model.setsysType("");
                        model.setsendAccount(account);
                        model.setrecvAccount(_global.GetCurrentAccount());
                        model.setmsgCreateTime(chat_Message.getTime());
                        model.setheader(headerImg);
                        model.setname(name);
                        model.setremark(name);
                        model.settextstr(chat_Message.getContent());
                        model.setfileName("");
                        model.setimage("");
                        model.setvoice("");
                        model.setvoicelength("");
                        model.settype("TEXT");
                        model.setfromself("SEND");
                        model.setsuccess("sending");
                        model.setisread("YES");

                        MessageDBManager.SaveMsg(getApplicationContext(), model);
                    } else if (infoString.equals("6")) {
                        Chat_Message chat_Message = sendAgChatMsg;
                        chat_Message.setStatus("sending");
                        mMessages.add(chat_Message);
                        mAdapter.notifyDataSetChanged();
                        MessageModel model = new MessageModel();
                        model.setmsgId(chat_Message.getChatId());
                        model.setmsgType("Chat");
                        model.setsysType("");
                        model.setsendAccount(account);
                        model.setrecvAccount(_global.GetCurrentAccount());
                        model.setmsgCreateTime(chat_Message.getTime());
                        model.setheader(headerImg);
                        model.setname(name);
                        model.setremark(name);
                        model.settextstr("");
                        model.setfileName("");
                        model.setimage(chat_Message.getContent());
                        model.setvoice("");
                        model.setvoicelength("");
                        model.settype("IMAGE");
                        model.setfromself("SEND");
                        model.setsuccess("sending");
                        model.setisread("YES");

                        MessageDBManager.SaveMsg(getApplicationContext(), model);
                    } else if (infoString.equals("7")) {
                        Chat_Message chat_Message = sendAgChatMsg;
                        chat_Message.setStatus("sending");
                        mMessages.add(chat_Message);
                        mAdapter.notifyDataSetChanged();

                        mClvList.setSelection(mClvList.getCount() - 1);

                        MessageModel model = new MessageModel();
                        model.setmsgId(chat_Message.getChatId());
                        model.setmsgType("Chat");
                        model.setsysType("");
                        model.setsendAccount(account);
                        model.setrecvAccount(_global.GetCurrentAccount());
                        model.setmsgCreateTime(chat_Message.getTime());
                        model.setheader(headerImg);
                        model.setname(name);
                        model.setremark(name);
                        model.settextstr("");
                        model.setfileName("");
                        model.setimage("");
                        model.setvoice(chat_Message.getContent());
                        model.setvoicelength("");
                        model.settype("VOICE");
                        model.setfromself("SEND");
                        model.setsuccess("sending");
                        model.setisread("YES");
                        MessageDBManager.SaveMsg(getApplicationContext(), model);
                    }
                    break;
                case 6:
                    // Takes the length from the file name, e.g. x/1234swd_3.spx gives "3"; the row
                    // starts as noplayed until the first tap.
                    String voicefile = msg.obj.toString();
                    String voicelength = voicefile.substring(voicefile.lastIndexOf('_') + 1, voicefile.lastIndexOf('.'));
                    Chat_Message chat_Message = new Chat_Message(voicefile, "VOICE", "RECEIVER", voicelength, sp.getString(
                            "memberNo", "none"), account, "noplayed");

                    mMessages.add(chat_Message);
                    mAdapter.notifyDataSetChanged();

                    mClvList.setSelection(mClvList.getCount() - 1);
                    break;
                case 7:

                    // msg.obj is the index of a row appended in onResume; this case saves that
                    // row's database entry as sending.
                    Integer path = (Integer) msg.obj;
                    chat_Message = mMessages.get(path);
                    MessageModel model = new MessageModel();
                    model.setmsgId(chat_Message.getChatId());
                    model.setmsgType("Chat");
                    model.setsysType("");
                    model.setsendAccount(account);
                    model.setrecvAccount(_global.GetCurrentAccount());
                    model.setmsgCreateTime(chat_Message.getTime());
                    model.setheader(headerImg);
                    model.setname(name);
                    model.setremark(name);
                    model.settextstr("");
                    model.setfileName("");
                    model.setimage(chat_Message.getContent());
                    model.setvoice("");
                    model.setvoicelength("");
                    model.settype("IMAGE");
                    model.setfromself("SEND");
                    model.setsuccess("sending");
                    model.setisread("YES");
                    MessageDBManager.SaveMsg(getApplicationContext(), model);
                    break;
                case 4:
                    // Received text and image rows are appended with status true and are not saved
                    // to the database here.
                    infoString = msg.obj.toString();
                    chat_Message = new Chat_Message(infoString, "TEXT", "RECEIVER", "0", sp.getString("memberNo", "none"),
                            account, "true");
                    mMessages.add(chat_Message);
                    mAdapter.notifyDataSetChanged();
                    mClvList.setSelection(mClvList.getCount() - 1);
                    break;
                case 5:
                    infoString = msg.obj.toString();
                    chat_Message = new Chat_Message(infoString, "IMAGE", "RECEIVER", "0", sp.getString("memberNo", "none"),
                            account, "true");

                    mMessages.add(chat_Message);
                    mAdapter.notifyDataSetChanged();
                    mClvList.setSelection(mClvList.getCount() - 1);

                    break;
            }

        }
    }

    @SuppressLint("NewApi")
    public static String timeStamp2Date(String seconds, String format) {
        // Seconds are turned into milliseconds by appending three zeros, e.g. "12" becomes 12000.
        // Null, empty or "null" seconds return "", null or empty format falls back to the default
        // pattern, and non-numeric seconds make Long.valueOf throw.
        String string = "";
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return string;
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        string = sdf.format(new Date((Long.valueOf(seconds + "000"))));
        return string;
    }

    // 上传文件到又拍云成功后提交IM服务器
    public class uploadFileSuccess extends AsyncTask<Integer, Void, String> {
        Integer position = 0;
        // The upload this task sends: the next upload's result rewrites uploadURL and msgType before this task runs.
        private final String url = uploadURL;
        private final int type = msgType;

        @Override
        protected String doInBackground(Integer... params) {
            // Connects to the chat server, sends the captured URL and type to the friend and
            // closes the session, returning "1" only when every step returned 0.
            position = params[0];
            String string = null;
            int nRet = 0;
            String appVersionNO = getAppVersionNumber();
            // Logs in on port 3300 with the app version, the member number from preferences and
            // the UUID; the session is cleaned up after each message.
            nRet = _networkJni.connectChatServer(Constans.ChatSrvIp, 3300, appVersionNO, sp.getString("memberNo", "none"),
                    getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID);

            if (nRet != 0) {
                // Positive error codes are negated before the description lookup, e.g. 7 becomes
                // -7.
                if (nRet > 0) {
                    nRet *= -1;
                }
                _global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
            } else {
                // 登录成功
                RefSendConfidantChat refSendConfidantChat = new RefSendConfidantChat();
                nRet = _networkJni.sendConfidantChat(_global.GetCurrentAccount(), account, type, url,
                        Long.toString(System.currentTimeMillis()), refSendConfidantChat);
                sendHandlerMsg(_handler, 8, nRet);
                if (nRet != 0) {
                    if (nRet > 0) {
                        nRet *= -1;
                    }
                    _global.GetErrorDescriptionForErrCode("上传聊天信息", nRet);
                }
            }
            // Cleanup runs whether the connect or the send failed or succeeded.
            _networkJni.briefChatCleanup();
            if (nRet == 0) {
                string = "1";
            }
            return string;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The result goes to the debug toast first; then the row and its database entry are
            // marked true or false.
            sendHandlerMsg(_handler, 9, result);
            if (result != null) {
                mMessages.get(position).setStatus("true");
                mAdapter.notifyDataSetChanged();
                HashMap<String, String> updatedata = new HashMap<String, String>();
                updatedata.put("success", "true");
                MessageDBManager.UpdataMsg(getApplicationContext(), updatedata, mMessages.get(position).getChatId(),
                        account, _global.GetCurrentAccount());
            } else {
                mMessages.get(position).setStatus("false");
                mAdapter.notifyDataSetChanged();
                HashMap<String, String> updatedata = new HashMap<String, String>();
                updatedata.put("success", "false");
                MessageDBManager.UpdataMsg(getApplicationContext(), updatedata, mMessages.get(position).getChatId(),
                        account, _global.GetCurrentAccount());
            }
        }
    }

    // 更新语音状态
    public class UpDateVoiceStatus extends AsyncTask<Integer, Void, String> {
        Integer position = 0;

        @Override
        protected String doInBackground(Integer... params) {
            position = params[0];
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    private class OfflineMessageRunnable implements Runnable {
        @Override
        public void run() {
            updateDataChatMsg();
        }
    }

    /**
     * Runs on the thread started by chatRecords, so the database query stays off the UI thread;
     * msg_list is fully assigned before handler is notified.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            msg_list = new ArrayList<MessageModel>();
            // 聊天消息
            msg_list = MessageDBManager.GetAllMsg1(getApplicationContext(), account, "Chat",
                    "ALL", _global.GetCurrentAccount());

            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Created on the main thread while the activity is constructed, so the rebuild of mMessages
     * runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loaded history replaces the rows shown: another load may have landed since chatRecords cleared them.
            mMessages.clear();

            for (int i = 0; i < msg_list.size(); i++) {
                MessageModel model = msg_list.get(i);
                Chat_Message message = new Chat_Message();
                message.setChatId(model.getmsgId());
                message.setTime(model.getmsgCreateTime());
                // Stored types map to display types: TEXT and VALIDATION show as text, IMAGE and
                // VOICE keep their paths, and VOICE also restores its length.
                if (model.gettype().equals("TEXT")) {
                    message.setContent(model.gettextstr());
                    message.setContentType("TEXT");
                    message.setRecodeTime("0");
                } else if (model.gettype().equals("IMAGE")) {
                    message.setContent(model.getimage());
                    message.setContentType("IMAGE");
                    message.setRecodeTime("0");
                } else if (model.gettype().equals("VOICE")) {
                    message.setContent(model.getvoice());
                    message.setRecodeTime(model.getvoicelength());
                    message.setContentType("VOICE");
                } else if (model.gettype().equals("VALIDATION")) {
                    message.setContent(model.gettextstr());
                    message.setContentType("TEXT");
                    message.setRecodeTime("0");
                } else if (model.gettype().equals("FRIENDCHESTS")) {

                    // A chest row's text is id@name: part 1 becomes the shown content and part 0
                    // the additional message, e.g. "42@Gift" shows Gift and keeps 42.
                    if (!JudgmentLegal.isNull(model.gettextstr().split("@")[1])) {
                        byte[] bytes = StringUtil.hexStringToBytes(model.gettextstr().split("@")[1]);
                        StringUtil.setBytesToString(bytes, "gbk");
                    }

                    message.setContent(model.gettextstr().split("@")[1]);
                    message.setContentType("FRIENDCHESTS");
                    message.setRecodeTime("0");
                    message.setAdditionalMessage(model.gettextstr().split("@")[0]);
                }
                // fromself becomes SEND or RECEIVER, which picks the bubble side and which click
                // handlers the adapter sets.
                message.setMessageType(model.getfromself());

                message.setSender(model.getsendAccount());
                message.setReceiver(model.getrecvAccount());
                // The stored status drives the bubble; false rows get the retry icon.
                message.setStatus(model.getsuccess());
                message.setHeader(model.getheader());
                mMessages.add(message);

            }
            if (_global != null) {
                if (!JudgmentLegal.isNull(_global.GetMemberHeadImg())) {
                    mAdapter.setSender_user_Photo(_global.GetMemberHeadImg());
                }
            }
            mAdapter.notifyDataSetChanged();
            mClvList.setSelection(mClvList.getCount() - 1);

            // Sends the chest passed in the intent once, after the history is shown. Clearing
            // sendChests and chestsId stops a later reload, such as one from the broadcast, from
            // sending it again.
            if (!JudgmentLegal.isNull(chestsId) && !JudgmentLegal.isNull(account) && !JudgmentLegal.isNull(sendChests)) {

                sendChests = "";

                sendChests();
                chestsId = null;
                sendChests = null;

            }

        }
    };

    /**
     * Returns the installed version name, or null when the package lookup fails; uploadFileSuccess
     * passes it to the chat server login.
     */
    @Override
    public String getAppVersionNumber() {

        String version = null;
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    // 实例化聊天相关数据
    public synchronized void chatRecords() {
        // Empties the list, then reloads it on a new thread; onCreate and each Chating broadcast
        // call it.
        if (mMessages.size() > 0) {
            mMessages.clear();
        }

        new Thread(runnable).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with unregisterReceiver in onPause, and a new receiver is
        // made on each resume.
        filter = new IntentFilter("Chating");
        receiver = new ChatMsgReceiver();

        this.registerReceiver(receiver, filter);
        Log.w("TESTRCV", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<ChatMsgActivity:onResume");
        // Marks this friend as the open chat for NetworkJNI until onPause sets it back to null.
        NetworkJNI.currentChatter = account;
        // Pictures chosen in ImageGridActivity wait in Bimp.drr; each becomes an image row.
        if (Bimp.drr.size() > 0) {
            for (int i = 0; i < Bimp.drr.size(); i++) {
                String str = Bimp.drr.get(i);
                System.out.println(str);
                Chat_Message chat_Message = new Chat_Message(str, "IMAGE", "SEND", "0", account, _global.GetCurrentAccount());

                String timeStamp = "" + System.currentTimeMillis() / 1000;
                String msgcreattime = timeStamp2Date(timeStamp, "yyyy-MM-dd HH:mm:ss");
                String num = "" + i;
                // The loop index is appended so pictures sent in the same second get distinct ids,
                // e.g. account A at second 1234 gives A12340 and A12341.
                String id = account + timeStamp + num;
                chat_Message.setChatId(id);

                chat_Message.setTime(msgcreattime);
                mMessages.add(chat_Message);
                mAdapter.notifyDataSetChanged();

                mClvList.setSelection(mClvList.getCount() - 1);

                // The database row is saved later by handler case 7, which looks the row up by
                // this index.
                sendHandlerMsg(_handler, 7, (mMessages.size() - 1));

                // The upload reads the path from the row at this index, since the list is no
                // longer empty.
                new UploadImageTask().execute(mMessages.size() - 1);

            }

            // Cleared after queuing so the same pictures are not sent again on the next resume.
            multiplePicturesPath.clear();
            Bimp.drr.clear();

        }

        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            hideKeyBoard();
        }

        // Each resume starts with the plus bar closed and the emote icon shown.
        chat_textditor_ib_keyboard.setVisibility(View.GONE);
        chat_textditor_ib_emote.setVisibility(View.VISIBLE);
        message_plus_layout_bar.setVisibility(View.GONE);
    }

    // 广播接收类
    class ChatMsgReceiver extends BroadcastReceiver {
        /**
         * Any Chating broadcast reloads the full history from the database rather than adding one
         * row.
         */
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            chatRecords();
        }
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver from onResume and stops any playing voice before the screen
        // leaves.
        super.onPause();

        this.unregisterReceiver(receiver);
        Log.w("TESTRCV", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<ChatMsgActivity:onPause");
        filter = null;
        if (AudioPlayerHandler.getInstance().isPlaying()) {
            AudioPlayerHandler.getInstance().stopPlayer();
        }
        NetworkJNI.currentChatter = null;
    }

    // 实现析构函数
    @Override
    public void destroy() {

    }

    // 当销毁一个Object时，Java垃圾回收机制默认调用这个方法，提供“后事处理功能”
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    /**
     * 聊天适配器
     */
    private class ChatAdapter extends BaseObjectListAdapter {

        /**
         * The user's own photo and the friend's photo; the history handler updates the first after
         * each load.
         */
        String sender_user_Photo;
        String receiver_user_Photo;

        public void setSender_user_Photo(String sender_user_Photo) {
            this.sender_user_Photo = sender_user_Photo;
        }

        public ChatAdapter(MyApplication application, Context context, List<? extends Entity> datas, String sender_user_Photo,
                String receiver_user_Photo) {
            super(application, context, datas);
            this.sender_user_Photo = sender_user_Photo;
            this.receiver_user_Photo = receiver_user_Photo;
        }

        /**
         * Builds a new MessageItem for every call, sized from the screen, and sets its click
         * handlers by direction, content type and status.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Chat_Message msg = (Chat_Message) getItem(position);

            final MessageItem messageItem = MessageItem.getInstance(msg, mContext, mScreenWidth, mScreenHeight);
            // 设置头像
            messageItem.fillContent(sender_user_Photo, receiver_user_Photo, msg.getStatus());

            final String msgContentType = msg.getContentType();
            final String sender = msg.getSender();
            if (msgContentType.equals("IMAGE")) {

            }

            final String msgType = msg.getMessageType();
            if ("SEND".equals(msg.getMessageType())) {
                // Only outgoing rows with status false get the retry handler on their fail icon.
                if ("false".equals(msg.getStatus())) {
                    messageItem.getMsgFailImg().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isFastDoubleClick drops rapid repeat taps so one failure is not
                            // retried twice.
                            if (!Utility.isFastDoubleClick()) {
                                String content = msg.getContent();
                                // The row is kept in sendAgChatMsg and switched to sending so the
                                // bubble updates before the upload starts.
                                sendAgChatMsg = msg;
                                msg.setStatus("sending");
                                notifyDataSetChanged();
                                if (msgContentType.equals("TEXT")) {
                                    // A fresh text file is written because UploadTextTask captures
                                    // textFile when it is built.
                                    textFile = getStorageDirectoryFromSDCard(TXT_NAME) + "/" + Long.toString(System.currentTimeMillis()) + ".txt";
                                    try {
                                        FileOutputStream fout = new FileOutputStream(textFile);
                                        fout.write(content.getBytes());
                                        fout.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The adapter position is used as the row index for the
                                    // retried upload.
                                    new UploadTextTask().execute(position);
                                } else if (msgContentType.equals("IMAGE")) {
                                    new UploadImageTask().execute(position);
                                } else if (msgContentType.equals("VOICE")) {
                                    new UploadVoiceTask().execute(position);
                                }

                            }

                        }
                    });
                }
            }

            if ("RECEIVER".equals(msg.getMessageType())) {
                // Tapping the friend's avatar opens their profile with this chat's details;
                // tapping one's own avatar opens UserDataActivity.
                messageItem.getUserImage().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hideKeyBoard();
                        Intent intent = new Intent(ChatMsgActivity.this, OtherUserDataActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("confidantIndex", confidantIndex);
                        intent.putExtra("userFirend", account);
                        intent.putExtra("headerImg", headerImg);
                        startActivity(intent);
                    }
                });
            } else if ("SEND".equals(msg.getMessageType())) {
                messageItem.getUserImage().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        hideKeyBoard();
                        Intent intent = new Intent(ChatMsgActivity.this, UserDataActivity.class);
                        startActivity(intent);

                    }
                });
            }
            // A tap on the bubble plays voice, opens an image or handles a chest, depending on the
            // content type.
            messageItem.getmLayoutMessageContainer().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utility.isFastDoubleClick()) {
                        hideKeyBoard();
                        if (msgContentType.equals("VOICE")) {
                            if (alloPlayVoice) {
                                alloPlayVoice = false;
                                VoiceMessageItem voItem = (VoiceMessageItem) messageItem;
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    public void run() {
                                        alloPlayVoice = true;
                                    }
                                }, 500);
                                voItem.onClick(messageItem.getRootView());
                            }

                            // The first tap on a received voice row turns noplayed into true,
                            // which changes how the bubble shows it.
                            if (msgType.equals("RECEIVER") && "noplayed".equals(msg.getStatus())) {
                                msg.setStatus("true");
                                notifyDataSetChanged();
                                new UpDateVoiceStatus().execute(position);
                            }
                        } else if (msgContentType.equals("IMAGE")) {
                            ImageMessageItem imgItem = (ImageMessageItem) messageItem;
                            imgItem.onClick(messageItem.getRootView());
                        } else if ("FRIENDCHESTS".equals(msgContentType) && "RECEIVER".equals(msg.getMessageType())) {
                            // A received chest is opened through scoopTreasure, whose callback
                            // then fetches its details; for a sent chest the details are fetched
                            // directly. The chestsId field is set first because taskCallBack reads
                            // it.
                            chestsId = mMessages.get(position).getAdditionalMessage();
                            getscoopTreasure(chestsId);
                        } else if ("FRIENDCHESTS".equals(msgContentType) && "SEND".equals(msg.getMessageType())) {
                            chestsId = mMessages.get(position).getAdditionalMessage();
                            getfindChestsItem(chestsId);
                        }

                    }

                }
            });
            messageItem.getmLayoutMessageContainer().setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    // Returns false, leaving the long press unconsumed.
                    return false;
                }
            });
            return messageItem.getRootView();

        }

    }

    /**
     * Posts the open-chest request, code shopMall1026, as the encryptionParam JSON with the member
     * number, a millisecond timestamp and the chest id. The type set on the task makes
     * taskCallBack route the reply to REQ_scoopTreasure.
     */
    public void getscoopTreasure(String chestsId) {

        task = new TaskUtil(ChatMsgActivity.this);
        params = new AjaxParams();

        requestBean = new AccountRequestBean();
        requestBean.setReqCode("shopMall1026");
        // 获取登录信息
        SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", "none"));
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);
        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());

        FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
        findChestsItem.setChestsId(chestsId);
        findChestsItem.setIsSpeed("1002");
        requestBean.setReqParam(findChestsItem); // 入参数据

        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
        task.post(params, Constans.scoopTreasure, JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_scoopTreasure);

    }

    /**
     * 查询宝箱详情
     */
    private void getfindChestsItem(String chestsId) {
        // Same request shape as getscoopTreasure with code shopMall1022 and no isSpeed; the reply
        // goes to REQ_findChestsItem.
        Logger.i(tag, "ready");
        task = new TaskUtil(ChatMsgActivity.this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        requestBean.setReqCode("shopMall1022");

        // 获取登录信息

        SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", "none"));
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);
        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());

        FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
        findChestsItem.setChestsId(chestsId);

        requestBean.setReqParam(findChestsItem); // 入参数据

        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
        Logger.d(tag, params.getParamString());
        task.post(params, Constans.findChestsItem, JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_findChestsItem);

    }

    @Override
    public void taskCallBack(String jsonObject, int type) {
        super.taskCallBack(jsonObject, type);
        FindChestsItemVo res4 = null;

        switch (type) {
        // 查询宝箱详情
            case Constans.REQ_findChestsItem:
                if (!"error".equals(jsonObject) && !jsonObject.equals("")) {
                    res4 = (FindChestsItemVo) ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);
                    if (res4 == null) {
                        ToastUtil.Show("查看最近宝箱信息失败！", ChatMsgActivity.this);
                        return;
                    }
                    // Only code 551001 opens ChestsDetailActivity, passing the raw JSON with
                    // chestType friendChest and isjust "0".
                    if ("551001".equals(res4.getOutParam().getReqCode())) {
                        Intent i = new Intent(ChatMsgActivity.this, ChestsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("findChestsItem", jsonObject);
                        bundle.putString("chestType", "friendChest");
                        bundle.putString("isjust", "0");
                        i.putExtras(bundle);
                        startActivity(i);

                    } else {
                        ToastUtil.Show("请求失败", ChatMsgActivity.this);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
                }
                break;
        // 打开宝箱
            case Constans.REQ_scoopTreasure:
                if (!"error".equals(jsonObject) && !jsonObject.equals("")) {
                    ScoopTreasureVo res = (ScoopTreasureVo) ReqJsonUtil.changeToObject(jsonObject, ScoopTreasureVo.class);
                    if (res == null) {
                        ToastUtil.Show("打开宝箱失败！", ChatMsgActivity.this);
                        return;
                    }
                    // Codes 551001, 551576 and 551577 all go on to fetch details for chestsId;
                    // other codes close the dialog and show the server's reqBak text.
                    if (res.getOutParam().getReqCode().equals("551001")) {
                        getfindChestsItem(chestsId);
                    } else if ("551576".equals(res.getOutParam().getReqCode()) || "551577".equals(res.getOutParam().getReqCode())) {
                        getfindChestsItem(chestsId);
                    } else {
                        DialogUtil.dismissDialog();
                        Toast.makeText(ChatMsgActivity.this, res.getOutParam().getReqBak(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
