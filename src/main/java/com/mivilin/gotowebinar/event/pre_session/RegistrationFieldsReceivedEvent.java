/*
 * Carries one RegistrationFields object as an event; the constructor stores the given reference,
 * null included, and the getter returns that same reference.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.join.RegistrationFields;

public class RegistrationFieldsReceivedEvent {

    private RegistrationFields registrationFields;

    public RegistrationFieldsReceivedEvent(RegistrationFields registrationFields) {
        this.registrationFields = registrationFields;
    }

    public RegistrationFields getRegistrationFields() {
        return registrationFields;
    }
}
