/*
 * Base interface that each delegate interface in this package extends; its only method, setup(),
 * is shared by all of them.
 */
package com.mivilin.gotowebinar.delegate.api;

public interface ISessionFeatureDelegate {

    void setup();

}
