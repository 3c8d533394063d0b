/*
 * Shows the signed-in member's profile (account, nickname, gender, area, signature, VIP icon and
 * head portrait) and lets each item be edited. The Person received from the previous screen fills
 * the views in initUI. Nickname and signature edits go to other activities and come back through
 * onActivityResult. Gender and area are sent by HttpRequest subclasses that write the new value
 * into person while building their parameters. A portrait change runs from the picker result
 * through uploadFile, the upload callback and Updatehandler to alterMemberHeadImg, with uploadFlag
 * blocking a second pick until that chain ends.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.CityUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.view.ChoosePhotoWindow;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.TipsDialog;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.OnWheelChangedListener;
import com.telsaren.TddPay.view.widget.WheelView;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 个人信息修改界面
 * 
 */
@SuppressLint("HandlerLeak")
public class ModifyPersonalInformationActivity extends BaseActivity {

	private LinearLayout lay_nickname /* 昵称 */, lay_my_two_dimensional_code/* 我的二维码 */, lay_sex_ /* 性别 */,
			lay_area_/* 地区 */, lay_individuality_signature/* 个性签名 */;
	private TextView tv_nickname, tv_myaccount, tv_sex, tv_area, tv_individuality_signature;
	/**
	 * 头像布局
	 */
	private LinearLayout iv_headportrait;
	private ImageView iv_head;
	private LinearLayout lay_portrait;
	/**
	 * Profile data set by receiveDataFromPrevious; initUI reads it without a null check, so it
	 * must be set before initUI runs, and the gender and area requests overwrite its fields.
	 */
	private Person person;
	private ImageView iv_membership_grade;
	private Button btn_membership_grade;
	CheckUtil check;
	private String phone;
	public static Drawable drawable;
	/**
	 * Built in Updatehandler only after an upload returns 9000, holding the small-image address;
	 * alterMemberHeadImg sends it and, on success, displays and stores that address.
	 */
	private Member member;
	/**
	 * Full-screen popup holding the province and city wheels; created once in initUI and shown or
	 * hidden by the two methods below.
	 */
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_modify_personal_information);
		setTopText("详细资料");
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("完成");
		btn_right.setTextColor(getResources().getColor(R.color.a262626));
		btn_right.setPadding(0, 0, 20, 0);

		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_myaccount = (TextView) findViewById(R.id.tv_myaccount);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_individuality_signature = (TextView) findViewById(R.id.tv_individuality_signature);

		iv_headportrait = (LinearLayout) findViewById(R.id.ll_shop_center_face);
		lay_portrait = (LinearLayout) findViewById(R.id.lay_portrait);

		iv_membership_grade = (ImageView) findViewById(R.id.iv_membership_grade);
		btn_membership_grade = (Button) findViewById(R.id.btn_membership_upgrade);

		lay_nickname = (LinearLayout) findViewById(R.id.lay_nickname);
		lay_my_two_dimensional_code = (LinearLayout) findViewById(R.id.lay_my_two_dimensional_code);
		lay_sex_ = (LinearLayout) findViewById(R.id.lay_sex_);
		lay_area_ = (LinearLayout) findViewById(R.id.lay_area_);
		lay_individuality_signature = (LinearLayout) findViewById(R.id.lay_individuality_signature);

		// Kept for the bound-mobile screen, which receives it through users.
		phone = person.getMemberPhoneStr();
		check = new CheckUtil();

		tv_myaccount.setText("TELSAREN");

		users = new ContactsBean();
		if (iv_head != null) {
			ImageLoader.getInstance().displayImage(person.getMemberHeadImg(), iv_head,
					MyApplication.option);
		}

		// 账号
		tv_myaccount.setText(_global.GetCurrentAccount());
		// 昵称
		tv_nickname.setText(person.getNickName());
		// 性别
		tv_sex.setText(person.getMemberGender());
		// sexs mirrors the stored text: it is 1 only when the gender equals the male string, so an
		// empty or unknown gender counts as 0.
		memberGender = person.getMemberGender();
		if (getResources().getString(R.string.male).equals(memberGender)) {
			sexs = 1;
		} else {
			sexs = 0;
		}
		// 地区
		if (!JudgmentLegal.isNull(person.getProvince()) && !JudgmentLegal.isNull(person.getCity())
				&& !person.getProvince().equals(person.getCity())) {
			tv_area.setText(person.getProvince() + "    " + person.getCity());
		}
		// 个性签名
		tv_individuality_signature.setText(person.getSingStr());
		// VIP等级图标
		setVIPLevel();
		choosePhotoWindow = new ChoosePhotoWindow(this);
		// The completion callback only packs the result into a message; the result itself is
		// handled in Updatehandler, so views are touched from the handler's thread rather than
		// inside this callback.
		layout = new UploadFileLayout(this, new UploadFileOnCompletion() {

			@Override
			public void OnCompletionResult(String respCode, String respInfo, String imageString) {
				android.os.Message msgMessage = Updatehandler.obtainMessage();
				disc = respInfo;
				msgMessage.obj = imageString;
				// arg1 carries the numeric upload code that Updatehandler branches on (9000, 9101
				// or any other value), so respCode has to be an integer string here.
				msgMessage.arg1 = Integer.parseInt(respCode);
				msgMessage.what = UploadHeadPortraitSuccess;
				isUpload = false;
				Updatehandler.sendMessage(msgMessage);
			}

			@Override
			public void OnClickListener(View v, boolean uploadFlag) {
				// Tapping the upload layout opens the photo chooser only while no upload is in
				// progress, the same guard used by the lay_portrait click.
				if (!uploadFlag) {
					isUpload = true;
					choosePhotoWindow.showChoosePhotoWindow(layout_top);
				}
			}
		}, "", 0, R.drawable.a_acc_h_headportrait);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.weight = 1.0f;
		iv_headportrait.addView(layout, param);
		// realAuth is the image view inside the upload layout; the current head image is shown
		// there and replaced after a successful server update.
		imageView = (ImageView) layout.findViewById(R.id.realAuth);
		// 设置头像
		ImageLoader.getInstance().displayImage(person.getMemberHeadImg(), imageView,
				MyApplication.option15);

		// The popup content is inflated without a parent, so the wheels and buttons are looked up
		// inside contentView, not the activity layout.
		contentView = LayoutInflater.from(this).inflate(R.layout.activity_select_address, null);
		country = (WheelView) contentView.findViewById(R.id.country);
		city = (WheelView) contentView.findViewById(R.id.city);
		lay_close = (LinearLayout) contentView.findViewById(R.id.lay_close);
		lay_ok = (LinearLayout) contentView.findViewById(R.id.lay_ok);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A background is set together with outside touchability so that touches outside the popup
		// can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		lay_ok.setOnClickListener(this);
		lay_close.setOnClickListener(this);
		showCity();
	}

	public void closeChoosePopupWindow() {
		// Focus is cleared on close; showChoosePopupWindow turns it back on before showing so the
		// popup receives touch and key input.
		if (popupWindow.isShowing()) {
			popupWindow.setFocusable(false);
			popupWindow.dismiss();
		}
	}

	public void showChoosePopupWindow() {
		if (popupWindow != null) {
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(layout_top, -1, -1);
		}
	}

	/**
	 * 显示地址
	 */
	public void showCity() {
		// Only the first entry of CityUtil.province is read: the loop runs once with k = 0 and
		// copies that string array into countries, whose length, taken from CityUtil.city, must be
		// at least as large.
		int max_province = 1;
		Resources res = getResources();
		for (int k = 0; k < max_province; k++) {
			String[] citys = res.getStringArray(CityUtil.province[k]);
			for (int j = 0; j < citys.length; j++) {
				// Index j of countries must match index j of cities, because one wheel position
				// picks from both arrays.
				countries[j] = citys[j];
			}
		}

		country.setVisibleItems(5);
		country.setCyclic(false);
		country.setAdapter(new ArrayWheelAdapter<String>(countries));
		// cities[i] holds the city names for province i; moving the province wheel to 3 swaps the
		// city wheel to cities[3] and resets it to its first entry.
		for (int i = 0; i < cities.length; i++) {
			cities[i] = res.getStringArray(CityUtil.city[i]);
		}

		city.setVisibleItems(5);
		country.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				city.setAdapter(new ArrayWheelAdapter<String>(cities[newValue]));
				city.setCurrentItem(0);
			}
		});
		// The city wheel starts on cities[0] to match the province wheel's starting position 0.
		city.setAdapter(new ArrayWheelAdapter<String>(cities[0]));
		city.setCyclic(false);
		city.setCurrentItem(0);
		country.setCurrentItem(0);
	}

	// 省
	private WheelView country;
	// 市
	private WheelView city;
	private LinearLayout lay_close, lay_ok;
	private View contentView;
	/**
	 * arrlength must stay declared above countries and cities, since field initializers run in
	 * text order and both arrays are sized from it.
	 */
	private int arrlength = CityUtil.city.length;
	private String[] countries = new String[arrlength];
	private String[][] cities = new String[arrlength][];
	private ImageView imageView;
	/**
	 * Last upload response text, stored by the upload callback and shown in the generic failure
	 * toast.
	 */
	private String disc;
	/**
	 * Local path of the picked image; it is deleted through FileUtil once the head image update
	 * succeeds.
	 */
	private String imagePath;
	/**
	 * Last province and city picked in the area popup, read by requestMemberAreaData when it
	 * builds its parameters.
	 */
	private String City;
	private String province;
	/**
	 * Maps levelId 1, 2 and 3 to the common, senior and jewel icons; an empty, non-numeric or
	 * other value leaves the image set by the layout.
	 */
	private void setVIPLevel() {
		String levelId = person.getLevelId();
		if (!JudgmentLegal.isNull(levelId)&&JudgmentLegal.isNumeric(levelId)) {
			int level = Integer.valueOf(levelId);
			switch (level) {
			case 1:
				iv_membership_grade.setImageResource(R.drawable.commonmember);
				break;
			case 2:
				iv_membership_grade.setImageResource(R.drawable.seniormember);
				break;
			case 3:
				iv_membership_grade.setImageResource(R.drawable.jewelmember);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored, including a cancelled photo pick.
		if (resultCode == RESULT_OK) {
			String nickname;
			String individuality_signature;
			switch (requestCode) {
			case 200:
				nickname = data.getStringExtra("nickname");
				_global.setRefreshMyAccount(true);
				tv_nickname.setText(nickname);
				break;
			case 300:
				individuality_signature = data.getStringExtra("individuality_signature");
				tv_individuality_signature.setText(individuality_signature);
				break;
			default:
				// Any other request code goes to the photo chooser, which calls upload with the
				// chosen path; the path is kept so alterMemberHeadImg can delete the file after
				// success.
				choosePhotoWindow.onActivityResult(requestCode, resultCode, data, new ChoosePhotoWindow.Upload() {

					@Override
					public void upload(String path) {
						imagePath = path;
						uploadFile(path);
					}
				});
				break;
			}

		}
	}

	private boolean uploadFlag = false;
	private boolean isUpload = false;
	private UploadFileLayout layout;

	/**
	 * 上传头像
	 */
	private void uploadFile(String path) {
		// With account M100 the file name becomes M1001 and selfParam becomes M100&1&0.
		String memberNo = _global.GetCurrentAccount();
		String fileName = memberNo + "1";
		String selfParam = MessageFormat.format("{0}&1&0", memberNo);
		// While true, tapping the portrait does not reopen the picker. A failed upload or the
		// head-image update request clears it.
		uploadFlag = true;
		// The result of this upload arrives in OnCompletionResult of the callback given to layout
		// in initUI.
		layout.startUpload(fileName, path, URL.UPLOAD, selfParam, 1014, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private ChoosePhotoWindow choosePhotoWindow;
	ContactsBean users;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_nickname:
			users.setName(tv_nickname.getText().toString().trim());
			startToNextActivityForResult(Modify_Nickname_Activity.class, 200, users);
			break;
		case R.id.lay_my_two_dimensional_code:// 我的二维码
			startToNextActivity(MyCode_Activity.class);
			break;
		case R.id.lay_sex_:// 性别
			final TipsDialog dialog = new TipsDialog(this);
			dialog.setMessage(1);
			dialog.setSexs(sexs);
			dialog.setOnConfirmClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Nothing is sent when the dialog returns the gender already selected.
					if (sexs != dialog.getSexs()) {
						sexs = dialog.getSexs();
						if (sexs == 1) {
							memberGender = getString(R.string.male);
							// The label changes as soon as the request starts; if the request
							// fails, failured in requestData puts the old gender back in the
							// label, person and sexs.
							requestData();
							tv_sex.setText(getString(R.string.male));
						} else {
							memberGender = getString(R.string.frmale);
							requestData();
							tv_sex.setText(getString(R.string.frmale));
						}
					}

				}
			});
			dialog.show();
			break;
		case R.id.lay_area_:// 地区
			showChoosePopupWindow();
			break;
		case R.id.lay_individuality_signature:// 个性签名
			users.setMsg(tv_individuality_signature.getText().toString().trim());
			startToNextActivityForResult(Modify_Individuality_sianature_Activity.class, 300, users);
			break;
		case R.id.lay_password_management:// 支付密码管理
			paymentPass();
			break;
		case R.id.lay_modify:// 修改绑定手机号码
			users.setPhone(phone);
			startToNextActivityForResult(Modify_Binding_Mobile_Activity.class, 400, users);
			break;
		case R.id.btn_membership_upgrade:// VIP等级提升
			Intent it = new Intent(this, WebActivity.class);
			// For account M100 this gives FACTORAGE_URL?memberNo=M100&mark=1002.
			String url = URL.FACTORAGE_URL + "?memberNo=" + _global.GetCurrentAccount() + "&mark=1002";
			it.putExtra("title", "扣率详情");
			it.putExtra("url", url);
			// The web page also receives a helpInstance call whose JSON argument carries the
			// account, the days value, the level id as memberScale and mark 1002.
			String ss = "helpInstance('{\"memberNo\":\"" + _global.GetCurrentAccount() + "\",\"preminuMemDays\":\""
					+ _global.GetPreminuMemDays() + "\",\"memberScale\":\"" + _global.GetLevelId() + "\",\"mark\":1002}')";
			it.putExtra("javascript", ss);
			startActivity(it);
			LogHelper.i("URL:" + url);
			break;
		case R.id.lay_close:
			closeChoosePopupWindow();
			break;
		case R.id.lay_ok:
			// Wheel positions come back as strings and are parsed again; with the province wheel
			// at 2 and the city wheel at 5, province is countries[2] and City is cities[2][5]. The
			// label changes only after the server accepts.
			province = countries[Integer.parseInt(getProvinceItme())];
			City = cities[Integer.parseInt(getProvinceItme())][Integer.parseInt(getCityItem())];
			requestMemberAreaData();
			break;
		case R.id.lay_portrait:
			if (!uploadFlag) {
				isUpload = true;
				choosePhotoWindow.showChoosePhotoWindow(layout_top);
			}
			break;
		default:
			// The right title button has no case of its own, so it is matched by reference here.
			if (v == btn_right) {
				ToastUtil.Show("修改完成", ModifyPersonalInformationActivity.this);
				finish();
			}
			break;
		}
		super.onClick(v);
	}

	/**
	 * Looks a wheel up inside the popup content; it returns the same views stored in country and
	 * city.
	 */
	private WheelView getWheel(int id) {
		return (WheelView) contentView.findViewById(id);
	}

	private String getProvinceItme() {
		return (getWheel(R.id.country).getCurrentItem() + 0) + "";
	}

	private String getCityItem() {
		return (getWheel(R.id.city).getCurrentItem() + 0) + "";
	}

	// 性别
	private int sexs = 1;
	private String memberGender;

	/**
	 * Sends the chosen province and city. On 551001 the area label is rebuilt from the wheels'
	 * current positions and the popup closes. Any other code shows the numeric code in a toast and
	 * passes the error text to loadFailed.
	 */
	public void requestMemberAreaData() {
		new HttpRequest(ModifyPersonalInformationActivity.this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				DialogUtil.dismissDialog();
				if (551001 == respCode) {
					tv_area.setText(countries[Integer.parseInt(getProvinceItme())] + "    " + cities[Integer.parseInt(getProvinceItme())][Integer.parseInt(getCityItem())]);
					closeChoosePopupWindow();
				} else {
					ToastUtil.Show(respCode + "", ModifyPersonalInformationActivity.this);
					loadFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "alterMemberAddress";
			}

			@Override
			public Object[] getEncryptionParam() {
				// person gets the new area as soon as the parameters are built, before any
				// response arrives.
				person.setProvince(province);
				person.setCity(City);
				return new Object[] { "shopMall040", new String[] { "province", "city" },
						new String[] { "province", "city" }, person };
			}

			@Override
			public void failured(String errorInfo) {
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		}.startWebServerToHttp();
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			if (dataPacket.getClass().equals(Person.class)) {
				person = (Person) dataPacket;
			}
		}

	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_membership_grade.setOnClickListener(this);
		lay_nickname.setOnClickListener(this);
		lay_my_two_dimensional_code.setOnClickListener(this);
		lay_sex_.setOnClickListener(this);
		lay_area_.setOnClickListener(this);
		lay_individuality_signature.setOnClickListener(this);
		lay_portrait.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	/**
	 * 修改性别
	 */
	public void requestData() {
		// Read before getEncryptionParam overwrites person, so failured can restore it.
		final String previousGender = person.getMemberGender();
		new HttpRequest(ModifyPersonalInformationActivity.this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// Success needs no further work, because the click handler has already updated
				// memberGender and tv_sex.
				if (551001 == respCode) {
				} else {
					loadFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "alterMemberGender";
			}

			@Override
			public Object[] getEncryptionParam() {
				person.setMemberGender(memberGender);
				return new Object[] { "shopMall039", new String[] { "memberGender" }, new String[] { "memberGender" },
						person };
			}

			@Override
			public void failured(String errorInfo) {
				person.setMemberGender(previousGender);
				memberGender = previousGender;
				// sexs is recomputed with the same rule initUI uses, so the dialog reopens on the
				// restored gender.
				sexs = getResources().getString(R.string.male).equals(previousGender) ? 1 : 0;
				tv_sex.setText(previousGender);
				NewDialogUtil.showOneBtnDialog(ModifyPersonalInformationActivity.this, errorInfo, null, "确认", true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		}.startWebServerToHttp();
	}

	/**
	 * Message codes for Updatehandler: 0 carries an upload result and 1 starts the server-side
	 * head image update.
	 */
	private static final int UploadHeadPortraitSuccess = 0;
	private static final int DownloadHeadPortraitSuccess = 1;
	/**
	 * The handler is created with the activity and uses the looper of that thread, so the upload
	 * result and the follow-up request are processed there.
	 */
	private Handler Updatehandler = new Handler() {

		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case DownloadHeadPortraitSuccess:
				layout.showProgressBar(View.VISIBLE);
				toastPlay("正在更新会员头像地址...", ModifyPersonalInformationActivity.this);
				alterMemberHeadImg();
				break;
			case UploadHeadPortraitSuccess:
				// 9000 from the upload step leads on to the server update. 9101 and any other code
				// show a toast and clear the upload flag.
				if (msg.arg1 == 9000) {
					member =new Member();
					// Only the small-image form of the returned address is stored and sent.
					member.setMemberHeadImg(Utility.getSmallImg(msg.obj.toString()));
					Updatehandler.sendEmptyMessage(DownloadHeadPortraitSuccess);
				} else if (msg.arg1 == 9101) {
					uploadFlag = false;
					toastPlay("下载头像失败，请重试", ModifyPersonalInformationActivity.this);
				} else {
					uploadFlag = false;
					toastPlay("上传头像失败，请重试[" + disc + "]", ModifyPersonalInformationActivity.this);
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Sends member's new head image address. On 551001 it hides the progress bar, clears
	 * uploadFlag, shows and saves the new image and deletes the picked file. failured also hides
	 * the bar and clears uploadFlag so that another pick is possible.
	 */
	private void alterMemberHeadImg() {
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				if(respCode == 551001){
					layout.showProgressBar(View.GONE);
					toastPlay("更新会员头像成功", ModifyPersonalInformationActivity.this);
					uploadFlag = false;
					ImageLoader.getInstance().displayImage(member.getMemberHeadImg(), imageView,
							MyApplication.option15);
					_global.SetMemberHeadImg(member.getMemberHeadImg());
					FileUtil.deleteTempFile(imagePath);
				}else {
					loadFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "alterMemberHeadImg";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				return new Object[] { "shopMall89",new String[]{"headImg"}, new String[]{"memberHeadImg"},member
				};
			}

			@Override
			public void failured(String errorInfo) {
				layout.showProgressBar(View.GONE);
				uploadFlag = false;
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(false, false);
			}

			@Override
			public void requestFinish() {
				super.requestFinish();
				
			}
		}.startRequest();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open photo chooser; only a second press sets the refresh flag and
		// leaves the screen.
		if (choosePhotoWindow.isShowing()) {
			choosePhotoWindow.clossChoosePhotoWindow();
		} else {
			_global.setRefreshMyAccount(true);
			super.onBackPressed();
		}
	}

	private OrderDetails orderDetails;

	/**
	 * Asks the server about the trade password. Codes 551001 and 551317 both open
	 * PasswordManagerActivity, any other code shows the error text in a one-button dialog, and a
	 * failed request shows an operate-fail result dialog.
	 */
	public void paymentPass() {
		orderDetails = new OrderDetails();

		new HttpRequest(ModifyPersonalInformationActivity.this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				if (551001 == respCode) {
					startToNextActivity(PasswordManagerActivity.class);
				} else if (551317 == respCode) {
					startToNextActivity(PasswordManagerActivity.class);
				} else {
					NewDialogUtil.showOneBtnDialog(ModifyPersonalInformationActivity.this, errInfo, null,
							getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "checkMemberSetTradePassword";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// A new, empty OrderDetails is sent as the bean, with both field-name lists null.
				return new Object[] { "shopMall212", null, null, orderDetails };
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(ModifyPersonalInformationActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		}.startRequest();
	}
}
