/*
 * Shows and edits the signed-in member's profile and photo album, keeping a copy in the local
 * Personal table. onCreate reads the cached row through getPersonals and then posts the profile
 * request. taskCallBack picks the handling for each reply by the type set on the task, fills the
 * views through exFriends and writes the row back through AddDataModel or UpdateDataModel. A photo
 * change runs in order: a tap sets strUrl and numbe, onActivityResult hands the chosen file to
 * uploadFile, the upload callback posts message 0 to Updatehandler, message 1 sends the update,
 * add or head request, and taskCallBack then stores the new album or head image. Field edits come
 * back from child activities with request code 999, and each result is saved into personal. The
 * fields vo, personal, myImgArray, strUrl, numbe and uploadFlag carry state between these steps.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.example.takephoto.SelectPicPopupWindow;
import com.telsaren.TddPay.activity.life.jx.adapter.UserPhotoAdpter;
import com.telsaren.TddPay.activity.life.jx.commom.scrollview.ObservableScrollView;
import com.telsaren.TddPay.activity.life.jx.commom.scrollview.ScrollViewListener;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindFriendRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindFriendResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindFriendVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindFriendlifeResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindPhotoVo;
import com.telsaren.TddPay.activity.life.jx.vo.UpdateFriendRequest;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.view.ChoosePhotoWindow;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

/**
 * Gets its scroll callback through ScrollViewListener. Its click handling reaches the onClick
 * override, which BaseActivity's own onClick runs ahead of.
 */
public class UserDataActivity extends BaseActivity implements ScrollViewListener {
	ImageButton emotionState_bt,profession_bt,area_bt,name_bt,sex_bt,age_bt,constellation_bt,user_chest_bt,open_chest_bt;
	Button help_bt,cover_bt;
	EditText signature_edit;
	SharedPreferences sp;
	private UploadFileLayout layout;
	private ChoosePhotoWindow choosePhotoWindow;
	private String imagePath;
	private String mCameraImagePath;
	private String disc;
	RelativeLayout more_view;
	ViewGroup.LayoutParams para;
	/**
	 * Comma-separated album address list from the last profile shown, before it is split into
	 * myImgArray.
	 */
	String myImg_srt;
	/**
	 * Backs the album grid. When it holds at most 7 entries, a trailing "" entry is kept as the
	 * add-photo cell, so three photos give [a, b, c, ""]. Eight photos leave no add cell.
	 */
	List<String> myImgArray;
	private Bitmap defual_userhead;
	private	 GridView gridView;
	private int mScreenWidth,mScreenHeight;
	private UserPhotoAdpter photoAdpter;
	/**
	 * Parsed form of the latest reply. Each case of taskCallBack overwrites it.
	 */
	private FindFriendVo res;
	 ImageView zhaopian_one,user_chest_one,user_chest_two,user_chest_three,
			   touxiang,open_chest_one,open_chest_two,open_chest_three,emotionState_go,
			   profession_go,sex_icon,renzhen_icon,addImages,imageView;
	/**
	 * Time of the last chest-button press in milliseconds. Presses less than 1000 ms after it are
	 * ignored.
	 */
	private long lastClick = 0;
	 /**
	  * The profile entry currently shown, set by exFriends. As a static field it is shared by
	  * every instance of this activity. The upload handler writes the new head or album address
	  * into it before the follow-up request.
	  */
	 public static FindFriendResponse vo;
	 FindFriendVo resVo;
	 TextView emotionState_content,profession_content,area_content,name_content,
			  sex_content,age_content,constellation_content,
			  name,age,fabaoxiang_num,kaibaoxiang_num,
			  constellation,wish_num;
	 private String signature;
	 /**
	  * Number of getPersonals calls so far. Only the first call and findFriendDes while it is
	  * still 0 open the loading dialog.
	  */
	 int num=0;
	 FinalBitmap fb;
	 FindFriendlifeResponse lifeResponse;
	 String tag=UserDataActivity.class.getName();
	 /**
	  * Grid position of the last tapped album cell. The update reply (type 40) writes the new
	  * address at this index.
	  */
	 int numbe=0;
	 /**
	  * Selects what an upload is for. "TOP" is the head image, "" adds an album photo, and any
	  * other value is the address of the album photo being replaced or deleted.
	  */
	 private String strUrl="";
	 /**
	  * True from uploadFile until the handler finishes or fails the upload. While it is set, taps
	  * on the head image and grid cells are ignored.
	  */
	 private boolean uploadFlag=false;
	 private boolean isUpload=false;
	 SelectPicPopupWindow menuWindow;
	 DBManager dbManager;
	 /**
	  * Row read from the local table in onCreate, or null when none exists. Used as the fallback
	  * display data.
	  */
	 PersonalDataModel response=new PersonalDataModel();
	 /**
	  * Model that is written back to the local table. receiveData builds it from a successful
	  * reply, and each edit or photo change updates its fields before UpdateDataModel.
	  */
	 private PersonalDataModel personal;
	 /**权限请求bean**/
	 AccountRequestBean requestBean;
	 /** 上传结果与后续相册/头像更新的处理 **/
	 private Handler Updatehandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Code 9000 is success. The small-image form of the returned address goes into vo
				// as the head URL or the album value, depending on strUrl. Message 1 is then
				// queued so the request step runs on a later turn of the handler.
				if (msg.arg1 == 9000) {
					if ("TOP".equals(strUrl)) {
						vo.setHeadUrl(Utility.getSmallImg(msg.obj.toString()));
					} else {
						vo.setMyImgs(Utility.getSmallImg(msg.obj.toString()));
					}
					Updatehandler.sendEmptyMessage(1);
				} else if (msg.arg1 == 9101) {
					// Clearing uploadFlag on either failure lets the user tap and pick again. disc
					// holds the respInfo passed to the upload callback.
					uploadFlag = false;
					toastPlay("下载头像失败，请重试", UserDataActivity.this);
				} else {
					uploadFlag = false;
					toastPlay("上传头像失败，请重试[" + disc + "]", UserDataActivity.this);
				}
				break;
			case 1:
				uploadFlag = false;
				layout.showProgressBar(0);
				// Routing on strUrl: another address sends an update of that photo (type 40), ""
				// sends an add (type 41), and "TOP" sends a head image change (type
				// REQ_updateFriend).
				if (!"TOP".equals(strUrl) && !"".equals(strUrl)) {
					toastPlay("正在更新图片地址...", UserDataActivity.this);
					updatePhoto(vo.getMyImgs(), strUrl);
				} else if ("".equals(strUrl)) {
					DialogUtil.showLoadingDialogWithTextDown(UserDataActivity.this, "新增相册中...", "");
					// The new address is appended, placeholder entries are dropped, and the add
					// cell is put back if room remains. For [a, ""] adding b gives [a, "", b],
					// then [a, b], then [a, b, ""].
					myImgArray.add(vo.getMyImgs());
					for (int i = 0; i < myImgArray.size(); i++) {
						if ("".equals(myImgArray.get(i))) {
							myImgArray.remove(i);
						}
					}
					// With 7 real photos plus the new one the list has 8 entries, so no add cell
					// is appended and the grid is full.
					if (myImgArray.size() <= 7) {
						myImgArray.add("");
					}
					addPhoto(vo.getMyImgs());
				} else if ("TOP".equals(strUrl)) {
					DialogUtil.showLoadingDialogWithTextDown(UserDataActivity.this, "正在更新会员头像地址...", "");
					alterMemberHeadImg(vo.getHeadUrl());
				}
				break;
			default:
				break;
			}
		}
	 };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// AccessToEvents must run right after the layout is set. The listeners below are attached
		// to the views it finds, and calling setOnClickListener on a still-null field would throw.
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.user_dataview);
		AccessToEvents();
		defual_userhead=BitmapFactory.decodeResource(getResources(),R.drawable.new_default_head_img);
		dbManager=new DBManager(this);
		// FinalBitmap loader used by Chests for the chest images. It shows the loading drawable
		// until each image arrives.
		fb=FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.swd_loaging);
		// getPersonals shows the loading dialog and increments num, so findFriendDes sees num != 0
		// and does not open a second one. The cached row kept in response is what the
		// REQ_findFriendDes case falls back to when the server code is not 551001.
		response=getPersonals(_global.GetCurrentAccount());
		if(response!=null){
			findFriendDes();
		}else{
			findFriendDes();
		}
		area_bt.setOnClickListener(this);
		signature_edit.setOnClickListener(this);
		name_bt.setOnClickListener(this);
		sex_bt.setOnClickListener(this);
		profession_bt.setOnClickListener(this);
		emotionState_bt.setOnClickListener(this);
		age_bt.setOnClickListener(this);
		constellation_bt.setOnClickListener(this);
		help_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				more_view.setVisibility(View.GONE);
				Intent userhelp=new Intent(UserDataActivity.this,UserHelpActivity.class);
				startActivity(userhelp);
			}
		});
		user_chest_bt.setOnClickListener(this);
		open_chest_bt.setOnClickListener(this);
		// Tapping the head image marks the upload as a head change by setting strUrl to "TOP".
		touxiang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!uploadFlag) {
					isUpload = true;
					strUrl="TOP";
					choosePhotoWindow.showChoosePhotoWindow(layout_top, true);
				}
			}
		});	
		gridView.setOnItemClickListener(onItemClickListener);
		choosePhotoWindow = new ChoosePhotoWindow(this);

		// Upload widget whose completion result is passed to Updatehandler. Its click callback
		// opens the photo chooser.
		layout = new UploadFileLayout(this, new UploadFileOnCompletion() {

			@Override
			public void OnCompletionResult(String respCode, String respInfo,
					String imageString) {
				// The result is wrapped in a what=0 message, so the handler processes it on the
				// thread whose looper the handler was built with. respCode must be numeric,
				// because Integer.parseInt throws NumberFormatException otherwise.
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
				// This uploadFlag is the callback's parameter, which hides the field of the same
				// name.
				if (!uploadFlag) {
					isUpload = true;
					choosePhotoWindow.showChoosePhotoWindow(layout_top);
				}
			}
		}, "", 0,R.drawable.a_acc_h_headportrait);
}
	@Override
	protected void initUI() {
		super.initUI();
		setTopText(R.string.detailinfo);
	}
	/**
	 * Builds a fresh task, params and requestBean for each request. It puts the request code, the
	 * member number from the "SP" preferences (default "none"), the current time in milliseconds
	 * as a string, the OS code and the app version into requestBean. The request methods call it
	 * first and then set reqParam. Because these fields are replaced on every call, a new request
	 * replaces the objects of the previous one.
	 */
	public void RequestPramt(String code) {
		Logger.d(tag, "ready_update_friend");
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		requestBean.setReqCode(code);
		sp = getSharedPreferences("SP", MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
	}
	/**
	 * Sends the whole profile copied from vo together with the new head address, with update type
	 * "1004". The second setPhoto replaces the first, so the request carries url. The reply is
	 * handled as REQ_updateFriend.
	 */
	private void alterMemberHeadImg(String url){
		DialogUtil.showLoadingDialogWithTextDown(this, "请求网络中...", "");
		RequestPramt("shopMall1028");
		UpdateFriendRequest update_friend = new UpdateFriendRequest();
		update_friend.setName(vo.getMemberName());
		update_friend.setAge(vo.getAge());
		update_friend.setSex(vo.getSex());
		update_friend.setStar(vo.getStar());
		update_friend.setEmotionState(vo.getEmotionState());
		update_friend.setProfession(vo.getProfession());
		update_friend.setBirthDate("1991-11-1");
		update_friend.setCountry("CN");
		update_friend.setProvince(vo.getProvince());
		update_friend.setAutograph(vo.getSignStr());
		update_friend.setPhoto(vo.getHeadUrl());
		update_friend.setPhoto(url);
		update_friend.setUpdateType("1004");
		requestBean.setReqParam(update_friend);
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		try {
			// The type set on the task picks the taskCallBack case that handles the reply:
			// REQ_findFriendDes profile, REQ_updateFriend head image, 40 update photo, 41 add photo,
			// 42 delete photo.
			task.post(params, Constans.updateFriend,
					JsonHelper.toJsonString(requestBean));
			task.setType(Constans.REQ_updateFriend);
		} catch (Exception e) {
			Logger.i("不正确》》》》》》》》》》》》》》》》》", e.getMessage());
	          
		}
	}
	/**
	 * Asks the server to replace album photo url with newUrl, using operation type "1003". The
	 * reply is handled as type 40.
	 */
	public void updatePhoto(String newUrl,String url) {
		DialogUtil.showLoadingDialogWithTextDown(this, "请求网络中...", "");
		RequestPramt("shopMall1042");
		FindPhotoVo photo = new FindPhotoVo();
		photo.setNewPhotoUrl(newUrl);
		photo.setOperationType("1003");
		photo.setPhotoUrl(url);
		requestBean.setReqParam(photo);
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		try {
			task.post(params, Constans.operationPhoto,
					JsonHelper.toJsonString(requestBean));
			task.setType(40);
		} catch (Exception e) {
			Logger.i("修改失败》》》》》》》》》》》》》》》》》", e.getMessage());
		}
	}
	/**
	 * Asks the server to remove the album photo at strUrl, using operation type "1002" with the
	 * same address in both fields. The reply is handled as type 42.
	 */
	public void deletePhoto() {
		DialogUtil.showLoadingDialogWithTextDown(this, "请求网络中...", "");
		RequestPramt("shopMall1042");
		FindPhotoVo photo = new FindPhotoVo();
		photo.setNewPhotoUrl(strUrl);
		photo.setOperationType("1002");
		photo.setPhotoUrl(strUrl);
		requestBean.setReqParam(photo);
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		try {
			task.post(params, Constans.operationPhoto,
					JsonHelper.toJsonString(requestBean));
			task.setType(42);
		} catch (Exception e) {
			Logger.i("删除失败》》》》》》》》》》》》》》》》》", e.getMessage());
		}
	}
	/**
	 * Asks the server to add newUrl to the album, using operation type "1001". The reply is
	 * handled as type 41, and myImgArray already holds the address by then.
	 */
	public void addPhoto(String  newUrl) {
		DialogUtil.showLoadingDialogWithTextDown(this, "请求网络中...", "");
		RequestPramt("shopMall1042");
		FindPhotoVo photo = new FindPhotoVo();
		photo.setNewPhotoUrl(newUrl);
		photo.setOperationType("1001");
		photo.setPhotoUrl(newUrl);
		requestBean.setReqParam(photo);
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		try {
			task.post(params, Constans.operationPhoto,
					JsonHelper.toJsonString(requestBean));
			task.setType(41);
		} catch (Exception e) {
			Logger.i("添加失败》》》》》》》》》》》》》》》》》", e.getMessage());
		}
	}
	/**
	 * Requests the profile of the stored member number. sp is assigned inside RequestPramt, so
	 * that call must come before sp is read for the member number.
	 */
	private void findFriendDes() {
		if (num == 0) {
			DialogUtil.showLoadingDialogWithTextDown(this, "网络请求中", "");
		}
		RequestPramt("shopMall1027");
		FindFriendRequest findFriend = new FindFriendRequest();
		findFriend.setLifeMmemberNo(sp.getString("memberNo", "none"));
		requestBean.setReqParam(findFriend);
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.findFriendDes,
				JsonHelper.toJsonString(requestBean));
		task.setType(Constans.REQ_findFriendDes);

	}
	 /**
	  * Inserts one row. The values array must follow the 24 listed columns in the same order. A
	  * failure is logged and posts message 4.
	  */
	 public void AddDataModel(PersonalDataModel p){ 
			try{
				 String  sql = "insert into Personal(currentUser,age,certificateStatus,city,country," +
					  "friendRemark,headUrl,memberName,myImgs,province,sex,signStr," +
					  "star,emotionState,profession,totalOpen,totalpublish,groupId," +
					  "groupCrc32,mobile,myChestsImg,openChestsImg,userFirend,toCodeUrl) " +
					  "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				Object[] values={p.getCurrentUser(),p.getAge(),
        				p.getCertificateStatus(),p.getCity(),
        				p.getCountry(),p.getFriendRemark(),
        				p.getHeadUrl(),p.getMemberName(),
        				p.getMyImgs(),p.getProvince(),
        				p.getSex(),p.getSignStr(),
        				p.getStar(),p.getEmotionState(),
        				p.getProfession(),p.getTotalOpen(),
        				p.getTotalpublish(),p.getGroupId(),
        				p.getGroupCrc32(),p.getMobile(),
        				p.getMyChestsImg(),p.getOpenChestsImg(),
        				p.getUserFirend(),p.getToCodeUrl()
        				};
        		dbManager.addShare(sql,values);
			}catch (Exception e) {
				Logger.i("新增数据库失败",e.getMessage());
				Message msgMessage = Updatehandler.obtainMessage();
		         msgMessage.what=4;
			     Updatehandler.sendMessage(msgMessage);
			}  
	   }	
	 /**
	  * Updates the row matched by both currentUser and userFirend. The last two values in the
	  * array feed the where clause, and the first 21 follow the set list in order. receiveData
	  * sets userFirend to "", so only rows with an empty userFirend match.
	  */
	 public void UpdateDataModel(PersonalDataModel p){
		 try{
				 String  sql = "update Personal set " +
				 		"age=?,certificateStatus=?,city=?,country=?,friendRemark=?,headUrl=?," +
				 		"memberName=?,myImgs=?,sex=?,signStr=?,star=?,emotionState=?,profession=?," +
				 		"totalOpen=?,totalpublish=?,groupId=?,groupCrc32=?,mobile=?," +
				 		"myChestsImg=?,openChestsImg=?,toCodeUrl=? where currentUser=? and userFirend=?";
					 Object[] objects={p.getAge(),
						p.getCertificateStatus(),
						p.getCity(),
						p.getCountry(),
						p.getFriendRemark(),
						p.getHeadUrl(),
						p.getMemberName(),
						p.getMyImgs(),
						p.getSex(),
						p.getSignStr(),
						p.getStar(),
						p.getEmotionState(),	
						p.getProfession(),
						p.getTotalOpen(),
						p.getTotalpublish(),	
						p.getGroupId(),
						p.getGroupCrc32(),
						p.getMobile(),
						p.getMyChestsImg(),
						p.getOpenChestsImg(),
						p.getToCodeUrl(),
						p.getCurrentUser(),
						p.getUserFirend()
							};
					dbManager.addShare(sql,objects);
			}catch (Exception e) {
				e.printStackTrace();
				Logger.i("修改数据库失败",e.getMessage());
				Message msgMessage = Updatehandler.obtainMessage();
				msgMessage.what=4;
				Updatehandler.sendMessage(msgMessage);
			} 
	   }
	 /**
	  * Reads the cached row for findId. When several rows match, the loop keeps the last one. It
	  * returns null when there is no row or the query throws, and either way it increments num.
	  */
	 public PersonalDataModel getPersonals(String findId){
		 if (num == 0) {
			 DialogUtil.showLoadingDialogWithTextDown(this, "网络请求中", "");
		 }
		 num++;
		 PersonalDataModel response=null;
		 String  sql = "select * from Personal  where currentUser=?";
		 try{
			Cursor cursor=dbManager.queryTheCursor(sql,findId);
			// Each pass builds a new model from the current cursor row, reading each column by its
			// name.
			if(cursor.getCount()>0){
				while(cursor.moveToNext()){
				  response=new PersonalDataModel();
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
			cursor.close();
		 }catch (Exception e) {
				Logger.i("查询数据失败",e.getMessage());
				Message msgMessage = Updatehandler.obtainMessage();
		        msgMessage.what=4;
			    Updatehandler.sendMessage(msgMessage); 
			}
		 return response;
	 }
	/**
	 * Shows the first entry of friendlife's list and stores it in vo. The list must be non-empty,
	 * and certificateStatus, sex, signStr and myImgs must be non-null, since methods are called on
	 * them. After the fields it rebuilds the album list and the chest images.
	 */
	private void exFriends(FindFriendlifeResponse friendlife) {
		vo =friendlife.getLifeList().get(0);
		if (JudgmentLegal.isNull(vo.getMemberName())) {
			name.setText(vo.getMemberNo());
		} else {
			name.setText(vo.getMemberName());
		}
		// Certificate status "1003" shows the verified icon. Any other status hides the icon but
		// keeps its space.
		if(vo.getCertificateStatus().equals("1003")){
			renzhen_icon.setVisibility(View.VISIBLE);
			renzhen_icon.setImageResource(R.drawable.authentication_icon);
		}else{
			renzhen_icon.setVisibility(View.INVISIBLE);
		}
		age.setText(vo.getAge()+"岁");
		// An empty age shows "0岁" instead of just the suffix.
		if("".equals(vo.getAge())){
			age.setText("0岁");
		}
		if (vo.getSex().equals("男")) {
					sex_icon.setImageResource(R.drawable.man_icon_2);
		} else {
					sex_icon.setImageResource(R.drawable.white_woman_icon);
		}
		// Emotion codes 1001, 1002 and 1003 map to their labels. Any other code leaves the
		// previous text.
		if ("1001".equals(vo.getEmotionState())) {
			emotionState_content.setText("单身");
		}
		if ("1002".equals(vo.getEmotionState())) {
			emotionState_content.setText("热恋");
		}
		if ("1003".equals(vo.getEmotionState())) {
			emotionState_content.setText("已婚");
		}
		constellation.setText(vo.getStar());
			fabaoxiang_num.setText(vo.getTotalpublish());
			kaibaoxiang_num.setText(vo.getTotalOpen());
			
			
		profession_content.setText(vo.getProfession());
		area_content.setText(vo.getProvince()+" "+vo.getCity());
		signature=vo.getSignStr();
		// Signatures longer than 12 characters are cut. A 15-character text shows its first 12
		// characters plus "...", and 12 or fewer show unchanged.
		if(signature.length()>12){
			signature=signature.substring(0, 12)+"...";
		}
		signature_edit.setText(signature);
		name_content.setText(vo.getMemberName());
		sex_content.setText(vo.getSex());
		age_content.setText(vo.getAge());
		constellation_content.setText(vo.getStar());
		myImg_srt=vo.getMyImgs();
		// Rebuilds the album from the comma list. "a,b,c" gives [a, b, c, ""], and an empty string
		// gives just [""].
		myImgArray=new ArrayList<String>();
		if(!myImg_srt.equals("")){
			String[] imgs=myImg_srt.split(",");
			for(int i=0;i<imgs.length;i++){
				myImgArray.add(imgs[i]);
			}
		}
		if(myImgArray.size()<=7){
			myImgArray.add("");
		}
		adpterView();
		Chests(friendlife);
	}
	/**
	 * Copies the first life entry and the two chest image strings into a new personal for storing.
	 * currentUser comes from the global account, and groupId, groupCrc32, mobile, toCodeUrl and
	 * userFirend are blanked.
	 */
	public void receiveData(FindFriendlifeResponse ponse){
		   FindFriendResponse friend=ponse.getLifeList().get(0);
		   personal=new PersonalDataModel();
	       personal.setAge(friend.getAge());
	       personal.setCertificateStatus(friend.getCertificateStatus());
		   personal.setCity(friend.getCity());
		   personal.setCountry(friend.getCountry());
		   personal.setCurrentUser(_global.GetCurrentAccount());
		   personal.setEmotionState(friend.getEmotionState());
		   personal.setFriendRemark(friend.getFriendRemark());
		   personal.setGroupCrc32("");
		   personal.setGroupId("");
		   personal.setHeadUrl(friend.getHeadUrl());
		   personal.setMemberName(friend.getMemberName());
		   personal.setMobile("");
		   personal.setMyChestsImg(ponse.getMyChestsImg());
		   personal.setMyImgs(friend.getMyImgs());
		   personal.setOpenChestsImg(ponse.getOpenChestsImg());
		   personal.setProvince(friend.getProvince());
		   personal.setProfession(friend.getProfession());
		   personal.setSex(friend.getSex());
		   personal.setSignStr(friend.getSignStr());
		   personal.setStar(friend.getStar());
		   personal.setToCodeUrl("");
		   personal.setTotalOpen(friend.getTotalOpen());
		   personal.setTotalpublish(friend.getTotalpublish());
		   personal.setUserFirend("");
	}
	/**回调**/
	@Override
	public void taskCallBack(String jsonObject, int type) {
		Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
		switch (type) {
		case Constans.REQ_findFriendDes:
			// The reply "error" or an empty reply counts as a network failure.
			if (jsonObject.equals("error")||jsonObject.equals("")) {
				DialogUtil.dismissDialog();
				Toast.makeText(getApplicationContext(),"网络请求失败！",Toast.LENGTH_SHORT).show();
			}else{
				res=new FindFriendVo();
				res=(FindFriendVo)ReqJsonUtil.changeToObject(jsonObject,
						FindFriendVo.class);
				 personal=new PersonalDataModel();
				  // Only reqCode "551001" counts as success. A missing or empty code goes to the
				  // failure toast.
				  if(res!=null&&res.getOutParam()!=null&&!JudgmentLegal.isNull(res.getOutParam().getReqCode())){
						if("551001".equals(res.getOutParam().getReqCode())){
							lifeResponse=new FindFriendlifeResponse();
							lifeResponse=res.getOutParam().getLife();
							receiveData(lifeResponse);
							// A second getPersonals call decides between insert and update. This
							// call also increments num.
							if(getPersonals(_global.GetCurrentAccount())==null){
								 AddDataModel(personal);
							}else{
								UpdateDataModel(personal);
							}
							 // The head address is stored globally and shown. A
							 // NullPointerException from the image loader is caught so the rest of
							 // the profile still renders.
							 String t = lifeResponse.getLifeList().get(0).getHeadUrl();
							 if (_global == null) {
								 _global = GlobalVariable.getInstance();
							 }
							 _global.SetMemberHeadImg(t);
		                      try {
		                          ImageLoader.getInstance().displayImage(t, touxiang);
		                      } catch (NullPointerException e) {
		                      }
							exFriends(res.getOutParam().getLife());
							DialogUtil.dismissDialog();	
						}else{
							// On a non-success code the screen is rebuilt from the locally cached
							// row kept in response, when one exists.
							if(response!=null){
								// getFindResponse turns the cached row into lifeResponse so that
								// exFriends can show it.
								getFindResponse(response);
								exFriends(lifeResponse);
							}else{
								Toast.makeText(getApplicationContext(),"网络请求失败！",Toast.LENGTH_SHORT).show();
							}
							DialogUtil.dismissDialog();	
						}
					}else{
						DialogUtil.dismissDialog();
						Toast.makeText(getApplicationContext(),"网络请求失败！",Toast.LENGTH_SHORT).show();
					}
			}
			break;
		case Constans.REQ_updateFriend:
			DialogUtil.dismissDialog();
			res = new FindFriendVo();
			res = (FindFriendVo) ReqJsonUtil.changeToObject(jsonObject, FindFriendVo.class);
			// On success the new head address in vo is shown and stored in personal.
			if (res != null && "551001".equals(res.getOutParam().getReqCode())) {
				ImageLoader.getInstance().displayImage(vo.getHeadUrl(),touxiang);
				personal.setHeadUrl(vo.getHeadUrl());
				UpdateDataModel(personal);
			}
			break;
		case 40:
			DialogUtil.dismissDialog();
			res = new FindFriendVo();
			res = (FindFriendVo) ReqJsonUtil.changeToObject(jsonObject, FindFriendVo.class);
			if (res != null && "551001".equals(res.getOutParam().getReqCode())) {
				Logger.i("修改相册成功","<<,,,<<<<<<<<<<<<<<<<<"+res.getOutParam().getReqCode());
				// Puts the new address at the tapped position. With numbe = 1, [a, b, ""] becomes
				// [a, x, ""]. The list is then joined and saved.
				myImgArray.set(numbe, vo.getMyImgs());
				adpterView();
				String joined=myImgArray.get(0);
				for(int i=1;i<myImgArray.size();i++){
					joined=joined+","+myImgArray.get(i);
				}
				// When the list ends with the "" placeholder, [a, b, ""] joins to "a,b,"
				// and cutting the last character gives "a,b", the comma-separated form that
				// exFriends splits again.
				if(joined.endsWith(",")){
					joined=joined.substring(0, joined.length()-1);
				}
				personal.setMyImgs(joined);
				UpdateDataModel(personal);
			}
			break;
		case 41:
			DialogUtil.dismissDialog();
			if (jsonObject.equals("error") || jsonObject.equals("")) {
				ToastUtil.Show("网络请求失败！", this);
			} else {
				res = new FindFriendVo();
				res = (FindFriendVo) ReqJsonUtil
						.changeToObject(jsonObject,FindFriendVo.class);
				if (res == null) {
					ToastUtil.Show("新增失败！", this);
					return;
				}
				if ("551001".equals(res.getOutParam().getReqCode())) {
					// The handler already added the address to myImgArray before the request, so
					// this step only redraws the grid and saves the joined list.
					adpterView();
					Logger.i("新增相册成功","<<《《《《《《《《《《《<<<<<<<<<<<<<<<<<"+res.getOutParam().getReqCode());
					String joined=myImgArray.get(0);
					for(int i=1;i<myImgArray.size();i++){
						joined=joined+","+myImgArray.get(i);
					}
					// Same trim as the update case. When the "" placeholder was appended before
					// addPhoto, the joined string ends in ",", which is cut here.
					if(joined.endsWith(",")){
						joined=joined.substring(0, joined.length()-1);
					}
					personal.setMyImgs(joined);
					UpdateDataModel(personal);
				}
			}

			break;
		case 42:
			DialogUtil.dismissDialog();
			if (jsonObject.equals("error") || jsonObject.equals("")) {
				ToastUtil.Show("网络请求失败！", this);
			} else {
				res = new FindFriendVo();
				res = (FindFriendVo) ReqJsonUtil
						.changeToObject(jsonObject,FindFriendVo.class);
				if (res == null) {
					ToastUtil.Show("删除失败！", this);
					return;
				}
				if ("551001".equals(res.getOutParam().getReqCode())) {
					// Drops the entry whose address was deleted.
					for(int i=0;i<myImgArray.size();i++){
						if(myImgArray.get(i).equals(strUrl)){
							myImgArray.remove(i);
						}
					}
					// Deleting from a full album of 8 leaves 7 entries ending in a photo, so the
					// add cell is appended again. When an add cell already remains, nothing is
					// appended.
					if(myImgArray.size()==7&&!myImgArray.get(6).equals("")){
						myImgArray.add("");
					}
					adpterView();
					Logger.i("删除相册成功","<<《《《《《《《《《《《<<<<<<<<<<<<<<<<<"+res.getOutParam().getReqCode());
					// Joins the list into the comma form that exFriends splits.
					String joined=myImgArray.get(0);
					for(int i=1;i<myImgArray.size();i++){
						if(myImgArray.get(i)!=""){
							joined=joined+","+myImgArray.get(i);
						}
					}
					if(joined.endsWith(",")){
						joined=joined.substring(0, joined.length()-1);
					}
					personal.setMyImgs(joined);
					UpdateDataModel(personal);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Sizes each square cell as a quarter of the screen width minus 32 dp. On a 1080 px screen at
	 * density 3 this gives (1080 - 96.5) / 4 = 245 px. It then sets a new adapter on the current
	 * myImgArray, so every change to the list needs a call here to show.
	 */
	private void adpterView(){
		DisplayMetrics dm = new DisplayMetrics();   
        WindowManager manager =(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);  
        float density=dm.density;
        para = zhaopian_one.getLayoutParams(); 
        int higth=(int)((dm.widthPixels-(32*density+0.5f))/4);
        para.height=higth;
        para.width=higth;
        photoAdpter=new UserPhotoAdpter(this,myImgArray,para);
        gridView.setAdapter(photoAdpter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
 /**
  * Fills up to three own-chest and three opened-chest slots from comma-separated image lists. Each
  * set is first cleared with "" and then filled in order, so "u1,u2" fills the first two slots and
  * leaves the third empty. An empty list leaves its slots untouched.
  */
 private  void Chests(FindFriendlifeResponse lifet){
	 FindFriendlifeResponse life_vo = lifet;
	 String myChests_str=life_vo.getMyChestsImg();
	 
		if(!myChests_str.equals("")){
			String[] myChestsArray=myChests_str.split(",");
			fb.display(user_chest_one, "");
			fb.display(user_chest_two, "");
			fb.display(user_chest_three, "");
			if(myChestsArray.length>0){
				fb.display(user_chest_one, myChestsArray[0]);
				if(myChestsArray.length>1){
					fb.display(user_chest_two, myChestsArray[1]);
					if(myChestsArray.length>2){
						fb.display(user_chest_three, myChestsArray[2]);
					}	
				}
			}
		}
		String openChests_str=life_vo.getOpenChestsImg();
		if(!"".equals(openChests_str)){
			fb.display(open_chest_two, "");
			fb.display(open_chest_one, "");
			fb.display(open_chest_three, "");
			String[] openChestsArray=openChests_str.split(",");
			if(openChestsArray.length>0){
				fb.display(open_chest_one, openChestsArray[0]);
				if(openChestsArray.length>1){
					fb.display(open_chest_two, openChestsArray[1]);
					if(openChestsArray.length>2){
						fb.display(open_chest_three, openChestsArray[2]);
					}	
				}
			}
		}
	}
 /**
  * A tap on a photo keeps its address in strUrl to replace it. A tap on the last empty cell sets
  * strUrl to "" for an add. The tapped position is kept in numbe. Taps are ignored while an upload
  * is in flight.
  */
 public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {// 初始化点击事件
		@Override
		public void onItemClick(AdapterView<?> prarme, View view, int position,
				long id) {
			if (!uploadFlag) {
				isUpload = true;
				strUrl = myImgArray.get(position);
				if(!"".equals(strUrl)){
					choosePhotoWindow.showChoosePhotoWindow(layout_top,false);
				}else{
					if(position==myImgArray.size()-1){
						choosePhotoWindow.showChoosePhotoWindow(layout_top,true);
						strUrl="";
					}else{
						choosePhotoWindow.showChoosePhotoWindow(layout_top,false);
				}
				}
				numbe=position;
			}
		}
	};
	 @Override
		public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
				int oldx, int oldy) {
		 if (more_view.getVisibility() == View.VISIBLE) {
				more_view.setVisibility(View.GONE);
			}
		}
	 @Override  
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
         if (requestCode == 999 && resultCode == RESULT_OK) {  
                 Bundle bundle = data.getExtras();
                 if (bundle.getString("which_view_back").equals("设置名字")){
                	 if(JudgmentLegal.isNull(bundle.getString("name"))){
            			 name.setText(vo.getMemberNo());
            		 } else {
            			 name.setText(bundle.getString("name"));
            		 }
                	 name_content.setText(bundle.getString("name"));
                	 vo.setMemberName(bundle.getString("name"));
                	 personal.setMemberName(vo.getMemberName());
                 }else if(bundle.getString("which_view_back").equals("设置地区")){
					 // The area comes back with "#" between province and city, for example "A#B"
					 // becomes "A B". It is split on the space, so it must contain one, or tem[1]
					 // throws.
					 String area=bundle.getString("area").replace("#", " ");
                	 area_content.setText(area);
					 String[] tem=area.split(" ");
                	 personal.setProvince(tem[0]);
                	 personal.setCity(tem[1]);
                 }else if(bundle.getString("which_view_back").equals("设置个性签名")){
                	 signature=bundle.getString("signature");
                	 vo.setSignStr(signature);
 					if(signature.length()>12){
						signature=signature.substring(0, 12)+"...";
					}
 					signature_edit.setText(signature);
 					personal.setSignStr(vo.getSignStr());
                 }else if(bundle.getString("which_view_back").equals("设置性别")){
                	 if(bundle.getString("sex").equals("男")){
                		 sex_icon.setImageResource(R.drawable.man_icon);
                	 }else{
                		 sex_icon.setImageResource(R.drawable.white_woman_icon);
                	 }
                	 sex_content.setText(bundle.getString("sex"));
                	 personal.setSex(sex_content.getText().toString());
                 }else if(bundle.getString("which_view_back").equals("设置年龄")){
                	 // The age screen returns age and constellation together, which is why both
                	 // age_bt and constellation_bt open it.
                	 age.setText(bundle.getString("age")+"岁");
                	 age_content.setText(bundle.getString("age"));
                	 constellation.setText(bundle.getString("constellation"));
                	 constellation_content.setText(bundle.getString("constellation"));
                	 personal.setAge(bundle.getString("age"));
                	 personal.setStar(bundle.getString("constellation"));
                 }else if("设置职业".equals(bundle.getString("which_view_back"))){
                	 profession_content.setText(bundle.getString("profession"));
                	 vo.setProfession(bundle.getString("profession"));
                	 personal.setProfession(vo.getProfession());
                 }else if("设置情感".equals(bundle.getString("which_view_back"))){
                	 String emo="";
                	 // Uses the same code-to-label mapping as exFriends. An unknown code shows an
                	 // empty label but is still stored.
                	 if ("1001".equals(bundle.getString("emotionState"))) {
                		 emo="单身";
                 		}
                 		if ("1002".equals(bundle.getString("emotionState"))) {
                 			emo="热恋";
                 		}
                 		if ("1003".equals(bundle.getString("emotionState"))) {
                 			emo="已婚";
                 		}
                 	 emotionState_content.setText(emo);
                	 personal.setEmotionState(bundle.getString("emotionState"));
                 }
                 UpdateDataModel(personal);
         } else {
					choosePhotoWindow.onActivityResult(requestCode,resultCode, data, new ChoosePhotoWindow.Upload() {

						@Override
						public void upload(String path) {
							imagePath = path;
							uploadFile(path);
						}
					});
         }
	}  
 
	 /**
		 * 上传文件
		 * @param path		     路径
		 */
		private void uploadFile(String path) {
			String memberNo = _global.GetCurrentAccount();
			String fileName = memberNo + "1";
			String selfParam = MessageFormat.format("{0}&{1}&{2}",memberNo, "1", "0");
			uploadFlag = true;
			layout.startUpload(fileName, path, URL.UPLOAD,selfParam, 1014, false);
		}	 
	 
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vid=v.getId();
		switch (vid) {
		case R.id.area_bt:
			if (more_view.getVisibility() == View.VISIBLE) {
				more_view.setVisibility(View.GONE);
			}
			Intent intent = new Intent(UserDataActivity.this,setAreaActivity.class);
			startActivityForResult(intent,999);
			break;
		case R.id.emotionState_bt:
			if (more_view.getVisibility() == View.VISIBLE) {
				more_view.setVisibility(View.GONE);
			}
			 intent=new Intent(UserDataActivity.this,SetEmotionStateActivity.class);
			startActivityForResult(intent,999);
			break;
		case R.id.profession_bt:
			if (more_view.getVisibility() == View.VISIBLE) {
				more_view.setVisibility(View.GONE);
			}
			 intent=new Intent(UserDataActivity.this,SetProfessionActivity.class);
			 if(vo.getProfession()!=null){
						intent.putExtra("profession",vo.getProfession());
						startActivityForResult(intent,999);	
			 }
			break;
		case R.id.age_bt:
			if (more_view.getVisibility() == View.VISIBLE) {
				more_view.setVisibility(View.GONE);
			}
			intent = new Intent(UserDataActivity.this,setAgeActivity.class);
			startActivityForResult(intent,999);
			break;
		case R.id.constellation_bt:
			if (more_view.getVisibility() == View.VISIBLE) {
				more_view.setVisibility(View.GONE);
			}
			intent = new Intent(UserDataActivity.this,setAgeActivity.class);
			startActivityForResult(intent,999);
			break;
		case R.id.signature_edit:
			if (more_view.getVisibility() == View.VISIBLE) {
				more_view.setVisibility(View.GONE);
			}
			intent=new Intent(UserDataActivity.this,setSignatureActivity.class);
			if(vo.getSignStr()!=null){
			intent.putExtra("signature",vo.getSignStr());
			startActivityForResult(intent,999);	
			}
			break;
		case R.id.name_bt:
			if (more_view.getVisibility() == View.VISIBLE) {
				more_view.setVisibility(View.GONE);
			}
			intent=new Intent(UserDataActivity.this,setNameActivity.class);
			if(vo.getMemberName()!=null){
			intent.putExtra("memberName",vo.getMemberName());
			startActivityForResult(intent,999);	
			}
			break;
		case R.id.sex_bt:
			if (more_view.getVisibility() == View.VISIBLE) {
				more_view.setVisibility(View.GONE);
			}
			intent = new Intent(UserDataActivity.this,setSexActivity.class);
			startActivityForResult(intent,999);
			break;
		case R.id.user_chest_bt:
			// The chest buttons ignore presses within 1000 ms of the last one. They pass their
			// mode through static fields of UserChestsActivity: which_view 2 with a title for the
			// own chests, and 1 for the opened ones.
			if (System.currentTimeMillis() - lastClick > 1000) {
				Logger.i(tag+">>>>>>>>>>>>>>>>>>>",System.currentTimeMillis()+"");
				lastClick = System.currentTimeMillis();
				Logger.i(tag+">>>>>>>>>>>>>>>>>>>",lastClick+"");
				UserChestsActivity.memberNo="";
				UserChestsActivity.which_view = 2;
				UserChestsActivity.userTitle="我的宝箱";
				intent = new Intent(UserDataActivity.this,UserChestsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.open_chest_bt:
			if (System.currentTimeMillis() - lastClick > 1000) {
				lastClick = System.currentTimeMillis();
				UserChestsActivity.which_view=1;
				UserChestsActivity.memberNo="";
				intent = new Intent(UserDataActivity.this,UserChestsActivity.class);
				startActivity(intent);
			}
			break;
		}
	}
	 /**
	  * Looks up every view the screen uses and records the screen size. Any listener or display
	  * call on these fields depends on it having run first.
	  */
	 public void AccessToEvents(){
		    gridView=(GridView)findViewById(R.id.gridview_photo);
			DisplayMetrics metric = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metric);
	        mScreenWidth=metric.widthPixels;
	        mScreenHeight=metric.heightPixels;
	        emotionState_bt=(ImageButton)findViewById(R.id.emotionState_bt);
	        profession_bt=(ImageButton)findViewById(R.id.profession_bt);
	        area_bt=(ImageButton)findViewById(R.id.area_bt);
	        signature_edit=(EditText)findViewById(R.id.signature_edit);
	        name_bt=(ImageButton)findViewById(R.id.name_bt);
	        sex_bt=(ImageButton)findViewById(R.id.sex_bt);
	        age_bt=(ImageButton)findViewById(R.id.age_bt);
	        constellation_bt=(ImageButton)findViewById(R.id.constellation_bt);
	        user_chest_bt=(ImageButton)findViewById(R.id.user_chest_bt);
	        open_chest_bt=(ImageButton)findViewById(R.id.open_chest_bt);
	        more_view=(RelativeLayout)findViewById(R.id.more_view);
	        help_bt=(Button)findViewById(R.id.help_bt);
	        emotionState_go=(ImageView)findViewById(R.id.emotionState_go);
	        touxiang=(ImageView)findViewById(R.id.user_touxiang);
	        sex_icon=(ImageView)findViewById(R.id.sex_icon);
	        name=(TextView)findViewById(R.id.name);
	        renzhen_icon=(ImageView)findViewById(R.id.renzhen_icon);
	        age=(TextView)findViewById(R.id.age);
	        emotionState_content=(TextView)findViewById(R.id.emotionState_content);
	        profession_content=(TextView)findViewById(R.id.profession_content);
	        constellation=(TextView)findViewById(R.id.constellation);
	        fabaoxiang_num=(TextView)findViewById(R.id.fabaoxiang_num);
	        kaibaoxiang_num=(TextView)findViewById(R.id.kaibaoxiang_num);
	        area_content=(TextView)findViewById(R.id.area_content);
	        name_content=(TextView)findViewById(R.id.name_content);
	        sex_content=(TextView)findViewById(R.id.sex_content);
	        age_content=(TextView)findViewById(R.id.age_content);
	        constellation_content=(TextView)findViewById(R.id.constellation_content);
	        zhaopian_one=(ImageView)findViewById(R.id.zhaopian_one);
	        user_chest_one=(ImageView)findViewById(R.id.user_chest_one);
	        user_chest_two=(ImageView)findViewById(R.id.user_chest_two);
	        user_chest_three=(ImageView)findViewById(R.id.user_chest_three);
	        open_chest_one=(ImageView)findViewById(R.id.open_chest_one);
	        open_chest_two=(ImageView)findViewById(R.id.open_chest_two);
	        open_chest_three=(ImageView)findViewById(R.id.open_chest_three);
	 }
	 /**
		 * 释放资源
		 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
			dbManager.closeDB();
			choosePhotoWindow.clossChoosePhotoWindow();
		}
		/**
		 * Builds lifeResponse from a cached row, the reverse of receiveData. It uses a one-entry
		 * list so that exFriends can read entry 0. The member number comes from the global
		 * account, and totalChance is left empty.
		 */
		private void  getFindResponse(PersonalDataModel p){
			lifeResponse=new FindFriendlifeResponse();
			FindFriendResponse fResponse=new FindFriendResponse();
			lifeResponse.setMyChestsImg(p.getMyChestsImg());
			lifeResponse.setOpenChestsImg(p.getOpenChestsImg());
			fResponse.setAge(p.getAge());
			fResponse.setCertificateStatus(p.getCertificateStatus());
			fResponse.setCity(p.getCity());
			fResponse.setCountry(p.getCountry());
			fResponse.setEmotionState(p.getEmotionState());
			fResponse.setFriendRemark(p.getFriendRemark());
			fResponse.setHeadUrl(p.getHeadUrl());
			fResponse.setMemberName(p.getMemberName());
			fResponse.setMemberNo(_global.GetCurrentAccount());
			fResponse.setMyImgs(p.getMyImgs());
			fResponse.setProfession(p.getProfession());
			fResponse.setProvince(p.getProvince());
			fResponse.setSex(p.getSex());
			fResponse.setSignStr(p.getSignStr());
			fResponse.setStar(p.getStar());
			fResponse.setTotalChance("");
			fResponse.setTotalOpen(p.getTotalOpen());
			fResponse.setTotalpublish(p.getTotalpublish());
			List<FindFriendResponse> list=new ArrayList<>();
			list.add(fResponse);
			lifeResponse.setLifeList(list);
		}
}
