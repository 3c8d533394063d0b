/*
 * Runs the waiting screen for a shared treasure chest with five player slots. Each onResume starts
 * a native chat-server fetch of the player list, and its result (TreasureHandler code 11) lays out
 * the slots, the per-slot countdowns and the current user's progress timer, then chains a fetch of
 * the user's props (code 10). When a slot countdown ends, or the user pays keys to speed up,
 * OpenTreasureRunnable runs; a successful open (code 17) leads to an HTTP chest-item request whose
 * reply arrives in taskCallBack and routes to a detail or web screen. Pushes from the GameMsg and
 * ChatMsg broadcasts (opened, left, frozen, score, invitation) and every worker result meet in
 * TreasureHandler. That handler shares the users array, prop counts, openType, openTheasureState
 * and the invite flags with the click handlers, and records the chest's waiting state in the
 * "test" SharedPreferences.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.activity.life.jx.commom.dialog.CustomDialog;
import com.telsaren.TddPay.view.widget.WheelView;
import com.telsaren.TddPay.activity.life.jx.common.layout.WaitOpenBuyFrozenPopupWindow;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.life.jx.vo.ScoopTreasureVo;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefExitTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefGetMsgData;
import com.telsaren.TddPay.nativeJNI.network.RefGetTreasureUserList;
import com.telsaren.TddPay.nativeJNI.network.RefGetUserProps;
import com.telsaren.TddPay.nativeJNI.network.RefOpenTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.nativeJNI.network.RefUseFrozen;
import com.telsaren.TddPay.nativeJNI.network.RefUsePerspective;
import com.telsaren.TddPay.nativeJNI.network.TreasureListUser;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.MD5;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.Tool;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.view.GuideView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

/**
 * Waiting screen for a treasure chest: player slots with names and countdowns,
 * props (keys, freezing, perspective) and the chest animations.
 */
public class ChestWaitOpenActivity extends BaseActivity implements
		View.OnClickListener {
	private Lock lock = new ReentrantLock();
	public static Boolean isRunning = false;
	public static final boolean HIDE_CLAIR = true;
	/**
	 * Created in each onCreate on the main thread, so every sendHandlerMsg(_handler, ...) from a
	 * worker thread or a native call is handled in TreasureHandler.dispatchMessage on the main
	 * thread. The field is static, so the most recently created instance of this screen receives
	 * all such messages.
	 */
	private static TreasureHandler _handler;

	/** Animation area */
	private LinearLayout speed_up_ll;
	//动画参数
	private ImageView ukanim_img, psanim_img, fzanim_img, otanim_img;
	private RelativeLayout anim_rl;

	//宝箱
	/** Views */
	// Chest
	private ImageView chests_img, chests_img_bg, speedUpImage;
	private RelativeLayout waitopen_relative;
	//用户名称
	// Player names
	TextView textView1, textView2, textView3, textView4, textView5;
	// Countdowns
	private TextView wait_count_time1, wait_count_time2, wait_count_time3,
			wait_count_time4, wait_count_time5;
	//图片
	// Player buttons
	private ImageView palyer1Image, palyer2Image, palyer3Image, palyer4Image,
			palyer5Image;
	RelativeLayout play1rl, play2rl, play3rl, play4rl, play5rl;
	RelativeLayout palyer1_img, palyer2_img, palyer3_img, palyer4_img,
			palyer5_img;
	private ImageView frozened_people;
	/**
	 * frozened_personAccount
	 */
	private TextView frozened_person_name;

	CustomDialog dialog, exitMenuDialog, menuDialog;
	/**
	 * pop window to invite friend to buy key
	 */
	CustomDialog inviteDialog;
	/**
	 * toast_befrozenLayout
	 */
	private View toast_befrozen;
	private View toast_frozen_other_success;
	/**
	 * frozen_toastLayout
	 */
	private View frozen_toastLaout;
	private String errorType;
	private View frozen_ly;
	//冰冻按钮
	private Button frozen1_btn, frozen2_btn, frozen3_btn, frozen4_btn,
			frozen5_btn;
	private TextView user_key_num, user_frozen_num, user_clairvoyance_num;
	private ImageView frozen1Image, frozen2Image, frozen3Image, frozen4Image,
			frozen5Image;

	private ImageButton backBtn, invite_friends_btn;
	private ImageView look_player;
	private ImageView frzen_btn;
	private ImageView key_animation;

	private ImageView sand_animation;
	private AnimationDrawable sand_animationDrawable;
	private AnimationDrawable keyAnimationDrawable;
	private AnimationDrawable frozenAnimationDrawable;
	/**
	 * fzanim is loaded from R.drawable.froze_anim in onCreate and started only when a freeze
	 * succeeds (TreasureHandler code 12); a delayed runnable stops it five seconds later.
	 */
	private AnimationDrawable fzanim, otanim, psanim, ukanim;

	private TextView speed_up_keey_num, progress;
	private ImageView speed_key_number;
	int[] key_animationIds;

	private int[] open_animationIds;
	private int[] frozen_animationIds;
	private int[] treasuebg_animationIds;
	private Bitmap[] open_bitmaps;
	Bitmap[] bgAnimationBg;

	private View key_ly, clairvoyance_ly;
	private String tv_name1, tv_name2, tv_name3, tv_name4, tv_name5;
	protected View main_life_perspective_tip;
	/**
	 * Slot index 0 to 4 of the last tapped freeze button. onClick sets it, and the freeze
	 * confirmation listener reads it later to choose which name TextView to copy into the dialog.
	 */
	private int actionUser;
	/**
	 * Raw findChestsItem JSON of the last successful open. Both the delayed navigation in
	 * taskCallBack and the end of the score animation pass it to ChestsDetailActivity as the
	 * findChestsItem extra.
	 */
	private String jsonObjects;
	/**
	 * Message id from the last ChatMsg broadcast. initInviteView uses it, together with
	 * sendAccount and recvAccount, to mark that invitation message as read through
	 * MessageDBManager.
	 */
	private String outMsgId;

	//道具信息
	/**
	 * need speed key
	 */
	private int needSpeedKey;
	private Toast toast;

	/**
	 * time count for whole chest
	 */
	private CountDownTimer timer;
	/**
	 * _handler1 is the plain myHandler that shows the freeze toasts (codes 101 and 102). _handler6
	 * and _handler2 to _handler5 set the names of slots 1 to 5. All six are built in onCreate, so
	 * messages sent to them from worker threads run on the main thread.
	 */
	private myHandler _handler1;
	private myHandler2 _handler2;
	private myHandler3 _handler3;
	private myHandler4 _handler4;
	private myHandler5 _handler5;
	private myHandler6 _handler6;

	//铃声
	/** 音效 **/
	private SoundPool soundPool, soundPool2, soundPool3;
	//用户冰冻
	//退出宝箱后的信息
	/**
	 * user key number
	 */
	//当前下注需要的钥匙数量
	/** 加速钥匙数量 */
	private int userKeyNum, userPerspectiveNum;
	//下注加速需要的钥匙数量
	private int currentNeedSpendKey;
	/**
	 * Accounts of the current players in server order, rebuilt on each player-list result. Index i
	 * is slot i + 1, and the list's size decides how far the name-loading chain in the myHandler
	 * classes goes.
	 */
	private List<String> listName;
	DisplayMetrics dm;
	int screenWidth, screenHeigh;
	int imgWidth, imgHeight;
	public long toWaitTime = 0;
	/**
	 * This starts at creation time, so isFastDoubleClick treats taps in the first window after
	 * creation as fast.
	 */
	// Guards against repeated clicks
	private long lastClick = System.currentTimeMillis();
	/**
	 * The speed-up and invite buttons both compare against and write this one timestamp. An
	 * accepted tap on either button therefore also blocks the other for its own window: 2 s for
	 * speed-up, 1.5 s for invite.
	 */
	private long lastClick1 = 0;

	//被冰冻的人的账号
	private HashMap<String, String> userImagHashMap = new HashMap<String, String>();

	/** 资源类 **/
	private Resources res;
	/**
	 * Score from the latest score push (code 39). While it is nonzero, the next point that checks
	 * it plays it with startIncreaseAnimation and resets it to 0. Those points are the perspective
	 * dialog closing, the freeze animation ending and the speed-up delay.
	 */
	private double score;
	/**
	 * Parsed findChestsItem result for this chest. The score animation's end listener reads its
	 * first life entry to choose between WebActivity and ChestsDetailActivity, so it must be set
	 * before that animation ends with openType 1002.
	 */
	private FindChestsItemVo res4;
	public long millisNeed;

	private AddDialog adddialog;
	String appVersionNO;
	String myAccount;
	Context context1;
	Canvas canvas;
	FinalBitmap fb;
	RelativeLayout bxq_rl;
	AccountRequestBean requestBean;
	//宝箱Id
	//我身上的钥匙数量
	TreasureListUser[] users;
	WheelView decadewheel, hundredwheel, thousandwheel, unitwheel;
	WheelView fdecadewheel, fhundredwheel, fthousandwheel, funitwheel;
	//开始计时
	TimeCountPlayer1 time1;
	/**
	 * One CountDownTimer per visible slot, time1 to time5. Each player-list result cancels and
	 * rebuilds them, and StopTimer cancels all of them. Whichever one finishes first therefore
	 * cancels the rest through StopTimer.
	 */
	TimeCountPlayer2 time2;
	TimeCountPlayer3 time3;
	TimeCountPlayer4 time4;
	TimeCountPlayer5 time5;

	/**
	 * Chest id taken from the RefEnterTreasure intent extra. Failure paths store it under
	 * "chestsId", with "waitopen" = "yes", in the "test" SharedPreferences.
	 */
	private String chestsId;
	/**
	 * Id of the freeze button in the current user's own slot, set while the player list is laid
	 * out. onClick compares the tapped view's id with it; a match opens the exit menu instead of
	 * the freeze menu.
	 */
	private int currentImageId;
	/**
	 * defual_userhead
	 */
	private Bitmap defual_userhead;
	private String findpro_json;
	//开启宝箱的人的账号
	private String frozenAccount, frozenAccountPush, frozenedAccountPush;
	private int frozenImgHeight, frozenImgWidth;
	/**
	 * FrozenAccount
	 */
	private TextView frozen_person_name;
	private SurfaceHolder frozenurfaceHolder;
	private int height;
	private ImageView image_progress;
	private String increaseString;
	private String inviteChestsId;
	private int inviteTresureStyle;
	/**
	 * Frozen state of the current user at the moment an invitation dialog opens. A value of 1001
	 * lets the user accept the invitation by leaving this chest at once; any other value makes the
	 * user pay needSpeedKey keys first.
	 */
	private int invitingFrozenState;
	private boolean isinit;
	/**
	 * Stays true until the opened-by-another-player dialog is shown by code 17 or 29; those set it
	 * false, so the dialog appears only once. treasureOpenByOther returns its negation. Code 11
	 * sets it true again when it replays an opener push.
	 */
	private boolean isshowexittk;
	private Map<String, Object> map;
	/**
	 * msg bref
	 */
	private MessageModel model;
	//宝箱参数
	private Long myCountTime;
	private int myFrozenKey;
	private TextView my_count_time;
	private int mykey;
	private LinearLayout num_layout;
	//用户透视术
	private String openTheasureAccount;
	//邀请人信息
	//查看宝箱界面
	private int openType;
	private LinearLayout players;
	private int progreeLength;
	private String recvAccount;
	private RefEnterTreasure refEnterTreasure;
	//进入宝箱之后的信息
	//客户端版本号
	private RefExitTreasure refExitTreasure;
	/**
	 * Tells getMarkNameRunnable which toast to prepare. "1001" means the current user was the
	 * freeze target, so one name is needed. "1002" means someone else was, so the sender and
	 * target names are joined by "对".
	 */
	private String runnableMark;
	//用户头像
	// 好友邀请
	private String sendAccount;
	private TextView text_detail;
	private RelativeLayout treasure_increase_layout;
	/** 宝箱样式 */
	private int tresureStyle;
	//用户钥匙
	/** 冻结道具数量 */
	/** 冻结状态 */
	private int userFrozenNum, userFrozenState;
	//长度
	private int w;
	private int with;
	/**
	 * Full progress-bar length in dp. onCreate and code 32 convert it to pixels in progreeLength,
	 * which TimeCount scales by the remaining fraction of the wait.
	 */
	private int progreeLengthInit = 150;
	private RefGetTreasureUserList refGetTreasureUserList = new RefGetTreasureUserList();
	//等待人信息
	private RefGetUserProps refGetUserProps = new RefGetUserProps();
	//当前加速需要多少把钥匙
	private GlobalVariable _global = null;
	//获取当前app状态码等
	private NetworkJNI _networkJni = null;
	//退出宝箱
	private RefOpenTreasure refOpenTreasure = new RefOpenTreasure();
	//宝箱开启之后的信息
	//被冰冻帐号
	private RefUseFrozen refUseFrozen = new RefUseFrozen();
	private RefUsePerspective refUsePerspective = new RefUsePerspective();
	private boolean lastTimeIsFrozen = false;
	ArrayList<Integer> arrayList = new ArrayList<Integer>();
	/**
	 * Converted to pixels in onCreate and stored in y. onClick overwrites y with a value based on
	 * the screen height before it shows any menu.
	 */
	private float dpDialogYposition = 140.0F;
	private int y = 0;
	//使用冰冻术
	private int width = 0;
	//邀请模块
	private String invitedState = "1001";
	/**
	 * Chest id from an invitation. It is copied from the inviteChestsId extra when the screen
	 * starts in the buy-key flow, or decoded from a ChatMsg push. InviteExitTreasureRunnable's
	 * follow-up fetch and EnterTreasureRunnable use it after this chest is left.
	 */
	private String invitedTreasureId = "";
	/**
	 * "1002" while the user went to buy keys from an invite, otherwise "1001"
	 */
	private String invitedBuyKeyState = "1001";
	//判断是不是第一次进入的布尔值
	private boolean gotUserList = false;
	/**
	 * onResume sets isInit, and the list and props workers set gotUserList and gotUserPro. When
	 * both fetches have reported while isInit is true, codes 10 and 11 clear all three flags and
	 * close the loading dialog.
	 */
	private boolean gotUserPro = false;
	private boolean isInit = false;
	private int count = 0;
	/**
	 * Filled in place by the native getTreasureUserList call. Besides supplying the users array,
	 * it is the table getNickName searches for a player's hex-encoded nickname.
	 */
	RefGetTreasureUserList refGetTreasureUserList1 = new RefGetTreasureUserList();
	/**
	 * threads
	 */
	Thread getUserListThread = new Thread(new GetTreasureUserListRunnable());
	Thread getPropThread = new Thread(new GetUserPropsRunnable());
	private Handler userlistHandler = new Handler();
	private Handler userpropHandler = new Handler();
	//音乐
	private boolean openSound = true;
	/**
	 * Id of the chest the user last applied perspective to, set by FindPerspectiveRunnable.
	 * treasureAlreadyPerspectived compares it with the current chest id.
	 */
	String perspectivedTreasure = "";
	//我的透视眼个数
	SparseBooleanArray isClicked = new SparseBooleanArray(1);
	//开宝箱方式
	private boolean isPerspectivedTreasure = false;
	/**
	 * True from onPause until onResume. The slot timers and the opener push check it, so no open
	 * request or chest fetch starts while this screen is out of the foreground.
	 */
	private boolean backgroundMark = false;
	/**
	 * Defaults to "1002". A GameMsg type 14 push that names an opener sets it to "1001", and slot
	 * timers call OpenTreasureRunnable only while it is "1002". The next player-list result (code
	 * 11), the opened-by-other dialog (code 29) or re-entering a chest (code 32) sets it back to
	 * "1002".
	 */
	private String openTheasureState = "1002";

	// Player name handlers: each sets one slot's name, then starts loading the next one
	private class myHandler5 extends Handler {
		/**
		 * Last link of the name chain: on message 107 it sets slot 5's name and starts nothing
		 * further.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String name = (String) msg.obj;
			if (msg.what == 107) {
				textView5.setText(name);
			}
		}
	}

	/**
	 * Slot 4 link. It sets textView4 on message 106 and goes on to slot 5 only when there are five
	 * players.
	 */
	private class myHandler4 extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String name = (String) msg.obj;
			if (msg.what == 106) {
				textView4.setText(name);
				if (listName.size() >= 5) {
					Thread thread = new Thread(new getMarkNameRunnable5());
					thread.start();
				}
			}
		}
	}

	/**
	 * Slot 3 link. It sets textView3 on message 105 and continues with slot 4 only when listName
	 * has at least four entries.
	 */
	private class myHandler3 extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String name = (String) msg.obj;
			if (msg.what == 105) {
				textView3.setText(name);
				if (listName.size() >= 4) {
					Thread thread = new Thread(new getMarkNameRunnable4());
					thread.start();
				}
			}
		}
	}

	/**
	 * Slot 2 link. It sets textView2 on message 104 and continues with slot 3 only when listName
	 * has at least three entries.
	 */
	private class myHandler2 extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String name = (String) msg.obj;
			if (msg.what == 104) {
				textView2.setText(name);
				if (listName.size() >= 3) {
					Thread thread = new Thread(new getMarkNameRunnable3());
					thread.start();
				}
			}
		}
	}

	/**
	 * First link of the name chain. getMarkNameRunnable1 resolves slot 1 on a worker thread and
	 * posts 103 here. This handler sets textView1 and, with at least two players, starts
	 * getMarkNameRunnable2, whose 104 reaches myHandler2, and so on up to slot 5. Example with
	 * three players: names 1, 2 and 3 are set, then myHandler3 sees 3 < 4 and stops. The lookups
	 * run one at a time on background threads because getMarkName may reach the database and the
	 * chat server.
	 */
	private class myHandler6 extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String name = (String) msg.obj;
			if (msg.what == 103) {
				textView1.setText(name);
				if (listName.size() >= 2) {
					Thread thread = new Thread(new getMarkNameRunnable2());
					thread.start();
				}
			}
		}
	}

	// Countdown for a player slot; opens the chest when it runs out
	class TimeCountPlayer1 extends CountDownTimer {
		public TimeCountPlayer1(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// A slot timer ending cancels every timer, including the current user's progress
			// timer. It also marks the open as timer-driven (openType 1001), which the open
			// request and the failure paths in codes 2 and 17 read.
			StopTimer();
			openType = 1001;

			DialogUtil.showLoadingDialogWithTextDownLogin(
					ChestWaitOpenActivity.this, "\u5f00\u542f\u5b9d\u7bb1\u4e2d", "");
			// No request is sent while the screen is in the background, or after an opener push
			// has set openTheasureState to "1001". In those cases the loading dialog shown above
			// is not dismissed here.
			if (!backgroundMark
					&& "1002".equals(openTheasureState)) {
				OpenTreasureRunnable();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long time = millisUntilFinished;
			wait_count_time1.setText(formatTime(time));
		}
	}

	/**
	 * Same behaviour as TimeCountPlayer1, for slot 2.
	 */
	class TimeCountPlayer2 extends CountDownTimer {
		public TimeCountPlayer2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			StopTimer();
			openType = 1001;

			DialogUtil.showLoadingDialogWithTextDownLogin(
					ChestWaitOpenActivity.this, "\u5f00\u542f\u5b9d\u7bb1\u4e2d", "");
			if (!backgroundMark
					&& "1002".equals(openTheasureState)) {
				OpenTreasureRunnable();
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			long time = millisUntilFinished;
			wait_count_time2.setText(formatTime(time));
		}
	}

	/**
	 * Registered in onStart and unregistered in onStop.
	 */
	GameBroadCastReceiver receiver;
	/**
	 * Registered in onResume and unregistered in onPause, so invitations are handled only while
	 * the screen is in the foreground.
	 */
	NotionUserInviteReceiver receiver1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Screen size
		with = ActivityUtil.getScreenWidth(ChestWaitOpenActivity.this);
		// The screen width (with) and height feed the dialog offsets computed in onClick.
		height = ActivityUtil.getScreenHeight(ChestWaitOpenActivity.this);

		setContentView(R.layout.act_chest_waiting_open);
		// The handlers are created here on the main thread, so messages sent to them from the
		// name-lookup threads update views on the main thread.
		_handler1 = new myHandler();
		_handler2 = new myHandler2();
		_handler3 = new myHandler3();
		_handler4 = new myHandler4();
		_handler5 = new myHandler5();
		_handler6 = new myHandler6();
		isinit = true;
		isshowexittk = true;
		context1 = this;
		appVersionNO = getAppVersionNumber();

		y = DensityUtil.dip2px(this, dpDialogYposition);
		defual_userhead = BitmapFactory.decodeResource(getResources(),
				R.drawable.defual_userhead);
		fb = FinalBitmap.create(this);

		// Three pools, each loading a single clip. Later play calls pass sample id 1 to reach that
		// clip.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); // freeze sound
		soundPool.load(this, R.raw.froze_mic, 1);
		soundPool2 = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); // key speed-up sound
		soundPool2.load(this, R.raw.userkey_mic, 1);
		soundPool3 = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); // chest opening sound
		soundPool3.load(this, R.raw.openbx_mic, 1);

		// Data passed in with the intent
		Intent intent = getIntent();
		if (intent != null) {
			// The RefEnterTreasure extra is required. Its id is read here at once, and initDatas,
			// the workers and most handler cases use it later.
			refEnterTreasure = (RefEnterTreasure) intent
					.getSerializableExtra("RefEnterTreasure");
			chestsId = refEnterTreasure.GetOutTreasureId();

			// May be null when the caller leaves it out. Only the exact value "1002" counts as the
			// buy-key return flow.
			invitedBuyKeyState = intent.getStringExtra("inviteType");
			sendAccount = intent.getStringExtra("sendAccount");
			inviteChestsId = intent.getStringExtra("inviteChestsId");
			// Style code for the closed-chest image; 1001 when the extra is missing.
			tresureStyle = intent.getIntExtra("tresureStyle", 1001);
		}

		if ("1002".equals(invitedBuyKeyState)) {
			invitedTreasureId = inviteChestsId;
		}

		_networkJni = NetworkJNI.getInstance();
		_handler = new TreasureHandler();
		_global = GlobalVariable.getInstance();
		// initViews must run first, because initChestImag, initDatas and initClickActions all use
		// the views it looks up. initDatas also reads the RefEnterTreasure taken from the intent.
		initViews();
		initChestImag();
		initDatas();
		initClickActions();

		// Placed after initViews, because fzanim_img is looked up there.
		fzanim = (AnimationDrawable) getResources().getDrawable(
				R.drawable.froze_anim);
		fzanim_img.setBackgroundDrawable(fzanim);

		progreeLength = DensityUtil
				.dip2px(ChestWaitOpenActivity.this, progreeLengthInit);
		sand_animation = (ImageView) findViewById(R.id.image_progress);
		sand_animation.setBackgroundResource(R.drawable.sandglass_animation);
		// Start the sandglass animation
		sand_animation.setVisibility(View.VISIBLE);
		sand_animationDrawable = (AnimationDrawable) sand_animation
				.getBackground();
		sand_animationDrawable.start();

		bxq_rl = (RelativeLayout) findViewById(R.id.bxq_rl);
		// Consumes clicks so they do not reach the views underneath
		bxq_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
	}

	/**
	 * Looks up every view the screen uses, once. The toast layouts inflated at the end are reused
	 * by code 21 and myHandler for every freeze notice.
	 */
	private void initViews() {
		players = (LinearLayout) findViewById(R.id.players);
		anim_rl = (RelativeLayout) findViewById(R.id.anim_rl);
		psanim_img = (ImageView) findViewById(R.id.progressanim_img);
		otanim_img = (ImageView) findViewById(R.id.otanim_img);
		fzanim_img = (ImageView) findViewById(R.id.fzanim_img);
		ukanim_img = (ImageView) findViewById(R.id.ukanim_img);

		waitopen_relative = (RelativeLayout) findViewById(R.id.waitopen_relative);
		speed_up_ll = (LinearLayout) findViewById(R.id.speed_up);
		speedUpImage = (ImageView) findViewById(R.id.speed_up_img);
		my_count_time = (TextView) findViewById(R.id.my_count_time);
		progress = (TextView) findViewById(R.id.progress_open);
		speed_up_keey_num = (TextView) findViewById(R.id.speed_up_keey_num);
		speed_key_number = (ImageView) findViewById(R.id.speed_key_number);
		chests_img = (ImageView) findViewById(R.id.main_life_chests_img);
		chests_img_bg = (ImageView) findViewById(R.id.life_main_chests_rl);

		user_key_num = (TextView) findViewById(R.id.user_key_num);
		user_frozen_num = (TextView) findViewById(R.id.user_frozen_num);
		user_clairvoyance_num = (TextView) findViewById(R.id.user_clairvoyance_num);
		frozen_ly = findViewById(R.id.frozen_lyly);
		key_ly = findViewById(R.id.key_ly);
		clairvoyance_ly = findViewById(R.id.clairvoyance_ly);

		play1rl = (RelativeLayout) findViewById(R.id.palyer1);
		play2rl = (RelativeLayout) findViewById(R.id.palyer2);
		play3rl = (RelativeLayout) findViewById(R.id.palyer3);
		play4rl = (RelativeLayout) findViewById(R.id.palyer4);
		play5rl = (RelativeLayout) findViewById(R.id.palyer5);

		palyer1_img = (RelativeLayout) findViewById(R.id.palyer1_img);
		palyer2_img = (RelativeLayout) findViewById(R.id.palyer2_img);
		palyer3_img = (RelativeLayout) findViewById(R.id.palyer3_img);
		palyer4_img = (RelativeLayout) findViewById(R.id.palyer4_img);
		palyer5_img = (RelativeLayout) findViewById(R.id.palyer5_img);

		// Freeze buttons
		frozen1_btn = (Button) findViewById(R.id.frozen1_btn);
		frozen2_btn = (Button) findViewById(R.id.frozen2_btn);
		frozen3_btn = (Button) findViewById(R.id.frozen3_btn);
		frozen4_btn = (Button) findViewById(R.id.frozen4_btn);
		frozen5_btn = (Button) findViewById(R.id.frozen5_btn);

		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView5 = (TextView) findViewById(R.id.textView5);

		palyer1Image = (ImageView) findViewById(R.id.palyer1Image);
		palyer2Image = (ImageView) findViewById(R.id.palyer2Image);
		palyer3Image = (ImageView) findViewById(R.id.palyer3Image);
		palyer4Image = (ImageView) findViewById(R.id.palyer4Image);
		palyer5Image = (ImageView) findViewById(R.id.palyer5Image);

		wait_count_time1 = (TextView) findViewById(R.id.wait_count_time1);
		wait_count_time2 = (TextView) findViewById(R.id.wait_count_time2);
		wait_count_time3 = (TextView) findViewById(R.id.wait_count_time3);
		wait_count_time4 = (TextView) findViewById(R.id.wait_count_time4);
		wait_count_time5 = (TextView) findViewById(R.id.wait_count_time5);

		frozen1Image = (ImageView) findViewById(R.id.frozen1Image);
		frozen2Image = (ImageView) findViewById(R.id.frozen2Image);
		frozen3Image = (ImageView) findViewById(R.id.frozen3Image);
		frozen4Image = (ImageView) findViewById(R.id.frozen4Image);
		frozen5Image = (ImageView) findViewById(R.id.frozen5Image);
		LayoutInflater inflater = getLayoutInflater();
		frozen_toastLaout = inflater.inflate(R.layout.toast_frozen_other, null); // Toast
		toast_befrozen = inflater.inflate(R.layout.toast_befrozen, null);
		toast_frozen_other_success = inflater.inflate(
				R.layout.toast_frozen_other_success, null);

		backBtn = (ImageButton) findViewById(R.id.back_btn);
		invite_friends_btn = (ImageButton) findViewById(R.id.invite_friends_btn);

		frozened_people = (ImageView) findViewById(R.id.frozened_people);

		main_life_perspective_tip = findViewById(R.id.main_life_perspective_tip);

		treasure_increase_layout = (RelativeLayout) findViewById(R.id.treasure_increase_layout);
		num_layout = (LinearLayout) findViewById(R.id.num_layout);
		text_detail = (TextView) findViewById(R.id.text_detail);
		// Show the props guide on the first visit
		showGuideIfFirstCome();
	}

	/**
	 * Shows the guide overlay for this screen.
	 */
	protected void showGuideIfFirstCome(){
		try {
			{
				int[] res = {R.drawable.wait_guide_1, R.drawable.wait_guide_2, R.drawable.wait_guide_3, R.drawable.wait_guide_4};
				Point[] axisOfClickViews = new Point[]{new Point(236 , 559), new Point(234 , 928), new Point(405 , 775), new Point(9 , 754)};
				Point[] axisOfClickView = new Point[]{new Point(236 , 559), new Point(405 , 775), new Point(9 , 754)};
				// The three guide click points are given for a 720 x 1280 design and scaled to the
				// device before they are handed to GuideView. Any exception is printed and
				// swallowed, so initViews continues.
				List<Point> axisOfClickViewList = Tool.ViewTool.scalePointsInDevice(this, axisOfClickView, 720.0F, 1280.0F);
				new GuideView.GuideViewAndClickView(this,
						findViewById(R.id.next),
						axisOfClickViewList.toArray(new Point[axisOfClickViewList.size()]),
						findViewById(R.id.wait_guide_layout),
						new int[]{R.drawable.wait_guide_n_1, R.drawable.wait_guide_n_2, R.drawable.wait_guide_n_3}).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the closed-chest drawable for tresureStyle codes 1001 to 1006; any other code leaves
	 * the current background unchanged. Code 32 calls it again with the invited chest's style.
	 */
	public void initChestImag() {
		switch (tresureStyle) {
		case 1001:
			chests_img.setBackgroundResource(R.drawable.chests_close_icon);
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
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		// Every finish() call in this class lands here. It starts ContainerActivity with extra
		// flag 1 instead of calling Activity.finish.
		Intent intent = new Intent(ChestWaitOpenActivity.this,
				ContainerActivity.class);
		intent.putExtra("flag", 1);
		startActivity(intent);
	}

	/**
	 * Shows the base speed-up key cost from RefEnterTreasure, or hides the speed-up area when that
	 * cost is 0. Each player-list result rewrites the label with the real cost, which may be
	 * doubled.
	 */
	private void initDatas() {
		needSpeedKey = refEnterTreasure.GetOutAccelerateKeyNum();

		if (needSpeedKey == 0) {
			speed_up_ll.setVisibility(View.GONE);
		} else {
			speed_up_keey_num.setText("x " + needSpeedKey);
		}
	}

	private void initAmination() {

		TypedArray frozentypedArray = getResources().obtainTypedArray(
				R.array.frozen_animation);
		int frozenlen = frozentypedArray.length();
		frozen_animationIds = new int[frozenlen];

		for (int i = 0; i < frozenlen; i++) {
			frozen_animationIds[i] = frozentypedArray.getResourceId(i, 0);
		}
		frozentypedArray.recycle();
	}

	@Override
	public void onClick(View v) {
		Window dialogWindow;
		WindowManager.LayoutParams lp;
		int x;
		int which_layout = 0;// 记录弹出框位置
		// Vertical dialog offset: half the screen height minus 1.4 times the bottom of the players
		// row. Example: a height of 1280 and a bottom of 400 give 640 - 560 = 80.
		y = (int) (height / 2 - players.getBottom() * 1.4);
		actionUser = 0;// 记录点击用户位置
		x = 0;
		// Tapping the current user's own slot opens the exit menu above it and returns. Any other
		// slot opens the freeze and profile menu further down.
		if (v.getId() == currentImageId) {
			switch (v.getId()) {
			case R.id.frozen1_btn:
				// Horizontal offsets centre the menu over its slot. This branch uses floating
				// point for the outer slots: on a 720 px screen, 720 / 5.2 = 138.46, doubled and
				// cast gives -276. The freeze-menu branch below uses integer steps instead: -720 /
				// 5 * 2 = -288.
				x = (int) (-2 * (with / 5.2));
				break;
			case R.id.frozen2_btn:
				x = -with / 5;
				break;
			case R.id.frozen3_btn:
				x = DensityUtil.dip2px(this, 0);
				break;
			case R.id.frozen4_btn:
				x = with / 5;
				break;
			case R.id.frozen5_btn:
				x = (int) (2 * (with / 5.2));
				break;
			}
			if (menuDialog != null && menuDialog.isShowing()) {
				menuDialog.dismiss();
			}
			// The exit menu is built once with which_layout 20 and then reused. Every CustomDialog
			// in this class is constructed right after CustomDialog.which_layout has been set.
			if (exitMenuDialog == null) {
				CustomDialog.which_layout = 20;
				if (context1 != null) {
					exitMenuDialog = new CustomDialog(context1, R.style.MyDialog);
				} else {
					exitMenuDialog = new CustomDialog(this, R.style.MyDialog);
				}
				exitMenuDialog.setCanceledOnTouchOutside(true);
			}
			dialogWindow = exitMenuDialog.getWindow();
			lp = dialogWindow.getAttributes();
			lp.x = x;
			lp.y = y;
			dialogWindow.setAttributes(lp);
			exitMenuDialog.show();
			ImageView exit_wait_open = (ImageView) exitMenuDialog.findViewById(R.id.exit_wait_open);
			if (exit_wait_open != null) {
				// Finds the current user among the players and records whether that player's state
				// is 1001; the exit button's listener reads userFrozenState. If the account is
				// missing from users, the previous value is kept.
				for (int i = 0; i < users.length; i++) {
					TreasureListUser user = users[i];
					if (user.GetAccount().equals(_global.GetCurrentAccount())) {
						// 记录当前用户是否处于冻结状态，决定退出时的处理方式
						exit_wait_open.setBackgroundResource(R.drawable.exitbt_dra);
						exit_wait_open.setEnabled(true);
						if (user.GetFrozenState() == 1001) {
							userFrozenState = 1001;
						} else {
							userFrozenState = 1002;
						}
					}
				}
				exit_wait_open.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						exitMenuDialog.dismiss();
						// State 1001 leaves after a plain confirmation (layout 22). Any other
						// state costs needSpeedKey keys. With too few keys, for example 3 needed
						// and 2 held, layout 26 sends the user to BuyPropsActivity. Otherwise
						// layout 25 shows the price, and confirming calls ExitTreasureRunnable.
						if (userFrozenState == 1001) {
							CustomDialog.which_layout = 22;
							if (context1 != null) {
								dialog = new CustomDialog(context1, R.style.MyDialog);
							} else {
								dialog = new CustomDialog(
										ChestWaitOpenActivity.this,
										R.style.MyDialog);
							}
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
							Button confirm = (Button) dialog	.findViewById(R.id.positive_bt);
							Button cancell = (Button) dialog.findViewById(R.id.negative_bt);
							// 确认退出 退出宝箱
							confirm.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// ExitTreasureRunnable runs right here in the click handler;
									// its result arrives later as code 13 or code 2.
									DialogUtil.showLoadingDialogWithTextDownLogin(ChestWaitOpenActivity.this,"退出宝箱中", "");
									ExitTreasureRunnable();
									
								}
							});
							cancell.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							
						} else {
							if (needSpeedKey > userKeyNum) {
								// 钥匙不足，跳转到购买道具
								CustomDialog.which_layout = 26;
								if (context1 != null) {
									dialog = new CustomDialog(context1,	R.style.MyDialog);
								} else {
									dialog = new CustomDialog(ChestWaitOpenActivity.this, R.style.MyDialog);
								}
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
								
								Button confirm = (Button) dialog.findViewById(R.id.positive_bt);
								Button cancell = (Button) dialog.findViewById(R.id.negative_bt);
								TextView price_exit_tv = (TextView) dialog.findViewById(R.id.price_exit_tv);
								price_exit_tv.setText("" + needSpeedKey);
								confirm.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										startActivity(new Intent(ChestWaitOpenActivity.this,	BuyPropsActivity.class));
									}
								});
								cancell.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								
							} else {
								//支付钥匙
								CustomDialog.which_layout = 25;
								if (context1 != null) {
									dialog = new CustomDialog(context1,
											R.style.MyDialog);
								} else {
									dialog = new CustomDialog(
											ChestWaitOpenActivity.this,
											R.style.MyDialog);
								}
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
								Button confirm = (Button) dialog.findViewById(R.id.positive_bt);
								Button cancell = (Button) dialog.findViewById(R.id.negative_bt);
								TextView price_exit_tv = (TextView) dialog.findViewById(R.id.price_exit_tv);
								price_exit_tv.setText("" + needSpeedKey);
								
								confirm.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										DialogUtil.showLoadingDialogWithTextDownLogin(ChestWaitOpenActivity.this,"退出宝箱中", "");
										//退出宝箱操作
										ExitTreasureRunnable();
									}
								});
								cancell.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
							}
						}
					
					}
				});
			}
			return;
		}
		// Other slots: actionUser is the slot index, and which_layout 15 to 19 is that slot's menu
		// layout.
		y = (int) (height / 2 - players.getBottom() * 1.4);
		switch (v.getId()) {
		case R.id.frozen1_btn:
			actionUser = 0;
			which_layout = 15;
			x = -with / 5 * 2;
			break;
		case R.id.frozen2_btn:
			actionUser = 1;
			which_layout = 16;
			x = -with / 5;
			break;
		case R.id.frozen3_btn:
			actionUser = 2;
			which_layout = 17;
			x = DensityUtil.dip2px(this, 0);
			break;
		case R.id.frozen4_btn:
			actionUser = 3;
			which_layout = 18;
			x = with / 5;
			break;
		case R.id.frozen5_btn:
			actionUser = 4;
			x = with / 5 * 2;
			which_layout = 19;
			break;
		}
		// A cached menu is reused only while the static which_layout still names this slot's
		// layout. Example: tapping slot 2 twice reuses the dialog. Tapping slot 2 and then slot 3,
		// or opening any other CustomDialog in between, builds a new one.
		if (CustomDialog.which_layout != which_layout) {
			menuDialog = null;
		}
		if (exitMenuDialog != null && exitMenuDialog.isShowing()) {
			exitMenuDialog.dismiss();
		}
		CustomDialog.which_layout = which_layout;
		Log.i("MyTest", "" + which_layout);
		if (menuDialog == null) {
			if (context1 != null) {
				menuDialog = new CustomDialog(context1, R.style.MyDialog);
			} else {
				menuDialog = new CustomDialog(this, R.style.MyDialog);
			}
			menuDialog.setCanceledOnTouchOutside(true);
		}
		dialogWindow = menuDialog.getWindow();
		lp = dialogWindow.getAttributes();
		lp.x = x;
		lp.y = y;
		dialogWindow.setAttributes(lp);
		menuDialog.show();
		// The tapped slot's player. The listeners below capture it, so they act on this player
		// even if a later list result replaces users.
		final TreasureListUser clickedUser = users[actionUser];
		frzen_btn = (ImageView) menuDialog.findViewById(R.id.frzen_btn);
		look_player = (ImageView) menuDialog.findViewById(R.id.look_player);
		if (frzen_btn != null) {
			// A player in state 1002 is already frozen and the slot shows the frozen overlay, so
			// the freeze button is greyed and disabled.
			if (clickedUser.GetFrozenState() == 1002) {
				frzen_btn.setBackgroundResource(R.drawable.frozen_notclickable);
				frzen_btn.setEnabled(false);
			} else {
				frzen_btn.setBackgroundResource(R.drawable.frozenbt_dra);
				frzen_btn.setEnabled(true);
			}
			frzen_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the freeze confirmation (layout 12) showing the slot's displayed name.
					// If that name is still empty, the dialog closes at once and the menu stays
					// open.
					if (clickedUser.GetFrozenState() != 1002) {
						CustomDialog.which_layout = 12;
						if (context1 != null) {
							dialog = new CustomDialog(context1, R.style.MyDialog);
						} else {
							dialog = new CustomDialog(ChestWaitOpenActivity.this, R.style.MyDialog);
						}
						dialog.show();
						TextView keyNum = (TextView) dialog.findViewById(R.id.be_frozened_paler_name);
						switch (actionUser) {
						case 0:
							if (JudgmentLegal.isNull(textView1.getText().toString().trim())) {
								dialog.dismiss();
							} else {

								menuDialog.dismiss();
								keyNum.setText(textView1.getText().toString().trim());
							}
							break;
						case 1:
							if (JudgmentLegal.isNull(textView2.getText().toString().trim())) {
								dialog.dismiss();
							} else {
								menuDialog.dismiss();
								keyNum.setText(textView2.getText().toString()	.trim());
							}
							break;
						case 2:
							if (JudgmentLegal.isNull(textView3.getText().toString().trim())) {
								dialog.dismiss();
							} else {
								menuDialog.dismiss();
								keyNum.setText(textView3.getText().toString().trim());
							}
							break;
						case 3:
							if (JudgmentLegal.isNull(textView4.getText().toString().trim())) {
								dialog.dismiss();
							} else {
								menuDialog.dismiss();
								keyNum.setText(textView4.getText().toString().trim());
							}
							break;
						case 4:
							if (JudgmentLegal.isNull(textView5.getText().toString().trim())) {
								dialog.dismiss();
							} else {
								menuDialog.dismiss();
								keyNum.setText(textView5.getText().toString().trim());
							}
							
							break;
						}

						Button confirm = (Button) dialog.findViewById(R.id.positive_bt);
						confirm.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// With no freeze props left, a buy dialog (layout 13) opens.
								// Otherwise the target account is stored in frozenAccount and
								// UseFrozenRunnable runs immediately, reporting back through code
								// 12 or code 2.
								if (userFrozenNum == 0) {
									CustomDialog.which_layout = 13;
									if (context1 != null) {
										dialog = new CustomDialog(context1,	R.style.MyDialog);
									} else {
										dialog = new CustomDialog(ChestWaitOpenActivity.this,R.style.MyDialog);
									}
									dialog.show();
									Button confirm = (Button) dialog.findViewById(R.id.sure_bt);
									
									confirm.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// 跳转到购买道具界面
											startActivity(new Intent(ChestWaitOpenActivity.this,BuyPropsActivity.class));
										}
									});
									Button cancel = (Button) dialog.findViewById(R.id.cancel_bt);
									cancel.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
								} else {
									frozenAccount = clickedUser.GetAccount();
									UseFrozenRunnable();
								}
							}
						});
						Button cancel = (Button) dialog.findViewById(R.id.negative_bt);
						cancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				}
			});
			// Opens the profile of the tapped player, passing the header image and nickname as the
			// player list holds them.
			look_player.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					menuDialog.dismiss();
					Intent intent = new Intent(ChestWaitOpenActivity.this, OtherUserDataActivity.class);
					intent.putExtra("userFirend", clickedUser.GetAccount());
					intent.putExtra("name", clickedUser.GetNickName());
					intent.putExtra("confidantIndex", "");
					intent.putExtra("headerImg", clickedUser.GetHeaderImg());
					startActivity(intent);
				}
			});
		}
	}//是否点击了透视页面
	
	private void initClickActions() {
		//加速
		speedUpImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps within 2 s of the last accepted speed-up or invite tap are ignored.
				long now1 = System.currentTimeMillis();
				if(now1 - lastClick1 > 2000) {
					lastClick1 = now1;
					
					//弹出框
					CustomDialog.which_layout = 11;
					if(context1!=null){
						dialog = new CustomDialog(context1, R.style.MyDialog);
					}else{
						dialog = new CustomDialog(ChestWaitOpenActivity.this, R.style.MyDialog);
					}
					dialog.show();
					//设置key数据
					TextView key = (TextView) dialog.findViewById(R.id.alert_speed_key_need_num);
					if(key != null) {
						// Speed-up cost: a single player in state 1001 pays needSpeedKey, and
						// every other case pays double. Example with needSpeedKey 5: alone and
						// unfrozen costs 5; with other players, or while frozen, it costs 10. The
						// value goes into currentNeedSpendKey for the confirm button. The same
						// rule drives the speed-up label in code 11 and the local deduction after
						// opening.
						if(users.length == 1) {
							if(users[0].GetFrozenState() == 1001) {
								key.setText(needSpeedKey + "");
								currentNeedSpendKey = needSpeedKey;
							}else{
								key.setText((needSpeedKey * 2) + "");
								currentNeedSpendKey = needSpeedKey * 2;
							}
						}else{
							key.setText((needSpeedKey * 2) + "");
							currentNeedSpendKey = needSpeedKey * 2;
						}
						
						Button confirm = (Button) dialog.findViewById(R.id.positive_bt);
						confirm.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();//隐藏当前对话框
								//判断用户是否还拥有足够的钥匙发起加速请求
								if(currentNeedSpendKey > userKeyNum) {//钥匙不够
									// Not enough keys, for example 10 needed and 8 held: layout 14
									// offers BuyPropsActivity.
									CustomDialog.which_layout = 14;
									if(context1!=null){
										dialog = new CustomDialog(context1, R.style.MyDialog);
									}else{
										dialog = new CustomDialog(ChestWaitOpenActivity.this, R.style.MyDialog);
									}
									dialog.show();
									
									Button confirm = (Button) dialog.findViewById(R.id.buy_key);
									confirm.setOnClickListener(new View.OnClickListener() {
										private WaitOpenBuyFrozenPopupWindow byFrozenWindow;
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											startActivity(new Intent(ChestWaitOpenActivity.this, BuyPropsActivity.class));
										}
									});
									//取消
									Button cancel = (Button) dialog.findViewById(R.id.cancel_bt);
									cancel.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();//隐藏当前对话框
										}
									});
								}else{//钥匙足够
									// Enough keys: the open is marked as a speed-up (openType
									// 1002) and requested at once. The keys are subtracted locally
									// only after the chest contents have been fetched.
									DialogUtil.showLoadingDialogWithTextDownLogin(ChestWaitOpenActivity.this, "开启宝箱中", "");
									openType = 1002;
									OpenTreasureRunnable();
								}
							}
						});
						//取消
						Button cancel = (Button) dialog.findViewById(R.id.negative_bt);
						cancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();//隐藏当前对话框
							}
						});
					}
					
					
				}
			}
		});
		
		
		//买道具
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offline taps on any prop counter show the network-error toast through code 36
				// instead of opening the shop.
				if(!ConnectionUtil.isConn(context1)){
					sendHandlerMsg(_handler, 36, getString(R.string.network_error));
				} else {
					startActivity(new Intent(ChestWaitOpenActivity.this, BuyPropsActivity.class));
				}
			}
		};
		frozen_ly.setOnClickListener(clickListener);
		key_ly.setOnClickListener(clickListener);
		clairvoyance_ly.setOnClickListener(clickListener);
		
		//解冻
		frozen1_btn.setOnClickListener(this);
		frozen2_btn.setOnClickListener(this);
		frozen3_btn.setOnClickListener(this);
		frozen4_btn.setOnClickListener(this);
		frozen5_btn.setOnClickListener(this);
		
		//返回
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancels all timers first, so none can fire an open request after the user
				// leaves.
				StopTimer();
				Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
		});
		//邀请好友
		invite_friends_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignores taps within 1.5 s of the last accepted speed-up or invite tap.
				long now1 = System.currentTimeMillis();
				if(now1 - lastClick1 > 1500) {//距离上次点击时间大于1.5秒才有效
					lastClick1 = now1;
					
					Intent intent = new Intent(ChestWaitOpenActivity.this,InviteFriendInChestActivity.class);
					intent.putExtra("chestsId", refEnterTreasure.GetOutTreasureId());
					startActivity(intent);
					
				}
			}
		});
		//使用透视眼卡
		chests_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				usePerspective();
			}
		});
		//隐藏透视功能
		hideClair();
	}
	
	/**
	 * 隐藏透视功能
	 */
	private void hideClair() {
		// Hides the clairvoyance prop counter, shows ll_person and removes the chest's click
		// listener. initClickActions calls this last, so the chest listener it set just before is
		// cleared again.
		Tool.ViewTool.gone(clairvoyance_ly);
		Tool.ViewTool.visible(findViewById(R.id.ll_person));
		chests_img.setOnClickListener(null);
	}

	//快速点击
	public boolean isFastDoubleClick(int seconds){
		// Returns true for a tap less than seconds * 1000 ms after lastClick. Only taps that are
		// not fast move lastClick forward, so the window is measured from the last accepted tap.
		// Example with seconds = 1 and lastClick at t: a tap at t + 400 ms is fast, while a tap at
		// t + 1200 ms is accepted and becomes the new lastClick. A gap of zero or less counts as
		// not fast.
		boolean isFast=false;
		long time=System.currentTimeMillis();
		long timeD=time-lastClick;
		if(0<timeD&&timeD<seconds * 1000){
			isFast=true;
		}
		else {
			lastClick=time;
		}
		return isFast;
	}
	
	/**
	 * 使用透视眼卡
	 */
	protected void usePerspective() {
		// The window is 3 s once perspective has been confirmed for this chest, and 1 s otherwise.
		if(isFastDoubleClick(isClicked.get(R.id.main_life_chests_img, false)?3:1)){
			return ;
		}
		// If perspective is already applied to this chest, the code shows the notice and fetches
		// the perspective result again (code 35) instead of spending another card.
		if(this.treasureAlreadyPerspectived()){//宝箱已经是透视状态
			sendHandlerMsg(_handler, 36, getString(R.string.perspective_used));
			sendHandlerMsg(_handler, 35, refEnterTreasure.GetOutTreasureId());
			return ;
		}else if(1 > userPerspectiveNum) {//判断眼卡数量是否足够
			showDialogWithStringTarget(getString(R.string.props_not_enough), getString(R.string.buy_clairvoyance), 13, BuyPropsActivity.class);
		} else {
				
			// Two-button confirmation. The listener that calls findPerspective also marks the
			// chest as clicked and sets isPerspectivedTreasure.
			NewDialogUtil.showTwoBtnDialog(this, getString(R.string.perspective_sure), new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewDialogUtil.dismissDialog();
					isClicked.put(R.id.main_life_chests_img, false);
				}
			}, getString(R.string.cancel), new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewDialogUtil.dismissDialog();
					isClicked.put(R.id.main_life_chests_img, true);
					findPerspective();//透视宝箱
					isPerspectivedTreasure = true;
				}
			}, getString(R.string.sure), true);
		}
	}
	
	public void findPerspective() {
		ConnectionUtil.RequestNetInterface(ChestWaitOpenActivity.this, new FindPerspectiveRunnable());
	}
	
	/**
	 * 
	 * @param warmTips提示文字
	 * @param confirmText确认按钮文字
	 * @param which_layout自定义对话框id
	 * @param target要跳转的activity
	 */
	public void showDialogWithStringTarget(String warmTips, String confirmText, int which_layout, Class<?> target) {
		// Sets the layout code, builds and shows the dialog, and wires its buttons only if it is
		// showing. Any exception is printed and swallowed.
		try {
			CustomDialog.which_layout = which_layout;
			if(context1!=null){
				dialog = new CustomDialog(context1, R.style.MyDialog);
			}else{
				dialog = new CustomDialog(this, R.style.MyDialog);
			}
			dialog.show();
			
			if(dialog.isShowing()) {
				
				Button confirm = (Button) dialog.findViewById(R.id.sure_bt);
				TextView pay_success_lb2 = (TextView) dialog.findViewById(R.id.pay_success_lb2);
				pay_success_lb2.setText(warmTips);
				confirm.setText(confirmText);
				confirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();//隐藏当前对话框
						startActivity(new Intent(ChestWaitOpenActivity.this, target));
					}
				});
				//取消
				Button cancel = (Button) dialog.findViewById(R.id.cancel_bt);
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();//隐藏当前对话框
					}
				});
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	//连接socket
	public int connectChatServer() {
		_networkJni = NetworkJNI.getInstance();
		// Port 3300 and client type 2001 are the same in every connectChatServer call in this
		// class. Callers treat a return of 0 as connected.
		return _networkJni.connectChatServer(URL.getCHAT_IP(), 3300,
				appVersionNO, _global.GetCurrentAccount(), getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
	}
	/**
	 * 发送请求获取透视道具详情
	 */
	public void findPerspectiveItem(String chestsId) {
		// This uses the same request code as getfindChestsItem but a different endpoint and result
		// type, REQ_findPerspectiveItem.
		task = new TaskUtil(this); //获取网络数据 
		// Builds an AccountRequestBean around the chest id. It holds request code shopMall1022,
		// memberNo from the "SP" preferences (or "none"), the current time in ms as reqTime,
		// osName 1002 and the app version. Its JSON is posted both as the encryptionParam form
		// field and as the body argument of TaskUtil.post.
		params = new AjaxParams();
		
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1022");
		//从共享文件中获取memberNo
		SharedPreferences sp=  this.getSharedPreferences("SP",  MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");//操作系统名称
		requestBean.setVersion(_global.getVersion());	//版本号
		
		
		FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
		findChestsItem.setChestsId(chestsId);//宝箱id
		requestBean.setReqParam(findChestsItem);
		
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		
		task.post(params, Constans.findPerspectiveItem, JsonHelper.toJsonString(requestBean));
		// The type tags the response for the callback: REQ_findPerspectiveItem, REQ_findChestsItem,
		// REQ_scoopTreasure and 38 across these requests.
		task.setType(Constans.REQ_findPerspectiveItem);
	}
	
	
	
	//请求查找宝箱道具
	public void getfindChestsItem(String chestsId ){
		// Same request as findPerspectiveItem, sent to Constans.findChestsItem. taskCallBack
		// handles the reply under REQ_findChestsItem, in the normal or the invited branch
		// depending on invitedState.
		task = new TaskUtil(this); //获取网络数据 
		params = new AjaxParams();
		
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1022");
		//从共享文件中获取memberNo
		SharedPreferences sp=  this.getSharedPreferences("SP",  MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");//操作系统名称
		requestBean.setVersion(_global.getVersion());	//版本号
		
		
		FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
		findChestsItem.setChestsId(chestsId);
		requestBean.setReqParam(findChestsItem);
		
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		
		task.post(params, Constans.findChestsItem, JsonHelper.toJsonString(requestBean));
		// flag==8
		task.setType(Constans.REQ_findChestsItem);
		
	
	}
	/**
	 * 请求开启宝箱 (开启宝箱结果在回调的时候说明)
	 */
	public void getscoopTreasure(String chestsId) {
		task = new TaskUtil(this); //获取网络数据 
		params = new AjaxParams();
		
		requestBean = new AccountRequestBean();
		// Request code shopMall1026. Unlike the chest-item request it also carries isSpeed, the
		// current openType as text, for example "1002" after a key speed-up.
		requestBean.setReqCode("shopMall1026");
		//从共享文件中获取memberNo
		SharedPreferences sp=  this.getSharedPreferences("SP",  MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");//操作系统名称
		requestBean.setVersion(_global.getVersion());	//版本号
		
		
		FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
		findChestsItem.setChestsId(chestsId);
		findChestsItem.setIsSpeed(openType + "");//开宝箱方式
		requestBean.setReqParam(findChestsItem);
		
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		
		task.post(params, Constans.scoopTreasure, JsonHelper.toJsonString(requestBean));
		// flag==11
		task.setType(Constans.REQ_scoopTreasure);
	}
	/**
	 * @description 请求查找道具
	 */
	public void findProp() {
		task = new TaskUtil(this); //获取网络数据 
		params = new AjaxParams();
		
		requestBean = new AccountRequestBean();
		// Request code shopMall1041 with a fixed chest id of "1001". Here memberNo falls back to
		// the current account instead of "none".
		requestBean.setReqCode("shopMall1041");
		//从共享文件中获取memberNo
		SharedPreferences sp=  this.getSharedPreferences("SP",  MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", _global.GetCurrentAccount()));
		
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");//操作系统名称
		requestBean.setVersion(_global.getVersion());	//版本号
		
		
		FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
		findChestsItem.setChestsId("1001");
		requestBean.setReqParam(findChestsItem);
		
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		
		task.post(params, Constans.findProp, JsonHelper.toJsonString(requestBean));
		// flag==38
		task.setType(38);
	}
	protected boolean perspectiveTipViewNull() {
		return main_life_perspective_tip == null;
	}

	@Override
	public void taskCallBack(String jsonObject, int urlType) {
		// Dispatches HTTP replies by the type set on the TaskUtil. In every branch the literal
		// "error" or an empty body means the request failed, and reqCode "551001" is the success
		// code.
		switch (urlType) {
		case Constans.REQ_findPerspectiveItem:// 透视网络请求
			if (jsonObject.equals("error") || jsonObject.equals("")) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.network_error), Toast.LENGTH_SHORT)
						.show();
				finish();
			} else {
				// A reply that cannot be parsed gives null.
				FindChestsItemVo res5 = (FindChestsItemVo)ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);
				if(res5 == null){
					ToastUtil.Show(getString(R.string.perspective_error), this);
					return;
				}
				if("551001".equals(res5.getOutParam().getReqCode())){
					// ClairDialog shows the perspective result from the raw JSON; closing it plays
					// any score that arrived in the meantime.
					ClairDialog dialog = new ClairDialog(this,R.style.FullScreenDialog, jsonObject);
					dialog.show();
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							
							if (score != 0) {
								startIncreaseAnimation(score);
								score = 0.0D;
								isPerspectivedTreasure = false;
							}
						}
					});
				}else{
					ToastUtil.Show(getString(R.string.request_data_fail), this);
				}

			}
			break;
		case Constans.REQ_findChestsItem:
			// invitedState "1001" means this is the reply for this chest after an open. Any other
			// value means it is the invited chest, fetched after leaving this one.
			if ("1001".equals(invitedState)) {
				if (jsonObject.equals("error") || jsonObject.equals("")) {
					Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT)
							.show();
					finish();
				} else {
					DialogUtil.dismissDialog();
					
					res4 = (FindChestsItemVo)ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);
					if(res4 == null){
						ToastUtil.Show("获取宝箱信息失败！",ChestWaitOpenActivity.this);
						finish();
						return ;
					}
					if("551001".equals(res4.getOutParam().getReqCode())){
					// A success code with an empty life list is treated below as a failed request.
					if (res4.getOutParam().getLife().getLifeList().size() > 0) {
						// openSound is false only right after the user chose to view a chest
						// another player opened. In that case the sound is skipped once and
						// re-enabled.
						if (openSound) {
							soundPool3.play(1, 1, 1, 0, 0, 1);

						} else {
							openSound = true;
						}
						jsonObjects = jsonObject;
						// After a speed-up open, the keys spent are subtracted using the same rule
						// as the confirm dialog. Then the code waits 3 s before showing a pending
						// score or moving on. Example: accelerate cost 4, two players, 10 keys
						// held gives 10 - 8 = 2.
						if (openType == 1002) {
							for (int i = 0; i < users.length; i++) {
								TreasureListUser user = users[i];
								if (user.GetAccount().equals(
										_global.GetCurrentAccount())) {
									if (user.GetFrozenState() == 1001) {
										if (users.length > 1) {
											userKeyNum -= refEnterTreasure
													.GetOutAccelerateKeyNum() * 2;
											user_key_num.setText(userKeyNum
													+ "");
										} else {
											userKeyNum -= refEnterTreasure
													.GetOutAccelerateKeyNum();
											user_key_num.setText(userKeyNum
													+ "");
										}
									} else {
										userKeyNum -= refEnterTreasure
												.GetOutAccelerateKeyNum() * 2;
										user_key_num.setText(userKeyNum + "");
									}
								}
							}

							// When a score is pending, the score animation navigates at its end;
							// otherwise this runnable navigates itself.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									if (score != 0) {
										startIncreaseAnimation(score);
										score = 0.0D;
									} else {
										// A chest of treasure type "1005" and mystical type "1004"
										// addressed to the current user opens a signed web page.
										// Every other chest opens ChestsDetailActivity with the
										// raw JSON.
										if ("1005".equals(res4.getOutParam()
												.getLife().getLifeList().get(0)
												.getTreasureType())
												&& "1004"
														.equals(res4
																.getOutParam()
																.getLife()
																.getLifeList()
																.get(0)
																.getMysticalType())) {
											if (_global
													.GetCurrentAccount()
													.equals(res4.getOutParam()
															.getLife()
															.getLifeList()
															.get(0)
															.getReceiverMemberNo())) {
												String url = caculateUrlWithMd5(
														_global.GetCurrentAccount(),
														res4.getOutParam()
																.getLife()
																.getLifeList()
																.get(0)
																.getChestsId(),
														res4.getOutParam()
																.getLife()
																.getLifeList()
																.get(0)
																.getAddition());
												Intent it = new Intent(
														ChestWaitOpenActivity.this,
														WebActivity.class);
												it.putExtra("isTitleShow",
														false);
												it.putExtra("url", url);
												it.putExtra("goType", "1001");
												it.putExtra(
														"isBackPagerActivity",
														true);
												Log.i("url-->", url);
												startActivity(it);
											} else {
												Intent intent = new Intent(
														ChestWaitOpenActivity.this,
														ChestsDetailActivity.class);
												intent.putExtra(
														"findChestsItem",
														jsonObjects);
												intent.putExtra("isjust", "0");
												intent.putExtra("isshowtk",
														true);
												startActivity(intent);
											}
										} else {
											Intent intent = new Intent(
													ChestWaitOpenActivity.this,
													ChestsDetailActivity.class);
											intent.putExtra("findChestsItem",
													jsonObjects);
											intent.putExtra("isjust", "0");
											intent.putExtra("isshowtk", true);
											startActivity(intent);
										}
									}
								}
							}, 3000);
						}

						else {
							// 神秘宝箱跳转；
							if ("1005"
									.equals(res4.getOutParam().getLife()
											.getLifeList().get(0)
											.getTreasureType())
									&& "1004"
											.equals(res4.getOutParam()
													.getLife().getLifeList()
													.get(0).getMysticalType())) {
								// Timer-driven open: the same routing as above, with no key
								// deduction and no delay.
								if (_global.GetCurrentAccount().equals(
										res4.getOutParam().getLife()
												.getLifeList().get(0)
												.getReceiverMemberNo())) {
									String url = caculateUrlWithMd5(
											_global.GetCurrentAccount(),
											res4.getOutParam().getLife()
													.getLifeList().get(0)
													.getChestsId(),
											res4.getOutParam().getLife()
													.getLifeList().get(0)
													.getAddition());
									Intent it = new Intent(
											ChestWaitOpenActivity.this,
											WebActivity.class);
									it.putExtra("isTitleShow", false);
									it.putExtra("url", url);
									it.putExtra("goType", "1001");
									it.putExtra("isBackPagerActivity", true);
									Log.i("url-->", url);
									startActivity(it);
								} else {
									Intent intent = new Intent(
											ChestWaitOpenActivity.this,
											ChestsDetailActivity.class);
									intent.putExtra("findChestsItem",
											jsonObjects);
									intent.putExtra("isjust", "0");
									intent.putExtra("isshowtk", true);
									startActivity(intent);
								}
							} else {
								Intent intent = new Intent(
										ChestWaitOpenActivity.this,
										ChestsDetailActivity.class);
								intent.putExtra("findChestsItem", jsonObjects);
								intent.putExtra("isjust", "0");
								intent.putExtra("isshowtk", true);
								startActivity(intent);
							}
						}

					} else {
						// Success code with no life entries: stop the timers and leave.
						Toast.makeText(getApplicationContext(), "请求数据失败",
								Toast.LENGTH_SHORT).show();
						StopTimer();
						finish();
					}
					}else{
						// The server refused: show its message and record the chest as still
						// waiting in the "test" preferences before leaving.
						Toast.makeText(this, res4.getOutParam().getReqBak(), Toast.LENGTH_SHORT).show();
						SharedPreferences ss = getSharedPreferences("test", Context.MODE_PRIVATE);
						 SharedPreferences.Editor editor=ss.edit();  
						 editor.putString("waitopen", "yes");
						 editor.putString("chestsId", chestsId);  
						 editor.commit();
						finish();
					}
				}
			} else {
				// Invited branch. invitedState is reset first, so the next reply goes back to the
				// normal branch.
				invitedState = "1001";
				if (jsonObject.equals("error") || jsonObject.equals("")) {
					AddDialog.stop();
					Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT)
							.show();
				} else {
					FindChestsItemVo res4 = (FindChestsItemVo)ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);
					if(res4 == null){
						AddDialog.stop();
						ToastUtil.Show("获取宝箱详情失败！",ChestWaitOpenActivity.this);
						return ;
					}
					if("551001".equals(res4.getOutParam().getReqCode())){
					if (res4.getOutParam().getLife().getLifeList().size() > 0) {
						if (res4.getOutParam().getLife().getLifeList().size() > 0) {
							// The style id is parsed as a decimal int and later replaces
							// tresureStyle in code 32, so the server's ChestsStyleId must be
							// numeric.
							inviteTresureStyle = Integer.parseInt(res4
									.getOutParam().getLife().getLifeList()
									.get(0).getChestsStyleId());
							// isDream "1001": the chest's owner goes straight to its details, and
							// anyone else enters it through EnterTreasureRunnable (result in code
							// 32). isDream "1002" opens SecretChestsActivity instead.
							if (res4.getOutParam().getLife().getLifeList()
									.get(0).getIsDream().equals("1001")) {
								if (res4
										.getOutParam()
										.getLife()
										.getLifeList()
										.get(0)
										.getTreasureMemberNo()
										.equals(_global.GetCurrentAccount())) {
									AddDialog.stop();
									Intent intent = new Intent(
											ChestWaitOpenActivity.this,
											ChestsDetailActivity.class);
									intent.putExtra("findChestsItem", jsonObject);
									intent.putExtra("isjust", "0");
									intent.putExtra("isshowtk", true);
									startActivity(intent);
								}else{
									new Thread(new EnterTreasureRunnable()).start();
								}
							} else if (res4.getOutParam().getLife()
									.getLifeList().get(0).getIsDream()
									.equals("1002")) {
								Intent i1 = new Intent(ChestWaitOpenActivity.this, SecretChestsActivity.class);
								i1.putExtra("chestsId", invitedTreasureId);
								i1.putExtra("CurrentAccount",
										_global.GetCurrentAccount());
								i1.putExtra("tresureStyle", "" + inviteTresureStyle);
								i1.putExtra("isDream", "1002");
								startActivity(i1);
							}

						} else {
							AddDialog.stop();
							Toast.makeText(context1, "请求数据失败", Toast.LENGTH_SHORT).show();

						}
					} else {
						AddDialog.stop();
						Toast.makeText(getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT)
								.show();
					}
					}else{
						AddDialog.stop();
						Toast.makeText(getApplicationContext(), res4.getOutParam().getReqBak(), Toast.LENGTH_SHORT)
						.show();
					}
				}
			}
			break;
		case Constans.REQ_scoopTreasure:
			if (jsonObject.equals("error") || jsonObject.equals("")) {
				Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				ScoopTreasureVo res = (ScoopTreasureVo)ReqJsonUtil.changeToObject(jsonObject, ScoopTreasureVo.class);
				if(res == null){
					ToastUtil.Show("打开宝箱失败！",ChestWaitOpenActivity.this);
					Intent it = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
					it.putExtra("flag", 1);
					startActivity(it);
					return ;
				}
				// Success fetches the chest contents. Any other code shows the server message,
				// marks the chest as still waiting and returns to ContainerActivity.
				if(res.getOutParam().getReqCode().equals("551001")){
					getfindChestsItem(refEnterTreasure.GetOutTreasureId());
				}else{
					DialogUtil.dismissDialog();
					Toast.makeText(ChestWaitOpenActivity.this,res.getOutParam().getReqBak(), Toast.LENGTH_SHORT).show();
					SharedPreferences ss = getSharedPreferences("test", Context.MODE_PRIVATE);
					 SharedPreferences.Editor editor=ss.edit(); 
					 editor.putString("waitopen", "yes");
					 editor.putString("chestsId", refEnterTreasure.GetOutTreasureId());  
					 editor.commit();
					Intent it = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
					it.putExtra("flag", 1);
					startActivity(it);
				}

			}
			break;
		case 38:
			if (jsonObject.equals("error") || jsonObject.equals("")) {
				Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				FindChestsItemVo res10 = (FindChestsItemVo)ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);
				if(res10 == null){
					ToastUtil.Show("查看宝箱失败！",ChestWaitOpenActivity.this);
					finish();
				}else{
					if("551001".equals(res10.getOutParam().getReqCode())){
					try {
						// Keeps what follows the first "&", from its ninth character on; for
						// "x&abcdefghREST" that is "REST". A body with no "&", or with a shorter
						// second part, throws. The exception is caught, and the chest fetch is
						// skipped as well.
						findpro_json = jsonObject.split("&")[1]
								.substring(8);

						getfindChestsItem(refEnterTreasure.GetOutTreasureId());

					} catch (Exception e) {
						e.printStackTrace();
					}
					}
				}

			}
			break;
		}

	}
	
	/**
	 * 用md5签名拼出宝箱网页地址
	 * 
	 * @param memberNo
	 * @param chestsId
	 * @param url
	 * @return
	 */
	public String caculateUrlWithMd5(String memberNo, String chestsId, String url) {
		// Splits chestsId and memberNo each into a head and a tail, with the head taking the extra
		// character for odd lengths. It then signs chestHead + memberTail + memberHead + chestTail
		// with MD5. Example: chestsId "12345" gives "123" and "45", memberNo "abcd" gives "ab" and
		// "cd", so the signed text is "123cdab45".
		String encryText;
		StringBuffer bufferUrl = new StringBuffer();
		StringBuffer bufferUrlUser = new StringBuffer();
		String chestIdHead = "";
		String chestIdTail = "";
		String memberNoHead = "";
		String memberNoTail = "";
		int lenth1 = chestsId.length();
		int lenth2 = memberNo.length();
		if (lenth1 % 2 == 0) {
			chestIdHead = chestsId.substring(0, lenth1 / 2);
			chestIdTail = chestsId.substring(lenth1 / 2, lenth1);
		} else {
			chestIdHead = chestsId.substring(0, lenth1 / 2 + 1);
			chestIdTail = chestsId.substring(lenth1 / 2 + 1, lenth1);
		}

		if (lenth2 % 2 == 0) {
			memberNoHead = memberNo.substring(0, lenth2 / 2);
			memberNoTail = memberNo.substring(lenth2 / 2, lenth2);
		} else {
			memberNoHead = memberNo.substring(0, lenth2 / 2 + 1);
			memberNoTail = memberNo.substring(lenth2 / 2 + 1, lenth2);
		}

		bufferUrl.append(chestIdHead).append(memberNoTail).append(memberNoHead).append(chestIdTail);

		encryText = MD5.MD5EncodeUTF8(bufferUrl.toString());
		// The parameters join with "&" when url already has a query string and with "?" otherwise.
		// chestsId, memberNo and sign follow in that order.
		if (url.contains("?")) {
			bufferUrlUser.append("http://" + URL.CONNECT_SERVER_IP).append(url)
					.append("&chestsId=").append(chestsId).append("&memberNo=")
					.append(memberNo).append("&sign=").append(encryText);
		} else {
			bufferUrlUser.append("http://" + URL.CONNECT_SERVER_IP).append(url)
					.append("?chestsId=").append(chestsId).append("&memberNo=")
					.append(memberNo).append("&sign=").append(encryText);
		}
		return bufferUrlUser.toString();

	}

	/**
	 * Hands a fresh GetTreasureUserListRunnable to ConnectionUtil; this method shares its name
	 * with that class. Freeze results and push codes 21, 22 and 23 call it to refresh the slots.
	 */
	private void GetTreasureUserListRunnable() {
		ConnectionUtil.RequestNetInterface(this, new GetTreasureUserListRunnable());
	}

	/**
	 * 宝箱是否已经被自己透视过？
	 * @return
	 */
	protected boolean treasureAlreadyPerspectived() {
		// True once FindPerspectiveRunnable has stored this chest's id; false while
		// refEnterTreasure is null.
		return refEnterTreasure != null && perspectivedTreasure.equals(refEnterTreasure.GetOutTreasureId());
	}

	/**
	 * 宝箱是否可以被自己打开？
	 * @return
	 */
	protected boolean treasureCanWaitOpen() {
		// True when no opener dialog has been shown and the server reported state 1001 when the
		// chest was entered.
		return !treasureOpenByOther()&&refEnterTreasure != null && 1001 == refEnterTreasure.GetOutTreasureState();
	}

	/**
	 * 宝箱是否已经被别人打开？
	 * @return
	 */
	protected boolean treasureOpenByOther() {
		return !isshowexittk;
	}
	
	/**
	 * 加动画
	 */
	protected void addTranslateAnimationToAnimationSet(AnimationSet set,int duration) {
		// Slides the view from one own height below its place to one own height above it and back,
		// repeating without end.
		TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,0,
                TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(duration);
        translateAnimation.setRepeatCount(Animation.INFINITE); // 无限循环
        translateAnimation.setRepeatMode(Animation.REVERSE);
        set.addAnimation(translateAnimation);
	}
	
	/**
	 * 加动画
	 */
	protected void addAlphaAnimationToAnimationSet(AnimationSet set, int duration) {
		// Fades in from transparent to opaque, restarting each cycle.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(duration);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.RESTART); // 持续循环
		set.addAnimation(alphaAnimation);
	}

    private void startIncreaseAnimation(double score) {//开启弹窗

        // Digit drawables are keyed 0 to 9, and key 10 holds the decimal point.
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(0, R.drawable.increase_zero);
        map.put(1, R.drawable.increase_one);
        map.put(2, R.drawable.increase_two);
        map.put(3, R.drawable.increase_three);
        map.put(4, R.drawable.increase_four);
        map.put(5, R.drawable.increase_five);
        map.put(6, R.drawable.increase_six);
        map.put(7, R.drawable.increase_seven);
        map.put(8, R.drawable.increase_eight);
        map.put(9, R.drawable.increase_nine);
        map.put(10, R.drawable.increase_point);
        num_layout.removeAllViews();
        text_detail.setText(increaseString + " +");
        // The score is formatted with two decimals, so 12.5 becomes "12.50" and five images are
        // added. The point gets a 7 x 7 px bottom-aligned slot with weight 1, and digits take
        // weight 5. Any other character, such as a minus sign, gets an empty ImageView.
        String mystr = String.format("%.2f", score);
        for (int i = 0; i < mystr.length(); i++) {
            ImageView imgView = new ImageView(context1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (".".equals(mystr.substring(i, i + 1))) {
                lp.weight = 1;
                lp.height = 7;
                lp.width = 7;
                lp.gravity = Gravity.BOTTOM;
            } else {
                lp.weight = 5;
            }

            if ("0".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(0));
            } else if ("1".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(1));
            } else if ("2".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(2));
            } else if ("3".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(3));
            } else if ("4".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(4));
            } else if ("5".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(5));
            } else if ("6".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(6));
            } else if ("7".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(7));
            } else if ("8".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(8));
            } else if ("9".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(9));
            } else if (".".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(10));
            }
            num_layout.addView(imgView, lp);
        }
        treasure_increase_layout.setVisibility(View.VISIBLE);
        // Plays the out animation. Its end listener pauses the thread it runs on for one second
        // and then plays the in animation. When that one ends, the layout is hidden and, after a
        // speed-up open, the code routes to the web page or to ChestsDetailActivity using res4 and
        // jsonObjects.
        Animation anim = AnimationUtils.loadAnimation(context1, R.anim.increase_score_out_anim);
        treasure_increase_layout.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {//重写动画结束方法
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                treasure_increase_layout.clearAnimation();
                Animation anim1 = AnimationUtils.loadAnimation(context1, R.anim.increase_score_in_anim);
                treasure_increase_layout.startAnimation(anim1);
                anim1.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        treasure_increase_layout.clearAnimation();
                        treasure_increase_layout.setVisibility(View.GONE);
                        // Navigation happens here only when openType is 1002.
                        if (openType == 1002) {
                            /** 神秘宝箱为定向神秘宝箱  且 当前登陆账户号为该神秘宝箱的收件人*/
                            if ("1005".equals(res4.getOutParam().getLife().getLifeList()
                                    .get(0).getTreasureType()) && "1004"
                                    .equals(res4.getOutParam().getLife().getLifeList().get(0).getMysticalType())) {
                                if (_global.GetCurrentAccount().equals(res4.getOutParam()
                                        .getLife().getLifeList().get(0).getReceiverMemberNo())) {
                                    String url = caculateUrlWithMd5(_global.GetCurrentAccount(),
                                            res4.getOutParam().getLife().getLifeList().get(0).getChestsId(),
                                            res4.getOutParam().getLife().getLifeList().get(0).getAddition());
                                    Intent it = new Intent(ChestWaitOpenActivity.this, WebActivity.class);
                                    it.putExtra("isTitleShow", false);
                                    it.putExtra("url", url);
                                    it.putExtra("goType", "1001");
                                    it.putExtra("isBackPagerActivity", true);
                                    Log.i("url-->", url);
                                    startActivity(it);
                                }else {
                                    Intent intent = new Intent(ChestWaitOpenActivity.this, ChestsDetailActivity.class);
                                    intent.putExtra("findChestsItem", jsonObjects);
                                    intent.putExtra("isjust", "0");
                                    intent.putExtra("isshowtk", true);
                                    startActivity(intent);
                                }
                            }else {
                                Intent intent = new Intent(ChestWaitOpenActivity.this, ChestsDetailActivity.class);
                                intent.putExtra("findChestsItem", jsonObjects);
                                intent.putExtra("isjust", "0");
                                intent.putExtra("isshowtk", true);
                                startActivity(intent);
                            }

                        }
                    }
                });
            }
        });
    }

    protected void startPerspectiveTipAnimation(long delay) {
        // Skipped when the tip view is missing or this chest already has perspective applied.
        if (perspectiveTipViewNull() || treasureAlreadyPerspectived()) {
            return;
        }
        // A 2 s reversing slide is combined with an 8 s fade-in. After delay ms, code 37 hides the
        // tip again.
        AnimationSet animationSet = new AnimationSet(true);
        addTranslateAnimationToAnimationSet(animationSet, 2000);
        addAlphaAnimationToAnimationSet(animationSet, 8000);
        main_life_perspective_tip.setVisibility(View.VISIBLE);
        main_life_perspective_tip.startAnimation(animationSet);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendHandlerMsg(_handler, 37, null);
            }
        }, delay);
    }

    protected void stopPerspectiveTipAnimation() {
        if (perspectiveTipViewNull())
            return;
        main_life_perspective_tip.setVisibility(View.GONE);
        main_life_perspective_tip.clearAnimation();
    }

    /**
     * 冰冻术
     */
    private void UseFrozenRunnable() {
        // Runs synchronously on the caller's thread: it connects, then calls useFrozen on the
        // current chest with frozenAccount as the target. A failed connect only closes the loading
        // dialogs.
        String _handlerObjString = "UseFrozen";
        if (_networkJni.connectChatServer(URL.getCHAT_IP(), 3300, appVersionNO, _global.GetCurrentAccount(),
                getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID) != 0) {
            AddDialog.stop();
            DialogUtil.dismissDialog();
        } else {
            int nRet = _networkJni.useFrozen(_global.GetCurrentAccount(), refEnterTreasure.GetOutTreasureId(), frozenAccount,
                    refUseFrozen);
            if (refUseFrozen == null) {
                Toast.makeText(getApplicationContext(), "\u4f7f\u7528\u51b0\u51bb\u672f\u5931\u8d25", Toast.LENGTH_SHORT).show();
                _networkJni.networkCleanup();
            } else {
                if (nRet != 0) {
                    // Negative native codes are made positive before comparison, so -1402 and 1402
                    // are treated alike.
                    if (nRet < 0) {
                        nRet = nRet * -1;
                    }

                    // Session replaced: show the re-login dialog ("1001" when another login took
                    // over, "1002" otherwise) and stop all timers.
                    if (_networkJni.JudgeIsLoginAgain()) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (_networkJni.judgeOtherLogin()) {
                                    NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1001");
                                } else {
                                    NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1002");
                                }
                            }

                        });
                        StopTimer();

                    } else {
                        // 1402 and 1403 get their own toasts and a full networkCleanup. Other
                        // codes go to TreasureHandler as code 2 with "UseFrozen".
                        if (nRet==1402){//冰冻对方失败
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtil.Show("\u5bf9\u6307\u5b9a\u7528\u6237\u4f7f\u7528\u51b0\u51bb\u9053\u5177\u5931\u8d25",ChestWaitOpenActivity.this);
                                }
                            });
                            _networkJni.networkCleanup();
                        }else  if (nRet==1403){//冰冻数据不足
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtil.Show("\u5f53\u524d\u51b0\u51bb\u9053\u5177\u6570\u636e\u4e0d\u8db3",ChestWaitOpenActivity.this);
                                }
                            });
                            _networkJni.networkCleanup();
                        }else {
                            sendHandlerMsg(_handler, 2, _handlerObjString);
                            _networkJni.briefChatCleanup();
                        }

                    }
                } else {
                    // Success: code 12 reads refUseFrozen's result and plays the freeze.
                    sendHandlerMsg(_handler, 12, refUseFrozen);
                    _networkJni.briefChatCleanup();
                }
            }
        }
    }

    /**
     * 开启宝箱
     */
    private void OpenTreasureRunnable() {
        // Sends the open request with openType; slot timers and the speed-up confirm call this. A
        // failed connect shows a toast, cleans up and leaves.
        String _handlerObjString = "OpenTreasure";
        if (_networkJni.connectChatServer(URL.getCHAT_IP(), 3300, appVersionNO, _global.GetCurrentAccount(),
                getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID) != 0) {
            AddDialog.stop();
            DialogUtil.dismissDialog();
            runOnUiThread(new Runnable() {
                public void run() {
                    DialogUtil.dismissDialog();
                    ToastUtil.Show("\u8bf7\u6c42\u5f00\u542f\u5b9d\u7bb1\u5931\u8d25", ChestWaitOpenActivity.this);
                }

            });
            _networkJni.briefChatCleanup();
            finish();
        } else {

            int nRet = _networkJni.openTreasure(_global.GetCurrentAccount(), refEnterTreasure.GetOutTreasureId(), openType,
                    refOpenTreasure);
            if (refOpenTreasure == null) {
                Toast.makeText(getApplicationContext(), "\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                finish();
                _networkJni.networkCleanup();
            } else {
                if (nRet != 0) {
                    if (nRet < 0) {
                        nRet = nRet * -1;
                    }

                    // Session replaced: besides the re-login dialog, the chest is recorded as
                    // still waiting so it can be resumed.
                    if (_networkJni.JudgeIsLoginAgain()) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DialogUtil.dismissDialog();
                                if (_networkJni.judgeOtherLogin()) {
                                    NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1001");
                                } else {
                                    NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1002");
                                }
                            }

                        });
                        StopTimer();

                        SharedPreferences sp;
                        sp = getSharedPreferences("test", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("waitopen", "yes");//存储标记
                        editor.putString("chestsId", refOpenTreasure.GetOutTreasureId());//存储chestsid
                        editor.commit();

                    } else {
                        // 1409 leaves the screen, and 1420 keeps it. 1400 and 1399 show their
                        // toast and leave, and then, like any other code, also post code 2 with
                        // "OpenTreasure". For a timer open, code 2 records the chest as waiting.
                        if (nRet==1409){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    DialogUtil.dismissDialog();
                                    ToastUtil.Show("\u7528\u6237\u8bf7\u6c42\u5f97\u5230\u5f53\u524d\u5f00\u542f\u5b9d\u7bb1\u7684\u72b6\u6001\u5931\u8d25", ChestWaitOpenActivity.this);
                                }
                            });
                            finish();
                            _networkJni.briefChatCleanup();
                        }else if (nRet == 1420){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    DialogUtil.dismissDialog();
                                    ToastUtil.Show("\u6709\u7528\u6237\u88ab\u51b0\u51bb\u65e0\u6cd5\u4f7f\u7528\u94a5\u5319\u52a0\u901f", ChestWaitOpenActivity.this);
                                }
                            });
                            _networkJni.briefChatCleanup();
                        } else {
                            if (nRet==1400){
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        DialogUtil.dismissDialog();
                                        ToastUtil.Show("\u591a\u4eba\u5f00\u542f\u5b9d\u7bb1\u65f6\u65e0\u6cd5\u4f7f\u7528\u94a5\u5319\u52a0\u901f", ChestWaitOpenActivity.this);
                                    }
                                });
                                _networkJni.briefChatCleanup();
                                finish();
                            }
                            if (nRet == 1399){
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        DialogUtil.dismissDialog();
                                        ToastUtil.Show("\u8bf7\u6c42\u5f00\u542f\u5b9d\u7bb1\u5931\u8d25", ChestWaitOpenActivity.this);
                                    }
                                });
                                _networkJni.briefChatCleanup();
                                finish();
                            }
                            sendHandlerMsg(_handler, 2, _handlerObjString);
                            _networkJni.briefChatCleanup();
                        }
                    }
                } else {
                    // Success: code 17 interprets refOpenTreasure's result.
                    sendHandlerMsg(_handler, 17, refOpenTreasure);
                    _networkJni.briefChatCleanup();
                }
            }
        }
    }

    private void ExitTreasureRunnable() {
        // Leaves the chest. On success, code 13 returns to ContainerActivity or, after an accepted
        // invitation, fetches the invited chest. When the session was replaced it also finishes
        // ContainerActivity through AppManager.
        String appVersionNO = getAppVersionNumber();
        String _handlerObjString = "ExitTreasure";
        if (_networkJni.connectChatServer(URL.getCHAT_IP(), 3300, appVersionNO,
                _global.GetCurrentAccount(),getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID) != 0) {
            AddDialog.stop();
            DialogUtil.dismissDialog();
        } else {
            RefExitTreasure refExitTreasure = new RefExitTreasure();
            int nRet = _networkJni.exitTreasure(_global.GetCurrentAccount(), refEnterTreasure.GetOutTreasureId(),
                    refExitTreasure);
            if (nRet != 0) {
                if (nRet < 0)
                    nRet = nRet * -1;
                if (_networkJni.JudgeIsLoginAgain()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (_networkJni.judgeOtherLogin()) {
                                NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1001");
                            } else {
                                NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1002");
                            }
                        }
                    });
                    AppManager.getAppManager().finishActivity(ContainerActivity.class);
                    StopTimer();
                } else {
                    sendHandlerMsg(_handler, 2, _handlerObjString);
                    _networkJni.briefChatCleanup();
                }
            } else {
                sendHandlerMsg(_handler, 13, refExitTreasure);
                _networkJni.briefChatCleanup();
            }
        }
    }
    //取消邀请

    private void InviteExitTreasureRunnable() {
        // Marks this exit as part of accepting an invitation. Code 13 then fetches
        // invitedTreasureId instead of returning home, and taskCallBack takes its invited branch.
        // Otherwise the method matches ExitTreasureRunnable.
        invitedState = "1002";
        String appVersionNO = getAppVersionNumber();
        String _handlerObjString = "InviteExitTreasure";
        if (_networkJni.connectChatServer(URL.getCHAT_IP(), 3300, appVersionNO,
                _global.GetCurrentAccount(),getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID) != 0) {
            AddDialog.stop();
            DialogUtil.dismissDialog();
        } else {
            RefExitTreasure refExitTreasure = new RefExitTreasure();
            int nRet = _networkJni.exitTreasure(_global.GetCurrentAccount(), refEnterTreasure.GetOutTreasureId(),
                    refExitTreasure);
            if (nRet != 0) {
                if (nRet < 0)
                    nRet = nRet * -1;
                if (_networkJni.JudgeIsLoginAgain()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (_networkJni.judgeOtherLogin()) {
                                NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1001");
                            } else {
                                NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1002");
                            }
                        }
                    });
                    StopTimer();
                } else {
                    sendHandlerMsg(_handler, 2, _handlerObjString);
                    _networkJni.briefChatCleanup();
                }
            } else {
                sendHandlerMsg(_handler, 13, refExitTreasure);
                _networkJni.briefChatCleanup();
            }
        }
    }

    /**
     * Runs on the calling thread; the message is handled later on the handler's own thread.
     */
    public void sendHandlerMsg(Handler _handler, int what, Object obj) {
        Message _handlerMsg = _handler.obtainMessage();
        _handlerMsg.what = what;
        _handlerMsg.obj = obj;
        _handler.sendMessage(_handlerMsg);
    }

    /**
     * Finds the account in the native player list and decodes its hex nickname as GBK. Names
     * longer than four characters are cut to four plus "...", so "ABCDEF" becomes "ABCD...". An
     * unknown account or any exception gives an empty string.
     */
    public String getNickName(String account, RefGetTreasureUserList refGetTreasureUserList) {
        try {
            List<TreasureListUser> treasureList = Arrays.asList(refGetTreasureUserList.GetOutUserList());

            for (TreasureListUser t : treasureList) {
                if (account.equals(t.GetAccount())) {
                    String nickName = StringUtil.setBytesToString(StringUtil.hexStringToBytes(t.GetNickName()), "gbk");
                    if (nickName.length() > 4) {
                        nickName = nickName.substring(0, 4) + "...";
                    }

                    return nickName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getRemark(String account){
        //获取备注
        String remark = "";
        // Local friend data comes first: an empty remark or the literal "无" counts as none, and
        // longer remarks are cut to four characters plus "...". Without a local row the code asks
        // the chat server, and a non-zero return leaves the remark empty.
        List<PersonalDataModel> list = PersonalDBManager.GetOneConfidant(context1, account, _global.GetCurrentAccount());
        if (list.size() > 0) {
            PersonalDataModel data = list.get(0);
            remark = data.getFriendRemark();
            if (JudgmentLegal.isNull(remark) || "\u65e0".equals(remark)) {
                remark = "";
            } else {
                if (remark.length() > 4) {
                    remark = remark.substring(0, 4) + "...";
                }
            }
        }else {

            RefGetConfidantData editConfidantData = new RefGetConfidantData();
            if (_networkJni.getConfidantData(_global.GetCurrentAccount(),account,editConfidantData) == 0){
                byte[] remarkByte = StringUtil.hexStringToBytes(editConfidantData.getRemark());
                if (remarkByte != null){
                    remark = StringUtil.setBytesToString(remarkByte, "gbk");
                    if (remark.length() > 4) {
                        remark = remark.substring(0, 4) + "...";
                    }
                }
            }
        }
        return remark;

    }

	/**
	 * judge whether it is friend
	 */
	public boolean isFriend(String recvAccount) {
		// False when either account is empty or the search call fails. Otherwise true only when
		// the server reports GetConfidant() == 1.
		RefSearchAccount refSearchAccount = new RefSearchAccount();
		if (JudgmentLegal.isNull(recvAccount) || JudgmentLegal.isNull(_global.GetCurrentAccount())
				|| 0 != _networkJni.searchAccount(_global.GetCurrentAccount(), recvAccount, refSearchAccount)) {
			return false;
		} else {
			LogHelper.i("isFriend" + recvAccount);
			return true == (1 == refSearchAccount.GetConfidant());
		}
	}

	/**
	 *  get friend remark if it exist otherwise get nickname or account
	 */
	public String getMarkName(String sender, RefGetTreasureUserList refGetTreasureUserList1) {
		// Display name for a player: the literal "我" for the current account. For anyone else it
		// tries the friend remark, then the nickname, then JudgmentLegal.formatName of the
		// account. It can reach the database and the chat server, so the slot-name chain calls it
		// on worker threads.
		String nickName = null;
		String remark = null;
		String accountName = null;
		if (_global.GetCurrentAccount().equals(sender)) {
			remark = "我";
			LogHelper.i("getMarkName:accountName" + sender + ",Name" + remark);
		} else {
			nickName = getNickName(sender, refGetTreasureUserList1);
			remark = getRemark(sender);
			accountName = JudgmentLegal.formatName(this, sender);
			if (Constant.DEBUG_MODEL) {
				LogHelper.i("getMarkName:accountName" + accountName + ",nickName" + nickName + ",remark" + remark);
			}
			if (remark == null || "".equals(remark) || "无".equals(remark)) {
				if (nickName != null && !"".equals(nickName)) {
					remark = nickName;
				} else {
					remark = accountName;
				}
			}
		}
		return remark;
	}

	/**
	 * format milliseconds as minutes and seconds
	 */
	public static String formatTime(long time) {
		// Only total minutes and seconds reach the result, and minutes are not capped at 60.
		// Example: 3,725,000 ms gives hour 1 and minute 2, but minuteDisplay 62 and second 5, so
		// "62分05秒".
		long ss = 1000;
		long mi = ss * 60;
		long hh = mi * 60;
		long dd = hh * 24;
		long day = time / dd;
		long hour = (time - day * dd) / hh;
		long minute = (time - day * dd - hour * hh) / mi;
		long minuteDisplay = time / mi;
		long second = (time - day * dd - hour * hh - minute * mi) / ss;
		long milliSecond = time - day * dd - hour * hh - minute * mi - second * ss;

		String strDay = day < 10 ? "0" + day : "" + day;
		String strHour = hour < 10 ? "0" + hour : "" + hour;
		String strMinute = minuteDisplay < 10 ? "0" + minuteDisplay : "" + minuteDisplay;
		String strSecond = second < 10 ? "0" + second : "" + second;
		String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;
		strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
		return strMinute + "分" + strSecond + "秒";
	}

	/**
	 * stop all timers.
	 */
	private void StopTimer() {
		// Cancels the current user's progress timer and every slot timer that exists, then posts
		// code 37 to hide the perspective tip. It therefore needs _handler from onCreate.
		if (timer != null) {
			timer.cancel();
		}
		if (time1 != null) {
			time1.cancel();
		}
		if (time2 != null) {
			time2.cancel();
		}
		if (time3 != null) {
			time3.cancel();
		}
		if (time4 != null) {
			time4.cancel();
		}
		if (time5 != null) {
			time5.cancel();
		}
		sendHandlerMsg(_handler, 37, null);
	}

	@Override
	public String getAppVersionNumber() {
		// Returns the versionName of this package, or null when the lookup fails.
		PackageInfo pi = null;
		String version = null;
		try {
			pi = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Starts the name chain: it resolves slot 1 and posts 103 to _handler6.
	 */
	private class getMarkNameRunnable1 implements Runnable {

		@Override
		public void run() {
			String sender = getMarkName(listName.get(0), refGetTreasureUserList1);

			Message msg = _handler6.obtainMessage();
			msg.what = 103;
			msg.obj = sender;
			_handler6.sendMessage(msg);
		}
	}

	private class getMarkNameRunnable2 implements Runnable {

		@Override
		public void run() {
			String sender = getMarkName(listName.get(1), refGetTreasureUserList1);

			Message msg = _handler2.obtainMessage();
			msg.what = 104;
			msg.obj = sender;
			_handler2.sendMessage(msg);
		}
	}

	/**
	 * get mark Name
	 */
	private class getMarkNameRunnable3 implements Runnable {

		@Override
		public void run() {
			String sender = getMarkName(listName.get(2), refGetTreasureUserList1);

			Message msg = _handler3.obtainMessage();
			msg.what = 105;
			msg.obj = sender;
			_handler3.sendMessage(msg);
		}
	}

	/**
	 * get mark name
	 */
	private class getMarkNameRunnable4 implements Runnable {

		@Override
		public void run() {
			String sender = getMarkName(listName.get(3), refGetTreasureUserList1);

			Message msg = _handler4.obtainMessage();
			msg.what = 106;
			msg.obj = sender;
			_handler4.sendMessage(msg);
		}
	}

	/**
	 * get mark name
	 */
	private class getMarkNameRunnable5 implements Runnable {


		@Override
		public void run() {
			String sender = getMarkName(listName.get(4), refGetTreasureUserList1);

			Message msg = _handler5.obtainMessage();
			msg.what = 107;
			msg.obj = sender;
			_handler5.sendMessage(msg);
		}
	}

	/**
	 * toast which notices frozen person's name
	 */
	private class myHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String string = (String) msg.obj;
			// 101: the current user was frozen, so the name goes into toast_befrozen. 102: the
			// text "A对B" from getMarkNameRunnable is split at the first "对", for example "Ann对Bob"
			// into "Ann" and "Bob". Code 21 creates the toast and looks up the name views before
			// starting the thread, so they are ready here.
			if (msg.what == 101) {
				frozen_person_name.setText(string);
				toast.setView(toast_befrozen);
				toast.setGravity(Gravity.BOTTOM, 0, 350);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
			} else if (msg.what == 102) {
				String s1 = string.substring(0, string.indexOf("对"));
				String s2 = string.substring(string.indexOf("对") + 1, string.length());
				frozen_person_name.setText(s1);
				frozened_person_name.setText(s2);
				toast.setView(frozen_toastLaout);
				toast.setGravity(Gravity.BOTTOM, 0, 350);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}

	/**
	 *  back key
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stops the timers and calls this class's finish, which opens ContainerActivity; the key
		// event is then passed on to the platform.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			StopTimer();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter("GameMsg");
		receiver = new GameBroadCastReceiver();
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Paired with the unregister call in onPause.
		IntentFilter intentFilter1 = new IntentFilter("ChatMsg");
		receiver1 = new NotionUserInviteReceiver();
		registerReceiver(receiver1, intentFilter1);
		System.out.println("onstart" + receiver1 + "register");		
		// Back in the foreground, timers may open the chest again, and isInit makes codes 10 and
		// 11 track the first list and props replies. The list fetch starts here, and its reply
		// requests the props.
		backgroundMark = false;
		isInit = true;
		AddDialog.start(this);
		getUserListThread = new Thread(new GetTreasureUserListRunnable());
		getUserListThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops all timers on leaving, so no open request fires in the background; the next player
		// list rebuilds them.
		StopTimer();
		backgroundMark = true;
		GlobalVariable.getInstance().Setnowactivity("");
		AddDialog.stop();
		if(receiver1!=null){
			unregisterReceiver(receiver1);
		}
		System.out.println("onpause" + receiver1 + "unregister");		
		userlistHandler.removeCallbacks(getUserListThread);
		userpropHandler.removeCallbacks(getPropThread);
	}

	@Override
	protected void onStop() {
		// Paired with the register call in onStart.
		unregisterReceiver(receiver);
		StopTimer();
		AddDialog.stop();
		super.onStop();
	}

	/**
	 * get sender account data
	 */
	public void getSendAccountData(String sendAccount) {
		// Fills model for the invitation dialog. The header comes from local friend data. The name
		// is the remark, then the member name, then the formatted account. An unknown sender gets
		// an empty header and the formatted account.
		List<PersonalDataModel> data = PersonalDBManager.GetOneConfidant(context1, sendAccount,
				_global.GetCurrentAccount());
		model = new MessageModel();
		if (data.size() > 0) {
			PersonalDataModel momodel = data.get(0);
			model.setheader(momodel.getHeadUrl());
			String friendRemark = momodel.getFriendRemark();
			if (friendRemark == null || friendRemark.equals("") || friendRemark.equals("无")) {
				friendRemark = momodel.getMemberName();
				if (friendRemark == null || friendRemark.equals("") || friendRemark.equals("无")) {
					friendRemark = JudgmentLegal.formatName(this, momodel.getUserFirend());
				}
			}
			model.setname(friendRemark);
			model.setremark(friendRemark);
		} else {
			model.setheader("");
			model.setname(JudgmentLegal.formatName(this, sendAccount));
			model.setremark(JudgmentLegal.formatName(this, sendAccount));
		}
	}

	/**
	 * init inviting view
	 */
	public void initInviteView() {
		//设置自定义样式弹出框
		CustomDialog.which_layout = 27;

		// Invitation dialog (layout 27). Except in the buy-key return flow, the invitation message
		// is marked read on a background thread.
		if (context1 != null) {
			inviteDialog = new CustomDialog(context1, R.style.MyDialog);
		} else {
			inviteDialog = new CustomDialog(ChestWaitOpenActivity.this, R.style.MyDialog);
		}
		inviteDialog.show();
		if (!"1002".equals(invitedBuyKeyState)) {
			Runnable messageUpdateRunnable = new Runnable() {
				@Override
				public void run() {
					HashMap<String, String> updatedata = new HashMap<String, String>();
					updatedata.put("isread", "YES");
					MessageDBManager.UpdataMsg(getApplicationContext(), updatedata, outMsgId, sendAccount, recvAccount);
				}
			};
			Thread updateMessage = new Thread(messageUpdateRunnable);
			updateMessage.start();
		}
		FinalBitmap fb = FinalBitmap.create(context1);
		fb.configLoadingImage(R.drawable.defual_userhead);
		fb.configLoadfailImage(R.drawable.defual_userhead);
		ImageView header = (ImageView) inviteDialog.findViewById(R.id.touxiang_img);
		TextView name_tv = (TextView) inviteDialog.findViewById(R.id.name_tv);
		Button invite_btn = (Button) inviteDialog.findViewById(R.id.invite_btn);
		ImageView invite_friend_close = (ImageView) inviteDialog.findViewById(R.id.invite_friend_close);
		fb.display(header, model.getheader());
		name_tv.setText(model.getremark());

		// Records whether the current user is in state 1001; the accept button reads it.
		for (int i = 0; i < users.length; i++) {
			TreasureListUser user = users[i];
			if (user.GetAccount().equals(_global.GetCurrentAccount())) {
				if (user.GetFrozenState() == 1001) {
					invitingFrozenState = 1001;
				} else {
					invitingFrozenState = 1002;
				}
			}
		}

		invite_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				inviteDialog.dismiss();
				// Accepting in state 1001 leaves this chest at once through
				// InviteExitTreasureRunnable. Otherwise leaving costs needSpeedKey keys. Too few
				// keys lead to the shop with invitedBuyKeyState "1002"; enough keys show the price
				// and leave on confirm.
				if (invitingFrozenState == 1001) {
					AddDialog.start(ChestWaitOpenActivity.this);
					invitedBuyKeyState = "1001";
					InviteExitTreasureRunnable();
				} else if (needSpeedKey > userKeyNum) {
					CustomDialog.which_layout = 26;
					if (context1 != null) {
						dialog = new CustomDialog(context1, R.style.MyDialog);
					} else {
						dialog = new CustomDialog(ChestWaitOpenActivity.this, R.style.MyDialog);
					}
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					Button confirm = (Button) dialog.findViewById(R.id.positive_bt);
					Button cancell = (Button) dialog.findViewById(R.id.negative_bt);
					TextView price_exit_tv = (TextView) dialog.findViewById(R.id.price_exit_tv);
					price_exit_tv.setText("" + needSpeedKey);
					confirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// With "1002" set, the next player-list result, after the user returns
							// from the shop, rebuilds the sender data and reopens this invitation.
							invitedBuyKeyState = "1002";
							startActivity(new Intent(ChestWaitOpenActivity.this, BuyPropsActivity.class));
						}
					});
					cancell.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							invitedBuyKeyState = "1001";
							dialog.dismiss();
						}
					});
				} else {
					CustomDialog.which_layout = 25;
					if (context1 != null) {
						dialog = new CustomDialog(context1, R.style.MyDialog);
					} else {
						dialog = new CustomDialog(ChestWaitOpenActivity.this, R.style.MyDialog);
					}
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					Button confirm = (Button) dialog.findViewById(R.id.positive_bt);
					Button cancell = (Button) dialog.findViewById(R.id.negative_bt);
					TextView price_exit_tv = (TextView) dialog.findViewById(R.id.price_exit_tv);
					price_exit_tv.setText("" + needSpeedKey);
					confirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AddDialog.start(ChestWaitOpenActivity.this);
							dialog.dismiss();
							invitedBuyKeyState = "1001";
							InviteExitTreasureRunnable();
						}
					});
					cancell.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							invitedBuyKeyState = "1001";
							dialog.dismiss();
						}
					});

				}

			}
		});

		invite_friend_close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Closing the invitation clears the buy-key flow, so the invitation is not
				// reopened.
				invitedBuyKeyState = "1001";
				inviteDialog.dismiss();
			}
		});

	}


	/**
	 * 两个用户的用户名称获取线程
	 */
	private class getMarkNameRunnable implements Runnable {
		/**
		 * Runs on a worker thread and returns the names to _handler1 (myHandler) on the main
		 * thread.
		 */
		public void run() {
			String markName = "";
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

	class OpenTreasureAnimationCallBack implements SurfaceHolder.Callback {

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.i("Surface:", "Change");
		}

		public void surfaceCreated(SurfaceHolder holder) {
			Log.i("Surface:", "Create");

			// Records the first open-animation frame's size into imgWidth and imgHeight.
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
			// The "GameMsg" extra holds a RefGetMsgData whose extra text is hex-encoded GBK; it is
			// decoded before the type switch.
			Bundle bundle = intent.getExtras();
			String sextraMsgString = "";

			RefGetMsgData refGetMsgData = (RefGetMsgData) bundle
					.get("GameMsg");
			if (!JudgmentLegal.isNull(refGetMsgData
					.GetSextraMsg())) {
				sextraMsgString = StringUtil.setBytesToString(
						StringUtil.hexStringToBytes(refGetMsgData
								.GetSextraMsg()), "gbk");
			}
			System.out.println(sextraMsgString);

			int type = refGetMsgData.GetMsgType();
			String strMsg;
			switch (type) {
			// Type 14, the chest was opened: stop the timers, set "type" to "1001" and clear the
			// waiting record. The opener's account is the text between the first "被" and the first
			// "开"; for example, "a被bob开c" gives "bob".
			case 14:/* 开启宝箱用户 */
				StopTimer();
				SharedPreferences sp1 = getSharedPreferences("type", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = sp1.edit();
				ed.putString("type", "1001");
				ed.commit();

				SharedPreferences sp = getSharedPreferences("test", Context.MODE_PRIVATE);
				SharedPreferences.Editor waitopen = sp.edit();
				waitopen.putString("waitopen", "no");
				waitopen.putString("chestsId", "null");
				waitopen.commit();

				strMsg = sextraMsgString;
				if (strMsg == null || strMsg.equals("")) {
					break;
				} else {
					openTheasureAccount = strMsg.substring(
							strMsg.indexOf("被") + 1, strMsg.indexOf("开")).trim();
					if (openTheasureAccount == null
							|| openTheasureAccount.equals("")) {
						break;
					} else {
						// Recorded so that a later player-list result replays the opener dialog.
						// In the foreground, if the current user is the opener the contents are
						// fetched; otherwise code 29 shows the opened-by-other dialog.
						openTheasureState="1001";
						if (!backgroundMark) {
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

			// Type 17 only refreshes the player list (code 22).
			case 17:
				sendHandlerMsg(_handler, 22, sextraMsgString);
				break;
			// Type 15 is forwarded as code 21, which TreasureHandler parses as a freeze notice of
			// the form "A对B使..." before refreshing the list.
			case 15:/* 加入宝箱用户 */
				sendHandlerMsg(_handler, 21, sextraMsgString);
				break;
			// Type 23 carries the score text for code 39.
			case 23:
				sendHandlerMsg(_handler, 39, sextraMsgString);
				break;
			// Type 16: the leaving account is the text between the first "户" and the first "退".
			// The list is refreshed (code 23) only when someone other than the current user left.
			case 16: /* 退出宝箱用户 */
				strMsg = sextraMsgString;
				if (strMsg != null && !strMsg.equals("")) {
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

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// The bar is emptied when the countdown ends.
			ViewGroup.LayoutParams menuParams = progress.getLayoutParams();
			menuParams.width = 0;
			progress.setLayoutParams(menuParams);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			toWaitTime = millisUntilFinished;
			my_count_time.setText(formatTime(millisUntilFinished));
			millisNeed = millisUntilFinished;

			// Bar width in pixels is progreeLength times the remaining fraction of myCountTime.
			// Example: progreeLength 450, myCountTime 600,000 ms and 300,000 ms left give 225. For
			// slot 1, myCountTime is the remaining time, so the bar starts full; for slots 2 to 5
			// it is the full wait time.
			Integer width = (int) (progreeLength * millisUntilFinished / myCountTime);
			ViewGroup.LayoutParams menuParams = progress.getLayoutParams();
			menuParams.width = width;
			progress.setLayoutParams(menuParams);

		}
	}

	/**
	 * Slot 3 counterpart of TimeCountPlayer1; TimeCountPlayer4 and TimeCountPlayer5 below repeat
	 * it for their slots.
	 */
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
			// Decodes the invited chest id (hex GBK) and records the sender before checking the
			// type. Only type 20 opens the invitation dialog.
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
				// A fresh invitation always starts outside the buy-key flow.
				invitedBuyKeyState = "1001";

				recvAccount = _global.GetCurrentAccount();
				getSendAccountData(sendAccount);
				int type = refGetMsgData.GetMsgType();
				switch (type) {
				case 20:
					initInviteView();
					break;
				default:
					break;
				}
			}

		}
	}

	/**
	 * Main-thread dispatcher for every worker result and push, keyed by msg.what. Each case below
	 * is one message code used in this class, and unknown codes are ignored.
	 */
	private class TreasureHandler extends Handler{

		private ViewGroup.LayoutParams para;
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// Code 2, a failed native call named by the string. A list or props failure records
			// the chest as waiting and returns to ContainerActivity. An open failure does the same
			// only for a timer open (1001). Freeze, exit and enter failures just show a toast.
			case 2:
				DialogUtil.dismissDialog();
				AddDialog.stop();
				String str = (String)msg.obj;
				if(str.equals("GetTreasureUserList")){
					Toast.makeText(getApplicationContext(), "获取游戏数据失败", Toast.LENGTH_SHORT).show();
					//标记宝箱信息
					SharedPreferences ref = getSharedPreferences("test", MODE_PRIVATE);
					//存入数据
					SharedPreferences.Editor editor = ref.edit();
					editor.putString("waitopen", "yes");
					editor.putString("chestsId", chestsId);
					editor.commit();
					StopTimer();
					Intent intent = new Intent(ChestWaitOpenActivity.this,
							ContainerActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}else if(str.equals("UseFrozen")){
					Toast.makeText(getApplicationContext(), "使用冰冻失败", Toast.LENGTH_SHORT).show();
				}else if(str.equals("GetUserProps")){
					Toast.makeText(getApplicationContext(), "获取游戏数据失败", Toast.LENGTH_SHORT).show();
					//标记宝箱信息
					SharedPreferences ref = getSharedPreferences("test", MODE_PRIVATE);
					//存入数据
					SharedPreferences.Editor editor = ref.edit();
					editor.putString("waitopen", "yes");
					editor.putString("chestsId", chestsId);
					editor.commit();
					StopTimer();
					Intent intent = new Intent(ChestWaitOpenActivity.this,
							ContainerActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}else if (str.equals("OpenTreasure")) {
					Toast.makeText(getApplicationContext(), "打开宝箱失败",
							Toast.LENGTH_SHORT).show();
					if(openType == 1001){
						//标记宝箱信息
						SharedPreferences ref = getSharedPreferences("test", MODE_PRIVATE);
						//存入数据
						SharedPreferences.Editor editor = ref.edit();
						editor.putString("waitopen", "yes");
						editor.putString("chestsId", chestsId);
						editor.commit();
						StopTimer();
						finish();
					}
				}else if(str.equals("ExitTreasure")||str.equals("InviteExitTreasure")){
					Toast.makeText(getApplicationContext(), "退出宝箱失败", Toast.LENGTH_SHORT).show();
				}else if(str.equals("EnterTreasure")){
					AddDialog.stop();
					Toast.makeText(getApplicationContext(), "进入宝箱失败", Toast.LENGTH_SHORT).show();
				}
				break;
			// Code 10, props: each count must lie in [0, 100000000), and any value outside that
			// range gives a toast, stops the timers and leaves. During the first load, the loading
			// dialog closes only once both the list and the props have reported.
			case 10:
				//获取用户道具列表返回
				AddDialog.stop();
				userKeyNum = refGetUserProps.GetOutPropsKeyCount();
				userFrozenNum = refGetUserProps.GetOutPropsFrozenCount();
				userPerspectiveNum = refGetUserProps.GetOutPropsPerspectiveCount();
				if(userKeyNum>=0&&userKeyNum<100000000){
					if(userFrozenNum>=0&&userFrozenNum<100000000){
						if(userPerspectiveNum>=0&&userPerspectiveNum<100000000){
							user_key_num.setText(userKeyNum+"");
							user_frozen_num.setText(userFrozenNum+"");
							user_clairvoyance_num.setText(userPerspectiveNum+"");
						}else{
							Toast.makeText(getApplicationContext(), "获取游戏数据失败", Toast.LENGTH_SHORT).show();
							//关闭计时器
							StopTimer();
							finish();
						}
					}else{
						Toast.makeText(getApplicationContext(), "获取游戏数据失败", Toast.LENGTH_SHORT).show();
						//关闭计时器
						StopTimer();
						finish();
					}
				}else{
					Toast.makeText(getApplicationContext(), "获取游戏数据失败", Toast.LENGTH_SHORT).show();
					//关闭计时器
					StopTimer();
					finish();
				}
				if(isInit){
					if(gotUserList&&gotUserPro){
							isInit = false;
							gotUserList = false;
							gotUserPro = false;
							AddDialog.stop();
					}
					return;
				}
				AddDialog.stop();
				break;
			// Code 11, player list. During the first load, the props request is chained from here.
			case 11:
				//获取用户等待人列表返回
				AddDialog.stop();
				if(isInit){
					ConnectionUtil.RequestNetInterface(context1, new GetUserPropsRunnable());
					if(gotUserList&&gotUserPro){
						isInit = false;
						gotUserList = false;
						gotUserPro = false;
						AddDialog.stop();
					}
				}else{
					AddDialog.stop();
				}
				users = refGetTreasureUserList1.GetOutUserList();
				// A null or empty list shows a toast, stops the timers and returns to
				// ContainerActivity.
				if(users==null){
					AddDialog.stop();
					Toast.makeText(getApplicationContext(), "获取游戏用户列表失败", Toast.LENGTH_SHORT).show();
					//关闭计时器
					StopTimer();
					Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}else if(users.length<=0){
					AddDialog.stop();
					Toast.makeText(getApplicationContext(), "获取游戏用户列表失败", Toast.LENGTH_SHORT).show();
					//关闭计时器
					StopTimer();
					Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}else{
					// All five slots are cleared before they are filled, so slots beyond the new
					// player count stay hidden.
					play1rl.setVisibility(View.INVISIBLE);
					play2rl.setVisibility(View.INVISIBLE);
					play3rl.setVisibility(View.INVISIBLE);
					play4rl.setVisibility(View.INVISIBLE);
					play5rl.setVisibility(View.INVISIBLE);
					palyer1_img.setBackgroundDrawable(null);
					palyer2_img.setBackgroundDrawable(null);
					palyer3_img.setBackgroundDrawable(null);
					palyer4_img.setBackgroundDrawable(null);
					palyer5_img.setBackgroundDrawable(null);
					frozen1Image.setVisibility(View.INVISIBLE);
					frozen2Image.setVisibility(View.INVISIBLE);
					frozen3Image.setVisibility(View.INVISIBLE);
					frozen4Image.setVisibility(View.INVISIBLE);
					frozen5Image.setVisibility(View.INVISIBLE);
					textView1.setText("");
					textView2.setText("");
					textView3.setText("");
					textView4.setText("");
					textView5.setText("");
					//获取markName
					listName = new ArrayList<String>();
					for (int i = 0; i < users.length; i++) {
						listName.add(users[i].GetAccount());
					}
					// Starts the slot-name chain; names appear one slot at a time.
					new Thread(new getMarkNameRunnable1()).start();
					// The label uses the same cost rule as the speed-up dialog.
					if(users.length==1){
						if(users[0].GetFrozenState()==1001){
							speed_up_keey_num.setText("x "+needSpeedKey);
						}else{
							speed_up_keey_num.setText("x "+needSpeedKey*2);
						}
					}else{
						speed_up_keey_num.setText("x "+needSpeedKey*2);
					}
					for(int i=0;i<users.length;i++){
						TreasureListUser user = users[i];
						// Keeps each player's header for the freeze animation and the freeze
						// toasts, and the current user's header for the score toast.
						userImagHashMap.put(user.GetAccount(), user.GetHeaderImg());
						if(user.GetAccount().equals(_global.GetCurrentAccount())){
							_global.SetMemberHeadImg(user.GetHeaderImg());
						}
						switch(i){
						case 0:
							play1rl.setVisibility(View.VISIBLE);
							fb.display(palyer1Image, user.GetHeaderImg(), defual_userhead, defual_userhead);
							// Remaining wait = wait time - passed time. Example: 600,000 - 120,000
							// = 480,000 ms, about eight minutes on the slot's countdown.
							Long passed1Time = user.GetPassedTime();
							Long user1WaitTime = user.GetWaitTime()-passed1Time;
							if(time1!=null){
								time1.cancel();
							}
							time1 = new TimeCountPlayer1(user1WaitTime, 1000);
							//倒计时
							time1.start();
							if(treasureCanWaitOpen()){
							}
							if(user.GetFrozenState()==1002){
								//加冰冻控件
								frozen1Image.setVisibility(View.VISIBLE);
							}
							if(_global.GetCurrentAccount().equals(user.GetAccount())){
								//添加当前用户背景
								currentImageId = R.id.frozen1_btn;
								palyer1_img.setBackgroundResource(R.drawable.wait_open_myimg_bg);
								// The current user's slot also gets the highlight, becomes
								// currentImageId and drives the progress timer.
								myCountTime = user1WaitTime;
								if(timer!=null){
									timer.cancel();
								}
								timer = new TimeCount(user1WaitTime, 1000);
								timer.start();
							}
							break;
						case 1:
							play2rl.setVisibility(View.VISIBLE);
							fb.display(palyer2Image, user.GetHeaderImg(), defual_userhead, defual_userhead);
							Long passed2Time = user.GetPassedTime();
							Long user2WaitTime = user.GetWaitTime()-passed2Time;
							if(time2!=null){
								time2.cancel();
							}
							time2 = new TimeCountPlayer2(user2WaitTime, 1000);
							time2.start();
							if(user.GetFrozenState()==1002){
								frozen2Image.setVisibility(View.VISIBLE);
							}
							if(_global.GetCurrentAccount().equals(user.GetAccount())){
								//添加当前用户背景
								currentImageId = R.id.frozen2_btn;
								palyer2_img.setBackgroundResource(R.drawable.wait_open_myimg_bg);
								myCountTime = user.GetWaitTime();
								if(timer!=null){
									timer.cancel();
								}
								timer = new TimeCount(user2WaitTime, 1000);
								timer.start();
							}
							break;
						case 2:
							play3rl.setVisibility(View.VISIBLE);
							fb.display(palyer3Image, user.GetHeaderImg(), defual_userhead, defual_userhead);
							Long passed3Time = user.GetPassedTime();
							Long user3WaitTime = user.GetWaitTime()-passed3Time;
							if(time3!=null){
								time3.cancel();
							}
							time3 = new TimeCountPlayer3(user3WaitTime, 1000);
							time3.start();
							if(user.GetFrozenState()==1002){
								frozen3Image.setVisibility(View.VISIBLE);
							}
							if(_global.GetCurrentAccount().equals(user.GetAccount())){
								//添加当前用户背景
								currentImageId = R.id.frozen3_btn;
								palyer3_img.setBackgroundResource(R.drawable.wait_open_myimg_bg);
								if(timer!=null){
									timer.cancel();
								}
								myCountTime = user.GetWaitTime();
								timer = new TimeCount(user3WaitTime, 1000);
								timer.start();
							}
							break;
						case 3:
							play4rl.setVisibility(View.VISIBLE);
							fb.display(palyer4Image, user.GetHeaderImg(), defual_userhead, defual_userhead);
							Long passed4Time = user.GetPassedTime();
							Long user4WaitTime = user.GetWaitTime()-passed4Time;
							if(time4!=null){
								time4.cancel();
							}
							time4 = new TimeCountPlayer4(user4WaitTime, 1000);
							time4.start();
							if(user.GetFrozenState()==1002){
								frozen4Image.setVisibility(View.VISIBLE);
							}
							if(_global.GetCurrentAccount().equals(user.GetAccount())){
								//添加当前用户背景
								currentImageId = R.id.frozen4_btn;
								palyer4_img.setBackgroundResource(R.drawable.wait_open_myimg_bg);
								if(timer!=null){
									timer.cancel();
								}
								myCountTime = user.GetWaitTime();
								timer = new TimeCount(user4WaitTime, 1000);
								timer.start();
							}
							break;
						case 4:
							play5rl.setVisibility(View.VISIBLE);
							fb.display(palyer5Image, user.GetHeaderImg(), defual_userhead, defual_userhead);
							Long passed5Time = user.GetPassedTime();
							Long user5WaitTime = user.GetWaitTime()-passed5Time;
							if(time5!=null){
								time5.cancel();
							}
							time5 = new TimeCountPlayer5(user5WaitTime, 1000);
							time5.start();
							if(user.GetFrozenState()==1002){
								frozen5Image.setVisibility(View.VISIBLE);
							}
							if(_global.GetCurrentAccount().equals(user.GetAccount())){
								//添加当前用户背景
								currentImageId = R.id.frozen5_btn;
								palyer5_img.setBackgroundResource(R.drawable.wait_open_myimg_bg);
								if(timer!=null){
									timer.cancel();
								}
								myCountTime = user.GetWaitTime();
								timer = new TimeCount(user5WaitTime, 1000);
								timer.start();
							}
							break;
						default:
							break;
						}
						}
					AddDialog.stop();
					// When the user returns from the shop in the buy-key invitation flow, the
					// invitation reopens.
					if("1002".equals(invitedBuyKeyState)){
						getSendAccountData(sendAccount);	
						initInviteView();
					}
					// An opener push that arrived earlier (state "1001") is replayed now. Timers
					// stop, the state and the "type" preference go back to "1002", isshowexittk is
					// re-armed, and code 29 shows the opened-by-other dialog.
					if(!backgroundMark&&"1001".equals(openTheasureState)){
						StopTimer();
						openTheasureState = "1002";
						//标记宝箱状态信息
						SharedPreferences sp1 = getSharedPreferences("type", MODE_PRIVATE);
						//存入数据
						SharedPreferences.Editor editor2 = sp1.edit();
						editor2.putString("type", "1002");
						editor2.commit();
						isshowexittk = true;
						sendHandlerMsg(_handler, 29, openTheasureAccount);
					}
				}
				break;
			case 12:
				//冰冻返回
				int forzenback = refUseFrozen.GetOutResult();
				// Code 12, freeze reply. Result 1001 plays the freeze animation with the target's
				// header and the sound, lowers the local freeze count and refreshes the list.
				// After 5 s the overlay hides and any pending score plays.
				if(1001==forzenback){		
					anim_rl.setVisibility(View.VISIBLE);
					fzanim_img.setVisibility(View.VISIBLE);
					frozened_people.setVisibility(View.VISIBLE);	
					String imgUrl = userImagHashMap.get(frozenAccount);
					fb.display(frozened_people, imgUrl, defual_userhead, defual_userhead);	
					fzanim.start();
					soundPool.play(1, 1f, 1f, 0, 0, 1);  
					userFrozenNum = userFrozenNum -1;
					user_frozen_num.setText(userFrozenNum+"");
					GetTreasureUserListRunnable();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						fzanim.stop();
						anim_rl.setVisibility(View.GONE);
						fzanim_img.setVisibility(View.GONE);
						frozened_people.setVisibility(View.GONE);
						if (score != 0) {
							startIncreaseAnimation(score);
							score = 0;
						}
					}
				}, 5000);
			}else{
				Toast.makeText(getApplicationContext(), "使用冰冻术失败", Toast.LENGTH_SHORT).show();
			}
			break;
		
			case 13:
                DialogUtil.dismissDialog();
				//退出宝箱
				refExitTreasure = (RefExitTreasure) msg.obj;
				int r = refExitTreasure.GetOutResult();
				// Code 13, exit reply 1001. In the normal case it clears the waiting record and
				// goes home. After an accepted invitation it fetches the invited chest, which
				// continues in taskCallBack's invited branch.
				if(r==1001){
					if("1001".equals(invitedState)){
						//标记宝箱信息
						SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
						//存入数据
						SharedPreferences.Editor editor1 = sp.edit();
						editor1.putString("waitopen", "no");
						editor1.putString("chestsId", "null");
						editor1.commit();
						StopTimer();
						Intent intent = new Intent(ChestWaitOpenActivity.this,
								ContainerActivity.class);
						intent.putExtra("flag", 1);
						startActivity(intent);
					}else{
						getfindChestsItem(invitedTreasureId);
					}
				}else{
					Toast.makeText(getApplicationContext(), "退出宝箱失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 17:
                AddDialog.stop();
			    DialogUtil.dismissDialog();
				//开启宝箱返回信息
				refOpenTreasure = (RefOpenTreasure) msg.obj;
				// Code 17, open reply. 1001 is success and 1002 failure; a speed-up failure keeps
				// the screen. 1003 means the chest is missing, 1004 already opened and 1005 too
				// early; anything else is a failure.
				int re = refOpenTreasure.GetOutResult();
				switch(re){
				case 1001:
					// Success still needs a non-empty chest id; otherwise the user returns home.
					if((refOpenTreasure.GetOutTreasureId()==null||refOpenTreasure.GetOutTreasureId().equals(""))||refOpenTreasure.GetOutTreasureId().length()<=0){
						Toast.makeText(getApplicationContext(), "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
						intent.putExtra("flag", 1);
						startActivity(intent);
						return;
					}
					StopTimer();
					getfindChestsItem(refEnterTreasure.GetOutTreasureId());
					break;
				case 1002:
					Toast.makeText(getApplicationContext(), "开启失败", Toast.LENGTH_SHORT).show();
					if(openType!=1002){
						StopTimer();
						finish();
					}
					break;
				case 1003:
					//当前宝箱不存在
					Toast.makeText(getApplicationContext(), "当前宝箱不存在", Toast.LENGTH_LONG).show();
					StopTimer();
					finish();
					break;
				case 1004:
					boolean openUserisNotnull;
					// 1004: if the opener is the current user, the contents are fetched. For
					// anyone else the opened-by-other dialog appears once (guarded by
					// isshowexittk), with a go-home button and a view-contents button that mutes
					// the opening sound.
					if(refOpenTreasure.GetOutOpenAccount().equals("")||refOpenTreasure.GetOutOpenAccount()==null){
						openUserisNotnull = false;
					}else{
						openUserisNotnull = true;
					}
					//宝箱已由自己开启
					if(refOpenTreasure.GetOutOpenAccount().equals(_global.GetCurrentAccount())){
							StopTimer();
							getfindChestsItem(refEnterTreasure.GetOutTreasureId());
					}else if(openUserisNotnull){
						//开启人ID不为空
						//关闭计时器
						StopTimer();
						if(isshowexittk){
							isshowexittk = false;
							CustomDialog.which_layout = 21;
							if (context1 != null) {
								dialog = new CustomDialog(context1,R.style.MyDialog);
							}else{
								dialog = new CustomDialog(ChestWaitOpenActivity.this,R.style.MyDialog);
							}
							if (!ChestWaitOpenActivity.this.isFinishing()) {
							dialog.show();
							TextView open_name = (TextView) dialog.findViewById(R.id.open_name);
							open_name.setText(getMarkName(refOpenTreasure.GetOutOpenAccount(),refGetTreasureUserList1));
							Button confirm = (Button) dialog.findViewById(R.id.sure_bt);
							confirm.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									//宝箱信息
									SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
									//存入数据
									SharedPreferences.Editor editor = sp.edit();
									editor.putString("waitopen", "no");
									editor.putString("chestsId", "null");
									editor.commit();
									StopTimer();
									Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
									intent.putExtra("flag", 1);
									startActivity(intent);
								}
							});
							Button left = (Button) dialog.findViewById(R.id.left_bt);
							left.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									openSound = false;
									getfindChestsItem(refEnterTreasure.GetOutTreasureId());
								}
							});
							}
						}
					}
					break;
				case 1005:
					Toast.makeText(getApplicationContext(), "开启宝箱时间未到", Toast.LENGTH_LONG).show();
					StopTimer();
					finish();
					break;
				default:
					Toast.makeText(getApplicationContext(), "打开宝箱失败", Toast.LENGTH_LONG).show();
					StopTimer();
					finish();
					break;
				}
				// Success, missing-chest and already-opened results clear the waiting record.
				if(re==1001||re==1003||re==1004){
				//标记宝箱信息
				SharedPreferences ref = getSharedPreferences("test", MODE_PRIVATE);
				//存入数据
				SharedPreferences.Editor editor = ref.edit();
				editor.putString("waitopen", "no");
				editor.putString("chestsId", "null");
				editor.commit();
				}
				break;
			case 21:
				//使用冰冻推送
				String frozenInfo = (String) msg.obj;
				// Code 21 text has the form "A对B使...". A is the part before the first "对", and B
				// the part between it and the first "使". When B is the current user only A's name
				// is shown; otherwise both names are.
				frozenAccountPush = frozenInfo.substring(0, frozenInfo.indexOf("对")).trim();
				frozenedAccountPush = frozenInfo.substring(frozenInfo.indexOf("对")+1, frozenInfo.indexOf("使")).trim();
				if(frozenedAccountPush.equals(_global.GetCurrentAccount())){
					toast = new Toast(getApplicationContext());
					ImageView frozen_person = (ImageView) toast_befrozen.findViewById(R.id.frozen_person);
					frozen_person_name = (TextView) toast_befrozen.findViewById(R.id.frozen_person_name);
					fb.display(frozen_person, userImagHashMap.get(frozenedAccountPush), defual_userhead,defual_userhead);
					runnableMark = "1001";
					new Thread(new getMarkNameRunnable()).start();
				}else{
					toast = new Toast(getApplicationContext());
					ImageView frozen_person = (ImageView) frozen_toastLaout.findViewById(R.id.frozen_person);
					frozen_person_name = (TextView) frozen_toastLaout.findViewById(R.id.frozen_person_name);
					frozened_person_name = (TextView) frozen_toastLaout.findViewById(R.id.frozened_person_name);
					fb.display(frozen_person, userImagHashMap.get(frozenedAccountPush), defual_userhead,defual_userhead);
					runnableMark = "1002";
					new Thread(new getMarkNameRunnable()).start();
				}
				// Refreshes the slots so the new frozen overlay appears.
				GetTreasureUserListRunnable();
				break;
			case 22:
				GetTreasureUserListRunnable();
				break;
			case 23:
				GetTreasureUserListRunnable();
				break;
			case 29:
				//宝箱已被开启状态推送
				String open_user = (String)msg.obj;
				// Code 29, opened by another player; it is ignored when no account is given.
				if(JudgmentLegal.isNull(open_user)){
					return;
				}
				//关闭计时器
				StopTimer();
				// Shown only once. The dialog also resets openTheasureState and the "type"
				// preference to "1002".
				if(isshowexittk){
					isshowexittk = false;
					CustomDialog.which_layout = 21;
					if (context1 != null) {
						dialog = new CustomDialog(context1,R.style.MyDialog);
					}else{
						dialog = new CustomDialog(ChestWaitOpenActivity.this,R.style.MyDialog);
					}
					if (!ChestWaitOpenActivity.this.isFinishing()) {
					dialog.show();
					openTheasureState = "1002";
					//标记宝箱状态信息
					SharedPreferences sp1 = getSharedPreferences("type", MODE_PRIVATE);
					//存入数据
					SharedPreferences.Editor editor1 = sp1.edit();
					editor1.putString("type", "1002");
					editor1.commit();
					TextView open_name = (TextView) dialog.findViewById(R.id.open_name);
					open_name.setText(getMarkName(open_user,refGetTreasureUserList1));
					Button confirm = (Button) dialog.findViewById(R.id.sure_bt);
					confirm.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							//退出宝箱等待界面，回到宝箱列表页面
							//宝箱信息
							SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
							//存入数据
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("waitopen", "no");
							editor.putString("chestsId", "null");
							editor.commit();
							StopTimer();
							Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
							intent.putExtra("flag", 1);
							startActivity(intent);
						}
					});
					Button left = (Button) dialog.findViewById(R.id.left_bt);
					left.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Viewing the opened chest skips the opening sound once.
							openSound = false;
							getfindChestsItem(refEnterTreasure.GetOutTreasureId());
						}
					});
				}
				}
				break;
			// Code 32, the result of entering the invited chest; this same screen is reused for
			// it.
			case 32:
				openTheasureState = "1002";
				//标记宝箱状态信息
				SharedPreferences sp1 = getSharedPreferences("type", MODE_PRIVATE);
				//存入数据
				SharedPreferences.Editor editor1 = sp1.edit();
				editor1.putString("type", "1002");
				editor1.commit();
				refEnterTreasure = (RefEnterTreasure)msg.obj;
				if(refEnterTreasure==null){
					Toast.makeText(context1, "进入宝箱失败", Toast.LENGTH_SHORT).show();
					AddDialog.stop();
					Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
					return;
				}
				// State 1001 is a waiting chest: re-initialise with the invited chest's style,
				// fetch the list again and record it as the waiting chest. 1002 means already
				// opened and 1003 missing; anything else is a failure.
				if(refEnterTreasure.GetOutTreasureState()==1001){
					if((refEnterTreasure.GetOutTreasureId()==null||refEnterTreasure.GetOutTreasureId().equals(""))||refEnterTreasure.GetOutTreasureId().length()<=0){
						AddDialog.stop();
						Toast.makeText(context1, "进入宝箱失败", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
						intent.putExtra("flag", 1);
						startActivity(intent);
						return;
					}
					AddDialog.stop();
					//重新初始化界面
					tresureStyle = inviteTresureStyle;
					initChestImag();
					initDatas();
					initClickActions();
					progreeLength = DensityUtil.dip2px(ChestWaitOpenActivity.this, progreeLengthInit);
					getUserListThread = new Thread(new GetTreasureUserListRunnable()); 
					getUserListThread.start();  
					//标记宝箱信息
					SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
					//存入数据
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("waitopen", "yes");
					editor.putString("chestsId", refEnterTreasure.GetOutTreasureId());
					editor.commit();
				}else if(refEnterTreasure.GetOutTreasureState()==1002){
					AddDialog.stop();
					Toast.makeText(context1, "宝箱已被开启", Toast.LENGTH_SHORT).show();
					//标记宝箱信息
					SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
					//存入数据
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("waitopen", "no");
					editor.putString("chestsId", "null");
					editor.commit();
					Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}else if(refEnterTreasure.GetOutTreasureState()==1003){
					AddDialog.stop();
					Toast.makeText(context1, "当前宝箱不存在", Toast.LENGTH_SHORT).show();
					//标记宝箱信息
					SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
					//存入数据
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("waitopen", "no");
					editor.putString("chestsId", "null");
					editor.commit();
					Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}else{
					AddDialog.stop();
					Toast.makeText(context1, "进入宝箱失败", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}
				break;
			// Code 35 fetches the perspective result for the given chest id and hides the tip.
			// Code 36 shows a toast. Code 37 only hides the tip.
			case 35:
				//查找透视术推送的宝箱状态
				findPerspectiveItem((String)msg.obj);
				//停止透视术动画
				stopPerspectiveTipAnimation();
				break;
			case 36:
				String notice = (String)msg.obj;
				Toast.makeText(getApplicationContext(), notice, Toast.LENGTH_SHORT).show();
				break;
			case 37:
				//停止透视术动画
				stopPerspectiveTipAnimation();
				break;
			case 39:
				//加速解冻提示
				String toastMsg =(String) msg.obj;
	            // Code 39, score text. With a "+", the part before it is the label and the part
	            // after it is the score, so "Speed +1.5" gives "Speed" and 1.5. Without a "+", the
	            // digits form the score and the rest the label, so "gain 20 pts" gives 20 and
	            // "gain  pts".
	            String regEx="[^0-9]";   
	            Pattern p = Pattern.compile(regEx);   
	            Matcher m = p.matcher(toastMsg);
	            if(toastMsg !=null&& toastMsg.contains("+")){
	            	if(toastMsg.split("\\+").length>0){
	            		increaseString = toastMsg.split("\\+")[0].trim();
	            		score = Double.valueOf(toastMsg.split("\\+")[1]);
	            	}
	            }else{
	            	score =  Integer.valueOf(m.replaceAll("").trim());
	            	increaseString = toastMsg.replace(m.replaceAll("").trim(), "");
	            }
				// The score toast is shown only when the current user's recorded state is 1002.
				if(userFrozenState == 1002){
					ToastUtil.ShowTreasureIncreaseMsg(toastMsg, context1, _global.GetMemberHeadImg());
				}
				break;
			// 999 hides the frozen header. 1010 applies the width that textviewThread stored in w.
			case 999:
				frozened_people.setVisibility(View.GONE);
				break;
			case 1010:
				//更新进度条宽度
				para =  progress.getLayoutParams();
				para.width = w;
				progress.setLayoutParams(para);
				break;
			default:
				break;
			}
			
		}

	}

	private class GetUserPropsRunnable implements Runnable {

		@Override
		public void run() {
			int nRet = 0;
			String _handlerObjString = "GetUserProps";
			// Connects and reads the current user's prop counts into refGetUserProps. A failed
			// connect closes the dialogs and calls finish, which opens ContainerActivity.
			nRet = _networkJni.connectChatServer(URL.getCHAT_IP(),
					3300, appVersionNO,_global.GetCurrentAccount(), getUUID(),2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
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
				// Marks the props reply as received, for the first-load check in codes 10 and 11.
				gotUserPro=true;
			System.out.println("--------------GetUserProps" + nRet);
			if (nRet != 0) {
				if (nRet < 0) {
					nRet = nRet * -1;
				}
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
			// netConnect is the base class's connectivity flag; when offline the code only shows a
			// toast.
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
				int nRet = _networkJni.connectChatServer(URL.getCHAT_IP(),
						3300, appVersionNO, _global.GetCurrentAccount(), getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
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
					RefEnterTreasure refEnterTreasure = new RefEnterTreasure();
					// Enters the invited chest with a fresh RefEnterTreasure, which code 32 puts
					// in place of the current one.
					nRet = _networkJni.enterTreasure(_global.GetCurrentAccount(),
							invitedTreasureId, refEnterTreasure);
					if (nRet != 0) {
						// Unlike the other calls, positive codes are made negative here, so the
						// full-chest code is checked as -1397.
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
			// Locks on this runnable instance for the connect and the fetch.
			synchronized (this) {
				int nRet = 0;
				String _handlerObjString = "GetTreasureUserList";
				nRet = _networkJni.connectChatServer(URL.getCHAT_IP(),
						3300, appVersionNO, _global.GetCurrentAccount(),
						getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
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
				// Fills refGetTreasureUserList1 in place, for code 11 and for the name lookups.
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
				// Marks the list reply as received, for the first-load check in codes 10 and 11.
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
			// Connects, then asks to use a perspective card on this chest. Result 1002 or a
			// non-zero return counts as failure. Otherwise the chest id is stored, and its
			// perspective item is fetched through code 35.
			connectChatServer();
			int nRet = _networkJni.usePerspective(_global.GetCurrentAccount(),refEnterTreasure.GetOutTreasureId(), refUsePerspective);
			if (nRet == 0 && refUsePerspective != null
					&& 1002 != refUsePerspective.GetOutResult()) {
				perspectivedTreasure = refUsePerspective.GetOutTreasureId();
				sendHandlerMsg(_handler, 35, refUsePerspective.GetOutTreasureId());
				_networkJni.briefChatCleanup();
				// Result 1001 means a card was used, so the props are fetched again to update the
				// count. Any other success result only shows the already-used notice.
				if (1001 == refUsePerspective.GetOutResult()) {
					ConnectionUtil.RequestNetInterface(context1,new GetUserPropsRunnable());
				}else{
					sendHandlerMsg(_handler, 36, getString(R.string.perspective_used));
				}
			} else {
				// A non-zero native code is appended to the failure text.
				sendHandlerMsg(_handler, 36,getString(R.string.perspective_fail) + (nRet == 0 ? "" : nRet));
			}
		}
	}

	public class textviewThread implements Runnable {
		private int widths;

		@Override
		public void run() {
			// A pre-draw listener copies the progress view's measured height into widths. The loop
			// below can start before the first pre-draw, while widths is still 0.
			ViewTreeObserver vto = progress.getViewTreeObserver();
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// 绘制前记录控件的测量高度
					widths = progress.getMeasuredHeight();
					return true;
				}
			});
			// 16 steps, 120 ms apart (about 1.9 s). w grows from widths / 16 to widths, for
			// example 10, 20 ... 160 for widths 160. Each step posts code 1010, so TreasureHandler
			// applies it on the main thread.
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
