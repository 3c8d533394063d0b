/*
 * Settings screen that shows how large the image loader's disk cache is and lets the user clear
 * it, rate the app, open the help, about, account and test screens, and log out. When the screen
 * is created, a background thread measures the cache folder and posts message 1 to the handler,
 * which writes the size on the UI thread. A clear runs on another thread, and message 2 then
 * resets the display. The isCalculating and isClearing flags turn away clear taps while either job
 * is running. Logout tears down the network and swaps the global session to a visitor account
 * before reopening the main container.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.common.settings.UsingHelpActivity;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.test.TestMainActivity;
import com.telsaren.TddPay.activity.total.myaccount.MyAccountActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.Version;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewSettingActivity extends BaseActivity {
    private RelativeLayout helpLayout;
    private RelativeLayout aboutMeLayout;
    private RelativeLayout scoreLayout;
    private RelativeLayout clearCacheLayout;
    private TextView cacheSizeTv;// 显示缓存大小
    private RelativeLayout rll_exploit;
    private RelativeLayout accountsecutiry;
    /**
     * Always two decimals and at least one integer digit, so 3.456 shows as "3.46" and 0 as
     * "0.00".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    private Button logout_btn;
    private Person person;
    private boolean isClearing = false;
    /**
     * Starts true so that a clear tap arriving before the first size computation has finished gets
     * a wait message instead of racing the measurement.
     */
    private boolean isCalculating = true;
    /**
     * Written by the worker threads and read by the handler. It is displayed with an "M" suffix.
     */
    double size = 0;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogHelper.i("Handler-------size=" + size);
                cacheSizeTv.setText(df.format(size) + "M");
            } else if (msg.what == 2) {
                size = 0;
                cacheSizeTv.setText(df.format(size) + "M");
                ToastUtil.Show(getString(R.string.clear_over), NewSettingActivity.this);
            }
        }
    };

    /** **** LIFE CYCLE ****** */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.i("计算缓存大小---ImageLoader缓存图片路径------" + ImageLoader.getInstance().getDiscCache().getDirectory().getPath());
        // The folder size is computed off the UI thread. isCalculating is cleared only after
        // message 1 has been queued.
        new Thread() {
            public void run() {
                size = getCacheSize();
                handler.sendEmptyMessage(1);
                isCalculating = false;
            };
        }.start();
    }

    /** ****** OVERRIDE ******* */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_new_setting);
        setTopText(R.string.setting);
        helpLayout = (RelativeLayout) findViewById(R.id.layout_help);
        scoreLayout = (RelativeLayout) findViewById(R.id.layout_score);
        aboutMeLayout = (RelativeLayout) findViewById(R.id.layout_aboutme);
        logout_btn = (Button) findViewById(R.id.logout_btn);
        cacheSizeTv = (TextView) findViewById(R.id.tv_cache_size);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_clear_cache);
        rll_exploit = (RelativeLayout) findViewById(R.id.rll_exploit);
        accountsecutiry = (RelativeLayout) this.findViewById(R.id.account_security);
        // The developer/test entry is only made visible when the debug constant is set.
        if (Constant.DEBUG_MODEL) {
            rll_exploit.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        helpLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        aboutMeLayout.setOnClickListener(this);
        logout_btn.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        rll_exploit.setOnClickListener(this);
        accountsecutiry.setOnClickListener(this);
        // Long-pressing the about row toasts the channel name and channel id stored in
        // preferences. Returning false leaves the long click unconsumed, so releasing the press
        // can also fire the normal click and open the about screen.
        aboutMeLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                RecordPreferences preferences = RecordPreferences.getInstance(NewSettingActivity.this);

                Toast.makeText(getApplicationContext(),
                        " 渠道名: " + preferences.getAppChannel()[0] + " 渠道标识: " + (preferences.getAppChannel()[1]),
                        Toast.LENGTH_LONG).show();
                return false;
            }
        });

    }

    /**
     * 计算缓存大小
     */
    private double getCacheSize() {
        try {
            // Also stores the result in the size field. Any exception falls through to 0.0, so a
            // failed measurement displays as "0.00M".
            size = FileUtil.getFolderSize(ImageLoader.getInstance().getDiscCache().getDirectory());
            LogHelper.i("getCacheSize-------size=" + size);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        try {
            // An IOException is only printed; the caller still clears the loader's caches and
            // reports success.
            FileUtil.deleteFolderFile(ImageLoader.getInstance().getDiscCache().getDirectory());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent2 = new Intent(NewSettingActivity.this, WebActivity.class);
        if (view == helpLayout) {
            startToNextActivity(UsingHelpActivity.class);
        } else if (view == scoreLayout) {
            // Prefers an installed app store that can handle the market URI. Without one, the
            // app's page opens in a browser instead.
            if (this.isMarketInstalled()) {

                String mAddress = "market://details?id=" + this.getPackageName();
                Intent marketIntent = new Intent("android.intent.action.VIEW");
                marketIntent.setData(Uri.parse(mAddress));
                startActivity(marketIntent);
            } else {
                Uri uri = Uri.parse("http://www.wandoujia.com/apps/com.telsaren.TddPay");
                Intent its = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(its);
            }
        } else if (view == clearCacheLayout) {
            LogHelper.i("ImageLoader缓存图片路径------" + ImageLoader.getInstance().getDiscCache().getDirectory().getPath());
            // Calculation is checked first, so while both flags are set the user sees the "still
            // calculating" message.
            if (isCalculating) {
                toastPlay("正在计算缓存大小，请稍后清理", this);
            } else if (isClearing) {
                toastPlay("正在清理中", this);
            } else {
                // The flag and the placeholder text are set on the UI thread before the worker
                // starts, so a second tap is refused at once.
                isClearing = true;
                cacheSizeTv.setText("清理中...");
                new Thread() {
                    public void run() {
                        clearCache();
                        // After the folder is deleted, ImageLoader's memory and disk caches are
                        // cleared too. Message 2 then shows zero rather than measuring again.
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiskCache();
                        handler.sendEmptyMessage(2);
                        isClearing = false;
                    };
                }.start();
            }
        } else if (view == aboutMeLayout) {
            startToNextActivity(AboutMeActivity.class);
        } else if (view == accountsecutiry) {
            // person is only set by receiveDataFromPrevious. If no Person packet was passed in,
            // this tap does nothing.
            if (person != null) {
                startToNextActivity(MyAccountActivity.class, new DataPacket[] { person });

            }
        } else if (view == logout_btn) {
            // The first button ("取消") only closes the dialog. The second ("确定") runs the logout
            // below.
            NewDialogUtil.showTwoBtnDialog(NewSettingActivity.this, "确定退出当前账户", new View.OnClickListener() {
                public void onClick(View v) {
                    NewDialogUtil.dismissDialog();
                }
            }, "取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logout order: drop the device terminal id and the persistent-connection
                    // flag, tear down the JNI network and chat links, then overwrite the global
                    // session with fixed visitor defaults. It ends marked as logged in, reopens
                    // ContainerActivity with backTop "1001" and finishes this screen.
                    if (_global != null) {
                        _global.SetDevTermId("");
                        _global.setPersistentConnection(false);
                    }
                    NewDialogUtil.dismissDialog();
                    _networkJni.SetDownWorkKey(false);
                    _networkJni.briefChatCleanup(); // 关闭简报链接
                    _networkJni.networkCleanup();// 网络关闭
                    _networkJni.judgeIsCacheNetworkKey();

                    MyApplication.getMyApplication().setChatServerStaySuccess(false);
                    NewDialogUtil.dismissDialog();
                    _global.setIsFirstShowAD(true);
                    
                    
                    /***************游客*****************/
                   
                    _global.SetCurrentAccount("visitorAccount");
                    
                    _global.SetIsMemcht(true);
                    _global.SetLevelId(1);
                    _global.SetRebindState(1001);

                    _global.SetCertificateStatus(1001);
                    _global.SetBindPhone("13800000000");
                    _global.SetPreminuMemDays(20);
                    _global.SetCurAppVersion(Version.getAppVersionName(NewSettingActivity.this));
                    
                    _global.setPersistentConnection(true);
                    _global.setLogin(true);

                    _global.SetUnreadMsgCount(0);
                    Intent visitor =new Intent(NewSettingActivity.this,ContainerActivity.class);
                    visitor.putExtra("backTop", "1001");
                    startActivity(visitor);
                    finish();

                }
            }, "确定", true);
        } else if (view == rll_exploit) {
            startToNextActivity(TestMainActivity.class);
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket packet : dataLists) {
            // Exact class comparison, so subclasses of Person are ignored. If several packets
            // match, the last one wins.
            if (packet.getClass().equals(Person.class)) {

                person = (Person) packet;
            }
        }

    }

    /**
     * 判断手机中是否安装了市场程序，如"应用宝"等
     */
    public boolean isMarketInstalled() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="
                + getPackageName()));
        PackageManager manager = getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        // True when at least one activity can resolve the market details intent for this package.
        if (infos.size() > 0) {
            return true;
        }
        return false;
    }

}
