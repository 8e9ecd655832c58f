/*
 * Qualifier kept at runtime that distinguishes the ManualJoinOnboarding binding from other
 * bindings of the same type.
 */
package com.mivilin.gotowebinar.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ManualJoinOnboarding {
}
