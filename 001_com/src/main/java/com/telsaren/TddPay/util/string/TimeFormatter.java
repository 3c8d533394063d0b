/*
 * Parses raw message timestamps and renders them as relative labels for today, yesterday or the
 * day before, or as a full date and minute. toMessageDate tries three patterns in turn, and
 * toMessageTime compares the message's midnight with today's midnight to choose the label. The
 * formatters are created lazily on first use and then shared through static fields.
 */
package com.telsaren.TddPay.util.string;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.core.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化工具类
 */
public class TimeFormatter {
    private static final String FORMAT_TIME_TODAY = "HH:mm";
    private static final String FORMAT_TIME_LONG_AGO = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_TIME_EVENT = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_TIME_MSG = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss:SSS";
    /**
     * Created lazily by the getters below; they stay null until first use, so read them only
     * through those getters.
     */
    private static SimpleDateFormat longAgoTimeFormat;
    private static SimpleDateFormat todayTimeFormat;
    private static SimpleDateFormat eventTimeFormat;
    private static SimpleDateFormat timeFormat;
    private static SimpleDateFormat msgTimeFormat;

    /**
     * 尝试在三种格式下转换原始消息时间为标准格式date
     *
     * @param rawMsgTime 原始消息时间格式
     * @return 尝试后的消息时间
     */
    public static Date toMessageDate(String rawMsgTime) {
        Date date = null;
        try {
            // Millisecond patterns are tried first: the dot form, then the colon form, then plain
            // seconds; the result is null when none of them parse.
            date = getMsgTimeFormat().parse(rawMsgTime);
        } catch (Exception e) {
            try {
                date = getTimeFormat().parse(rawMsgTime);
            } catch (Exception ee) {
                try {
                    date = getEventTimeFormat().parse(rawMsgTime);
                } catch (Exception eee) {
                    eee.printStackTrace();
                }
            }
        }
        return date;
    }

    /**
     * 原始消息时间格式化为常用文本形式（今天 14:45，昨天，前天等）
     *
     * @param rawMsgTime 原始消息时间格式
     * @return 转换后的时间格式
     */
    public static String toMessageTime(String rawMsgTime) {
        // If parsing fails, the raw input is returned unchanged.
        String retRaw = rawMsgTime;
        Date date = toMessageDate(retRaw);
        if (date != null) {
            Calendar recorded = Calendar.getInstance();
            recorded.setTime(date);
            recorded.set(Calendar.HOUR_OF_DAY, 0);
            recorded.set(Calendar.MINUTE, 0);
            recorded.set(Calendar.SECOND, 0);
            recorded.set(Calendar.MILLISECOND, 0);
            Calendar current = Calendar.getInstance();
            current.set(Calendar.HOUR_OF_DAY, 0);
            current.set(Calendar.MINUTE, 0);
            current.set(Calendar.SECOND, 0);
            current.set(Calendar.MILLISECOND, 0);
            // Moving the record's midnight forward a day turns the comparison into a day-offset
            // test: today's midnight before it means the same day or later, and equal means
            // yesterday.
            recorded.add(Calendar.DAY_OF_YEAR, 1);
            int dayFlag = current.compareTo(recorded);
            if (dayFlag < 0) {
                // Today's label plus HH:mm, e.g. a message sent today at 17:45:36.950 shows the
                // today label and 17:45.
                retRaw = String.format("%s %s", ApplicationContext.getString(R.string.framework_today), getTodayTimeFormat().format(date));
            } else if (dayFlag == 0) {
                retRaw = String.format("%s %s", ApplicationContext.getString(R.string.framework_yesterday), getTodayTimeFormat().format(date));
            } else {
                // One more day: equality now means the message is from the day before yesterday,
                // and anything older gets the full date and minute.
                recorded.add(Calendar.DAY_OF_YEAR, 1);
                if (current.compareTo(recorded) == 0) {
                    retRaw = String.format("%s %s", ApplicationContext.getString(R.string.framework_the_day_before_yesterday), getTodayTimeFormat().format(date));
                } else {
                    retRaw = getLongAgoTimeFormat().format(date);
                }
            }
        }
        return retRaw;
    }

    /**
     * Prints toMessageTime for four fixed timestamps separated by marker lines; the labels depend
     * on the day it is run.
     */
    public static void main(String[] args) {
        System.out.println(toMessageTime("2017-06-19 17:45:36.950"));
        System.out.println("aaaaaaaaa");
        System.out.println(toMessageTime("2017-06-20 17:11:36.950"));
        System.out.println("aaaaaaaaa");
        System.out.println(toMessageTime("2017-06-21 17:26:36.950"));
        System.out.println("aaaaaaaaa");
        System.out.println(toMessageTime("2017-06-22 17:09:36.950"));
    }

    /**
     * 获取消息时间格式化
     *
     * @return 消息时间格式化
     */
    public static SimpleDateFormat getMsgTimeFormat() {
        if (msgTimeFormat == null) {
            msgTimeFormat = new SimpleDateFormat(FORMAT_TIME_MSG);
        }
        return msgTimeFormat;
    }

    /**
     * 获取时间格式化
     *
     * @return 时间格式化
     */
    public static SimpleDateFormat getTimeFormat() {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat(FORMAT_TIME);
        }
        return timeFormat;
    }

    /**
     * 获取事件时间格式化
     *
     * @return 事件时间格式化
     */
    public static SimpleDateFormat getEventTimeFormat() {
        if (eventTimeFormat == null) {
            eventTimeFormat = new SimpleDateFormat(FORMAT_TIME_EVENT);
        }
        return eventTimeFormat;
    }

    /**
     * 获取今天时间格式
     *
     * @return 今天时间格式
     */
    public static SimpleDateFormat getTodayTimeFormat() {
        if (todayTimeFormat == null) {
            todayTimeFormat = new SimpleDateFormat(FORMAT_TIME_TODAY);
        }
        return todayTimeFormat;
    }

    /**
     * 获取更早以前时间的时间格式
     *
     * @return 其他时间格式
     */
    public static SimpleDateFormat getLongAgoTimeFormat() {
        if (longAgoTimeFormat == null) {
            longAgoTimeFormat = new SimpleDateFormat(FORMAT_TIME_LONG_AGO);
        }
        return longAgoTimeFormat;
    }
}
