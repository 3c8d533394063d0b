/*
 * Configures the build flavor and starts the app's shared services. onFlavorLoading fills
 * FlavorSettings with the HTTP hook, redirect parser, directory name, default title, area code,
 * app id and the push setting. onCreated stores the singleton and, in the main process only, loads
 * emoticon resources, boots modules, registers languages, starts the image loader, records
 * activity lifecycles and starts JPush when needJPush is set. The class also keeps static image
 * display options and mutable state that screens share through getMyApplication(), such as order
 * parameters and chat-connection flags.
 */
package com.telsaren.TddPay.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.telsaren.TddPay.CommonApplication;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.debug.ActivityRecorder;
import com.telsaren.TddPay.framework.BootLoader;
import com.telsaren.TddPay.framework.MultiDexFixApplication;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.Tool;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.util.string.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends MultiDexFixApplication {
    private final static String TAG = "MyApplication";
    //表情符号数组
    public static String[] mEmoticonsName = new String[]{
            "ok", "怒", "飞吻", "拍掌", "来", "汗", "黑线", "玫瑰",
            "坏笑", "挥手", "可怜", "抠鼻", "大哭", "钱", "伤心", "衰",
            "睡觉", "吐", "调皮", "微笑", "疑问", "摊手", "坏笑", "晕"
    };
    //表情符号集合
    public static List<String> mEmoticons = new ArrayList<>();
    //表情符号对应的本地图片id
    public static Map<String, Integer> mEmoticonsId = new HashMap<>();
    // 慢慢画表情list
    public static List<String> mEmoticons_Zem = new ArrayList<>();

    /**
     * Set in onCreated; before that the static accessors below return null, and getAppResources
     * and getStrings throw NullPointerException.
     */
    private static MyApplication instance;

    /** 商品图片：内存和磁盘缓存，加载中和失败时显示占位图 */
    public static DisplayImageOptions option = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_replacement)
            .showImageForEmptyUri(R.drawable.ic_replacement)
            .showImageOnFail(R.drawable.ic_replacement)
            .cacheInMemory(true).cacheOnDisk(true).build();
    /** 同option，圆角15px */
    public static DisplayImageOptions option15 = new DisplayImageOptions.Builder()
            .cloneFrom(option).displayer(new RoundedBitmapDisplayer(15)).build();
    /** 同option，RGB_565并按2的倍数缩小，省内存 */
    public static DisplayImageOptions option_cost_fewer_memory_2 = new DisplayImageOptions.Builder()
            .cloneFrom(option).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
    /** 头像：占位图为默认头像 */
    public static DisplayImageOptions option_default_head = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.new_default_head_img)
            .showImageForEmptyUri(R.drawable.new_default_head_img)
            .showImageOnFail(R.drawable.new_default_head_img)
            .cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * Shared SimpleImageLoadingListener instances, whose callbacks all do nothing.
     */
    public static ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener();
    public static ImageLoadingListener traderimageLoadingListener = new SimpleImageLoadingListener();

    /** 支付结果页之间传递的订单参数：支付方式、订单号、金额、附加信息、名称、类型、时间 */
    private String fristParam;
    private String secondParam;
    private String thirdParam;
    private String fourthParam;
    private String fifth_param;
    private String sixth_param;
    private String seventh_param;

    /**
     * These three chat flags start false and change only through their setters.
     */
    private boolean chatServerStaySuccess;
    private boolean chatServerConnecting;
    private boolean needRefreshConfidant;

    /**
     * Both false until setCloseDialogTip sets them together in one call.
     */
    private boolean isCloseCurrentForNet = false;
    private boolean isCloseCurrentForRequest = false;

    public void setCloseDialogTip(boolean isCloseCurrentForNet, boolean isCloseCurrentForRequest) {
        this.isCloseCurrentForNet = isCloseCurrentForNet;
        this.isCloseCurrentForRequest = isCloseCurrentForRequest;
    }

    public boolean isCloseCurrentForNet() {
        return isCloseCurrentForNet;
    }

    public boolean isCloseCurrentForRequest() {
        return isCloseCurrentForRequest;
    }

    public static MyApplication getMyApplication() {
        return instance;
    }

    /**
     * Returns the same object as getMyApplication, typed as Context.
     */
    public static Context getContext() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static String getStrings(int resId) {
        return instance.getString(resId);
    }

    public static String getUUID() {
        return AppInfoUtil.getUUID();
    }

    public String getFristParam() {
        return fristParam;
    }

    public void setFristParam(String fristParam) {
        this.fristParam = fristParam;
    }

    public String getSecondParam() {
        return secondParam;
    }

    public void setSecondParam(String secondParam) {
        this.secondParam = secondParam;
    }

    public String getThirdParam() {
        return thirdParam;
    }

    public void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }

    public String getFourthParam() {
        return fourthParam;
    }

    public void setFourthParam(String fourthParam) {
        this.fourthParam = fourthParam;
    }

    public String getFifth_param() {
        return fifth_param;
    }

    public void setFifth_param(String fifth_param) {
        this.fifth_param = fifth_param;
    }

    public String getSixth_param() {
        return sixth_param;
    }

    public void setSixth_param(String sixth_param) {
        this.sixth_param = sixth_param;
    }

    public String getSeventh_param() {
        return seventh_param;
    }

    public void setSeventh_param(String seventh_param) {
        this.seventh_param = seventh_param;
    }

    /** 聊天服务器长连接是否已建立 */
    public boolean isChatServerStaySuccess() {
        return chatServerStaySuccess;
    }

    public void setChatServerStaySuccess(boolean chatServerStaySuccess) {
        this.chatServerStaySuccess = chatServerStaySuccess;
    }

    /** 是否正在连接聊天服务器 */
    public boolean isChatServerConnecting() {
        return chatServerConnecting;
    }

    public void setChatServerConnecting(boolean chatServerConnecting) {
        this.chatServerConnecting = chatServerConnecting;
    }

    /** 知己列表是否需要刷新 */
    public boolean needRefreshConfidant() {
        return needRefreshConfidant;
    }

    public void setNeedRefreshConfidant(boolean needRefreshConfidant) {
        this.needRefreshConfidant = needRefreshConfidant;
    }

    /**
     * Each setter returns the FlavorSettings instance, so the calls chain on one object.
     */
    @Override
    protected void onFlavorLoading() {
        // 在这里设置配置类
        FlavorSettings.getInstance()
                // 用户自定义的PagerLoginFlag
                .setUserActionFlavor(new UserActionFlavor())
                // 需要客户端拦截响应错误类
                .setHttpHook(new HttpHook())
                // redirect接口参数解析
                .setRedirectParserClass(TddPayRedirectParser.class)
                //启动背景图
                .setDexOptBg(R.drawable.text_page_multidex)
                //是否需要JPush功能
                .setNeedJPush(true)
                //需要国家代码前缀
                .setNeedCountryCode(false)
                //文件夹名称
                .setFileDirectoryName("TddPay")
                //标题文本
                .setDefaultTitle("三维度")
                //默认国家区号
                .setDefaultLocationCode("86")
                //Appid
                .setAppId(1001)
                //appIconId
                .setAppIconResId(R.mipmap.ic_launcher_default);
    }

    @Override
    protected void onCreated() {
        instance = this;
        // Other processes of the app skip all setup below, but instance is still assigned, so
        // getContext works there too.
        if (AppInfoUtil.isMainProcess(getApplicationContext())) {
            initByModule();

            // The static image options above and most screens display through this loader.
            Tool.ViewTool.Loader.initImageLoader(this);

            recordActivity();

            // onFlavorLoading passes true to setNeedJPush, so this branch depends on that
            // configuration.
            if (FlavorSettings.getInstance().needJPush) {
                initJPush();
            }

        }
    }

    private void initJPush() {
        // 极光推送
        JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
        JPushInterface.init(getApplicationContext());
    }

    private void recordActivity() {
        // Keeps ActivityRecorder in step with live screens: each created activity adds its simple
        // class name, and each destroyed one removes it.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // getSimpleName drops the package, so two open instances of one class, or
                // same-named classes in different packages, produce the same key.
                String screenName = activity.getClass().getSimpleName();
                ActivityRecorder.getInstance().put(screenName);
                LogHelper.w(TAG, "onActivityCreated:" + screenName);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String screenName = activity.getClass().getSimpleName();
                ActivityRecorder.getInstance().remove(screenName);
                LogHelper.w(TAG, "onActivityDestroyed:" + screenName);
            }
        });
    }

    /**
     * 这里应该首先注册Module，然后执行BootLoader的创建
     */
    private void initByModule() {
        // 初始化聊天表情资源
        initChatResources();

        BootLoader.getInstance()
                .regModule(CommonApplication.class)
                .createModules(this);

        // 这里注册支持的语言和国家等
        LanguageUtil.putAvailable("zh", "CN", "简体中文");
        // English is registered with an empty country code, while Chinese is tied to CN.
        LanguageUtil.putAvailable("en", "", "English");
    }

    private void initChatResources() {
        // Builds keys such as [ok] for index 0 and looks up drawable zem1; getIdentifier returns 0
        // when no such drawable exists, and that 0 is stored. 坏笑 occurs at indexes 8 and 22, so
        // both lists hold [坏笑] twice, while mEmoticonsId keeps only the later id, for zem23.
        for (int i = 0; i < 24; i++) {
            String name = "[" + mEmoticonsName[i] + "]";
            String str = "" + (i + 1);

            int resId = getResources().getIdentifier("zem" + str,
                    "drawable", getPackageName());

            mEmoticons.add(name);
            mEmoticons_Zem.add(name);
            mEmoticonsId.put(name, resId);
        }
    }
}
