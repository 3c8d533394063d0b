package com.telsaren.TddPay.util.string;

import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、登录密码、支付密码、验证码、数字、银行卡号
 */
public class StringValidator {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern SIGN_PASSWORD = Pattern.compile("^\\S{6,15}$");
    private static final Pattern SIX_DIGITS = Pattern.compile("^\\d{6}$");
    private static final Pattern NATURAL_NUMBER = Pattern.compile("^\\d+$");

    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text).matches();
    }

    /** 11位手机号，以1开头 */
    public static boolean isPhone(String text) {
        return matches(PHONE, text);
    }

    /** 登录密码：6~15位，不含空白 */
    public static boolean isSignPassword(String text) {
        return matches(SIGN_PASSWORD, text);
    }

    /** 支付密码：6位数字 */
    public static boolean isPayPassword(String text) {
        return matches(SIX_DIGITS, text);
    }

    /** 短信验证码：6位数字 */
    public static boolean isRecaptcha(String text) {
        return matches(SIX_DIGITS, text);
    }

    /** 自然数（只含数字） */
    public static boolean isNaturalNumber(String text) {
        return matches(NATURAL_NUMBER, text);
    }

    /** 银行卡号：16位以上的数字 */
    public static boolean isBankcard(String text) {
        return text != null && JudgmentLegal.isBankCardNumberLegal(text);
    }

    public static String showBankCardNumberOutput(String cardNumber) {
        return JudgmentLegal.showBankCardNumberOutput(cardNumber);
    }
}
