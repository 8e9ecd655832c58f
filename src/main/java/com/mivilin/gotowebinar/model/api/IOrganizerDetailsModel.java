/*
 * Maps webinar keys to organizer names, adding one pair at a time and returning all pairs.
 */
package com.mivilin.gotowebinar.model.api;

import java.util.HashMap;

public interface IOrganizerDetailsModel
{
    HashMap<String, String> getAllStoredOrganizerNameMappings();

    void addOrganizerNameForWebinarKey(String webinarKey, String organizerName);
}
