/*
 * Runs a four-tab bottom bar whose pages are child activities hosted through a
 * LocalActivityManager, and draws each tab icon either from bundled drawables or from PNG files
 * downloaded from the server. onCreate registers a receiver that starts message fetching and sends
 * the home-page icon request. A success response sets the bar color, saves icon files named by tab
 * index and stores flags in RecordPreferences. Every tab change posts one handler message per tab.
 * On the UI thread the handler calls setIcon, which picks the drawable and sends a visitor account
 * to login when a tab after the first is highlighted. threadRun and StayConnectRunnable keep the
 * chat-server connection state in shared MyApplication flags.
 */
package com.telsaren.TddPay.activity.main;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.total.NewWalletActivity;
import com.telsaren.TddPay.activity.total.myaccount.NewMyAccountActivity;
import com.telsaren.TddPay.activity.trader.TraderActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.bean.findHomePageIconInfo;
import com.telsaren.TddPay.bean.findHomePageIconInfoItem;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.ThreadPoolUtils;
import com.telsaren.TddPay.nativeJNI.network.NetworkOnlinePushInterface;
import com.telsaren.TddPay.sax.FindHomePageIconInfoSax;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * 主要是用来展示界面 已经界面的切换所需要的类
 */
public class MainActivity extends BaseNetActivity {

    //多余的参数，未被使用
    private static final boolean dispatchAction = false;

    //此处设置了四个界面的Tag和四个Tag所对应的Activity
    public static final List<String> tags = Arrays.asList("trader", "shopcart", "total", "acount");
    /**
     * The four lists are parallel and indexed by tab position: tags.get(i) goes with
     * intent_class.get(i) and both icon lists. The order also fixes which tab needs no login
     * (index 0) and the index used in downloaded file names.
     */
    public static final List<Class<?>> intent_class =
            Arrays.asList(
                    TraderActivity.class, NewShoppingCartActivity.class, NewWalletActivity.class, NewMyAccountActivity.class);
    /**
     * Highlighted icon for each tab position, used when downloaded icons are not ready.
     */
    public static final List<Integer> default_icon_select = Arrays.asList(
            R.drawable.home_page_select_img, R.drawable.home_page_shopcart_select_img,
            R.drawable.wallet2, R.drawable.myaccount_select_img);
    /**
     * Normal icon for each tab position, the unhighlighted counterpart of default_icon_select.
     */
    public static final List<Integer> default_icon_normal = Arrays.asList(
            R.drawable.home_page_normal_img, R.drawable.home_page_shopcart_normal_img,
            R.drawable.wallet1, R.drawable.myaccount_normal_img);
    /**
     * Screen width in pixels, set in initUI and used to size every tab icon.
     */
    private int with;
    /**
     * A quarter of the screen width, so the four icons together span the bar.
     */
    private int imgWith;
    private int imgHeight;
    private LayoutInflater layoutInflater;
    private TabHost tabHost;
    /**
     * Intent extra "flag". A value of "msg" makes initUI switch to the tab tagged "msg".
     */
    private String flag;
    private int msgCount;

    /**
     * 是否存在发送给TddPay网的推送消息
     */
    private boolean isTddPayNetworkOnlineMsg = false;

    public boolean isTddPayNetworkOnlineMsg() {
        return isTddPayNetworkOnlineMsg;
    }

    public void setTddPayNetworkOnlineMsg(boolean isTddPayNetworkOnlineMsg) {
        this.isTddPayNetworkOnlineMsg = isTddPayNetworkOnlineMsg;
    }

    private Context mContext;
    /**
     * Holds the parsed icon response. Its color value drives the bar background and its items give
     * the icon URLs.
     */
    private findHomePageIconInfo mFindHomePageIconInfo = new findHomePageIconInfo();
    ImageView tvIcon = null;
    /**
     * Counts download runnables that have finished, including failed ones, because the increment
     * is in their finally block. Icon files are used only while this equals 8.
     */
    private int imgNum = 0;

    /*
     * 获取系统消息
     */
    private void getSystemMsg() {
        // Request id 1 matches the chat-server connect branch in threadRun.
        sendRequest(1);

        // Publishes this activity through the static Constant.context field.
        Constant.context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //激活启动
        IntentFilter filter = new IntentFilter(TddPayConnectServerUtils.SERVE_CONNECT);
        // Each SERVE_CONNECT broadcast sends request -3 with argument 1. threadRun passes that 1
        // to requestGetMsgInfo.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                sendRequest(-3, 1);
            }
        };
        // Registered in onCreate and released in onDestroy; those two calls must stay paired.
        registerReceiver(receiver, filter);
        // Starts the icon request that may later recolor the bar and replace the icons.
        requestHomePageIconInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        flag = getIntent().getStringExtra("flag");
    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_main);
        mContext = this;
        with = ActivityUtil.getScreenWidth(this);
        imgWith = with / 4;
        // Keeps the 188:90 width-to-height ratio of the icon art. Example: width 1080 gives
        // imgWith 270 and imgHeight 270 / 188 * 90 = 129.25, cast to 129.
        imgHeight = (int) (with / 4f / 188f * 90);

        layoutInflater = getLayoutInflater();
        // Stored in a field because the handler and the icon response also use this widget.
        tabs = (TabWidget) findViewById(android.R.id.tabs);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so both a
        // bad value and an empty one fall back to white.
        if (!JudgmentLegal.isNull(mFindHomePageIconInfo.getColorValue())) {
            try {
                tabs.setBackgroundColor(Color.parseColor(mFindHomePageIconInfo.getColorValue()));
            } catch (IllegalArgumentException e) {
                tabs.setBackgroundColor(Color.WHITE);
            }
        } else {
            tabs.setBackgroundColor(Color.WHITE);
        }

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // Content given as Intents needs an activity manager. setup must therefore run before any
        // addTab.
        tabHost.setup(this.getLocalActivityManager());
        // The listener is set before addTabs, so selecting the first tab while tabs are added also
        // goes through changeTabBg.
        tabHost.setOnTabChangedListener(tabChangeListener);

        addTabs(this);

        if (flag != null && "msg".equals(flag)) {
            setTabHost("msg");
        }

        // A share flag of 5 opens the goods detail page for the stored goods id. The flag is reset
        // to 0 in both branches, so the share is handled once.
        if (_global.getShareGlobalFlag() == 5) {
            if (_global.getShareGlobalGoodId() != null && !"".equals(_global.getShareGlobalGoodId())) {
                Intent shareIntent = new Intent(MainActivity.this, GoodsdetailtotalActivity.class);
                shareIntent.putExtra("goodsId", _global.getShareGlobalGoodId());
                startActivity(shareIntent);
                _global.setShareGlobalFlag(0);
            } else {
                LogHelper.i("此处正常执行，不会跳转到商品详情");
                _global.setShareGlobalFlag(0);
            }
        }
    }

    /**
     * Tabs are added in the order of tags. The catch stops the remaining tabs after a failure, but
     * the activity keeps running.
     */
    protected void addTabs(Context context) {
        try {
            for (int idx = 0; idx < tags.size(); idx++) {
                addTab(tags.get(idx), createIntent(context, idx));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every tab page gets the extra "isShow" set to true.
     */
    protected Intent createIntent(Context context, int index) {
        return new Intent(context, intent_class.get(index))
                .putExtra("isShow", true);
    }

    public void addTab(String tag, Intent content) {
        addTab(tag, 0, true, content);
    }

    /**
     * Inflates one indicator view and sets its normal icon directly, not through the handler.
     */
    public void addTab(String tag, int count, boolean isVisible, Intent content) {
        View tabView = layoutInflater.inflate(R.layout.main_tab_item, null);

        ImageView tvIcon = (ImageView) tabView.findViewById(R.id.tv_tabicon);
        setIcon(tag, tvIcon, false);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tabView).setContent(content));

    }

    private void connectChatServer() {
        if (MyApplication.getMyApplication().isChatServerStaySuccess()) {
        }
    }

    private void setTabHost(String str) {
        tabHost.setCurrentTabByTag(str);
    }

    /**
     * 获取系统消息并切换到消息页
     */
    public void setmsg() {
        getSystemMsg();
        tabHost.setCurrentTabByTag("msg");
    }

    /**
     * Highlights the tab whose tag equals targetTag and resets the rest. Example: "shopcart"
     * highlights index 1 and sets 0, 2 and 3 to normal. The loop count comes from the widget, and
     * each index is looked up in tags.
     */
    public void changeTabBg(String targetTag) {
        try {
            for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
                setIcon(i, tags.get(i).equals(targetTag));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            LogHelper.i("MainActivity-->", "MainActivity--onresume");
            GlobalVariable.getInstance().Setnowactivity("PagerActivity");
            // Hook for subclasses, called after the current activity is recorded in
            // GlobalVariable.
            resume();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    protected void resume() {
    }

    protected void setIcon(int index, boolean isHightlight) {
        // Icon changes go through the handler, so they run later on the handler's thread. arg1 is
        // the tab index and obj is the Boolean highlight.
        handler.sendMessage(handler.obtainMessage(TabHandler.SET_ICON_AT, index, 0, isHightlight));
    }

    //注册广播
    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered in each onStart and unregistered in onStop, so it only
        // listens while the activity is visible.
        filter = new IntentFilter("mainActivity");
        mBackgroundReceiver = new showBackgroundReceiver();
        registerReceiver(mBackgroundReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mBackgroundReceiver);
        mBackgroundReceiver = null;
    }

    //用来接收子Activity发送过来的广播
    IntentFilter filter;
    showBackgroundReceiver mBackgroundReceiver;

    /**
     * Every tab switch repaints all tab icons through changeTabBg.
     */
    private TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            changeTabBg(tabId);
        }
    };

    /**
     * Created during field initialization with the no-argument constructor, so it is bound to the
     * thread that builds the activity, and icon updates run there.
     */
    protected Handler handler = new TabHandler() {

        @Override
        protected void setIconAt(Message msg) {
            // Boolean.TRUE.equals treats a missing or non-Boolean obj as not highlighted.
            setIcon(tags.get(msg.arg1), getView(msg.arg1), Boolean.TRUE.equals(
                    msg.obj));
        }

        // Gets the icon view inside the indicator of the tab at this index.
        protected ImageView getView(int index) {
            return (ImageView) tabs.getChildTabViewAt(index)
                    .findViewById(R.id.tv_tabicon);
        }

    };

    /**
     * Overrides dispatchMessage, so messages never reach handleMessage. Exceptions from an update
     * are printed and swallowed, so one failed update does not stop the loop.
     */
    public class TabHandler extends Handler {
        public static final int SET_ICON_AT = 0;

        @Override
        public void dispatchMessage(Message msg) {
            try {
                switch (msg.what) {
                    case SET_ICON_AT:
                        setIconAt(msg);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Does nothing by default; the handler instance above overrides it.
         */
        protected void setIconAt(Message msg) {
        }

    }

    protected int positionOf(String tag) {
        return tags.indexOf(tag);
    }

    /**
     * Index 0 needs no login. positionOf returns -1 for an unknown tag, so such a tag also needs
     * none.
     */
    protected boolean needLoginAt(int index) {
        return index > 0;
    }

    TabWidget tabs;

    /**
     * Receives the "mainActivity" broadcast and asks setBackground to repaint the icons.
     */
    class showBackgroundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setBackground();
        }

    }

    private RecordPreferences recordPreferences;

    /**
     * Synchronized on the activity, the same monitor the download runnables lock when they
     * increment imgNum.
     */
    private synchronized void setIcon(String tag, ImageView img, boolean isHightlight) {
        Drawable drawable = null;

        if (recordPreferences == null) {
            recordPreferences = RecordPreferences.getInstance(mContext);
        }

        // Set by the icon response: true after a success or 551066, false for any other code.
        boolean isShow = recordPreferences.getIsHomePageIcon();
        int position = positionOf(tag);
        // A visitor account is sent to login when any tab after the first is highlighted.
        if (isHightlight && needLoginAt(position) && isVisitorAccount()) {
            new WithoutLoginToolClass(this).goToLogin();
        }

        if (tags.contains(tag)) {
            // Downloaded icons are used only if the flag is set, all eight files exist and imgNum
            // is 8. Example: position 2 highlighted reads home_page_icon_2_yes.png. This read path
            // must resolve to the same directory that downIamgeFile writes to.
            if (isShow && isAllDirExist() && 8 == imgNum) {
                drawable = showImage(FileUtil.imagePath() + File.separator + "home_page_icon_" + position + (isHightlight ? "_yes" : "_no") + ".png", imgWith, imgHeight);
            } else {
                int index = isHightlight ? default_icon_select.get(position) : default_icon_normal.get(position);
                drawable = getResources().getDrawable(index);
            }
        } else if ("life".equals(tag)) {
            if (isHightlight) {
                drawable = getResources().getDrawable(R.drawable.life_select_img);
                if (_global == null) {
                    _global = GlobalVariable.getInstance();
                }
                if ("visitorAccount".equals(_global.GetCurrentAccount())) {
                    new WithoutLoginToolClass(this).goToLogin();
                }
            } else {
                drawable = getResources().getDrawable(R.drawable.life_normal_img);
            }
        } else if ("msg".equals(tag)) {
            if (isHightlight) {
                drawable = getResources().getDrawable(R.drawable.msg_select_img);
                if (_global == null) {
                    _global = GlobalVariable.getInstance();
                }
                if ("visitorAccount".equals(_global.GetCurrentAccount())) {
                    new WithoutLoginToolClass(this).goToLogin();
                }
            } else {
                drawable = getResources()
                        .getDrawable(R.drawable.msg_normal_img);
            }
        }

        // Every icon is forced to imgWith by imgHeight, whatever the source image size.
        img.setImageDrawable(drawable);
        img.measure(0, 0);
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        lp.height = imgHeight;
        lp.width = imgWith;
        img.setLayoutParams(lp);
        // Each icon change is followed by a resume dispatch to the hosted tab activities.
        getLocalActivityManager().dispatchResume();
    }

    private LocalActivityManager localActivityManager;

    /**
     * The tab contents are activities, hosted by a LocalActivityManager created on first use.
     */
    private LocalActivityManager getLocalActivityManager() {
        if (localActivityManager == null) {
            // The true argument puts the manager in single-activity mode. dispatchCreate(null)
            // moves it to the created state with no saved state.
            localActivityManager = new LocalActivityManager(this, true);
            localActivityManager.dispatchCreate(null);
        }
        return localActivityManager;
    }

    protected boolean isVisitorAccount() {
        return "visitorAccount".equals(_global.GetCurrentAccount());
    }

    public void requestHomePageIconInfo() {
        new HttpRequest(mContext) {
            @Override
            public Object[] getEncryptionParam() {
                // Builds the request from a service name, the parameter name arrays and a new bean
                // whose odlMd5 is cleared before sending.
                isCanNoDialogShow = true;
                mFindHomePageIconInfo = new findHomePageIconInfo();
                if (recordPreferences == null) {
                    recordPreferences = RecordPreferences.getInstance(mContext);
                }
                mFindHomePageIconInfo.setOdlMd5(null);
                return new Object[]{"shopMall2056",
                        new String[]{"odlMd5"},
                        new String[]{"odlMd5"},
                        mFindHomePageIconInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "findHomePageIconInfo";
            }

            @Override
            public void responseXML(int errorCode, String errorInfo, String xml) throws Exception {
                // 551001 is the only code that parses the body, recolors the bar and starts
                // downloads.
                if (errorCode == 551001) {//获取成功，此时需要缓存图片
                    mFindHomePageIconInfo = new FindHomePageIconInfoSax().parseXML(xml);
                    if (!JudgmentLegal.isNull(mFindHomePageIconInfo.getColorValue())) {
                        try {
                            tabs.setBackgroundColor(Color.parseColor(mFindHomePageIconInfo.getColorValue()));
                        } catch (IllegalArgumentException e) {
                            tabs.setBackgroundColor(Color.WHITE);
                        }
                    } else {
                        tabs.setBackgroundColor(Color.WHITE);
                    }

                    if (mFindHomePageIconInfo.getFindHomePageIconInfoItems() != null && mFindHomePageIconInfo.getFindHomePageIconInfoItems().size() > 0) {
                        for (int i = 0; i < mFindHomePageIconInfo.getFindHomePageIconInfoItems().size(); i++) {
                            // Two downloads per item at index i: "no" for the normal image and
                            // "yes" for the selected one. Four items give the eight files that
                            // isAllDirExist checks and the eight increments that imgNum needs.
                            downIamgeFile(mFindHomePageIconInfo.getMd5(), mFindHomePageIconInfo.getFindHomePageIconInfoItems().get(i).getNoriconImg(), i, "no");
                            downIamgeFile(mFindHomePageIconInfo.getMd5(), mFindHomePageIconInfo.getFindHomePageIconInfoItems().get(i).getSelecticonImg(), i, "yes");
                        }
                        if (recordPreferences == null) {
                            recordPreferences = RecordPreferences.getInstance(mContext);
                            LogHelper.i("首页底部图标下载成功");
                        }
                        // The md5 is saved once the downloads are scheduled, not when they finish.
                        recordPreferences.setIsHomePageIconMd5(mFindHomePageIconInfo.getMd5());
                    }

                    if (recordPreferences == null) {
                        recordPreferences = RecordPreferences.getInstance(mContext);
                    }
                    // The flag turns on before the downloads finish. setIcon still waits for all
                    // files and for imgNum to reach 8.
                    recordPreferences.setIsHomePageIcon(true);
                } else if (errorCode == 551066) {
                    if (recordPreferences == null) {
                        recordPreferences = RecordPreferences.getInstance(mContext);
                    }
                    recordPreferences.setIsHomePageIcon(true);
                } else if (errorCode == 551743) {
                    if (recordPreferences == null) {
                        recordPreferences = RecordPreferences.getInstance(mContext);
                    }
                    // Turning the flag off makes setIcon and setBackground use only the bundled
                    // drawables.
                    recordPreferences.setIsHomePageIcon(false);
                } else {
                    if (recordPreferences == null) {
                        recordPreferences = RecordPreferences.getInstance(mContext);
                    }
                    recordPreferences.setIsHomePageIcon(false);
                }
            }

            @Override
            public void failured(String errorInfo) {

            }
        }.startRequest();
    }

    /**
     * The synchronized modifier only covers building and scheduling the runnable; the copy itself
     * runs later on a pool thread.
     */
    private synchronized void downIamgeFile(final String md5, final String mUrl, final int i, final String isSelect) {
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {

                InputStream is = null;
                FileOutputStream fos = null;
                HttpURLConnection conn = null;
                // Target directory on external storage. It is created below if it does not exist.
                String SDCard = Environment.getExternalStorageDirectory().getPath() + File.separator + Constant.IMAGE_DOWNLOAD + File.separator;
                String pathName = null;
                File file = null;
                File jpgdir = null;
                try {
                    URL url = new URL(mUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    is = conn.getInputStream();

                    jpgdir = new File(SDCard);
                    if (!jpgdir.exists()) {
                        jpgdir.mkdirs();
                    }
                    // Example: item 1 with "yes" writes home_page_icon_1_yes.png.
                    pathName = SDCard + "home_page_icon_" + i + "_" + isSelect + ".png";
                    file = new File(pathName);

                    // Deleting and recreating the file replaces any icon saved by an earlier
                    // response.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    // Copies the stream in 1 KB chunks until read returns -1.
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                        // Runs in finally, so failed downloads are counted too. It locks the same
                        // monitor as setIcon.
                        synchronized (MainActivity.this) {
                            imgNum++;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // With no connection nothing is scheduled, so imgNum does not grow and file icons are not
        // used.
        if (ConnectionUtil.isConn(mContext)) {
            ThreadPoolUtils.execute(requestRunnable);
        } else {
            ConnectionUtil.setNetworkMethod(mContext);
        }
    }

    /**
     * Repaints the current tab's icons only when the downloaded icons are complete; otherwise the
     * bar is left unchanged.
     */
    private void setBackground() {
        try {
            if (recordPreferences == null) {
                recordPreferences = RecordPreferences.getInstance(mContext);
            }
            boolean isShow = recordPreferences.getIsHomePageIcon();

            if (isShow && isAllDirExist() && 8 == imgNum) {
                changeTabBg(tabHost.getCurrentTabTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file does not exist, and setIcon then sets a null drawable.
     */
    private Drawable showImage(String path, int w, int h) {

        Drawable drawable = null;
        File mFile = new File(path);
        //若该文件存在
        if (mFile.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(path, opts);
            opts.outWidth = w;
            opts.outHeight = h;
            opts.inJustDecodeBounds = false;
            Bitmap bitmap1 = BitmapFactory.decodeFile(path);
            drawable = new BitmapDrawable(bitmap1);
        }
        return drawable;
    }

    /**
     * Checks whether a file or directory exists at the given path.
     */
    public boolean isDirExist(String path) {
        File dir = new File(path);
        return dir.exists();
    }

    /**
     * Checks all eight icon files: tabs 0 to 3, each with a "no" and a "yes" image.
     */
    public boolean isAllDirExist() {
        boolean isPic0No = isDirExist(FileUtil.imagePath() + File.separator + "home_page_icon_" + 0 + "_" + "no" + ".png");
        boolean isPic0Yes = isDirExist(FileUtil.imagePath() + File.separator + "home_page_icon_" + 0 + "_" + "yes" + ".png");
        boolean isPic1No = isDirExist(FileUtil.imagePath() + File.separator + "home_page_icon_" + 1 + "_" + "no" + ".png");
        boolean isPic1Yes = isDirExist(FileUtil.imagePath() + File.separator + "home_page_icon_" + 1 + "_" + "yes" + ".png");
        boolean isPic2No = isDirExist(FileUtil.imagePath() + File.separator + "home_page_icon_" + 2 + "_" + "no" + ".png");
        boolean isPic2Yes = isDirExist(FileUtil.imagePath() + File.separator + "home_page_icon_" + 2 + "_" + "yes" + ".png");
        boolean isPic3No = isDirExist(FileUtil.imagePath() + File.separator + "home_page_icon_" + 3 + "_" + "no" + ".png");
        boolean isPic3Yes = isDirExist(FileUtil.imagePath() + File.separator + "home_page_icon_" + 3 + "_" + "yes" + ".png");

        return isPic0No && isPic0Yes && isPic1No && isPic1Yes && isPic2No && isPic2Yes && isPic3No && isPic3Yes;
    }

    @Override
    public int threadRun(int callbackFunID, Object[] objs) throws Exception {
        int returnResult = 0;
        if (callbackFunID == 1) {
            if (!JudgmentLegal.isNull(_global.GetCurrentAccount())
                    && !MyApplication.getMyApplication().isChatServerStaySuccess()
                    && !MyApplication.getMyApplication().isChatServerConnecting()) {
                MyApplication.getMyApplication().setChatServerConnecting(true);
                TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(this, _networkJni, _global);
                Object[] temp = connectServerUtils.stayConnectState(MainActivity.this);
                if (true == (Boolean) temp[0]) {
                    MyApplication.getMyApplication().setChatServerStaySuccess(true);
                    if ((Integer) temp[2] == 1002) {// 新的好友
                        MyApplication.getMyApplication().setNeedRefreshConfidant(true);
                    }
                    MyApplication.getMyApplication().setChatServerConnecting(false);
                } else {
                    MyApplication.getMyApplication().setChatServerConnecting(false);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            NewDialogUtil.otherLogin(MainActivity.this, "1002");
                        }
                    });
                }
            }
        } else if (callbackFunID == 2) {
        } else if (callbackFunID == -3) {
            if (objs.length > 0) {
                requestGetMsgInfo((Integer) objs[0]);
            }
        }
        return returnResult;
    }

    private BroadcastReceiver receiver;

    /**
     * 定义TddPay网络推送消息接口
     */
    public class TddPayNetworkOnlineMsgInterface implements NetworkOnlinePushInterface {

        @Override
        public void networkOnlinePush(byte systemMessageType, int requestMsgInfoMark) {
            //服务器推送消息通知
            int msgType = systemMessageType & 0xff;
            if (msgType == 255) {//断开连接
                MyApplication.getMyApplication().setChatServerStaySuccess(false);
                sendRequest(255);
            } else {
                requestGetMsgInfo(requestMsgInfoMark);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SERVE_CONNECT receiver registered in onCreate.
        unregisterReceiver(receiver);
    }

    private Integer count;

    /**
     * 获取系统消息
     *
     * @param mark 消息标记
     */
    private void requestGetMsgInfo(int mark) {
        // Stores the mark in count before the runnable is handed to ConnectionUtil.
        count = mark;
        GetMsgInfoRunnable msgInfoRunnable = new GetMsgInfoRunnable();
        ConnectionUtil.RequestNetInterface(this, msgInfoRunnable);
    }

    private void searchConfidantThread(final String confidantAccount) {

    }

    private class GetMsgInfoRunnable implements Runnable {

        @Override
        public void run() {

            // Marks the chat-server connection as not established in the shared application state.
            MyApplication.getMyApplication().setChatServerStaySuccess(false);

        }
    }

    /**
     * Repeats threadRun's id 1 branch as a Runnable, using the same MyApplication flags to avoid
     * overlapping connection attempts.
     */
    private class StayConnectRunnable implements Runnable {

        @SuppressLint("DefaultLocale")
        @Override
        public void run() {
            if (!JudgmentLegal.isNull(_global.GetCurrentAccount())
                    && !MyApplication.getMyApplication().isChatServerStaySuccess()
                    && !MyApplication.getMyApplication().isChatServerConnecting()) {
                MyApplication.getMyApplication().setChatServerConnecting(true);
                TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(MainActivity.this, _networkJni, _global);
                Object[] temp = connectServerUtils.stayConnectState(
                        MainActivity.this);
                if (true == (Boolean) temp[0]) {
                    MyApplication.getMyApplication().setChatServerStaySuccess(true);
                    if ((Integer) temp[2] == 1002) {// 新的好友
                        MyApplication.getMyApplication().setNeedRefreshConfidant(true);
                    }
                    MyApplication.getMyApplication().setChatServerConnecting(false);
                } else {
                    MyApplication.getMyApplication().setChatServerConnecting(false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NewDialogUtil.otherLogin(MainActivity.this, "1002");
                        }
                    });
                }
            }
        }
    }

}
