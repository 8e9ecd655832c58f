/*
 * Supplies the registration controller binding: when the graph needs an IRegistrationController,
 * Dagger calls provideRegistrationController with the webinar API, payments API and event bus it
 * has already resolved.
 */
package com.mivilin.gotowebinar.di.registration;

import com.mivilin.gotowebinar.controller.RegistrationController;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.networking.api.PaymentsServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.squareup.otto.Bus;

import dagger.Provides;

@dagger.Module
public class RegistrationModule {

    /**
     * Unscoped, so every injection point or provider call gets a fresh RegistrationController
     * rather than a shared one.
     */
    @Provides
    public IRegistrationController provideRegistrationController(WebinarServiceApi webinarServiceApi,
                                                                 PaymentsServiceApi paymentsServiceApi,
                                                                 Bus bus) {
        return new RegistrationController(webinarServiceApi, paymentsServiceApi, bus);
    }

}
