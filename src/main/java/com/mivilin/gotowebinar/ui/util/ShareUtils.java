/*
 * Builds and launches a plain-text share of a webinar through the system chooser: a localized
 * subject, the start date with start and end times in the webinar's time zone, and a registration
 * link.
 */
package com.mivilin.gotowebinar.ui.util;

import android.content.Context;
import android.content.Intent;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

import java.util.TimeZone;

public class ShareUtils {

    public static void shareWebinar(Context context, IWebinarDetails webinarDetails) {
        // TimeZone.getTimeZone returns GMT for an unrecognized id, so an unknown zone formats the
        // times in GMT.
        TimeZone timeZone = TimeZone.getTimeZone(webinarDetails.getTimeZone());

        String date = TimeUtils.iso8601ToFormattedDateString(webinarDetails.getStartTime(), timeZone);
        String startTimeString = TimeUtils.iso8601ToFormattedTimeString(webinarDetails.getStartTime(), timeZone, context);
        String endTimeString = TimeUtils.iso8601ToFormattedTimeString(webinarDetails.getEndTime(), timeZone, context);

        // date ends up as the formatted date followed by the start_and_end_time_text template
        // filled with both times and the zone name.
        date += " " + String.format(context.getString(R.string.start_and_end_time_text), startTimeString, endTimeString,
            TimeZoneUtil.getTimeZoneDisplayName(timeZone, TimeUtils.iso8601ToDate(webinarDetails.getStartTime())));

        String subject = String.format(context.getString(R.string.share_subject), webinarDetails.getSubject());

        String link = webinarDetails.getRegistrationUrl();

        int pos;

        // A registration URL containing "/rt/" is cut at that point and rebuilt as
        // <base>/register/<webinar key>; any other URL is shared unchanged.
        if ((pos = link.indexOf("/rt/")) != -1) {
            link = link.substring(0, pos);
            link += "/register/" + webinarDetails.getWebinarKey();
        }

        String content = String.format(context.getString(R.string.share_webinar_content), date, link);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_link)));
    }
}
