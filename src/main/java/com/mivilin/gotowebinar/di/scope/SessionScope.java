/*
 * Declares SessionScope; bindings marked with it keep one instance per component carrying this
 * scope.
 */
package com.mivilin.gotowebinar.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SessionScope {
}
