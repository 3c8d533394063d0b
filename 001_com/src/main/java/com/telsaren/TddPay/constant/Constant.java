/*
 * Holds app-wide settings, key strings, message codes and storage paths as static fields of one
 * class, so other code reads them directly without an instance. The final fields of String or
 * primitive type with constant initializers are compile-time constants, which Java copies into
 * every class that reads them, so a changed value only takes effect once those classes are rebuilt
 * as well. The non-final fields are shared mutable state that any code in the process may
 * reassign, and every later read sees the last assignment. The directory paths are built from
 * TDDPAYURL once, when the class is initialized: IMAGE_DOWNLOAD becomes "TddPay/image/", and
 * assigning TDDPAYURL later does not change it.
 */
package com.telsaren.TddPay.constant;

import android.content.Context;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but every member is
 * static and an instance carries no state.
 */
public class Constant {

    // Context
    public static Context context;

    /** 取当前版本版本号 **/
    public static String VERSION;
    //调试模式
    public static boolean DEBUG_MODEL = false;
    //调试模型地址
    public static boolean URL_Debug_Model = true;
    //是否把日志写到SD卡
    public static boolean WRITE_LOG_SDCARD = true;
    //长连接
    public static boolean PUSH_ENABLE = true;

    //安全验证
    public static final boolean SECURITY_AUTH = false;

    /** 初始选择版本：1001 :越狱版，1002:签名版 */
    public static final String VERSION_APK = "1001";
    /** 运营商 */
    public static final String OPERATORS = "tddpay";
    /** 操作系统名称*/
    public static final String HTTP_OS_NAME = "1002";
    /** 重试次数 */
    public static final int RETRY_TIME = 3;

    /**
     * An int, unlike the String HTTP_OS_NAME above, and with a different value (1003 against
     * "1002"), so the two cannot replace each other.
     */
    public static final int OS_NAME = 1003;

    /** 地址本是否使用本地 */
    public static boolean ADDRESS_DB = false;

    /**
     * Not final and false when the class loads, so it reads false until some code assigns it.
     */
    public static boolean ISGRARIS = false;

    /**
     * Also starts false and can be written from anywhere; readers get whatever value was assigned
     * last.
     */
    public static boolean STATICWORKKEY = false;

    /**
     * Holds the uppercase and lowercase ASCII letters, the digits, printable punctuation and a
     * trailing space; the Java escapes \" and \\ each put a single character into the string.
     */
    public static String EDITFILLTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!#$%&'()*+,-./:;<=>?@[]^_`{|}~\"\\ ";

    //发送报文请求描述文件名
    public static final String CONFIG_FILE_NAME = "config";

    /**
     * The key's text is the field's own name, as it is for most key strings in this class.
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";
    /**
     * Same text, "1001", as VERSION_APK, so String.equals cannot tell the two apart; the field a
     * value came from is what gives it meaning.
     */
    public static final String CHANNEL_ID = "1001";
    //推送
    public static final String ACTION_NOTIFICATION_CLICKED = "org.androidpn.client.NOTIFICATION_CLICKED";
    /**
     * These actions share the prefix of the clicked action above and differ only in the last
     * segment; Android matches intent actions exactly, so each one must be registered on its own.
     */
    public static final String ACTION_NOTIFICATION_CLEARED = "org.androidpn.client.NOTIFICATION_CLEARED";
    public static final String ACTION_SHOW_NOTIFICATION = "org.androidpn.client.SHOW_NOTIFICATION";
    /**
     * Each notification extra key repeats its field name as its value, so the keys stay distinct
     * from one another as long as the names do.
     */
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    public static final String NOTIFICATION_API_KEY = "NOTIFICATION_API_KEY";
    public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
    public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
    public static final String NOTIFICATION_URI = "NOTIFICATION_URI";
    public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";
    public static final String NOTIFICATION_FROM = "NOTIFICATION_FROM";
    //推送系统设置 声音，震动
    public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
    /**
     * The sound, vibrate and toast flag keys are separate strings, so each flag is stored and read
     * on its own.
     */
    public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";
    public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";
    //推送系统设置 是否允许接收通知
    public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";
    //推送软件排他的SharedPreferences名字 取消Title
    public static final String SHARED_PREFERENCE_NAME = "com.telsaren.push_preferences";
    //推送的分类
    public static final String RESOURCE_NAME = "AndroidpnClient";
    //上送到Json的key
    public static final String API_KEY = "API_KEY";
    //连接失败标志
    public static final String NETWORK_CONNECT_FAILD = "NETWORK_CONNECT_FAILD";
    //上送的RSA密钥
    public static final String RSAKEY = "RSAKEY";
    /**
     * These are key names for the push connection's login and endpoint entries, not the
     * credentials or address themselves.
     */
    public static final String XMPP_USERNAME = "XMPP_USERNAME";
    public static final String XMPP_PASSWORD = "XMPP_PASSWORD";
    public static final String XMPP_PORT = "XMPP_PORT";
    public static final String XMPP_HOST = "XMPP_HOST";
    public static final String XMPP_RSAKEY = "XMPP_RSAKEY";

    //补录
    public static final String COUNTRY_INFO = "country_info";
    /**
     * The "pre_" prefix keeps this key distinct from COUNTRY_INFO.
     */
    public static final String PRE_COUNTRY_INFO = "pre_country_info";
    public static final String DALBELIA_DEVCODE = "YOUR_DALBELIA_DEVCODE";
    public static final String HTTP_BANK_DATA = "HTTP_BANK_DATA";

    /** 扫码交易 返回码 */
    public static final int ERROR_REQUEST = -1;
    /**
     * A String result tag among int codes: it has to be compared with equals, while ERROR_REQUEST
     * and NO_APP_DEVICE_KEY are compared with ==.
     */
    public static final String OPERATION_SUCCESS = "OPERATION_SUCCESS";
    /**
     * Negative, like ERROR_REQUEST (-1), which keeps both apart from NO_ERROR (0) below.
     */
    public static final int NO_APP_DEVICE_KEY = -3;//应用没有设备秘钥

    /**
     * Each outcome tag is its own name as text, so the four tags differ from one another and from
     * OPERATION_SUCCESS.
     */
    public static final String OPERATION_FAILD = "OPERATION_FAILD";
    public static final String OPERATION_FAILD_WITH_ERROR = "OPERATION_FAILD_WITH_ERROR";
    public static final String OPERATION_NODATAS = "OPERATION_NODATAS";
    public static final String OPERATION_BUG = "OPERATION_BUG";
    /** 错误编码 **/
    public static final int NO_ERROR = 0;    //无错误

    /** 工单系统访问的命名空间 **/
    public static final String NAMESPACE = "http://service.payments.example/";
    /** 需要更新 **/
    public static final int NEED_UPDATE = 7;

    /** 反馈异常接收 **/
    public static final int ERROR_MESSAGE = 3;
    /**
     * With NEED_UPDATE at 7 and ERROR_MESSAGE at 3, these take 6 and 8; ERROR_MESSAGE also equals
     * FINISH (3) further down.
     */
    public static final int OTHER_ERRORMESSAGE = 6;
    public static final int PAYTIPS_SKIP = 8;

    /**
     * The values 1 and 2 are also used by SUCCEED/FAILD and START_MESSAGE/FINISH_MESSAGE, so the
     * int alone does not show which group it belongs to.
     */
    public static final int COLLECTION_NOTICE = 1;
    public static final int COLLECTION_REALTIME = 2;

    /** 用户退出 **/
    public static final String LOGIN_OUT_INFO="userLoginStateInfo";
    /** 用户登录状态信息 **/
    public static final String USER_LOGIN_STATE_INFO = "user_login_state_info";
    public static final String VISITORACCOUNT_LOGO = "visitorAccount";

    /**
     * Key strings for an extra that names a package and an extra that names a class; the values
     * are the field names.
     */
    public static final String CALLBACK_ACTIVITY_PACKAGE_NAME = "CALLBACK_ACTIVITY_PACKAGE_NAME";
    public static final String CALLBACK_ACTIVITY_CLASS_NAME = "CALLBACK_ACTIVITY_CLASS_NAME";
    /**
     * Android returns the request code given to startActivityForResult in onActivityResult, where
     * the receiving code compares it with 101.
     */
    public static final int REQUEST_CODE = 101;
    public static final int NO_DEVICE_TYPE = 9;

    /**
     * ANIM_STATE_MESSAGE and ERROR_MESSAGE_UNLOCK are both 10, so one switch cannot hold a case
     * label for each; Java rejects duplicate case values.
     */
    public static final int ANIM_STATE_MESSAGE = 10;
    public static final int ERROR_MESSAGE_UNLOCK = 10;
    /** 设备连接广播 **/
    public static final String ACTION_DEVICE_CONNECTED = "com.telsaren.TddPay.CONNECTED";
    /**
     * The device broadcast actions share one prefix and differ in the last segment; receivers
     * match the full action string.
     */
    public static final String ACTION_DEVICE_CONNECTFAIL = "com.telsaren.TddPay.CONNECTFAIL";
    public static final String ACTION_DEVICE_CONNECTION = "com.telsaren.TddPay.CONNECTION";
    public static final String ACTION_DEVICE_DISCONNECT = "com.telsaren.TddPay.DISCONNECT";
    public static final String ACTION_DEVICE_CONNECT_STATE = "com.telsaren.TddPay.CONNECTSTATE";
    /**
     * Together with SUCCEED 1, FAILD 2, START 0, FINISH 3 and CHECK_AVAILABLE 5, this gives six
     * distinct ints from 0 to 5 for this group.
     */
    public static final int STATE_MESSAGE = 4;
    public static final int SUCCEED = 1;
    public static final int FAILD = 2;
    public static final int START = 0;
    public static final int FINISH = 3;
    public static final int CHECK_AVAILABLE = 5;
    public static final String ADDRESS_DATA = "ADDRESS_DATA";
    /**
     * Unlike the keys above, these preference names are not final, so assigning one at run time
     * changes the name used by every later read.
     */
    public static String SHARED_HISTORY_USER = "com.telsaren.history_users";
    public static String SHARED_HISTORY_ALL_USER = "com.telsaren.history_all_users";
    public static String SHARE_DATA = "com.telsaren.client_preferences";
    public static String SHARE_MDNUM = "com.telsaren.mdNum";
    /**
     * START_MESSAGE and FINISH_MESSAGE repeat the 1 and 2 of SUCCEED and FAILD.
     */
    public static final int START_MESSAGE = 1;
    public static final int FINISH_MESSAGE = 2;
    /**
     * The stored text ("BANKMDDATA") differs from the field name, so a search for the name will
     * not find the stored key.
     */
    public static final String BANK_DATA = "BANKMDDATA";
    /** 游戏点卡MD5 */
    public static final String GAME_POINT_DATA = "GAMEPOINT_MD5";
    /** 游戏QQMD5 */
    public static final String GAME_QQ_DATA = "GAMEQQ_MD5";
    //新增账号快速登录的bankId
    public static final String FREE_BANK = "FREEBANK";

    //加密后的deviceId
    public static final String PACKET_ID = "PACKET_ID";
    //补录失败提示
    public static String SHARE_NOTIFY = "com.telsaren.notify_preferences";

    //提现到账银行卡出问题（PP或者PN）
    public static String PROTOCL = "com.telsaren.protocl_preferences";
    //当前的PPMD5存储
    public static String PRETRADEMD5 = "com.telsaren.pretrade_preferences";
    //功能清单接口
    public static String PROMISEBUSINESS = "com.telsaren.pretrade_promisebusiness";
    //功能清单key为指示是否正常获取的标识
    public static String ERRORCODEMD5 = "com.telsaren.pretrade_errorMd5";
    //导购 前缀
    public static String GUIDE = "com.telsaren.guide_preferences";
    //首页设置引导页
    public static String SETGUIDE = "com.telsaren.setup_guide_preferences";
    //设置支付密码引导
    public static String SETPAYWORD = "com.telsaren.setup_pay_psw_preferences";
    //保存版本刷新的标识位
    public static String UPDATEVERSION = "com.telsaren.update_version_preferences";
    //是否需要手势密码
    public static String ISNEEDGESTUREGUIDE = "com.telsaren.isneedgestureguide_preferences";
    //是否需要开启手势密码
    public static String ISNEEDGESTUREGUIDE2 = "com.telsaren.isneedgestureguide2_preferences";
    //记录是否用手机注册
    public	static String	MEMBERREGISTERBYPHONE 	= "com.telsaren.member_register_byphone_preferences";
    //通过网页跳转过来Activity
    public static String GUIDEREDIRECT = "com.telsaren.guideRedirect_preferences";
    //获取渠道号存储SharedPreferences的文件名
    public static String APPCHANNEL = "com.telsaren.get_app_channel_preferences";
    //防止错误拦截，不频繁显示的标志
    public static String BINDDEVICESHAREDPREFERENCES = "com.telsaren.bind_device_preferences";
    //防止errorCode为10而反复重复请求push_init
    public static String GETUISHAREDPREFERENCES = "com.telsaren.getui_preferences";
    //判断是否第一次进入左滑模块
    public static String REDSHOPGESTUREGUIDE = "com.telsaren.red_shop_preferences";
    //首页菜单图标md5
    public static String HOMEPAGEICONMD5 = "com.telsaren.homg_page_icon_md5_preferences";
    //首页菜单图标
    public static String HOMEPAGEICON = "com.telsaren.homg_page_icon_preferences";
    /**
     * These names share the "com.telsaren." prefix and stay non-final like the other preference
     * names above.
     */
    public static String	SHOWMONEY = "com.telsaren.show_money";
    public static String	RECEIVEMONEY = "com.telsaren.receive_money";
    public static String	RECEIVEFINISH = "com.telsaren.receive_finish";
    public static String	LASTADDRESS = "com.telsaren.last_address";
    public static String	LASTADDRESS1 = "com.telsaren.last_address1";
    public static String  AUTOLOGIN = "com.telsaren.anto_login";
    public static String	WIDGETORDER = "com.telsaren.widget_order";
    public static String	SOCIALSTORE = "com.telsaren.social_store";
    public static String  ISNEEDLOCK = "com.telsaren.check.lock";
    public static String  LANGUAGE = "com.telsaren.language";
    /** 手势密码判断key */
    public static String LIMITGUIDE = "com.telsaren.limit_guide";
    /** pos报错，手势密码判断key */
    public static String POSERRORLIMITGUIDE = "com.telsaren.pos_error_limit_guide";
    /** 支付到银行提示，不再提示*/
    public static String PAYADDBANKCARDMARK="com.telsaren.pay_add_bank_mark";
    /** TddPay/目录 */
    public static String TDDPAYURL = "TddPay/";
    /** 图片下载 TddPay/image/目录 */
    public static String IMAGE_DOWNLOAD = TDDPAYURL + "image/";
    /** 系统启动页图标缓存 TddPay/startIcon/目录 */
    public static String IMAGE_SYSTEMDOWNLOAD = TDDPAYURL + "startIcon/";
    /** APK下载 TddPay/download/目录 */
    public static String APK_DOWNLOAD = TDDPAYURL + "download/";
    /** 日志 TddPay/log/目录 */
    public static String LOG_DIRECTORY = TDDPAYURL + "log/";
    /** 缓存 TddPay/cache/目录 */
    public static String CACHE_DIRECTORY = TDDPAYURL + "cache/";
    /** 安全信息(密钥) TddPay/NetworkEncrypt文件 */
    public static String NETWORK_ENCRYPT = TDDPAYURL + "NetworkEncrypt";
    // ICC卡IC指令缓存目录
    public static String EMV_CACHE = TDDPAYURL + "EmvCache";
    /** 保存设置信息TddPay/setting/目录 */
    public static String SETTING_URL = TDDPAYURL + "setting/";

    /** TddPay SharedPreferences 热账户标记  */
    public static String TRADER_MORE = "trader_more";
    //自定义会话界面设置项键对值
    public static final String SETTING_CHATBG = "chatbg";
    /**
     * Chat-setting keys are short lowercase strings; they differ from one another only in their
     * text, so renaming one orphans any value stored under the old key.
     */
    public static final String SETTING_SETCHATTOP = "setchattop";
    public static final String SETTING_SHOWGROUPNICK = "showgroupnick";
    public static final String SETTING_CLOSEREMIND = "closeremind";
    public static final String SETTING_SAVE2BOOK = "save2book";


}
