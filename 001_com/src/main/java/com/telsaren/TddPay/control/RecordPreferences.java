/*
 * Wraps SharedPreferences for the app's locally kept settings. Each public getter and setter maps
 * one value to one key through the private helpers sp, getString/putString and their boolean, int
 * and long siblings. Every write uses its own editor and commit, so a method that sets two values
 * makes two separate writes. Reading an object gives null whenever its key is absent or its bytes
 * cannot be decoded. A single shared instance serves every caller.
 */
package com.telsaren.TddPay.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.MemberRegisterByPhone;
import com.telsaren.TddPay.bean.MySaveData;
import com.telsaren.TddPay.bean.WeChatPay;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地记录：历史用户、版本、引导页、各种标志和缓存的MD5。每组记录放在Constant中命名的
 * SharedPreferences文件里；对象以Java序列化后的Base64保存。
 */
public class RecordPreferences {

    /**
     * Set once by getInstance and never cleared or replaced for the life of the process.
     */
    private static RecordPreferences instance;
    private final Context context;

    private RecordPreferences(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // Activity passed by its first caller; a context whose getApplicationContext is null is
        // stored as it is.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is kept (as its application context).
     */
    public static synchronized RecordPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new RecordPreferences(context);
        }
        return instance;
    }

    /**
     * Looks the file up on every call instead of caching it; MODE_PRIVATE limits access to this
     * app.
     */
    private SharedPreferences sp(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Every getter goes through here or one of its siblings, so the default comes back whenever
     * the key is missing from the named file.
     */
    private String getString(String name, String key, String def) {
        return sp(name).getString(key, def);
    }

    private void putString(String name, String key, String value) {
        // commit blocks until the value is written; its success flag is ignored here.
        sp(name).edit().putString(key, value).commit();
    }

    private boolean getBoolean(String name, String key, boolean def) {
        return sp(name).getBoolean(key, def);
    }

    private void putBoolean(String name, String key, boolean value) {
        sp(name).edit().putBoolean(key, value).commit();
    }

    private long getLong(String name, String key) {
        // A missing key reads as 0, so a time that was never stored looks like 0 to callers such
        // as getRecordLastUpdateTime.
        return sp(name).getLong(key, 0);
    }

    private void putLong(String name, String key, long value) {
        sp(name).edit().putLong(key, value).commit();
    }

    private int getInt(String name, String key, int def) {
        return sp(name).getInt(key, def);
    }

    private void putInt(String name, String key, int value) {
        sp(name).edit().putInt(key, value).commit();
    }

    /**
     * Serializes value into a byte buffer and stores it as one Base64 string without line breaks,
     * using the same flag getObject decodes with. Any failure, such as a NotSerializableException,
     * is printed and swallowed, and the old value under the key stays unchanged.
     */
    private void putObject(String name, String key, Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Closing before toByteArray flushes the stream's buffered block data; reading the
            // buffer earlier could give truncated bytes.
            oos.close();
            putString(name, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when the key was never written and when decoding fails. Bad Base64 makes
     * Base64.decode throw IllegalArgumentException, and a stored class that no longer matches
     * makes readObject throw; both are caught below.
     */
    private Object getObject(String name, String key) {
        String str = getString(name, key, null);
        if (str == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            Object ret = ois.readObject();
            ois.close();
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* ---------------- 历史用户 ---------------- */

    /**
     * 记录登录用户及其密码摘要（空串表示不记住密码），并记为上次登录的用户
     */
    public void recordHistoryUser(String userName, String password) {
        // The history file is keyed by user name, so recording the same name again overwrites its
        // old value instead of adding a second entry.
        putString(Constant.SHARED_HISTORY_USER, userName, password);
        // Kept in SHARE_DATA rather than the history file, so quallyAllHistoryUser never sees this
        // key as a user.
        putString(Constant.SHARE_DATA, "lastLoginUser", userName);
    }

    /**
     * Copies every entry of the history file into a new map, turning each value into text with
     * String.valueOf; changes to the returned map are not written back.
     */
    public Map<String, String> quallyAllHistoryUser() {
        Map<String, String> ret = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : sp(Constant.SHARED_HISTORY_USER).getAll().entrySet()) {
            ret.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return ret;
    }

    public void deleteUser(String userName) {
        // Removes only the history entry. lastLoginUser in SHARE_DATA is left as it was, so
        // getLastLoginUser can still return the removed name.
        sp(Constant.SHARED_HISTORY_USER).edit().remove(userName).commit();
    }

    public void clearAllHistoryUser() {
        // Empties the history file but leaves lastLoginUser and the backup kept by
        // recordAllHistoryUser.
        sp(Constant.SHARED_HISTORY_USER).edit().clear().commit();
    }

    /** 上次登录的用户名，没有时为"" */
    public String getLastLoginUser() {
        return getString(Constant.SHARE_DATA, "lastLoginUser", "");
    }

    /**
     * 数据库删除前，把数据库中的全部历史用户备份到本地记录
     */
    public void recordAllHistoryUser() {
        List<HistoryUser> users = new HistoryUserDao(context).getAllHistoryUser();
        // Copied into an ArrayList because putObject needs a Serializable and the List interface
        // is not one. The backup is written only if HistoryUser is Serializable; otherwise
        // putObject prints the error and stores nothing.
        putObject(Constant.SHARED_HISTORY_ALL_USER, "users", new ArrayList<HistoryUser>(users));
    }

    /**
     * 把recordAllHistoryUser备份的历史用户写回数据库
     */
    @SuppressWarnings("unchecked")
    public void getAllHistoryUser(Context context) {
        // The context parameter shadows the stored one, so the DAO opens with the caller's
        // context. An absent or unreadable backup makes getObject return null, and then nothing is
        // written.
        Object users = getObject(Constant.SHARED_HISTORY_ALL_USER, "users");
        if (users != null) {
            // Unchecked cast of what recordAllHistoryUser stored. Any other type under that key
            // fails with ClassCastException, either here or when the DAO reads the elements.
            new HistoryUserDao(context).addAllHistoryUser((List<HistoryUser>) users);
        }
    }

    /**
     * 手机号注册后下发的登录信息，登录页据此自动填写账号和密码；全部为null时表示已用过
     */
    public void setMemberRegisterByPhone(String memberNo, String memberPassword, String phone, String url, String redirectType) {
        // addProperty with a null value stores JSON null, so passing all nulls still writes an
        // object, and Gson reads its fields back as null.
        JsonObject json = new JsonObject();
        json.addProperty("memberNo", memberNo);
        json.addProperty("memberPassword", memberPassword);
        json.addProperty("phone", phone);
        json.addProperty("url", url);
        json.addProperty("redirectType", redirectType);
        putString(Constant.MEMBERREGISTERBYPHONE, "data", json.toString());
    }

    public MemberRegisterByPhone getMemberRegisterByPhone() {
        String json = getString(Constant.MEMBERREGISTERBYPHONE, "data", null);
        // Gson fills MemberRegisterByPhone fields by matching JSON key names; the result is null
        // only when nothing was ever stored.
        return json == null ? null : new Gson().fromJson(json, MemberRegisterByPhone.class);
    }

    /** 自动登录标志："1001"自动登录，"1002"不自动登录 */
    public void autoLoginUser(String userName, boolean autoLogin) {
        // Only one user name is kept, and the mark written next applies to it; the two values are
        // separate commits.
        putString(Constant.AUTOLOGIN, "user", userName);
        putString(Constant.AUTOLOGIN, "mark", autoLogin ? "1001" : "1002");
    }

    public String getAutoLoginMark() {
        // The default "1002" means an account that never chose auto login is treated as not
        // logging in automatically.
        return getString(Constant.AUTOLOGIN, "mark", "1002");
    }

    /** 设备锁："1002"表示本设备已验证，可以自动登录 */
    public void setNeedCheckLock(String account, String value) {
        putString(Constant.ISNEEDLOCK, account, value);
    }

    public String getNeedCheckLock(String account) {
        // null when nothing has been stored for that account.
        return getString(Constant.ISNEEDLOCK, account, null);
    }

    /** 预交易协议的MD5，按账户保存 */
    public void addPretradeMdData(String account, String md5) {
        putString(Constant.PRETRADEMD5, account, md5);
    }

    public String getPretradeMdData(String account, String def) {
        // def comes back when the account has no MD5 yet, so each caller picks its own fallback.
        return getString(Constant.PRETRADEMD5, account, def);
    }

    /**
     * Shares SHARE_DATA with plain keys such as countryCode and weChatPay, so the caller's key
     * must not reuse one of them.
     */
    public void saveObject(String key, MySaveData data) {
        putObject(Constant.SHARE_DATA, key, data);
    }

    public MySaveData readObject(String key) {
        // null when the key is missing or cannot be decoded. A different object type saved under
        // the same key, such as the WeChatPay stored under "weChatPay", throws ClassCastException
        // here.
        return (MySaveData) getObject(Constant.SHARE_DATA, key);
    }

    public void setUserTddPayCountryCode(String countryCode) {
        putString(Constant.SHARE_DATA, "countryCode", countryCode);
    }

    public String getUserTddPayCountryCode() {
        // Returns null, not "", when no code was saved, unlike getCountryName, which defaults to
        // "".
        return getString(Constant.SHARE_DATA, "countryCode", null);
    }

    public void setCountryInfo(String countryName) {
        putString(Constant.SHARE_DATA, "countryName", countryName);
    }

    public String getCountryName() {
        return getString(Constant.SHARE_DATA, "countryName", "");
    }

    /* ---------------- 版本与引导 ---------------- */

    /** 记录当前安装的版本号 */
    public void addVersionName() {
        // Stores the value AppInfoUtil.getVersionName returns at call time; getVersionName reads
        // it back from the same key.
        putString(Constant.SHARE_DATA, "versionName", AppInfoUtil.getVersionName());
    }

    /** 上次记录的版本号，没有时为"" */
    public String getVersionName() {
        return getString(Constant.SHARE_DATA, "versionName", "");
    }

    /** 看过引导页时的版本号 */
    public void setFirstEnter(String versionName) {
        putString(Constant.GUIDE, "firstEnter", versionName);
    }

    public String getFirstEnter() {
        // Returns "" when no version has been recorded for the guide.
        return getString(Constant.GUIDE, "firstEnter", "");
    }

    public void setIsNeedUpdate(int isNeedUpdate) {
        putInt(Constant.UPDATEVERSION, "isNeedUpdate", isNeedUpdate);
    }

    public void setIsNeedUpdate(int isNeedUpdate, String lastVersion) {
        // isNeedUpdate and lastVersion are written as two separate commits in the UPDATEVERSION
        // file.
        setIsNeedUpdate(isNeedUpdate);
        putString(Constant.UPDATEVERSION, "lastVersion", lastVersion);
    }

    public int getIsNeedUpdate() {
        // Returns 0 when the flag was never set.
        return getInt(Constant.UPDATEVERSION, "isNeedUpdate", 0);
    }

    public String getIsNeedUpdateVersion() {
        return getString(Constant.UPDATEVERSION, "lastVersion", "");
    }

    public void setRecordLastUpdateTime(long time) {
        putLong(Constant.UPDATEVERSION, "lastUpdateTime", time);
    }

    public long getRecordLastUpdateTime() {
        // Returns 0 when no update time was recorded.
        return getLong(Constant.UPDATEVERSION, "lastUpdateTime");
    }

    public void setGuideRedirect(String redirectUrl, String redirectType) {
        putString(Constant.GUIDEREDIRECT, "url", redirectUrl);
        putString(Constant.GUIDEREDIRECT, "type", redirectType);
    }

    public String getGuideRedirectUrl() {
        return getString(Constant.GUIDEREDIRECT, "url", "");
    }

    public String getGuideRedirectType() {
        return getString(Constant.GUIDEREDIRECT, "type", "");
    }

    public void setProtocolEnter() {
        putBoolean(Constant.PROTOCL, "protocolEnter", true);
    }

    public void setAppChannel(String name, String key) {
        putString(Constant.APPCHANNEL, "name", name);
        putString(Constant.APPCHANNEL, "key", key);
    }

    /** {渠道名, 渠道标识} */
    public String[] getAppChannel() {
        // Index 0 is the name and index 1 is the key; each is "" when never set.
        return new String[]{getString(Constant.APPCHANNEL, "name", ""), getString(Constant.APPCHANNEL, "key", "")};
    }

    public void setAdVisible(boolean visible) {
        putBoolean(Constant.SHARE_DATA, "adVisible", visible);
    }

    public void setPersonalProfileFlag(boolean flag) {
        putBoolean(Constant.SHARE_DATA, "personalProfileFlag", flag);
    }

    /* 一次性的引导：未看过时为true，set后为false */

    public boolean getIsNeedGestureGuide() {
        // The single-guide flags each use the key "need" in their own file, while the SETGUIDE
        // flags share one file under distinct keys.
        return getBoolean(Constant.ISNEEDGESTUREGUIDE, "need", true);
    }

    public void setIsNeedGestureGuide() {
        putBoolean(Constant.ISNEEDGESTUREGUIDE, "need", false);
    }

    public boolean getIsNeedGestureGuide2() {
        return getBoolean(Constant.ISNEEDGESTUREGUIDE2, "need", true);
    }

    public void setIsNeedGestureGuide2() {
        putBoolean(Constant.ISNEEDGESTUREGUIDE2, "need", false);
    }

    public boolean getIsRedShopGestureGuide() {
        return getBoolean(Constant.REDSHOPGESTUREGUIDE, "need", true);
    }

    public void setIsRedShopGestureGuide() {
        putBoolean(Constant.REDSHOPGESTUREGUIDE, "need", false);
    }

    public boolean getIsNeedChestsWaitOpenGuide() {
        // SETGUIDE keeps chestsWaitOpen, receiptScanCode, splitPay, shopMain and the per-account
        // setupTip_ keys side by side.
        return getBoolean(Constant.SETGUIDE, "chestsWaitOpen", true);
    }

    public void setIsNeedChestsWaitOpenGuide() {
        putBoolean(Constant.SETGUIDE, "chestsWaitOpen", false);
    }

    public boolean getReceiptScanCodeGuide() {
        return getBoolean(Constant.SETGUIDE, "receiptScanCode", true);
    }

    public void setReceiptScanCodeGuide(boolean need) {
        // Unlike the no-argument setters above, this one takes the value, so passing true makes
        // the guide due again.
        putBoolean(Constant.SETGUIDE, "receiptScanCode", need);
    }

    public boolean getSplitPayGuide() {
        return getBoolean(Constant.SETGUIDE, "splitPay", true);
    }

    public void setSplitPayGuide(boolean need) {
        putBoolean(Constant.SETGUIDE, "splitPay", need);
    }

    public boolean getIsFirstEnterShopMain() {
        return getBoolean(Constant.SETGUIDE, "shopMain", true);
    }

    public void setIsFirstEnterShopMain(boolean first) {
        putBoolean(Constant.SETGUIDE, "shopMain", first);
    }

    /** 该账户还没有提示过完善资料时为true */
    public boolean getFirstSetupTip(String account) {
        // The key embeds the account, so account "u1" gives "setupTip_u1" and each account has its
        // own flag.
        return getBoolean(Constant.SETGUIDE, "setupTip_" + account, true);
    }

    public void setFirstSetupTip(String account) {
        // Stores false, so the tip no longer shows for that account.
        setFirstSetupTip(account, false);
    }

    public void setFirstSetupTip(String account, boolean needTip) {
        putBoolean(Constant.SETGUIDE, "setupTip_" + account, needTip);
    }

    /** 该账户已确认设置过支付密码时为true（服务器答复已设置或刚设置成功后记下） */
    public boolean getFirstSetPayPsw(String account) {
        // The account itself is the key in SETPAYWORD; the flag reads false until
        // setFirstSetPayPsw runs, and nothing here sets it back to false.
        return getBoolean(Constant.SETPAYWORD, account, false);
    }

    public void setFirstSetPayPsw(String account) {
        putBoolean(Constant.SETPAYWORD, account, true);
    }

    public boolean getMyLimitGuide() {
        return getBoolean(Constant.LIMITGUIDE, "need", true);
    }

    public void setMyLimitGuide(boolean need) {
        putBoolean(Constant.LIMITGUIDE, "need", need);
    }

    /** "1002" until a card collection first exceeds a limit (SignActivity), "1001" while the guide is due, "1003" once read. */
    public String getPosErrorMyLimitGuide() {
        return getString(Constant.POSERRORLIMITGUIDE, "mark", "1002");
    }

    public void setPosErrorMyLimitGuide(String mark) {
        putString(Constant.POSERRORLIMITGUIDE, "mark", mark);
    }

    /* ---------------- 首页与资源 ---------------- */

    public boolean getIsHomePageIcon() {
        // Defaults to false, unlike most flags in this class.
        return getBoolean(Constant.HOMEPAGEICON, "show", false);
    }

    public void setIsHomePageIcon(boolean show) {
        putBoolean(Constant.HOMEPAGEICON, "show", show);
    }

    public String getIsHomePageIconMd5() {
        return getString(Constant.HOMEPAGEICONMD5, "md5", "");
    }

    public void setIsHomePageIconMd5(String md5) {
        putString(Constant.HOMEPAGEICONMD5, "md5", md5);
    }

    public int getNaviIconsLength() {
        // Returns 0 when no length was stored.
        return getInt(Constant.HOMEPAGEICON, "naviIconsLength", 0);
    }

    public void setNaviIconsLength(int length) {
        putInt(Constant.HOMEPAGEICON, "naviIconsLength", length);
    }

    public String getNaviIconsBackgroudColor() {
        return getString(Constant.HOMEPAGEICON, "naviIconsBackgroudColor", "");
    }

    public void setNaviIconsBackgroudColor(String color) {
        putString(Constant.HOMEPAGEICON, "naviIconsBackgroudColor", color);
    }

    public String getStartIconMD5() {
        return getString(Constant.SHARE_DATA, "startIconMD5", "");
    }

    public void setStartIconMD5(String md5) {
        putString(Constant.SHARE_DATA, "startIconMD5", md5);
    }

    public String getErrorCodeMd5() {
        return getString(Constant.ERRORCODEMD5, "md5", "");
    }

    public void setErrorCodeMd5(String md5) {
        putString(Constant.ERRORCODEMD5, "md5", md5);
    }

    public long getLastErrorCodeTime() {
        // Returns 0 when nothing has written lastTime in ERRORCODEMD5.
        return getLong(Constant.ERRORCODEMD5, "lastTime");
    }

    public String getLastErrorCodeLanguage() {
        return getString(Constant.ERRORCODEMD5, "lastLanguage", "");
    }

    public long getLastUvUpdateTime() {
        return getLong(Constant.SHARE_DATA, "lastUvUpdateTime");
    }

    public void setLastUvUpdateTime(long time) {
        putLong(Constant.SHARE_DATA, "lastUvUpdateTime", time);
    }

    /** 弹窗广告：值为"windowId,isFrist|noFrist,日期" */
    public String getWindowId(String key) {
        // Reads any SHARE_DATA key, whereas setWindowId always writes "windowId"; a key that was
        // never written gives "".
        return getString(Constant.SHARE_DATA, key, "");
    }

    public void setWindowId(String value) {
        putString(Constant.SHARE_DATA, "windowId", value);
    }

    public int getPushNum(String key) {
        // Counts are kept as strings. A missing key reads as "0", and a value that is not a whole
        // number, such as "3a", returns 0 through the catch.
        try {
            return Integer.parseInt(getString(Constant.SHARE_DATA, key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setPushNum(String pushNum) {
        // Written only under "pushNum", so getPushNum("pushNum") reads it back.
        putString(Constant.SHARE_DATA, "pushNum", pushNum);
    }

    /** 各种接口缓存的MD5 */
    public void addMdData(String key, String value) {
        // Keys are chosen by callers. The same file also holds addressMd5 and addressLoadFinish,
        // so a caller key equal to either would overwrite it.
        putString(Constant.SHARE_MDNUM, key, value);
    }

    public String getMdData(String key, String def) {
        return getString(Constant.SHARE_MDNUM, key, def);
    }

    public void clearAllMdData() {
        // One clear and one commit remove every cached MD5, so the next lookup gets "" or the
        // caller's default.
        sp(Constant.SHARE_MDNUM).edit().clear().commit();
    }

    /* ---------------- 地址 ---------------- */

    /** 地址表（tddpay.db）的MD5与加载完成标记随数据库重建而清除（clearAllMdData） */
    public String getAddressMd5() {
        return getString(Constant.SHARE_MDNUM, "addressMd5", "");
    }

    public void setAddressMd5(String md5) {
        putString(Constant.SHARE_MDNUM, "addressMd5", md5);
    }

    public boolean getAddressLoadFinish() {
        return getBoolean(Constant.SHARE_MDNUM, "addressLoadFinish", false);
    }

    public void setAddressLoadFinish(boolean finish) {
        putBoolean(Constant.SHARE_MDNUM, "addressLoadFinish", finish);
    }

    public boolean isUpdateAddress() {
        // Defaults to true, so an address update stays due until false is stored.
        return getBoolean(Constant.SHARE_DATA, "updateAddress", true);
    }

    public void setUpdateAddress(boolean update) {
        putBoolean(Constant.SHARE_DATA, "updateAddress", update);
    }

    public boolean getSelectNewAddress() {
        return getBoolean(Constant.SHARE_DATA, "selectNewAddress", false);
    }

    public void setIsSelectNewAddress(boolean select) {
        putBoolean(Constant.SHARE_DATA, "selectNewAddress", select);
    }

    /** {省, 市, 区, 镇, 地址id} */
    public void setLastAddress(String province, String city, String district, String town, String addressId) {
        // All five values are staged on one editor in putAddress and committed together.
        putAddress(Constant.LASTADDRESS, province, city, district, town, addressId);
    }

    public String[] getLastAddress() {
        return getAddress(Constant.LASTADDRESS);
    }

    public void setLastAddressKHM(String province, String city, String district, String town, String addressId) {
        // Same layout as setLastAddress but in the LASTADDRESS1 file, so the two addresses are
        // kept apart.
        putAddress(Constant.LASTADDRESS1, province, city, district, town, addressId);
    }

    public String[] getLastAddressKHM() {
        return getAddress(Constant.LASTADDRESS1);
    }

    /**
     * Fixes both the key names and the array positions used by putAddress and getAddress, from
     * index 0 province to index 4 addressId.
     */
    private static final String[] ADDRESS_KEYS = {"province", "city", "district", "town", "addressId"};

    /**
     * values must hold at least five items, or values[i] throws ArrayIndexOutOfBoundsException
     * before the commit and the file stays unchanged. A null value removes its key, which then
     * reads back as "".
     */
    private void putAddress(String name, String... values) {
        SharedPreferences.Editor editor = sp(name).edit();
        for (int i = 0; i < ADDRESS_KEYS.length; i++) {
            editor.putString(ADDRESS_KEYS[i], values[i]);
        }
        // A single commit replaces all five keys in one write.
        editor.commit();
    }

    private String[] getAddress(String name) {
        // Missing parts come back as "", so callers always get an array of five strings.
        String[] ret = new String[ADDRESS_KEYS.length];
        for (int i = 0; i < ADDRESS_KEYS.length; i++) {
            ret[i] = getString(name, ADDRESS_KEYS[i], "");
        }
        return ret;
    }

    /* ---------------- 其它 ---------------- */

    public String getDeviceTerminalId() {
        return getString(Constant.BINDDEVICESHAREDPREFERENCES, "terminalId", "");
    }

    public void setDeviceTerminalId(String terminalId) {
        putString(Constant.BINDDEVICESHAREDPREFERENCES, "terminalId", terminalId);
    }

    /** 追评：所在的组和所拍照片的路径 */
    public void setEvalItemInfo(String groupPosition, String photoPath) {
        putString(Constant.SHARE_DATA, "evalGroupPosition", groupPosition);
        // Two separate commits for values that belong to one item; getGroupPosition and
        // getPhotoPath read them back one at a time.
        putString(Constant.SHARE_DATA, "evalPhotoPath", photoPath);
    }

    public String getGroupPosition() {
        return getString(Constant.SHARE_DATA, "evalGroupPosition", "");
    }

    public String getPhotoPath() {
        return getString(Constant.SHARE_DATA, "evalPhotoPath", "");
    }

    public boolean getIsShowMoney() {
        // Defaults to true, so amounts show until false is stored.
        return getBoolean(Constant.SHOWMONEY, "show", true);
    }

    public void setIsShowMoney(boolean show) {
        putBoolean(Constant.SHOWMONEY, "show", show);
    }

    public String getReceiveAddBankcardMoney() {
        return getString(Constant.RECEIVEMONEY, "money", "");
    }

    public void setReceiveAddBankcardMoney(String money) {
        putString(Constant.RECEIVEMONEY, "money", money);
    }

    public boolean getReceiveFinishMark() {
        return getBoolean(Constant.RECEIVEFINISH, "finish", false);
    }

    public void setReceiveFinishMark(boolean finish) {
        putBoolean(Constant.RECEIVEFINISH, "finish", finish);
    }

    public int getWidgetOrder() {
        // Returns 0 when no order was stored.
        return getInt(Constant.WIDGETORDER, "order", 0);
    }

    public void setWidgetOrder(int order) {
        putInt(Constant.WIDGETORDER, "order", order);
    }

    public boolean isShowRechargeTreasureAdvertisement() {
        // Defaults to true until false is stored.
        return getBoolean(Constant.SHARE_DATA, "rechargeTreasureAd", true);
    }

    public void setShowRechargeTreasureAdvertisement(boolean show) {
        putBoolean(Constant.SHARE_DATA, "rechargeTreasureAd", show);
    }

    /** 补录失败提示：account最后一次提示的会员 */
    public void recordLastNotifyMember(String account, String member) {
        // The account is the key, so each account keeps only its most recent member.
        putString(Constant.SHARE_NOTIFY, account, member);
    }

    /** 验证码倒计时的开始时间 */
    public void saveRecaptchaTime(String key) {
        // The key is "recaptcha_" plus the caller's key, so key "login" gives "recaptcha_login";
        // the value is the current time in milliseconds.
        putLong(Constant.SHARE_DATA, "recaptcha_" + key, System.currentTimeMillis());
    }

    public long getRecaptchaTime(String key) {
        // Returns 0 when no start time was saved for that key.
        return getLong(Constant.SHARE_DATA, "recaptcha_" + key);
    }

    public void clearRecaptchaTime() {
        SharedPreferences.Editor editor = sp(Constant.SHARE_DATA).edit();
        // Finds every key with the recaptcha_ prefix. Removals are only staged on the editor and
        // applied at commit, so the key set being iterated is not altered during the loop.
        for (String key : sp(Constant.SHARE_DATA).getAll().keySet()) {
            if (key.startsWith("recaptcha_")) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    public void setWeChatPay(WeChatPay weChatPay) {
        // Stored through putObject in SHARE_DATA, so nothing is written unless WeChatPay is
        // Serializable.
        putObject(Constant.SHARE_DATA, "weChatPay", weChatPay);
    }
}
