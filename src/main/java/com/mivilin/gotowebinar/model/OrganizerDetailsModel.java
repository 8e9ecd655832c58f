/*
 * Maps webinar keys to organizer names, one name per key; adding the same key again replaces the
 * stored name.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;

import java.util.HashMap;

public class OrganizerDetailsModel implements IOrganizerDetailsModel{

    // Stores the (key = webinarKey, value = organizerName) mappings
    private HashMap<String, String> organizerDetailsMap = new HashMap<>();

    @Override
    public synchronized void addOrganizerNameForWebinarKey(String webinarKey, String organizerName) {
        organizerDetailsMap.put(webinarKey, organizerName);
    }

    /**
     * Returns the backing map itself, not a copy, so changes made through it show up here.
     */
    @Override
    public synchronized HashMap<String, String> getAllStoredOrganizerNameMappings() {
        return organizerDetailsMap;
    }
}
