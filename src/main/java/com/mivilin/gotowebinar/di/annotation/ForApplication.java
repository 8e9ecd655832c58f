package com.mivilin.gotowebinar.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Indicates that the annotated field or parameter requires an Application context.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForApplication {

}
