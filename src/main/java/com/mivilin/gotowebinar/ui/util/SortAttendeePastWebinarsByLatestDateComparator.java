package com.mivilin.gotowebinar.ui.util;

import com.mivilin.gotowebinar.networking.data.AttendeePastWebinarDetails;

import java.util.Comparator;
import java.util.Date;

/**
 * Comparator for comparison of AttendeePastWebinarDetails objects according to their start time,
 * latest first.
 */
public class SortAttendeePastWebinarsByLatestDateComparator implements Comparator<AttendeePastWebinarDetails> {


    @Override
    public int compare(AttendeePastWebinarDetails lhs, AttendeePastWebinarDetails rhs) {
        Date dateLhs = TimeUtils.iso8601ToDate(lhs.getStartTime());
        Date dateRhs = TimeUtils.iso8601ToDate(rhs.getStartTime());
        // Arguments are swapped so that the later start time sorts first; a start time that fails
        // to parse throws a RuntimeException out of the sort.
        return dateRhs.compareTo(dateLhs);
    }

}
