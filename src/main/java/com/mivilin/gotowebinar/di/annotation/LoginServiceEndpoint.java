package com.mivilin.gotowebinar.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks a dependency as login service endpoint.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface LoginServiceEndpoint {
}
