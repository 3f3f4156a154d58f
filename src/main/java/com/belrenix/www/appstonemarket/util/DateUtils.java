/*
 * Static helpers that turn dates into text and back with SimpleDateFormat, mostly in the
 * yyyy-MM-dd and yyyy-MM-dd HH:mm:ss patterns. They also read the current clock, shift or compare
 * dates and times, and turn a millisecond gap into a Chinese relative-time label. Each call builds
 * its own formatter, except formatDate, which stores its formatter in a static field. Several
 * parsing helpers do not throw on bad input: they return null through ParsePosition, or catch the
 * exception and return an empty string or -1. ViewHelper chains diffMillis into formatTimeAgo to
 * render how long ago something happened.
 */
package com.belrenix.www.appstonemarket.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;

import com.orhanobut.logger.Logger;

public class DateUtils {

    /**
     * Overwritten by every formatDate call and read by no other method, so it holds only the
     * formatter for the most recent pattern.
     */
    private static SimpleDateFormat cachedFormat;

    private static final long MINUTE_UNIT = 60000L;
    private static final long HOUR_UNIT = 3600000L;
    private static final long DAY_UNIT = 86400000L;
    /**
     * 31 days in milliseconds; formatTimeAgo treats every month as this long.
     */
    private static final long MONTH_UNIT = 2678400000L;
    /**
     * Twelve 31-day months, 372 days, so the year labels in formatTimeAgo count in these units.
     */
    private static final long YEAR_UNIT = 32140800000L;

    /**
     * 格式化时间
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String formatDate(Date date,String pattern){
        cachedFormat= new SimpleDateFormat(pattern);
        return cachedFormat.format(date);
    }

    /**
     * @返回format String
     * @Title: formatDateTime
     * @给定的日期格式化为空格连接格式
     */
    public static String formatDateTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";

    public static String datePattern = "yyyy-MM-dd";

    /**
     * 获取当前时间 return Date类型数值
     *
     * @return
     */
    public static Date getNowDateTime() {
        Date now = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // Formatting to whole seconds and parsing back drops the milliseconds, so the result is
        // the current instant truncated to the second.
        return f.parse(f.format(now), pos);

    }

    /**
     * @返回类型 Date
     * @Title: getToday
     * @获取当前天的时间
     */
    public static Date getToday() {
        Date now = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // The same round trip with a date-only pattern gives local midnight at the start of today.
        return f.parse(f.format(now), pos);

    }

    public static Date parseDate(String dateStr) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null instead of throwing when the text does not start
        // with a valid date, and it ignores anything after the parsed part.
        return f.parse(dateStr, pos);
    }

    /*获取当前日期时间 return String类型数值*/
    public static String getNowDateTimeString() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(now);
        return time;
    }

    public static String getNowDateString() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = dateFormat.format(now);
        return time;
    }

    public static String getNowFileTimestamp() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
        String time = dateFormat.format(now);
        return time;
    }

    public static String getCurrentMinuteString() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(now); //time is yyyy-MM-dd HH:mm:ss
        // Characters 14 and 15 of the yyyy-MM-dd HH:mm:ss string are the two-digit minute.
        String minute = time.substring(14, 16);
        return minute;
    }

    /**
     * @返回类型 String
     * @Title: getCurrentTimeOfDay 格式化一天当前时间
     */
    public static String getCurrentTimeOfDay() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date();//获取当前时间
        return dateFormat.format(curDate);
    }

    /*格式化年月日*/
    public static String formatDateYmd(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(date);
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * 返回day之后的那天
     *
     * @param  dateStr ，days
     * @return yyyy_MM_dd
     */
    public static String addDaysToDate(String dateStr, String days) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = parseDate(dateStr);
            // The day count times 86400 seconds, computed in int; for days "3" this is 259200.
            long seconds = Integer.parseInt(days) * 60 * 60 * 24;
            // Shifts by plain elapsed milliseconds; a null from parseDate or a non-numeric day
            // count throws, and the catch turns that into the empty-string return.
            date.setTime((date.getTime() / 1000 + seconds) * 1000);
            return sdf.format(date);
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * 比较时间两时间前后之间的差距
     *
     * @param time1
     * @param time2
     * @return String 小时
     */
    public static String timeDiffHours(String time1, String time2) {
        // Expects HH:mm text; only the hour and minute fields are used.
        String[] slices1 = time1.split(":");
        String[] slices2 = time2.split(":");
        // If time1's hour is earlier than time2's, the method returns "0" at once.
        if (Integer.parseInt(slices1[0]) < Integer.parseInt(slices2[0])) return "0";
        // Converts each time to fractional hours: "10:30" minus "08:15" is 10.5 - 8.25 = 2.25,
        // returned as "2.25".
        double hours = Double.parseDouble(slices1[0]) + Double.parseDouble(slices1[1]) / 60 -
                (Double.parseDouble(slices2[0]) + Double.parseDouble(slices2[1]) / 60);
        if (hours > 0.0) return hours + "";
        return "0";
    }

    public static Date parseDateTime(String dateStr) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        return f.parse(dateStr, pos);
    }

    // 当前时间减去 period * DAY_UNIT 毫秒
    public static Date getDateDaysAgo(long period){
        // period days in milliseconds, for example 7 gives 604800000, which is then subtracted
        // from now.
        long timePerioid = period * DAY_UNIT;
        Date today = new Date();
        Date lastDate = new Date(today.getTime()-timePerioid);
        return lastDate;
    }

    public static String formatDateWithMillis(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.sss");
        return dateFormat.format(date);
    }

    // format date:yyyy-MM-dd HH:mm , return time diff millis,fail return -1
    public static long diffMillis(String nowDate, String lastDate) {
        long diff;
        // Parses only up to minutes; DateFormat.parse(String) ignores trailing text, so a
        // yyyy-MM-dd HH:mm:ss input loses its seconds.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try{
            Date today = dft.parse(nowDate);
            Date historyDate = dft.parse(lastDate);
            long todayMillis = today.getTime();
            long historyMillis = historyDate.getTime();
            // Positive when nowDate is later than lastDate.
            diff =  todayMillis - historyMillis;
        }catch (Exception e) {
            // Any parse failure yields -1, which formatTimeAgo renders as 刚刚.
            diff = -1;
        }
        return diff;
    }

    public static String getCurrentHour() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Characters 11 and 12 are the two-digit 24-hour value.
        return dateFormat.format(new Date()).substring(11, 13);
    }

    public static String formatNow(String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(new Date());
    }

    public static String getLastDayOfMonth(String oneDayOfMonth) {
        // Keeps the "yyyy-MM-" prefix and reads the month digits at index 5 and 6.
        String prefixOfDate = oneDayOfMonth.substring(0, 8);
        int month = Integer.parseInt(oneDayOfMonth.substring(5, 7));
        // Month 2, and any unlisted value, falls past the switch to the leap-year check.
        switch (month) {
            case 1: return prefixOfDate+"31";
            case 3: return prefixOfDate+"31";
            case 5: return prefixOfDate+"31";
            case 7: return prefixOfDate+"31";
            case 8: return prefixOfDate+"31";
            case 10: return prefixOfDate+"31";
            case 12: return prefixOfDate+"31";
            case 4: return prefixOfDate+"30";
            case 6: return prefixOfDate+"30";
            case 9: return prefixOfDate+"30";
            case 11: return prefixOfDate+"30";
        }
        // February gets 29 or 28; isLeapYear reads the year by parsing the whole input as
        // yyyy-MM-dd.
        return isLeapYear(oneDayOfMonth)?prefixOfDate+"29":prefixOfDate+"28";
    }

    public static boolean isLeapYear(String s) {
        Date date = parseDate(s);
        GregorianCalendar gc = (GregorianCalendar ) Calendar.getInstance();
        gc.setTime(date);
        int year = gc.get(Calendar.YEAR);
        // Gregorian rule: multiples of 400 are leap years, other multiples of 100 are not, and
        // other multiples of 4 are.
        if((year % 400) == 0)
            return true;
        else if((year % 4) == 0) {
            if((year % 100) == 0)
                return false;
            else
                return true;
        } else
            return false;
    }

    /*获取当前周的所在年份年-周*/
    public static String getYearWeek(){
        // Week numbering follows the China locale's first-day-of-week and minimal-days rules.
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        String week =  Integer.toString(instance.get(Calendar.WEEK_OF_YEAR));
        if (week.length()==1){
            // Pads to two digits so the result is the year followed by WW; week 5 appends "05" to
            // the year.
            week = "0"+week;
        }
        return Integer.toString(instance.get(Calendar.YEAR))+week;
    }

    public static String addMinutesToDateTime(String dateTimeStr, String minutes) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String after = "";
        try {
            Date parse = sdf.parse(dateTimeStr);
            // Minutes to seconds, so "90" gives 5400.
            long seconds = new Integer(minutes).intValue() * 60;
            parse.setTime((parse.getTime() / 1000 + seconds) * 1000);
            after = sdf.format(parse).toString();
        } catch (Exception e) {

        }
        // On a parse or number failure the exception is swallowed and the empty string is
        // returned.
        return after;
    }

    //将yyyy-MM-dd 日期转换为 日+月份简写(大写)+两位年份
    public static String formatDateCompact(String dateTimeStr){
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateTimeStr, new ParsePosition(0));
        // Date.toString() yields "EEE MMM dd HH:mm:ss zzz yyyy". Field 2 is the day, field 1 the
        // English month abbreviation and field 5 the year, of which the last two digits are kept.
        String date_format = date.toString();
        String[] simple_date_fields = date_format.split(" ");
        return simple_date_fields[2]+simple_date_fields[1].toUpperCase()+simple_date_fields[5].substring(2,4);
    }
    public static String formatTimeAgo(long timeDiff){
        // The checks are strictly greater-than, largest unit first, with integer division. 5400000
        // ms (90 minutes) passes the hour check and gives "1小时前"; exactly 60000 ms, negative
        // values and -1 all fall through to 刚刚.
        if(timeDiff>YEAR_UNIT) return ((timeDiff/YEAR_UNIT)+"年前");
        if(timeDiff>MONTH_UNIT) return((timeDiff/MONTH_UNIT)+"个月前");
        if(timeDiff>DAY_UNIT) return((timeDiff/DAY_UNIT)+"天前");
        if(timeDiff>HOUR_UNIT) return((timeDiff/HOUR_UNIT)+"小时前");
        if(timeDiff>MINUTE_UNIT) return((timeDiff/MINUTE_UNIT)+"分钟前");
        return "刚刚";
    }

    /**
     * 随机生成size位数字字符串
     * @param size
     * @return
     */
    public static String randomDigits(int size){
        Random random = new Random();
        String s = "";
        if (size==0){
            return s;
        }
        for (int i = 0; i < size; i++) {
            // nextInt(9) yields 0 to 8 for each position.
            s=s+random.nextInt(9);
        }
        return s;
    }

    /**
     * yyyy/MM/dd HH:mm:ss
     * @param millis
     * @return
     */
    public static String formatMillisSlash(long millis){
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return  format.format(new Date(millis));
    }

    /**
     * 获取两个日期之间间隔天数
     * @return 间隔天数；
     */
    public static long daysBetween(String startDateStr,String endDateStr) {


        long ret = 0;

        // Null or empty inputs return 0 without parsing.
        if(startDateStr==null || (startDateStr!=null && startDateStr.equals("")) || endDateStr==null || (endDateStr!=null && endDateStr.equals(""))){
            return ret;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate = null;
        Date startDate = null;
        try {

            startDate = sdf.parse(startDateStr);
            endDate = sdf.parse(endDateStr);

        } catch (Exception e) {

        }
        // Start minus end in whole days, truncated by long division. A start date 10 days after
        // the end date gives 10, and the reverse gives -10.
        ret = (startDate.getTime() - endDate.getTime()) / (24 * 60 * 60 * 1000);
        return ret;
    }

    public static long daysFromMillis(long millis) {
        // The test is strictly greater than one day, so exactly 86400000 gives 0 and 172800000
        // gives 2.
        if (millis > (24 * 60 * 60 * 1000)) {
            return millis / (24 * 60 * 60 * 1000);
        } else {
            return 0;
        }
    }

    public static String generateTimestampWithRandom(int size){
        // hh is the 12-hour clock hour, so the timestamp carries no AM/PM distinction.
        return formatNow("yyyyMMddhhmmss") + randomDigits(size);
    }

    public static String formatDateString(String str, int type){
        //type 1: yyyy-MM-dd HH:mm:ss.SSS
        //type 2: yyyy-MM-dd HH:mm:ss
        String str1;
        // Ten-character input is taken to be yyyy-MM-dd already and returned unchanged, as is
        // empty input.
        if(str.length()==10||TextUtils.isEmpty(str)) {
            str1 = str;
        } else {
            Logger.e(str);
            if (TextUtils.isEmpty(str)) {
                str = "2018-12-03 09:42:56.733";
            }
            String format = "";
            // type selects the source pattern: 1 includes milliseconds, 2 does not, and any other
            // value leaves the pattern empty.
            switch (type) {
                case 1:
                    format = "yyyy-MM-dd HH:mm:ss.SSS";
                    break;
                case 2:
                    format = "yyyy-MM-dd HH:mm:ss";
                    break;
            }
            SimpleDateFormat source = new SimpleDateFormat(format, Locale.ENGLISH);
            SimpleDateFormat target = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = source.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Reformats the parsed instant to its date part only.
            str1 = target.format(date);
            Logger.d("str1 is " + str1);
        }

        return str1;
    }
}
