package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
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
import com.telsaren.TddPay.activity.life.jx.TddPay.utils.DensityUtil;
import com.telsaren.TddPay.activity.life.jx.commom.dialog.CustomDialog;
import com.telsaren.TddPay.activity.life.jx.commom.wheel.widget.WheelView;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefExitTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefGetTreasureUserList;
import com.telsaren.TddPay.nativeJNI.network.RefGetUserProps;
import com.telsaren.TddPay.nativeJNI.network.RefOpenTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefUseFrozen;
import com.telsaren.TddPay.nativeJNI.network.RefUsePerspective;
import com.telsaren.TddPay.nativeJNI.network.TreasureListUser;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.tsz.afinal.FinalBitmap;

/**
 * Waiting screen for a treasure chest: player slots with names and countdowns,
 * props (keys, freezing, perspective) and the chest animations.
 */
public class ChestWaitOpenActivity extends BaseActivity implements
		View.OnClickListener {
	private Lock lock = new ReentrantLock();
	/**
	 * Shared across instances because it is static.
	 */
	public static Boolean isRunning = false;
	public static final boolean HIDE_CLAIR = true;
	/**
	 * Static, and replaced in every onCreate, so it holds the handler of the most recently created
	 * instance.
	 */
	private static TreasureHandler _handler;

	/** Animation area */
	private LinearLayout speed_up_ll;
	private ImageView ukanim_img, psanim_img, fzanim_img, otanim_img;
	private RelativeLayout anim_rl;

	/** Views */
	// Chest
	private ImageView chests_img, chests_img_bg, speedUpImage;
	private RelativeLayout waitopen_relative;
	// Player names
	TextView textView1, textView2, textView3, textView4, textView5;
	// Countdowns
	private TextView wait_count_time1, wait_count_time2, wait_count_time3,
			wait_count_time4, wait_count_time5;
	// Player buttons
	private ImageView palyer1Image, palyer2Image, palyer3Image, palyer4Image,
			palyer5Image;
	RelativeLayout play1rl, play2rl, play3rl, play4rl, play5rl;
	RelativeLayout palyer1_img, palyer2_img, palyer3_img, palyer4_img,
			palyer5_img;
	private ImageView frozened_people;
	private TextView frozened_person_name;

	CustomDialog dialog, exitMenuDialog, menuDialog;
	CustomDialog inviteDialog;
	private View toast_befrozen;
	private View toast_frozen_other_success;
	private View frozen_toastLaout;
	private String errorType;
	private View frozen_ly;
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
	private int actionUser;
	private String jsonObjects;
	private String outMsgId;

	private int needSpeedKey;
	private Toast toast;

	private CountDownTimer timer;
	private myHandler _handler1;
	private myHandler2 _handler2;
	private myHandler3 _handler3;
	private myHandler4 _handler4;
	private myHandler5 _handler5;
	private myHandler6 _handler6;

	private SoundPool soundPool, soundPool2, soundPool3;
	private int userKeyNum, userPerspectiveNum;
	private int currentNeedSpendKey;
	private List<String> listName;
	DisplayMetrics dm;
	int screenWidth, screenHeigh;
	int imgWidth, imgHeight;
	public long toWaitTime = 0;
	// Guards against repeated clicks
	private long lastClick = System.currentTimeMillis();
	private long lastClick1 = 0;

	private HashMap<String, String> userImagHashMap = new HashMap<String, String>();

	private Resources res;
	private double score;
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
	TreasureListUser[] users;
	WheelView decadewheel, hundredwheel, thousandwheel, unitwheel;
	WheelView fdecadewheel, fhundredwheel, fthousandwheel, funitwheel;
	TimeCountPlayer1 time1;
	TimeCountPlayer2 time2;
	TimeCountPlayer3 time3;
	TimeCountPlayer4 time4;
	TimeCountPlayer5 time5;

	private String chestsId;
	private int currentImageId;
	private Bitmap defual_userhead;
	private String findpro_json;
	private String frozenAccount, frozenAccountPush, frozenedAccountPush;
	private int frozenImgHeight, frozenImgWidth;
	private TextView frozen_person_name;
	private SurfaceHolder frozenurfaceHolder;
	private int height;
	private ImageView image_progress;
	private String increaseString;
	private String inviteChestsId;
	private int inviteTresureStyle;
	private int invitingFrozenState;
	private boolean isinit;
	private boolean isshowexittk;
	private Map<String, Object> map;
	private MessageModel model;
	private Long myCountTime;
	private int myFrozenKey;
	private TextView my_count_time;
	private int mykey;
	private LinearLayout num_layout;
	private String openTheasureAccount;
	private int openType;
	private LinearLayout players;
	private int progreeLength;
	private String recvAccount;
	private RefEnterTreasure refEnterTreasure;
	private RefExitTreasure refExitTreasure;
	private String runnableMark;
	private String sendAccount;
	private TextView text_detail;
	private RelativeLayout treasure_increase_layout;
	private int tresureStyle;
	private int userFrozenNum, userFrozenState;
	private int w;
	private int with;
	/**
	 * In dp. It is converted to pixels in onCreate.
	 */
	private int progreeLengthInit = 150;
	private RefGetTreasureUserList refGetTreasureUserList = new RefGetTreasureUserList();
	private RefGetUserProps refGetUserProps = new RefGetUserProps();
	private GlobalVariable _global = null;
	private NetworkJNI _networkJni = null;
	private RefOpenTreasure refOpenTreasure = new RefOpenTreasure();
	private RefUseFrozen refUseFrozen = new RefUseFrozen();
	private RefUsePerspective refUsePerspective = new RefUsePerspective();
	private boolean lastTimeIsFrozen = false;
	ArrayList<Integer> arrayList = new ArrayList<Integer>();
	private float dpDialogYposition = 140.0F;
	private int y = 0;
	private int width = 0;
	/**
	 * Both invite fields default to "1001". The key one is overwritten from the intent in
	 * onCreate.
	 */
	private String invitedState = "1001";
	private String invitedTreasureId = "";
	private String invitedBuyKeyState = "1001";
	private boolean gotUserList = false;
	private boolean gotUserPro = false;
	private boolean isInit = false;
	private int count = 0;
	RefGetTreasureUserList refGetTreasureUserList1 = new RefGetTreasureUserList();
	/**
	 * Only built here, not started. A Thread object can be started only once.
	 */
	Thread getUserListThread = new Thread(new GetTreasureUserListRunnable());
	Thread getPropThread = new Thread(new GetUserPropsRunnable());
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity.
	 */
	private Handler userlistHandler = new Handler();
	private Handler userpropHandler = new Handler();
	private boolean openSound = true;
	String perspectivedTreasure = "";
	/**
	 * Initial capacity of one entry. It grows as keys are added.
	 */
	SparseBooleanArray isClicked = new SparseBooleanArray(1);
	private boolean isPerspectivedTreasure = false;
	private boolean backgroundMark = false;
	/**
	 * Starts at "1002", so a countdown that finishes opens the chest unless this state has changed
	 * first.
	 */
	private String openTheasureState = "1002";

	// Player name handlers: each sets one slot's name, then starts loading the next one
	private class myHandler5 extends Handler {
		/**
		 * The last link in the chain: slot 5 starts no further loader.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			// The super call runs first, so any handleMessage logic finishes before the slot text
			// changes. Messages with any other what value are ignored.
			super.dispatchMessage(msg);
			String name = (String) msg.obj;
			if (msg.what == 107) {
				textView5.setText(name);
			}
		}
	}

	private class myHandler4 extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			String name = (String) msg.obj;
			if (msg.what == 106) {
				textView4.setText(name);
				// The size check keeps a loader from starting for a slot with no player. Names
				// load one after another, never in parallel.
				if (listName.size() >= 5) {
					Thread thread = new Thread(new getMarkNameRunnable5());
					thread.start();
				}
			}
		}
	}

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
	 * Head of the name chain: it fills slot 1 for what 103 and starts the slot 2 loader only when
	 * at least two names exist. Each later handler does the same for the next slot, stopping at
	 * five.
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
		/**
		 * millisInFuture is the remaining wait and countDownInterval is the tick spacing, both in
		 * milliseconds.
		 */
		public TimeCountPlayer1(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The timer is stopped and the open type is set before the dialog and the request, so
			// the open request sees the timed-out open type.
			StopTimer();
			openType = 1001;

			DialogUtil.showLoadingDialogWithTextDownLogin(
					ChestWaitOpenActivity.this, "\u5f00\u542f\u5b9d\u7bb1\u4e2d", "");
			// The open request goes out only while the screen is in the foreground and the open
			// state is still "1002". Otherwise the loading dialog is shown but no request is made
			// from here.
			if (!backgroundMark
					&& "1002".equals(openTheasureState)) {
				OpenTreasureRunnable();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The remaining time is shown through formatTime on every tick.
			long time = millisUntilFinished;
			wait_count_time1.setText(formatTime(time));
		}
	}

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
			// Same rule as the first slot: foreground only, and only while the open state is
			// "1002".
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

	GameBroadCastReceiver receiver;
	NotionUserInviteReceiver receiver1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Screen size
		with = ActivityUtil.getScreenWidth(ChestWaitOpenActivity.this);
		height = ActivityUtil.getScreenHeight(ChestWaitOpenActivity.this);

		setContentView(R.layout.act_chest_waiting_open);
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

		// A dialog offset of 140 dp converted to pixels, about 280 px at density 2.0.
		y = DensityUtil.dip2px(this, dpDialogYposition);
		defual_userhead = BitmapFactory.decodeResource(getResources(),
				R.drawable.defual_userhead);
		fb = FinalBitmap.create(this);

		// Each pool holds one sound and allows up to 10 streams at once. The quality argument has
		// no effect on the platform. Loading is asynchronous, so a sound may not be playable right
		// after load returns.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); // freeze sound
		soundPool.load(this, R.raw.froze_mic, 1);
		soundPool2 = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); // key speed-up sound
		soundPool2.load(this, R.raw.userkey_mic, 1);
		soundPool3 = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); // chest opening sound
		soundPool3.load(this, R.raw.openbx_mic, 1);

		// Data passed in with the intent
		Intent intent = getIntent();
		if (intent != null) {
			refEnterTreasure = (RefEnterTreasure) intent
					.getSerializableExtra("RefEnterTreasure");
			// The RefEnterTreasure extra is required. If it is absent, the cast yields null and
			// this call throws.
			chestsId = refEnterTreasure.GetOutTreasureId();

			invitedBuyKeyState = intent.getStringExtra("inviteType");
			sendAccount = intent.getStringExtra("sendAccount");
			inviteChestsId = intent.getStringExtra("inviteChestsId");
			// With no "tresureStyle" extra, the style falls back to 1001.
			tresureStyle = intent.getIntExtra("tresureStyle", 1001);
		}

		// getStringExtra returns null when "inviteType" is missing, which replaces the "1001"
		// default. Calling equals on the literal keeps that null from throwing, and it counts as
		// not invited.
		if ("1002".equals(invitedBuyKeyState)) {
			invitedTreasureId = inviteChestsId;
		}

		_networkJni = NetworkJNI.getInstance();
		_handler = new TreasureHandler();
		_global = GlobalVariable.getInstance();
		initViews();
		initChestImag();
		initDatas();
		initClickActions();

		fzanim = (AnimationDrawable) getResources().getDrawable(
				R.drawable.froze_anim);
		fzanim_img.setBackgroundDrawable(fzanim);

		// A 150 dp progress length in pixels, about 300 px at density 2.0.
		progreeLength = DensityUtil
				.dip2px(ChestWaitOpenActivity.this, progreeLengthInit);
		sand_animation = (ImageView) findViewById(R.id.image_progress);
		// The resource must be an animation list, because its background is cast to
		// AnimationDrawable below.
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
		// Inflated with no parent, so the layout params of each root view are dropped. These views
		// are used as custom Toast content.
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
}
