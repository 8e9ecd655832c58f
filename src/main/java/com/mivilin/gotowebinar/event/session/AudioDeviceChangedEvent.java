/*
 * Marker event with no data; its type alone reports an audio device change.
 */
package com.mivilin.gotowebinar.event.session;

public class AudioDeviceChangedEvent {
}
