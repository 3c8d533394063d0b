/*
 * Chooses the server hosts once and builds the app's page and interface URLs from them. The static
 * initializer calls init(). In debug builds init() takes hosts from a loaded pref file whose
 * enabled field is "1001"; otherwise it falls back to the defaults, and either way it stores them
 * through the BaseURL setters. The public fields copy those hosts during class initialization, so
 * changing a host later does not update them, while getCHAT_IP and its siblings call the host
 * getters on every use. MOVIETICKET_ORDER and RECEIPT_TO_KNOW use fixed hosts and ignore any
 * override.
 */
package com.telsaren.TddPay.constant;

import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.debug.DebugFileUtil;
import com.telsaren.TddPay.debug.bean.Pref;
import com.telsaren.TddPay.network.http.BaseURL;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.ToastUtil;

/**
 * getWebHost, setWebHost, getUpload, the port getters and the other host accessors used here come
 * from BaseURL.
 */
public class URL extends BaseURL {

    /**
     * This must stay declared above the static block. Static initializers run in textual order, so
     * a "= false" placed later would reset the flag after init() had set it.
     */
    private static boolean init = false;
    private static String WEB_HOST = "mshop.example";
    private static String CHAT_HOST = "chat.example";
    private static String LOGIN_HOST = "login.example";
    /**
     * Default hosts, applied only when no enabled debug pref supplied addresses.
     */
    private static String MAIN_HOST = "main.example";

    /**
     * The update URL is set before the debug check, so a pref override never changes it.
     */
    private static String UPDATE = "http://download.example/TddPay.apk";

    /**
     * 初始化服务器地址
     */
    public static void init() {
        // Once a run has set the flag, later calls return without touching the hosts.
        if (!isInit()) { //未初始化
            //初始化正式环境
            setUpdate(URL.UPDATE); //设置升级 Url
            if (Constant.DEBUG_MODEL) { //如果是Debug模式
                //初始化本地缓存文件
                DebugFileUtil.loadPref(); //加载 pref 文件
                Pref pref = DebugFileUtil.getPref(); //获取 pref 文件对象
                // TextUtils.equals tolerates null, so a null or different enabled value skips the
                // override and the defaults below apply.
                if (pref != null && TextUtils.equals("1001", pref.enabled)) { //如果存在该对象 并且 属性为有效
                    // The env address serves the main, login and chat hosts, and the srv address
                    // serves the web host.
                    String envIp = pref.env.ip; //获取测试环境IP地址
                    String srvIp = pref.srv.ip; //获取服务器IP地址
                    setMainHost(envIp);
                    setLoginHost(envIp);//设置登陆服务器地址
                    setChatHost(envIp);//设置聊天服务器地址
                    setWebHost(srvIp); //设置Web服务器地址
                    setInit(true); //更新为初始化完成
                    // The toast is posted to the UI handler because init() runs on whichever
                    // thread first loads this class, and that thread may not be able to show a
                    // toast.
                    ApplicationContext.getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(ApplicationContext.getContext(),
                                    "override ip:envHost:" + getChatHost() + ";srvHost:" + getWebHost());
                        }
                    });
                }
            }
            // Reached when DEBUG_MODEL is false, or when the pref file is absent or not enabled.
            if (!isInit()) { //未初始化
                //未加载 pref 文件 使用默认IP
                setWebHost(WEB_HOST); //设置Web服务器地址
                setMainHost(MAIN_HOST);
                setLoginHost(LOGIN_HOST); //设置登陆服务器地址
                setChatHost(CHAT_HOST); //设置聊天服务器的地址
                setInit(true); //更新为初始化完成
            }
        }
    }

    /**
     * Both accessors lock on the URL class, so a flag written on one thread is seen on another.
     */
    public synchronized static boolean isInit() {
        return init;
    }

    public synchronized static void setInit(boolean init) {
        URL.init = init;
    }

    private static String formatWebHost(String content) {
        return String.format(content, getWebHost());
    }


    static {
        init(); //初始化服务器地址
    }
    // The fields below are read once, after init() has chosen the hosts.
    //Web服务器地址（定位服务可改写）
    public static String CONNECT_SERVER_IP = getWebHost();
    //文件上传
    public static String UPLOAD = getUpload();
    //登录服务器、主服务器
    public static String NETWORK_LOGINSRV_IP = getLoginHost();
    /**
     * Ports come from the BaseURL getters and are never set by init().
     */
    public static int NETWORK_LOGINSRV_PORT = getLoginPort();
    public static String NETWORK_MAINSRV_IP = getMainHost();
    public static int NETWORK_MAINSRV_PORT = getMainPort();
    //商城接口，{0}为接口名
    public static String HTTP_MALL_INTERFACE = formatWebHost("http://%s/mall/mallInterface_{0}.action");
    //充值说明
    public static String TDDPAY_CHARGER_URL = formatWebHost("http://%s/bsm/phone/charger.html");
    public static String TDDPAY_CHARGER_URL2 = formatWebHost("http://%s/bsm/phone/charger2.html");
    //手续费说明
    public static String FACTORAGE_URL = formatWebHost("http://%s/bsm/phone/factorage.html");
    //关于我们
    public static String ABOUTS_URL = formatWebHost("http://%s/bsm/phone/abouts.html");
    //帮助
    public static String HELPINSTANCE = formatWebHost("http://%s/bsm/phone/help.html");
    //历史版本
    public static String HISTORY_VERSION_URL = formatWebHost("http://%s/bsm/phone/historyVersion.html");
    //服务协议
    public static String TREATY_URL = formatWebHost("http://%s/bsm/phone/treaty.html");
    //理财说明与帮助
    public static String MANAGE_EXPLAIN_URL = formatWebHost("http://%s/bsm/phone/manageExplain.html");
    public static String MANAGE_HELP_URL = formatWebHost("http://%s/bsm/phone/manageHelp.html");
    //保证金说明
    public static String PURCHASEMONEY_URL = formatWebHost("http://%s/bsm/phone/purchaseMoney.html");

    /**
     * Unlike the static fields, these accessors ask for the host on every call.
     */
    public static String getCHAT_IP() {
        return getChatHost();
    }

    public static String getWeb_Server_Ip() {
        return getWebHost();
    }

    public static String getLogin_Server_Ip() {
        return getLoginHost();
    }

    //资金协议往来明细
    public static String PROTOCOLACTIVITY = formatWebHost("http://%s/bsm/phone/protocol_activity.html");
    //快捷支付fragment 用户协议
    public static String QUICKPAYMENT=formatWebHost("http://%s/bsm/phone/quickPayment.html");
    //优惠券使用说明
    public static String COUPONINSTRUCTIONS=formatWebHost("http://%s/couponInfo/illustrate.action");
    //详情
    public static String PRODUCTDETAILS=formatWebHost("http://%s/details/details_findGoodsdetails.action");
    //购票订单
    public static String MOVIETICKET_ORDER = "http://m.example/movie/movie_toIndex.action"+ BaseUtil.webpageSkip();
    //分享商品
    public static String SHAREGOODS=formatWebHost("http://%s/details/goodsInfos.shtml?");
    //商家会员号
    public static String MEMBER=formatWebHost("http://%s/");
    //积分内容
    public static String PTRULEANDRISK=formatWebHost("http://%s/bsm/phone/ptRuleAndrisk.html");
    //预交易协议
    public static String PRETRADEPROCOTOL=formatWebHost("http://%s/bsm/phone/RedAccess.jsp");
    //交易号链接
    public static  String REDCHOOSEPALN=formatWebHost("http://%s");
    //红包增值服务协议
    public static String REDVALUEADDEDROCOTOL=formatWebHost("http://%s/bsm/phone/RedValue-addedServices.jsp");
    //基金协议
    public static String FUNDATIONPROTOCOL=formatWebHost("http://%s/bsm/phone/protocol_by.html");
    //ReceiptToKnow 使用回执须知
    public static String RECEIPT_TO_KNOW ="https://m.example/mine/receipt_to_know";

    //使用者网报
    public static String USENETWORK=formatWebHost("http://%s/teaty/teaty_getTeatyMessage.action?treatyCode=userNetwork");
    //服务协议
    public static String SERVICEPROTECT=formatWebHost("http://%s/mall/ShopMemberInfo_findConsumerprotect.action?");

}
