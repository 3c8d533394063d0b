/*
 * Runs a basic real-name certification form. The user picks a linked bank card, which supplies the
 * name and card number; enters an ID number; chooses sex; picks a birthday on a year/month/day
 * wheel popup; and uploads three photos through UploadFileLayout blocks. onResume fetches the
 * user's card records, which gate the card picker. verification() checks the collected fields
 * before realNameAuthenticationNew() posts them. The shared uploadTag records which photo block
 * was tapped, so the later image result goes to the right block. runnables tracks uploads still in
 * flight so that a back press can stop them.
 */
package com.telsaren.TddPay.activity.trader.pretrader.foundation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.setupguide.SelectAuthRealNameCardActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.RealNameAuth;
import com.telsaren.TddPay.bean.RealNameAuthentication;
import com.telsaren.TddPay.bean.SetupStatusInfo;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.ChoosePhotoWindow;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.OnWheelChangedListener;
import com.telsaren.TddPay.view.widget.WheelAdapter;
import com.telsaren.TddPay.view.widget.WheelView;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *功能：基础认证页面
 */
public class FundationCertificationActivity extends BaseActivity {
	private TextView mRelativeCardTv;
	private RelativeLayout mRelativeCardLayout;
	private TextView mCertificationNameTv;
	private Button mMaleBtn;
	/**
	 * Bounded check-mark drawables swapped onto the male and female buttons by onClick to show
	 * which sex is selected.
	 */
	private Drawable mImgOn;
	private Drawable mImgOff;
	private Button mFemaleBtn;
	private RelativeLayout mDateLayout;

	private EditText mIdValueTv;
	private TextView mDateValueTv;
	private LinearLayout mCheckingLayout;
	private LinearLayout mNotPassLayout;
	private LinearLayout mInputInfoLayout;
	private Button mRemodifiedBtn;
	private Button mCommitBtn;
	private LinearLayout authenticateName_ll;
	private ImageButton ibClose;
	private ImageButton ibOk;
	private View contentView;
	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;
	private WheelAdapter<String> dayAdapter;
	/**
	 * The year wheel lists yearCount consecutive years starting at 1920, so 96 entries cover 1920
	 * to 2015.
	 */
	private int yearCount = 96;
	private int monthCount = 12;
	private String[] year = new String[yearCount];
	private String[] month = new String[monthCount];
	private PopupWindow popupWindow;
	private String disc;
    /**
     * Upload blocks with an upload in progress: added when startUpload is called and removed in
     * each block's completion callback. A non-empty list makes onBackPressed ask before leaving.
     */
    private List<UploadFileLayout> runnables=new ArrayList<UploadFileLayout>();
	private ChoosePhotoWindow choosePhotoWindow;
	private Context mContext;
	/**
	 * Which upload block was tapped last: 1 ID front, 2 ID back, 3 portrait. It stays 0 until a
	 * block is clicked.
	 */
	private int uploadTag=0;
	private String url=URL.getUpload();
	/**
	 * Per-photo success flags in the order front, back, portrait. A flag becomes 1 on result code
	 * 9100 or 9000 and is never reset here. verification() requires all three.
	 */
	private  int[] photosFlag={0,0,0};
	private Handler handler;
	private UploadFileLayout layoutFront;
	private UploadFileLayout layoutBack;
	private UploadFileLayout layoutPic;
	private String type ="uploadIdCardImg";
	private String name ;
	private String bankCard ;
	/**
	 * Default sex sent when neither button is pressed. The male and female buttons overwrite it.
	 */
	private String sex="男";
	private String birthday ;
	private String idCard;

	private  RealNameAuthentication mRealNameInfo;
	private String realNameType="1001";
	private SetupStatusInfo mSetupStatusInfo;
	private RealNameAuth realNameAuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_fundation_certification);
		mContext=this;
		setTopText(getString(R.string.subscription_setting));
		mRelativeCardLayout=(RelativeLayout) findViewById(R.id.relative_card_layout);
		mRelativeCardTv=(TextView) findViewById(R.id.relative_card_tv);
		mCertificationNameTv=(TextView) findViewById(R.id.certification_name_tv);
		mMaleBtn=(Button) findViewById(R.id.male_btn);
		mFemaleBtn=(Button) findViewById(R.id.female_btn);
		mIdValueTv=(EditText) findViewById(R.id.id_value_tv);
		mDateLayout=(RelativeLayout) findViewById(R.id.date_layout);
		mDateValueTv=(TextView) findViewById(R.id.date_value_tv);
		authenticateName_ll = (LinearLayout) findViewById(R.id.authenticateName_ll);
		mCommitBtn=(Button) findViewById(R.id.commit_btn);

		mRemodifiedBtn=(Button) findViewById(R.id.remodified_btn);

		mNotPassLayout=(LinearLayout) findViewById(R.id.not_pass_layout);
		mInputInfoLayout=(LinearLayout) findViewById(R.id.input_info_layout);
		mCheckingLayout=(LinearLayout) findViewById(R.id.checking_layout);
		Resources res =getResources();
		mImgOff = res.getDrawable(R.drawable.sex_uncheck_img);
		mImgOff.setBounds(0, 0, mImgOff.getMinimumWidth(), mImgOff.getMinimumHeight());
		mImgOn = res.getDrawable(R.drawable.sex_check_img);
		mImgOn.setBounds(0, 0, mImgOn.getMinimumWidth(), mImgOn.getMinimumHeight());
		choosePhotoWindow = new ChoosePhotoWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		choosePhotoWindow.setType("1001");
		//第一个上传方块用的
		layoutFront = new UploadFileLayout(mContext, new UploadFileOnCompletion() {

			@Override
			public void OnCompletionResult(String respCode, String respInfo,
					String imageString) {
				//动态数组中删除正在运行的任务
				runnables.remove(layoutFront);
				showDisc(respCode, respInfo);
				// Both 9100 and 9000 count as success for this block. showDisc still toasts for
				// 9000, because it only stays silent for 9100 and 9101.
				if (respCode.equals("9100")||respCode.equals("9000")) {
					photosFlag[0]=1;
				}
			}

			@Override
			public void OnClickListener(View v,boolean uploadFlag) {
				// Set before the photo chooser opens so the image result in onActivityResult is
				// uploaded into this block. An already-uploaded block (uploadFlag true) does not
				// reopen the chooser.
				uploadTag=1;
				//更新状态
				if (!uploadFlag) {
					choosePhotoWindow.showChoosePhotoWindow(layout_top);
				}
			}
		}, "", 0, R.drawable.id_front_default_img, type);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.weight=1;
		authenticateName_ll.addView(layoutFront,param);
		layoutBack = new UploadFileLayout(mContext, new UploadFileOnCompletion() {

			@Override
			public void OnCompletionResult(String respCode, String respInfo,
					String imageString) {
				//动态数组中删除正在运行的任务
				runnables.remove(layoutBack);
				showDisc(respCode, respInfo);
				if (respCode.equals("9100")||respCode.equals("9000")) {
					photosFlag[1]=1;
				}
			}

			@Override
			public void OnClickListener(View v,boolean uploadFlag) {
				uploadTag=2;
				//更新状态
				if (!uploadFlag) {
					choosePhotoWindow.showChoosePhotoWindow(layout_top);
				}
			}
		}, "", 0, R.drawable.id_back_default_img, type);
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param1.weight=1;
		// The second and third blocks get a 15-pixel left margin. With equal weight, the three
		// blocks share the row's width.
		param1.leftMargin=15;
		authenticateName_ll.addView(layoutBack,param1);
		layoutPic = new UploadFileLayout(mContext, new UploadFileOnCompletion() {

			@Override
			public void OnCompletionResult(String respCode, String respInfo,
					String imageString) {
				//动态数组中删除正在运行的任务
				runnables.remove(layoutPic);
				showDisc(respCode, respInfo);
				if (respCode.equals("9100")||respCode.equals("9000")) {
					photosFlag[2]=1;

				}
			}

			@Override
			public void OnClickListener(View v,boolean uploadFlag) {
				uploadTag=3;
				//更新状态
				if (!uploadFlag) {
					choosePhotoWindow.showChoosePhotoWindow(layout_top);
				}

			}
		}, "", 0, R.drawable.person_half_default_img, type);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param2.weight=1;
		param2.leftMargin=15;
		authenticateName_ll.addView(layoutPic,param2);

		// 日期选择器
		contentView = LayoutInflater.from(this).inflate(R.layout.activity_total_selectdate,null);

		ibClose = (ImageButton) contentView.findViewById(R.id.btn_close);
		ibOk = (ImageButton) contentView.findViewById(R.id.btn_ok);
		wvYear = (WheelView) contentView.findViewById(R.id.wv_year);
		wvMonth = (WheelView) contentView.findViewById(R.id.wv_month);
		wvDay = (WheelView) contentView.findViewById(R.id.wv_day);

		ibClose.setOnClickListener(this);
		ibOk.setOnClickListener(this);

		wvYear.setVisibleItems(5);
		wvMonth.setVisibleItems(5);
		wvDay.setVisibleItems(5);

		wvYear.setCyclic(false);
		wvMonth.setCyclic(false);
		wvDay.setCyclic(false);

		// Full-screen popup holding the date wheels. A background drawable is set along with
		// outside-touchable so touches outside the content can dismiss it.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		int startYear = 1920;

		for (int i = startYear, j = 0; i < (startYear + yearCount); i++, j++) {
			// Year labels carry two leading spaces for display. Because of these spaces, the
			// commit path strips blanks from birthday.
			year[j] = "  "+ String.valueOf(i);
		}

		for (int i = 1; i <= monthCount; i++) {
			month[i - 1] = String.valueOf(i);
		}

		wvYear.setAdapter(new ArrayWheelAdapter<String>(year));
		// Opens on the middle entries: year index 48 is 1968 and month index 6 is "7". getDay then
		// gives 31 days, and the day wheel starts at index 15, which shows 16.
		int middleYearIndex = yearCount / 2;
		wvYear.setCurrentItem(middleYearIndex);

		wvMonth.setAdapter(new ArrayWheelAdapter<String>(month));
		int middleMonthIndex = monthCount /2 ;
		wvMonth.setCurrentItem(middleMonthIndex);

		int days = getDay(year[middleYearIndex], month[middleMonthIndex]);
		String[] day = new String[days];
		for (int i = 0; i < day.length; i++) {
			// Initial day labels carry two trailing spaces. Labels rebuilt by changedListener have
			// none, so both forms can end up in birthday.
			day[i] = String.valueOf(i + 1)+"  ";
		}

		dayAdapter = new ArrayWheelAdapter<String>(day);
		wvDay.setAdapter(dayAdapter);
		int middleDayIndex = days / 2;
		wvDay.setCurrentItem(middleDayIndex);

		// 添加change事件
		wvMonth.addChangingListener(changedListener);
		wvYear.addChangingListener(changedListener);

		// Certificate status 1004 shows the not-passed panel with the remodify button. Status 1002
		// shows only the checking panel. Any other status keeps the visibilities from the layout.
		if (UserManager.getUser().getnCertificateStatus() == 1004) {
			mRemodifiedBtn.setVisibility(View.VISIBLE);
			mNotPassLayout.setVisibility(View.VISIBLE);
			mInputInfoLayout.setVisibility(View.GONE);
			mCheckingLayout.setVisibility(View.GONE);
		} else if(UserManager.getUser().getnCertificateStatus() == 1002) {
			mRemodifiedBtn.setVisibility(View.GONE);
			mNotPassLayout.setVisibility(View.GONE);
			mInputInfoLayout.setVisibility(View.GONE);
			mCheckingLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the card picker, so mSetupStatusInfo is
		// refreshed before the next tap on the card row.
		queryIsExistCardRecord();
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		mRelativeCardLayout.setOnClickListener(this);
		mDateLayout.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);
		mMaleBtn.setOnClickListener(this);
		mFemaleBtn.setOnClickListener(this);
		mRemodifiedBtn.setOnClickListener(this);
	}

	/**
	 * Checks fields in a fixed order and toasts only the first one missing. It returns true only
	 * when card, name, ID text and birthday are non-empty and all three photo flags are 1. Name
	 * and bankCard come only from the card-picker result.
	 */
	public boolean  verification(){
		boolean flag=false;
		if(TextUtils.isEmpty(bankCard)){
			ToastUtil.Show("关联卡为空", mContext);
		}else if (TextUtils.isEmpty(name)){
			ToastUtil.Show("姓名为空", mContext);
		}else if(TextUtils.isEmpty(mIdValueTv.getText().toString())){
			ToastUtil.Show("身份证为空", mContext);
		}else if(TextUtils.isEmpty(birthday)){
			ToastUtil.Show("出生日期为空", mContext);
		}else if(!(photosFlag[0] == 1 && photosFlag[1] == 1 && photosFlag[2] == 1)) {
			ToastUtil.Show("照片信息不完整", mContext);
		}else{
			flag=true;
		}
		return flag;
	}
	public void queryIsExistCardRecord() {
		new HttpRequest(mContext) {

			@Override
			public Object[] getEncryptionParam() {
				return new Object[]{"shopMall065",null,null,null};
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// 551001 parses the card list from the "column" elements of the response. 551018
				// is ignored without a dialog, leaving mSetupStatusInfo as it was (null at first),
				// so the card row then prompts the user to add a card. Any other code shows
				// errorInfo.
				if(551001 == respCode) { //查询成功
					mSetupStatusInfo = (SetupStatusInfo) XmlUtil.getXmlObject(response, SetupStatusInfo.class, "column");
				} else if (551018 != respCode){
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "queryIsExistCardRecord";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
			}
		}.startWebServerToHttp();
	}
	public void onClick(View v) {
		// Each view is tested with its own if, not else-if. A click runs only the branch whose
		// view matches.
		super.onClick(v);
		if(v==mRelativeCardLayout){
			// Without a fetched card list, a dialog is shown and the picker is not opened.
			// Otherwise the picker returns name and bankCard under request code 100.
			if (mSetupStatusInfo == null || mSetupStatusInfo.getSetupStatusListInfo() == null ) {
				NewDialogUtil.showOneBtnDialog(mContext, "您还没有银行卡，现在去添加", null, getString(R.string.sure), false);
				return;
			}
			startToNextActivityForResult(SelectAuthRealNameCardActivity.class,100,new DataPacket[] {mSetupStatusInfo});	
		}
		if(v==mDateLayout){
			showChoosePopupWindow();
		}
		if(v==mCommitBtn){
			if (verification()) {
				// Spaces are stripped from the ID text and birthday just before submission. A
				// wheel pick like "  1968-7-16  " becomes "1968-7-16", so months and days are not
				// zero-padded.
				idCard =mIdValueTv.getText().toString().replace(" ", "");
				birthday = birthday.replace(" ", "");
				realNameAuthenticationNew();
			}
		}
		if (v == ibClose) {
			closeChoosePopupWindow();
		}

		if (v == ibOk) {
			String years = year[wvYear.getCurrentItem()];
			String months = month[wvMonth.getCurrentItem()];
			// The day label is read from dayAdapter, not from a fixed array, because
			// changedListener swaps in a new adapter whenever the year or month changes.
			String days = dayAdapter.getItem(wvDay.getCurrentItem());

			birthday=years + "-" + months + "-" + days;
			mDateValueTv.setText(birthday);
			closeChoosePopupWindow();
		}
		if(v==mMaleBtn){
			sex = "男";
			mMaleBtn.setCompoundDrawables(mImgOn, null, null, null);
			mFemaleBtn.setCompoundDrawables(mImgOff, null, null, null);
		}
		if(v==mFemaleBtn){
			sex = "女";
			mMaleBtn.setCompoundDrawables(mImgOff, null, null, null);
			mFemaleBtn.setCompoundDrawables(mImgOn, null, null, null);
		}
		if(v==mRemodifiedBtn){
			mRemodifiedBtn.setVisibility(View.GONE);
			mNotPassLayout.setVisibility(View.GONE);
			mInputInfoLayout.setVisibility(View.VISIBLE);
			mCheckingLayout.setVisibility(View.GONE);
		}
	}
	@Override  
    protected void initData() {  
        super.initData();
		handler=new Updatehandler();
		realNameAuth=new RealNameAuth();
    }
	public void showChoosePopupWindow() {

		if (popupWindow != null) {
			popupWindow.setFocusable(true);
			// Focusable is turned on before showing so the wheels and buttons inside the popup
			// receive touches. The popup is anchored below layout_top, which comes from
			// BaseActivity.
			popupWindow.showAsDropDown(layout_top, -1, -1);
		}
	}

	public void closeChoosePopupWindow() {
		// Dismisses only when showing, so both the close and OK buttons can call it without
		// checking first.
		if (popupWindow.isShowing()) {
			popupWindow.setFocusable(false);
			popupWindow.dismiss();

		}
	}

	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {

		// Rebuilds the day wheel from the currently selected year and month. For example, February
		// 1968 gives 29 day labels and February 1969 gives 28. A change event whose old and new
		// values match is skipped.
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			// The day wheel is rebuilt when the year or the month changes.
			if (wheel == wvMonth || wheel == wvYear) {
				if (newValue != oldValue) {
					int days = getDay(year[wvYear.getCurrentItem()],
							month[wvMonth.getCurrentItem()]);
					String[] day = new String[days];
					for (int i = 0; i < day.length; i++) {
						day[i] = String.valueOf(i + 1);
					}

					// 为wvDay赋值
					dayAdapter = new ArrayWheelAdapter<String>(day);
					wvDay.setAdapter(dayAdapter);
				}
			}
		}
	};
	@SuppressLint("SimpleDateFormat")
	private int getDay(String year, String month) {
		int days = 0;
		try {
			String date = "";
			if (month.length() == 1) {
				date = year + "/0" + month;
			} else {
				date = year + "/" + month;
			}
			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM");
			Calendar c = Calendar.getInstance();
			c.setTime(simpleDate.parse(date));
			days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request code 0 returns year, month and day extras that are joined with "-" into
			// birthday. Code 100 is the card picker. Every other code is handed to
			// choosePhotoWindow as a photo result.
			if(requestCode==0){
				String year=data.getStringExtra("year");
				String month=data.getStringExtra("month");
				String day=data.getStringExtra("day");
				birthday=year+"-"+month+"-"+day;
				mDateValueTv.setText(birthday);
				realNameAuth.setBirthday(birthday);
				mRealNameInfo.setBirthday(birthday);
			}else if (requestCode == 100) {
				name = data.getStringExtra("name");
				bankCard = data.getStringExtra("bankCard");
				mRelativeCardTv.setText(bankCard);
				mCertificationNameTv.setText(name);
			} else {
				choosePhotoWindow.onActivityResult(requestCode, resultCode, data,new ChoosePhotoWindow.Upload() {
					@Override
					public void upload(String path) {
						//uploadTag区分上传类型  1:第一个正面上传块，2：第二个反面上传块，3：第三个上传块
						String memberNo = UserManager.getUser().getCurrentAccount();
						// The file name and extra parameter come from the account number and
						// uploadTag. For account "A" with tag 2, this gives fileName "A2" and
						// selfParam "A&2&1006".
						String fileName=memberNo+uploadTag;
						String selfParam = MessageFormat.format("{0}&{1}&1006", memberNo,uploadTag);
						// Only tags 1 to 3 start an upload and register it in runnables. Tag 0,
						// meaning no block was tapped, starts nothing, but the path is still
						// stored below.
						switch (uploadTag){
							case 1:
								layoutFront.startUpload(fileName, path,
										url,selfParam, 1006,true);
								//添加正在运行的任务
								runnables.add(layoutFront);

								break;
							case 2:
								layoutBack.startUpload(fileName, path,
										url, selfParam,1006,true);
								//添加正在运行的任务
								runnables.add(layoutBack);
								break;
							case 3:
								layoutPic.startUpload(fileName, path,
										url,selfParam, 1006,true);
								//添加正在运行的任务
								runnables.add(layoutPic);
								break;
						}
						realNameAuth.setPriturePath(path);
					}
				});
			}
		}
	}


	/**
	 * 根据code显示相应提示
	 */
	private void showDisc(String respCode,String respInfo) {
		// Integer.parseInt throws on a non-numeric respCode. Codes 9100 and 9101 produce no toast.
		// Any other code is translated by ErrorCodeManager into disc, and the toast is shown
		// through the handler.
		int responseCode = Integer.parseInt(respCode);

		if (responseCode != 9100 && responseCode != 9101) {
			disc=ErrorCodeManager.escapeCode(String.valueOf(responseCode));
			handler.sendEmptyMessage(0);
		}
	}
	@SuppressLint("HandlerLeak")
	private class Updatehandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			ToastUtil.Show(disc, mContext);
		}
	}
	public void onBackPressed() {

		// The back key first closes the photo chooser if it is open. Otherwise, with uploads still
		// running, a confirm dialog is shown.
		if(choosePhotoWindow.isShowing()){
			choosePhotoWindow.clossChoosePhotoWindow();
		}else{
			if (runnables.size()!=0) {
				//有正在操作任务的时候
				NewDialogUtil.showTwoBtnDialog(mContext, "图片上传或下载正在进行，确定返回上一页？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NewDialogUtil.dismissDialog();
						// Confirming stops every running upload task and empties the list, then
						// starts the home activity through IntentBuilder and finishes this one.
						for (int i = 0; i <runnables.size(); i++) {
							runnables.get(i).stopAsyncTast();
						}
						runnables.clear();
						Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null) ;
						startActivity(intent);
						finish();
					}
				}, "确定", null, "取消", false);
			}else{
				super.onBackPressed();
			}
		}
	}
	public void realNameAuthenticationNew (){
		new HttpRequest(mContext) {
			
			@Override
			public void responseXML(int respCode, String errorInfo, String response)
					throws Exception {
				// On 551001, opens the certification result screen and finishes this form. Any
				// other code shows the server's errorInfo in a one-button dialog.
				if(551001 == respCode) { //实名认证成功
					startToNextActivity(FundationCerificationResultActivity.class);
					finish();
				} else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
				}
			}
			
			@Override
			public boolean isRSAEncry() { //加密
				return false;
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// The request body is built when the request asks for its parameters, so it picks
				// up the name, stripped ID, sex, stripped birthday and realNameType current at
				// that moment.
				mRealNameInfo = new RealNameAuthentication();
				mRealNameInfo.setName(name);
				mRealNameInfo.setIdCard(idCard);
				mRealNameInfo.setSex(sex);
				mRealNameInfo.setBirthday(birthday);
				mRealNameInfo.setRealNameType(realNameType);
		        return new Object[]{"shopMall071", new String[]{"name", "idCard", "sex", "birthday", "realNameType"}, new String[]{"name", "idCard", "sex", "birthday", "realNameType"}, mRealNameInfo};
		        }

			
			@Override
			public String method() {
				return "realNameAuthenticationNew";
			}
			@Override
			public void failured(String errorInfo) {
				// A transport failure shows a generic operation-failed result dialog instead of
				// the error text.
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startWebServerToHttp();
	}
}
