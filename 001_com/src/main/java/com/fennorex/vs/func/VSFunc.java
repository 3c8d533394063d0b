/*
 * Wraps native encode and decode routines from the vsfunc library, and init must load that library
 * before any native method is called. Most wrappers turn strings into ISO-8859-1 bytes and
 * allocate a zero-filled output buffer of 20 × input length + 1. They then call a native routine
 * to fill it and build the result from the returned length. The 3 variants also carry a secret:
 * StrEncProcess3 receives it in a byte buffer and puts it in front of the encoded text with
 * SECRET_SEPARATOR, and BytesDecProcess3 passes it back when decoding.
 */
package com.fennorex.vs.func;

import com.fennorex.vs.helper.VSLogger;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class VSFunc {
    
    /**
     * This separator divides the secret from the encoded body. HttpConnectionV1 splits on its
     * first occurrence.
     */
    public static final String SECRET_SEPARATOR = "@@@@@";
    
    /**
     * ISO-8859-1 maps each byte 0–255 to exactly one char and back, so binary output from the
     * native calls survives the String round trip unchanged.
     */
    static final String default_charset = "ISO-8859-1";
    
    /**
     * 设置日志开关
     * @param pw
     */
    public static void SetLogOnWithPw(int pw) {
        n_setLogOn(pw);
    }
    
    /**
     * 解码方法
     * @param bytes 输入字符串
     * @param len 长度
     * @param key key 一般为 FENNOREX
     * @return
     */
    public static String StrDecProcess(byte[] bytes, int len, String key) {
        // A 10-byte input gives a 201-byte buffer, and the int returned by the native call is used
        // as the output length. Unlike the String overloads, the result is built with the platform
        // default charset.
        byte[] des = new byte[bytes.length * 20 + 1];
        Arrays.fill(des, (byte)0);
        int deslen = StrDecProcessNative2(des, bytes, len, key);
        return new String(des, 0, deslen);
    }
    
    /**
     * 解码为字节数组
     * @param bytes
     * @param len
     * @param key
     * @return
     */
    public static byte[] BytesDecProcess(byte[] bytes, int len, String key) {
        // The whole zero-filled buffer is returned and the native length is ignored. Callers find
        // the end at the first zero byte, as processEntity does.
        byte[] des = new byte[bytes.length * 20 + 1];
        Arrays.fill(des, (byte)0);
        StrDecProcessNative2(des, bytes, len, key);
        return des;
    }
    
    /**
     * 用于Secret的配合使用
     * @param bytes
     * @param len
     * @param key
     * @param secret
     * @return
     */
    public static byte[] BytesDecProcess3(byte[] bytes, int len, String key, String secret) {
        byte[] des = new byte[bytes.length * 20 + 1];
        Arrays.fill(des, (byte)0);
        // A negative native return makes the result null, and HttpConnectionV1 reports that as
        // DID_ERROR.
        int ret = StrDecProcessNative3(des, bytes, len, key, secret);
        if ( ret < 0) {
            des = null;
        }
        return des;
    }
    

    /**
     * 解码方法
     * @param src 需要解密的字符串
     * @param key 
     * @param charset 字符串编码
     * @return
     */
    public static String StrDecProcess(String src, String key, String charset) {
        // The buffer is sized from the char count, which equals the byte count under ISO-8859-1.
        byte[] des = new byte[src.length() * 20 + 1];
        Arrays.fill(des, (byte)0);
        byte[] bsrc = null;
        try {
            bsrc = src.getBytes(charset);
        } catch (Exception e) {
            
        }
        int len = StrDecProcessNative2(des, bsrc, bsrc.length, key);
        String sdes = null;
        try {
            sdes = new String(des, 0, len, charset);
        } catch (Exception e) {
            
        }
        return sdes;
    }
    
    /**
     * 解码方法,编码为ISO-8859-1
     * @param src 需要解密的字符串
     * @param key 
     * @return
     */
    public static String StrDecProcess(String src, String key) {
        return StrDecProcess(src, key, default_charset);
    }
    
    /**
     * 编码方法
     * @param src 需要加密的字符串
     * @param key 
     * @return
     */
    public static String StrEncProcess(String src, String key) {
        byte[] des = new byte[src.length() * 20 + 1];
        Arrays.fill(des, (byte)0);
        byte[] bsrc = null;
        try {
            bsrc = src.getBytes(default_charset);
        } catch (Exception e) {
            
        }
        int len = StrEncProcessNative2(des, bsrc, bsrc.length, key);
        String sdes = null;
        try {
            sdes = new String(des, 0, len, default_charset);
        } catch (Exception e) {
            
        }
        return sdes;
    }
    
    /**
     * 编码方法
     * @param src 需要加密的字符串
     * @param key 
     * @return 
     */
    public static String StrEncProcess3(String src, String key) {
        byte[] des = new byte[src.length() * 20 + 1];
        Arrays.fill(des, (byte)0);
        byte[] bsrc = null;
        try {
            bsrc = src.getBytes(default_charset);
        } catch (Exception e) {
            
        }
        // The native routine writes the secret into this 50-byte buffer. Its length is the index
        // of the first zero, so a leading zero, or no zero among the 50 bytes, leaves seclen at 0
        // and no secret.
        byte[] sec = new byte[50];
        Arrays.fill(sec, (byte)0);
        int len = StrEncProcessNative3(des, bsrc, bsrc.length, key, sec);
        String sdes = null;
        try {
            sdes = new String(des, 0, len, default_charset);
        } catch (Exception e) {
            
        }
        int seclen = 0;
        for (int i = 0; i < sec.length; i++) {
            if (sec[i] == 0) {
                seclen = i;
                break;
            }
        }
        VSLogger.LOGD("", "seclen = "+seclen);
        String secret = null;
        if (seclen > 0) {
            try {
                secret = new String(sec, 0, seclen, default_charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // HttpConnectionV1.create parses this secret + SECRET_SEPARATOR + text layout. With no
        // secret, only the encoded text is returned.
        if (secret != null)
            sdes = secret + SECRET_SEPARATOR + sdes;
        
        return sdes;
    }
    
    /**
     * 编码方法
     * @param src 需要加密的字符串
     * @param key 
     * @return
     */
    public static String StrEncProcess2(String src, String key) {
        // The string goes straight to the native routine, with no charset conversion and no
        // buffer, and len is the char count.
        return StrEncProcessNative(src, src.length(), key);
    }
    
    /**
     * 解码方法
     * @param src 需要解密的字符串
     * @param key 
     * @return
     */
    public static String StrDecProcess2(String src, String key) {
        return StrDecProcessNative(src, src.length(), key);
    }
    
    
    //加密函数
    static native String StrEncProcessNative(String src, int len, String key);
    //解密函数
    static native String StrDecProcessNative(String src, int len, String key);

    //加密函数
    static native int StrEncProcessNative2(byte[] des, byte[] src, int len, String key);
    //解密函数
    static native int StrDecProcessNative2(byte[] des, byte[] src, int len, String key);
    
    //解密函数3
    static native int StrDecProcessNative3(byte[] des, byte[] src, int len, String key, String psecret);
    
    //加密函数3
    static native int StrEncProcessNative3(byte[] des, byte[] src, int len, String key, byte[] psecret);

    //设置Log控制
    static native void n_setLogOn(int dwPass);
    
    
    /**
     * must invoke init before others
     */
    public static void init() {
        // HttpConnectionV1.create calls this before every request. Later loadLibrary calls for a
        // library that is already loaded are ignored by the runtime.
        System.loadLibrary("vsfunc");
    }
}
