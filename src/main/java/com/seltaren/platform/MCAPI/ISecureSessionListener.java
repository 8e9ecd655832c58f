package com.seltaren.platform.MCAPI;

/**
 * Notified of the security events of a session.
 */
public interface ISecureSessionListener
{
    /**
     * Called when an spi has no SA yet; the listener may create it.
     */
    public void handleMissingKeySet(ISecureSession session, int spi);
}
