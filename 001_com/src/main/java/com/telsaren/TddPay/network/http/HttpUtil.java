/*
 * Wraps one shared OkHttpClient so the app can send its business requests, download files and
 * upload data, and then cancel or look up those requests. Business calls pass their Config through
 * ConfigFactory (handleConfig, then createURL, then createBody) and are POSTed with config.method
 * as the request tag. They can run in three ways: enqueued with an OkHttpCallback (request),
 * blocking (requestSync), or as an RxJava Observable (requestObservable, and requestRx, which
 * picks its threads). Replies are parsed by ParserFactory into a ResponseEntity, and its code is
 * translated by ErrorCodeManager. Downloads and uploads are tagged with their URL, and cancel,
 * getCall and getAllCall match calls by these tags in the dispatcher's queued and running lists.
 */
package com.telsaren.TddPay.network.http;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.NetworkText;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.http.callback.OkHttpCallback;
import com.telsaren.TddPay.network.http.config.ConfigFactory;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.network.http.exception.RxHttpResponseException;
import com.telsaren.TddPay.network.http.log.HttpLogHelper;
import com.telsaren.TddPay.network.http.parser.ParserFactory;
import com.telsaren.TddPay.network.http.uploader.UploadRequestBody;
import com.telsaren.TddPay.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Descrip 请求网络的封装类,是一个单例
 * @Multi_file_dependency NULL
 */
public class HttpUtil {
    public static final String TAG = "HttpLog";
    /**
     * The one client behind every call made here; its dispatcher keeps the queued and running
     * calls that cancelAll, cancel, getCall and getAllCall search.
     */
    private OkHttpClient mClient;
    private Handler mUIHandler;
    /**
     * A scratch buffer reused by each debug-mode requestObservable subscription to build the
     * logged form-body line; it is emptied before each use.
     */
    private StringBuffer bodyContentBuf;

    /**
     * Holder idiom: the JVM initializes this nested class once, on the first getInstance call, so
     * every caller gets the same HttpUtil and its one client.
     */
    private static class HttpUtilHolder {
        static HttpUtil instance = new HttpUtil();
    }

    /**
     * 获得OkHttp的单例,在本类的内部维持一个OkHttpClient的实例,无需担心内存问题
     */
    public static HttpUtil getInstance() {
        return HttpUtilHolder.instance;
    }

    /**
     * 私有构造函数,在这地方完成一些全局的初始化事件
     */
    private HttpUtil() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // These timeouts (connect 15 s, write 15 s, read 30 s) are what lead to
        // SocketTimeoutException, which requestObservable maps to code 550008.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//超时连接时间
                .writeTimeout(15, TimeUnit.SECONDS)//超时写的时间
                .readTimeout(30, TimeUnit.SECONDS)//读超时时间
                .build();
        // Bound to the main looper, so a runnable posted here runs on the UI thread whichever
        // thread posts it.
        mUIHandler = new Handler(Looper.getMainLooper());

        bodyContentBuf = new StringBuffer();

        System.out.println("HttpUtil Constructor");
    }

    /**
     * 获得和UI线程关联的handler,用来处理和UI相关的一些延时操作
     */
    public Handler getUIHandler() {
        return mUIHandler;
    }

    /**
     * 最基本的请求,请求失败或不成功的时候回调callback.onFailed
     *
     * @param type    对应需要请求的接口(FlavorSettings里)
     * @param method  请求的某个功能的方法
     * @param reqCode 请求的某个功能的方法的编号
     */
    public <T> Call request(int type, String method, String reqCode, T param, OkHttpCallback callback) {
        // Wraps the three values in a Config and hands it to the Config overload, which does all
        // the work.
        Config config = new Config(type, method, reqCode);
        return request(config, param, callback);
    }

    /**
     * @param config   一些基本的网络请求参数配置
     * @param param    和服务器定义的业务请求参数实体,具体请看各请求传入的参数实体类
     * @param callback 回调
     */
    public <T> Call request(Config config, T param, OkHttpCallback callback) {
        // The processed config replaces the argument, and the callback gets this processed copy,
        // so the callback later sees the same values used to build the URL and body.
        config = ConfigFactory.handleConfig(config);
        if (null != callback) {
            callback.setConfig(config);
        }
        String url = ConfigFactory.createURL(config);
        LogHelper.i(TAG, "URL:" + url);
        RequestBody body = ConfigFactory.createBody(config, param);
        // A null body means ConfigFactory could not build the request. The callback gets onFailed
        // with ERROR_CLIENT_REQUEST_FAILED, nothing is enqueued, and the caller gets null instead
        // of a Call.
        if (body == null) {
            if (null != callback) {
                callback.onFailed(config.method, NetworkText.ERROR_CLIENT_REQUEST_FAILED);
            }
            return null;
        }
        // The tag is config.method, so cancel(method) and getCall(method) can find this request
        // later.
        Request request = new Request.Builder().url(url).post(body).tag(config.method).build();
        Call call = mClient.newCall(request);
        call.enqueue(callback);
        //这个时候刚把网络请求加入到队列里,可能还没执行,这时候搞进度条合适
        //进度条交给回调完成
        if (null != callback) {
            // onStart runs on the caller's thread after enqueue, so the dispatcher may already be
            // running the call when it fires.
            callback.onStart(config.method);
        }
        return call;
    }

    /**
     * 同步请求网络
     *
     * @param respClazz 服务器返回的ResponseEntity的子类
     * @return 包含服务器返回响应码、响应信息和ResponseEntity子类实现的网络请求基类
     */
    public <T, U extends ResponseEntity> RequestInfo requestSync(@NonNull Config tmpConfig, T param, @NonNull Class<U> respClazz)
            throws Exception {

        // The same build steps as the async overload, but execute() blocks the calling thread; on
        // Android this belongs off the main thread. Every failure comes out as an
        // RxHttpResponseException.
        Config config = ConfigFactory.handleConfig(tmpConfig);
        String url = ConfigFactory.createURL(config);
        LogHelper.i(TAG, "URL:" + url);
        RequestBody body = ConfigFactory.createBody(config, param);
        if (body == null) {
            throw new RxHttpResponseException(config.method, "", NetworkText.ERROR_CLIENT_REQUEST_FAILED);
        }
        Request request = new Request.Builder().url(url).post(body).tag(config.method).build();
        Call call = mClient.newCall(request);
        Response response = call.execute();
        // A non-2xx reply closes the response and throws with a "code:message" text, for example
        // "404:Not Found".
        if (!response.isSuccessful()) {
            String error = response.code() + ":" + response.message();
            LogHelper.w(TAG, config.method + " : not success : " + error);
            response.close();
            throw new RxHttpResponseException(config.method, "", error);
        }
        // string() reads the whole body and closes it, so the body can be read only this once.
        String resp = response.body().string();
        LogHelper.i(TAG, config.method + " : success : " + resp);
        if (TextUtils.isEmpty(resp)) {
            LogHelper.w(TAG, config.method + " : warn : " + NetworkText.ERROR_NO_RESPONSE_STR);
            throw new RxHttpResponseException(config.method, "", NetworkText.ERROR_NO_RESPONSE_STR);
        }
        // Parses the text into the caller's ResponseEntity subclass, whose getResponseCode drives
        // the branches below.
        ResponseEntity responseEntity = ParserFactory.parseResponse(config, resp, respClazz);
        //解析服务器错误码
        String respCode = responseEntity.getResponseCode();
        //解析成功的话, 构造一个requestInfo,交下一步处理
        RequestInfo requestInfo;
        // Type 1006 keeps the server's code and backInfo as they are; it does no ErrorCodeManager
        // lookup and no "550" check.
        if (config.type == 1006) {//用户自定义的不解析成错误码
            requestInfo = new RequestInfo(config.method, respCode, responseEntity.getBackInfo(), responseEntity);
        } else {
            String tmpMethod = config.method;
            String errorInfo = ErrorCodeManager.escapeCode(respCode);
            responseEntity.setErrorInfo(errorInfo);
            // This is a substring test, not a prefix test: "550006" throws, and so would a code
            // like "105501". The exception carries ERROR_NO_RESPONSE_STR as its message, while the
            // translated text is only logged.
            if (respCode.contains("550")) {
                LogHelper.w(TAG, tmpMethod + " : warn : " + respCode + " - " + errorInfo);
                throw new RxHttpResponseException(tmpMethod, respCode, NetworkText.ERROR_NO_RESPONSE_STR);
            } else {
                requestInfo = new RequestInfo(tmpMethod, respCode, errorInfo, responseEntity);
            }
        }
        return requestInfo;
    }

    /**
     * Observable构建方法
     * 1.网络请求进行解析,请求错误/服务器内部错误进行处理,服务器返回的错误码均直接向外抛
     * 2.调用okhttp,创建call对象,执行网络请求
     * 3.请求成功,进行返回的数据解析
     * 4.返回封装后的有效数据包 RequestInfo
     *
     * @param tmpConfig bean,网络请求配置
     * @param param     请求参数
     * @param respClazz bean,返回数据解析实体类
     */
    public <T, U extends ResponseEntity> Observable<RequestInfo> requestObservable(@NonNull Config tmpConfig, T param, @NonNull Class<U> respClazz) {
        // This check runs when the method is called, before anyone subscribes, so a null argument
        // throws straight to the caller instead of reaching onError.
        if (tmpConfig == null || respClazz == null) {
            throw new RuntimeException("Config和respClazz不能为空");
        }
        // The OnSubscribe body runs again for each subscription, so every subscriber starts its
        // own HTTP request and re-runs handleConfig on tmpConfig.
        return Observable.create(new Observable.OnSubscribe<RequestInfo>() {
            @Override
            public void call(Subscriber<? super RequestInfo> subscriber) {
                // isUnsubscribed is checked between steps here and below, so a subscriber that has
                // left gets no onNext or onError.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                try {
                    Config config = ConfigFactory.handleConfig(tmpConfig);
                    String url = ConfigFactory.createURL(config);
                    LogHelper.i(TAG, "URL:" + url);
                    RequestBody body = ConfigFactory.createBody(config, param);
                    if (body == null) {
                        // As in the callback path, a missing body ends the stream with
                        // ERROR_CLIENT_REQUEST_FAILED before any network work.
                        subscriber.onError(new RxHttpResponseException(config.method, "", NetworkText.ERROR_CLIENT_REQUEST_FAILED));
                        return;
                    }

                    // Debug-only form dump. The append(".") followed by delete(0, length) empties
                    // the shared buffer. For method "login" with fields a=1 and b=2, the line
                    // logged is "method:[login]a : 1;b : 2;]". The values are the percent-encoded
                    // form values.
                    if(Constant.DEBUG_MODEL && body instanceof FormBody) {
                        FormBody formBody = (FormBody) body;
                        int size = formBody.size();
                        bodyContentBuf
                                .append(".")
                                .delete(0 , bodyContentBuf.length())
                                .append("method:[")
                                .append(config.method)
                                .append("]");
                        for(int i = 0 ; i < size ; i++) {
                            String name = formBody.encodedName(i);
                            // The encryptionParam field is left out of the log line.
                            if(!"encryptionParam".equals(name)) {
                                String value = formBody.encodedValue(i);
                                bodyContentBuf
                                        .append(name)
                                        .append(" : ")
                                        .append(value)
                                        .append(";");
                            }
                        }
                        LogHelper.i(TAG , bodyContentBuf.append("]").toString());
                    }

                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    Request request = new Request.Builder().url(url).post(body).tag(config.method).build();
                    Call call = mClient.newCall(request);
                    // execute() blocks; requestRx moves this onto the IO scheduler.
                    Response response = call.execute();
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    // logResponse runs with "null" as the code because no code was parsed; it
                    // still records the HTTP status and timings.
                    if (!response.isSuccessful()) {
                        String error = response.code() + ":" + response.message();
                        logResponse(config, response, "null");
                        LogHelper.w(TAG, config.method + " : not success : " + error);
                        response.close();
                        subscriber.onError(new RxHttpResponseException(config.method, "", error));
                        return;
                    }
                    String resp = response.body().string();
                    LogHelper.i(TAG, config.method + " : success : " + resp);

                    // An empty body counts as no response: onError is sent first, then the timing
                    // is logged.
                    if (TextUtils.isEmpty(resp)) {
                        LogHelper.w(TAG, config.method + " : warn : " + NetworkText.ERROR_NO_RESPONSE_STR);
                        subscriber.onError(new RxHttpResponseException(config.method, "", NetworkText.ERROR_NO_RESPONSE_STR));
                        logResponse(config, response, "null");
                        return;
                    }
                    ResponseEntity responseEntity = ParserFactory.parseResponse(config, resp, respClazz);
                    //解析服务器错误码
                    String respCode = responseEntity.getResponseCode();
                    // The parsed code is logged with the timings before any branch can emit.
                    logResponse(config, response, respCode);
                    //解析成功的话, 构造一个requestInfo,交下一步处理
                    RequestInfo requestInfo;
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    if (config.type == 1006) {//用户自定义的不解析成错误码
                        // If FlavorSettings has a hook and it returns false for (method,
                        // respCode), the stream fails with backInfo as the message and no
                        // RequestInfo is built.
                        if(FlavorSettings.getInstance().hook != null && !FlavorSettings.getInstance().hook.hook(config.method,respCode)){
                            subscriber.onError(new RxHttpResponseException(config.method, respCode, responseEntity.getBackInfo()));
                            return;
                        }
                        requestInfo = new RequestInfo(config.method, respCode, responseEntity.getBackInfo(), responseEntity);
                        subscriber.onNext(requestInfo);
                        subscriber.onCompleted();
                    } else {
                        // The translated text is stored on the entity before the hook check, so
                        // getErrorInfo at the next onError returns it.
                        String info = ErrorCodeManager.escapeCode(respCode);
                        responseEntity.setErrorInfo(info);
                        if(FlavorSettings.getInstance().hook != null && !FlavorSettings.getInstance().hook.hook(config.method,respCode)){
                            subscriber.onError(new RxHttpResponseException(config.method, respCode, responseEntity.getErrorInfo()));
                            return;
                        }
                        // The same substring rule as requestSync, but here the error carries the
                        // translated info rather than ERROR_NO_RESPONSE_STR.
                        if (respCode.contains("550")) {
                            LogHelper.w(TAG, config.method + " : warn : " + respCode + " - " + info);
                            subscriber.onError(new RxHttpResponseException(config.method, respCode, info));
                        } else {
                            // Any other code emits exactly one RequestInfo followed by
                            // onCompleted.
                            requestInfo = new RequestInfo(config.method, respCode, info, responseEntity);
                            subscriber.onNext(requestInfo);
                            subscriber.onCompleted();
                        }
                    }
                } catch (ConnectException e) {
                    e.printStackTrace();
                    subscriber.onError(new RxHttpResponseException(tmpConfig.method, "550006", ErrorCodeManager.escapeCode("550006")));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    subscriber.onError(new RxHttpResponseException(tmpConfig.method, "550006", ErrorCodeManager.escapeCode("550006")));
                } catch (SocketException e) {
                    e.printStackTrace();
                    subscriber.onError(new RxHttpResponseException(tmpConfig.method, "550007", ErrorCodeManager.escapeCode("550007")));
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    subscriber.onError(new RxHttpResponseException(tmpConfig.method, "550008", ErrorCodeManager.escapeCode("550008")));
                } catch (IOException e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    if ("Canceled".equals(message)) {
                        LogHelper.v(TAG, tmpConfig.method + ":取消请求");
                    } else {
                        subscriber.onError(new RxHttpResponseException(tmpConfig.method, "550009", ErrorCodeManager.escapeCode("550009")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new RxHttpResponseException(tmpConfig.method, "550009", ErrorCodeManager.escapeCode("550009")));
                }
            }
        });
    }

    /**
     * RxAndroid 框架使用 - 数据发起
     * 对网络请求的具体过程进行封装,外部只需要直接调用该方法,最后绑定一个对请求结果数据处理的订阅即可
     * 异步请求,中间处理均在IO线程上,对返回结果的处理在主线程上
     * 到这里为止数据就只有两种可能
     * 单向流单个数据:要么是封装好我们的结果数据,要么是返回错误信息
     * RequestInfo 网络请求返回的过程数据
     *
     * @param tmpConfig bean,网络请求配置
     * @param param     请求参数
     * @param respClazz bean,返回数据解析实体类
     */
    public <T, U extends ResponseEntity> Observable<RequestInfo> requestRx(@NonNull Config tmpConfig, T param, @NonNull Class<U> respClazz) {
        // subscribeOn(io) runs the whole OnSubscribe body, blocking execute() included, on the IO
        // pool. observeOn(mainThread) delivers onNext and onError on the UI thread, so subscribers
        // can update views directly.
        return requestObservable(tmpConfig, param, respClazz)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Call downloadFile(int downloadType, String url, String filepath, boolean isDefault, OkHttpCallback callback) {
        // The callback is given this download Config before the request is enqueued.
        Config config = new Config(downloadType, url, isDefault, filepath);
        if (null != callback) {
            callback.setConfig(config);
        }
        String authorization;
        // isDefault picks one of two fixed credential strings. It is Base64-encoded with NO_WRAP
        // so no line terminator ends up in the header value, and the result is sent as an HTTP
        // Basic Authorization header.
        if (isDefault) {
            authorization = "Basic " + android.util.Base64.encodeToString("chat:YOUR_PASSWORD".getBytes(), android.util.Base64.NO_WRAP);
        } else {
            authorization = "Basic " + android.util.Base64.encodeToString("cust:YOUR_PASSWORD".getBytes(), android.util.Base64.NO_WRAP);
        }
        // No body is set, so this is a GET. It is tagged with the URL, so cancel(url) and
        // getCall(url) match it.
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", authorization)
                .tag(url)
                .build();
        Call call = mClient.newCall(request);
        call.enqueue(callback);
        if (null != callback) {
            callback.onStart(url);
        }
        return call;
    }

    public Observable<RequestInfo> getString(final String url , final boolean isDefault) {
        return Observable.create(new Observable.OnSubscribe<RequestInfo>() {
            @Override
            public void call(Subscriber<? super RequestInfo> subscriber) {
                // This runs on whatever thread the subscriber chooses, because no scheduler is
                // applied here.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // Same two-credential Authorization choice as downloadFile.
                String authorization;
                if (isDefault) {
                    authorization = "Basic " + android.util.Base64.encodeToString("chat:YOUR_PASSWORD".getBytes(), android.util.Base64.NO_WRAP);
                } else {
                    authorization = "Basic " + android.util.Base64.encodeToString("cust:YOUR_PASSWORD".getBytes(), android.util.Base64.NO_WRAP);
                }
                Request request = new Request.Builder()
                        .url(url)
                        .header("Authorization", authorization)
                        .tag(url)
                        .build();
                Call call = mClient.newCall(request);
                Response response;
                try {
                    response = call.execute();
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    // A non-empty 2xx body is emitted as a RequestInfo with code "551001",
                    // NetworkText.SUCCESS and the raw body string as its data.
                    if(response.isSuccessful()) {
                        String respBody = response.body().string();
                        if(TextUtils.isEmpty(respBody)) {
                            LogHelper.w(TAG , url + " : warn : " + NetworkText.ERROR_NO_RESPONSE_STR);
                            subscriber.onError(new RxHttpResponseException(url , "" , NetworkText.ERROR_NO_RESPONSE_STR));
                        }else{
                            subscriber.onNext(new RequestInfo(url , "551001" , NetworkText.SUCCESS , respBody));
                        }
                    }else{
                        String error = response.code() + ":" + response.message();
                        LogHelper.w(TAG, url + " : not success : " + error);
                        response.close();
                        // A non-2xx reply is closed and reported as "code:message" with an empty
                        // code.
                        subscriber.onError(new RxHttpResponseException(url, "", error));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    if ("Canceled".equals(message)) {
                        LogHelper.v(TAG, url + ":取消请求");
                    } else {
                        // Unlike requestObservable, the error carries the raw exception message
                        // instead of ErrorCodeManager text.
                        subscriber.onError(new RxHttpResponseException(url, "550009", message));
                    }
                }
            }
        });
    }


    public Observable<RequestInfo> downloadFileObservable(final String url , final String filepath , final boolean isDefault) {
        return Observable.create(new Observable.OnSubscribe<RequestInfo>() {
            @Override
            public void call(Subscriber<? super RequestInfo> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                String authorization;
                if (isDefault) {
                    authorization = "Basic " + android.util.Base64.encodeToString("chat:YOUR_PASSWORD".getBytes(), android.util.Base64.NO_WRAP);
                } else {
                    authorization = "Basic " + android.util.Base64.encodeToString("cust:YOUR_PASSWORD".getBytes(), android.util.Base64.NO_WRAP);
                }
                Request request = new Request.Builder()
                        .url(url)
                        .header("Authorization", authorization)
                        .tag(url)
                        .build();
                Call call = mClient.newCall(request);
                Response response;
                try {
                    response = call.execute();
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    if(response.isSuccessful()) {
                        //下载的是文件 这里直接将内容写入档案
                        File file = new File(filepath);
                        if (file.exists()) {
                            file.delete();
                        }
                        InputStream is = response.body().byteStream();
                        // Streams the response body straight to disk through FileUtil, split into
                        // parent directory and file name.
                        boolean isSuccess = FileUtil.write2File(file.getParent() , file.getName() , is , false);
                        //在这里做取消的话，虽然请求是取消了，但实际上文件已经下下来了
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        // On success the emitted RequestInfo carries filepath as its data. On
                        // failure the partly written file is deleted and the error text names the
                        // URL.
                        if(isSuccess) {
                            subscriber.onNext(new RequestInfo(url , "551001" , NetworkText.SUCCESS , filepath));
                        }else {
                            //写入失败的话，将文件删除
                            String error = url + " : 写入文件失败";
                            LogHelper.w(TAG, error);
                            file.delete();
                            subscriber.onError(new RxHttpResponseException(url , "" , error));
                        }
                        // The byte stream is closed after the result is emitted.
                        is.close();
                    }else{
                        String error = response.code() + ":" + response.message();
                        LogHelper.w(TAG, url + " : not success : " + error);
                        response.close();
                        subscriber.onError(new RxHttpResponseException(url, "", error));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    if ("Canceled".equals(message)) {
                        LogHelper.v(TAG, url + ":取消请求");
                    } else {
                        subscriber.onError(new RxHttpResponseException(url, "550009", message));
                    }
                }
            }
        });
    }

    public Call uploadBytes(UploadRequestEntity req, byte[] data, OkHttpCallback callback) {
        // UploadRequestBody gets the request, the raw bytes and the callback. The Content-Type
        // header is set to multipart/form-data, and Accept-Encoding identity asks the server for
        // an uncompressed reply.
        RequestBody body = new UploadRequestBody(req, data, callback);
        Request request = new Request.Builder()
                .url(req.getUrl())
                .header("Connection", "Keep-Alive")
                .header("Charset", "UTF-8")
                .header("Content-Type", "multipart/form-data")
                .header("Accept-Encoding", "identity")
                .post(body)
                .tag(req.getUrl())
                .build();
        Call call = mClient.newCall(request);
        // The call is tagged with the upload URL, so cancel(url) or getCall(url) can reach it.
        call.enqueue(callback);
        if (null != callback) {
            callback.onStart(req.getUrl());
        }
        return call;
    }

    public Call uploadFile(UploadRequestEntity req, OkHttpCallback callback) {
        // Same request shape as uploadBytes, but data is null, so what gets sent is left to
        // UploadRequestBody and req.
        RequestBody body = new UploadRequestBody(req, null, callback);
        Request request = new Request.Builder()
                .url(req.getUrl())
                .header("Connection", "Keep-Alive")
                .header("Charset", "UTF-8")
                .header("Content-Type", "multipart/form-data")
                .header("Accept-Encoding", "identity")
                .post(body)
                .tag(req.getUrl())
                .build();
        Call call = mClient.newCall(request);
        call.enqueue(callback);
        if (null != callback) {
            callback.onStart(req.getUrl());
        }
        return call;
    }

    /**
     * Call一旦被执行后就不可以再次发起请求了
     */
    public void cancelAll() {
        // Cancels every queued and running call on the shared dispatcher, Rx requests included;
        // canceled Rx requests end through the "Canceled" path without onError.
        mClient.dispatcher().cancelAll();
    }

    public void cancel(Object... tags) {
        // With no tags, or with any null tag, nothing is canceled, even when the other tags are
        // valid. Nulls are checked up front because cancelTags calls equals on each tag.
        if (tags.length == 0) {
            LogHelper.i(TAG, "tag为空");
            return;
        }
        for (Object object : tags) {
            if (null == object) {
                LogHelper.i(TAG, "tag为空");
                return;
            }
        }
        Dispatcher dispatcher = mClient.dispatcher();
        // Queued calls are checked first, then running ones; each call whose tag equals any given
        // tag is canceled.
        List<Call> queuedCalls = dispatcher.queuedCalls();
        for (Call call : queuedCalls) {
            cancelTags(call, tags);
        }
        List<Call> runningCalls = dispatcher.runningCalls();
        for (Call call : runningCalls) {
            cancelTags(call, tags);
        }
    }

    private void cancelTags(Call call, Object... tags) {
        for (Object object : tags) {
            // The tag's equals is compared with the request tag, which is config.method for
            // business requests and the URL for downloads, getString and uploads.
            if (object.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 根据tag获取
     */
    public Call getCall(String url) {
        // Returns null when nothing matches. The running list is searched after the queued list
        // and overwrites ret, so if both lists match, the running call is the one returned.
        Call ret = null;
        Dispatcher dispatcher = mClient.dispatcher();
        List<Call> queuedCalls = dispatcher.queuedCalls();
        for (Call call : queuedCalls) {
            if (url.equals(call.request().tag())) {
                ret = call;
                break;
            }
        }
        List<Call> runningCalls = dispatcher.runningCalls();
        for (Call call : runningCalls) {
            if (url.equals(call.request().tag())) {
                ret = call;
                break;
            }
        }
        return ret;
    }

    public List<Call> getAllCall(String url) {
        // Collects every call whose tag equals url, queued ones first and then running ones; the
        // list is empty when nothing matches.
        List<Call> ret = new ArrayList<>();
        Dispatcher dispatcher = mClient.dispatcher();
        List<Call> queuedCalls = dispatcher.queuedCalls();
        for (Call call : queuedCalls) {
            if (url.equals(call.request().tag())) {
                ret.add(call);
            }
        }
        List<Call> runningCalls = dispatcher.runningCalls();
        for (Call call : runningCalls) {
            if (url.equals(call.request().tag())) {
                ret.add(call);
            }
        }
        return ret;
    }

    /**
     * 记录回包信息
     *
     * @param respCode 响应码, 没有响应码时为"null"
     */
    private static void logResponse(Config config, Response resp, String respCode) {
        String method = config.method;
        // OkHttp's send and receive timestamps are passed to HttpLogHelper with the HTTP status
        // and the app code, which is "null" when none was parsed.
        long start = resp.sentRequestAtMillis();
        long end = resp.receivedResponseAtMillis();
        int code = resp.code();
        HttpLogHelper.logResult(method, start, end, code, respCode);
    }

}
