/*
 * Numeric and string codes grouped by purpose: failure results, device and login states, payment
 * channels, page tags for error returns, order and recharge types, and message codes for room,
 * chat and live-status events. The class holds no state and has no methods, so callers only
 * compare or switch on these values. Most groups restart at 1001 or "1001", so the same number
 * means different things in different groups and has to be read with the context that produced it.
 */
package com.telsaren.TddPay.constant;

public class HandleValue {

    private static final int BASIC_MAGIC = 160419;

    //连接服务器失败
    public static final int Connect_Server_Fail = 1001;
    //获取 加密、解密的 packerSeq,或者activateAppDir失败
    public static final int Quest_Interface_Fail = 1002;
    //绑卡  请求券子和公钥接口失败
    public static final int BINDCARD_FAIL = 1001;
    //实名认证  请求券子和公钥接口失败
    public static final int REALAUTH_FAIL = 1002;
    //遥控器类型
    public final static int devDisconnect = 1001;
    /**
     * Device states form one run with no gaps, 1001 to 1004, so a switch over them needs exactly
     * four cases.
     */
    public final static int devConnected = 1002;
    public final static int devConnection = 1003;
    public final static int devConnectFail = 1004;

    // 设备状态
    public final static int reLogin = 1001;//连接中
    /**
     * reLogin and normalLogin reuse 1001 and 1002, the same numbers as devDisconnect and
     * devConnected, so a handler that receives both kinds cannot tell them apart by value alone.
     */
    public final static int normalLogin = 1002;//连接成功之后返回登录状态

    // 获取PackerSeq
    public final static int LakaLa = 1001;
    /**
     * The four PackerSeq sources are ints 1001 to 1004, while the payment sides below are strings,
     * so the two groups cannot be compared with each other directly.
     */
    public final static int ChinaPay = 1002;
    public final static int PayMent = 1003;
    public final static int Pay = 1004;

    // 支付类型
    public final static String BUYER = "1001";
    public final static String SELLER = "1002";

    // 缴费类型
    public final static String PHONERECHARGE_YD = "YD";
    public final static String PHONERECHARGE_UN = "UN";
    public final static String PHONERECHARGE_DX = "DX";

    // 错误返回
    public final static String ERRORTAB = "errortab";
    /**
     * Page tags are case-sensitive strings. Most start lower case, but BindTerPromptActivity and
     * SignatureActivity start with a capital, so use the constants instead of retyping the text.
     */
    public final static String MEMBERNOACTIVITY = "memberNoActivity";
    public final static String HOMEACTIVITY = "homeActivity";
    public final static String SREACHACTIVITY = "sreachActivity";
    public final static String CATEGORYACTIVITY = "categoryActivity";
    public final static String SHOPCARTACTIVITY = "shopcartActivity";
    public final static String BindTerPromptActivity = "BindTerPromptActivity";
    public final static String NOTDEVALIPAY = "notdevalipay";
    public final static String NOTDEVPAYMENTSWIP = "notdevPaymentSwip";
    public final static String SHOPPAYMENTSWIP = "shopPaymentSwip";
    //签名
    public final static String SignatureActivity = "SignatureActivity";
    //支付宝分布
    public final static String ALIPAYPAGESNOTICON = "1001";
    public final static String ALIPAYPAGESPROGRESSPBAR = "1002";

    // 支付方式
    //刷卡
    public final static int Select = 1001;
    public final static int Update = 1002;
    public final static int Delete = 1003;
    public final static int Collection = 1004;

    // 缴费方式
    //第三方 1003 微信支付、QQ钱包、拉卡拉支付
    //1004 平安快钱  1005 建设银行超市支付
    public final static String TDDPAY = "1002";
    public final static String UPMPAY = "1004";
    public final static String CCBPPAY = "1005";

    //家庭账户
    public final static String LOST_PASSWORD = "1001";
    public final static String MODIFY_PHONE = "1002";
    public final static String MODIFY_PWD = "1007";
    // 区域选择
    public final static String PROVINCE = "0";
    public final static String CITY = "1";
    public final static String DISTRICT = "2";
    // 会员
    public final static String NORMAL_BIND = "1001";// 正常绑定
    public final static String SPECIAL_BIND = "1002";// 新版本特殊绑定
    public final static String UNBIND_CARD = "1005";
    public final static String BIND_CARD = "1003";
    public final static String MEMBER_REGISTER = "1004";
    //会员续费操作
    public final static String UPGRADE = "1001";
    public final static String RENEW = "1002";

    // 微支付
    public final static String PAY = "1004";
    /**
     * PAY has the same value as UPMPAY ("1004"), and RETRYPAY the same as CCBPPAY ("1005"), so the
     * string alone does not say which group it came from.
     */
    public final static String RETRYPAY = "1005";

    //快捷支付
    public final static String SHORTCUT_PAYMENT = "1006";

    // 支付宝
    public final static String ALIPAY = "1001";

    // 用户中心订单类型
    public final static String SHOP_ALL_ORDER = "1000";//全部订单
    public final static String SHOP_UNPAY = "1001";    //待付款
    public final static String SHOP_PAY_UNDELIVER = "1002"; //待发货
    public final static String SHOP_UNRECEIVING = "1006"; //待收货
    public final static String SHOP_CANCELED_ORDER = "1008"; //已取消
    /**
     * Order-list filters are not a range: "1000" for all orders, then 1001, 1002, 1006, 1008 and
     * 1009, so each status must be matched by its exact value.
     */
    public final static String SHOP_FINISHED_ORDER = "1009"; //已完成

    // 手机充值
    // 刷卡 1001   易充值 1002  微信充值 1003  第三方充值 1004  拉卡拉充值 1005
    public final static String SWIPING_PAY = "1001";
    public final static String BALANCE_RECHARGE = "1002";
    public final static String BALANCE_PAY = "1003";

    //数据初始化返回理故
    public final static int MSG_ABANDON = 161424;
    /**
     * Message codes start at 161424 and rise by one through 161447 across this group and the ones
     * below, so they never overlap the 1001-range codes above. For example, ENTER_ROOM_START is
     * MSG_ABANDON plus 6.
     */
    public final static int MSG_RELOGIN = 161425;
    public final static int MSG_FAST_TRANSFER_CLOSED = 161426;
    public final static int MSG_UNCONNECTED = 161427;
    public final static int MSG_CONNECTED = 161428;
    public final static int MSG_REGIST_INNOVIDSIP = 161429;
    //进入房间
    public static final int ENTER_ROOM_START  = 161430;
    /**
     * Each room, chat and live-status phase uses four consecutive codes in the order START,
     * SUCCESS, FAILD, FINISH, so FINISH is START plus 3.
     */
    public static final int ENTER_ROOM_SUCCESS = 161431;
    public static final int ENTER_ROOM_FAILD = 161432;
    public static final int ENTER_ROOM_FINISH = 161433;
    //退出房间
    public static final int EXIT_ROOM_START = 161434;
    public static final int EXIT_ROOM_SUCCESS = 161435;
    public static final int EXIT_ROOM_FAILD = 161436;
    public static final int EXIT_ROOM_FINISH = 161437;
    //聊天
    public static final int LIVE_CHAT_START = 161438;
    public static final int LIVE_CHAT_SUCCESS = 161439;
    public static final int LIVE_CHAT_FAILD = 161440;
    public static final int LIVE_CHAT_FINISH = 161441;
    //直播状态
    public static final int LIVE_STATUS_START = 161442;
    public static final int LIVE_STATUS_SUCCESS = 161443;
    public static final int LIVE_STATUS_FAILD = 161444;
    public static final int LIVE_STATUS_FINISH = 161445;
    //离开房间
    public static final int LIVE_LEAVE_ROOM_SUCCESS = 161446;
    public static final int LIVE_LEAVE_ROOM_FAILD = 161447;
}
