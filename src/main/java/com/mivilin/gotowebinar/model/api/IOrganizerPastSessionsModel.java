/*
 * Holds an organizer's past sessions as a list of IPastSessionDetails, set and read whole, plus
 * dispose.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;

import java.util.List;

public interface IOrganizerPastSessionsModel
{
    void setPastWebinars(List<IPastSessionDetails> pastWebinars);
    List<IPastSessionDetails> getPastWebinars();

    void dispose();
}
