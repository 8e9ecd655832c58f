/*
 * Holds one webinar session's start and end time strings, its time zone ID and two flags. It can
 * be passed between Android components as a Parcelable. The zone is stored as an ID string and
 * rebuilt into a TimeZone on each getTimeZone call. The parcel constructor must read the fields in
 * exactly the order that writeToParcel writes them.
 */
package com.mivilin.gotowebinar.networking.data.presession;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

public class TimeParameters implements Parcelable {
    private String startTime;
    private String endTime;
    private String timeZone;
    private boolean isPastWebinar;
    private boolean expanded = false;

    public TimeParameters(String startTime, String endTime, TimeZone timeZone) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeZone = timeZone.getID();
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns a fresh TimeZone from the stored ID. An unrecognised ID yields GMT rather than
     * failing.
     */
    public TimeZone getTimeZone() {
        return TimeZone.getTimeZone(timeZone);
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone.getID();
    }

    public boolean isPastWebinar() {
        return isPastWebinar;
    }

    public void setIsPastWebinar(boolean isPastWebinar) {
        this.isPastWebinar = isPastWebinar;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the three strings, then the two flags, one byte each, with any non-zero byte meaning
     * true. This matches the order in writeToParcel, and reordering either side would shift every
     * later field.
     */
    protected TimeParameters(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        timeZone = in.readString();
        isPastWebinar = in.readByte() != 0;
        expanded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(timeZone);
        // Each boolean is written as a single byte, 1 or 0.
        dest.writeByte((byte) (isPastWebinar ? 1 : 0));
        dest.writeByte((byte) (expanded ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<TimeParameters> CREATOR = new Parcelable.Creator<TimeParameters>() {
        @Override
        public TimeParameters createFromParcel(Parcel in) {
            return new TimeParameters(in);
        }

        @Override
        public TimeParameters[] newArray(int size) {
            return new TimeParameters[size];
        }
    };
}
