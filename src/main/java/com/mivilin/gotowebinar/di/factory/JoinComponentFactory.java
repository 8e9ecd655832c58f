package com.mivilin.gotowebinar.di.factory;

import com.mivilin.gotowebinar.di.component.AppComponent;
import com.mivilin.gotowebinar.di.component.JoinComponent;
import com.mivilin.gotowebinar.di.join.JoinModule;

/**
 * Factory class that creates the {@link JoinComponent} that represents
 * the life span of the join Webinar process
 */
public final class JoinComponentFactory {

    /**
     * Creates a {@link JoinComponent} that represents
     * the life span of the join Webinar process
     *
     * @param appComponent {@link AppComponent} within which the join process is executed
     * @return {@link JoinComponent}
     */
    public static JoinComponent create(AppComponent appComponent) {
        // A fresh JoinModule is passed on every call, so each join process gets its own
        // join-scoped objects.
        return appComponent.plus(new JoinModule());
    }

    /**
     * Private so the class is only used through its static method.
     */
    private JoinComponentFactory() {
        //no instance
    }
}
