/*
 * Converts money amounts between fen and yuan and between numbers and display text. Most fen
 * formatters delegate to formatMoney with a DecimalFormat pattern, a divisor of 100 and an
 * optional colour; formatMoney returns a SpannableString when coloured and a plain String
 * otherwise. The parsing helpers go the other way and return 0 instead of throwing on unparsable
 * numbers.
 */
package com.telsaren.TddPay.util.string;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

/**
 * 货币数值转文本形式状态类
 */
public class MoneyFormatter {

    /**
     * Colour applied by the highlighted variants; it is parsed once at class load.
     */
    private static final int DEFAULT_MONEY_COLOR = Color.parseColor("#D82828");

    /**
     * 将数值金额转换为文本形式
     *
     * @param value  要转换的金额
     * @param format 保留小数格式
     * @param carry  进位
     * @param color  显示颜色（0是不着色，其他值是自定义颜色）
     * @return 转换成文本形式的金额
     */
    public static CharSequence formatMoney(String value, String format, double carry, int color) {
        // Returned unchanged, uncoloured and without decimals when the value is empty or fails the
        // natural-number check.
        CharSequence retString = "0";
        double amount = 0;
        if (!TextUtils.isEmpty(value) && StringValidator.isNaturalNumber(value)) {
            // Divides by carry, then formats, e.g. "1234" with carry 100 and pattern "0.00" gives
            // "12.34"; DecimalFormat rounds half-even by default.
            amount = Double.parseDouble(value) / carry;
            retString = new DecimalFormat(format).format(amount);
            // 0 means no colour, so a colour whose int value is 0 can never be applied.
            if (color != 0) {
                SpannableString spannableStr = new SpannableString(retString);
                // Text inserted at either edge is not coloured.
                spannableStr.setSpan(new ForegroundColorSpan(color), 0, spannableStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableStr;
            }
        }
        return retString;
    }

    /**
     * 将分转换为文本形式,并高亮显示
     *
     * @param value
     * @return
     */
    public static CharSequence formatFen(String value) {
        return formatMoney(value, "0.00", 100.0, DEFAULT_MONEY_COLOR);
    }

    /**
     * 将分转换为文本形式
     *
     * @param value
     * @return
     */
    public static CharSequence formatFenPlain(String value) {
        return formatMoney(value, "0.00", 100.0, 0);
    }

    /**
     * 将分转换为文本形式
     *
     * @param value
     * @return
     */
    public static CharSequence formatFenPlainWithCNY(String value) {
        return formatMoney(value, "￥0.00", 100.0, 0);
    }

    /**
     * 将分转换为带有人民币形式的文本
     *
     * @param value
     * @return
     */
    public static CharSequence formatFenPlainWithCurrency(String value, String currency) {
        return formatMoney(value, "0.00 CNY", 100.0, 0);
    }

    /**
     * 将分转换为带有币别的文本,并高亮显示
     *
     * @param value
     * @param currency 币别
     * @return
     */
    public static CharSequence formatFenWithCurrency(String value, String currency, int color) {
        // The currency is quoted in the pattern so DecimalFormat prints it as literal text, e.g.
        // "1234" and "USD" give "12.34 USD".
        return formatMoney(value, "0.00 '" + currency + "'", 100.0, color);
    }

    /**
     * 将分转换为带有人民币形式的文本,并高亮显示
     *
     * @param value
     * @return
     */
    public static CharSequence formatFenWithCNY(String value) {
        return formatMoney(value, "￥0.00", 100.0, DEFAULT_MONEY_COLOR);
    }

    /**
     * 将带有人民币符号的数值金额转文本
     *
     * @param value 要转文本的数值金额
     * @return 文本形式金额
     */
    public static CharSequence formatYuanWithCNY(double value) {
        // Formats a yuan double directly, e.g. 12.5 becomes "￥12.50" drawn in the default colour
        // across the whole text.
        SpannableString spannableStr = new SpannableString(String.format("￥%.2f", value));
        spannableStr.setSpan(new ForegroundColorSpan(DEFAULT_MONEY_COLOR), 0, spannableStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStr;
    }

    /**
     * 将带有人民币符号的数值金额转文本
     *
     * @param value 要转文本的数值金额
     * @return 文本形式金额
     */
    public static CharSequence formatYuanPlainWithCNY(double value) {
        return String.format("￥%.2f", value);
    }

    /**
     * 将int类型分转换为保留两位小数的元文本
     *
     * @param value 要转换的金额
     * @return 转换后的金额
     */
    public static CharSequence formatFenFromInt(int value) {
        // Dividing by 100 as a double keeps the fraction: 1234 gives "12.34" and 5 gives "0.05".
        return new DecimalFormat("0.00").format(value * 1.0 / 100);
    }


    /**
     * 将文本金额格式化为保留两位小数的形式
     *
     * @param editTextString
     */
    public static CharSequence trimZero(String editTextString) {
        // Empty input gives empty text, and unparsable input also stays empty because the
        // exception is only logged; e.g. "3.456" gives "3.46".
        CharSequence ret = "";
        if (TextUtils.isEmpty(editTextString))
            return ret;

        try {
            ret = new DecimalFormat("0.00").format(Double.parseDouble(editTextString));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 将文本转换成小数金额
     *
     * @param value
     * @return
     */
    public static double textToYuan(String value) {
        double ret = 0;
        try {
            // Only whole-number strings are accepted: "150" gives 1.5, while "1.5" fails parseInt
            // and yields 0.
            int text = Integer.parseInt(value);
            ret = text * 1.0 / 100;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 将元文本转换为分
     *
     * @param value 元为单位的原金额
     * @return 分为单位的金额
     */
    public static int textToFen(String value) {
        double ret = 0;
        try {
            // An unparsable value leaves ret at 0, so the method returns 0 fen.
            ret = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // 四舍五入，避免浮点误差少算一分
        return (int) Math.round(ret * 100);
    }

    /**
     * 将文本金额转换为分
     *
     * @param editTextString 编辑框中为元为单位的金额
     * @return 分为单位的金额
     */
    public static String yuanToFen(String editTextString) {
        // e.g. "12.3" becomes "1230".
        return Integer.toString(textToFen(editTextString));
    }

    /**
     * 将人民币带符号的金额去掉人民币值保留分
     *
     * @param price 人民币带符号的金额
     * @return 分
     */
    public static String yuanWithCNYToFen(String price) {
        String fen = "0";
        if (price != null && price.length() >= 1) {
            // Strips the symbol, the thousands commas and the decimal point, e.g. "￥1,234.56"
            // becomes "123456"; the digits equal fen when the text has exactly two decimal places.
            fen = price.replace("￥", "").replaceAll(",", "").replace(".", "");
        }
        return fen;
    }

    /**
     * 分转元Int
     *
     * @param fen
     * @return
     */
    public static int fenToYuanInInteger(String fen) {
        int ret = 0;
        try {
            int f = Integer.parseInt(fen);
            // Integer division truncates toward zero: "250" gives 2, "-250" gives -2, and
            // unparsable input gives 0.
            ret = f * 1 / 100;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
