/*
 * Receives pushed message IDs from the native network layer and processes each one over short
 * chat-server sessions. Chat messages (text, image, voice) have their file downloaded to external
 * storage, are enriched with sender details, marked read and saved, then announced by broadcast.
 * Game messages are broadcast as they are, and comment messages are stored in the news list and
 * broadcast by evaluation ID. The push callback writes the shared `messageIdArray`, which each
 * `TddPayRunnable` copies when it is created. Every session follows the same pattern: connect,
 * call the server, then `briefChatCleanup`. If an account is logged in, the constructor also
 * starts one offline-message request.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.model.NewsMsgModel;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.NetworkPushMsgInterface;
import com.telsaren.TddPay.nativeJNI.network.RefGetMsgData;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import com.telsaren.TddPay.network.http.config.Constant;

public class TddPayBroadcast {
	private GlobalVariable _global = null;
	private NetworkJNI _networkJni = null;
	Context context;
	SQLiteOpenHelper openHelper;
	TddPayNetworkPushMsgInterface _networkPushMsgInterface;
	private static final String BUCKET = "chatfile";
	private static final String API_DOMAIN = "http://" + com.telsaren.TddPay.network.http.BaseURL.getWebHost() + "/";
	/**
	 * Static, so it holds the last download URL built by any instance; `storageFile` likewise
	 * holds the last path fully written.
	 */
	static String downloadFile = null;
	private static String storageFile = null;
	/**
	 * Written by the push callback on each push and copied by each new `TddPayRunnable`, so a
	 * later push cannot change the IDs of a thread that is already running.
	 */
	String[] messageIdArray;

	public TddPayBroadcast(Context context) {
		_global = GlobalVariable.getInstance();
		_networkJni = NetworkJNI.getInstance();
		// The callback is registered with the JNI singleton before any session starts, so pushes
		// reach this instance from then on.
		_networkPushMsgInterface = new TddPayNetworkPushMsgInterface();
		_networkJni.initNetworkPushMsgInterface(_networkPushMsgInterface);
		this.context = context;
		// The offline fetch is started only when an account is set, because every server call
		// passes the current account.
		if (_global.GetCurrentAccount() != null) {
			Thread thread = new Thread(new OfflineMessageRunnable());
			thread.start();
		}
	}

		// 推送消息回调
	private class TddPayNetworkPushMsgInterface implements
			NetworkPushMsgInterface {
		@Override
		public void networkPushMsg(String msgIdArray) {
			// IDs are `;`-separated, e.g. `a;b;` gives `["a","b"]` because `split` drops trailing
			// empty strings. Each push starts its own worker thread.
			messageIdArray = msgIdArray.split(";");
			Thread tddpayThread = new Thread(new TddPayRunnable());
			tddpayThread.start();
		}
	}

	private class TddPayRunnable implements Runnable {
		private final String[] ids = messageIdArray;

		@Override
		public void run() {
			int nRet = -1;
			String appVersionNO = getAppVersionNumber();
			// Each ID is handled in order: connect, fetch, dispatch, mark read. The first failing
			// server step breaks the loop, so later IDs in the same push are left unprocessed.
			for (int i = 0; i < ids.length; i++) {
				// A fresh connection is made for every ID because the chat branch's `downloadFile`
				// ends its own sessions with `briefChatCleanup`.
				nRet = _networkJni.connectChatServer(
						com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300,
						appVersionNO, _global.GetCurrentAccount(), getUUID(),
						2001, Constant.APP_ID);
				if (nRet != 0) {
					// Positive codes are negated before the error lookup, e.g. 7 becomes -7, so
					// the lookup only ever sees non-positive codes.
					if (nRet > 0) {
						nRet *= -1;
					}
					_global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
					break;
				}
				RefGetMsgData refGetMsgData = new RefGetMsgData();
				nRet = _networkJni.getMsgData(_global.GetCurrentAccount(), ids[i],
						refGetMsgData);
				if (nRet != 0) {
					if (nRet > 0) {
						nRet *= -1;
					}
					_global.GetErrorDescriptionForErrCode("获取已投递的信息", nRet);
					break;
				}
				// The extra field arrives as a hex string and is decoded to bytes, then read as
				// GBK text, e.g. "4142" gives bytes 0x41 0x42 and the text "AB".
				byte[] sextraMsg = StringUtil.hexStringToBytes(refGetMsgData.GetSextraMsg());
				String sextraMsgString = StringUtil.setBytesToString(sextraMsg,"gbk");
				String type = null;
				int nType = refGetMsgData.GetMsgType();
				String broadcastType = "";
				// Any type not listed leaves `broadcastType` empty, so none of the branches below
				// runs, but the message is still marked read.
				switch (nType) {
				case 3:// 文字chat
					type = "TEXT";
					broadcastType = "isChat";
					break;
				case 4:// 图片chat
					type = "IMAGE";
					broadcastType = "isChat";
					break;
				case 5:// 语音chat
					type = "VOICE";
					broadcastType = "isChat";
					break;
				case 14://游戏
					broadcastType = "isGame";
					break;
				case 15://游戏
					broadcastType = "isGame";
					break;
				case 16://游戏
					broadcastType = "isGame";
					break;
				case 17://游戏
					broadcastType = "isGame";
					break;
				case 19://评论
					broadcastType = "isComments";
					break;
				default:
					break;
				}
				if("isChat".equals(broadcastType)){
					if (type.equals("TEXT")) {
						downloadFile(1, sextraMsgString, refGetMsgData);
					} else if (type.equals("IMAGE")) {
						downloadFile(2, sextraMsgString, refGetMsgData);
					} else if (type.equals("VOICE")) {
						downloadFile(3, sextraMsgString, refGetMsgData);
					}
					// downloadFile sets the message read once it has been saved
					continue;
				}else if("isGame".equals(broadcastType)){
					sendGameMsg(refGetMsgData);
				}else if("isComments".equals(broadcastType)){
					NewsMsgModel model = new NewsMsgModel();
					// Needs at least five `@`-separated fields; fields 2–4 give portrait, chest ID
					// and evaluation ID. For `a@b@p@c@e` the ID is `e`; with a sixth field `r` the
					// reply ID is `r` and the ID becomes `e@r`.
					String[] newsStr = sextraMsgString.split("@");
					model.setMemberNo(GlobalVariable.getInstance().GetCurrentAccount());
					model.setPortrait(newsStr[2].toString());
					model.setChestsId(newsStr[3].toString());
					model.setEvalId(newsStr[4].toString());
					model.setId(newsStr[4].toString());
					if(newsStr.length == 6){
						model.setReplyId(newsStr[5].toString());
						model.setId(newsStr[4].toString() +"@"+newsStr[5].toString());//有回复ID时以“评价ID@回复ID”作为ID
					}
					model.setIsReaded("false");
					// The row is inserted before the broadcast, so receivers of `commendMsg` can
					// already find it.
					NewsMsgList newsMsgList = new NewsMsgList(context);
					newsMsgList.insertNewMsgToTable(model);
					sendCommend(model.getEvalId());
				}
				
				nRet = _networkJni.setMsgReaded(
						_global.GetCurrentAccount(), ids[i]);
				if (nRet != 0) {
					if (nRet > 0) {
						nRet *= -1;
					}
					_global.GetErrorDescriptionForErrCode("设置消息为已读",
							nRet);
					break;
				}
			}
			// Runs once after the loop, whether it finished or broke early, to close the last
			// session.
			_networkJni.briefChatCleanup();
		}
	}
	
	
	/**
	 * Makes one connection and asks the server for offline messages. No result is handled here,
	 * and cleanup runs whether or not the connection succeeded.
	 */
	private class OfflineMessageRunnable implements Runnable {
		@Override
		public void run() {
			int nRet = -1;
			String appVersionNO = getAppVersionNumber();
			nRet = _networkJni.connectChatServer(
					com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO,
					_global.GetCurrentAccount(), getUUID(),
					2001, Constant.APP_ID);
			if (nRet != 0) {
				if (nRet > 0) {
					nRet *= -1;
				}
				_global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
			} else {
				// 获取离线聊天内容
				nRet = _networkJni.getOfflineMessage(_global
						.GetCurrentAccount());
				if (nRet != 0) {
					if (nRet > 0) {
						nRet *= -1;
					}
					_global.GetErrorDescriptionForErrCode("获取离线聊天数据",
							nRet);
				}
			}
			_networkJni.briefChatCleanup();
		}
	}

	/**
	 * Announces a new chat message with action `ChatMsg`, passing the message data under the same
	 * key.
	 */
	public void sendChatMsg(RefGetMsgData refGetMsgData) {
		Intent intent = new Intent();
		intent.setAction("ChatMsg");
		Bundle data = new Bundle();
		intent.putExtra("ChatMsg", refGetMsgData);
		context.sendBroadcast(intent);
	}

	/**
	 * Announces a new comment; receivers get only the evaluation ID, under `evalId`.
	 */
	public void sendCommend(String evalId) {
		Intent intent = new Intent();
		intent.setAction("commendMsg");
		Bundle data = new Bundle();
		intent.putExtra("evalId", evalId);
		context.sendBroadcast(intent);
	}

	public void sendGameMsg(RefGetMsgData refGetMsgData) {
		Intent intent = new Intent();
		intent.setAction("GameMsg");
		Bundle data = new Bundle();
		intent.putExtra("GameMsg", refGetMsgData);
		context.sendBroadcast(intent);
	}

	/**
	 * Used when the sender's chat is open. The action differs from `sendChatMsg`, but the extra
	 * key is the same `ChatMsg`, so receivers read both the same way.
	 */
	public void sendChatingMsg(RefGetMsgData refGetMsgData) {
		Intent intent = new Intent();
		intent.setAction("Chating");
		Bundle data = new Bundle();
		intent.putExtra("ChatMsg", refGetMsgData);
		context.sendBroadcast(intent);
	}

	/**
	 * 获取手机的Uuid
	 */
	public String getUUID() {
		// Builds a name-free UUID from hash codes: the high 64 bits come from the Android ID's
		// hash, and the low 64 bits come from the device ID's hash shifted left 32, OR'd with the
		// SIM serial's hash. The same inputs always give the same string, which is sent with every
		// connect.
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		tmDevice = tm.getDeviceId();
		tmSerial = tm.getSimSerialNumber();
		androidId = Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		// Null values are replaced with an empty string so that `hashCode` can be called on them.
		if (tmDevice == null) {
			tmDevice = "";
		}
		if (tmSerial == null) {
			tmSerial = "";
		}
		if (androidId == null) {
			androidId = "";
		}
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice
				.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		return deviceId;
	}

	/**
	 * 获取APP的版本号
	 */
	public String getAppVersionNumber() {
		// Returns the manifest `versionName`, or null if the package lookup fails; the value is
		// passed to every connect.
		String appVersionNumber = null;
		try {
			PackageInfo info = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			appVersionNumber = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionNumber;
	}

	
	/**
	 * Both paths are canonicalised, which resolves `..` and links. The separator is appended so
	 * that a sibling such as `/sd/downFile2` does not pass as inside `/sd/downFile`.
	 */
	private static boolean isInsideDirectory(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(base);
	}

	/**
	 * Downloads a chat file over HTTP and saves it under `downFile`. Only after the file is
	 * completely written does it resolve the sender's display details, mark the message read in a
	 * new session, broadcast, and save the record to the message database.
	 */
	public void downloadFile(final int downFileType,final String downFileName,
			final RefGetMsgData refGetMsgData) {
			String downloadUrl = API_DOMAIN + BUCKET + downFileName;
			downloadFile = downloadUrl;
			// The stem is everything before the last dot, e.g. `/a/b_12.spx` gives `/a/b_12`. The
			// name must contain a dot, since -1 would make `substring` throw.
			int firstIndex = downFileName.lastIndexOf('.');
			String firstFileName = downFileName.substring(0, firstIndex);
		
			HttpURLConnection conn = null;
			URL url = null;
			FileOutputStream output = null;
			InputStream input = null;
			String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
			String pathName = null;
			boolean iswrite = false;
			try {
				url = new URL(downloadUrl);
				conn = (HttpURLConnection) url.openConnection();
				// The fixed text is Base64-encoded with `NO_WRAP` so that the header value
				// contains no line break.
				String authorization = "Basic "
						+ Base64.encodeToString("UPYUN_OPERATOR:UPYUN_PASSWORD".getBytes(),
								Base64.NO_WRAP);
				conn.setRequestProperty("Authorization", authorization);
				// 存储文档
				File file = null;
				File fileFile = new File(SDCard + "/downFile/");
				if (!fileFile.exists()) {
					fileFile.mkdirs();
				}
				// Text and image files go directly under `downFile` with a `-Down` suffix, e.g.
				// stem `/m1` gives `<sd>/downFile/m1-Down.txt`.
				if (downFileType == 1) {// 下载的是txt
					File txtFile = new File(SDCard + "/downFile/txt/");
					if (!txtFile.exists()) {
						txtFile.mkdirs();
					}
					pathName=SDCard + "/downFile/" + firstFileName + "-Down.txt";
				} else if (downFileType == 2) {// 下载的是jpg
					File jpgFile = new File(SDCard + "/downFile/jpg/");
					if (!jpgFile.exists()) {
						jpgFile.mkdirs();
					}
					pathName=SDCard + "/downFile/"+ firstFileName + "-Down.jpg";
				} else if (downFileType == 3) {// 下载的是spx
					File spxFile = new File(SDCard + "/downFile/spx/");
					if (!spxFile.exists()) {
						spxFile.mkdirs();
					}
					// No slash is added here, so the stem's leading `/` supplies it, e.g.
					// `/a/b_12` gives `<sd>/downFile/a/b_12.spx`.
					pathName=SDCard + "/downFile"+ firstFileName + ".spx";
				}
				// A name that resolves outside `downFile`, such as `/../x`, raises an
				// `IOException`. That leaves `iswrite` false, so nothing below is saved, broadcast
				// or marked read.
				if (pathName != null && !isInsideDirectory(fileFile, new File(pathName))) {
					throw new IOException("Invalid file name: " + downFileName);
				}
				// Opening the input stream sends the request; an HTTP error status throws an
				// `IOException` here.
				if (conn.getInputStream() != null) {
					file = new File(pathName);
					input = conn.getInputStream();
					// Any earlier copy of the same file is replaced rather than appended to.
					if (file.exists()) {// 删除存在的数据文件
						file.delete();
					}
					file.createNewFile();// 新建文件
					output = new FileOutputStream(file);

					byte[] buffer = new byte[1024];
					int len;
					// 写入文件内容
					while ((len = input.read(buffer)) != -1) {
						output.write(buffer, 0, len);
					}
					output.flush();
					storageFile = pathName;
					// Set only after the full copy and flush; the `finally` block relies on it to
					// decide whether to record the message.
					iswrite=true;
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}finally{
			    try {
			      if(output!=null){
			        output.close();
			      }
			      if(input!=null){
			        input.close();
			      }
			      if(conn!=null){
			        conn.disconnect();
			      }
			      // The message is recorded inside `finally`, after the streams are closed, and
			      // only if the download completed.
			      if(iswrite){
			    	  MessageModel messageModel = new MessageModel();
					  messageModel.setmsgId(refGetMsgData.GetOutMsgId());
					  messageModel.setmsgType("Chat");
					  messageModel.setsysType("");
					  messageModel.setsendAccount(refGetMsgData.GetSendAccount());
					  messageModel.setrecvAccount(_global.GetCurrentAccount());
					  messageModel.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());
					  messageModel.setfromself("RECEIVER");
					  messageModel.setsuccess("true");
					  String filedata = null;
					  if(downFileType==1){//下载的是txt/text
						  messageModel.settype("TEXT");
						  String path = SDCard + "/downFile/" + firstFileName + "-Down.txt";
						  try {
							  FileInputStream fin =new FileInputStream(path);
							  // `available()` is used as the file size, so the whole text is read
							  // in one call and decoded as UTF-8.
							  int length = fin.available();
							  byte [] buffer = new byte[length];
							  fin.read(buffer);
							  filedata = new String(buffer,"UTF-8");
							  fin.close();
					      } catch (Exception e) {
					          e.printStackTrace();
					      }  
						  messageModel.settextstr(filedata);
						  messageModel.setfileName(firstFileName);
						  messageModel.setimage("");
				          messageModel.setvoice("");
				          messageModel.setvoicelength("");
					  }else if(downFileType==2){//下载的是jpg/image
						  messageModel.settype("IMAGE");
						  filedata = SDCard + "/downFile/"+ firstFileName +"-Down.jpg";
						  messageModel.settextstr("");
						  messageModel.setfileName(firstFileName);
						  messageModel.setimage(filedata);
						  messageModel.setvoice("");
				          messageModel.setvoicelength("");
					  }else if(downFileType==3){//下载的是spx/voice
						  messageModel.settype("VOICE");
						  filedata = SDCard + "/downFile"+ firstFileName +".spx";
						  // The voice length is the text between the last `_` and the last `.`,
						  // e.g. `<sd>/downFile/a/b_12.spx` gives "12".
						  int firstIndex1 = filedata.lastIndexOf('_');
						  int firstIndex2 = filedata.lastIndexOf('.');
						  String voicelength = filedata.substring(firstIndex1+1, firstIndex2);
						  messageModel.settextstr("");
						  messageModel.setfileName(firstFileName);
						  messageModel.setimage("");
						  messageModel.setvoice(filedata);
				          messageModel.setvoicelength(voicelength);
					  }
					  String appVersionNO = getAppVersionNumber();
					  int nRet = -1;
					  RefSearchAccount refSearchAccount = null;
					  // The first session looks up the sender on the server to get a header image
					  // and name.
					  nRet = _networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(),
									  3300, appVersionNO, _global.GetCurrentAccount(),
									  getUUID(), 2001, Constant.APP_ID);
					  if (nRet != 0) {
						  if (nRet > 0) {
							  nRet *= -1;
						  }
						  _global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
					  }else{
						  refSearchAccount = new RefSearchAccount();
						  nRet = _networkJni.searchAccount(_global
								  .GetCurrentAccount(), refGetMsgData
								  .GetSendAccount(), refSearchAccount);
						  if (nRet != 0) {
							  if (nRet > 0) {
								  nRet *= -1;
							  }
							  _global.GetErrorDescriptionForErrCode("搜索用户相关信息",
									  nRet);
						  }
					  }
					  _networkJni.briefChatCleanup();
					  // If the lookup failed, the local confidant row is used instead: its remark,
					  // else its member name, else its user-friend field, with `""` and "无"
					  // counting as missing. If there is no row, the sender's account number
					  // becomes both name and remark.
					  if (nRet != 0|| refSearchAccount == null) {
						  List<PersonalDataModel> list = PersonalDBManager
								  .GetOneConfidant(context,
										  refGetMsgData.GetSendAccount(),_global.GetCurrentAccount());
						  if (list.size() > 0) {
							  PersonalDataModel personalDataModel = list.get(0);
							  messageModel.setheader(personalDataModel.getHeadUrl());
							  String name = personalDataModel.getFriendRemark();
							  if (name == null || name.equals("") || name.equals("无")) {
								  name = personalDataModel.getMemberName();
								  if (name == null || name.equals("")|| name.equals("无")) {
									  name = personalDataModel.getUserFirend();
								  }
							  }
							  messageModel.setname(name);
							  messageModel.setremark(name);
						  } else {
							  messageModel.setheader("");
							  messageModel.setname(refGetMsgData.GetSendAccount());
							  messageModel.setremark(refGetMsgData.GetSendAccount());
						  }
					  } else {
						  // On success, the server supplies the header and name. The remark is the
						  // local friend remark when set, or the server name when no local row
						  // exists. A row with no remark leaves the remark unset.
						  messageModel.setheader(refSearchAccount.GetHeaderImg());
						  messageModel.setname(refSearchAccount.GetName());
						  List<PersonalDataModel> list = PersonalDBManager
								  .GetOneConfidant(context,
										  refGetMsgData.GetSendAccount(), _global
												  .GetCurrentAccount());
						  if (list.size() > 0) {
							  PersonalDataModel personalDataModel = list.get(0);
							  if (personalDataModel.getFriendRemark() != null
									  && !personalDataModel.getFriendRemark().equals("")
									  && !personalDataModel.getFriendRemark()
									  .equals("无")) {
								  messageModel.setremark(personalDataModel
										  .getFriendRemark());
							  }
						  } else {
							  messageModel.setremark(refSearchAccount.GetName());
						  }
					  }
					  // A second session marks the message read. Every branch ends it with
					  // `briefChatCleanup`, and the record is saved only if marking read succeeds.
					  nRet = _networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(),
									  3300, appVersionNO, _global.GetCurrentAccount(),
									  getUUID(), 2001, Constant.APP_ID);
					  if (nRet != 0) {
							  if (nRet > 0) {
								  nRet *= -1;
							  }
							  _global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
							  _networkJni.briefChatCleanup();
					  } else {
						  nRet = _networkJni.setMsgReaded(_global
								  .GetCurrentAccount(),
								  refGetMsgData.GetOutMsgId());
						  if (nRet != 0) {
							  if (nRet > 0) {
								  nRet *= -1;
							  }
							  _global.GetErrorDescriptionForErrCode("设置消息为已读",
									  nRet);
							  _networkJni.briefChatCleanup();
						  }else{
						  _networkJni.briefChatCleanup();
						  // When the sender is the chat partner currently shown, the message is
						  // broadcast as `Chating` and stored as read. Otherwise it goes out as
						  // `ChatMsg` and stays unread.
						  if (NetworkJNI.currentChatter != null&& refGetMsgData.GetSendAccount().equals(NetworkJNI.currentChatter)) {
								  sendChatingMsg(refGetMsgData);
								  messageModel.setisread("YES");
						  } else {
								  sendChatMsg(refGetMsgData);
								  messageModel.setisread("NO");
						  }
						  MessageDBManager.SaveMsg(context, messageModel);
					}
			      }
			    } 
			      } 
			    catch (IOException e) {
			    	// Only errors from closing the streams and the other post-download steps in
			    	// `finally` reach here; download errors are caught earlier.
			    	System.out.println("fail");
			    	e.printStackTrace();
			    }
		    }
		}
}
