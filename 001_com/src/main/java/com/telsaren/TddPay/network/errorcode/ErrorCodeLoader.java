/*
 * Loads the error-code list for a language, preferring a JSON file on local storage and falling
 * back to a Base64-encoded JSON asset bundled with the app. loadFromLocal tries the file first,
 * and uses the bundled list when the file gives no entries. On that fallback it can also start a
 * background service to fetch a fresh file, which takes effect only on a later load.
 * ErrorCodeManager also calls loadFromDefault directly to seed its map before the local file is
 * applied.
 */
package com.telsaren.TddPay.network.errorcode;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.network.errorcode.entity.ErrorCode;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.util.io.AssetsUtils;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import static com.telsaren.TddPay.network.errorcode.constant.ErrorCodeConstant.HOST_ERROR_CODE;
import static com.telsaren.TddPay.network.errorcode.constant.ErrorCodeConstant.PARAM_UPDATE;

public class ErrorCodeLoader
{
    public static String downloadingMd5;

    public static void notifyUpdate()
    {
        // Builds an intent with PARAM_UPDATE set to true, routes it to HOST_ERROR_CODE through
        // IntentBuilder and starts it as a service. startService returns at once, so the update
        // runs in the background.
        Intent intent = new Intent().putExtra(PARAM_UPDATE, true);
        intent = IntentBuilder.setIntent(intent, HOST_ERROR_CODE);
        // A service intent must name its package to be started.
        intent.setPackage(ApplicationContext.getContext().getPackageName());
        ApplicationContext.getContext().startService(intent);
    }

    /**
     * 先从FilePathManager.toErrorCodeDirectory(lang)对应的文件里取值,如果没有才用Assets中内置的default.resp进行加载
     * @param lang 语种
     * @param retry 本地没有数据时是否通知后台升级
     * @return 错误码列表
     */
    public static List<ErrorCode> loadFromLocal(String lang, boolean retry)
    {
        // hasData stays false if the file is missing, unreadable or malformed, or if it parses to
        // null or an empty array. Each of these cases sends control to the bundled asset below.
        List<ErrorCode> ret = null;
        boolean hasData = false;
        File errorCodeFile = FilePathManager.toErrorCodeDirectory(lang);
        if(errorCodeFile.exists())
        {
            // try-with-resources closes the reader whether parsing succeeds or throws.
            try (FileReader jsonFileReader = new FileReader(errorCodeFile))
            {
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type for Gson; with a raw List, Gson
                // would produce maps instead of ErrorCode objects.
                ret = gson.fromJson(jsonFileReader,new TypeToken<List<ErrorCode>>(){}.getType());
                if(!CheckUtil.isEmpty(ret))
                {
                    hasData = true;
                }
            }
            catch (IOException | JsonParseException e)
            {
                // The exception is only logged, so a corrupt local file leads to the bundled list
                // rather than a crash.
                e.printStackTrace();
            }
        }

        if(!hasData)
        {
            ret = loadFromDefault();
            // When retry is false the fallback is returned without further action. When it is
            // true, every call that reaches here requests another background update.
            if(retry)
            {
                notifyUpdate();
            }
        }

        return ret;
    }

    public static List<ErrorCode> loadFromDefault()
    {
        List<ErrorCode> ret = null;

        // Reads the bundled asset default.resp and Base64-decodes it into JSON. Returns null when
        // decoding throws UnsupportedEncodingException.
        String encrypted = AssetsUtils.getAssetsToString("default.resp");
        try
        {
            String json = StringConverter.decodeBase64(encrypted);

            Gson gson = new Gson();
            ret = gson.fromJson(json,new TypeToken<List<ErrorCode>>(){}.getType());
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return ret;
    }
}
