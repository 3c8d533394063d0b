/*
 * Shows the signed-in member's profile and lets the member change gender, area and portrait on the
 * server, and nickname and signature through other screens. receiveDataFromPrevious stores the
 * incoming Person, and initUI reads it to fill the labels, VIP badge and area wheels. Gender and
 * area edits are written into that Person before each HttpRequest sends it. A portrait change runs
 * from the photo chooser through onActivityResult and an upload, then through Updatehandler to the
 * alterMemberHeadImg request. The uploadFlag field keeps a second picker from opening while that
 * chain is running.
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
 * 个人资料
 */
@SuppressLint("HandlerLeak")
public class Personal_Information_Activity extends BaseActivity {
	
	public static Drawable drawable;

	// 定义UI上的组件
	private TextView tv_nickname, tv_myaccount, tv_sex, tv_city, tv_province, tv_individuality_signature;
	/**
	 * The area popup's close and confirm rows are also kept here, though they are found in the
	 * popup's inflated view, not in the activity layout.
	 */
	private LinearLayout lay_individuality_signature, lay_nickname, lay_my_two_dimensional_code, lay_sex_, lay_area_,
			lay_portrait, lay_close, lay_ok;
	private LinearLayout iv_headportrait;
	private Button btn_membership_grade;
	private ImageView imageView, iv_head, iv_membership_grade;

	// 接收个人信息打包过来的数据
	private Person person;
	private OrderDetails orderDetails;
	private Member member;
	private String phone;
	private String memberGender;
	private String disc;
	// 检验
	CheckUtil check;
	/**
	 * Reused bean that carries the current nickname, signature or phone to the editing screens
	 * opened from onClick.
	 */
	ContactsBean users;
	// 性别标识，0表示女，1表示男
	private int sexs = 1;
	private UploadFileLayout layout;
	private ChoosePhotoWindow choosePhotoWindow;
	private boolean uploadFlag = false; // 执行头像更换函数时屏蔽更换方法
	private boolean isUpload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		// Dereferences person throughout, so receiveDataFromPrevious must already have supplied a
		// Person packet, or this throws a NullPointerException.
		super.initUI();
		setCenterView(R.layout.activity_personal_information);
		setTopText(R.string.my_information);
		btn_left.setVisibility(View.VISIBLE);

		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_myaccount = (TextView) findViewById(R.id.tv_myaccount);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_city = (TextView) findViewById(R.id.tv_city);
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

		phone = person.getMemberPhoneStr();
		check = new CheckUtil();
		// 设置显示详细信息
		tv_myaccount.setText("TELSAREN");

		users = new ContactsBean();

		if (iv_head != null) {
			ImageLoader.getInstance().displayImage(person.getMemberHeadImg(), iv_head, MyApplication.option);

		}
		tv_myaccount.setText(_global.GetCurrentAccount());
		tv_nickname.setText(person.getNickName());
		tv_sex.setText(person.getMemberGender());
		memberGender = person.getMemberGender();
		// Any gender string other than the male resource, including null, maps to 0.
		if (getResources().getString(R.string.male).equals(memberGender)) {
			sexs = 1;
		} else {
			sexs = 0;
		}
		// Shows both names only when both exist and differ. When the province equals the city, or
		// either is missing, the province label gets blank padding and only the city is shown.
		if (!JudgmentLegal.isNull(person.getProvince()) && !JudgmentLegal.isNull(person.getCity())
				&& !person.getProvince().equals(person.getCity())) {
			tv_province.setText(person.getProvince());
			tv_city.setText(person.getCity());
		} else {
			tv_province.setText("            ");
			tv_city.setText(person.getCity());
		}
		tv_individuality_signature.setText(person.getSingStr());
		setVIPLevel();

		// 设置UploadFileLayout到屏幕
		choosePhotoWindow = new ChoosePhotoWindow(this);
		layout = new UploadFileLayout(this, new UploadFileOnCompletion() {

			@SuppressLint("NewApi")
			@Override
			public void OnCompletionResult(String respCode, String respInfo, String imageString) {
				// Runs the rest on Updatehandler. respInfo is kept in disc for the failure toast.
				// A respCode that is not numeric makes parseInt throw here.
				Message msgMessage = Updatehandler.obtainMessage();
				disc = respInfo;
				msgMessage.obj = imageString;
				msgMessage.arg1 = Integer.parseInt(respCode);
				msgMessage.what = 0;
				isUpload = false;
				Updatehandler.sendMessage(msgMessage);
			}

			@Override
			public void OnClickListener(View v, boolean uploadFlag) {
				if (!uploadFlag) {
					isUpload = true;
					choosePhotoWindow.showChoosePhotoWindow(layout_top);
				}
			}
		}, "", 0, R.drawable.a_acc_h_headportrait);

		// Weight 1 with wrap_content lets the upload view take the free width of the portrait row.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		param.weight = 1;

		iv_headportrait.addView(layout, param);

		imageView = (ImageView) layout.findViewById(R.id.realAuth);

		ImageLoader.getInstance().displayImage(_global.GetMemberHeadImg(), imageView, MyApplication.option15);

		contentView = LayoutInflater.from(this).inflate(R.layout.activity_select_address, null);
		country = (WheelView) contentView.findViewById(R.id.country);
		city = (WheelView) contentView.findViewById(R.id.city);
		lay_close = (LinearLayout) contentView.findViewById(R.id.lay_close);
		lay_ok = (LinearLayout) contentView.findViewById(R.id.lay_ok);

		// Full-screen popup holding the two area wheels. A background drawable is set so that
		// touches outside it can dismiss it.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// 控件绑定监听
		lay_ok.setOnClickListener(this);
		lay_close.setOnClickListener(this);

		// 展示城市
		showCity();

	}

	/**
	 * The city table's length sizes both the province names and the per-province city arrays, so
	 * the two resource tables must line up index by index.
	 */
	private int arrlength = CityUtil.city.length;
	private String countries[] = new String[arrlength];
	private String cities[][] = new String[arrlength][];
	private String City;
	private String province;
	private WheelView country, city;
	private PopupWindow popupWindow;
	private View contentView;

	// 关闭选择地区窗体
	public void closeChoosePopupWindow() {
		if (popupWindow.isShowing()) {
			// Focus is dropped before dismissing, matching showChoosePopupWindow, which makes the
			// popup focusable only while it is visible.
			popupWindow.setFocusable(false);
			popupWindow.dismiss();
		}
	}

	// 展示选择地区窗体
	public void showChoosePopupWindow() {
		if (popupWindow != null) {
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(layout_top, -1, -1);
		}
	}

	// 得到城市
	public void showCity() {
		Resources res = getResources();
		// Only the first province string array is read. It fills countries from index 0, so it
		// must hold no more entries than CityUtil.city has; any slots past its length stay null.
		for (int k = 0; k < 1; k++) {
			String[] citys = res.getStringArray(CityUtil.province[k]);
			for (int j = 0; j < citys.length; j++) {
				countries[j] = citys[j];
			}
		}
		country.setVisibleItems(5);
		country.setCyclic(false);
		country.setAdapter(new ArrayWheelAdapter<String>(countries));
		for (int i = 0; i < cities.length; i++) {
			cities[i] = res.getStringArray(CityUtil.city[i]);
		}
		city.setVisibleItems(5);
		// Changing the province swaps the city wheel to that province's list and resets it to the
		// first city. For example, moving to index 2 shows cities[2] starting at item 0.
		country.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				city.setAdapter(new ArrayWheelAdapter<String>(cities[newValue]));
				city.setCurrentItem(0);
			}
		});
		// The city wheel starts on the first province's cities, because the listener only fires on
		// later changes.
		city.setAdapter(new ArrayWheelAdapter<String>(cities[0]));
		city.setCyclic(false);
		city.setCurrentItem(0);
		country.setCurrentItem(0);
	}

	/**
	 * 显示VIP等级标识
	 */
	private void setVIPLevel() {

		String levelId = person.getLevelId();
		// Only numeric ids 1, 2 and 3 pick a badge. Any other value, or a missing id, leaves the
		// layout's default image.
		if (!JudgmentLegal.isNull(levelId) && JudgmentLegal.isNumeric(levelId)) {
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

		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				String nickname = data.getStringExtra("nickname");
				// Marks the account screen for reload, because the nickname shown there has
				// changed.
				_global.setRefreshMyAccount(true);
				tv_nickname.setText(nickname);
				break;
			case 300:
				String individuality_signature = data.getStringExtra("individuality_signature");
				tv_individuality_signature.setText(individuality_signature);
				break; /* 设置头像 */
			// Every other request code, including 400 from the binding-mobile screen, is handed to
			// the photo chooser, which calls upload with the chosen image path.
			default:
				choosePhotoWindow.onActivityResult(requestCode, resultCode, data, new ChoosePhotoWindow.Upload() {
					@Override
					public void upload(String path) {
						// The path is kept so the temporary file can be deleted after
						// alterMemberHeadImg succeeds.
						imagePath = path;
						uploadFile(path);
					}
				});

				break;
			}
		}
	}

	private String imagePath;

	/**
	 * 上传图片
	 * 
	 * @param path
	 *            图片更换路径
	 * */
	private void uploadFile(String path) {
		String memberNo = _global.GetCurrentAccount();
		// Both the file name and the extra parameter are built from the account number. For
		// account "A" they are "A1" and "A&1&0".
		String fileName = memberNo + "1";
		String selfParam = MessageFormat.format("{0}&1&0", memberNo);
		// uploadFlag stays true until the upload fails, or alterMemberHeadImg succeeds or calls
		// failured. While it is true, the portrait click does not open the picker.
		uploadFlag = true;
		layout.startUpload(fileName, path, URL.UPLOAD, selfParam, 1014, false);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Nickname and signature edits pass the trimmed label text to the editing screen. The new
		// value comes back through onActivityResult with request code 200 or 300.
		if (id == R.id.lay_nickname) {
			users.setName(tv_nickname.getText().toString().trim());
			startToNextActivityForResult(Modify_Nickname_Activity.class, 200, new DataPacket[] { users });

		} else if (id == R.id.lay_my_two_dimensional_code) {

			startToNextActivity(MyCode_Activity.class);

		} else if (id == R.id.lay_sex_) {
			final TipsDialog dialog = new TipsDialog(this);
			dialog.setMessage(1);
			dialog.setSexs(sexs);
			dialog.setOnConfirmClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// A server call is made only when the confirmed choice differs from the
					// current one. memberGender and the label change first, and requestData
					// restores them if the server rejects the change.
					if (sexs != dialog.getSexs()) {
						sexs = dialog.getSexs();
						if (sexs == 1) {
							memberGender = getString(R.string.male);
							tv_sex.setText(getString(R.string.male));
							requestData();
						} else {
							memberGender = getString(R.string.frmale);
							tv_sex.setText(getString(R.string.frmale));
							requestData();
						}
					}
				}
			});
			dialog.show();

		} else if (id == R.id.lay_area_) {
			showChoosePopupWindow();

		} else if (id == R.id.lay_individuality_signature) {
			users.setMsg(tv_individuality_signature.getText().toString().trim());
			startToNextActivityForResult(Modify_Individuality_sianature_Activity.class, 300,
					new DataPacket[] { users });

		} else if (id == R.id.lay_password_management) {

			paymentPass();

		} else if (id == R.id.lay_modify) {
			users.setPhone(phone);
			startToNextActivityForResult(Modify_Binding_Mobile_Activity.class, 400, new DataPacket[] { users });

		} else if (id == R.id.btn_membership_upgrade) {
			
			Intent it = new Intent(Personal_Information_Activity.this, WebActivity.class);
			// The web page gets the account and mark=1002 in its query string. It also gets a
			// helpInstance(...) script whose JSON argument carries the account, premium days,
			// level id and the same mark.
			String URL = com.telsaren.TddPay.constant.URL.FACTORAGE_URL + "?memberNo="
					+ _global.GetCurrentAccount()+"&mark=1002";
			it.putExtra("title", "扣率详情");
			it.putExtra("url", URL);
			String ss = "helpInstance('{\"memberNo\":" + "\"" + _global.GetCurrentAccount() + "\""
					+ ",\"preminuMemDays\":" + "\"" + _global.GetPreminuMemDays() + "\""
					+",\"memberScale\":" + "\"" + _global.GetLevelId() + "\""
					+",\"mark\":" + "1002"
					+ "}')";
			it.putExtra("javascript", ss);
			startActivity(it);
			LogHelper.i("URL:" + URL);

		} else if (id == R.id.lay_close) {
			closeChoosePopupWindow();
		} else if (id == R.id.lay_ok) {
			// The wheel positions pick the province and city names. Both fields are read later by
			// requestMemberAreaData when it builds the request.
			province = countries[Integer.parseInt(getProvinceItme())];
			City = cities[Integer.parseInt(getProvinceItme())][Integer.parseInt(getCityItem())];
			requestMemberAreaData();
		} else if (id == R.id.lay_portrait) {
			// Ignored while an upload or head-image update is in progress, as tracked by
			// uploadFlag.
			if (!uploadFlag) {// 防止出发本地图片选择
				isUpload = true;
				choosePhotoWindow.showChoosePhotoWindow(layout_top); // 显示上传图片窗体
			}
		}
		// Every click, handled here or not, is also passed on to BaseActivity.onClick.
		super.onClick(v);
	}

	// 根据id获取地区选择窗体中的滚轮控件
	private WheelView getWheel(int id) {
		return (WheelView) contentView.findViewById(id);
	}

	/***
	 * 
	 * @Title: getProvinceItme
	 * @Description: 获取一级数据
	 */
	private String getProvinceItme() {
		// Returns the province wheel's index as text, which callers parse back to an int. For
		// example, index 3 gives "3" and selects countries[3].
		return (getWheel(R.id.country).getCurrentItem() + 0) + "";
	}

	/***
	 * 
	 * @Title: getCityItem
	 * @Description: 获取二级数据
	 */
	private String getCityItem() {
		return (getWheel(R.id.city).getCurrentItem() + 0) + "";
	}

	/**
	 * 修改服务端地区
	 */
	public void requestMemberAreaData() {

		HttpRequest request = new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				DialogUtil.dismissDialog();
				// 551001 is the success code. The labels are then set from the wheels' current
				// positions, not from the province and City fields.
				if (respCode == 551001) {

					tv_province.setText(countries[Integer.parseInt(getProvinceItme())]);
					tv_city.setText(cities[Integer.parseInt(getProvinceItme())][Integer.parseInt(getCityItem())]);
					closeChoosePopupWindow();
				} else {
					ToastUtil.Show(respCode + "", Personal_Information_Activity.this);
					loadFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "alterMemberAddress";
			}

			@Override
			public Object[] getEncryptionParam() {
				// person takes the chosen area before it is sent as the request bean. It is not
				// restored on failure here.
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
		};
		request.startWebServerToHttp();
	}

	@Override
	@SuppressWarnings("resource")
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// 循环获取dataLists中的所有数据
		for (DataPacket dataPacket : dataLists) {
			// 从dataPacket获取我们需要的数据
			if (dataPacket.getClass().equals(Person.class)) { // class相等传递过来的Person才是接下来操作要使用到的数据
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

	}

	/**
	 * 会员性别
	 */
	public void requestData() {
		// Captured before getEncryptionParam overwrites person's gender, so the old value can be
		// restored on rejection or failure.
		final String oldGender = person.getMemberGender();

		HttpRequest request = new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// Success needs no further work, because the label and fields were updated before
				// the request was sent.
				if (respCode == 551001) {
					// 数据服务器的数据更新为本地的数据

				} else {
					restoreGender(oldGender);
					loadFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "alterMemberGender";
			}

			@Override
			public Object[] getEncryptionParam() {

				// person takes the new gender before the request is sent and gets the old one
				// back if the request fails.
				person.setMemberGender(memberGender);

				return new Object[] { "shopMall039", new String[] { "memberGender" }, new String[] { "memberGender" },
						person };
			}

			@Override
			public void failured(String errorInfo) {
				restoreGender(oldGender);
				// 提示错误信息
				NewDialogUtil.showOneBtnDialog(Personal_Information_Activity.this, errorInfo, null, "确认", true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		};
		request.startWebServerToHttp();
	}

	private void restoreGender(String gender) {
		memberGender = gender;
		person.setMemberGender(gender);
		tv_sex.setText(gender);
		// Keeps sexs in step with the restored text, so that a later dialog starts from the right
		// choice.
		sexs = getString(R.string.male).equals(gender) ? 1 : 0;
	}

	/**
	 * Two-step state machine for the portrait. what 0 checks the upload result, and what 1 starts
	 * the server update of the head-image address. dispatchMessage is overridden, so every message
	 * sent to this handler lands here.
	 */
	private Handler Updatehandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:// 上传完成
				// 9000 means the upload worked. The returned image string is turned into its
				// small-image form and stored on a fresh Member bean, which alterMemberHeadImg
				// then sends.
				if (msg.arg1 == 9000) {
					member = new Member();
					member.setMemberHeadImg(Utility.getSmallImg(msg.obj.toString()));
					Updatehandler.sendEmptyMessage(1);
				} else {
					// Any code other than 9000 re-enables the picker. 9101 gets its own message,
					// and every other code shows the server text saved in disc.
					uploadFlag = false;
					if (msg.arg1 == 9101) {
						toastPlay("下载头像失败，请重试", Personal_Information_Activity.this);
					} else {
						toastPlay("上传头像失败，请重试[" + disc + "]", Personal_Information_Activity.this);
					}
				}
				break;
			case 1:
				layout.showProgressBar(View.VISIBLE);
				toastPlay("正在更新会员头像地址...", Personal_Information_Activity.this);
				alterMemberHeadImg();
				break;
			default:
				break;
			}
		}
	};

	private void alterMemberHeadImg() {
		HttpRequest request = new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// On success the progress bar is hidden and the picker is re-enabled. The new
				// image is shown and saved globally, and the temporary upload file is deleted.
				if (respCode == 551001) {
					layout.showProgressBar(View.GONE);
					toastPlay("更新会员头像成功", Personal_Information_Activity.this);
					uploadFlag = false;
					ImageLoader.getInstance().displayImage(member.getMemberHeadImg(), imageView,
							MyApplication.option15);
					_global.SetMemberHeadImg(member.getMemberHeadImg());
					FileUtil.deleteTempFile(imagePath);

				} else {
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
				return new Object[] { "shopMall89", new String[] { "headImg" }, new String[] { "memberHeadImg" },
						member };
			}

			@Override
			public void failured(String errorInfo) {
				layout.showProgressBar(View.GONE);
				uploadFlag = false;
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Passes false for both flags, where the other requests here pass true.
				super.onclickByRuqestFail(false, false);
			};

			@Override
			public void requestFinish() {
				super.requestFinish();
			}
		};
		request.startRequest();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open photo chooser. Only when none is showing does it flag the
		// account screen for refresh and leave.
		if (choosePhotoWindow.isShowing()) {
			choosePhotoWindow.clossChoosePhotoWindow();
		} else {
			_global.setRefreshMyAccount(true);
			super.onBackPressed();
		}
	}

	public void paymentPass() {
		orderDetails = new OrderDetails();
		HttpRequest request = new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// Both codes open the password screen, whether a trade password is already set or
				// not. Any other code shows the server's error text.
				if (respCode == 551001) { // 已经设置过支付密码
					startToNextActivity(PasswordManagerActivity.class);
				} else if (respCode == 551317) { // 未设置支付密码
					startToNextActivity(PasswordManagerActivity.class);
				} else {
					NewDialogUtil.showOneBtnDialog(Personal_Information_Activity.this, errInfo, null,
							Personal_Information_Activity.this.getString(R.string.sure), true);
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
				// The request bean is an empty OrderDetails, and no field lists are given.
				return new Object[] { "shopMall212", null, null, orderDetails };
			}

			@Override
			public void failured(String errorInfo) {
				// A transport-level failure shows a generic operation-failed dialog instead of the
				// error text.
				NewResultDialog dialog = new NewResultDialog(Personal_Information_Activity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		};
		request.startRequest();
	}

}
