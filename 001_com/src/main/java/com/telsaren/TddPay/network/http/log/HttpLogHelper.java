/*
 * Writes per-method HTTP debug logs to files: the URL, the request and response bodies, and an
 * empty marker file whose name records timing and result codes. Every public method first asks
 * isLoggable, which decides once per process from the debug flag and the debug preference file,
 * then caches the answer in two static flags. Each method resolves its directory through
 * FilePathManager.toHttpLogFileDirectory(method), so all files for one method land together.
 */
package com.telsaren.TddPay.network.http.log;

import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.debug.DebugFileUtil;
import com.telsaren.TddPay.debug.bean.Pref;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * @description Http日志工具
 */
public class HttpLogHelper {
    /**
     * Argument 1 is a Date that supplies minute, second and millisecond; the HTTP code, respCode
     * and elapsed milliseconds follow. A start at 10:34:56.789 with code 200, respCode "0" and 150
     * ms gives "34_56_789_200_0_150".
     */
    private static final String FORMAT_LOG_FILE = "%1$tM_%1$tS_%1$tL_%2$d_%3$s_%4$d";

    private static final String EXTENTION_XML = ".xml";
    private static final String EXTENTION_JSON = ".json";

    private static final String FORMAT_REQ_FILENAME = "req%s";
    private static final String FORMAT_RESP_FILENAME = "resp%s";

    /**
     * Set once isLoggable has run; after that the cached isLoggable value is returned and the
     * preference is never read again in this process.
     */
    private static boolean isLoggableChecked = false;
    private static boolean isLoggable = false;

    private static final String APP_NAME = "AppName";
    private static final String RECEIVER_ACTION = "com.telsaren.devtool.receiver.HttpLogReceiver";
    
    private static final String URL_FILENAME = "url.txt";

   
    /**
     * 记录Http返回结果
     * 
     * @param method    方法名
     * @param startTime
     * @param endTime
     * @param code
     * @param respCode
     */
    public static void logResult(String method, long startTime, long endTime,
            int code, String respCode) {
        if (isLoggable()) {
            /*——创建文件——*/
            // 创建文件名-关键信息保存在文件名称中
            String fileName = String.format(FORMAT_LOG_FILE, new Date(startTime), code,
                    respCode, endTime - startTime);

            // 获取日志目录
            File dir = FilePathManager.toHttpLogFileDirectory(method);
            
            // 创建文件
            try {
                // The file stays empty because all the information is in its name; if that name
                // already exists, createNewFile returns false, which is ignored.
                new File(dir, fileName).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    
    /**
     * 记录URL
     *
     * @param method
     * @param URL
     */
    public static void logURL(String method, String URL) {
        if (isLoggable()) {
            // 获取日志目录
            File dir = FilePathManager.toHttpLogFileDirectory(method);
            
            // The name is fixed, so every call for a given method writes to the same url.txt in
            // that method's directory.
            FileUtil.write2File(dir.getAbsolutePath(), URL_FILENAME, URL, false);
        }
    }
    
    
    /**
     * 记录Http请求
     * 
     * @param method  方法名
     * @param dataType
     * @param content
     */
    public static void logRequest(String method, int dataType, String content) {
        if (isLoggable()) {
            // 获取日志目录
            File dir = FilePathManager.toHttpLogFileDirectory(method);
            // 获取文件名
            String fileName = getFileName(dataType, FORMAT_REQ_FILENAME);

            FileUtil.write2File(dir.getAbsolutePath(), fileName, content, false);
        }
    }

    /**
     * 记录Http响应
     * 
     * @param method  方法名
     * @param dataType
     * @param content
     */
    public static void logResponse(String method, int dataType, String content) {
        if (isLoggable()) {
            // 获取日志目录
            File dir = FilePathManager.toHttpLogFileDirectory(method);
            // 获取文件名
            String fileName = getFileName(dataType, FORMAT_RESP_FILENAME);

            FileUtil.write2File(dir.getAbsolutePath(), fileName, content, false);
        }
    }

    /**
     * 判断是否打印日志
     * 
     * @return
     */
    private static boolean isLoggable() {
        if (!isLoggableChecked) {
            isLoggable = false;
            if (Constant.DEBUG_MODEL) {
                // 读取配置信息
                DebugFileUtil.loadPref();
                Pref pref = DebugFileUtil.getPref();
                if (pref != null && TextUtils.equals("1001", pref.loggable)) {
                    isLoggable = true;
                    
                   // Posted to the UI thread because it shows a toast. It runs only on the first
                   // check that turns logging on, so the broadcast goes out once per process.
                   ApplicationContext.getUIHandler().post(new Runnable() {
                       @Override
                       public void run() {
                           // 广播通知
                           ToastUtil.showDebug(ApplicationContext.getContext(), "开启devtool的log广播");
                           Intent intent = new Intent(RECEIVER_ACTION).putExtra(APP_NAME, FilePathManager.getAppFileRootDirectoryName());
                           ApplicationContext.getContext().sendBroadcast(intent);
                       }
                   });
                }
            }

            // Marked as checked even when logging is off, so a disabled result is also final for
            // the process.
            isLoggableChecked = true;
        }

        return isLoggable;
    }

    /**
     * 获取文件名称
     * 
     * @param dataType
     * @param typeName
     * @return
     */
    private static String getFileName(int dataType, String typeName) {
        String extName = "";
        // 2001: XML, 2002: JSON
        if (2001 == dataType) {
            extName = EXTENTION_XML;
        } else if (2002 == dataType) {
            extName = EXTENTION_JSON;
        }

        // An unknown data type leaves the extension empty: typeName "resp%s" with type 9 gives
        // plain "resp".
        return String.format(typeName, extName);
    }

}
