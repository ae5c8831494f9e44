package com.minonix.rtoyapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: file-name stamps, and birthdays as "yyyy-MM-dd" with the age they give.
 */
public class DateUtil {

    public static String getSimpleDateFile() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * Returns null for an empty or malformed date.
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The age today of a baby born on birth, e.g. "2岁3个月", "5个月" or "12天"; "" for a bad date.
     */
    public static String getBabyAge(String birth) {
        Date date = parseDate(birth);
        if (date == null) {
            return "";
        }
        Calendar born = Calendar.getInstance(Locale.CHINA);
        born.setTime(date);
        Calendar now = Calendar.getInstance(Locale.CHINA);
        int months = (now.get(Calendar.YEAR) - born.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        if (months < 1) {
            long days = (now.getTimeInMillis() - born.getTimeInMillis()) / (24L * 3600 * 1000);
            return Math.max(days, 0) + "天";
        }
        if (months < 12) {
            return months + "个月";
        }
        return months / 12 + "岁" + (months % 12 > 0 ? months % 12 + "个月" : "");
    }
}
