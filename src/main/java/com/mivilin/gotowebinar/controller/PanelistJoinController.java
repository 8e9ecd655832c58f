/*
 * Fetches what a panelist needs to join a webinar identified by its ID and reports each result on
 * the shared bus. joinById loads the webinar details and posts them whenever the request succeeds.
 * If the webinar is not in session, it posts SessionNotInProgressEvent and stops; otherwise it
 * calls getBranding and requests the panelist join info. That request uses the webinar key from
 * the details rather than the ID, and its result is posted as WebinarInfoReceivedEvent. HTTP 404
 * maps to WEBINAR_NOT_FOUND, network failures to NETWORK_ERROR, and everything else to
 * UNEXPECTED_ERROR.
 */
package com.mivilin.gotowebinar.controller;

import com.mivilin.gotowebinar.controller.api.IJoinController;
import com.mivilin.gotowebinar.event.join.JoinRESTFailedEvent;
import com.mivilin.gotowebinar.event.join.SessionNotInProgressEvent;
import com.mivilin.gotowebinar.event.join.WebinarDetailsReceivedEvent;
import com.mivilin.gotowebinar.event.join.WebinarInfoReceivedEvent;
import com.mivilin.gotowebinar.model.PanelistWebinarInfo;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.joininfo.JoinInfo;
import com.mivilin.gotowebinar.service.api.IJoinBinder;
import com.squareup.otto.Bus;

import java.io.IOException;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanelistJoinController extends IJoinController
{
    private WebinarServiceApi webinarServiceApi;

    private Bus bus;

    public PanelistJoinController(WebinarServiceApi webinarServiceApi, Bus bus)
    {
        this.webinarServiceApi = webinarServiceApi;
        this.bus = bus;
    }

    @Override
    public void joinById(final String webinarId, final String panelistKey, final String sessionTrackingKey)
    {
        webinarServiceApi.getWebinarDetailsById(webinarId).enqueue(new Callback<WebinarDetails>()
        {
            @Override public void onResponse(Call<WebinarDetails> call, Response<WebinarDetails> response)
            {
                if (response.isSuccessful())
                {
                    WebinarDetails webinarDetails = response.body();
                    // Details are posted before the session check, so listeners receive them even
                    // when the join stops because the session is not in progress.
                    bus.post(new WebinarDetailsReceivedEvent(webinarDetails));

                    if (!webinarDetails.isInSession())
                    {
                        bus.post(new SessionNotInProgressEvent());
                    }
                    else
                    {
                        // Branding and join info are requested only for a session in progress,
                        // each using the details just received.
                        getBranding(webinarServiceApi, webinarDetails);
                        getJoinInfo(webinarDetails, webinarId, panelistKey, sessionTrackingKey);
                    }
                }
                else
                {
                    if (response.code() == 404)
                    {
                        bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.WEBINAR_NOT_FOUND));
                    }
                    else
                    {
                        bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.UNEXPECTED_ERROR));
                    }
                }
            }

            @Override
            public void onFailure(Call<WebinarDetails> call, Throwable error)
            {
                // An IOException, or a RetrofitError of kind NETWORK, is treated as a network
                // failure; other throwables are unexpected errors.
                if (error instanceof IOException || (error instanceof RetrofitError && (((RetrofitError) error).getKind() == RetrofitError.Kind.NETWORK)))
                {
                    bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.NETWORK_ERROR));
                }
                else
                {
                    bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.UNEXPECTED_ERROR));
                }
            }
        });
    }

    /**
     * Needs details from a successful getWebinarDetailsById call, because the lookup is keyed by
     * the webinar key those details contain, not by webinarId.
     */
    private void getJoinInfo(final IWebinarDetails webinarDetails, final String webinarId, final String panelistKey, final String sessionTrackingKey)
    {
        /**
         * get joinInfo from the webinar key and the panelist key
         */
        webinarServiceApi.getPanelistJoinInfo(webinarDetails.getWebinarKey(), panelistKey).enqueue(new Callback<JoinInfo>()
        {
            @Override public void onResponse(Call<JoinInfo> call, Response<JoinInfo> response)
            {
                if (response.isSuccessful())
                {
                    // Bundles the original ID, session tracking key and panelist key with the
                    // details and join info, so a listener of this single event has everything
                    // that was passed in to joinById.
                    bus.post(new WebinarInfoReceivedEvent(new PanelistWebinarInfo(webinarDetails, response.body(), webinarId, sessionTrackingKey, panelistKey)));
                }
                else
                {
                    // A 404 for the join info is reported as WEBINAR_NOT_FOUND, the same reason
                    // used when the details lookup returns 404.
                    if (response.code() == 404)
                    {
                        bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.WEBINAR_NOT_FOUND));
                    }
                    else
                    {
                        bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.UNEXPECTED_ERROR));
                    }
                }
            }

            @Override
            public void onFailure(Call<JoinInfo> call, Throwable t)
            {
                if (t instanceof IOException || (t instanceof RetrofitError && (((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)))
                {
                    bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.NETWORK_ERROR));
                }
                else
                {
                    bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.UNEXPECTED_ERROR));
                }
            }
        });
    }
}
