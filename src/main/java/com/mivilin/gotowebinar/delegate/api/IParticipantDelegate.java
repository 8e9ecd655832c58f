/*
 * Adds no methods to ISessionFeatureDelegate, so an implementer only has to provide setup().
 */
package com.mivilin.gotowebinar.delegate.api;

public interface IParticipantDelegate extends ISessionFeatureDelegate {



}
