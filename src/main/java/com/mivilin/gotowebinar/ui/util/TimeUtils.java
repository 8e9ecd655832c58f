package com.mivilin.gotowebinar.ui.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.Instant;

/**
 * Contains helper methods to convert between various string
 * and Java time formats.
 */
public class TimeUtils {
    private static final String TAG = "TimeUtils";
    private static final String ISO_8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * The name says 30 days, but the value is 86,400,000 ms, which is one day (24 × 60 × 60 ×
     * 1000).
     */
    private static final long MILLISECONDS_FOR_30_DAYS = 86400000L;

    public static String millisecondsToFormattedTimeString(long milliseconds, Context context) {
        return DateFormat.getTimeFormat(context).format(milliseconds);
    }

    public static String calendarToFormattedDateString(Calendar calendar) {
        return SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM).format(calendar.getTime());
    }

    public static String calendarToFormattedTimeString(Calendar calendar, Context context) {
        return DateFormat.getTimeFormat(context).format(calendar.getTime());
    }

    public static String calendarToFormattedDateString(Calendar calendar, TimeZone timeZone) {
        // The calendar is passed through a UTC ISO string so that it can be shown in the given
        // zone instead of its own.
        return iso8601ToFormattedDateString(calendarToISO8601(calendar), timeZone);
    }

    public static String calendarToFormattedTimeString(Calendar calendar, TimeZone timeZone, Context context) {
        return iso8601ToFormattedTimeString(calendarToISO8601(calendar), timeZone, context);
    }

    /**
     * Converts a Calendar object into a date string on ISO8601 format
     * (yyyy-MM-dd'T'HH:mm:ssZ). The date string will be in UTC.
     */
    public static String calendarToISO8601(Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(ISO_8601_FORMAT, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Converts an ISO8601 string (yyyy-MM-dd'T'HH:mm:ssZ) into a formatted date
     * string (MEDIUM). The default time zone will be used.
     */
    public static String iso8601ToFormattedDateString(String ISO8601date) {
        return iso8601ToFormattedDateString(ISO8601date, TimeZone.getDefault());
    }

    /**
     * Converts an ISO8601 string (yyyy-MM-dd'T'HH:mm:ssZ) into a formatted date
     * string (MEDIUM).
     */
    public static String iso8601ToFormattedDateString(String ISO8601date, TimeZone timeZone) {
        Date date = iso8601ToDate(ISO8601date);
        java.text.DateFormat dateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(date);
    }

    /**
     * Converts an ISO8601 string (yyyy-MM-dd'T'HH:mm:ssZ) into a formatted time
     * string. The default system time zone will be used.
     *
     * @param ISO8601date string in ISO8601 format.
     * @param context     current application context.
     * @return formatted time string.
     */
    public static String iso8601ToFormattedTimeString(String ISO8601date, Context context) {
        return iso8601ToFormattedTimeString(ISO8601date, TimeZone.getDefault(), context);
    }

    public static String iso8601ToFormattedTimeString(String ISO8601date, TimeZone timeZone, Context context) {
        Date date = iso8601ToDate(ISO8601date);
        java.text.DateFormat dateFormat = DateFormat.getTimeFormat(context);
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(date);
    }

    /**
     * Converts an ISO8601 string (yyyy-MM-dd'T'HH:mm:ssZ) into a Date object.
     * The date string will be interpreted as UTC.
     */
    public static Date iso8601ToDate(String ISO8601date) {
        // The 'Z' pattern only accepts numeric offsets such as -0000, so the literal "Z" suffix is
        // rewritten first; this replaces every 'Z' in the string.
        String ISO8601dateTQuery = ISO8601date.replace("Z", "-0000"); // Converting the Iso "Z" timezone notation to the format supported by java
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ISO_8601_FORMAT);
        // Sets the parser's zone; the offset written in the string still decides the instant.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return simpleDateFormat.parse(ISO8601dateTQuery);
        } catch (ParseException e) {
            Log.e(TAG, "Failed to parse ISO8601 date string into a Date object", e);
            // A bad string is both logged and rethrown unchecked, so callers, including the sort
            // comparators, get no checked exception to handle.
            throw new RuntimeException("Failed to parse ISO8601 date string into a Date object", e);
        }
    }

    /**
     * Converts a date string parsed using the default MEDIUM format
     * into a Date object.
     */
    public static Date dateStringToDate(String dateString) {
        try {
            // Parsing depends on the default locale, so the string must have been produced by
            // calendarToFormattedDateString in the same locale.
            return SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM).parse(dateString);
        } catch (ParseException e) {
            Log.e(TAG, "Failed to parse formatted date string into a Date object", e);
            throw new RuntimeException("Failed to parse formatted date string into a Date object", e);
        }
    }

    /**
     * Converts a time string parsed using the context's time format
     * into a Date object.
     */
    public static Date timeStringToDate(String timeString, Context context) {
        try {
            java.text.DateFormat dateFormat = DateFormat.getTimeFormat(context);
            // Only the time of day is parsed; its date part is meaningless until merged in
            // formattedDateAndTimeToCalendar.
            return dateFormat.parse(timeString);
        } catch (ParseException e) {
            Log.e(TAG, "Failed to parse formatted date string into a Date object", e);
            throw new RuntimeException("Failed to parse formatted date string into a Date object",
                    e);
        }
    }

    public static String formattedDateAndTimeToISO8601(String dateString, String timeString, TimeZone timeZone, Context context) {
        return calendarToISO8601(formattedDateAndTimeToCalendar(dateString, timeString, timeZone, context));
    }

    public static boolean isTokenOlderThanThirtyDays(String stringDate) {
        final Instant oldTokenDateInstant = Instant.parse(stringDate);
        final Instant nowInstant = Instant.now();

        // The difference is token time minus now, so it is positive only for a date more than one
        // day in the future, not a past one.
        long timeDifference = oldTokenDateInstant.getMillis() - nowInstant.getMillis();
        return timeDifference > MILLISECONDS_FOR_30_DAYS;
    }

    public static Calendar formattedDateAndTimeToCalendar(String dateString, String timeString, TimeZone timeZone, Context context) {
        Date date = dateStringToDate(dateString);
        Date time = timeStringToDate(timeString, context);

        Calendar dateCalendar = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();

        dateCalendar.setTime(date);
        timeCalendar.setTime(time);

        // The parsed date's year, month and day are copied onto the parsed time, which supplies
        // hour and minute.
        timeCalendar.set(Calendar.YEAR, dateCalendar.get(Calendar.YEAR));
        timeCalendar.set(Calendar.MONTH, dateCalendar.get(Calendar.MONTH));
        timeCalendar.set(Calendar.DAY_OF_MONTH, dateCalendar.get(Calendar.DAY_OF_MONTH));
        // The zone is set after the fields, so the wall-clock fields are read in the default zone
        // before the new zone applies.
        timeCalendar.setTimeZone(timeZone);

        return timeCalendar;
    }

    public static int calculateDaysBefore(String startTimeISO8601) {
        long startTimeMillis = iso8601ToDate(startTimeISO8601).getTime();
        long timeDiffMillis = startTimeMillis - System.currentTimeMillis();

        // Float division then rounding, so 36 hours ahead gives 1.5, which rounds to 2, and a past
        // start gives a negative count.
        return Math.round( timeDiffMillis / ((float) 86400000L) );
    }

    public static String convertToISO8601UTC(long timestampMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ISO_8601_FORMAT, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(timestampMillis);
    }

    /**
     * Calculate time difference between the currently set date and the date given
     *
     * @param givenDate Given event date in date format
     * @return Minute difference between the currently set date and the date given
     */
    public static long calculateMinutesFromDateToNow(Date givenDate) {
        Calendar currentCalendar = Calendar.getInstance();
        Date currentTime = currentCalendar.getTime();

        long diff = givenDate.getTime() - currentTime.getTime();
        long seconds = diff / 1000;
        // Integer division truncates toward zero, so 90 seconds gives 1 minute and -90 seconds
        // gives -1; past dates are negative.
        long minutes = seconds / 60;

        return minutes;
    }

    /**
     * Calculate if the given ISO8601 date is in the future
     *
     * @param dateISO801 Given event date in ISO format
     * @return true if the given date is in the future
     */
    public static boolean isISO8601InFuture(String dateISO801) {
        Calendar calendarNow = Calendar.getInstance();
        Date dateNow = calendarNow.getTime();

        Date givenDate = iso8601ToDate(dateISO801);

        // Equal times count as not in the future.
        return dateNow.before(givenDate);
    }

    /**
     * Calculate time difference between the currently set time and the date given
     *
     * @param iso8601date Given event date in ISO format
     * @return Minute difference between the currently set time and the date given
     */
    public static long calculateMinutesUntilStart(String iso8601date) {
        Date givenDate = iso8601ToDate(iso8601date);

        return calculateMinutesFromDateToNow(givenDate);
    }


}
