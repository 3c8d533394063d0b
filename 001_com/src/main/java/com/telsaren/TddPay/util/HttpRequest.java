/*
 * Builds, signs and posts one request to the payment server, then checks and decodes the reply
 * before passing it to a subclass through responseXML or failured. A start entry sets routing
 * flags and applies a double-click guard. startRequestNoFastClick checks the network and the
 * account. init builds an XML or JSON payload, picks a key and RSA key bytes from the account's
 * Control, and signs or encrypts the payload. request posts it to a URL chosen by those flags, and
 * the response handler splits, verifies and decrypts the reply. State is shared through the
 * GlobalVariable singleton (request code, current request, pull-to-refresh flag) and the static
 * isFullScreen.
 */
package com.telsaren.TddPay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.Control;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.update.UpdateUI;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppException;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.db.ControlDao;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.http.config.ConfigFactory;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.network.http.log.HttpLogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.shopping.async.http.AsyncHttpClient;
import com.telsaren.shopping.async.http.AsyncHttpResponseHandler;
import com.telsaren.shopping.async.http.RequestParams;
import com.telsaren.shopping.security.Base64Local;
import com.telsaren.shopping.security.RSAUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.text.MessageFormat;

/**
 * 协议请求,系统首选的http请求<br>
 * 功能<br>
 * 1.校验网络是否可用则会执行请求<br>
 * 2.在请求之前会进行相关的必要信息的拼接,需要加密的字符串会加密,支持MD5加密与RSA加密两种方式<br>
 * 3.在开启线程请求对象时则会根据不同的类型弹出不同的dialog<br>
 * 4.服务器请求返回的消息支持MD5和RSA检验，根据实际使用需要进行解密<br>
 * 5.非正常情况返回错误。<br>
 * 6.在请求与返回之后,需要关闭dialog框与下拉列表框<br>
 *
 */
public abstract class HttpRequest implements IHttpRequest {

    // http相关参数定义
    private String method;//访问的接口方法名
    /**
     * Used for dialogs, connectivity checks and starting activities; unless isServiceHttp is set
     * or it is one of two named service classes, it is cast to Activity.
     */
    private Context ctx;
    /**
     * Created once by initHttpClient; stopRequest cancels the requests it has sent for ctx.
     */
    private AsyncHttpClient client;
    /**
     * Stays null until startRequestNoFastClick assigns it, so start, requestFinish, loadFailed and
     * setEncryptionParam depend on a request having been started.
     */
    private GlobalVariable global;
    /**
     * Set false when a post goes out and true only once responseResult runs; failure paths leave
     * it false.
     */
    private boolean isRequestFinish;
    private CancelRequestInterface cancelRequestInterface;
    /**
     * True only for the constructor given a timeout of exactly 47000; it keeps onclickByRuqestFail
     * from casting ctx to Activity.
     */
    private boolean isServiceHttp = false;
    /**
     * When true, start() shows no loading dialog; requestFinish clears it, so it covers a single
     * request.
     */
    public boolean isCanNoDialogShow = false;
    /**
     * Static, so one setting is shared by every instance; requestFinish resets it to false, so a
     * caller wanting the full-screen dialog must set it before each request.
     */
    private static boolean isFullScreen = false;

    /**
     * 请求签名
     **/
    private String sign;
    /**
     * 加密后的内容
     **/
    private String encryptionParam;

    /** A reply's three parts: respCode, decData (whose text may hold "&") and sign, split at "&decData=" and the last "&sign=". */
    private static final String REPLY_PARTS = "&(?=decData=)|&(?=sign=[^&]*$)";
    /**
     * MD5_2 is the keyed-MD5 type code; RSA and WEB hold the same text, so type.equals(RSA) is
     * also true for a web-service request, and the reply handler adds !isWebServiceRequest
     * wherever it must tell them apart.
     */
    private String MD5_2 = "1001";// sign的签名类型字段
    private String RSA = "1002";
    private String WEB = "1002";
    /**
     * Copied from isRSAEncry() in init; together with encType it decides whether the payload is
     * RSA-encrypted.
     */
    private boolean isRSA = false;
    /**
     * Chosen in init and reused by the reply handler for keyed verification, so it must not change
     * between posting and the reply.
     */
    private String key;
    /**
     * Set by init only when isSignByKey is true, and read back by the reply handler only under
     * that same condition.
     */
    private String type;
    /**
     * The per-account Control, or the shared Control.getInstance() when the account has none; it
     * supplies every key and encType.
     */
    private Control control;
    /**
     * Read once per instance in the constructor; init compares it with the type codes "1001" and
     * "1002".
     */
    private String encType;
    /**
     * startRequest sets it true and startRequestByMD5 sets it false; the other start entries keep
     * whatever value it already has.
     */
    private boolean isSignByKey = true;//默认用key签名
    private ControlDao controlDao;
    private boolean isEncryption = true;

    /**
     * This flag and the three below are set by start entries and pick the URL in request. isJson
     * also picks the payload format and parameter name. requestFinish does not clear them, so they
     * stay set on this instance.
     */
    public boolean isWebServiceRequest = false;
    public boolean isEpos;
    public boolean isJson;
    public boolean isWallet;
    /**
     * When true, the response handler's success, finish and failure callbacks all skip their
     * handling.
     */
    private boolean isCancelRequest = false;
    /**
     * Both times are taken with System.currentTimeMillis() and used only to log how long a request
     * took.
     */
    private long startTime = 0;
    private long finishTime = 0;

    /**
     * 标记为余额支付(购买商品)请求
     */
    public boolean isBalance = false;

    /**
     * Makes start() use the loading dialog that does not finish the activity.
     */
    public boolean isNoFinishActivity = false;
    /**
     * RSA秘钥
     */
    byte[] privateKeyByte;
    byte[] publicKeyByte;
    byte[] publicServerKeyByte;


    /**
     * 标记请求时是否为投资理财余额支付
     */
    public boolean isManagerMoneyBalance = false;

    /**
     * 为0表示请求参数组装成功，否则为错误码
     */
    private int error = 0;

    /**
     * Each constructor performs the same setup: client, Control lookup for the current account,
     * and encType. They differ only in the dialog flag or the timeout.
     */
    public HttpRequest(Context context) {
        ctx = context;
        // initHttpClient calls onclickByRuqestFail, so ctx must already be assigned; with
        // isServiceHttp false here, ctx must be an Activity or one of the two named services.
        initHttpClient(0);
        if (controlDao == null) {
            controlDao = new ControlDao(ApplicationContext.getContext());
        }
        // getControl tries the GlobalVariable cache, then the database; null means the account has
        // no stored Control.
        control = getControl(UserManager.getUser().getCurrentAccount());
        if (control == null) {
            control = Control.getInstance();
        }
        encType = control.getEncType();
        initListener();
    }

    public HttpRequest(Context context, boolean isCanNoDialogShow) {
        this.isCanNoDialogShow = isCanNoDialogShow;
        ctx = context;
        // Same ordering rule as the first constructor: ctx first, then initHttpClient.
        initHttpClient(0);
        if (controlDao == null) {
            controlDao = new ControlDao(ApplicationContext.getContext());
        }
        control = getControl(UserManager.getUser().getCurrentAccount());
        if (control == null) {
            control = Control.getInstance();
        }
        encType = control.getEncType();
        initListener();

    }

    public HttpRequest(Context context, int timeout) {
        // 47000超时的请求来自服务
        isServiceHttp = (timeout == 47000);
        ctx = context;
        // A nonzero timeout goes to setSoTimeout on the new client; request() still calls
        // setTimeout(15000) before every post.
        initHttpClient(timeout);
        if (controlDao == null) {
            controlDao = new ControlDao(ApplicationContext.getContext());
        }
        control = getControl(UserManager.getUser().getCurrentAccount());
        if (control == null) {
            control = Control.getInstance();
        }
        encType = control.getEncType();
        initListener();
    }

    /**
     * 请求是否已完成
     */
    public boolean getIsRequestFinish() {
        return isRequestFinish;
    }


    /**
     * Hook, false by default; a subclass returns true to get RSA encryption when the account's
     * encType is "1002".
     */
    public boolean isRSAEncry() {
        return false;
    }

    public boolean isJsonRequest() {
        return false;
    }

    /**
     * Hook returning {reqCode, Object[], Object[], Object} in the layout setEncryptionParam reads;
     * null makes init ask getSelfEncryParam for a ready-built string.
     */
    public Object[] getEncryptionParam() {
        return null;
    }

    /**
     * Used only when getEncryptionParam returns null; an exception here becomes error 550002 and a
     * failure callback.
     */
    public String getSelfEncryParam() throws Exception {
        return null;
    }

    /**
     * Runs from the handler's onStart. With pull-to-refresh active or isCanNoDialogShow set, no
     * dialog appears. Otherwise isNoFinishActivity, then isFullScreen, chooses the variant.
     */
    public void start() {
        if (global.isPullToRefreshListView() || isCanNoDialogShow) {
        } else {
            if(isNoFinishActivity) {
                DialogUtil.showLoadingDialogWithNoFinishActivity(ctx);
            }else{
                if (isFullScreen) {
                    DialogUtil.showNewLoadingDialog(ctx);
                } else {
                    DialogUtil.showLoadingDialog(ctx);
                }
            }
        }
    }

    /**
     * Can run several times per reply: in onSuccess, in responseResult and in onFinish. Its resets
     * leave the same state however often it runs.
     */
    public void requestFinish() {
        global.setPullToRefreshListView(false);
        DialogUtil.dismissDialog();
        isCanNoDialogShow = false;
        isBalance = false;
        isManagerMoneyBalance = false;
        setIsFullScreen(false);
    }

    /**
     * Any exception from ConnectionUtil.setNetworkMethod is only printed, so a failure here does
     * not reach failured.
     */
    public void netWorkConnectFail() {
        try {
            ConnectionUtil.setNetworkMethod(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a connection it clears the global current request and calls netWorkConnectFail. With
     * an empty current account nothing happens and no callback fires. It posts only when init
     * leaves error at 0.
     */
    public void startRequestNoFastClick() {
        startTime = System.currentTimeMillis();
        global = GlobalVariable.getInstance();
        if (ConnectionUtil.isConn(ctx)) {
            if (!TextUtils.isEmpty(UserManager.getUser().getCurrentAccount())) {
                init(getEncryptionParam());
                if (error == 0) {
                    request();
                }
            }
        } else {
            global.setHttpRequest(null);
            netWorkConnectFail();
        }
    }

    public void startWebServerToHttp(boolean... isFastDoubleClick) {
        isWebServiceRequest = true;
        // Guard example: no argument or (false) always starts; (true) starts only when
        // Utility.isFastDoubleClick() returns false, so a second tap inside its window is dropped.
        if (isFastDoubleClick == null || isFastDoubleClick.length <= 0 || !isFastDoubleClick[0] || (isFastDoubleClick[0] && !Utility.isFastDoubleClick())) {
            startRequestNoFastClick();
        }
    }

    public void startBuyGoods(boolean... isFastDoubleClick) {
        // Routes to the balance URL and, for XML, makes setEncryptionParam use convertToXML;
        // requestFinish clears this flag again.
        isBalance = true;
        if (isFastDoubleClick == null || isFastDoubleClick.length <= 0 || !isFastDoubleClick[0] || (isFastDoubleClick[0] && !Utility.isFastDoubleClick())) {
            startRequestNoFastClick();
        }
    }

    public void startWallet(boolean... isFastDoubleClick) {
        // Routes to the credit URL and makes the reply handler Base64-decode the returned content;
        // same guard as startWebServerToHttp.
        isWallet = true;
        if (isFastDoubleClick == null || isFastDoubleClick.length <= 0 || !isFastDoubleClick[0] || (isFastDoubleClick[0] && !Utility.isFastDoubleClick())) {
            startRequestNoFastClick();
        }
    }

    public void startJson(boolean... isFastDoubleClick) {
        // Builds the payload with getJsonStr1, sends it as inParam, and routes to the social URL
        // unless isBalance or isEpos ranks higher.
        isJson = true;
        if (isFastDoubleClick == null || isFastDoubleClick.length <= 0 || !isFastDoubleClick[0] || (isFastDoubleClick[0] && !Utility.isFastDoubleClick())) {
            startRequestNoFastClick();
        }
    }

    public void startToEpos(boolean... isFastDoubleClick) {
        // Routes to the quick-pay URL, which ranks second only to isBalance; same guard as
        // startWebServerToHttp.
        isEpos = true;
        if (isFastDoubleClick == null || isFastDoubleClick.length <= 0 || !isFastDoubleClick[0] || (isFastDoubleClick[0] && !Utility.isFastDoubleClick())) {
            startRequestNoFastClick();
        }
    }

    /**
     * 启动一个请求,使用key签名
     */
    public void startRequest() {
        // Unlike the vararg entries, the double-click check always applies here.
        isSignByKey = true;
        if (!Utility.isFastDoubleClick()) {
            startRequestNoFastClick();
        }
    }

    /**
     * 启动一个请求
     * 注意：如果服务器返回的consData是MD5签名校验，则调此方法。如果是RSA签名校验，则不可以调用此方法。
     */
    public void startRequestByMD5(boolean... isFastDoubleClick) {
        // With isSignByKey false, the request is signed with plain MD5 of the payload, the reply
        // is checked the same way, and no RSA decryption takes place.
        isSignByKey = false;
        if (isFastDoubleClick == null || isFastDoubleClick.length <= 0 || !isFastDoubleClick[0] || (isFastDoubleClick[0] && !Utility.isFastDoubleClick())) {
            startRequestNoFastClick();
        }
    }

    /**
     * 取消请求
     */
    public void stopRequest() {
        // isCancelRequest is set only when a cancel interface was registered; without one, any
        // callback that still arrives is handled as usual.
        client.cancelRequests(ctx, true);
        if (this.cancelRequestInterface != null) {
            isCancelRequest = true;

        }
    }

    public void setCancelRequest(boolean isCancel) {
        isCancelRequest = isCancel;
    }

    /**
     * 根据参数数组组拼请求串(json或xml)
     */
    public void setEncryptionParam(Object[] objects) {
        // Layout: objects[0] is the request code. When objects[1] is non-null, objects[1] and
        // objects[2] must be Object[] and objects[3] is passed as-is. A bad cast or a short array
        // ends in the catch with 550002.
        if (objects == null) {
            error = 551100;
        } else {
            try {
                global.setReqCode(objects[0].toString());
                Object[] param2 = null;
                Object[] param3 = null;
                Object o = null;
                if (objects[1] != null) {
                    param2 = (Object[]) objects[1];
                    param3 = (Object[]) objects[2];
                    o = objects[3];
                }
                LogHelper.i("obj.getClass()" + (o != null ? o.getClass() : null));
                // 公共请求头
                String[] head = new String[]{global.getReqCode(), UserManager.getUser().getCurrentAccount(), global.getHttp_OS_Name(), global.getVersion()};
                // Only a keyed request that is not web-service, balance or money-balance uses
                // getXmlStr. The others use convertToXML, or getJsonStr1 when isJson is set.
                // Example: startBuyGoods with isJson false gives convertToXML.
                if (isSignByKey && !isWebServiceRequest && !isBalance && !isManagerMoneyBalance) {
                    if (isJson) {
                        encryptionParam = XmlUtil.getJsonStr1(head, param2, param3, o);
                    } else {
                        encryptionParam = XmlUtil.getXmlStr(head, param2, param3, o);
                    }
                } else if (isJson) {
                    encryptionParam = XmlUtil.getJsonStr1(head, param2, param3, o);
                } else {
                    encryptionParam = XmlUtil.convertToXML(head, param2, param3, o);
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = 550002;
                loadFailed(ErrorCodeManager.escapeCode(String.valueOf(error)));
            }
        }
    }


    private void init(Object[] object) {
        // 初始化信息
        method = method().trim();
        isRSA = isRSAEncry();
        // Registers this object as the current request before the payload is built.
        global.setHttpRequest(this);
        if (object != null) {//直接设置params参数
            setEncryptionParam(object);
            if (error != 0) {//如果设置失败，直接返回
                return;
            }
        } else {//子类自己组拼params参数
            // Cleared here so a subclass-built payload is not blocked by an earlier error value.
            error = 0;
            try {
                encryptionParam = getSelfEncryParam();
            } catch (Exception e1) {
                e1.printStackTrace();
                error = 550002;
                loadFailed(ErrorCodeManager.escapeCode(String.valueOf(error)));
                return;
            }
        }

        // Precedence: the account's RSA key, replaced by the visitor key when the method is
        // "queryHTTPKey" or the user is a guest.
        key = control.getRsaKey();
        if ("queryHTTPKey".equals(method)) {// 当为第一个方法时，用visitorKey
            key = control.getVisitorKey();
        }

        if (UserManager.getInstance().isGuest()) // 游客登录时，用visitorKey
            key = control.getVisitorKey();


        // 获取秘钥
        publicServerKeyByte = Base64Local.decode(control.getServerKey());
        privateKeyByte = Base64Local.decode(control.getPrivateKey());
        publicKeyByte = Base64Local.decode(control.getPublicKey());

        // Each key falls back on its own, so an account with only a server key still gets visitor
        // private and public keys.
        if ("".equals(publicServerKeyByte) || publicServerKeyByte == null || publicServerKeyByte.length == 0) {
            publicServerKeyByte = Base64Local.decode(control.getVisitorServerKey());
        }
        if ("".equals(privateKeyByte) || privateKeyByte == null || privateKeyByte.length == 0) {
            privateKeyByte = Base64Local.decode(control.getVisitorPrivateKey());
        }
        if ("".equals(publicKeyByte) || publicKeyByte == null || publicKeyByte.length == 0) {
            publicKeyByte = Base64Local.decode(control.getVisitorPublicKey());
        }

        // Applied after the fallbacks so a guest always ends up with all three visitor keys,
        // whatever the account holds.
        if (UserManager.getInstance().isGuest()) // 游客登录时，用visitor秘钥
        {
            publicServerKeyByte = Base64Local.decode(control.getVisitorServerKey());
            privateKeyByte = Base64Local.decode(control.getVisitorPrivateKey());
            publicKeyByte = Base64Local.decode(control.getVisitorPublicKey());
        }

        LogHelper.d("encryptionParam:" + encryptionParam);

        // Logs the plain payload, before any RSA encryption replaces it.
        HttpLogHelper.logRequest(method, Constant.DATA_XML, encryptionParam);
        if (isEncryption)

        {
            // Examples: isRSA false on a web-service call gives plain MD5 with type "1002", and on
            // other calls keyed signMD5 with type "1001". isRSA true with encType "1002" gives
            // type RSA: JSON gets keyed signMD5, while XML is encrypted with the server key and
            // RSA-signed over Base64(key + ciphertext).
            if (this.isSignByKey) {
                if (!isRSA || (encType.equals(MD5_2))) {
                    if (isWebServiceRequest) {
                        type = WEB;
                        sign = MD5.MD5EncodeUTF8(encryptionParam);
                    } else {
                        // 生成签名
                        sign = RSAUtil.signMD5(encryptionParam, key);
                        type = MD5_2;
                    }
                } else if (isRSA && encType.equals(RSA)) {
                    type = RSA;
                    if (isJson) {
                        sign = RSAUtil.signMD5(encryptionParam, key);
                    } else {
                        encryptionParam = RSAUtil.encryptRSA(encryptionParam, publicServerKeyByte); // 用服务端公钥加密
                        // 生成签名
                        sign = RSAUtil.signRSA(Base64Local.encodeToString((key + encryptionParam).getBytes(), false), privateKeyByte); // 用客户端私钥签名

                    }
                }
            } else {
                // MD5 without a key; type is left unchanged because the reply handler does not
                // read it on this path.
                sign = MD5.MD5EncodeUTF8(encryptionParam);
            }
        } else {
            sign = encryptionParam;
        }

    }

    private void initHttpClient(int timeout) {
        // Passing (false, false) sets both of MyApplication's close-on-failure flags false for the
        // Activity.
        onclickByRuqestFail(false, false);
        if (client == null) {
            client = new AsyncHttpClient();
            if (timeout != 0) {
                client.setSoTimeout(timeout);
            }
        }

    }

    private void request() {
        /**
         * 固定参数
         */
        RequestParams params = new RequestParams();
        // Fixed fields travel on every request; the payload follows under a name that depends on
        // isJson.
        params.put("reqCode", global.getReqCode());// 请求码
        params.put("sign", sign);// 请求签名
        params.put("memberNo", UserManager.getUser().getCurrentAccount());
        params.put("osName", Constant.OS_NAME);
        params.put("countryId", Constant.getLocationCode());
        params.put("appId", String.valueOf(Constant.APP_ID));
        LogHelper.i("sign:" + sign);

        if (isJson) {
            /**
             * http以Json串传输请求内容
             */
            params.put("inParam", encryptionParam);
        } else {
            /**
             * http以XML串传输请求内容
             */
            params.put("encryptionParam", encryptionParam);
        }

        // Prefix used to tag every log line from this post with its request code and method.
        final String prefix = "reqCode:" + global.getReqCode() + " method:" + method + " ";


        this.isRequestFinish = false;
        client.setTimeout(15000);
        String postUrl;
        // Only the first matching flag counts: balance, quick-pay, JSON, money-balance, web
        // service, wallet, then default. MessageFormat.format later fills any {0} in the URL with
        // the method name.
        if (isBalance) {
            postUrl = ConfigFactory.createURL(Constant.TYPE_BALANCE, method);
        } else if (isEpos) {
            /* POS机URL */
            postUrl = ConfigFactory.createURL(Constant.TYPE_QUICKPAY, method);
        } else if (isJson) {
            postUrl = ConfigFactory.createURL(Constant.TYPE_SOCIAL, method);
        } else if (isManagerMoneyBalance) {
            postUrl = "http://" + URL.getWebHost() + "/buyFinanci/buyFinanci_buyFinancing.action";
        } else if (isWebServiceRequest) {
            postUrl = ConfigFactory.createURL(Constant.TYPE_WEB_SERVICE, method);
        } else if (isWallet) {
            postUrl = ConfigFactory.createURL(Constant.TYPE_CREDIT, method);
        } else {
            postUrl = ConfigFactory.createURL(Constant.TYPE_DEFAULT, method);
        }
        LogHelper.i("URL:" + MessageFormat.format(postUrl, method));

        client.post(MessageFormat.format(postUrl, method), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                // A cancelled request ignores the reply entirely, including failure reporting.
                if (!isCancelRequest) {
                    /**
                     * 下边的代码处理服务器的返回参数,返回值为String
                     */
                    String[] Arrays_temp = null;
                    String respcode_temp = null;//返回码
                    String cons_temp = null;// 返回的内容
                    String sign_temp = null;// 返回的签名
                    finishTime = System.currentTimeMillis();
                    LogHelper.i("startTime" + startTime + "---------------finishTime" + finishTime);
                    LogHelper.i(prefix + "请求接口总耗时:---allTime" + (finishTime - startTime));
                    LogHelper.i(prefix + "response:" + response);
                    // In effect, the reply must be non-empty and split into exactly three parts.
                    // Example: "respCode=0&decData=a&b&sign=XY" splits into "respCode=0",
                    // "decData=a&b" and "sign=XY", because the inner "&b" matches neither
                    // lookahead.
                    if (response != null && !"".equals(response) && response.split("&") != null && !"".equals(response.split("&")) && (response.split("&") == null || response.split(REPLY_PARTS).length == 3)) {
                        Arrays_temp = response.split(REPLY_PARTS);
                        // The code is everything after the first "=", so "respCode=0" yields "0".
                        respcode_temp = Arrays_temp[0]
                                .substring(Arrays_temp[0].indexOf("=") + 1);
                        HttpLogHelper.logResult(method, startTime, finishTime, HttpURLConnection.HTTP_OK, respcode_temp);
                        // These two numeric codes fail immediately, before any signature check.
                        if (JudgmentLegal.isNumeric(respcode_temp) && ("551010".equals(respcode_temp) || "551041".equals(respcode_temp))) {
                            loadFailed(ErrorCodeManager.escapeCode(respcode_temp));
                            return;
                        }
                        if (!JudgmentLegal.isNumeric(respcode_temp)) {
                            loadFailed(ErrorCodeManager.escapeCode("550000"));
                            return;
                        }

                        LogHelper.i("respCode:" + respcode_temp);

                        // Content is everything after "decData=", including any "&" inside it.
                        cons_temp = Arrays_temp[1].substring(Arrays_temp[1]
                                .indexOf("decData=")
                                + "decData=".length());
                        LogHelper.i("Content:" + cons_temp);
                        sign_temp = Arrays_temp[2].substring(Arrays_temp[2].indexOf("sign=") + "sign=".length());

                        // 返回数据验签
                        boolean verify;
                        // Keyed MD5 replies use verifyMD5 with key. RSA replies that are not
                        // web-service use verifyRSA over Base64(key + content) with the server
                        // public key. Web-service replies and non-keyed requests compare a plain
                        // MD5 of the content.
                        if (isSignByKey) {
                            if (type.equals(MD5_2)) {
                                verify = RSAUtil.verifyMD5(cons_temp, sign_temp, key);
                            } else if (type.equals(RSA) && !isWebServiceRequest) {
                                // 服务端公钥验签
                                verify = RSAUtil
                                        .verifyRSA(
                                                Base64Local
                                                        .encodeToString(
                                                                (key + cons_temp)
                                                                        .getBytes(),
                                                                false),
                                                sign_temp,
                                                publicServerKeyByte);
                            } else {
                                verify = MD5.MD5EncodeUTF8(cons_temp).equals(sign_temp);
                            }
                        } else {
                            verify = MD5.MD5EncodeUTF8(cons_temp).equals(sign_temp);
                        }
                        LogHelper.i("verifyMD5:" + verify);
                        if (!verify) {
                            // 验签失败
                            loadFailed(ErrorCodeManager.escapeCode("550001"));
                            return;
                        }

                        // 返回数据解密
                        if (isSignByKey && type.equals(RSA) && !isWebServiceRequest) {
                            cons_temp = RSAUtil.decryptRSA(cons_temp, privateKeyByte); // 用客户端私钥解密
                            if (cons_temp == null || "".equals(cons_temp)) {
                                loadFailed(ErrorCodeManager.escapeCode("0"));
                                return;
                            }
                            LogHelper.i("解密数据：" + cons_temp);
                        }
                        // If decoding throws UnsupportedEncodingException, the content passes on
                        // undecoded.
                        if (isWallet) {
                            try {
                                cons_temp = StringConverter
                                        .decodeBase64(cons_temp);
                                LogHelper.i("Content:" + cons_temp);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        HttpLogHelper.logResponse(method, Constant.DATA_XML, cons_temp);
                        requestFinish();
                        // 551015: 需要强制更新
                        if (respcode_temp.equals("551015") && !"addDownloadRegisterAction".equals(method)) {
                            if ("com.telsaren.TddPay.activity.trader.TraderActivity".equals(ctx.getClass().getName())
                                    || "com.telsaren.TddPay.activity.life.jx.telsaren.LifeMainActivity".equals(ctx.getClass().getName())
                                    || "com.telsaren.TddPay.activity.total.NewWalletActivity".equals(ctx.getClass().getName())
                                    || "com.telsaren.TddPay.activity.total.myaccount.NewMyAccountActivity".equals(ctx.getClass().getName())
                                    || "com.telsaren.TddPay.activity.life.jx.telsaren.MessageActivity".equals(ctx.getClass().getName())) {
                                Activity a = (Activity) ctx;
                                if (a.getParent() != null && a.getParent().getParent() != null) {
                                    if (!UpdateUI.isShowedDialogActivity) {
                                        NetworkJNI _temp;
                                        _temp = NetworkJNI.getInstance();
                                        // Network cleanup runs before the update screen starts,
                                        // and only when the update dialog is not already showing.
                                        _temp.networkCleanup();
                                        Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.update.UpdateUI", null);
                                        it.putExtra("isForceUpdate", true);
                                        ctx.startActivity(it);

                                    }
                                }
                            } else {
                                if (!UpdateUI.isShowedDialogActivity) {
                                    NetworkJNI _temp;
                                    _temp = NetworkJNI.getInstance();
                                    _temp.networkCleanup();
                                    Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.update.UpdateUI", null);
                                    it.putExtra("isForceUpdate", true);
                                    ctx.startActivity(it);
                                }
                            }
                            return;
                        }
                        // 数据的响应回调
                        responseResult(Integer.parseInt(respcode_temp), cons_temp);
                    } else {
                        // A reply that is empty or does not split into three parts fails with
                        // 550000.
                        loadFailed(ErrorCodeManager.escapeCode("550000"));
                        return;
                    }
                }
            }


            @Override
            public void onStart() {
                super.onStart();
                LogHelper.i(prefix + "onStart");
                // Shows the loading dialog once the client begins the post.
                start();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogHelper.i(prefix + "onFinish");
                if (!isCancelRequest) {
                    requestFinish();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Logged with status 999, since no HTTP status is available on failure.
                finishTime = System.currentTimeMillis();
                HttpLogHelper.logResult(method, startTime, finishTime, 999, "null");
                /**
                 * 处理网络异常
                 */
                if (!isCancelRequest) {
                    requestFinish();
                    error.fillInStackTrace();
                    LogHelper.i(prefix + "onFailure：" + error.toString() + ",content=" + content);
                    // The failure text comes from AppException.makeToast, wrapping the error first
                    // if it is not already an AppException.
                    loadFailed(getErrorInfo((Exception) error));
                }
            }
        });
    }

    /**
     * Delivers failured only when ctx's class equals the foreground Activity's class. Otherwise
     * the message is dropped, though the pull-to-refresh flag is still cleared once a foreground
     * Activity exists.
     */
    public void loadFailed(String errString) {
        if (AppManager.getAppManager().currentActivity() != null) {
            LogHelper.i("ctx.getClass:" + ctx.getClass() + "--currentActivity.getClass:" + AppManager.getAppManager().currentActivity().getClass());
            global.setPullToRefreshListView(false);
            if (ctx.getClass().equals(AppManager.getAppManager().currentActivity().getClass())) {
                failured(errString);
            }
        }
    }

    /***
     * 取得服务器返回后的异常信息
     *
     * @param e
     * @return
     ***/
    private String getErrorInfo(Exception e) {
        // An AppException is used as-is; any other exception is wrapped by AppException.exception.
        AppException appException;
        if (e instanceof AppException) {
            appException = (AppException) e;
        } else {
            appException = AppException.exception(e);
        }
        return appException.makeToast(ctx);
    }

    /**
     * 设置请求失败时是否关闭当前activity
     *
     * @param isCurrentForNet  true:代表“无可用网络”，当前activity的finish
     * @param isCurrentForHttp true:代表“系统繁忙”，当前activity的finish
     */
    @Override
    public void onclickByRuqestFail(boolean isCurrentForNet, boolean isCurrentForHttp) {
        // Skipped for the two named service classes and for service-timeout requests. Any other
        // ctx must be an Activity whose Application is a MyApplication, or the casts throw.
        if (!ctx.getClass().getName().toString().equals("com.telsaren.TddPay.service.LocationService")
                && !ctx.getClass().getName().toString().equals("com.telsaren.push.service.VertokensService")) {
            if (!isServiceHttp) {
                Activity a = (Activity) ctx;
                MyApplication myapp = (MyApplication) a.getApplication();
                myapp.setCloseDialogTip(isCurrentForNet, isCurrentForHttp);
            }
        }
    }

    private void responseResult(int respCode, String cons_temp) {
        try {
            // Marks completion before dispatching, so getIsRequestFinish is already true inside
            // responseXML.
            isRequestFinish = true;
            requestFinish();
            // 551578 opens the sign-in screen from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK because it is not an Activity.
            if (respCode == 551578) {// 跳转至登录界面
                Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                it.putExtra("back_type", SignIntentConstant.Value.BACK_CLOSE);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationContext.getContext().startActivity(it);
            } else {
                // 551368 shows the setup dialog, except for the six listed methods, which receive
                // the code in responseXML like any other.
                if ((respCode == 551368) && (!"isCertificateStatus".equals(method) && !"isCertificateStatusForBuy".equals(method) && !"isAlreadyOpenAccount".equals(method) && !"setBankAuditCard".equals(method)
                        && !"queryCashCardInfo".equals(method) && !"queryApplyMoney".equals(method))) {//判断是否设置支付密码
                    NewDialogUtil.showSetupDialog(ctx);
                } else {
                    /**
                     * 子类调用
                     */
                    String tmpContent = cons_temp;

                    // Every other code, success or not, reaches responseXML with its description;
                    // the subclass decides what counts as success.
                    String errDesc = ErrorCodeManager.escapeCode(String.valueOf(respCode));
                    try {
                        responseXML(respCode, errDesc, tmpContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception from responseXML turns into a 550003 failure callback.
                        loadFailed(ErrorCodeManager.escapeCode("550003"));
                    }
                }
            }
        } catch (Exception EXCode) {
            EXCode.printStackTrace();
            loadFailed(ErrorCodeManager.escapeCode("550003"));
        }
    }

    private void initListener() {
    }


    /**
     * Receives text from ErrorCodeManager.escapeCode or getErrorInfo; called only through
     * loadFailed.
     */
    public abstract void failured(String errString);


    /**
     * Gets the verified, decrypted and, for wallet requests, Base64-decoded content.
     */
    public abstract void responseXML(int respCode, String errDesc, String content) throws Exception;


    @Deprecated
    public void setCancelRequestInterface(CancelRequestInterface cancelRequestInterface) {
        // Only whether this is non-null matters, and only in stopRequest.
        this.cancelRequestInterface = cancelRequestInterface;
    }

    /**
     * Trimmed in init; it fills the URL's placeholder and, as "queryHTTPKey", selects the visitor
     * key.
     */
    public abstract String method();

    /**
     * Static synchronized, so only one lookup runs at a time across all instances; only a non-null
     * Control from the database is cached for the account.
     */
    public static synchronized Control getControl(String account) {
        Control control = GlobalVariable.getInstance().getAccountControl(account);
        if (control == null) {
            ControlDao controlDao = new ControlDao(ApplicationContext.getContext());
            control = controlDao.getControl(account);
            if (control != null) {
                GlobalVariable.getInstance().setAccountControl(account, control);
            }
        }
        return control;
    }
    /**
     * Reads the shared flag that start() checks when choosing the loading dialog.
     */
    public static boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Changes the flag for every instance; requestFinish clears it after each request.
     */
    public static void setIsFullScreen(boolean isFullScreen) {
        HttpRequest.isFullScreen = isFullScreen;
    }
}
