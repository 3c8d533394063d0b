/*
 * Shows the treasure chest screen after a shake and lets the user open the chest. On create it
 * points the native network layer at a storage directory, then reads the shake result, chest id
 * and chest style from the launching intent. A result of 0x3E9 shows a chest image chosen by style
 * along with a looping wait animation, and a result of 0x3EB shows the shake view instead. Tapping
 * the chest passes the same style and id to SecretChestsActivity and closes this screen. A
 * SoundPool plays the shake sound once it has loaded and is released when the screen is destroyed.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefShakeTreasure;
import com.telsaren.TddPay.util.ToastUtil;

/**
 * 宝箱摇一摇后---宝箱显示页面
 * 
 */
public class LifeMainBXActivity extends BaseActivity {

	private int[] treasuebg_animationIds;
	private ImageView imageview1 = null;
	private ImageView imageview2 = null;
	private RefShakeTreasure refShakeTreasure;
	private RelativeLayout back;
	/** 摇一摇中心View */
	private RelativeLayout shake_some_rlayout;
	/** 等待宝箱打开*/
	private RelativeLayout wait_open;
	/** 宝箱标识 */
	private int tresureStyle;
	/** 宝箱id号*/
	private String chestsId;
	/** 读取服文件目录路径  */
	private static final String DIR_NAME = "TddPay/NetworkEncrypt";
	private SoundPool soundPool;
	/**Loading_gif*/
	private ImageView loading_gif;
	/**Loading_gifAnimation*/
	private AnimationDrawable loading_gifAnimation;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.act_lifemain_bx);
		_global = GlobalVariable.getInstance();
		_networkJni = NetworkJNI.getInstance();
		// The native layer gets its file directory before any views are set up.
		_networkJni.initDBFileDirectory(getStorageDirectory(this, DIR_NAME));
		ToastUtil.Show("测试", this);
		
		// SetViews must run before SetListeners, because the listeners attach to back and
		// imageview1, which SetViews looks up.
		SetViews();
		SetListeners();
	}

	/**
	 * 初始化控件
	 */
	private void SetViews() {
		//设置背景图片动画
		initAmination();
		
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// The sound starts as soon as it finishes loading, and a status of 0 means the load
		// succeeded, so a failed load stays silent.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool sp, int sampleId, int status) {
				if (status == 0) {
					// Plays at full volume on both channels, with priority 0, no loop and normal
					// rate.
					sp.play(sampleId, 1, 1, 0, 0, 1);
				}
			}
		});
		soundPool.load(this, R.raw.shake, 1);
		
		back = (RelativeLayout)findViewById(R.id.lifemainbx_back);
		
		shake_some_rlayout = (RelativeLayout)findViewById(R.id.shake_some_rlayout);
		wait_open = (RelativeLayout)findViewById(R.id.wait_open);
		
		loading_gif = (ImageView)findViewById(R.id.loading_gif);
		loading_gif.setBackgroundResource(R.drawable.lifeloading_animation);
		//获得动画对象
		loading_gifAnimation = (AnimationDrawable) loading_gif.getBackground();
		
		imageview1 =(ImageView) findViewById(R.id.life_main_bx_bg);
		imageview2 =(ImageView) findViewById(R.id.enter_wait_open);
		
        Intent intent = getIntent();
        if(intent != null){
        	 refShakeTreasure = (RefShakeTreasure)intent.getSerializableExtra("refShakeTreasure");
             chestsId = intent.getStringExtra("chestsId");
             // If the extra is absent, the style falls back to 0x3E9, which selects the
             // closed-chest image below.
             tresureStyle = intent.getIntExtra("tresureStyle", 0x3E9);
        }
		// Any result other than 0x3E9 or 0x3EB leaves the views as the layout inflated them.
		if(refShakeTreasure.GetOutResult() == 0x3E9){
			//宝箱图片背景图
			switch (tresureStyle) {
			case 0x3E9:
				imageview1.setBackgroundResource(R.drawable.chests_close_icon);
				break;
			case 0x3EA:
				imageview1.setBackgroundResource(R.drawable.bx_ht);
				break;
			case 0x3EB:
				imageview1.setBackgroundResource(R.drawable.bx_hj);
				break;
			case 0x3EC:
				imageview1.setBackgroundResource(R.drawable.bx_ah);
				break;
			case 0x3ED:
				imageview1.setBackgroundResource(R.drawable.bx_ts);
				break;
			case 0x3EE:
				imageview1.setBackgroundResource(R.drawable.bx_ys);
				break;
			// An unknown style leaves imageview1 with its layout background.
			default:
				break;
			}
			 
			//显示等待宝箱打开动画
			shake_some_rlayout.setVisibility(View.GONE);
			wait_open.setVisibility(View.VISIBLE);
			loading_gif.setVisibility(View.VISIBLE);
			loading_gifAnimation.start();
		}
		else if(refShakeTreasure.GetOutResult() == 0x3EB){
			shake_some_rlayout.setVisibility(View.VISIBLE);
			wait_open.setVisibility(View.GONE);
		}
		
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	
	/**
	 * 添加监听
	 */
	private void SetListeners() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 增加监听
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//打开宝箱，并传入宝箱ID
				Intent intent = new Intent(LifeMainBXActivity.this,SecretChestsActivity.class);
				Bundle bundle = new Bundle();
				// The next screen receives the same style and id this screen was given, so it
				// opens the same chest.
				bundle.putInt("tresureStyle", tresureStyle);
				bundle.putString("chestsId", chestsId);
				intent.putExtras(bundle);
				startActivity(intent);
				// The loading animation is stopped before the screen finishes.
				loading_gifAnimation.stop();
				finish();
			}
		});
	}
	
	/**
	 * 初始化宝箱动画背景
	 */
	private void initAmination() {

		// Each resource id in the array is copied into treasuebg_animationIds, with entries that
		// cannot be resolved stored as 0, and the TypedArray is recycled once read.
		TypedArray ta = getResources().obtainTypedArray(
				R.array.treasure_bg_animation);
		int len = ta.length();
		treasuebg_animationIds = new int[len];

		for (int i = 0; i < len; i++) {
			treasuebg_animationIds[i] = ta.getResourceId(i, 0);
		}
		ta.recycle();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish is called before super, so the default key handling still runs afterwards.
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (soundPool != null) {
			// Nulling soundPool after release keeps a second release from happening.
			soundPool.release();
			soundPool = null;
		}
		super.onDestroy();
	}
}
