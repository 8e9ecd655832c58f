/*
 * Holds the session's handouts, changed through updateHandouts or clearHandouts, with a handout
 * count set apart from the list.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.session.Handout;

import java.util.List;

public interface IHandoutsModel
{
    List<Handout> getHandouts();
    void setNumberOfHandouts(int numberOfHandouts);
    int getNumberOfHandouts();
    void clearHandouts();
    void updateHandouts(List<Handout> handouts);
}
