package com.mivilin.gotowebinar.di.factory;

import com.mivilin.gotowebinar.di.component.AppComponent;
import com.mivilin.gotowebinar.di.component.RegistrationComponent;
import com.mivilin.gotowebinar.di.registration.RegistrationModule;

/**
 * Factory class that creates the {@link RegistrationComponent} that represents
 * the life span of the registration to a Webinar.
 */
public final class RegistrationComponentFactory {

    /**
     * Shared by every component this factory creates, kept for the life of the process.
     */
    private static RegistrationModule sRegModule;

    /**
     * @param appComponent {@link AppComponent}
     * @return {@link RegistrationComponent}
     */
    public static RegistrationComponent create(AppComponent appComponent) {
        // Lazy creation is not synchronized; concurrent first calls could each build a module, and
        // the last write wins.
        if (sRegModule == null) {
            sRegModule = new RegistrationModule();
        }
        return appComponent.plus(sRegModule);
    }

    /**
     * Private so the class is only used through its static method.
     */
    private RegistrationComponentFactory() {
        //no instance
    }
}
