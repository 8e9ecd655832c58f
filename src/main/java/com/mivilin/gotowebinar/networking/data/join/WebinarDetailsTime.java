/*
 * Plain Gson holder for one time slot's start and end strings, read by WebinarDetails when it
 * picks the current slot.
 */
package com.mivilin.gotowebinar.networking.data.join;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;

public class WebinarDetailsTime implements IWebinarDetailsTime{

    @SerializedName("startTime")
    String startTime;

    @SerializedName("endTime")
    String endTime;

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }
}
