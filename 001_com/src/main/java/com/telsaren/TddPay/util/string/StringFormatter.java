/*
 * Builds styled text spans and converts date strings for display. formatHyperLink, formatColorSpan
 * and formatSizeSpan share one pattern: the content is inserted into a format string, its first
 * occurrence is found with indexOf, and a span covers exactly that range. The date helpers create
 * a new SimpleDateFormat on each call and return an empty string or null when parsing fails,
 * instead of throwing. formatDateTime compares a parsed time against midnight boundaries for today
 * and the six days before, and picks a clock time, a yesterday label, a weekday name or the date
 * part of the input.
 */
package com.telsaren.TddPay.util.string;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.telsaren.TddPay.api.ApplicationContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串格式化类，可将各种原始数据转换为约定规范字符串。
 */
public class StringFormatter {
    /**
     * Keeps the first and last character around three fixed asterisks, whatever the name's length.
     */
    private static final String FORMAT_MASK_NAME = "%c***%c";
    /**
     * 格式化为超链接格式
     *
     * @param format    原始字符串格式
     * @param colorText 显示为超链接的文字
     * @return
     */
    public static SpannableString formatHyperLink(String format, String colorText) {
        // The format is expected to contain one %s, where colorText is placed.
        String readNote = String.format(format, colorText);
        // indexOf finds the first occurrence, so if colorText also appears in the surrounding
        // format text, the span lands on that earlier copy; e.g. "Read %s now" with "terms" spans
        // indexes 5 to 10.
        int startIndex = readNote.indexOf(colorText);
        int readNoteLen = startIndex + colorText.length();
        SpannableString styledText = new SpannableString(readNote);
        styledText.setSpan(new UnderlineSpan(), startIndex, readNoteLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Link text is underlined and drawn in a fixed blue.
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#006bff")),
                startIndex, readNoteLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * 将标准格式时间转换为时间戳
     *
     * @param strDate
     * @param format
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String date2TimeStamp(String strDate, String format) {
        String ret = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Returns seconds since the epoch as text; any failure, including a bad pattern,
            // leaves the result empty.
            ret = String.valueOf(sdf.parse(strDate).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 根据规范返回显示时间
     */
    public static String formatDateTime(String time) {
        // Parsing reads only the leading yyyy-MM-dd HH:mm part, because DateFormat.parse(String)
        // ignores trailing seconds or milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (time == null || "".equals(time)) {
            return "";
        }
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar current = Calendar.getInstance();

        // Each boundary below is midnight of a day counted back from now; DAY_OF_MONTH minus n
        // lets the lenient Calendar roll into the previous month when needed.
        Calendar today = Calendar.getInstance(); //今天

        today.set(Calendar.YEAR, current.get(Calendar.YEAR));
        today.set(Calendar.MONTH, current.get(Calendar.MONTH));
        today.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);

        Calendar yesterday = Calendar.getInstance();    //昨天

        yesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        yesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        yesterday.set(Calendar.DAY_OF_MONTH,
                current.get(Calendar.DAY_OF_MONTH) - 1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        Calendar beforYesterday = Calendar.getInstance();    //前天

        beforYesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        beforYesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        beforYesterday.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH) - 2);
        beforYesterday.set(Calendar.HOUR_OF_DAY, 0);
        beforYesterday.set(Calendar.MINUTE, 0);
        beforYesterday.set(Calendar.SECOND, 0);
        Calendar fourBeforYesterday = Calendar.getInstance();    //大前天

        fourBeforYesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        fourBeforYesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        fourBeforYesterday.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH) - 3);
        fourBeforYesterday.set(Calendar.HOUR_OF_DAY, 0);
        fourBeforYesterday.set(Calendar.MINUTE, 0);
        fourBeforYesterday.set(Calendar.SECOND, 0);
        Calendar fiveBeforYesterday = Calendar.getInstance();    //四天前

        fiveBeforYesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        fiveBeforYesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        fiveBeforYesterday.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH) - 4);
        fiveBeforYesterday.set(Calendar.HOUR_OF_DAY, 0);
        fiveBeforYesterday.set(Calendar.MINUTE, 0);
        fiveBeforYesterday.set(Calendar.SECOND, 0);
        Calendar sixBeforYesterday = Calendar.getInstance();    //五天前

        sixBeforYesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        sixBeforYesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        sixBeforYesterday.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH) - 5);
        sixBeforYesterday.set(Calendar.HOUR_OF_DAY, 0);
        sixBeforYesterday.set(Calendar.MINUTE, 0);
        sixBeforYesterday.set(Calendar.SECOND, 0);
        Calendar sevenBeforYesterday = Calendar.getInstance();    //六天前

        sevenBeforYesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        sevenBeforYesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        sevenBeforYesterday.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH) - 6);
        sevenBeforYesterday.set(Calendar.HOUR_OF_DAY, 0);
        sevenBeforYesterday.set(Calendar.MINUTE, 0);
        sevenBeforYesterday.set(Calendar.SECOND, 0);

        // current is reused to hold the parsed time, and the comparisons below test it against the
        // boundaries from newest to oldest.
        current.setTime(date);
        if (current.after(today)) {
            // A time after today's midnight returns the clock part of the input without fractional
            // seconds, e.g. a time part of 09:05:30.250 gives 09:05:30.
            return time.split(" ")[1].split("\\.")[0];
        } else if (current.before(today) && current.after(yesterday)) {
            // Between yesterday's and today's midnight, only a fixed yesterday label is returned,
            // with no time.
            return "昨天 ";
        } else if (current.before(yesterday) && current.after(beforYesterday)) {
            // Times from two to six days back all return the weekday name.
            return getWeek(date);
        } else if (current.before(beforYesterday) && current.after(fourBeforYesterday)) {
            return getWeek(date);
        } else if (current.before(fourBeforYesterday) && current.after(fiveBeforYesterday)) {
            return getWeek(date);
        } else if (current.before(fiveBeforYesterday) && current.after(sixBeforYesterday)) {
            return getWeek(date);
        } else if (current.before(sixBeforYesterday) && current.after(sevenBeforYesterday)) {
            return getWeek(date);
        } else {
            // Anything older, or lying exactly on a boundary, returns the date part before the
            // space.
            return time.split(" ")[0];
        }
    }

    /**
     * 获取星期
     *
     * @param date
     * @return
     */
    public static String getWeek(Date date) {
        // EEEE gives the full weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        return sdf.format(date);
    }

    /**
     * Date 转 String
     *
     * @param date
     * @param dateFormat
     * @return
     */
    public static String dateToString(Date date, String dateFormat) {
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        return df.format(date);
    }

    /**
     * 时间类型转换
     *
     * @param strDate    日期
     * @param srcFormat  日期源格式
     * @param destFormat 目标日期格式
     * @return 转换后的日期
     */
    public static String strDateToString(String strDate, String srcFormat, String destFormat) {
        String ret = "";
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(srcFormat);
        try {
            // An unparsable strDate leaves the result empty; the destination format is used only
            // after a successful parse.
            date = sdf.parse(strDate);
            SimpleDateFormat df = new SimpleDateFormat(destFormat);
            ret = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * String 转 Date
     *
     * @param value 时间串
     * @param sdf
     * @return
     */
    public static Date getDate(String value, SimpleDateFormat sdf) {
        Date ret = null;
        try {
            // Returns null when value cannot be parsed; the caller's formatter is used as given.
            ret = sdf.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 将指定文字格式化为指定颜色
     *
     * @param colorContent 显示文字
     * @param format       text格式
     * @param color        颜色
     * @return
     */
    public static SpannableString formatColorSpan(String format, String colorContent, String color) {
        // Same first-occurrence lookup as formatHyperLink; color is a colour string parsed by
        // Color.parseColor, such as "#ff0000".
        String readNote = String.format(format, colorContent);
        int startIndex = readNote.indexOf(colorContent);
        int readNoteLen = startIndex + colorContent.length();
        SpannableString styledText = new SpannableString(readNote);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                startIndex, readNoteLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * 格式化字体大小
     *
     * @param colorContent 显示文字
     * @param format       text格式
     * @param sizeDip
     * @return
     */
    public static SpannableString formatSizeSpan(String format, String colorContent, int sizeDip) {
        String readNote = String.format(format, colorContent);
        int startIndex = readNote.indexOf(colorContent);
        int readNoteLen = startIndex + colorContent.length();
        SpannableString styledText = new SpannableString(readNote);
        // sizeDip is converted to pixels with StringConverter.dip2px, because AbsoluteSizeSpan
        // with one argument takes pixels.
        styledText.setSpan(new AbsoluteSizeSpan(StringConverter.dip2px(ApplicationContext.getContext(), sizeDip)),
                startIndex, readNoteLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * 给查询出的字符串高亮显示（通过正则表达式）
     *
     * @param charSequence :字符串
     * @param regex        :正则表达式
     * @param color        :高亮颜色
     * @return: SpannableStringBuilder
     */
    public static SpannableStringBuilder highlightStringWithRegex(CharSequence charSequence, String regex, int color) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(charSequence);
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(charSequence);
        // Each non-overlapping match, from left to right, gets its own colour span on the
        // builder's copy of the text.
        while (m.find()) {

            ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(redSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 屏蔽掉不要显示的人名，屏蔽规则：仅保留第一个和最后一个字符，其他均以*显示；不足两个字符的原样返回
     *
     * @param origName 原始人名字符串
     * @return 处理后的人名字符串
     */
    public static String maskName(String origName) {
        String maskedName = origName;
        // null becomes an empty string; names shorter than two characters are returned as they
        // are.
        if(origName == null) {
            maskedName = "";
        } else {
            int length = origName.length();
            if(length >= 2) {
                // e.g. "abcdef" becomes "a***f", and a two-character name "ab" becomes "a***b".
                maskedName = String.format(FORMAT_MASK_NAME, origName.charAt(0), origName.charAt(length - 1));
            }
        }
        return maskedName;
    }
}
