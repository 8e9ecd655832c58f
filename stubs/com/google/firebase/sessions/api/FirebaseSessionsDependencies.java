// Stand-in for firebase-sessions' dependency registry (see SessionSubscriber): it only records
// which subscribers announced themselves.
package com.google.firebase.sessions.api;

import java.util.EnumSet;
import java.util.Set;

public final class FirebaseSessionsDependencies {
    public static final FirebaseSessionsDependencies INSTANCE = new FirebaseSessionsDependencies();

    private final Set<SessionSubscriber.Name> dependencies = EnumSet.noneOf(SessionSubscriber.Name.class);

    private FirebaseSessionsDependencies() {
    }

    /**
     * Records names only. Firebase's version also registers subscribers.
     */
    public synchronized void addDependency(SessionSubscriber.Name subscriberName) {
        dependencies.add(subscriberName);
    }
}
