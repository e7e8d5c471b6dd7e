package com.jalsatix.tianjishuma.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTools {

	/** Epoch milliseconds as "yyyy-MM-dd HH:mm". */
	public static String getStrTime_ymd_hm(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	/** Epoch milliseconds as "yyyy年MM月dd日 HH:mm". */
	public static String getStrTime_ymd_hm1(long millis) {
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(millis));
	}

	/**
	 * A "yyyy-MM-dd HH:mm[:ss]" time told relative to now: "刚刚", "N分钟前", "N小时前", "N天前" within 30
	 * days, else its date. A text that is no such time is returned as it is.
	 */
	public static String friendly_time(String time) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
		} catch (ParseException e) {
			return time;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * A live start time ("yyyy-MM-ddTHH:mm:ss…" or "yyyy-MM-dd HH:mm:ss") as "yyyy-MM-dd HH:mm".
	 */
	public static String replaceTime(String time) {
		return time.replace("T", " ").substring(0, 16);
	}
}
