/*
 * Formats dates with SimpleDateFormat in the device's default time zone and turns a timestamp into
 * a short relative label. formatTimeMillis renders the millis as yyyy-MM-dd HH:mm:ss and passes
 * that string to describeRelativeTime. That method reparses both the string and the current time
 * into year, month, day, hour and minute fields, then compares them. parseDate and formatDate
 * treat a blank pattern as yyyy-MM-dd HH:mm:ss, and every call builds its own formatter, so no
 * instance is shared.
 */
package com.jalbevik.dashixiong.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatTimeMillis(long time){
        Date date = new Date(time);//单位为毫秒
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return describeRelativeTime(formatter.format(date));
    }
    /**
     * 基本规则：时间为本年，且当天不显示年月日
     * @return 1原始时间为当天，同一小时内返回样式为：N分钟前 或 刚刚，否则为：8：00 2原始时间为本年之内，昨天返回：昨天，否则返回样式为：12月22日 3原始时间为往年，目前返回样式为：2014年 4其它情况返回空字符串
     */
    public static String describeRelativeTime(String time) {
        String relativeTime = "";
        if(TextUtils.isEmpty(time)){
            return relativeTime;
        }
        // Input is expected in yyyy-MM-dd HH:mm:ss form, as formatTimeMillis produces. Parsing it
        // with the shorter yyyy-MM-dd pattern works because DateFormat.parse stops at the end of
        // the pattern and ignores the trailing time.
        String nowTime = DateUtils.currentDateTime();
        String nowDate = DateUtils.currentDate();

        String nowYear = DateUtils.formatDate(DateUtils.parseDate(nowTime, "yyyy-MM-dd"), "yyyy");
        String nowMonth = DateUtils.formatDate(DateUtils.parseDate(nowTime, "yyyy-MM-dd"), "MM");
        String nowDay = DateUtils.formatDate(DateUtils.parseDate(nowTime, "yyyy-MM-dd"), "dd");
        String nowHour = DateUtils.formatDate(DateUtils.parseDate(nowTime, "yyyy-MM-dd HH:mm:ss"), "HH");
        String nowMinute = DateUtils.formatDate(DateUtils.parseDate(nowTime, "yyyy-MM-dd HH:mm:ss"), "mm");
        String givenDate = DateUtils.formatDate(DateUtils.parseDate(time, "yyyy-MM-dd"), "yyyy-MM-dd");
        String givenYear = DateUtils.formatDate(DateUtils.parseDate(time, "yyyy-MM-dd"), "yyyy");
        String givenMonth = DateUtils.formatDate(DateUtils.parseDate(time, "yyyy-MM-dd"), "MM");
        String givenDay = DateUtils.formatDate(DateUtils.parseDate(time, "yyyy-MM-dd"), "dd");
        String givenHour = DateUtils.formatDate(DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss"), "HH");
        String givenMinute = DateUtils.formatDate(DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss"), "mm");

        // 1原始时间为当天，目前返回样式为：8：00
        if (nowDate.equals(givenDate)) {
            if (nowHour.equals(givenHour)) {
                // Example: now 10:25 and given 10:07 gives 18 followed by the fixed suffix. A gap
                // of zero, or a given minute later than now, gives the other fixed text.
                if ((Integer.parseInt(nowMinute) - Integer
                        .parseInt(givenMinute)) > 0) {
                    relativeTime = (Integer.parseInt(nowMinute) - Integer
                            .parseInt(givenMinute))
                            + "\u5206\u949f\u524d";
                } else {
                    relativeTime = "\u521a\u521a";
                }
            } else {
                // Same day but a different hour shows the clock time, e.g. 08:00.
                relativeTime = DateUtils.formatDate(DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
            }
        }

        // 3原始时间为往年，目前返回样式为：2014年
        else if (Integer.parseInt(nowYear) > Integer.parseInt(givenYear)) {
            relativeTime = givenYear + "\u5e74";
        }

        // 2原始时间为本年之内，目前返回样式为：12月22日
        else if (nowYear.equals(givenYear)) {
            // Yesterday is only recognised within one month: the last day of the previous month,
            // seen on the 1st, fails the month test and gets the month-day format.
            if (nowMonth.equals(givenMonth) && (Integer.parseInt(nowDay) - Integer.parseInt(givenDay)) == 1) {
                relativeTime = "\u6628\u5929";
            } else {
                relativeTime = DateUtils.formatDate(DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss"), "MM\u6708dd\u65e5");
            }
        }
        return relativeTime;
    }


    /**
     * 格式化某日期，格式为空时使用 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(Date date, String format) {
        format = (format == null || "".equals(format.trim())) ? "yyyy-MM-dd HH:mm:ss"
                : format;
        return formatDateSafe(date, format);
    }

    public static Date parseDate(String data, String format) {
        // Null or empty input and text that fails to parse all give null.
        Date date = null;
        format = (format == null || "".equals(format.trim())) ? "yyyy-MM-dd HH:mm:ss"
                : format;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        if (!TextUtils.isEmpty(data)) {
            try {
                date = sdf.parse(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    public static String currentDate() {
        Date dt = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(dt);
    }

    public static String currentDateTime() {
        Date dt = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(dt);
    }

    private static String formatDateSafe(Date date, String pattern) {
        // A null date, such as one from a failed parseDate, formats as an empty string.
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }
}
