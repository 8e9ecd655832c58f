package com.seltaren.platform.device;

/**
 * Told when a device has both received data and sent all of its output on a server URL.
 */
public interface IProbingListener {
    /**
     * Called only once both hold, not after each one.
     */
    public void handleProbingSuccess();
}
