/*
 * Poll facade that validates a poll answer before submitting it through a PollManager. It shares
 * the emitter of the poll-and-test controller rather than the manager's.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.poll.PollAndTestListener;
import com.pelvaro.commoncomponents.poll.PollInfo;
import com.pelvaro.commoncomponents.poll.PollManager;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;

public class Poll extends EventSubscriber implements IPoll {
    PollManager _pollManager;

    /**
     * Builds its own manager from the connector, whereas the other constructor reuses a given one;
     * both take their events from the controller.
     */
    public Poll(MCSConnector connector, PollAndTestListener controller) {
        _pollManager = new PollManager(connector);
        _emitter = controller._emitter;
    }

    public Poll(PollAndTestListener controller, PollManager delegate) {
        _pollManager = delegate;
        _emitter = controller._emitter;
    }

    @Override
    public IPoll submitPoll(PollInfo pollInfo) throws ApiException {
        // An invalid poll throws before answerPoll is called, so nothing is submitted.
        if (!pollInfo.isValidWithAnswers()) {
            throw new ApiException("Invalid PollInfo object");
        }

        _pollManager.answerPoll(pollInfo);
        // Returns this instance so calls can be chained.
        return this;
    }
}
