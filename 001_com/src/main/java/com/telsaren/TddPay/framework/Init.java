/*
 * Decides at startup between automatic network login and guest mode. It first points the native
 * network layer at its encrypted database directory and seeds its base data. It then reads the
 * last login account from preferences and finds that account's password among the stored history
 * users. On a version upgrade it runs the history-user preference calls around a SQLite deletion.
 * It logs in automatically only when a password was found, the native layer reports network login
 * and the account's stored lock flag matches; otherwise it sets guest mode.
 */
package com.telsaren.TddPay.framework;

import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.DBManager;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.wrapper.WrappedNetworkJNI;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class Init {
    private static final String TAG = "Init";

    /**
     * 获取缓存的当前用户
     * 如果当前用户不为游客，从历史用户中查找其密码
     * 网络登录则调用autoLoginInfoAsync，否则进入游客模式
     **/
    public static void initialize() {
        //初始化db路径
        NetworkJNI.getInstance().initDBFileDirectory(FilePathManager.getFileDirectory(IFileType.TYPE_NETWORK_ENCRYPT).getAbsolutePath());
        //获取基础网络参数，放入单例中
        NetworkJNI.getInstance().asyncBaseData(AppInfoUtil.getUUID(), AppInfoUtil.getVersionName(), 2001, Constant.APP_ID, "86");

        RecordPreferences sp = RecordPreferences.getInstance(ApplicationContext.getContext());
        String account = sp.getLastLoginUser();
        String pwd = "";
        HistoryUser mHistoryUser = null;
        // This is true when the stored version name is older than the installed one.
        boolean isNewVersion = DBManager.compareVersion(sp.getVersionName(), AppInfoUtil.getVersionName()) < 0 ? true : false;
        // The flag is read per account, so it is checked for the same account that is used for
        // login below.
        boolean isDeviceSafe = "1002".equals(sp.getNeedCheckLock(account)) ? true : false;
        boolean isNetworkLogin = NetworkJNI.getInstance().JudgeIsNetworkLogin();
        LogHelper.w(TAG, "------------------------isNetworkLogin：" + isNetworkLogin);
        // Guest accounts skip the lookup, which leaves pwd empty and mHistoryUser null, so they
        // always fall through to guest mode below.
        if (!UserManager.getInstance().isGuest(account)) {
            List<HistoryUser> lstHistoryUser = new ArrayList<>();
            HistoryUserDao historyUserDao = new HistoryUserDao(ApplicationContext.getContext());
            lstHistoryUser = historyUserDao.getAllHistoryUser();
            // The loop does not break, so if several history entries match by user name or bound
            // phone, the last one wins.
            for (HistoryUser mHis : lstHistoryUser) {
                if (account.equals(mHis.getUserName()) || account.equals(mHis.getStrBindPhone())) {
                    mHistoryUser = mHis;
                    pwd = mHis.getPassWord();
                }
            }
        }
        //只有当记录的版本号小于当前安装apk的版本号时才进入
        if (isNewVersion) {
            //记录所有历史用户
            sp.recordAllHistoryUser();
            //删除user数据缓存
            DBManager dbManager = new DBManager(ApplicationContext.getContext());
            // pwd and mHistoryUser were read before this deletion, so clearing the database does
            // not change this launch's login decision.
            dbManager.deleteSqlite();
            sp.getAllHistoryUser(ApplicationContext.getContext());
        }

        // 联网自动登录
        if (!TextUtils.isEmpty(pwd) && isNetworkLogin && isDeviceSafe) {
            UserManager.getInstance().setUserFromDbAndInitKey(mHistoryUser);
            WrappedNetworkJNI.autoLoginInfoAsync();
            LogHelper.w(TAG, "-------------------------------：isNetworkLogin:" + account);
        } else {
            // 设置为游客模式
            UserManager.getInstance().setUserToGuest();
            LogHelper.w(TAG, "-------------------------------：noNetworkLogin");
        }
    }
}
