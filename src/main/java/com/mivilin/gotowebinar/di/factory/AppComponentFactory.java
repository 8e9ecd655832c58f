package com.mivilin.gotowebinar.di.factory;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.di.AppModule;
import com.mivilin.gotowebinar.di.component.AppComponent;
import com.mivilin.gotowebinar.di.component.DaggerAppComponent;

/**
 * Factory class that creates the {@link AppComponent} that represents
 * the GoTo user's session.
 */
public final class AppComponentFactory {

    /**
     * Creates an {@link AppComponent} that represents the GoTo user's session.
     *
     * @param application {@link GoToWebinarApp}
     * @return {@link AppComponent}
     */
    public static AppComponent create(GoToWebinarApp application) {
        // Each call builds a new component graph, so singletons scoped to it are not shared with a
        // component from an earlier call.
        return DaggerAppComponent.builder()
                .appModule(new AppModule(application))
                .build();
    }

    /**
     * Private so the class is only used through its static method.
     */
    private AppComponentFactory() {
        //no instance
    }
}
