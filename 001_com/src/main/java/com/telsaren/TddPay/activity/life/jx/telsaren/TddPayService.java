/*
 * Runs as a background Android service that turns pushed chat message ids from the native network
 * layer into stored messages and broadcasts. A push callback splits the id list into
 * messageIdArray and queues a TddPayRunnable on a thread pool. For each id the runnable connects
 * to the chat server, fetches the message, maps its numeric type to a category and hands it to
 * downloadFile, downloadSysFile, setVerification, setInviteFriends or inline handling. Most server
 * exchanges follow one order: connectChatServer, one request, then briefChatCleanup, with positive
 * return codes turned negative so that only zero means success. When a batch ends with a non-zero
 * code, a Handler shows a dialog, opens sign-in and closes every activity.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.model.NewsMsgModel;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.SysMsgList;
import com.telsaren.TddPay.bean.SystemMsgResource;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.factory.ThreadPoolProxyFactory;
import com.telsaren.TddPay.framework.CommonLibraryApplication;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.NetworkPushMsgInterface;
import com.telsaren.TddPay.nativeJNI.network.RefGetMsgData;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.string.StringConverter;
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
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Started service only. The chat work runs on pool threads started from push callbacks, and those
 * threads call back into this object for its context, the NetworkJNI handle and the synchronized
 * handler methods.
 */
public class TddPayService extends Service {

    /**
     * The native client singleton. onCreate and onStartCommand reassign it, and the worker
     * runnables and handler methods use it for each connect, request and cleanup sequence.
     */
    private NetworkJNI _networkJni = null;

    /**
     * Android creates services through this no-argument constructor, and no Context is usable yet,
     * so all setup is done in onCreate.
     */
    public TddPayService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding interface is offered, so bindService clients get no IBinder. The service is
        // driven only by start commands and push callbacks.
        return null;
    }

    /**
     * Set to this service in onCreate. sendCommend and the database managers use it, so those
     * calls depend on onCreate having run.
     */
    Context context;

    /**
     * Wraps DBChats.db in the download-database folder at schema version 2. It is built in
     * onCreate.
     */
    SQLiteOpenHelper openHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before any push can reach the worker threads, since they pass it to the
        // database managers.
        context = this;
        this._networkJni = NetworkJNI.getInstance();
        // Registers the application's push callback with the native client, which delivers
        // message-id lists through it.
        this._networkJni.initNetworkPushMsgInterface(CommonLibraryApplication.getTddPayNetworkPushMsgInterface());
        // The database file lives in the folder FilePathManager returns for
        // IFileType.TYPE_DOWNFILE_DB. Its absolute path is passed as the helper's name, so SQLite
        // opens that exact file instead of one in the app's default database directory.
        File dbChatsFile = new File(FilePathManager.getFileDirectory(IFileType.TYPE_DOWNFILE_DB), "DBChats.db");
        String path = dbChatsFile.getAbsolutePath();
        openHelper = new SQLiteOpenHelper(this, path, null, 2) {
            // Both callbacks are empty, so the helper creates no tables and runs no migration.
            // Whatever schema the file already has is used unchanged, and a newly created file
            // stays empty.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }

            @Override
            public void onCreate(SQLiteDatabase db) {

            }
        };

        //1.判断Applicationcontext是否存在用户信息
        //2.查出上一次登陆的用户名
        //3.根据用户名在表中查询此用户
        //4.将这个用户赋值给applicationcontext
        if (TextUtils.isEmpty(UserManager.getUser().getCurrentAccount()) && !UserManager.getInstance().isGuest()) {
            // Reached only when no current account is loaded and the session is not a guest. The
            // last login name from RecordPreferences is looked up in the history table, and the
            // stored user is handed to UserManager.
            HistoryUserDao dao = new HistoryUserDao(this);
            RecordPreferences preferences = RecordPreferences.getInstance(this);
            String username = preferences.getLastLoginUser();
            // An empty last-login name skips the lookup, and the user stays unset.
            if (!TextUtils.isEmpty(username)) {

                HistoryUser historyUser = dao.getHistoryUser(username);
                UserManager.getInstance().setUserFromDbAndInitKey(historyUser);
            }
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command fetches the singleton again, drops any open chat connection with
        // briefChatCleanup, and registers the push callback again. A repeated start therefore
        // leaves the client disconnected, with the callback in place.
        this._networkJni = NetworkJNI.getInstance();
        //断开连接服务器
        this._networkJni.briefChatCleanup();
        this._networkJni.initNetworkPushMsgInterface(CommonLibraryApplication.getTddPayNetworkPushMsgInterface());
        // Returns Service's default start mode unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the package versionName, or null if the package lookup throws NameNotFoundException.
     * The value is sent as the client version in every connectChatServer call.
     */
    public String getAppVersionNumber() {
        String appVersionNumber = null;

        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appVersionNumber = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        return appVersionNumber;
    }

    /**
     * Broadcasts the raw message under action "ChatMsg", using the same string as the extra key.
     * It is used when the sender is not the open conversation, and also for customer-service
     * pushes.
     */
    public void sendChatMsg(RefGetMsgData refGetMsgData) {
        Intent intent = new Intent();
        intent.setAction("ChatMsg");
        Bundle bun = new Bundle();
        intent.putExtra("ChatMsg", refGetMsgData);

        sendBroadcast(intent);
    }

    /**
     * Broadcast for game-type pushes (types 14 to 17 and 23), with the message under the extra
     * "GameMsg".
     */
    public void sendGameMsg(RefGetMsgData refGetMsgData) {
        Intent intent = new Intent();
        intent.setAction("GameMsg");
        Bundle bun = new Bundle();
        intent.putExtra("GameMsg", refGetMsgData);
        LogHelper.i("GameMsg-->", "broadcastType-->isGame");
        sendBroadcast(intent);
    }


    /**
     * Sent instead of sendChatMsg when the sender equals NetworkJNI.currentChatter. The action is
     * "Chating", but the extra key is still "ChatMsg", so receivers read the message with the same
     * key in both cases.
     */
    public void sendChatingMsg(RefGetMsgData refGetMsgData) {
        Intent intent = new Intent();
        intent.setAction("Chating");
        Bundle bun = new Bundle();
        intent.putExtra("ChatMsg", refGetMsgData);

        sendBroadcast(intent);
    }

    /**
     * Announces a new comment notification with its evalId. It sends through the context field, so
     * it needs onCreate to have run first.
     */
    public void sendCommend(String evalId) {
        Intent intent = new Intent();
        intent.setAction("commendMsg");
        Bundle bun = new Bundle();
        intent.putExtra("evalId", evalId);

        context.sendBroadcast(intent);
    }

    /**
     * Builds the client id sent with each connectChatServer call from three sources: the telephony
     * device id, the SIM serial and Settings.Secure.ANDROID_ID. getDeviceId and getSimSerialNumber
     * require the phone-state permission and throw SecurityException without it.
     */
    public String getUUID() {
        final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(TELEPHONY_SERVICE);
        String tmDevice, tmSerial, androidId;
        tmDevice = tm.getDeviceId();
        tmSerial = tm.getSimSerialNumber();
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Missing values are replaced with empty strings so that hashCode can be called on all
        // three.
        if (tmDevice == null) {
            tmDevice = "";
        }
        if (tmSerial == null) {
            tmSerial = "";
        }
        if (androidId == null) {
            androidId = "";
        }
        // The UUID's high 64 bits come from the ANDROID_ID hash. The low 64 bits put the device id
        // hash in the top 32 bits and OR in the SIM serial hash. The same three inputs give the
        // same string on every call.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    /**
     * Static, so it is shared by all instances. It holds the URL of the latest download from
     * either download method and is overwritten on each call.
     */
    static String downloadFile = null;
    /**
     * Static. It is set to the local output path once a download has been fully written and
     * flushed.
     */
    private static String storageFile = null;
    // 上传仓库空间
    private static final String BUCKET = "chatfile";
    /** The download host: the app's web host setting as it is now (the developer tools can switch it). */
    private static String apiDomain() {
        return "http://" + com.telsaren.TddPay.network.http.BaseURL.getWebHost() + "/";
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. For example,
     * "/sdcard/downFile/../x-Down.txt" becomes "/sdcard/x-Down.txt" and fails the test. The added
     * separator stops a sibling such as "/sdcard/downFileOther" from matching, and the directory
     * itself does not count as inside. getCanonicalPath can throw IOException, which the callers
     * catch.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String directoryPath = directory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(directoryPath + File.separator);
    }

    /**
     * Downloads one chat attachment into downFile on external storage. Once the file is written,
     * it builds a received MessageModel, resolves the sender's details, marks the message read on
     * the server, then saves and broadcasts it. Types: 1 text, 2 image, 3 voice, 22 friend-chest
     * text. The method is synchronized on the service, so pool threads run it, and the other
     * synchronized handlers, one at a time. A failed download saves and broadcasts nothing.
     */
    public synchronized void downloadFile(int downFileType, String downFileName, RefGetMsgData refGetMsgData) {

        downloadFile = apiDomain() + BUCKET + downFileName;
        LogHelper.i("downloadFile", "downloadFile-->" + downloadFile);
        String fileName;
        // Strips the last extension: "/abc.txt" becomes "/abc" and "/a.b.txt" becomes "/a.b". A
        // name with no dot, or whose only dot is its first character, is kept whole.
        if ((downFileName.contains(".")) && (downFileName.lastIndexOf(".") > 0)) {
            fileName = downFileName.substring(0, downFileName.lastIndexOf("."));
        } else {
            fileName = downFileName;
        }

        FileOutputStream fileOutput = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        // Output goes under the shared external storage root, not the app's private files folder.
        String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String pathName = null;
        boolean iswrite = false;
        try {
            URL url = new URL(downloadFile);
            conn = (HttpURLConnection) url.openConnection();
            String usernameandpassword = "YOUR_OPERATOR:YOUR_PASSWORD";
            String authorization = "Basic " + Base64.encodeToString(usernameandpassword.getBytes(), Base64.NO_WRAP);
            // The request carries HTTP Basic authorization. The credential string is Base64
            // encoded with NO_WRAP, because a line break inside a header value would corrupt it.
            conn.setRequestProperty("Authorization", authorization);

            File file1 = new File(SDCard + "/downFile/");

            if (!file1.exists()) {
                file1.mkdirs();
            }

            // Chooses the output path by type: 1 and 22 give downFile/<name>-Down.txt, 2 gives
            // downFile/<name>-Down.jpg, and 3 gives downFile<name>.spx. Any other type leaves
            // pathName null, and new File then throws NullPointerException. Neither catch handles
            // it, so it leaves the method once finally has closed the connection.
            if (downFileType == 1 || downFileType == 22) {
                File file2 = new File(SDCard + "/downFile/txt/");

                if (!file2.exists()) {
                    file2.mkdirs();
                }

                pathName = SDCard + "/downFile/" + fileName + "-Down.txt";
            } else if (downFileType == 2) {
                File file2 = new File(SDCard + "/downFile/jpg/");

                if (!file2.exists()) {
                    file2.mkdirs();
                }

                pathName = SDCard + "/downFile/" + fileName + "-Down.jpg";
            } else if (downFileType == 3) {
                File file2 = new File(SDCard + "/downFile/spx/");

                if (!file2.exists()) {
                    file2.mkdirs();
                }
                pathName = SDCard + "/downFile" + fileName + ".spx";
            }
            // Opening the input stream sends the request. An HTTP error status makes it throw
            // IOException, which ends in the catch below with no file written.
            inputStream = conn.getInputStream();
            if (inputStream == null) return;
            File file = new File(pathName);
            // The containment check runs before any file is deleted or created. A name that
            // resolves outside downFile aborts with IOException and touches no file.
            if (!isInsideDirectory(file1, file)) {
                throw new IOException("Invalid file name: " + downFileName);
            }
            InputStream input = conn.getInputStream();
            // An earlier file with the same name is replaced: it is deleted, created again empty,
            // and then filled.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileOutput = new FileOutputStream(file);

            int len;
            byte[] buffer = new byte[1024];
            // Copies the response in 1 KB chunks until read returns -1. Both branches copy in the
            // same way.
            if (downFileType == 1 || downFileType == 3 || downFileType == 22) {
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutput.write(buffer, 0, len);
                }
            } else {
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutput.write(buffer, 0, len);
                }

            }
            fileOutput.flush();

            // iswrite becomes true only after the full copy and flush, so the message handling in
            // finally runs only for a complete file.
            storageFile = pathName;
            iswrite = true;
        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {

            // The message handling sits inside finally, after the output file, stream and
            // connection are closed, and is guarded by iswrite. Any IOException raised there,
            // including from close, is caught and printed here.
            try {
                if (fileOutput != null) {
                    fileOutput.close();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
                if (iswrite) {
                    // Builds the received-message row: the server message id, the sender, the
                    // current user as receiver, the server create time, and fromself "RECEIVER".
                    MessageModel messageModel = new MessageModel();
                    messageModel.setmsgId(refGetMsgData.GetOutMsgId());
                    messageModel.setmsgType("Chat");
                    messageModel.setsysType("");
                    messageModel.setsendAccount(refGetMsgData.GetSendAccount());
                    System.out.println("refGetMsgData.GetSendAccount()=====" + refGetMsgData.GetSendAccount() + "-----" + System.currentTimeMillis());
                    messageModel.setrecvAccount(UserManager.getUser().getCurrentAccount());
                    messageModel.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());
                    messageModel.setfromself("RECEIVER");
                    messageModel.setsuccess("true");

                    // Reads the text file just written back in full. available() on a local file
                    // gives its size, so one read normally fills the buffer, and the bytes are
                    // decoded as UTF-8. A failed read leaves the text null.
                    if (downFileType == 1) {
                        messageModel.settype("TEXT");
                        String res = null;
                        String txtfile = SDCard + "/downFile/" + fileName + "-Down.txt";
                        try {
                            FileInputStream fin = new FileInputStream(txtfile);
                            int length = fin.available();
                            byte[] buffer = new byte[length];
                            fin.read(buffer);
                            res = new String(buffer, "UTF-8");
                            fin.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        messageModel.settextstr(res);

                        System.out.println("res=====" + res + "-----" + System.currentTimeMillis());

                        messageModel.setfileName(fileName);
                        messageModel.setimage("");
                        messageModel.setvoice("");
                        messageModel.setvoicelength("");
                    } else if (downFileType == 2) {
                        // Image messages store the local jpg path in the image field and leave the
                        // text empty.
                        messageModel.settype("IMAGE");
                        String imgFile = SDCard + "/downFile/" + fileName + "-Down.jpg";
                        messageModel.settextstr("");
                        messageModel.setfileName(fileName);
                        messageModel.setimage(imgFile);
                        messageModel.setvoice("");
                        messageModel.setvoicelength("");
                    } else if (downFileType == 3) {
                        messageModel.settype("VOICE");

                        String spxfile = SDCard + "/downFile" + fileName + ".spx";
                        // The voice length is the text between the last "_" and the last "." of
                        // the path. For example, the name "/abc_12" gives
                        // ".../downFile/abc_12.spx" and a length of "12". With no underscore,
                        // lastIndexOf returns -1, so the whole path before ".spx" becomes the
                        // length.
                        String lengthTime = spxfile.substring(spxfile.lastIndexOf("_") + 1, spxfile.lastIndexOf("."));

                        messageModel.settextstr("");
                        messageModel.setfileName(fileName);
                        messageModel.setimage("");
                        messageModel.setvoice(spxfile);
                        messageModel.setvoicelength(lengthTime);
                    } else if (downFileType == 22) {
                        // Type 22 reads its text the same way as type 1 but is stored with type
                        // "FRIENDCHESTS".
                        messageModel.settype("FRIENDCHESTS");
                        String res = null;
                        String txtfile = SDCard + "/downFile/" + fileName + "-Down.txt";
                        try {
                            FileInputStream fin = new FileInputStream(txtfile);
                            int length = fin.available();
                            byte[] buffer = new byte[length];
                            fin.read(buffer);
                            res = new String(buffer, "UTF-8");
                            fin.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        messageModel.settextstr(res);

                        messageModel.setfileName(fileName);
                        messageModel.setimage("");
                        messageModel.setvoice("");
                        messageModel.setvoicelength("");
                    }

                    int nRet;
                    RefSearchAccount refSearchAccount = null;
                    // 连接服务器
                    String appVersionNO = this.getAppVersionNumber();
                    // First connection, used to look up the sender's profile with searchAccount. A
                    // failure in either call is turned into a negative code (5 becomes -5) and
                    // only selects the local fallback below. The connection is closed either way.
                    nRet = this._networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), this.getUUID(), 2001, Constant.APP_ID);
                    if (nRet != 0) {
                        if (nRet > 0) {
                            nRet *= -1;
                        }
                    } else {
                        refSearchAccount = new RefSearchAccount();
                        nRet = this._networkJni.searchAccount(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetSendAccount(), refSearchAccount);
                        if (nRet != 0) {
                            if (nRet > 0) {
                                nRet *= -1;
                            }
                        }
                    }
                    this._networkJni.briefChatCleanup();
                    // Server profile found: the header image is used, and the nickname arrives
                    // hex-encoded and is decoded as GBK bytes. For the remark, a local friend's
                    // remark wins unless it is empty or "无". A local friend without a usable
                    // remark leaves the remark unset, and a non-friend gets the nickname.
                    if (nRet == 0 && refSearchAccount != null) {
                        // 赋值头像
                        messageModel.setheader(refSearchAccount.GetHeaderImg());
                        // 赋值昵称
                        String sextraMsgString = null;
                        if (!TextUtils.isEmpty(refSearchAccount.GetName())) {
                            byte[] sextraMsg = StringUtil.hexStringToBytes(refSearchAccount.GetName());
                            sextraMsgString = StringUtil.setBytesToString(sextraMsg, "gbk");

                        }
                        messageModel.setname(sextraMsgString);
                        // 赋值备注
                        // 本地好友列表存在则取好友备注 否则存入昵称
                        List<PersonalDataModel> personalDataModels = PersonalDBManager.GetOneConfidant(this.context, refGetMsgData.GetSendAccount(), UserManager.getUser().getCurrentAccount());
                        if (personalDataModels.size() > 0) {
                            PersonalDataModel personalDataModel = personalDataModels.get(0);
                            if (personalDataModel.getFriendRemark() != null && !personalDataModel.getFriendRemark().equals("") && !personalDataModel.getFriendRemark().equals("无")) {
                                messageModel.setremark(personalDataModel.getFriendRemark());
                            }
                        } else {
                            messageModel.setremark(sextraMsgString);
                        }
                    } else {
                        // 去本地好友列表查看是否存在
                        List<PersonalDataModel> personalDataModels = PersonalDBManager.GetOneConfidant(this.context, refGetMsgData.GetSendAccount(), UserManager.getUser().getCurrentAccount());
                        // Server lookup failed, so the local friend row is used if one exists. Its
                        // head URL becomes the header, and the display name is the first usable
                        // value among remark, member name and the friend account field, skipping
                        // empty and "无". That name is also the remark. A stranger gets an empty
                        // header and their account as remark, with no name set.
                        if (personalDataModels.size() > 0) {
                            PersonalDataModel personalDataModel = personalDataModels.get(0);
                            // 赋值头像：头像
                            messageModel.setheader(personalDataModel.getHeadUrl());
                            // 赋值昵称：备注--昵称--用户名
                            String name = personalDataModel.getFriendRemark();
                            if (name == null || name.equals("") || name.equals("无")) {
                                name = personalDataModel.getMemberName();
                                if (name == null || name.equals("") || name.equals("无")) {
                                    name = personalDataModel.getUserFirend();
                                }
                            }
                            messageModel.setname(name);
                            // 赋值备注
                            messageModel.setremark(name);
                        } else {
                            // 赋值头像
                            messageModel.setheader("");
                            // 赋值备注
                            // 非好友的备注给的是用户名
                            messageModel.setremark(refGetMsgData.GetSendAccount());
                        }
                    }
                    // 重新连接服务器并将消息置为已读
                    nRet = this._networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), this.getUUID(), 2001, Constant.APP_ID);
                    // Second connection, used to mark the message read. If connecting or
                    // setMsgReaded fails, the method returns after cleanup, and the downloaded
                    // message is never saved or broadcast.
                    if (nRet != 0) {
                        if (nRet > 0) {
                            nRet *= -1;
                        }
                        this._networkJni.briefChatCleanup();
                        return;
                    }
                    nRet = this._networkJni.setMsgReaded(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetOutMsgId());
                    if (nRet != 0) {
                        if (nRet > 0) {
                            nRet *= -1;
                        }
                        this._networkJni.briefChatCleanup();
                        return;
                    }
                    this._networkJni.briefChatCleanup();
                    // 线程 保存到数据库
                    new Thread() {
                        // Save and broadcast run in the same background thread, so the broadcast
                        // goes out only after SaveMsg returns. currentChatter is checked at that
                        // moment. If it equals the sender, the row is saved as read and "Chating"
                        // is sent; otherwise it is saved unread and "ChatMsg" is sent.
                        public void run() {
                            // 正在与发送者聊天则标记已读 并发送对应广播
                            if (NetworkJNI.currentChatter != null && refGetMsgData.GetSendAccount().equals(NetworkJNI.currentChatter)) {
                                messageModel.setisread("YES");
                                MessageDBManager.SaveMsg(TddPayService.this.context, messageModel);
                                TddPayService.this.sendChatingMsg(refGetMsgData);
                            } else {
                                messageModel.setisread("NO");
                                MessageDBManager.SaveMsg(TddPayService.this.context, messageModel);
                                TddPayService.this.sendChatMsg(refGetMsgData);
                            }
                        }
                    }.start();
                }

            } catch (IOException e) {
                System.out.println("fail");
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads a system notice, which is a JSON text file, and stores it as a "SYSTEM" message.
     * Download and file handling follow downloadFile, but only type 1 sets a path, and the
     * runnable calls this only with type 1. There is no server profile lookup; every sender field
     * comes from the JSON's message type.
     */
    public synchronized void downloadSysFile(int downFileType, String downFileName, RefGetMsgData refGetMsgData) {

        downloadFile = apiDomain() + BUCKET + downFileName;
        LogHelper.i("downloadFile", "downloadFile-->" + downloadFile);
        // Unlike downloadFile, the extension is not checked first. A name without a dot gives
        // lastIndexOf -1, so substring throws StringIndexOutOfBoundsException before any download,
        // and nothing here catches it.
        String fileName = downFileName.substring(0, downFileName.lastIndexOf("."));

        FileOutputStream fileOutput = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String pathName = null;
        boolean iswrite = false;
        try {
            URL url = new URL(downloadFile);
            conn = (HttpURLConnection) url.openConnection();
            String usernameandpassword = "YOUR_OPERATOR:YOUR_PASSWORD";
            String authorization = "Basic " + Base64.encodeToString(usernameandpassword.getBytes(), Base64.NO_WRAP);
            conn.setRequestProperty("Authorization", authorization);

            File file1 = new File(SDCard + "/downFile/");

            if (!file1.exists()) {
                file1.mkdirs();
            }

            if (downFileType == 1) {
                File file2 = new File(SDCard + "/downFile/txt/");

                if (!file2.exists()) {
                    file2.mkdirs();
                }

                pathName = SDCard + "/downFile/" + fileName + "-Down.txt";
            }
            inputStream = conn.getInputStream();

            if (inputStream == null) return;
            File file = new File(pathName);
            if (!isInsideDirectory(file1, file)) {
                throw new IOException("Invalid file name: " + downFileName);
            }

            InputStream input = conn.getInputStream();
            // 删除旧文件 并重新创建
            if (file.exists()) {
                file.delete();
            }
            // mkdirs returns false both when the parent already exists and when it fails. Either
            // way createNewFile is still attempted, and a failure there only prints a message.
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
            fileOutput = new FileOutputStream(file);

            int len;
            byte[] buffer = new byte[1024];
            if (downFileType == 1 || downFileType == 3) {
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutput.write(buffer, 0, len);
                }
            } else {
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutput.write(buffer, 0, len);
                }

            }
            fileOutput.flush();

            storageFile = pathName;
            iswrite = true;
        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {

            try {
                if (fileOutput != null) {
                    fileOutput.close();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
                if (iswrite) {
                    MessageModel messageModel = new MessageModel();

                    SysMsgList sysMsgList = new SysMsgList();

                    // The JSON is read back as UTF-8 and parsed by Gson into SysMsgList. The code
                    // relies on a messageList with at least one resource, whose content becomes
                    // the text. If the read fails, res is null, Gson returns null, and the next
                    // line throws NullPointerException, which the surrounding IOException catch
                    // does not handle.
                    if (downFileType == 1) {
                        messageModel.settype("SYSTEM");
                        String res = null;
                        String txtfile = SDCard + "/downFile/" + fileName + "-Down.txt";
                        try {
                            FileInputStream fin = new FileInputStream(txtfile);
                            int length = fin.available();
                            byte[] buffer = new byte[length];
                            fin.read(buffer);
                            res = new String(buffer, "UTF-8");
                            fin.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Gson gson = new Gson();
                        sysMsgList = gson.fromJson(res, SysMsgList.class);
                        // Stamps the parsed object with the server create time, and stamps its
                        // first resource with the current user and the server message id.
                        sysMsgList.getMessageList().setMsgCreateTime(refGetMsgData.GetMsgCreateTime());
                        sysMsgList.getMessageList().getResource().get(0).setMemberNo(UserManager.getUser().getCurrentAccount());
                        sysMsgList.getMessageList().getResource().get(0).setMessageId(refGetMsgData.GetOutMsgId());
                        // The sender account is the message type passed through
                        // StringConverter.encryptBase64, so all notices of one type share one
                        // sender account.
                        sysMsgList.getMessageList().setSendAccount(StringConverter.encryptBase64(sysMsgList.getMessageList().getMessageType()));
                        messageModel.settextstr(sysMsgList.getMessageList().getResource().get(0).getResourceContent());

                        messageModel.setmsgId(refGetMsgData.GetOutMsgId());
                        messageModel.setmsgType(sysMsgList.getMessageList().getMessageType());
                        messageModel.setsysType(sysMsgList.getMessageList().getMessageType());
                        messageModel.setsendAccount(StringConverter.encryptBase64(sysMsgList.getMessageList().getMessageType()));
                        messageModel.setname(sysMsgList.getMessageList().getMessageType());
                        messageModel.setrecvAccount(UserManager.getUser().getCurrentAccount());
                        messageModel.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());
                        messageModel.setremark(sysMsgList.getMessageList().getMessageType());
                        messageModel.setheader(sysMsgList.getMessageList().getMessageTypeImage());
                        messageModel.setfromself("RECEIVER");
                        messageModel.setsuccess("true");
                        messageModel.setisread("NO");

                        messageModel.setfileName(fileName);
                        // The raw JSON is kept in the image field and the title in the voice
                        // field. The name and remark are the message type, and the header is the
                        // type's image.
                        messageModel.setimage(res);
                        messageModel.setvoice(sysMsgList.getMessageList().getMessageTitle());
                        messageModel.setvoicelength("");
                    }

                    this._networkJni.briefChatCleanup();

                    // 线程 保存到数据库
                    new Thread() {
                        // SaveMsg runs on its own thread. setMsgReaded and the broadcast continue
                        // on this thread without waiting for the save.
                        public void run() {
                            MessageDBManager.SaveMsg(TddPayService.this.context, messageModel);
                        }
                    }.start();
                    //发送置为已读
                    this._networkJni.setMsgReaded(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetOutMsgId());
                    if (NetworkJNI.currentChatter != null && refGetMsgData.GetSendAccount().equals(NetworkJNI.currentChatter)) {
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
     * Completes and stores a message the caller has prepared: verification requests, friend-added
     * notices and friend-approved notices. It fills in ids, time and empty media fields and
     * resolves the sender's details. It then saves the message on a new thread, marks it read on
     * the server and broadcasts it. Synchronized on the service, like the download methods.
     */
    public synchronized void setVerification(MessageModel messageModel, RefGetMsgData refGetMsgData) {

        messageModel.setmsgId(refGetMsgData.GetOutMsgId());

        messageModel.setmsgType("Chat");

        messageModel.setsendAccount(refGetMsgData.GetSendAccount());

        messageModel.setrecvAccount(UserManager.getUser().getCurrentAccount());

        messageModel.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());

        messageModel.setfileName("");
        messageModel.setimage("");
        messageModel.setvoice("");
        messageModel.setvoicelength("");

        messageModel.setfromself("RECEIVER");
        messageModel.setsuccess("true");
        messageModel.setisread("NO");

        int nRet;
        RefSearchAccount refSearchAccount = null;
        // 连接服务器
        String appVersionNO = this.getAppVersionNumber();
        // Same profile lookup as in downloadFile: a failed connect or search gives a negative
        // code, and any non-zero result falls back to local data.
        nRet = this._networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), this.getUUID(), 2001, Constant.APP_ID);
        if (nRet != 0) {
            if (nRet > 0) {
                nRet *= -1;
            }
        } else {
            refSearchAccount = new RefSearchAccount();
            nRet = this._networkJni.searchAccount(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetSendAccount(), refSearchAccount);
            if (nRet != 0) {
                if (nRet > 0) {
                    nRet *= -1;
                }
            }
        }
        this._networkJni.briefChatCleanup();
        if (nRet == 0 && refSearchAccount != null) {
            // 赋值头像
            messageModel.setheader(refSearchAccount.GetHeaderImg());
            // 赋值昵称
            String sextraMsgString = null;
            if (!TextUtils.isEmpty(refSearchAccount.GetName())) {
                byte[] sextraMsg = StringUtil.hexStringToBytes(refSearchAccount.GetName());
                sextraMsgString = StringUtil.setBytesToString(sextraMsg, "gbk");
            }
            messageModel.setname(sextraMsgString);
            // 赋值备注
            // 本地好友列表存在则取好友备注 否则存入昵称
            List<PersonalDataModel> personalDataModels = PersonalDBManager.GetOneConfidant(this.context, refGetMsgData.GetSendAccount(), UserManager.getUser().getCurrentAccount());
            if (personalDataModels.size() > 0) {
                PersonalDataModel personalDataModel = personalDataModels.get(0);
                if (personalDataModel.getFriendRemark() != null && !personalDataModel.getFriendRemark().equals("") && !personalDataModel.getFriendRemark().equals("无")) {
                    messageModel.setremark(personalDataModel.getFriendRemark());
                }
            } else {
                messageModel.setremark(sextraMsgString);
            }
        } else {
            // 去本地好友列表查看是否存在
            List<PersonalDataModel> personalDataModels = PersonalDBManager.GetOneConfidant(this.context, refGetMsgData.GetSendAccount(), UserManager.getUser().getCurrentAccount());
            // Local fallback: the name is the remark, else the member name, else the friend
            // account field, skipping empty and "无", and the remark gets the same value. Unlike
            // downloadFile, a stranger's name is also set, to their account.
            if (personalDataModels.size() > 0) {
                PersonalDataModel personalDataModel = personalDataModels.get(0);
                // 赋值头像：头像
                messageModel.setheader(personalDataModel.getHeadUrl());
                // 赋值昵称：备注--昵称--用户名
                String name = personalDataModel.getFriendRemark();
                if (name == null || name.equals("") || name.equals("无")) {
                    name = personalDataModel.getMemberName();
                    if (name == null || name.equals("") || name.equals("无")) {
                        name = personalDataModel.getUserFirend();
                    } else {
                        messageModel.setname(name);
                    }
                }
                messageModel.setname(name);
                // 赋值备注
                messageModel.setremark(name);
            } else {
                // 赋值头像
                messageModel.setheader("");
                // 赋值昵称：接口接收的用户名（用户名、号码、cpfno）
                messageModel.setname(refGetMsgData.GetSendAccount());
                // 赋值备注
                // 非好友的备注给的是用户名
                messageModel.setremark(refGetMsgData.GetSendAccount());
            }
        }
        // 线程 保存到数据库
        new Thread() {
            // Saved on its own thread. The read mark and broadcast below go ahead without waiting
            // for the save.
            public void run() {
                MessageDBManager.SaveMsg(TddPayService.this.context, messageModel);
            }
        }.start();
        // 发送置为已读
        nRet = this._networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), this.getUUID(), 2001, Constant.APP_ID);
        // The read mark is sent only if the reconnect succeeds. Unlike downloadFile, a failure
        // here does not stop the save or the broadcast.
        if (nRet == 0) {
            this._networkJni.setMsgReaded(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetOutMsgId());
        }
        this._networkJni.briefChatCleanup();
        // 若是当前在聊天界面则发送聊天会话界面接收广播否则发送聊天列表接收广播
        if (NetworkJNI.currentChatter != null && refGetMsgData.GetSendAccount().equals(NetworkJNI.currentChatter)) {
            sendChatingMsg(refGetMsgData);
        } else {
            sendChatMsg(refGetMsgData);
        }
    }

    /**
     * Stores an "inviteMessage" so that each pair of sender and text keeps a single row. A
     * repeated invitation refreshes the existing row's id, time and unread flag instead of adding
     * a new row. Sender details are resolved as in setVerification, except that the local fallback
     * copies member name and remark directly and a stranger gets empty strings.
     */
    public synchronized void setInviteFriends(MessageModel messageModel, RefGetMsgData refGetMsgData) {

        messageModel.setmsgId(refGetMsgData.GetOutMsgId());
        messageModel.setmsgType("inviteMessage");

        messageModel.setsendAccount(refGetMsgData.GetSendAccount());

        messageModel.setrecvAccount(UserManager.getUser().getCurrentAccount());

        messageModel.setmsgCreateTime(refGetMsgData.GetMsgCreateTime());

        messageModel.setfileName("");
        messageModel.setimage("");
        messageModel.setvoice("");
        messageModel.setvoicelength("");

        messageModel.setfromself("RECEIVER");
        messageModel.setsuccess("true");
        messageModel.setisread("NO");

        int nRet;
        RefSearchAccount refSearchAccount = null;
        // 连接服务器
        String appVersionNO = this.getAppVersionNumber();
        nRet = this._networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), this.getUUID(), 2001, Constant.APP_ID);
        if (nRet != 0) {
            if (nRet > 0) {
                nRet *= -1;
            }
        } else {
            refSearchAccount = new RefSearchAccount();
            nRet = this._networkJni.searchAccount(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetSendAccount(), refSearchAccount);
            if (nRet != 0) {
                if (nRet > 0) {
                    nRet *= -1;
                }
            }
        }
        this._networkJni.briefChatCleanup();
        if (nRet == 0 && refSearchAccount != null) {
            // 赋值头像
            messageModel.setheader(refSearchAccount.GetHeaderImg());
            // 赋值昵称
            String sextraMsgString = null;
            if (!TextUtils.isEmpty(refSearchAccount.GetName())) {
                byte[] sextraMsg = StringUtil.hexStringToBytes(refSearchAccount.GetName());
                sextraMsgString = StringUtil.setBytesToString(sextraMsg, "gbk");
            }
            messageModel.setname(sextraMsgString);
            // 赋值备注
            // 本地好友列表存在则取好友备注 否则存入昵称
            List<PersonalDataModel> personalDataModels = PersonalDBManager.GetOneConfidant(this.context, refGetMsgData.GetSendAccount(), UserManager.getUser().getCurrentAccount());
            if (personalDataModels.size() > 0) {
                PersonalDataModel personalDataModel = personalDataModels.get(0);
                if (personalDataModel.getFriendRemark() != null && !personalDataModel.getFriendRemark().equals("") && !personalDataModel.getFriendRemark().equals("无")) {
                    messageModel.setremark(personalDataModel.getFriendRemark());
                }
            } else {
                messageModel.setremark(sextraMsgString);
            }
        } else {
            // The local fallback takes the member name and friend remark as they are, with no
            // check for empty or "无".
            List<PersonalDataModel> personalDataModels = PersonalDBManager.GetOneConfidant(this.context, refGetMsgData.GetSendAccount(), UserManager.getUser().getCurrentAccount());
            // 去本地好友列表查看是否存在
            if (personalDataModels.size() > 0) {
                PersonalDataModel personalDataModel = personalDataModels.get(0);
                // 赋值头像：头像
                messageModel.setheader(personalDataModel.getHeadUrl());
                // 赋值昵称
                messageModel.setname(personalDataModel.getMemberName());
                // 赋值备注
                messageModel.setremark(personalDataModel.getFriendRemark());
            } else {
                // 赋值头像
                messageModel.setheader("");
                // 赋值昵称
                messageModel.setname("");
                // 赋值备注
                messageModel.setremark("");
            }
        }

        //获取所有邀请好友信息列表
        List<MessageModel> all_invite_list = MessageDBManager.GetInviteMsg(context, "inviteMessage", "ALL", UserManager.getUser().getCurrentAccount());

        // Fetches all invitation rows for the current user. If there are none, the new invitation
        // is saved directly.
        if (all_invite_list.size() == 0) {
            // 线程 保存到数据库
            new Thread() {
                public void run() {
                    MessageDBManager.SaveMsg(TddPayService.this.context, messageModel);
                }
            }.start();
        }

        // Searches for a row with the same sender and text. The first match is updated with the
        // new msgId, create time and isread "NO", and the loop stops. If nothing matches, the save
        // happens when i reaches the last index, so with three rows and no match SaveMsg runs at i
        // = 2. Each database call runs on its own thread. A null sender or text makes equals throw
        // NullPointerException.
        for (int i = 0; i < all_invite_list.size(); i++) {

            if (messageModel.getsendAccount().equals(all_invite_list.get(i).getsendAccount()) && messageModel.gettextstr().equals(all_invite_list.get(i).gettextstr())) {
                HashMap<String, String> updatedata = new HashMap<>();
                updatedata.put("msgId", messageModel.getmsgId());
                updatedata.put("msgCreateTime", messageModel.getmsgCreateTime());
                updatedata.put("isread", "NO");
                // 线程 更新数据库
                new Thread() {
                    public void run() {
                        MessageDBManager.UpdataCommonMsg(TddPayService.this.context, updatedata, messageModel.gettextstr(), messageModel.getsendAccount(), UserManager.getUser().getCurrentAccount());
                    }
                }.start();
                break;
            } else {

                if (i == all_invite_list.size() - 1) {
                    // 线程 保存到数据库
                    new Thread() {
                        public void run() {
                            MessageDBManager.SaveMsg(TddPayService.this.context, messageModel);
                        }
                    }.start();
                }
            }
        }

        // 发送置为已读
        this._networkJni.setMsgReaded(UserManager.getUser().getCurrentAccount(), refGetMsgData.GetOutMsgId());
        // 若是当前在聊天界面则发送聊天会话界面接收广播否则发送聊天列表接收广播
        if (NetworkJNI.currentChatter != null && refGetMsgData.GetSendAccount().equals(NetworkJNI.currentChatter)) {
            sendChatingMsg(refGetMsgData);
        } else {
            sendChatMsg(refGetMsgData);
        }
    }

    /**
     * Processes the id batch in messageIdArray. For each id it connects, fetches the message with
     * getMsgData, dispatches it by type and marks the id read, stopping at the first non-zero
     * code. It reads the shared field when it runs, so it handles whichever batch was stored most
     * recently.
     */
    private class TddPayRunnable implements Runnable {

        public TddPayRunnable() {
        }

        @Override
        public void run() {
            int i;
            Message message;

            // The version is fetched once and reused for every connect in the batch.
            String appVersionNO = TddPayService.this.getAppVersionNumber();
            int nRet = -1;
            for (i = 0; i < messageIdArray.length; i++) {

                //连接聊天服务器
                nRet = _networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), TddPayService.this.getUUID(), 2001, Constant.APP_ID);
                if (nRet != 0) {
                    if (nRet > 0) {
                        nRet *= -1;
                    }
                    break;
                }
                //请求消息PUSH
                RefGetMsgData refGetMsgData = new RefGetMsgData();
                nRet = _networkJni.getMsgData(UserManager.getUser().getCurrentAccount(), messageIdArray[i], refGetMsgData);
                if (nRet != 0) {
                    if (nRet > 0) {
                        nRet *= -1;
                    }
                    break;
                }

                // The extra field arrives hex-encoded and is decoded as GBK. Depending on type it
                // holds a remote file name, message text or comment data. An empty extra leaves it
                // null.
                String sextraMsgString = null;
                if (!TextUtils.isEmpty(refGetMsgData.GetSextraMsg())) {
                    byte[] sextraMsg = StringUtil.hexStringToBytes(refGetMsgData.GetSextraMsg());
                    sextraMsgString = StringUtil.setBytesToString(sextraMsg, "gbk");

                }


                String contentType = null;
                String broadcastType = "";

                int MsgType = refGetMsgData.GetMsgType();


                // Maps the numeric type to a category and, for chat types, a content kind. 3, 4
                // and 5 are text, image and voice chat. 1 is a verification request, 2 friend
                // added, 6 friend approval and 11 a system notice. 14 to 17 and 23 are game types,
                // 19 a comment, 20 an invitation, 22 a friend chest and 24 customer service. Any
                // other type leaves the category empty, so the message is only marked read.
                switch (MsgType) {
                    case 1:
                        broadcastType = "isVerification";
                        contentType = "TEXT";
                        break;
                    case 2:
                        broadcastType = "addFrindSuccess";
                        contentType = "TEXT";
                        break;
                    case 3:
                        broadcastType = "isChat";
                        contentType = "TEXT";
                        break;
                    case 4:
                        broadcastType = "isChat";
                        contentType = "IMAGE";
                        break;
                    case 5:
                        broadcastType = "isChat";
                        contentType = "VOICE";
                        break;
                    case 6:
                        broadcastType = "addFrindCert";
                        contentType = "TEXT";
                        break;
                    case 11:
                        broadcastType = "isSystem";
                        contentType = "TEXT";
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
                    case 19:
                        broadcastType = "isComments";
                        break;
                    case 20:
                        broadcastType = "inviteFriends";
                        contentType = "TEXT";
                        break;
                    case 22:
                        broadcastType = "friendChests";
                        contentType = "TEXT";
                        break;
                    case 23:
                        broadcastType = "isGame";
                        break;
                    case 24:
                        broadcastType = "customerService";
                        break;
                }

                // Chat content is downloaded with the decoded extra as the remote name, using type
                // 1, 2 or 3 for text, image or voice.
                if ("isChat".equals(broadcastType)) {
                    if (contentType.equals("TEXT")) {
                        downloadFile(1, sextraMsgString, refGetMsgData);
                    } else if (contentType.equals("IMAGE")) {
                        downloadFile(2, sextraMsgString, refGetMsgData);
                    } else if (contentType.equals("VOICE")) {
                        downloadFile(3, sextraMsgString, refGetMsgData);
                    }

                } else if ("isGame".equals(broadcastType)) {
                    sendGameMsg(refGetMsgData);
                } else if ("isComments".equals(broadcastType)) {
                    NewsMsgModel newsMsgModel = new NewsMsgModel();
                    // Comment data is split on "@" and needs at least five parts; indexes 0 and 1
                    // are not used. For "a@b@p@c@e", the portrait is p, the chests id is c, and
                    // both the eval id and the id are e. A sixth part r adds reply id r and makes
                    // the id "e@r". Fewer than five parts throws ArrayIndexOutOfBoundsException.
                    String newsStr[] = sextraMsgString.split("@");
                    newsMsgModel.setMemberNo(UserManager.getUser().getCurrentAccount());
                    newsMsgModel.setPortrait(newsStr[2].toString());
                    newsMsgModel.setChestsId(newsStr[3].toString());
                    newsMsgModel.setEvalId(newsStr[4].toString());
                    newsMsgModel.setId(newsStr[4].toString());
                    if (newsStr.length == 6) {
                        newsMsgModel.setReplyId(newsStr[5].toString());
                        newsMsgModel.setId(newsStr[4].toString() + "@" + newsStr[5].toString());
                    }

                    newsMsgModel.setIsReaded("false");
                    // The notification is stored through NewsMsgList and then announced with its
                    // eval id.
                    NewsMsgList newsMsgList = new NewsMsgList(TddPayService.this.context);
                    newsMsgList.insertNewMsgToTable(newsMsgModel);
                    sendCommend(newsMsgModel.getEvalId());
                } else if ("isSystem".equals(broadcastType)) {

                    downloadSysFile(1, sextraMsgString, refGetMsgData);


                } else if ("isVerification".equals(broadcastType)) {
                    // Verification requests keep the decoded text with type "VALIDATION". The
                    // fixed texts in the next two branches are stored as ordinary "TEXT" messages.
                    // All three go through setVerification.
                    MessageModel messageModel = new MessageModel();
                    messageModel.settextstr(sextraMsgString);
                    messageModel.settype("VALIDATION");
                    TddPayService.this.setVerification(messageModel, refGetMsgData);

                } else if ("addFrindSuccess".equals(broadcastType)) {
                    MessageModel messageModel = new MessageModel();
                    messageModel.settextstr("我已添加成为好友，现在我们可以开始聊天了！");
                    messageModel.settype("TEXT");
                    TddPayService.this.setVerification(messageModel, refGetMsgData);

                } else if ("addFrindCert".equals(broadcastType)) {

                    // After an approval, earlier messages from this sender are deleted on a
                    // separate thread. That thread is not ordered against the save that
                    // setVerification starts afterwards.
                    String sendAccount = refGetMsgData.GetSendAccount();

                    //删除历史数据
                    new Thread() {
                        public void run() {
                            MessageDBManager.DeleteMsg(TddPayService.this.context, "", sendAccount, UserManager.getUser().getCurrentAccount());
                        }
                    }.start();


                    MessageModel messageModel = new MessageModel();
                    messageModel.settype("TEXT");
                    messageModel.settextstr("我通过了你的好友验证申请，现在可以开始聊天了！");

                    TddPayService.this.setVerification(messageModel, refGetMsgData);

                } else if ("inviteFriends".equals(broadcastType)) {
                    // Invitations are stored as type "CHESTS" with the decoded text, and
                    // setInviteFriends removes duplicates.
                    MessageModel messageModel = new MessageModel();
                    messageModel.settype("CHESTS");
                    messageModel.settextstr(sextraMsgString);
                    TddPayService.this.setInviteFriends(messageModel, refGetMsgData);
                } else if ("friendChests".equals(broadcastType)) {
                    // Friend-chest content is a text file, downloaded the same way as chat text
                    // but with type 22.
                    downloadFile(22, sextraMsgString, refGetMsgData);
                } else if ("customerService".equals(broadcastType)) {
                    //客服消息
                    boolean exists = MessageDBManager.isDataExit(TddPayService.this.context, refGetMsgData.GetSextraMsg());
                    // Customer-service pushes use the raw, undecoded extra as the message id. An
                    // existing row is set back to unread; otherwise a placeholder "SYSTEM" row is
                    // saved directly on this worker thread. The list broadcast is sent in both
                    // cases.
                    if (exists) {
                        //数据已经存在，将未读设置状态
                        HashMap<String, String> updataData = new HashMap<>();
                        updataData.put("isread", "NO");
                        MessageDBManager.UpdataMsgByMsgId(TddPayService.this.context, updataData, refGetMsgData.GetSextraMsg());
                    } else {
                        //数据不存在，存储数据
                        MessageModel messageModel = new MessageModel();
                        messageModel.setmsgId(refGetMsgData.GetSextraMsg());
                        messageModel.settype("SYSTEM");
                        messageModel.settextstr("您有新的未读消息");
                        messageModel.setmsgType("客服消息");
                        messageModel.setsysType("客服消息");
                        messageModel.setrecvAccount(UserManager.getUser().getCurrentAccount());
                        messageModel.setisread("NO");


                        // 保存到数据库
                        MessageDBManager.SaveMsg(TddPayService.this.context, messageModel);

                    }
                    TddPayService.this.sendChatMsg(refGetMsgData);
                }


                // Marks the original pushed id as read, not the id taken from the fetched data.
                // Any non-zero code ends the batch.
                if (messageIdArray.length > i) {
                    nRet = _networkJni.setMsgReaded(UserManager.getUser().getCurrentAccount(), messageIdArray[i]);
                }
                if (nRet != 0) {
                    if (nRet > 0) {
                        nRet *= -1;
                    }
                    break;
                }
            }
            // A single cleanup after the loop, whether the loop finished or broke early.
            _networkJni.briefChatCleanup();


            // A non-zero final code is passed to the handler: what = 1 when judgeOtherLogin
            // returns true, otherwise 2. Any failure in the batch therefore leads to the sign-in
            // path.
            if (nRet != 0) {
                message = new Message();
                if (_networkJni.judgeOtherLogin()) {
                    message.what = 1;
                } else {
                    message.what = 2;
                }
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 包含消息ID的jiuzhiQQ队列
     **/
    String[] messageIdArray;

    /**
     * Push callback. It splits the semicolon-separated id list into messageIdArray and queues one
     * TddPayRunnable on the message thread pool. "a;b;" gives two ids, because split drops
     * trailing empty strings. Each push replaces the field that queued runnables read.
     */
    @Deprecated
    private class TddPayNetworkPushMsgInterface implements NetworkPushMsgInterface {
        @Override
        public void networkPushMsg(String message) {
            messageIdArray = message.split(";");

            LogHelper.i("MessagePushService-->", "MessagePushService-->TddPayNetworkPushMsgInterface:networkPushMsg:messageIdArray:" + Arrays.toString(messageIdArray));

            // 启动联网线程 处理PUSH
            ThreadPoolProxyFactory.getMessageThreadPoolProxy().execute(new TddPayRunnable());

        }
    }

    /**
     * Connects with the same parameters as the other calls, requests offline messages for the
     * current account with getOfflineMessage, and closes the connection afterwards in every case.
     */
    private class OfflineMessageRunnable implements Runnable {
        public OfflineMessageRunnable() {
        }

        @Override
        public void run() {
            String appVersionNO = TddPayService.this.getAppVersionNumber();
            int nRet = TddPayService.this._networkJni.connectChatServer(com.telsaren.TddPay.constant.URL.getCHAT_IP(), 3300, appVersionNO, UserManager.getUser().getCurrentAccount(), TddPayService.this.getUUID(), 2001, Constant.APP_ID);
            if (nRet != 0) {
                if (nRet > 0) {
                    nRet *= -1;
                }
            } else {
                nRet = TddPayService.this._networkJni.getOfflineMessage(UserManager.getUser().getCurrentAccount());
                if (nRet != 0) {
                    if (nRet > 0) {
                        nRet *= -1;
                    }
                }
            }
            TddPayService.this._networkJni.briefChatCleanup();
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that created the service, which lets the worker thread pass UI work back to it. what 1 shows
     * the dialog with code "1001", and any other value with "1002". Both then start the sign-in
     * activity in a new task, which is required when starting from a non-activity context, and
     * close every activity through AppManager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                NewDialogUtil.otherLogin(TddPayService.this, "1001");
            } else {
                NewDialogUtil.otherLogin(TddPayService.this, "1002");
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = IntentBuilder.setIntent(intent, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
            ApplicationContext.getContext().startActivity(intent);
            AppManager.getAppManager().finishAllActivity();
        }
    };
}
