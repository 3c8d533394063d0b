/*
 * Receives pushed message IDs, fetches each message from the chat server through NetworkJNI, and
 * routes it by its numeric type. The routes: chat and friend-chests messages download a content
 * file over HTTP; system messages download and parse a JSON file; verification and invite messages
 * look up the sender's profile; customer-service notices update a local row; game and comment
 * messages only send broadcasts. networkPushMsg splits the ID list and hands it to a
 * TddPayRunnable on the message thread pool, which connects, fetches, dispatches, marks messages
 * read, and calls briefChatCleanup once after its loop. The helpers build MessageModel rows, save
 * them through MessageDBManager on short-lived threads, and send in-app broadcasts whose action
 * depends on whether the sender equals NetworkJNI.currentChatter. A failed receive hands a code to
 * the handler, which shows a login-conflict dialog and may sign the user out.
 */
package com.telsaren.TddPay.activity.life.jx.TddPay.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.model.NewsMsgModel;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.activity.life.jx.telsaren.NewsMsgList;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.SysMsgList;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.factory.ThreadPoolProxyFactory;
import com.telsaren.TddPay.framework.CommonLibraryApplication;
import com.telsaren.TddPay.library.R;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.NetworkPushMsgInterface;
import com.telsaren.TddPay.nativeJNI.network.RefGetMsgData;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringFormatter;
import com.telsaren.TddPay.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TddPayNetworkPushMsgInterface implements NetworkPushMsgInterface {

	/** The download host: the app's web host setting as it is now (the developer tools can switch it). */
	private static String apiDomain() {
		return "http://" + com.telsaren.TddPay.network.http.BaseURL.getWebHost() + "/";
	}
	/**
	 * Static, so it is shared by all instances: the absolute path of the last file either download
	 * method wrote successfully.
	 */
	private static String storageFile=null;
	private static final String BUCKET = "chatfile";
	/**
	 * Last ID list passed to networkPushMsg; each TddPayRunnable iterates its own field of the
	 * same name, not this one.
	 */
	private String[] messageIdArray;
	/**
	 * NetworkJNI singleton used by the instance methods for connecting, fetching, looking up
	 * accounts and marking messages read.
	 */
	private NetworkJNI _networkJni = null;
	/**
	 * Static download URL, rebuilt at the start of both download methods and read back right away
	 * to open the connection.
	 */
	static String  downloadFile=null;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object; the
	 * runnable sends it what=1 or what=2 after a failed receive.
	 */
	private Handler handler = new Handler() {  
		  
        @Override  
        public void handleMessage(Message msg) {  
  
            // Code 1 means another device took over the login: show dialog "1001", sign out, open
            // SignInActivity with the home result type, then finish every activity tracked by
            // AppManager.
            if (msg.what == 1) {  
                NewDialogUtil.otherLogin(ApplicationContext.getContext(), "1001");
                UserManager.getInstance().signOutRx();
                Intent intent = new Intent();
				intent.putExtra("result_type", SignIntentConstant.Value.RESULT_HOME);
				// NEW_TASK is needed because the activity is started from the application context,
				// not from an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = IntentBuilder.setIntent(intent, FlavorSettings.getScheme(),"com.telsaren.TddPay.common.activity.sign.SignInActivity" ,null);
                ApplicationContext.getContext().startActivity(intent);
                AppManager.getAppManager().finishAllActivity();  
  
            } else {  
                // Any other failure code only shows dialog "1002"; the user stays signed in.
                NewDialogUtil.otherLogin(ApplicationContext.getContext(), "1002");  
            }  
  
        }  
  
    };
	/**
	 * Fetches the NetworkJNI singleton once, so all instance methods share the same native
	 * connection object.
	 */
	public TddPayNetworkPushMsgInterface(){
		
		if(_networkJni == null)
		{
			_networkJni = NetworkJNI.getInstance();
		}
	}
	
	/**
	 * Entry point of NetworkPushMsgInterface: takes IDs joined by ";" and returns at once, with
	 * the work done on the message thread pool.
	 */
	@Override
	public void networkPushMsg(String msgIdArray) 
	{
		// String.split drops trailing empty parts: "a;b;" gives ["a","b"], "" gives [""], and ";"
		// gives an empty array. A null argument would throw here.
		final String[] ids = msgIdArray.split(";");
		messageIdArray = ids;
		LogHelper.i("MessagePushService-->", "MessagePushService-->" + TddPayNetworkPushMsgInterface.class.getSimpleName() + ":"
				+ "messageIdArray:" + Arrays.toString(messageIdArray));
		
		//利用处理消息的线程池执行Runnable
		ThreadPoolProxyFactory.getMessageThreadPoolProxy().execute(new TddPayRunnable(ids));
	}

	
	/**
	 * 处理消息的线程
	 *
	 */
	private class TddPayRunnable implements Runnable
	{
		/**
		 * Captured at construction, so a later push that replaces the outer messageIdArray does
		 * not change the list this run walks.
		 */
		private final String[] messageIdArray;

		TddPayRunnable(String[] messageIdArray)
		{
			this.messageIdArray = messageIdArray;
		}

		/**
		 * For each ID: connect, fetch with getMsgData, decode the extra text, classify, dispatch,
		 * show the debug toast, and mark the message read. The first nonzero code stops the loop,
		 * and the remaining IDs of this push are skipped.
		 */
		@Override
		public void run() 
		{
			//版本号
			String appVersionNO = AppInfoUtil.getVersionName();
			
			// Starts as a failure code, so a push with no IDs (for example ";") skips the loop,
			// keeps -1 and still runs the login check below.
			int nRet = -1;
			
			for (int i = 0; i < messageIdArray.length; i++) 
			{
				//调用接口，连接chatserver
				nRet = _networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), 
						AppInfoUtil.getUUID(), 2001, Constant.APP_ID);
				
				// Positive error codes are negated so that every failure left in nRet is negative
				// and the check after the loop sees it.
				if(nRet != 0)
				{
					if(nRet > 0)
						nRet = nRet * (-1);
					break;
				}
				
				
				// Out parameter that getMsgData fills with type, extra text, sender, creation time
				// and outer message ID.
				RefGetMsgData refGetMsgData = new RefGetMsgData();
				
				//调用getmsgdata接口，取回具体信息
				nRet = _networkJni.getMsgData(UserManager.getUser().getCurrentAccount(), messageIdArray[i], refGetMsgData);
				if(nRet != 0)
				{
					if(nRet > 0)
						nRet = nRet * (-1);
					break;
				}
				
				
				// Stays null when the extra text is empty. Otherwise the server sends it as a hex
				// string of GBK bytes, two hex digits per byte, which is turned back into bytes
				// and decoded as GBK.
				String sextraMsgString = null;
				//判断消息内容是否为空 不为空的话，转码 转成String
				if(!TextUtils.isEmpty(refGetMsgData.GetSextraMsg()))
				{
					byte[] sextraMsg = StringUtil.hexStringToBytes(refGetMsgData.GetSextraMsg());
					sextraMsgString = StringUtil.setBytesToString(sextraMsg, "gbk"); 
				}
				
				// broadcastType defaults to "" so an unknown type matches no branch below; such a
				// message only gets the debug toast and is marked read.
				String contentType = null;
				String broadcastType = "";
				//从取到的消息中取出消息的类型，进行不同的操作
				int type = refGetMsgData.GetMsgType();
				// Type codes: 3, 4 and 5 are text, image and voice chat; 24 is customer service;
				// 11 is system; 1 is friend verification; 2 is friend added; 6 is friend request
				// accepted; 14 to 17 and 23 are game; 19 is comment; 20 is invite; 22 is friend
				// chests.
				switch(type)
				{
					//聊天消息，再按text、image、voice区分内容类型
					case 3:
						contentType = "TEXT";
						broadcastType = "isChat";
						break;
					case 4:
						contentType = "IMAGE";
						broadcastType = "isChat";
						break;
					case 5:
						contentType = "VOICE";
						broadcastType = "isChat";
						break;
						//客户服务
					case 24:
						broadcastType = "customerService";
						break;
						//系统消息
					case 11:
						contentType = "TEXT";
						broadcastType = "isSystem";
						break;
						//好友验证
					case 1:
						contentType = "TEXT";
						broadcastType = "isVerification";
						break;
						//加好友成功
					case 2:
						contentType = "TEXT";
						broadcastType = "addFrindSuccess";
						break;
					case 6:
						contentType = "TEXT";
						broadcastType = "addFrindCert";
						break;
					case 14:
						broadcastType = "isGame";
						break;
					case 15:
						broadcastType = "isGame";
						break;
					case 16:
						broadcastType = "isGame";
						break;
					case 17:
						broadcastType = "isGame";
						break;
						//评论
					case 19:
						broadcastType = "isComments";
						break;
						//邀请好友
					case 20:
						contentType = "TEXT";
						broadcastType = "inviteFriends";
						break;
					case 22:
						contentType = "TEXT";
						broadcastType = "friendChests";
						break;
					case 23:
						broadcastType = "isGame";
						break;
				}
				//判断是否是收到的聊天内容，不同类型进行不同的操作
				if("isChat".equals(broadcastType))
				{
					// contentType is non-null here because each of cases 3, 4 and 5 sets it. The
					// codes 1, 2 and 3 passed on make downloadFile pick the txt, jpg or spx
					// suffix.
					if(contentType.equals("TEXT"))
					{
						//文本类型的聊天消息
						downloadFile(1,sextraMsgString, refGetMsgData);
					}else if(contentType.equals("IMAGE"))
					{
						//图片类型的聊天消息
						downloadFile(2,sextraMsgString, refGetMsgData);
					}else if(contentType.equals("VOICE"))
					{
						//声音类型的聊天消息
						downloadFile(3,sextraMsgString, refGetMsgData);
					}
				}
				else if("isGame".equals(broadcastType))
				{
					// Game messages are not stored locally; the whole RefGetMsgData goes out in
					// the GameMsg broadcast.
					sendGameMsg(refGetMsgData);//发送游戏消息广播
				}
				else if("isComments".equals(broadcastType))
				{
					// The extra text must hold at least five "@" fields. For "a@b@p@c@e", portrait
					// is p, chestsId is c, and evalId and id are e. A sixth field r adds replyId r
					// and makes the id "e@r".
					NewsMsgModel  newsMsgModel = new NewsMsgModel();
					//消息内容以@分隔
					String[] string = sextraMsgString.split("@");
					newsMsgModel.setMemberNo(UserManager.getUser().getCurrentAccount());
					newsMsgModel.setPortrait(string[2].toString());
					newsMsgModel.setChestsId(string[3].toString());
					newsMsgModel.setEvalId(string[4].toString());
					newsMsgModel.setId(string[4].toString());
					//评论的评论
					if(string.length == 6){
						newsMsgModel.setReplyId(string[5].toString());
						newsMsgModel.setId(string[4].toString()+"@"+string[5].toString());
					}
					newsMsgModel.setIsReaded("false");
					NewsMsgList newsMsgList = new NewsMsgList(ApplicationContext.getContext());
					newsMsgList.insertNewMsgToTable(newsMsgModel);
					sendCommend(newsMsgModel.getEvalId());
				}
				else if("isSystem".equals(broadcastType))
				{
					// System messages use only the text download type, 1; downloadSysFile returns
					// early when the extra text is null.
					downloadSysFile(1,sextraMsgString, refGetMsgData);
				}else if("isVerification".equals(broadcastType))
				{
					// The verification text comes from the extra field; setVerification fills in
					// sender, time, profile and read state, then saves and broadcasts.
					MessageModel  messagemodel = new MessageModel();
					messagemodel.settextstr(sextraMsgString);
					messagemodel.settype("VALIDATION");
					setVerification(messagemodel, refGetMsgData);
				}else if("addFrindSuccess".equals(broadcastType)){
					// Friend-added messages store a fixed greeting instead of the extra text.
					MessageModel  messagemodel = new MessageModel();
					messagemodel.settextstr("我已添加成为好友，现在我们可以开始聊天了！");
					messagemodel.settype("TEXT");
					setVerification(messagemodel, refGetMsgData);
				}
				else if("addFrindCert".equals(broadcastType)){
					// Stored messages for this sender and the current account are deleted on a
					// background thread, and a fixed acceptance text is then stored through
					// setVerification.
					final String sendAccount = refGetMsgData.GetSendAccount();
					new Thread(){
						@Override
						public void run() {
							MessageDBManager.DeleteMsg(ApplicationContext.getContext(), "", sendAccount,UserManager.getUser().getCurrentAccount());
						}
					}.start();

					MessageModel  messagemodel = new MessageModel();
					messagemodel.settype("TEXT");
					messagemodel.settextstr("我通过了你的好友验证申请，现在可以开始聊天了！");
					setVerification(messagemodel, refGetMsgData);
				}
				else if("inviteFriends".equals(broadcastType)){
					// Invite messages are stored with type CHESTS; setInviteFriends updates a
					// matching stored invite instead of adding a duplicate.
					MessageModel  messagemodel = new MessageModel();
					messagemodel.settype("CHESTS");
					messagemodel.settextstr(sextraMsgString);
					setInviteFriends(messagemodel, refGetMsgData);
				}else if("friendChests".equals(broadcastType))
				{
					// Friend-chests content is downloaded as a txt file and stored with type
					// FRIENDCHESTS; downloadFile marks it read itself.
					downloadFile(22, sextraMsgString, refGetMsgData);
				}else if("customerService".equals(broadcastType))
				{
					// For customer service, the extra text is used as a local message ID. An
					// existing row is flagged unread again; otherwise a SYSTEM placeholder row is
					// inserted. Either way a ChatMsg broadcast follows.
					if (MessageDBManager.isDataExit(ApplicationContext.getContext(), sextraMsgString)) {
						//本地已有该消息，标记为未读
						HashMap<String,String> updatedata = new HashMap<String, String>();
						updatedata.put("isread", "NO");
						MessageDBManager.UpdataMsgByMsgId(ApplicationContext.getContext(), updatedata, sextraMsgString);
					} else {
						//本地没有该消息，存入数据库
						MessageModel message = new MessageModel();
						message.setmsgId(sextraMsgString);
						message.settype("SYSTEM");
						message.settextstr("您有新的未读消息");
						message.setmsgType("客户服务");
						message.setsysType("客户服务");
						message.setname("客户服务");
						message.setrecvAccount(UserManager.getUser().getCurrentAccount());
						message.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());
						message.setsendAccount("客户服务");
						message.setisread("NO");
						MessageDBManager.SaveMsg(ApplicationContext.getContext(), message);
					}
					sendChatMsg(refGetMsgData);
				}
				// Copied to a final local so the anonymous Runnable can read it; the toast is
				// posted to the UI handler because this runs on a pool thread.
				final String finalSextraMsgString = sextraMsgString;
				ApplicationContext.getUIHandler().post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showDebug(ApplicationContext.getContext(), "消息内容：" + finalSextraMsgString + "\n" + "时间：" + StringFormatter.dateToString(new Date(), "yyyyMMdd HH:mm:ss"));
					}
				});

				//聊天文件消息在downloadFile中下载成功后设置已读
				if(messageIdArray.length > i && !"isChat".equals(broadcastType) && !"friendChests".equals(broadcastType))
				{
					//判断当前实例是否为最新的实例，不是则不设置已读
					if(CommonLibraryApplication.getTddPayNetworkPushMsgInterface() == TddPayNetworkPushMsgInterface.this)
					{
						//设置为已读
						nRet = _networkJni.setMsgReaded(UserManager.getUser().getCurrentAccount(), messageIdArray[i]);
					}else
					{
						// Reached when the application now holds a different
						// TddPayNetworkPushMsgInterface instance. Only the current instance marks
						// messages read, and chat and friend-chests messages are marked read
						// inside downloadFile instead.
						LogHelper.e("MessagePushService-->", TddPayNetworkPushMsgInterface.class.getSimpleName() + ":" + "设置为已读的接口实例不是最新的，已被阻止");
					}
					
				}
				
				// nRet here is the setMsgReaded result, or the getMsgData result of 0 when marking
				// was skipped, so within this check only a failed read mark ends the loop.
				if(nRet != 0)
				{
					if(nRet > 0)
						nRet = nRet * (-1);
					break;
				}
			}
			
			// Runs after a normal finish and after any break, closing the connection used for the
			// loop.
			_networkJni.briefChatCleanup();
			
			//判断下如果接收失败
			if(nRet != 0)
			{
				//通过handler弹出被他人替换登录的对话框
				Message message = new Message();
				
				// The native layer decides the failure reason. If JudgeIsLoginAgain and
				// judgeOtherLogin are both true, a toast is shown, the device change is reported
				// with receivedChangeDevicePush, and code 1 is sent; every other case sends code
				// 2.
				if(_networkJni.JudgeIsLoginAgain())//当其它设备抢登时
				{
					if(_networkJni.judgeOtherLogin())//在别的手机上登录了
					{
						message.what = 1;
						ApplicationContext.getUIHandler().post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ApplicationContext.getContext(), R.string.lib_sign_in_on_other_device, Toast.LENGTH_SHORT).show();
							}
						});
						_networkJni.receivedChangeDevicePush(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, 
								UserManager.getUser().getCurrentAccount(), AppInfoUtil.getUUID());
					}
					else
					{
						message.what = 2;
					}
				}
				else
				{
					message.what = 2;  
				}
				// The dialogs, sign-out and activity start run on the handler's thread, not on
				// this pool thread.
				handler.sendMessage(message);
			}
		}
	}
	/**
	 * Synchronized on this instance. Downloads the content file named by downFileName, which must
	 * be non-null. Only when the write succeeds, it builds a MessageModel, resolves the sender's
	 * name, reconnects to mark the message read, and then saves and broadcasts on a new thread. A
	 * failed download stores nothing and leaves the message unread.
	 */
	public synchronized void downloadFile(int downFileType,String  downFileName,RefGetMsgData refGetMsgData){
		
		downloadFile = apiDomain() + BUCKET + downFileName;
		LogHelper.i("downloadFile", "downloadFile-->"  + downloadFile);
		String fileName;
		//防止文件名里有小数点
		if(downFileName.contains(".") && downFileName.lastIndexOf('.') > 0){
			fileName = downFileName.substring(0,downFileName.lastIndexOf('.'));
		}else{
			fileName = downFileName;
		}
		FileOutputStream fileOutputStream = null;

		String pathName = null;
		HttpURLConnection conn = null;
		InputStream input = null;
		Environment.getExternalStorageDirectory().getAbsolutePath();
		
		//是否成功写入sd卡
		boolean iswrite= false;
		try {
			URL url = new URL(downloadFile);
			conn = (HttpURLConnection)url.openConnection();
			String  authorization = "Basic " + Base64.encodeToString("YOUR_OPERATOR:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
			conn.setRequestProperty("Authorization", authorization);
			
			if (downFileType == 1||downFileType == 22) {// 文字类型
				pathName = toDownloadFile(fileName,"txt").getAbsolutePath();
			}else if(downFileType == 2){// 图片类型
				pathName = toDownloadFile(fileName,"jpg").getAbsolutePath();
			}else if(downFileType == 3){// 音频类型
				pathName = toDownloadFile(fileName,"spx").getAbsolutePath();
			}
			             
			// HttpURLConnection throws IOException here for HTTP error statuses, so only a
			// successful response gets written.
			input = conn.getInputStream();
			if(input!=null){
				File file = new File(pathName);
				// Any earlier file with the same path is replaced, not appended to.
				if(file.exists())
				{
					file.delete();
				}
				file.createNewFile();
				fileOutputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				// Both branches copy the body in 1024-byte chunks until read returns -1.
				if(downFileType == 1||downFileType == 3||downFileType == 22){
					int len;
					while ((len = input.read(buffer)) != -1) {      
						fileOutputStream.write(buffer, 0, len);    
					}     
				}else{
					int len;
					while ((len = input.read(buffer)) != -1) {      
						fileOutputStream.write(buffer, 0, len);    
					}  
				}
				fileOutputStream.flush(); 
				storageFile=pathName;
				iswrite=true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally {
			// The output stream is closed first so that the text file reread below is complete.
			// The row is built inside finally and only when iswrite is true.
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
				if(iswrite){
					final MessageModel  message = new MessageModel();
					message.setmsgId(refGetMsgData.GetOutMsgId());
					message.setmsgType("Chat");
					message.setsysType("");
					message.setsendAccount(refGetMsgData.GetSendAccount());
					System.out.println("refGetMsgData.GetSendAccount()====="+refGetMsgData.GetSendAccount()+"-----"+System.currentTimeMillis());
					message.setrecvAccount(UserManager.getUser().getCurrentAccount());
					message.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());
					message.setfromself("RECEIVER");
					message.setsuccess("true");
					// The text file is reread from a path rebuilt with the same name and suffix
					// and decoded as UTF-8. If the read fails, textstr is stored as null.
					if(downFileType == 1){//文字类型
						message.settype("TEXT");
						String res= null,txtFile;
						txtFile= FilePathManager.toDownloadFilePath(fileName,"txt").getAbsolutePath();
						try { 
							FileInputStream fin = new FileInputStream(txtFile); 
							int length = fin.available(); 
							byte [] textbuffer = new byte[length]; 
							fin.read(textbuffer); 
							res = new String(textbuffer, "UTF-8"); 
							fin.close(); 
						} catch(Exception e){ 
							e.printStackTrace(); 
						} 
						message.settextstr(res);
						System.out.println("res====="+res+"-----"+System.currentTimeMillis());
						message.setfileName(fileName);
						message.setimage("");
						message.setvoice("");
						message.setvoicelength("");
					}else if (downFileType == 2){//图片类型
						message.settype("IMAGE");
						String imgFile= FilePathManager.toDownloadFilePath(fileName,"jpg").getAbsolutePath();
						message.settextstr("");
						message.setfileName(fileName);
						message.setimage(imgFile);
						message.setvoice("");
						message.setvoicelength("");
					}else if (downFileType == 3){//音频类型
						message.settype("VOICE");
						String spxFile=null;
						spxFile= FilePathManager.toDownloadFilePath(fileName,"spx").getAbsolutePath();
						//文件名中'_'之后、扩展名之前的部分是语音时长
						String mVoiceTime=spxFile.substring(spxFile.lastIndexOf('_')+1, spxFile.lastIndexOf('.'));
						message.settextstr("");
						message.setfileName(fileName);
						message.setimage("");
						message.setvoice(spxFile);
						message.setvoicelength(mVoiceTime);
					}else if (downFileType == 22){
						message.settype("FRIENDCHESTS");
						String res= null,txtFile;
						txtFile= FilePathManager.toDownloadFilePath(fileName,"txt").getAbsolutePath();
						try { 
							FileInputStream fin = new FileInputStream(txtFile); 
							int length = fin.available(); 
							byte [] textbuffer = new byte[length]; 
							fin.read(textbuffer); 
							res = new String(textbuffer, "UTF-8"); 
							fin.close(); 
						} catch(Exception e){ 
							e.printStackTrace(); 
						} 
						message.settextstr(res);
						message.setfileName(fileName);
						message.setimage("");
						message.setvoice("");
						message.setvoicelength("");
					}
					
					//调用接口，连接chatserver
					String appVersionNO = AppInfoUtil.getVersionName();
					// New connection for the sender lookup. A positive error code is negated; the
					// connection is closed before the result decides between server data and local
					// data.
					int nRet = _networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), 
							AppInfoUtil.getUUID(), 2001,Constant.APP_ID);
					
					RefSearchAccount refSearchAccount = null;
					
					if(nRet == 0)
					{
						refSearchAccount = new RefSearchAccount();
						nRet = _networkJni.searchAccount(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetSendAccount(), refSearchAccount);
					
						if(nRet != 0)
						{
							if(nRet > 0)
								nRet = nRet * (-1);
						}
					}else if(nRet > 0)
					{
						nRet = nRet * (-1);
					}
					
					_networkJni.briefChatCleanup();
					
					//当接收成功的时候才需要针对上述接口提取数据
					if(nRet == 0 && refSearchAccount != null)
					{	
						String sextraMsgString = null;
						//判断消息内容是否为空 不为空的话，转码 转成String
						if(!TextUtils.isEmpty(refSearchAccount.GetName()))
						{
							byte[] sextraMsg = StringUtil.hexStringToBytes(refSearchAccount.GetName());
							sextraMsgString = StringUtil.setBytesToString(sextraMsg, "gbk");
						}
						message.setheader(refSearchAccount.GetHeaderImg());
						message.setname(sextraMsgString);
						List<PersonalDataModel> personalList = PersonalDBManager.GetOneConfidant(ApplicationContext.getContext(), refGetMsgData.GetSendAccount(),UserManager.getUser().getCurrentAccount());
						//将name值传给消息数据库
						if(personalList.size() > 0)
						{
							PersonalDataModel entity = personalList.get(0);
							if(entity.getFriendRemark() == null || (entity.getFriendRemark()).equals("") || (entity.getFriendRemark()).equals("无"))
							{
							}else
							{
								message.setremark(entity.getFriendRemark());
							}
						}else
						{
							message.setremark(sextraMsgString);
						}
						
						
						
					}else //当调用接口失败的话，就从本地数据库中取出数据展示
					{
						// Lookup failed. The header comes from the local friend row, and name and
						// remark come from the first usable value among friend remark, member name
						// and getUserFirend, where null, "" and "无" count as unusable.
						List<PersonalDataModel> entityList = PersonalDBManager.GetOneConfidant(ApplicationContext.getContext(), refGetMsgData.GetSendAccount(),UserManager.getUser().getCurrentAccount());
						if(entityList.size() > 0)
						{
							PersonalDataModel entity = entityList.get(0);	
							message.setheader(entity.getHeadUrl());
							String remark = entity.getFriendRemark();
							if(remark == null || remark.equals("") || (remark).equals("无") )
							{
								remark = entity.getMemberName();
								if(remark == null || remark.equals("") || (remark).equals("无") )
								{
									remark = entity.getUserFirend();
								}
							}
							message.setname(remark);
							message.setremark(remark);
						}else
						{
							// Unknown sender without server data: empty header, the raw account as
							// remark, and no name set.
							message.setheader("");
							message.setremark(refGetMsgData.GetSendAccount());
						}
					}
					
					//调用接口，连接chatserver
					nRet = _networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), 
							AppInfoUtil.getUUID(), 2001,Constant.APP_ID);
					
					// This second connection only serves setMsgReaded. If connecting or marking
					// fails, the method returns before the save thread starts, so the file stays
					// on disk but no row is stored and no broadcast is sent.
					if(nRet != 0)
					{
						if(nRet > 0)
							nRet = nRet * (-1);
						_networkJni.briefChatCleanup();
						return;
					}
					
					nRet = _networkJni.setMsgReaded(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetOutMsgId());
					if(nRet != 0)
					{
						if(nRet > 0)
							nRet = nRet * (-1);
						_networkJni.briefChatCleanup();
						return;
					}
					
					_networkJni.briefChatCleanup();
					
					//将数据存入数据库
					new Thread(){
						// If the sender is the chatter currently open, the row is stored as read
						// and sent as "Chating". Otherwise it is stored unread and sent as
						// "ChatMsg", which also triggers the unread check.
						@Override
						public void run() {
							//获取当前聊天人，判断是否为当前聊天人
							if(NetworkJNI.currentChatter!=null&&refGetMsgData.GetSendAccount().equals(NetworkJNI.currentChatter))
							{
								//是当前聊天人
								message.setisread("YES");
								MessageDBManager.SaveMsg(ApplicationContext.getContext(), message);
								//发送广播
								sendChatingMsg(refGetMsgData);
							}else
							{
								//不是当前聊天人
								message.setisread("NO");
								MessageDBManager.SaveMsg(ApplicationContext.getContext(), message);
								//发送广播
								sendChatMsg(refGetMsgData);
							}
						
						}
					}.start();
				}
			}
			catch (IOException e) {
				System.out.println("fail");
				e.printStackTrace();
			}
		}
	}
	/**
	 * Static and synchronized on the class, so it does not share a lock with the instance method
	 * downloadFile. It downloads a JSON file to a .txt path, parses it as SysMsgList, and stores a
	 * SYSTEM row. The message type from the JSON becomes its name, remark and message type, and
	 * the title becomes textstr.
	 */
	public static synchronized void downloadSysFile(int downFileType,String  downFileName,RefGetMsgData refGetMsgData){
		
		downloadFile = apiDomain() + BUCKET + downFileName;
		LogHelper.i("downloadFile", "downloadFile-->"  + downloadFile);
		// The URL is built and logged before this check, so a null name still leaves "...chatfile"
		// + "null" in downloadFile.
		if (downFileName == null) {
			return;
		}
		String fileName;
		//防止文件名里有小数点
		if(downFileName.contains(".") && downFileName.lastIndexOf('.') > 0){
			fileName = downFileName.substring(0,downFileName.lastIndexOf('.'));
		}else{
			fileName = downFileName;
		}
		FileOutputStream fileOutputStream = null;
		
		String pathName;
		HttpURLConnection conn = null;
		InputStream input = null;
		
		Environment.getExternalStorageDirectory().getAbsolutePath();
		
		//是否成功写入sd卡
		boolean iswrite= false;
		try {
			URL url = new URL(downloadFile);
			conn = (HttpURLConnection)url.openConnection();
			String  authorization = "Basic " + Base64.encodeToString("YOUR_OPERATOR:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
			conn.setRequestProperty("Authorization", authorization);
			
			
			input = conn.getInputStream();
			if(input!=null){
				File file = toDownloadFile(fileName,"txt");
				pathName = file.getAbsolutePath();
				if(file.exists())
				{
					file.delete();
				}
				// If the file cannot be created, nothing is written, iswrite stays false, and no
				// row is stored or marked read.
				if(file.createNewFile())
				{
					fileOutputStream = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
						// Both branches copy the body in 1024-byte chunks until read returns -1.
						if (downFileType == 1 || downFileType == 3) {
							int len;
							while ((len = input.read(buffer)) != -1) {
								fileOutputStream.write(buffer, 0, len);
							}
						} else {
							int len;
							while ((len = input.read(buffer)) != -1) {
								fileOutputStream.write(buffer, 0, len);
							}
						}
						fileOutputStream.flush();
						storageFile=pathName;
						iswrite=true;
				}else
				{
					System.out.println("文件创建失败！");
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
				if(iswrite){
					final MessageModel  message = new MessageModel();
					SysMsgList messageList = new SysMsgList();
					// Only type 1 fills the model; any other type would save an empty
					// MessageModel. The runnable only passes 1.
					if(downFileType == 1){//文字类型
						
						message.settype("SYSTEM");
						String res= null,txtFile;
						txtFile= FilePathManager.toDownloadFilePath(fileName,"txt").getAbsolutePath();
						try { 
							FileInputStream fin = new FileInputStream(txtFile); 
							int length = fin.available(); 
							byte [] textbuffer = new byte[length]; 
							fin.read(textbuffer); 
							res = new String(textbuffer, "UTF-8"); 
							fin.close(); 
						} catch(Exception e){ 
							e.printStackTrace(); 
						} 
						try
						{
							
							Gson gson = new Gson();
							
							// Any exception here, such as a null or malformed body or an empty
							// resource list, logs and returns from inside finally. Nothing is
							// saved and the message is not marked read.
							messageList = gson.fromJson(res, SysMsgList.class);
							
							messageList.getMessageList().setMsgCreateTime(refGetMsgData.GetMsgCreateTime());
							messageList.getMessageList().getResource().get(0).setMemberNo(UserManager.getUser().getCurrentAccount());
							messageList.getMessageList().getResource().get(0).setMessageId(refGetMsgData.GetOutMsgId());
							// The sender account is the message type passed through
							// StringConverter.encryptBase64, so all system messages of one type
							// share one sender key.
							messageList.getMessageList().setSendAccount(StringConverter.encryptBase64(messageList.getMessageList().getMessageType()));
							message.settextstr(messageList.getMessageList().getMessageTitle());
							message.setmsgId(refGetMsgData.GetOutMsgId());
							message.setmsgType(messageList.getMessageList().getMessageType());
							message.setsysType(messageList.getMessageList().getMessageType());
							message.setsendAccount(StringConverter.encryptBase64(messageList.getMessageList().getMessageType()));
							message.setname(messageList.getMessageList().getMessageType());
							message.setrecvAccount(UserManager.getUser().getCurrentAccount());
							message.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());
							message.setremark(messageList.getMessageList().getMessageType());
							message.setheader(messageList.getMessageList().getMessageTypeImage());
							message.setfromself("RECEIVER");
							message.setsuccess("true");
							message.setisread("NO");
							message.setfileName(fileName);
							// The raw JSON is kept in the image field and the title in the voice
							// field, next to the parsed values.
							message.setimage(res);
							message.setvoice(messageList.getMessageList().getMessageTitle());
							message.setvoicelength("");
						}catch (Exception e)
						{
							LogHelper.i("MY","json解析异常");
							return;
						}

					}
								NetworkJNI.getInstance().briefChatCleanup();
					
					//将数据存入数据库
					new Thread(){
						@Override
						public void run() {
							MessageDBManager.SaveMsg(ApplicationContext.getContext(), message);
						}
					}.start();
							NetworkJNI.getInstance().setMsgReaded(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetOutMsgId());
							//是否为当前聊天人
							if(NetworkJNI.currentChatter!=null&&refGetMsgData.GetSendAccount().equals(NetworkJNI.currentChatter))
							{
								sendChatingMsg(refGetMsgData);
							}else
							{
								//不是当前聊天人
								sendChatMsg(refGetMsgData);
							}
					
					
				}
			}
			catch (IOException e) {
				System.out.println("fail");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Rejects names that escape the download folder. The folder is the canonical parent of the
	 * path built from only the last name segment, and the full path must canonicalize to a place
	 * under that folder plus a separator. A name whose ".." segments climb above the folder throws
	 * IOException.
	 */
	private static File toDownloadFile(String fileName, String suffix) throws IOException {
		File file = FilePathManager.toDownloadFilePath(fileName, suffix);
		File folder = FilePathManager.toDownloadFilePath(new File(fileName).getName(), suffix).getCanonicalFile().getParentFile();
		if (folder == null || !file.getCanonicalPath().startsWith(folder.getPath() + File.separator)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		return file;
	}

	/*
	 * 接收到聊天信息的广播
	 */
	public static void sendChatMsg(RefGetMsgData refGetMsgData) {
		// Limited to this app's package by setPackage. After sending, checkNewMessageArrived
		// recomputes the unread flag.
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("ChatMsg");
		broadcastIntent.setPackage(ApplicationContext.getContext().getPackageName());
		Bundle broadcastBundle = new Bundle();
		broadcastIntent.putExtra("ChatMsg", refGetMsgData);
		ApplicationContext.getContext().sendBroadcast(broadcastIntent);
		//当消息到来时判断后，发送广播
		checkNewMessageArrived();
	}
	/*
	 * 接收到游戏信息的广播
	 */
	public void sendGameMsg(RefGetMsgData refGetMsgData) {
		// Same pattern with action and extra key "GameMsg"; no unread check follows.
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("GameMsg");
		Bundle broadcastBundle = new Bundle();
		broadcastIntent.putExtra("GameMsg", refGetMsgData);
		LogHelper.i("GameMsg-->","broadcastType-->isGame");
		ApplicationContext.getContext().sendBroadcast(broadcastIntent);
	}
	public static void sendChatingMsg(RefGetMsgData refGetMsgData) {
		// Used when the sender is the chat currently open; it keeps the extra key "ChatMsg" but
		// has action "Chating" and no unread check.
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("Chating");
		broadcastIntent.setPackage(ApplicationContext.getContext().getPackageName());
		Bundle broadcastBundle = new Bundle();
		broadcastIntent.putExtra("ChatMsg", refGetMsgData);
		ApplicationContext.getContext().sendBroadcast(broadcastIntent);
	}
	/*
	 * 接收到评论信息的广播
	 */
	public void sendCommend(String evalId) {
		// Carries only the evaluation ID of the new comment under the key "evalId".
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("commendMsg");
		Bundle broadcastBundle = new Bundle();
		broadcastIntent.putExtra("evalId", evalId);
		ApplicationContext.getContext().sendBroadcast(broadcastIntent);
	}
	/*
	 * 处理收到的好友验证消息
	 */
	public synchronized void setVerification(MessageModel message,RefGetMsgData refGetMsgData){
		// Fills the fields shared by all received rows, then resolves the sender's profile as
		// downloadFile does. The local fallback here also sets the name, and an unknown sender
		// gets the raw account as both name and remark.
		message.setmsgId(refGetMsgData.GetOutMsgId());
		message.setmsgType("Chat");
		message.setsendAccount(refGetMsgData.GetSendAccount());
		message.setrecvAccount(UserManager.getUser().getCurrentAccount());
		message.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());
		message.setfileName("");
		message.setimage("");
		message.setvoice("");
		message.setvoicelength("");
		message.setfromself("RECEIVER");
		message.setsuccess("true");
		message.setisread("NO");
		String appVersionNO = AppInfoUtil.getVersionName();
		int nRet = _networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), 
				AppInfoUtil.getUUID(), 2001,Constant.APP_ID);
		
		RefSearchAccount refSearchAccount = null;
		
		if(nRet == 0)
		{
			refSearchAccount = new RefSearchAccount();
			nRet = _networkJni.searchAccount(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetSendAccount(), refSearchAccount);
		
			if(nRet != 0)
			{
				if(nRet > 0)
					nRet = nRet * (-1);
			}
		}else if(nRet > 0)
		{
			nRet = nRet * (-1);
		}
		
		_networkJni.briefChatCleanup();
		
		//当接收成功的时候才需要针对上述接口提取数据
		if(nRet == 0 && refSearchAccount != null)
		{	
			message.setheader(refSearchAccount.GetHeaderImg());
			String sextraMsgString = null;
			//判断消息内容是否为空 不为空的话，转码 转成String
			if(!TextUtils.isEmpty(refSearchAccount.GetName()))
			{
				byte[] sextraMsg = StringUtil.hexStringToBytes(refSearchAccount.GetName());
				sextraMsgString = StringUtil.setBytesToString(sextraMsg, "gbk");
			}
			message.setname(sextraMsgString);
			List<PersonalDataModel> personalList = PersonalDBManager.GetOneConfidant(ApplicationContext.getContext(), refGetMsgData.GetSendAccount(),UserManager.getUser().getCurrentAccount());
			//将name值传给消息数据库
			if(personalList.size() > 0)
			{
				PersonalDataModel entity = personalList.get(0);
				if(entity.getFriendRemark() == null || (entity.getFriendRemark()).equals("") || (entity.getFriendRemark()).equals("无"))
				{
				}else
				{
					message.setremark(entity.getFriendRemark());
				}
			}else
			{
				message.setremark(sextraMsgString);
			}
		}else //当调用接口失败的话，就从本地数据库中取出数据展示
		{
			List<PersonalDataModel> entityList = PersonalDBManager.GetOneConfidant(ApplicationContext.getContext(), refGetMsgData.GetSendAccount(),UserManager.getUser().getCurrentAccount());
			if(entityList.size() > 0)
			{
				PersonalDataModel entity = entityList.get(0);	
				message.setheader(entity.getHeadUrl());
				String remark = entity.getFriendRemark();
				if(remark == null || remark.equals("") || (remark).equals("无") )
				{
					remark = entity.getMemberName();
					if(remark == null || remark.equals("") || (remark).equals("无") )
					{
						remark = entity.getUserFirend();
					}
					else
					{
						message.setname(remark);
					}
				}
				message.setname(remark);
				message.setremark(remark);
			}else
			{
				message.setheader("");
				message.setname(refGetMsgData.GetSendAccount());
				message.setremark(refGetMsgData.GetSendAccount());
			}
		}

		    //将数据存入数据库
			new Thread(){
				@Override
				public void run() {
					MessageDBManager.SaveMsg(ApplicationContext.getContext(), message);
				}
			}.start();
		    // Marking the message read needs a new connection and is skipped if connecting fails.
		    // The broadcast below is sent either way, and the save thread may still be running.
		    nRet = _networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), 
				AppInfoUtil.getUUID(), 2001,Constant.APP_ID);
		    if(nRet == 0)
		    	_networkJni.setMsgReaded(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetOutMsgId());
		    _networkJni.briefChatCleanup();
		    if(NetworkJNI.currentChatter != null&&refGetMsgData.GetSendAccount().equals(NetworkJNI.currentChatter))
			{
				sendChatingMsg(refGetMsgData);
			}else
			{
				//不是当前聊天人
				sendChatMsg(refGetMsgData);
			}

	}
	
	/*
	 * 收到邀请好友方法
	 */
	public synchronized void setInviteFriends(MessageModel message,RefGetMsgData refGetMsgData){
		// Like setVerification, except that the local fallback takes member name and friend remark
		// as stored, and an unknown sender gets empty strings. A stored invite with the same
		// sender and text is updated instead of a new row being added.
		message.setmsgId(refGetMsgData.GetOutMsgId());
		message.setmsgType("inviteMessage");
		message.setsendAccount(refGetMsgData.GetSendAccount());
		message.setrecvAccount(UserManager.getUser().getCurrentAccount());
		message.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());
		message.setfileName("");
		message.setimage("");
		message.setvoice("");
		message.setvoicelength("");
		message.setfromself("RECEIVER");
		message.setsuccess("true");
		message.setisread("NO");
		String appVersionNO = AppInfoUtil.getVersionName();
		int nRet = _networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), 
				AppInfoUtil.getUUID(), 2001,Constant.APP_ID);
		
		RefSearchAccount refSearchAccount = null;
		
		if(nRet == 0)
		{
			refSearchAccount = new RefSearchAccount();
			nRet = _networkJni.searchAccount(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetSendAccount(), refSearchAccount);
		
			if(nRet != 0)
			{
				if(nRet > 0)
					nRet = nRet * (-1);
			}
		}else if(nRet > 0)
		{
			nRet = nRet * (-1);
		}
		
		_networkJni.briefChatCleanup();
		
		//当接收成功的时候才需要针对上述接口提取数据
		if(nRet == 0 && refSearchAccount != null)
		{	
			message.setheader(refSearchAccount.GetHeaderImg());
			String sextraMsgString = null;
			//判断消息内容是否为空 不为空的话，转码 转成String
			if(!TextUtils.isEmpty(refSearchAccount.GetName()))
			{
				byte[] sextraMsg = StringUtil.hexStringToBytes(refSearchAccount.GetName());
				sextraMsgString = StringUtil.setBytesToString(sextraMsg, "gbk");
			}
			message.setname(sextraMsgString);
			List<PersonalDataModel> personalList = PersonalDBManager.GetOneConfidant(ApplicationContext.getContext(), refGetMsgData.GetSendAccount(),UserManager.getUser().getCurrentAccount());
			//将name值传给消息数据库
			if(personalList.size() > 0)
			{
				PersonalDataModel entity = personalList.get(0);
				if(entity.getFriendRemark() == null || (entity.getFriendRemark()).equals("") || (entity.getFriendRemark()).equals("无"))
				{
				}else
				{
					message.setremark(entity.getFriendRemark());
				}
			}else
			{
				message.setremark(sextraMsgString);
			}
		}else //当调用接口失败的话，就从本地数据库中取出数据展示
		{
			List<PersonalDataModel> entityList = PersonalDBManager.GetOneConfidant(ApplicationContext.getContext(), refGetMsgData.GetSendAccount(),UserManager.getUser().getCurrentAccount());
			if(entityList.size() > 0)
			{
				PersonalDataModel entity = entityList.get(0);	
				message.setheader(entity.getHeadUrl());
				message.setname(entity.getMemberName());
				message.setremark(entity.getFriendRemark());
			}else
			{
				message.setheader("");
				message.setname("");
				message.setremark("");
			}
		}
		
		//查询所有邀请信息
		List<MessageModel> messagedata1 = MessageDBManager.GetInviteMsg(ApplicationContext.getContext(), "inviteMessage", "ALL",UserManager.getUser().getCurrentAccount());
		
		// No stored invites yet: save at once. The loop below does not run for an empty list.
		if(messagedata1.size() == 0)//首次接收
		{
			//直接将该信息存入数据库
			new Thread(){
				@Override
				public void run() {
					MessageDBManager.SaveMsg(ApplicationContext.getContext(), message);
				}
			}.start();
		}
		
		// Match means same sender and same text. With stored [A, B] and a new invite equal to B:
		// i=0 differs and is not last, so continue; i=1 matches, so msgId, create time and unread
		// state are updated. With no match, the new row is saved at the last index.
		for(int i = 0; i < messagedata1.size(); i++)
		{
			if(!message.getsendAccount().equals(messagedata1.get(i).getsendAccount())
					|| !message.gettextstr().equals(messagedata1.get(i).gettextstr()))
			{
				if(i == messagedata1.size()-1){
					//不存在相同的邀请，保存
					new Thread(){
						@Override
						public void run() {
							MessageDBManager.SaveMsg(ApplicationContext.getContext(), message);
						}
					}.start();
					break;
				}
				continue;
			}
			else{
				//存在更新
				final HashMap<String,String> updatedata=new HashMap<String,String>();
				updatedata.put("msgId", message.getmsgId());
				updatedata.put("msgCreateTime", message.getmsgCreateTime());
				updatedata.put("isread", "NO");
				new Thread(){
					@Override
					public void run() {
						MessageDBManager.UpdataCommonMsg(ApplicationContext.getContext(),updatedata,message.gettextstr(),message.getsendAccount(),UserManager.getUser().getCurrentAccount());
					}
				}.start();
				break;
			}
		}
		
		// Called after briefChatCleanup without a new connect in this method. The broadcast choice
		// below does not depend on the result.
		nRet = _networkJni.setMsgReaded(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetOutMsgId());
		//获取当前聊天人，判断是否为当前聊天人
		if(NetworkJNI.currentChatter!=null&&refGetMsgData.GetSendAccount().equals(NetworkJNI.currentChatter))
		{
			if(nRet != 0)
			{
				if(nRet > 0)
					nRet = nRet * (-1);
			}
			sendChatingMsg(refGetMsgData);
		}else
		{
			//不是当前聊天人
			sendChatMsg(refGetMsgData);
		}
	}
	public static void checkNewMessageArrived() {
		// The unread query runs on an io thread, and the flag is broadcast from the main thread in
		// an intent built by IntentBuilder from the scheme, "broadcast.alert.new.message" and the
		// flag. In RxJava the position of subscribeOn in the chain does not change where the query
		// runs.
		Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				final boolean isNewMsg = MessageDBManager.isUnReadDataExit(ApplicationContext.getContext(),UserManager.getUser().getCurrentAccount());//如果未读消息存在
				subscriber.onNext(isNewMsg);
				subscriber.onCompleted();
			}
		}).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<Boolean>() {
							   @Override
							   public void call(Boolean isNewMsg) {
								   Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "broadcast.alert.new.message", isNewMsg);
								   ApplicationContext.getContext().sendBroadcast(intent);
							   }
						   }
				);
	}
}
