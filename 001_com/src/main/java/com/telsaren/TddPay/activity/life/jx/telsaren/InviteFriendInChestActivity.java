/*
 * Shows the current account's confidants from the local database and lets the user invite one of
 * them into the chest named by the "chestsId" intent extra. Each onResume starts a progress
 * dialog, draws the cached list, and starts TddPayRunnable. That runnable compares local group
 * CRC32 values with the server's, refetches the members of groups that differ, and rewrites their
 * database rows. It then posts message 102 or 103 so the handler reloads the list and stops the
 * dialog. Tapping a row starts inviteFriendsRunnable, which reads the shared invitedAccount and
 * chestsId fields and reports back through message 34, message 101, or a toast or dialog posted to
 * the UI thread.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.adapter.InviteFriendsListAdapter;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.inviteFriendsAceptOrRefuseListener;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.RefCheckConfidantGroupCrc32;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantGourp;
import com.telsaren.TddPay.nativeJNI.network.RefInvitedJoinTreasure;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.network.http.config.Constant;

public class InviteFriendInChestActivity extends BaseActivity {

	private ImageButton backbtn;
	private Context mContext;
	/**
	 * Replaced as a whole by initView; positions in this list match isChecked and the adapter's
	 * rows.
	 */
	private List<PersonalDataModel> friends = new ArrayList<PersonalDataModel>();
	private ListView friendsList;
	private InviteFriendsListAdapter mAdapter;
	private TddPayInviteHandler _handler;
	private String errorType;
	private String chestsId;
	private RefInvitedJoinTreasure refInvitedJoinTreasure;
	private String invitedAccount;
	/**
	 * One flag per friend. initView rebuilds it with every entry false, so rows marked by taps
	 * lose their marks after each reload.
	 */
	private Boolean[] isChecked;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		mContext = this;
		setCenterView(R.layout.invite_friends_layout);
		setTopText(getString(R.string.invite_friends));
		friendsList = (ListView)findViewById(R.id.friends_list);
		// initListener registers its listener on mAdapter, so the adapter must exist before that
		// method runs.
		mAdapter = new InviteFriendsListAdapter(mContext);
	}

	public void initView(){
		if(friends.size()>0){
			friends.clear();
		}

		// The sync thread writes to this same table, so the reload after message 102 shows the
		// members it fetched.
		friends = PersonalDBManager.GetConfidant(mContext, _global.GetCurrentAccount());
		// Boolean[] entries start as null, so each one is set to false before the adapter receives
		// the array.
		isChecked = new Boolean[friends.size()];
		for(int i=0; i<friends.size(); i++){
			isChecked[i] = false;
		}

		mAdapter.setDate(friends,isChecked);
		friendsList.setAdapter(mAdapter);
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
		// Stopped by the handler on message 102 or 103, and in onPause.
		AddDialog.start(this);
		GlobalVariable.getInstance().Setnowactivity("InviteFriendInChestActivity");
		// Draws the cached rows at once; the network sync below may replace them later.
		initView();
		// The blocking JNI network calls run on this worker thread, and their results return
		// through _handler.
		Thread tddpayThread = new Thread(new TddPayRunnable());
		tddpayThread.start();
	}

	@Override
	protected void initData() {
		super.initData();
		// Handler() binds to the looper of the thread that creates it, so messages sent from
		// worker threads are handled on that thread.
		_handler = new TddPayInviteHandler();
		// May be null if the launching intent set no such extra; it is passed unchanged to
		// invitedJoinTreasure.
		chestsId = getIntent().getStringExtra("chestsId");
	}
	@Override
	protected void initListener() {
		super.initListener();
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//传递listview中的checkbox的状态
		mAdapter.setInviteFriendsAceptOrRefuseListener(new inviteFriendsAceptOrRefuseListener(){

			@Override
			public void getbtn(int postion) {
				if(!netConnect)
				{
					ToastUtil.Show("当前网络不可用", InviteFriendInChestActivity.this);
				}else{
					// The row is marked before the request is sent and stays marked whether or not
					// the invite succeeds; postion indexes both friends and isChecked.
					isChecked[postion] = true;
					mAdapter.setDate(friends,isChecked);
					mAdapter.notifyDataSetChanged();
					// Shared field read by the worker thread started next. Each tap overwrites it.
					invitedAccount = friends.get(postion)
							.getUserFirend();
					Thread thread = new Thread(new inviteFriendsRunnable());
					thread.start();
				}
			}
		});
	}
    private class TddPayInviteHandler extends Handler {
    	
		@Override
		public void dispatchMessage(android.os.Message msg) 
		{
			// Message 102 means the sync finished, 103 means it failed, 101 means the invite
			// failed, and 34 carries the invite result object.
			switch (msg.what) 
			{
			case 102:
				// Reloads from the database so that rows written by TddPayRunnable appear.
				initView();
				AddDialog.stop();
				break;
			case 101:
				ToastUtil.Show("邀请好友失败", InviteFriendInChestActivity.this);
				break;

			case 103:
				AddDialog.stop();
				ToastUtil.Show("获取好友失败", InviteFriendInChestActivity.this);
				break;
			case 34:
				refInvitedJoinTreasure = (RefInvitedJoinTreasure) msg.obj;
				if(refInvitedJoinTreasure != null)
				{
					// Only a result of 1001 counts as success; if msg.obj is null, no toast is
					// shown.
					if(refInvitedJoinTreasure.GetOutResult()==1001){

						ToastUtil.Show("邀请好友成功", InviteFriendInChestActivity.this);
					}else{
						ToastUtil.Show("邀请好友失败", InviteFriendInChestActivity.this);
					}
				}
				break;
			default:
				break;
			}
		};
	}
    /**返回当前版本号*/
    @Override
    public String getAppVersionNumber()
    {
    	// Stays null if the package lookup fails, and null is then passed to connectChatServer.
    	String version = null;
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
			e.printStackTrace();
		}
    	return version;
    }
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the dialog opened in onResume if the screen is left before the sync posts its
		// result.
		AddDialog.stop();
	}

	private class inviteFriendsRunnable implements Runnable{

		@Override
		public void run() {

			// Toasts from this worker thread are posted through runOnUiThread.
			if(!netConnect){
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
				}
			});

			}else{
				int nRet;
				String appVersionNo = getAppVersionNumber();
				// A new chat-server connection is opened before each request; any nonzero return
				// ends the invite with a toast.
				nRet = _networkJni.connectChatServer(URL.getCHAT_IP(), 3300, appVersionNo, _global.GetCurrentAccount(), getUUID(), 0x07D1, Constant.APP_ID);
				if(nRet != 0) {
					if(nRet > 0)
						nRet *= -1;
					
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					
					RefInvitedJoinTreasure refJoin = new RefInvitedJoinTreasure();
					nRet = _networkJni.invitedJoinTreasure(_global.GetCurrentAccount(), invitedAccount, chestsId, refJoin);
					if(nRet != 0) {
						// Return code 1414 gets its own toast and calls networkCleanup instead of
						// briefChatCleanup.
						if(nRet == 1414){
							runOnUiThread(new Runnable() {
								public void run() {
									ToastUtil.Show("对方已在宝箱中", InviteFriendInChestActivity.this);
								}
							});
							_networkJni.networkCleanup();
						}else if(_networkJni.JudgeIsLoginAgain())	// 是否需要重新登录
						{
							runOnUiThread(new Runnable() {
								public void run() {
									if(_networkJni.judgeOtherLogin()){
										NewDialogUtil.otherLogin(InviteFriendInChestActivity.this, "1001");
									}else{
										NewDialogUtil.otherLogin(InviteFriendInChestActivity.this, "1002");
									}
								}
							});
						} else {
							_handler.sendEmptyMessage(101);
							_networkJni.briefChatCleanup();
						}
							
					}else{
		                // On success the handler receives refJoin and decides between success and
		                // failure from its GetOutResult.
		                Message msg = new Message();
		                msg.what = 34;
		                msg.obj = refJoin;
		                _handler.sendMessage(msg);
		                _networkJni.briefChatCleanup();
					}
				
				}
			}
		
		}
		
	}
	private class TddPayRunnable implements Runnable {

		@Override
		public void run() {
			// The final value decides the message: nonzero posts 103, and zero posts 102.
			int nRet = 0;
			String appVersionNo = getAppVersionNumber();
			int[] groupId = {0};
			int[] groupCrc32 = {0};
			List<String> groupId_list = PersonalDBManager.GetGroupId(mContext, _global.GetCurrentAccount());
			List<String> groupCrc32_list = PersonalDBManager.GetGroupCrc32(mContext, _global.GetCurrentAccount());
			List<String> outgid = new ArrayList<String>();
			List<String> outgcrc = new ArrayList<String>();
			
			// With no local groups, a single zero id and CRC are sent, so the request always holds
			// at least one element. Stored ids are parsed with Integer.parseInt, which throws on
			// non-numeric text on this thread.
			if(groupId_list.size() != 0) {
				groupId = new int[groupId_list.size()];
				for(int i=0;i<groupId_list.size();i++) {
					groupId[i] = Integer.parseInt(groupId_list.get(i));
				}
			} else {
				groupId = new int[1];
				groupId[0] = 0;
			}
			
			if(groupCrc32_list.size() != 0) {
				groupCrc32 = new int[groupCrc32_list.size()];
				for(int i=0;i<groupId_list.size();i++) {
					groupCrc32[i] = Integer.parseInt(groupCrc32_list.get(i));
				}
			} else {
				groupCrc32 = new int[1];
				groupCrc32[0] = 0;
			}
			
			// A failed connect leaves nRet nonzero, and positive codes are negated, so message 103
			// is posted.
			nRet = _networkJni.connectChatServer(URL.getCHAT_IP(), 3300, appVersionNo, _global.GetCurrentAccount(), getUUID(), 0x07D1, Constant.APP_ID);
			if(nRet != 0) {
				if(nRet > 0)
					nRet *= -1;
			} else {
				
				RefCheckConfidantGroupCrc32 refCheck = new RefCheckConfidantGroupCrc32();
				nRet = _networkJni.checkConfidantGroupCrc32(_global.GetCurrentAccount(), groupId, groupCrc32, refCheck);
				if(nRet != 0) {
					if(nRet > 0)
						nRet *= -1;
					
					_global.GetErrorDescriptionForErrCode("检查知己组的crc32值",nRet);
				}else{
					// Entries are compared by index, not by group id. A group is kept when its
					// server CRC differs from the local CRC at the same index and both the server
					// id and CRC are nonzero. Entries past the local array are kept when both are
					// nonzero. For example, with local CRCs {5,7} and server ids {1,2,3} and CRCs
					// {5,9,4}, groups 2 and 3 are refetched.
					for(int i=0;i<refCheck.GetOutGroupId().length;i++) {
						int temp = refCheck.GetOutGroupCrc32()[i];
						if(i<groupCrc32.length) {
							if(temp!=groupCrc32[i]&&refCheck.GetOutGroupCrc32()[i]!=0&&refCheck.GetOutGroupId()[i]!=0){
								outgid.add(refCheck.GetOutGroupId()[i]+"");
								outgcrc.add(refCheck.GetOutGroupCrc32()[i]+"");
							}
						} else {
							if(refCheck.GetOutGroupCrc32()[i]!=0&&refCheck.GetOutGroupId()[i]!=0){
								outgid.add(refCheck.GetOutGroupId()[i]+"");
								outgcrc.add(refCheck.GetOutGroupCrc32()[i]+"");
							}
						}
					}
					// Each changed group reconnects first. Any connect or fetch failure breaks out
					// with nRet nonzero, so the remaining groups are skipped and message 103
					// follows.
					if(outgid.size() > 0) {
						for(int i=0;i<outgid.size();i++) {
							Integer id = Integer.parseInt(outgid.get(i));
							nRet = _networkJni.connectChatServer(URL.getCHAT_IP(), 3300, appVersionNo, _global.GetCurrentAccount(), getUUID(), 0x07D1, Constant.APP_ID);
							if(nRet != 0) {
								if(nRet > 0)
									nRet *= -1;
								
								break;
							} else {
								RefGetConfidantGourp refGetConf = new RefGetConfidantGourp();
								nRet = _networkJni.getConfidantGourp(_global.GetCurrentAccount(), id, refGetConf);
								if(nRet != 0) {
									if(nRet > 0)
										nRet *= -1;
									
									_global.GetErrorDescriptionForErrCode("获取知己组中的用户",nRet);
									break;
								} else {
									// An empty member list skips this group with nRet 0, and
									// later groups are still fetched in this run.
									if(("").equals(refGetConf.GetOutConfidantGourp())||refGetConf.GetOutConfidantGourp()==null){
										continue;
									}
									// Members arrive ";"-separated and empty entries are skipped;
									// once all members are fetched the group's old rows are deleted,
									// so members dropped on the server leave the local list.
									String[] confidantArray = refGetConf.GetOutConfidantGourp().split(";");
									List<PersonalDataModel> fetched = new ArrayList<PersonalDataModel>();
									for(int j=0; j<confidantArray.length;j++){
										String user = confidantArray[j];
										if(user.equals(""))
											continue;
										RefGetConfidantData re = new RefGetConfidantData();
										nRet = _networkJni.getConfidantData(_global.GetCurrentAccount(), user, re);
										if(nRet != 0) {
											if(nRet > 0)
												nRet *= -1;
											
											_global.GetErrorDescriptionForErrCode("获取知己相关数据",nRet);
											// This ends this group's member loop and then the
											// group loop, leaving nRet nonzero.
											break;
										} else {
											
											PersonalDataModel reModel = new PersonalDataModel();
											// Stores the server's id and CRC, so the next check
											// finds this group unchanged.
											reModel.setGroupId(outgid.get(i));
											reModel.setGroupCrc32(outgcrc.get(i));
											reModel.setUserFirend(confidantArray[j]);
											reModel.setMyChestsImg("");
											reModel.setOpenChestsImg("");
											reModel.setAge("");
											reModel.setCertificateStatus("");
											reModel.setMyImgs("");
											reModel.setStar("");
											reModel.setTotalOpen("");
											reModel.setTotalpublish("");
											reModel.setEmotionState("");
											reModel.setProfession("");
											String remark = "";
											// Text fields arrive hex-encoded and are decoded as
											// GBK; when the hex conversion returns null, the field
											// stays "".
											byte[] remark_str = StringUtil.hexStringToBytes(re.getRemark());
											if(remark_str!=null)
												remark = StringUtil.setBytesToString(remark_str, "gbk");
											reModel.setFriendRemark(remark);
											String name = "";
											byte[] name_str = StringUtil.hexStringToBytes(re.getName());
											if(name_str!=null)
												name = StringUtil.setBytesToString(name_str, "gbk");
											reModel.setMemberName(name);
											String sign = "";
											byte[] sign_str = StringUtil.hexStringToBytes(re.getSignature());
											if(sign_str!=null)
												sign = StringUtil.setBytesToString(sign_str, "gbk");
											reModel.setSignStr(sign);
											String country = "";
											byte[] country_str = StringUtil.hexStringToBytes(re.getCountry());
											if(country_str!=null)
												country = StringUtil.setBytesToString(country_str, "gbk");
											reModel.setCountry(country);
											String province = "";
											byte[] province_str = StringUtil.hexStringToBytes(re.getProvince());
											if(province_str!=null)
												province = StringUtil.setBytesToString(province_str, "gbk");
											reModel.setProvince(province);
											String city = "";
											byte[] city_str = StringUtil.hexStringToBytes(re.getCity());
											if(city_str!=null)
												city = StringUtil.setBytesToString(city_str, "gbk");
											reModel.setCity(city);
											// The header image and mobile fields are stored as
											// received, without hex decoding; null becomes "".
											if(re.getHeaderImg()!=null){
												reModel.setHeadUrl(re.getHeaderImg());
											}else{
												reModel.setHeadUrl("");
											}
											
											String sex = "";
											byte[] sex_str = StringUtil.hexStringToBytes(re.getSex());
											if(sex_str!=null)
												sex =StringUtil.setBytesToString(sex_str, "gbk");
											reModel.setSex(sex);
											
											String tdCode = "";
											byte[] tdCode_str = StringUtil.hexStringToBytes(re.getTdCodeUrl());
											if(tdCode_str!=null)
												tdCode =StringUtil.setBytesToString(tdCode_str, "gbk");
											reModel.setToCodeUrl(tdCode);
										
											String mobile = "";
											if(re.getMobile()!=null)
												mobile = re.getMobile();
											reModel.setMobile(mobile);
											reModel.setCurrentUser(_global.GetCurrentAccount());
											fetched.add(reModel);
										}
									}
									if(nRet != 0) {
										break;
									}
									// Old rows are deleted only after every member was fetched, so
									// a failed member fetch leaves them in place. A value made
									// only of ";" splits into zero entries, which also keeps them.
									if(confidantArray.length > 0) {
										PersonalDBManager.DeleteConfidantWithGroupId(mContext, id+"", _global.GetCurrentAccount());
									}
									for(PersonalDataModel model : fetched) {
										PersonalDBManager.AddOrUpdateConfidant(mContext, model);
									}
								}
							}
						}
					}
				}
			}
			_networkJni.briefChatCleanup();
			// Message 103 shows a failure toast and stops the dialog; message 102 reloads the list
			// and stops the dialog.
			if(nRet != 0)
			{
				_handler.sendEmptyMessage(103);
				_networkJni.briefChatCleanup();
			}else{
				_handler.sendEmptyMessage(102);
				_networkJni.briefChatCleanup();
			}
			
		}

	}
}
