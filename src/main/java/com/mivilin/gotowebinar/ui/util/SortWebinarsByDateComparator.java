/*
 * Orders webinar-time objects by their parsed ISO 8601 start time, earliest first, which is the
 * reverse of the latest-first comparators; an unparseable start time makes the parser throw a
 * RuntimeException.
 */
package com.mivilin.gotowebinar.ui.util;

import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;

import java.util.Comparator;
import java.util.Date;

public class SortWebinarsByDateComparator implements Comparator<IWebinarDetailsTime> {
    @Override
    public int compare(IWebinarDetailsTime lhs, IWebinarDetailsTime rhs) {
        Date startTimeWebinarLhs = TimeUtils.iso8601ToDate(lhs.getStartTime());
        Date startTimeWebinarRhs = TimeUtils.iso8601ToDate(rhs.getStartTime());

        return startTimeWebinarLhs.compareTo(startTimeWebinarRhs);
    }
}
