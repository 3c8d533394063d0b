package com.telsaren.TddPay.router;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;

import java.io.Serializable;
import java.util.List;

/**
 * intent构建类，用于管理参数命名规范
 */
public class IntentBuilder {
    /**
     * Holds the single Serializable passed to setIntent; the extra is written even when the value
     * is null.
     */
    public static final String PARAM_DATA = "param_data";//参数标记,对应Serializable对象序列化
    /**
     * An index is appended to form each key, such as Intent_Data_Packet0; all three
     * setIntentCompat variants use it.
     */
    public static final String DATA_PACKET_NAME = "Intent_Data_Packet";//当前项目的Data_Packet对象
    public static final String DATA_PACKET_SIZE = "DATA_PACKET_SIZE";//当前项目的Data_Packet包含的对象个数
    /**
     * Only the Serializable variant writes this count; the DataPacket variants write
     * DATA_PACKET_SIZE instead, so a reader must check the key that matches how the Intent was
     * built.
     */
    public static final String DATA_OBJECT_SIZE = "DATA_OBJECT_SIZE";//Serializable对象列表个数

    /**
     * 设置intent
     */
    public static Intent setIntent(Intent intent, String scheme, String host, Serializable data) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setData(Uri.parse(String.format("%s://%s", scheme, host)));
        intent.putExtra(PARAM_DATA, data);//传递Serializable对象
        return intent;
    }

    /**
     * 设置intent，使用默认scheme
     *
     * @param intent
     * @param host
     * @param data
     * @return
     */
    public static Intent setIntent(Intent intent, String host, Serializable data) {
        return setIntent(intent, FlavorSettings.getScheme(), host, data);
    }

    /**
     * 设置intent，没有传参
     */
    public static Intent setIntent(Intent intent, String host) {
        return setIntent(intent, FlavorSettings.getScheme(), host, null);
    }

    /**
     * 将Serializable序列化对象打包
     *
     * @param host
     * @param data
     * @return
     */
    public static Intent setIntent(String host, Serializable data) {
        return setIntent(null, FlavorSettings.getScheme(), host, data);
    }

    /**
     * 设置intent，使用默认scheme,无参数传递
     *
     * @param host
     * @return
     */
    public static Intent setIntent(String host) {
        return setIntent(null, FlavorSettings.getScheme(), host, null);
    }

    /**
     * 设置广播IntentFilter
     */
    public static IntentFilter setBroadcastFilter(String... hosts) {
        // Each host is added as an authority with no port; with no hosts the filter matches on the
        // scheme alone.
        IntentFilter ret = new IntentFilter();
        ret.addDataScheme(FlavorSettings.getScheme());
        for (String s : hosts) {
            ret.addDataAuthority(s, null);
        }
        return ret;
    }

    /**
     * 设置intent，支持不定长升级版 serializable 序列化对象
     */
    public static Intent setIntentCompat(Intent intent, String scheme, String host, Serializable... data) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setData(Uri.parse(String.format("%s://%s", scheme, host)));
        // A null or empty array adds no extras, not even the count.
        if (data != null && data.length > 0) {
            intent.putExtra(DATA_OBJECT_SIZE, data.length);
            for (int i = 0; i < data.length; i++) {
                String tag = DATA_PACKET_NAME + i;//Intent_Data_Packet0 //Intent_Data_Packet1
                intent.putExtra(tag, data[i]);
            }
        }
        return intent;
    }

    /**
     * 设置intent，支持不定长升级版 Datapacket 对象
     */
    public static Intent setIntentCompat(Intent intent, String scheme, String host, DataPacket... data) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setData(Uri.parse(String.format("%s://%s", scheme, host)));
        if (data != null && data.length > 0) {
            intent.putExtra(DATA_PACKET_SIZE, data.length);
            for (int i = 0; i < data.length; i++) {
                String tag = DATA_PACKET_NAME + i;//Intent_Data_Packet0
                intent.putExtra(tag, data[i]);
            }
        }
        return intent;
    }

    /**
     * 设置intent，支持不定长升级版DataPacket
     *
     * @param intent 可为null
     * @param scheme scheme
     * @param host   传入需要跳转Activity的Name
     * @param data   DataPacket 对象的列表
     * @return
     */
    public static Intent setIntentCompat(Intent intent, String scheme, String host, List<? extends DataPacket> data) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setData(Uri.parse(String.format("%s://%s", scheme, host)));//将目标Activity的匹配路径赋予Intent
        // Items are stored in list order under the same keys as the DataPacket array variant, so a
        // reader can handle both the same way.
        if (data != null && data.size() > 0) {
            intent.putExtra(DATA_PACKET_SIZE, data.size());//数据包个数
            for (int i = 0; i < data.size(); i++) {
                String tag = DATA_PACKET_NAME + i;//Intent_Data_Packet0 Intent_Data_Packet 1
                intent.putExtra(tag, data.get(i));//putExtra
            }
        }
        return intent;
    }
}
