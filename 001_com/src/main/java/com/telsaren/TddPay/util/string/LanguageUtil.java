package com.telsaren.TddPay.util.string;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 应用支持的语言。语言以"语种_国家"（国家为空时只有语种）标识，如"zh_CN"、"en"。
 * 用户选过的语言记在Constant.LANGUAGE中；没有选过时用系统语言（若支持），否则用第一个注册的语言。
 */
public class LanguageUtil {

    private static final String KEY_LANGUAGE = "language";
    private static final Map<String, String> available = new LinkedHashMap<String, String>();

    /**
     * 注册支持的语言
     *
     * @param language    语种，如"zh"
     * @param country     国家，可为空
     * @param displayName 显示名称
     */
    public static void putAvailable(String language, String country, String displayName) {
        available.put(toKey(language, country), displayName);
    }

    private static String toKey(String language, String country) {
        return TextUtils.isEmpty(country) ? language : language + "_" + country;
    }

    public static String getCurrentLanguage() {
        return getCurrentLanguage(ApplicationContext.getContext());
    }

    private static String getCurrentLanguage(Context context) {
        String saved = context.getSharedPreferences(Constant.LANGUAGE, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        Locale system = Locale.getDefault();
        String full = toKey(system.getLanguage(), system.getCountry());
        if (available.isEmpty() || available.containsKey(full)) {
            return full;
        }
        if (available.containsKey(system.getLanguage())) {
            return system.getLanguage();
        }
        return available.keySet().iterator().next();
    }

    /**
     * 返回使用当前语言的Context
     */
    public static Context replaceContext(Context context) {
        String[] parts = getCurrentLanguage(context).split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
