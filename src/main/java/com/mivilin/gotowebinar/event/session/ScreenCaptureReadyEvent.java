/*
 * Empty event; its type alone says screen capture is ready.
 */
package com.mivilin.gotowebinar.event.session;

public class ScreenCaptureReadyEvent {
}
