/*
 * Child graph for registration, scoped with RegistrationScope and fed by RegistrationModule. The
 * registration and URL-launch screens share its scoped bindings when injected from the same
 * instance.
 */
package com.mivilin.gotowebinar.di.component;

import com.mivilin.gotowebinar.di.registration.RegistrationModule;
import com.mivilin.gotowebinar.di.scope.RegistrationScope;
import com.mivilin.gotowebinar.ui.activity.RegistrationActivity;
import com.mivilin.gotowebinar.ui.activity.UrlLaunchActivity;

import dagger.Subcomponent;

@RegistrationScope
@Subcomponent(modules = RegistrationModule.class)
public interface RegistrationComponent {

    void inject(RegistrationActivity activity);

    void inject(UrlLaunchActivity activity);
}
