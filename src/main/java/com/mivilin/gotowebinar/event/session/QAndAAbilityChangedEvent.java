/*
 * Carries whether questions may be asked, exposed through canAskQuestions() rather than a get- or
 * is-prefixed getter.
 */
package com.mivilin.gotowebinar.event.session;

public class QAndAAbilityChangedEvent {

    private boolean canAskQuestions;

    public QAndAAbilityChangedEvent(boolean canAskQuestions) {
        this.canAskQuestions = canAskQuestions;
    }

    public boolean canAskQuestions() {
        return canAskQuestions;
    }
}
