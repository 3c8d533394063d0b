/*
 * Static helpers for checking user input, masking identifiers and formatting money amounts, with
 * Android Spannable output where colour or size matters. Validators return a boolean or an int
 * code where 0 means acceptable. Amounts usually arrive as strings of the smallest unit and are
 * divided by 100 (or a given weight) before display. Several methods build on each other:
 * formatMoney feeds formatMoneyForState, formatMoneyState and getHaspMap, and the card-masking
 * methods go through toBankNumberStar and toFourEachRow. The only shared state is the three static
 * date formatters.
 */
package com.telsaren.TddPay.util.string.legacy;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.DoubleConverter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JudgmentLegal {

    /**
     * Shared static formatters; getDatedFName uses dateFormat3 with the current time to build its
     * timestamp suffix.
     */
    public final static SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public final static SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    public final static SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    /**
     * Accepts only strings made entirely of ASCII digits, so signs, spaces and decimal points
     * fail; null and the empty string return false before the pattern runs.
     */
    public static boolean isNumeric(String sourse) {
        if (sourse != null && !"".equals(sourse)) {
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(sourse).matches();
        }
        return false;
    }

    /**
     * 抽奖账户名 会员账号 userId基数密码
     *
     * @param memberNo
     * @return
     */
    public static boolean memberNo(String memberNo) {
        // The result is inverted: true means the input does not fully match 5 to 15 word
        // characters (letters, digits or underscore). For example, "abc" returns true and "abc_12"
        // returns false.
        boolean invalid = false;
        // 正则表达式规则
        Pattern parrert = Pattern.compile("\\w{5,15}");
        Matcher matcher = parrert.matcher(memberNo);
        boolean result = false;
        if (!matcher.matches()) {// 源字符串是否符合正则表达式的规则
            invalid = true;// 密码格式错误
        }
        result = invalid;
        return result;
    }

    /**
     * 评论内容 ^ ： ^如果出现在[]中间,则表示非,即除了[]里面的都可以 如果没里面,
     * 如果[]里面出现^,放第一个,则[]里面除了^之外,其他的都可以
     *
     * @param content
     * @return
     */
    public static boolean evaluationContent(String content) {
        // Returns true when the content is empty or contains any of !@#$%^&*(), because the
        // pattern must match the whole string with at least one allowed character.
        boolean invalid = false;
        // 正则表达式规则
        Pattern parrert = Pattern.compile("[^!@#$%\\^&*()]+");
        Matcher matcher = parrert.matcher(content);
        boolean result = false;
        if (!matcher.matches()) {// 源字符串是否符合正则表达式的规则
            invalid = true;// 内容格式错误
        }
        result = invalid;
        return result;
    }

    /**
     * 判断是否为中文，
     *
     * @param name 如果有一个字符为中文，则返回true
     * @return 是中文返回true 不是中文返回false;
     */
    public static boolean isChinseName(String name) {
        char[] ch = name.toCharArray();
        boolean isChinese = false;
        for (int i = 0; i < name.length(); i++) {
            // Code points from 0x4E00 to 0x9FBB count as Chinese, and the loop stops at the first
            // hit.
            if (ch[i] >= 0x4E00 && ch[i] <= 0x9FBB) {
                isChinese = true;
                break;
            }
        }
        return isChinese;
    }

    public static boolean validatePhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return false;
        }
        // Requires exactly 11 digits: 13 plus any digit, 15 plus any digit but 4, or 18 plus a
        // digit from the class, then eight more digits.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4])|(18[0,2,5-9]))\\d{8}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * 邮箱地址验证
     *
     * @param email 验证邮箱地址
     * @return 邮箱格式正确返回true , 否则返回false;
     */
    public static boolean validateEmail(String email) {
        if (email == null) {
            return false;
        }

        // The local part is one or more alphanumeric runs, each optionally followed by one
        // separator, and must end in a letter or digit. The domain needs at least one dotted label
        // and a final label of two or more letters.
        final String format = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

        Pattern regex = Pattern.compile(format);
        Matcher matcher = regex.matcher(email);

        return matcher.matches();
    }

    /**
     * 给定文件名，在其后添加上一个yyyyMMddHHmmss格式的时间标记，即把"index.png"转成"index_20110801102920.png"
     *
     * @param fname 要添加时间标记的文件名
     * @return 这个文件名后面带有时间标记
     */
    public static String getDatedFName(String fname) {
        StringBuilder result = new StringBuilder();
        String dateSuffix = "_" + dateFormat3.format(new Date());
        // The last dot is used, so "a.tar.gz" gets the stamp before ".gz", and a name with no dot
        // gets the stamp appended at the end.
        int idx = fname.lastIndexOf('.');
        if (idx != -1) {
            result.append(fname.substring(0, idx));
            result.append(dateSuffix);
            result.append(fname.substring(idx));
        } else {
            result.append(fname);
            result.append(dateSuffix);
        }
        return result.toString();
    }

    /**
     * 余额，用分来计算，显示的时候用 格式
     *
     * @param money
     * @return
     */
    public static String formatMoneyForState(String money) {
        // 默认如果传过来的money是分，需要先格式化，除以100，保留两位。
        String allMoney = formatMoney("0.00", money, 100);
        //判断是否>3位
        int index = allMoney.indexOf(".");
        // Input is split at the decimal point that formatMoney always produces with the "0.00"
        // pattern; fen keeps the point, for example ".89".
        String yuan = allMoney.substring(0, index);
        String fen = allMoney.substring(index);

        // Only integer parts longer than three digits get commas. Example: "123456789" becomes
        // "1234567.89", and the yuan part "1234567" is grouped.
        if (yuan.length() > 3) {
            StringBuilder result = new StringBuilder(allMoney);
            result.reverse();
            // Reversing puts the fraction first, so the text after the reversed point is the
            // integer part written backwards: "98.7654321" gives "7654321".
            yuan = result.substring(result.indexOf(".") + 1);
            result.delete(0, result.length());
            int len = yuan.length();
            for (int i = 1; i <= len; i++) {
                result.append(yuan.charAt(i - 1));
                // A comma follows every third reversed digit except the last one. "7654321"
                // becomes "765,432,1", which reverses to "1,234,567" and then gets ".89" appended.
                if (i % 3 == 0 && i != 1 && i != len) {
                    result.append(",");
                }
            }
            allMoney = result.reverse().append(fen).toString();
        }
        return allMoney;
    }


    public static boolean isChinse(String name) {

        // Only the text after the last '/' is checked; with no '/', the index is -1 and the whole
        // string is scanned.
        int index = name.lastIndexOf("/");
        String chinese = name.substring(index + 1, name.length());
        char[] ch = chinese.toCharArray();
        boolean isChinese = false;
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] >= 0x4E00 && ch[i] <= 0x9FBB) {
                isChinese = true;
                break;
            }
        }
        return isChinese;
    }

    public static boolean isMoneyLegal(String money) {
        // pattern1 accepts comma-grouped amounts such as "1,234.5", pattern2 accepts plain digits
        // with an optional fraction such as "1234" or ".5", and pattern3 catches leading zeros
        // before another digit.
        Pattern pattern1 = Pattern.compile("\\d{1,3}(,{1}\\d{3})*(\\.\\d+)?");
        Pattern pattern2 = Pattern.compile("\\d*(\\.\\d+)?");
        Pattern pattern3 = Pattern.compile("[0]+\\d+(\\.\\d+)?");
        // Leading-zero forms such as "012" or "00.5" are rejected first, while "0.5" passes
        // because pattern3 needs a digit right after the zeros.
        if (pattern3.matcher(money).matches()) {
            return false;
        }
        // pattern2 can match with no digits at all, so an empty string returns true.
        if ((pattern1.matcher(money).matches()) || pattern2.matcher(money).matches()) {
            return true;
        }
        return false;

    }


    /**
     * 把一行数字切分成4个显示,如12345679823470则显示成1234 5679 8234 70
     *
     * @param number
     * @return
     */
    public static String toFourEachRow(String number) {
        // Numbers shorter than 20 characters are padded with zeros so that the four insert
        // positions below always exist.
        String strPattern = "00000000000000000000";
        StringBuffer s = new StringBuffer(number);
        if (number.length() < 20) {
            s.append(strPattern, 0, 20 - number.length());
        }
        // Spaces are inserted from the highest position down so the lower insert positions are not
        // shifted. Example: "12345679823470" is padded to 20 digits, spaced, then cut to 14 + 3
        // characters: "1234 5679 8234 70". A number under four digits keeps its padding zeros up to
        // four characters, so a masked card still has a first and last group.
        for (int pos = 20; pos > 4; pos -= 4) {
            s.insert(pos - 4, " ");
        }
        // A number of n digits needs (n - 1) / 4 spaces, so the cut keeps only the real digits and
        // their separators. Numbers longer than 20 characters are not padded, and only their first
        // 20 characters get spaces.
        return s.toString().substring(0, Math.min(s.length(), Math.max(4, number.length() + (number.length() - 1) / 4)));
    }

    /**
     * 格式化银行卡号 32618 84654 98706 3211
     *
     * @param number
     * @return
     */
    public static String formatBankNumber(String number) {

        StringBuffer buffer = new StringBuffer();
        buffer.append(number);
        // Each insert grows the buffer by one, so a space lands before every group of four digits:
        // "12345678" becomes " 1234 5678", and "12345" becomes " 1234 5".
        for (int i = 0; i < buffer.length(); i++) {
            if (i % 5 == 0) {
                buffer.insert(i, " ");
            }
        }
        // The leading space added at index 0 is dropped, and an empty input stays empty.
        return buffer.length() < 2 ? buffer.substring(0) : buffer.substring(1);
    }

    /**
     * 把银行卡号中间位变为****
     *
     * @param number
     * @return
     */
    public static String toBankNumberStar(String number) {
        String strPattern = " **** **** **** ";
        String s = toFourEachRow(number);
        // Keeps the first four and the last four characters of the spaced form. "6222021234567890"
        // becomes "6222 0212 3456 7890" and then "6222 **** **** **** 7890".
        return s.substring(0, 4) + strPattern + s.substring(s.length() - 4, s.length());
    }

    /**
     * 获取银行卡后四位
     *
     * @param number
     * @return
     */
    public static String getLastFourNumber(String number) {
        int length = number.length();
        // Inputs shorter than four characters make substring throw
        // StringIndexOutOfBoundsException.
        return number.substring(length - 4, length);
    }

    /**
     * 把身份证隐藏中间位
     *
     * @param identity
     * @return
     */
    public static String toIdentifyStar(String identity) {
        String strPattern = " ********** ";
        // Keeps only the first and last characters, so "110105199001011234" becomes "1 **********
        // 4"; an empty string throws.
        return identity.substring(0, 1) + strPattern + identity.substring(identity.length() - 1, identity.length());
    }


    /**
     * 将身份证好显示成xxx 08* *1*1
     *
     * @param id 身份证号
     * @return
     */
    public static String toIdStrStar(String id) {
        String strPattern = " ********** ";
        // Keeps four characters at each end; inputs shorter than four characters throw.
        return id.substring(0, 4) + strPattern + id.substring(id.length() - 4, id.length());
    }


    /**
     * 将订单编号显示成xxx 08* *1*1
     *
     * @param orderId 订单编号
     * @return
     */
    public static String toOrderOrdIdStar(String orderId) {
        String s = null;
        if (orderId == null) {
            return s;
        }
        String strPattern = "**";
        if (orderId.length() > 16) {
            // Four characters around the midpoint are replaced by two asterisks. A 20-character id
            // has index 10, so characters 0 to 7 and 12 to 19 remain, giving 18 characters.
            int index = orderId.length() / 2;
            s = orderId.substring(0, index - 2) + strPattern + orderId.substring(index + 2, orderId.length());
        } else {
            s = orderId;
        }
        return s;
    }

    /**
     * 把手机号码显示为138****1234
     *
     * @param phone 手机号码
     * @return
     */
    public static String toPhoneNumberStar(String phone) {
        if (phone == null || phone.equals("")) {
            return null;
        }
        // Only 11-character input is masked: characters 3 to 6 are replaced, so "13812345678"
        // becomes "138****5678". Any other length returns null.
        if (phone.length() == 11) {
            return (phone.substring(0, 3) + "****" + phone.substring(7, 11));
        } else {
            return null;
        }

    }

    /**
     * 小数点只能有一个
     *
     * @param text
     * @return
     */
    public static boolean isOnlyOneDot(String text) {
        int first = text.indexOf(".");
        int last = text.lastIndexOf(".");

        // True when there is no dot, or when the first and last dot are the same one.
        if (first == -1) {
            return true;
        } else if (last == first) {
            return true;
        }
        return false;
    }

    /**
     * 用户名(qq) 至少5位
     *
     * @param qq
     * @return
     */
    public static boolean isQQNumberLegal(String qq) {
        // Checks the length only, so any five characters pass, digits or not.
        if (qq.length() >= 5) {
            return true;
        }
        return false;
    }

    /**
     * 银行卡合法性验证,银行卡后面一位校验 Lunh算法
     *
     * @param cardNumber
     * @return
     */
    public static boolean isCreditCardLegal(String cardNumber) {
        // Non-digits are stripped first, so spaced card numbers can be checked; input with no
        // digits sums to zero and passes.
        String digitsOnly = getDigitsOnly(cardNumber);
        int sum = 0;
        int digit = 0;
        int addend = 0;
        boolean timesTwo = false;
        for (int i = digitsOnly.length() - 1; i >= 0; i--) {
            digit = Integer.parseInt(digitsOnly.substring(i, i + 1));
            // Working from the rightmost digit, every second digit is doubled, and a result above
            // 9 loses 9. For "79927398713" the addends sum to 70, so it is valid.
            if (timesTwo) {
                addend = digit * 2;
                if (addend > 9) {
                    addend -= 9;
                }
            } else {
                addend = digit;
            }
            sum += addend;
            if (timesTwo) {
                timesTwo = false;
            } else {
                timesTwo = true;
            }
        }
        int modulus = sum % 10;
        return modulus == 0;
    }

    private static String getDigitsOnly(String s) {
        // Keeps characters in their original order; Character.isDigit also accepts non-ASCII
        // digits.
        StringBuffer digitsOnly = new StringBuffer();
        char c;
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            if (Character.isDigit(c)) {
                digitsOnly.append(c);
            }
        }
        return digitsOnly.toString();
    }

    /**
     * 交易过程条目用
     *
     * @param bankNo xxxx
     *               返回银行卡后四位
     */
    public static String substringBankNo(String bankNo) {
        String disc = null;
        if (bankNo != null) {
            int bankNoLength = bankNo.length();
            // Null returns null; a string shorter than four characters throws.
            disc = bankNo.substring(bankNoLength - 4, bankNoLength);
        }
        return disc;
    }


    /**
     * 判断卡号长度
     *
     * @param cardId
     * @return
     */
    public static boolean isBankCardNumberLegal(String cardId) {
        // Accepts 16 or more ASCII digits, with no upper length bound and no checksum.
        if (cardId.length() >= 16 && isNumeric(cardId)) {
            return true;
        }
        return false;

    }


    /**
     * 银行卡校验码计算 Luhn校验算法
     *
     * @param nonCheckCodeCardId 不含校验位的卡号
     * @return Character  银行卡校验码，参数不合法时返回N
     */
    public static char getBankCardCheckCode(String nonCheckCodeCardId) {
        // The regex runs on the untrimmed string, so surrounding whitespace also yields 'N'.
        if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            // j counts from the right of the number without its check digit, so the digit next to
            // the future check digit is doubled. k / 10 + k % 10 sums the two digits, for example
            // 8 doubles to 16 and becomes 7.
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // The check digit brings the total up to a multiple of ten. For "7992739871" the sum is
        // 67, so the result is '3'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * 手机号码判断
     *
     * @param phone
     * @return
     */
    public static boolean isPhoneNumberLegal(String phone) {

        // Any 11-digit string starting with 1 passes, with no check on the second digit.
        String MOBILE = "^1\\d{10}$";
        Pattern pt = Pattern.compile(MOBILE);
        return pt.matcher(phone).matches();
    }


    /**
     * 传入的字符串是否为全零
     *
     * @param text
     * @return
     */
    public static boolean isAllZero(String text) {
        int i = 0;
        for (i = 0; i < text.length(); i++) {
            //如果有一个不是0，跳出
            if (text.charAt(i) != '0') {
                break;
            }
        }
        //i<text.length	证明有非零字符
        if (i >= text.length()) {
            return true;
        }
        return false;
    }

    /**
     * 格式化大额
     * 例如	2000000   2.00W
     *
     * @param money 分
     * @return 字符串
     */
    public static String bigAmountState(String money) {

        String disc = null;
        DecimalFormat format = new DecimalFormat("0.00");
        // Null and exactly "0" give "0"; strings of five characters or fewer come back unchanged.
        if (money != null && (!money.equals("0"))) {
            // Both branches divide by 1,000,000, so any input of six or more characters is scaled
            // the same way: "2000000" becomes "2.00W" and "150000" becomes "0.15W".
            if (money.length() > 5 && money.length() < 9) {
                double amount = Double.parseDouble(money) / 1000000;
                disc = format.format(amount) + "W";
            } else if (money.length() >= 8) {
                double amount = Double.parseDouble(money) / 1000000;
                disc = format.format(amount) + "W";
            } else {
                disc = money;
            }
        } else {
            disc = "0";
        }
        return disc;
    }


    /**
     * 传入的字符串是否为空
     *
     * @param text
     * @return
     */
    public static boolean isMoneyNull(String text) {
        // Null, an empty string and an all-zero string all count as empty.
        if (TextUtils.isEmpty(text) || JudgmentLegal.isAllZero(text)) {
            return true;
        }
        return false;
    }


    /**
     * 余额，用分来计算，显示的时候用 格式
     *
     * @param money
     * @return
     */
    public static String formatMoney(String formatStr, String money, double weight) {
        // 默认如果传过来的money是分，需要先格式化，除以100，保留两位。
        if (!JudgmentLegal.isNumeric(money)) {
            // Because isNumeric accepts digits only, null, empty, negative or decimal input all
            // give "0.00" instead of throwing.
            return "0.00";
        }
        double dMoney = Double.parseDouble(money);

        if (dMoney / weight > 1000) {

        }

        DecimalFormat format = new DecimalFormat(formatStr);
        // Example: formatStr "0.00", money "12345" and weight 100 give "123.45".
        return format.format(Double.parseDouble(money) / weight);
    }

    public static CharSequence formatMoneyStyle(String formatStr, String money, double weight) {
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        }
        DecimalFormat format = new DecimalFormat(formatStr);
        // No numeric check runs here, so a non-empty non-number makes parseDouble throw
        // NumberFormatException.
        String orderSum = String.format("￥" + format.format(Double.parseDouble(money) / weight));
        SpannableString style = new SpannableString(orderSum);
        //根据"￥"所在位置，设置字体颜色
        int sindex = orderSum.indexOf("￥");
        // The '.' produced by formatStr ends the enlarged span, so the format must yield a decimal
        // point.
        int eindex = orderSum.lastIndexOf(".");
        // The whole string is red from index 0, and the ￥ sign plus the integer part, up to the
        // last '.', is also drawn 1.5 times larger.
        style.setSpan(new ForegroundColorSpan(Color.RED), sindex, orderSum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //根据"￥"所在位置，设置字体大小
        style.setSpan(new RelativeSizeSpan(1.5f), sindex, eindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static CharSequence formatMoneyToWan(String money) {
        if (TextUtils.isEmpty(money)) {
            return "";
        }
        // "0.##" drops trailing zeros after scaling by 1,000,000: "2500000" gives "2.5万" and
        // "3000000" gives "3万".
        DecimalFormat format = new DecimalFormat("0.##");
        return String.format(format.format(Double.parseDouble(money) / 1000000) + "万");
    }

    /**
     * 格式化金额
     *
     * @param price 金额 分里面
     * @return
     */
    public static SpannableString formatMoneyState(Context context, String price) {
        String banle = String.format("￥");
        // Invalid input goes through formatMoney and shows as ￥0.00. The red span covers the whole
        // string because ￥ sits at index 0.
        String money = formatMoney("0.00", price, 100);

        SpannableString span = new SpannableString(banle + money);
        //根据"￥"所在位置，设置字体颜色
        int sindex = banle.indexOf("￥");
        span.setSpan(new ForegroundColorSpan(Color.RED), sindex, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    /**
     * 将有格式的金额整成没有分割号，没有￥
     *
     * @param price 金额 xx.xx
     * @return
     */
    public static String inverseFormatMoney(String price) {
        if (price == null || price.length() < 1) {
            return "0";
        }
        // Removes ￥, commas and the dot, so "￥1,234.50" becomes "123450". This gives back the
        // smallest unit only when exactly two decimals were shown.
        return price.replace("￥", "").replaceAll(",", "").replace(".", "");
    }

    /**
     * 将名字显示成x***x
     *
     * @param name 名字
     */
    public static String formatName(Context context, String name) {
        if (name == null) {
            return null;
        }
        String s = null;
        String strPattern = "***";

        // Names of one character return null; longer names keep their first and last characters,
        // so "Alice" becomes "A***e".
        if (name.length() > 1) {
            s = name.substring(0, 1) + strPattern + name.substring(name.length() - 1, name.length());
        }
        return s;
    }

    /**
     * 判断会员账号或昵称是否合法
     *
     * @param memberNo
     * @return
     */
    public static int isMemberAccount(String memberNo) {
        // Checks run in order and the first failure wins: all digits gives 2 (even when the length
        // is also wrong), length outside 6 to 15 gives 1, and a non-word character gives 3. An
        // empty string is not numeric, so it gets 1.
        int res = 0;
        // 正则表达式规则
        Pattern parrert = Pattern.compile("\\w{6,15}");
        Matcher matcher = parrert.matcher(memberNo);
        //为数字时
        if (isNumeric(memberNo)) {
            res = 2;//该帐号名称不能全为数字！
        }
        else if (!(memberNo.length() >= 6 && memberNo.length() <= 15)) {
            res = 1; //帐号长度为6~15个字符"
        } else if (!matcher.matches()) {// 源字符串是否符合正则表达式的规则
            res = 3;//该帐号名称不能包含特殊字符！
        }
        return res;
    }

    /**
     * 密码（6-15位）的字符
     *
     * @param token
     * @return
     */
    public static boolean isPassword(String token) {
        // Checks the length only, accepting 6 to 15 characters of any kind.
        if (!(token.length() >= 6 && token.length() <= 15)) {
            return false;
        }
        return true;
    }


    /**
     * 手机号码是否合法
     *
     * @param memberNo
     * @return
     */
    public static int isPhoneNumber(String memberNo) {
        // Non-digit or empty input gives 2 before length is checked; a digit string that is not 11
        // long gives 1.
        int res = 0;
        //不为数字时
        if (!isNumeric(memberNo)) {
            res = 2;//该号码只能为数字！
        }
        else if (memberNo.length() != 11) {
            res = 1; //号码长度须为11位
        }
        return res;
    }

    /**
     * 是否验证码
     *
     * @param memberNo
     * @return
     */
    public static int isCaptcha(String memberNo) {
        int res = 0;
        // Length is checked first, so "12ab" gives 1 and "12ab56" gives 2.
        if (memberNo.length() != 6) {
            res = 1;//验证码长度须为6位
        }
        else if (!isNumeric(memberNo)) {
            res = 2; //验证码只能为数字
        }
        return res;
    }


    /**
     * 根据金额得到手续费，最低1.5
     * float money
     *
     * @return
     */
    public static float getFee(float money) {
        // The fee is 0.8% with a floor of 1.5: 100 gives 0.8, raised to 1.5, and 1000 gives 8.0.
        float fee = money * 8.0f / 1000.0f;
        if (fee < 1.5) {
            fee = (float) 1.5;
        }
        return fee;
    }

    /**
     * 输入的银行卡号按每四位分隔显示
     *
     * @param cardNumber
     * @return
     */
    public static String showBankCardnumberInput(String cardNumber) {
        // Input already shaped as five space-separated groups of four digits is returned as it is,
        // so re-formatting a formatted field is a no-op.
        Pattern pattern = Pattern.compile("(\\d{4}\\ ){4}\\d{4}");
        // 把文本框内容匹配
        if (!pattern.matcher(cardNumber).matches()) {
            // Unformatted input longer than 20 characters is cleared to null; anything else is
            // spaced by toFourEachRow.
            if ((cardNumber != null) && (cardNumber.length() > 20)) {
                cardNumber = null;
            } else {
                cardNumber = JudgmentLegal.toFourEachRow(cardNumber);
            }
        }
        return cardNumber;
    }


    /**
     * 银行卡号隐藏中间位显示，超过20位返回null
     *
     * @param cardNumber
     * @return
     */
    public static String showBankCardNumberOutput(String cardNumber) {
        String res = null;
        // Input over 20 characters gives null; shorter input is masked to its first and last four
        // characters.
        if ((cardNumber != null) && (cardNumber.length() > 20)) {
            res = null;
        } else {
            res = JudgmentLegal.toBankNumberStar(cardNumber);
        }
        return res;
    }

    /**
     * 订单编号隐藏中间位显示，超过18位返回null
     *
     * @param orderOrdidId
     * @return
     */
    public static String showOrderOrdidNumberOutput(String orderOrdidId) {
        String res = null;
        if ((orderOrdidId != null) && (orderOrdidId.length() > 18)) {
            res = null;
        } else {
            // Order ids use the bank-card mask, keeping four characters at each end; ids over 18
            // characters give null.
            res = JudgmentLegal.toBankNumberStar(orderOrdidId);
        }
        return res;
    }

    /**
     * 将用@分隔的字符串转成haspMap
     *
     * @param text
     * @return
     */
    public static Map<Double, Double> getHaspMap(String text) {
        Map<Double, Double> staff = new HashMap<Double, Double>();

        // Pairs are separated by '@' and each pair is split on '_'. An entry with no '_' makes
        // item[1] throw ArrayIndexOutOfBoundsException.
        String[] privilegeArr = text.split("@");
        for (String entry : privilegeArr) {
            String[] item = entry.split("_");
            // Both sides are divided by 100, so "100_200@300_400" maps 1.0 to 2.0 and 3.0 to 4.0.
            // A repeated key keeps the later value, and non-numeric parts become 0.0.
            staff.put(Double.parseDouble(formatMoney("0.00", item[0], 100)), Double.parseDouble(formatMoney("0.00", item[1], 100)));
        }

        return staff;
    }

    /**
     * 展示金额时候
     *
     * @param money
     * @return
     */
    public static String showMoneyOutput(String money) {
        /**
         * 去掉 0
         */
        int i = 0;
        // Scans past leading zeros; i stops at the first non-zero character.
        for (i = 0; i < money.length(); i++)    //如果有一个不是0，跳出
        {
            if (money.charAt(i) != '0') {
                break;
            }
        }
        //i<text.length	证明有非零字符
        if (i < money.length()) {
            money = money.substring(i);
        }


        //每三位加逗号
        int pos = money.length();
        StringBuffer s = new StringBuffer(money);
        // Commas are inserted from the right every three characters, so "0001234567" becomes
        // "1,234,567". Every character counts toward the groups, so the input is expected to be an
        // integer string.
        while (pos > 3) {
            pos -= 3;
            s.insert(pos, ",");
        }
        return s.toString();
    }

    /**
     * @param text 数字为分
     * @return 数字变为元 0分显示为0
     */
    public static String[] showYuanAndFen(String text, String count) {
        if (text == null) {
            return null;
        }

        double allMoney = Double.parseDouble(text);
        if (count != null && !count.equals("0")) {
            // A count other than null or "0" multiplies the amount before scaling.
            allMoney = allMoney * Integer.parseInt(count);
        }
        // The split relies on the decimal point in the double's string form: "12345" gives 123.45,
        // so ["123", "45"], and "12340" gives 123.4, so ["123", "4"].
        String tempMoney = (allMoney / 100 != 0 ? allMoney / 100 : 0) + "";
        String yuan = tempMoney.substring(0, tempMoney.indexOf("."));
        String fen = tempMoney.substring(tempMoney.indexOf(".") + 1, tempMoney.length());
        return new String[]{yuan, fen};
    }

    /**
     * 验证长度是15或者18位
     *
     * @param IDCardNumber
     * @return
     */
    public static boolean iDCardNumberLegthVerify(String IDCardNumber) {
        // Only the length is checked, 15 or 18 characters; null returns false.
        if ((IDCardNumber == null) || !(IDCardNumber.length() == 15) && !(IDCardNumber.length() == 18)) {
            return false;
        }
        return true;
    }

    /**
     * 移动电话判断
     *
     * @param phomeNumber
     * @return
     */
    public static boolean checkCellPhone(String phomeNumber) {

        String MOBILE = "^1(3[0-9]|5[0-35-9]|8[0253-9])\\d{8}$";
        String CM = "^1(34[0-8]|(3[5-9]|5[017-9]|8[23678])\\d)\\d{7}$";

        // 联通
        String CU = "^1(3[0-2]|5[256]|8[56])\\d{8}$";

        Pattern patternMOBILE = Pattern.compile(MOBILE);
        Matcher matcherMOBILE = patternMOBILE.matcher(phomeNumber);

        Pattern patternCM = Pattern.compile(CM);
        Matcher matcherCM = patternCM.matcher(phomeNumber);

        Pattern patternCU = Pattern.compile(CU);
        Matcher matcherCU = patternCU.matcher(phomeNumber);

        // The number passes if any one of the three 11-digit prefix patterns matches.
        if (matcherMOBILE.matches()) {
            return true;
        }
        if (matcherCM.matches()) {
            return true;
        }
        if (matcherCU.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 一个字符串加上后一段红色显示
     *
     * @param prefix 前

     * @param text   红色
     * @param suffix 后

     * @return
     */
    public static SpannableString textColor(String prefix, String text, String suffix) {
        SpannableString sp = null;
        // A null prefix counts as empty when the span indexes are computed.
        int startIndex = prefix == null ? 0 : prefix.length();
        int stopIndex = startIndex + (text == null ? 0 : text.length());
        // A null text returns null even when prefix or suffix is set.
        if (text == null) {
            return sp;
        }
        if (prefix == null && suffix == null) {
            sp = new SpannableString(text);
            // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at the span's end also turns red.
            sp.setSpan(new ForegroundColorSpan(Color.RED), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //后置颜色
        else if (prefix == null && suffix != null) {
            sp = new SpannableString(text + suffix);
            sp.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //前置颜色
        else if (prefix != null && suffix == null) {
            sp = new SpannableString(prefix + text);
            // Colours from the end of the prefix to the end of the string, which here is the whole
            // text.
            sp.setSpan(new ForegroundColorSpan(Color.RED), startIndex, sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //中间颜色
        else if (prefix != null && suffix != null) {
            sp = new SpannableString(prefix + text + suffix);
            // With prefix "Pay ", text "10" and suffix " now", indexes 4 to 6 are red.
            sp.setSpan(new ForegroundColorSpan(Color.RED), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return sp;
    }

    /**
     * 通过传过来的金额 跟  返回的  扣率 计算手续费
     *
     * @param money    金额
     * @param koulv    扣率
     * @param isYunFee 是否云快付
     */
    public static String feeAmount(String money, String koulv, boolean isYunFee) {
        // 判断参数是否存在为空的情况
        String feeMoney = "";
        double allMoney = 0;
        double allKoulV = 0;
        if (!(money == null || money.equals(""))) {
            allMoney = Double.valueOf(money);
        }
        if (!(koulv == null || koulv.equals(""))) {
            allKoulV = Double.valueOf(koulv);
        }
        // Missing money or rate counts as 0; a non-numeric value makes Double.valueOf throw
        // NumberFormatException.
        double fee;
        if (isYunFee) {
            //云快付除以100
            fee = (allMoney * allKoulV / 100);
        } else {
            fee = (allMoney * allKoulV / 10000);
        }
        // A zero fee returns "" rather than "0.0". Otherwise, money 10000 with rate 50 gives 10000
        // * 50 / 10000 = 50.0, or 5000.0 when isYunFee divides by 100.
        if (fee != 0) {
            feeMoney = String.valueOf(fee);
        }
        return feeMoney;
    }

    /**
     * 结尾是否为特定字符  UserName
     * 利用assci码
     */
    public static boolean isContianSpecialCharacter(String text) {
        String lastText = text.substring(text.length() - 1, text.length());
        char[] lastChars = lastText.toCharArray();
        int lastChar = lastChars[0];
        // Only ASCII digits and letters count as ordinary, so a trailing underscore, space or
        // Chinese character returns true; an empty string throws.
        if ((lastChar >= '0' && lastChar <= '9') || (lastChar >= 'A' && lastChar <= 'Z')
                || (lastChar >= 'a' && lastChar <= 'z')) {
            return false;
        }
        return true;

    }

    /**
     * 全角转半角
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000 (12288), the ideographic space, becomes an ordinary space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms from 65281 to 65374 map to ASCII 33 to 126 by subtracting 65248, so
            // full-width 'Ａ' becomes 'A'.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


    /**
     * 按年化收益率计算一天的收益，保留两位小数
     *
     * @param amt
     * @param invest
     * @return
     */
    public static BigDecimal getRedeem_Amt(BigDecimal amt, BigDecimal invest) {
        // invest is treated as a yearly percentage spread over 365 days. Example: amt 10000 with
        // invest 3.65 gives 3.65 / 36500 = 0.000100, then 1.00 after formatting.
        BigDecimal rem_profit = (amt.multiply(invest.divide(
                new BigDecimal(36500), 6, BigDecimal.ROUND_HALF_UP)));

        DecimalFormat df = new DecimalFormat("0.00");
        // The six-place intermediate result is then formatted to two places by DecimalFormat,
        // whose default rounding is half-even.
        return new BigDecimal(df.format(rem_profit));
    }


    /**
     * 得到扣率的字符串
     *
     * @param rate 万分之50   传进来50
     * @return
     */
    public static String getKouLV(String rate) {
        String disc = null;
        if (rate != null) {
            // The rate is divided by 100, so "50" gives "0.5%". A zero rate returns null, and
            // non-numeric input throws NumberFormatException.
            double koulv = Double.valueOf(rate) / 100;
            if (koulv != 0) {
                disc = String.valueOf(koulv) + "%";
            }
        }
        return disc;
    }


    /**
     * 格式化数字字符串 变为两位小数 以 0.00格式
     *
     * @param value
     * @return
     */
    public static String getDecimalFormat(String value) {
        String disc = "";
        if (value != null) {
            DecimalFormat format = new DecimalFormat("0.00");
            // Example: "3.14159" becomes "3.14"; null returns "", and non-numeric input throws
            // NumberFormatException.
            disc = format.format(Double.parseDouble(value));
        }
        return disc;
    }

    /**
     * 得到list 最大长度的字符串
     *
     * @param hasValue1List
     * @return
     */
    static String getMaxLengthString(List<String> hasValue1List) {
        String longest = null;
        int index = 0;
        int maxLength = -1;
        if (hasValue1List == null || hasValue1List.size() == 0) {
            return longest;
        }
        for (int i = 0; i < hasValue1List.size(); i++) {
            int length = hasValue1List.get(i).trim().length();
            // A strict greater-than keeps the earliest of several equally long strings. Lengths
            // are measured after trimming, and a null element would throw.
            if (length > maxLength) {
                maxLength = length;
                index = i;
            }
        }
        longest = hasValue1List.get(index).trim();
        return longest;
    }

    /**
     * 得到列的个数
     */
    public static int getCount(Context context, List<String> hasValue1List) {
        //屏幕宽度

        WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mWm.getDefaultDisplay().getMetrics(displayMetrics);

        String maxString = getMaxLengthString(hasValue1List);
        float stringLength = 0;
        //两旁总的magin

        float marginPx = DisplayUtil.dip2px(context, 30f);
        //创建规格gridView的宽度
        float specificationGvDisplayWidth = displayMetrics.widthPixels - marginPx;
        //按钮宽度
        if (maxString != null) {
            float btnMargin = DisplayUtil.dip2px(context, 20f);
            float textWidth = DisplayUtil.getTextWidth(maxString, DisplayUtil.sp2px(context, 14f));
            stringLength = textWidth + btnMargin;
        }
        if (stringLength > 0) {
            // Columns are how many buttons (text measured at 14 sp plus a 20 dp margin) fit in the
            // screen width minus 30 dp. If the screen is 1080 px wide and the helpers return 90
            // for the margin and 210 for the button, 990 / 210 truncates to 4 and the switch caps
            // it at 3.
            int columns = (int) (specificationGvDisplayWidth / stringLength);
            switch (columns) {
                case 0:
                    return 1;
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    return 3;
            }
        } else {
            return 1;
        }

    }

    public static String to2Decimal(double data) {
        //data==0 || data==0.0 || data==-0.0 ||isNaN(NaN)

        if (DoubleConverter.isZero(data) || Double.isNaN(data)) {
            return "0.00";
        }
        // Formats to two decimals with the default locale, which controls the decimal separator.
        return String.format("%1$.2f", data);
    }


    /**
     * 字符串是否为空：null、空串或只有空白
     */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static String decodeBase64(String str) throws UnsupportedEncodingException {
        // Delegates to StringConverter, which may throw UnsupportedEncodingException.
        return StringConverter.decodeBase64(str);
    }

    public static String encryptBase64(String str) throws UnsupportedEncodingException {
        return StringConverter.encryptBase64(str);
    }
}
