package com.mivilin.gotowebinar.di.factory;

import com.mivilin.gotowebinar.di.component.AppComponent;
import com.mivilin.gotowebinar.di.component.PostSessionComponent;
import com.mivilin.gotowebinar.di.post_session.NPSModule;

/**
 * Factory class that creates the {@link PostSessionComponent} that represents
 * the life span of the post-session section.
 */
public final class PostSessionComponentFactory {

    /**
     * Shared by every component this factory creates, kept for the life of the process.
     */
    private static NPSModule sNpsModule;

    /**
     * @param appComponent {@link AppComponent}
     * @return {@link PostSessionComponent}
     */
    public static PostSessionComponent create(AppComponent appComponent) {
        // Lazy creation is not synchronized; concurrent first calls could each build a module, and
        // the last write wins.
        if (sNpsModule == null) {
            sNpsModule = new NPSModule();
        }
        return appComponent.plus(sNpsModule);
    }

    /**
     * Private so the class is only used through its static method.
     */
    private PostSessionComponentFactory() {
        //no instance
    }
}
