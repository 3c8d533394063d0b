package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.commom.dialog.CustomDialog;
import com.telsaren.TddPay.activity.life.jx.common.layout.WaitOpenBuyFrozenPopupWindow;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.TreasureListUser;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.Tool;
import net.tsz.afinal.http.AjaxParams;

/**
 * Treasure-chest waiting screen: opening a chest, using clairvoyance, buying props,
 * inviting friends and requesting chest data from the server.
 */
public class ChestWaitOpenActivity extends BaseActivity implements OnClickListener {
	private GlobalVariable _global = null;
	private NetworkJNI _networkJni = null;
	private static TreasureHandler _handler;
	/**
	 * This starts at creation time, so isFastDoubleClick treats taps in the first window after
	 * creation as fast.
	 */
	private long lastClick=System.currentTimeMillis();
	private long lastClick1=0;
	private ImageButton backBtn;
	private ImageButton invite_friends_btn;
	private ImageView chests_img;//宝箱
	private ImageView speedUpImage;
	String appVersionNO;
	private RefEnterTreasure refEnterTreasure;
	private View frozen_ly;
	private View key_ly;
	private Button frozen1_btn;
	private Button frozen2_btn;
	private Button frozen3_btn;
	private Button frozen4_btn;
	private Button frozen5_btn;
	AccountRequestBean requestBean;
	CustomDialog dialog;
	private int userPerspectiveNum;//我的透视眼个数
	/**
	 * This is keyed by the chest image id and records which branch of the last perspective dialog
	 * was chosen.
	 */
	SparseBooleanArray isClicked = new SparseBooleanArray(1);
	private View clairvoyance_ly;
	private int needSpeedKey;//下注加速需要的钥匙数量
	private int currentNeedSpendKey;//当前下注需要的钥匙数量
	private int userKeyNum;//我身上的钥匙数量
	TreasureListUser[] users;
	Context context1;
	private int openType;//开宝箱方式
	private boolean isPerspectivedTreasure = false;//是否点击了透视页面
	
	/**
	 * This wires every button on the screen. The views must already be found, or the setters here
	 * throw.
	 */
	private void initClickActions() {
		//加速
		speedUpImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				long now1 = System.currentTimeMillis();
				// lastClick1 is shared with the invite button, so a tap here also blocks invites
				// for 1.5 s, and an invite blocks this for 2 s. It starts at 0, so the first tap
				// always passes.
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
					// If the layout has no key view, the dialog still shows but no buttons are
					// wired.
					if(key != null) {
						// Speed-up cost is needSpeedKey only when there is exactly one user and
						// that user's frozen state is 1001. Otherwise it is doubled; for example,
						// 5 becomes 10. users must be set before this tap.
						if(users.length == 1) {
							if(users[0].GetFrozenState() == 1001) {
								key.setText(needSpeedKey + "");
								// The confirm handler below compares this stored cost with
								// userKeyNum, so it must be set before the dialog can be
								// confirmed.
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
								// Dismiss before the dialog field is reassigned below, or this
								// dialog can no longer be reached.
								dialog.dismiss();//隐藏当前对话框
								//判断用户是否还拥有足够的钥匙发起加速请求
								if(currentNeedSpendKey > userKeyNum) {//钥匙不够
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
									DialogUtil.showLoadingDialogWithTextDownLogin(ChestWaitOpenActivity.this, "开启宝箱中", "");
									// getscoopTreasure sends openType as isSpeed, so it must be
									// set before the open request runs.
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
				// When offline, message 36 carries the error text and the store is not opened.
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
				// Stop the timer before leaving so it does not keep running for this screen.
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
		Tool.ViewTool.gone(clairvoyance_ly);
		Tool.ViewTool.visible(findViewById(R.id.ll_person));
		chests_img.setOnClickListener(null);
	}

	//快速点击
	public boolean isFastDoubleClick(int seconds){
		boolean isFast=false;
		long time=System.currentTimeMillis();
		long timeD=time-lastClick;
		// A rejected tap does not move lastClick, so the window runs from the last accepted tap.
		// With seconds=3 and a tap accepted at 0 s, 2.9 s is rejected and 3.0 s passes. A negative
		// gap after a clock change counts as not fast.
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
		// The branch that calls findPerspective stores true, which lengthens the next window from
		// 1 s to 3 s.
		if(isFastDoubleClick(isClicked.get(R.id.main_life_chests_img, false)?3:1)){
			return ;
		}
		// An already-perspectived chest posts message 36 with a notice, then 35 with the chest id,
		// and uses no card.
		if(this.treasureAlreadyPerspectived()){//宝箱已经是透视状态
			sendHandlerMsg(_handler, 36, getString(R.string.perspective_used));
			sendHandlerMsg(_handler, 35, refEnterTreasure.GetOutTreasureId());
			return ;
		}else if(1 > userPerspectiveNum) {//判断眼卡数量是否足够
			showDialogWithStringTarget(getString(R.string.props_not_enough), getString(R.string.buy_clairvoyance), 13, BuyPropsActivity.class);
		} else {
				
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
		try {
			CustomDialog.which_layout = which_layout;
			if(context1!=null){
				dialog = new CustomDialog(context1, R.style.MyDialog);
			}else{
				dialog = new CustomDialog(this, R.style.MyDialog);
			}
			dialog.show();
			
			// Buttons are wired only if the dialog actually showed. Any exception, including a
			// missing view, is printed and swallowed.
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
		// Port 3300 and the trailing 2001 are passed as fixed values.
		return _networkJni.connectChatServer(NetworkConstDef.NETWORK_CHATSRV_IP, 3300,
				appVersionNO, _global.GetCurrentAccount(), getUUID(), 2001);
	}
	/**
	 * 发送请求获取透视道具详情
	 */
	public void findPerspectiveItem(String chestsId) {
		// This uses the same request code as getfindChestsItem but a different endpoint and result
		// type 50.
		task = new TaskUtil(this); //获取网络数据 
		params = new AjaxParams();
		
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1022");
		//从共享文件中获取memberNo
		SharedPreferences sp=  this.getSharedPreferences("SP",  MODE_PRIVATE);
		// A missing memberNo is sent as "none". findProp falls back to the current account
		// instead.
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		// reqTime is the epoch milliseconds as a decimal string.
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");//操作系统名称
		requestBean.setVersion(_global.getVersion());	//版本号
		
		
		FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
		findChestsItem.setChestsId(chestsId);//宝箱id
		requestBean.setReqParam(findChestsItem);
		
		// The same JSON goes both as the encryptionParam form field and as the third post
		// argument.
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		
		task.post(params, Constans.findPerspectiveItem, JsonHelper.toJsonString(requestBean));
		// The type tags the response for the callback: 50, 8, 11 and 38 across these requests.
		task.setType(50);
	}
	
	
	
	//请求查找宝箱道具
	public void getfindChestsItem(String chestsId ){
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
		task.setType(8);
		
	
	}
	/**
	 * 请求开启宝箱 (开启宝箱结果在回调的时候说明)
	 */
	public void getscoopTreasure(String chestsId) {
		task = new TaskUtil(this); //获取网络数据 
		params = new AjaxParams();
		
		requestBean = new AccountRequestBean();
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
		task.setType(11);
	}
	/**
	 * @description 请求查找道具
	 */
	public void findProp() {
		task = new TaskUtil(this); //获取网络数据 
		params = new AjaxParams();
		
		requestBean = new AccountRequestBean();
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
		// The chest id is fixed here, not taken from the current chest.
		findChestsItem.setChestsId("1001");
		requestBean.setReqParam(findChestsItem);
		
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		
		task.post(params, Constans.findProp, JsonHelper.toJsonString(requestBean));
		// flag==38
		task.setType(38);
	}
	
}
