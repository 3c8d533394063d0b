/*
 * Runs one HTTP GET or POST with Apache HttpClient and reports the outcome to an Android Handler
 * as DID_START followed by DID_SUCCEED or DID_ERROR. get or post calls create, which encodes the
 * body through VSFunc, splits off any secret, pushes the instance onto ConnectionManager and
 * starts a timeout timer. run must come after create, since create sets the method, URL and body
 * that run sends and decodes. The mIsRuning flag is shared by create, cancel, the timer and run,
 * and a result or error reaches the handler only while the flag is still set.
 */
package com.fennorex.vs.connection;

import android.os.Handler;
import android.os.Message;

import com.fennorex.vs.func.VSFunc;
import com.fennorex.vs.helper.VSLogger;
import com.fennorex.vs.helper.VSPreference;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;

/**
 * 每一次http连接创建一个实例
 */
public class HttpConnectionV1 extends HttpConnectionBase implements Runnable {
    
    /**
     * The client is created on the first run and reused afterwards. cancel shuts down its
     * connection manager to abort a request in flight.
     */
    private HttpClient httpClient;
    private static final int DEFAULT_TIME_OUT = 20;
    
    private Handler handler;
    /**
     * This flag is true from create until a result, an error or a cancel. Reports go out only
     * while it is set, so a response that arrives after a timeout is dropped.
     */
    private boolean mIsRuning = false;
    /**
     * One value in seconds drives both the Timer and the HttpClient connect and socket timeouts.
     * The default of 20 becomes 20000 ms.
     */
    private int time_out_seconds = DEFAULT_TIME_OUT;
    
    /**
     * run sends a request only for GET (0) and POST (1). For BITMAP (4), response stays null and
     * processEntity is skipped because 4 < 4 is false.
     */
    private int method;
    private static final int GET = 0;
    private static final int POST = 1;
    private static final int BITMAP = 4;
    
    private String url;
    private String data;
    /**
     * The secret is split from the encoded body in create. When it is present, run adds it and the
     * channel ID to the POST URI as query parameters.
     */
    private String secret;
    /**
     * The unencoded body is kept so that the IP-to-domain retry in run can pass it to create again
     * and encode it afresh.
     */
    private String rawData;

    /**
     * Messages go to the given handler. The no-argument constructor builds a Handler on the
     * calling thread, which therefore needs a Looper.
     */
    public HttpConnectionV1(Handler _handler) {
        handler = _handler;
    }
    
    public HttpConnectionV1() {
        this(new Handler());
    }

    @Override
    public void SetHttpHandler(Handler _handler) {
        handler = _handler;
    }
   
    @Override
    public void setTimeout(int seconds) {
        time_out_seconds = seconds;
    }
    
    Timer timer;
    /**
     * Any earlier timer is replaced. After time_out_seconds, doTimeOut runs on the Timer's own
     * thread, not on the handler's thread.
     */
    void startTimer() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                doTimeOut();
            }
        }, time_out_seconds * 1000);
    }
    
    void cancelTimer() {
        if (timer != null) { 
            timer.cancel();
            timer = null;
        }
    }

    /**
     * cancel clears mIsRuning before the error is sent. As a result, run's catch blocks and
     * processEntity stay silent, and the timeout produces a single DID_ERROR with no object.
     */
    void doTimeOut() {
        VSLogger.LOGD(this.getClass().getName(), "TIMEOUT");
        cancel();
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, DID_ERROR, null));
        }
    }
    
    
    public void create(int method, String url, String data) {
        mIsRuning = true;
        VSFunc.init();//init lib
        cancelTimer();
        this.method = method;
        this.url = url;
        this.secret = null;
        this.rawData = data;
        if (data != null) {
            this.data = VSFunc.StrEncProcess3(KBodyHeader+data+KBodyTail, KKey);
            int secidx = this.data.indexOf(VSFunc.SECRET_SEPARATOR);
            if ( secidx > -1) {
                this.secret = this.data.substring(0, secidx);
                this.data = this.data.substring(secidx + VSFunc.SECRET_SEPARATOR.length());
            }
            VSLogger.LOGD(this.getClass().getName(), "data:\r\n"+this.data);
        } else {
            this.data = null;
        }
        ConnectionManager.getInstance().push(this);
        // The timer starts after the push, so the timeout counts from queueing rather than from
        // when run begins.
        startTimer();
    }

    /**
     * 中断Connection
     */
    @Override
    public void cancel() {
        // The client is shut down only when it exists and the request is live. Before the first
        // run httpClient is null, so cancel just clears the flag.
        if (mIsRuning && httpClient != null) {
            mIsRuning = false;
            httpClient.getConnectionManager().shutdown();
            VSLogger.LOGD(this.getClass().getName(), "shutdown");
        }
        mIsRuning = false;
    }

    /**
     * get方法,必须提供一个url
     * @param url
     */
    @Override
    public void get(String url) {
        VSLogger.LOGI("", "HttpConnectionV1.get("+url+")");
        create(GET, url, null);
    }
    
    public void get(String url, String param) {
        VSLogger.LOGI("", "HttpConnectionV1.get("+url+")");
        create(GET, url, param);
    }

    /**
     * 连接是否正在运行
     * @return
     */
    public boolean isRunning() {
        return mIsRuning;
    }

    /**
     * post 方法,必须提供url
     * @param url 地址
     * @param data 数据
     */
    public void post(String url, String data) {
        VSLogger.LOGI("", "HttpConnectionV1.post("+url+")body="+data);
        create(POST, url, data);
    }

    /**
     * Sends DID_START, configures the client, executes the request and decodes the response. It
     * then calls ConnectionManager.didComplete after the try, whichever catch branch ran.
     */
    @Override
    public void run() {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, DID_START));
        }
        if (null == httpClient) {
            httpClient = new DefaultHttpClient();
            HttpProtocolParams.setUserAgent(httpClient.getParams(), VSPreference.user_agent_string());
            /*设定httpClient是否使用"Expect: 100-Continue"方式发送数据，默认为true，一般设为false就可以了。*/
            HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), false);
        }
        // The timeouts are set again on every run, so a later setTimeout takes effect even on a
        // reused client. Seconds are multiplied by 1000 because HttpClient expects milliseconds.
        httpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, time_out_seconds * 1000);
        httpClient.getParams().setParameter(
                CoreConnectionPNames.SO_TIMEOUT, time_out_seconds * 1000);
        try {
            HttpResponse response = null;
        switch (method) {
        case GET:
            response = httpClient.execute(new HttpGet(url));
            break;
        case POST:
            HttpPost httpPost = new HttpPost(url);
            URI uri = null;
            if (secret != null) {
                uri = new URI(url+"?ChannelID="+VSPreference.channelID()+"&Secret="+secret);
            } else {
                uri = new URI(url);
            }
            VSLogger.LOGD(this.getClass().getName(), "uri="+uri.toString());
            httpPost.setURI(uri);
            // StringEntity encodes with ISO-8859-1 by default. VSFunc also used ISO-8859-1 to
            // build this string from the encoded bytes, so those bytes go out unchanged.
            httpPost.setEntity(new StringEntity(data));
            response = httpClient.execute(httpPost);
            break;
        case BITMAP:
            break;
        }
        if (method < BITMAP)
            processEntity(response);
        
        // This is reached only when the request did not throw, including a request sent to the
        // domain after the IP retry, so IP mode is switched back on for later requests.
        VSPreference.turnOnOffIpMode(true);
        VSPreference.updateIP(null);
        } catch (UnknownHostException e) {
            VSLogger.LOGE(this.getClass().getName(), "UnknownHostException");
            if (handler != null && mIsRuning) {
                VSLogger.LOGE(this.getClass().getName(), "UnknownHostException2");
                handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
            }
            cancelTimer();
            mIsRuning = false;
        } catch (IOException e) {
            // In IP mode, a request that is still running has its host swapped from the IP to the
            // domain and is created again from the original data. Turning IP mode off first allows
            // only one such retry.
            if (VSPreference.isIPMode() && mIsRuning) {
                //如果是IP模式,域名试一下
                VSLogger.LOGI(this.getClass().getName(), "try to connect domain");
                VSPreference.turnOnOffIpMode(false);
                // Only the first occurrence of the IP text is replaced. If the URL does not
                // contain it, the retry goes to the same URL.
                url = url.replaceFirst(VSPreference.getIP(), VSPreference.getDomain());
                mIsRuning = false;
                cancelTimer();
                // create sets mIsRuning to true again and pushes this same instance once more. The
                // didComplete call below still runs for the failed attempt.
                create(method, url, rawData);
            } else {
                VSLogger.LOGE(this.getClass().getName(), "IOException");
                if (handler != null && mIsRuning)
                    handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
                e.printStackTrace();
                cancelTimer();
                mIsRuning = false;
            }
        } catch (URISyntaxException e) {
            // URISyntaxException and other exceptions stop the timer and send an error to the
            // handler while still running. Like a timeout, it carries no exception object, as the
            // helpers read that object as an IOException.
            VSLogger.LOGE(this.getClass().getName(), "URISyntaxException");
            if (handler != null && mIsRuning)
                handler.sendMessage(Message.obtain(handler, DID_ERROR, null));
            cancelTimer();
            mIsRuning = false;
            e.printStackTrace();
        } catch (Exception e) {
            VSLogger.LOGE(this.getClass().getName(), "Exception");
            if (handler != null && mIsRuning)
                handler.sendMessage(Message.obtain(handler, DID_ERROR, null));
            cancelTimer();
            mIsRuning = false;
            e.printStackTrace();
        }
        ConnectionManager.getInstance().didComplete(this);
    }
    
    /**
     * An empty body (Content-Length 0 or zero bytes read) gives DID_SUCCEED with a null string.
     * Otherwise the body is decoded with KKey: BytesDecProcess3 is used when Content-Type carries
     * "secret=" and BytesDecProcess when it does not. A null decode result gives DID_ERROR.
     */
    private void processEntity(HttpResponse response) 
            throws IllegalStateException, IOException {
        VSLogger.LOGD(this.getClass().getName(), "processEntity:"+mIsRuning);
        if (!mIsRuning) return;
        
        cancelTimer();
        Header[] headers = response.getAllHeaders();
        for (Header h : headers) {
            VSLogger.LOGI(this.getClass().getName(), "Key : " + h.getName()
                   + " ,Value : " + h.getValue());
        }

        HttpEntity entity = response.getEntity();
        // getContentLength returns -1 when the length is unknown, so in that case the byte count
        // len2 is what decides whether the body is empty.
        long len = entity.getContentLength();
        byte[] bytes = EntityUtils.toByteArray(entity);
        int len2 = bytes.length;
        VSLogger.LOGI("len", "len="+len+", len2="+len2);
        int what = HttpConnectionBase.DID_START;
        String result = null;
        if (0L ==len || len2 == 0)
            what = HttpConnectionBase.DID_SUCCEED;
        else {
            String secret = null;
            Header hd_secret = response.getFirstHeader("Content-Type");
            if (hd_secret != null) {
                // Everything after "secret=" up to the end of the Content-Type value becomes the
                // secret. For example, "text/xml; secret=k9" gives "k9".
                int idx = hd_secret.getValue().indexOf("secret=");
                if (idx > -1) {
                    secret = 
                        hd_secret.getValue().substring(idx + "secret=".length());
                }
            }
            VSLogger.LOGD(this.getClass().getName(), "secret = "+(secret != null));
            byte[] result1;
            if (secret != null)
                result1 = VSFunc.BytesDecProcess3(bytes, len2, KKey, secret);
            else
                result1 = VSFunc.BytesDecProcess(bytes, len2, KKey);
            if (result1 != null) {
                byte[] result2 = new byte[result1.length];
                int i;
                // 截取到第一个0字节为止
                for (i = 0; i < result1.length; i++) {
                    if (result1[i] == 0) {
                        VSLogger.LOGD(this.getClass().getName(), "result len = "+i);
                        break;
                    }
                    result2[i] = result1[i];
                }
                result = EncodingUtils.getString(result2, 0, i, "UTF-8");
                what = HttpConnectionBase.DID_SUCCEED;
            } else {
                what = HttpConnectionBase.DID_ERROR;
                VSLogger.LOGE(this.getClass().getName(), "result1 == null");
            }
        }
        if (handler != null) {
            Message msg = Message.obtain(handler, what, result);
            handler.sendMessage(msg);
        }
        // The flag is cleared only at the end. If reading or decoding throws earlier, the flag is
        // still set, so run's catch blocks report the error.
        mIsRuning = false;
    }

}
