/*
 * Holds a past session's handout list and whether handouts are available; being Serializable, its
 * list and handouts must serialize too.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.session.Handout;

import java.io.Serializable;
import java.util.List;

public interface IHandoutsForPastSessionModel extends Serializable
{
    boolean areHandoutsAvailable();
    List<Handout> getHandoutsList();
    void setHandoutsList(final List<Handout> handoutsList);
}
