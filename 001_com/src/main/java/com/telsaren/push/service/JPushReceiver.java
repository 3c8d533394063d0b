/*
 * Handles broadcasts from the push SDK. A registration broadcast stores the new registration id
 * and, for a non-guest user, passes it to VertokensService. A notification-opened broadcast builds
 * a message id from the notification extras, then restores the last logged-in history user in a
 * background task. If that user has a stored password, the native layer reports a network login
 * and the user is not a guest, a PayLoadRunnable on the message thread pool fetches the message
 * from the chat server. It hex-decodes the message's extra field into a path, downloads JSON from
 * the web host's chatfile bucket and posts a redirect built from the first resource to the UI
 * thread.
 */
package com.telsaren.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.telsaren.TddPay.network.http.BaseURL;
import com.telsaren.TddPay.activity.life.jx.TddPay.utils.ChatServerUtils;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.SysMsgList;
import com.telsaren.TddPay.bean.SystemMsgModel;
import com.telsaren.TddPay.bean.SystemMsgResource;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.RecordJPushRidPreference;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.Version;
import com.telsaren.TddPay.db.DBManager;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.factory.NotificationFactory;
import com.telsaren.TddPay.factory.ThreadPoolProxyFactory;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefGetMsgData;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.push.service.VertokensService;
import com.telsaren.TddPay.user.UserGlobalEntity;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";
    /** 文件服务器地址：应用设置的网站主机 */
    private static String apiDomain() {
        return "http://" + BaseURL.getWebHost() + "/";
    }
    private static final String BUCKET = "chatfile";
    /**
     * Size of the read buffer and of the initial output buffer when the server sends no positive
     * Content-Length.
     */
    private static final int DEFAULT_BUFFER_LENGTH = 1024;
    /**
     * Time of the last notification-opened broadcast in milliseconds, or -1 when none is recorded;
     * static, so every receiver instance in the process shares it.
     */
    private static long recordedRequestTime = -1;
    private static final boolean BUILD_NOTIFICATION_BY_MYSELF = false;
    /**
     * Overwritten on each onReceive and read later by the background task, so it holds the context
     * of the most recent broadcast.
     */
    private Context mContext;
    private NetworkJNI _networkJni;
    private DBManager dbManager;
    private boolean isUpdate;
    private AsyncTask<Void, Void, Void> asyncTask;
    /**
     * Password of the history user that matches the last login name; it stays null when nothing
     * matches, and onPostExecute then stops.
     */
    private String hasHValue;
    private String usernameString;
    private List<HistoryUser> userHistoryList;
    private HistoryUserDao historyUserDao;
    private RecordPreferences histroyUserPreferences;
    private RecordPreferences histroyAllUserPreferences;
    private String currVer;
    /**
     * Message id built by getMsgId; its value is handed to PayLoadRunnable.
     */
    private String mMsgId;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String rid = null;
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                rid = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                // The registration id is stored for every user, but it is forwarded to
                // VertokensService only when the user is not a guest.
                RecordJPushRidPreference.getInstance(context).updateJPushRidPreferences(rid);
                if (!UserManager.getInstance().isGuest()) {
                    Intent intentService = new Intent(mContext, VertokensService.class);
                    intentService.putExtra("rid", rid);
                    mContext.startService(intentService);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent
                    .getAction())) {
                mMsgId = getMsgId(bundle);
                // An empty id means the extras carried no values, so nothing is fetched.
                if (mMsgId == null || TextUtils.isEmpty(mMsgId)) {
                    return;
                }
                // Records the open time that checkRequestTime compares against.
                recordRequestTime();
                initGlobalVariableAndGetData();
            }
        } catch (Exception e) {
            // Failures such as a null extras bundle are logged here instead of escaping the
            // receiver.
            LogHelper.e(TAG, "onReceive error: " + e);
        }
    }

    /**
     * Builds the id by concatenating, in the JSON object's key order, the string value of every
     * key in the EXTRA JSON. For extras {"msgId":"42"} the result is "42"; the values of two keys
     * are joined with no separator. Malformed JSON is logged and leaves whatever was already
     * gathered.
     */
    private static String getMsgId(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Only the EXTRA key contributes; the notification-id and connection-change keys, like
            // any other key, add nothing.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID") || key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                //do nothing;
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogHelper.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append(json.optString(myKey));
                    }
                } catch (JSONException e) {
                    LogHelper.e(TAG, "Get message extra JSON error!");
                }
            }
        }

        return sb.toString();
    }

    //初始化全局变量,获取历史用户等数据,包括初始化networkJni数据共享文件路径
    private void initGlobalVariableAndGetData() {
        // doInBackground migrates and loads history users off the main thread; onPostExecute then
        // reads historyUserDao, usernameString and hasHValue, which doInBackground set.
        asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                dbManager = new DBManager(mContext);
                isUpdate = dbManager.needUpdate(); //判断是否旧版本，需要升级sqlite 获取历史用户
                if (isUpdate) {
                    histroyAllUserPreferences = RecordPreferences.getInstance(mContext);
                    // When an upgrade is needed, every history user is saved to preferences before
                    // the old database is deleted, and getAllHistoryUser is called with them
                    // further down.
                    histroyAllUserPreferences.recordAllHistoryUser();      //记录历史用户信息
                    dbManager.deleteSqlite();
                }
                userHistoryList = new ArrayList<HistoryUser>();

                historyUserDao = new HistoryUserDao(mContext);
                userHistoryList = historyUserDao.getAllHistoryUser();
                if (userHistoryList.size() > 0) {
                    histroyUserPreferences = RecordPreferences.getInstance(mContext);
                    usernameString = histroyUserPreferences.getLastLoginUser();

                    if (!TextUtils.isEmpty(usernameString)) {
                        // The loop does not break, so when several history users match by user
                        // name or bound phone, the password of the last match is kept.
                        for (HistoryUser hisUser : userHistoryList) {
                            if (usernameString.equals(hisUser.getUserName()) ||
                                    usernameString.equals(hisUser.getStrBindPhone())) {
                                hasHValue = hisUser.getPassWord();
                            }
                        }
                    }
                }

                currVer = RecordPreferences.getInstance(mContext).getVersionName();
                LogHelper.i("currVer===" + currVer + "===" + Version.getAppVersionName(mContext));
                if (isUpdate) {
                    histroyAllUserPreferences.getAllHistoryUser(mContext);
                }

                // The NetworkJNI instance is reused once set, but the storage directory is passed
                // to it again on every run.
                if (_networkJni == null) {
                    _networkJni = NetworkJNI.getInstance();
                }
                // getStorageDirectory returns null when the directory could not be created, and
                // that null is what gets passed on here.
                _networkJni.initDBFileDirectory(getStorageDirectory(mContext, Constant.NETWORK_ENCRYPT));
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // Continues only when the native layer reports a network login, a stored password
                // was found and the current user is not a guest.
                boolean bisLogin = NetworkJNI.getInstance().JudgeIsNetworkLogin();
                if (!bisLogin || TextUtils.isEmpty(hasHValue) || UserManager.getInstance().isGuest()) {
                    //没有历史用户或登录失败或当前登录为游客
                    return;
                }

                // Looks the user up by the last login name, restores the global user from that
                // record, and then copies the account, merchant, certification, terminal, avatar
                // and binding fields onto it.
                HistoryUser historyUser = historyUserDao.getHistoryUser(usernameString);
                UserManager.getInstance().setUserFromDbAndInitKey(historyUser);

                UserGlobalEntity userGlobalEntity = UserManager.getUser();
                userGlobalEntity.setCurrentAccount(historyUser.getStrCurrentAccount());
                userGlobalEntity.setIsMemcht(historyUser.isbIsMemcht());
                userGlobalEntity.setnCertificateStatus(historyUser.getnCertificateStatus());
                userGlobalEntity.setnTerminaCount(historyUser.getnTerminaCount());
                userGlobalEntity.setnIsUserCertCard(historyUser.getnIsUserCertCard());
                userGlobalEntity.setStrMemberHeadImg(historyUser.getStrMemberHeadImg());
                userGlobalEntity.setStrBindPhone(historyUser.getStrBindPhone());
                userGlobalEntity.setStrBindTerminal(historyUser.getStrBindTerminal());
                LogHelper.w("ChatServerUtils:_global.GetCurrentAccount() == " + UserManager.getUser().getCurrentAccount());
                // Guest status is checked again because setUserFromDbAndInitKey has just replaced
                // the current user.
                if (!UserManager.getInstance().isGuest()) {
                    ThreadPoolProxyFactory.getMessageThreadPoolProxy()
                            .execute(new PayLoadRunnable(mMsgId));
                }
            }

        };
        // Starts the task; onReceive returns without waiting for it to finish.
        asyncTask.execute();
    }

    /**
     * Connects, fetches the message by id and parses it. Any non-null error string stops the run,
     * and doCleanUp runs whenever the connection was made.
     */
    public class PayLoadRunnable implements Runnable {

        private String mMsgId;

        public PayLoadRunnable(String msgId) {
            mMsgId = msgId;
        }

        @Override
        public void run() {
            ChatServerUtils csu = new ChatServerUtils();
            RefGetMsgData refGetMsgData = new RefGetMsgData();
            String errString = null;

            errString = csu.doConnection();
            if (errString != null) {
                LogHelper.w("JPushReceiver:connectChatServer失败:errString: " + errString);
                return;
            }

            // A failed message fetch is logged with its id and still falls through to doCleanUp.
            errString = csu.doGetMsgData(mMsgId, refGetMsgData);
            if (errString != null) {
                LogHelper.e("JPushReceiver:getMsgData失败:errString: " + errString + " ;mMsgId: " + mMsgId);
            } else {
                // parseData runs the HTTP download synchronously on this pool thread.
                parseData(refGetMsgData);
            }
            csu.doCleanUp();
        }
    }

    /**
     * Uses dirName under external storage when it is mounted, otherwise under the app's internal
     * files directory, and creates it if absent. It returns the path only if the directory exists
     * afterwards, otherwise null; with external storage mounted and dirName d, the result is the
     * external root followed by /d.
     */
    public String getStorageDirectory(Context mContext, String dirName) {
        String direcotryName = null;
        File dbFileDirectory = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dbFileDirectory = new File(Environment
                    .getExternalStorageDirectory(), dirName);
        } else {
            dbFileDirectory = new File(mContext.getApplicationContext()
                    .getFilesDir().getPath(), dirName);
        }

        if (!dbFileDirectory.exists()) {
            dbFileDirectory.mkdirs();
        }
        if (dbFileDirectory.exists()) {
            direcotryName = dbFileDirectory.getPath();
        }
        return direcotryName;
    }

    public void parseData(RefGetMsgData refGetMsgData) {
        String urlString = "";
        // The extra field arrives as hex text; it is turned into bytes and decoded as GBK to get
        // the file path. An empty extra skips the download, so no redirect follows.
        String hexString = refGetMsgData.GetSextraMsg();
        String sExtraMsgString = "";
        if (!TextUtils.isEmpty(hexString)) {
            sExtraMsgString = StringUtil.setBytesToString(StringUtil.hexStringToBytes(hexString), "gbk");
            urlString = apiDomain() + BUCKET + sExtraMsgString;

            LogHelper.i("JPushReceiver:urlString: " + urlString);
            getMsgJsonData(urlString);
        }

    }

    private void getMsgJsonData(String urlString) {
        InputStream in = null;
        HttpURLConnection conn = null;

        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // Sends HTTP Basic authentication, with the credential string Base64-encoded without
            // line breaks as that header needs.
            String authorization = "Basic " + Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP);
            conn.setRequestProperty("Authorization", authorization);
            // Only the connect timeout is set; reads use the connection's default timeout.
            conn.setConnectTimeout(5 * 1000);
            int code = conn.getResponseCode();
            // Responses other than 200 are dropped without a log; the finally block still closes
            // the streams and disconnects.
            if (HttpURLConnection.HTTP_OK == code) {
                in = conn.getInputStream();
                int buffSize = conn.getContentLength();
                // getContentLength gives -1 when the length is unknown and 0 for an empty body,
                // and both fall back to 1024 bytes. A 5000-byte body gets a 5000-byte buffer, and
                // reading goes on until read returns -1.
                int allocateBLength = buffSize < 1 ? DEFAULT_BUFFER_LENGTH : buffSize;
                ByteArrayOutputStream baos = new ByteArrayOutputStream(allocateBLength);
                byte[] varBuffer = new byte[allocateBLength];
                int cntBytes;
                while (-1 != (cntBytes = in.read(varBuffer))) {
                    baos.write(varBuffer, 0, cntBytes);
                    baos.flush();
                }
                // Converts the bytes with the platform default charset.
                String jsonString = baos.toString();
                LogHelper.i("JPushReceiver:jsonString: " + jsonString);
                parseJson(jsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                // getErrorStream is non-null only when the server answered with an error that had
                // a body; it is closed here along with the input stream.
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    try {
                        err.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                conn.disconnect();
            }
        }

    }

    /**
     * Uses only the first resource of the message: its redirect type, its URL Base64-encoded by
     * StringConverter, and its title as both name and title. The redirect is posted through the UI
     * handler so it runs on the main thread rather than the pool thread. An empty resource list
     * produces no redirect.
     */
    private void parseJson(String jsonString) {
        Gson gson = new Gson();
        SysMsgList sysMsgList = gson.fromJson(jsonString, SysMsgList.class);
        SystemMsgModel systemMsgModel = sysMsgList.getMessageList();
        String title = systemMsgModel.getMessageTitle();
        List<SystemMsgResource> resourceList = systemMsgModel.getResource();
        TemplateResource templateResource;
        final TemplateResource redirectResource;
        if (resourceList.size() != 0) {
            templateResource = new TemplateResource();
            templateResource.redirectType = resourceList.get(0).getRedirectType();
            String encryptUrl = null;
            try {
                // If encoding fails, url stays null and the redirect is still posted with it.
                encryptUrl = StringConverter.encryptBase64(resourceList.get(0).getResourceURL());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            templateResource.url = encryptUrl;
            templateResource.resourceName = resourceList.get(0).getResourceTitle();
            templateResource.resourceTitle = resourceList.get(0).getResourceTitle();
            String targetUrl = templateResource.getUrl();
            // parseInt throws NumberFormatException for a non-numeric redirect type;
            // getMsgJsonData's catch then logs it, and no redirect is posted.
            int redirectType = Integer.parseInt(templateResource.getRedirectType());

            redirectResource = templateResource;
            Handler uiHandler = ApplicationContext.getUIHandler();
            uiHandler.post(new Runnable() {
                public void run() {
                    LogHelper.i("JPushReceiver:method:直接跳转");
                    DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), redirectResource, TddPayRedirectParser.class);
                }
            });
        }
    }

    /**
     * Returns true when no open time is recorded or the last one is at most 3000 ms old; an open
     * 2500 ms ago gives true, and one 3500 ms ago gives false.
     */
    protected boolean checkRequestTime() {
        long curRequestTime = -1;
        if (-1 != (curRequestTime = getRecordedTime())) {
            return (System.currentTimeMillis() - curRequestTime) > 3000 ? false : true;
        }
        return true;
    }

    /**
     * Both overloads build a redirect intent from the type and URL, wrap it in a notification from
     * NotificationFactory and post it under the fixed id 1. Each new notification therefore
     * replaces the previous one from this receiver. The fifth object parameter is not read.
     */
    private void genNotification(String title, int redirectType, String targetUrl, Context mContext, NewTradeModelInfoDetail newTradeModelInfoDetail, String textTitle, String text) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent2 = ItemOnClickRedirectUtils.getInstance().buildRedirectIntent(redirectType, targetUrl, mContext, null);

        Notification notification = NotificationFactory.getNotification(title, textTitle, text, intent2);
        final int NOTICE_ID = 1;
        nm.notify(NOTICE_ID, notification);
    }

    private void genNotification(String title, int redirectType, String targetUrl, Context mContext, TemplateResource templateResource, String textTitle, String text) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent2 = ItemOnClickRedirectUtils.getInstance().buildRedirectIntent(redirectType, targetUrl, mContext, null);

        Notification notification = NotificationFactory.getNotification(title, textTitle, text, intent2);

        final int NOTICE_ID = 1;
        nm.notify(NOTICE_ID, notification);
    }

    private static void recordRequestTime() {
        recordedRequestTime = System.currentTimeMillis();
    }

    private static long getRecordedTime() {
        return recordedRequestTime;
    }

    /**
     * Resets the time to -1, after which checkRequestTime returns true.
     */
    private static void clearRequestTime() {
        recordedRequestTime = -1;
    }
}
