// Stand-in for firebase-sessions' subscriber API (the artifact is left out of the build, see
// build notes: it brings Kotlin, datastore and an unserved jar): the types crash reporting
// subscribes with.
package com.google.firebase.sessions.api;

public interface SessionSubscriber {
    boolean isDataCollectionEnabled();

    Name getSessionSubscriberName();

    void onSessionChanged(SessionDetails sessionDetails);

    enum Name {
        CRASHLYTICS,
        PERFORMANCE,
        MATCHERS
    }

    /**
     * Has no equals, unlike the data class in Firebase.
     */
    final class SessionDetails {
        private final String sessionId;

        public SessionDetails(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }
}
