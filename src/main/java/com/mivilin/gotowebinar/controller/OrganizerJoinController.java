/*
 * Joins an organizer to a running webinar as a panelist by opening a panelist join URL in another
 * app. joinByKey fetches the webinar details, and only if the webinar is in session does it
 * re-authenticate and list the panelists, looking for one whose email equals the organizer's. A
 * match is joined directly; otherwise a new panelist is added with the organizer's name and email,
 * and the key it returns is used. Every request is asynchronous, so each step starts from the
 * previous step's callback. Outcomes go to the shared bus: OrganizerJoinRESTSuccessfulEvent after
 * the join intent starts, or WebinarNotInSessionEvent, JoinRESTFailedEvent and possibly
 * ForceLogoutEvent.
 */
package com.mivilin.gotowebinar.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IOrganizerJoinController;
import com.mivilin.gotowebinar.event.ForceLogoutEvent;
import com.mivilin.gotowebinar.event.join.JoinRESTFailedEvent;
import com.mivilin.gotowebinar.event.join.OrganizerJoinRESTSuccessfulEvent;
import com.mivilin.gotowebinar.event.join.WebinarNotInSessionEvent;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.data.PanelistDetails;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetailsV2;
import com.mivilin.gotowebinar.service.api.IJoinBinder;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.List;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrganizerJoinController implements IOrganizerJoinController
{
    private WebinarServiceApi webinarServiceApi;
    private IAuthController authController;
    private Bus bus;
    private final Context context;
    /**
     * Base address of the webinar service, used as the first argument of the panelist join URL
     * format.
     */
    private final String webinarServiceUrl;

    public OrganizerJoinController(Context context, WebinarServiceApi webinarServiceApi, String webinarServiceUrl, IAuthController authController, Bus bus)
    {
        this.context = context;
        this.webinarServiceApi = webinarServiceApi;
        this.webinarServiceUrl = webinarServiceUrl;
        this.authController = authController;
        this.bus = bus;
    }

    @Override
    public void joinByKey(String webinarKey, String organizerName, String organizerEmail)
    {
        getWebinarDetailsByKey(webinarKey, organizerName, organizerEmail);
    }

    private void getWebinarDetailsByKey(final String webinarKey, final String organizerName, final String organizerEmail)
    {
        // Requests the details with a comma-separated list of extra fields. The in-session check
        // in the callback decides whether the flow goes on to the panelist steps.
        webinarServiceApi.getWebinarDetailsByKey(webinarKey, "branding,organizerInfo,verifyhumanregistrant").enqueue(new Callback<WebinarDetailsV2>()
        {
            @Override
            public void onResponse(Call<WebinarDetailsV2> call, Response<WebinarDetailsV2> response)
            {
                if (response.isSuccessful())
                {
                    WebinarDetailsV2 webinarDetails = response.body();
                    // Stamps the requested key onto the returned details before the session check.
                    webinarDetails.setPrimaryWebinarKey(webinarKey);

                    if (webinarDetails.isInSession())
                    {
                        getPanelists(webinarKey, organizerName, organizerEmail);
                    }
                    else
                    {
                        bus.post(new WebinarNotInSessionEvent());
                    }
                }
                else
                {
                    // A 404 means no webinar exists for the key; every other unsuccessful status
                    // is reported as an unexpected error.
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
            public void onFailure(Call<WebinarDetailsV2> call, Throwable t)
            {
                // An IOException, or a RetrofitError of kind NETWORK, counts as a network problem,
                // and any other throwable is unexpected. Every failure callback in this class uses
                // the same split.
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

    private void getPanelists(final String webinarKey, final String organizerName, final String organizerEmail)
    {
        // Re-authenticates before each authorized call so the request carries a current session
        // key. The panelist listing runs only inside onAuthenticated.
        authController.reAuthenticate(new IAuthController.IAuthenticationListener()
        {
            @Override
            public void onAuthenticated(String sessionKey, Long expiresIn)
            {
                // The session key is sent as the authorization value with a "Token " prefix.
                String authToken = "Token " + sessionKey;

                webinarServiceApi.getWebinarPanelists(authToken, webinarKey).enqueue(new Callback<List<PanelistDetails>>()
                {
                    @Override
                    public void onResponse(Call<List<PanelistDetails>> call, Response<List<PanelistDetails>> response)
                    {
                        if (response.isSuccessful())
                        {
                            boolean panelistExists = false;
                            List<PanelistDetails> panelists = response.body();

                            // The email comparison uses equals, so it is exact and case-sensitive:
                            // an address that differs only in letter case is not found, and a new
                            // panelist gets added. The loop stops at the first match, so at most
                            // one join is started.
                            for (IStaffMemberDetails panelist : panelists)
                            {
                                if (panelist.getEmail().equals(organizerEmail))
                                {
                                    panelistExists = true;
                                    Long panelistKey = panelist.getKey();
                                    joinViaUrl(getPanelistJoinUrl(webinarKey, panelistKey));
                                    bus.post(new OrganizerJoinRESTSuccessfulEvent());
                                    break;
                                }
                            }

                            // Reached only when no listed panelist has the organizer's email,
                            // including when the list is empty.
                            if (!panelistExists)
                            {
                                addPanelist(webinarKey, organizerName, organizerEmail);
                            }
                        }
                        else
                        {
                            bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.UNEXPECTED_ERROR));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PanelistDetails>> call, Throwable t)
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

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason)
            {
                // A network failure is reported as such, and any other auth failure becomes
                // AUTH_ERROR. processAuthFailure then decides separately whether to force a
                // logout.
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR)
                {
                    bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.NETWORK_ERROR));
                }
                else
                {
                    bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.AUTH_ERROR));
                }
                processAuthFailure(reason);
            }
        });
    }

    /**
     * Adds the organizer as a panelist, then joins with the new panelist's key. The request body
     * is a JSON array holding one object, e.g. [{"name":"N","email":"E"}].
     */
    private void addPanelist(final String webinarKey, String name, String email)
    {
        final JsonArray requestParams = new JsonArray();
        JsonObject panelistObject = new JsonObject();
        panelistObject.addProperty("name", name);
        panelistObject.addProperty("email", email);
        requestParams.add(panelistObject);

        authController.reAuthenticate(new IAuthController.IAuthenticationListener()
        {
            @Override
            public void onAuthenticated(String sessionKey, Long expiresIn)
            {
                String authToken = "Token " + sessionKey;
                webinarServiceApi.addPanelists(authToken, webinarKey, requestParams).enqueue(new Callback<List<PanelistDetails>>()
                {
                    @Override
                    public void onResponse(Call<List<PanelistDetails>> call, Response<List<PanelistDetails>> response)
                    {
                        if (response.isSuccessful())
                        {
                            List<PanelistDetails> createdPanelist = response.body();
                            // Only one panelist is sent, so the new key is read from the first
                            // element of the response list.
                            Long panelistKey = createdPanelist.get(0).getKey();
                            joinViaUrl(getPanelistJoinUrl(webinarKey, panelistKey));
                            bus.post(new OrganizerJoinRESTSuccessfulEvent());
                        }
                        else
                        {
                            bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.UNEXPECTED_ERROR));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PanelistDetails>> call, Throwable t)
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

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason)
            {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR)
                {
                    bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.NETWORK_ERROR));
                }
                else
                {
                    bus.post(new JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason.AUTH_ERROR));
                }
                processAuthFailure(reason);
            }
        });
    }

    private void processAuthFailure(IAuthController.AuthFailureReason reason)
    {
        // A canceled authentication or a missing network does not log the user out;
        // any other auth failure posts the event that forces a logout.
        switch (reason)
        {
            case USER_CANCELED:
            case NETWORK_ERROR:
                break;
            default:
                bus.post(new ForceLogoutEvent(reason));
                break;
        }
    }

    /**
     * Hands the join URL to whatever app handles ACTION_VIEW for it. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity work when context is not an Activity, such as an application or service
     * context.
     */
    private void joinViaUrl(String joinUrl)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(joinUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fills the panelist join URL format resource with three arguments in order: the service base
     * URL, the webinar key, and the panelist key converted to text.
     */
    private String getPanelistJoinUrl(String webinarKey, Long panelistKey)
    {
        String panelistJoinUrl = String.format(context.getString(R.string.panelist_join_url_format),
                webinarServiceUrl, webinarKey, String.valueOf(panelistKey));
        return panelistJoinUrl;
    }
}
