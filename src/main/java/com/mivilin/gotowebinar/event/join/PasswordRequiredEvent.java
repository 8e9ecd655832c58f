/*
 * A data-free marker; receivers react to its type alone.
 */
package com.mivilin.gotowebinar.event.join;

public class PasswordRequiredEvent {

    public PasswordRequiredEvent() {
    }
}
