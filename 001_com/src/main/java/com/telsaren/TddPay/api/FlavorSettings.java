/*
 * Holds per-build settings in one process-wide instance. Public fields carry defaults, and setters
 * change them and return the same instance so calls can be chained. The holder class creates the
 * instance on the first getInstance call, and class initialization makes that thread-safe.
 * SDKManager.init reads fileDirectoryName, and getScheme returns the same value.
 */
package com.telsaren.TddPay.api;

import android.support.annotation.DrawableRes;

import com.telsaren.TddPay.network.http.hook.IHttpHook;
import com.telsaren.TddPay.router.IRedirectParser;
import com.telsaren.TddPay.user.IUserActionFlavor;

public class FlavorSettings {

    public boolean needJPush = false; // default
    public boolean isAdBox = false; // default
    /**
     * Stays -1 until setAppIconResId is called; dexOptBg starts at -1 the same way.
     */
    public
    @DrawableRes
    int appIconResId = -1; // default
    public int appId = 1001; // default

    public boolean needCountryCode = false; // default

    public int dexOptBg = -1; // default

    /**
     * Also returned by getScheme and read by SDKManager.init as the file root name, so it must be
     * set before init runs.
     */
    public String fileDirectoryName = "TddPay"; // default

    public String defaultTitle = "示例商城"; // default
    public String defaultLocationCode = "855"; // default

    /**
     * action, hook and redirectParserClass stay null until their setters run.
     */
    public IUserActionFlavor action; // default

    public IHttpHook hook; // default

    public Class<? extends IRedirectParser> redirectParserClass; // default

    public FlavorSettings setUserActionFlavor(IUserActionFlavor action) {
        this.action = action;
        return this;
    }

    public FlavorSettings setAppIconResId(@DrawableRes int appIconResId) {
        this.appIconResId = appIconResId;
        return this;
    }

    public FlavorSettings setHttpHook(IHttpHook hook) {
        this.hook = hook;
        return this;
    }

    public FlavorSettings setAdBox(boolean adBox) {
        isAdBox = adBox;
        return this;
    }

    public FlavorSettings setRedirectParserClass(Class<? extends IRedirectParser> redirectParserClass) {
        this.redirectParserClass = redirectParserClass;
        return this;
    }

    public FlavorSettings setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
        return this;
    }

    public String getFileDirectoryName() {
        return fileDirectoryName;
    }

    public FlavorSettings setFileDirectoryName(String fileDirectoryName) {
        this.fileDirectoryName = fileDirectoryName;
        return this;
    }

    public boolean isNeedCountryCode() {
        return this.needCountryCode;
    }

    public FlavorSettings setNeedCountryCode(boolean needCountryCode) {
        this.needCountryCode = needCountryCode;
        return this;
    }

    public static FlavorSettings getInstance() {
        return FlavorSettingsHolder.instance;
    }


    public FlavorSettings setDexOptBg(@DrawableRes int dexOptBg) {
        this.dexOptBg = dexOptBg;
        return this;
    }

    private static class FlavorSettingsHolder {
        /**
         * Built when FlavorSettingsHolder is first loaded, which happens only inside getInstance.
         */
        static FlavorSettings instance = new FlavorSettings();
    }

    /**
     * Private, so getInstance is the only way to obtain the settings.
     */
    private FlavorSettings() {
    }

    public FlavorSettings setNeedJPush(boolean needJPush) {
        this.needJPush = needJPush;
        return this;
    }

    public FlavorSettings setAppId(int appId) {
        this.appId = appId;
        return this;
    }

    public FlavorSettings setDefaultLocationCode(String defaultLocationCode) {
        this.defaultLocationCode = defaultLocationCode;
        return this;
    }

    /**
     * A static shortcut that reads the singleton on each call, so it reflects later
     * setFileDirectoryName calls.
     */
    public static String getScheme() {
        return getInstance().getFileDirectoryName();
    }
}
