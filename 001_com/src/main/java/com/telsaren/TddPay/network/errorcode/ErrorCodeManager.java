/*
 * Keeps an in-memory map from error code to user-facing message, owned by a singleton that is
 * created lazily. Construction first fills the map from the bundled default list and then overlays
 * the local file for the current language. Entries in the file replace defaults with the same
 * code, and defaults not in the file remain. A lookup of an unknown code returns a fixed fallback
 * message and requests a background update; reload re-reads the local file into the same map.
 */
package com.telsaren.TddPay.network.errorcode;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.NetworkText;
import com.telsaren.TddPay.network.errorcode.entity.ErrorCode;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.LanguageUtil;

import java.util.List;

import static com.telsaren.TddPay.network.errorcode.constant.ErrorCodeConstant.LOG_TAG;

/**
 * 错误码解析服务
 * 1.升级原则
 *  a.如果本地有错误码 不检查更新
 *  b.如果需要查询时发现不存在 立即执行后台升级 然后本次显示默认错误 DEFAULT_TIP
 */
public class ErrorCodeManager
{
    /**
     * Returned for any non-empty code that has no message in the map.
     */
    private static final String DEFAULT_TIP = "系统错误，请重试";
    /**
     * Entries are only ever added or overwritten, never removed, so a code that drops out of a
     * newer file keeps its old message.
     */
    private ArrayMap<String,String> codeMap;

    private ErrorCodeManager()
    {
        // Defaults must go in before the local file so that the file's entries win on shared
        // codes.
        codeMap = new ArrayMap<String,String>();
        updateCodeMap(ErrorCodeLoader.loadFromDefault());
        loadMap(true);
    }

    // 静态内部类持有单例
    public static class ErrorCodeManagerHolder
    {
        /**
         * The JVM runs this initializer once, on the first call to getInstance, so construction
         * and its file reads happen on whichever thread calls first.
         */
        public static ErrorCodeManager instance = new ErrorCodeManager();
    }

    public static ErrorCodeManager getInstance()
    {
        return ErrorCodeManagerHolder.instance;
    }

    /**
     * 错误码解析
     * @param code 错误码
     * @return 错误提示
     */
    public static String escapeCode(String code)
    {
        // The first call builds the singleton, which reads the asset and the local file and may
        // start the update service.
        return getInstance().escape(code);
    }


    /**
     * 通知升级 后台异步升级
     */
    public static void update()
    {
        ErrorCodeLoader.notifyUpdate();
    }

    /**
     * 重新加载错误码文件
     */
    public static void reload(boolean retry)
    {
        // Reads the file for the language current at this moment into the existing map. retry
        // decides whether a missing file also requests an update.
        getInstance().loadMap(retry);
    }

    private String escape(String code)
    {
        // A null or empty code returns "" after a warning. "551001" returns NetworkText.SUCCESS
        // without looking at the map. Any other code is looked up.
        String ret = "";
        if(TextUtils.isEmpty(code))
        {
            LogHelper.w(LOG_TAG, "所要查询的错误码为空");
        }
        else
        {
            if("551001".equals(code))
            {
                ret = NetworkText.SUCCESS;
            }
            else
            {
                ret = codeMap.get(code);
                // ArrayMap.get returns null both for an absent code and for a code stored with a
                // null message, so both give DEFAULT_TIP. Each such lookup starts the service
                // again.
                if(ret == null)
                {
                    ret = DEFAULT_TIP;

                    // 执行后台升级，以便下次能及时更新到这个错误码
                    ErrorCodeLoader.notifyUpdate();
                }
            }
        }

        return ret;
    }

    /**
     * 加载json文件到内存 到codeMap
     */
    private void loadMap(boolean retry)
    {
        // The language is read on every load, so a language change takes effect on the next
        // reload.
        String lang = LanguageUtil.getCurrentLanguage();
        List<ErrorCode> errorCodes = ErrorCodeLoader.loadFromLocal(lang, retry);
        updateCodeMap(errorCodes);
    }

    private void updateCodeMap(List<ErrorCode> list)
    {
        // A null or empty list leaves the map unchanged.
        if(!CheckUtil.isEmpty(list))
        {
            int size = list.size();
            ErrorCode errorCode = null;
            for (int i = 0; i < size; i++)
            {
                errorCode = list.get(i);
                // If a code appears twice in the list, the later entry overwrites the earlier one.
                codeMap.put(errorCode.getErrorCode(), errorCode.getUserDescribe());
            }
        }
    }

}
