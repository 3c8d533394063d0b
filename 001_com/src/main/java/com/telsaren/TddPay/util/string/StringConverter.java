package com.telsaren.TddPay.util.string;

import android.content.Context;
import android.util.Base64;

import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;

/**
 * 字符串转换：Base64（UTF-8）、密码摘要、数字解析、掩码显示
 */
public class StringConverter {

    private static final String CHARSET = "UTF-8";

    /**
     * Base64解码，null或空串返回""
     */
    public static String decodeBase64(String str) throws UnsupportedEncodingException {
        if (str == null || str.length() == 0) {
            return "";
        }
        return new String(Base64.decode(str, Base64.DEFAULT), CHARSET);
    }

    /**
     * Base64编码（不换行），null或空串返回""
     */
    public static String encryptBase64(String str) throws UnsupportedEncodingException {
        if (str == null || str.length() == 0) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(CHARSET), Base64.NO_WRAP);
    }

    /**
     * 密码以SHA-512摘要的形式上送
     */
    public static String passwordEncrypt(String password) {
        RefSha512Value ref = new RefSha512Value();
        NetworkJNI.getInstance().getSha512Value(password, ref);
        return ref.GetDest();
    }

    /**
     * 解析整数，空或非数字时返回0
     */
    public static int toInteger(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 解析长整数，空或非数字时返回0
     */
    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 全角转半角
     */
    public static String toDBC(String input) {
        return JudgmentLegal.ToDBC(input);
    }

    public static String getLastFourNumber(String number) {
        return JudgmentLegal.getLastFourNumber(number);
    }

    public static String bigAmountState(String money) {
        return JudgmentLegal.bigAmountState(money);
    }

    public static String toIdStrStar(String id) {
        return JudgmentLegal.toIdStrStar(id);
    }

    /**
     * 手机号中间四位显示为*，如138****1234
     */
    public static String encryptPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 本地库返回的十六进制串（GBK编码的字节）转为字符串
     */
    public static String bytesToString(String hex) {
        if (hex == null) {
            return "";
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            return new String(bytes, "gbk");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }
}
