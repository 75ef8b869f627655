/*
 * Formats epoch-millisecond times into display strings with several fixed patterns, and parses a
 * few patterns back into milliseconds, using SimpleDateFormat in the default time zone and locale.
 * Each long-to-date formatter returns "---" for zero or negative input instead of a date.
 * getDataTy formats with seconds and then trims them through delatesec. getFormatTime picks a
 * relative "ago" text by comparing against the DAY, HOUR, MINUTE and SCOND constants and otherwise
 * falls back to getDisplaytime, while getDisplayXTime compares a slash-dated string with today's
 * date from getDataTy1. Every call builds its own formatter, so calls share no state.
 */
package com.dalteza.utils;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * Description:时间转换
 * </p>
 */
@SuppressLint("SimpleDateFormat")
public class DateUtis {

	/**
	 * 截去字符串末尾的秒
	 * 
	 * @param str
	 * @return
	 */
	public static String delatesec(String str) {
		// The result stays empty when TextUtil.isValidate rejects the input.
		String mString = "";
		if (TextUtil.isValidate(str)) {
			if (str.indexOf(" ") != -1) {
				// Only the first two space-separated tokens are kept; a time token "HH:mm:ss" is
				// cut to its first five characters "HH:mm", and a shorter token leaves the string
				// unchanged.
				String[] s1 = str.split(" ");
				if (s1[1].length() >= 5) {
					mString = s1[0] + " " + s1[1].substring(0, 5);
				} else {

					mString = str;
				}
			} else {

				mString = str;
			}
		}
		return mString;
	}
	
	public static String getMathNum(double num){
		// Integer digits are optional and six decimals are fixed, so 3.5 gives "3.500000" and 0.25
		// gives ".250000".
		DecimalFormat df = new DecimalFormat("###.000000");
		return df.format(num);
	}

	/**
	 * Produces the same output as getSimpleDateFormat.
	 */
	public static String getSimpleDateFormat2(long when) {
		if (when <= 0) {
			return "---";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(when);
			String time = sdf.format(date);
			return time;
		}

	}

	/**
	 * <p>format the given time as a date</p>
	 *
	 * @param when
	 * @return
	 */
	public static String getSimpleDateFormat(long when) {
		if (when <= 0) {
			return "---";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(when);
			String time = sdf.format(date);
			return time;
		}
	}

	/**
	 * <p>format the given time as date and time</p>
	 *
	 * @param when
	 * @return
	 */
	public static String getAllDateTimeFormat(long when) {
		if (when <= 0) {
			return "---";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			Date date = new Date(when);
			String time = sdf.format(date);
			return time;
		}
	}

	public static String getAllTimeFormat(long when) {
		if (when <= 0) {
			return "---";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
			Date date = new Date(when);
			String time = sdf.format(date);
			return time;
		}
	}

	public static String getDateTimeFormat(long when) {
		if (when <= 0) {
			return "---";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date date = new Date(when);
			String time = sdf.format(date);
			return time;
		}
	}

	public static String getDataTy(long when) {
		if (when <= 0) {
			return "---";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(when);
			String time = sdf.format(date);
			// Trimming turns "yyyy-MM-dd HH:mm:ss" into "yyyy-MM-dd HH:mm", the same text
			// getDisplaytime produces.
			time = delatesec(time);
			return time;
		}
	}

	/**
	 * 计算时间已秒到小时
	 *
	 * @param when
	 * @return
	 */
	public static String getFormatTime(long when) {
		long currenttime = System.currentTimeMillis();
		// Taking the absolute value means times in the future are also described as "ago".
		long tempTime = Math.abs(currenttime - when);
		// A difference under one second, like one of a day or more, falls through to the absolute
		// date from getDisplaytime.
		if (tempTime >= SCOND && tempTime < MINUTE) {
			// Long division truncates before Math.round sees the value, so a 150000 ms difference
			// under the minute branch gives 150000 / 60000 = 2 and "2分钟前".
			return Math.round(tempTime / SCOND) + "秒钟前";
		} else if (tempTime >= MINUTE && tempTime < HOUR) {
			return Math.round(tempTime / MINUTE) + "分钟前";
		} else if (tempTime >= HOUR && tempTime < DAY) {
			return Math.round(tempTime / HOUR) + "小时前";
		} else {
			return getDisplaytime(when);
		}

	}

	/**
	 * <p>get display time function </p>
	 *
	 * @param when
	 * @return
	 */
	public static String getDisplaytime(long when) {
		if (when <= 0) {
			return "---";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = new Date(when);
			String time = sdf.format(date);
			return time;
		}
	}

	/**
	 * 天
	 */
	public static final long DAY = 24 * 60 * 60 * 1000;
	/**
	 * 时
	 */
	public static final long HOUR = 60 * 60 * 1000;
	/**
	 * 分
	 */
	public static final long MINUTE = 60 * 1000;
	/**
	 * 秒
	 */
	public static final long SCOND = 1000;

	/**
	 * <p>
	 * 将两个时间的时间转换
	 * </p>
	 *
	 * @param when
	 * @return
	 */
	public static String getDisplayXTime(String when) {
		// If when has no space, moringTime1 stays 0, the difference matches neither case below,
		// and when is returned unchanged.
		long currentTime = 0;
		long moringTime1 = 0;
		long morningTime = System.currentTimeMillis();
		// Today's date comes back with dashes, so it is split on "-" below.
		String morningTime11 = getDataTy1(morningTime);
		if (when.indexOf(" ") != -1) {
			// The date part of when is expected with slashes, as getDateTimeFormat writes it;
			// joining year, month and day digits gives a yyyyMMdd number to compare.
			String[] parts = when.split(" ")[0].split("/");
			String digits = parts[0] + parts[1] + parts[2];
			moringTime1 = Long.parseLong(digits);
		}
		if (morningTime11.indexOf(" ") != -1) {
			String[] parts = morningTime11.split(" ")[0].split("-");
			String digits = parts[0] + parts[1] + parts[2];
			currentTime = Long.parseLong(digits);
		}
		// A difference of 1 between the yyyyMMdd numbers is treated as yesterday and 0 as today;
		// both keep only the first five characters, HH:mm, of the time part.
		if ((currentTime - moringTime1) == 1) {
			when = "昨天" + when.split(" ")[1].substring(0, 5);
		} else if ((currentTime - moringTime1) == 0) {
			when = "今天 " + when.split(" ")[1].substring(0, 5);
		}
		return when;
	}

	public static String getDataTy1(long when) {
		if (when <= 0) {
			return "---";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(when);
			String time = sdf.format(date);
			return time;
		}
	}

	/**
	 *
	 * 得到传过来的时间的毫秒数
	 *
	 * @param StrTime
	 *            时间
	 * @return 具体多少毫秒
	 */
	public static long getTimeC(String StrTime) { // 1370587439879
		long timeL = 0;
		// Parsing starts at the beginning of the string and needs only this prefix, so trailing
		// seconds are ignored; on failure the trace is printed and 0 is returned.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		Date dateC = null;
		try {
			dateC = simpleDate.parse(StrTime);
			timeL = dateC.getTime();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return timeL;
	}

	/**
	 *
	 * 得到传过来的时间的毫秒数
	 *
	 * @param StrTime
	 *            时间
	 * @return 具体多少毫秒
	 */
	public static long getTimeC1(String StrTime) { // 1370587439879
		// Uses the dash pattern of getDisplaytime output and returns 0 when parsing fails.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date dateC = null;
		try {
			dateC = simpleDate.parse(StrTime);
			dateC.getTime();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return dateC != null ? dateC.getTime() : 0;
	}

	public static String getTime(String user_time) {
		// Returns the parsed milliseconds as a decimal string, or null when parsing fails.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		String re_time = null;
		try {
			Date d;
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str;  
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;

	}
}
