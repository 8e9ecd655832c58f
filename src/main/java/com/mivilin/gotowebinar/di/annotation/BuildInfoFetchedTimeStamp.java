/*
 * Qualifier kept at runtime that tells a BuildInfoFetchedTimeStamp binding apart from others of
 * its type.
 */
package com.mivilin.gotowebinar.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface BuildInfoFetchedTimeStamp {
}
