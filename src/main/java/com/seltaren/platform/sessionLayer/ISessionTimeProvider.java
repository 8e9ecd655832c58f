package com.seltaren.platform.sessionLayer;

/**
 * An interface used by the session to provide session-wide
 * time information. This provides a glimpse of the join time,
 * which is used to compute the session time.
 */

public interface ISessionTimeProvider
{
    /**
     * Returns true session-wide time.
     */

    public abstract long getTime();

    /**
     * A sessionwide, consistent time for the session when all
     * participants formed an EPSession.
     */

    public abstract long getJoinTime();
}
