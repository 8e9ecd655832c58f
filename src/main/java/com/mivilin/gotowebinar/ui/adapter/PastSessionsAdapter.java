/*
 * Binds past webinar sessions to RecyclerView rows. Each row shows the subject, with the first
 * match of the filter text in bold, plus the date, the start time, the time range with the zone
 * name, and the attendee count. updatePastSessions swaps in a new list and filter, then
 * findFirstWebinarInEachMonth records the first index of each month-and-year group, and of today's
 * group, in webinarGroupsByMonth. onBindViewHolder shows the month header only at those indices.
 * Until updatePastSessions runs, that map is empty, so a list passed only to the constructor shows
 * no month headers. Taps go through onItemSelected to the onActionTakenListener.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.mivilin.gotowebinar.ui.util.TimeZoneUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class PastSessionsAdapter extends RecyclerView.Adapter<PastSessionsAdapter.ViewHolder> {
    private Context context;
    private List<IPastSessionDetails> pastSessions;
    private LayoutInflater layoutInflater;
    /**
     * Matched against the lower-cased subject only, so callers must pass it already in lower case.
     * The empty string set by the constructor matches every subject.
     */
    private String filterTextInLowerCase;
    private onActionTakenListener listener;
    /**
     * Maps a group key (month name plus year, or the "today" string) to the list index of the
     * first session in that group. Binding reads only the values.
     */
    private HashMap<String, Integer> webinarGroupsByMonth = new HashMap<>();

    public PastSessionsAdapter(Context context, List<IPastSessionDetails> data, onActionTakenListener listener) {
        this.context = context;
        this.pastSessions = data;
        this.listener = listener;
        this.filterTextInLowerCase = "";
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public PastSessionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom row layout from your XML.
        View webinarView = layoutInflater.inflate(R.layout.row_layout_webinar, parent, false);
        // Return a new holder instance
        return new PastSessionsAdapter.ViewHolder(webinarView);
    }

    // Called by RecyclerView to display the data at the specified position. This method should
    // update the contents of the itemView to reflect the item at the given position.
    @Override
    public void onBindViewHolder(PastSessionsAdapter.ViewHolder holder, int position) {
        // Get the data model based on position
        IPastSessionDetails pastSessionDetails = pastSessions.get(position);

        // The same ISO 8601 strings are parsed again for the time texts and the zone name below.
        Date startTime = TimeUtils.iso8601ToDate(pastSessionDetails.getStartTime());
        Date endTime = TimeUtils.iso8601ToDate(pastSessionDetails.getEndTime());
        String webinarSubject = pastSessionDetails.getWebinarName();
        int totalAttendeeCount = pastSessionDetails.getRegistrantsAttended();

        // These formats use the default locale and time zone. "MMMM" gives the full month name,
        // "dd" a two-digit day such as "05", and "EEE" a short weekday name.
        String webinarMonth = new SimpleDateFormat("MMMM").format(startTime);
        String webinarDay = new SimpleDateFormat("dd").format(startTime);
        String webinarWeekDay = new SimpleDateFormat("EEE").format(startTime);
        String webinarAmPm = "";
        TimeZone timeZone = TimeZone.getDefault();
        String webinarStartTime = TimeUtils.iso8601ToFormattedTimeString(pastSessionDetails.getStartTime(), timeZone, context);
        String webinarEndTime =TimeUtils.iso8601ToFormattedTimeString(pastSessionDetails.getEndTime(), timeZone, context);
        String webinarStartAndEndTimeText = String.format(context.getString(R.string.start_and_end_time_text), webinarStartTime, webinarEndTime, TimeZoneUtil.getTimeZoneDisplayName(timeZone, TimeUtils.iso8601ToDate(pastSessionDetails.getStartTime())));

        // On a 12-hour device the start time is rebuilt as "h:mm" with a separate marker, so 14:05
        // becomes "2:05" and "PM". On a 24-hour device webinarAmPm stays empty, which clears the
        // AM/PM view.
        if (!DateFormat.is24HourFormat(context)) {
            webinarAmPm = new SimpleDateFormat("a").format(startTime);
            webinarStartTime = new SimpleDateFormat("h:mm").format(startTime);
        }

        String webinarSubjectInLowerCase = webinarSubject.toLowerCase();
        // With an empty filter, contains is true and indexOf gives 0, so start and end are both 0
        // and the zero-length span bolds nothing. Only the first occurrence is bolded: "sales" in
        // "Q3 Sales Review" gives start 3 and end 8, and only "Sales" is bold.
        if (webinarSubjectInLowerCase.contains(filterTextInLowerCase)) {
            int start = webinarSubjectInLowerCase.indexOf(filterTextInLowerCase);
            int end = start + filterTextInLowerCase.length();

            Spannable spanRange = new SpannableString(webinarSubject);
            spanRange.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            holder.webinarSubject.setText(spanRange);
        } else {
            holder.webinarSubject.setText(webinarSubject);
        }

        holder.webinarMonth.setText(webinarMonth);
        // Colors and texts are set on every bind because holders are recycled between rows.
        holder.webinarDay.setTextColor(context.getResources().getColor(R.color.text_light_gray));
        holder.webinarDay.setText(webinarDay);
        holder.webinarWeekDay.setTextColor(context.getResources().getColor(R.color.text_light_gray));
        holder.webinarWeekDay.setText(webinarWeekDay);
        holder.webinarAmPm.setText(webinarAmPm);
        holder.webinarStartTime.setText(webinarStartTime);
        holder.webinarStartAndEndTime.setText(webinarStartAndEndTimeText);
        holder.registrantCount.setText(String.format(context.getString(R.string.attendee_count), String.valueOf(totalAttendeeCount)));
        // The session count view is always hidden in this list.
        holder.sessionCount.setVisibility(View.GONE);

        Calendar today = Calendar.getInstance();
        Calendar webinarStartDate = Calendar.getInstance();
        webinarStartDate.setTime(startTime);

        Calendar webinarEndDate = Calendar.getInstance();
        webinarEndDate.setTime(endTime);

        // && binds tighter than ||, so this is true when either the start or the end falls on
        // today's calendar day, with both day of year and year equal. The check matches the one in
        // findFirstWebinarInEachMonth, so the "today" label and the group key agree.
        if (today.get(Calendar.DAY_OF_YEAR) == webinarStartDate.get(Calendar.DAY_OF_YEAR) &&
                today.get(Calendar.YEAR) == webinarStartDate.get(Calendar.YEAR) ||
                today.get(Calendar.DAY_OF_YEAR) == webinarEndDate.get(Calendar.DAY_OF_YEAR) &&
                        today.get(Calendar.YEAR) == webinarEndDate.get(Calendar.YEAR)) {
            holder.webinarMonth.setText(context.getString(R.string.today));
            holder.webinarStartTimeLayout.setVisibility(View.VISIBLE);
            holder.webinarTimeInMinutesLayout.setVisibility(View.GONE);
        } else {
            // Dates in the current year show only the month name. Older ones show the month name,
            // a space and the four-digit year.
            if (today.get(Calendar.YEAR) == webinarStartDate.get(Calendar.YEAR)) {
                holder.webinarMonth.setText(webinarMonth);
            } else {
                holder.webinarMonth.setText(webinarMonth + " " + String.valueOf(webinarStartDate.get(Calendar.YEAR)));
            }
        }

        // A recycled holder may have been left on the other child, so the first child is selected
        // again on every bind.
        holder.webinarStartDateTimeViewSwitcher.setDisplayedChild(0);
        // The header appears only on a row whose position was stored as the first of its group.
        // Every other row in the same month hides it.
        if (webinarGroupsByMonth.containsValue(position)) {
            holder.webinarMonth.setVisibility(View.VISIBLE);
        } else {
            holder.webinarMonth.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 after clearWebinars, so the RecyclerView binds no rows while the list is null.
        return pastSessions != null ? pastSessions.size() : 0;
    }

    public void updatePastSessions(List<IPastSessionDetails> webinars) {
        updatePastSessions(webinars, "");
    }

    public void updatePastSessions(List<IPastSessionDetails> webinars, String filterTextInLowerCase) {
        this.filterTextInLowerCase = filterTextInLowerCase;
        this.pastSessions = webinars;

        // The map is cleared before it is rebuilt, so indices from the old list cannot put headers
        // on the wrong rows.
        webinarGroupsByMonth.clear();

        findFirstWebinarInEachMonth();
        notifyDataSetChanged();
    }

    public void clearWebinars() {
        // The group map is cleared as well, so later binds cannot reuse indices from the cleared
        // list.
        pastSessions = null;

        webinarGroupsByMonth.clear();
        notifyDataSetChanged();
    }

    private void onItemSelected(int position) {
        // The listener gets the tapped session and the total number of sessions in the list.
        listener.onPastSessionSelected(pastSessions.get(position), getItemCount());
    }

    /**
     * Walks the list in order and stores an index only when its key is not yet in the map, so each
     * group records its lowest index. With two sessions today followed by two from one earlier
     * month, the map holds today→0 and monthYear→2, and headers appear at 0 and 2. The key joins
     * the month name and year with no separator, so it changes only when the month or the year
     * changes.
     */
    private void findFirstWebinarInEachMonth() {
        int count = 0;
        for (IPastSessionDetails pastSessionDetails : pastSessions) {
            Date startTime = TimeUtils.iso8601ToDate(pastSessionDetails.getStartTime());
            Date endTime = TimeUtils.iso8601ToDate(pastSessionDetails.getEndTime());
            String webinarMonth = new SimpleDateFormat("MMMM").format(startTime);
            String webinarYear= new SimpleDateFormat("yyyy").format(startTime);

            Calendar today = Calendar.getInstance();
            Calendar webinarStartDate = Calendar.getInstance();
            webinarStartDate.setTime(startTime);

            Calendar webinarEndDate = Calendar.getInstance();
            webinarEndDate.setTime(endTime);

            if (today.get(Calendar.DAY_OF_YEAR) == webinarStartDate.get(Calendar.DAY_OF_YEAR) &&
                    today.get(Calendar.YEAR) == webinarStartDate.get(Calendar.YEAR) ||
                    today.get(Calendar.DAY_OF_YEAR) == webinarEndDate.get(Calendar.DAY_OF_YEAR) &&
                            today.get(Calendar.YEAR) == webinarEndDate.get(Calendar.YEAR)) {
                if (!webinarGroupsByMonth.containsKey(context.getString(R.string.today))) {
                    webinarGroupsByMonth.put(context.getString(R.string.today), count);
                }
            } else {
                if (!webinarGroupsByMonth.containsKey(webinarMonth+webinarYear)) {
                    webinarGroupsByMonth.put(webinarMonth+webinarYear, count);
                }
            }
            count++;
        }
    }

    /**
     * In this adapter only onPastSessionSelected is called. The refresh methods are there for
     * other users of the interface.
     */
    public interface onActionTakenListener {
        void onPastSessionSelected(IPastSessionDetails pastSession, int webinarCount);

        void disableRefreshWebinarList();

        void enableRefreshWebinarList();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView sessionCount;
        TextView webinarSubject;
        ViewSwitcher webinarStartDateTimeViewSwitcher;
        LinearLayout webinarStartDateLayout;
        TextView webinarDay;
        TextView webinarWeekDay;
        TextView webinarMonth;
        LinearLayout webinarStartTimeLayout;
        TextView webinarStartTime;
        TextView webinarAmPm;
        TextView webinarNow;
        LinearLayout webinarTimeInMinutesLayout;
        TextView webinarTimeInMinutes;
        TextView webinarTimeInMinutesText;
        TextView webinarStartAndEndTime;
        TextView registrantCount;
        TextView organizerName;

        public ViewHolder(View itemView) {
            super(itemView);
            webinarSubject = (TextView) itemView.findViewById(R.id.webinar_subject);
            webinarStartDateTimeViewSwitcher = (ViewSwitcher) itemView.findViewById(R.id.webinar_start_date_time_view_switcher);
            webinarStartDateLayout = (LinearLayout) itemView.findViewById(R.id.webinar_start_date_layout);
            webinarDay = (TextView) itemView.findViewById(R.id.webinar_day);
            webinarWeekDay = (TextView) itemView.findViewById(R.id.webinar_week_day);
            webinarMonth = (TextView) itemView.findViewById(R.id.webinar_month);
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

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is the position as currently laid out, which indexes the
                    // list that was bound last.
                    onItemSelected(getLayoutPosition());
                }
            });
        }
    }
}
