/*
 * Splits a server response string with two lazily compiled regexes. The first yields respCode,
 * encrypted data and signature; the second yields the four upload result fields. Both methods
 * return null and log a warning when nothing matches.
 */
package com.telsaren.TddPay.network.http.parser;

import com.telsaren.TddPay.log.LogHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 解析Result获取ResponseCode及内容密文
 */
public class ResponseKnife {
    private static final String TAG = "ResponseKnife";
    
    /**
     * Group 1 holds the digits, group 3 the data and group 4 the signature. The lookahead rejects
     * a blank decData, which leaves groups 3 and 4 null. With greedy .* and DOTALL, the data runs
     * to the last "&sign=", even across newlines.
     */
    private static String mPattern = "respCode=(\\d+)(&decData=(?!\\s*&sign=)(.*)&sign=(.*))?";
    private static Pattern mResponsePattern;
    
    public static String[] parseByRegex(String response) {
        String[] ret = null;
        
        if (null == mResponsePattern) {
            mResponsePattern = Pattern.compile(mPattern, Pattern.DOTALL);
        }
        
        // 正则匹配返回参数
        Matcher m = mResponsePattern.matcher(response);

        if (m.find()) {
            int groupCount = m.groupCount();
            
            if (4 <= groupCount) {
                // decData
                String respCode = m.group(1);
                String decData = m.group(3);
                String sign = m.group(4);
                
                // 组装
                ret = new String[]{respCode, decData, sign};
            } else if (1 <= groupCount) {
                String respCode = m.group(1);
                
                ret = new String[]{respCode, null, null};
                LogHelper.w(TAG, "ERROR");
            }
        } else {
            LogHelper.w(TAG, "NO MATCH");
        }
        
        return ret;
    }


    
    /**
     * Compiled without DOTALL, so the whole match must sit on one line, with fileName directly
     * followed by "</BODY>".
     */
    private static String mUploadPattern = "rspCode=(\\d+)&rspDesc=(.*)?&rspTime=(\\d+)&fileName=(.*)(?=</BODY>)";
    private static Pattern mUploadResponsePattern;
    
    public static String[] parseUploadResponse(String response) {
        String[] ret = null;
        
        if (null == mUploadResponsePattern) {
            mUploadResponsePattern = Pattern.compile(mUploadPattern);
        }
        
        // 正则匹配返回参数
        Matcher m = mUploadResponsePattern.matcher(response);

        if (m.find()) {
            int groupCount = m.groupCount();
            
            if (4 <= groupCount) {
                // Copies groups 1 to 4 in order:
                // "rspCode=0&rspDesc=ok&rspTime=123&fileName=a.jpg</BODY>" gives
                // {"0","ok","123","a.jpg"}.
                ret = new String[4];
                
                for (int i = 0; i < ret.length; i++ ) {
                    ret[i] = m.group(i + 1);
                }
            } else {
                LogHelper.w(TAG, "ERROR");
            }
        } else {
            LogHelper.w(TAG, "NO MATCH");
        }
        
        return ret;
    }
}
