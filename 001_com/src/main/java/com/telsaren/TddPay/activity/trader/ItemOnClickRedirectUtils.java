/*
 * Turns a clicked trade-module item, given as a numeric type and a url string, into an Intent and
 * can also start it. A type of 1001 reads the part of the url before '?' as an operation code,
 * checks whether a guest must log in first, and maps the code to a target screen with extras taken
 * from the query string. A type of 1002 opens the url in WebActivity, and if the query has a
 * signId it rebuilds the url with an MD5 signature. doItemOnClickRedirect calls
 * buildRedirectIntent, which calls generateRedirectIntent, which uses getData and the two signing
 * helpers. The class is a lazily built singleton whose map and preferences fields are overwritten
 * on every call, so results from one call should be read before the next call starts.
 */
package com.telsaren.TddPay.activity.trader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.shop.ShopListActivity;
import com.telsaren.TddPay.activity.shop.cart.CartContainer;
import com.telsaren.TddPay.activity.shop.category.ProductCategoryActivity;
import com.telsaren.TddPay.activity.shop.event.EventsActivity;
import com.telsaren.TddPay.activity.shop.order.OrdersDetailActivity;
import com.telsaren.TddPay.activity.total.myaccount.pendingInfo.New_Wait_Re_Sign_Activity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeRecordDetailActivity;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.AccountRechDetailActivity;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.ExtractMoneyDetailActivity;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.PayMentDetailActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.FinancialProductsActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity;
import com.telsaren.TddPay.activity.total.pay.payment.MoneyReceiptSelectActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderOderDetailActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.json.response.FriendInfo;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.MD5;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易模块点击跳转工具类
 */
public class ItemOnClickRedirectUtils {

    /**
     * Prefix for the extras that genSpecificIntent writes; the index of each packet is appended to
     * it, so keys run Intent_Data_Packet0, Intent_Data_Packet1 and so on.
     */
    public static final String DATA_PACKET_NAME="Intent_Data_Packet";
    /**
     * Extra key holding how many packets were attached, so a receiver knows how many indexed keys
     * to read.
     */
    public static final String DATA_PACKET_SIZE="DATA_PACKET_SIZE";

    /**
     * Refreshed from the passed Context on each buildRedirectIntent call; no other method here
     * reads it.
     */
    private RecordPreferences preferences;
    /**
     * Shared instance created on first use by getInstance.
     */
    private static ItemOnClickRedirectUtils instance = null;
    /**
     * Query parameters of the most recent internal (type 1001) url, filled by
     * generateRedirectIntent and read by its switch cases; each call replaces it.
     */
    private Map<String,String> map;

    /**
     * 生成一个Intent对象,并且通过DataPakcet参数,添加相应的键值对
     * @param context (Context)必须
     * @param nextActivity NextActivity.class(Class)必须
     * @param dataPacket (DataPakcet)可选
     * */
    public Intent genSpecificIntent(Context context, Class<?> nextActivity, DataPacket... dataPacket){

        // Explicit Intent aimed at the given class; with no packets it carries no extras at all.
        Intent ret = new Intent(context, nextActivity);
        // A varargs call with no packets arrives as an empty array, not null, so the length check
        // is what skips the extras in that case.
        if(dataPacket!=null&&dataPacket.length>0){
            // Example: three packets give DATA_PACKET_SIZE=3 and keys Intent_Data_Packet0 through
            // Intent_Data_Packet2, in the order they were passed.
            ret.putExtra(DATA_PACKET_SIZE, dataPacket.length);
            for(int i=0;i<dataPacket.length;i++){
                String tag = DATA_PACKET_NAME+i;
                ret.putExtra(tag, dataPacket[i]);
            }
        }
        return ret;
    }

    /**
     * Double-checked lazy creation: the outer null test avoids locking once the instance exists,
     * and the inner test stops two threads that both passed the outer test from each creating an
     * instance.
     */
    public static ItemOnClickRedirectUtils getInstance() {
        if (instance == null) {
            synchronized (ItemOnClickRedirectUtils.class) {
                if (instance == null) {
                    instance = new ItemOnClickRedirectUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Operation codes that need a logged-in user; a guest who clicks one is sent to login instead
     * of the target.
     */
    private String[] isNeedLoginType = {
            "1003","1005","1047","1015",
            "1016","1018","1020","1024",
            "1031","1041","1045","1046",
            "1053","1055","1056"
    };

    /**
     * List view over the array so membership can be tested with contains; the codes are compared
     * as strings.
     */
    List<String> isNeedLoginTypeList= Arrays.asList(isNeedLoginType);


    /**
     * 交易首页模块的跳转
     * @param type 1001 内部跳转，1002：外部跳转
     */
    public void doItemOnClickRedirect(int type, String url, Context mContext, NewTradeModelInfoDetail details) {
        // Builds the Intent without starting it; a null result means nothing should open, for
        // example on an empty url, a login redirect, a share dialog or an unknown code.
        Intent target = buildRedirectIntent(type,url,mContext,details);
        if(target!=null){
            // Starting can still fail, for instance when no activity matches the Intent; the
            // failure is logged and swallowed so a click never crashes the caller.
            try {
                mContext.startActivity(target);
            }catch (Exception e){
                LogHelper.e("ItemOnClickRedirectUtils:doItemOnClickRedirect 跳转失败");
                e.printStackTrace();
            }

        }

    }


    /**
     * 构建跳转的Intnet对象
     * @param type 1001 内部跳转，1002：外部跳转
     * @param details 新首页模块对象
     */
    public Intent buildRedirectIntent(int type, String url, Context mContext, NewTradeModelInfoDetail details){
        // Refreshed on each call because the singleton may be reached through different Contexts.
        preferences = RecordPreferences.getInstance(mContext);

        Intent target = generateRedirectIntent(type,url,mContext,details);

        if(target!=null) {

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not itself an Activity, such as the application or a service context;
            // without the flag startActivity throws.
            if (!(mContext instanceof Activity)) {
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        return  target;

    }

    /**
     * 根据TYPE跳转的Intnet对象
     * @param type 1001 内部跳转，1002：外部跳转
     * @param details 新首页模块对象
     */
    public Intent generateRedirectIntent(int type, String url, Context mContext, NewTradeModelInfoDetail details){

        // Stays null for any path that assigns no Intent, including the 1046 share case, the
        // default case, an unknown type and every exception, so callers receive null there.
        Intent target = null;
        // An empty or null url has nothing to route, so null is returned before any parsing.
        if(TextUtils.isEmpty(url)) {
            LogHelper.w("ItemOnClickRedirectUtils:url为空");
            return target;
        }

        try {
            new CheckUtil();

            //社区号
            String memberNo = null;
            String goodsTypeId = null;
            String url2=null;

            // The url "1000" is treated as "no action" for both types and returns null.
            if("1000".equals(url)){
                return null;
            }

            // Internal routing: the url looks like an operation code optionally followed by a
            // query, for example "1006?goodsId=5&whereCome=2".
            if(type == 1001){//内部跳转-----------------------------------------------内部跳转------------------------------------------------------

                String operation;
                /*type==1001的才有operation*/
                //当数据里面有'?'的情况
                if(url.contains("?")) {
                    //操作类型
                    operation = url.substring(0, url.indexOf("?"));
                }else{
                    operation = url;
                }

                // Parsed once here and then read by the switch cases below; for the example above
                // the map holds goodsId=5 and whereCome=2.
                map= getData(url);

                // The code is parsed and turned back into a string, so "01003" becomes "1003" and
                // matches the list; a non-numeric operation throws NumberFormatException here,
                // which the handler below catches, so the call returns null.
                if(isNeedLoginTypeList.contains( Integer.parseInt(operation)+"")){
                    // Only guests are stopped; a logged-in user goes on to the switch with the
                    // same code.
                    if(UserManager.getInstance().isGuest()) {//游客状态
                        new WithoutLoginToolClass(mContext).goToLogin();
                        return null;
                    }
                }

                // The parse here cannot fail, because the same string was already parsed
                // successfully in the login check above.
                switch (Integer.parseInt(operation)){

                    case 1002://到达二级页面 商城分类
                        target = genSpecificIntent(mContext, ProductCategoryActivity.class);
                        break;
                    case 1004://到达二级页面 品牌
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.store.BrandListActivity",
                                null);
                        break;
                    case 1005://到达 扫码付款
                        target = genSpecificIntent(mContext, MoneyReceiptSelectActivity.class);
                        break;
                    case 1006://到达 商品
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                                        "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity",
                                                        null);

                        // Extras are read from the parsed query; a key missing from the url yields
                        // a null extra rather than an error.
                        target.putExtra("whereCome",map.get("whereCome"));
                        target.putExtra("goodsId",map.get("goodsId"));
                        break;
                    case 1007://到达 店铺
                        target = new Intent();
                        // memberNo is everything after the first '=' in the url, so
                        // "1007?memberNo=abc" gives "abc"; with more than one parameter the text
                        // after later '&' signs would also be included.
                        target.putExtra("memberNo", url.substring(url.indexOf("=")+1,url.length()));
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.store.ShopMainActivity",
                                null);
                        break;
                    case 1008://到达 专场
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.search.SearchListActivity",
                                null);
                        target.putExtra("memberNo",map.get("memberNo"));
                        target.putExtra("logo","1004");
                        target.putExtra("brandId",map.get("brandId"));
                        target.putExtra("searchType","1001");
                        break;
                    case 1009://到达 搜索结果页
                        // Which of memberNo and goodsTypeId are present decides the search mode:
                        // both present gives logo 1006, only goodsTypeId present gives logo 1003,
                        // and any other combination returns null.
                        memberNo =  map.get("memberNo");
                        goodsTypeId =  map.get("goodsTypeId");
                        if(!TextUtils.isEmpty(memberNo) && !TextUtils.isEmpty(goodsTypeId) ){
                            target = new Intent();
                            target.putExtra("goodsTypeId", goodsTypeId);
                            target.putExtra("memberNo", memberNo);
                            target.putExtra("logo", "1006");
                            target.putExtra("searchType", "1001");
                            target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                    "com.telsaren.TddPay.activity.shop.search.SearchListActivity",
                                    null);
                        }else if(!TextUtils.isEmpty(goodsTypeId) && TextUtils.isEmpty(memberNo)){//搜索跳转
                            target = new Intent();
                            target.putExtra("goodsTypeId", goodsTypeId);
                            target.putExtra("logo", "1003");
                            target.putExtra("searchType", "1001");
                            target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                    "com.telsaren.TddPay.activity.shop.search.SearchListActivity",
                                    null);
                        }else{
                            // For example "1009?memberNo=abc" with no goodsTypeId opens nothing.
                            return null;
                        }
                        break;
                    case 1011://到达 专区
                        target = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                                        "com.telsaren.TddPay.activity.shop.store.BrandListActivity",
                                                        null);
                        target.putExtra("sellerType","1001");
                        break;
                    case 1012://到达 店铺
                        target = new Intent();
                        target.putExtra("memberNo", url.substring(url.indexOf("=")+1,url.length()));
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.store.ShopMainActivity",
                                null);
                        break;
                    case 1015:
                        target = new Intent(mContext, FinancialProductsActivity.class);
                        break;
                    case 1016:
                        target = genSpecificIntent(mContext, RechargeTreasureActivity.class);
                        break;
                    case 1017://到达 redbasket店铺
                        target = new Intent();
                        target.putExtra("memberNo", "redbasket");
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.store.ShopMainActivity",
                                null);
                        break;
                    case 1018://到达 订单物流详情page
                        target = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity",
                                null);
                        target.putExtra("ordersID",map.get("ordleID")); //订单ID/售后编号
                        target.putExtra("expCompanyId",map.get("expCompanyCode"));//快递公司
                        target.putExtra("expCompanyCode",map.get("expCompanyTitle"));

                        break;
                    case 1019:
                        target = new Intent(mContext, OrdersDetailActivity.class);
                        target.putExtra("ordersOrdersID", map.get("ordleID"));
                        break;
                    case 1021://到达 搜索--品牌
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.search.SearchListActivity",
                                null);
                        target.putExtra("memberNo",map.get("memberNo"));
                        target.putExtra("customTypeId",map.get("customTypeId"));
                        target.putExtra("searchType","1001");
                        target.putExtra("logo", "1013");

                        break;
                    case 1022://到达 交易页面--确认支付
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.pay.OrderPaymentUI",
                                null);
                        target.putExtra("orderArray",map.get("ordersID"));
                        target.putExtra("consumeType",map.get("consumType"));


                        break;
                    case 1023:
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.home.HomeActivity",
                                null);
                        break;
                    case 1025://到达 子订单 退换货
                        target = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity",
                                null);
                        target.putExtra("postalPayType","1002");
                        target.putExtra("business_id",map.get("returnId"));
                        break;
                    case 1026://到达 子订单 退换货
                        target = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity",
                                null);
                        target.putExtra("postalPayType","1001");
                        target.putExtra("business_id",map.get("returnId"));
                        break;
                    case 1027://------------------到达点击收支明细的详情
                        // Consumption types 1022, 1023, 1050 and 1051 open the payment detail
                        // screen and all others open the account recharge detail; if consumType is
                        // missing from the url, the equals call throws, the general handler below
                        // catches it, and the method returns null.
                        if(map.get("consumType").equals("1022") ||
                                map.get("consumType").equals("1023") ||
                                map.get("consumType").equals("1050") ||
                                map.get("consumType").equals("1051")){

                            target = new Intent(mContext, PayMentDetailActivity.class);
                            target.putExtra("type", map.get("consumType"));
                            target.putExtra("ordersId", map.get("orderId"));
                        }else{
                            target = new Intent(mContext, AccountRechDetailActivity.class);
                            target.putExtra("type", map.get("consumType"));
                            target.putExtra("ordersId", map.get("orderId"));
                            target.putExtra("consumTypeStr", map.get("consumTypeStr"));
                        }
                        break;
                    case 1028://到达 账务提现明细 详情
                        target = new Intent(mContext, ExtractMoneyDetailActivity.class);
                        target.putExtra("type", map.get("consumType"));
                        target.putExtra("ordersId", map.get("orderId"));
                        target.putExtra("consumTypeStr", map.get("consumTypeStr"));
                        break;
                    case 1029://到达 代理订单详情
                        target = new Intent(mContext, PreTraderOderDetailActivity.class);
                        target.putExtra("ordersId", map.get("ordersId"));
                        break;
                    case 1030://待重签页面
                        target = new Intent(mContext, New_Wait_Re_Sign_Activity.class);
                        break;
                    case 1031:
                        target = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                                        "com.telsaren.TddPay.activity.total.myaccount.MyAccountActivity",
                                                        null);
                        break;
                    case 1036://目的去的是二级页面的专场
                        // The member number is again taken as the text after the first '='.
                        String memberNo6 = url.substring(url.indexOf("=")+1,url.length());
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.search.SearchListActivity",
                                null);
                        //是否是本地之多专场的问题
                        target.putExtra("memberNo", memberNo6);
                        // The fixed member number "redbasket" selects logo 1008; any other member
                        // number selects 1004.
                        if(TextUtils.equals(memberNo6,"redbasket")){
                            target.putExtra("logo", "1008");
                        }else{
                            target.putExtra("logo", "1004");
                        }

                        target.putExtra("searchType", "1001");
                        break;

                    case 1038://内活动跳转
                        target = new Intent(mContext, EventsActivity.class);
                        target.putExtra("pageId", map.get("pageId"));
                        target.putExtra("pageType", map.get("pageflag"));
                        break;
                    case 1039://到达 用户资料
                        FriendInfo friendInfo = new FriendInfo();
                        friendInfo.userFirend = map.get("treasureMemberNo");
                        target = new Intent();
                        target.putExtra("friendInfo", friendInfo);
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                                        "com.telsaren.TddPay.activity.common.profile.UserInfoActivity",
                                                        friendInfo);
                        break;
                    case 1040:
                        target = new Intent(mContext, OrdersDetailActivity.class);
                        target.putExtra("ordersOrdersID", map.get("orderId"));
                        break;
                    case 1041://已屏蔽
                        ToastUtil.Show("此功能暂被屏蔽", mContext);
                        return null;
                    case 1044://------------------------------------------------------------------充值状态
                        target = new Intent(mContext, RechargeRecordDetailActivity.class);
                        target.putExtra("ordersId", map.get("orderId"));
                        target.putExtra("orderLogo", "1001");
                        break;
                    case 1045://---------------------------------------------------------------------到达活动详情页面
                            // The signed url is built from the current account and the signId,
                            // type and urlstr query values; see caculateUrlWithMd5 for the
                            // signature.
                            url2 = caculateUrlWithMd5(UserManager.getUser().getCurrentAccount(), map.get("signId"),
                                    map.get("type"), map.get("urlstr"));
                            target = new Intent(mContext, WebActivity.class);
                            target.putExtra("isTitleShow",false);
                            target.putExtra("url",url2);
                            LogHelper.i("url-->", url2);
                        break;
                    case 1046://第三方分享的界面
                        // ShareSDK is initialised before the share dialog is created.
                        ShareSDK.initSDK(mContext);

                        String imageUrlStr = map.get("imageUrl");
                        String shareTitleStr = map.get("shareTitle");
                        String shareTextStr = map.get("shareContent");
                        String shareUrlStr = map.get("shareUrl");

                        // Unlike the other cases this one shows a share dialog directly and leaves
                        // target null, so nothing is started afterwards.
                        OnekeyShare oks = new OnekeyShare();
                        // The platform named by Alipay.NAME is hidden from the share menu.
                        oks.addHiddenPlatform(Alipay.NAME);
                        //关闭sso授权
                        oks.setText("");
                        oks.disableSSOWhenAuthorize();
                        // The text was set to "" just above, so this yields "" followed by
                        // shareContent, or "null" when the url has no shareContent value.
                        oks.setText(oks.getText()+shareTextStr);
                        // 标题
                        oks.setTitle(shareTitleStr);
                        // 标题链接
                        oks.setTitleUrl(shareUrlStr);
                        // 网络图片地址
                        oks.setImageUrl(imageUrlStr);
                        // 站点名称
                        oks.setSite(mContext.getString(R.string.app_name));
                        // 站点地址
                        oks.setSiteUrl(shareUrlStr);
                        oks.setUrl(shareUrlStr);

                        // The dialog is shown with the application context rather than the
                        // caller's context.
                        oks.show(mContext.getApplicationContext());
                        break;

                    case 1047://优惠券中心
                        target = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                                        "com.telsaren.TddPay.activity.shop.promo.CouponCenterActivity",
                                                        null);
                        target.putExtra("scope",map.get("scope")); //---跳转标识
                        String typeSign =  map.get("typeSign");
                        // A typeSign of "0" is passed on as an empty string; any other value,
                        // including null, is passed unchanged.
                        if("0".equals( typeSign)){
                            typeSign = "";
                        }
                        target.putExtra("typeSign", typeSign); //---跳转标识
                        break;
                    case 1048://-----------------------------------------------------------------------到达购物车
                        target = new Intent(mContext, CartContainer.class);
                        break;
                    case 1049://我的优惠券
                        target = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.promo.MyCouponActivity",
                                null);
                        break;
                    case 1052://------------------------到达商城首页
                        target = new Intent(mContext, ShopListActivity.class);
                        break;
                    case 1054://----------------------------------------------------------------------跳转的二级页面，内活动跳到二级
                        target = new Intent(mContext, EventsActivity.class);
                        target.putExtra("pageId", map.get("pageId"));
                        target.putExtra("pageType", map.get("pageflag"));
                        break;
                    case 1055://弹窗页面
                        target = new Intent();
                        target.putExtra("dialog_activity_type","1002");
                        target.putExtra("memberNo",map.get("hostID"));
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.common.activity.DialogStyleActivity",
                                null);
                        break;
                    case 1056://弹窗页面
                        target = new Intent();
                        target.putExtra("dialog_activity_type","1001");
                        target.putExtra("flag",2);
                        target = IntentBuilder.setIntent(target, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.common.activity.DialogStyleActivity",
                                null);
                        break;

                    case 1059://到达子订单---主动退款
                        target = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity",
                                null);
                        target.putExtra("postalPayType","1003");
                        target.putExtra("business_id",map.get("returnId"));
                        break;

                    // Codes not listed above leave target null, so a click on them does nothing.
                    default:
                        break;
                }

            }else if(type == 1002){//外部跳转---一定有URL

                // External routing: every type-1002 url opens in WebActivity, and the extras below
                // decide how it is shown.
                target = new Intent(mContext, WebActivity.class);

                // Any url containing this path hides the title and sets the reload flag.
                if(url.contains("/movie/movie_")){
                    target.putExtra("isTitleShow",false);
                    target.putExtra("isReload",true);
                }

                // Only the home-page path gets the extra suffix and a 60000 load time; every other
                // url receives the JavaScript extra instead.
                if(url.contains("/movie/movie_toIndex.action")){//只针对请求首页的URL标识有效

                    // The suffix from BaseUtil.webpageSkip() is appended to the url as is, before
                    // any signing below.
                    url = url + BaseUtil.webpageSkip();
                    target.putExtra("loadTime",60000);
                }
                else{

                    // The extra carries a versionInstance call whose JSON argument holds the
                    // current account, fixed mark and isloging codes, and the app version name.
                    String javascript = "versionInstance('{\"memberNo\":\""+ UserManager.getUser().getCurrentAccount()+"\",\"mark\":\"1002\",\"isloging\":\"1001\",\"version\":\""+ AppInfoUtil.getVersionName()+"\"}')";
                    target.putExtra("javascript",javascript);
                }

                if(url.contains("?")){

                    // The url is parsed again here rather than through the map field, because an
                    // external url never filled that map.
                    if(getData(url).get("signId") != null){
                        // Any signId pairs are removed from the query and the other parameters are
                        // kept. Example: "p?a=1&signId=ab&b=2" leaves "a=1&b=2", and
                        // "p?signId=ab&a=1" leaves "&a=1".
                        String rest = url.substring(url.indexOf("?") + 1).replaceAll("(^|&)signId=[^&]*", "");
                        // The base before '?' is signed and gets "?signId=..&sign=.." appended,
                        // and the remaining parameters follow with exactly one '&'. Example:
                        // "p?a=1&signId=ab" becomes "p?signId=ab&sign=<md5>&a=1".
                        url = caculateUrlWithMd5Scoend(UserManager.getUser().getCurrentAccount(), getData(url).get("signId"),url.substring(0, url.indexOf("?")))
                                + (rest.isEmpty() ? "" : (rest.startsWith("&") ? rest : "&" + rest));
                        target.putExtra("url",url);
                        target.putExtra("title","三维度");
                    }else{
                        target.putExtra("url",url);
                        target.putExtra("title","三维度");
                    }

                }else{
                    target.putExtra("url",url);
                    target.putExtra("title","三维度");
                }
            }else{
                // Types other than 1001 and 1002 are only logged, and null is returned.
                LogHelper.w("ItemOnClickRedirectUtils:type异常："+type);
            }
        }catch (NumberFormatException e){
            // Reached when the operation before '?' is not a number; target is still null at that
            // point.
            LogHelper.w("ItemOnClickRedirectUtils:type == 1001:parseInt(operation)解析错误");
            e.printStackTrace();

        }catch (Exception e){
            // Any other runtime failure inside a case, such as a missing query value that is used
            // unchecked, ends up here, and whatever target held at that moment is returned.
            LogHelper.w("MyTest","+-+-+点击跳转出异常了+-+-+"+e.toString());
            e.printStackTrace();
        }

        // May be null; see the notes at the start of this method.
        return target;
    }

    /**
     * Builds an absolute url on the web host, adds signId, type and memberNo as query parameters,
     * and signs them with an MD5 of the mixed signId and memberNo halves; the signature is built
     * the same way as in caculateUrlWithMd5Scoend.
     */
    public String caculateUrlWithMd5(String memberNo,String signId,String type,String url){
        StringBuffer signSource = new StringBuffer("");
        String signIdHead = "";
        String signIdTail = "";
        String memberNoHead = "";
        String memberNoTail = "";
        StringBuffer signurl = new StringBuffer("");
        // Both inputs must be non-null, because their lengths are read directly; an empty string
        // simply gives empty halves.
        int lenth1 = signId.length();
        int lenth2 = memberNo.length();
        // Each value is split into two halves, and when the length is odd the head takes the extra
        // character. Example: "abcde" gives "abc" and "de", and "1234" gives "12" and "34".
        if (lenth1 % 2 == 0) {
            signIdHead = signId.substring(0, (lenth1 / 2));
            signIdTail = signId.substring(lenth1 / 2, lenth1);
        } else {
            signIdHead = signId.substring(0, (lenth1 / 2 + 1));
            signIdTail = signId.substring((lenth1 / 2 + 1), lenth1);
        }
        if (lenth2 % 2 == 0) {
            memberNoHead = memberNo.substring(0, (lenth2 / 2));
            memberNoTail = memberNo.substring((lenth2 / 2), lenth2);
        } else {
            memberNoHead = memberNo.substring(0, (lenth2 / 2 + 1));
            memberNoTail = memberNo.substring((lenth2 / 2 + 1), lenth2);
        }

        // The order is signId head, memberNo tail, memberNo head, signId tail; for the example
        // above the source is "abc3412de". The order must match whatever checks the sign, so
        // changing it changes the signature.
        signSource.append(signIdHead);
        signSource.append(memberNoTail);
        signSource.append(memberNoHead);
        signSource.append(signIdTail);
        // The signature is the MD5 of that source string encoded as UTF-8.
        String sign = MD5.MD5EncodeUTF8(signSource.toString());

        // If the path already has a query, the parameters are joined with '&'; otherwise '?'
        // starts the query.
        if(url.contains("?")){
            signurl.append("http://" + URL.getWebHost()).append(url).append("&signId=").append(signId).append("&type=").append(type).append("&memberNo=").append(memberNo).append("&sign=").append(sign);
        }else{
            signurl.append("http://" + URL.getWebHost()).append(url).append("?signId=").append(signId).append("&type=").append(type).append("&memberNo=").append(memberNo).append("&sign=").append(sign);
        }

        return signurl.toString();
    }

    /**
     * Computes the same signature as caculateUrlWithMd5, but appends only signId and sign to the
     * url as given, without a host prefix and always starting with '?'; the caller must pass the
     * url without its query and add the other parameters back afterwards.
     */
    public String caculateUrlWithMd5Scoend(String memberNo,String signId,String url){
            StringBuffer signSource = new StringBuffer("");
            String signIdHead = "";
            String signIdTail = "";
            String memberNoHead = "";
            String memberNoTail = "";
            StringBuffer signurl = new StringBuffer("");
            int lenth1 = signId.length();
            int lenth2 = memberNo.length();
            if (lenth1 % 2 == 0) {
                signIdHead = signId.substring(0, (lenth1 / 2));
                signIdTail = signId.substring(lenth1 / 2, lenth1);
            } else {
                signIdHead = signId.substring(0, (lenth1 / 2 + 1));
                signIdTail = signId.substring((lenth1 / 2 + 1), lenth1);
            }
            if (lenth2 % 2 == 0) {
                memberNoHead = memberNo.substring(0, (lenth2 / 2));
                memberNoTail = memberNo.substring((lenth2 / 2), lenth2);
            } else {
                memberNoHead = memberNo.substring(0, (lenth2 / 2 + 1));
                memberNoTail = memberNo.substring((lenth2 / 2 + 1), lenth2);
            }

            signSource.append(signIdHead);
            signSource.append(memberNoTail);
            signSource.append(memberNoHead);
            signSource.append(signIdTail);
            String sign = MD5.MD5EncodeUTF8(signSource.toString());

            // The '?' is always added, so the url passed in must not already contain one.
            signurl.append(url).append("?signId=").append(signId).append("&sign=").append(sign);

            return signurl.toString();
        }



    /**
     * 通过跳转uRL拿到属性
     */
    public HashMap<String, String> getData(String uRL){

        // A new map on every call; a url without '=' returns it empty.
        HashMap<String, String> map = new HashMap<>();

        // Parameters are looked for only when an '=' appears somewhere in the url.
        if(uRL.contains("=")){
            //有属性
            String[] allRoad = null;
            String value;

            try {
                // When there is no '?', indexOf returns -1, so the substring starts at index 0 and
                // the whole url is parsed as the query.
                String allRoadP = uRL.substring(uRL.indexOf("?")+1,uRL.length());
                allRoad = allRoadP.split("&");

                for(int i = 0;i<allRoad.length;i++) {//数组------  allRoad：  a=b   c=d

                    String keyAllPop = allRoad[i];
                    // Only the text up to the first '=' is the key, and only the text between the
                    // first and second '=' is the value, so "x=a=b" maps x to "a".
                    String key = keyAllPop.split("=")[0];
                    value = null;
                    try{
                        // For "k" or "k=", split returns a single element, the index throws, and
                        // the value stays null.
                        value = keyAllPop.split("=")[1];
                    }catch (Exception e){

                            LogHelper.i("MyError", "只有key没有value的异常");
                    }

                    // Keys that appear more than once keep the last value, because put replaces
                    // the earlier entry.
                    map.put(key, value);

                }
            }catch (Exception e){
                e.printStackTrace();

                LogHelper.i("MyError","跳转url解析抛异常了");
            }
        }

        // Parsing errors are logged, and the pairs read before the error stay in the returned map.
        return  map;

    }

}
