/*
 * Holds the message codes a connection sends to its Handler, the XML envelope that wraps request
 * bodies, and a shared key, domain and port. Its request methods do nothing or return false, so a
 * subclass has to supply the real behaviour.
 */
package com.fennorex.vs.connection;

import android.os.Handler;

public class HttpConnectionBase {
    public static final int DID_START    = 0;
    public static final int DID_ERROR    = 1;
    public static final int DID_SUCCEED  = 2;
    
    public static final int DID_ERROR_HOST = 3;
    
    public static final String KBodyHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<body>\r\n";
    public static final String KBodyTail = "\r\n</body>";
    
    /**
     * HttpConnectionV1 uses this key to encode and decode. Because it is static, setKey changes it
     * for every connection at once.
     */
    static String KKey = "FENNOREX";
    static String KDOMAIN = "";
    
    static int KPORT = 9090;
    
    public static void setKey(String pKey){
        KKey = pKey;
    }
    
    public  void SetHttpHandler(Handler _handler) {};
    public  void setTimeout(int seconds) {};
    public  void get(String url) {};
    public  void post(String url, String data){};
    public  void get(String url, String param) {};
    public  void setUserAgent(String ua_str) {};
    public  boolean isRunning() { return false; };
    public  void cancel() {};
}
