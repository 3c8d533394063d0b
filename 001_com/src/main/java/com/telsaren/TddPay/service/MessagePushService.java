/*
 * Receives pushed chat-server messages, turns each one into a stored MessageModel or news row, and
 * announces it with a local broadcast. A push callback splits a semicolon-separated id string and
 * queues a TddPayRunnable on the message thread pool. The runnable fetches each message through
 * NetworkJNI, decodes its hex payload as GBK, and dispatches on the numeric message type to
 * downloadFile, downloadSysFile, setVerification, setInviteFriends, the comment handler or the
 * game broadcast. Native exchanges are bracketed by connectChatServer and briefChatCleanup, and
 * nonzero return codes are made negative before being passed to GetErrorDescriptionForErrCode.
 * Database writes run on fresh threads, and the broadcast action depends on whether the sender
 * equals NetworkJNI.currentChatter.
 */
package com.telsaren.TddPay.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.telsaren.TddPay.network.http.BaseURL;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.model.NewsMsgModel;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.activity.life.jx.telsaren.NewsMsgList;
import com.telsaren.TddPay.bean.SysMsgList;
import com.telsaren.TddPay.factory.ThreadPoolProxyFactory;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.NetworkPushMsgInterface;
import com.telsaren.TddPay.nativeJNI.network.RefGetMsgData;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.storage.db.ChatDBContext;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Description : 消息推送服务，接收聊天消息、系统消息等推送消息
 */
public class MessagePushService extends Service {
	/**
	 * Source of the current account and of error-code descriptions; it is only set in onCreate, so
	 * every other member relies on onCreate having run first.
	 */
	private GlobalVariable _global = null;
	/**
	 * NetworkJNI singleton used for every chat-server call; set in onCreate.
	 */
	private NetworkJNI _networkJni = null;
	/**
	 * Database file name given to the helper built in onCreate, opened at schema version 2.
	 */
	public static final String CHAT_DB_NAME = "DBChats.db";
	/**
	 * Latest id list received by the nested push callback; TddPayRunnable reads its own field of
	 * the same name, not this one.
	 */
	String[] messageIdArray;
	/**
	 * Callback object handed to NetworkJNI in onCreate and again on every onStartCommand.
	 */
	private com.telsaren.TddPay.activity.life.jx.TddPay.utils.TddPayNetworkPushMsgInterface pushMsgCallback;
	/**
	 * Set to this service in onCreate; used as the Context for database managers and broadcasts,
	 * including from worker threads.
	 */
	Context context;
    SQLiteOpenHelper openHelper;
    TddPayNetworkPushMsgInterface _networkPushMsgInterface;

	/**
	 * Returns null, so clients can start this service but cannot bind to it.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Fills the shared fields before anything else uses them, then registers the push callback
	 * with NetworkJNI.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		_global = GlobalVariable.getInstance();
		_networkJni = NetworkJNI.getInstance();
		context = this;
		pushMsgCallback = new com.telsaren.TddPay.activity.life.jx.TddPay.utils.TddPayNetworkPushMsgInterface();
		NetworkJNI.getInstance().initNetworkPushMsgInterface(pushMsgCallback);
        // Helper bound to a ChatDBContext wrapper of this service; its create and upgrade hooks
        // are empty, so no schema is written here.
        new SQLiteOpenHelper(new ChatDBContext(this), CHAT_DB_NAME, null, 2) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
	}

	/**
	 * Runs on each startService call: ends any chat-server session with briefChatCleanup, then
	 * registers the same callback object again before delegating to the base class.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NetworkJNI.getInstance().briefChatCleanup();
		NetworkJNI.getInstance().initNetworkPushMsgInterface(pushMsgCallback);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * 获取当前版本号
	 *
	 * @return String
	 */
	public String getAppVersionNumber() {
		// verName stays null if the package lookup throws; callers pass the value straight to
		// connectChatServer as the client version.
		String verName = null;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			verName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return verName;
	}


	/**
	 * 文本收到广播
	 */
	public void sendChatMsg(RefGetMsgData refGetMsgData) {
		// Action "ChatMsg" with the RefGetMsgData under the same key; chosen when the sender is
		// not the chat partner currently open.
		Intent intent = new Intent();
		intent.setAction("ChatMsg");
		intent.putExtra("ChatMsg", refGetMsgData);
		sendBroadcast(intent);
	}

	/**
	 * 游戏消息广播
	 */
	public void sendGameMsg(RefGetMsgData refGetMsgData) {
		// Used for message types 14 to 17 and 23, which are broadcast without being stored.
		Intent intent = new Intent();
		intent.setAction("GameMsg");
		intent.putExtra("GameMsg", refGetMsgData);
		LogHelper.i("GameMsg-->", "broadcastType-->isGame");
		sendBroadcast(intent);
	}

	/**
	 * 正在与发送方聊天时的广播
	 */
	public void sendChatingMsg(RefGetMsgData refGetMsgData) {
		// Action "Chating" but extra key "ChatMsg", so receivers read the payload under one key
		// for both actions.
		Intent intent = new Intent();
		intent.setAction("Chating");
		intent.putExtra("ChatMsg", refGetMsgData);
		sendBroadcast(intent);
	}

	/**
	 * 评论类消息广播
	 */
	public void sendCommend(String evalId) {
		// Broadcast through context rather than this; both refer to the service once onCreate has
		// run.
		Intent intent = new Intent();
		intent.setAction("commendMsg");
		intent.putExtra("evalId", evalId);
		context.sendBroadcast(intent);
	}

	/**
	 * Builds a per-device id from three hashes: the ANDROID_ID hash fills the high 64 bits, and
	 * the device-id hash shifted left 32 bits, OR'd with the SIM-serial hash, fills the low 64
	 * bits. It calls TelephonyManager getters that need the phone-state permission.
	 */
	public String getUUID() {
		TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		tmDevice = tm.getDeviceId();
		tmSerial = tm.getSimSerialNumber();

		androidId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Null values are replaced so that hashCode can be called on all three.
		if (tmDevice == null) {
			tmDevice = "";
		}
		if (tmSerial == null) {
			tmSerial = "";
		}
		if (androidId == null) {
			androidId = "";
		}
		// Worked example: a device hash of 0x1 and a serial hash of 0x2 give low bits
		// 0x0000000100000002.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32)
						| tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();

		return uniqueId;
	}

	/**
	 * URL of the latest download; written only inside the two synchronized download methods.
	 */
	static String downloadFile = null;
	/**
	 * Path of the last file fully written by either download method.
	 */
	private static String storageFile = null;
	/**
	 * Path segment placed right after the host root; the file name is appended to it with no
	 * separator added.
	 */
	private static final String BUCKET = "chatfile";
	/** 文件服务器地址：应用设置的网站主机 */
	private static String apiDomain() {
		// The host is read from BaseURL on each call, so a changed web host applies to the next
		// download; the scheme is plain http.
		return "http://" + BaseURL.getWebHost() + "/";
	}

	/**
	 * Compares canonical paths, so "..", "." and links are resolved before the prefix test. The
	 * trailing separator keeps a sibling such as /sdcard/downFileX from passing as inside
	 * /sdcard/downFile. Example: fileName "../x" gives /sdcard/downFile/../x-Down.jpg, canonical
	 * /sdcard/x-Down.jpg, which fails the test.
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * 下载文件 -文本，图片 ，语音
	 *
	 * @param downFileType 1--文本,2--图片,3--语音,22--FRIENDCHESTS
	 * @param downFileName 文件名字
	 *  @param refGetMsgData 收到消息返回值ref
	 */
	public  synchronized void downloadFile(final int downFileType, final String downFileName, final RefGetMsgData refGetMsgData) {

		downloadFile = apiDomain() + BUCKET + downFileName;
		LogHelper.i("downloadFile", "downloadFile-->" + downloadFile);
		String fileName;
		// Strips only the last extension, and only when the dot is not the first character:
		// "note.v2.txt" gives "note.v2", while ".hidden" stays ".hidden".
		if (downFileName.contains(".") && downFileName.lastIndexOf('.') > 0) {
			fileName = downFileName.substring(0, downFileName.lastIndexOf('.'));
		}else{
			fileName = downFileName;
		}

		FileOutputStream output = null;
		// Every target path below is built from this root by string concatenation.
		String sdCard = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String pathName = null;
		boolean iswrite = false;
		HttpURLConnection conn = null;
		InputStream input = null;
		try {
			URL url = new URL(downloadFile);
			conn = (HttpURLConnection) url.openConnection();
			// Basic credentials are Base64-encoded with NO_WRAP, because a line break would
			// corrupt the header value.
			String authorization = "Basic " + Base64.encodeToString("chat:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
			conn.setRequestProperty("Authorization", authorization);
			// Base folder for the writes and the reference directory for the isInsideDir check.
			File dir = new File(sdCard + "/downFile/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Types 1 and 22 share the text target <root>/downFile/<name>-Down.txt.
			if (downFileType == 1 || downFileType == 22) {

				File txtdir = new File(sdCard + "/downFile/txt/"); // 建立新的文件夹
				if (!txtdir.exists()) {
					txtdir.mkdirs();
				}

				pathName = sdCard + "/downFile/" + fileName + "-Down.txt";
			} else if (downFileType == 2) {

				File jpgdir = new File(sdCard + "/downFile/jpg/"); // 建立新的文件夹
				if (!jpgdir.exists()) {
					jpgdir.mkdirs();
				}

				pathName = sdCard + "/downFile/" + fileName
						+ "-Down.jpg";

			} else if (downFileType == 3) {

				File spxdir = new File(sdCard + "/downFile/spx/"); // 建立新的文件夹
				if (!spxdir.exists()) {
					spxdir.mkdirs();
				}

				pathName = sdCard + "/downFile" + fileName + ".spx";

			}

			// Names that escape downFile are rejected here; the IOException reaches the catch
			// below, so iswrite stays false and nothing is stored or broadcast. A null pathName
			// skips this check.
			if (pathName != null && !isInsideDir(dir, new File(pathName))) {
				throw new IOException("Invalid file name: " + downFileName);
			}

			// getInputStream sends the request; an HTTP error status makes it throw an
			// IOException, which also leaves iswrite false.
			if (conn.getInputStream() != null) {
				File file = new File(pathName);
				input = conn.getInputStream();
				// Any earlier copy with the same name is removed before the new content is
				// written.
				if (file.exists()) {
					file.delete();
				}

				file.createNewFile();
				output = new FileOutputStream(file);
				// 读取大文件
				byte[] buffer = new byte[1024];
				// Both branches copy the stream in 1 KB chunks until read returns -1.
				if(downFileType == 1 || downFileType == 3 || downFileType == 22) {
					int byteCount;
					while ((byteCount = input.read(buffer)) != -1) {
						output.write(buffer, 0, byteCount);
					}
				}else{
					int byteCount;
					while ((byteCount = input.read(buffer)) != -1) {
						output.write(buffer, 0, byteCount);
					}
				}
				output.flush();

				// storageFile and iswrite are set only after flush succeeds, so an interrupted
				// transfer never counts as written.
				storageFile = pathName;

				iswrite = true;

			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			// Runs on success and failure alike. It closes the streams and the connection, and
			// only when iswrite is true goes on to build and deliver the message.
			try {
				if (output != null) {

					output.close();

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

				if (iswrite) {

					// Fields common to every chat type: msgType "Chat", the receiver is the
					// current account, and fromself is "RECEIVER".
					MessageModel msgModel = new MessageModel();
					msgModel.setmsgId(refGetMsgData.GetOutMsgId());
					msgModel.setmsgType("Chat");
					msgModel.setsysType("");
					msgModel.setsendAccount(refGetMsgData.GetSendAccount());
					System.out.println("refGetMsgData.GetSendAccount()====="+refGetMsgData.GetSendAccount()+"-----"+System.currentTimeMillis());
					msgModel.setrecvAccount(_global.GetCurrentAccount());
					msgModel.setmsgCreateTime(refGetMsgData
							.GetMsgCreateTime());
					msgModel.setfromself("RECEIVER");
					msgModel.setsuccess("true");
					if (downFileType == 1) {
						msgModel.settype("TEXT");
						String res = null;

						// Reads back the file just written, taking available() as the full length;
						// any read failure leaves res null, and that null is stored as the text.
						String txtFile = sdCard + "/downFile/" + fileName + "-Down.txt";

							try {
								FileInputStream fin = new FileInputStream(
										txtFile);
								int length = fin.available();
								byte[] buffer = new byte[length];
								fin.read(buffer);
								res = new String(buffer, "UTF-8");
								fin.close();
							} catch (Exception e) {
								e.printStackTrace();
							}


						msgModel.settextstr(res);
						System.out.println("res====="+res+"-----"+System.currentTimeMillis());
						msgModel.setfileName(fileName);
						msgModel.setimage("");
						msgModel.setvoice("");
						msgModel.setvoicelength("");
					} else if (downFileType == 2) {
						msgModel.settype("IMAGE");
						String imgFile = sdCard + "/downFile/" + fileName
								+ "-Down.jpg";

						msgModel.settextstr("");
						msgModel.setfileName(fileName);
						msgModel.setimage(imgFile);
						msgModel.setvoice("");
						msgModel.setvoicelength("");
					} else if (downFileType == 3) {
						msgModel.settype("VOICE");
						String spxFile = sdCard + "/downFile" + fileName
								+ ".spx";

						// 获取录音时长
						int num = spxFile.lastIndexOf('_');
						// Voice length is the text between the last '_' and the last '.' of the
						// path; for example, ".../voice_12.spx" gives "12".
						int dot = spxFile.lastIndexOf('.');
						String recordTime = spxFile.substring(num + 1, dot);

						msgModel.settextstr("");
						msgModel.setfileName(fileName);
						msgModel.setimage("");
						msgModel.setvoice(spxFile);
						msgModel.setvoicelength(recordTime);
					} else if (downFileType == 22) {
						// Handled like type 1 text, with the stored type set to "FRIENDCHESTS".
						msgModel.settype("FRIENDCHESTS");
						String res = null;

						String txtFile = sdCard + "/downFile/" + fileName + "-Down.txt";

						try {
							FileInputStream fin = new FileInputStream(
									txtFile);
							int length = fin.available();
							byte[] buffer = new byte[length];
							fin.read(buffer);
							res = new String(buffer, "UTF-8");
							fin.close();
						} catch (Exception e) {
							e.printStackTrace();
						}

						msgModel.settextstr(res);
						msgModel.setfileName(fileName);
						msgModel.setimage("");
						msgModel.setvoice("");
						msgModel.setvoicelength("");
					}

					// First session: log in, then look up the sender's profile; together, nRet and
					// rsa tell the code below whether the lookup succeeded.
					String appVersionNO = getAppVersionNumber();
					RefSearchAccount rsa = null;
					int nRet = _networkJni.connectChatServer(
							NetworkConstDef.NETWORK_CHATSRV_IP,
							NetworkConstDef.NETWORK_CHATSRV_PORT,
							appVersionNO,
							_global.GetCurrentAccount(),
							getUUID(),
							2001,
							Constant.APP_ID);
					// Positive codes are negated before reporting, so 5 becomes -5 and the
					// description lookup always gets a negative code.
					if (nRet != 0) {
						if (nRet > 0)
							nRet = nRet * (-1);
						_global.GetErrorDescriptionForErrCode(
								"登录聊天服务器", nRet);
					} else {
						rsa = new RefSearchAccount();
						nRet = _networkJni
								.searchAccount(_global.GetCurrentAccount(),
										refGetMsgData.GetSendAccount(), rsa);
						if (nRet != 0) {
							if (nRet > 0)
								nRet = nRet * (-1);
							_global.GetErrorDescriptionForErrCode(
									"搜索用户相关信息",
									nRet);
						}

					}

					// Closes the session whatever the login or lookup returned.
					_networkJni.briefChatCleanup();

					// Server profile path: the header comes from the lookup, and the name is
					// hex-decoded to bytes and read as GBK. The remark is the local friend remark
					// when it is set and not "无", or the server name when there is no local
					// record. With a local record but no usable remark, the remark is left unset.
					if (nRet == 0 && rsa != null) {
						msgModel.setheader(rsa.GetHeaderImg());
						String sextraMsgString = null;

						if (!TextUtils.isEmpty(rsa.GetName())) {
							byte[] sextraMsg = StringUtil
									.hexStringToBytes(rsa.GetName());
							sextraMsgString = StringUtil
									.setBytesToString(sextraMsg, "gbk");
						}
						msgModel.setname(sextraMsgString);
						// 备注
						List<PersonalDataModel> personalDataModels = PersonalDBManager
								.GetOneConfidant(context,
										refGetMsgData.GetSendAccount(),
										_global.GetCurrentAccount());
						if (personalDataModels.size() > 0) {
							// 根据帐号查询备注
							PersonalDataModel personalDataModel = personalDataModels
									.get(0);
							if (personalDataModel.getFriendRemark() != null
									&& !(personalDataModel.getFriendRemark()
									.equals(""))
									&& !(personalDataModel.getFriendRemark()
									.equals("无"))) {
								msgModel.setremark(personalDataModel
										.getFriendRemark());// 备注
							}

						} else {
							msgModel.setremark(sextraMsgString);// 备注
						}
					} else {
						// Lookup failed: a local record supplies the header and a name chosen as
						// FriendRemark, then MemberName, then UserFirend, skipping null, empty or
						// "无". For example, remark "无" with member name "M" gives "M". With no
						// record, the header is empty and the remark is the raw sender account.
						List<PersonalDataModel> personalDataModels = PersonalDBManager
								.GetOneConfidant(context,
										refGetMsgData.GetSendAccount(),
										_global.GetCurrentAccount());
						if (personalDataModels.size() > 0) {
							PersonalDataModel personalDataModel = personalDataModels
									.get(0);
							msgModel.setheader(personalDataModel.getHeadUrl());// 头像
							String name = personalDataModel.getFriendRemark();
							if (name == null || name.equals("")
									|| name.equals("无")) {
								name = personalDataModel.getMemberName();
								if (name == null || name.equals("")
										|| name.equals("无")) {
									name = personalDataModel.getUserFirend();
								}
							}
							msgModel.setname(name);// FriendRemark/memberName/userFirend
							msgModel.setremark(name);// 备注
						} else {
							msgModel.setheader("");
							msgModel.setremark(refGetMsgData.GetSendAccount());
						}
					}

					// Second session only to mark the message read; the save and broadcast run
					// only when setMsgReaded returns 0.
					nRet = _networkJni.connectChatServer(
							NetworkConstDef.NETWORK_CHATSRV_IP,
							NetworkConstDef.NETWORK_CHATSRV_PORT,
							appVersionNO,
							_global.GetCurrentAccount(),
							getUUID(),
							2001,
							Constant.APP_ID);
					if (nRet != 0) {
						if (nRet > 0)
							nRet = nRet * (-1);
						_global.GetErrorDescriptionForErrCode(
								"登录聊天服务器", nRet);
						_networkJni.briefChatCleanup();
					} else {
						nRet = _networkJni.setMsgReaded(
								_global.GetCurrentAccount(),
								refGetMsgData.GetOutMsgId());
						if (nRet != 0) {
							if (nRet > 0)
								nRet = nRet * (-1);
							_global.GetErrorDescriptionForErrCode(
									"设置消息为已读",
									nRet);
							_networkJni.briefChatCleanup();
						} else {
							_networkJni.briefChatCleanup();

							// Saving and broadcasting move to a new thread, so the database write
							// happens outside this synchronized method.
							new Thread() {
								public void run() {
									// If the sender is the chat partner currently open in
									// NetworkJNI, the message is saved as read and sent as
									// "Chating"; otherwise it is saved unread and sent as
									// "ChatMsg".
									if (_networkJni.currentChatter != null
											&& refGetMsgData.GetSendAccount()
													.equals(_networkJni.currentChatter)) {
										msgModel.setisread("YES");
										MessageDBManager.SaveMsg(
												context,
												msgModel);
										sendChatingMsg(refGetMsgData);
									} else {
										msgModel.setisread("NO");
										MessageDBManager.SaveMsg(
												context,
												msgModel);
										sendChatMsg(refGetMsgData);
									}
								}

							}.start();
						}
					}
				}

			} catch (IOException e) {
				// Here only output.close can throw an IOException, and doing so skips the delivery
				// that follows it.
				System.out.println("fail");
				e.printStackTrace();
			}
		}
	}

	//下载系统消息的文本
	public  synchronized void downloadSysFile(final int downFileType, final String downFileName, final RefGetMsgData refGetMsgData) {

		// Same download steps as downloadFile, but only type 1 gets a path. The text is JSON that
		// is parsed into SysMsgList and saved as a system message.
		downloadFile = apiDomain() + BUCKET + downFileName;
		LogHelper.i("downloadFile", "downloadFile-->" + downloadFile);
		// Cuts the name at its last dot; for example, "/s/notice.txt" gives "/s/notice".
		String fileName = downFileName.substring(0, downFileName.lastIndexOf('.'));

		FileOutputStream output = null;
		String sdCard = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String pathName = null;
		boolean iswrite = false;
		HttpURLConnection conn = null;
		InputStream input = null;
		try {
			URL url = new URL(downloadFile);
			conn = (HttpURLConnection) url.openConnection();
			String authorization = "Basic " + Base64.encodeToString("chat:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
			conn.setRequestProperty("Authorization", authorization);
			File dir = new File(sdCard + "/downFile/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (downFileType == 1) {

				File txtdir = new File(sdCard + "/downFile/txt/"); // 建立新的文件夹
				if (!txtdir.exists()) {
					txtdir.mkdirs();
				}

				pathName = sdCard + "/downFile/" + fileName + "-Down.txt";
			}

			// Same containment rule as in downloadFile: an escaping name ends the call before any
			// request is read.
			if (pathName != null && !isInsideDir(dir, new File(pathName))) {
				throw new IOException("Invalid file name: " + downFileName);
			}

			if (conn.getInputStream() != null) {
				File file = new File(pathName);
				input = conn.getInputStream();
				if (file.exists()) {
					file.delete();
				}
				// After the delete the file is absent, so parent folders are made and the file is
				// created; a false result from mkdirs or createNewFile is only printed.
				if (!file.exists()) {
					if (!file.getParentFile().mkdirs()) {
						System.out.println("创建父目录失败！");
					}
					try {
						if (!file.createNewFile()) {
							System.out.println("文件创建失败！");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				output = new FileOutputStream(file);
				// 读取大文件
				byte[] buffer = new byte[1024];
				if (downFileType == 1 || downFileType == 3) {
					int byteCount;
					while ((byteCount = input.read(buffer)) != -1) {
						output.write(buffer, 0, byteCount);
					}
				} else {
					int byteCount;
					while ((byteCount = input.read(buffer)) != -1) {
						output.write(buffer, 0, byteCount);
					}
				}
				output.flush();

				// Set only after a complete write, as in downloadFile.
				storageFile = pathName;

				iswrite = true;

			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			try {
				if (output != null) {

					output.close();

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

				// Delivery runs only after a complete write; for types other than 1 the model
				// stays empty but is still saved and broadcast.
				if (iswrite) {

					MessageModel msgModel = new MessageModel();
					SysMsgList sysMsgList = new SysMsgList();

					if (downFileType == 1) {
						msgModel.settype("SYSTEM");
						String res = null;

						String txtFile = sdCard + "/downFile/" + fileName + "-Down.txt";

						try {
							FileInputStream fin = new FileInputStream(
									txtFile);
							int length = fin.available();
							byte[] buffer = new byte[length];
							fin.read(buffer);
							res = new String(buffer, "UTF-8");
							fin.close();
						} catch (Exception e) {
							e.printStackTrace();
						}

						//对文本文字内容解析
						Gson sysmsggson = new Gson();
						// Gson maps the downloaded JSON onto SysMsgList. Only the first resource
						// entry is used, and it is stamped with the current account and the pushed
						// message id.
						sysMsgList = sysmsggson.fromJson(res, SysMsgList.class);
						sysMsgList.getMessageList().setMsgCreateTime(refGetMsgData.GetMsgCreateTime());
						sysMsgList.getMessageList().getResource().get(0).setMemberNo(_global.GetCurrentAccount());
						sysMsgList.getMessageList().getResource().get(0).setMessageId(refGetMsgData.GetOutMsgId());
						// The message type, encoded by StringConverter.encryptBase64, becomes the
						// sender account, so all system messages of one type share a sender.
						sysMsgList.getMessageList().setSendAccount(StringConverter.encryptBase64(sysMsgList
								.getMessageList().getMessageType()));
						msgModel.settextstr(sysMsgList.getMessageList().getResource().get(0).getResourceContent());
						msgModel.setmsgId(refGetMsgData.GetOutMsgId());
						msgModel.setmsgType(sysMsgList.getMessageList().getMessageType());
						msgModel.setsysType(sysMsgList.getMessageList().getMessageType());
						msgModel.setsendAccount(StringConverter.encryptBase64(sysMsgList
								.getMessageList().getMessageType()));
						msgModel.setname(sysMsgList.getMessageList().getMessageType());
						msgModel.setrecvAccount(_global.GetCurrentAccount());
						msgModel.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());
						msgModel.setremark(sysMsgList.getMessageList().getMessageType());
						msgModel.setheader(sysMsgList.getMessageList()
								.getMessageTypeImage());
						msgModel.setfromself("RECEIVER");
						msgModel.setsuccess("true");
						msgModel.setisread("NO");

						msgModel.setfileName(fileName);
						// The raw JSON is stored in the image field and the title in the voice
						// field; readers of system rows must look there.
						msgModel.setimage(res);
						msgModel.setvoice(sysMsgList.getMessageList().getMessageTitle());//标题
						msgModel.setvoicelength("");
					}

					_networkJni.briefChatCleanup();
					new Thread() {

						@Override
						public void run() {
							MessageDBManager.SaveMsg(context,msgModel);
						}
					}.start();

					// The return code is ignored; the broadcast follows in every case and is
					// chosen by currentChatter, as in downloadFile.
					_networkJni.setMsgReaded(_global.GetCurrentAccount(), refGetMsgData.GetOutMsgId());
					if (_networkJni.currentChatter != null
							&& refGetMsgData.GetSendAccount()
							.equals(_networkJni.currentChatter)) {
						sendChatingMsg(refGetMsgData);
					} else {
						sendChatMsg(refGetMsgData);
					}

				}

			} catch (IOException e) {
				System.out.println("fail");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Completes a model whose type and text the caller already set, as an unread received chat
	 * message. It resolves the sender's name, header and remark from the server or the local
	 * friend table, saves the model on a new thread, marks the message read and broadcasts it.
	 * TddPayRunnable uses it for verification requests, accepted friendships and certified
	 * friends.
	 */
	public synchronized void setVerification(final MessageModel model,
											 RefGetMsgData refGetMsgData) {
		// 验证申请
		model.setmsgId(refGetMsgData.GetOutMsgId());
		model.setmsgType("Chat");
		model.setsendAccount(refGetMsgData.GetSendAccount());
		model.setrecvAccount(_global.GetCurrentAccount());
		model.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());
		model.setfileName("");
		model.setimage("");
		model.setvoice("");
		model.setvoicelength("");
		model.setfromself("RECEIVER");
		model.setsuccess("true");
		model.setisread("NO");

		String appVersionNO = getAppVersionNumber();
		RefSearchAccount rsa = null;
		int nRet = _networkJni.connectChatServer(
				NetworkConstDef.NETWORK_CHATSRV_IP,
				NetworkConstDef.NETWORK_CHATSRV_PORT, appVersionNO,
				_global.GetCurrentAccount(), getUUID(),
				2001, Constant.APP_ID);
		if (nRet != 0) {
			if (nRet > 0)
				nRet = nRet * (-1);
			_global.GetErrorDescriptionForErrCode(
					"登录聊天服务器", nRet);
		} else {
			rsa = new RefSearchAccount();
			nRet = _networkJni.searchAccount(_global.GetCurrentAccount(),
					refGetMsgData.GetSendAccount(), rsa);
			if (nRet != 0) {
				if (nRet > 0)
					nRet = nRet * (-1);
				_global.GetErrorDescriptionForErrCode(
						"搜索用户相关信息",
						nRet);
			}
		}
		_networkJni.briefChatCleanup();
		// Same server-profile rules as in downloadFile: a usable local remark wins, and with no
		// local record the server name becomes the remark.
		if (nRet == 0 && rsa != null) {
			model.setheader(rsa.GetHeaderImg());
			String sextraMsgString = null;

			if (!TextUtils.isEmpty(rsa.GetName())) {
				byte[] sextraMsg = StringUtil.hexStringToBytes(rsa.GetName());
				sextraMsgString = StringUtil
						.setBytesToString(sextraMsg, "gbk");
			}
			model.setname(sextraMsgString);

			List<PersonalDataModel> personalDataModels = PersonalDBManager
					.GetOneConfidant(context,
							refGetMsgData.GetSendAccount(),
							_global.GetCurrentAccount());
			if (personalDataModels.size() > 0) {
				// 根据帐号查询备注
				PersonalDataModel personalDataModel = personalDataModels
						.get(0);
				if (personalDataModel.getFriendRemark() != null
						&& !(personalDataModel.getFriendRemark().equals(""))
						&& !(personalDataModel.getFriendRemark()
						.equals("无"))) {
					model.setremark(personalDataModel.getFriendRemark());// 备注
				}

			} else {
				model.setremark(sextraMsgString);// 备注
			}
		} else {
			// Local fallback: a usable FriendRemark becomes the remark and the name stays unset.
			// Otherwise a usable MemberName becomes both name and remark; otherwise UserFirend
			// becomes the remark only. With no record, name and remark are both the sender
			// account.
			List<PersonalDataModel> list = PersonalDBManager
					.GetOneConfidant(context,
							refGetMsgData.GetSendAccount(),
							_global.GetCurrentAccount());
			if (list.size() > 0) {
				PersonalDataModel personalDataModel = list.get(0);
				model.setheader(personalDataModel.getHeadUrl());// 头像
				String name = personalDataModel.getFriendRemark();
				if (name == null || name.equals("") || name.equals("无")) {
					name = personalDataModel.getMemberName();
					if (name != null && !name.equals("")
							&& !name.equals("无")) {
						model.setname(name);
					} else {
						name = personalDataModel.getUserFirend();
					}
				}
				model.setremark(name);// 备注
			} else {
				model.setheader("");
				model.setname(refGetMsgData.GetSendAccount());
				model.setremark(refGetMsgData.GetSendAccount());
			}
		}

		new Thread() {

			public void run() {
				MessageDBManager.SaveMsg(context, model);
			}

		}.start();
		// Marked read right after the save thread starts; the return code is not checked before
		// the broadcast.
		_networkJni.setMsgReaded(_global.GetCurrentAccount(),
				refGetMsgData.GetOutMsgId());

		if (_networkJni.currentChatter != null
				&& refGetMsgData.GetSendAccount().equals(
				_networkJni.currentChatter)) {
			sendChatingMsg(refGetMsgData);
		} else {
			sendChatMsg(refGetMsgData);
		}

	}

	/**
	 * Like setVerification, but with msgType "inviteMessage". It keeps one stored invite per
	 * sender and text, refreshing an existing row instead of adding a duplicate.
	 */
	public synchronized void setInviteFriends(final MessageModel model,
											  RefGetMsgData refGetMsgData) {
		// 好友邀请
		model.setmsgId(refGetMsgData.GetOutMsgId());
		model.setmsgType("inviteMessage");
		model.setsendAccount(refGetMsgData.GetSendAccount());
		model.setrecvAccount(_global.GetCurrentAccount());
		model.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());
		model.setfileName("");
		model.setimage("");
		model.setvoice("");
		model.setvoicelength("");
		model.setfromself("RECEIVER");
		model.setsuccess("true");
		model.setisread("NO");

		String appVersionNO = getAppVersionNumber();
		RefSearchAccount rsa = null;
		int nRet = _networkJni.connectChatServer(
				NetworkConstDef.NETWORK_CHATSRV_IP,
				NetworkConstDef.NETWORK_CHATSRV_PORT, appVersionNO,
				_global.GetCurrentAccount(), getUUID(),
				2001, Constant.APP_ID);
		if (nRet != 0) {
			if (nRet > 0)
				nRet = nRet * (-1);
			_global.GetErrorDescriptionForErrCode(
					"登录聊天服务器", nRet);
		} else {
			rsa = new RefSearchAccount();
			nRet = _networkJni.searchAccount(_global.GetCurrentAccount(),
					refGetMsgData.GetSendAccount(), rsa);
			if (nRet != 0) {
				if (nRet > 0)
					nRet = nRet * (-1);
				_global.GetErrorDescriptionForErrCode(
						"搜索用户相关信息",
						nRet);
			}
		}
		_networkJni.briefChatCleanup();

		// Lookup failed: a local record supplies header, MemberName and FriendRemark as they are,
		// without the "无" filtering; with no record, all three are empty strings.
		if (nRet != 0 || rsa == null) {
			List<PersonalDataModel> list = PersonalDBManager
					.GetOneConfidant(context,
							refGetMsgData.GetSendAccount(),
							_global.GetCurrentAccount());
			if (list.size() > 0) {
				PersonalDataModel personalDataModel = list.get(0);
				model.setheader(personalDataModel.getHeadUrl());// 头像
				model.setname(personalDataModel.getMemberName());
				model.setremark(personalDataModel.getFriendRemark());
			} else {
				model.setheader("");
				model.setname("");
				model.setremark("");
			}

		} else {
			model.setheader(rsa.GetHeaderImg());
			String sextraMsgString = null;

			if (!TextUtils.isEmpty(rsa.GetName())) {
				byte[] sextraMsg = StringUtil.hexStringToBytes(rsa.GetName());
				sextraMsgString = StringUtil
						.setBytesToString(sextraMsg, "gbk");
			}
			model.setname(sextraMsgString);
			List<PersonalDataModel> personalDataModels = PersonalDBManager
					.GetOneConfidant(context,
							refGetMsgData.GetSendAccount(),
							_global.GetCurrentAccount());
			if (personalDataModels.size() > 0) {
				// 根据帐号查询备注
				PersonalDataModel personalDataModel = personalDataModels
						.get(0);
				if (personalDataModel.getFriendRemark() != null
						&& !(personalDataModel.getFriendRemark().equals(""))
						&& !(personalDataModel.getFriendRemark()
						.equals("无"))) {
					model.setremark(personalDataModel.getFriendRemark());// 备注
				}

			} else {
				model.setremark(sextraMsgString);// 备注
			}
		}

		// All stored invites of the current account are loaded on this thread before choosing
		// between insert and update.
		List<MessageModel> all_invite_list = MessageDBManager.GetInviteMsg(
				context, "inviteMessage", "ALL",
				_global.GetCurrentAccount());
		// With no stored invites the loop below does nothing, so the insert has to happen here.
		if (all_invite_list.size() == 0) {
			new Thread() {

				public void run() {
					MessageDBManager.SaveMsg(context, model);
				}

			}.start();
		}

		// A new row is saved only when the last entry is reached without a match on both sender
		// and text. A match updates that row's msgId, time and read flag and stops the loop. For
		// example, three stored invites with a match at index 1 give one update and no insert,
		// while no match gives one insert at index 2.
		for (int i = 0; i < all_invite_list.size(); i++) {

			if (!model.getsendAccount().equals(
					all_invite_list.get(i).getsendAccount())
					|| !model.gettextstr().equals(
					all_invite_list.get(i).gettextstr())) {
				if (i == all_invite_list.size() - 1) {
					new Thread() {

						public void run() {
							MessageDBManager.SaveMsg(context, model);
						}

					}.start();
				}
				continue;
			} else {
				HashMap<String, String> updatedata = new HashMap<String, String>();
				updatedata.put("msgId", model.getmsgId());
				updatedata.put("msgCreateTime",
						model.getmsgCreateTime());
				updatedata.put("isread", "NO");
				new Thread() {

					public void run() {
						MessageDBManager.UpdataCommonMsg(
								context, updatedata,
								model.gettextstr(),
								model.getsendAccount(),
								_global.GetCurrentAccount());
					}

				}.start();
				break;
			}

		}
		_networkJni.setMsgReaded(_global.GetCurrentAccount(),
				refGetMsgData.GetOutMsgId());

		if (_networkJni.currentChatter != null
				&& refGetMsgData.GetSendAccount().equals(
				_networkJni.currentChatter)) {
			sendChatingMsg(refGetMsgData);
		} else {
			sendChatMsg(refGetMsgData);
		}

	}

	/**
	 * Logs in, asks the server for the current account's offline messages, then ends the session;
	 * failures are only reported through GetErrorDescriptionForErrCode.
	 */
	private class OfflineMessageRunnable implements Runnable {
		@Override
		public void run() {
			String appVersionNO = getAppVersionNumber();
			int nRet = _networkJni.connectChatServer(
					NetworkConstDef.NETWORK_CHATSRV_IP,
					NetworkConstDef.NETWORK_CHATSRV_PORT,
					appVersionNO,
					_global.GetCurrentAccount(),
					getUUID(),
					2001,
					Constant.APP_ID);
			if (nRet != 0) {
				if (nRet > 0)
					nRet = nRet * (-1);
				_global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
			} else {
				nRet = _networkJni.getOfflineMessage(_global
						.GetCurrentAccount());
				if (nRet != 0) {
					if (nRet > 0)
						nRet = nRet * (-1);
					_global.GetErrorDescriptionForErrCode(
							"获取离线聊天数据",
							nRet);
				}
			}
			_networkJni.briefChatCleanup();
		}
	}


	/**
	 * Handles one push: for each id it logs in, fetches the message, dispatches it by type and
	 * marks it read. Any nonzero code ends the loop, and the last code decides whether the handler
	 * is told.
	 */
	private class TddPayRunnable implements Runnable {
		/**
		 * Ids of this push, fixed at construction so that later pushes cannot change them.
		 */
		private final String[] messageIdArray;

		TddPayRunnable(String[] ids) {
			messageIdArray = ids;
		}

		@Override
		public void run() {
			String appVersionNO = getAppVersionNumber();
			// Starts at -1, so an empty id array still counts as a failure after the loop.
			int nRet = -1;
			for (int i = 0; i < messageIdArray.length; i++) {
				nRet = _networkJni.connectChatServer(
						NetworkConstDef.NETWORK_CHATSRV_IP,
						NetworkConstDef.NETWORK_CHATSRV_PORT,
						appVersionNO,
						_global.GetCurrentAccount(),
						getUUID(),
						2001,
						Constant.APP_ID);
				if (nRet != 0) {
					if (nRet > 0)
						nRet = nRet * (-1);
					_global.GetErrorDescriptionForErrCode(
							"登录聊天服务器", nRet);
					break;
				}

				RefGetMsgData refGetMsgData = new RefGetMsgData();
				nRet = _networkJni.getMsgData(UserManager.getUser().getCurrentAccount(), messageIdArray[i],
						refGetMsgData);
				if (nRet != 0) {
					if (nRet > 0)
						nRet = nRet * (-1);
					_global.GetErrorDescriptionForErrCode(
							"获取已投递的信息",
							nRet);
					break;
				}

				String sextraMsgString = null;
				// The extra payload arrives as a hex string, which is turned into bytes and read
				// as GBK; for example, "4142" gives bytes 0x41 0x42, read as "AB". An empty
				// payload leaves sextraMsgString null.
				if (!TextUtils.isEmpty(refGetMsgData.GetSextraMsg())) {
					byte[] sextraMsg = StringUtil
							.hexStringToBytes(refGetMsgData.GetSextraMsg());
					sextraMsgString = StringUtil.setBytesToString(sextraMsg,
							"gbk");
				}

				String type = null;
				String broadcastType = "";
				int msgType = refGetMsgData.GetMsgType();
				// Maps the server type code to a dispatch key and content type: 3, 4 and 5 are
				// text, image and voice chat, and 14 to 17 and 23 are game messages. Unlisted
				// codes leave broadcastType empty, so nothing is dispatched but the id is still
				// marked read.
				switch (msgType) {
					case 1:
						broadcastType = "isVerification";
						type = "TEXT";
						break;
					case 2:
						broadcastType = "addFrindSuccess";
						type = "TEXT";
						break;
					case 3:
						broadcastType = "isChat";
						type = "TEXT";
						break;
					case 4:
						broadcastType = "isChat";
						type = "IMAGE";
						break;
					case 5:
						broadcastType = "isChat";
						type = "VOICE";
						break;
					case 6:
						broadcastType = "addFrindCert";
						type = "TEXT";
						break;
					case 11:
						broadcastType = "isSystem";
						type = "TEXT";
						break;
					// 游戏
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
					case 19:
						broadcastType = "isComments";
						break;
					case 20:
						broadcastType = "inviteFriends";
						type = "TEXT";
						break;// 好友邀请
					case 22:
						broadcastType = "friendChests";
						type = "TEXT";
						break;
					case 23:
						broadcastType = "isGame";
						break;

					default:
						break;
				}

				// Chat content types map to download types 1, 2 and 3.
				if ("isChat".equals(broadcastType)) {// 文本，图片，语音
					if (type.equals("TEXT")) {
						downloadFile(1, sextraMsgString, refGetMsgData);
					} else if (type.equals("IMAGE")) {
						downloadFile(2, sextraMsgString, refGetMsgData);
					} else if (type.equals("VOICE")) {
						downloadFile(3, sextraMsgString, refGetMsgData);
					}
				} else if ("isGame".equals(broadcastType)) {

					sendGameMsg(refGetMsgData);
				} else if ("isComments".equals(broadcastType)) {

					NewsMsgModel mNewsMsgModel = new NewsMsgModel();
					// id 使用 evalId@replyId
					String[] split = sextraMsgString.split("@");
					mNewsMsgModel.setMemberNo(GlobalVariable.getInstance()
							.GetCurrentAccount());
					mNewsMsgModel.setPortrait(split[2].toString());
					mNewsMsgModel.setChestsId(split[3].toString());
					mNewsMsgModel.setEvalId(split[4].toString());
					mNewsMsgModel.setId(split[4].toString());
					if (split.length == 6) {
						mNewsMsgModel.setReplyId(split[5].toString());
						mNewsMsgModel.setId(split[4].toString() + "@"
								+ split[5].toString());
					}
					mNewsMsgModel.setIsReaded("false");
					// The row is stored as unread in the news table, then the eval id is broadcast
					// as "commendMsg".
					NewsMsgList mNewsMsgList = new NewsMsgList(context);
					mNewsMsgList.insertNewMsgToTable(mNewsMsgModel);

					// 发出广播
					sendCommend(mNewsMsgModel.getEvalId());

				} else if ("isSystem".equals(broadcastType)) {// 系统消息解析

					downloadSysFile(1, sextraMsgString, refGetMsgData);
				} else if ("isVerification".equals(broadcastType)) {
					// The decoded payload becomes the text, with type "VALIDATION".
					MessageModel model = new MessageModel();
					model.settextstr(sextraMsgString);
					model.settype("VALIDATION");
					setVerification(model, refGetMsgData);
				} else if ("addFrindSuccess".equals(broadcastType)) {
					MessageModel model = new MessageModel();
					model.settextstr("我已添加成为好友，现在我们可以开始聊天了！");
					model.settype(type);
					setVerification(model, refGetMsgData);
				} else if ("addFrindCert".equals(broadcastType)) {
					// Earlier messages between this sender and the current account are deleted on
					// a separate thread before the fixed acceptance text is stored.
					final String sendAccount = refGetMsgData
							.GetSendAccount();
					new Thread() {

						public void run() {
							MessageDBManager.DeleteMsg(context, "",
									sendAccount,
									_global.GetCurrentAccount());
						}

					}.start();
					MessageModel model = new MessageModel();
					model.settype("TEXT");
					model.settextstr("我通过了你的好友验证申请，现在可以开始聊天了！");
					setVerification(model, refGetMsgData);

				} else if ("inviteFriends".equals(broadcastType)) {
					// Invites carry the decoded payload as text, with type "CHESTS".
					final MessageModel model = new MessageModel();
					model.settype("CHESTS");
					model.settextstr(sextraMsgString);
					setInviteFriends(model, refGetMsgData);
				} else if ("friendChests".equals(broadcastType)) {

					downloadFile(22, sextraMsgString, refGetMsgData);

				}
				// Marks the pushed id read; a failure here also ends the loop.
				if (messageIdArray.length > i) {
					nRet = _networkJni.setMsgReaded(_global.GetCurrentAccount(),messageIdArray[i]);
				}
				if (nRet != 0) {
					if (nRet > 0)
						nRet = nRet * (-1);
					_global.GetErrorDescriptionForErrCode(
							"设置消息为已读",
							nRet);
					break;
				}
			}
			// Ends the session. A nonzero final code posts what 1 to the handler when
			// judgeOtherLogin reports another login, and what 2 otherwise.
			_networkJni.briefChatCleanup();
			if (nRet != 0) {
				Message msg = new Message();
				boolean judgeOtherLogin = _networkJni.judgeOtherLogin();
				if (judgeOtherLogin) {
					msg.what = 1;
				} else {
					msg.what = 2;
				}

				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Built with the no-argument constructor while the service is constructed, so it runs on that
	 * thread's Looper and lets worker threads trigger the dialog. what 1 passes "1001" to
	 * NewDialogUtil.otherLogin, and any other value passes "1002".
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				NewDialogUtil.otherLogin(MessagePushService.this, "1001");
			} else {
				NewDialogUtil.otherLogin(MessagePushService.this, "1002");
			}
		}
	};

	private class TddPayNetworkPushMsgInterface implements NetworkPushMsgInterface {
		@Override
		public void networkPushMsg(String message) {
			// Splits the pushed text on ';', so "m1;m2" gives two ids and text without ';' gives
			// one. Each push gets its own TddPayRunnable on the message thread pool, so pushes are
			// never merged.
			final String[] ids = message.split(";");
			messageIdArray = ids;
			LogHelper.i("MessagePushService-->", "MessagePushService-->TddPayNetworkPushMsgInterface:networkPushMsg:messageIdArray:" + Arrays.toString(messageIdArray));
			ThreadPoolProxyFactory.getMessageThreadPoolProxy().execute(new TddPayRunnable(ids));
		}
	}

}
