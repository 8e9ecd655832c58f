/*
 * Supplies a fixed, localized list of selectable time zones and resolves any time zone id to an
 * entry for display. Each G2WTimeZone stores its UTC offset as of the moment it is built and a
 * display name made by inserting that offset, such as "+05:30", into a format string. getTimeZones
 * rebuilds and sorts the whole list on every call, and getG2WTimeZone searches that list before
 * building an entry of its own.
 */
package com.mivilin.gotowebinar.ui.util;

import android.content.Context;

import com.mivilin.gotowebinar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Providers access to a predefined list of time zones, which are returned
 * as G2WTimeZone objects which are build on the built in Java TimeZone class
 * but provide custom formatting to match the requirements of the G2W project.
 *
 */
public class TimeZoneUtil {

    /**
     * Delegates to G2WTimeZone.compareTo, giving the same offset-then-name order that
     * Collections.sort uses in getTimeZones.
     */
    public static Comparator<G2WTimeZone> G2WTimeZoneComparator = new Comparator<G2WTimeZone>() {
        @Override
        public int compare(G2WTimeZone tz1, G2WTimeZone tz2) {
            return tz1.compareTo(tz2);
        }
    };

    /**
     * Returns all supported time zones.
     */
    public static ArrayList<G2WTimeZone> getTimeZones(Context context) {
        // A new list is built on each call, so callers may change or re-sort it, but each call
        // repeats every resource lookup and offset calculation.
        ArrayList<G2WTimeZone> timeZones = new ArrayList<>();

        // Text is loaded from XML.
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_pacific_tongatapu), "Pacific/Tongatapu"));
        // Each resource string is passed to the G2WTimeZone constructor as a String.format pattern
        // that receives the offset text, so it needs one %s placeholder for the offset to appear.
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_pacific_fiji), "Pacific/Fiji"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_pacific_auckland), "Pacific/Auckland"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_magadan), "Asia/Magadan"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_vladivostok), "Asia/Vladivostok"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_australia_hobart), "Australia/Hobart"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_pacific_guam), "Pacific/Guam"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_australia_sydney), "Australia/Sydney"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_australia_brisbane), "Australia/Brisbane"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_australia_darwin), "Australia/Darwin"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_australia_adelaide), "Australia/Adelaide"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_yakutsk), "Asia/Yakutsk"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_seoul), "Asia/Seoul"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_tokyo), "Asia/Tokyo"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_taipei), "Asia/Taipei"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_australia_perth), "Australia/Perth"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_singapore), "Asia/Singapore"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_irkutsk), "Asia/Irkutsk"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_shanghai), "Asia/Shanghai"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_krasnoyarsk), "Asia/Krasnoyarsk"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_bangkok), "Asia/Bangkok"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_jakarta), "Asia/Jakarta"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_rangoon), "Asia/Rangoon"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_colombo), "Asia/Colombo"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_dhaka), "Asia/Dhaka"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_novosibirsk), "Asia/Novosibirsk"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_katmandu), "Asia/Katmandu"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_calcutta), "Asia/Calcutta"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_karachi), "Asia/Karachi"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_yekaterinburg), "Asia/Yekaterinburg"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_kabul), "Asia/Kabul"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_tbilisi), "Asia/Tbilisi"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_muscat), "Asia/Muscat"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_tehran), "Asia/Tehran"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_africa_nairobi), "Africa/Nairobi"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_europe_moscow), "Europe/Moscow"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_kuwait), "Asia/Kuwait"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_baghdad), "Asia/Baghdad"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_jerusalem), "Asia/Jerusalem"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_europe_helsinki), "Europe/Helsinki"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_africa_harare), "Africa/Harare"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_africa_cairo), "Africa/Cairo"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_europe_bucharest), "Europe/Bucharest"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_europe_athens), "Europe/Athens"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_africa_malabo), "Africa/Malabo"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_europe_warsaw), "Europe/Warsaw"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_europe_brussels), "Europe/Brussels"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_europe_prague), "Europe/Prague"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_europe_amsterdam), "Europe/Amsterdam"));
        // "GMT" has a fixed zero offset and no daylight saving, so its entry always formats as
        // "+00:00".
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_gmt), "GMT"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_africa_casablanca), "Africa/Casablanca"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_atlantic_cape_verde), "Atlantic/Cape_Verde"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_atlantic_azores), "Atlantic/Azores"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_buenos_aires), "America/Buenos_Aires"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_sao_paulo), "America/Sao_Paulo"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_st_johns), "America/St_Johns"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_santiago), "America/Santiago"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_caracas), "America/Caracas"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_halifax), "America/Halifax"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_indianapolis), "America/Indianapolis"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_new_york), "America/New_York"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_bogota), "America/Bogota"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_mexico_city), "America/Mexico_City"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_chicago), "America/Chicago"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_denver), "America/Denver"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_phoenix), "America/Phoenix"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_los_angeles), "America/Los_Angeles"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_anchorage), "America/Anchorage"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_pacific_honolulu), "Pacific/Honolulu"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_pacific_samoa), "Pacific/Samoa"));
        // Entries added out of offset order, like this one, are put in place by the sort below;
        // Europe/London sorts among the zero-offset zones in winter and the +01:00 zones while
        // British summer time is in effect, because offsets are taken when the list is built.
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_europe_london), "Europe/London"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_europe_minsk), "Europe/Minsk"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_america_guyana), "America/Guyana"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_canada_saskatchewan), "Canada/Saskatchewan"));
        timeZones.add(new G2WTimeZone(context.getString(R.string.timezone_asia_hong_kong), "Asia/Hong_Kong"));


        // The list is sorted in increasing order based on:
        //      1. the number of minutes the time zone is ahead/behind UTC
        //      2. alphabetically by the time zone display names
        Collections.sort(timeZones);

        // The order comes from offsets as of this call, so zones that share a slot in one season
        // can separate in another; for example Asia/Calcutta (+05:30) always precedes
        // Asia/Katmandu (+05:45).
        return timeZones;
    }

    /**
     * Resolves an id in three steps: an exact id match from the list, then the first listed zone
     * whose rules match the requested zone, and finally a new entry built from the id. Matching on
     * rules lets a synonym or region id that behaves identically map to a listed zone with its
     * localized name.
     */
    public static G2WTimeZone getG2WTimeZone(Context context, String timeZoneId) {
        ArrayList<G2WTimeZone> timeZones = TimeZoneUtil.getTimeZones(context);
        // Attempt to find an exact match
        for (G2WTimeZone tz : timeZones) {
            // Ids are compared case-sensitively, so "america/chicago" misses this step and depends
            // on the rules check.
            if (tz.getId().equals(timeZoneId)) {
                return tz;
            }
        }

        // Attempt to find a match with the same rules
        for (G2WTimeZone tz : timeZones) {
            // TimeZone.getTimeZone returns GMT for an id it does not recognize, so an unknown id
            // is compared as GMT and can match the zero-offset entries here.
            TimeZone tempTz1 = TimeZone.getTimeZone(tz.getId());
            TimeZone tempTz2 = TimeZone.getTimeZone(timeZoneId);

            // hasSameRules compares the raw offset and daylight saving rules, not the id or
            // display name, so the result depends on list order when several listed zones share
            // rules.
            if (tempTz1.hasSameRules(tempTz2)) {
                return tz;
            }
        }

        // Fall back to a time zone object built from the given id.
        String displayNameFormat = "(GMT%s) " + TimeZone.getTimeZone(timeZoneId).getDisplayName();
        // The fallback format gets the offset inserted by the constructor, so a zone currently
        // three hours behind UTC displays as "(GMT-03:00) " followed by the platform's long name
        // for the zone in the default locale.
        return new G2WTimeZone(displayNameFormat, timeZoneId);
    }


    /**
     * Returns the short display name of the time zone, taking into account
     * whether daylight saving time is in effect at the given date.
     *
     * @return The display name, e.g. PST, EST
     */
    public static String getTimeZoneDisplayName(TimeZone tz, Date date) {
        // The display name is based on the time zone's state at the given date
        // i.e. is it in DST or not.
        boolean inDst = tz.inDaylightTime(date);

        // The short name follows the DST state at the given date, so the same zone can give a
        // standard name for a winter date and a daylight name for a summer date.
        return tz.getDisplayName(inDst, TimeZone.SHORT);
    }

    /**
     * An extended version of the Java TimeZone class which
     * implements Comparable and formatted names that are consistent with the G2W apps.
     */
    public static class G2WTimeZone implements Comparable<G2WTimeZone> {
        /**
         * The id is the key for equality and for rebuilding a java.util.TimeZone.
         */
        private String id;                  // Time zone ID
        /**
         * Holds the format string with the offset already filled in, and serves as the tie-breaker
         * in compareTo.
         */
        private String formattedDisplayName; // Text displayed to the user
        /**
         * Stored as an Integer so compareTo can call compareTo on it directly; it is the offset as
         * of construction and is not refreshed.
         */
        private Integer offsetInMillis;

        /**
         * Constructs a G2WTimeZone object.
         *
         * @param displayNameFormatter A format string used to generate the display name.
         */
        public G2WTimeZone(String displayNameFormatter, String timeZoneId) {
            // Display name and offset are fixed here at construction, and later changes to
            // daylight saving time are not reflected in an object that already exists.
            this.id = timeZoneId;

            // Ensures that the offset values are calculated at this moment in time
            offsetInMillis = TimeZone.getTimeZone(timeZoneId).getOffset(System.currentTimeMillis());

            // Hours and minutes are split so that half-hour zones keep their fraction; for
            // 19800000 ms (+05:30) hours is 5 and minutes is 330 - 300 = 30.
            long hours = TimeUnit.MILLISECONDS.toHours(offsetInMillis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(offsetInMillis)
                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(offsetInMillis));
            // Both conversions truncate toward zero, so a negative offset gives negative minutes;
            // for -12600000 ms (-03:30) hours is -3 and minutes is -210 - (-180) = -30, made
            // positive here so only the hours carry the sign.
            minutes = Math.abs(minutes);

            // %+03d always prints a sign and pads to two digits, so -3 and 30 give "-03:30" and a
            // zero offset gives "+00:00".
            String offsetString = String.format("%+03d:%02d", hours, minutes);
            formattedDisplayName = String.format(displayNameFormatter, offsetString);
        }

        /**
         * @return The text that is to be displayed for the user.
         */
        public String getDisplayName() {
            return formattedDisplayName;
        }


        public String getId() {
            return id;
        }

        /**
         * Two entries are equal when their ids match, whatever their display names or offsets.
         */
        @Override
        public boolean equals(Object object) {
            if (object instanceof G2WTimeZone) {
                return this.id.equals(((G2WTimeZone) object).getId());
            } else {
                return false;
            }
        }

        /**
         * Orders by offset in milliseconds, west to east, then by display name for equal offsets;
         * equality here can differ from equals, since two entries with different ids can have the
         * same offset and display name.
         */
        @Override
        public int compareTo(G2WTimeZone g2wTimeZone) {
            int offsetComparison = this.offsetInMillis.compareTo(g2wTimeZone.offsetInMillis);

            if (offsetComparison == 0) {
                return this.getDisplayName().compareTo(g2wTimeZone.getDisplayName());
            } else {
                return offsetComparison;
            }
        }

        /**
         * Returns the display name so that adapters calling toString show the formatted text.
         */
        @Override
        public String toString() {
            String info = getDisplayName();

            return info;
        }

    }


}
