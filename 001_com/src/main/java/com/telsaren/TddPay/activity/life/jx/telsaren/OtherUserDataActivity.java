/*
 * Shows another member's profile. When the local Personal cache already holds a row for that
 * member, the profile is drawn from it first; a findFriendDes web request is then sent either way.
 * The screen also offers chat, add-friend, remark and report actions. Web requests go through
 * TaskUtil and come back in taskCallBack, which switches on the type set right after each post. A
 * usable profile reply refreshes the local cache and starts a worker thread that asks the chat
 * server whether the member is already a friend. Worker threads report back only through
 * TddPayHandler messages, which choose between the add-friend button and the send-message and More
 * buttons.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.example.takephoto.ReportPopupWindow;
import com.telsaren.TddPay.activity.life.jx.adapter.UserPhotoAdpter;
import com.telsaren.TddPay.activity.life.jx.commom.scrollview.ObservableScrollView;
import com.telsaren.TddPay.activity.life.jx.commom.scrollview.ScrollViewListener;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.EvalChestsVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindFriendRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindFriendResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindFriendVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindFriendlifeResponse;
import com.telsaren.TddPay.activity.life.jx.vo.ReportTypeResponse;
import com.telsaren.TddPay.activity.life.jx.vo.ReportTypeVo;
import com.telsaren.TddPay.activity.life.jx.vo.ReportUserRequest;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefAddConfidant;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.view.CircularImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.network.http.config.Constant;

/**
 * Implements ScrollViewListener so that any scroll of the profile closes the More panel.
 */
public class OtherUserDataActivity extends BaseActivity implements
		ScrollViewListener {
	/**
	 * Relative folder name, resolved under external storage or the app files directory by
	 * getStorageDirectory and handed to NetworkJNI as its database directory.
	 */
	private static final String DIR_NAME = "TddPay/NetworkEncrypt";
	EditText signature_wrap;
	TextView profession_content,emotionState_content;
	private ImageButton others_chest_bt, others_open_chest_bt;
	TextView age,constellation,fabaoxiang_num,kaibaoxiang_num,area_content;

	private UserPhotoAdpter photoAdpter;
	
	/**
	 * Decoded once and used as both the loading and the failure image for the avatar.
	 */
	private Bitmap defual_userhead;
	// 举报弹出窗口
	ReportPopupWindow menuWindow;

	/**
	 * Rebuilt by each request method, so it only ever describes the most recent request.
	 */
	AccountRequestBean requestBean;
	DBManager dbManager;
	
	float scaleWidth;
	float scaleHeight;
	
	/**
	 * Holds the profile. It is filled from the cache in onCreate and replaced by receiveData from
	 * a server reply, and that replacement is what gets inserted or updated in the database.
	 */
	PersonalDataModel personal;
	/**
	 * Built from the cached model by getFindResponse, so a cached profile can be drawn by the same
	 * otherUserInfo used for server replies.
	 */
	FindFriendlifeResponse response;

	private TddPayHandler _handler;
	private ProgressDialog _progressDialog;
	/**
	 * Member number of the viewed user. It starts from the intent and is overwritten by
	 * otherUserInfo with the memberNo being displayed; chat, add-friend, report and chest screens
	 * all use it.
	 */
	String userFirend;
	String headerImg;

	TextView name;
	String confidantIndex;
	CircularImage touxiang;
	String confidantname;
	private Button send_message_bt;
	FinalBitmap fb;

	ImageView sex_icon,renzhen_icon,zhaopian_one;
	
	ImageView user_chest_one,user_chest_two,user_chest_three,open_chest_one,open_chest_two,open_chest_three;
	
	private String errorType;
	/**
	 * Verification text returned by AddFrindCertActivity under request code 2; AddFreindsRunnable2
	 * reads it on a worker thread.
	 */
	private String message;//验证消息
	private LinearLayout photo_post_select_grid_frame;
	/**
	 * First lifeList entry of the latest accepted profile reply. The add-friend button ignores
	 * taps while it is null, and its isAddCert value picks the verification path.
	 */
	private FindFriendResponse mFindFriendResponse;
	
	String tag = OtherUserDataActivity.class.getName();
	/**
	 * Time of the last accepted chest-button tap, used for the 1000 ms double-tap guard in
	 * itemsOnClick.
	 */
	private long lastClick = 0L;
	
	/**
	 * Drop-down panel holding the remark and report buttons. The right title button toggles it;
	 * tapping the panel, scrolling, or choosing either option hides it.
	 */
	RelativeLayout  more_view;
	private Button            remark_bt,report_bt,add_friends_bt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.otheruser_dataview);
		defual_userhead = BitmapFactory.decodeResource(getResources(), R.drawable.new_default_head_img);
		others_chest_bt = (ImageButton) findViewById(R.id.others_chest_bt);
		others_open_chest_bt = (ImageButton) findViewById(R.id.others_open_chest_bt);
		emotionState_content = (TextView)findViewById(R.id.emotionState_content);
		profession_content = (TextView) findViewById(R.id.profession_content);
		signature_wrap = (EditText) findViewById(R.id.signature_wrap);
		
		// Extras from the launching screen; otherUserInfo later replaces userFirend, confidantname
		// and headerImg with the values it displays.
		userFirend = getIntent().getStringExtra("userFirend");
		confidantname = getIntent().getStringExtra("name");
		confidantIndex = getIntent().getStringExtra("confidantIndex");
		headerImg =  getIntent().getStringExtra("headerImg");
		
		more_view = (RelativeLayout)findViewById(R.id.more_view);
		remark_bt =(Button)findViewById(R.id.remark_bt);
		report_bt =(Button)findViewById(R.id.report_bt);
		add_friends_bt = (Button)findViewById(R.id.add_friends_bt);
		
		send_message_bt = (Button) findViewById(R.id.send_message_bt);
		touxiang = (CircularImage) findViewById(R.id.touxiang);
		name = (TextView) findViewById(R.id.name);
		renzhen_icon = (ImageView)findViewById(R.id.renzhen);
		
		age = (TextView)findViewById(R.id.age);
		sex_icon = (ImageView)findViewById(R.id.sex_icon);
		constellation = (TextView)findViewById(R.id.constellation);
		fabaoxiang_num = (TextView)findViewById(R.id.fabaoxiang_num);
		kaibaoxiang_num = (TextView)findViewById(R.id.kaibaoxiang_num);
		area_content = (TextView)findViewById(R.id.area_content);
		
		zhaopian_one = (ImageView)findViewById(R.id.zhaopian_one_othe);
		
		user_chest_one = (ImageView)findViewById(R.id.user_chest_one);
		user_chest_two = (ImageView)findViewById(R.id.user_chest_two);
		user_chest_three = (ImageView)findViewById(R.id.user_chest_three);
		open_chest_one = (ImageView)findViewById(R.id.open_chest_one);
		open_chest_two = (ImageView)findViewById(R.id.open_chest_two);
		open_chest_three = (ImageView)findViewById(R.id.open_chest_three);
		
		scrollView1 = (ObservableScrollView) findViewById(R.id.user_data_scroll);
		// Hooks onScrollChanged below, which hides more_view.
		scrollView1.setScrollViewListener(OtherUserDataActivity.this);
		// FinalBitmap loads the avatar, photo and chest URLs asynchronously, showing the loading
		// drawable until each arrives.
		fb = FinalBitmap.create(this);// 初始化
		// 网络加载连接等待图片
		fb.configLoadingImage(R.drawable.swd_loaging);
		_global = GlobalVariable.getInstance();
		_networkJni = NetworkJNI.getInstance();
		// The JNI layer gets its database directory here, before any worker thread calls
		// connectChatServer; getStorageDirectory returns null if the folder could not be created.
		_networkJni.initDBFileDirectory(getStorageDirectory(this,DIR_NAME));
		_handler = new TddPayHandler();
		gridview_photo = (GridView)findViewById(R.id.gridview_photo);
		photo_post_select_grid_frame = (LinearLayout)findViewById(R.id.photo_post_select_grid_frame);
		gridview_photo.setOnItemClickListener(onItemClickListener);
		
		others_chest_bt.setOnClickListener(itemsOnClick);
		others_open_chest_bt.setOnClickListener(itemsOnClick);
		/**备注*/
		remark_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				more_view.setVisibility(View.GONE);
				Intent intent=new Intent(OtherUserDataActivity.this, SetRemarkActivity.class);
				intent.putExtra("userFirend", userFirend);
				intent.putExtra("friendRemark", friendRemark);
				startActivityForResult(intent, 0);
			}
		});
		/**
		 * 举报
		 */
		report_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				more_view.setVisibility(View.GONE);
				findReportType();
			}
		});
		// Offline taps post message 36, which shows the network-error toast. Otherwise the chat
		// opens with the display name falling back to the member number when JudgmentLegal.isNull
		// rejects confidantname.
		send_message_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.d(tag, "发消息");
				if (!ConnectionUtil.isConn(OtherUserDataActivity.this)) {
					sendHandlerMsg(_handler,
							36, getString(R.string.network_error));
				} else
				{
					Intent chatintent = new Intent(OtherUserDataActivity.this, ChatMsgActivity.class);
					chatintent.putExtra("confidantIndex", confidantIndex);
					chatintent.putExtra("account", userFirend);
					if (JudgmentLegal.isNull(confidantname)) {
						chatintent.putExtra("name", userFirend);
					} else {
						chatintent.putExtra("name", confidantname);
					}
					chatintent.putExtra("headerImg", headerImg);
					startActivity(chatintent);
				}	
			}
		});
		// Needs both a connection and a loaded profile. isAddCert "1002" opens the verification
		// screen under request code 2, whose result starts AddFreindsRunnable2; "1001" starts
		// AddFreindsRunnable1 at once; any other value does nothing.
		add_friends_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ConnectionUtil.isConn(OtherUserDataActivity.this)) {
					sendHandlerMsg(_handler,
							36, getString(R.string.network_error));
				} else if (mFindFriendResponse != null)
				{
					if(mFindFriendResponse.getIsAddCert().equals("1002"))
					{
						//1002表示加好友要验证，1001不需要验证
						Intent mIntent = new Intent(OtherUserDataActivity.this,AddFrindCertActivity.class);
						startActivityForResult(mIntent, 2);
					}else
					{
						if(mFindFriendResponse.getIsAddCert().equals("1001"))
						{
							
							Thread messageThread = new Thread(new AddFreindsRunnable1());
							messageThread.start();
						}
					}
				}
			}
		});
		more_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(more_view.getVisibility() ==View.VISIBLE){
					more_view.setVisibility(View.GONE);
				}
			}
		});
		// Cache lookup is keyed by the viewed member and the logged-in account. A hit is drawn
		// immediately, but both branches still send findFriendDes so the server copy replaces it.
		dbManager = new DBManager(this);
		personal =new PersonalDataModel();
		List<PersonalDataModel> list = PersonalDBManager.GetOneConfidant(getApplicationContext(), userFirend, _global.GetCurrentAccount());
			if (list.size() > 0) {
				personal =list.get(0);
				getFindResponse(personal);
				otherUserInfo(response);
				findFriendDes(userFirend);
			} else {
				findFriendDes(userFirend);
			}
	}
	@Override
	protected void initUI() {
		super.initUI();
		setTopText(R.string.detailinfo);
		btn_right.setText(getString(R.string.more));
		btn_right.setTextColor(getResources().getColor(
				R.color.a262626));
		btn_right.setPadding(0, 0, 20, 0);
		btn_right
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(more_view.getVisibility() ==View.VISIBLE){
					more_view.setVisibility(View.GONE);
				}else{
					more_view.setVisibility(View.VISIBLE);
				}
			}
		});
		btn_right.setVisibility(View.GONE);
	}
	/**
	 * Asks the server for the report categories, reqCode shopMall1032, with no reqParam. The
	 * loading dialog opens only while nums is 0.
	 */
	private void findReportType() {
		if (nums == 0) {
			DialogUtil.showLoadingDialogWithTextDown(this, "网络请求中", "");
		}
		Logger.d(tag, "ready_find_report");
		// Each request replaces task, params and requestBean. The type set here is what
		// taskCallBack switches on: REQ_findReportType here, REQ_findFriendDes for profile details,
		// REQ_reportMemberNo for a report.
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1032");
	    // memberNo comes from the "SP" preferences file and is sent as "none" when no value is
	    // stored.
	    SharedPreferences sp=getSharedPreferences("SP",MODE_PRIVATE);
	    requestBean.setMemberNo(sp.getString("memberNo", "none"));
		// reqTime is the current epoch time in milliseconds written as a decimal string.
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		// The same JSON text is put in the encryptionParam form field and also passed separately
		// to post.
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.findReportType,
				JsonHelper.toJsonString(requestBean));
		task.setType(Constans.REQ_findReportType);
	}
	/**
	 * 功能描述:查找好友明细
	 * 
	 * @param lifeMmemberNo
	 */
	private void findFriendDes(String lifeMmemberNo) {
		if (nums == 0) {
			DialogUtil.showLoadingDialogWithTextDown(this, "网络请求中", "");
		}
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		// 设置查找好友明细接口 AppCode
		requestBean.setReqCode("shopMall1027");
		SharedPreferences sp=getSharedPreferences("SP",MODE_PRIVATE);
	    requestBean.setMemberNo(sp.getString("memberNo", "none"));
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		/**
		 * OsName // 接口类型 1002 安卓
		 */
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		FindFriendRequest findFriend = new FindFriendRequest();
		findFriend.setLifeMmemberNo(lifeMmemberNo);
		requestBean.setReqParam(findFriend);

		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.findFriendDes,
				JsonHelper.toJsonString(requestBean));
		task.setType(Constans.REQ_findFriendDes);
	}
	/**
	 * Files a report on the viewed member, reqCode shopMall1033, sending the account and the
	 * chosen category id. It is called from the popup buttons and opens the loading dialog without
	 * the nums check.
	 */
	public void reportMemberNo(String repotId) {
		DialogUtil.showLoadingDialogWithTextDown(this, "网络请求中", "");
		Logger.d(tag, "ready_report");
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1033");
		SharedPreferences sp=getSharedPreferences("SP",MODE_PRIVATE);
	    requestBean.setMemberNo(sp.getString("memberNo", "none"));
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		/**
		 * OsName // 接口类型 1002 安卓
		 */
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		ReportUserRequest reportUser = new ReportUserRequest();
		reportUser.setReportAcc(userFirend);
		reportUser.setReportId(repotId);
		requestBean.setReqParam(reportUser);
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.reportMemberNo,
				JsonHelper.toJsonString(requestBean));
		task.setType(Constans.REQ_reportMemberNo);
	}
	@Override
	public void taskCallBack(String jsonObject, int type) {
		
		Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
		if (!"".equals(jsonObject)&&null!=jsonObject)
		{
			switch (type) {
			case Constans.REQ_findFriendDes:// 查找好友返回结果信息
				DialogUtil.dismissDialog();
				FindFriendVo res1 = (FindFriendVo) ReqJsonUtil.changeToObject(jsonObject,
						FindFriendVo.class);
				// An unparsable reply ends here with a toast, and no friendship check is started.
				if (res1 == null) {
					ToastUtil.Show("数据出错，查看会员信息失败", OtherUserDataActivity.this);
					break;
				}
				try {
					// Only reqCode "551001" is drawn and cached. An empty lifeList makes get(0)
					// throw, which the catch below turns into the error toast.
					if (null != res1 && null != res1.getOutParam()
							&& null != res1.getOutParam().getReqCode()
							&& "551001".equals(res1.getOutParam().getReqCode())) {
						mFindFriendResponse = res1.getOutParam().getLife().getLifeList().get(0);
						otherUserInfo(res1.getOutParam().getLife());
						receiveData(res1.getOutParam().getLife());
						// 更新本地数据
						if (PersonalDBManager.GetOneConfidant(getApplicationContext(), userFirend, _global.GetCurrentAccount()).size() == 0)
						{
							PersonalDBManager.AddOrUpdateConfidant(getApplicationContext(), personal);
						}else{
							UpdateDataModel(personal);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.i("查看会员资料失败", e.getMessage());
					ToastUtil.Show("数据出错，查看会员信息失败", OtherUserDataActivity.this);
					break;
				}
				// Reached for every parsed reply whose handling did not throw, including replies
				// with another reqCode, so the friendship check still runs then.
				Thread messageThread = new Thread(new CheckIsFriendRunnable());
				messageThread.start();
				break;
			case Constans.REQ_findReportType:// 查询举报类型返回
				DialogUtil.dismissDialog();
				ReportTypeVo res = (ReportTypeVo) ReqJsonUtil.changeToObject(jsonObject,
						ReportTypeVo.class);
				if (res == null) {
					ToastUtil.Show("查询举报类型失败", OtherUserDataActivity.this);
					break;
				}
				// Each category's code value and name are copied into the popup's static arrays at
				// the same index before the popup is built. The index i links button b[i] to
				// reportTypeId[i].
				if ("551001".equals(res.getOutParam().getReqCode())) {
					final int dadaLenght = res.getOutParam().getLife()
							.getlifeList().size();
					ReportPopupWindow.reportTypeId = new String[dadaLenght];
					ReportPopupWindow.reportTypeValue = new String[dadaLenght];
					for (int i = 0; i < dadaLenght; i++) {
						ReportPopupWindow.reportTypeId[i] = res
								.getOutParam().getLife().getlifeList().get(i)
								.getCodeValue();
						ReportPopupWindow.reportTypeValue[i] = res
								.getOutParam().getLife().getlifeList().get(i)
								.getCodeName();
					}
					menuWindow = new ReportPopupWindow(OtherUserDataActivity.this,
							null);
					menuWindow.showAtLocation(
							(View) OtherUserDataActivity.this
									.findViewById(R.id.otheruserdata_wrap),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					// Each button's tag is its index; on a tap it is read back to pick the id,
					// e.g. the third button sends reportTypeId[2], then the popup closes.
					for (int i = 0; i < dadaLenght; i++) {
						menuWindow.b[i].setTag(i);
						menuWindow.b[i]
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										int j = (Integer) v.getTag();
										reportMemberNo(ReportPopupWindow.reportTypeId[j]);
										menuWindow.dismiss();
									}
								});
					}
				} else {
					Toast.makeText(getApplicationContext(), "查询举报类型失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case Constans.REQ_reportMemberNo:// 举报好友返回
				DialogUtil.dismissDialog();
				EvalChestsVo res_report = (EvalChestsVo) ReqJsonUtil.changeToObject(jsonObject,
						EvalChestsVo.class);
				if (res_report == null) {
					ToastUtil.Show("数据出错！不能举报", OtherUserDataActivity.this);
					break;
				}
				// Shows the success toast only for reqCode "551001" and the failure toast for any
				// other code.
				if (res_report.getOutParam().getReqCode().equals("551001")) {

					Toast.makeText(getApplicationContext(), "举报好友成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "举报好友失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}else
		{
			
			DialogUtil.dismissDialog();
			ToastUtil.Show("服务器数据异常！", OtherUserDataActivity.this);
		}


	}
	/***
	 * 功能描述：由本地资料数据模型生成查找资料返回数据
	 *
	 */
	List<String> mList;
	GridView gridview_photo;
	/**
	 * Wraps a cached model in the server reply shape: a one-entry lifeList, blank totalChance, and
	 * memberNo taken from userFirend rather than from the cache.
	 */
	private void getFindResponse(PersonalDataModel p){
		response = new FindFriendlifeResponse();
		FindFriendResponse fResponse = new FindFriendResponse();
		response.setMyChestsImg(p.getMyChestsImg());
		response.setOpenChestsImg(p.getOpenChestsImg());
		fResponse.setAge(p.getAge());
		fResponse.setCertificateStatus(p.getCertificateStatus());
		fResponse.setCity(p.getCity());
		fResponse.setCountry(p.getCountry());
		fResponse.setEmotionState(p.getEmotionState());
		fResponse.setFriendRemark(p.getFriendRemark());
		fResponse.setHeadUrl(p.getHeadUrl());
		fResponse.setMemberName(p.getMemberName());
		fResponse.setMemberNo(userFirend);
		fResponse.setMyImgs(p.getMyImgs());
		fResponse.setProfession(p.getProfession());
		fResponse.setProvince(p.getProvince());
		fResponse.setSex(p.getSex());
		fResponse.setSignStr(p.getSignStr());
		fResponse.setStar(p.getStar());
		fResponse.setTotalChance("");
		fResponse.setTotalOpen(p.getTotalOpen());
		fResponse.setTotalpublish(p.getTotalpublish());
		List<FindFriendResponse>list = new ArrayList<FindFriendResponse>();
		list.add(fResponse);
		response.setLifeList(list);
	}
	/***
	 * 功能描述：查询返回数据模型
	 *
	 * @param lifeResponse
	 */
	public void receiveData(FindFriendlifeResponse lifeResponse){
		FindFriendResponse f = new FindFriendResponse();
		f = lifeResponse.getLifeList().get(0);
		personal =new PersonalDataModel();
		personal.setAge(f.getAge());
		personal.setCertificateStatus(f.getCertificateStatus());
		personal.setCity(f.getCity());
		personal.setCountry(f.getCountry());
		personal.setCurrentUser(_global.GetCurrentAccount());
		personal.setEmotionState(f.getEmotionState());
		personal.setFriendRemark(f.getFriendRemark());
		personal.setGroupCrc32("");
		personal.setGroupId("");
		personal.setHeadUrl(f.getHeadUrl());
		personal.setMemberName(f.getMemberName());
		personal.setMobile("");
		personal.setMyChestsImg(lifeResponse.getMyChestsImg());
		personal.setMyImgs(f.getMyImgs());
		personal.setOpenChestsImg(lifeResponse.getOpenChestsImg());
		personal.setProvince(f.getProvince());
		personal.setProfession(f.getProfession());
		personal.setSex(f.getSex());
		personal.setSignStr(f.getSignStr());
		personal.setStar(f.getStar());
		personal.setToCodeUrl("");
		personal.setTotalOpen(f.getTotalOpen());
		personal.setTotalpublish(f.getTotalpublish());
		personal.setUserFirend(userFirend);
	}
	/***
	 * 功能描述：数据库添加数据库
	 *
	 */
	public void AddDataModel(PersonalDataModel p){
		try {
			String sql = "insert into Personal values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			Object args[] = { "",
					p.getAge()
					, p.getCertificateStatus()
					, p.getCity()
					, p.getCountry()
					, p.getFriendRemark()
					, p.getHeadUrl()
					, p.getMemberName()
					, p.getMyImgs()
					, p.getProvince()
					, p.getSex()
					, p.getSignStr()
					, p.getStar()
					, p.getEmotionState()
					, p.getProfession()
					, p.getTotalOpen()
					, p.getTotalpublish()
					, p.getGroupId()
					, p.getGroupCrc32()
					, p.getMobile()
					, p.getMyChestsImg()
					, p.getOpenChestsImg()
					, userFirend, p.getToCodeUrl() };
			dbManager.addShare(sql, args);
		} catch (Exception e) {
			throw new RuntimeException("加载到数据库时失败》》》》》》》》》》》》》》》》》》"
					+ e.getMessage());
		}
	}
	/**
	 * 功能描述:修改数据库用户资料
	 * 
	 * @param p
	 */
	public void UpdateDataModel(PersonalDataModel p) {

		try {
			String sql = "update Personal set age=?,certificateStatus=?,city=?,country=?,friendRemark=?,headUrl=?,memberName=?,myImgs=?,province=?," +
					"sex=?,signStr=?,star=?,emotionState=?,profession=?,totalOpen=?,totalpublish=?,mobile=?,myChestsImg=?,openChestsImg=?," +
					"toCodeUrl=? where userFirend=? and currentUser=?";

			Object[] args = { p.getAge(),
					p.getCertificateStatus(),
					p.getCity(),
					p.getCountry(),
					p.getFriendRemark(),
					p.getHeadUrl(), 
					p.getMemberName(), 
					p.getMyImgs(),
					p.getProvince(),
					p.getSex(),
					p.getSignStr(), 
					p.getStar(), 
					p.getEmotionState(), 
					p.getProfession(), 
					p.getTotalOpen(), 
					p.getTotalpublish(), 
					p.getMobile(), 
					p.getMyChestsImg(),
					p.getOpenChestsImg(),
					p.getToCodeUrl(),
					p.getUserFirend(),
					p.getCurrentUser()};
			dbManager.addShare(sql, args);
		} catch (Exception e) {
			Logger.i("修改用户资料失败",e.getMessage());
			throw new RuntimeException("修改数据集失败》》》》》》》》》》》》》"
					+ e.getMessage());
		}
	}

	/***
	 * 功能描述：根据用户名查询数据
	 *
	 * @return
	 */
	private PersonalDataModel getDataModel(String friendUser){
		if (nums == 0) {
			DialogUtil.showLoadingDialogWithTextDown(this, "网络请求中", "");
		}
		String sql = "select * from Personal where userFirend=? and currentUser=?";
		PersonalDataModel response=null;
		try {
			Cursor cursor = dbManager.queryTheCursor(sql, friendUser, _global.GetCurrentAccount());
			if (cursor.getCount() > 0){
				while (cursor.moveToNext()) {
					response = new PersonalDataModel();
					response.setAge(cursor.getString(cursor.getColumnIndex("age")));
					response.setCertificateStatus(cursor.getString(cursor.getColumnIndex("certificateStatus")));
					response.setCity(cursor.getString(cursor.getColumnIndex("city")));
					response.setCountry(cursor.getString(cursor.getColumnIndex("country")));
					response.setEmotionState(cursor.getString(cursor.getColumnIndex("emotionState")));
					response.setFriendRemark(cursor.getString(cursor.getColumnIndex("friendRemark")));
					response.setHeadUrl(cursor.getString(cursor.getColumnIndex("headUrl")));
					response.setMemberName(cursor.getString(cursor.getColumnIndex("memberName")));
					response.setCurrentUser(cursor.getString(cursor.getColumnIndex("currentUser")));
					response.setMyImgs(cursor.getString(cursor.getColumnIndex("myImgs")));
					response.setProfession(cursor.getString(cursor.getColumnIndex("profession")));
					response.setProvince(cursor.getString(cursor.getColumnIndex("province")));
					response.setSex(cursor.getString(cursor.getColumnIndex("sex")));
					response.setSignStr(cursor.getString(cursor.getColumnIndex("signStr")));
					response.setStar(cursor.getString(cursor.getColumnIndex("star")));
					response.setTotalOpen(cursor.getString(cursor.getColumnIndex("totalOpen")));
					response.setTotalpublish(cursor.getString(cursor.getColumnIndex("totalpublish")));
					response.setMyChestsImg(cursor.getString(cursor.getColumnIndex("myChestsImg")));
					response.setOpenChestsImg(cursor.getString(cursor.getColumnIndex("openChestsImg")));
					response.setToCodeUrl(cursor.getString(cursor.getColumnIndex("toCodeUrl")));
					response.setGroupCrc32(cursor.getString(cursor.getColumnIndex("groupCrc32")));
					response.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
					response.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
					response.setUserFirend(cursor.getString(cursor.getColumnIndex("userFirend")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.i("查询用户信息",e.getMessage());
			Runnable getDataBaseDataRunnable = new Runnable() {
				@Override
				public void run() {
					sendHandlerEmptyMsg(_handler,
							-3001);
				}
			};
		}
		return response;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if(bundle.getString("which_view_back").equals("设置备注")){
			friendRemark = bundle.getString("remark");
			name.setText(bundle.getString("remark"));
			}
		}
		if (requestCode == 555 && resultCode == RESULT_OK) {
			//验证返回
			Bundle bundle = data.getExtras();
			String result ="";
			if(bundle.getString("which_view_back").equals("verifyfriend")){
				result = bundle.getString("result");
				if(result.equals("1001")){ //1001为验证通过
					Toast.makeText(OtherUserDataActivity.this, "添加好友成功", Toast.LENGTH_SHORT).show();
					
				}else if(result.equals("1002")){//1002为等待验证
					ToastUtil.Show("等待验证", OtherUserDataActivity.this);
				}
			}
			
		}
		// Request code 2 is the verification screen: its text is stored in message before the
		// worker thread that sends it starts.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			message = data.getStringExtra("verification");
			//添加好友请求
			Thread messageThread = new Thread(new AddFreindsRunnable2());
			messageThread.start();
		}
	}

	/**
	 * Both chest buttons pass their parameters through UserChestsActivity's static fields before
	 * starting it. which_view is 2 for published chests and 1 for opened ones, and the published
	 * title depends on whether the viewed account is the logged-in one.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// 拍照
				// 调用系统照相机
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent,1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_pick_photo:
				// 图库选择图片
				try {
					Intent i = new Intent();
					i.setType("image/*");
					i.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(i, 2);
				} catch (ActivityNotFoundException e) {
				}
				break;
				case R.id.others_chest_bt:
					// Taps within 1000 ms of the last accepted one are ignored; e.g. a second tap
					// 600 ms later starts nothing, and lastClick is not moved.
					if (System.currentTimeMillis() - lastClick > 1000) {// 防止用户连点
						lastClick = System.currentTimeMillis();
						UserChestsActivity.which_view =2;
						UserChestsActivity.memberNo=userFirend;
						if(userFirend.equals(_global.GetCurrentAccount())){
							UserChestsActivity.userTitle="我的宝箱";
						}else {
							UserChestsActivity.userTitle="用户宝箱";
						}
						Intent intent = new Intent(OtherUserDataActivity.this,
								UserChestsActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.others_open_chest_bt:
					if (System.currentTimeMillis() - lastClick > 1000) {// 防止用户连点
						lastClick = System.currentTimeMillis();
						UserChestsActivity.which_view =1;
						UserChestsActivity.memberNo=userFirend;
						UserChestsActivity.userTitle="已开宝箱";
						Intent intent = new Intent(OtherUserDataActivity.this,
								UserChestsActivity.class);
						startActivity(intent);
					}
					break;
			default:
				break;
			}
		}
	};

	/**
	 * Opens GalleryActivity with every photo URL and the tapped position. The cast holds because
	 * otherUserInfo fills mList with an ArrayList.
	 */
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			// 打开相册浏览用户照片
			try {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("list", (ArrayList<String>) mList);
				intent.setClass(OtherUserDataActivity.this, GalleryActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			} catch (Exception e) {
				throw new RuntimeException("加载图片出现异常》》》》》》》》》》》》》"
						+ e.getMessage());
			}
		}
	};
	
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		if(more_view.getVisibility() ==View.VISIBLE){
			more_view.setVisibility(View.GONE);
		}
	}
	/**
	 * Draws the first lifeList entry. It also overwrites headerImg, userFirend and confidantname,
	 * so chat and add-friend use the displayed identity.
	 */
	private void otherUserInfo(FindFriendlifeResponse response) {
		FindFriendResponse vo = response.getLifeList().get(0);
		fb.display(touxiang,vo.getHeadUrl(),defual_userhead,defual_userhead);
		headerImg = vo.getHeadUrl();
		userFirend=vo.getMemberNo();
		confidantname=vo.getMemberName();
		// Without a remark, names longer than 4 characters are cut, e.g. "ABCDEFG" becomes
		// "ABCD...". An empty name shows the formatted member number. A remark is shown in full
		// and kept for the remark screen.
		if(vo.getFriendRemark().equals("")){
			String str;
			if(vo.getMemberName().length()>4){
				str=vo.getMemberName().substring(0,4)+"...";
			}else{
				str=vo.getMemberName();
			}
			if (JudgmentLegal.isNull(str)) {
				name.setText(JudgmentLegal.formatName(this, vo.getMemberNo()));
			} else {
				name.setText(str);
			}
		}else {
			name.setText(vo.getFriendRemark());
			friendRemark = vo.getFriendRemark();
		}
		// Certificate status "1003" shows the badge, other values hide it, and null leaves the
		// icon as it was.
		if(vo.getCertificateStatus()!=null){
			if (vo.getCertificateStatus().equals("1003")) {
				renzhen_icon.setVisibility(View.VISIBLE);
				renzhen_icon.setImageResource(R.drawable.authentication_icon);
			} else {
				renzhen_icon.setVisibility(View.INVISIBLE);
			}
		}
		// Emotion codes 1001, 1002 and 1003 map to labels; null or any other code shows empty
		// text.
		String es="";
		if(vo.getEmotionState()!=null){
			if (vo.getEmotionState().equals("1001")) {
				es="单身";
			}
			if (vo.getEmotionState().equals("1002")) {
				es="热恋";
			}
			if (vo.getEmotionState().equals("1003")) {
				es="已婚";
			}
		}
		emotionState_content.setText(es);
		profession_content.setText(vo.getProfession());
		// Appends the age suffix; an empty age is shown as 0.
		age.setText(vo.getAge()+"岁");
		if("".equals(vo.getAge())){
			age.setText("0岁");
		}
		// "女" selects the woman icon and any other value the man icon.
		if(vo.getSex().equals("女")){
			sex_icon.setImageResource(R.drawable.white_woman_icon);
		}else {
			sex_icon.setImageResource(R.drawable.man_icon_2);
		}
		constellation.setText(vo.getStar());
		fabaoxiang_num.setText(vo.getTotalpublish());
		kaibaoxiang_num.setText(vo.getTotalOpen());
		area_content.setText(vo.getProvince()+" "+vo.getCity());
		// Signatures longer than 13 characters are cut to 13 plus "..."; null shows empty text.
		String singStr="";
		if(vo.getSignStr()!=null){
			singStr = vo.getSignStr();
			if(singStr.length()>13){
				singStr = vo.getSignStr().substring(0,13)+"...";
			}
		}
		signature_wrap.setText(singStr);// 签名
		String myImg_srt = vo.getMyImgs();
		// Photo cells are square with side (width px − 32 dp)/4. For example, 1080 px at density 3
		// gives (1080 − 96.5)/4 = 245.875, truncated to 245.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		final float density = dm.density;
		int height = (int) ((dm.widthPixels-(32*density + 0.5f))/4);
		
		ViewGroup.LayoutParams para = zhaopian_one.getLayoutParams();
		para.height = height;
		para.width = height;
		zhaopian_one.setLayoutParams(para);
		// The comma-separated photo URLs become mList, and the grid frame is hidden when there are
		// none.
		mList = new ArrayList<String>();
		if(myImg_srt!=null&&!myImg_srt.equals("")){
			String[] myImgArray = myImg_srt.split(",");
			for (int i = 0; i < myImgArray.length; i++) {
				mList.add(myImgArray[i]);
			}
		}
		if(mList==null||mList.size()<=0){
			photo_post_select_grid_frame.setVisibility(View.GONE);
		}else{
			photo_post_select_grid_frame.setVisibility(View.VISIBLE);
		}
		// The adapter receives the same sized layout params, and the selector is made transparent.
		photoAdpter = new UserPhotoAdpter(this, mList,para);
		gridview_photo.setAdapter(photoAdpter);
		gridview_photo.setSelector(new ColorDrawable(0));
		FindFriendlifeResponse life_vo = response;
		// A non-empty chest string first clears all three slots, then fills them from its first
		// three URLs. For example, "a,b" fills one and two and leaves three blank. An empty string
		// leaves the slots untouched.
		String myChests_str = life_vo.getMyChestsImg();
		if(!myChests_str.equals("")){
			String[] myChestsArray = myChests_str.split(",");
			fb.display(user_chest_one, "");
			fb.display(user_chest_two, "");
			fb.display(user_chest_three, "");
			if(myChestsArray.length>0){
				fb.display(user_chest_one,myChestsArray[0]);
				if(myChestsArray.length>1){
					fb.display(user_chest_two,myChestsArray[1]);
					if(myChestsArray.length>2){
						fb.display(user_chest_three,myChestsArray[2]);
					}
				}
			}
			}
		// Same slot filling for the opened-chest images.
		String openChests_str =life_vo.getOpenChestsImg();
		if(!openChests_str.equals("")){
			String[] openChestsArray = openChests_str.split(",");
			fb.display(open_chest_two, "");
			fb.display(open_chest_one, "");
			fb.display(open_chest_three, "");
			if(openChestsArray.length>0){
				fb.display(open_chest_one,openChestsArray[0]);
			if(openChestsArray.length>1){
				fb.display(open_chest_two,openChestsArray[1]);
				if(openChestsArray.length>2){
					fb.display(open_chest_three,openChestsArray[2]);
				}
					}
				}
			}
	}

	/**
	 * 判断是否为好友线程
	 */
	private class CheckIsFriendRunnable implements Runnable {
		@Override
		public void run() {
			sendHandlerEmptyMsg(_handler, 1);
			String appVersionNO = getAppVersionNumber();
			int nRet = _networkJni.connectChatServer(
					URL.getCHAT_IP(), 3300, appVersionNO,
					_global.GetCurrentAccount(), getUUID(),
					2001, Constant.APP_ID);
			if (nRet != 0) {
				if (nRet > 0)
					nRet *= (-1);
				String _handlerObjString = _global.GetErrorDescriptionForErrCode(
						"登录聊天服务器otheruserdataactivity", nRet);
				sendHandlerMsg(_handler, 2, _handlerObjString);
				// 判断别的设备是否登录了
				boolean IsLogin = _networkJni.JudgeIsLoginAgain();// 判断是否需要登录的标识
				if (IsLogin) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							boolean otherDeviceLogin = _networkJni.judgeOtherLogin();
							if(otherDeviceLogin)
							{
								NewDialogUtil.otherLogin(OtherUserDataActivity.this, "1001");
							}else{
								NewDialogUtil.otherLogin(OtherUserDataActivity.this, "1002");
							}
						}
					});
				}
				return;
			} else {
				RefSearchAccount refSearchAccount = new RefSearchAccount();
				if (_global == null
						|| JudgmentLegal.isNull(_global.GetCurrentAccount()) || JudgmentLegal.isNull(userFirend)) {
				} else {
					nRet = _networkJni.searchAccount(_global.GetCurrentAccount(),
							userFirend, refSearchAccount);
				}
				if (nRet != 0) {
					if (nRet > 0)
						nRet *= (-1);
					String _handlerObjString = _global
							.GetErrorDescriptionForErrCode("搜索用户相关信息", nRet);
					sendHandlerMsg(_handler,
							2,
							_handlerObjString);
				}else{
					sendHandlerMsg(_handler,      //返回查询结果
							14, refSearchAccount);
				}
			}
		}
	}

	/**
	 * Adds the friend without user-entered verification. A fixed text is encoded as GBK bytes and
	 * sent as hex. A connect failure skips the add, and its negated code reaches the shared error
	 * branch below. Add result 1001 posts message 0, 1002 posts the waiting toast, and anything
	 * else posts the failure toast.
	 */
	private class AddFreindsRunnable1 implements Runnable {
		@Override
		public void run() {
			sendHandlerEmptyMsg(_handler, 1);
			String appVersionNO = getAppVersionNumber();
			RefAddConfidant refAddConfidant = new RefAddConfidant();
			int nRet = _networkJni.connectChatServer(
					URL.getCHAT_IP(), 3300, appVersionNO,
					_global.GetCurrentAccount(), getUUID(),
					2001, Constant.APP_ID);
			if (nRet != 0) {
				if (nRet > 0)
					nRet *= (-1);
				_global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
			} else {
				//添加好友等验证无用
				byte[] verification = StringUtil.getBytesFromString("无", "gbk");
				String verificationHex = StringUtil.bytesToHexString(verification);
				nRet = _networkJni.addConfidantAccount(
						_global.GetCurrentAccount(), userFirend, verificationHex,
						refAddConfidant);
				// Positive return codes are negated so every failure reaches
				// GetErrorDescriptionForErrCode as a negative number.
				if (nRet != 0 && nRet > 0)
					nRet *= (-1);
			}
			if (nRet != 0) {
				String _handlerObjString = _global
						.GetErrorDescriptionForErrCode("", nRet);
				sendHandlerMsg(_handler, 2,
						_handlerObjString);
			} else {
				if (refAddConfidant.GetAddResult() == 1001)
					sendHandlerMsg(_handler,
							0, "");
				else if (refAddConfidant.GetAddResult() == 1002)
					sendHandlerMsg(_handler, 2,
							"等待对方验证");
				else
					sendHandlerMsg(_handler, 2,
							"添加好友失败");
			}
		}
	}
	/**
	 * 添加好友线程，附带填写的验证信息
	 */
	private class AddFreindsRunnable2 implements Runnable {
		@Override
		public void run() {
			sendHandlerEmptyMsg(_handler, 1);
			String appVersionNO = getAppVersionNumber();
			RefAddConfidant refAddConfidant = new RefAddConfidant();
			int nRet = _networkJni.connectChatServer(
					URL.getCHAT_IP(), 3300, appVersionNO,
					_global.GetCurrentAccount(), getUUID(),
					2001, Constant.APP_ID);
			if (nRet != 0) {
				if (nRet > 0)
					nRet *= (-1);
				_global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
			} else {
				byte[] verification = StringUtil.getBytesFromString(message, "gbk");
				String verificationHex = StringUtil.bytesToHexString(verification);
				nRet = _networkJni.addConfidantAccount(
						_global.GetCurrentAccount(), userFirend, verificationHex,
						refAddConfidant);
				if (nRet != 0 && nRet > 0)
					nRet *= (-1);
			}
			if (nRet != 0) {
				String _handlerObjString = _global
						.GetErrorDescriptionForErrCode("", nRet);
				sendHandlerMsg(_handler, 2,
						_handlerObjString);
			} else {
				if (refAddConfidant.GetAddResult() == 1001)
					sendHandlerMsg(_handler,
							0, "");
				else if (refAddConfidant.GetAddResult() == 1002)//信息{1001：好友添加成功；1002：等待验证，请等待好友验证}
					sendHandlerMsg(_handler, 2,
							"等待对方验证");
				else
					sendHandlerMsg(_handler, 2,
							"添加好友失败");
			}
		}
	}
	/**
	 * Created in onCreate, so messages are handled on the UI thread. Messages: 0 friend added, 1
	 * open the loading dialog, 2 and 36 (no network) toast with msg.obj as text, 14 friendship
	 * search result.
	 */
	private class TddPayHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
					case 0:
					DialogUtil.dismissDialog();
					Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
						// After a successful add, the add button is swapped for send-message and
						// the More button appears.
						add_friends_bt.setVisibility(View.GONE);
						send_message_bt.setVisibility(View.VISIBLE);
						btn_right.setVisibility(View.VISIBLE);
						break;
					case 1:// 弹出等待框
						DialogUtil.showLoadingDialogWithTextDownLogin(
								OtherUserDataActivity.this, "添加好友中", "");
						break;
					case 14:
						DialogUtil.dismissDialog();
						RefSearchAccount refSearchAccount = (RefSearchAccount) msg.obj;
						// GetConfidant value 1 shows send-message and More; any other value shows
						// the add-friend button.
						int isFriend = refSearchAccount.GetConfidant();
							if (1 == isFriend) {//isFriend  == 1   是好友
								send_message_bt.setVisibility(View.VISIBLE);
								btn_right.setVisibility(View.VISIBLE);
							}else{
				                  add_friends_bt.setVisibility(View.VISIBLE);
							}
						break;
					case 36:
					case 2:
						DialogUtil.dismissDialog();
						// msg.obj becomes the toast text for both error codes.
						String errString = msg.obj.toString();
						Toast.makeText(getApplicationContext(), errString,
								Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
			}
		}
	};
	/**
	 * Gates the loading dialog opened by findReportType, findFriendDes and getDataModel; it is
	 * only opened while this is 0.
	 */
	int nums = 0;
	private ObservableScrollView scrollView1 = null;

	@Override
	public String getStorageDirectory(Context context, String directoryName) {
		String directoryPath = null;
		File directoryFile = null;
		// 优先获取外部存储空间
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			directoryFile = new File(Environment.getExternalStorageDirectory(),
					directoryName);
		} else {
			directoryFile = new File(context.getApplicationContext()
					.getFilesDir().getPath(), directoryName);
		}
		if (!directoryFile.exists()) {
			directoryFile.mkdirs();
		}
		if (directoryFile.exists()) {
			directoryPath = directoryFile.getPath();
		}
		return directoryPath;
	}

	@Override
	public String getAppVersionNumber() {
		String appVersionNumber = null;
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			appVersionNumber = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionNumber;
	}

	public void sendHandlerEmptyMsg(Handler _handler, int what) {
		_handler.sendEmptyMessage(what);
	}

	/**
	 * Takes a pooled Message from the handler, sets what and obj, and queues it; callable from
	 * worker threads.
	 */
	public void sendHandlerMsg(Handler _handler, int what, Object obj) {
		Message _handlerMsg = _handler.obtainMessage();
		_handlerMsg.what = what;
		_handlerMsg.obj = obj;
		_handler.sendMessage(_handlerMsg);
	}

	String account_name = null;
	private GlobalVariable _global = null;
	private NetworkJNI _networkJni = null;
	Bitmap bp = null;
	boolean num = false;
	@Override
	protected void onResume() {
		super.onResume();
		GlobalVariable.getInstance().Setnowactivity(
				"OtherUserDataActivity");
	}
	/**
	 * Current remark: sent to SetRemarkActivity, set by otherUserInfo when a remark exists and by
	 * the request code 0 result.
	 */
	private String friendRemark="";
}
