/*
 * Has no fields, so it reports a video sharing state change without the state itself.
 */
package com.mivilin.gotowebinar.event.session;

public class VideoSharingStateEvent {
}
