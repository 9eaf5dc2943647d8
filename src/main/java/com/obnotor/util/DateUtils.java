/*
 * Static date and string-of-time helpers that convert between epoch milliseconds, Calendar fields
 * and formatted text in the default time zone. Readers of "now" go through
 * System.currentTimeMillis or a fresh Calendar, the parsers turn text into milliseconds and fall
 * back to 0 after logging a failed parse, and the start-of helpers zero out the lower calendar
 * fields. The class has no fields, so every Calendar and SimpleDateFormat is created inside the
 * call that uses it. reformatDate is the one chained path, feeding parseTimestampWithPattern into
 * formatMillis.
 */
package com.obnotor.util;

import com.obnotor.core.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 系统时间
 * 
 */
public class DateUtils {
	/**
	 * Integer division truncates, so 1999 ms since the epoch gives 1, not 2.
	 */
	public static long currentSeconds() {
		return System.currentTimeMillis() / 1000;
	}
	
	public static long currentMillis() {
        return System.currentTimeMillis();
    }
	
	/**
	 * With unicode the fields are followed by the Chinese year, month and day markers, otherwise
	 * by "-"; a separator is appended after the day too, and month and day are not zero-padded.
	 */
	public static String getCurrentDate(boolean unicode) {
		Calendar c = Calendar.getInstance(); //获取系统日期
		StringBuffer sb = new StringBuffer();
		// Calendar.MONTH counts from 0, hence the +1 so January prints as 1.
		sb.append(c.get(Calendar.YEAR))
		.append(unicode ? "年" : "-")
		.append(c.get(Calendar.MONTH) + 1)
		.append(unicode ? "月" : "-")
		.append(c.get(Calendar.DAY_OF_MONTH))
		.append(unicode ? "日" : "-");
		return sb.toString();
	}
	
	public static String getCurrentTime() {
		Calendar c = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		String hourStr = EncodeUtils.intToString(hour);
		// Values below 10 get a "0" placed before the text from EncodeUtils.intToString, giving
		// two-character fields like "07".
		if(hour < 10)
			hourStr = "0" + hourStr;
		
		int minute = c.get(Calendar.MINUTE);
		String minuteStr = EncodeUtils.intToString(minute);
		if(minute < 10)
			minuteStr = "0" + minuteStr;
		
		int second = c.get(Calendar.SECOND);
		String secondStr = EncodeUtils.intToString(second);
		if(second < 10)
			secondStr = "0" + secondStr;
		
		sb.append(hourStr).append(":").append(minuteStr).append(":").append(secondStr);
		return sb.toString();
	}
	
	/**
	 * 返回毫秒时间戳的时间的字符串
	 * 
	 * @param time 毫秒数
	 */
	public static String formatTime(long time) {
	    // The millisecond value is read back in the default time zone, so the same timestamp can
	    // print different hours on devices in different zones.
	    Calendar c = Calendar.getInstance();
	    c.setTime(new Date(time));
	    
	    StringBuffer sb = new StringBuffer();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        String hourStr = EncodeUtils.intToString(hour);
        if(hour < 10)
            hourStr = "0" + hourStr;
        
        int minute = c.get(Calendar.MINUTE);
        String minuteStr = EncodeUtils.intToString(minute);
        if(minute < 10)
            minuteStr = "0" + minuteStr;
        
        int second = c.get(Calendar.SECOND);
        String secondStr = EncodeUtils.intToString(second);
        if(second < 10)
            secondStr = "0" + secondStr;
        
        sb.append(hourStr).append(":").append(minuteStr).append(":").append(secondStr);
        return sb.toString();
	}
	
	//获取日期字段：0年 1月 2日 3星期 4时 5分 6秒 7时:分 8中文星期
    public static Object getDateField(long time,int field) {
        // The result is an Integer for fields 0 to 6, a String for 7 and 8, and the Integer -1 for
        // any other field number.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        Date date=new Date(time);
        Object res=-1;
        c.setTime(date);
        switch (field) {
            case 0:
                res= c.get(Calendar.YEAR);
                break;
            case 1:
                res= c.get(Calendar.MONTH) + 1;
                break;
            case 2:
                res=c.get(Calendar.DATE);
                break;
            case 3:
                // DAY_OF_WEEK runs Sunday=1 to Saturday=7; subtracting 1 gives Monday=1 and
                // Sunday=0, and the 0 is mapped to 7 so the week runs 1 to 7.
                int week=c.get(Calendar.DAY_OF_WEEK)-1;
                res= week != 0 ? week : 7;
                break;
            case 4:
                res= c.get(Calendar.HOUR_OF_DAY);
                break;
            case 5:
                res= c.get(Calendar.MINUTE);
                break;
            case 6:
                res= c.get(Calendar.SECOND);
                break;
            case 7:
                // "HH" is the 24-hour clock, so half past two in the afternoon formats as "14:30".
                SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
                res=sdf.format(date);
                break;
            case 8:
                int weeks=c.get(Calendar.DAY_OF_WEEK)-1;
                res=toChineseDigit(weeks != 0 ? weeks : 7);
                break;
            default:
                res=-1;
                break;
        }
        return res;
    }
    //将1-7转换为星期的中文表示
    public static String toChineseDigit(int digit){
        // Any digit outside 1 to 7 falls to the default branch and returns null.
        String res=null;
        switch (digit) {
            case 1:
                res="一";
                break;
            case 2:
                res="二";
                break;
            case 3:
                res="三";
                break;
            case 4:
                res="四";
                break;
            case 5:
                res="五";
                break;
            case 6:
                res="六";
                break;
            case 7:
                res="日";
                break;
            default:
                break;
        }
        return res;
    }

    public static String getCurrentDateTime(boolean unicode) {
		// Date and time are read from two separate Calendar instances, so each part reflects its
		// own read of the clock.
		return getCurrentDate(unicode) + " " + getCurrentTime();
	}
	
	/**
	 * 将yyyyMMddHHmmss或者yyyyMMdd格式的字符串转成毫秒时间戳。
	 */
	public static long parseTimestamp(String timeStr) {
	    long timestamp = 0;
	    // Only 14-character and 8-character inputs are parsed; any other length skips both
	    // branches and returns 0.
	    if (timeStr.length() == 14) {
	        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
	        Date date;
	        try {
	            date = format.parse(timeStr);
	        } catch (ParseException e) {
	            e.printStackTrace();
	            // On a failed parse the error is logged and 0 is returned, the same value as a
	            // wrong-length input.
	            Logger.logErrorSync("无法将\"" + timeStr + "\"转成时间戳." + "原因为" + e.getMessage());
	            return timestamp;
	        }
	        timestamp = date.getTime();   
	    } else if (timeStr.length() == 8) {
	        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
	        Date date;
	        try {
	            date = format.parse(timeStr);
	        } catch (ParseException e) {
	            e.printStackTrace();
	            Logger.logErrorSync("无法将\"" + timeStr + "\"转成时间戳." + "原因为" + e.getMessage());
	            return timestamp;
	        }
	        timestamp = date.getTime();
	    }
	    
	    return timestamp;
	}
	/**
	 * The pattern is applied with the default locale; a failed parse is logged and yields 0.
	 */
	public static long parseTimestampWithPattern(String timeStr, String pattern) {
	    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date;
        try {
            date = format.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.logErrorSync("无法将\"" + timeStr + "\"转成时间戳." + "原因为" + e.getMessage());
            return 0;
        }
        return date.getTime();
	}
	
	/**
	 * 获得给定日期时间的当天开始时间毫秒时间戳
	 * 
	 * @param date 为null时使用当前时间
	 * @return 以毫秒表示的时间
	 */
	public static long startOfDay(Date date){
	    // A null date leaves the Calendar at the current moment, so the result is the start of
	    // today.
	    Calendar c = Calendar.getInstance();
	    if (date != null) {
	        c.setTime(date);
	    }
	    
	    int year = c.get(Calendar.YEAR);
	    int month = c.get(Calendar.MONTH);
	    int day = c.get(Calendar.DAY_OF_MONTH);
	    c.set(year, month, day, 0, 0, 0);
	    // The six-argument set leaves milliseconds untouched, so they must be cleared separately
	    // or the result keeps the current millisecond.
	    c.set(Calendar.MILLISECOND, 0);
	    long value = c.getTimeInMillis();
	    return value;
	}
	
	/**
     * 获得给定日期时间的昨天开始时间毫秒时间戳
     * 
     * @param date 为null时使用当前时间
     * @return 以毫秒表示的时间
     */
	public static long startOfYesterday(Date date){
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(year, month, day, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        long value = c.getTimeInMillis();
        // One day is subtracted as a fixed 86,400,000 ms from the local midnight computed above.
        return value - 24 * 3600 * 1000;
    }
	
	/**
     * 获得给定日期时间的当年开始时间毫秒时间戳
     * 
     * @param date 为null时使用当前时间
     * @return 以毫秒表示的时间
     */
	public static long startOfYear(Date date){
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        
        int year = c.get(Calendar.YEAR);
        // Month 0 is January, so this is midnight on the first of January of the given year.
        c.set(year, 0, 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        long value = c.getTimeInMillis();
        return value;
    }
	
	/**
	 * 构造日期的ISO格式：
	 * yyyy-MM-dd
	 */
	public static String formatDateISO(long timestamp) {
	    Date d = new Date(timestamp);
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    return sdf.format(d);
	}
	
	/**
     * 对时间毫秒数进行格式化，输出时间的自定义格式
     * 
     * @param time 毫秒数
     * @param pattern 格式
     *   
     */
	public static String formatWithPattern(long time, String pattern) {
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(d);
    }
	
	public static String reformatDate(String originDate, String fromPattern,
	        String toPattern) {
	    // A failed parse gives 0, which then formats as the epoch instant in the default zone
	    // rather than raising an error.
	    long stamp = parseTimestampWithPattern(originDate, fromPattern);
	    return formatMillis(stamp, toPattern);
	}
	
	public static String formatMillis(long millis, String formatDate) {
        SimpleDateFormat format = new SimpleDateFormat(formatDate, Locale.getDefault());
		
		// DateFormat.format accepts a Number and treats it as epoch milliseconds, so the long is
		// formatted directly without building a Date.
		return format.format(millis);
	}
	
	public static String getChineseWeekday(Date d) {
	    String[] weekDays = {"星期日", "星期一", "星期二",
	            "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes the array from its Sunday entry.
        return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
	
	public static int daysInMonth(int year, int month) {
        int leap = 0;
        int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31,
                30, 31, 30, 31};
        // 处理闰年二月
        leap = (2 == month && year % 4 == 0
                && (year % 100 != 0 || year % 400 == 0)) ? 1 : 0;
        // The leap flag is 1 only when month is 2 and the year is a Gregorian leap year: 2000 gets
        // 29 days, 1900 gets 28 because it is divisible by 100 but not 400.
        daysOfMonth[1] += leap;
        // month must be 1 to 12; other values index outside the array and throw
        // ArrayIndexOutOfBoundsException.
        return daysOfMonth[month - 1];
    }
}
