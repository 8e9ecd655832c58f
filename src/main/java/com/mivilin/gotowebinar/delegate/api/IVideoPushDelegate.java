/*
 * Session feature contract that adds only dispose() to the inherited setup().
 */
package com.mivilin.gotowebinar.delegate.api;

public interface IVideoPushDelegate extends ISessionFeatureDelegate {

    void dispose();

}
