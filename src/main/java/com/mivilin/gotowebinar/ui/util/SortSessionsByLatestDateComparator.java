package com.mivilin.gotowebinar.ui.util;

import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;

import java.util.Comparator;
import java.util.Date;

/**
 * Comparator for comparison of IPastSessionDetails objects according to their start time,
 * latest first.
 */
public class SortSessionsByLatestDateComparator implements Comparator<IPastSessionDetails> {


    @Override
    public int compare(IPastSessionDetails lhs, IPastSessionDetails rhs) {
        Date dateLhs = TimeUtils.iso8601ToDate(lhs.getStartTime());
        Date dateRhs = TimeUtils.iso8601ToDate(rhs.getStartTime());
        // Comparing rhs against lhs gives descending order, latest first; an unparseable start
        // time throws a RuntimeException out of the sort.
        return dateRhs.compareTo(dateLhs);
    }

}
