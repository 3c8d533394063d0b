/*
 * Stores, per language, the MD5 of the last downloaded error-code file and the time it was
 * recorded, in the private preferences file PREFERENCES. The MD5 is kept under the language plus
 * "_md5" and the time under the bare language. For example, "en" uses the keys "en_md5" and "en".
 */
package com.telsaren.TddPay.network.errorcode.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsaren.TddPay.api.ApplicationContext;

import static com.telsaren.TddPay.network.errorcode.constant.ErrorCodeConstant.DEFAULT_MD5;
import static com.telsaren.TddPay.network.errorcode.constant.ErrorCodeConstant.FORMAT_PARAM_MD5;
import static com.telsaren.TddPay.network.errorcode.constant.ErrorCodeConstant.PREFERENCES;

public class PreferenceHelper
{
    /**
     * 根据lang查询有没有配置md5
     * @return 已记录的md5，没有则返回DEFAULT_MD5
     */
    public static String getMd5ByLanguage(String lang)
    {
        SharedPreferences sharedPreferences = ApplicationContext.getContext().getSharedPreferences(PREFERENCES,
                Context.MODE_PRIVATE);
        // A missing key yields DEFAULT_MD5, so the first request always has a value to send.
        return sharedPreferences.getString(String.format(FORMAT_PARAM_MD5, lang),DEFAULT_MD5);
    }

    public static long getTimeByLanguage(String lang)
    {
        SharedPreferences sharedPreferences =
                ApplicationContext.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Returns 0 when nothing has been recorded; otherwise it returns the epoch milliseconds
        // written by recordUpdate.
        return sharedPreferences.getLong(lang,0);
    }

    public static void recordUpdate(String lang,String md5)
    {
        SharedPreferences sharedPreferences = ApplicationContext.getContext().getSharedPreferences(PREFERENCES, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString(String.format(FORMAT_PARAM_MD5,lang),md5);
        edit.putLong(lang,System.currentTimeMillis());

        // commit writes to disk before returning and blocks the caller; ErrorCodeModel calls this
        // on the IO scheduler.
        edit.commit();
    }
}
