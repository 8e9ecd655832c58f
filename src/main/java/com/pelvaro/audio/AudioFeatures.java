/*
 * Holds the feature flags passed to the native engine on connect; the no-argument constructor
 * turns every flag off.
 */
package com.pelvaro.audio;

public class AudioFeatures {
    public final boolean isACIEnabled;
    /**
     * Not final, so it can change after construction.
     */
    public boolean isHardwareAECWhitelisted;

    public AudioFeatures(boolean isACIEnabled) {
        this.isACIEnabled = isACIEnabled;
        isHardwareAECWhitelisted = false;
    }

    public AudioFeatures() {
        isACIEnabled = false;
        isHardwareAECWhitelisted = false;
    }
}
