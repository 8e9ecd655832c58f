package com.mivilin.gotowebinar.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the services base URL.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface WebinarServiceUrl {
}
