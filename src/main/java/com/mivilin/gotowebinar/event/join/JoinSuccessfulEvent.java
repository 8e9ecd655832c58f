/*
 * Hands an ISession to its receiver; the constructor stores the reference as given.
 */
package com.mivilin.gotowebinar.event.join;

import com.pelvaro.commoncomponents.api.ISession;

public class JoinSuccessfulEvent {

    private ISession session;

    public JoinSuccessfulEvent(ISession session) {
        this.session = session;
    }

    public ISession getSession() {
        return session;
    }
}
