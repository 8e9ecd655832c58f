/*
 * Session feature contract that sets the raised-hand state from a single boolean.
 */
package com.mivilin.gotowebinar.delegate.api;

public interface IHandRaiseDelegate extends ISessionFeatureDelegate {

    void raiseHand(boolean raise);

}
