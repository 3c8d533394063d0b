/*
 * Turns a redirect type code and its source URI into an Intent for a screen inside the app. parse
 * picks a branch by the type string, copies query parameters from oraUri into extras, and sets the
 * target through genScheme, which passes the target activity's class name to IntentBuilder with
 * the flavor's scheme. After the branch, a guest user whose type is listed in arrPreSignInType
 * gets the intent rewrapped by wrapIntent, so the sign-in screen opens first and carries the first
 * target's host. One branch builds a signed web URL through caculateUrlWithMd5 and keeps it only
 * if isWebHostUrl confirms the host, and another opens a share panel and returns null.
 */
package com.telsaren.TddPay.activity.trader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqMerchantVaial;
import com.telsaren.TddPay.network.http.config.ConfigAdapter;
import com.telsaren.TddPay.network.http.config.ConfigFactory;
import com.telsaren.TddPay.network.http.converter.XmlConverter;
import com.telsaren.TddPay.network.signature.SignManager;
import com.telsaren.TddPay.router.IRedirectEntity;
import com.telsaren.TddPay.router.IRedirectParser;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.MD5;

import java.util.Arrays;

public class TddPayRedirectParser implements IRedirectParser {

    public static final String APP_PACKAGE_NAME = "com.telsaren.TddPay";

    /**
     * Prefix for the per-packet extra keys written by genSpecificIntent, which appends the packet
     * index, giving Intent_Data_Packet0, Intent_Data_Packet1 and so on.
     */
    public static final String DATA_PACKET_NAME = "Intent_Data_Packet";
    /**
     * Extra key holding how many packets genSpecificIntent stored, so a reader knows how many
     * indexed keys to look up.
     */
    public static final String DATA_PACKET_SIZE = "DATA_PACKET_SIZE";

    /**
     * 登录及生物密码验证前需要对原始路径进行数据预存的type
     */
    public static final String[] arrPreSignInType = new String[]{
            "1003", "1005", "1015", "1016", "1018",
            "1019", "1020", "1022", "1024", "1025",
            "1026", "1027", "1031", "1039", "1041",
            "1045", "1046", "1047",  "1048", "1053", "1055", "1056"
    };
    /**
     * 需要过滤额外参数临时缓存的type.
     */
    public static final String[] arrPayloadFilter = new String[]{"1053"};


    /**
     * Returns null for any type with no branch, for the types whose branches are empty, and for
     * the 1046 share branch, so callers must handle null. Types such as 1003, 1020 and 1024 are in
     * arrPreSignInType but leave ret null, so the sign-in wrap never applies to them.
     */
    @Override
    public Intent parse(Context ctx, String type, Uri oraUri, IRedirectEntity data) {
        // Stays null until a branch assigns it; the null check after the branch chain depends on
        // this.
        Intent ret = null;
        if (TextUtils.equals("1002", type)) {//商品类目
            // Branches without query data pass the still-null ret, so whatever intent they get
            // comes from genScheme.
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.category.ProductCategoryActivity");
        } else if (TextUtils.equals("1003", type)) {

        } else if (TextUtils.equals("1004", type)) {
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.store.BrandListActivity");
        } else if (TextUtils.equals("1005", type)) {//优惠买单
            ret = genScheme(ret, "com.telsaren.TddPay.activity.total.pay.payment.MoneyReceiptSelectActivity");
        } else if (TextUtils.equals("1006", type)) {//商品详情
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity");
            // Assumes oraUri is non-null; a missing query parameter is stored as a null extra
            // rather than being rejected.
            ret.putExtra("whereCome", oraUri.getQueryParameter("whereCome"));
            ret.putExtra("goodsId", oraUri.getQueryParameter("goodsId"));
        } else if (TextUtils.equals("1007", type)) {//店铺详情
            // Branches that set extras create the Intent first and then hand it to genScheme, so
            // the extras stay on the intent that gets its target set.
            ret = new Intent();
            ret.putExtra("memberNo", oraUri.getQueryParameter("memberNo"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.store.ShopMainActivity");
        } else if (TextUtils.equals("1008", type)) {//品牌详情
            ret = new Intent();
            ret.putExtra("memberNo", oraUri.getQueryParameter("memberNo"));
            ret.putExtra("brandId", oraUri.getQueryParameter("brandId"));
            ret.putExtra("logo", "1004");
            ret.putExtra("searchType", "1001");
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.search.SearchListActivity");
        } else if (TextUtils.equals("1009", type)) {//商品二级类目详情
            // Both parameters decide the branch: both present gives logo 1006 with the memberNo
            // extra, only goodsTypeId gives logo 1003, and an empty goodsTypeId leaves ret null so
            // nothing opens.
            String memberNo = oraUri.getQueryParameter("memberNo");
            String goodsTypeId = oraUri.getQueryParameter("goodsTypeId");

            if (!TextUtils.isEmpty(memberNo) && !TextUtils.isEmpty(goodsTypeId)) {
                ret = new Intent();
                ret.putExtra("goodsTypeId", goodsTypeId);
                ret.putExtra("memberNo", memberNo);
                ret.putExtra("logo", "1006");
                ret.putExtra("searchType", "1001");
                ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.search.SearchListActivity");
            } else if (!TextUtils.isEmpty(goodsTypeId) && TextUtils.isEmpty(memberNo)) {
                ret = new Intent();
                ret.putExtra("goodsTypeId", goodsTypeId);
                ret.putExtra("logo", "1003");
                ret.putExtra("searchType", "1001");
                ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.search.SearchListActivity");
            }
        } else if (TextUtils.equals("1010", type)) {

        } else if (TextUtils.equals("1011", type)) {//商家列表
            ret = new Intent();
            ret.putExtra("sellerType", "1001");
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.store.BrandListActivity");
        } else if (TextUtils.equals("1012", type)) {//商家店铺
            ret = new Intent();
            ret.putExtra("memberNo", oraUri.getQueryParameter("memberNo"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.store.ShopMainActivity");
        } else if (TextUtils.equals("1013", type) || TextUtils.equals("1014", type)) {

        } else if (TextUtils.equals("1015", type)) {//理财产品主页
            ret = genScheme(ret, "com.telsaren.TddPay.activity.total.pay.balancerecharge.FinancialProductsActivity");
        } else if (TextUtils.equals("1016", type)) {//零钱宝
            ret = genScheme(ret, "com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity");
        } else if (TextUtils.equals("1017", type)) {//进入特卖
            ret = new Intent();
            // Uses the fixed store id redbasket instead of a query parameter; type 1036 below
            // checks for the same value.
            ret.putExtra("memberNo", "redbasket");
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.store.ShopMainActivity");

        } else if (TextUtils.equals("1018", type)) {//物流详情页
            ret = new Intent();
            // Extra keys and query names do not match here: ordersID takes ordleID, expCompanyId
            // takes expCompanyCode, and expCompanyCode takes expCompanyTitle, so any rename must
            // keep this mapping in step.
            ret.putExtra("ordersID", oraUri.getQueryParameter("ordleID"));
            ret.putExtra("expCompanyId", oraUri.getQueryParameter("expCompanyCode"));
            ret.putExtra("expCompanyCode", oraUri.getQueryParameter("expCompanyTitle"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity");
        } else if (TextUtils.equals("1019", type)) {//商品订单详情
            ret = new Intent();
            ret.putExtra("ordersOrdersID", oraUri.getQueryParameter("ordleID"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.order.OrdersDetailActivity");
        } else if (TextUtils.equals("1020", type)) {

        } else if (TextUtils.equals("1021", type)) {//定制分类页
            ret = new Intent();
            ret.putExtra("memberNo", oraUri.getQueryParameter("memberNo"));
            ret.putExtra("customTypeId", oraUri.getQueryParameter("customTypeId"));
            ret.putExtra("logo", "1013");
            ret.putExtra("searchType", "1001");
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.search.SearchListActivity");
        } else if (TextUtils.equals("1022", type)) {//待付款订单到订单支付
            ret = new Intent();
            // The query's ordersID goes out as orderArray and the query's consumType goes out as
            // consumeType.
            ret.putExtra("orderArray", oraUri.getQueryParameter("ordersID"));
            ret.putExtra("consumeType", oraUri.getQueryParameter("consumType"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.pay.OrderPaymentUI");
        } else if (TextUtils.equals("1023", type)) {//优购缤纷
            ret = genScheme(ret, "com.telsaren.TddPay.activity.home.HomeActivity");
        } else if (TextUtils.equals("1024", type)) {

        } else if (TextUtils.equals("1025", type)) {//退货
            ret = new Intent();
            ret.putExtra("postalPayType", "1002");
            ret.putExtra("business_id", oraUri.getQueryParameter("returnId"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity");
        } else if (TextUtils.equals("1026", type)) {//退款
            ret = new Intent();
            ret.putExtra("postalPayType", "1001");
            ret.putExtra("business_id", oraUri.getQueryParameter("returnId"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity");
        } else if (TextUtils.equals("1027", type)) {//消息中心
            // Four consumType values (1022, 1023, 1050, 1051) go to the payment detail screen. Any
            // other value, including a missing one, goes to the recharge detail screen, which also
            // receives consumTypeStr.
            String consumType = oraUri.getQueryParameter("consumType");
            if (TextUtils.equals("1022", consumType) ||
                    TextUtils.equals("1023", consumType) ||
                    TextUtils.equals("1050", consumType) ||
                    TextUtils.equals("1051", consumType)) {
                ret = new Intent();
                ret.putExtra("type", oraUri.getQueryParameter("consumType"));
                ret.putExtra("ordersId", oraUri.getQueryParameter("orderId"));
                ret = genScheme(ret, "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.PayMentDetailActivity");
            } else {
                ret = new Intent();
                ret.putExtra("type", oraUri.getQueryParameter("consumType"));
                ret.putExtra("ordersId", oraUri.getQueryParameter("orderId"));
                ret.putExtra("consumTypeStr", oraUri.getQueryParameter("consumTypeStr"));
                ret = genScheme(ret, "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.AccountRechDetailActivity");
            }
        } else if (TextUtils.equals("1028", type)) {//提现消息
            ret = new Intent();
            ret.putExtra("type", oraUri.getQueryParameter("consumType"));
            ret.putExtra("ordersId", oraUri.getQueryParameter("orderId"));
            ret.putExtra("consumTypeStr", oraUri.getQueryParameter("consumTypeStr"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.ExtractMoneyDetailActivity");
        } else if (TextUtils.equals("1029", type)) {//退税
            ret = new Intent();
            ret.putExtra("ordersId", oraUri.getQueryParameter("ordersId"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.trader.pretrader.PreTraderOderDetailActivity");
        } else if (TextUtils.equals("1030", type)) {//跳转待重新签约
            ret = genScheme(ret, "com.telsaren.TddPay.activity.total.myaccount.pendingInfo.New_Wait_Re_Sign_Activity");
        } else if (TextUtils.equals("1031", type)) {//修改密码
            ret = genScheme(ret, "com.telsaren.TddPay.activity.total.myaccount.MyAccountActivity");
        } else if (TextUtils.equals("1032", type) || TextUtils.equals("1033", type)
                || TextUtils.equals("1034", type) || TextUtils.equals("1035", type)) {

        } else if (TextUtils.equals("1036", type)) {//我的店铺
            ret = new Intent();
            String memberNo = oraUri.getQueryParameter("memberNo");
            ret.putExtra("memberNo", memberNo);
            // A memberNo of redbasket selects logo 1008 and any other value, null included,
            // selects 1004; searchType is 1001 in both cases.
            if (TextUtils.equals(memberNo, "redbasket")) {
                ret.putExtra("logo", "1008");
            } else {
                ret.putExtra("logo", "1004");
            }
            ret.putExtra("searchType", "1001");
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.search.SearchListActivity");
        } else if (TextUtils.equals("1038", type)) {//活动页
            ret = new Intent();
            ret.putExtra("pageId", oraUri.getQueryParameter("pageId"));
            // The query parameter pageflag is carried as pageType; type 1054 below builds the same
            // intent.
            ret.putExtra("pageType", oraUri.getQueryParameter("pageflag"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.event.EventsActivity");
        } else if (TextUtils.equals("1039", type)) {//用户详情
            ret = new Intent();
            ret.putExtra("userFirend", oraUri.getQueryParameter("treasureMemberNo"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.life.jx.telsaren.OtherUserDataActivity");
        } else if (TextUtils.equals("1040", type)) {//订单详情
            ret = new Intent();
            ret.putExtra("ordersOrdersID", oraUri.getQueryParameter("orderId"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.order.OrdersDetailActivity");
        } else if (TextUtils.equals("1041", type) || TextUtils.equals("1042", type) ||
                   TextUtils.equals("1043", type)) {

        } else if (TextUtils.equals("1044", type)) {//充值消息
            ret = new Intent();
            ret.putExtra("ordersId", oraUri.getQueryParameter("orderId"));//商户订单号
            ret.putExtra("orderLogo", "1001");//订单标识
            ret = genScheme(ret, "com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeRecordDetailActivity");
        } else if (TextUtils.equals("1045", type)) {//商家活动详情
            String signId = oraUri.getQueryParameter("signId");
            String typeS = oraUri.getQueryParameter("type");
            String urlstr = oraUri.getQueryParameter("urlstr");
            // Needs a current account and non-null signId and urlstr, since caculateUrlWithMd5
            // calls length and contains on them.
            String url = caculateUrlWithMd5(UserManager.getUser().getCurrentAccount(), signId, typeS, urlstr);
            // The signed URL is opened only when its authority still equals the web host;
            // otherwise ret stays null and nothing opens.
            if (isWebHostUrl(url)) {
                ret = new Intent();
                ret.putExtra("isTitleShow", false);
                ret.putExtra("url", url);
                ret = genScheme(ret, "com.telsaren.TddPay.activity.WebActivity");
            }
            // Logs the built URL even when the host check rejected it.
            LogHelper.i("url-->", url);
        } else if (TextUtils.equals("1046", type)) {//分享
            // Shows the share panel directly from the parsed query values and never assigns ret,
            // so parse returns null for this type.
            ShareSDK.initSDK(ctx);
            String imageUrlStr = oraUri.getQueryParameter("imageUrl");
            String shareTitleStr = oraUri.getQueryParameter("shareTitle");
            String shareTextStr = oraUri.getQueryParameter("shareContent");
            String shareUrlStr = oraUri.getQueryParameter("shareUrl");
            OnekeyShare oks = new OnekeyShare();
            oks.addHiddenPlatform(Alipay.NAME);
            // Text is cleared first so that the next line's concatenation starts from an empty
            // string.
            oks.setText("");
            oks.disableSSOWhenAuthorize();
            oks.setText(oks.getText() + shareTextStr);
            oks.setTitle(shareTitleStr);
            oks.setTitleUrl(shareUrlStr);
            oks.setImageUrl(imageUrlStr);
            oks.setSite(ctx.getString(R.string.app_name));
            oks.setSiteUrl(shareUrlStr);
            oks.setUrl(shareUrlStr);
            // Shown with the application context, not the ctx passed in.
            oks.show(ctx.getApplicationContext());
        }  else if (TextUtils.equals("1047", type)) {//兑现中心
            ret = new Intent();
            ret.putExtra("scope", oraUri.getQueryParameter("scope"));
            // A typeSign of 0 is sent on as an empty string; any other value, including null,
            // passes through unchanged.
            String  value = oraUri.getQueryParameter("typeSign");
            if(TextUtils.equals("0",value)){
                value = "";
            }
            ret.putExtra("typeSign", value);
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.promo.CouponCenterActivity");
        } else if (TextUtils.equals("1048", type)) {//跳转至购物车界面
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.cart.CartContainer");
        } else if (TextUtils.equals("1049", type)) {//跳转我的优惠券
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.promo.MyCouponActivity");
        } else if (TextUtils.equals("1052", type)) {//商家列表页
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.ShopListActivity");
        } else if (TextUtils.equals("1054", type)) {//活动页
            ret = new Intent();
            ret.putExtra("pageId", oraUri.getQueryParameter("pageId"));
            ret.putExtra("pageType", oraUri.getQueryParameter("pageflag"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.event.EventsActivity");
        } else if (TextUtils.equals("1055", type)) {  //好友购买商品推送消息
            ret = new Intent();
            ret.putExtra("dialog_activity_type", "1002");
            ret.putExtra("memberNo", oraUri.getQueryParameter("hostID"));
            ret = genScheme(ret, "com.telsaren.TddPay.common.activity.DialogStyleActivity");
        } else if (TextUtils.equals("1056", type)) {  //好友分享的购买按钮
            ret = new Intent();
            ret.putExtra("dialog_activity_type", "1001");
            // flag is put as an int, unlike the string extras elsewhere; type 1055 above uses
            // dialog_activity_type 1002 and the hostID parameter instead.
            ret.putExtra("flag", 2);
            ret = genScheme(ret, "com.telsaren.TddPay.common.activity.DialogStyleActivity");
        } else if (TextUtils.equals("1059", type)) {//跳转换货审核中页面
            ret = new Intent();
            ret.putExtra("postalPayType", "1003");
            ret.putExtra("business_id", oraUri.getQueryParameter("returnId"));
            ret = genScheme(ret, "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity");
        }

        // Only a built intent can be wrapped; the null and share cases skip the sign-in check
        // entirely.
        if (ret != null) {
            if (needSignIn(type)) {//需要进行登录或生物密码验证，重新包装URI
                ret = wrapIntent(ret, isPayload(type));
            }
        }
        return ret;
    }

    /**
     * 密码验证解析过程实现
     * @param raw intent
     * @return intent
     */
    private Intent wrapIntent(Intent raw, boolean isPayload){
        // The result_type chosen here tells the sign-in screen how the original target is held, in
        // the intent's own extras or in stored preferences, as the inline comments state.
        if(isPayload){//使用额外数据缓存临时URL的Intent
            raw.putExtra("result_type", SignIntentConstant.Value.RESULT_PAYLOAD);
        }else {//使用SharePreference缓存临时URL的Intent
            raw.putExtra("result_type", SignIntentConstant.Value.RESULT_HOME);
        }
        raw.putExtra("back_type", SignIntentConstant.Value.BACK_CLOSE);
        // Expects raw to already carry a data URI; every intent reaching here has gone through
        // genScheme in parse. Its host is kept in payload_host before the intent is retargeted to
        // the sign-in activity.
        String host = raw.getData().getHost();
        raw.putExtra("payload_host", host);
        // Reuses the same Intent object, so all extras set by the parse branch travel with it to
        // the sign-in screen.
        return genScheme(raw, "com.telsaren.TddPay.common.activity.sign.SignInActivity");
    }

    /**
     * 根据当前用户是否已经处于登录或验证状态判断是否需要验证密码
     * @param type
     * @return
     */
    private boolean needSignIn(String type){
        boolean ret = false;
        // Both conditions are required: a signed-in user never gets wrapped, and a guest is
        // wrapped only for the listed types. For example, a guest opening type 1019 is sent to
        // sign-in, while a guest opening 1040 goes straight to the order screen.
        if(UserManager.getInstance().isGuest() && Arrays.asList(arrPreSignInType).contains(type)){
            ret = true;
        }
        return ret;
    }

    /**
     * 判断该URI解析流程是否为非Intent额外数据流程
     * @param type
     * @return
     */
    private boolean isPayload(String type){
        // Defaults to true, so every type outside arrPayloadFilter keeps its target in intent
        // extras; only the filtered types use the preference-based path in wrapIntent.
        boolean ret = true;
        if(Arrays.asList(arrPayloadFilter).contains(type))
            ret = false;
        return ret;
    }

    /**
     * 跳转至目标内部界面
     * @param intent
     * @param host
     * @return
     */
    private Intent genScheme(Intent intent, String host){
        // Every target in this class is given as a fully qualified activity class name in the host
        // position, with the scheme taken from FlavorSettings.
        return IntentBuilder.setIntent(intent, FlavorSettings.getScheme(), host, null);
    }

    /**
     * 手动提供多个Intent的数据包装入口
     * @param dataPacket
     * @return
     */
    public Intent genSpecificIntent(DataPacket... dataPacket){
        // A null or empty argument returns an intent with no extras at all, not even
        // DATA_PACKET_SIZE, so a reader should treat a missing size as zero.
        Intent ret = new Intent();
        if(dataPacket != null && dataPacket.length > 0){
            ret.putExtra(DATA_PACKET_SIZE, dataPacket.length);
            // Packets keep their argument order: the first goes under index 0 and the last under
            // length minus one.
            for(int i = 0; i < dataPacket.length; i++){
                String tag = DATA_PACKET_NAME + i;
                ret.putExtra(tag, dataPacket[i]);
            }
        }
        return ret;
    }


    /**
     * 计算网页密码sign
     *
     * @param memberNo
     * @param signId
     * @param type
     * @param url
     * @return 返回动态参数拼接后的完整URL
     */
    private String caculateUrlWithMd5(String memberNo, String signId, String type, String url) {
        String strFront1 = null;//signId参数的前半部分
        String strlast1 = null;//signId参数的后半部分
        String strFront2 = null;//memberNo参数的前半部分
        String strlast2 = null;//memberNo参数的后半部分
        StringBuffer sb = new StringBuffer();
        StringBuffer urlStr = new StringBuffer();

        // Each string is split in half, and an odd length puts the extra character in the front
        // half. With signId abcde the halves are abc and de.
        int lenth1 = signId.length();
        int lenth2 = memberNo.length();
        if (lenth1 % 2 == 0) {
            strFront1 = signId.substring(0, lenth1 / 2);
            strlast1 = signId.substring(lenth1 / 2, lenth1);
        } else {
            strFront1 = signId.substring(0, lenth1 / 2 + 1);
            strlast1 = signId.substring(lenth1 / 2 + 1, lenth1);
        }
        // With memberNo 1234 the halves are 12 and 34. The same rule applies to an odd length, so
        // 12345 gives 123 and 45.
        if (lenth2 % 2 == 0) {
            strFront2 = memberNo.substring(0, lenth2 / 2);
            strlast2 = memberNo.substring(lenth2 / 2, lenth2);
        } else {
            strFront2 = memberNo.substring(0, lenth2 / 2 + 1);
            strlast2 = memberNo.substring(lenth2 / 2 + 1, lenth2);
        }
        // Concatenates front of signId, back of memberNo, front of memberNo, then back of signId.
        // For the examples above this gives abc3412de, which is hashed by MD5.MD5EncodeUTF8 to
        // form the sign parameter.
        String sign = MD5.MD5EncodeUTF8(sb.append(strFront1).append
                (strlast2).append
                (strFront2).append
                (strlast1).toString());

        //判断url上是否已带有参数，若urlstr带有参数则在参数后加字段，否则在url后加上参数
        if (url.contains("?")) {
            urlStr = urlStr.append("http://" + URL.getWebHost()).append(url).append("&")
                    .append("signId").append("=").append(signId).append("&")
                    .append("type").append("=").append(type).append("&")
                    .append("memberNo").append("=").append(memberNo).append("&")
                    .append("sign").append("=").append(sign);
        } else {
            urlStr = urlStr.append("http://" + URL.getWebHost()).append(url).append("?")
                    .append("signId").append("=").append(signId).append("&")
                    .append("type").append("=").append(type).append("&")
                    .append("memberNo").append("=").append(memberNo).append("&")
                    .append("sign").append("=").append(sign);
        }
        return urlStr.toString();
    }


    /**
     * 判断拼接后的URL是否仍指向网页主机
     */
    private boolean isWebHostUrl(String url) {
        // Builds the expected authority the same way caculateUrlWithMd5 prefixes its result. If
        // the web host is empty, expected is null and every URL is rejected.
        String expected = Uri.parse("http://" + URL.getWebHost()).getAuthority();
        // Any urlstr that changes the authority fails the match. For example, one beginning with
        // :8080 makes the authority host:8080.
        String actual = Uri.parse(url).getAuthority();
        return expected != null && TextUtils.equals(expected, actual);
    }


    /**
     * Builds a web intent for the merchantVaial request; any exception during conversion or
     * encryption is printed and null is returned. The intent gets no target through genScheme
     * here.
     */
    private Intent genThirdPartyServiceUrl(String applyNo) {
        Intent ret = null;
        ReqMerchantVaial param = new ReqMerchantVaial(applyNo);
        Config config = ConfigAdapter.handle(MobileApi.get("merchantVaial"));
        try {
            // The request bean is first serialized to XML with the reqCode and xmlType from the
            // looked-up config, and this XML is what gets encrypted.
            String encryptionParam = XmlConverter.toXmlString(config.reqCode, param, config.xmlType);
            // Index 0 of the result is used as encryptionParam and index 1 as sign in the URL
            // below; both are URI-encoded before formatting.
            String[] encryptMessage = SignManager.encryptMessage(config.signType, encryptionParam);
            // osName is fixed at 1002, and memberNo comes from the current account.
            String url = String.format("%s?reqCode=%s&memberNo=%s&osName=%s&encryptionParam=%s&sign=%s",
                    ConfigFactory.createURL(1001, "merchantVaial"),
                    config.reqCode, UserManager.getUser().getCurrentAccount(), "1002",
                    Uri.encode(encryptMessage[0]), Uri.encode(encryptMessage[1]));
            ret = new Intent();
            ret.putExtra("isTitleShow", false);
            ret.putExtra("url", url);
            // flag is set to the int 3.
            ret.putExtra("flag", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
