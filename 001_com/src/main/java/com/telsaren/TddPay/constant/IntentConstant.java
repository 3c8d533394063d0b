/*
 * Declares named string and integer constants in nested groups: fully qualified class names,
 * service class names, dotted broadcast names, key strings, request codes and two fixed values.
 * Host, Key, RequestCode and Value each extend same-named groups from other constant interfaces,
 * so callers reach the inherited constants through this one type, for example IntentConstant.Key.
 * Service and Broadcast extend nothing. Every field is implicitly public, static and final, and
 * each is a compile-time constant, so the value is copied into the code that uses it; changing a
 * value here means rebuilding every caller. No code runs and no state is held here.
 */
package com.telsaren.TddPay.constant;

/**
 * Acts only as a namespace for the nested interfaces and declares no fields of its own. Nested
 * interfaces are implicitly public and static, so IntentConstant.Host.HOME is read directly and
 * nothing implements this type.
 */
public interface IntentConstant {

    /**
     * Each value is a full class name written as a plain string, so the compiler never checks that
     * the class exists or that the package path is spelled the way the class is declared; a moved
     * or renamed class has to be updated here by hand. Through the parent, every
     * CommonIntentConstant.Host name is also reachable as IntentConstant.Host, and a name declared
     * here hides any same-named one there.
     */
    interface Host extends CommonIntentConstant.Host {
        /********** activity ***********/
        String SPLASH = "com.telsaren.TddPay.common.activity.init.SplashActivity";
        String ACTION_GUIDE = "com.telsaren.TddPay.activity.common.init.GuideActivity";

        /**
         * The sign-up and sign-in entries point into the common.activity.sign package; blank lines
         * only group them, and declaration order has no effect on any value.
         */
        String SIGN_UP = "com.telsaren.TddPay.common.activity.sign.SignUpActivity";
        String SELECT_COUNTRY = "com.telsaren.TddPay.common.activity.sign.SelectCountryActivity";
        String VERIFY_OAUTH_REGISTER = "com.telsaren.TddPay.common.activity.sign.VerifyOAuthRegisterActivity";

        String SIGN_IN = "com.telsaren.TddPay.common.activity.sign.SignInActivity";
        String SAFETY_VERIFY = "com.telsaren.TddPay.common.activity.sign.SafetyVerifyActivity";
        /**
         * The constant says SIGN but the class it names is ForgetLoginPasswordActivity; go by the
         * string, not the constant name.
         */
        String FORGET_SIGN_PASSWORD = "com.telsaren.TddPay.common.activity.sign.ForgetLoginPasswordActivity";
        String VERIFY_OAUTH = "com.telsaren.TddPay.common.activity.sign.VerifyOAuthActivity";
        /**
         * The constant RESETTING_SIGN_PASSWORD names ResettingPasswordActivity, while
         * RESETTING_LOGIN_PASSWORD further down names ResettingSignPasswordActivity in a different
         * package. The names cross, so pick the constant by the class you want, not by the word in
         * its name.
         */
        String RESETTING_SIGN_PASSWORD = "com.telsaren.TddPay.common.activity.sign.ResettingPasswordActivity";

        //更新app UI
        String UPDATE_APP = "com.telsaren.TddPay.common.update.UpdateUI";


        String HOME = "com.telsaren.TddPay.activity.home.HomeActivity";
        /**
         * Sits directly under the activity package root rather than a feature subpackage like the
         * entries around it.
         */
        String WEB_LIFE = "com.telsaren.TddPay.activity.WebActivity";
        //商城组
        String HOME_CONTAINER = "com.telsaren.TddPay.activity.main.ContainerActivity";
        /**
         * A separate class from NEW_SHOP_MAIN declared in the trade group; both constants stay
         * valid, and a caller picks one by name.
         */
        String SHOP_MAIN = "com.telsaren.TddPay.activity.shop.store.ShopMainActivity";//店铺首页
        String SHOP_DETAIL = "com.telsaren.TddPay.activity.shop.ShopDetailActivity";
        String SEARCH_LIST ="com.telsaren.TddPay.activity.shop.search.SearchListActivity" ;
        String SEARCH_LIST_ADDRESS = "com.telsaren.TddPay.activity.shop.search.SearchListAddressActivity";
        String SEARCH_LIST_BRAND_ACTIVITY = "com.telsaren.TddPay.activity.shop.search.SearchListBrandActivity";

        /**
         * Ends in CartContainer without an Activity suffix; the string must match the class name
         * exactly, suffix or not, as with UpdateUI and NewOrderDetails elsewhere.
         */
        String CART = "com.telsaren.TddPay.activity.shop.cart.CartContainer";

        String PRODUCT_INFOIMAGE_ACTIVITY = "com.telsaren.TddPay.activity.shop.product.ProductInfoImageActivity";
        String PRODUCT_DETAIL_ACTIVITY = "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity";
        String SHOP_LICENSE_ACTIVITY = "com.telsaren.TddPay.activity.shop.ShopLicenseActivity";
        String SHOP_LICENSE_INFO = "com.telsaren.TddPay.activity.shop.ShopLicenseInfoActivity";

        String SHOP_LIST = "com.telsaren.TddPay.activity.shop.ShopListActivity";
        String MY_COUPON = "com.telsaren.TddPay.activity.shop.promo.MyCouponActivity";
        String BRAND_LIST = "com.telsaren.TddPay.activity.shop.store.BrandListActivity";
        String PRODUCT_CATEGORY = "com.telsaren.TddPay.activity.shop.category.ProductCategoryActivity";
        String APP_SEARCH = "com.telsaren.TddPay.activity.shop.search.AppSearchActivity";
        String RECOMMENDATION = "com.telsaren.TddPay.activity.shop.personalization.recommendation.RecommendationActivity";
        String EVENTS = "com.telsaren.TddPay.activity.shop.event.EventsActivity";
        String PRODUCT_CHECK_OUT_LIST = "com.telsaren.TddPay.activity.shop.checkout.CheckOutProductListActivity";

        /**
         * These four share the life.jx.telsaren package; the lower-case start of
         * chestMessageListActivity is part of the class name and must be kept as written.
         */
        String CHESTS_DETAIL = "com.telsaren.TddPay.activity.life.jx.telsaren.ChestsDetailActivity";
        String CHEST_MESSAGE_LIST = "com.telsaren.TddPay.activity.life.jx.telsaren.chestMessageListActivity";
        String USER_DATA = "com.telsaren.TddPay.activity.life.jx.telsaren.UserDataActivity";
        String OTHER_USER_DATA = "com.telsaren.TddPay.activity.life.jx.telsaren.OtherUserDataActivity";

        String BINDING_PHONE = "com.telsaren.TddPay.activity.total.myaccount.userinfo.BindingPhoneActivity";
        /**
         * Lives under activity.login, not common.activity.sign like the other password screens
         * above.
         */
        String RESETTING_LOGIN_PASSWORD = "com.telsaren.TddPay.activity.login.ResettingSignPasswordActivity";

        String SHOP_PRODUCT_CATEGORY = "com.telsaren.TddPay.activity.shop.ShopProductCategoryActivity";//店铺商品分类
        String MESSAGE_ACTIVITY = "com.telsaren.TddPay.activity.life.message.MessageActivity"; //消息

        //交易模块
        String NE_VIDEO_PLAYER = "com.telsaren.TddPay.social.activity.NeVideoPlayerActivity";
        /**
         * Distinct from SHOP_MAIN; the two strings differ in both package and class name.
         */
        String NEW_SHOP_MAIN = "com.telsaren.TddPay.activity.shop.NewShopMainActivity";//交易新店铺首页
        String NEW_SHOPPING_CART = "com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity";
        String RECIEVER_ADDRESS_LIST = "com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.RecieverAddressListActivity";
        String ADD_OR_EDIT_ADDRESS = "com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.AddOrEditAddressActivity";
        /**
         * Payment screens are spread across trader.pay, pay and total.pay packages, so two
         * constants with similar names can point into different packages.
         */
        String ORDER_PAY_ONE = "com.telsaren.TddPay.activity.trader.pay.OrderPayOneActivity"; //支付一级页面
        String PRETRADER_CHOOSE_SCHEME = "com.telsaren.TddPay.activity.trader.pretrader.MyPreTraderChooseSchemeActivity"; //我的保证金预交易 选择方案
        String PRETRADERCONFIRMORDER = "com.telsaren.TddPay.activity.trader.pretrader.PreTraderConfirmOrderActivity"; //我的保证金预交易 确认方案
        String PRETRADER_GETMONEY_FIRST = "com.telsaren.TddPay.activity.trader.pretrader.PreTraderGetMoneyFirstAcitivty"; //我的保证金预交易 提现

        /**
         * Both pretrader order screens share the trader.pretrader package with the scheme, confirm
         * and withdraw screens above.
         */
        String PRE_TRADER_ORDER_LIST = "com.telsaren.TddPay.activity.trader.pretrader.PreTraderOrderListActivity";//我的保证金预交易 全部订单、待支付...
        String PRE_TRADER_ODER_DETAIL = "com.telsaren.TddPay.activity.trader.pretrader.PreTraderOderDetailActivity";//我的保证金预交易 订单详情

        /**
         * NEW_ALL_ORDER_LIST and MY_ORDERS_LIST name different classes in different packages,
         * trader.neworder and shop.order.
         */
        String NEW_ALL_ORDER_LIST = "com.telsaren.TddPay.activity.trader.neworder.NewAllOrderListAcitvity";

        String MY_ORDERS_LIST = "com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity";//我的订单列表activity
        String CHECK_OUT = "com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity";//结算activity
        String PAY_SUCCESS = "com.telsaren.TddPay.activity.shop.PaySuccessActivity";

        String ACCOUNT_RECH_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.AccountRechDetailActivity";
        String TDDPAY_ACTIVE = "com.telsaren.TddPay.activity.trader.zone.TddPayActiveActivity";
        /**
         * ORDER_DETAIL, ORDERS_DETAIL, PAY_ORDER_DETAIL and PRE_TRADER_ODER_DETAIL name four
         * different classes although the constant names differ by only a letter or a word; check
         * the string before using one.
         */
        String ORDER_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewOrderDetails";
        String CREATE_PROBLEM = "com.telsaren.TddPay.activity.total.setting.CreateProblemActivity";
        String EARNING_DETAIL = "com.telsaren.TddPay.social.activity.EarningsDetailActivity";
        String RETURN_MONEY_LIST = "com.telsaren.TddPay.activity.total.sellercenter.sellmanage.ReturnMoneyListActivity";
        String REDFINANCE = "com.telsaren.TddPay.activity.trader.pretrader.foundation.MyRedFinanceActivity";
        String BRUSH_CARD = "com.telsaren.TddPay.activity.trader.pay.NewBrushCardActivity";
        String NEW_GOODS_EVALUATION = "com.telsaren.TddPay.activity.trader.neworder.NewGoodsEvaluation";
        String MONEY_RECEIPT_SELECT = "com.telsaren.TddPay.activity.total.pay.payment.MoneyReceiptSelectActivity";
        String NEW_PAY_1 = "com.telsaren.TddPay.activity.trader.pay.NewPayActivity1";
        String PEARL_WITH_DRAW = "com.telsaren.TddPay.social.activity.PearlWithdrawActivity";

        String MY_ACCOUNT = "com.telsaren.TddPay.activity.total.myaccount.MyAccountActivity";
        String MY_FOOT_PRINT = "com.telsaren.TddPay.activity.total.myaccount.footprint.MyFootPrintActivity";

        String BALANCE_ACCOUNT = "com.telsaren.TddPay.activity.total.myaccount.accountbalance.BalanceAcountActivity";
        String PAYMENT_RESULTS = "com.telsaren.TddPay.activity.total.pay.payment.Paymentresults_Activity";//支付结果
        String FINANCIAL_PRODUCTS = "com.telsaren.TddPay.activity.total.pay.balancerecharge.FinancialProductsActivity";
        /**
         * BALANCE_RECHARGE is under activity.pay while RECHARGE_TREASURE and FINANCIAL_PRODUCTS
         * are under total.pay.balancerecharge.
         */
        String BALANCE_RECHARGE = "com.telsaren.TddPay.activity.pay.BalanceRechargeActivity";

        String RECHARGE_RECORD_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeRecordDetailActivity";
        String NEW_BANK_CARD_DETAIL = "com.telsaren.TddPay.activity.pay.bankcard.MyBankCardDetailActivity";

        /**
         * The bank card list, detail and the two add-card steps all share the pay.bankcard
         * package.
         */
        String MY_BANKCARD_LIST = "com.telsaren.TddPay.activity.pay.bankcard.MyBankCardListActivity";//银行卡列表
        String ADD_CARD_FIRST = "com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity";//新增银行卡第一步
        String ADD_CARD_SECOND = "com.telsaren.TddPay.activity.pay.bankcard.AddCardSecondActivity";
        /**
         * The three setting-pay-password constants and FORGET_PAY_PASSWORD all point into
         * trader.pay; FORGET_PAY_PASSWORD names SettingPayPasswordFirstActivity.
         */
        String SETTING_PAY_PASSWORD_SELECT_CARD = "com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordSelectCardActivity";
        String SETTING_PAY_PASSWORD_CHECK_CARD = "com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordCheckCardActivity";
        String SETTING_PAY_PASSWORD_CONFIRM = "com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordConfirmActivity";
        String DEAL_SUCCESS = "com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity";
        String FORGET_PAY_PASSWORD = "com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordFirstActivity";
        String CUSTOMER_SERVICE = "com.telsaren.TddPay.activity.total.setting.CustomerServiceActivity";

        /**
         * The split-pay, order-payment, pay-method and recaptcha entries that follow all share the
         * activity.pay package with this one.
         */
        String PAYMENT_STEP = "com.telsaren.TddPay.activity.pay.online.PaymentStepActivity";//线上//支付流程页面
        String SPLIT_PAY = "com.telsaren.TddPay.activity.pay.SplitPayActivity";
        String SPLIT_PAY_RESULT = "com.telsaren.TddPay.activity.pay.SplitPayResultActivity";
        String ORDER_PAYMENT_UI = "com.telsaren.TddPay.activity.pay.OrderPaymentUI";
        /**
         * The class name is written SplitpPayFinishUI; the string has to match the declared class
         * exactly, letter for letter.
         */
        String SPLIT_PAY_FINISH = "com.telsaren.TddPay.activity.pay.SplitpPayFinishUI";
        String PAY_METHOD = "com.telsaren.TddPay.activity.pay.PayMethodActivity";
        String QUICK_PAY_RECAPTCHA = "com.telsaren.TddPay.activity.pay.QuickPayRecaptchaActivity";

        //社交
        String ANCHOR_END = "com.telsaren.TddPay.social.activity.AnchorEndActivity";
        String USER_END = "com.telsaren.TddPay.social.activity.UserEndActivity";
        String LIVE_TIME_RECORD = "com.telsaren.TddPay.social.activity.LiveTimeRecordActivity";
        String LIVE_LOGISTICS = "com.telsaren.TddPay.social.activity.LiveLogisticsActivity";
        /**
         * Although grouped with the social entries, this one points into activity.total.myaccount,
         * not social.activity.
         */
        String ATTENTION_LIST = "com.telsaren.TddPay.activity.total.myaccount.attention.AttentionListActivity";
        String SHELL_DETAIL = "com.telsaren.TddPay.social.activity.ShellDetailActivity";
        String WISH_ACHIEVE_RECORD = "com.telsaren.TddPay.social.activity.WishAchieveRecordActivity";

        String ORDERS_DETAIL = "com.telsaren.TddPay.activity.shop.order.OrdersDetailActivity";//新交易订单详情
        /**
         * The order service entries share shop.order, except the two logistics ones, which are
         * under shop.shipment.
         */
        String ORDER_SERVICE_LIST = "com.telsaren.TddPay.activity.shop.order.OrderServiceListActivity";//申请售后列表
        String ORDER_SERVICE_RECORD = "com.telsaren.TddPay.activity.shop.order.OrderServiceRecordActivity";//服务单记录
        String ORDER_SERVICE_EXPIRED = "com.telsaren.TddPay.activity.shop.order.OrderServiceExpiredActivity";//过期服务单
        String ORDER_SERVICE_DETAILS = "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity";//服务单详情
        String SHELL_RECHARGE_RECORD_HISTROY = "com.telsaren.TddPay.social.activity.ShellRechargeRecordHistroyActivity";///社交充值贝壳
        String ORDER_SERVICE_TYPE = "com.telsaren.TddPay.activity.shop.order.OrderServiceTypeActivity";///服务类型
        String ORDER_SERVICE_APPLYFOR = "com.telsaren.TddPay.activity.shop.order.OrderServiceApplyForActivity";
        String ORDER_SERVICE_EDIT_LOGISTICS = "com.telsaren.TddPay.activity.shop.shipment.OrderServiceEditLogisticsActivity";
        String ORDER_SERVICE_LOGISTICS_DETAILS = "com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity";


        /**
         * RECHARGE_TREASURE and FINANCIAL_PRODUCTS share the total.pay.balancerecharge package.
         */
        String RECHARGE_TREASURE = "com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity";
        String BONUS_PRODUCT_LIST = "com.telsaren.TddPay.activity.trader.salespromotion.present.EnoughPresentActivity";
        String SALE_PRODUCT_LIST = "com.telsaren.TddPay.activity.trader.salespromotion.result.PromotionListActivity";
        String NEW_WAIT_RE_SIGN = "com.telsaren.TddPay.activity.total.myaccount.pendingInfo.New_Wait_Re_Sign_Activity";
        String MODIFY_PAY_PASSWORD = "com.telsaren.TddPay.activity.total.myaccount.userinfo.ModifyPayPasswordActivity";
        String MODIFY_LOGIN_PASSWORD = "com.telsaren.TddPay.activity.total.myaccount.userinfo.ModifyLoginPasswordActivity";

        /**
         * Password manager, balance, extract-money and payment detail screens share
         * total.myaccount packages; the two certification entries below do not.
         */
        String PASSWORD_MANAGER = "com.telsaren.TddPay.activity.total.myaccount.userinfo.PasswordManagerActivity";
        String BALANCE_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.BalanceDetailActivity";
        String EXTRACT_MONEY_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.ExtractMoneyDetailActivity";
        String PAYMENT_DETAIL = "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.PayMentDetailActivity";
        String FASTCERTIFICATION = "com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.MyFastCertificationActivity";
        String CERTIFICATION_STATE = "com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity";


        /**
         * Coupon center and select coupon share shop.promo with MY_COUPON declared above.
         */
        String COUPON_CENTER = "com.telsaren.TddPay.activity.shop.promo.CouponCenterActivity";
        String ORDER_EVALUATION = "com.telsaren.TddPay.activity.shop.evaluation.OrderEvaluationActivity";
        String ADD_ORDER_EVALUATION = "com.telsaren.TddPay.activity.shop.evaluation.OrderAddEvaluationActivity";
        String GOOD_LIST_ACTIVITY = "com.telsaren.TddPay.activity.trader.pretrader.billfreightlist.GoodListActivity";
        String SELECT_COUPON = "com.telsaren.TddPay.activity.shop.promo.SelectCouponActivity";
        String ABOUT_ME = "com.telsaren.TddPay.activity.total.setting.AboutMeActivity";

        //实名认证界面
        String UPLOAD_IDCARD_INFORMATION = "com.telsaren.TddPay.activity.trader.shoppingcart.UploadIDCardInformationActivity";
        String PRIVATE_PAGE = "com.telsaren.TddPay.social.activity.PrivatePageActivity";
        String CERTIFICATION_INFO = "com.telsaren.TddPay.social.activity.CertificationInfoActivity";
        String CERTIFICATION_NAME = "com.telsaren.TddPay.social.activity.CertificationNameActivity";
        String SOCIAL_SHARE = "com.telsaren.TddPay.social.activity.SocialShareActivity";
        String SPONSOR_LIST = "com.telsaren.TddPay.social.activity.SponsorListActivity";
        String ABLE_WRITE_RECEIPT_PRODUCT = "com.telsaren.TddPay.activity.shop.checkout.AbleWriteReceiptProductActivity";
        String RECEIPT_INFO = "com.telsaren.TddPay.activity.shop.checkout.ReceiptInfoActivity";
        String ADDRESS_LIST_ACTIVITY  ="com.telsaren.TddPay.activity.shop.address.AddressListActivity";//结算页地址列表
        String IMAGE_SHOW = "com.telsaren.TddPay.activity.total.myaccount.ImageShowerActivity";
        String ADDITIONAL_EVALUATION = "com.telsaren.TddPay.activity.trader.neworder.AdditionalEvaluationActivity";

        /**
         * ADDRESS_MANAGE and CREATE_OR_EDIT_ADDRESS share shop.address with ADDRESS_LIST_ACTIVITY,
         * not the trader.shoppingcart.recieveraddress package used by RECIEVER_ADDRESS_LIST.
         */
        String ADDRESS_MANAGE = "com.telsaren.TddPay.activity.shop.address.AddressManageActivity";
        String CREATE_OR_EDIT_ADDRESS = "com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity";
        String OVER_SEA_ID_CARD_EXAMPLE = "com.telsaren.TddPay.activity.shop.checkout.OverSeaIDCardExampleActivity";
        String OVER_SEA_ID_CARD = "com.telsaren.TddPay.activity.shop.checkout.OverSeaIDCardActivity";


        //新社交相关
        String MY_DESIRE = "com.telsaren.TddPay.social.activity.MyDesireActivity";
        String MY_EARNING = "com.telsaren.TddPay.social.activity.MyEarningsActivity";
        String MY_FANS = "com.telsaren.TddPay.social.activity.MyFansActivity";
        String CONFIRMANORDER = "com.telsaren.TddPay.social.activity.ConfirmAnOrderActivity";
        String PEARL_EXCHANGE_SHELL = "com.telsaren.TddPay.social.activity.PearlExchangeShellActivity";
        String CONTRIBUTE_LIST = "com.telsaren.TddPay.social.activity.ContributeListActivity";
        /**
         * Its path is activity.social, unlike the social.activity path of its neighbours; the
         * string must follow the package the class is actually declared in.
         */
        String SHELL_RECHARGE = "com.telsaren.TddPay.activity.social.ShellRechargeActivity";
        String SOCIAL_MY_ORDER = "com.telsaren.TddPay.social.activity.SocialMyOrderActivity";
        String SHELL_EXCHANGE = "com.telsaren.TddPay.social.activity.ShellExchangeActivity";
        String SOCIAL_WISH_GOOD = "com.telsaren.TddPay.social.activity.WishGoodActivity";
        String SOCIAL_GOOD_LIST = "com.telsaren.TddPay.social.activity.GoodListActivity";
        String SOCIAL_GRADE = "com.telsaren.TddPay.social.activity.SocialGradeActivity";
        String LIVE_TIME_MONTH_RECORD = "com.telsaren.TddPay.social.activity.LiveTimeMonthRecordActivity";
        String LIVE_MY_ATTENTION = "com.telsaren.TddPay.social.activity.LiveMyAttentionActivity";
        String SOCIAL_EDIT_DATA = "com.telsaren.TddPay.social.activity.SocialEditDataActivity";
        String BLACK_LIST = "com.telsaren.TddPay.social.activity.BlackListActivity";
        String MEDIA_PREVIEW = "com.telsaren.TddPay.social.activity.MediaPreviewActivity";
        String SET_NICKNAME = "com.telsaren.TddPay.social.activity.SetNickNameActivity";
        String SET_SIGNATURE = "com.telsaren.TddPay.social.activity.SetSignatureActivity";
        String SOCIAL_PERSONAL_CENTER = "com.telsaren.TddPay.social.activity.LivingPersonalCenterActivity";
        String SOCIAL_PERSONAL_PROFILE = "com.telsaren.TddPay.social.activity.SocialPersonalProfileActivity";

        /**
         * Placed under common.activity like SPLASH and the sign screens.
         */
        String DIALOG_STYLE_ACTIVITY = "com.telsaren.TddPay.common.activity.DialogStyleActivity";
        String MY_SETTING = "com.telsaren.TddPay.activity.total.setting.MySettingActivity";
        String PAY_ORDER_DETAIL = "com.telsaren.TddPay.activity.shop.order.PayOrderDetailsActivity";

    }

    /**
     * Holds service class names as unchecked strings, just as Host does for activities. It extends
     * nothing, so only these three names are reachable through it.
     */
    interface Service {
        //资源下载
        String RESOURCE_DOWNLOAD = "com.telsaren.TddPay.service.ResourceDownloadService";
        String UPLOAD_TRACK = "com.telsaren.TddPay.service.UploadTrackService";
        String UPDATE_ERORR_CODE = "com.telsaren.TddPay.network.errorcode.service.ErrorCodeService";
    }

    /**
     * Holds action-style names; a sender and a receiver match only when both use the same string,
     * case included. The first four share the broadcast. prefix, while CHAT_MSG is a bare word.
     */
    interface Broadcast {
        //资源下载广播
        String DOWNLOADED_SHOP_AD = "broadcast.downloaded.shop.ad";
        String DOWNLOADED_NAVI_ICON = "broadcast.downloaded.navi.icon";
        String DOWNLOADED_VERSION_UPDATE = "broadcast.downloaded.version.update";
        String ALERT_NEW_MESSAGE = "broadcast.alert.new.message";
        String CHAT_MSG = "ChatMsg";
    }

    /**
     * A name declared here hides any same-named constant in the extended interfaces. If two
     * parents declare the same name and this interface does not, using that name through Key is
     * ambiguous and fails to compile where it is written. Key strings are compared
     * case-sensitively, so mixed snake_case and camelCase values are kept exactly as written.
     */
    interface Key extends SignIntentConstant.Key, HomeIntentConstant.Key, LiveIntentConstant.Key, ProductIntentConstant.Key, CsrvIntentConstant.Key, SearchIntentConstant.Key, AddressIntentConstant.Key, PayIntentConstant.Key, ShopIntentConstant.Key, EvaluationIntentConstant.Key, CommonIntentConstant.Key {

        /**
         * COUNTRY_CODE and SECECT_COUNTRY_CODE are separate keys, country_code and
         * select_country_code; a value stored under one is not found under the other.
         */
        String COUNTRY_CODE = "country_code";
        String SECECT_COUNTRY_CODE = "select_country_code";
        String FRIENDINFO = "friendInfo";
        String MEMBERNO = "memberNo";
        String TOKEN = "token";
        String ID_CARD_NUM = "idCardNum";
        String CERTIFICATION_ID_CARD_NUM = "certification_id_card_num";
        String CERTIFICATION_ID_CARD_URL = "certification_id_card_url";
        String BUSINESS_ID = "business_id";
        String TYPE_SIGN = "typeSign";
        /**
         * The value keeps its capital N, so nick_name would be a different key.
         */
        String NICK_NAME = "nick_Name";
        String HEAD_URL = "head_url";
        String ISCHOOSEBANK = "isChooseBank";
        String BANKNODE = "bankNode";
        String FUNDCODE = "fundcode";
        String FUNDCOMPANYID = "fundCompanyId";
        String BANKNUM = "bankNum";
        String BACK_PRESSED = "back_pressed";

        String SCOPE = "scope";

        String LEVEL = "level";
        String MAKE_MAN = "makeMan";

        String CELLPHONE = "cellphone";
        String APPLYMONEY = "applyMoney";
        /**
         * The three pull-URL keys and PUSHURL are separate keys; each value must be read back with
         * its own constant.
         */
        String HLSPULLURL = "hlsPullUrl";
        String RTMPPULLURL = "rtmpPullUrl";
        String HTTPPULLURL = "httpPullUrl";
        String PUSHURL = "pushUrl";

        String PRESTOREDAY = "prestoreDay";
        String PRESTOREDAYSSTR = "prestoreDaysStr";
        String PRESTOREMONEY = "prestoreMoney";

        String CHANNELID = "channelId";

        /**
         * These keys are passed as written, including the spelling Tital; a reader using a
         * corrected spelling would not find the value.
         */
        String REDORDERSTITAL = "redOrdersTital";
        String FUNDPRICESTR = "fundPriceStr";
        String MNAMESTRING = "mNameString";
        String MIDSTRING = "mIdString";
        String FUNDPRICETITAL = "fundPriceTital";
        String FUNDDAYTITAL = "fundDayTital";
        String PRESTORE_PAY_TIP = "prestorePayTip";
        String FUNDPRICE = "fundPrice";
        /**
         * The LOGIS constants hold expCompanyId, ordersID and expCompanyCode, so the constant name
         * does not match the key text.
         */
        String LOGIS_COMPANY_ID = "expCompanyId";
        /**
         * ordersID differs from ORDERS_ID's ordersId only by case, which makes them two distinct
         * keys.
         */
        String LOGIS_ORDERS_ID = "ordersID";
        String ORDER_ARRAY = "orderArray";
        String BANK_INFO = "bank_info";
        String LOGIS_COMPANY_CODE = "expCompanyCode";

        String GOODS_ID = "goodsId";
        String ROOMIMAGE = "roomImage";

        String PAGE_ID = "pageId";
        String PAGE_TYPE = "pageType";
        String PARAMID = "paramId";
        String SHELVES_RECORD_ID = "shelvesRecordId";
        String RETURN_ID = "returnID";

        /**
         * ORDERID, ORDERS_ID, LOGIS_ORDERS_ID and ORDER_ID hold orderId, ordersId, ordersID and
         * ordersOrdersID: four different keys.
         */
        String ORDERID = "orderId";

        String DISCOUNTPRICESTR = "discountPriceStr";
        String DISCOUNTSTR = "discountStr";
        /**
         * The stored key text is isShowCampain, not the constant name; both sides must use this
         * constant or the same literal.
         */
        String NEED_REDIRECT_AD = "isShowCampain";

        String GOODS_IDS = "goodsIds";
        String GOODSDETAILS = "goodsDetails";


        String ACCESSORYID = "accessoryId";
        /**
         * Holds the same string as ACCESSORYID, so the two names are interchangeable and address
         * one key.
         */
        String accessoryId = "accessoryId";
        String ACCPRICE = "accPrice";
        String OLDPRICE = "oldPrice";
        String EXTRASVALUE = "extrasValue";
        String EXTRASNAME = "extrasName";
        String SEND_ACCOUNT = "sendAccount";
        String LIVE_JNI_MESSAGE = "live_jni_message";
        String TAG_FRG_NJ = "tag_nj";
        String TAG_FRG_FAN = "tag_fan";
        String IS_LIVE_CHAT = "is_live_chat";
        String UPLOAD_DATA = "upload_data";
        String NJ_LIVE_LOCATION = "nj_live_location";
        String NJ_LIVE_ROOM_NAME = "nj_live_room_name";
        /**
         * The key text is just user, shorter than the constant name suggests.
         */
        String USER_TYPE = "user";

        String ORDERS_ID = "ordersId";
        String ORDERS_ID_TYPE = "orderIdType";
        String ORDER_DETAIL_ID = "ordersDetailId";
        String PARTITION_ORDER = "partitionOrder";
        String NORMAL_NAVI_ICONS = "normal_navi_icons";
        String SELECTED_NAVI_ICONS = "selected_navi_icons";
        String NAVI_ICONS_BACKGROUD_COLOR = "navi_icons_backgroud_color";

        /**
         * The key text is respOrdersPartitionNew, unrelated to the constant name, so reading code
         * must use this constant.
         */
        String CHECK_OUT_PRODUCT_LIST = "respOrdersPartitionNew";
        String IS_PRESTORE = "isPrestore"; //是否预付款
        String ORDER_DETAILS_NUMBER_LIST = "OrderDetailsNumberList";  //多个订单号
        String UPDATE_CONTENT = "updateContent"; //显示更新内容
        String IS_FORCE_UPDATE = "isForceUpdate";   //是否强制升级
        String UPLOADIDCARDIMG = "uploadIdCardImg";
        String IDC_IMG_POSI_URL = "idcImgPosiURL";
        String IDC_IMG_NEGA_URL = "idcImgNegaURL";
        /**
         * The key text is ordersOrdersID, distinct from ORDERID and ORDERS_ID above.
         */
        String ORDER_ID = "ordersOrdersID";
        String IS_FOLLOW = "isFollow";
        String ONLINE_COUNTS = "online_counts";
        String PEARS_COUNTS = "pears_counts";
        String SHELL_SUM = "shell_sum";
        String VIDEO_RESOLUTION = "video_Resolution";
        String HASVALUEID1 = "hasValueId1";
        String HASVALUEID2 = "hasValueId2";
        String WISHACHIEVERECORDBEAN = "wishachieverecordbean";
        String SIGNATURE = "signature";
        String NEED_VALITYPE = "needValiType";
        /**
         * The PROMO keys store privilegeInfo, saleContent, activity_id and activity_type; the
         * constant names and key texts differ.
         */
        String PROMO_RULE = "privilegeInfo";
        String PROMO_RULE_DESC = "saleContent";
        String PROMO_ID = "activity_id";
        String PROMO_TYPE = "activity_type";
        /**
         * Host also declares ORDER_SERVICE_TYPE with a class name; the enclosing interface in the
         * qualified name decides which value is used, and this one is postalPayType.
         */
        String ORDER_SERVICE_TYPE = "postalPayType";
        String SELECT_SERVE_TYPE_BEAN = "select_serve_type_bean";
        /**
         * The three SELECT_SERVE_TYPE keys differ only in their suffix, one each for exchange
         * goods, return goods and return money.
         */
        String SELECT_SERVE_TYPE_EXCHANGEGOODS = "select_serve_type_exchangegoods";
        String SELECT_SERVE_TYPE_RETURNGOODS = "select_serve_type_returngoods";
        String SELECT_SERVE_TYPE_RETURNMONEY = "select_serve_type_returnmoney";
        String CARDINFOID = "cardInfoID";
        String NEW_ALL_ORDER_TYPE = "new_all_order_type";
        String PARAM_CERTIFICATION_STATE = "certification_state";
        /**
         * Holds the same string as PARAM_CERTIFICATION_STATE, so both names address one key, and a
         * value written under either is read by both.
         */
        String PARAM_CERTIFICATION_TYPE = "certification_state";
        String SET_IS_WHOLE_SALE = "setIsWholesale";
        String SELLER_TYPE = "sellerType";
        String START_SERVICE_FLAG = "startServiceFlag";
        String IS_PASSWORD_ERROR_UNLOCK  ="isPasswordErrorUnlock" ;//密码错误是否解锁


    }

    /**
     * Integer request codes; the three declared here are 1001, 1002 and 1003. The compiler does
     * not stop an extended interface from reusing one of these numbers, so keeping codes unique
     * across all seven parents rests on their chosen values.
     */
    interface RequestCode extends SignIntentConstant.RequestCode, HomeIntentConstant.RequestCode, ProductIntentConstant.RequestCode, SearchIntentConstant.RequestCode, AddressIntentConstant.RequestCode, ShopIntentConstant.RequestCode, EvaluationIntentConstant.RequestCode {
        int REQUEST_SELECT_COUNTRY = 1001;
        int REQUEST_SELECT_COUNTRY_FROM_PASSWORD = 1002;
        /**
         * A result tagged 1003 arrives here, so a single handler can tell it from 1001 and 1002 by
         * comparing against these constants.
         */
        int REQUEST_SELECT_COUNTRY_FROM_RECAPTCHA = 1003;
    }

    /**
     * Mixes a String and an int constant; compare each with a value of the same type.
     */
    interface Value extends SignIntentConstant.Value, HomeIntentConstant.Value, LiveIntentConstant.Value, SearchIntentConstant.Value, AddressIntentConstant.Value, ShopIntentConstant.Value, EvaluationIntentConstant.Value {
        String DEFAULT_MD5 = "0000";

        int STATE_SUBMITTED = 32;
    }
}
