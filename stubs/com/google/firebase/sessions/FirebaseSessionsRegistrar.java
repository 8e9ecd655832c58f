// Stand-in registrar for firebase-sessions (see api.SessionSubscriber): provides the session
// component that crash reporting requires. The manifest lists it for component discovery.
package com.google.firebase.sessions;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

public class FirebaseSessionsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        // Declares no dependencies, unlike the registrar in Firebase.
        return Collections.singletonList(Component.builder(FirebaseSessions.class)
                .factory(container -> new FirebaseSessions())
                .build());
    }
}
