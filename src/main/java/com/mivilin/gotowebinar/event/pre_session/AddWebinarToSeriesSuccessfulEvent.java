/*
 * A data-free marker whose type alone conveys the outcome.
 */
package com.mivilin.gotowebinar.event.pre_session;

public class AddWebinarToSeriesSuccessfulEvent {

    public AddWebinarToSeriesSuccessfulEvent() {
    }
}
