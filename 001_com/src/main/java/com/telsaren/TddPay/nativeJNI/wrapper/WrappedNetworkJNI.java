/*
 * Calls the native NetworkJNI layer synchronously and turns each int return into a JniEntity. A
 * return of 0 becomes a success entity. Any other value is made non-positive by fixRet, mapped to
 * a message by ErrorCodeManager, and in the login and member paths reported through jniLog.
 * Server, device and account details are read from BaseURL, AppInfoUtil, UserManager and
 * FlavorSettings at each call. Static helpers run chat-server work on the message thread pool and
 * send diagnostic or auto-login reports, with free text hex-encoded as GBK first.
 */
package com.telsaren.TddPay.nativeJNI.wrapper;

import android.os.Build;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.sign.SignInputInfo;
import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.factory.ThreadPoolProxyFactory;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefLastVersion;
import com.telsaren.TddPay.nativeJNI.network.RefMemberInfo;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.http.BaseURL;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.utils.StringUtil;

/**
 * 对NetworkJNI的同步调用封装，结果包装成JniEntity
 */
public class WrappedNetworkJNI {
    private final static String TAG = "RxJniFramework";
    /**
     * Captured once in the constructor and used by the instance methods, except
     * connectChatServerSync, which fetches NetworkJNI.getInstance() itself.
     */
    private NetworkJNI _networkJni;

    private WrappedNetworkJNI() {
        System.out.println("WrappedNetworkJNI Constructor");
        this._networkJni = NetworkJNI.getInstance();
    }

    public static WrappedNetworkJNI getInstance() {
        return WrappedNetworkJNIHolder.instance;
    }

    /**
     * Negates positive codes and leaves zero and negatives as they are, e.g. 2203 becomes -2203
     * and -2203 stays -2203, so callers can compare against negative constants whatever sign the
     * native side used.
     */
    public static int fixRet(int ret) {
        if (ret > 0) {
            return ret * -1;
        }
        return ret;
    }

    /**
     * Passes the absolute path of the TYPE_NETWORK_ENCRYPT directory to the native layer.
     */
    public void initEnv() {
        _networkJni.initDBFileDirectory(FilePathManager.getFileDirectory(IFileType.TYPE_NETWORK_ENCRYPT).getAbsolutePath());
    }


    /**
     * Connects to the chat host on port 3300 with platform 2001; a failure yields an entity
     * carrying the escaped message, and no jniLog report is sent.
     */
    public JniEntity connectChatServerSync() {
        int ret = NetworkJNI.getInstance().connectChatServer(BaseURL.getChatHost(), 3300,
            AppInfoUtil.getVersionName(), UserManager.getUser().getCurrentAccount(), AppInfoUtil.getUUID(),
            2001, Constant.APP_ID);

        JniEntity entry;
        if (ret == 0) {
            entry = new JniEntity("connectChatServer", ret);
        } else {
            ret = WrappedNetworkJNI.fixRet(ret);
            // The sign-fixed code is escaped as text, e.g. a native 1001 is looked up as "-1001".
            String response = ErrorCodeManager.escapeCode(String.valueOf(ret));
            entry = new JniEntity("connectChatServer", ret, response);
        }

        return entry;
    }

    public JniEntity connectLoginServerSync(String countryNo, String account, String loginPwdRsa) {

        String deviceNo;

        // The device identifier is the MAC address when the isAdBox flag is set and the UUID
        // otherwise.
        if (FlavorSettings.getInstance().isAdBox) {
            deviceNo = AppInfoUtil.getCurrentMac();
        } else {
            deviceNo = AppInfoUtil.getUUID();
        }

        int ret = _networkJni.connectLoginServer(
                BaseURL.getLoginHost(),
                BaseURL.getLoginPort(),
                BaseURL.getMainHost(),
                BaseURL.getMainPort(),
                account,
                loginPwdRsa,
                2001,
                AppInfoUtil.getVersionName(),
                deviceNo,
                countryNo,
                Constant.APP_ID);

        JniEntity entry;
        if (ret == 0) {
            entry = new JniEntity("connectLoginServer", ret);
        } else {
            ret = WrappedNetworkJNI.fixRet(ret);
            LogHelper.i(TAG, "call connectLoginServer() error code: " + ret);

            // Both a native 2203 and -2203 land here and become an entity holding only 2147483642,
            // the same code updateLastVersion returns when getLastVersion reports 2.
            if (ret == -2203) {
                jniLog("连接登录服务器", "connectLoginServer", ret, "强制更新");
                entry = new JniEntity(2147483642);
            } else {
                String response = ErrorCodeManager.escapeCode(String.valueOf(ret));
                jniLog("连接登录服务器", "connectLoginServer", ret, response);
                // Unlike the other failure entities, this one also carries the account and country
                // number inside a SignInputInfo.
                entry = new JniEntity("connectLoginServer", ret,
                        response,new SignInputInfo(account, countryNo));
            }
        }

        return entry;
    }

    /**
     * Returns 0 unless the native version check returns 2, in which case it returns 2147483642.
     */
    private int updateLastVersion() {
        int responseCode = 0;

        RefLastVersion refLastVersion = new RefLastVersion();
        int isNeedUpdate = _networkJni.getLastVersion(refLastVersion);
        LogHelper.i(TAG, "getLastVersion[newVersion = " + isNeedUpdate + " ; lastVersion = "
                + refLastVersion.GetLastVersion() + "]");
        // 2 表示需要强制更新
        if (2 == isNeedUpdate) {
            LogHelper.i(TAG, "需要强制更新");
            responseCode = 2147483642;
        }
        // Runs on every path, so the stored update flag and latest version always reflect the most
        // recent check.
        RecordPreferences.getInstance(ApplicationContext.getContext()).setIsNeedUpdate(isNeedUpdate,
                refLastVersion.GetLastVersion());

        return responseCode;
    }

    /**
     * The native call fills refMember. On success, UserManager is updated from it before the
     * entity is built, and the entity carries the same RefMemberInfo object.
     */
    public JniEntity getMemberInfo(String countryNo, String account) {

        RefMemberInfo refMember = new RefMemberInfo();
        JniEntity entry;

        int ret = _networkJni.getMemberInfo(account, countryNo, refMember);
        if (ret == 0) {
            UserManager.getInstance().setUserFromJni(countryNo, refMember);
            entry = new JniEntity("getMemberInfo", ret,
                    ApplicationContext.getString(R.string.framework_request_success), refMember);
        } else {
            ret = WrappedNetworkJNI.fixRet(ret);
            LogHelper.i(TAG, "call getMemberInfo() error code: " + ret);

            String response = ErrorCodeManager.escapeCode(String.valueOf(ret));
            jniLog("获取会员信息", "getMemberInfo", ret, response);
            entry = new JniEntity("getMemberInfo", ret, response);
        }

        return entry;
    }

    /**
     * 获取聊天服务器消息、保持长连接
     */
    public static void keepChatAlive() {
        // Runs on the message thread pool, so the caller is not blocked. Guests and devices
        // without a connection skip the chat connect entirely.
        ThreadPoolProxyFactory.getMessageThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                if (!UserManager.getInstance().isGuest()) {
                    // 有网络时连接聊天服务器
                    if (ConnectionUtil.isConn()) {
                        WrappedNetworkJNI.getInstance().connectChatServerSync();
                        LogHelper.w(TAG, "已调用过connectChatServerSync");
                    }
                }
            }
        });
    }

    /**
     * 获取离线消息【包括离线交易、离线未读系统消息】
     */
    public static void requestOfflineMessages() {
        ThreadPoolProxyFactory.getMessageThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Inside one runnable the steps run in order: connect to chat, fetch offline trade
                // messages, fetch offline system notices for the current account, then call
                // briefChatCleanup.
                NetworkJNI networkJNI = NetworkJNI.getInstance();

                WrappedNetworkJNI.getInstance().connectChatServerSync();
                networkJNI.getOfflineMessage(UserManager.getUser().getCurrentAccount());
                networkJNI.getOfflineSysNotice(UserManager.getUser().getCurrentAccount());
                networkJNI.briefChatCleanup();

            }
        });
    }


    /**
     * 上传日志信息
     *
     * @param networkStatus 网络状态
     * @param operatNo   功能模块
     * @param methodName    方法名称 如：connectLoginServer
     * @param errCode    错误码，为空时使用550009
     * @param errMsg     错误描述
     * @param mark       备注
     */
    public static void uploadLogInfoAsync(final String networkStatus, final String operatNo,
                                 final String methodName, final String errCode, final String errMsg, final String mark) {
        // An empty or null errCode becomes "550009", and an empty errMsg becomes "未知异常".
        String responseCode = (TextUtils.isEmpty(errCode) ? "550009" : errCode);
        String responseMessage = TextUtils.isEmpty(errMsg) ? "未知异常" : errMsg;
        responseMessage = TextUtils.isEmpty(responseMessage) ? "无" : responseMessage;
        String remark = mark;

        // Only operatNo, the message and the remark go through transcodeMessage; the account,
        // version, device model and other strings are passed as they are.
        NetworkJNI.getInstance().uploadLogInfo(
                BaseURL.getMainHost(),  //string strServer,
                BaseURL.getMainPort(), //int nPort,
                UserManager.getUser().getCurrentAccount(), //string strAccount,
                AppInfoUtil.getVersionName(),//string strAppVersion,
                Build.MODEL , //const string & strModel,
                Build.VERSION.RELEASE , //const string & strVersion,
                networkStatus, //const string & strNetWorkType
                transcodeMessage(operatNo), //const string & strOperatNo
                methodName, //const string & strMethName
                responseCode,//const string & strCode
                transcodeMessage(responseMessage),//const string & strMsg
                transcodeMessage(remark));//const string & strRemark)
    }



    public static void autoLoginInfoAsync() {
        // Reports the current account with the device UUID, app version, platform 2001 and APP_ID
        // to the main server.
        NetworkJNI.getInstance().autoLoginInfo(
                BaseURL.getMainHost(),  //string strServer,
                BaseURL.getMainPort(), //int nPort,
                UserManager.getUser().getCurrentAccount(), //string strAccount,
                AppInfoUtil.getUUID(),//string strserial,
                AppInfoUtil.getVersionName(),  //const string & strAppVersion,
                2001, //int nPlatForm
                Constant.APP_ID);//string strAppID

    }

    /**
     * Encodes the text as GBK bytes and then as two hex digits per byte: an ASCII character takes
     * one byte and a Chinese character two, so "OK" gives four hex digits.
     */
    public static String transcodeMessage(String src) {
        byte[] arrBytes = StringUtil.getBytesFromString(src, "gbk");
        return StringUtil.bytesToHexString(arrBytes);
    }

    public static void jniLog(String operatNo,
                              String methodName, int responseCode, String errMsg) {
        // The int code is sent as its decimal string, e.g. -2203 becomes "-2203".
        LogManager.uploadLogInfo(operatNo, methodName, Integer.toString(responseCode), errMsg);
    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class.
     */
    private static class WrappedNetworkJNIHolder {
        static WrappedNetworkJNI instance = new WrappedNetworkJNI();
    }

}
