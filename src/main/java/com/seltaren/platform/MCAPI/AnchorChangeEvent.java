/*
 * Carries the anchorChanged session event with its anchor and channel numbers as final ints;
 * toString appends both to the base description.
 */
package com.seltaren.platform.MCAPI;

/**
 * Event indicating anchor has changed. 
 */
public class AnchorChangeEvent extends MSessionEvent {
    public final static String NAME = "anchorChanged";
    public final int anchor;
    public final int channel;

    public AnchorChangeEvent(IMSessionState session, int anchor, int channel) {
        // The base constructor calls session.getState(), so a null session fails here.
        super(session, NAME);
        this.anchor = anchor;
        this.channel = channel;
    }

    @Override
    public String toString() {
        return super.toString() + " [anchor=" + anchor + " channel=" + channel + "]";
    }
}
