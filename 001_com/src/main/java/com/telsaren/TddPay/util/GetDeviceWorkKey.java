/*
 * Requests a device work key through the native network layer and writes it into the card device,
 * and downloads the IC card public-key and AID lists into the device's EMV store. initData lazily
 * sets up the shared native instance, the result holder and the preferences, so it runs before the
 * network calls. Every outcome is reported through one reused DeviceWorkKey holding a code and a
 * message, and errors are also uploaded through LogManager. A native "work key downloaded" flag
 * lets getDeviceWorkKey skip repeat downloads until setNoAppStation clears it. The static
 * isNoAppStation flag makes handleNoAPPException reload the IC lists once, then clears the flag.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefDeviceWorkKey;
import com.telsaren.TddPay.nativeJNI.network.RefICCardList;
import com.telsaren.TddPay.nativeJNI.network.RefICCardListIdData;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.utils.DbgLogger;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;

public class GetDeviceWorkKey{

	//设备联动取工作密钥
	private int needUpdate;
    /**
     * Static, so it is shared by every instance: setNoAppStation sets it and handleNoAPPException
     * clears it after a re-download.
     */
    private static boolean isNoAppStation = false;
    /**
     * Static, allocated once by initData as a one-element array.
     */
    private static int[] updateState;
    /**
     * One result object per instance, reused by every call. Each call overwrites its code and
     * message, so an object returned earlier shows the latest values.
     */
    private DeviceWorkKey mDeviceWorkKey;

    public NetworkJNI _networkJni;

    private SharedPreferences updateStatePreferences;
    private final String MODE ="updata_state";
    private Context context;

    public GetDeviceWorkKey(){
    }
    /**
     * Writes the same key that initData reads. It needs updateStatePreferences, so initData must
     * have run. commit writes synchronously.
     */
    private void setUpdateStatePreferences(int updateState) {
        SharedPreferences.Editor edit = updateStatePreferences.edit();
        edit.putInt("updateState", updateState);
        edit.commit();
    }

    /**
     * Objects are created only when missing, but the preferences and needUpdate are reloaded on
     * every call.
     */
    private void initData(){
        if (_networkJni == null) {
            _networkJni = NetworkJNI.getInstance();
        }
        if (mDeviceWorkKey == null) {
            mDeviceWorkKey = new DeviceWorkKey();
        }
        if(updateState == null){
            updateState = new int[1];
        }
        updateStatePreferences = ApplicationContext.getContext().getSharedPreferences(MODE,Context.MODE_PRIVATE);
        needUpdate = updateStatePreferences.getInt("updateState", 0);
    }

    /**
     * 请求工作密钥，并写入设备
     * @param context
     * @param nRet
     * @param handlerObjString：成功时返回的提示语
     * @param nTermType
     * @param _devTermId：设备号
     * @param _device
     */
    public DeviceWorkKey getDeviceWorkKey(Context context, int nRet, String handlerObjString, int nTermType, String _devTermId, IF_DeviceSingleton _device){
        initData();
        // Once the native flag is set, the shared result comes back untouched and still holds the
        // previous call's code and message.
        if(_networkJni.JudgeDownWorkKeySuccess()){
            return mDeviceWorkKey;
        }
        RefDeviceWorkKey refDeviceWorkKey = new RefDeviceWorkKey();
        nRet = _networkJni.getDeviceWorkKey(Constant.STATICWORKKEY, UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, refDeviceWorkKey);
        if(nRet != 0){
            // Error codes are made negative before logging and mapping, e.g. 12 becomes -12 and
            // -12 stays -12.
            nRet = nRet > 0 ? nRet*(-1) : nRet;
            LogHelper.i("call getDeviceWorkKey() error code: "+ nRet);
            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
            LogManager.uploadLogInfo("请求工作密钥", "getDeviceWorkKey", String.valueOf(nRet), handlerObjString);
            mDeviceWorkKey.setHandlerObjString(handlerObjString);
            mDeviceWorkKey.setnRet(nRet);
            return mDeviceWorkKey;
        }

        //非静态工作密钥时，将密钥写入设备
        boolean bRet = Constant.STATICWORKKEY;
        if(!Constant.STATICWORKKEY){
            // Each key arrives from the native layer as a hex string and is converted to bytes for
            // the device.
            byte[] byAUTHK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetAuthkData());
            byte[] bySKMACK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetSkmackData());
            byte[] byCMDK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetCmdkData());

            byte[] byPINK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetPinkData());
            byte[] byMACK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetMackData());
            byte[] byDESK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetDeskData());

            // AUTHK, SKMACK and CMDK are saved before the PIN, MAC and DES work keys are written.
            _device.saveAUTHK(byAUTHK, bySKMACK, byCMDK);
            bRet = _device.downWorkKey(byPINK, byMACK, byDESK);
        }

        if(!bRet){
            nRet = nRet > 0 ? nRet*(-1) : nRet;
            // At this point nRet is 0 from the successful request, so the code reported is the
            // device's LastErrorCode rather than a network code.
            LogHelper.i("call downWorkKey() error code: "+ _device.LastErrorCode());
            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
            nRet = _device.LastErrorCode();
            LogManager.uploadLogInfo("请求工作密钥", "getDeviceWorkKey", String.valueOf(nRet), handlerObjString);
            mDeviceWorkKey.setHandlerObjString(handlerObjString);
            mDeviceWorkKey.setnRet(nRet);
            return mDeviceWorkKey;
        }

        //将预处理的设备号保存到本地
        RecordPreferences.getInstance(ApplicationContext.getContext()).setDeviceTerminalId(_devTermId);
        // The flag is set only after the device write succeeded, or at once with a static work
        // key. Later calls then skip the download until setNoAppStation resets it.
        _networkJni.SetDownWorkKey(true);
        // On success nRet is 0 and the caller's handlerObjString is passed back unchanged as the
        // success message.
        mDeviceWorkKey.setHandlerObjString(handlerObjString);
        mDeviceWorkKey.setnRet(nRet);
        return mDeviceWorkKey;
    }


    /**
     * 获取ic卡公钥或AID列表，并逐条添加到设备
     * @param type
     * @param nRet
     * @param handlerObjString
     * @param _devTermId
     * @param _device
     * @return
     */
    private DeviceWorkKey getIccList(int type, int nRet, String handlerObjString, String _devTermId, IF_DeviceSingleton _device){
        // Type 1001 entries go to deviceEmvAddCapk and type 1002 entries go to deviceEmvAddApp.
        // Each listed id is fetched and added in order, and the first failure stops the loop.
        RefICCardList refICCardList = new RefICCardList();
        nRet = _networkJni.getICCardList(UserManager.getUser().getCurrentAccount(), type, refICCardList);
        if (nRet == 0) {
            int[] arrList = refICCardList.GetListArray();
            // The loop runs GetCount times over the id array. With a count of zero nothing is
            // added and the result stays 0.
            for (int i = 0; i < refICCardList.GetCount(); i++) {
                RefICCardListIdData refICCardListIdData = new RefICCardListIdData();
                nRet = _networkJni.getICCardListIdData(UserManager.getUser().getCurrentAccount(), type, arrList[i], refICCardListIdData);
                if (nRet == 0) {
                    String listIdData = refICCardListIdData.GetICListIdData();
                    byte[] byteData = ByteUtil.hexStringToBytes(listIdData);
                    // bAdd stays false when the hex decode yields null or the type is neither 1001
                    // nor 1002. Either case counts as a failure.
                    boolean bAdd = false;
                    if (byteData != null) {
                        if (1001 == type) {
                            String pubKey = ByteUtil.bytesToHexString(byteData);
                            DbgLogger.i("EMV","pubKey: %s", pubKey);
                            bAdd = _device.deviceEmvAddCapk(byteData);
                        } else if (1002 == type) {
                            bAdd = _device.deviceEmvAddApp(byteData);
                        }
                    }
                    if (!bAdd) {
                        handlerObjString = "添加公钥或AID失败";
                        // The device's error code is kept as is, not negated like the network
                        // codes.
                        nRet = _device.LastErrorCode();
                        break;
                    }
                }else{
                    nRet = nRet > 0 ? nRet*(-1) : nRet;
                    DbgLogger.d("TddPay","call getICCardListIdData() error code: %d",nRet);
                    handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                    LogManager.uploadLogInfo("获取ic卡密钥list", "getICCardListIdData", String.valueOf(nRet), handlerObjString);
                    break;
                }
            }
        }else{
            nRet = nRet > 0 ? nRet*(-1) : nRet;
            DbgLogger.d("TddPay","call getICCardList() error code: %d",nRet);
            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
            LogManager.uploadLogInfo("获取ic卡密钥list", "getICCardList", String.valueOf(nRet), handlerObjString);
        }
        mDeviceWorkKey.setHandlerObjString(handlerObjString);
        mDeviceWorkKey.setnRet(nRet);
        return mDeviceWorkKey;
    }

    /**
     * 渠道停用时重新下载ic卡密钥
     * @param nRet
     * @param handlerObjString
     * @param _devTermId
     * @param _device
     */
    public void handleNoAPPException(int nRet, String handlerObjString, String _devTermId, IF_DeviceSingleton _device) {
        // The flag is cleared after both downloads return, whatever codes they produced.
        if (isNoAppStation == true) {
            downloadDeviceKeysSync();
            isNoAppStation = false;//下载ic卡密钥后，重置渠道停用状态
        }

    }

    /**
     * 下载ic卡公钥和AID
     */
    public void downloadDeviceKeysSync() {
        // Public keys load before AIDs. The second call overwrites the shared result, so
        // afterwards it holds only the AID outcome.
        initData();
        getIccList(1001,0,"","",DeviceSingleton.getInstance());
        getIccList(1002,0,"","",DeviceSingleton.getInstance());
    }


    public boolean isNoAppStation() {
        return isNoAppStation;
    }

    /**
     * Besides setting the shared flag, this clears the native download flag, so the next
     * getDeviceWorkKey requests and writes keys again. It uses _networkJni, which initData
     * assigns, so a call to getDeviceWorkKey or downloadDeviceKeysSync must come first unless the
     * field was set directly.
     */
    public void setNoAppStation(boolean isNoAppStation) {
        GetDeviceWorkKey.isNoAppStation = isNoAppStation;
        //重置设备工作密钥标志位
        _networkJni.SetDownWorkKey(false);
    }

}
