/*
 * Turns a redirect entity from the server into an Intent and can start it. buildRedirectIntent
 * Base64-decodes the entity's url and hands it to parseData, which branches on the redirect type.
 * Type 1001 strips the leading slash from the url path and delegates to a parser class that is
 * created once and cached per class. Type 1002 opens the generic web view and signs the url when
 * it carries a signId query parameter. redirect adds only the startActivity call, and the single
 * instance comes from getInstance.
 */
package com.telsaren.TddPay.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DateUtil;
import com.telsaren.TddPay.util.MD5;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

public class DynamicRedirectManager {
    public static final String DATA_PACKET_NAME = "Intent_Data_Packet";//key
    public static final String DATA_PACKET_SIZE = "DATA_PACKET_SIZE";
    private static final String TAG = "DynamicRedirectManager";
    //Mark,Type 常量
    public static final String WEB_VIEW = "web.telsaren.android";//通用跳转WebView url以及title参数
    /**
     * Keyed by parser class and filled lazily by getParser, so a parser is reused after it is
     * first created.
     */
    private ArrayMap<Class<? extends IRedirectParser>, IRedirectParser> parserMap = new ArrayMap<>(3);//所有Parser的实现类保存于此

    /**
     * 根据IRedirectEntity以及具体Parser实现类进行跳转
     *
     * @param context
     * @param data
     * @param clazz
     */
    public void redirect(Context context, @NonNull IRedirectEntity data, Class<? extends IRedirectParser> clazz) {
        // A null Intent means nothing is started; any exception thrown by startActivity is logged
        // and swallowed.
        Intent target = buildRedirectIntent(context, data, clazz);
        if (target != null) {
            try {
                context.startActivity(target);//调用startActivity
            } catch (Exception e) {
                LogHelper.e(TAG, "DynamicRedirectManager:redirect 跳转失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据IRedirectEntity以及具体Parser实现类生成目标Intent(跳转Intent)
     *
     * @param context
     * @param data
     * @param clazz
     * @return
     */
    public Intent buildRedirectIntent(Context context, @NonNull IRedirectEntity data, Class<? extends IRedirectParser> clazz) {
        Intent ret = null;
        if (data != null) {
            String url = null;
            try {
                // If decoding throws, url stays null, the emptiness check below fails and null is
                // returned.
                url = StringConverter.decodeBase64(data.getUrl());//获取url,并解码
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(data.getRedirectType()) && !TextUtils.isEmpty(url)) {
                ret = parseData(context, url, data, clazz);//通过Parser解析URL与IRedirectEntity生成Intent
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so application or service contexts get that flag here.
                if (ret != null && !(context instanceof Activity)) {
                    ret.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        }
        return ret;
    }

    /**
     * 解析参数获取Intent
     */
    public Intent parseData(Context context, String url, IRedirectEntity data, Class<? extends IRedirectParser> clazz) {
        Intent ret = null;
        String type = data.getRedirectType();
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // A url with no path gives null; in debug builds a toast posted to the UI handler shows
        // the bad url. A path equal to "1000" also gives null.
        if (path == null) {
            if (Constant.DEBUG_MODEL) {
                final String tmpURL = url;
                ApplicationContext.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showDebug(ApplicationContext.getContext(), "url非法：" + tmpURL + ";找后台或者接口人员处理");
                    }
                });
            }
            return ret;
        } else if (TextUtils.equals("1000", path)) {//path为1000时不跳转
            return ret;
        }
        if (TextUtils.equals("1001", type)) {//1001 APP
            // For example, the path "/shop/goods" becomes "shop/goods" before the parser sees it;
            // the parser still receives the full uri.
            if (path.startsWith("/")) {
                path = path.substring(1, path.length());
            }
            IRedirectParser parser = getParser(clazz);//嫁接PathParser
            if (parser != null) {
                ret = parser.parse(context, path, uri, data);//实际是获取到真正解析URL生成Intent的Parser，在调用#parser()生成具体
            }
        } else if (TextUtils.equals("1002", type)) {//1002 H5
            ret = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), WEB_VIEW, null);//使用通用跳转WebView
            String signId = uri.getQueryParameter("signId");
            String rest = signId != null ? url.substring(url.indexOf("?") + 1).replaceAll("(^|&)signId=[^&]*", "") : "";
            ret.putExtra("url", signId != null ? signURL(UserManager.getUser().getCurrentAccount(),
                    signId, url.substring(0, url.indexOf("?"))) + (rest.isEmpty() || rest.startsWith("&") ? rest : "&" + rest) : url);
            ret.putExtra("title", FlavorSettings.getInstance().defaultTitle);
        } else {
            // Any other type is only logged, and null is returned.
            LogHelper.w(TAG, "parseData:type异常：" + type);
        }

        return ret;
    }

    /**
     * 生成指定目标类的简易Intent
     *
     * @param context
     * @param nextActivity 目标类
     * @param dataPacket   传入的对象数据
     * @return
     */
    public Intent genSpecificIntent(Context context, Class<? extends IRedirectParser> nextActivity, DataPacket... dataPacket) {
        // Packets are stored under Intent_Data_Packet0, Intent_Data_Packet1 and so on, with their
        // count under DATA_PACKET_SIZE; these are the same key strings IntentBuilder uses. With no
        // packets the Intent carries no extras.
        Intent ret = new Intent(context, nextActivity);
        if (dataPacket != null && dataPacket.length > 0) {
            ret.putExtra(DATA_PACKET_SIZE, dataPacket.length);
            for (int i = 0; i < dataPacket.length; i++) {
                String tag = DATA_PACKET_NAME + i;//Intent_Data_Packet0 //Intent_Data_Packet1
                ret.putExtra(tag, dataPacket[i]);
            }
        }
        return ret;
    }

    /**
     * 页面跳转参数拼接
     *
     * @param baseURL
     * @return
     */
    private String webpageSkip(String baseURL) {

        // Appends to baseURL the current account as memberNo, fixed mark and isloging values, and
        // the time from DateUtil.
        return String.format("%s?memberNo=%s&mark=1002&isloging=1001&time=%s", baseURL, UserManager.getUser().getCurrentAccount(), DateUtil.getDateForLong());
    }

    /**
     * Splits each string into halves, giving the extra character to the head when the length is
     * odd, then hashes signId head + memberNo tail + memberNo head + signId tail. Example: signId
     * "abcde" splits into "abc" and "de", memberNo "1234" into "12" and "34", so "abc3412de" is
     * hashed and the result is path?signId=abcde&sign=<hash>.
     */
    private String signURL(String memberNo, String signId, String path) {
        StringBuffer sb = new StringBuffer();
        int lenth1 = signId.length();
        int lenth2 = memberNo.length();
        String signIdHead, signIdTail, memberNoHead, memberNoTail;
        if (lenth1 % 2 == 0) {
            signIdHead = signId.substring(0, lenth1 / 2);
            signIdTail = signId.substring(lenth1 / 2, lenth1);
        } else {
            signIdHead = signId.substring(0, lenth1 / 2 + 1);
            signIdTail = signId.substring(lenth1 / 2 + 1, lenth1);
        }
        if (lenth2 % 2 == 0) {
            memberNoHead = memberNo.substring(0, lenth2 / 2);
            memberNoTail = memberNo.substring(lenth2 / 2, lenth2);
        } else {
            memberNoHead = memberNo.substring(0, lenth2 / 2 + 1);
            memberNoTail = memberNo.substring(lenth2 / 2 + 1, lenth2);
        }
        String sign = MD5.MD5EncodeUTF8(sb.append(signIdHead).append(memberNoTail).append(memberNoHead).append(signIdTail).toString());
        return String.format("%s?signId=%s&sign=%s", path, signId, sign);
    }

    /**
     * Private, so the only instance is the one reached through getInstance.
     */
    private DynamicRedirectManager() {

    }

    /**
     * 根据Parser的实现类读取解析类并缓存到ParserMap中,以Parser类为key
     *
     * @param clazz
     * @return
     */
    private IRedirectParser getParser(Class<? extends IRedirectParser> clazz) {
        // If newInstance throws, the error is printed, nothing is cached and null is returned, so
        // parseData leaves its Intent null.
        IRedirectParser ret = parserMap.get(clazz);
        if (ret == null) {
            try {
                ret = clazz.newInstance();//处理类
                parserMap.put(clazz, ret);//putInMap
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * The holder class is loaded on the first call, which is when the single instance gets
     * created.
     */
    public static DynamicRedirectManager getInstance() {
        return DynamicRedirectManagerHolder.instance;
    }

    private static class DynamicRedirectManagerHolder {
        private static DynamicRedirectManager instance = new DynamicRedirectManager();
    }
}
