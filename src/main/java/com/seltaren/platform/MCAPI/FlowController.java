/*
 * Sends per-channel flow switching to a session. MChannel turns flow on when subscribing before
 * the channel is enabled, and off on unsubscribe unless it is prewired.
 */
package com.seltaren.platform.MCAPI;

import com.seltaren.platform.sessionLayer.IEPSession;
import com.seltaren.platform.transportLayer.ChannelUUId;

public class FlowController {
    private final IEPSession _session;
    public final ChannelUUId chuu;
    public final int type;

    public FlowController(IEPSession session, ChannelUUId chuu, int type) {
        this._session = session;
        this.chuu = chuu;
        this.type = type;
    }

    public void enable(boolean flag) {
        // With no session, enable does nothing.
        if (_session != null) {
            _session.setFlow(chuu, flag);
        }
    }
}
