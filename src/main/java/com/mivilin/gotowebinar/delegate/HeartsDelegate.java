/*
 * Tracks heart reactions. Every incoming heart updates the per-participant counts in the model,
 * but only recent ones are posted on the bus for display. setup must run before sendHeart, which
 * counts our own heart locally before sending it to the session.
 */
package com.mivilin.gotowebinar.delegate;

import com.pelvaro.commoncomponents.api.IHearts;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.mivilin.gotowebinar.delegate.api.IHeartsDelegate;
import com.mivilin.gotowebinar.event.session.HeartReceivedEvent;
import com.mivilin.gotowebinar.model.api.IHeartsModel;
import com.squareup.otto.Bus;

import java.util.Date;

public class HeartsDelegate implements IHeartsDelegate {

    // Maximum hearts age when it should be displayed
    private static final int MAX_HEART_AGE = 10000;

    private ISession session;
    private IHeartsModel heartsModel;
    private IHearts hearts;
    private Bus bus;

    public HeartsDelegate(ISession session, IHeartsModel heartsModel, Bus bus) {
        this.session = session;
        this.heartsModel = heartsModel;
        this.bus = bus;
    }

    @Override
    public void setup() {
        hearts = session.getHearts();
        hearts.on("heartReceived", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                // The payload is (originator id, originator heart count, origination time in
                // milliseconds).
                int originatorId = (int) args[0];
                int originatorHearts = (int) args[1];
                long originationTime = (long) args[2];
                heartsModel.onHeartsReceived(originatorId, originatorHearts);
                if(isTimeRecent(originationTime)) {
                    bus.post(new HeartReceivedEvent(originatorId));
                }
                return false;
            }
        });
    }

    @Override
    public void sendHeart() {
        heartsModel.incrementMyHeartCount();
        hearts.sendHeart();
    }

    private boolean isTimeRecent(long checkedTime) {
        Date time = new Date();
        // Date.getTime is in milliseconds, so the limit is 10 seconds; a heart sent 12000 ms ago
        // is not posted. A time in the future gives a negative difference and counts as recent.
        long difference = time.getTime() - checkedTime;
        return difference < MAX_HEART_AGE;
    }
}
