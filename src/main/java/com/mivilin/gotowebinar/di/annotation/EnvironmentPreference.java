/*
 * Qualifier retained at runtime so an EnvironmentPreference binding is kept distinct from
 * same-typed bindings.
 */
package com.mivilin.gotowebinar.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface EnvironmentPreference {

}
