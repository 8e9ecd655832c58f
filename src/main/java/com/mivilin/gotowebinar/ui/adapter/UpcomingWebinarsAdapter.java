/*
 * Binds a list of webinar sessions to calendar-style RecyclerView cards showing subject, date,
 * times, registrant count and session count. Each bind parses the item's ISO 8601 start and end
 * and formats them in the device time zone and locale. For items that fall on the current day, it
 * picks one of three time displays: a now label, a minute countdown, or the plain start time.
 * updateWebinars stores the list and an optional lowercase filter, rebuilds the map of each
 * group's first position (all of today's items form one group) and refreshes every row;
 * onBindViewHolder reads that map so the month label appears only on a group's first card. Card
 * taps go to the listener, and a calendar entry is passed on only when its registration is
 * approved.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.AttendeePastWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.mivilin.gotowebinar.ui.util.TimeZoneUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class UpcomingWebinarsAdapter extends RecyclerView.Adapter<UpcomingWebinarsAdapter.ViewHolder> {

    protected Context context;
    protected List<IWebinarDetailsTime> webinars;
    protected onActionTakenListener listener;
    protected LayoutInflater layoutInflater;
    /**
     * Maps a group key, either the localized today string or a month name joined with its
     * four-digit year, to the position of that group's first webinar; it is filled only by
     * updateWebinars, so before the first call no card shows a month label.
     */
    protected HashMap<String, Integer> webinarGroupsByMonth = new HashMap<>();
    /**
     * Substring to highlight in subjects; the empty default matches every subject.
     */
    private String filterTextInLowerCase;

    public UpcomingWebinarsAdapter(Context context, List<IWebinarDetailsTime> webinars, onActionTakenListener listener) {
        this.context = context;
        this.webinars = webinars;
        this.listener = listener;
        filterTextInLowerCase = "";
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_layout_webinar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int listItemPosition = position;
        String webinarSubject;
        IWebinarDetailsTime webinarDetailsTime = webinars.get(listItemPosition);
        String webinarMonth;
        String webinarDay;
        String webinarWeekDay;
        String webinarAmPm;
        String webinarStartTime;
        String webinarTimeZone;
        // Both instants are parsed once here and reused for the month, day and today checks below.
        Date webinarDate = TimeUtils.iso8601ToDate(webinarDetailsTime.getStartTime());
        Date webinarEndDate = TimeUtils.iso8601ToDate(webinarDetailsTime.getEndTime());
        String webinarStartAndEndTime;
        String webinarTimeInMinutes;
        // Defaults kept for calendar entries, which carry no registrant or session data: zero
        // registrants and one session.
        int totalRegistrants = 0;
        int totalSessions = 1;

        if (webinarDetailsTime instanceof ICalendarWebinarDetails) {
            ICalendarWebinarDetails calendarWebinarDetails = (ICalendarWebinarDetails) webinarDetailsTime;
            webinarSubject = calendarWebinarDetails.getSubject();

        } else {
            // Any item that is not a calendar entry is cast here, so the list may hold only these
            // two kinds; any other type throws ClassCastException.
            IWebinarDetails webinarDetails = (IWebinarDetails) webinarDetailsTime;
            webinarSubject = webinarDetails.getSubject();
            totalRegistrants = webinarDetails.getNumberOfRegistrants();
            // The session count is the size of the item's time list; above one, the session label
            // is shown.
            totalSessions = webinarDetails.getTimes().size();
        }

        // These patterns use the default locale and time zone, matching the TimeZone.getDefault()
        // used for the start and end strings below.
        SimpleDateFormat webinarMonthFormat = new SimpleDateFormat("MMMM");
        webinarMonth = webinarMonthFormat.format(webinarDate);

        SimpleDateFormat webinarDayFormat = new SimpleDateFormat("dd");
        webinarDay = webinarDayFormat.format(webinarDate);

        SimpleDateFormat webinarWeekDayFormat = new SimpleDateFormat("EEE");
        webinarWeekDay = webinarWeekDayFormat.format(webinarDate);

        // The device time zone; both time strings and the zone name below are computed in it.
        TimeZone webinarTimeZoneObj = TimeZone.getDefault();

        webinarStartTime = TimeUtils.iso8601ToFormattedTimeString(
                webinarDetailsTime.getStartTime(), webinarTimeZoneObj, context);

        String endTime = TimeUtils.iso8601ToFormattedTimeString(
                webinarDetailsTime.getEndTime(), webinarTimeZoneObj, context);

        // Name of the device time zone, computed for the webinar's start instant.
        webinarTimeZone = TimeZoneUtil.getTimeZoneDisplayName(webinarTimeZoneObj,
                TimeUtils.iso8601ToDate(webinarDetailsTime.getStartTime()));

        // Built before the 12-hour branch below, so this line keeps the TimeUtils formatting even
        // when the separate start time is reformatted.
        webinarStartAndEndTime = String.format(context.getString(R.string.start_and_end_time_text), webinarStartTime,
                endTime, webinarTimeZone);

        // In 24-hour mode the AM/PM field is blank and the start time stays as TimeUtils produced
        // it; otherwise the start time becomes hour without a leading zero plus minutes, so a
        // 14:05 start shows "2:05" beside the locale's afternoon marker.
        if (DateFormat.is24HourFormat(context)) {
            webinarAmPm = "";
        } else {
            SimpleDateFormat webinarAmPmFormat = new SimpleDateFormat("a");
            webinarAmPm = webinarAmPmFormat.format(webinarDate);
            SimpleDateFormat webinarTimeFormat = new SimpleDateFormat("h:mm");
            webinarStartTime = webinarTimeFormat.format(webinarDate);
        }

        String webinarSubjectLowerCase = webinarSubject.toLowerCase();
        // Only the first match is bolded: subject "Intro to Java" with filter "java" gives start 9
        // and end 13, bolding "Java"; an empty filter matches at 0 with end 0, a zero-length span
        // that shows no bold.
        if (webinarSubjectLowerCase.contains(filterTextInLowerCase)) {
            int start = webinarSubjectLowerCase.indexOf(filterTextInLowerCase);
            int end = start + filterTextInLowerCase.length();
            Spannable webinarSubjectSpan = new SpannableString(webinarSubject);
            webinarSubjectSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.webinarSubject.setText(webinarSubjectSpan);
        } else {
            holder.webinarSubject.setText(webinarSubject);
        }

        holder.webinarMonth.setText(webinarMonth);
        holder.webinarDay.setText(webinarDay);
        holder.webinarWeekDay.setText(webinarWeekDay);
        holder.webinarAmPm.setText(webinarAmPm);
        holder.webinarStartTime.setText(webinarStartTime);
        holder.webinarStartAndEndTime.setText(webinarStartAndEndTime);
        holder.registrantCount.setText(
                String.format(context.getString(R.string.registrant_count), String.valueOf(totalRegistrants)));
        // The text is always set but hidden for single-session webinars.
        holder.sessionCount.setVisibility(totalSessions > 1 ? View.VISIBLE : View.GONE);
        holder.sessionCount.setText(
                String.format(context.getString(R.string.webinar_session_count), String.valueOf(totalSessions)));

        // Formatting date to show today on card
        Calendar now = Calendar.getInstance();
        Calendar webinarDateCalendar = Calendar.getInstance();
        webinarDateCalendar.setTime(webinarDate);
        Calendar webinarEndDateCalendar = Calendar.getInstance();
        webinarEndDateCalendar.setTime(webinarEndDate);

        // An item counts as today if either its start or its end falls on the current calendar
        // day, so a session that began the day before and ends today is treated as today.
        if (((now.get(Calendar.DAY_OF_YEAR) == webinarDateCalendar.get(Calendar.DAY_OF_YEAR)) &&
                (now.get(Calendar.YEAR) == webinarDateCalendar.get(Calendar.YEAR)))
                ||
                ((now.get(Calendar.DAY_OF_YEAR) == webinarEndDateCalendar.get(Calendar.DAY_OF_YEAR)) &&
                        (now.get(Calendar.YEAR) == webinarEndDateCalendar.get(Calendar.YEAR)))) {

            holder.webinarMonth.setText(context.getString(R.string.today));
            // Child 1 is shown for today's items, and child 0 for every other day.
            holder.webinarStartDateTimeViewSwitcher.setDisplayedChild(1);

            // Already started: live entries show the now label, while past-attendee entries keep
            // their start time.
            if (now.getTime().after(webinarDate)) {
                if (!(webinarDetailsTime instanceof AttendeePastWebinarDetails)) {
                    holder.webinarStartTimeLayout.setVisibility(View.GONE);
                    holder.webinarTimeInMinutesLayout.setVisibility(View.GONE);
                    holder.webinarNow.setVisibility(View.VISIBLE);
                } else {
                    holder.webinarStartTimeLayout.setVisibility(View.VISIBLE);
                    holder.webinarTimeInMinutesLayout.setVisibility(View.GONE);
                    holder.webinarNow.setVisibility(View.GONE);
                }
            } else if (isWebinarWithinAnHour(webinarDate)) {
                // Starting within the hour: entries other than past-attendee ones replace the
                // start time with a minute countdown.
                if (!(webinarDetailsTime instanceof AttendeePastWebinarDetails)) {
                    webinarTimeInMinutes = getDifferenceInMins(webinarDate);
                    holder.webinarTimeInMinutes.setText(webinarTimeInMinutes);
                    holder.webinarTimeInMinutesText.setText(R.string.webinar_time_in_minutes);
                    holder.webinarTimeInMinutesLayout.setVisibility(View.VISIBLE);
                    holder.webinarStartTimeLayout.setVisibility(View.GONE);
                    holder.webinarNow.setVisibility(View.GONE);
                } else {
                    holder.webinarStartTimeLayout.setVisibility(View.VISIBLE);
                    holder.webinarTimeInMinutesLayout.setVisibility(View.GONE);
                    holder.webinarNow.setVisibility(View.GONE);
                }


            } else {
                // Later today and an hour or more away, so the plain start time is shown.
                holder.webinarStartTimeLayout.setVisibility(View.VISIBLE);
                holder.webinarTimeInMinutesLayout.setVisibility(View.GONE);
                holder.webinarNow.setVisibility(View.GONE);
            }

        } else {
            // Other days show the month name, followed by a space and the four-digit year when
            // that differs from the current year.
            if (now.get(Calendar.YEAR) == webinarDateCalendar.get(Calendar.YEAR)) {
                holder.webinarMonth.setText(webinarMonth);
                holder.webinarStartDateTimeViewSwitcher.setDisplayedChild(0);
            } else {
                String month = webinarMonth + " " + webinarDateCalendar.get(Calendar.YEAR);
                holder.webinarMonth.setText(month);
                holder.webinarStartDateTimeViewSwitcher.setDisplayedChild(0);
            }
        }

        // The label is visible only on a card whose position is some group's first, so later cards
        // of the same month, or of today, rely on that header.
        if (webinarGroupsByMonth.containsValue(position)) {
            holder.webinarMonth.setVisibility(View.VISIBLE);
        } else {
            holder.webinarMonth.setVisibility(View.GONE);
        }
        // Only past-attendee entries set the recording icon, which is visible when a recording
        // exists.
        if (webinarDetailsTime instanceof AttendeePastWebinarDetails) {
            AttendeePastWebinarDetails pastWebinarDetails = (AttendeePastWebinarDetails) webinarDetailsTime;
            holder.recordingAvailableIcon.setVisibility(pastWebinarDetails.isRecordingAvailable() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as left by clearWebinars, yields zero rows.
        return webinars != null ? webinars.size() : 0;
    }

    public void updateWebinars(List<IWebinarDetailsTime> newWebinars) {
        // Resets any filter, so subjects are shown without highlighting.
        updateWebinars(newWebinars, "");
    }

    /**
     * The filter is compared against a lowercased subject but is not lowercased here, so callers
     * must pass it in lowercase; the list must be non-null because the group scan iterates it.
     */
    public void updateWebinars(List<IWebinarDetailsTime> webinars, String filterTextInLowerCase) {
        this.filterTextInLowerCase = filterTextInLowerCase;
        this.webinars = webinars;
        webinarGroupsByMonth.clear();
        findFirstWebinarInEachMonth();
        notifyDataSetChanged();
    }

    public void clearWebinars() {
        webinars = null;
        webinarGroupsByMonth.clear();
        notifyDataSetChanged();
    }

    /**
     * Walks the list in order, with counter as the position, and records only the first position
     * seen for each group key. Example: two items today, two in a later month and one in the month
     * after give today→0, first month→2, second month→4, so cards 0, 2 and 4 show labels. No
     * ordering is assumed, so a group split across the list gets a label only at its first
     * position.
     */
    private void findFirstWebinarInEachMonth() {
        int counter = 0;

        String month, year;
        for (IWebinarDetailsTime webinarDetailsTime : webinars) {

            Date webinarDate = TimeUtils.iso8601ToDate(webinarDetailsTime.getStartTime());
            Date webinarEndDate = TimeUtils.iso8601ToDate(webinarDetailsTime.getEndTime());

            SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
            month = monthFormat.format(webinarDate);

            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            year = yearFormat.format(webinarDate);

            // Formatting date to show today when choosing upcoming or ongoing webinars in current day
            // to mix them in one group
            Calendar now = Calendar.getInstance();
            Calendar webinarDateCalendar = Calendar.getInstance();
            webinarDateCalendar.setTime(webinarDate);

            Calendar webinarEndDateCalendar = Calendar.getInstance();
            webinarEndDateCalendar.setTime(webinarEndDate);

            // Same today rule as in binding, so every item for today falls into one group whatever
            // its month.
            if (((now.get(Calendar.DAY_OF_YEAR) == webinarDateCalendar.get(Calendar.DAY_OF_YEAR)) &&
                    (now.get(Calendar.YEAR) == webinarDateCalendar.get(Calendar.YEAR)))
                    ||
                    ((now.get(Calendar.DAY_OF_YEAR) == webinarEndDateCalendar.get(Calendar.DAY_OF_YEAR)) &&
                            (now.get(Calendar.YEAR) == webinarEndDateCalendar.get(Calendar.YEAR)))) {

                if (!webinarGroupsByMonth.containsKey(context.getString(R.string.today))) {
                    webinarGroupsByMonth.put(context.getString(R.string.today), counter);
                }
            } else if (!webinarGroupsByMonth.containsKey(month + year)) {
                // The key joins month name and year with no separator, so the same month in
                // different years forms separate groups.
                webinarGroupsByMonth.put(month + year, counter);
            }

            counter++;
        }
    }

    protected void onItemSelected(int adapterPosition) {
        // Passes the total row count along with the selected item.
        listener.onWebinarSelected(webinars.get(adapterPosition), getItemCount());
    }

    /**
     * Integer division truncates toward zero, so any start less than an hour ahead counts.
     * Example: 59 minutes ahead is 3,540,000 ms, 0 hours, true; 61 minutes is 1 hour, false. A
     * start already passed gives zero or a negative value and also returns true.
     */
    protected boolean isWebinarWithinAnHour(Date webinarDate) {
        Date now = Calendar.getInstance().getTime();
        long diff = webinarDate.getTime() - now.getTime();
        long diffInHours = diff / 1000 / 60 / 60;
        return diffInHours < 1;
    }

    protected String getDifferenceInMins(Date webinarDate) {
        // Adds one to the minute count from TimeUtils and pads it to two digits, so a count of 4
        // is shown as "05".
        final long diffInMins = TimeUtils.calculateMinutesFromDateToNow(webinarDate) + 1;
        return String.format("%02d", diffInMins);
    }

    /**
     * Card views are looked up once per inflated row, and the click handler is attached here
     * because it resolves the item at tap time rather than at bind time.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout webinarDetailsContentLayout;
        RelativeLayout webinarDetailsLayout;
        TextView calendarPermission;
        ViewSwitcher webinarStartDateTimeViewSwitcher;
        LinearLayout webinarStartDateLayout;
        LinearLayout webinarStartTimeLayout;
        TextView webinarSubject, webinarDay, webinarWeekDay, webinarMonth;
        TextView webinarAmPm, webinarStartTime, webinarStartAndEndTime, registrantCount, organizerName, sessionCount, registrationStatus;
        LinearLayout webinarTimeInMinutesLayout;
        TextView webinarTimeInMinutes;
        TextView webinarNow;
        TextView webinarTimeInMinutesText;
        ImageView recordingAvailableIcon;

        public ViewHolder(final View itemView) {
            super(itemView);
            webinarDetailsContentLayout = (LinearLayout) itemView.findViewById(R.id.upcoming_webinar_details_content);
            webinarDetailsLayout = (RelativeLayout) itemView.findViewById(R.id.webinar_details_layout);
            webinarSubject = (TextView) itemView.findViewById(R.id.webinar_subject);
            webinarStartDateTimeViewSwitcher = (ViewSwitcher) itemView.findViewById(R.id.webinar_start_date_time_view_switcher);
            webinarStartDateLayout = (LinearLayout) itemView.findViewById(R.id.webinar_start_date_layout);
            webinarDay = (TextView) itemView.findViewById(R.id.webinar_day);
            webinarWeekDay = (TextView) itemView.findViewById(R.id.webinar_week_day);
            webinarMonth = (TextView) itemView.findViewById(R.id.webinar_month);
            calendarPermission = (TextView) itemView.findViewById(R.id.connect_to_calendar);
            webinarStartTimeLayout = (LinearLayout) itemView.findViewById(R.id.webinar_start_time_layout);
            webinarStartTime = (TextView) itemView.findViewById(R.id.webinar_start_time);
            webinarAmPm = (TextView) itemView.findViewById(R.id.webinar_am_pm);
            webinarNow = (TextView) itemView.findViewById(R.id.webinar_now);
            webinarTimeInMinutesLayout = (LinearLayout) itemView.findViewById(R.id.webinar_time_in_minutes_layout);
            webinarTimeInMinutes = (TextView) itemView.findViewById(R.id.webinar_time_in_minutes);
            webinarTimeInMinutesText = (TextView) itemView.findViewById(R.id.webinar_time_in_minutes_text);
            webinarStartAndEndTime = (TextView) itemView.findViewById(R.id.webinar_start_and_end_time);
            registrantCount = (TextView) itemView.findViewById(R.id.total_registrant_count);
            organizerName = (TextView) itemView.findViewById(R.id.organizer_name);
            sessionCount = (TextView) itemView.findViewById(R.id.session_count);
            registrationStatus = (TextView) itemView.findViewById(R.id.registration_status);
            recordingAvailableIcon = (ImageView) itemView.findViewById(R.id.recording_available_icon);
            webinarDetailsContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time, since the holder may show a different item
                    // than when it was created.
                    IWebinarDetailsTime webinarDetailsTime = webinars.get(getAdapterPosition());
                    if (webinarDetailsTime instanceof ICalendarWebinarDetails) {
                        ICalendarWebinarDetails details = (ICalendarWebinarDetails) webinarDetailsTime;
                        // A calendar entry opens only for APPROVED or APPROVED_PAID registrations
                        // and other taps on it are ignored, while every non-calendar entry opens.
                        if ((details.getRegistrantStatus() == RegistrantStatus.APPROVED) ||
                            (details.getRegistrantStatus() == RegistrantStatus.APPROVED_PAID)) {
                            onItemSelected(getAdapterPosition());
                        }
                    } else {
                        onItemSelected(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Within this class only onWebinarSelected is called; the other callbacks are not invoked
     * here.
     */
    public interface onActionTakenListener {
        void disableRefreshWebinarList();

        void enableRefreshWebinarList();

        void onConnectToCalendarButtonUiUpdated();

        void onWebinarSelected(IWebinarDetailsTime webinarDetailsTime, int totalWebinars);

        void onConnectToCalendarClicked();
    }
}
