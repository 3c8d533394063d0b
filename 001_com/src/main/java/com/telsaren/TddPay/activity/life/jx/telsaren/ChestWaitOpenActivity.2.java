package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.TddPay.utils.DensityUtil;
import com.telsaren.TddPay.activity.life.jx.commom.dialog.CustomDialog;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.TreasureListUser;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.Tool;
import com.telsaren.TddPay.view.GuideView;
import java.util.List;

/**
 * Waiting screen shown before a chest opens. Tapping the current user's own slot (currentImageId)
 * opens the exit menu. Tapping any other of the five frozen buttons opens a menu for that player,
 * with options to freeze or view them.
 */
public class ChestWaitOpenActivity extends BaseActivity implements OnClickListener {

	CustomDialog menuDialog, exitMenuDialog, dialog;
	private ImageView frzen_btn, look_player, chests_img;
	private int with, height;
	private LinearLayout players;
	private Button frozen1_btn, frozen2_btn, frozen3_btn, frozen4_btn, frozen5_btn;
	/** 宝箱样式 */
	private int tresureStyle;
	/** 冻结状态 */
	private int userFrozenState;
	/** 冻结道具数量 */
	private int userFrozenNum;
	/** 加速钥匙数量 */
	private int userKeyNum;
	private RefEnterTreasure refEnterTreasure;

	private int[] frozen_animationIds;

	Context context1;

	private LinearLayout speed_up_ll;
	private TextView speed_up_keey_num;
	private int needSpeedKey;
	private GlobalVariable _global = null;

	private int y = 0;
	private int currentImageId, actionUser;
	TextView textView1, textView2, textView3, textView4, textView5;
	TreasureListUser[] users;
	private String frozenAccount;

	/**
	 * Shows the guide overlay for this screen.
	 */
	protected void showGuideIfFirstCome(){
		// If anything fails while building the guide, the exception is only printed and no guide
		// is shown.
		try {
			{
				int[] res = {R.drawable.wait_guide_1, R.drawable.wait_guide_2, R.drawable.wait_guide_3, R.drawable.wait_guide_4};
				Point[] axisOfClickViews = new Point[]{new Point(236 , 559), new Point(234 , 928), new Point(405 , 775), new Point(9 , 754)};
				// These points are given against a 720 x 1280 reference screen and scaled to the
				// device. They are passed together with three wait_guide_n images.
				Point[] axisOfClickView = new Point[]{new Point(236 , 559), new Point(405 , 775), new Point(9 , 754)};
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

	public void initChestImag() {
		// Style codes 1001 to 1006 each select a chest image. Any other value leaves the current
		// background unchanged.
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
		// super.finish() is never called, so this activity is not closed here. Finishing only
		// launches ContainerActivity with extra "flag" = 1.
		Intent intent = new Intent(ChestWaitOpenActivity.this,
				ContainerActivity.class);
		intent.putExtra("flag", 1);
		startActivity(intent);
	}

	private void initDatas() {
		// A required key count of 0 hides the speed-up row. Otherwise it reads, for example, "x
		// 3".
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
			// An entry that is not a resource is stored as 0.
			frozen_animationIds[i] = frozentypedArray.getResourceId(i, 0);
		}
	}

	@Override
	public void onClick(View v) {
		Window dialogWindow;
		WindowManager.LayoutParams lp;
		int x;
		int which_layout = 0;// 记录弹出框位置
		// Dialog offset from centre. For example, height 1280 and players bottom 400 give 640 -
		// 560 = 80.
		y = (int) (height / 2 - players.getBottom() * 1.4);
		actionUser = 0;// 记录点击用户位置
		x = 0;
		// The user's own slot leads to the exit menu, then returns early.
		if (v.getId() == currentImageId) {
			switch (v.getId()) {
			case R.id.frozen1_btn:
				// The outer slots use with / 5.2. With a width of 720 this gives -(2 * 138.46) =
				// -276. The other-player branch below uses with / 5 * 2, which gives -288.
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
			// The exit menu is built once and then reused. Its window position is reset on every
			// tap.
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
				// Only the entry matching the current account updates userFrozenState. If there is
				// no match, the value from an earlier tap is kept.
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
						// State 1001 exits after a plain confirm. Any other state means keys must
						// be paid: too few keys leads to buying props, otherwise the keys are paid
						// on confirm.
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
							// Buy-props path. needSpeedKey is shown as the price.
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
		// Other-player branch. actionUser maps slot 1..5 to users index 0..4. A view outside the
		// switch leaves index 0 and layout 0.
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
		// The cached player menu is reused only when the last layout requested matches this slot.
		// Otherwise a new one is built for the new layout.
		if (CustomDialog.which_layout != which_layout) {
			menuDialog = null;
		}
		// Only one of the two menus is shown at a time.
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
		// users must hold an entry at actionUser, so at least five for the last slot.
		final TreasureListUser clickedUser = users[actionUser];
		frzen_btn = (ImageView) menuDialog.findViewById(R.id.frzen_btn);
		look_player = (ImageView) menuDialog.findViewById(R.id.look_player);
		if (frzen_btn != null) {
			// State 1002 greys out the freeze button. The listener checks the state again when
			// tapped.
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
					if (clickedUser.GetFrozenState() != 1002) {
						CustomDialog.which_layout = 12;
						if (context1 != null) {
							dialog = new CustomDialog(context1, R.style.MyDialog);
						} else {
							dialog = new CustomDialog(ChestWaitOpenActivity.this, R.style.MyDialog);
						}
						dialog.show();
						TextView keyNum = (TextView) dialog.findViewById(R.id.be_frozened_paler_name);
						// actionUser is read from the field at tap time, not captured along with
						// clickedUser.
						switch (actionUser) {
						case 0:
							// When the slot's name is blank, the confirm dialog closes at once and
							// the player menu stays open. The buttons below are still wired.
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
								// With no freeze props, the user is offered the props shop.
								// Otherwise the target account is recorded before
								// UseFrozenRunnable runs.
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
			look_player.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					menuDialog.dismiss();
					Intent intent = new Intent(ChestWaitOpenActivity.this, OtherUserDataActivity.class);
					// The viewed player is passed by account, nickname and header image.
					// confidantIndex is always sent as an empty string.
					intent.putExtra("userFirend", clickedUser.GetAccount());
					intent.putExtra("name", clickedUser.GetNickName());
					intent.putExtra("confidantIndex", "");
					intent.putExtra("headerImg", clickedUser.GetHeaderImg());
					startActivity(intent);
				}
			});
		}
	}

 

}
