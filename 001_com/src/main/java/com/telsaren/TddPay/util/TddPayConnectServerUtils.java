/*
 * Wraps NetworkJNI calls that open the chat keep-alive connection and the main-server connection,
 * turning native return codes into result arrays of a status, a user-facing message and a
 * follow-up flag. judgeEncryptState runs connectMainServer and then fetches member info, storing
 * it in UserManager on success. The account is read from UserManager at call time, and the
 * main-connect path can itself clean up the network and send the user to sign-in. Every non-zero
 * code is negated when positive, so messages and logs show it as negative.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.telsaren.TddPay.activity.home.HomeActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefLastVersion;
import com.telsaren.TddPay.nativeJNI.network.RefMemberInfo;
import com.telsaren.TddPay.nativeJNI.network.RefStayConnect;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import java.io.File;

/**
 * 连接服务器与获取服务器返回值的工具类
 */
public class TddPayConnectServerUtils {
    /**
     * Native network instance supplied by the constructor and used by every method; it is never
     * replaced.
     */
    private NetworkJNI _networkJni;
    private Object object;
    private Context mContext;
    public static String SERVE_CONNECT = "long_server_connect";

    public TddPayConnectServerUtils(Context context, NetworkJNI networkJni) {
        _networkJni = networkJni;
        this.mContext = context;
    }

    /**
     * The GlobalVariable argument is not kept; the session is read from UserManager.
     */
    public TddPayConnectServerUtils(Context context, NetworkJNI networkJni, GlobalVariable global) {
        this(context, networkJni);
    }

    /**
     * 建立聊天长连接（stay服务器）
     *
     * @return {是否成功(Boolean), 失败时的提示(String), 好友列表是否需要更新(Integer, 1002为需要)}
     */
    public Object[] stayConnectState(Context context) {
        // 2001 is passed to the native call as it stands, the same value connectMainServer sends.
        int nRet = _networkJni.stayConnectChatServer(UserManager.getUser().getCurrentAccount(), 2001,
                AppInfoUtil.getVersionName(), NetworkConstDef.NETWORK_STAYSRV_PORT, Constant.APP_ID);
        String handlerObjString = "";
        if (nRet != 0) {
            // Positive codes are flipped, so a return of 5 appears as "[-5]" in the message and
            // log.
            if (nRet > 0) {
                nRet = nRet * -1;
            }
            handlerObjString = String.format("数据异常, 请重试[%d]", nRet);
            LogHelper.i("call stayConnectChatServer() error code: " + nRet);
        }
        // Element 0 is true only for a zero return, and the message string is empty on success.
        return new Object[]{nRet == 0, handlerObjString, new RefStayConnect().GetIsUpdateUserList()};
    }

    /** 连接主服务器 */
    public Object[] connectMainServer() {
        int nRet;
        String handlerObjString = "";
        int reLogin = 0;
        RefLastVersion refLastVersion = new RefLastVersion();    // 用于保存最新版本号
        nRet = _networkJni.connectMainServer(URL.getMainHost(), URL.getMainPort(),
                UserManager.getUser().getCurrentAccount(),
                2001, AppInfoUtil.getVersionName(), AppInfoUtil.getUUID(), Constant.APP_ID);
        // Queried right after the connect attempt whatever that attempt returned.
        int nLastVersionFlag = _networkJni.getLastVersion(refLastVersion);
        if (nLastVersionFlag == 2) {
            /**  版本标志为2时清理网络并返回登陆界面 */
            Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
            DialogUtil.dismissDialog();
            _networkJni.networkCleanup();
            mContext.startActivity(it);
            AppManager.getAppManager().finishActivity(HomeActivity.class);
        }
        if (nRet != 0) {
            if (nRet > 0) {
                nRet = nRet * -1;
            }
            // Compared after negation, so a native 2203 or -2203 both get the update message, and
            // reLogin stays 0 for it.
            if (nRet == -2203) {
                handlerObjString = "版本需要更新";
                LogHelper.i("App need updata!");
            } else {
                if (_networkJni.JudgeIsLoginAgain()) {    //判断是否需要重新登录
                    LogHelper.i("MyTest", "数据异常, 需重新登录");
                    handlerObjString = String.format("数据异常, 需重新登录\n[%d]", nRet);
                    // reLogin is 1001 only in this branch and 0 otherwise, which lets callers tell
                    // a required re-login from a plain retry.
                    reLogin = 1001;
                } else {
                    LogHelper.i("MyTest", "数据异常, 请重试");
                    handlerObjString = String.format("数据异常, 请重试[%d]", nRet);
                }
            }
            LogHelper.i("call connectMainServer() error code: " + nRet);
        }
        // Element 0 is the code as an Integer, possibly negated, where stayConnectState returns a
        // Boolean in the same slot.
        return new Object[]{nRet, handlerObjString, reLogin};
    }

    /**
     * 从SdCard中获取指定文件夹的目录
     *
     * @param directoryName 文件夹名
     * @return 返回找到的文件夹路径
     */
    public String getStorageDirectoryFromSDCard(String directoryName) {
        // Returns null when external storage is not mounted or when the folder still does not
        // exist after mkdirs; an existing folder is reused as is.
        String directoryPath = null;
        boolean isMediaExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isMediaExist) {
            // 获得文件目录信息
            File directoryFile = new File(Environment.getExternalStorageDirectory(), directoryName);
            // 如果不存在，则创建文件夹
            if (!directoryFile.exists()) { // 判断是否存在
                directoryFile.mkdirs();
            }
            // 若果存在，直接使用
            if (directoryFile.exists()) {
                directoryPath = directoryFile.getPath();
            }
        }
        return directoryPath;
    }

    /**
     * 连接主服务器后获取会员信息，返回是否出错
     **/
    public boolean judgeEncryptState() {
        RefMemberInfo refMemberInfo;
        Object[] returnState = connectMainServer();
        int nRet = (int) returnState[0];
        String returnString = (String) returnState[1];
        boolean isError = false;
        refMemberInfo = new RefMemberInfo();
        String countryCode = UserManager.getUser().getCountryCode();
        // nRet is overwritten here, so the returned flag depends only on getMemberInfo. Non-zero
        // means error; zero stores the member info in UserManager under the country code read
        // above.
        nRet = _networkJni.getMemberInfo(UserManager.getUser().getCurrentAccount(),
                countryCode, refMemberInfo);
        if (nRet != 0) {
            isError = true;
            if (nRet > 0) {
                nRet = nRet * -1;
            }
            LogHelper.i("call getMemberInfo() error code: " + nRet);
        } else {
            UserManager.getInstance().setUserFromJni(countryCode, refMemberInfo);
        }
        return isError;
    }
}
