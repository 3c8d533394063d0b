/*
 * Reads the distribution channel from manifest meta-data through a two-step lookup, then uses it
 * to pick a channel key or save it to preferences. getChannelInfo is the shared source:
 * getChannelKey falls back to a key chosen by app id when it returns null, and recordChannelInfo
 * writes nothing in that case.
 */
package com.telsaren.TddPay.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.util.entity.ChannelEntity;
import com.telsaren.TddPay.util.env.AppInfoUtil;

public class ChannelUtil {

    public static final String CHANNEL_FIELD = "channelField@";

    public static ChannelEntity getChannelInfo() {
        ChannelEntity entity = null;
        Bundle mBundle = AppInfoUtil.getManifestMetaData();
        if (mBundle != null) {
            // The value under CHANNEL_FIELD is itself the name of a second meta-data entry, and
            // that entry's value becomes the channel; both must be non-empty, otherwise null is
            // returned.
            String channelField = mBundle.get(CHANNEL_FIELD) == null ? null : mBundle.get(CHANNEL_FIELD).toString();
            if (!TextUtils.isEmpty(channelField)) {
                String channelFieldValue = mBundle.get(channelField) == null ? null : mBundle.get(channelField).toString();
                if (!TextUtils.isEmpty(channelFieldValue)) {
                    entity = new ChannelEntity(channelField, channelFieldValue);
                }
            }
        }
        return entity;
    }

    public static String getChannelKey() {
        String result;

        // App id 1002 defaults to "1000" and any other id to "1001"; a non-empty key from the
        // manifest overrides either default.
        switch (FlavorSettings.getInstance().appId) {
            case 1002:
                result = "1000";
                break;
            default:
                result = "1001";
                break;
        }

        ChannelEntity entity = getChannelInfo();
        if (entity != null && !TextUtils.isEmpty(entity.key)) {
            result = entity.key;
        }

        return result;
    }

    public static void recordChannelInfo() {
        ChannelEntity entity = getChannelInfo();
        if (entity != null) {
            RecordPreferences.getInstance(ApplicationContext.getContext()).setAppChannel(entity.name, entity.key);
        }
    }

}
