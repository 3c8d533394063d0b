package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.TddPay.utils.DensityUtil;
import com.telsaren.TddPay.activity.life.jx.commom.dialog.CustomDialog;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefExitTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefGetTreasureUserList;
import com.telsaren.TddPay.nativeJNI.network.RefGetUserProps;
import com.telsaren.TddPay.nativeJNI.network.RefOpenTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefUseFrozen;
import com.telsaren.TddPay.nativeJNI.network.TreasureListUser;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;

public class ChestWaitOpenActivity extends BaseActivity implements OnClickListener{
	//宝箱参数
	private Long myCountTime;
	private String chestsId; //宝箱Id
	TreasureListUser[] users; //等待人信息
	private RefGetUserProps refGetUserProps = new RefGetUserProps();//道具信息
	private int needSpeedKey; //当前加速需要多少把钥匙
	private GlobalVariable _global = null;
	private RefOpenTreasure refOpenTreasure = new RefOpenTreasure();//宝箱开启之后的信息
	private RefUseFrozen refUseFrozen = new RefUseFrozen();
	private RefEnterTreasure refEnterTreasure;//进入宝箱之后的信息
	private RefExitTreasure refExitTreasure;//退出宝箱后的信息
	private int userKeyNum; //用户钥匙
	private int userFrozenNum; //用户冰冻
	private int userPerspectiveNum; //用户透视术
	private String openTheasureAccount;//开启宝箱的人的账号
	private String frozenAccount;//被冰冻的人的账号
	private HashMap<String,String> userImagHashMap = new HashMap<String, String>();//用户头像
	private String sendAccount;//邀请人信息
	private int openType;

	
	//动画参数
	private ImageView fzanim_img;
	private AnimationDrawable fzanim;
	private ImageView frozened_people;
	private RelativeLayout anim_rl;
	private int width = 0;

	
	//铃声
	private SoundPool soundPool;
	
	//邀请模块
	private String invitedState = "1001";
	private String invitedTreasureId = "";
	private String invitedBuyKeyState = "1001";
	private int tresureStyle;
	private int inviteTresureStyle;
	
	//判断是不是第一次进入的布尔值
	private boolean gotUserList = false;
	private boolean gotUserPro = false;
	private boolean isInit = false;
	/**
	 * "1001" marks an opened chest that is still waiting to be shown; "1002" is the idle state.
	 */
	private String openTheasureState = "1002";
	private boolean isshowexittk;
	
	RefGetTreasureUserList refGetTreasureUserList1 = new RefGetTreasureUserList();
	Thread getUserListThread = new Thread(new GetTreasureUserListRunnable()); 
	
	//音乐
	private boolean openSound = true;
	
	private String increaseString;
	private double score;
	private String frozenAccountPush;
	private int currentImageId;
	private String frozenedAccountPush;
	private View frozen_toastLaout;
	private Toast toast;
	private String runnableMark;
	private View toast_befrozen;
	private int progreeLength;//长度

	private int w;
	private TextView progress;
	private TextView user_key_num;
	private TextView user_frozen_num;
	private TextView user_clairvoyance_num;
	private TextView speed_up_keey_num;
	
	RelativeLayout play1rl;
	RelativeLayout play2rl;
	RelativeLayout play3rl;
	RelativeLayout play4rl;
	RelativeLayout play5rl;
	//开始计时
	TimeCountPlayer1 time1;
	TimeCountPlayer2 time2;
	TimeCountPlayer3 time3;
	TimeCountPlayer4 time4;
	TimeCountPlayer5 time5;
	private CountDownTimer timer;
	RelativeLayout palyer1_img;
	RelativeLayout palyer2_img;
	RelativeLayout palyer3_img;
	RelativeLayout palyer4_img;
	RelativeLayout palyer5_img;
	//用户名称
	TextView textView1;
	TextView textView2;
	TextView textView3;
	TextView textView4;
	TextView textView5;
	//图片
	private ImageView palyer1Image;
	private ImageView palyer2Image;
	private ImageView palyer3Image;
	private ImageView palyer4Image;
	private ImageView palyer5Image;
	private ImageView frozen1Image;
	private ImageView frozen2Image;
	private ImageView frozen3Image;
	private ImageView frozen4Image;
	private ImageView frozen5Image;
	//冰冻按钮
	private Button frozen1_btn;
	private Button frozen2_btn;
	private Button frozen3_btn;
	private Button frozen4_btn;
	private Button frozen5_btn;
	private TextView frozen_person_name;
	private TextView frozened_person_name;
	CustomDialog dialog;
	
	FinalBitmap fb;
	/**
	 * Static, so one handler instance is shared by every instance of this activity.
	 */
	private static TreasureHandler _handler;
	private Bitmap defual_userhead;
	private int userFrozenState;
	Context context1;
	/**
	 * Progress bar baseline in dp, converted to pixels before use.
	 */
	private int progreeLengthInit = 150;
	private boolean backgroundMark = false;
	private List<String> listName;

	/**
	 * Only the first account in listName is looked up, so the list must be non-empty. It is here,
	 * because it is built only after users.length > 0.
	 */
	private class getMarkNameRunnable1 implements Runnable {

		@Override
		public void run() {
			String markname = getMarkName(listName.get(0),refGetTreasureUserList1);
			Message msg = _handler6.obtainMessage();
			msg.what = 103;
			msg.obj = markname;
			_handler6.sendMessage(msg);
		}

	}

	/**
	 * Messages are routed only by msg.what. dispatchMessage is overridden without calling super,
	 * so Runnables posted to this handler never run; it also runs the work itself instead of
	 * handleMessage.
	 */
	private class TreasureHandler extends Handler{

		private ViewGroup.LayoutParams para;
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 2:
				DialogUtil.dismissDialog();
				AddDialog.stop();
				// msg.obj must be a non-null String naming the request that failed.
				String str = (String)msg.obj;
				if(str.equals("GetTreasureUserList")){
					Toast.makeText(getApplicationContext(), "获取游戏数据失败", Toast.LENGTH_SHORT).show();
					//标记宝箱信息
					SharedPreferences ref = getSharedPreferences("test", MODE_PRIVATE);
					//存入数据
					SharedPreferences.Editor editor = ref.edit();
					// Keeps "waitopen" as "yes" with the chest id in prefs "test", so the waiting
					// state outlives the jump to ContainerActivity with flag 1.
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
					// Only openType 1001 saves the waiting state and leaves the screen when
					// opening fails.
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
			case 10:
				//获取用户道具列表返回
				AddDialog.stop();
				userKeyNum = refGetUserProps.GetOutPropsKeyCount();
				userFrozenNum = refGetUserProps.GetOutPropsFrozenCount();
				userPerspectiveNum = refGetUserProps.GetOutPropsPerspectiveCount();
				// Each prop count must lie in 0 to 99999999. Any count outside that range counts
				// as a failed read and closes the screen.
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
				// Both the user list and the props must have arrived before the init flags reset.
				// The return skips the trailing dialog stop while init is still pending.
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
			case 11:
				//获取用户等待人列表返回
				AddDialog.stop();
				if(isInit){
					// On first load, the props request is chained after the user list response
					// rather than sent in parallel.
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
				// A null or empty user list stops the timers and returns to the container.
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
					// All five slots are cleared before refilling, so slots beyond users.length
					// stay hidden and unnamed.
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
					// Names are looked up off the UI thread. The result comes back as message 103
					// on _handler6.
					new Thread(new getMarkNameRunnable1()).start();
					// The speed-up cost doubles unless the current user waits alone in frozen
					// state 1001. For example, needSpeedKey 3 shows "x 3" when alone and unfrozen,
					// and "x 6" otherwise.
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
						userImagHashMap.put(user.GetAccount(), user.GetHeaderImg());
						if(user.GetAccount().equals(_global.GetCurrentAccount())){
							_global.SetMemberHeadImg(user.GetHeaderImg());
						}
						// Only the first five users get a slot; the rest fall to default and are
						// not shown.
						switch(i){
						case 0:
							play1rl.setVisibility(View.VISIBLE);
							fb.display(palyer1Image, user.GetHeaderImg(), defual_userhead, defual_userhead);
							Long passed1Time = user.GetPassedTime();
							// Remaining countdown is the wait time minus the time already passed,
							// in milliseconds, with one tick per second. A wait of 60000 with
							// 15000 passed starts at 45000.
							Long user1WaitTime = user.GetWaitTime()-passed1Time;
							// The old timer is cancelled before it is replaced. A CountDownTimer
							// that is not cancelled keeps ticking next to the new one.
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
							// For the current account's slot, the frozen button id is recorded and
							// the personal countdown is restarted from that user's remaining time.
							if(_global.GetCurrentAccount().equals(user.GetAccount())){
								//添加当前用户背景
								currentImageId = R.id.frozen1_btn;
								palyer1_img.setBackgroundResource(R.drawable.wait_open_myimg_bg);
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
					if("1002".equals(invitedBuyKeyState)){
						getSendAccountData(sendAccount);	
						initInviteView();
					}
					// An open state of "1001" is acted on only in the foreground. The state is
					// reset to "1002" and isshowexittk is armed before message 29 is posted, so
					// the opener dialog shows once.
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
				// 1001 means the freeze succeeded. The local frozen count drops by one and the
				// user list is refreshed to show the new state.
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

				// The freeze animation is hidden after 5000 ms. Any score that arrived in the
				// meantime is animated then and reset to 0.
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
				if(r==1001){
					// "1001" is a plain exit back to the list. Any other state exits in order to
					// switch to the invited chest.
					if("1001".equals(invitedState)){
						//标记宝箱信息
						SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
						//存入数据
						SharedPreferences.Editor editor1 = sp.edit();
						editor1.putString("waitopen", "no");
						// The id is cleared by storing the string "null", not a null value.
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
				int re = refOpenTreasure.GetOutResult();
				switch(re){
				case 1001:
					// On success, a null or empty treasure id is treated as bad data and the
					// screen returns to the container.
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
					// Open type 1002 stays on screen after a 1002 failure; every other type stops
					// the timers and finishes.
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
						// isshowexittk limits the opener dialog to one showing per arming.
						if(isshowexittk){
							isshowexittk = false;
							// The static layout selector is set before the dialog is built, and it
							// stays set for later CustomDialog instances.
							CustomDialog.which_layout = 21;
							if (context1 != null) {
								dialog = new CustomDialog(context1,R.style.MyDialog);
							}else{
								dialog = new CustomDialog(ChestWaitOpenActivity.this,R.style.MyDialog);
							}
							// A dialog must not be shown on a finishing activity, because its
							// window token may already be gone.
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
									// The left button mutes the opening sound before showing the
									// result.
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
				// Runs after the inner switch, so results 1001, 1003 and 1004 clear the stored
				// waiting state. The 1001 path with an empty id returns early and leaves it
				// untouched.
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
				// Push text must hold the freezer's account before "对" and the target's account
				// between "对" and "使". For "a对b使用冰冻", frozenAccountPush is "a" and
				// frozenedAccountPush is "b". If either marker is missing, indexOf returns -1 and
				// substring throws.
				frozenAccountPush = frozenInfo.substring(0, frozenInfo.indexOf("对")).trim();
				frozenedAccountPush = frozenInfo.substring(frozenInfo.indexOf("对")+1, frozenInfo.indexOf("使")).trim();
				if(frozenedAccountPush.equals(_global.GetCurrentAccount())){
					toast = new Toast(getApplicationContext());
					ImageView frozen_person = (ImageView) toast_befrozen.findViewById(R.id.frozen_person);
					frozen_person_name = (TextView) toast_befrozen.findViewById(R.id.frozen_person_name);
					fb.display(frozen_person, userImagHashMap.get(frozenedAccountPush), defual_userhead,defual_userhead);
					// runnableMark records the case: "1001" when the current user is the target,
					// "1002" when someone else is.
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
				// A push with an empty opener is ignored, and the timers keep running.
				if(JudgmentLegal.isNull(open_user)){
					return;
				}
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
							openSound = false;
							getfindChestsItem(refEnterTreasure.GetOutTreasureId());
						}
					});
				}
				}
				break;
			case 32:
				openTheasureState = "1002";
				//标记宝箱状态信息
				SharedPreferences sp1 = getSharedPreferences("type", MODE_PRIVATE);
				//存入数据
				SharedPreferences.Editor editor1 = sp1.edit();
				editor1.putString("type", "1002");
				editor1.commit();
				refEnterTreasure = (RefEnterTreasure)msg.obj;
				// A missing response returns to the container without touching the stored chest
				// state.
				if(refEnterTreasure==null){
					Toast.makeText(context1, "进入宝箱失败", Toast.LENGTH_SHORT).show();
					AddDialog.stop();
					Intent intent = new Intent(ChestWaitOpenActivity.this,ContainerActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
					return;
				}
				// State 1001 means entered, 1002 already opened, and 1003 no such chest. Anything
				// else is treated as an entry failure.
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
					// The 150 dp baseline is converted to pixels. At density 2.0 it becomes 300
					// px.
					progreeLength = DensityUtil.dip2px(ChestWaitOpenActivity.this, progreeLengthInit);
					// A Thread can be started only once, so each refresh needs a fresh instance;
					// starting the old one again would throw IllegalThreadStateException.
					getUserListThread = new Thread(new GetTreasureUserListRunnable()); 
					getUserListThread.start();  
					//标记宝箱信息
					SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
					//存入数据
					SharedPreferences.Editor editor = sp.edit();
					// The newly entered chest id replaces the stored one, so the waiting state
					// points at the invited chest.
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
			case 35:
				//查找透视术推送的宝箱状态
				findPerspectiveItem((String)msg.obj);
				//停止透视术动画
				stopPerspectiveTipAnimation();
				break;
			case 36:
				String str1 = (String)msg.obj;
				Toast.makeText(getApplicationContext(), str1, Toast.LENGTH_SHORT).show();
				break;
			case 37:
				//停止透视术动画
				stopPerspectiveTipAnimation();
				break;
			case 39:
				//加速解冻提示
				String toastMsg =(String) msg.obj;
	            // Two formats are accepted. With a "+", the text before it becomes increaseString
	            // and the part after it is parsed as a double, so "加速+5" gives "加速" and 5.0.
	            // Without one, all digits are joined into the score and removed from the text, so
	            // "加速10秒" gives 10 and "加速秒". In that form the message must contain at least one
	            // digit.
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
				// The increase toast is shown only when userFrozenState is 1002.
				if(userFrozenState == 1002){
					ToastUtil.ShowTreasureIncreaseMsg(toastMsg, context1, _global.GetMemberHeadImg());
				}
				break;
			case 999:
				frozened_people.setVisibility(View.GONE);
				break;
			case 1010:
				//更新进度条宽度
				para =  progress.getLayoutParams();
				// The new width takes effect only after the params are set back on the view.
				para.width = w;
				progress.setLayoutParams(para);
				break;
			default:
				break;
			}
			
		}

	}
	
}
