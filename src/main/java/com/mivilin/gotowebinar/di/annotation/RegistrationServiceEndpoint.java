package com.mivilin.gotowebinar.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks a dependency as registration service endpoint.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface RegistrationServiceEndpoint {
}
