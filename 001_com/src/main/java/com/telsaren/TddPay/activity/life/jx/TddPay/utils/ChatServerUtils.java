/*
 * Wraps the native chat-network calls and turns their integer results into error strings. The
 * constructor caches the NetworkJNI instance, the app version name and the UUID once. Each do
 * method then reads the current account from UserManager at call time, makes the native call and
 * passes the code through getErrorString, so a null return means success and a non-null one holds
 * the error text.
 */
package com.telsaren.TddPay.activity.life.jx.TddPay.utils;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefGetMsgData;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.constant.URL;

public class ChatServerUtils 
{
    private String mAppVersionName;
    private String mUUID;
    private NetworkJNI _networkJni;
    public ChatServerUtils()
    {
        initData();
    }
    private void initData()
    {
        _networkJni = NetworkJNI.getInstance();
        mAppVersionName = AppInfoUtil.getVersionName();
        mUUID = AppInfoUtil.getUUID();

    }
    
    /**
     * Only this method catches exceptions. On failure it logs which cached value is null and
     * returns the exception text in place of a mapped code.
     */
    public String doConnection() 
    {
        int nRet = 0;
        try 
        {
            nRet = _networkJni.connectChatServer(URL.getCHAT_IP(), 3300, mAppVersionName, UserManager.getUser().getCurrentAccount(), mUUID, 2001, Constant.APP_ID);
        }
        catch (Exception e) 
        {
            if (mAppVersionName == null)
            {
                LogHelper.w("ChatServerUtils:mAppVersionName == null");
            }
            if (mUUID == null)
            {
                LogHelper.w("ChatServerUtils:mUUID == null");
            }
            e.printStackTrace();
            return e.toString();
        }
        return getErrorString(nRet, "登录聊天服务器");
    }
    public String doSetMsgReaded(String msgId)
    {
        int nRet = _networkJni.setMsgReaded(UserManager.getUser().getCurrentAccount(), msgId);
        return getErrorString(nRet, "设置消息为已读");
    }
    public void doCleanUp()
    {
        if(!_networkJni.briefChatCleanup())
        {
            LogHelper.e("ChatServerUtils:briefChatCleanup 未完成");
        }
    }
    public  String doGetMsgData(String msgId,RefGetMsgData refGetMsgData)
    {
        int nRet = _networkJni.getMsgData(UserManager.getUser().getCurrentAccount(),msgId,refGetMsgData);
        return getErrorString(nRet, "获取已投递的信息");
    }
    /**
     * Positive codes are negated before lookup, so 5 and -5 both look up "-5". A result of 0 skips
     * the lookup and returns null.
     */
    public String getErrorString(int result,String scene)
    {
        String errString= null;
        if(result!=0)
        {
            errString=ErrorCodeManager.escapeCode(String.valueOf(result>0?(result*(-1)):result));
        }
        return errString;
    }
}
