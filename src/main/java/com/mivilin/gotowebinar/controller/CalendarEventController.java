/*
 * Finds upcoming webinars in the device calendar and turns each one into a details record for the
 * app. loadUpcomingWebinarsFromCalendar queries calendar instances that end between now and a
 * chosen cutoff. For each row it pulls a join URL out of the event description with getJoinUrl,
 * trying the attendee form before the panelist form, then derives the webinar key from that URL
 * with getWebinarKey. Rows with no matching URL or no key are dropped, and any exception during
 * the query or the loop returns an empty list.
 */
package com.mivilin.gotowebinar.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.networking.data.CalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarEventController implements ICalendarEventController
{
    /**
     * The user's role in a webinar, decided by which join URL form the event description contains;
     * toString returns the lowercase name given to each constant.
     */
    public enum Role
    {
        ATTENDEE("attendee"), PANELIST("panelist");
        private String name;

        Role(String name)
        {
            this.name = name;
        }

        @Override public String toString()
        {
            return name;
        }
    }

    /**
     * The two join URL forms differ only in the path segment before the two numbers. The first
     * number needs at least 16 digits and the second at least 9, so shorter numbers never match.
     */
    private final String upcomingWebinarAttendeeJoinUrlPattern = "https://global.gotowebinar.com/join/(\\d{16,})/(\\d{9,})";
    private final String upcomingWebinarPanelistJoinUrlPattern = "https://global.gotowebinar.com/pjoin/(\\d{16,})/(\\d{9,})";
    /**
     * Matches the path segment that comes just before a final slash-and-digits segment. For a URL
     * ending "/join/1111222233334444/555666777" it yields "1111222233334444".
     */
    private final String webinarKeyFromJoinUrlPattern = "[^/]+(?=/\\d*$)";

    private Context context;

    public CalendarEventController(Context context)
    {
        this.context = context;
    }

    @Override public List<ICalendarWebinarDetails> loadUpcomingWebinarsFromCalendar(int nextNumberOfMonths)
    {
        String[] projection = new String[] { CalendarContract.Instances.TITLE, CalendarContract.Instances.DESCRIPTION,
                CalendarContract.Instances.BEGIN, CalendarContract.Instances.END, CalendarContract.Instances.EVENT_LOCATION,
                CalendarContract.Instances.RRULE };
        // 0 selects a range of the next two months, 1 of the next six months, anything else ends now
        Calendar endRangeForUpcomingWebinars = Calendar.getInstance();
        if (nextNumberOfMonths == 0)
        {
            endRangeForUpcomingWebinars.add(Calendar.MONTH, 2);
        }
        else if (nextNumberOfMonths == 1)
        {
            endRangeForUpcomingWebinars.add(Calendar.MONTH, 6);
        }
        String endTimeInMillis = String.valueOf(endRangeForUpcomingWebinars.getTimeInMillis());

        // These fill the three ? placeholders in order: the description LIKE pattern from
        // resources, the current time as the lower bound on END, and the cutoff as the upper bound
        // on END.
        String[] selectionArgs = new String[] {
                context.getString(R.string.calendar_event_description_selection_argument),
                String.valueOf(System.currentTimeMillis()),
                endTimeInMillis
        };

        // An Instances URI takes begin and end times in milliseconds as path segments. Begin 0 has
        // the provider expand events from the epoch, and the selection then keeps only rows that
        // end after now.
        String CALENDAR_EVENTS_URI = CalendarContract.Instances.CONTENT_URI + "/0/" + endTimeInMillis;

        ContentResolver cr = context.getContentResolver();

        try
        {

            Cursor cur = cr.query(Uri.parse(CALENDAR_EVENTS_URI), projection, "((" + CalendarContract.Instances.DESCRIPTION + " LIKE ?)"
                    + " AND (" + CalendarContract.Events.DELETED + " != 1 )"
                    + " AND (" + CalendarContract.Instances.END + " > ?)"
                    + "AND (" + CalendarContract.Instances.END + " < ?))", selectionArgs, "end");

            List<ICalendarWebinarDetails> calendarWebinars = new ArrayList<>();

            if (cur != null)
            {
                while (cur.moveToNext())
                {
                    String title = cur.getString(cur.getColumnIndex(CalendarContract.Instances.TITLE));
                    String desc = cur.getString(cur.getColumnIndex(CalendarContract.Instances.DESCRIPTION));
                    long dtStart = cur.getLong(cur.getColumnIndex(CalendarContract.Instances.BEGIN));
                    long dtEnd = cur.getLong(cur.getColumnIndex(CalendarContract.Instances.END));
                    String rrule = cur.getString(cur.getColumnIndex(CalendarContract.Instances.RRULE));
                    boolean isRecurring = rrule != null && !rrule.isEmpty();

                    Calendar startTime = Calendar.getInstance();
                    Calendar endTime = Calendar.getInstance();

                    startTime.setTimeInMillis(dtStart);
                    endTime.setTimeInMillis(dtEnd);

                    String joinUrl = getJoinUrl(desc, Role.ATTENDEE);

                    Role role;

                    // When a description holds both forms, the attendee URL wins; a description
                    // with neither form is skipped.
                    if (!TextUtils.isEmpty(joinUrl))
                    {
                        role = Role.ATTENDEE;
                    }
                    else
                    {
                        joinUrl = getJoinUrl(desc, Role.PANELIST);
                        if (TextUtils.isEmpty(joinUrl))
                        {
                            continue;
                        }
                        role = Role.PANELIST;
                    }

                    String webinarKey = getWebinarKey(joinUrl);

                    // An empty key means the URL did not fit the key pattern, and the event is
                    // left out rather than added with a blank key.
                    if (!TextUtils.isEmpty(webinarKey))
                    {
                        CalendarWebinarDetails calendarWebinarDetails = new CalendarWebinarDetails(
                                title, "", startTime, endTime, joinUrl, webinarKey, isRecurring, role, RegistrantStatus.APPROVED);
                        calendarWebinars.add(calendarWebinarDetails);
                    }
                }
                cur.close();
            }

            return calendarWebinars;
        }
        catch (Exception e)
        {
            // A failure anywhere in the query or the loop discards any rows already collected.
            return new ArrayList<>();
        }
    }

    /**
     * Returns the first full match for the role, from the scheme through the second number, and
     * excludes any trailing text. Returns an empty string when nothing matches, and null for a
     * role that is neither ATTENDEE nor PANELIST, such as null.
     */
    String getJoinUrl(String desc, Role role)
    {
        Pattern pattern;
        Matcher matcher;

        if (role == Role.ATTENDEE)
        {
            pattern = Pattern.compile(upcomingWebinarAttendeeJoinUrlPattern);
        }
        else if (role == Role.PANELIST)
        {
            pattern = Pattern.compile(upcomingWebinarPanelistJoinUrlPattern);
        }
        else
        {
            return null;
        }

        matcher = pattern.matcher(desc);

        if (matcher.find())
        {
            return matcher.group();
        }
        else
        {
            return "";
        }
    }

    /**
     * Returns the segment before the last path segment, or an empty string when the URL has no
     * such segment.
     */
    String getWebinarKey(String joinUrl)
    {
        Pattern pattern = Pattern.compile(webinarKeyFromJoinUrlPattern);
        Matcher matcher = pattern.matcher(joinUrl);

        if (matcher.find())
        {
            return matcher.group();
        }
        else
        {
            return "";
        }
    }
}
