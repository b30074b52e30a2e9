/*
 * Converts a Gregorian date to its lunar day or month name. It counts days from a fixed base and
 * walks lunar years and months, whose lengths the small helpers read from the packed LUNAR_INFO
 * table. getLunarDate also stores the converted year's leap month in the public leapMonth field,
 * so callers read it after each conversion. The zodiac and stem-branch methods work from the
 * Gregorian year alone.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历转农历（1900-2100）。月历的每一格显示农历日，初一显示月名。
 */
public class LunarCalendar {

	/** 最近一次转换的农历年闰哪个月，0 为无闰月 */
	public int leapMonth = 0;

	/**
	 * 每年一项：低 4 位为闰月（0 为无），第 5-16 位依次为正月到腊月是否大月（30 天），
	 * 第 17 位为闰月是否大月。
	 */
	private static final int[] LUNAR_INFO = {
		0x04bd8,0x04ae0,0x0a570,0x054d5,0x0d260,0x0d950,0x16554,0x056a0,0x09ad0,0x055d2,
		0x04ae0,0x0a5b6,0x0a4d0,0x0d250,0x1d255,0x0b540,0x0d6a0,0x18da3,0x095b0,0x14977,
		0x04970,0x0a4b0,0x1b0b6,0x06a50,0x06d40,0x1ab54,0x02b60,0x09570,0x052f2,0x04970,
		0x06566,0x0d4a0,0x0ea50,0x16a95,0x05ad0,0x02b60,0x186e3,0x092e0,0x1c8d7,0x0c950,
		0x0d4a0,0x1d8a6,0x0b550,0x056a0,0x1a5b4,0x025d0,0x092d0,0x0d2b2,0x0a950,0x0b557,
		0x06ca0,0x0b550,0x15355,0x04db0,0x025b0,0x18573,0x052b0,0x0a9a8,0x0e950,0x06aa0,
		0x0aea6,0x0ab50,0x04b60,0x0aae4,0x0a570,0x05260,0x0f263,0x0d950,0x05b57,0x056a0,
		0x096d0,0x04dd5,0x04ad0,0x0a4d0,0x0d4d4,0x0d250,0x0d558,0x0b540,0x0b6a0,0x195a6,
		0x095b0,0x049b0,0x0a974,0x0a4b0,0x0b27a,0x06a50,0x06d40,0x1ad47,0x0ab60,0x09570,
		0x04af5,0x04970,0x064b0,0x074a3,0x0ea50,0x06b58,0x05ac0,0x0ab60,0x096e5,0x092e0,
		0x0c960,0x0d954,0x0d4a0,0x0da50,0x07552,0x056a0,0x0abb7,0x025d0,0x092d0,0x0cab5,
		0x0a950,0x0b4a0,0x0bca4,0x0ad50,0x055d9,0x04ba0,0x0a5b0,0x15176,0x05270,0x0a930,
		0x07954,0x06aa0,0x0ad50,0x05b52,0x04b60,0x0a6e6,0x0a4f0,0x05260,0x0ea65,0x0d520,
		0x0daa0,0x076a3,0x096d0,0x04afb,0x04ad0,0x0a4d0,0x1d0b6,0x0d250,0x0d520,0x0dd45,
		0x0b5a0,0x056d0,0x055b2,0x049b0,0x0a577,0x0a4b0,0x0aa50,0x1b255,0x06d20,0x0ada0,
		0x14b63,0x09370,0x049f8,0x04970,0x064b0,0x168a6,0x0ea50,0x06b20,0x1a6c4,0x0aae0,
		0x092e0,0x0d2e3,0x0c960,0x0d557,0x0d4a0,0x0da50,0x05d55,0x056a0,0x0a6d0,0x055d4,
		0x092d0,0x0a9b8,0x0a950,0x0b4a0,0x0b6a6,0x0ad50,0x055a0,0x0aba4,0x0a5b0,0x052b0,
		0x0b273,0x06930,0x07337,0x06aa0,0x0ad50,0x14b55,0x04b60,0x0a570,0x054e4,0x0d160,
		0x0e968,0x0d520,0x0daa0,0x16aa6,0x056d0,0x04ae0,0x0a9d4,0x0a2d0,0x0d150,0x0f252,
		0x0d520
	};

	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] TENS = { "初", "十", "廿", "三" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	// 农历某年的闰月，0 为无
	private static int leapOf(int y) {
		return LUNAR_INFO[y - 1900] & 0xf;
	}

	// 农历某年某月（非闰）的天数
	private static int monthDays(int y, int m) {
		// Month 1 tests bit 0x8000 and month 12 tests bit 0x10, which matches the bit order
		// described on LUNAR_INFO.
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	// 农历某年闰月的天数
	private static int leapDays(int y) {
		if (leapOf(y) == 0) {
			return 0;
		}
		return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	// 农历某年的总天数
	private static int yearDays(int y) {
		int sum = leapDays(y);
		for (int m = 1; m <= 12; m++) {
			sum += monthDays(y, m);
		}
		return sum;
	}

	/**
	 * 公历 year 年 month 月 day 日的农历日期。month 可以是 0 或 13（上一年 12 月、下一年 1 月）。
	 * isday 为 false 时，初一返回月名（如“正月”“闰四月”），其余返回日名（如“初二”“廿三”）。
	 */
	public String getLunarDate(int year, int month, int day, boolean isday) {
		// UTC keeps daylight saving out, so every difference is a whole number of days. The
		// default lenient Calendar turns month 0 into December of the previous year and month 13
		// into January of the next.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(1900, 0, 31);
		long base = c.getTimeInMillis();
		c.clear();
		c.set(year, month - 1, day);
		int offset = (int) ((c.getTimeInMillis() - base) / 86400000L);

		int y = 1900;
		// Whole lunar years are subtracted until the remainder fits inside year y. Offset 0, the
		// base date itself, is therefore day 1 of month 1 of year 1900. The 2100 cap keeps y
		// within the table.
		while (y < 2100 && offset >= yearDays(y)) {
			offset -= yearDays(y);
			y++;
		}
		leapMonth = leapOf(y);
		int m = 1;
		boolean isLeap = false;
		while (true) {
			int days = isLeap ? leapDays(y) : monthDays(y, m);
			if (offset < days) {
				break;
			}
			offset -= days;
			// Once ordinary month m equals leapMonth, the next pass counts the leap month, then
			// moves on to m + 1.
			if (!isLeap && m == leapMonth) {
				isLeap = true;
			} else {
				isLeap = false;
				m++;
			}
		}
		// Offset 0 within the month is day 1.
		int d = offset + 1;
		if (d == 1 && !isday) {
			return (isLeap ? "闰" : "") + MONTHS[m - 1] + "月";
		}
		if (d == 10) {
			return "初十";
		}
		if (d == 20) {
			return "二十";
		}
		if (d == 30) {
			return "三十";
		}
		// d = 23 gives TENS[2] + DIGITS[2], 廿三, and d = 5 gives 初五. The whole tens are handled
		// above because this formula would give 十十 for 10.
		return TENS[d / 10] + DIGITS[(d - 1) % 10];
	}

	/** 某年的生肖（按公历年） */
	public String animalsYear(int year) {
		// Example: 2014 gives 2010 % 12 = 6, which is 马. Years below 4 would make the index
		// negative.
		return ANIMALS[(year - 4) % 12];
	}

	/** 某年的干支，如 2014 年为“甲午” */
	public String cyclical(int year) {
		int n = year - 4;
		// Stems repeat every 10 years and branches every 12, both counted from year 4.
		return GAN[n % 10] + ZHI[n % 12];
	}
}
