/*
 * Data-free event whose class alone identifies an audio disconnection failure.
 */
package com.mivilin.gotowebinar.event.session;

public class AudioDisconnectionFailedEvent {
}
