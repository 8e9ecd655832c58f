/*
 * Session feature contract for audio: toggling mute, switching the connection type, disconnecting
 * and disposing, plus hooks for video push starting and ending and for promotion to panelist.
 */
package com.mivilin.gotowebinar.delegate.api;

import android.app.Activity;

import com.pelvaro.commoncomponents.api.IAudio;
import com.mivilin.gotowebinar.event.session.PromotedToPanelistEvent;

public interface IAudioDelegate extends ISessionFeatureDelegate {

    /**
     * The four kinds of audio focus change an implementation can tell apart: a gain and three
     * kinds of loss.
     */
    enum AudioFocusChange {GAIN, LOSS, LOSS_TRANSIENT, LOSS_TRANSIENT_CAN_DUCK}

    void toggleMuteState();

    void dispose();

    void switchAudio(IAudio.ConnectionType type);

    void onVideoPushStarted();

    void onVideoPushEnded();

    void onPromotedToPanelist(PromotedToPanelistEvent event);

    void disconnectAudio();

    void registerRedirectListener(Activity activiy);

}
