/*
 * Shows the signed-in account's message inbox. It groups locally stored messages by sender and
 * type, turns each group into one summary row, and opens the chat, system-message or chest screen
 * that matches a tapped row. Reloads run on worker threads through UpdateMessageList into the
 * synchronized chatOffline, which hands a finished snapshot to the main-thread handler; that
 * handler swaps the snapshot into the adapter's list. Tapping a chest invite first posts a
 * chest-detail request whose reply arrives in taskCallBack, and only after that may
 * EnterTreasureRunnable connect through NetworkJNI and report back through TddPayHandler. The
 * chest waiting to be opened is remembered across screens in the "test" preferences under
 * "waitopen" and "chestsId".
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.IsAddFrindAceptOrRefuseListener;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.adapter.MessageAdapter;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.life.jx.vo.MessageListBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.chestMessage;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefVerificationConfidant;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.network.http.config.Constant;

public class MessageActivity  extends BaseActivity{
	String tag = MessageActivity.class.getName();
	//返回按钮
	private ImageButton back_btn;

	// 应用程序的私有目录
    private static final String DIR_NAME = "TddPay/NetworkEncrypt";
    /**
     * Rebuilt on every getChestsDetail call; it is the envelope that is serialized to JSON and
     * posted.
     */
    AccountRequestBean requestBean;
    private SharedPreferences sp;
	private ListView message_list;
	private TextView search_tv;
	/*********进入宝箱部分start************/
	private GlobalVariable _global = null;
    private NetworkJNI _networkJni = null;
    private ProgressDialog _progressDialog;      // 进度框控件
    private TddPayHandler _handler;              // Handler 对象
	/*********进入宝箱部分end************/
	private String tresureStyle;
	private MessageAdapter adapter;
	/**
	 * The list the adapter draws. It is changed only on the main thread, by handler, the accept
	 * callback and the context menu, and each change is followed by notifyDataSetChanged.
	 */
	private List<MessageListBean> messageList;
	/**
	 * Scratch list that chatOffline fills off the main thread. It is copied before it goes to
	 * handler, so the adapter never reads it while it is being rebuilt.
	 */
	List<MessageListBean> messageListTemp;
	private long nowLong = 0;//防止快速点击
	IntentFilter filter;
	/**
	 * Kept in a field because the verificationConfidant runnable reads it on its own thread after
	 * the accept callback sets it.
	 */
	private String verifyAccount;//验证好友的账户
	ChatMsgReceiver receiver;
	/**
	 * onResume starts a reload only while this is true. UpdateMessageList clears it when a load
	 * begins, and handler sets it back once the result is delivered.
	 */
	private boolean isFirstQuery = true;//是否为第一次获取离线消息
	/**
	 * Chest to look up and enter. clickgo chooses it, and EnterTreasureRunnable reads it later on
	 * a worker thread.
	 */
	private String chestsId;
	private String errorType;
	String[] messageIdArray;


	private ImageButton tofirend_bt;

	/**
	 * 邀请实体类
	 */
	private chestMessage chestMessage;

	/**
	 * 发送人账户及其对应的消息类型
	 */
	private Map<String,List<String>> map;

	/**
	 * 邀请原宝箱id
	 */
	private String inviteChestsId ;
	/**
	 * 邀请类型
	 */
	private String inviteType ;
	/**
	 * 邀请人账户
	 */
	private String sendAccount;
	/**
	 * 现在锁定的宝箱
	 */
	private String beforeChestId ;

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.act_message);
		setTopText(getString(R.string.msg));
		btn_left.setVisibility(View.GONE);
		btn_right.setVisibility(View.VISIBLE);
		Drawable leftDrawable=this.getResources().getDrawable(R.drawable.contacts);
		leftDrawable.setBounds(0,0,leftDrawable.getMinimumWidth(),leftDrawable.getMinimumHeight());
		btn_right.setCompoundDrawables(leftDrawable,null,null,null);
		btn_right.setCompoundDrawablePadding(20);//设置图标和text之间的间距
		messageList = new ArrayList<MessageListBean>();
		messageListTemp = new ArrayList<MessageListBean>();

		//联系人
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MessageActivity.this,MyFriendActivity.class);
                startActivity(i);
			}
		});
		//搜索按钮
		search_tv = (TextView)findViewById(R.id.search_tv);
		search_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MessageActivity.this,SearchLocalActivity.class);
				startActivity(i);
			}
		});
		// Same "SP" preferences file that getChestsDetail reads memberNo from.
		sp = getSharedPreferences("SP", Context.MODE_PRIVATE);

	/**********进入宝箱部分 start*************/
		_global = GlobalVariable.getInstance();
        // The native layer is given a directory for its database files before any connect call;
        // getStorageDirectory returns null when that directory cannot be created.
        _networkJni = NetworkJNI.getInstance();
        // 初始化内存库文件存储路径
        _networkJni.initDBFileDirectory(getStorageDirectory(this, DIR_NAME));
	/**********进入宝箱部分 end*************/

	    message_list = (ListView)findViewById(R.id.message_list);
	    // The adapter is built on the same messageList instance, so changing that list and then
	    // calling notifyDataSetChanged is enough to redraw the rows.
	    adapter = new MessageAdapter(this,messageList);
	    message_list.setAdapter(adapter);

	    adapter.setAceptOrRefuseListener(new IsAddFrindAceptOrRefuseListener() {
			@Override
			public void clickgo(int postion) {//进入宝箱
				if(!netConnect){
				ToastUtil.Show("当前网络不可用",MessageActivity.this);
				return;
			}
			    // A tap within 5000 ms of the last accepted one is ignored. For example, taps at 0
			    // ms and 3000 ms start one request, and a third tap at 5000 ms starts another.
			    if(System.currentTimeMillis()-nowLong>=5000){
			    	nowLong = System.currentTimeMillis();//防止快速点击

			    	/**
					 * 邀请消息
					 */

					List<MessageModel> unread_invite_list = MessageDBManager.GetAllMsg1
							(getApplicationContext(), ((MessageListBean) adapter.getItem(postion)).getSendAccount(),"inviteMessage", "NO", _global.GetCurrentAccount());

					// Only invites from this row's sender that are still unread count here; if
					// there are none, the tap does nothing.
					if (unread_invite_list.isEmpty()) {
						return;
					}
					sendAccount = unread_invite_list.get(0).getsendAccount();
					HashMap<String, String> updatedata = new HashMap<String, String>();
					updatedata.put("isread", "YES");
					// The first unread invite is marked read, and the list is reloaded in the
					// background so the row's unread count drops.
					MessageDBManager.UpdataMsg(getApplicationContext(), updatedata,
							unread_invite_list.get(0).getmsgId(),
							unread_invite_list.get(0).getsendAccount(), _global.GetCurrentAccount());
					new Thread(new UpdateMessageList()).start();
					inviteChestsId = unread_invite_list.get(0).gettextstr();
					System.out.println("inviteChestsId===" + inviteChestsId);
					SharedPreferences sp = getSharedPreferences("test", Activity.MODE_PRIVATE);
					String waitopen = sp.getString("waitopen", "no");
					beforeChestId = sp.getString("chestsId", "null");
					// With no pending chest, or when the pending chest is the invited one, the
					// invite's own chest is used with type 1001. Otherwise the pending chest stays
					// the target and the type is 1002. Example: pending chest A plus an invite to
					// B gives chestsId A and inviteType 1002. The defaults "no" and "null" are the
					// same values TddPayHandler writes when it clears the pending chest.
					if (waitopen.equals("no")) {
						inviteType = "1001";
						chestsId=inviteChestsId;
					} else {
						if (beforeChestId.equals(inviteChestsId)) {
							inviteType = "1001";
							chestsId=inviteChestsId;
						} else {
							inviteType = "1002";
							chestsId=beforeChestId;
						}
					}
					AddDialog.start(MessageActivity.this);


					// The reply comes back asynchronously through taskCallBack with type
					// REQ_findChestsItem.
					getChestsDetail(chestsId);
			    }
			}
			@Override
			public void acept(int postion) {//好友申请添加的接受
				// The row and its stored messages are removed at once, while the server
				// verification runs on its own thread and reports through _handler.
				verifyAccount=messageList.get(postion).getSendAccount();
				new Thread(new verificationConfidant()).start();
				MessageDBManager.DeleteMsg(MessageActivity.this, "",messageList.get(postion).getSendAccount(), _global.GetCurrentAccount());
				messageList.remove(postion);
                adapter.notifyDataSetChanged();
			}
		});
	    message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				final int index= position;
				// A chest row whose count is exactly 1 does nothing on a plain row tap.
				if("CHESTS".equals(((MessageListBean) adapter.getItem(position)).getSystemMsgType())){
					//多条邀请时跳转至宝箱邀请列表
					if(((MessageListBean) adapter.getItem(position)).getCount()!=1){
						// Passes the chestMessage built by the latest chatOffline, which holds
						// every stored invite message.
						startToNextActivity(chestMessageListActivity.class,new DataPacket[]{chestMessage});
					}

				}else if("VALIDATION".equals(((MessageListBean) adapter.getItem(index)).getSystemMsgType())){
					//不做处理
				}else if("SYSTEM".equals(((MessageListBean) adapter.getItem(index)).getSystemMsgType())){
					//系统消息
					Runnable runnable = new Runnable(){
						@Override
						public void run() {
							HashMap<String, String> updatedata = new HashMap<String, String>();
							updatedata.put("isread", "YES");
							MessageDBManager.UpdataMsg(getApplicationContext(), updatedata,"",
									((MessageListBean) adapter.getItem(index)).getSendAccount(), _global.GetCurrentAccount());
							 Intent intent = new Intent();
				                intent.setAction("ChatMsg");
				               sendBroadcast(intent);
							handler2.sendEmptyMessage(index);
						}
					};
					new Thread(runnable).start();
				}else{
					//用户消息
					//修改用户消息状态
					Runnable runnable = new Runnable(){
						@Override
						public void run() {
							HashMap<String, String> updatedata = new HashMap<String, String>();
							updatedata.put("isread", "YES");
							MessageDBManager.UpdataMsgNew(getApplicationContext(), updatedata,
									"Chat",((MessageListBean) adapter.getItem(index)).getSendAccount(), _global.GetCurrentAccount());
							handler2.sendEmptyMessage(index);
						}
					};
					new Thread(runnable).start();
				}
			}
		});
	    message_list.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener(){
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// Item ids 0 and 1 are added; onContextItemSelected acts only on 0, so "取消" falls
				// through to the default handling.
				menu.add(0,0,0,"删除消息");
				menu.add(0,1,0,"取消");
			}
		});
	    // 实例化 Handler
        _handler = new TddPayHandler();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item){
		// The row id is used as the index into messageList.
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		String id=String.valueOf(info.id);
		switch(item.getItemId()){
		case 0:
			// Deleting a chest row removes every inviteMessage of the current account, not just
			// those from one sender.
			if("CHESTS".equals(messageList.get(Integer.parseInt(id)).getSystemMsgType())){
				//宝箱消息
				MessageDBManager.DeleteMsgNew(getApplicationContext(), "","inviteMessage", _global.GetCurrentAccount());
			}else if("SYSTEM".equals(messageList.get(Integer.parseInt(id)).getSystemMsgType())){
				//系统消息
				MessageDBManager.DeleteMsgNew(getApplicationContext(), "", messageList.get(Integer.parseInt(id)).getMsgType(), _global.GetCurrentAccount());
			}else{
				//用户消息
				MessageDBManager.DeleteMsgNew(getApplicationContext(), messageList.get(Integer.parseInt(id)).getSendAccount(), "Chat", _global.GetCurrentAccount());
			}
			// Integer.parseInt yields an int, so this calls remove by index rather than
			// remove(Object).
			messageList.remove(Integer.parseInt(id));
			adapter.notifyDataSetChanged();
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/******************************进入宝箱部分 *************************************/

		/**
		 * <b>用途(对本方法的描述):</b><br>
		 * 获取应用程序的专属目录（内存卡根目录/TddPay/XXX），SD卡装载正常，
		 * 存储在SD卡上指定目录上，SD卡装载不正常时则存储在机身内存中。
		 * <br>
		 * 　　如果目录不存在，就新建该目录。
		 * @param context          上下文环境
		 * @param directoryName    目录名称，例如“TddPay/NetworkEncrypt”
		 * @return                 目录路径，成功非null，失败为null
		 */
		@Override
		public String getStorageDirectory(Context context, String directoryName){
			String ret = null;
			File directoryFile = null;
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ // SD卡正常
				directoryFile = new File(Environment.getExternalStorageDirectory(), directoryName);
			}else{ // SD卡不正常
				// 放在机身内存中
				directoryFile = new File(context.getApplicationContext().getFilesDir().getPath(), directoryName);
			}
			// 目录不存在，就新建
			if(!directoryFile.exists()){
				// mkdirs also creates missing parent directories, so both levels of DIR_NAME are
				// made in one call.
				directoryFile.mkdirs(); // 新建目录
			}
			// If mkdirs failed, the method returns null rather than a path that does not exist.
			if(directoryFile.exists()){ // 因故可能目录不存在，再次进行判断
				ret = directoryFile.getPath(); // 取得目录路径
			}
			return ret;
		}

		/**
		 * Runs on a worker thread, so every UI change goes through runOnUiThread or _handler. It
		 * connects to the chat server, asks to enter chestsId, and passes the result to
		 * TddPayHandler as message 32, or 2 with the "EnterTreasure" marker.
		 */
		private class EnterTreasureRunnable implements Runnable {

			public void run() {
				// The network flag is checked again because it may have changed between the tap
				// and the detail reply.
				if (netConnect == false) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AddDialog.stop();
							Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
						}
					});

					return;
				}

				int nRet = 0;
				String appVersionNO = getAppVersionNumber(); // 取得应用程序版本号

				String _handlerObjString = "EnterTreasure";

				// 连接到聊天服务器
				nRet = _networkJni.connectChatServer(URL.getCHAT_IP(),
						3300, appVersionNO, _global.GetCurrentAccount(), getUUID(), 2001, Constant.APP_ID);
				if (nRet != 0) {		// 错误发生
					// Positive codes are turned negative so that the comparisons below match
					// either sign; for example, 1397 becomes -1397.
					if (nRet > 0)
						nRet = nRet * -1;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// When the connection fails, only the progress dialog is closed; no
							// message is shown.
							AddDialog.stop();
						}
					});
					return;
				}
				// 进入宝箱
				RefEnterTreasure refEnterTreasure = new RefEnterTreasure();
				nRet = _networkJni.enterTreasure(_global.GetCurrentAccount(), chestsId, refEnterTreasure);
				if (nRet != 0) {
					if (nRet > 0)
						nRet = nRet * -1;
					// 再次登录
					if(_networkJni.JudgeIsLoginAgain())
					{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_networkJni.judgeOtherLogin()){
									NewDialogUtil.otherLogin(MessageActivity.this,"1001");
								}else{
									NewDialogUtil.otherLogin(MessageActivity.this,"1002");
								}
							}
						});
						_networkJni.briefChatCleanup();

					}else{
						if(nRet==-1397){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AddDialog.stop();
									ToastUtil.Show("当前宝箱同时开启人数达到上限",MessageActivity.this);
								}
							});
							_networkJni.briefChatCleanup();
						}else{
							// The "EnterTreasure" string is the marker that TddPayHandler case 2
							// uses to close the chest dialog instead of the general one.
							sendHandlerMsg(_handler, 2, _handlerObjString);
							_networkJni.briefChatCleanup();
						}
					}
				} else {
					// On success, the filled result object is passed on, and its state decides
					// which screen comes next.
					sendHandlerMsg(_handler, 32, refEnterTreasure);
					_networkJni.briefChatCleanup();
				}
			}
		}
		@Override
		public String getAppVersionNumber(){
			PackageManager manager;
			PackageInfo info = null;
			String appVersionNumber = null;
			manager = getPackageManager();
			try {
				info = manager.getPackageInfo(getPackageName(), 0);
				appVersionNumber = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return appVersionNumber;
		}


		/**
		 * <b>用途(对本方法的描述):</b><br>
		 * 摧毁资源的方法。
		 */
		@Override
		public void destroy(){
		}

		@Override
		protected void finalize() throws Throwable {
			// destroy has an empty body, so only the superclass finalize does anything here.
			this.destroy();
			super.finalize();
		}

		private class verificationConfidant implements Runnable{
			public void run(){
				// Message 1 shows the loading dialog first. Each outcome then sends either 0 with
				// a success text or 2 with an error description, and both of these close it.
				sendHandlerEmptyMsg(_handler, 1);
				int    nRet        = 0;
			    String appVersionNO = getAppVersionNumber(); // 取得应用程序版本号
			    RefVerificationConfidant refVerificationConfidant = new RefVerificationConfidant();
			    // 连接到聊天服务器
				nRet = _networkJni.connectChatServer(URL.getCHAT_IP(),
													 3300, appVersionNO, _global.GetCurrentAccount(), getUUID(), 2001, Constant.APP_ID);
				if (nRet != 0) {		// 错误发生
					if (nRet > 0)
						nRet = nRet * -1;
					_global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
				}else{
					nRet   = _networkJni.verificationConfidant(_global.GetCurrentAccount(),verifyAccount, refVerificationConfidant);
					// The chat session is cleaned up only when the connect succeeded.
					_networkJni.briefChatCleanup();
					if (nRet != 0) {
						if (nRet > 0)
							nRet = nRet * -1;
					}
				}
				if (nRet != 0) {
					String _handlerObjString = _global.GetErrorDescriptionForErrCode("", nRet);
					sendHandlerMsg(_handler, 2, _handlerObjString);
				}else{
					sendHandlerMsg(_handler, 0, "验证好友成功");
				}
			}
		}
		/**
		 * 发送不带数据的 Message 对象
		 * @param _handler  Handler 对象
		 * @param what      消息码
		 */
		public void sendHandlerEmptyMsg(Handler _handler, int what){
			_handler.sendEmptyMessage(what);
		}
		/**
		 * 发送带有数据的 Message 对象
		 * @param _handler   Handler 对象
		 * @param what       消息码
		 * @param obj        Object 对象
		 */
		public void sendHandlerMsg(Handler _handler, int what, Object obj){
			// obtainMessage takes a Message from the shared pool instead of allocating a new one.
			Message _handlerMsg = _handler.obtainMessage(); // 实例化并取得Handler中保存的Message对象
			_handlerMsg.what = what;
			_handlerMsg.obj = obj;
			_handler.sendMessage(_handlerMsg);
		}
		/**
		 * Overrides dispatchMessage rather than handleMessage, so every message sent to this
		 * handler goes through this switch.
		 */
		private class TddPayHandler extends Handler{
		    @Override
			public void dispatchMessage(Message msg){
		        switch(msg.what){
		        	case 0:
		        		DialogUtil.dismissDialog();
		        		msg.obj.toString();
		        		// After a friend verification succeeds, the adapter is redrawn; the row
		        		// was already removed in the accept callback.
		        		adapter.notifyDataSetChanged();
		        		break;
		        	case 1:
		        		 DialogUtil.showLoadingDialogWithTextDownLogin(MessageActivity.this,"验证请求中...", "");
		        		 break;
		        	case 2: // 错误
	                    // The marker string separates chest-entry failures, which close AddDialog,
	                    // from verification errors, which close the DialogUtil dialog and show the
	                    // text.
	                    String errString = msg.obj.toString();
	                    if (errString.equals("EnterTreasure")) {
	                    	AddDialog.stop();
	                         Toast.makeText(getApplicationContext(), "进入宝箱失败", Toast.LENGTH_SHORT).show();
	                    } else {
	                         DialogUtil.dismissDialog();
	                         Toast.makeText(getApplicationContext(), errString, Toast.LENGTH_SHORT).show();
	                    }
	                    break;
		        	case 3:
	                    String _errString = msg.obj.toString();
	                    Toast.makeText(getApplicationContext(), _errString, Toast.LENGTH_SHORT).show();
	                    break;
		        	case 32: // 进入宝箱
                        // The result is stored in a field and read only here on the main thread.
                        refEnterTreasure = (RefEnterTreasure)msg.obj;
                        if(refEnterTreasure == null){
                        	AddDialog.stop();
                            Toast.makeText(getApplicationContext(), "进入宝箱失败", Toast.LENGTH_SHORT).show();
                        }else{
                        	// State 1001 with a non-empty chest id means the user entered, and
                        	// that chest becomes the pending one. It is saved before the chest room
                        	// starts so that the next invite click sees it.
                        	if(refEnterTreasure.GetOutTreasureState()==1001){
                        		if(refEnterTreasure.GetOutTreasureId()!=null && !refEnterTreasure.GetOutTreasureId().equals("") && refEnterTreasure.GetOutTreasureId().length()>0){
                        			SharedPreferences sp = getSharedPreferences("test", Activity.MODE_PRIVATE);
                             		SharedPreferences.Editor editor=sp.edit();
                             		editor.putString("waitopen", "yes");
                             	    editor.putString("chestsId", refEnterTreasure.GetOutTreasureId());
                         		    editor.commit();
                         		    AddDialog.stop();
                         		    Intent intent    = new Intent(MessageActivity.this, ChestWaitOpenActivity.class);
				                    Bundle bundle    = new Bundle();
				                    bundle.putSerializable("RefEnterTreasure", refEnterTreasure);
				                    // tresureStyle comes from the detail reply handled in
				                    // taskCallBack; a non-numeric value makes Integer.parseInt
				                    // throw NumberFormatException.
				                    intent.putExtra("tresureStyle", Integer.parseInt(tresureStyle));
				                    intent.putExtra("inviteType",inviteType);
				                    intent.putExtra("sendAccount",sendAccount);
				                    intent.putExtra("inviteChestsId",inviteChestsId);

				                    intent.putExtras(bundle);
				                    intent.putExtra("flag", 1);
				                    startActivity(intent);
				                    // This screen finishes, so going back from the chest screen
				                    // does not return to it.
				                    finish();
                        		}else{
                        			AddDialog.stop();
                             	    Toast.makeText(getApplicationContext(), "进入宝箱失败", Toast.LENGTH_SHORT).show();

                        		}
                        	}else{
                        		// For states 1002 and 1003, the pending chest is reset to the same
                        		// defaults clickgo reads, "no" and "null", so the next invite tap
                        		// targets its own chest.
                        		if(refEnterTreasure.GetOutTreasureState()==1002){
	                        		AddDialog.stop();
	                        		Toast.makeText(getApplicationContext(), "宝箱已被开启", Toast.LENGTH_SHORT).show();
                                	SharedPreferences sp = getSharedPreferences("test", Activity.MODE_PRIVATE);
                             		SharedPreferences.Editor editor=sp.edit();
                             		editor.putString("waitopen", "no");
                             	    editor.putString("chestsId", "null");
                         		    editor.commit();
	                        	}else if(refEnterTreasure.GetOutTreasureState()==1003){
	                        		AddDialog.stop();
		                             Toast.makeText(getApplicationContext(), "当前宝箱不存在", Toast.LENGTH_SHORT).show();
	                                 SharedPreferences sp = getSharedPreferences("test", Activity.MODE_PRIVATE);
                              		 SharedPreferences.Editor editor=sp.edit();
                              		 editor.putString("waitopen", "no");
                              	     editor.putString("chestsId", "null");
                          		     editor.commit();
	                             }else{
	                            	 // Any other state only shows the failure toast.
	                            	 Toast.makeText(getApplicationContext(), "进入宝箱失败", Toast.LENGTH_SHORT).show();
	                            	 AddDialog.stop();
	                             }
                        	}
                        }
		        		break;
		        	default:
		        		break;
		        }
		    }
		}
		private RefEnterTreasure refEnterTreasure;    // 进入宝箱结构体对象
		/******************************进入宝箱部分*************************************/


	 Handler handler = new Handler(){
			// Receives a full snapshot from chatOffline and replaces the visible rows with it. An
			// empty snapshot leaves the current list as it is. Resetting isFirstQuery lets the
			// next onResume reload.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				isFirstQuery = true;
				List<MessageListBean> rows = (List<MessageListBean>) msg.obj;
				if(rows.size()>0){
					messageList.clear();
					messageList.addAll(rows);
					adapter.notifyDataSetChanged();
				}
			}
		};
	  /**
	   * msg.what is the row index that onItemClick captured. The list may have been reloaded since
	   * the tap, so the index is checked against the adapter's count, and the row at that index is
	   * read now.
	   */
	  Handler handler2 = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Logger.d(tag, "点击消息");
			if(adapter.getCount()>msg.what){
				if("SYSTEM".equals(((MessageListBean) adapter.getItem(msg.what)).getSystemMsgType())){
					Intent chatintent = new Intent(MessageActivity.this, SystemMsgActivity.class);
					chatintent.putExtra("sendAccount", ((MessageListBean) adapter.getItem(msg.what)).getSendAccount()+"");
					startActivity(chatintent);
					}else if("VALIDATION".equals(((MessageListBean) adapter.getItem(msg.what)).getSystemMsgType())){

					}else{
					Intent chatintent = new Intent(MessageActivity.this, ChatMsgActivity.class);
					chatintent.putExtra("confidantIndex", ((MessageListBean) adapter.getItem(msg.what)).getConfidantIndex()+"");
					chatintent.putExtra("account", ((MessageListBean) adapter.getItem(msg.what)).getSendAccount());
					// Falls back to the sender account when the row has no name.
					if(((MessageListBean) adapter.getItem(msg.what)).getName()!=null && !((MessageListBean) adapter.getItem(msg.what)).getName().equals("")){
						chatintent.putExtra("name", ((MessageListBean) adapter.getItem(msg.what)).getName());
					}else{
						chatintent.putExtra("name", ((MessageListBean) adapter.getItem(msg.what)).getSendAccount());
					}
					chatintent.putExtra("headerImg", ((MessageListBean) adapter.getItem(msg.what)).getHeaderImg());
					startActivity(chatintent);
				}
			}
		}
	};

    /**
     * Any "ChatMsg" broadcast, including the one this screen sends after a system row tap, starts
     * a full reload on a new thread.
     */
    class ChatMsgReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			Thread thread = new Thread(new UpdateMessageList());
			thread.start();
		}
    }
	/**
	 * 聊天消息
	 */
	public synchronized void chatOffline () {
		int size = messageListTemp.size();
		if (size > 0) {
			// Removing the list from itself empties it, the same as clear.
			messageListTemp.removeAll(messageListTemp);
		}
		//确定发送人
		List<Map<String,List<String>>> listMap = new ArrayList<Map<String, List<String>>>();
		List<List<MessageModel>> msg_list = new ArrayList<List<MessageModel>>();
		//根据登陆用户获取发送人list
		List<String> sendAccount_list = MessageDBManager.GetSendAccount(this,_global.GetCurrentAccount());
		for(int j=0;j<sendAccount_list.size();j++){
			//获取发送人对应的所有消息类型
			map = new HashMap<String, List<String>>();
			List<String> list_type = MessageDBManager.GetMsgType(this,sendAccount_list.get(j));
			map.put(sendAccount_list.get(j), list_type);
			listMap.add(map);
		}
		chestMessage = new chestMessage();
		/**
		 * 获取所有的邀请消息
		 */
		List<MessageModel> chestMessage_list = MessageDBManager.GetInviteMsg
				(this, "inviteMessage", "ALL", _global.GetCurrentAccount());
		chestMessage.setList(chestMessage_list);

		for(int i=0;i<sendAccount_list.size();i++){
			//用户
			String sendAccount = sendAccount_list.get(i);
			if(!JudgmentLegal.isNull(listMap.size()+"")){
				//用户消息
				List<String> list = listMap.get(i).get(sendAccount);
				// One group is made for each pair of sender and message type that has at least one
				// message; empty types are skipped.
				for(int z=0;z<list.size();z++){//根据消息类型循环
					List<MessageModel> list_fir =  MessageDBManager.GetAllMsg1(this, sendAccount,list.get(z),"ALL", _global.GetCurrentAccount());
					if(list_fir.size()==0){
						continue;
					}else{
						msg_list.add(list_fir);
					}
				}
			}
		}
			// Orders groups by the creation time, in seconds, of each group's last element, using
			// 0 when that time cannot be parsed. Every pair (i, j) is compared, with a swap
			// whenever i is newer. For example, times [3,1,2] become [3,2,1], with the newest
			// first.
			for(int i=0;i<msg_list.size();i++){
				List<MessageModel> fir_list = msg_list.get(i);
				MessageModel fir_model = fir_list.get(fir_list.size()-1);
				String fir_time_str = fir_model.getmsgCreateTime();
				fir_time_str = date2TimeStamp(fir_time_str, "yyyy-MM-dd HH:mm:ss");
				int fir_time_int = 0;
				if(!fir_time_str.equals("")){
				    fir_time_int = Integer.parseInt(fir_time_str);
				}
				for(int j=0;j<msg_list.size();j++){
					List<MessageModel> sec_list = msg_list.get(j);
					MessageModel sec_model = sec_list.get(sec_list.size()-1);
					String sec_time_str = sec_model.getmsgCreateTime();
					sec_time_str = date2TimeStamp(sec_time_str,"yyyy-MM-dd HH:mm:ss");
					int sec_time_int = 0;
					if(!sec_time_str.equals("")){
						sec_time_int = Integer.parseInt(sec_time_str);
					}
					if(fir_time_int>sec_time_int){
						Collections.swap(msg_list,i,j);
						fir_time_int = sec_time_int;
					}
				}
			}
		// Only the first inviteMessage group produces a row; later invite groups only advance this
		// counter.
		int isFristSelect = 1;
		for(int i=0;i<msg_list.size();i++){
			List<MessageModel> list = msg_list.get(i);
			MessageModel model = list.get(list.size()-1);
			List<MessageModel> unread_list = new ArrayList<MessageModel>();
			MessageListBean listbean = new MessageListBean();

			if("inviteMessage".equals(model.getmsgType())) {
				if(isFristSelect==1) {
					isFristSelect++;
					unread_list = MessageDBManager.GetAllMsg1(getApplicationContext(), "", model.getmsgType(),
							"NO", model.getrecvAccount());
					// The count is taken from a query whose sender argument is empty, while
					// clickgo passes the row's sender.
					listbean.setCount(unread_list.size());
				// With exactly one unread invite, the row shows that invite's sender. Otherwise it
				// shows the sender of the group's last message. For invite rows, a remark of "无"
				// counts as no remark.
				if (unread_list.size()==1){
					/**
					 * 邀请消息
					 */

					List<MessageModel> unread_invite_list = MessageDBManager.GetAllMsg1
							(getApplicationContext(),"", "inviteMessage", "NO", _global.GetCurrentAccount());
					if(unread_invite_list.size() >0) {
						listbean.setSendAccount(unread_invite_list.get(0).getsendAccount());
						listbean.setName(unread_invite_list.get(0).getremark() != null && !"".equals(unread_invite_list.get(0).getremark()) && !"无".equals(unread_invite_list.get(0).getremark()) ? unread_invite_list.get(0).getremark() : unread_invite_list.get(0).getname());
					}
				}else{
					listbean.setSendAccount(model.getsendAccount());
					listbean.setName(model.getremark() != null && !"".equals(model.getremark()) && !"无".equals(model.getremark()) ? model.getremark() : model.getname());
				}
				String time = formatDateTime(model.getmsgCreateTime());
				System.out.println("time:" + time);
				listbean.setMsgCreateTime(time);
				// This tag makes onItemClick and the context menu treat the row as an invite row.
				listbean.setSystemMsgType("CHESTS");
				listbean.setHeaderImg(null);
				messageListTemp.add(listbean);
			}else{
			isFristSelect++;
		}
		}else{
		unread_list = MessageDBManager.GetAllMsg1(getApplicationContext(),
				model.getsendAccount(), model.getmsgType(),
				"NO", model.getrecvAccount());
		// For non-invite groups, the count is the number of unread messages of this sender and
		// type.
		listbean.setCount(unread_list.size());

					listbean.setSendAccount(model.getsendAccount());
					String time = formatDateTime(model.getmsgCreateTime());
					System.out.println("time:" + time);
					listbean.setMsgCreateTime(time);
					// Chat rows use the remark whenever it is non-empty; unlike invite rows, they
					// do not check for "无".
					listbean.setName(model.getremark() != null && !"".equals(model.getremark()) ? model.getremark() : model.getname());

					// The preview text depends on the message type. TEXT and VALIDATION show the
					// text, IMAGE and VOICE show a placeholder label, and SYSTEM shows the voice
					// field or a default line.
					if (model.gettype().equals("TEXT")) {
						listbean.setSignature(model.gettextstr());
					} else if (model.gettype().equals("IMAGE")) {
						listbean.setSignature("[图片]");
					} else if (model.gettype().equals("VOICE")) {
						listbean.setSignature("[语音]");
					} else if ("SYSTEM".equals(model.gettype())) {
						if (!JudgmentLegal.isNull(model.getvoice())) {
							listbean.setSignature(model.getvoice());
						} else {
							listbean.setSignature("你有一条新消息");
						}
						listbean.setSystemMsgType("SYSTEM");
						listbean.setMsgType(model.getmsgType());
					} else if ("CHESTS".equals(model.gettype())) {
						listbean.setSystemMsgType("CHESTS");
					} else if (model.gettype().equals("VALIDATION")) {
						listbean.setSignature(model.gettextstr());
						listbean.setSystemMsgType("VALIDATION");
					}
					if("CHESTS".equals(model.gettype())){
						listbean.setHeaderImg(null);
					}else{
						listbean.setHeaderImg(model.getheader());
					}
					messageListTemp.add(listbean);
		}
            }
		// A copy is sent, so the next chatOffline can clear messageListTemp without touching the
		// list the UI is showing.
		handler.sendMessage(handler.obtainMessage(-1, new ArrayList<MessageListBean>(messageListTemp)));
	}




	//格式化消息时间
	static String formatDateTime(String msgCreateTime) {
		// Parses only the "yyyy-MM-dd HH:mm" prefix. Messages from today show the clock part after
		// the space, with any fraction after a dot removed; for example, "…09:15:20.0" gives
		// "09:15:20". Yesterday gives "昨天 ", two to six days back give the weekday name, and
		// anything older gives the date part before the space.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String time = "";
		if (msgCreateTime != null && !"".equals(msgCreateTime)) {
			Date dt = null;
			try {
				dt = sdf.parse(msgCreateTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Each boundary is midnight N days back, with the milliseconds of now left unchanged.
			// Calendar is lenient by default, so a day of 0 or below rolls back into the previous
			// month.
			Calendar today = Calendar.getInstance();//今天
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, today.get(Calendar.YEAR));
			cal.set(Calendar.MONTH, today.get(Calendar.MONTH));
			cal.set(Calendar.DAY_OF_MONTH,today.get(Calendar.DAY_OF_MONTH));
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			Calendar yesterday = Calendar.getInstance();//昨天
			yesterday.set(Calendar.YEAR, today.get(Calendar.YEAR));
			yesterday.set(Calendar.MONTH, today.get(Calendar.MONTH));
			yesterday.set(Calendar.DAY_OF_MONTH,today.get(Calendar.DAY_OF_MONTH) - 1);
			yesterday.set(Calendar.HOUR_OF_DAY, 0);
			yesterday.set(Calendar.MINUTE, 0);
			yesterday.set(Calendar.SECOND, 0);
			Calendar beforyesterday = Calendar.getInstance();//前天
			beforyesterday.set(Calendar.YEAR, today.get(Calendar.YEAR));
			beforyesterday.set(Calendar.MONTH, today.get(Calendar.MONTH));
			beforyesterday.set(Calendar.DAY_OF_MONTH,today.get(Calendar.DAY_OF_MONTH) - 2);
			beforyesterday.set(Calendar.HOUR_OF_DAY, 0);
			beforyesterday.set(Calendar.MINUTE, 0);
			beforyesterday.set(Calendar.SECOND, 0);
			Calendar fourbeforyesterday = Calendar.getInstance();//大前天
			fourbeforyesterday.set(Calendar.YEAR, today.get(Calendar.YEAR));
			fourbeforyesterday.set(Calendar.MONTH, today.get(Calendar.MONTH));
			fourbeforyesterday.set(Calendar.DAY_OF_MONTH,today.get(Calendar.DAY_OF_MONTH) - 3);
			fourbeforyesterday.set(Calendar.HOUR_OF_DAY, 0);
			fourbeforyesterday.set(Calendar.MINUTE, 0);
			fourbeforyesterday.set(Calendar.SECOND, 0);
			Calendar fivebeforyesterday = Calendar.getInstance();//4天前
			fivebeforyesterday.set(Calendar.YEAR, today.get(Calendar.YEAR));
			fivebeforyesterday.set(Calendar.MONTH, today.get(Calendar.MONTH));
			fivebeforyesterday.set(Calendar.DAY_OF_MONTH,today.get(Calendar.DAY_OF_MONTH) - 4);
			fivebeforyesterday.set(Calendar.HOUR_OF_DAY, 0);
			fivebeforyesterday.set(Calendar.MINUTE, 0);
			fivebeforyesterday.set(Calendar.SECOND, 0);
			Calendar sixbeforyesterday = Calendar.getInstance();//5天前
			sixbeforyesterday.set(Calendar.YEAR, today.get(Calendar.YEAR));
			sixbeforyesterday.set(Calendar.MONTH, today.get(Calendar.MONTH));
			sixbeforyesterday.set(Calendar.DAY_OF_MONTH,today.get(Calendar.DAY_OF_MONTH) - 5);
			sixbeforyesterday.set(Calendar.HOUR_OF_DAY, 0);
			sixbeforyesterday.set(Calendar.MINUTE, 0);
			sixbeforyesterday.set(Calendar.SECOND, 0);
			Calendar sevenbeforyesterday = Calendar.getInstance();//6天前
			sevenbeforyesterday.set(Calendar.YEAR, today.get(Calendar.YEAR));
			sevenbeforyesterday.set(Calendar.MONTH, today.get(Calendar.MONTH));
			sevenbeforyesterday.set(Calendar.DAY_OF_MONTH,today.get(Calendar.DAY_OF_MONTH) - 6);
			sevenbeforyesterday.set(Calendar.HOUR_OF_DAY, 0);
			sevenbeforyesterday.set(Calendar.MINUTE, 0);
			sevenbeforyesterday.set(Calendar.SECOND, 0);
			Calendar current = Calendar.getInstance();
			current.setTime(dt);
			if(current.after(cal)){//今天
				String[] split = msgCreateTime.split(" ");
				String[] split1 = split[1].split("\\.");
				time = split1[0];
			} else if(current.before(cal) && current.after(yesterday)){//昨天
				time="昨天"+" ";
			} else if(current.before(yesterday) && current.after(beforyesterday)){//前天
				time = getWeek(dt);
			} else if(current.before(beforyesterday) && current.after(fourbeforyesterday)){//大前天
				time = getWeek(dt);
			} else if(current.before(fourbeforyesterday) && current.after(fivebeforyesterday)){//4天前
				time = getWeek(dt);
			} else if(current.before(fivebeforyesterday) && current.after(sixbeforyesterday)){//5天前
				time = getWeek(dt);
			} else if(current.before(sixbeforyesterday) && current.after(sevenbeforyesterday)){//6天前
				time = getWeek(dt);
			} else {
				String[] split = msgCreateTime.split(" ");
				time = split[0];
			}
		}
		return time;
	}
	/**
	 * 根据Date得到星期几
	 * @param date
	 * @return
	 */
	public static String getWeek(Date date){
		// The weekday name is given in the device's default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");//EEEE代表星期几
		String week = sdf.format(date);
		return week;
	}
	/*
	 * 将时间转换为时间戳（秒）
	 */
	@SuppressLint("SimpleDateFormat")
	public static String date2TimeStamp(String date_str,String format){
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return String.valueOf(sdf.parse(date_str).getTime()/1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
   /**
    * Posts a chest-detail request for chestsId with the stored member number and the current time
    * in milliseconds; the reply is handled in taskCallBack.
    */
   public void getChestsDetail(String chestsId) {
       task = new TaskUtil(this);
       params = new AjaxParams();
       requestBean = new AccountRequestBean();
       requestBean.setReqCode("shopMall1022");
       SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
       // "none" is sent when no memberNo has been saved.
       requestBean.setMemberNo(sp.getString("memberNo", "none"));
       Long tsLong = System.currentTimeMillis();
       String ts = tsLong.toString();
       requestBean.setReqTime(ts);
       requestBean.setOsName("1002");
       requestBean.setVersion(_global.getVersion());

       FindChestsItemRequest findChestsItem = new FindChestsItemRequest();

       findChestsItem.setChestsId(chestsId);
       requestBean.setReqParam(findChestsItem);
       params.put("encryptionParam", JsonHelper.toJsonString(requestBean));

       task.post(params, Constans.findChestsItem, JsonHelper.toJsonString(requestBean));
       // taskCallBack switches on this type to handle the reply.
       task.setType(Constans.REQ_findChestsItem);
   }
	@Override
	public void taskCallBack(String jsonObject, int type) {
		// A null reply or "error" only closes the chest dialog.
		if (jsonObject==null||jsonObject.equals("error")){
			AddDialog.stop();
			return;
		}
		// Every reply except type 33 closes the base dialog first.
		if(type!=33)
		{
			canelDialog();
		}
		switch (type) {
			case Constans.REQ_findChestsItem:
				if (jsonObject.equals("error") || jsonObject.equals("")) {
					AddDialog.stop();
					Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
					return;
				} else {

					FindChestsItemVo res4 = (FindChestsItemVo) ReqJsonUtil.changeToObject(jsonObject,
							FindChestsItemVo.class);
					if(res4==null) {
						AddDialog.stop();
						ToastUtil.Show("获取宝箱详情失败！", MessageActivity.this);
						return;
					}
					String reqCode = res4.getOutParam().getReqCode();
					// "551001" is the only reply code treated as success; any other code shows the
					// server's getReqBak text.
					if ("551001".equals(reqCode)) {
						if (res4.getOutParam().getLife().getLifeList().size()<=0) {
							AddDialog.stop();
							Toast.makeText(getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
							return;
						}else{
							if (res4.getOutParam().getLife().getLifeList().size()>0) {
								// Only the first list entry is used. tresureStyle is saved before
								// EnterTreasureRunnable starts, because TddPayHandler later parses
								// it.
								tresureStyle=res4.getOutParam().getLife().getLifeList().get(0).getChestsStyleId();
								// If isDream is 1001 and the chest belongs to the current account,
								// the detail screen opens directly; otherwise the chest is entered
								// over the chat connection. If isDream is 1002, the secret-chest
								// screen opens and this screen stays. Any other value starts
								// nothing.
								if(res4.getOutParam().getLife().getLifeList().get(0).getIsDream().equals("1001")) {
									if (res4.getOutParam().getLife().getLifeList().get(0).getTreasureMemberNo().equals(_global.GetCurrentAccount())){
										AddDialog.stop();
										//宝箱属于当前用户时直接进入宝箱详情
										Intent intent = new Intent(MessageActivity.this, ChestsDetailActivity.class);
										intent.putExtra("findChestsItem", jsonObject);
										intent.putExtra("isjust","0");//不跳转
										intent.putExtra("isshowtk",true);
										startActivity(intent);
										finish();
									}else{
										Thread thread = new Thread(new EnterTreasureRunnable());
										thread.start();
									}
								}else if(res4.getOutParam().getLife().getLifeList().get(0).getIsDream().equals("1002")) {
									AddDialog.stop();
									Intent i = new Intent(MessageActivity.this,SecretChestsActivity.class);
									i.putExtra("chestsId",res4.getOutParam().getLife().getLifeList().get(0).getChestsId());
									i.putExtra("CurrentAccount",_global.GetCurrentAccount());
									i.putExtra("tresureStyle",tresureStyle);
									i.putExtra("isDream","1002");
									startActivity(i);
								}
							} else {
								AddDialog.stop();
								Toast.makeText(getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
								return;
							}
                        }

					} else {
						AddDialog.stop();
						// 不成功
						Toast.makeText(getApplicationContext(), res4.getOutParam().getReqBak(), Toast.LENGTH_SHORT).show();
						return;
					}

				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to the base class exit prompt instead of closing this screen.
		toastPlayForExit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The receiver is registered here and unregistered in onStop, so broadcasts trigger
		// reloads only while the screen is started. Each start also loads the list once.
		filter = new IntentFilter();
		filter.addAction("ChatMsg");
		receiver = new ChatMsgReceiver();
		registerReceiver(receiver, filter);
		Thread thread = new Thread(new UpdateMessageList());
		thread.start();
	}
	@Override
	public void onResume() {
		super.onResume();
		// A reload starts here only if no load has begun since the last delivered result.
		if(isFirstQuery){
			Thread thread = new Thread(new UpdateMessageList());
			thread.start();
		}
		GlobalVariable.getInstance().Setnowactivity("PagerActivity");
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// receiver is set by the first onStart, so this check matters only if onStop runs without
		// a preceding onStart.
		if(receiver!=null){
		     unregisterReceiver(receiver);
		}
		this.filter = null;
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	/**
	 * Worker-thread loader. It clears isFirstQuery before loading, and handler restores it when
	 * the rows arrive.
	 */
	class UpdateMessageList implements Runnable{
		@Override
		public void run() {
			isFirstQuery = false;
			MessageActivity.this.chatOffline();
		}
	}
}
