package com.syrerio.view.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date label helpers. Journal dates are shown as "MMM dd, yyyy (EEE)", e.g. "Mar 05, 2024 (Tue)".
 */
public class DateUtils {

    public static final String FORMAT_MMM_DD_YYYY_EEE = "MMM dd, yyyy (EEE)";

    /** Reformats a date text; returns the text unchanged when it does not match the input pattern. */
    public static String changeDateFormat(String date, String inputPattern, String outputPattern) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat input = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
            SimpleDateFormat output = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
            Date parsed = input.parse(date);
            return parsed == null ? date : output.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    public static String getCurrentDate_MMM_dd_yyyy_EEE() {
        return getDate_MMM_dd_yyyy_EEE(Calendar.getInstance());
    }

    public static String getDate_MMM_dd_yyyy_EEE(Calendar calendar) {
        return new SimpleDateFormat(FORMAT_MMM_DD_YYYY_EEE, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * The label of the day that lies dayOffset days after the given "MMM dd, yyyy (EEE)" label
     * (0 only normalises it). An empty label (a new note's date field before it is first set)
     * counts from today. A label that does not parse is returned unchanged.
     */
    public static String getNextDate_MMM_dd_yyyy_EEE(int dayOffset, String currentDate) {
        if (currentDate == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_MMM_DD_YYYY_EEE, Locale.ENGLISH);
        try {
            String text = currentDate.trim().isEmpty() ? getCurrentDate_MMM_dd_yyyy_EEE() : currentDate;
            int bracket = text.indexOf('(');
            if (bracket > 0) {
                text = text.substring(0, bracket).trim();
            }
            Date date = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
                    .parse(text.replace(AppConstant.DOT, AppConstant.EMPTY_STRING));
            if (date == null) {
                return currentDate;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return currentDate;
        }
    }
}
