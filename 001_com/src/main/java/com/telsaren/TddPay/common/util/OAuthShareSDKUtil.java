/*
 * Runs a third-party login through ShareSDK for QQ, WeChat or Weibo and hands the resulting
 * profile to a VerifyOAuthListener. startOAuth picks the platform, drops any stored authorization
 * and asks for the user's info, and ShareSDK reports back through the PlatformActionListener
 * methods. Those methods only fill fields and post a message code through UIHandler; handleMessage
 * then calls the listener, shows a dialog or shows a toast. The platform code and the parsed
 * profile sit in fields shared by startOAuth, onComplete and handleMessage, so one instance serves
 * one login at a time.
 */
package com.telsaren.TddPay.common.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;

import java.util.HashMap;

public class OAuthShareSDKUtil implements PlatformActionListener, Handler.Callback {
    /**
     * Platform codes that startOAuth accepts; the chosen one is copied into OAuthInfo.thirdType.
     */
    public final static String OAUTH_QQ = "1001";
    public final static String OAUTH_WECHAT = "1002";
    public final static String OAUTH_SINAWEIBO = "1003";

    /**
     * Message codes posted from the SDK callbacks to handleMessage; they only need to differ from
     * each other.
     */
    private static final int MSG_LOGIN = 1001;
    private static final int MSG_AUTH_CANCEL = 1002;
    private static final int MSG_AUTH_ERROR = 1003;
    private static final int MSG_AUTH_COMPLETE = 1004;

    private Activity activity;
    private VerifyOAuthListener listener;

    private String oauthType;
    private String oauthUserId;
    private String oauthName;
    private String oauthSex;
    private String oauthCountry;
    private String oauthProvince;
    private String oauthCity;
    private String oauthImageUrl;
    private String oauthWeChatUnionId;
    /**
     * Built in onComplete and read in handleMessage when MSG_AUTH_COMPLETE arrives.
     */
    private OAuthInfo oauthInfo;

    public OAuthShareSDKUtil(Activity activity) {
        this.activity = activity;
        // The SDK is started with the application context. The activity is kept only for the
        // dialog shown on WeChat client errors.
        ShareSDK.initSDK(ApplicationContext.getContext());
    }

    public interface VerifyOAuthListener {
        void OnSuccess(OAuthInfo oAuthInfo);
    }

    /**
     * The listener is replaced on each call, and it is only called after a successful user-info
     * request.
     */
    public void startOAuth(String oauthType, VerifyOAuthListener listener) {
        this.listener = listener;
        Platform platform = null;
        platform = initOAuthType(oauthType);
        authorize(platform);
    }

    public void stopSDK() {
        ShareSDK.stopSDK();
    }

    /**
     * Precondition: oauthType is one of the three OAUTH_ codes. For any other value, platform
     * stays null and the isValid call below is made on it.
     */
    private Platform initOAuthType(String oauthType) {
        this.oauthType = oauthType;
        Platform platform = null;
        if (TextUtils.equals(OAUTH_QQ, oauthType)) {
            platform = ShareSDK.getPlatform(ApplicationContext.getContext(), QQ.NAME);
        } else if (TextUtils.equals(OAUTH_WECHAT, oauthType)) {
            platform = ShareSDK.getPlatform(ApplicationContext.getContext(), Wechat.NAME);
        } else if (TextUtils.equals(OAUTH_SINAWEIBO, oauthType)) {
            platform = ShareSDK.getPlatform(ApplicationContext.getContext(), SinaWeibo.NAME);
            // Weibo cookies are cleared only when a stored authorization already exists.
            if (platform.isValid()) {
                // 在授权之前，先清除授权信息
                ShareSDK.removeCookieOnAuthorize(true);
            }
        }
        // Removing a still-valid account forces a fresh authorization, so data from a previous
        // login is not reused.
        if (platform.isValid()) {
            platform.removeAccount();
        }
        return platform;
    }

    private void authorize(Platform plat) {
        // true不使用SSO授权，false使用SSO授权
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // showUser(null) asks for the authorized user's own profile, so the callbacks arrive with
        // ACTION_USER_INFOR, the only action they handle.
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action,
            HashMap<String, Object> result) {
        // A new OAuthInfo is made on every callback, but it is only filled and delivered for
        // ACTION_USER_INFOR.
        oauthInfo = new OAuthInfo();

        LogHelper.i("第三方授权用户资料: " + result.toString());
        if (action == Platform.ACTION_USER_INFOR) {
            PlatformDb platDB = platform.getDb(); // 获取平台数据DB
            // For QQ, gender is copied as given, the image URL comes from figureurl_qq_2, and the
            // union id is always empty.
            if (TextUtils.equals(oauthType, OAUTH_QQ)) {
                oauthUserId = platDB.getUserId();
                oauthName = platDB.getUserName();
                // Each optional field falls back to "" or 未知 when its key is missing from the result or
                // holds null.
                if (result.get("gender") != null) {
                    oauthSex = result.get("gender").toString();
                } else {
                    oauthSex = "未知";
                }
                if (result.get("country") != null) {
                    oauthCountry = result.get("country").toString();
                } else {
                    oauthCountry = "";
                }
                if (result.get("province") != null) {
                    oauthProvince = result.get("province").toString();
                } else {
                    oauthProvince = "";
                }
                if (result.get("city") != null) {
                    oauthCity = result.get("city").toString();
                } else {
                    oauthCity = "";
                }
                if (result.get("figureurl_qq_2") != null) {
                    oauthImageUrl = result.get("figureurl_qq_2").toString();
                } else {
                    oauthImageUrl = "";
                }
                oauthWeChatUnionId = "";
                LogHelper.i("----qq用户资料: " + "id=" + oauthUserId + "name=" + oauthName + "sex="
                        + oauthSex + "country=" + oauthCountry + "province="
                        + oauthProvince + "city=" + oauthCity + "icon="
                        + oauthImageUrl);
            }
            // WeChat is the only platform that fills the union id, from the unionid key; its image
            // URL comes from headimgurl.
            if (TextUtils.equals(oauthType, OAUTH_WECHAT)) {
                oauthUserId = platDB.getUserId();
                oauthName = platDB.getUserName();
                // WeChat sends sex as a number: 1 becomes 男, 2 becomes 女, and anything else, such
                // as 0, becomes 未知.
                if (result.get("sex") != null) {
                    String sexResult = result.get("sex").toString();
                    if ("1".equals(sexResult)) {
                        oauthSex = "男";
                    } else if ("2".equals(sexResult)) {
                        oauthSex = "女";
                    } else {
                        oauthSex = "未知";
                    }
                } else {
                    oauthSex = "未知";
                }
                if (result.get("country") != null) {
                    oauthCountry = result.get("country").toString();
                } else {
                    oauthCountry = "";
                }
                if (result.get("province") != null) {
                    oauthProvince = result.get("province").toString();
                } else {
                    oauthProvince = "";
                }
                if (result.get("city") != null) {
                    oauthCity = result.get("city").toString();
                } else {
                    oauthCity = "";
                }
                if (result.get("headimgurl") != null) {
                    oauthImageUrl = result.get("headimgurl").toString();
                } else {
                    oauthImageUrl = "";
                }
                if (result.get("unionid") != null) {
                    oauthWeChatUnionId = result.get("unionid").toString();
                } else {
                    oauthWeChatUnionId = "";
                }
                LogHelper.i("----微信用户资料: " + "id=" + oauthUserId + "name=" + oauthName + "sex="
                        + oauthSex + "country=" + oauthCountry + "province="
                        + oauthProvince + "city=" + oauthCity + "icon="
                        + oauthImageUrl);
            }
            if (TextUtils.equals(oauthType, OAUTH_SINAWEIBO)) {
                oauthUserId = platDB.getUserId();
                oauthName = platDB.getUserName();
                // Weibo gender letters map the same way: m becomes 男, f becomes 女, and anything
                // else becomes 未知.
                if (result.get("gender") != null) {
                    String sexResult = result.get("gender").toString();
                    if ("m".equals(sexResult)) {
                        oauthSex = "男";
                    } else if ("f".equals(sexResult)) {
                        oauthSex = "女";
                    } else {
                        oauthSex = "未知";
                    }
                } else {
                    oauthSex = "未知";
                }
                // Weibo is read for no country key; its lang value is stored as the country
                // instead.
                if (result.get("lang") != null) {
                    oauthCountry = result.get("lang").toString();
                } else {
                    oauthCountry = "";
                }
                if (result.get("province") != null) {
                    oauthProvince = result.get("province").toString();
                } else {
                    oauthProvince = "";
                }
                if (result.get("city") != null) {
                    oauthCity = result.get("city").toString();
                } else {
                    oauthCity = "";
                }
                // The avatar_hd key supplies the Weibo image URL.
                if (result.get("avatar_hd") != null) {
                    oauthImageUrl = result.get("avatar_hd").toString();
                } else {
                    oauthImageUrl = "";
                }
                oauthWeChatUnionId = "";
                LogHelper.i("----微博用户资料: " + "id=" + oauthUserId + "name=" + oauthName + "sex="
                        + oauthSex + "country=" + oauthCountry + "province="
                        + oauthProvince + "city=" + oauthCity + "icon="
                        + oauthImageUrl);
            }

            // Every platform branch assigns each profile field, so no value is left over from an
            // earlier login on another platform.
            oauthInfo.thirdType = oauthType;
            oauthInfo.uId = oauthUserId;
            oauthInfo.thirdName = oauthName;
            oauthInfo.headImgUrl = oauthImageUrl;
            oauthInfo.sex = oauthSex;
            oauthInfo.city = oauthCity;
            oauthInfo.province = oauthProvince;
            oauthInfo.country = oauthCountry;
            oauthInfo.unionid = oauthWeChatUnionId;

            // The listener is not called here; it is called from handleMessage once UIHandler
            // delivers this code.
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        // Exceptions are matched by their simple class name, so the WeChat exception types need no
        // import.
        String expName = throwable.getClass().getSimpleName();
        if (action == Platform.ACTION_USER_INFOR) {
            // These three WeChat errors get the alert with the ssdk_wechat_client_inavailable
            // string. Any other error on a user-info request shows a failure toast.
            if ("WechatClientNotExistException".equals(expName)
                    || "WechatTimelineNotSupportedException".equals(expName)
                    || "WechatFavoriteNotSupportedException".equals(expName)) {
                UIHandler.sendEmptyMessage(MSG_LOGIN, this);
            } else {
                UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
            }
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancel is only logged; the listener is never told, so the caller gets no callback when
        // the user backs out.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOGIN:
                // The alert is shown through DialogManager for the stored activity, and its button
                // only dismisses it.
                DialogManager.get(activity, OneOptionDialog.class).showAlert(
                        ApplicationContext.getString(R.string.ssdk_wechat_client_inavailable),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogManager.dismiss(activity);
                            }
                        });
                break;
            case MSG_AUTH_CANCEL:
                LogHelper.i("-------MSG_AUTH_CANCEL--------");
                break;
            case MSG_AUTH_ERROR:
                Toast.makeText(ApplicationContext.getContext(), "登录失败，稍后重试", Toast.LENGTH_SHORT).show();
                LogHelper.i("-------MSG_AUTH_ERROR--------");
                break;
            case MSG_AUTH_COMPLETE:
                // oauthInfo was set in onComplete before this message was posted.
                listener.OnSuccess(oauthInfo);
                break;
        }
        // Returning false for every message means that, under the Handler.Callback contract, the
        // message is not marked as handled.
        return false;
    }

}
