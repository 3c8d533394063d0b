/*
 * Holds the constants the app shares for intents: fully qualified class names of services and
 * activities, request codes, extra key names, two fixed values and broadcast action names. Each
 * group sits in its own nested interface. RequestCode, Key and Value also extend the same-named
 * groups of several module constant interfaces, so one reference such as IntentConstant.Key.X
 * reaches both the names declared here and the inherited ones. No code runs here. Every member is
 * an implicitly public static final field initialised with a literal, so it is a compile-time
 * constant that the compiler copies into each caller, and changing a value means recompiling every
 * class that uses it.
 */
package com.telsaren.TddPay.common.constant;

import com.telsaren.TddPay.constant.*;

/**
 * Intent相关常量
 */
public interface IntentConstant {
    // 启动Service标识
    public interface Service {
        /**
         * Both service names are full class-name strings under com.telsaren.TddPay.service. The
         * compiler never checks that a class exists at a string, so moving or renaming a service
         * class breaks any lookup by this value without a build error.
         */
        String UPLOAD_TRACK = "com.telsaren.TddPay.service.UploadTrackService";//上传轨迹
        String RESOURCE_DOWNLOAD = "com.telsaren.TddPay.service.ResourceDownloadService";//资源下载服务
    }

    // startActivityforresult 请求码
    public interface RequestCode extends SignIntentConstant.RequestCode, HomeIntentConstant.RequestCode, ProductIntentConstant.RequestCode, SearchIntentConstant.RequestCode, AddressIntentConstant.RequestCode {
        /**
         * The three codes are 1001, 1002 and 1003, one for each screen that starts country
         * selection: sign-in, forgotten password and recaptcha. A result handler can compare the
         * returned code to tell which flow the chosen country belongs to. Codes inherited from the
         * five extended RequestCode interfaces share this namespace, and duplicate int values
         * compile without complaint, so any new code has to be checked by hand against the
         * inherited ones.
         */
        public static final int REQUEST_SELECT_COUNTRY = 1001;//去选择国家,sign
        public static final int REQUEST_SELECT_COUNTRY_FROM_PASSWORD = 1002;// 忘记密码选择国家
        public static final int REQUEST_SELECT_COUNTRY_FROM_RECAPTCHA = 1003;// 返回选择国家
    }

    /**
     * Each constant is the fully qualified name of an activity class, grouped by module between
     * the star banners. The banner does not fix the package: entries under one banner point into
     * several different package trees, so always read the string itself. Because these are plain
     * strings, moving a class to another package means updating the matching value here, and
     * nothing at compile time catches a mismatch.
     */
    public interface Host {
        //***************************sign start******************************************
        public static final String ACTION_GUIDE = "com.telsaren.TddPay.activity.GuideActivity";//GuideActivity 引导页
        /**
         * SPLASH, DIALOG_STYLE_ACTIVITY and UPDATE_APP point under com.telsaren.TddPay.common.
         * ACTION_GUIDE sits directly in com.telsaren.TddPay.activity, even though all four are
         * listed under the same sign banner.
         */
        public static final String SPLASH = "com.telsaren.TddPay.common.activity.init.SplashActivity";//闪屏页
        public static final String DIALOG_STYLE_ACTIVITY = "com.telsaren.TddPay.common.activity.DialogStyleActivity";//DialogStyleActivity 首页common活动弹出页
        public static final String UPDATE_APP = "com.telsaren.TddPay.common.update.UpdateUI";//自动跟新的程序
        /**
         * The sign screens from SIGN_IN through RESETTING_SIGN_PASSWORD all share the
         * common.activity.sign package, so moving that package means editing each of these strings
         * together.
         */
        public static final String SIGN_IN = "com.telsaren.TddPay.common.activity.sign.SignInActivity";//登录页
        public static final String SELECT_COUNTRY = "com.telsaren.TddPay.common.activity.sign.SelectCountryActivity";// 选择国家或地区
        public static final String FORGET_SIGN_PASSWORD = "com.telsaren.TddPay.common.activity.sign.ForgetLoginPasswordActivity";// 忘记登录密码
        public static final String SIGN_UP = "com.telsaren.TddPay.common.activity.sign.SignUpActivity";// 注册
        public static final String SAFETY_VERIFY = "com.telsaren.TddPay.common.activity.sign.SafetyVerifyActivity";//安全验证界面
        public static final String VERIFY_OAUTH = "com.telsaren.TddPay.common.activity.sign.VerifyOAuthActivity";//第三方登录绑定手机（验证码页）
        public static final String VERIFY_OAUTH_REGISTER = "com.telsaren.TddPay.common.activity.sign.VerifyOAuthRegisterActivity";//第三方登录绑定手机（验证码与注册密码页）
        public static final String RESETTING_SIGN_PASSWORD = "com.telsaren.TddPay.common.activity.sign.ResettingPasswordActivity";// 设置新的登录密码
        /**
         * RESETTING_SIGN_PASSWORD and RESETTING_LOGIN_PASSWORD name different classes in different
         * packages. The first is ResettingPasswordActivity under common.activity.sign. The second
         * is ResettingSignPasswordActivity under activity.login. The constant names do not track
         * the class names, so choose by the string value.
         */
        public static final String RESETTING_LOGIN_PASSWORD = "com.telsaren.TddPay.activity.login.ResettingSignPasswordActivity";// 重设登录密码
        //***************************sign end********************************************

        //***************************home start******************************************
        public static final String HOME = "com.telsaren.TddPay.activity.home.HomeActivity";//main 首页activity
        //***************************home end********************************************

        //***************************life start*******************************************
        public static final String USER_DATA = "com.telsaren.TddPay.activity.life.jx.telsaren.UserDataActivity";//主界面
        /**
         * The life screens all sit under activity.life.jx.telsaren. Class-name lookups are
         * case-sensitive, so the lower-case start of chestMessageListActivity in
         * CHEST_MESSAGE_LIST has to match the class exactly as it is declared.
         */
        public static final String OTHER_USER_DATA = "com.telsaren.TddPay.activity.life.jx.telsaren.OtherUserDataActivity";//他人主界面
        public static final String CHESTS_DETAIL = "com.telsaren.TddPay.activity.life.jx.telsaren.ChestsDetailActivity";//故事地图详情
        public static final String CHEST_MESSAGE_LIST = "com.telsaren.TddPay.activity.life.jx.telsaren.chestMessageListActivity";//宝箱消息
        //***************************life end***********************************************

        //***************************trader start*******************************************
        //支付
        public static final String PAY_SUCCESS = "com.telsaren.TddPay.activity.trader.pay.PaySuccessActivity";//支付成功界面
        public static final String DEAL_SUCCESS = "com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity";//交易成功界面
        /**
         * FORGET_PAY_PASSWORD opens SettingPayPasswordFirstActivity. The three constants after it
         * name the later steps of the same flow (select card, check card, confirm), all in
         * activity.trader.pay, so adding a step means keeping these four in step.
         */
        public static final String FORGET_PAY_PASSWORD = "com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordFirstActivity";//交易模块忘记密码设置流程
        public static final String SETTING_PAY_PASSWORD_SELECT_CARD = "com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordSelectCardActivity";//设置交易密码选择银行卡
        public static final String SETTING_PAY_PASSWORD_CHECK_CARD = "com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordCheckCardActivity";//交易模块忘记密码第一步
        public static final String SETTING_PAY_PASSWORD_CONFIRM = "com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordConfirmActivity";//交易模块忘记密码最后一步
        public static final String BRUSH_CARD = "com.telsaren.TddPay.activity.trader.pay.NewBrushCardActivity";//现在去支付界面

        //支付流程入口我的订单（new）
        public static final String NEW_ALL_ORDER_LIST = "com.telsaren.TddPay.activity.trader.neworder.NewAllOrderListAcitvity";//所有订单，包括服务订单

        /**
         * Several constants lead to order-detail screens, and each names a different class:
         * NEW_ORDER_DETAILS, ORDER_DETAIL (NewOrderDetails under transactionInfo),
         * PAY_ORDER_DETAIL and ORDERS_DETAIL. Pick one by its target class rather than by its
         * English name.
         */
        public static final String NEW_ORDER_DETAILS = "com.telsaren.TddPay.activity.trader.neworder.NewOrderDetailsActivity";//订单详情
        /**
         * The value ends in NewGoodsEvaluation with no Activity suffix. It must match the declared
         * class name exactly, not the naming pattern of its neighbours.
         */
        public static final String NEW_GOODS_EVALUATION = "com.telsaren.TddPay.activity.trader.neworder.NewGoodsEvaluation";//评价页面
        public static final String ADDITIONAL_EVALUATION = "com.telsaren.TddPay.activity.trader.neworder.AdditionalEvaluationActivity";//追加评论界面

        //商品详情（new）
        public static final String GOODS_DETAIL_TOTAL = "com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity";//商品详情页面
        public static final String RECOMMEND_COMMODITIES = "com.telsaren.TddPay.activity.trader.shopInfo.RecommendCommoditiesActivity";//推荐商家或商品

        //支付， 购物车（new）
        public static final String CHECKOUT = "com.telsaren.TddPay.activity.trader.shoppingcart.NewConfirmGoodsinfoActivity";//付款页面（包括多种服务）（new）
        public static final String NEW_SHOPPING_CART = "com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity";//新的购物车页面
        /**
         * RECIEVER_ADDRESS_LIST and ADD_OR_EDIT_ADDRESS live in the shoppingcart.recieveraddress
         * subpackage. CREATE_OR_EDIT_ADDRESS and ADDRESS_LIST_ACTIVITY in the shop section name
         * separate classes in activity.shop.address.
         */
        public static final String RECIEVER_ADDRESS_LIST = "com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.RecieverAddressListActivity";//收货人地址列表
        public static final String UPLOAD_IDCARD_INFORMATION = "com.telsaren.TddPay.activity.trader.shoppingcart.UploadIDCardInformationActivity";//上传身份证信息
        public static final String ADD_OR_EDIT_ADDRESS = "com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.AddOrEditAddressActivity";//添加和修改收货人地址
        public static final String NEW_PAY_1 = "com.telsaren.TddPay.activity.trader.pay.NewPayActivity1";//订单支付方式选择页面

        //售后（new）
        public static final String NEW_GOODS_DIR_1 = "com.telsaren.TddPay.activity.trader.special.NewGoodsDirActivity1";//订单退货，换货，项目收费界面
        public static final String NEW_SPECIAL = "com.telsaren.TddPay.activity.trader.special.NewSpecialActivity";//售后(new)

        //买家秀
        public static final String NEW_WAIT_RE_SIGN = "com.telsaren.TddPay.activity.total.myaccount.pendingInfo.New_Wait_Re_Sign_Activity";

        //大商品详情（new）
        public static final String PRETRADER_CHOOSE_SCHEME = "com.telsaren.TddPay.activity.trader.pretrader.PreTraderChooseSchemeActivity";//大商品选择方案-名额
        /**
         * The three big-goods screens share activity.trader.pretrader. GOOD_LIST_ACTIVITY in the
         * common section points one level deeper, into pretrader.billfreightlist.
         */
        public static final String PRE_TRADER_ODER_DETAIL = "com.telsaren.TddPay.activity.trader.pretrader.PreTraderOderDetailActivity";//大商品订单详情，选择预定方案,支付后的预订金购物车
        public static final String PRE_TRADER_ORDER_LIST = "com.telsaren.TddPay.activity.trader.pretrader.PreTraderOrderListActivity";//大商品订单列表


        /**
         * HISTORY_EVENTS and EVENTS in the shop section both end in EventsActivity but in
         * different packages, activity.trader and activity.shop.event. The simple name cannot tell
         * them apart, so the full string decides which screen opens.
         */
        public static final String HISTORY_EVENTS = "com.telsaren.TddPay.activity.trader.EventsActivity";//历史活动页面


        //确认收获产品
        public static final String LOGISTICS_DETAIL = "com.telsaren.TddPay.activity.trader.order.LogisticsDetailActivity";//查看物流详情activity

        /**
         * The three promotion entries point into separate subpackages: trader.zone,
         * trader.salespromotion.present and trader.salespromotion.result.
         */
        public static final String TDDPAY_ACTIVE = "com.telsaren.TddPay.activity.trader.zone.TddPayActiveActivity";//tdd活动专区
        public static final String BONUS_PRODUCT_LIST = "com.telsaren.TddPay.activity.trader.salespromotion.present.EnoughPresentActivity";//满送活动，详情
        public static final String SALE_PRODUCT_LIST = "com.telsaren.TddPay.activity.trader.salespromotion.result.PromotionListActivity";//商家目录以内 -满减活动的产品推广列表

        //***************************trader end*******************************************

        //***************************social start***************************************
        public static final String MY_FANS = "com.telsaren.TddPay.social.activity.MyFansActivity";//粉丝
        /**
         * The social banner mixes three package trees. MY_FOOT_PRINT and ATTENTION_LIST sit under
         * activity.total.myaccount. USERINFO and SHELL_RECHARGE sit under activity.social. Most of
         * the others sit under social.activity, which has the two package words in the opposite
         * order.
         */
        public static final String MY_FOOT_PRINT = "com.telsaren.TddPay.activity.total.myaccount.footprint.MyFootPrintActivity";//足迹
        public static final String BLACK_LIST = "com.telsaren.TddPay.social.activity.BlackListActivity";//黑名单
        public static final String ATTENTION_LIST = "com.telsaren.TddPay.activity.total.myaccount.attention.AttentionListActivity";//关注
        public static final String WISH_ACHIEVE_RECORD = "com.telsaren.TddPay.social.activity.WishAchieveRecordActivity";//心愿达成记录

        public static final String USERINFO = "com.telsaren.TddPay.activity.social.UserInfoActivity";//用户信息的详情
        public static final String CONTRIBUTE_LIST = "com.telsaren.TddPay.social.activity.ContributeListActivity";//贡献排名
        public static final String MEDIA_PREVIEW = "com.telsaren.TddPay.social.activity.MediaPreviewActivity";//媒体预览界面
        public static final String NE_VIDEO_PLAYER = "com.telsaren.TddPay.social.activity.NeVideoPlayerActivity";//视频预览界面
        public static final String PRIVATE_PAGE = "com.telsaren.TddPay.social.activity.PrivatePageActivity";//私聊页面
        public static final String USER_END = "com.telsaren.TddPay.social.activity.UserEndActivity";//下过播用户界面（列表）

        public static final String SHELL_EXCHANGE = "com.telsaren.TddPay.social.activity.ShellExchangeActivity";//贝壳兑换
        public static final String SHELL_DETAIL = "com.telsaren.TddPay.social.activity.ShellDetailActivity";//贝壳（钻石）记录
        public static final String PEARL_EXCHANGE_SHELL = "com.telsaren.TddPay.social.activity.PearlExchangeShellActivity";//钻石兑换贝壳界面
        public static final String PEARL_WITH_DRAW = "com.telsaren.TddPay.social.activity.PearlWithdrawActivity";//主播提现界面
        public static final String EARNING_DETAIL = "com.telsaren.TddPay.social.activity.EarningsDetailActivity";//收益详情
        public static final String MY_EARNING = "com.telsaren.TddPay.social.activity.MyEarningsActivity";//我的收益
        public static final String CERTIFICATION_INFO = "com.telsaren.TddPay.social.activity.CertificationInfoActivity";//主播认证信息界面
        public static final String CERTIFICATION_NAME = "com.telsaren.TddPay.social.activity.CertificationNameActivity";//填写姓名界面

        public static final String SOCIAL_EDIT_DATA = "com.telsaren.TddPay.social.activity.SocialEditDataActivity";//修改数据
        public static final String SET_NICKNAME = "com.telsaren.TddPay.social.activity.SetNickNameActivity";//设置昵称
        public static final String SET_SIGNATURE = "com.telsaren.TddPay.social.activity.SetSignatureActivity";//个人签名
        public static final String SOCIAL_MY_ORDER = "com.telsaren.TddPay.social.activity.SocialMyOrderActivity";//我的订单

        public static final String SHELL_RECHARGE_RECORD_HISTROY = "com.telsaren.TddPay.social.activity.ShellRechargeRecordHistroyActivity";//贝壳充值历史记录
        public static final String LIVE_LOGISTICS = "com.telsaren.TddPay.social.activity.LiveLogisticsActivity";//快递列表
        public static final String SOCIAL_PERSONAL_CENTER = "com.telsaren.TddPay.social.activity.LivingPersonalCenterActivity";//个人中心
        public static final String SOCIAL_PERSONAL_PROFILE = "com.telsaren.TddPay.social.activity.SocialPersonalProfileActivity";//个人资料
        public static final String LIVE_MY_ATTENTION = "com.telsaren.TddPay.social.activity.LiveMyAttentionActivity";//我的关注
        public static final String MY_DESIRE = "com.telsaren.TddPay.social.activity.MyDesireActivity"; //我的心愿
        /**
         * SOCIAL_GOOD_LIST and GOOD_LIST_ACTIVITY both end in GoodListActivity, one under
         * social.activity and one under trader.pretrader.billfreightlist. Only the full string
         * separates them.
         */
        public static final String SOCIAL_GOOD_LIST = "com.telsaren.TddPay.social.activity.GoodListActivity"; //商品列表 //社交

        public static final String SOCIAL_WISH_GOOD = "com.telsaren.TddPay.social.activity.WishGoodActivity"; //许愿商品 //社交
        public static final String SPONSOR_LIST = "com.telsaren.TddPay.social.activity.SponsorListActivity"; //为他点赞列表 //社交
        public static final String LIVE_TIME_RECORD = "com.telsaren.TddPay.social.activity.LiveTimeRecordActivity";//直播时长
        /**
         * Unlike SHELL_EXCHANGE and SHELL_DETAIL above, this recharge screen lives in
         * activity.social, not social.activity.
         */
        public static final String SHELL_RECHARGE = "com.telsaren.TddPay.activity.social.ShellRechargeActivity";//贝壳充值

        /**
         * This monthly record screen is a separate class from LIVE_TIME_RECORD above, in the same
         * social.activity package.
         */
        public static final String LIVE_TIME_MONTH_RECORD = "com.telsaren.TddPay.social.activity.LiveTimeMonthRecordActivity";
        public static final String CONFIRMANORDER = "com.telsaren.TddPay.social.activity.ConfirmAnOrderActivity";//下单

        public static final String SOCIAL_SHARE = "com.telsaren.TddPay.social.activity.SocialShareActivity";//分享

        public static final String SOCIAL_GRADE = "com.telsaren.TddPay.social.activity.SocialGradeActivity";//等级

        // 我要上镜
        public static final String ANCHOR_END = "com.telsaren.TddPay.social.activity.AnchorEndActivity";

        //***************************social end******************************************

        //***************************product start*****************************************
        public static final String PRODUCT_DETAIL_ACTIVITY = "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity";//产品详情
        public static final String PRODUCT_INFOIMAGE_ACTIVITY = "com.telsaren.TddPay.activity.shop.product.ProductInfoImageActivity";//产品详情下的大图信息界面

        //***************************product end******************************************
        //***************************pay start***************************************

        public static final String BALANCE_ACCOUNT = "com.telsaren.TddPay.activity.total.myaccount.accountbalance.BalanceAcountActivity";//余额提现选择银行卡的界面
        /**
         * Both balance screens live in activity.total.myaccount.accountbalance. The recharge
         * target class is named RechargeBalanceConfirmActivity, not after the constant.
         */
        public static final String BALANCE_RECHARGE_SWING_CARD = "com.telsaren.TddPay.activity.total.myaccount.accountbalance.RechargeBalanceConfirmActivity";//余额扫卡充值

        public static final String FINANCIAL_PRODUCTS = "com.telsaren.TddPay.activity.total.pay.balancerecharge.FinancialProductsActivity";//理财产品详细（在售详细列表）
        /**
         * This is NewOrderDetails in activity.total.myaccount.transactionInfo, a different class
         * from NEW_ORDER_DETAILS in the trader section.
         */
        public static final String ORDER_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewOrderDetails";//订单详情
        public static final String QUICK_PAY_RECAPTCHA = "com.telsaren.TddPay.activity.pay.QuickPayRecaptchaActivity";//快捷支付-动态验证码

        //理财
        public static final String CERTIFICATION_STATE = "com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity";//实名认证
        public static final String RECHARGE_TREASURE = "com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity";//充值宝
        public static final String MONEY_RECEIPT_SELECT = "com.telsaren.TddPay.activity.total.pay.payment.MoneyReceiptSelectActivity";//选择用以回款的银行卡

        /**
         * The five transaction-detail screens from here to BALANCE_DETAIL split between two
         * packages: recharge detail sits under myaccount.recharge, and the rest under
         * myaccount.transactionInfo.
         */
        public static final String EXTRACT_MONEY_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.ExtractMoneyDetailActivity";//提现详情
        public static final String RECHARGE_RECORD_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeRecordDetailActivity";//充值详情
        public static final String PAYMENT_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.PayMentDetailActivity";//支出详情
        public static final String ACCOUNT_RECH_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.AccountRechDetailActivity";//转账详情
        public static final String BALANCE_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.BalanceDetailActivity";//余额详情

        public static final String IMAGE_SHOW = "com.telsaren.TddPay.activity.total.myaccount.ImageShowerActivity";//图片显示 添加银行卡

        public static final String SPLIT_PAY = "com.telsaren.TddPay.activity.pay.SplitPayActivity";//免密分期支付

        public static final String ORDER_PAY_ONE = "com.telsaren.TddPay.activity.trader.pay.OrderPayOneActivity";//订单支付页面

        public static final String SPLIT_PAY_RESULT = "com.telsaren.TddPay.activity.pay.SplitPayResultActivity";//分期支付结果

        /**
         * The target class is spelled SplitpPayFinishUI. Lookups by class name match exactly, so
         * the string must keep that spelling for as long as the class does.
         */
        public static final String SPLIT_PAY_FINISH = "com.telsaren.TddPay.activity.pay.SplitpPayFinishUI";//分期支付完成

        /**
         * PASSWORD_MANAGER and the three entries after it share activity.total.myaccount.userinfo,
         * so they move together if that package changes.
         */
        public static final String PASSWORD_MANAGER = "com.telsaren.TddPay.activity.total.myaccount.userinfo.PasswordManagerActivity";//密码管理

        public static final String MODIFY_LOGIN_PASSWORD = "com.telsaren.TddPay.activity.total.myaccount.userinfo.ModifyLoginPasswordActivity";//修改登录密码

        public static final String MODIFY_PAY_PASSWORD = "com.telsaren.TddPay.activity.total.myaccount.userinfo.ModifyPayPasswordActivity";//修改支付密码

        public static final String BINDING_PHONE = "com.telsaren.TddPay.activity.total.myaccount.userinfo.BindingPhoneActivity";//绑定手机号码
        public static final String MY_ACCOUNT = "com.telsaren.TddPay.activity.total.myaccount.MyAccountActivity";//我的帐户
        public static final String BALANCE_RECHARGE = "com.telsaren.TddPay.activity.pay.BalanceRechargeActivity";//余额充值
        /**
         * ORDER_PAYMENT_UI, like SPLIT_PAY_FINISH, names a class ending in UI rather than
         * Activity, which is why its name does not follow the Activity pattern.
         */
        public static final String ORDER_PAYMENT_UI = "com.telsaren.TddPay.activity.pay.OrderPaymentUI";//支付中转界面
        /**
         * The two add-card steps and the card list sit in activity.pay.bankcard, while PAY_METHOD
         * and BALANCE_RECHARGE sit one level up in activity.pay.
         */
        public static final String MY_BANKCARD_LIST = "com.telsaren.TddPay.activity.pay.bankcard.MyBankCardListActivity";//我的银行卡列表
        public static final String ADD_CARD_FIRST = "com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity";//添加银行卡第一步
        public static final String ADD_CARD_SECOND = "com.telsaren.TddPay.activity.pay.bankcard.AddCardSecondActivity";//添加银行卡第二步
        public static final String PAY_METHOD = "com.telsaren.TddPay.activity.pay.PayMethodActivity";//支付页面

        //***************************pay end******************************************
        //***************************shop start******************************************
        public static final String RECEIPT_INFO = "com.telsaren.TddPay.activity.shop.checkout.ReceiptInfoActivity";// 发票信息界面
        public static final String BRAND_LIST = "com.telsaren.TddPay.activity.shop.store.BrandListActivity"; //首页营销通道页面-品牌列表界面
        public static final String SHOP_LIST = "com.telsaren.TddPay.activity.shop.ShopListActivity"; //首页营销通道页面-商城列表界面
        public static final String APP_SEARCH = "com.telsaren.TddPay.activity.shop.search.AppSearchActivity"; //首页搜索界面
        public static final String NEW_SHOP_MAIN = "com.telsaren.TddPay.activity.shop.NewShopMainActivity"; //新社交后集合商城主界面以及首页
        /**
         * ORDER_SERVICE_DETAILS and ORDER_SERVICE_RECORD below carry the same description but name
         * different classes, both in activity.shop.order.
         */
        public static final String ORDER_SERVICE_DETAILS = "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity";//退货、退款、换货、维修进一步项目申请详情

        public static final String SEARCH_LIST = "com.telsaren.TddPay.activity.shop.search.SearchListActivity";// 商品列表
        /**
         * SELECT_ORDER sits under the shop banner but points into activity.csrv, the same package
         * as the customer-service screens at the end of Host.
         */
        public static final String SELECT_ORDER = "com.telsaren.TddPay.activity.csrv.SelectOrderActivity";//关于订单的选择
        public static final String PRODUCT_CHECK_OUT_LIST = "com.telsaren.TddPay.activity.shop.checkout.CheckOutProductListActivity";// 商品列表
        public static final String EVENTS = "com.telsaren.TddPay.activity.shop.event.EventsActivity";//商城中的活动页面
        public static final String SELECT_COUPON = "com.telsaren.TddPay.activity.shop.promo.SelectCouponActivity";//选择优惠券
        public static final String COUPON_CENTER = "com.telsaren.TddPay.activity.shop.promo.CouponCenterActivity";// 领卷中心   满减
        public static final String MY_COUPON = "com.telsaren.TddPay.activity.shop.promo.MyCouponActivity";//我的优惠券
        public static final String CREATE_OR_EDIT_ADDRESS = "com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity";// 新建或编辑地址
        public static final String ADDRESS_MANAGE = "com.telsaren.TddPay.activity.shop.address.AddressManageActivity";//地址管理
        public static final String ADDRESS_LIST_ACTIVITY = "com.telsaren.TddPay.activity.shop.address.AddressListActivity";// 地址列表
        public static final String CHECK_OUT = "com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity";// 结算界面
        public static final String OVER_SEA_ID_CARD = "com.telsaren.TddPay.activity.shop.checkout.OverSeaIDCardActivity";// 上传海外身份证件
        public static final String PAY_ORDER_DETAIL = "com.telsaren.TddPay.activity.shop.order.PayOrderDetailsActivity";// 订单详情界面
        public static final String ORDERS_DETAIL = "com.telsaren.TddPay.activity.shop.order.OrdersDetailActivity";// 订单详情
        /**
         * RETURN_MONEY_LIST, SELLMANAGE_STATUS_DETAIL and CUSTOMER_SERVICE point into
         * activity.total, not activity.shop, despite the banner.
         */
        public static final String RETURN_MONEY_LIST = "com.telsaren.TddPay.activity.total.sellercenter.sellmanage.ReturnMoneyListActivity";// 退货申请列表
        public static final String SELLMANAGE_STATUS_DETAIL = "com.telsaren.TddPay.activity.total.sellercenter.sellmanage.SellManageStatusDetailActivity";//退货申请详情界面
        public static final String CUSTOMER_SERVICE = "com.telsaren.TddPay.activity.total.setting.CustomerServiceActivity";//客服中心
        public static final String SEARCH_LIST_ADDRESS = "com.telsaren.TddPay.activity.shop.search.SearchListAddressActivity";
        public static final String OVER_SEA_ID_CARD_EXAMPLE = "com.telsaren.TddPay.activity.shop.checkout.OverSeaIDCardExampleActivity";// 上传海外身份证件示例
        public static final String MY_ORDERS_LIST = "com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity";// 订单列表
        public static final String SEARCH_LIST_BRAND_ACTIVITY = "com.telsaren.TddPay.activity.shop.search.SearchListBrandActivity";// 品牌搜索列表
        /**
         * The cart target is CartContainer, not a class ending in Activity. Keep the exact name
         * when renaming.
         */
        public static final String CART = "com.telsaren.TddPay.activity.shop.cart.CartContainer"; //主页面购物车
        public static final String ABLE_WRITE_RECEIPT_PRODUCT = "com.telsaren.TddPay.activity.shop.checkout.AbleWriteReceiptProductActivity";// 需补开发票的商品


        public static final String ORDER_SERVICE_APPLYFOR = "com.telsaren.TddPay.activity.shop.order.OrderServiceApplyForActivity";//修改申请服务内容

        public static final String ORDER_SERVICE_TYPE = "com.telsaren.TddPay.activity.shop.order.OrderServiceTypeActivity";//选择服务类型

        /**
         * The two logistics entries of the order-service flow sit in activity.shop.shipment. The
         * other ORDER_SERVICE entries are in activity.shop.order.
         */
        public static final String ORDER_SERVICE_EDIT_LOGISTICS = "com.telsaren.TddPay.activity.shop.shipment.OrderServiceEditLogisticsActivity";//发货填写物流信息

        public static final String ORDER_SERVICE_LIST = "com.telsaren.TddPay.activity.shop.order.OrderServiceListActivity";//退货、退款、换货、维修记录

        public static final String ORDER_SERVICE_EXPIRED = "com.telsaren.TddPay.activity.shop.order.OrderServiceExpiredActivity";//售后服务已过期

        public static final String ORDER_SERVICE_LOGISTICS_DETAILS = "com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity";//订单服务中查看物流

        public static final String ORDER_SERVICE_RECORD = "com.telsaren.TddPay.activity.shop.order.OrderServiceRecordActivity";//退货、退款、换货、维修进一步项目申请详情

        //***************************shop end******************************************
        //***************************total start************************************
        public static final String ABOUT_ME = "com.telsaren.TddPay.activity.total.setting.AboutMeActivity";//关于我们

        //sellerCenter
        public static final String CSRV_PROBLEM_LIST = "com.telsaren.TddPay.activity.csrv.CsrvProblemListActivity";// 我的问题列表
        /**
         * CREATE_PROBLEM and SELECT_SEND_ORDER are in activity.total.setting, while
         * CSRV_PROBLEM_LIST above is in activity.csrv.
         */
        public static final String CREATE_PROBLEM = "com.telsaren.TddPay.activity.total.setting.CreateProblemActivity";//新建问题
        public static final String SELECT_SEND_ORDER = "com.telsaren.TddPay.activity.total.setting.SelectSendOrderActivity";//选择发送的订单
        //***************************total end************************************

        //***************************common start********************************
        public static final String MESSAGE_ACTIVITY = "com.telsaren.TddPay.activity.life.message.MessageActivity";//我的消息界面
        public static final String WEB_LIFE = "com.telsaren.TddPay.activity.WebActivity";//h5页面，生活之美，
        public static final String MESSAGE_LIST = "com.telsaren.TddPay.activity.common.message.BaseMessageActivity"; //选择消息列表
        public static final String ZOOM_IMAGE = "com.telsaren.TddPay.activity.csrv.ZoomImageActivity";//查看大图界面（删除小图片的显示）
        /**
         * HOME_CONTAINER points to activity.main.ContainerActivity, a different class from HOME,
         * which points to activity.home.HomeActivity.
         */
        public static final String HOME_CONTAINER = "com.telsaren.TddPay.activity.main.ContainerActivity";//现首页的容器
        public static final String GOOD_LIST_ACTIVITY = "com.telsaren.TddPay.activity.trader.pretrader.billfreightlist.GoodListActivity";//现大商品物流

        //***************************common end************************************

        //***************************mine start***************************************
        public static final String MY_SETTING = "com.telsaren.TddPay.activity.total.setting.MySettingActivity";//设置

        /**
         * The three customer-service screens and ZOOM_IMAGE all share the activity.csrv package.
         */
        public static final String CONTACT_CSRV = "com.telsaren.TddPay.activity.csrv.ContactCsrvActivity";//联系客服
        public static final String CUSTOMER_HELP = "com.telsaren.TddPay.activity.csrv.CustomerHelpActivity";//客服帮助
        public static final String CUSTOMER_HISTORY = "com.telsaren.TddPay.activity.csrv.CustomerHistoryActivity";//客服历史

        //***************************mine end***************************************
    }

    // 字段
    public interface Key extends SignIntentConstant.Key, HomeIntentConstant.Key, LiveIntentConstant.Key, ProductIntentConstant.Key, CsrvIntentConstant.Key, SearchIntentConstant.Key, AddressIntentConstant.Key, PayIntentConstant.Key {

        // 直播相关
        public static final String SIGNATURE = "signature";//房间号
        /**
         * Key extends eight module Key interfaces. A field declared here hides any inherited field
         * of the same name. If two parent interfaces declare the same simple name, using it
         * through Key is an ambiguity error at compile time. Values are extra names that match by
         * exact string, case included, so "video_Resolution" must be written with that capital R
         * on both sides.
         */
        public static final String VIDEO_RESOLUTION = "video_Resolution";//视频分辨率
        /**
         * The key string "typeSign" differs in form from the constant name TYPE_SIGN. Callers must
         * use the constant, not a string written from the name.
         */
        public static final String TYPE_SIGN = "typeSign";//直播房间的状态

        // 支付宝
        public static final String GOODS_IDS = "goodsIds"; //商品id
        public static final String SEND_ACCOUNT = "sendAccount";   //赠送对象帐号
        public static final String MAKE_MAN = "makeMan";
        public static final String BUSINESS_ID = "business_id";   //支付宝生意id
        /**
         * The value is just "user", not "userType". Two screens exchanging this extra must both go
         * through USER_TYPE.
         */
        public static final String USER_TYPE = "user";   //用户类型


        // 群管理
        public static final String PAGE_ID = "pageId";
        /**
         * The four group-management keys from PAGE_ID to FRIENDINFO keep camelCase values, except
         * BACK_PRESSED, which uses "back_pressed".
         */
        public static final String PAGE_TYPE = "pageType";
        public static final String BACK_PRESSED = "back_pressed";
        public static final String MEMBERNO = "memberNo";
        public static final String FRIENDINFO = "friendInfo";


        //**************首页下半部分*****************/
        public static final String SELECTED_NAVI_ICONS = "selected_navi_icons";//点击状态的导航栏图片
        /**
         * The selected and normal icon keys differ only in their first word. Swapping them passes
         * the wrong icon set without any error.
         */
        public static final String NORMAL_NAVI_ICONS = "normal_navi_icons";//默认状态的导航栏图片
        public static final String NAVI_ICONS_BACKGROUD_COLOR = "navi_icons_backgroud_color";
        public static final String NEED_VALITYPE="needValiType";
        //**************首页下半部分*****************/
        //*************圈子*****************/
        public static final String PARAM_CERTIFICATION_TYPE = "certification_state";//传入身份证信息得param
        public static final String PARAM_CERTIFICATION_STATE = "certification_state";//实名认证信息


        public static final String NJ_LIVE_ROOM_NAME = "nj_live_room_name";//新建房间名称
        /**
         * The four stream keys HTTPPULLURL, RTMPPULLURL, PUSHURL and HLSPULLURL are distinct
         * strings, so one intent can carry all four addresses side by side.
         */
        public static final String HTTPPULLURL = "httpPullUrl";//直播地址
        public static final String RTMPPULLURL = "rtmpPullUrl";//直播地址
        public static final String PUSHURL = "pushUrl";//推流地址
        public static final String HLSPULLURL = "hlsPullUrl";//HLS地址
        public static final String LIVE_JNI_MESSAGE = "live_jni_message";//jni回调信号量


        /**
         * TOKEN, IS_FORCE_UPDATE and UPDATE_CONTENT have no group banner. Their values are the
         * plain camelCase words "token", "isForceUpdate" and "updateContent".
         */
        public static final String TOKEN ="token";
        public static final String IS_FORCE_UPDATE="isForceUpdate";
        public static final String UPDATE_CONTENT="updateContent";

        public static final String ROOMIMAGE = "roomImage";//直播间背景

        /**
         * From here on, many fields omit public static final. Inside an interface they are still
         * public static final, so the two styles behave the same.
         */
        String CELLPHONE="cellphone";//手机号屏蔽中间四位
        String NICK_NAME="nick_Name";
        String IS_LIVE_CHAT = "is_live_chat";

        // 省去选择国家页面，此字段用于记录选择的国家code
        String SECECT_COUNTRY_CODE = "select_country_code";

        //*************** 特卖相关 ********************//
        String SCOPE = "scope";// 活动范围
        /**
         * SCOPE and ORDER_ARRAY both belong to the special-sale group. Their values are short
         * generic words, so any other key reusing "scope" or "orderArray" would collide with them
         * in the same intent.
         */
        String ORDER_ARRAY = "orderArray"; // 订单列表

        /**
         * The three SELECT_SERVE_TYPE keys for return goods, exchange and refund are separate
         * strings, and SELECT_SERVE_TYPE_BEAN carries the refunded product.
         */
        public static final String SELECT_SERVE_TYPE_RETURNGOODS = "select_serve_type_returngoods";//退货
        public static final String SELECT_SERVE_TYPE_EXCHANGEGOODS = "select_serve_type_exchangegoods";//换货

        public static final String SELECT_SERVE_TYPE_RETURNMONEY = "select_serve_type_returnmoney";//退款
        public static final String SELECT_SERVE_TYPE_BEAN = "select_serve_type_bean";//退款的产品
        public static final String START_SERVICE_FLAG = "startServiceFlag";//售后申请进入的状态
        String RETURN_ID = "returnID";//退货id
        //***************** 首页相关 *********************//
        String NEW_ALL_ORDER_TYPE = "new_all_order_type"; //商城或者实体等 服务的区分
        /**
         * ORDERS_ID ("ordersId"), LOGIS_ORDERS_ID ("ordersID") and ORDER_ID ("ordersOrdersID") are
         * three separate keys. The first two differ only in the case of the final letter. Because
         * keys match exactly, a value put under "ordersId" is not found when read as "ordersID".
         */
        String ORDERS_ID = "ordersId"; //订单ID
        /**
         * The constant is ORDERS_ID_TYPE but the key is "orderIdType", singular and without the s.
         */
        String ORDERS_ID_TYPE="orderIdType";//订单来源
        String GOODS_ID = "goodsId"; //商品id

        //***************** 首页相关*********************//
        public static final String ORDER_ID = "ordersOrdersID";//传递到维萨下单
        //***************** social app 相关*********************//

        String PEARS_COUNTS = "pears_counts";//钻石
        /**
         * PEARS_COUNTS, ONLINE_COUNTS and CHANNELID mix value styles: the first two use
         * snake_case, and "channelId" uses camelCase.
         */
        String ONLINE_COUNTS = "online_counts";//在线人数
        String CHANNELID = "channelId";//频道id

        String IS_FOLLOW = "isFollow";//是否是关注的
        String IS_PASSWORD_ERROR_UNLOCK="isPasswordErrorUnlock";//密码错误，是否解锁

        String SHELL_SUM = "shell_sum";//贝壳
        String NJ_LIVE_LOCATION = "nj_live_location";//直播的地址
        /**
         * The key string "shelvesRecordId" is what matters here. The field name and its trailing
         * text do not change how it is matched.
         */
        String SHELVES_RECORD_ID = "shelvesRecordId";//拍卖成功的贝壳数目
        String WISHACHIEVERECORDBEAN = "wishachieverecordbean";//心愿达成记录
        String LEVEL = "level";//等级
        /**
         * PROMO_RULE maps to "privilegeInfo" and PROMO_RULE_DESC to "saleContent". The values
         * share no word with the names, so a search by string value will not find them under
         * PROMO.
         */
        String PROMO_RULE = "privilegeInfo";//等级优惠
        /**
         * CHECK_OUT_PRODUCT_LIST maps to "respOrdersPartitionNew", which also differs from
         * PARTITION_ORDER's "partitionOrder" on the next line.
         */
        String CHECK_OUT_PRODUCT_LIST = "respOrdersPartitionNew";
        String PARTITION_ORDER = "partitionOrder";//拆分订单
        String PROMO_RULE_DESC = "saleContent";// 等级优惠描述

        // 代理收货
        String accessoryId = "accessoryId";

        // 满减促销相关
        String PROMO_TYPE = "activity_type";// 促销活动类型
        /**
         * The promotion keys are "activity_type" and "activity_id", so the names say PROMO while
         * the strings say activity.
         */
        String PROMO_ID = "activity_id";// 促销活动编号

        // ************包裹信息*************//
        /**
         * 物流公司编号
         */
        String LOGIS_COMPANY_CODE = "expCompanyCode";
        /**
         * 物流公司id
         */
        String LOGIS_COMPANY_ID = "expCompanyId";
        /**
         * 订单ID
         */
        String LOGIS_ORDERS_ID = "ordersID";
        /**通过Intent传递创建维萨订单的类型*/
        String ORDER_SERVICE_TYPE = "postalPayType";
        /***
         * 获取多笔订单的数据信息
         */
        String ORDER_DETAILS_NUMBER_LIST = "OrderDetailsNumberList";
        /***
         * 获取多笔订单的父级ID
         */
        String ORDER_DETAIL_ID = "ordersDetailId";
        // ************************************
        String COUNTRY_CODE = "country_code";//国家code
        // 国旗
        public static final String HEAD_URL = "head_url";

        /**
         * UPLOAD_DATA's key "upload_data" matches the tail of the broadcast action
         * UPLOAD_DATA_RECORD, but one is an extra name and the other is an action string, so they
         * are never compared with each other.
         */
        String UPLOAD_DATA = "upload_data";

        //身份审核参数
        String IDC_IMG_POSI_URL = "idcImgPosiURL";
        /**
         * IDC_IMG_POSI_URL and IDC_IMG_NEGA_URL hold the two identity-card image addresses under
         * separate camelCase keys.
         */
        String IDC_IMG_NEGA_URL = "idcImgNegaURL";
        String CERTIFICATION_ID_CARD_NUM="certification_id_card_num";//身份证号码
        String CERTIFICATION_ID_CARD_URL="certification_id_card_url";//身份证图片地址
        /**
         * ID_CARD_NUM ("idCardNum") and CERTIFICATION_ID_CARD_NUM ("certification_id_card_num")
         * are different strings. A number stored under one is not found under the other.
         */
        String ID_CARD_NUM="idCardNum";//身份证号码


        /**
         * The key for this flag is "isShowCampain", spelled exactly this way. Any reader has to go
         * through this constant rather than retype the word.
         */
        public static final String NEED_REDIRECT_AD = "isShowCampain"; //是否需要重定向广告页

        //资料修改参数
        String SELLER_TYPE = "sellerType";//商家类型
        /**
         * SELLER_TYPE and BANK_INFO use camelCase and snake_case values respectively. TAG_FRG_FAN
         * and TAG_FRG_NJ hold "tag_fan" and "tag_nj".
         */
        String BANK_INFO = "bank_info";//流水
        String TAG_FRG_FAN = "tag_fan";
        String TAG_FRG_NJ = "tag_nj";

        String SET_IS_WHOLE_SALE = "setIsWholesale"; //设置是否是大客户主页=1
    }
    // value
    public interface Value extends SignIntentConstant.Value, HomeIntentConstant.Value, LiveIntentConstant.Value, SearchIntentConstant.Value, AddressIntentConstant.Value {
        /**
         * Value extends five module Value interfaces: the sign, home, live, search and address
         * groups. Its own two fields add to theirs.
         */
        public static final String DEFAULT_MD5 = "0000";// 默认md5密码
        /**
         * Unlike the string constants around it, STATE_SUBMITTED is an int with the value 32, so
         * it is compared as a number rather than by string equality.
         */
        int  STATE_SUBMITTED=32;    //支付待发货
    }
    // 广播
    public interface Broadcast {
        /**
         * The broadcast actions share a lower-case, dot-separated form starting with "broadcast.".
         * Sender and receiver must use the same constant for a receiver filtering on the action to
         * match.
         */
        public static final String UPLOAD_DATA_RECORD = "broadcast.upload.data.record";//上传上一次数据统计
        public static final String DOWNLOADED_NAVI_ICON = "broadcast.downloaded.navi.icon";//下载完成底部导航栏icon
        public static final String DOWNLOADED_SHOP_AD = "broadcast.downloaded.shop.ad";//下载完成广告

        public static final String DOWNLOADED_VERSION_UPDATE = "broadcast.downloaded.version.update";//版本跟更新完成通知
        public static final String ALERT_NEW_MESSAGE = "broadcast.alert.new.message";//有新的消息提示

        /**
         * CHAT_MSG is "ChatMsg", which does not follow the "broadcast." prefix used by the other
         * actions. It still matches only by this exact string.
         */
        String CHAT_MSG = "ChatMsg";   //聊天消息

    }
}
