/*
 * Java-side front for the NetworkJNI native layer. Each method builds native arguments from
 * BaseURL, UserManager, AppInfoUtil and constants, then calls one or more native functions. The
 * int return code is either stored as a preference or turned into a BasicWrapperBean result.
 * Positive codes are negated before being returned, and are mapped to text by ErrorCodeManager or
 * fixed messages. One lazily created instance holds the native handle and the current Activity.
 * Work-key downloads are skipped when the stored terminal id matches and the native download flag
 * reports success.
 */
package com.telsaren.TddPay.nativeJNI.network.wrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.newland.swd.newlandservice.NewlandService;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.nativeJNI.device.wrapper.DeviceInfo;
import com.telsaren.TddPay.nativeJNI.device.wrapper.DeviceSingletonWrapper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefBuildLakalaOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefDeviceWorkKey;
import com.telsaren.TddPay.nativeJNI.network.RefICCardList;
import com.telsaren.TddPay.nativeJNI.network.RefICCardListIdData;
import com.telsaren.TddPay.nativeJNI.network.RefLastVersion;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.http.BaseURL;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.DbgLogger;

/**
 * Silences Lint's warning about String.format without an explicit Locale, which the %d messages in
 * connectMainServerSync use.
 */
@SuppressLint("DefaultLocale")
public class NetworkJNIWrapper {
    /**强制更新*/
    public static final int UPDATE_TYPE_FORCE = 0x2;
    /**
     * Native handle, fetched once in the constructor; every native call below goes through it.
     */
    private NetworkJNI _networkJni = null;
    /**
     * Shared, mutable Activity set by callers; getDeviceWorkKey passes it on to
     * saveDeviceWorkKeys, including null after clearActivity.
     */
    private Activity curActivity = null;

    @Deprecated
    public static interface OnResponeListener {
        public void onRespone();
    }

    
    /**
     * The holder class is initialised only on the first getInstance call. This creates the
     * singleton and its NetworkJNI lookup lazily, and the JVM's class-initialisation locking keeps
     * it to one instance across threads.
     */
    private static class NetworkJNIWrapperHolder {
        static NetworkJNIWrapper instance = new NetworkJNIWrapper();
    }
    
    public static NetworkJNIWrapper getInstance() {
        return NetworkJNIWrapperHolder.instance;
    }

    private NetworkJNIWrapper() {

        _networkJni = NetworkJNI.getInstance();
        System.out.println("NetworkJNIWrapper Constructor");
    }

    public void setCurrentActivity(Activity act) {
        curActivity = act;
    }

    public Activity getCurrentActivity() {
        return curActivity;
    }

    public void clearActivity() {
        curActivity = null;
    }
    
    /**
     * 初始化
     */
    public void initEnv(){
        // Gives the native layer the absolute path of the network-encrypt directory obtained from
        // FilePathManager.
        _networkJni.initDBFileDirectory(FilePathManager.getFileDirectory(IFileType.TYPE_NETWORK_ENCRYPT).getAbsolutePath());
    }
    
    /**
     * 获取版本更新信息
     */
	public void getLastVersion() {
		RefLastVersion ref = new RefLastVersion();
		// The return value is the update type, and ref receives the newest version string. A value
		// equal to UPDATE_TYPE_FORCE (2) only adds a log line, but both values are always saved to
		// RecordPreferences.
		int newVersion = _networkJni.getLastVersion(ref);

		LogHelper.i(NewlandService.TAG, "getLastVersion[newVersion = "
				+ newVersion + " ; lastVersion = " + ref.GetLastVersion() + "]");
		if (UPDATE_TYPE_FORCE == newVersion) {
			LogHelper.i(NewlandService.TAG, "需要强制更新");
		}
		// 保存版本判断结果
		RecordPreferences.getInstance(ApplicationContext.getContext()).setIsNeedUpdate(newVersion, ref.GetLastVersion());
	}

    /**
     * 连接登陆服务器
     * 
     * @param username
     * @param passPacket
     */
    public void connectLoginServerSync(String username, String passPacket) {

        // The native result is discarded, so the caller learns nothing about success or failure.
        // Login and main host/port come from BaseURL, and the device id from AppInfoUtil.getUUID.
        _networkJni.connectLoginServer(BaseURL.getLoginHost(),
                BaseURL.getLoginPort(), BaseURL.getMainHost(),
                BaseURL.getMainPort(), username, passPacket,
                2001,
                Constant.VERSION, AppInfoUtil.getUUID(),
                "86",
                com.telsaren.TddPay.network.http.config.Constant.APP_ID);

    }
    /**
     * 连接聊天服务器
     */
    public void connectChatServerSync(){
        // Unlike the other connects, the chat port is the fixed 3300 rather than a BaseURL value;
        // the native return value is ignored.
        _networkJni.connectChatServer(BaseURL.getChatHost(), 3300, 
            		AppInfoUtil.getVersionName(), UserManager.getUser().getCurrentAccount(), 
            		AppInfoUtil.getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
    }
    /**
     * 连接主服务器
     * 
     */
    public ConnectMainServerBean connectMainServerSync() {

        // Success defaults: an empty message, and 0, which ends up as the bean's loginType.
        String handlerObjString = "";
        int handlerObj =0;
        int nRet = _networkJni.connectMainServer(BaseURL.getMainHost(),
                BaseURL.getMainPort(), UserManager.getUser()
                        .getCurrentAccount(),
                2001,
                AppInfoUtil.getVersionName(), AppInfoUtil.getUUID(),
                com.telsaren.TddPay.network.http.config.Constant.APP_ID);
        // Runs after every connect attempt, whether or not it succeeded. On a forced update it
        // tears down the session and opens the sign-in screen before this method returns.
        checkForceUpdate(); // 检查是否有强制更新版本
        if (nRet != 0) {
            // Positive codes are negated so the checks below compare against negatives. For
            // example, a native 2203 becomes -2203 and takes the update branch.
            if (nRet > 0) {
                nRet *= -1;
            }
            if (nRet == -2203)// 需要强制更新
            {
                handlerObjString = "版本需要更新";
                LogHelper.i("App need update!");
            } else if (_networkJni.JudgeIsLoginAgain()) {
            	
                // JudgeIsLoginAgain is consulted only when the code is not -2203. A true answer
                // sets handlerObj to 1001, which later marks the bean for re-login.
                handlerObjString = String.format("数据异常, 需重新登录\n[%d]", nRet);
                handlerObj = 1001;
                LogHelper.i("MyTest", "数据异常, 需重新登录");
            } else {
                LogHelper.i("MyTest", "数据异常, 请重试");
                handlerObjString = String.format("数据异常, 请重试[%d]", nRet);
            }
            LogHelper.i("call connectMainServer() error code: " + nRet);
        }

        boolean isReLogIn = false;
        // For example, a native 1347 becomes -1347, which sets isReLogIn to true whichever message
        // branch ran.
        if (nRet==-1347||handlerObj == 1001) {
            isReLogIn = true;
        }

        // handlerObj is passed into the bean's loginType slot.
        return new ConnectMainServerBean(nRet, handlerObjString,handlerObj,isReLogIn);
    }

    /**
     * 判断是否需要强制更新，需要时回到登录页
     */
    private void checkForceUpdate() {
        // Queries the native layer again instead of reading the saved preference; only
        // UPDATE_TYPE_FORCE triggers the teardown.
        RefLastVersion ref = new RefLastVersion();
        int newVersion = _networkJni.getLastVersion(ref);
        if (UPDATE_TYPE_FORCE == newVersion) {

            // The native session is cleaned up and any dialog dismissed before SignInActivity is
            // started from the application context.
            _networkJni.networkCleanup();
            DialogUtil.dismissDialog();

            Intent intent = IntentBuilder.setIntent(null,
                    FlavorSettings.getScheme(),
                    "com.telsaren.TddPay.common.activity.sign.SignInActivity",
                    null);
            ApplicationContext.getContext().startActivity(intent);
        }
    }

    /**
     * 连接主服务器
     * 
     * @param mainSrvIp
     * @param mainSrvPort
     * @param account
     * @param appType
     * @param appVersionNO
     * @param clientUDID
     */
    @Deprecated
    public void connectMainServerAsync(String mainSrvIp, int mainSrvPort,
                                       String account, int appType, String appVersionNO, String clientUDID) {

    }

    /**
     * 生成拉卡拉交易订单号
     */
    public BuildLakalaOrdIdBean buildLakalaOrdId(BuildLakalaOrdIdBean buildLakalaOrdIdBean) {
        // ref receives the order id from the native call; the request bean is only read here,
        // never modified.
        RefBuildLakalaOrdId ref = new RefBuildLakalaOrdId();

        int nRet = _networkJni.buildLakalaOrdId(
                buildLakalaOrdIdBean.getMemberAccount(), buildLakalaOrdIdBean.getsMemberAccount(),
                buildLakalaOrdIdBean.getTermId(), buildLakalaOrdIdBean.getTermType(),
                buildLakalaOrdIdBean.getAmount(), buildLakalaOrdIdBean.getTypePay(),
                buildLakalaOrdIdBean.getRealPay(), buildLakalaOrdIdBean.getRemarks(), ref);
        BuildLakalaOrdIdBean result = null;
        String handlerObjString;
        // On failure, the code is negated if positive, translated by ErrorCodeManager and uploaded
        // through LogManager, then returned with the translated text.
        if (0 != nRet) {
            if (nRet > 0) {
                nRet *= -1;
            }
            LogHelper.i("call buildLakalaOrdId() error code: " + nRet);
            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
            LogManager.uploadLogInfo("请求生成订单", "buildLakalaOrdId",String.valueOf(nRet), handlerObjString);
            result=new BuildLakalaOrdIdBean(nRet, handlerObjString);
            return result;
        } else {
            String ordId = ref.GetOrdId();
            // A zero return with a null or empty order id still counts as failure. The code is
            // forced to -1 with a fixed retry message and uploaded like other errors.
            if (TextUtils.isEmpty(ordId)) {
                nRet = -1;
                handlerObjString = "生成订单异常，请重试";
                LogManager.uploadLogInfo("请求生成订单", "buildLakalaOrdId",String.valueOf(nRet), handlerObjString);
                result=new BuildLakalaOrdIdBean(nRet, handlerObjString);
                return result;
            } else {
                // On success the code is 0 and the order id travels as the bean's handler object.
                result=new BuildLakalaOrdIdBean(nRet, ordId);
                return result;
            }


        }

    }

    /**
     * 获取设备工作密钥
     */
    public BasicWrapperBean getDeviceWorkKey(DeviceInfo deviceInfo) {
        BasicWrapperBean result = null;
        boolean isNeedDown;
        // A download is needed when the stored terminal id differs from this device's, or when it
        // matches but the native flag is unset. A mismatch also clears that flag first. For
        // example, stored "T1" with device "T2" clears the flag and downloads; stored "T2" with
        // the flag set skips the download.
        if (isWorkKeyDownloaded(deviceInfo.getTerminalId())) {
            isNeedDown = !_networkJni.JudgeDownWorkKeySuccess();
        } else {
            _networkJni.SetDownWorkKey(false);
            isNeedDown = true;
        }

        if (isNeedDown) {
            RefDeviceWorkKey ref = new RefDeviceWorkKey();

            // Sends the static work-key constant, the current account and the device identity; ref
            // receives the keys.
            int nRet = _networkJni.getDeviceWorkKey(Constant.STATICWORKKEY,
                    UserManager.getUser().getCurrentAccount(),
                    deviceInfo.getTerminalId(),
                    deviceInfo.getDeviceType(),
                    ref);
            String handlerObjString = null;
            if (nRet != 0) {
                if (nRet > 0) {
                    nRet *= -1;
                }
                LogHelper.i("call getDeviceWorkKey() error code: " + nRet);
                handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                result = new BasicWrapperBean(nRet, handlerObjString);
            } else {
                // 保存设备工作密钥
                result = DeviceSingletonWrapper.getInstance().saveDeviceWorkKeys(curActivity, ref);
                // Only a zero save result records the terminal id and sets the native flag. A
                // failed save leaves both unchanged, so the next call downloads again.
                if (0 == result.getResultCode()) {
                    RecordPreferences.getInstance(ApplicationContext.getContext())
                            .setDeviceTerminalId(deviceInfo.getTerminalId());
                    _networkJni.SetDownWorkKey(true);
                }
            }
        } else {
            // A skipped download reports success, with code 0 and empty text.
            result = new BasicWrapperBean(0, "");
        }

        return result;
    }

    /**
     * 获取设备的 公钥和AID 列表 同步
     */
    public BasicWrapperBean getDeviceKeysSync(Activity curActivity) {
        // Type 1001 is fetched first, and 1002 only if that succeeded; the first non-zero result
        // is returned as is.
        BasicWrapperBean result = getIccList(curActivity, 1001);
        if (0 == result.getResultCode()) {
            result = getIccList(curActivity, 1002);
        }
        return result;
    }

    /**
     * 获取设备的 公钥和AID 列表
     */
    private BasicWrapperBean getIccList(Activity curActivity, int type) {

        // Two-stage fetch: the list call fills ref with a count and an id array. Each id's data is
        // then fetched and saved in turn.
        RefICCardList ref = new RefICCardList();

        int nRet = _networkJni.getICCardList(UserManager.getUser()
                        .getCurrentAccount(),
                type, ref);
        String handlerObjString;
        if (nRet == 0) {
            int[] arrList = ref.GetListArray();

            // The loop bound comes from GetCount while the ids come from arrList, so the array
            // must hold at least that many entries.
            for (int i = 0; i < ref.GetCount(); i++) {
                RefICCardListIdData refIdData = new RefICCardListIdData();

                nRet = _networkJni.getICCardListIdData(UserManager.getUser()
                                .getCurrentAccount(),
                        type, arrList[i], refIdData);

                if (nRet != 0) {
                    if (nRet > 0) {
                        nRet *= -1;
                    }
                    DbgLogger.d("TddPay", "call getICCardListIdData() error code: %d", nRet);
                    handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));

                    return new BasicWrapperBean(nRet, handlerObjString);
                } else {
                    String listIdData = refIdData.GetICListIdData();
                    // The native data arrives as a hex string and is converted to bytes before
                    // DeviceSingletonWrapper stores it under the same type.
                    byte[] data = ByteUtil.hexStringToBytes(listIdData);
                    // 添加或更新公钥
                    boolean bAdd = DeviceSingletonWrapper
                            .getInstance().saveDeviceKeys(type, data);

                    // A failed save stops the loop and takes its code from getLastErrorCode;
                    // entries saved earlier in the loop are not undone.
                    if (!bAdd) {
                        nRet = DeviceSingletonWrapper.getInstance()
                                .getLastErrorCode();

                        if (nRet > 0) {
                            nRet *= -1;
                        }
                        handlerObjString = "添加公钥或AID失败";

                        return new BasicWrapperBean(nRet, handlerObjString);
                    }
                }
            }
        } else {
            if (nRet > 0) {
                nRet *= -1;
            }
            DbgLogger.d("TddPay", "call getICCardList() error code: %d", nRet);
            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));

            return new BasicWrapperBean(nRet, handlerObjString);
        }

        // Reached once every id is saved, including when the list is empty.
        return new BasicWrapperBean(0, "");
    }

    /**
     * Compares against the terminal id recorded after the last successful key save.
     * TextUtils.equals treats two nulls as equal.
     */
    public static boolean isWorkKeyDownloaded(String mDeviceTerminalId) {
        String deviceTerminalId = RecordPreferences.getInstance(ApplicationContext.getContext())
                .getDeviceTerminalId();
        return TextUtils.equals(mDeviceTerminalId, deviceTerminalId);
    }

    public void setWorkKeyDownloadedById(String mDeviceTerminalId) {
        // Only a mismatch has an effect, clearing the native flag to false; a match leaves the
        // flag as it is rather than setting it to true.
        boolean isDownWorkKeySuccess = isWorkKeyDownloaded(mDeviceTerminalId);
        if (!isDownWorkKeySuccess) {
            _networkJni.SetDownWorkKey(isDownWorkKeySuccess);
        }
    }

}
