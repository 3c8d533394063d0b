package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebLifeActivity;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.life.jx.vo.ScoopTreasureVo;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.TreasureListUser;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.MD5;
import com.telsaren.TddPay.util.ToastUtil;

public class ChestWaitOpenActivity extends BaseActivity implements
		View.OnClickListener {
	private String chestsId;
	private String jsonObjects;
	private double score;
	private boolean isshowexittk;

	private String findpro_json;

	/** 资源类 **/
	private Resources res;

	/** 音效 **/
	private SoundPool soundPool3;

	private String invitedState = "1001";
	private String invitedTreasureId = "";
	private int inviteTresureStyle;
	private int userKeyNum;
	private TextView user_key_num;
	TreasureListUser[] users;
	Context context1;
	private boolean openSound = true;
	protected View main_life_perspective_tip;
	String perspectivedTreasure = "";
	private boolean isPerspectivedTreasure = false;
	protected boolean perspectiveTipViewNull() {
		return main_life_perspective_tip == null;
	}

	@Override
	public void taskCallBack(String jsonObject, int urlType) {
		switch (urlType) {
		case 50:// 透视网络请求
			if (jsonObject.equals("error") || jsonObject.equals("")) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.network_error), 0)
						.show();
				finish();
			} else {
				FindChestsItemVo res5 = (FindChestsItemVo)ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);
				if(res5 == null){
					ToastUtil.Show(getString(R.string.perspective_error), this);
					return;
				}
				if("551001".equals(res5.getOutParam().getReqCode())){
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
		case 8:
			if ("1001".equals(invitedState)) {
				if (jsonObject.equals("error") || jsonObject.equals("")) {
					Toast.makeText(getApplicationContext(), "网络请求失败！", 0)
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
					if (res4.getOutParam().getLife().getLifeList().size() > 0) {
						if (openSound) {
							soundPool3.play(1, 1, 1, 0, 0, 1);

						} else {
							openSound = true;
						}
						jsonObjects = jsonObject;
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

							new Handler().postDelayed(new Runnable() {
								public void run() {
									if (score != 0) {
										startIncreaseAnimation(score);
										score = 0.0D;
									} else {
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
														WebLifeActivity.class);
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
											WebLifeActivity.class);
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
						Toast.makeText(getApplicationContext(), "请求数据失败",
								0).show();
						StopTimer();
						finish();
					}
					}else{
						Toast.makeText(this, res4.getOutParam().getReqBak(), 0).show();
						SharedPreferences ss = getSharedPreferences("test", 0);
						 SharedPreferences.Editor editor=ss.edit();  
						 editor.putString("waitopen", "yes");
						 editor.putString("chestsId", chestsId);  
						 editor.commit();
						finish();
					}
				}
			} else {
				invitedState = "1001";
				if (jsonObject.equals("error") || jsonObject.equals("")) {
					AddDialog.stop();
					Toast.makeText(getApplicationContext(), "网络请求失败！", 0)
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
							inviteTresureStyle = Integer.parseInt(res4
									.getOutParam().getLife().getLifeList()
									.get(0).getChestsStyleId());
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
							Toast.makeText(context1, "请求数据失败", 0).show();

						}
					} else {
						AddDialog.stop();
						Toast.makeText(getApplicationContext(), "请求数据失败", 0)
								.show();
					}
					}else{
						AddDialog.stop();
						Toast.makeText(getApplicationContext(), res4.getOutParam().getReqBak(), 0)
						.show();
					}
				}
			}
			break;
		case 11:
			if (jsonObject.equals("error") || jsonObject.equals("")) {
				Toast.makeText(getApplicationContext(), "网络请求失败！", 0).show();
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
				if(res.getOutParam().getReqCode().equals("551001")){
					getfindChestsItem(refEnterTreasure.GetOutTreasureId());
				}else{
					DialogUtil.dismissDialog();
					Toast.makeText(ChestWaitOpenActivity.this,res.getOutParam().getReqBak(), 0).show();
					SharedPreferences ss = getSharedPreferences("test", 0);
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
				Toast.makeText(getApplicationContext(), "网络请求失败！", 0).show();
				finish();
			} else {
				FindChestsItemVo res10 = (FindChestsItemVo)ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);
				if(res10 == null){
					ToastUtil.Show("查看宝箱失败！",ChestWaitOpenActivity.this);
					finish();
				}else{
					if("551001".equals(res10.getOutParam().getReqCode())){
					try {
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
		String encryText;
		StringBuffer bufferUrl = new StringBuffer();
		StringBuffer bufferUrlUser = new StringBuffer();
		String str1 = "";
		String str2 = "";
		String str3 = "";
		String str4 = "";
		int lenth1 = chestsId.length();
		int lenth2 = memberNo.length();
		if (lenth1 % 2 == 0) {
			str1 = chestsId.substring(0, lenth1 / 2);
			str2 = chestsId.substring(lenth1 / 2, lenth1);
		} else {
			str1 = chestsId.substring(0, lenth1 / 2 + 1);
			str2 = chestsId.substring(lenth1 / 2 + 1, lenth1);
		}

		if (lenth2 % 2 == 0) {
			str3 = memberNo.substring(0, lenth2 / 2);
			str4 = memberNo.substring(lenth2 / 2, lenth2);
		} else {
			str3 = memberNo.substring(0, lenth2 / 2 + 1);
			str4 = memberNo.substring(lenth2 / 2 + 1, lenth2);
		}

		bufferUrl.append(str1).append(str4).append(str3).append(str2);

		encryText = MD5.MD5EncodeUTF8(bufferUrl.toString());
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

	private RefEnterTreasure refEnterTreasure;
	private GlobalVariable _global = null;
	private FindChestsItemVo res4;
	private int openType;

	private void GetTreasureUserListRunnable() {
		ConnectionUtil.RequestNetInterface(this, new GetTreasureUserListRunnable());
	}

	/**
	 * 宝箱是否已经被自己透视过？
	 * @return
	 */
	protected boolean treasureAlreadyPerspectived() {
		return refEnterTreasure != null && perspectivedTreasure.equals(refEnterTreasure.GetOutTreasureId());
	}

	/**
	 * 宝箱是否可以被自己打开？
	 * @return
	 */
	protected boolean treasureCanWaitOpen() {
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
		TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,0,
                TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(duration);
        translateAnimation.setRepeatCount(-1); // 无限循环
        translateAnimation.setRepeatMode(Animation.REVERSE);
        set.addAnimation(translateAnimation);
	}
	
	/**
	 * 加动画
	 */
	protected void addAlphaAnimationToAnimationSet(AnimationSet set, int duration) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(duration);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.RESTART); // 持续循环
		set.addAnimation(alphaAnimation);
	}

}
