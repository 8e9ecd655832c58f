/*
 * Mirrors the session's poll lifecycle into the poll model. setup registers handlers that show a
 * question, show shared results or clear the model, and each handler then posts PollUpdatedEvent
 * so the UI can re-read the model. submitPoll sends an answer through the poll handle that setup
 * assigns, so it must not be called before setup.
 */
package com.mivilin.gotowebinar.delegate;

import android.util.Log;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.IPoll;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.poll.PollInfo;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.mivilin.gotowebinar.delegate.api.ISessionFeatureDelegate;
import com.mivilin.gotowebinar.event.session.PollUpdatedEvent;
import com.mivilin.gotowebinar.model.api.IPollModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

public class PollDelegate implements ISessionFeatureDelegate {
    private static final String TAG = PollDelegate.class.getName();
    private ISession session;
    private IPollModel pollModel;
    private Bus bus;
    private SessionEventBuilder sessionEventBuilder;
    private IPoll poll;

    public PollDelegate(ISession session, IPollModel pollModel, Bus bus, SessionEventBuilder sessionEventBuilder) {
        this.session = session;
        this.pollModel = pollModel;
        this.bus = bus;
        this.sessionEventBuilder = sessionEventBuilder;
    }

    @Override
    public void setup() {
        poll = session.getPoll();
        poll.on("pollOpened", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                PollInfo pollInfo = (PollInfo) args[0];
                // Clearing first drops any earlier question or results before the new question is
                // shown.
                pollModel.clear();
                pollModel.showingQuestion(pollInfo);
                bus.post(new PollUpdatedEvent());
                sessionEventBuilder.onPollOpened();
                return false;
            }
        });

        poll.on("pollClosed", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                pollModel.clear();
                bus.post(new PollUpdatedEvent());
                return false;
            }
        });

        // Shared results are applied over the current state without a clear, unlike the opened,
        // closed and hidden handlers.
        poll.on("pollResultsShare", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                PollInfo pollInfo = (PollInfo) args[0];
                pollModel.showingResults(pollInfo);
                bus.post(new PollUpdatedEvent());
                sessionEventBuilder.onPollResultsShared();
                return false;
            }
        });

        poll.on("pollResultsHide", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                pollModel.clear();
                bus.post(new PollUpdatedEvent());
                return false;
            }
        });
    }

    public void submitPoll(PollInfo pollInfo) {
        try {
            // Telemetry is recorded before submitting, so the answer is counted even if submitPoll
            // throws. The model is marked answered only when the submit returns normally, and an
            // ApiException is only logged.
            sessionEventBuilder.onPollAnswered();
            poll.submitPoll(pollInfo);
            pollModel.setPollAnswered();
        } catch (ApiException e) {
            Log.e(TAG, "submitPoll ApiException", e);
        }
    }
}
