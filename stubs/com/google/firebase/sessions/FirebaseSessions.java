// Stand-in for firebase-sessions' session component (see api.SessionSubscriber): there are no app
// quality sessions here, so a subscriber is told of one session, with a fixed id, when it registers.
package com.google.firebase.sessions;

import com.google.firebase.sessions.api.SessionSubscriber;

public class FirebaseSessions {
    public void register(SessionSubscriber subscriber) {
        // The id is fixed here, while Firebase generates one for each session.
        subscriber.onSessionChanged(new SessionSubscriber.SessionDetails("standin-session"));
    }
}
