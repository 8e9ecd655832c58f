/*
 * Declares how an organizer joins a webinar by key, name and email.
 */
package com.mivilin.gotowebinar.controller.api;

public interface IOrganizerJoinController {
    void joinByKey(String webinarKey, String organizerName, String organizerEmail);

}
