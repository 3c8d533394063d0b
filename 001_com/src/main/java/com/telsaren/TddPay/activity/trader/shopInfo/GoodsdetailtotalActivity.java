/*
 * Shows one product's detail page. It reads the product ID and entry context from the launching
 * Intent, then on every resume fetches the product details and a one-item evaluation preview, and
 * two seconds later a recommendation list. The details response drives the rest: it fills the
 * views in updateUI, saves a browsing footprint on a background thread, asks for promotion data,
 * and runs a stock-and-freight check whose callback enables or disables the buy buttons. Spec
 * selection is lazy: the first buy, add-to-cart or spec tap fetches the spec list and builds
 * AddAndBuyPopupWindow, whose dismiss listener copies the chosen spec, quantity and price back
 * here and rechecks stock. The delivery area, unitPrice and goodsGfpId are shared by several
 * requests, so a new address or spec is pushed into both the popup and the next stock check. A
 * scroll listener keeps a pinned detail/parameter tab bar in step with the page and loads the
 * embedded WebView the first time that bar scrolls into view.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.NewShopMainActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderChooseSchemeActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderSchemeActivity;
import com.telsaren.TddPay.activity.trader.salespromotion.popupwindow.SalesPromotionPopupWindow;
import com.telsaren.TddPay.adapter.GoodServiceAdapter;
import com.telsaren.TddPay.adapter.GoodServiceListAdapter;
import com.telsaren.TddPay.adapter.ImageAdapter;
import com.telsaren.TddPay.adapter.NewGoodsEvaluationShowAdapter;
import com.telsaren.TddPay.adapter.holder.shopping.GoodsDetailTermiPricetItemHolder;
import com.telsaren.TddPay.adapter.holder.shopping.GoodsDetailUsersEnjoyItemHolder;
import com.telsaren.TddPay.adapter.holder.shopping.GoodsDetailsDiscountItemHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.bean.ActivityTotalInformation;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressList;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.bean.ForeignInformationBean;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.bean.MyFootPrintInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.mobile.bean.xml.response.PointDefaultAddress;
import com.telsaren.TddPay.bean.SellerShop;
import com.telsaren.TddPay.bean.TariffInfoBean;
import com.telsaren.TddPay.bean.TariffInfoDetail;
import com.telsaren.TddPay.bean.goodsevaluation.GoodsEvaluationList;
import com.telsaren.TddPay.bean.goodsevaluation.GoodsEvaluationRequest;
import com.telsaren.TddPay.bean.goodsevaluation.GoodsEvaluationType;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.MyFootPrintDao;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mallmodel.abstractfactory.ModelFactory;
import com.telsaren.TddPay.mallmodel.abstractproduct.ViewHandler;
import com.telsaren.TddPay.mallmodel.concretefactories.RecommendToYouModelFactory;
import com.telsaren.TddPay.mallmodel.concretefactories.SalesPromotionModelFactory;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.ActivityInformationSax;
import com.telsaren.TddPay.sax.FindGoodsFormatSax;
import com.telsaren.TddPay.sax.GoodsInformationSax;
import com.telsaren.TddPay.sax.TariffInfoSax;
import com.telsaren.TddPay.sax.TimeSyncSax;
import com.telsaren.TddPay.sax.goodsevaluation.GoodsEvaluationSax;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.JavaScriptinterface;
import com.telsaren.TddPay.util.ListViewUtil;
import com.telsaren.TddPay.util.MyModelUtils;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TextViewUtil;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.GoodServiceGridView;
import com.telsaren.TddPay.view.LinkageScrollview;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshViews;
import com.telsaren.TddPay.view.ScrollViewListener;
import com.telsaren.TddPay.view.ViewPagerCompat;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The whereCome extra chooses the entry path: "1001" reads no product ID in initData, "1002" also
 * reads a couponId, and any other value reads url and logo. Lifecycle callbacks, anonymous
 * HttpRequest subclasses and several popup windows all share the fields below. Many of those
 * fields are written by more than one response, so a field's value depends on which response
 * arrived last, not on the order in which the requests were sent.
 */
@Deprecated
@SuppressLint("ResourceAsColor") public class GoodsdetailtotalActivity extends BaseActivity {

    /**
     * Log tag used when the recommendation response body is printed.
     */
    protected static final String TAG = "GoodsdetailtotalActivity";

    /**
     * When false, the next successful spec fetch builds the popup without showing it.
     * findGoodsFormat sets it back to true after each success, so a countdown-triggered refetch
     * stays silent only once and a later user tap shows the popup again.
     */
    private boolean isShowEndOfPromotionView = true;

    /**
     * Set by WebViewClient.onReceivedError and cleared in onPageStarted. onPageFinished injects
     * jsStr only while it is false, so a page that failed after it started gets no script.
     */
    private boolean isError = false;        //是否出错标志
    /**
     * Page scale read in onPageFinished and written back into the WebView's private mDefaultScale
     * field by reflection whenever the WebView gains focus. It stays 0 until a page has finished
     * loading at least once.
     */
    private float scale = 0;        //保存当前Scale比例值
    //共有元素
    private boolean isPutOnSale = false;

    //布局部分...................
    private Button bt_left;//返回按钮
    private View anchorView;//足迹弹窗的锚点
    private PullToRefreshViews refreshView;//下拉刷新
    private ImageView backToTopIv;//回到顶部
    private ImageView img_bosom_friend_icon;//亲密好友按钮
    private ImageView img_sina_weibo_icon;//新浪微博按钮
    private ImageView img_share_more;//更多按钮
    private ImageView img_shopcart;//购物车按钮
    private Gallery gallery;//产品图片列表

    private TextView tvOriginalPrice;//商品原价
    private TextView tvCurPrice;//商品现价

    private TextView tv_area;//所在地
    private TextView tv_salecount;//商品销量
    private TextView tv_stock;//商品库存
    private TextView tv_collect;//商品收藏量
    private Button buyNowBtn;//购买
    private TextView tv_current;//当前商品图片项
    private TextView tv_all;//共有多少图片
    private RelativeLayout details_ll;//详情
    private RelativeLayout parameter_ll;//参数
    private TextView btn_details;//详情文字
    private TextView btn_parameter;//参数文字
    private View details_view;//详情的View
    private View parameter_view;//参数的View
    private Button addCartBtn;//加入购物车
    private FrameLayout fl_promotion;//进行中促销活动面板
    private TextView tv_name_tip1;//标题
    private TextView tv_name_tip2;//标题
    private TextView tv_lbl_prestore;//定金
    private ImageView iv_lbl_self_support;//自营
    private ProgressBar progressBar1;//底端进度条
    private WebView wv_web;//宝贝评价
    private RelativeLayout scrollView;//布局
    private LinkageScrollview scrollView02;//ScrollView
    private RelativeLayout goods_ln;//非下架情况下参数和详情区域
    private ImageView iv_soldout;//下架标志
    private LinearLayout putdown_ln;//下架情况下的图标
    /**
     * There are two copies of the detail/parameter tab bar. The active one scrolls with the
     * content and the static one is pinned. setlinearAllOrder shows only one of them at a time,
     * and onClick recolours both together so they always show the same selected tab.
     */
    private LinearLayout linearAllOrder_active;//原数据
    private LinearLayout linearAllOrder_static;//静止状态下原数据，不一样的背景和颜色

    private LinearLayout ll_no_msg;
    private RelativeLayout details_static_ll;//静止状态下详情
    private RelativeLayout parameter_static_ll;//静止状态下参数

    private TextView btn_details_static;//静止状态下详情文字
    private TextView btn_parameter_static;//静止状态下参数文字
    private View details_view_static;//静止状态下详情View
    private View parameter_view_static;//静止状态下参数View

    //滚动距离（用于替换静态按钮栏到原按钮栏）
    int[] location = new int[2];
    /**
     * Reused coordinate buffers for getLocationInWindow and getLocationOnScreen, which saves an
     * allocation on every scroll event. Index 1 holds the Y coordinate that setlinearAllOrder
     * compares. location1 is the active bar's screen position and location2 the static bar's.
     */
    int[] location1 = new int[2];
    int[] location2 = new int[2];

    private Context context;        //上下文

    /**
     * Default coupon ID sent with the details and spec requests and with checkout. initData
     * replaces it only for whereCome "1002", and there it takes whatever the couponId extra holds,
     * null included.
     */
    private String couponId = "000000";//优惠券id
    /**
     * True until the WebView has been loaded once by scrolling. setlinearAllOrder clears it just
     * before its first setWebView call, so scroll-driven loading happens at most once per activity
     * instance. Tab taps load the page whatever its value.
     */
    private boolean isResqult = true;
    /**
     * Result of the latest network check. Each tab tap and each scroll-load attempt checks again
     * instead of trusting an older value.
     */
    private boolean conn;

    /**
     * Replaced by the details response's promotion list each time the details load.
     */
    private List<ActivityMessage> mActivityMessageList = new ArrayList<ActivityMessage>();
    //  商品活动类型
    private String activityType = "1";
    /**
     * Null unless initData found a bundle whose whereCome is not "1001". onResume fetches nothing
     * while it is null, so for "1001" the page stays unloaded.
     */
    private String goodsID;        //商品ID
    /**
     * initUI and each tab tap assign the product-details page URL here. setWebView loads whatever
     * value this holds when it is called, so the tab chosen last decides the page.
     */
    private String url;        //URL地址
    private RecordPreferences recordPreferences;

    private String memberPrice;//会员价

    /**
     * Copied from the details response. "1002" shows the coupon row, and together with an active
     * shop promotion it also shows the split line in updateUI.
     */
    private String isReceiveCoupon; // 1002:可领取优惠券
    /**
     * Scratch values written by isSalesPromotion while it scans the promotion list. They keep the
     * values of the last item it looked at.
     */
    private int promotioSize;
    private String promotionState, promotionType;

    /**
     * Screen width in pixels, read in initUI. The back-to-top button appears once the scroll
     * offset passes twice this value.
     */
    private int width;
    /**
     * 来源标识
     */
    private String logo;

    /**
     * Delay the recommendation request by two seconds after each resume. onResume cancels any
     * earlier timer first, the response cancels both, and onDestroy cancels and clears them.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * When both isdream and life are non-empty, the cart icon is hidden and in updateUI the
     * confirm button takes the place of the normal bottom buy bar.
     */
    private String isdream;        //梦想驿站的标识
    private String life;        //人生大事标识
    /**
     * Screen height in pixels. The WebView is loaded once the tab bar's window Y falls below this
     * value.
     */
    private int height;
    /**
     * The chat-related extras read in onCreate are handed unchanged to the spec popup. Any of them
     * may be null.
     */
    private String friendAcount;//会话账号
    private String confidantIndex;//好友位置
    private String confidantname;//昵称
    private String headerImg;//当前头像
    private GoodServiceGridView mServiceGrid;//商品服务的GridView
    private GoodServiceAdapter goodsServiceAdapter;//服务的适配器
    /**
     * Grey mask shown when a popup opens. Each popup's dismiss listener hides it again.
     */
    private View vw_masking;

    /**
     * Built after the address list loads and dropped on every resume, so the first address tap
     * after returning fetches the list again.
     */
    private SelectReceivingAddressPopupWindow selectReceivingAddressPopupWindow;//选择地址PopupWindow
    /**
     * Spec popup. It is null until the first successful findGoodsFormat and is replaced by a new
     * instance on each later successful spec fetch.
     */
    private AddAndBuyPopupWindow mWindow;
    private String selected;
    /**
     * Spec value IDs, first taken from the details response and then from the popup when it is
     * dismissed. buyJustNow returns early if either one is null or empty.
     */
    private String hasValueId1 = "";//属性1
    private String hasValueId2 = "";//属性2
    /**
     * Quantity used in the selection label, the stock checks and the order string. onResume resets
     * it to 1 on every resume.
     */
    private long mAddToCartNum = 1;//购买数量默认1
    private LinearLayout evaluationLayout; //评价的总布局
    private TextView lookMoreEvaluationTv; //查看更多评价的TextView
    private ListView evaluation_list;//商品评价的ListView
    private TextView goodsEvaluationCountTv;//商品评价的条数
    private GoodsEvaluationRequest goodsEvaluationRequest;//商品评价请求的实体
    private GoodsEvaluationList goodsEvaluationList;//商品评价ListView的实体
    private NewGoodsEvaluationShowAdapter newGoodsEvaluationShowAdapter;//商品评价ListView的适配器
    private GoodsEvaluationType goodsEvaluationType;//商品评价的列表信息
    private TextView tv_shopdetails_select_value;/*选择属性条*/
    private RelativeLayout rl_shopdetails_select_Value;/*选择属性*/
    private RelativeLayout rl_shopdetails_delivery_address;/*送货地址*/
    private TextView tv_address_desc;//配送城市
    private TextView mTvSendAddress;//送货地址
    private TextView mTvAddress;//地址
    private TextView mTvTariff;//关税
    private LinearLayout llTariffView;//关税的layout
    private SellerShop sellerShop;
    /**
     * Shop follow value sent by the last requestspecialfocus call. Its response handler reads it
     * to tell which way the toggle went.
     */
    private String attentionStatus;
    private LinearLayout buyAndAddCartLayout;
    private RelativeLayout rl_coupon;/*优惠券容器*/
    private LinearLayout rl_entryStore;/*进入商店*/
    private LinearLayout rl_contactSeller;/*联系卖家*/
    private TextView tv_coupon_desc1;
    private TextView tv_coupon_desc2;
    private TextView tv_coupon_desc3;
    private TextView tv_shop_collect;/*收藏店铺*/

    /**
     * Taken from the details response and sent with the promotion request.
     */
    private String sellerMemberNo;
    /**
     * Request bean for requestActivityInformation, rebuilt on every call.
     */
    private GoodsDetails goodsDetailForActivity;
    private GoodsDetails goodsDetails;//商品介绍实体类

    private GoodsDetailsList goodsDetailsList;//商品介绍实体类
    /**
     * Null means the spec list must be fetched again. onResume, an out-of-stock result and several
     * promotion states reset it. The next buy, add or spec tap then calls findGoodsFormat instead
     * of reusing the old popup.
     */
    private GoodsDetailsList goodsDetailsListResult;//商品的规格实体类
    private TariffInfoBean tariffInfoBean;
    /**
     * Price sent with each stock-and-freight check. The details response,
     * set_Prize_fond_sales_inventoryUi, the promotion states and the spec popup all overwrite it,
     * so whichever wrote last decides the price the next check uses.
     */
    private String unitPrice;

    private TextView shopNameTv;//店铺名称
    private ImageView shopImageIv;//店铺图片
    private TextView tv_total_sales_volume_num;//总销量数量
    private TextView tv_collection_num;//收藏的销量数量
    private FrameLayout fl_split_line;/*分割线*/

    /**
     * Shop follow state kept as "1001" or "1002". The details response's "1000" becomes "1001" and
     * its "1001" becomes "1002", so this field does not hold the raw response value.
     */
    private String isAttention;/*店铺收藏状态*/
    /**
     * Shop follow count parsed from getAttent(). After each successful toggle it is raised or
     * lowered by one locally instead of being fetched again.
     */
    private int mAttentionNum;/*收藏数量*/

    /**
     * Sent as buyerFlag with the address-list request.
     */
    private String buyerFlag = "1001";
    //送货地址相关... → →
    private BuyerTakeGoodsAddressList buyerAddressList;/*送货地址LIST实体*/
    private BuyerTakeGoodsAddressModel buyerTakeGoodsAddress;/*送货地址实体*/
    /**
     * Address list from the last successful address request. It is passed to the address popup.
     */
    private List<BuyerTakeGoodsAddressModel> buyserList;
    private String mMakeAddressID;/*新地址ID*/
    /**
     * Current delivery area. setDefaultAddress fills it from saved preferences or the server
     * default, and the address popup callback replaces it. The stock checks, the spec request and
     * the popup all read it.
     */
    private String mProvince, mCity, mDistrict, mTown;
    private TextView tvGoodsFreight; /* 商品运费*/
    private RelativeLayout rlGoodsFreight; /* 商品运费*/
    //服务列表相关
    private GoodServiceListAdapter mGoodServiceListAdapter;
    private ListView mLvServiceList;        //服务列表
    private GoodServiceGridView gsgServiceGrid;

    private LinearLayout linContactAppraise;//与宝贝评价
    private FrameLayout llSalesPromotionModel;

    //海淘相关
    private RelativeLayout mRlSeaGoods;//海淘页面
    private ImageView mIvNationalFlag;//国家图标
    private TextView mTvSignName;//所属国家
    private TextView mTvSellType;//销售类型

    private LinearLayout llWhereArea;//所在地
    private LinearLayout mRlAddressAndTariff;//送货地址和关税
    private TextView tvTariffDesc;
    private View mView;
    private View mode;//模块的View
    private View itemView;//足迹弹窗的内容View
    private ImageView mBgImg;
    private ImageView mCloseImg;

    private ModelFactory factory;//工厂
    private ViewHandler viewHandler;//工厂处理者
    /*为你推荐model 模块*/
    private FrameLayout llTradeDetailModel;
    /**
     * Created on first use, either on the footprint-saving thread or while the footprint popup
     * content is built.
     */
    private MyFootPrintDao myFootPrintDao = null;
    /**
     * Model data for the footprint popup, rebuilt on every pull-down. showMyFootPrint reads its
     * detail count to pick the first pager page.
     */
    private NewTradeModelInfo newTradeModelInfo;
    private GuessYouLikeInfo mGuessYouLikeInfo;/*为你推荐模块的数据实体*/
    private PopupWindow popWindowHistory;
    private View salesPromotionModelView;//促销model

    /*优惠折扣进行中面板*/
    private GoodsDetailsDiscountItemHolder mGoodsDetailsDiscountItemHolder;
    private GoodsDetailUsersEnjoyItemHolder mGoodsDetailUsersEnjoyItemHolder;
    private GoodsDetailTermiPricetItemHolder mGoodsDetailLimitPricetItemHolder;

    /*促销活动*/
    private ActivityTotalInformation mActivityInformation;/*促销活动实体类*/
    /**
     * Sent as accessoryId with an order. No code here changes it from "0".
     */
    private String accessoryId = "0";
    /**
     * Set to true whenever setPromotionView binds one of the countdown holders.
     */
    private boolean mNeedRequestServerTime = false;
    //促销
    private SalesPromotionPopupWindow salesPromotionPopupWindow;

    private MyFootPrintInfo myFootPrintInfo;

    private ImageAdapter mAdapter;

    private boolean isFirstIn = true;    // 第一次进入的标识

    private ImageView watchableImg;//关注或者取消关注的图片
    private Button btnNoStore; //底部没有库存的状态

    private String enterTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that anonymous classes and helpers, such as the footprint DAO and the image
        // loader, can use the activity as a Context.
        context = this;
        // Chat-related extras read once here. findGoodsFormat passes them into each new spec
        // popup.
        friendAcount = getIntent().getStringExtra("friendAcount");
        confidantIndex = getIntent().getStringExtra("confidantIndex");
        confidantname = getIntent().getStringExtra("confidantname");
        headerImg = getIntent().getStringExtra("headerImg");

        // Listens for the "Attention" broadcast so that product follow changes made elsewhere
        // update this page's icon and state. onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("Attention");
        attentionReceiver = new AttentionReceiver();
        registerReceiver(attentionReceiver, intentFilter);

    }

    @Override
    protected void initData() {
        super.initData();
        recordPreferences = RecordPreferences.getInstance(this);
        // Localized prefix for the spec label built by setFormat.
        selected = getResources().getString(R.string.selected);
        myFootPrintInfo = new MyFootPrintInfo();
        Intent it = getIntent();
        isdream = it.getStringExtra("isdream");
        life = it.getStringExtra("life");
        memberPrice = it.getStringExtra("memberPrice");
        // activityType keeps its default "1" unless the Intent supplies acttype. The value "4"
        // later stops footprints from being saved or shown.
        if (it.getStringExtra("acttype") != null) {
            activityType = it.getStringExtra("acttype");
        }
        Bundle bundle = it.getExtras();
        if (bundle != null) {
            // A bundle without whereCome is treated as "1000" and therefore takes the general
            // branch below.
            whereCome = bundle.getString("whereCome");
            if (whereCome == null) {
                whereCome = "1000";
            }
            // For "1001" no product ID is read, so goodsID stays null and onResume does not load
            // anything.
            if (!"1001".equals(whereCome)) {
                if ("1002".equals(whereCome)) {
                    // Coupon entry. The coupon ID read here replaces the default and is sent with
                    // the details, spec and checkout requests.
                    goodsID = it.getStringExtra("goodsId");
                    couponId = it.getStringExtra("couponId");
                    LogHelper.w("in goodsdetails ,couponId = " + couponId + " <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<kai");
                }
                else {
                    // General entry. It reads the product ID and also the url and logo extras.
                    // logo "1008" later switches the bottom bar and the checkout route.
                    goodsID = it.getStringExtra("goodsId");
                    url = it.getStringExtra("url");
                    logo = it.getStringExtra("logo");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so returning from another screen refreshes
        // price, stock and follow state.
        if (null != goodsID && whereCome != null) {
            // Forces a fresh spec fetch on the next buy tap, since the spec may have changed while
            // the page was hidden. The quantity also goes back to 1.
            goodsDetailsListResult = null;
            mAddToCartNum = 1L;
            goodsDetails();
            requestgetEvaluateInfos();

            // Sets the update-address flag in shared preferences to false on each resume, before
            // the local area data request below.
            RecordPreferences.getInstance(ApplicationContext.getContext()).setUpdateAddress(false);//判断是否需要调用地址列表接口

            RequestAreaDataClass.requestData("0", this);//本地省市区数据请求和更新
            // Dropping the address popup makes the next address tap request the list again instead
            // of showing stale entries.
            if (null != selectReceivingAddressPopupWindow) {
                selectReceivingAddressPopupWindow = null;
            }
            // Cancels a delayed request from an earlier resume before scheduling a new one, so at
            // most one is queued at a time.
            if (null != timer) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {

                    // A TimerTask runs on the Timer's background thread. It therefore posts to the
                    // main-thread handler instead of starting the request itself.
                    handler.sendEmptyMessage(1);
                }
            };
            // Runs once, two seconds after this resume.
            timer.schedule(timerTask, 2000);
        }
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper. Any
     * message, whatever its what value, starts the recommendation request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestRecommendToYouModelData();
        }
    };

    /**
     * 拉取为你推荐数据
     */
    private void requestRecommendToYouModelData() {
        // Asks for page 1, size 10 of recommended items for this product. The bean built in
        // getEncryptionParam is replaced on success by the parsed response, which gets goodsID set
        // again before it is shown.
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Both the task and the timer are cancelled as soon as any response arrives, since
                // the timer was only needed for this single run.
                timerTask.cancel();
                timer.cancel();
                // Only code 551001 is parsed. Any other code, and any failure, leave the
                // recommendation slot as it was.
                if (551001 == respCode) {
                    LogHelper.i(TAG, response);
                    mGuessYouLikeInfo = (GuessYouLikeInfo) XmlUtil.getXmlObject(response, GuessYouLikeInfo.class, "column");
                    if (mGuessYouLikeInfo != null) {
                        mGuessYouLikeInfo.setGoodsId(goodsID);
                        showRecommendToYouModel(mGuessYouLikeInfo);
                    }
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                mGuessYouLikeInfo = new GuessYouLikeInfo();
                mGuessYouLikeInfo.setPageNum("1");
                mGuessYouLikeInfo.setPageSize("10");
                mGuessYouLikeInfo.setGoodsId(goodsID);
                // Same four-part shape as every request in this class: a request code, two name
                // arrays (identical here) listing pageNum, pageSize and goodsId, and the bean
                // holding those values.
                return new Object[]{"shopMall2028New", new String[]{"pageNum", "pageSize", "goodsId"}, new String[]{"pageNum", "pageSize", "goodsId"}, mGuessYouLikeInfo};
            }

            @Override
            public String method() {
                return "guessYouLike";
            }

            @Override
            public void failured(String errorInfo) {
            }

            @Override
            public void start() {
                super.start();
            }
        }.startRequestNoFastClick();
    }

    /**
     * 显示促销活动界面
     */
    private void showSalesPromotionModel() {
        // Replaces the shared factory and viewHandler fields on each call, so they always refer to
        // whichever model was built last.
        factory = new SalesPromotionModelFactory();
        viewHandler = factory.getModelViewHandler(this);
        salesPromotionModelView = viewHandler.createSalesPromotionModelView(this, goodsDetails);
        // The container is cleared first so that it holds a single promotion view when updateUI
        // runs again after a reload.
        llSalesPromotionModel.removeAllViews();
        llSalesPromotionModel.addView(salesPromotionModelView);
    }


    /**
     * 显示为你推荐的方法
     */
    private void showRecommendToYouModel(GuessYouLikeInfo guessYouLikeInfo) {
        // Exceptions while building the view are printed and swallowed, which leaves any earlier
        // recommendation view in place.
        try {
            factory = new RecommendToYouModelFactory();
            viewHandler = factory.getModelViewHandler(this);
            View recommendToYouModelView = viewHandler.createRecommendToYouModelView(this, guessYouLikeInfo);
            // A null view leaves the container's current content unchanged.
            if (recommendToYouModelView != null) {
                llTradeDetailModel.removeAllViews();
                llTradeDetailModel.addView(recommendToYouModelView);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //求服务器时间
    private void requestServerTime() {
        // Fetches the server time and passes the parsed Date to every countdown holder that
        // exists. Holders that were never created are skipped.
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    Date curTime = new TimeSyncSax().parseXML(response);
                    if (mGoodsDetailsDiscountItemHolder != null) {
                        mGoodsDetailsDiscountItemHolder.updateCountDownView(curTime);
                    }
                    if (mGoodsDetailUsersEnjoyItemHolder != null) {
                        mGoodsDetailUsersEnjoyItemHolder.updateCountDownView(curTime);
                    }
                    if (mGoodsDetailLimitPricetItemHolder != null) {
                        mGoodsDetailLimitPricetItemHolder.updateCountDownView(curTime);
                    }
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                // No parameters: two empty name arrays and a null bean.
                return new Object[]{"shopMall2076", new String[]{}, new String[]{}, null};
            }

            @Override
            public String method() {
                return "timeSync";
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startRequestNoFastClick();
    }

    /**
     * 初始化View实例的方法
     */
    @Override
    protected void initUI() {
        super.initUI();
        // Screen size in pixels, read before the layout is set. width and height feed the scroll
        // thresholds in setlinearAllOrder.
        WindowManager wm = getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        setContentView(R.layout.activity_shopdetails);
        bt_left = (Button) findViewById(R.id.bt_left);
        anchorView = findViewById(R.id.anchor_view);
        // Before leaving, returns the product ID and a boolean that is true when the attention
        // state is "1002". The result is set only when the details have loaded with a non-empty
        // attention state; otherwise the activity just goes back.
        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(goodsID) && goodsDetails != null && !TextUtils.isEmpty(goodsDetails.getAttentionState())) {
                    Intent intent = getIntent();
                    intent.putExtra("goodsId", goodsID);
                    intent.putExtra("isAttentionState", "1002".equals(goodsDetails.getAttentionState()));
                    setResult(RESULT_OK, intent);
                }
                GoodsdetailtotalActivity.this.onBackPressed();
                // Clears the static full-screen flag on HttpRequest after going back.
                HttpRequest.setIsFullScreen(false);
            }
        });

        refreshView = (PullToRefreshViews) findViewById(R.id.main_pull_refresh_view);
        // The header callback is what opens the footprint popup, one second after a pull.
        refreshView.setOnHeaderRefreshListener(headerRefreshListener);
        refreshView.setForbidRefresh(true);//默认为false
        refreshView.setPullTextState(1);
        refreshView.setShowTimeLag(0);
        //分享和购物车按钮的ID
        img_bosom_friend_icon = (ImageView) findViewById(R.id.img_bosom_friend_icon);
        img_sina_weibo_icon = (ImageView) findViewById(R.id.img_sina_weibo_icon);
        img_share_more = (ImageView) findViewById(R.id.img_share_more);
        img_shopcart = (ImageView) findViewById(R.id.img_shopcart);

        // The cart icon is hidden only when both isdream and life are non-empty. Either one
        // missing shows it.
        if (!TextUtils.isEmpty(isdream) && !TextUtils.isEmpty(life)) {
            img_shopcart.setVisibility(View.GONE);
        }
        else {
            img_shopcart.setVisibility(View.VISIBLE);
        }

        gallery = (Gallery) findViewById(R.id.gallery);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_originalprice);
        tvCurPrice = (TextView) findViewById(R.id.tv_curprice);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_salecount = (TextView) findViewById(R.id.tvsales);
        tv_stock = (TextView) findViewById(R.id.tvinventory);
        tv_collect = (TextView) findViewById(R.id.tvfond);
        goods_fond_sales_inventoryLayout = (LinearLayout) findViewById(R.id.layout_goods_fond_sales_inventory);
        // The sales/stock/likes row starts hidden, and set_Prize_fond_sales_inventoryUi hides it
        // again after filling it.
        goods_fond_sales_inventoryLayout.setVisibility(View.GONE);
        rl_entryStore = (LinearLayout) findViewById(R.id.rl_entryStore);
        rl_contactSeller = (LinearLayout) findViewById(R.id.rl_contactSeller);

        tv_current = (TextView) findViewById(R.id.tv_current);
        tv_all = (TextView) findViewById(R.id.tv_all);
        ll_no_msg = (LinearLayout) findViewById(R.id.ll_no_msg);
        wv_web = (WebView) findViewById(R.id.web_appraise);
        buyNowBtn = (Button) findViewById(R.id.btn_buy);
        details_ll = (RelativeLayout) findViewById(R.id.details_ll);
        parameter_ll = (RelativeLayout) findViewById(R.id.parameter_ll);
        btn_details = (TextView) findViewById(R.id.btn_details);
        btn_parameter = (TextView) findViewById(R.id.btn_parameter);
        details_view = findViewById(R.id.details_view);
        parameter_view = findViewById(R.id.parameter_view);
        addCartBtn = (Button) findViewById(R.id.btn_addcart);
        addCartBtn.setVisibility(View.GONE);//先隐藏加入购物车按钮
        fl_promotion = (FrameLayout) findViewById(R.id.fl_shopdetails_promotion);
        tv_name_tip1 = (TextView) findViewById(R.id.tv_name_tip1);
        tv_name_tip2 = (TextView) findViewById(R.id.tv_name_tip2);
        tv_lbl_prestore = (TextView) findViewById(R.id.tv_shopdetails_label_prestore);
        iv_lbl_self_support = (ImageView) findViewById(R.id.iv_shopdetails_label_self_support);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        scrollView = (RelativeLayout) findViewById(R.id.scrollView);
        scrollView02 = (LinkageScrollview) findViewById(R.id.scrollView02);
        scrollView02.setmView(scrollView);
        goods_ln = (RelativeLayout) findViewById(R.id.goods_ln);

        iv_soldout = (ImageView) findViewById(R.id.iv_soldout);
        putdown_ln = (LinearLayout) findViewById(R.id.putdown_ln);
        // Detail-tab URL built from goodsID and the current account. Java string concatenation
        // writes a null goodsID as the text "null", so the ID must already be set here.
        url = URL.PRODUCTDETAILS + "?jumpType=detail&goodsId=" + goodsID + "&memberNo=" + _global.GetCurrentAccount() + "&mark=1002";

        linearAllOrder_active = (LinearLayout) findViewById(R.id.linearAllOrder);
        linearAllOrder_static = (LinearLayout) findViewById(R.id.linearAllOrder_static);

        details_static_ll = (RelativeLayout) findViewById(R.id.details_static_ll);
        parameter_static_ll = (RelativeLayout) findViewById(R.id.parameter_static_ll);
        btn_details_static = (TextView) findViewById(R.id.btn_details_static);
        btn_parameter_static = (TextView) findViewById(R.id.btn_parameter_static);
        details_view_static = findViewById(R.id.details_view_static);
        parameter_view_static = findViewById(R.id.parameter_view_static);
        evaluation_list = (ListView) findViewById(R.id.evaluation_list);//评价的ListView

        mServiceGrid = (GoodServiceGridView) findViewById(R.id.service_grid);//商品的服务GridView
        vw_masking = findViewById(R.id.vw_masking);
        evaluationLayout = (LinearLayout) findViewById(R.id.shop_evaluation_layout);
        evaluationLayout.setVisibility(View.GONE);        //商品介绍界面默认隐藏商品评价

        lookMoreEvaluationTv = (TextView) findViewById(R.id.tv_look_more_evaluation);//查看更多评价数量的TextView
        lookMoreEvaluationTv.setVisibility(View.GONE);        //商品介绍界面默认隐藏查看更多

        goodsEvaluationCountTv = (TextView) findViewById(R.id.tv_goods_evaluation_count);//评价的条数
        // Opens the full evaluation screen with the current area, the loaded details and the
        // cached spec list. goodsDetailsListResult may be null if the specs were never fetched or
        // have been reset.
        lookMoreEvaluationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsdetailtotalActivity.this, NewGoodsEvaluationShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putCharSequence("logo", logo);
                bundle.putString("mProvince", mProvince);
                bundle.putString("mCity", mCity);
                bundle.putString("mDistrict", mDistrict);
                bundle.putString("mTown", mTown);
                bundle.putBoolean("mIsSelectExistingArea", mIsSelectExistingArea);
                bundle.putString("mMakeAddressID", mMakeAddressID);
                bundle.putSerializable("goodsDetails", goodsDetails);
                bundle.putCharSequence("whereCome", whereCome);
                bundle.putSerializable("goodsDetailsListResult", goodsDetailsListResult);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //商户名称
        shopNameTv = ((TextView) findViewById(R.id.tv_shop_name));
        //商户图片
        shopImageIv = (ImageView) findViewById(R.id.iv_shop_image);
        //总销量
        tv_total_sales_volume_num = ((TextView) findViewById(R.id.tv_total_sales_volume_num));
        //总收藏
        tv_collection_num = ((TextView) findViewById(R.id.tv_collection_num));
        //收藏店铺
        tv_shop_collect = ((TextView) findViewById(R.id.tv_shop_collect));
        //分割线
        fl_split_line = (FrameLayout) findViewById(R.id.fl_split_line);
        //优惠券容器
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_shopdetails_coupon);
        //优惠券描述1
        tv_coupon_desc1 = (TextView) findViewById(R.id.tv_shopdetails_coupon_desc1);
        //优惠券描述2
        tv_coupon_desc2 = (TextView) findViewById(R.id.tv_shopdetails_coupon_desc2);
        //优惠券描述3
        tv_coupon_desc3 = (TextView) findViewById(R.id.tv_shopdetails_coupon_desc3);
        // 选择属性条
        rl_shopdetails_select_Value = (RelativeLayout) findViewById(R.id.rl_shopdetails_select_Value);
        // 选择的属性
        tv_shopdetails_select_value = (TextView) findViewById(R.id.tv_shopdetails_select_value);
        // 送货地址
        rl_shopdetails_delivery_address = (RelativeLayout) findViewById(R.id.rl_shopdetails_delivery_address);
        //回到顶部的图片
        backToTopIv = (ImageView) findViewById(R.id.iv_back_to_top);
        //加入购物车和收藏和立即购买的容器
        buyAndAddCartLayout = (LinearLayout) findViewById(R.id.layout_buy_cart);
        // Hidden until updateUI decides which bottom bar applies. It is also the anchor view that
        // the popups built later are attached to.
        buyAndAddCartLayout.setVisibility(View.GONE);
        //关注或者取消关注
        watchableImg = (ImageView) findViewById(R.id.img_watchable);
        //梦想驿站的确认信息
        mLifeConfirmBtn = (Button) findViewById(R.id.life_confirm_btn);
        // The parameter tab starts unselected, with a white underline in both bar copies.
        parameter_view.setBackgroundColor(Color.WHITE);
        parameter_view_static.setBackgroundColor(Color.WHITE);

        //为你推荐的商品model
        llTradeDetailModel = (FrameLayout) findViewById(R.id.ll_trade_detail_model);

        //促销活动
        llSalesPromotionModel = (FrameLayout) findViewById(R.id.ll_sales_promotion_model);

        tv_address_desc = (TextView) findViewById(R.id.tv_address_desc);

        mRlSeaGoods = (RelativeLayout) findViewById(R.id.rl_sea_goods);
        mIvNationalFlag = (ImageView) findViewById(R.id.iv_national_flag);
        mTvSignName = (TextView) findViewById(R.id.tv_sign_name);
        mTvSellType = (TextView) findViewById(R.id.tv_sell_type);

        llWhereArea = (LinearLayout) findViewById(R.id.ll_where_area);
        mRlAddressAndTariff = (LinearLayout) findViewById(R.id.rl_address_and_tariff);
        llTariffView = (LinearLayout) findViewById(R.id.ll_tariff_view);

        mTvSendAddress = (TextView) findViewById(R.id.tv_send_address);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvTariff = (TextView) findViewById(R.id.tv_tariff);
        tvTariffDesc = (TextView) findViewById(R.id.tv_tariff_desc);

        mLlAccesoriesLand = (LinearLayout) findViewById(R.id.ll_accesories_land);
        mLlAccesoriesPort = (LinearLayout) findViewById(R.id.ll_accesories_port);
        mLvServiceList = (ListView) findViewById(R.id.lv_accesories_list);
        //商品的总运费
        rlGoodsFreight = (RelativeLayout) findViewById(R.id.rl_goods_freight);
        //商品的总运费
        tvGoodsFreight = (TextView) findViewById(R.id.tv_goods_freight);
        gsgServiceGrid = (GoodServiceGridView) findViewById(R.id.gsg_service_grid);

        //与宝贝评价
        linContactAppraise = (LinearLayout) findViewById(R.id.lin_contact_appraise);

        btnNoStore = (Button) findViewById(R.id.btn_no_store);
        mllPrice = (LinearLayout) findViewById(R.id.price_rl);
    }

    /**
     * 显示我的足迹弹窗
     */
    private void showMyFootPrint() {
        // Skipped for activityType "4", before the popup exists, or while it is already showing.
        if (!activityType.equals("4")
                && popWindowHistory != null
                && !popWindowHistory.isShowing()) {
            popWindowHistory.setAnimationStyle(R.style.popAnim);
            popWindowHistory.showAsDropDown(anchorView, 0, 0);

            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            // Dims the whole activity to half opacity while the popup is up. The dismiss listener
            // in initPop sets it back to 1.
            params.alpha = 0.5f;
            getActivity().getWindow().setAttributes(params);

            ViewPagerCompat view_pager = (ViewPagerCompat) mode.findViewById(R.id.view_pager_1059);
            // With more than two footprints the pager starts on page 1 instead of 0, and the jump
            // is not animated.
            if (newTradeModelInfo.getDetails().size() > 2) {
                view_pager.setCurrentItem(1, false);//1059

            }
            else {
                view_pager.setCurrentItem(0, false);//1059
            }
        }
    }

    /**
     * 初始化PopWindow
     */
    private void initPop() {
        // A new popup is built on every pull-down, wrapping the latest itemView at full width and
        // content height.
        popWindowHistory = new PopupWindow(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popWindowHistory.setOutsideTouchable(true);
        popWindowHistory.setFocusable(true);
        // With a background drawable set, setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popWindowHistory.setBackgroundDrawable(new BitmapDrawable());
        popWindowHistory.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        // Registers a close callback on the shared MyModelUtils singleton so that views built
        // there can dismiss this popup. Each new registration points the callback at the newest
        // popup.
        MyModelUtils.getInstance().setOnClose(new MyModelUtils.PopWindowCallBack() {
            @Override
            public void close() {
                popWindowHistory.dismiss();
            }
        });
    }

    /**
     * 监听这个Activity生命周期的回调方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here also runs the dismiss listener, which restores the window alpha before
        // the activity is covered.
        if (popWindowHistory != null && popWindowHistory.isShowing()) {
            popWindowHistory.dismiss();
        }
    }

    /**
     * Bound to the application's main looper. Any message builds and then shows the footprint
     * popup, in that order, because showMyFootPrint needs popWindowHistory to exist.
     */
    private Handler handlerPop = new Handler(ApplicationContext.getContext().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            initPop();
            showMyFootPrint();
        }
    };

    /**
     * 初始化PopWindow的subview
     */
    private synchronized View initPopSubview() {
        // Builds a model of type "1059" from every footprint stored for the current account, one
        // detail per footprint with its image, ID, title and price.
        newTradeModelInfo = new NewTradeModelInfo();
        newTradeModelInfo.setModelTypeId("1059");
        ArrayList<NewTradeModelInfoDetail> arrayList = new ArrayList<NewTradeModelInfoDetail>();
        if (null == myFootPrintDao) {
            myFootPrintDao = new MyFootPrintDao(context);
        }
        List<MyFootPrintInfo> myPrintList = myFootPrintDao.getAllMyPrintList(_global.GetCurrentAccount());
        if (null != myPrintList) {
            for (MyFootPrintInfo foot : myPrintList) {
                NewTradeModelInfoDetail newTradeModelInfoDetail = new NewTradeModelInfoDetail();
                newTradeModelInfoDetail.setMrImage(foot.getGoodImg());
                newTradeModelInfoDetail.setGoodsId(foot.getGoodId());
                newTradeModelInfoDetail.setResourceTitle(foot.getGoodTitle());
                newTradeModelInfoDetail.setHistoryGoodPrice(foot.getGoodPrice());
                // Each item links by a Base64-encoded string made of "1006?goodsId=" and the
                // product ID. If encoding throws, that item's URL stays null.
                String url = null;
                try {
                    url = StringConverter.encryptBase64("1006"
                            + "?goodsId=" + foot.getGoodId());
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                newTradeModelInfoDetail.setUrl(url);
                newTradeModelInfoDetail.setRedirectType("1001");
                arrayList.add(newTradeModelInfoDetail);
            }
            newTradeModelInfo.setDetails(arrayList);

            // mode is rebuilt only when the DAO returns a list. On null, the previous mode,
            // possibly null, is returned.
            mode = MyModelUtils.getInstance().getModel(context, newTradeModelInfo);
        }
        return mode;
    }

    /**
     * 刷新接口
     */
    private PullToRefreshViews.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshViews.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshViews view) {
            // Runs one second after the pull: it ends the refresh animation, tells MyModelUtils
            // the current product, builds the popup content on the UI thread and then posts to
            // handlerPop to show it.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.onHeaderRefreshComplete();
                    MyModelUtils.getInstance().setGoodsId(goodsID);
                    itemView = initPopSubview();
                    handlerPop.sendEmptyMessage(0);
                }
            }, 1000);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from onCreate, stops the share SDK and cancels the
        // recommendation timer before the superclass teardown, so the delayed task cannot run
        // after destruction.
        if (attentionReceiver != null) {
            unregisterReceiver(attentionReceiver);
        }
        ShareSDK.stopSDK();
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        // Most views send their clicks to this activity's onClick. The three service views share
        // onItemClickListener.
        mLifeConfirmBtn.setOnClickListener(this);
        mServiceGrid.setOnItemClickListener(onItemClickListener);
        gsgServiceGrid.setOnItemClickListener(onItemClickListener);
        mLvServiceList.setOnItemClickListener(onItemClickListener);
        llTariffView.setOnClickListener(this);
        img_bosom_friend_icon.setOnClickListener(this);
        img_sina_weibo_icon.setOnClickListener(this);
        img_share_more.setOnClickListener(this);
        rl_shopdetails_select_Value.setOnClickListener(this);
        rl_shopdetails_delivery_address.setOnClickListener(this);
        backToTopIv.setOnClickListener(this);
        img_shopcart.setOnClickListener(this);
        buyNowBtn.setOnClickListener(this);
        details_ll.setOnClickListener(this);
        parameter_ll.setOnClickListener(this);
        rl_entryStore.setOnClickListener(this);
        rl_contactSeller.setOnClickListener(this);
        addCartBtn.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        tv_shop_collect.setOnClickListener(this);
        watchableImg.setOnClickListener(this);

        // Opens the full-screen image viewer by class name with every image joined by commas,
        // trailing comma included, plus the tapped position. For "a,b" the extra is "a,b,". It
        // requires goodsDetails to be loaded.
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (!TextUtils.isEmpty(goodsDetails.getGoodsImg())) {
                    String[] imgs = goodsDetails.getGoodsImg().split(",");
                    if(!"".equals(imgs) && null != imgs && imgs.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < imgs.length; i++) {
                            sb.append(imgs[i]).append(",");
                        }
                        Intent it = new Intent();
                        it.putExtra("imageUrl", sb.toString());
                        it.putExtra("currPosi", arg2);
                        it = IntentBuilder.setIntent(it, FlavorSettings.getInstance().getFileDirectoryName(),//目录
                                "com.telsaren.TddPay.activity.shop.product.ProductInfoImageActivity", null);
                        startActivity(it);
                    }
                }
            }
        });

        details_static_ll.setOnClickListener(this);
        parameter_static_ll.setOnClickListener(this);

        // Every scroll change re-evaluates the back-to-top button, the lazy WebView load and the
        // pinned tab bar.
        scrollView02.setScrollViewListener(new ScrollViewListener() {

            @Override
            public void onScrollChanged(LinkageScrollview scrollView, int x, int y, int oldx, int oldy) {
                setlinearAllOrder();
            }
        });

        llSalesPromotionModel.setOnClickListener(this);
    }

    /**
     * 滚动时控制回到顶部按钮、网页加载和详情/参数栏的显示状态
     */
    void setlinearAllOrder() {
        // Work is done only when the vertical offset has changed since the last handled call.
        if (lastY != scrollView02.getScrollY()) {
            lastY = scrollView02.getScrollY();
            // Example: on a 1080-pixel-wide screen the button appears once the offset exceeds 2160
            // and disappears at 2160 or below.
            if (lastY > width * 2) {
                backToTopIv.setVisibility(View.VISIBLE);
            }
            else {
                backToTopIv.setVisibility(View.GONE);
            }
            // Window Y of the scrolling tab bar. Once it is smaller than the screen height the bar
            // is on screen, and the WebView is loaded the first time.
            linearAllOrder_active.getLocationInWindow(location);
            if (isResqult && location[1] < height) {
                conn = ConnectionUtil.isConn(this);
                // Without a network the method returns before updating the pinned bar, and
                // isResqult stays true, so the next scroll change tries again.
                if (!conn) {
                    toastPlay("当前网络不可用，请检查你的网络设置！", this);
                    return;
                }
                isResqult = false;
                setWebView();
            }
            linearAllOrder_active.getLocationOnScreen(location1);
            linearAllOrder_static.getLocationOnScreen(location2);
            // When the scrolling bar reaches or passes the pinned bar's screen position, the
            // pinned copy takes over. The scrolling one becomes INVISIBLE rather than GONE so that
            // it keeps its layout space and the content does not jump.
            if (location1[1] <= location2[1]) {
                linearAllOrder_static.setVisibility(View.VISIBLE);
                linearAllOrder_active.setVisibility(View.INVISIBLE);
            }
            else {
                linearAllOrder_static.setVisibility(View.GONE);
                linearAllOrder_active.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Last handled scroll offset. It starts at 0, so a first callback at offset 0 does nothing.
     */
    private int lastY = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Detail tab, from either bar copy: recolours both copies, then reloads the WebView with
        // jumpType=detail if the network is up.
        if (v == details_ll || v == details_static_ll) {
            btn_details.setTextColor(Color.RED);
            btn_parameter.setTextColor(Color.BLACK);
            details_view.setBackgroundColor(Color.RED);
            parameter_view.setBackgroundColor(Color.WHITE);

            btn_details_static.setTextColor(Color.RED);
            btn_parameter_static.setTextColor(Color.BLACK);
            details_view_static.setBackgroundColor(Color.RED);
            parameter_view_static.setBackgroundColor(Color.WHITE);

            url = URL.PRODUCTDETAILS + "?jumpType=detail&goodsId=" + goodsID + "&memberNo=" + _global.GetCurrentAccount() + "&mark=1002";

            conn = ConnectionUtil.isConn(this);
            if (conn) {
                setWebView();
            }
            else {
                toastPlay("当前网络不可用，请检查你的网络设置！", this);
            }
        }
        else if (v == parameter_ll || v == parameter_static_ll) {
            btn_details.setTextColor(Color.BLACK);
            btn_parameter.setTextColor(Color.RED);
            details_view.setBackgroundColor(Color.WHITE);
            parameter_view.setBackgroundColor(Color.RED);

            btn_details_static.setTextColor(Color.BLACK);
            btn_parameter_static.setTextColor(Color.RED);
            details_view_static.setBackgroundColor(Color.WHITE);
            parameter_view_static.setBackgroundColor(Color.RED);
            url = URL.PRODUCTDETAILS + "?jumpType=arguments&goodsId=" + goodsID + "&memberNo=" + _global.GetCurrentAccount() + "&mark=1002";

            conn = ConnectionUtil.isConn(this);
            if (conn) {
                setWebView();
            }
            else {
                toastPlay("当前网络不可用，请检查你的网络设置！", this);
            }
        }
        else if (v == rl_entryStore) { //进入商铺
            // Opens the shop screen with the seller number, shop name and star rating. It does
            // nothing before the details have loaded.
            if (goodsDetails != null) {
                Intent it = new Intent(this, NewShopMainActivity.class);
                it.putExtra("memberNo", goodsDetails.getSellerMemberNo());
                it.putExtra("ShopName", goodsDetails.getShopName());
                it.putExtra("StarNumber", goodsDetails.getStarNumber());
                startActivity(it);
            }
        }
        else if (v == rl_contactSeller) {
            // The contact-seller row only runs the tourist-mode check and ignores its result.
            IsTouristMode.isTouristMode(this, "1001");
        }
        //加入购物车或梦想驿站确认
        else if (v == addCartBtn || v == mLifeConfirmBtn) {
            // Add-to-cart and the confirm button share this path with clickType 1. That value
            // reaches the popup through setClickType, here or in findGoodsFormat.
            if (goodsDetails == null) {
                return;
            }
            clickType = 1;
            if (!IsTouristMode.isTouristMode(this, "1001")) {
                if (isPutOnSale) {
                    toastPlay("亲,该商品已经下架", this);
                } else {
                    // No spec list yet: fetch it. The response builds mWindow and shows it with
                    // the clickType stored above.
                    if (goodsDetailsListResult == null) {
                        findGoodsFormat();
                    } else {
                        // If no popup exists yet, the tap does nothing.
                        if (null == mWindow) {
                            return;
                        }
                        mWindow.setClickType(clickType, isPutOnSale);
                        if (!mWindow.isShowing()) {
                            mWindow.showPopupWindow();
                            vw_masking.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (v == buyNowBtn) {
            // Buy now uses clickType 2. It has no tourist or off-shelf check of its own here; the
            // popup receives isPutOnSale through setClickType instead.
            if (goodsDetails == null) {
                return;
            }
            clickType = 2;
            if (goodsDetailsListResult == null) {
                findGoodsFormat();
            } else {
                if (null == mWindow) {
                    return;
                }
                mWindow.setClickType(clickType, isPutOnSale);
                if (!mWindow.isShowing()) {
                    mWindow.showPopupWindow();
                    vw_masking.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (v == rl_shopdetails_select_Value) {
            // The spec row uses clickType 0 and otherwise follows the same fetch-or-show steps.
            clickType = 0;
            if (goodsDetailsListResult == null) {
                findGoodsFormat();
            } else {
                if (null == mWindow) {
                    return;
                }
                mWindow.setClickType(clickType, isPutOnSale);
                if (!mWindow.isShowing()) {
                    mWindow.showPopupWindow();
                    vw_masking.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (v == rl_shopdetails_delivery_address) { //送货地址
            // Reuses an address popup that has already been built. Otherwise it loads the address
            // list, and that response builds and shows the popup.
            if (null != selectReceivingAddressPopupWindow) {
                if (!selectReceivingAddressPopupWindow.isShowing()) {
                    selectReceivingAddressPopupWindow.showPopupWindow();
                    vw_masking.setVisibility(View.VISIBLE);
                }
            } else {
                requestAddressListInfo();
            }
        }
        else if (v == img_bosom_friend_icon) {
            showShare(WechatMoments.NAME);
        }
        else if (v == img_sina_weibo_icon) {
            showShare(SinaWeibo.NAME);
        }
        else if (v == img_share_more) {
            // A null platform shows every platform the share sheet offers.
            showShare(null);
        }
        else if (v == mBgImg || v == mCloseImg) {
            if (null != mWindow && mWindow.isShowing()) {
                mWindow.showPopupWindow();
                vw_masking.setVisibility(View.GONE);//隐藏灰色遮罩层
            }
        }
        else if (v == img_shopcart) {
            if (!IsTouristMode.isTouristMode(this, "1001")) {
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), //目录
                        "com.telsaren.TddPay.activity.shop.cart.CartContainer", null);
                startActivity(intent);
            }
        }
        else if (v == backToTopIv) {
            // Scrolls smoothly to the top and hides the pinned bar and the button at once instead
            // of waiting for the scroll callbacks.
            scrollView02.smoothScrollTo(0, 0);//顶部
            linearAllOrder_static.setVisibility(View.GONE);
            backToTopIv.setVisibility(View.GONE);
        }
        else if (v == watchableImg) {
            // The follow icon toggles by the current state: "1001" cancels, "1002" follows. Other
            // values, guests, and a page whose details are not loaded do nothing.
            if (!IsTouristMode.isTouristMode(this, "1001") && goodsDetails != null && goodsDetails.getAttentionState() != null) {
                if (goodsDetails.getAttentionState().trim().equals("1001")) {
                    cancelAttentionGoods();
                }
                else if (goodsDetails.getAttentionState().trim().equals("1002")) {
                    attentionGoods();
                }
            }
        }
        else if (v == tv_shop_collect) { //收藏
            // Shop follow toggle for signed-in users. requestspecialfocus works out the direction
            // from isAttention.
            if (!IsTouristMode.isTouristMode(this, "1001")) {
                requestspecialfocus();
            }
        }
        else if (v == llSalesPromotionModel) {
            // The promotion popup is anchored to the bottom bar, built once and then reused.
            if (null == buyAndAddCartLayout) {
                return;
            }
            if (null == salesPromotionPopupWindow) {
                salesPromotionPopupWindow = new SalesPromotionPopupWindow(this, buyAndAddCartLayout, getResources().getString(R.string.promotion),
                        goodsDetails, vw_masking, R.layout.popup_sales_promotion, null);
            }
            if (!salesPromotionPopupWindow.hasShowing()) {
                salesPromotionPopupWindow.show();
            }
        }
        else if (v == llTariffView) {
            // The tariff row fetches the tariff description; its response opens the popup.
            requestTariffInfo();
        }
    }

    /**
     * 显示税费的POP
     *
     * @param tariffInfoDetailList 税费说明列表
     */
    private void showTaxesAndDuesPopupWindow(List<TariffInfoDetail> tariffInfoDetailList) {
        // The first call builds the popup with the given list. Later calls reuse it and ignore
        // their list argument. Its dismiss listener hides the mask.
        if (taxesAndDuesPopupWindow == null) {
            taxesAndDuesPopupWindow = new TaxesAndDuesPopupWindow(this, buyAndAddCartLayout, tariffInfoDetailList, goodsID);
            taxesAndDuesPopupWindow.showPopupWindow();
            vw_masking.setVisibility(View.VISIBLE);
            taxesAndDuesPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    vw_masking.setVisibility(View.GONE);
                }
            });
        }
        else if (!taxesAndDuesPopupWindow.isShowing()) {
            taxesAndDuesPopupWindow.showPopupWindow();
            vw_masking.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 销量、库存、喜欢布局
     */
    private LinearLayout goods_fond_sales_inventoryLayout;

    /**
     * 分享
     *
     * @param platform 分享平台，为空时显示全部平台
     */
    private void showShare(String platform) {
        //防双击
        if (Utility.isFastDoubleClick()) {
            // Fast double taps are ignored before any share work starts.
            return;
        }
        if (!IsTouristMode.isTouristMode(this, "1001")) {
            if (goodsDetails == null) {
                return;
            }
            ShareSDK.initSDK(this);
            // The first comma-separated image becomes the share image.
            String imageUrlStr = goodsDetails.getGoodsImg().split(",")[0];
            String shareTitleStr = goodsDetails.getGoodsTitle();
            String shareTextStr = "我在星河购发现了一个非常不错的商品：" + shareTitleStr + " > 大家赶紧去瞧瞧 ==>> " + URL.SHAREGOODS + "goodsId=" + goodsID + " @星河购";
            String shareUrlStr = URL.SHAREGOODS + "goodsId=" + goodsID;

            final OnekeyShare oks = new OnekeyShare();
            oks.addHiddenPlatform(Alipay.NAME);
            // The text is cleared first and then set to that empty text plus shareTextStr, so it
            // ends up as shareTextStr alone.
            oks.setText("");
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            //text是分享文本，所有平台都需要这个字段
            oks.setText(oks.getText() + shareTextStr);
            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle(shareTitleStr);
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(shareUrlStr);
            // imageUrl 网络图片
            oks.setImageUrl(imageUrlStr);
            // siteUrl分享此内容的网站地址，仅在QQ空间使用
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(shareUrlStr);
            // url在微信、Facebook等平台中使用
            oks.setUrl(shareUrlStr);
            // A platform name opens that platform directly instead of the full sheet.
            if (platform != null) {
                oks.setPlatform(platform);
            }
            // 启动分享GUI
            oks.show(getApplicationContext());
        }
    }

    /**
     * 关注与取消关注
     *
     * @param isAttention 是否关注
     */
    private void setAttention(boolean isAttention) {
        // Maps the boolean to the attention codes used throughout this class: true sets "1001"
        // with the watchable icon, false sets "1002" with the unwatchable icon. goodsDetails must
        // already be loaded.
        if (isAttention) {
            goodsDetails.setAttentionState("1001");
            watchableImg.setImageResource(R.drawable.watchable);
        }
        else {
            goodsDetails.setAttentionState("1002");
            watchableImg.setImageResource(R.drawable.unwatchable);
        }
        // Keeps the spec popup's follow state in step when the change came from elsewhere.
        if (null != mWindow) {
            mWindow.setAttention(isAttention);
        }
    }

    /**
     * 关注商品的接口
     */
    private void attentionGoods() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // On 551001 it stores "1001", swaps the icon and tells the spec popup. Other
                // codes, and failures, only show a toast.
                if (respCode == 551001) {
                    toastPlay("关注成功", GoodsdetailtotalActivity.this);
                    if (null != goodsDetails) {
                        goodsDetails.setAttentionState("1001");
                        watchableImg.setImageResource(R.drawable.watchable);
                        if (null != mWindow) {
                            mWindow.setAttention(true);
                        }
                    }
                }
                else {
                    toastPlay("关注失败", GoodsdetailtotalActivity.this);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                goodsDetailsList = new GoodsDetailsList();
                goodsDetailsList.setGoodsId(goodsID);
                return new Object[]{"shopMall625", new String[]{"goodsId"}, new String[]{"goodsId"}, goodsDetailsList};
            }

            @Override
            public String method() {
                return "attentionGoods";
            }

            @Override
            public void failured(String errorInfo) {
                toastPlay("关注失败", GoodsdetailtotalActivity.this);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Forwards false for both flags whatever it was given. The details request passes
                // true for both instead.
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    /**
     * 取消商品关注的接口
     */
    private void cancelAttentionGoods() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Mirror of attentionGoods: on 551001 it stores "1002" and shows the unwatchable
                // icon.
                if (respCode == 551001) {
                    toastPlay("取消关注成功", GoodsdetailtotalActivity.this);

                    if (null != goodsDetails) {
                        goodsDetails.setAttentionState("1002");
                        watchableImg.setImageResource(R.drawable.unwatchable);
                        if (null != mWindow) {
                            mWindow.setAttention(false);
                        }
                    }
                }
                else {
                    toastPlay("取消关注失败", GoodsdetailtotalActivity.this);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                goodsDetailsList = new GoodsDetailsList();
                goodsDetailsList.setGoodsId(goodsID);
                return new Object[]{"shopMall626", new String[]{"goodsId"}, new String[]{"goodsId"}, goodsDetailsList};
            }

            @Override
            public String method() {
                return "cancelAttentionGoods";
            }

            @Override
            public void failured(String errorInfo) {
                toastPlay("取消关注失败", GoodsdetailtotalActivity.this);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    /**
     * 商品详情的促销活动信息接口
     */
    public void requestActivityInformation() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Parses the promotions and rebuilds the promotion panel. A null parse or any
                // other code leaves the panel as it was.
                if (respCode == 551001) {
                    mActivityInformation = new ActivityInformationSax().parseXML(response);
                    if (mActivityInformation != null) {
                        setPromotionView(mActivityInformation.getActivityMessages());//活动类型
                    }
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Uses goodsGfpId and sellerMemberNo. The details response sets both, and the spec
                // popup's dismiss replaces goodsGfpId; before the details load both are null.
                goodsDetailForActivity = new GoodsDetails();
                goodsDetailForActivity.setGoodsId(goodsID);
                goodsDetailForActivity.setGfpId(goodsGfpId);
                goodsDetailForActivity.setSellerMemberNo(sellerMemberNo);
                return new Object[]{"shopMall_db11", new String[]{"goodsId", "gfpId", "sellerMemberNo"},
                        new String[]{"goodsId", "gfpId", "sellerMemberNo"}, goodsDetailForActivity};
            }

            @Override
            public String method() {
                return "returnGoodsActivityInfomation";
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startRequestNoFastClick();
    }

    /**
     * 在后台线程保存浏览足迹
     *
     * @param c               上下文
     * @param myFootPrintInfo 足迹信息
     */
    protected void addFootPrintInfo(final Context c, final MyFootPrintInfo myFootPrintInfo) {
        // Writes the footprint on a new thread so the database work stays off the UI thread. The
        // DAO field is shared with the footprint popup builder.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null == myFootPrintDao) {
                    myFootPrintDao = new MyFootPrintDao(c);
                }
                myFootPrintDao.addFootPrint(myFootPrintInfo);
            }
        }).start();
    }

    /**
     * Evaluation filter sent as evalType. No code here changes it from "1000".
     */
    private String selectevalution = "1000";
    /**
     * Entry context. It defaults to "1000" and initData replaces it. It is sent with the details
     * and spec requests and picks the activity-goods layout for "1001".
     */
    private String whereCome = "1000";
    /**
     * Spec-level ID from the details response, replaced by the popup's choice. It is sent with the
     * promotion and stock requests.
     */
    private String goodsGfpId;

    /**
     * 查看对应的商品下对应的评价
     */
    private void requestgetEvaluateInfos() {
        new HttpRequest(this) {
            @SuppressWarnings("static-access")
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // The section is shown before the code is checked. Only an unexpected code hides
                // it again.
                evaluationLayout.setVisibility(View.VISIBLE);
                evaluation_list.setVisibility(View.VISIBLE);

                if (respCode == 551001) {
                    // 返回评论存在的情况下解析数据
                    goodsEvaluationList = new GoodsEvaluationSax().parseXML(response);
                    if (goodsEvaluationList != null) {
                        // A non-empty list hides the no-data view, and the total from
                        // goodsEvaluationType then decides the final state.
                        if (goodsEvaluationList.getGoodsEvaluationDetails().size() > 0) {
                            ll_no_msg.setVisibility(View.GONE);
                        }
                        goodsEvaluationType = goodsEvaluationList.getGoodsEvaluationType();
                        newGoodsEvaluationShowAdapter = new NewGoodsEvaluationShowAdapter(GoodsdetailtotalActivity.this);
                        evaluation_list.setAdapter(newGoodsEvaluationShowAdapter);
                        newGoodsEvaluationShowAdapter.setData(goodsEvaluationList.getGoodsEvaluationDetails());
                        goodsEvaluationCountTv.setVisibility(View.VISIBLE);
                        if (null != goodsEvaluationType) {
                            goodsEvaluationCountTv.setText("宝贝评价(" + goodsEvaluationType.getTotal() + ")");
                            // A total of "0" hides the list and shows the empty view even if a
                            // detail came back.
                            if ("0".equals(goodsEvaluationType.getTotal())) {
                                lookMoreEvaluationTv.setVisibility(View.GONE);
                                evaluation_list.setVisibility(View.GONE);//评论详情-->隐藏
                                ll_no_msg.setVisibility(View.VISIBLE);//暂无数据
                            }
                            else {
                                lookMoreEvaluationTv.setVisibility(View.VISIBLE);
                                evaluation_list.setVisibility(View.VISIBLE);
                                ll_no_msg.setVisibility(View.GONE);
                            }
                        }
                        else {
                            // Without type information the header reads zero and the empty view is
                            // shown.
                            goodsEvaluationCountTv.setText("宝贝评价（0）");
                            lookMoreEvaluationTv.setVisibility(View.GONE);
                            evaluation_list.setVisibility(View.GONE);//评论详情-->隐藏
                            ll_no_msg.setVisibility(View.VISIBLE);//暂无数据
                        }
                    }
                }
                else if (respCode == 551018) {
                    ll_no_msg.setVisibility(View.VISIBLE);//暂无数据
                    goodsEvaluationCountTv.setVisibility(View.VISIBLE);//显示商品的评价数量
                    evaluation_list.setVisibility(View.GONE);
                    goodsEvaluationCountTv.setText("宝贝评价（0）");
                    lookMoreEvaluationTv.setVisibility(View.GONE);
                }
                else {
                    evaluationLayout.setVisibility(View.GONE);
                    NewDialogUtil.showOneBtnDialog(GoodsdetailtotalActivity.this, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                goodsEvaluationRequest = new GoodsEvaluationRequest();
                goodsEvaluationRequest.setGoodsId(goodsID);
                goodsEvaluationRequest.setEvalType(selectevalution);
                goodsEvaluationRequest.setPageNum("1");
                // Page size 1: only one evaluation is previewed here, while the header shows the
                // full total.
                goodsEvaluationRequest.setPageSize("1");
                return new Object[]{"shopMall203Base64", new String[]{"goodsId", "evalType", "pageNum", "pageSize"},
                        new String[]{"goodsId", "evalType", "pageNum", "pageSize"}, goodsEvaluationRequest};
            }

            @Override
            public String method() {
                return "findEvaluateInfos";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, false);
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startRequestNoFastClick();
    }

    /**
     * Reconfigures the same WebView on every call and then loads the current url. Callers decide
     * when it runs: the first time the tab bar scrolls into view, or on a tab tap.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @SuppressWarnings("deprecation")
    private void setWebView() {
        progressBar1.setVisibility(View.VISIBLE);
        wv_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条覆盖在内容内侧
        WebSettings ws = wv_web.getSettings();
        // Single-column layout with a wide viewport and 20 as the default font size. Cache is off,
        // file access is denied and JavaScript is enabled.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setUseWideViewPort(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setAppCacheEnabled(false);
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(false);//禁止访问文件
        ws.setBuiltInZoomControls(false);// 不显示缩放按钮
        ws.setDefaultFontSize(20);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes a JavaScriptinterface object to page scripts under the name "tddpay". JavaScript
        // is enabled above so the pages can call it.
        wv_web.addJavascriptInterface(new JavaScriptinterface(this), "tddpay");//安卓与JS交互接口
        wv_web.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        Field field = WebView.class.getDeclaredField("mDefaultScale"); // 利用反射强制修改私有的mDefaultScale属性
                        field.setAccessible(true);
                        field.setFloat(wv_web, scale);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        wv_web.requestFocus();//请求获得焦点

        wv_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // JS alerts become toasts and are confirmed at once, so a page never waits on an
                // alert dialog.
                toastPlay(message, GoodsdetailtotalActivity.this);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The WebView is made visible only once progress reaches 100.
                if (newProgress == 100) {
                    wv_web.setVisibility(View.VISIBLE);
                }
            }
        });
        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogHelper.i("shouldOverrideUrlLoading:" + url);
                if (url.startsWith("mailto:") || url.startsWith("geo:")) { // mailto之类的连接调用原生应用来打开
                    view.stopLoading();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                else if (!url.startsWith("tel:") && (url.startsWith("http:") || url.startsWith("https:"))) {
                    if (isProductDetailsHost(url)) {
                        view.loadUrl(url);
                    }
                    else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogHelper.i("onReceivedError:" + failingUrl);
                // Stops and clears the page, and flags the error so onPageFinished skips script
                // injection.
                view.stopLoading();
                view.clearView();
                isError = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogHelper.i("onPageStarted:" + url);
                isError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogHelper.i("onPageFinished:" + url);
                // Saves the finished page's scale for the focus listener, which writes it back
                // through reflection.
                scale = wv_web.getScale(); // 此处获取scale
                if (!isError && jsStr != null) {
                    wv_web.loadUrl("javascript:" + jsStr);// 动态增加JS
                }
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Resubmits the form data without asking the user.
                resend.sendToTarget();
            }
        });

        wv_web.loadUrl(url);
    }

    /**
     * 判断链接是否与商品详情页属于同一主机
     */
    private boolean isProductDetailsHost(String link) {
        // Compares hosts case-insensitively, so a link whose host differs from PRODUCTDETAILS'
        // host only in letter case counts as the same host. A link without a parsable host gives
        // false.
        String host = Uri.parse(link).getHost();
        String baseHost = Uri.parse(URL.PRODUCTDETAILS).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    /**
     * 页面加载完成后注入的JS脚本
     */
    private String jsStr;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 0 for the spec row, 1 for add-to-cart or confirm, 2 for buy now. findGoodsFormat passes the
     * stored value to a newly built popup.
     */
    private int clickType;
    /**
     * Stock parsed from the details response. An empty stock string leaves the previous value.
     */
    private int count;/*库存*/
    private Button mLifeConfirmBtn; //梦想驿站的确认信息
    private LinearLayout mLlAccesoriesLand;//附件父容器(land)横向
    private LinearLayout mLlAccesoriesPort;//附件父容器(port)竖向
    private LinearLayout mllPrice;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Needs goodsDetails loaded. With a non-empty guarantee list the service popup is
            // built once and shown again later, whichever item was tapped.
            if (goodsDetails.getGuaranList() != null && goodsDetails.getGuaranList().size() > 0) {
                if (serviceProtectPopupWindow == null) {
                    serviceProtectPopupWindow = new ServiceProtectPopupWindow(GoodsdetailtotalActivity.this, buyAndAddCartLayout, goodsDetails.getGuaranList(), goodsID);
                    serviceProtectPopupWindow.showPopupWindow();
                    vw_masking.setVisibility(View.VISIBLE);
                    serviceProtectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            vw_masking.setVisibility(View.GONE);
                        }
                    });
                }
                else if (!serviceProtectPopupWindow.isShowing()) {
                    serviceProtectPopupWindow.showPopupWindow();
                    vw_masking.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    //----------------------
    private ImageView[] dotViews;
    /**
     * Server default area from the details response, used by setDefaultAddress.
     */
    private PointDefaultAddress pointDefaultAddress;
    /**
     * Set in setDefaultAddress. It picks which saved-address slot in preferences is read and
     * written.
     */
    private String countryName = "中国";

    /**
     * Handed to the spec popup so that its follow toggle updates this screen's state and icon with
     * the same mapping as setAttention, without calling back into the popup.
     */
    private AddAndBuyPopupWindow.SetAttention setAttention = new AddAndBuyPopupWindow.SetAttention() {

        @Override
        public void setAttention(boolean isAttention) {
            if (isAttention) {
                goodsDetails.setAttentionState("1001");
                watchableImg.setImageResource(R.drawable.watchable);
            }
            else {
                goodsDetails.setAttentionState("1002");
                watchableImg.setImageResource(R.drawable.unwatchable);
            }
        }
    };

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
            // Converts the gallery position to an image index through the adapter and shows it
            // 1-based, so index 0 displays "1".
            int selectedIndex = mAdapter.getImgIndexForSelection(position);
            tv_current.setText(Integer.toString(selectedIndex + 1));
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    };

    /**
     * 显示关税
     */
    private void showTariff() {
        // An empty tariff or "0" shows the exemption text. Any other value is formatted with
        // pattern 0.00 and factor 100.0 and appended to the tariff prefix.
        if (TextUtils.isEmpty(tariff) || "0".equals(tariff)) {
            tvTariffDesc.setText(context.getResources().getString(R.string.shop_product_tax_exemption));
        } else {
            String tariffStr= JudgmentLegal.formatMoney("0.00",tariff,100.0);
            tvTariffDesc.setText(context.getResources().getString(R.string.shop_product_tariff_pre) + tariffStr);
        }
    }

    private ServiceProtectPopupWindow serviceProtectPopupWindow;
    private TaxesAndDuesPopupWindow taxesAndDuesPopupWindow;

    /**
     * Whether the chosen area came from the saved address list. It is passed to the popups, the
     * evaluation screen and checkout.
     */
    private boolean mIsSelectExistingArea;//是否选择了列表中的地址


    //----------------------

    /**
     * 规格选择popWindow消失监听
     */
    PopupWindow.OnDismissListener onDismissListener;

    /**
     * 检验商品是否能够添加到购物车
     */
    private RequestCheckGoodsAdd.CheckGoodsAdd checkGoodsAdd = new RequestCheckGoodsAdd.CheckGoodsAdd() {
        // Callback for every stock-and-freight check. isHaving chooses between an in-stock label
        // with freight and an out-of-stock label, then the buttons' clickability and backgrounds
        // are set from the result.
        @Override
        public void checkGoodsAdd(boolean isHaving, String store, String freight) {
            String goodsFright = "";
            SpannableStringBuilder builder = null;
            // Red for the stock part of the label, grey for the freight part.
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFD82828);
            ForegroundColorSpan greySpan = new ForegroundColorSpan(0xff999999);
            if (isHaving) {
                goodsDetails.setStroeCount(store);
                rl_shopdetails_select_Value.setClickable(true);
                buyNowBtn.setClickable(true);
                addCartBtn.setClickable(true);//弹窗设置商品可加入购物车

                // Example: freight "0" gives "现货, 免运费". The comma at index 2 splits a red span
                // over the first two characters from a grey span over the rest.
                if (TextUtils.isEmpty(freight) || "0".equals(freight)) {
                    goodsFright = "现货, 免运费";
                }
                else {
                    // Other freights follow the same prefix, formatted with pattern 0.00 and
                    // factor 100.0.
                    goodsFright = "现货, 运费￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(freight), 100.0);
                }
                builder = new SpannableStringBuilder(goodsFright);
                builder.setSpan(redSpan, 0, goodsFright.indexOf(","), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(greySpan, goodsFright.indexOf(","), goodsFright.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                //有库存，显示底部的按钮
                showBottomButton(store);
            }
            else {

                // Out of stock: the stock text is cleared and the buttons are disabled, but the
                // spec row stays clickable so another spec can be picked.
                goodsDetails.setStroeCount("");
                goodsFright = "无货";
                builder = new SpannableStringBuilder(goodsFright);
                builder.setSpan(redSpan, 0, goodsFright.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                rl_shopdetails_select_Value.setClickable(true);
                buyNowBtn.setClickable(false);
                addCartBtn.setClickable(false);//弹窗设置商品不可加入购物车

                //没有库存，显示底部的按钮
                showBottomButton(store);

                // Forces a fresh spec fetch on the next tap.
                goodsDetailsListResult = null;
            }
            //没有库存，或者有库存,重新设置运费
            tvGoodsFreight.setText(builder);
            tvGoodsFreight.invalidate();

            // The off-shelf state overrides the stock result and disables both buttons.
            if (isPutOnSale) {
                buyNowBtn.setClickable(false);
                addCartBtn.setClickable(false);//弹窗设置商品不可加入购物车
            }
            // Backgrounds follow whatever clickability the steps above settled on.
            if (buyNowBtn.isClickable()) {
                buyNowBtn.setBackgroundResource(R.drawable.buy_now_bg);
            }
            else {
                buyNowBtn.setBackgroundResource(R.drawable.buynow_addcart_unclick_bg);
            }
            if (addCartBtn.isClickable()) {
                addCartBtn.setBackgroundResource(R.drawable.add_cart_bg);
            }
            else {
                addCartBtn.setBackgroundResource(R.drawable.addcart_unclick_bg);
            }
        }
    };

    /**
     * 关注状态广播接收者
     */
    private AttentionReceiver attentionReceiver;

    /**
     * 设置底部按钮的状态
     *
     * @param stroeCount 库存
     */
    private void showBottomButton(String stroeCount) {

        // Any non-empty stock other than "0" counts as in stock, non-numeric text included.
        if (!TextUtils.isEmpty(stroeCount) && !"0".equals(stroeCount)) {

            // Deposit products (isPrestore "1003@1001" or "1002@1001") and entry with logo "1008"
            // show only the buy button, relabelled as a scheme choice.
            if ("1008".equals(logo)
                    || "1003@1001".equals(goodsDetails.getIsPrestore())
                    || "1002@1001".equals(goodsDetails.getIsPrestore())
            ) {

                addCartBtn.setVisibility(View.GONE);
                buyNowBtn.setVisibility(View.VISIBLE);
                buyNowBtn.setText("选择方案");
                buyNowBtn.setBackgroundResource(R.drawable.buy_now_bg);
            }
            else {
                addCartBtn.setVisibility(View.VISIBLE);
                buyNowBtn.setVisibility(View.VISIBLE);
            }
            btnNoStore.setVisibility(View.GONE);
        }
        else {
            if ("1008".equals(logo)
                    || "1003@1001".equals(goodsDetails.getIsPrestore())
                    || "1002@1001".equals(goodsDetails.getIsPrestore())
            ) {
                addCartBtn.setVisibility(View.GONE);
                buyNowBtn.setVisibility(View.GONE);
            }
            else {
                addCartBtn.setVisibility(View.GONE);
                buyNowBtn.setVisibility(View.GONE);//灰色的按钮
            }

            // Out of stock: both buttons are hidden and the no-stock button is shown.
            btnNoStore.setVisibility(View.VISIBLE);
        }
    }

    private void set_Prize_fond_sales_inventoryUi() {
        // Non-numeric counts are shown as 0. For example, a sales count that fails isNumeric
        // displays the formatted value of "0".
        String count = goodsDetails.getGoodsCount();
        if (JudgmentLegal.isNumeric(count)) {
            tv_salecount.setText(JudgmentLegal.textColor("销量 :", JudgmentLegal.bigAmountState(count), "件"));
        }
        else {
            tv_salecount.setText(JudgmentLegal.textColor("销量 :", JudgmentLegal.bigAmountState("0"), "件"));
        }
        count = goodsDetails.getStroeCount();
        if (JudgmentLegal.isNumeric(count)) {
            tv_stock.setText(JudgmentLegal.textColor("库存 :", JudgmentLegal.bigAmountState(count), "件"));
        }
        else {
            tv_stock.setText(JudgmentLegal.textColor("库存 :", JudgmentLegal.bigAmountState("0"), "件"));
        }
        count = goodsDetails.getCollectCount();
        if (JudgmentLegal.isNumeric(count)) {
            tv_collect.setText(JudgmentLegal.textColor("喜欢 :", JudgmentLegal.bigAmountState(count), ""));
        }
        else {
            tv_collect.setText(JudgmentLegal.textColor("喜欢:", JudgmentLegal.bigAmountState("0"), ""));
        }

        // 若库存为零 购买按钮不可点击
        if (!TextUtils.isEmpty(goodsDetails.getStroeCount()) && Integer.parseInt(goodsDetails.getStroeCount()) <= 0) {
            buyNowBtn.setClickable(false);
            addCartBtn.setClickable(false);

        }
        goods_fond_sales_inventoryLayout.setVisibility(View.GONE);

        // The member price fills the struck-through original-price view and the special price
        // fills the current price. unitPrice is derived from the special price.
        if (!TextUtils.isEmpty(goodsDetails.getMemberprice())) { // 原价
            tvOriginalPrice.setText(goodsDetails.getMemberprice());
        }
        if (!TextUtils.isEmpty(goodsDetails.getSpecialPrice())) { // 现价
            unitPrice = JudgmentLegal.inverseFormatMoney(goodsDetails.getSpecialPrice());
            tvCurPrice.setText(goodsDetails.getSpecialPrice());
        }
    }

    /**
     * 设置活动商品UI
     */
    private void setActivityGoodsUi() {

        // Activity goods get no add-to-cart: that button is hidden and made unclickable, and only
        // buy now is shown.
        addCartBtn.setClickable(false);
        addCartBtn.setVisibility(View.GONE);
        buyNowBtn.setVisibility(View.VISIBLE);

    }

    /**
     * 设置普通商品UI
     */
    private void setConmonGoodsUi() {
        buyNowBtn.setVisibility(View.VISIBLE);//立即购买
        if (null != goodsDetails) {
            // Deposit products, and those with isAddCard "1001", cannot be added to the cart.
            if ("1003@1001".equals(goodsDetails.getIsPrestore())
                    || "1002@1001".equals(goodsDetails.getIsPrestore())
                    || "1001".equals(goodsDetails.getIsAddCard())) {
                addCartBtn.setClickable(false);
                addCartBtn.setVisibility(View.GONE);//加入购物车按钮
            }
            else {
                addCartBtn.setVisibility(View.VISIBLE);//加入购物车按钮
                addCartBtn.setClickable(true);
            }
        }
        // 设置销量、库存、喜欢 相关UI
        set_Prize_fond_sales_inventoryUi();
    }

    @SuppressLint("NewApi")
    private void updateUI() {
        // Called from the details response after goodsDetails has been checked for null.
        if (goodsDetails != null) {
            shopNameTv.setText(goodsDetails.getShopName());//店铺名称
            tv_total_sales_volume_num.setText(goodsDetails.getShopSales());//商品销量
            tv_collection_num.setText(goodsDetails.getAttent());//店铺的收藏数量
            ImageUtil.getInstance().setImage(context, goodsDetails.getShopLogoUrl(), shopImageIv);//店铺的Logo图片地址
            buyNowBtn.setClickable(true);
            // Label example: spec values "Red" and "XL" with quantity 1 read as the selected
            // prefix followed by "Red" "XL" and "1个".
            String content = setFormat(goodsDetails.getHasValue1(), goodsDetails.getHasValue2(), mAddToCartNum + "个");
            tv_shopdetails_select_value.setText(content);
            // Shows the current area. On the first load this is what setDefaultAddress picked.
            tv_address_desc.setText(mProvince + " " + mCity + " " + mDistrict + " " + mTown);
            String goodsType = goodsDetails.getGoodsType();
            if (!TextUtils.isEmpty(goodsType)) {
                // Domestic goods ("1001") show the location row. Overseas goods ("1002") show the
                // country block and the address-and-tariff row instead.
                if ("1001".equals(goodsType)) {//国内商品
                    llWhereArea.setVisibility(View.VISIBLE);
                    mRlSeaGoods.setVisibility(View.GONE);
                    mRlAddressAndTariff.setVisibility(View.GONE);
                }
                else if ("1002".equals(goodsType)) {//海淘商品
                    llWhereArea.setVisibility(View.GONE);
                    mRlSeaGoods.setVisibility(View.VISIBLE);
                    mRlAddressAndTariff.setVisibility(View.VISIBLE);
                    ForeignInformationBean foreignInformationBean = goodsDetails.getForeignInformationBean();
                    if (null != foreignInformationBean) {
                        String nationImageURL = foreignInformationBean.getNationImageURL();
                        if (!TextUtils.isEmpty(nationImageURL)) {
                            ImageUtil.getInstance().setImage(context, nationImageURL, mIvNationalFlag);
                        }
                        String storeCountry = foreignInformationBean.getStoreCountry();
                        if (!TextUtils.isEmpty(storeCountry)) {
                            mTvSignName.setText(storeCountry);
                        }
                        else {
                            mTvSignName.setText("");
                        }
                        String directSellInfo = foreignInformationBean.getDirectSellInfo();
                        if (!TextUtils.isEmpty(directSellInfo)) {
                            mTvSellType.setText(directSellInfo);
                        }
                        else {
                            mTvSellType.setText("");
                        }

                        String delievryCountry = foreignInformationBean.getDelievryCountry();
                        String delievryProvince = foreignInformationBean.getDelievryProvince();
                        // Country and province are joined with no separator. A null part is
                        // written as the text "null".
                        String sendAddress = delievryCountry + delievryProvince;
                        mTvAddress.setText(sendAddress);

                        // Stores the tariff before showTariff reads it.
                        tariff = goodsDetails.getTariff();

                        showTariff();
                    }
                }
            }
        }
        else {
            addCartBtn.setClickable(false);
            buyNowBtn.setClickable(false);
        }

        // On sale: the normal layout. whereCome "1001" uses the activity-goods layout, which has
        // no add-to-cart.
        if (!isPutOnSale) {
            iv_soldout.setVisibility(View.GONE);

            if (whereCome.equals("1001")) {
                setActivityGoodsUi();
            }
            else {
                setConmonGoodsUi();
            }

            // The split line is shown only when coupons are available and a shop promotion is
            // active.
            if ("1002".equals(isReceiveCoupon) && isSalesPromotion()) {
                fl_split_line.setVisibility(View.VISIBLE);
            }

            showSalesPromotionModel();//促销活动model

            setCouponEntranceView();

            // Strikes through the original price.
            tvOriginalPrice.getPaint().setAntiAlias(true);
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                    Paint.ANTI_ALIAS_FLAG);
            tv_area.setText(goodsDetails.getStoreProvince() + "  " + goodsDetails.getStoreCity());//所在地
            setGoodName(goodsDetails.getGoodsTitle());

            // 定金标签
            if ("1008".equals(logo)
                    || "1003@1001".equals(goodsDetails.getIsPrestore())
                    || "1002@1001".equals(goodsDetails.getIsPrestore())
                    ) {
                tv_lbl_prestore.setVisibility(View.VISIBLE);
            }
            else {
                tv_lbl_prestore.setVisibility(View.GONE);
            }

            if (null != goodsDetails) {
                String selfType = goodsDetails.getSelfType();
                if (!TextUtils.isEmpty(selfType) && "1002".equals(selfType)) {
                    iv_lbl_self_support.setVisibility(View.VISIBLE);
                }
                else {
                    iv_lbl_self_support.setVisibility(View.GONE);
                }
            }

            // With isdream and life both set, the confirm button is shown and the normal bottom
            // bar stays hidden.
            if (!TextUtils.isEmpty(isdream) && !TextUtils.isEmpty(life)) {
                mLifeConfirmBtn.setVisibility(View.VISIBLE);
            }
            else {
                buyAndAddCartLayout.setVisibility(View.VISIBLE);
                showBottomButton(goodsDetails.getStroeCount());
            }
        }
        else {

            if (!TextUtils.isEmpty(isdream) && !TextUtils.isEmpty(life)) {
                mLifeConfirmBtn.setVisibility(View.VISIBLE);
            }
            else {
                buyAndAddCartLayout.setVisibility(View.VISIBLE);
            }
            // Off-shelf: the buttons are visible but not clickable, the sold-out badge and
            // off-shelf area are shown, and the detail/parameter area and service grid are hidden.
            buyNowBtn.setVisibility(View.VISIBLE);
            addCartBtn.setVisibility(View.VISIBLE);
            buyNowBtn.setClickable(false);
            addCartBtn.setClickable(false);

            iv_soldout.setVisibility(View.VISIBLE);
            mServiceGrid.setVisibility(View.GONE);
            putdown_ln.setVisibility(View.VISIBLE);
            goods_ln.setVisibility(View.GONE);
        }
        // Backgrounds follow clickability, whichever branch set it.
        if (buyNowBtn.isClickable()) {
            buyNowBtn.setBackgroundResource(R.drawable.buy_now_bg);
        }
        else {
            buyNowBtn.setBackgroundResource(R.drawable.buynow_addcart_unclick_bg);
        }
        if (addCartBtn.isClickable()) {
            addCartBtn.setBackgroundResource(R.drawable.add_cart_bg);
        }
        else {
            addCartBtn.setBackgroundResource(R.drawable.addcart_unclick_bg);
        }
        if (goodsDetails != null && goodsDetails.getAttentionState() != null) {
            if (goodsDetails.getAttentionState().trim().equals("1001")) {
                watchableImg.setImageResource(R.drawable.watchable);
            }
            else if (goodsDetails.getAttentionState().trim().equals("1002")) {
                watchableImg.setImageResource(R.drawable.unwatchable);
            }
        }
        // Images come from one comma-separated string: "a.jpg,b.jpg" gives two gallery items and a
        // total of "2". Even an empty string splits into one element, so the adapter is built
        // here.
        String[] imageUrl = goodsDetails.getGoodsImg().split(",");
        if (imageUrl.length != 0) {
            mAdapter = new ImageAdapter(this, imageUrl);
            gallery.setAdapter(mAdapter);
            gallery.setCallbackDuringFling(false);
        }
        int imgCount = imageUrl.length;
        tv_all.setText(Integer.toString(imgCount));
        gallery.setOnItemSelectedListener(onItemSelectedListener);
        // The service section is filled last, and that step scrolls back to the top.
        addData();
    }

    private void setDefaultAddress() {
        // The preferences instance is fetched again before the saved address is read.
        recordPreferences = RecordPreferences.getInstance(getApplication());
        mProvince = pointDefaultAddress.getPointDefaultProince();

        // Only the server default province chooses the country slot: one province value selects
        // the second slot and every other value the first.
        if ("广东省".equals(mProvince)) {
            countryName = "中国";
        }
        else if ("金边".equals(mProvince)) {
            countryName = "柬埔寨";
        }
        else {
            countryName = "中国";
        }

        if (!TextUtils.isEmpty(countryName)) {
            if (countryName.equals("中国")) {
                // Last saved address from preferences, as an array of province, city, district,
                // town and address ID.
                mProvince = recordPreferences.getLastAddress()[0];
                mCity = recordPreferences.getLastAddress()[1];
                mDistrict = recordPreferences.getLastAddress()[2];
                mTown = recordPreferences.getLastAddress()[3];
                mMakeAddressID = recordPreferences.getLastAddress()[4];
                if (TextUtils.isEmpty(mProvince)) {/*没有有效地址时使用默认地址*/
                    mProvince = pointDefaultAddress.getPointDefaultProince();
                    mCity = pointDefaultAddress.getPointDefaultCity();
                    mDistrict = pointDefaultAddress.getPointDefaultDistrict();
                    mTown = "";
                    mMakeAddressID = "";
                }
            }
            else if (countryName.equals("柬埔寨")) {
                mProvince = recordPreferences.getLastAddressKHM()[0];
                mCity = recordPreferences.getLastAddressKHM()[1];
                mDistrict = recordPreferences.getLastAddressKHM()[2];
                mTown = recordPreferences.getLastAddressKHM()[3];
                mMakeAddressID = recordPreferences.getLastAddressKHM()[4];
                if (TextUtils.isEmpty(mProvince)) {/*没有有效地址时使用默认地址*/
                    mProvince = pointDefaultAddress.getPointDefaultProince();
                    mCity = pointDefaultAddress.getPointDefaultCity();
                    mDistrict = pointDefaultAddress.getPointDefaultDistrict();
                    mTown = "";
                    mMakeAddressID = "";
                }
            }
        }
    }

    /**
     * 是否有进行中的店铺促销
     *
     * @return 有则返回true
     */
    private boolean isSalesPromotion() {
        // True if any promotion has state "1002" and shop activity type "1001" or "1002". An empty
        // list returns false.
        promotioSize = goodsDetails.getPromotionList().size();
        if (promotioSize > 0) {
            for (ActivityMessage message : goodsDetails.getPromotionList()) {
                promotionType = message.getShopActivityType();
                promotionState = message.getState();

                if (promotionState.equals("1002")) {
                    if ("1001".equals(promotionType) || "1002".equals(promotionType)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void setGoodName(String goodName) {
        //判断GoodsName长度
        int goodsTitleLength = goodName.length();
        // Titles under 20 characters use one line. Lengths 20 to 24 split after 16 characters, so
        // 22 gives 16 + 6. Lengths of 25 or more split after 20, so 30 gives 20 + 10.
        if (goodsTitleLength < 20) {
            // This branch leaves tv_name_tip2's visibility as it was.
            tv_name_tip1.setText(goodName);
        }
        else if (20 <= goodsTitleLength && goodsTitleLength < 25) {
            tv_name_tip2.setVisibility(View.VISIBLE);
            tv_name_tip1.setText(goodName.substring(0, 16));
            tv_name_tip2.setText(goodName.substring(16, goodsTitleLength));
        }
        else if (25 <= goodsTitleLength) {
            tv_name_tip2.setVisibility(View.VISIBLE);
            tv_name_tip1.setText(goodName.substring(0, 20));
            tv_name_tip2.setText(goodName.substring(20, goodsTitleLength));
        }
    }


    @SuppressWarnings("unused")
    private void setPromotionView(List<ActivityMessage> promotionList) {
        // Cleared first because the holders are reused, and Android refuses to add a view that
        // still has a parent.
        fl_promotion.removeAllViews();
        if (promotionList.size() > 0) {
            for (ActivityMessage activityMessage : promotionList) {
                String type = activityMessage.getActivityType();
                // Discount ("1003"): state "1001" prices from the special price, "1002" from the
                // activity price, and "1003" from the special price again. The normal price row is
                // hidden only when "1002" has a positive activity number.
                if ("1003".equals(type)) { // 优惠活动
                    String state = activityMessage.getState();

                    if ("1001".equals(state)) {
                        mllPrice.setVisibility(View.VISIBLE);
                        unitPrice = JudgmentLegal.inverseFormatMoney(goodsDetails.getSpecialPrice());
                    }
                    else if ("1002".equals(state)) {
                        goodsDetailsListResult = null;//重置状态，需要重新请求规格，确保规格信息是最后更新的
                        if (!TextUtils.isEmpty(activityMessage.getActivityPrice())) {
                            unitPrice = activityMessage.getActivityPrice();
                            fl_promotion.setVisibility(View.VISIBLE);
                            // The activity number is parsed as an integer here.
                            if (Integer.parseInt(activityMessage.getActivityNum()) > 0) {
                                mllPrice.setVisibility(View.GONE);
                            }
                            else {
                                mllPrice.setVisibility(View.VISIBLE);
                            }


                        }
                    }
                    else if ("1003".equals(state)) {
                        if (!TextUtils.isEmpty(goodsDetails.getSpecialPrice())) {
                            fl_promotion.setVisibility(View.VISIBLE);
                            mllPrice.setVisibility(View.VISIBLE);
                            unitPrice = JudgmentLegal.inverseFormatMoney(goodsDetails.getSpecialPrice());
                        }
                    }
                    if (mGoodsDetailsDiscountItemHolder == null) {
                        mGoodsDetailsDiscountItemHolder = new GoodsDetailsDiscountItemHolder(new GoodsDetailsDiscountItemHolder.OnRefreshSpecialOfferCountDownListener() {
                            @Override
                            public void onRefreshCountDown(int type) {
                                // Countdown type 2 reloads the details and fetches the specs
                                // again. Setting isShowEndOfPromotionView to false keeps that spec
                                // fetch from opening the popup.
                                if (2 == type) {
                                    mllPrice.setVisibility(View.VISIBLE);
                                    //必须要重新请求一下商品详情，重新请求的接口自动包含更新倒计时
                                    goodsDetails();
                                    isShowEndOfPromotionView = false;
                                    findGoodsFormat();
                                }
                            }
                        });
                    }
                    // Adds the reused holder view, then binds it to this activity message.
                    fl_promotion.addView(mGoodsDetailsDiscountItemHolder.getHolderView());
                    mGoodsDetailsDiscountItemHolder.bindHolderView(activityMessage);
                    mNeedRequestServerTime = true;
                }
                else if ("1005".equals(type)) {//限时一口价

                    // Limited-time price ("1005") has the same states, but the not-started and
                    // ended states price from the activity's original price.
                    String state = activityMessage.getState();
                    if ("1001".equals(state)) {
                        mllPrice.setVisibility(View.VISIBLE);
                        unitPrice = activityMessage.getOriginalPrice();

                    }
                    else if ("1002".equals(state)) {
                        goodsDetailsListResult = null;//重置状态，需要重新请求规格，确保规格信息是最后更新的
                        if (!TextUtils.isEmpty(activityMessage.getActivityPrice())) {
                            fl_promotion.setVisibility(View.VISIBLE);
                            if (Integer.parseInt(activityMessage.getActivityNum()) > 0) {
                                mllPrice.setVisibility(View.GONE);
                            }
                            else {
                                mllPrice.setVisibility(View.VISIBLE);
                            }

                            unitPrice = activityMessage.getActivityPrice();
                        }
                    }
                    else if ("1003".equals(state)) {
                        if (!TextUtils.isEmpty(activityMessage.getOriginalPrice())) {
                            fl_promotion.setVisibility(View.VISIBLE);
                            mllPrice.setVisibility(View.VISIBLE);

                            unitPrice = activityMessage.getOriginalPrice();
                        }
                    }
                    if (mGoodsDetailLimitPricetItemHolder == null) {
                        mGoodsDetailLimitPricetItemHolder = new GoodsDetailTermiPricetItemHolder(new GoodsDetailTermiPricetItemHolder.OnRefreshLimitPriceCountDownListener() {
                            @Override
                            public void onRefreshCountDown(int type) {
                                if (2 == type) {
                                    // When this countdown ends, the promotion panel is also hidden
                                    // at once, before the details reload.
                                    fl_promotion.setVisibility(View.GONE);
                                    mllPrice.setVisibility(View.VISIBLE);
                                    //必须要重新请求一下商品详情，重新请求的接口自动包含更新倒计时
                                    goodsDetails();
                                    isShowEndOfPromotionView = false;
                                    findGoodsFormat();
                                }
                            }
                        });
                    }
                    fl_promotion.addView(mGoodsDetailLimitPricetItemHolder.getHolderView());
                    mGoodsDetailLimitPricetItemHolder.bindHolderView(activityMessage);
                    mNeedRequestServerTime = true;

                }
                else if ("1006".equals(type)) {
                    // For type "1006", only state "1002" uses the activity price. Every other
                    // state uses the original price, and both paths also rewrite the current-price
                    // text through MoneyFormatter.
                    String state = activityMessage.getState();
                    if ("1002".equals(state)) {
                        if (!TextUtils.isEmpty(activityMessage.getActivityPrice())) {
                            unitPrice = activityMessage.getActivityPrice();
                            tvCurPrice.setText(MoneyFormatter.formatFenPlainWithCNY(activityMessage.getActivityPrice()));
                        }
                    }
                    else {
                        if (!TextUtils.isEmpty(activityMessage.getOriginalPrice())) {
                            unitPrice = activityMessage.getOriginalPrice();
                            tvCurPrice.setText(MoneyFormatter.formatFenPlainWithCNY(activityMessage.getOriginalPrice()));
                        }
                    }
                    if (mGoodsDetailUsersEnjoyItemHolder == null) {
                        mGoodsDetailUsersEnjoyItemHolder = new GoodsDetailUsersEnjoyItemHolder(new GoodsDetailUsersEnjoyItemHolder.OnRefreshUsersEnjoyCountDownListener() {
                            @Override
                            public void onRefreshCountDown(int type) {
                                if (2 == type) {
                                    //必须要重新请求一下商品详情，重新请求的接口自动包含更新倒计时
                                    goodsDetails();
                                    isShowEndOfPromotionView = false;
                                    findGoodsFormat();
                                }
                            }
                        });
                    }

                    fl_promotion.addView(mGoodsDetailUsersEnjoyItemHolder.getHolderView());
                    mGoodsDetailUsersEnjoyItemHolder.bindHolderView(activityMessage);
                    mNeedRequestServerTime = true;
                }
            }
        }

    }

    /**
     * 设置优惠券入口
     */
    @SuppressWarnings("unused")
    private void setCouponEntranceView() {
        // Shown only for isReceiveCoupon "1002". Each of the three description lines appears only
        // when its text is non-empty.
        if ("1002".equals(isReceiveCoupon)) {
            rl_coupon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(goodsDetails.getCouponInfo1())) {
                tv_coupon_desc1.setText(goodsDetails.getCouponInfo1());
                tv_coupon_desc1.setVisibility(View.VISIBLE);
            }
            else {
                tv_coupon_desc1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(goodsDetails.getCouponInfo2())) {
                tv_coupon_desc2.setText(goodsDetails.getCouponInfo2());
                tv_coupon_desc2.setVisibility(View.VISIBLE);
            }
            else {
                tv_coupon_desc2.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(goodsDetails.getCouponInfo3())) {
                tv_coupon_desc3.setText(goodsDetails.getCouponInfo3());
                tv_coupon_desc3.setVisibility(View.VISIBLE);
            }
            else {
                tv_coupon_desc3.setVisibility(View.GONE);
            }
        }
        else {
            rl_coupon.setVisibility(View.GONE);
        }
    }

    private void addData() {
        String goodsType;
        List<Guarantee> guaranList = goodsDetails.getGuaranList();
        List<Guarantee> serviceList = new ArrayList<Guarantee>();
        // The whole service block is skipped when the list is a single placeholder with ID "0" and
        // getPPValue is "1001".
        if (!(guaranList.size() == 1 && guaranList.get(0).getGuaranteeId().equals("0") && "1001".equals(goodsDetails.getPPValue()))) {
            // Needs a non-empty list whose first ID is not "0", and a non-empty goods type.
            if (guaranList.size() != 0 && !"0".equals(guaranList.get(0).getGuaranteeId())) {
                goodsType = goodsDetails.getGoodsType();
                if (!TextUtils.isEmpty(goodsType)) {
                    //最多展示四个服务
                    for (int i = 0; i < guaranList.size(); i++) {
                        Guarantee service = guaranList.get(i);
                        serviceList.add(service);
                        // Breaks after adding index 3, so at most four services are kept: a list
                        // of six gives four.
                        if (i == 3) {
                            break;
                        }
                    }

                    mGoodServiceListAdapter = new GoodServiceListAdapter(serviceList, this, goodsType);
                    if (goodsType.equals("1001")) { //国内商品
                        mServiceGrid.setVisibility(View.VISIBLE);
                        mLlAccesoriesLand.setVisibility(View.GONE);
                        mLlAccesoriesPort.setVisibility(View.GONE);
                        mServiceGrid.setAdapter(mGoodServiceListAdapter);
                        mGoodServiceListAdapter.notifyDataSetChanged();
                    }
                    else if (goodsType.equals("1002")) { //海淘商品
                        mServiceGrid.setVisibility(View.GONE);

                        TextViewUtil.setMargins(linContactAppraise,
                                (int) DisplayUtil.dip2px(this, 44), (int) DisplayUtil.dip2px(this, 10), (int) DisplayUtil.dip2px(this, 44), 0);
                        // Since the list holds at most four, the horizontal grid is used exactly
                        // when there are four, and fewer go to the vertical list.
                        if (serviceList.size() >= 4) { //横向显示
                            mLlAccesoriesPort.setVisibility(View.GONE);
                            mLlAccesoriesLand.setVisibility(View.VISIBLE);
                            gsgServiceGrid.setAdapter(mGoodServiceListAdapter);
                        }
                        else if (serviceList.size() < 4) { //竖向显示
                            mLlAccesoriesLand.setVisibility(View.GONE);
                            mLlAccesoriesPort.setVisibility(View.VISIBLE);
                            goodsServiceAdapter = new GoodServiceAdapter(this);
                            goodsServiceAdapter.setData(serviceList);
                            mLvServiceList.setAdapter(goodsServiceAdapter);
                            // The list sits inside a scroll view, so its height is set from its
                            // children in order to show them all.
                            ListViewUtil.setListViewHeightBasedOnChildren(mLvServiceList);
                        }
                    }

                }
            }
            else {
                // Without services, the evaluation row gets the same margins as in the overseas
                // layout.
                TextViewUtil.setMargins(linContactAppraise,
                        (int) DisplayUtil.dip2px(this, 44), (int) DisplayUtil.dip2px(this, 10), (int) DisplayUtil.dip2px(this, 44), 0);
            }
        }
        // Always scrolls back to the top after the content changes.
        scrollView02.smoothScrollTo(0, 0);
    }

    /**
     * 商品详情的接口
     */
    private void goodsDetails() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // Each successful response replaces goodsDetails completely, so any state the
                    // spec popup wrote into the old object is dropped.
                    goodsDetails = new GoodsInformationSax().parseXML(response);

                    if (goodsDetails != null) {
                        mActivityMessageList = goodsDetails.getPromotionList();
                        sellerMemberNo = goodsDetails.getSellerMemberNo();

                        pointDefaultAddress = goodsDetails.getPointDefaultAddress();
                        // Fills mProvince through mTown before updateUI and the stock check below
                        // read them.
                        setDefaultAddress();

                        hasValueId1 = goodsDetails.getFirValID();
                        hasValueId2 = goodsDetails.getSecValID();
                        String stroeCount = goodsDetails.getStroeCount();
                        // An empty stock string leaves count at its previous value.
                        if (!TextUtils.isEmpty(stroeCount)) {
                            count = Integer.parseInt(goodsDetails.getStroeCount());
                        }

                        refreshView.setVisibility(View.VISIBLE);
                        isReceiveCoupon = goodsDetails.getIsReceiveCoupon();//参加优惠券或者秒杀
                        // Shop name, goods name and title arrive Base64-encoded and are decoded in
                        // place before they are displayed or saved in a footprint.
                        goodsDetails.setShopName(StringConverter.decodeBase64(goodsDetails.getShopName()));
                        goodsDetails.setGoodsName(StringConverter.decodeBase64(goodsDetails.getGoodsName()));
                        goodsDetails.setGoodsTitle(StringConverter.decodeBase64(goodsDetails.getGoodsTitle()));
                        // getAttent must parse as an integer. It seeds the local follow counter.
                        mAttentionNum = Integer.parseInt(goodsDetails.getAttent());
                        //店铺是否被收藏的状态
                        if ("1000".equals(goodsDetails.getIsAttention())) {
                            isAttention = "1001";//未收藏
                            tv_shop_collect.setTextColor(getResources().getColor(R.color.color_4c4c4c));
                            tv_shop_collect.setBackgroundResource(R.drawable.rectangle_bg);
                        }
                        else if ("1001".equals(goodsDetails.getIsAttention())) {
                            tv_shop_collect.setTextColor(getResources().getColor(R.color.white));
                            tv_shop_collect.setBackgroundResource(R.drawable.shape_bg_coupon_desc);
                            isAttention = "1002";//已收藏
                        }
                        // Back code "551105" marks the product off-shelf. Nothing here sets
                        // isPutOnSale back to false, so it stays true for this activity.
                        if (goodsDetails.getBak().equals("551105")) {
                            isPutOnSale = true;
                        }
                        if (null == _global) {
                            _global = GlobalVariable.getInstance();
                        }
                        // Guests get no footprint. The first image is stored, so "a.jpg,b.jpg"
                        // stores "a.jpg".
                        if (!UserManager.getInstance().isGuest()) { //游客模式不用添加足迹
                            myFootPrintInfo.setUserName(_global.GetCurrentAccount());
                            myFootPrintInfo.setGoodId(goodsDetails.getGoodsId());
                            String imgUrl;
                            if (goodsDetails.getGoodsImg().contains(",")) {
                                imgUrl = goodsDetails.getGoodsImg().split(",")[0];
                            }
                            else {
                                imgUrl = goodsDetails.getGoodsImg();
                            }
                            myFootPrintInfo.setGoodImg(imgUrl);
                            myFootPrintInfo.setGoodTitle(goodsDetails.getGoodsTitle());
                            myFootPrintInfo.setGoodPrice(goodsDetails.getSpecialPrice());
                            myFootPrintInfo.setBuyCount(goodsDetails.getGoodsCount());
                            myFootPrintInfo.setStoreProvince(goodsDetails.getStoreProvince());//商品的省份
                            myFootPrintInfo.setStoreCity(goodsDetails.getStoreCity());//商品的所在的城市
                            myFootPrintInfo.setIsPrestore(goodsDetails.getIsPrestore());//定金商品
                            if (!activityType.equals("4")) {
                                addFootPrintInfo(getApplicationContext(), myFootPrintInfo);
                            }
                        }

                        goodsGfpId = goodsDetails.getGoodsGfpId();

                        //如果不是下架， 请求促销信息
                        if (!isPutOnSale) {
                            // Promotions are requested only while the product is on sale.
                            requestActivityInformation();
                        }

                        updateUI();
                        // unitPrice is taken from the special price just before the stock check.
                        // The promotion response arrives later and may overwrite it for subsequent
                        // checks.
                        unitPrice = JudgmentLegal.inverseFormatMoney(goodsDetails.getSpecialPrice());
                        // 打开商品详情时检测库存及运费

                        RequestCheckGoodsAdd.CheckGoodsAdd(GoodsdetailtotalActivity.this, mProvince, mCity, mDistrict, goodsID, goodsGfpId
                                , String.valueOf(mAddToCartNum), unitPrice, checkGoodsAdd);
                    }
                }
                else {
                    // Any other code shows the error, and confirming it finishes the activity.
                    NewDialogUtil.showOneBtnDialog(GoodsdetailtotalActivity.this, errorInfo,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, getString(R.string.sure), true);
                }

            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                goodsDetailsList = new GoodsDetailsList();
                goodsDetailsList.setGoodsId(goodsID);//商品ID
                goodsDetailsList.setWhereCome(whereCome);
                goodsDetailsList.setCouponId(couponId);//优惠券ID
                return new Object[]{"shopMall31Base64", new String[]{"goodsId", "whereCome", "couponId"},
                        new String[]{"goodsId", "whereCome", "couponId"}, goodsDetailsList};
            }

            @Override
            public String method() {
                return "goodsDetails";
            }

            @Override
            public void failured(String errorInfo) {
                // A transport failure shows the no-network dialog instead.
                NewResultDialog dialog = new NewResultDialog(GoodsdetailtotalActivity.this, NewResultDialog.TYPE_OPERATE_NONETWORD);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Passes true for both flags, unlike the follow requests.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequestNoFastClick();
    }

    /**
     * 设置弹出框textView的文本格式
     *
     * @param valueName1 规格一
     * @param valueName2 规格二
     * @param buyCount   选择件数
     * @return 字符串
     */
    private String setFormat(String valueName1, String valueName2, String buyCount) {
        String formats;
        // Values that are empty or "其他" are left out. ("Red", "其他", "2个") gives selected + "
        // \"Red\"    2个", and two skipped values give selected + "    2个".
        if (!TextUtils.isEmpty(valueName1) && !"其他".equals(valueName1)) {
            if (!TextUtils.isEmpty(valueName2) && !"其他".equals(valueName2)) {
                formats = selected + " \"" + valueName1 + "\" \"" + valueName2 + "\"    " + buyCount;
            }
            else {
                formats = selected + " \"" + valueName1 + "\"    " + buyCount;
            }
        }
        else if (!TextUtils.isEmpty(valueName2) && !"其他".equals(valueName2)) {
            formats = selected + " \"" + valueName2 + "\"    " + buyCount;
        }
        else {
            formats = selected + "    " + buyCount;
        }
        return formats;
    }


    /**
     * Tariff from the details response or from the popup. showTariff formats it.
     */
    private String tariff;

    /**
     * 查对应商品的规格
     */
    private void findGoodsFormat() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    goodsDetailsListResult = new FindGoodsFormatSax().parseXML(response);
                    // Each success builds a new popup with the current area, coupon and chat
                    // extras. The previous popup is simply replaced.
                    mWindow = new AddAndBuyPopupWindow.WithGfpImg(GoodsdetailtotalActivity.this, buyAndAddCartLayout, logo, goodsDetails, goodsDetailsListResult,
                            whereCome, life, isdream, memberPrice, friendAcount, confidantIndex, confidantname, headerImg, couponId,
                            buyAndAddCartLayout, setAttention, mProvince, mCity, mDistrict, mTown,
                            mIsSelectExistingArea, mMakeAddressID);
                    mWindow.setClickType(clickType, isPutOnSale);
                    // Shows the popup unless a countdown refetch suppressed it, then clears that
                    // suppression.
                    if (isShowEndOfPromotionView) {
                        mWindow.showPopupWindow();
                        vw_masking.setVisibility(View.VISIBLE);
                    }
                    isShowEndOfPromotionView = true;
                    // On dismiss the popup's choices flow back: label, quantity, spec IDs, tariff,
                    // price texts and gfpId. Promotions and stock are then checked again for that
                    // spec.
                    onDismissListener = new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            vw_masking.setVisibility(View.GONE);
                            tv_shopdetails_select_value.setText(setFormat(mWindow.getHasValueName1(), mWindow.getHasValueName2(), mWindow.getBuyCount()));
                            mAddToCartNum = mWindow.getmAddToCartNum();
                            hasValueId1 = mWindow.getHasValueId1();
                            hasValueId2 = mWindow.getHasValueId2();
                            tariff = mWindow.getTariff();
                            showTariff();
                            // getmPriceNum becomes unitPrice and is shown formatted with pattern
                            // 0.00 and factor 100.0.
                            unitPrice = String.valueOf(mWindow.getmPriceNum());
                            tvCurPrice.setText("￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(mWindow.getmPriceNum()), 100.0));
                            tvOriginalPrice.setText("￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(mWindow.getmPriceOri()), 100.0));//原商品价格
                            goodsGfpId = mWindow.getGfpId();
                            requestActivityInformation();
                            RequestCheckGoodsAdd.CheckGoodsAdd(GoodsdetailtotalActivity.this, mProvince, mCity, mDistrict, goodsID, goodsGfpId
                                    , String.valueOf(mAddToCartNum), unitPrice, checkGoodsAdd);
                        }
                    };
                    mWindow.setOnDismissListener(onDismissListener);
                }
                else {
                    // A failure clears the spec so that the next tap tries again, and shows both a
                    // toast and the error dialog.
                    goodsDetailsListResult = null;
                    toastPlay("网络数据获取失败，请重新再试！", GoodsdetailtotalActivity.this);
                    NewDialogUtil.showOneBtnDialog(GoodsdetailtotalActivity.this, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                String reqCode = "shopMall13New";
                String[] params_2;
                String[] params_3;
                GoodsDetails goodsDetailsPara;
                goodsDetailsPara = new GoodsDetails();
                goodsDetailsPara.setGoodsId(goodsID);//商品ID
                goodsDetailsPara.setWhereCome(whereCome);//类型，1002存在优惠券
                goodsDetailsPara.setCouponId(couponId);//优惠券ID
                // Includes the current province, city and district, so setDefaultAddress or the
                // address popup must have run first.
                goodsDetailsPara.setProvince(mProvince);
                goodsDetailsPara.setCity(mCity);
                goodsDetailsPara.setArea(mDistrict);

                params_2 = new String[]{"goodsId", "whereCome", "couponId","province","city","area"};
                params_3 = new String[]{"goodsId", "whereCome", "couponId","province","city","area"};
                return new Object[]{reqCode, params_2, params_3, goodsDetailsPara};
            }

            @Override
            public String method() {
                return "findGoodsFormat";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(GoodsdetailtotalActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }


    /**
     * 查询优惠券
     */
    private void requestCoupon() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Only codes other than 551001 and 551018 give a visible result, an error dialog.
                if (551001 != respCode && 551018 != respCode) {
                    NewDialogUtil.showOneBtnDialog(GoodsdetailtotalActivity.this, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                CouponBean bean = new CouponBean();
                bean.setScope("1004");//使用范围
                bean.setTypeSign(goodsID);//使用范围,标识码,例如:银行卡Id,Xx分类等
                bean.setPageNum("1");//页码
                // Page 1 with up to 100 coupons, for scope "1004" and this product.
                bean.setPageSize("100"); //每页大小

                return new Object[]{"shopMall2072", new String[]{"scope", "typeSign", "pageNum", "pageSize"},
                        new String[]{"scope", "typeSign", "pageNum", "pageSize"}, bean};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "getCouponList";
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(GoodsdetailtotalActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    public void requestAddressListInfo() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    buyerAddressList = (BuyerTakeGoodsAddressList) XmlUtil.getXmlObject(response, BuyerTakeGoodsAddressList.class, "column");
                    // An empty list builds no popup, so the next tap requests the list again.
                    buyserList = buyerAddressList.getAdGoodsModels();
                    if (buyserList == null || buyserList.size() == 0) {
                        return;
                    }
                    initializationSelectReceivingAddressPopupWindow(true);
                }
                else if (respCode == 551018) {//用户没有地址信息弹出新增地址
                    // 551018 opens the popup in its no-address mode.
                    initializationSelectReceivingAddressPopupWindow(false);
                }
                else {
                    NewDialogUtil.showOneBtnDialog(GoodsdetailtotalActivity.this, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                buyerTakeGoodsAddress = new BuyerTakeGoodsAddressModel();
                buyerTakeGoodsAddress.setBuyerFlag(buyerFlag);
                return new Object[]{"shopMall03Base64", new String[]{"buyerFlag"},
                        new String[]{"buyerFlag"}, buyerTakeGoodsAddress};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "buyerTakeGoodsAddress";
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(GoodsdetailtotalActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * 初始化选择收货地址popupWindow
     *
     * @param isSelectReceivingAddress 是否有默认地址
     */
    private void initializationSelectReceivingAddressPopupWindow(boolean isSelectReceivingAddress) {

        // The callback saves the picked area in the preferences slot for countryName, updates the
        // label and the spec popup, then runs the stock check again for the new province, city and
        // district.
        selectReceivingAddressPopupWindow = new SelectReceivingAddressPopupWindow(GoodsdetailtotalActivity.this, buyAndAddCartLayout, buyserList,
                new SelectReceivingAddressPopupWindow.CallBackData() {
                    @Override
                    public void getData(String province, String city, String district, String town,
                                        boolean isSelectExistingArea,
                                        String makeAddressID) {
                        if (!TextUtils.isEmpty(countryName)) {
                            if (countryName.equals("中国")) {
                                recordPreferences.setLastAddress(province, city, district, town, makeAddressID);
                            }
                            else if (countryName.equals("柬埔寨")) {
                                recordPreferences.setLastAddressKHM(province, city, district, town, makeAddressID);
                            }
                        }
                        tv_address_desc.setText(province + " " + city + " " + district + " " + town);

                        setMwindowsAddress(province, city, district, town, isSelectExistingArea, makeAddressID);

                        RequestCheckGoodsAdd.CheckGoodsAdd(GoodsdetailtotalActivity.this, province, city, district, goodsID, goodsGfpId
                                , String.valueOf(mAddToCartNum), unitPrice, checkGoodsAdd);
                    }
                }, isSelectReceivingAddress, countryName);
        selectReceivingAddressPopupWindow.showPopupWindow();
        vw_masking.setVisibility(View.VISIBLE);
        // Closing the popup hides the mask.
        selectReceivingAddressPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                vw_masking.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 更新弹窗Window的地址
     *
     * @param province             省
     * @param city                 市
     * @param district             县/区
     * @param town                 城镇
     * @param isSelectExistingArea 是否选择了地址列表中的地址
     * @param makeAddressID        地址ID
     */
    private void setMwindowsAddress(String province, String city, String district, String town, boolean isSelectExistingArea, String makeAddressID) {
        // Updates the shared area fields first, then pushes the same values into an existing spec
        // popup and marks the address as checked there.
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mTown = town;
        mIsSelectExistingArea = isSelectExistingArea;
        mMakeAddressID = makeAddressID;
        if (null != mWindow) {
            mWindow.setProvince(province);
            mWindow.setCity(city);
            mWindow.setDistrict(district);
            mWindow.setmTown(town);
            mWindow.setSelectExistingArea(isSelectExistingArea);
            mWindow.setMakeAddressID(makeAddressID);
            mWindow.setCheckedAddress(true);
        }
    }

    /**
     * 店铺的收藏和取消收藏
     */
    private void requestspecialfocus() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // attentionStatus was set from isAttention when the request was built: "1001"
                    // sent "1000" (follow) and anything else sent "1001" (unfollow). Following a
                    // shop with 5 followers shows 6 and sets isAttention to "1002".
                    if ("1000".equals(attentionStatus)) {
                        ToastUtil.Show("收藏店铺成功", GoodsdetailtotalActivity.this);
                        isAttention = "1002";
                        tv_collection_num.setText(String.valueOf(++mAttentionNum));
                    }
                    else if ("1001".equals(attentionStatus)) {
                        ToastUtil.Show("取消收藏成功", GoodsdetailtotalActivity.this);
                        isAttention = "1001";
                        tv_collection_num.setText(String.valueOf(--mAttentionNum));
                    }
                    // The button style is taken from the updated isAttention, not from the
                    // response.
                    if ("1001".equals(isAttention)) {
                        tv_shop_collect.setTextColor(getResources().getColor(R.color.color_4c4c4c));
                        tv_shop_collect.setBackgroundResource(R.drawable.rectangle_bg);
                    }
                    else {
                        tv_shop_collect.setTextColor(getResources().getColor(R.color.white));
                        tv_shop_collect.setBackgroundResource(R.drawable.shape_bg_coupon_desc);
                    }
                    //收藏与未收藏
                }
                else {
                    // Any other code goes to loadFailed with the error text.
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method() {
                return "attentionMember";
            }

            @Override
            public Object[] getEncryptionParam() {
                sellerShop = new SellerShop();
                sellerShop.setAttentionMemberNo(goodsDetails.getSellerMemberNo());
                // Sends the opposite of the current state, so each tap flips it.
                if ("1001".equals(isAttention)) {
                    attentionStatus = "1000";

                }
                else {
                    attentionStatus = "1001";
                }
                sellerShop.setIsAttention(attentionStatus);
                return new Object[]{"shopMall600", new String[]{"attentionMemberNo", "isAttention"}, new String[]{"attentionMemberNo", "isAttention"}, sellerShop};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(GoodsdetailtotalActivity.this, errorInfo, null, "确认", true);
            }
        }.startRequestNoFastClick();
    }

    private void isSelectNewAddress() {
        // Reads from preferences whether a new address was selected, before ordering.
        recordPreferences = RecordPreferences.getInstance(getApplication());
        mIsSelectExistingArea = recordPreferences.getSelectNewAddress();
    }

    /**
     * 立即购买
     */
    private void buyJustNow() {
        if (!IsTouristMode.isTouristMode(context, "1001")) {
            if (isPutOnSale) {
                ToastUtil.Show("亲,该商品已经下架", context);
            }
            else {
                isSelectNewAddress();
                // The stock must parse as a positive integer for the order to go on.
                if (Integer.parseInt(goodsDetails.getStroeCount()) > 0) {
                    //配货地区库存为零时提示
                    String isSaleRegion = goodsDetails.getIsSaleRegion();
                    if ("1002".equals(isSaleRegion) && Integer.parseInt(goodsDetails.getStroeCount()) == 0){
                        ToastUtil.Show("此地区库存为零，请重新选择配货地区",context);
                        return;
                    }
                    // Both spec IDs are needed. Either one missing ends the method without a
                    // message.
                    if (hasValueId1 == null || hasValueId1.equals("")) {
                        return;
                    }
                    if (hasValueId2 == null || hasValueId2.equals("")) {
                        return;
                    }
                    // count is the stock from the details response, and the quantity must lie
                    // between 1 and count.
                    if (count == 0) {
                        ToastUtil.Show("暂无库存，请选择其他规格!", context);
                    }
                    else if (mAddToCartNum < 1) {
                        ToastUtil.Show("购买商品必须大于0件，请重新选择!", context);
                    }
                    else if (mAddToCartNum > count) {
                        ToastUtil.Show("没有这么多数量的货物", context);
                    }
                    else if (goodsDetailsListResult != null && goodsDetailsListResult.getIsCanBuy() != null && goodsDetailsListResult.getIsCanBuy().trim().equals("false")) {
                        if (goodsDetailsListResult.getRuleContent() != null) {
                            ToastUtil.Show(goodsDetailsListResult.getRuleContent(), context);
                        }
                        else {
                            ToastUtil.Show("亲，很抱歉，该商品暂时被限制购买！", context);
                        }
                    }
                    else {
                        // The order string joins the goods ID, the two spec IDs and the quantity
                        // with '@' and ends with '#'. Goods 88, specs 3 and 7, quantity 2 give
                        // "88@3@7@2#".
                        String orderStr = goodsID + "@" + hasValueId1 + "@" + hasValueId2 + "@" + mAddToCartNum + "#";
                        Intent intent = null;
                        if (goodsDetails != null && goodsDetails.getUploadColumns().size() > 0) {
                            //需上传身份证的商品
                        }
                        else if ("1008".equals(logo)
                                || "1003@1001".equals(goodsDetails.getIsPrestore())) {//配货商品定金
                            // Logo "1008" or isPrestore "1003@1001" go to the scheme chooser.
                            // Because those cases are taken first, the next branch is reached only
                            // for "1002@1001".
                            intent = new Intent(context, PreTraderChooseSchemeActivity.class);
                            intent.putExtra("goodsIds", "" + goodsID);
                        }
                        else if ("1008".equals(logo)
                                || "1003@1001".equals(goodsDetails.getIsPrestore())
                                || "1002@1001".equals(goodsDetails.getIsPrestore())) {//配货商品定金

                            intent = new Intent(context, PreTraderSchemeActivity.class);

                        } else {//非配货商品定金逻辑

                            // Any other product goes to checkout, started by class name with the
                            // area details.
                            intent = IntentBuilder.setIntent(intent, FlavorSettings.getInstance().getFileDirectoryName(), //目录
                                    "com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity", null);
                            intent.putExtra("goodsIds", goodsID + ",");
                            intent.putExtra("couponId", couponId);
                            //取出区域编号
                            intent.putExtra("isSelectExistingArea", mIsSelectExistingArea);
                            intent.putExtra("makeAddressID", mMakeAddressID);
                            intent.putExtra("mProvince", mProvince);
                            intent.putExtra("mCity", mCity);
                            intent.putExtra("mDistrict", mDistrict);
                            intent.putExtra("mTown", mTown);
                            intent.putExtra("enterTag", "1001");
                        }
                        // Extras common to every destination: entry context, order string,
                        // accessory, spec IDs and the serialized details.
                        intent.putExtra("whereCome", whereCome);
                        intent.putExtra("partitionOrder", orderStr);
                        intent.putExtra("accessoryId", accessoryId);
                        intent.putExtra("setIsWholesale", "1001");
                        intent.putExtra("isVirtualGoods", goodsDetails.getIsVirtualGoods());
                        intent.putExtra("hasValueId1", hasValueId1);
                        intent.putExtra("hasValueId2", hasValueId2);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goodsDetails", goodsDetails);
                        intent.putExtras(bundle);
                        // Started from the stored context with FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 查看关税简介的接口
     */
    public void requestTariffInfo() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // On success the parsed tariff list opens the tariff popup. Any other code shows
                // the error dialog.
                if (respCode == 551001) {
                    tariffInfoBean = new TariffInfoSax().parseXML(response);
                    if (null != tariffInfoBean) {
                        List<TariffInfoDetail> tariffInfoDetailList = tariffInfoBean.getTariffInfoDetailList();
                        showTaxesAndDuesPopupWindow(tariffInfoDetailList);
                    }
                }
                else {
                    NewDialogUtil.showOneBtnDialog(GoodsdetailtotalActivity.this, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // No parameters: two empty name arrays and a null bean.
                return new Object[]{"shopMall169", new String[]{}, new String[]{}, null};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "getTariffIllustration";
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(GoodsdetailtotalActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    private boolean isHave = false;

    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }

    class AttentionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the boolean "Attention" extra, false when it is absent, and applies it through
            // setAttention.
            setAttention(intent.getBooleanExtra("Attention", false));
        }
    }

}
