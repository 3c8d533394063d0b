/*
 * Settings screen with entries for usage help, rating the app, about, account security, clearing
 * the HTTP cache and signing out, all routed through onClick. The cache size is read once when the
 * UI is built and shown in megabytes. Clearing deletes that cache directory on a background
 * thread, which then messages the main-thread handler to reset the label and toast. Rating opens
 * the app's store page when some app handles the market scheme, and otherwise a web page. Signing
 * out asks for confirmation, then signs the user out, opens the home screen and closes this
 * activity.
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

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.utils.ChannelUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MySettingActivity extends BaseActivity {

    
    /**使用帮助**/
    private TextView tv_my_setting_use_help;
    /**给个好评**/
    private TextView tv_my_setting_score;
    /**关于我们**/
    private TextView tv_my_setting_about_me;
    /**清除缓存大小**/
    private TextView tv_my_setting_cache_size;
    /**清除缓存**/
    private RelativeLayout rl_my_setting_cache;
    /**账户与安全**/
    private TextView tv_my_setting_account_safe;
    /**退出登录按钮**/
    private Button btn_my_setting_sign_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_new_setting);
        setTopTitle(ApplicationContext.getString(R.string.setting));
        tv_my_setting_use_help = (TextView) findViewById(R.id.tv_my_setting_use_help);
        tv_my_setting_score = (TextView) findViewById(R.id.tv_my_setting_score);
        tv_my_setting_about_me = (TextView) findViewById(R.id.tv_my_setting_about_me);
        tv_my_setting_cache_size = (TextView) findViewById(R.id.tv_my_setting_cache_size);
        rl_my_setting_cache = (RelativeLayout) findViewById(R.id.rl_my_setting_cache);
        tv_my_setting_account_safe = (TextView) findViewById(R.id.tv_my_setting_account_safe);
        btn_my_setting_sign_out = (Button) findViewById(R.id.btn_my_setting_sign_out);
        // Bytes are divided twice by 1024 to give megabytes, so 3,145,728 bytes gives 3.0.
        // Locale.US keeps a dot as the decimal separator, and the label reads 3.0M.
        size = FileUtil.getFolderSize(FilePathManager.getFileDirectory(IFileType.TYPE_HTTP_CACHE)) / 1024.0 / 1024.0;
        tv_my_setting_cache_size.setText(String.format(Locale.US, "%.1fM", size));
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_my_setting_use_help.setOnClickListener(this);
        tv_my_setting_score.setOnClickListener(this);
        tv_my_setting_about_me.setOnClickListener(this);
        btn_my_setting_sign_out.setOnClickListener(this);
        rl_my_setting_cache.setOnClickListener(this);
        tv_my_setting_account_safe.setOnClickListener(this);
        // 虽然 AboutMe onClick() 已经有默认处理，此处为查看渠道号使用
        tv_my_setting_about_me.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtil.showToast(MySettingActivity.this, String.format("渠道名:%s 渠道标识: %s", ChannelUtil.getChannelInfo().name, ChannelUtil.getChannelInfo().key));
                return false;
            }
        });
    }

    /**
     * Deletes the HTTP cache folder. An IOException is only printed, and the calling thread goes
     * on to send the done message either way.
     */
    private void clearCache(){
        try {
            FileUtil.deleteFolderFile(FilePathManager.getFileDirectory(IFileType.TYPE_HTTP_CACHE));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == tv_my_setting_use_help ){
            Intent intent = IntentBuilder.setIntent("com.telsaren.TddPay.activity.common.settings.UsingHelpActivity");
            startActivity(intent);
        }else if(v == tv_my_setting_score){
            // The market intent is started only when isMarketInstalled finds a handler, so
            // startActivity is not given an intent that nothing can resolve; otherwise the app's
            // page is opened as a web address.
            if(isMarketInstalled()){
                String mAddress = "market://details?id=" + getPackageName();
                Intent marketIntent = new Intent("android.intent.action.VIEW");
                marketIntent.setData(Uri.parse(mAddress));
                startActivity(marketIntent);
            }else{
                Uri uri = Uri.parse("http://www.wandoujia.com/apps/com.telsaren.TddPay");
                Intent its = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(its);
            }
        }else if(v == rl_my_setting_cache){
            ToastUtil.showToast(ApplicationContext.getContext(), "清理中...");
            // Deletion runs off the main thread. The 2000 ms sleep delays message 2 by at least
            // that long after deletion ends; the handler then updates the views on the main
            // thread.
            new Thread() {
                @Override
                public void run() {
                    clearCache();
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(2);
                }
            }.start();
        }else if(v == tv_my_setting_about_me){
            navigate("com.telsaren.TddPay.activity.total.setting.AboutMeActivity");
        }else if(v == tv_my_setting_account_safe){
            navigate("com.telsaren.TddPay.activity.total.myaccount.MyAccountActivity");
        }else if(v == btn_my_setting_sign_out){
            // The first listener, paired with 取消, only dismisses the dialog. The second, paired
            // with 确定, dismisses it, signs out, opens HomeActivity and finishes this screen so
            // that back does not return to settings.
            NewDialogUtil.showTwoBtnDialog(this, "确定退出当前账户", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewDialogUtil.dismissDialog();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewDialogUtil.dismissDialog();
                    UserManager.getInstance().signOutRx();
                    final Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null);
                    startActivity(intent);
                    finish();
                }
            }, "确定", true);
        }
    }
    //是否安装了能打开应用详情页的应用商店
    public boolean isMarketInstalled(){
        // Asks the package manager for activities able to open this package's details page through
        // the market scheme; the result is true when at least one exists.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("market://details?id="+getPackageName()));//包名

        PackageManager manager=getPackageManager();
        List<ResolveInfo> infos=manager.queryIntentActivities(marketIntent, 0);
        if(infos.size()>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Cache size in megabytes, set in initUI; clearing resets the label but not this value.
     */
    double size =0.0;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 2){
                tv_my_setting_cache_size.setText("0.0M");
                ToastUtil.Show(getString(R.string.clear_over), MySettingActivity.this);
            }
        };
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
