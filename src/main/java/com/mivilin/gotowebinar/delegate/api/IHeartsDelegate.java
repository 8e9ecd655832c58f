/*
 * Session feature contract whose one action, sendHeart(), sits on top of the inherited setup().
 */
package com.mivilin.gotowebinar.delegate.api;

public interface IHeartsDelegate extends ISessionFeatureDelegate {

    void sendHeart();

}
