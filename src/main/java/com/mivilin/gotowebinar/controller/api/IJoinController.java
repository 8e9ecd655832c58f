/*
 * Base for join controllers: subclasses supply joinById, while getBranding fetches a webinar's
 * branding with Retrofit in the background and attaches it to the given WebinarDetails.
 */
package com.mivilin.gotowebinar.controller.api;

import android.util.Log;

import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetailsV2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class IJoinController {
    public abstract void joinById(String webinarId, String userId, String sessionTrackingId);

    /**
     * Returns as soon as the call is enqueued, and branding lands on webinarDetails later, so
     * reading brandingDetails right after this call may still give its old value.
     */
    public void getBranding(WebinarServiceApi service, WebinarDetails webinarDetails) {
            service.getBranding(webinarDetails.getWebinarKey()).enqueue(new Callback<WebinarDetailsV2>() {
                @Override
                public void onResponse(Call<WebinarDetailsV2> branding, Response<WebinarDetailsV2> response) {
                    // A 2xx status with an empty body counts as failure and leaves brandingDetails
                    // unchanged.
                    if (response.isSuccessful() && response.body() != null) {
                        webinarDetails.brandingDetails = response.body().getBrandingDetails();
                    } else {
                        Log.e("JoinController", "Call to get branding failed!");
                    }
                }

                @Override
                public void onFailure(Call<WebinarDetailsV2> call, Throwable t) {
                    // Network or conversion failures are only logged; nothing is reported back to
                    // the caller.
                    Log.e("JoinController", "Call to get branding failed!");
                }
            });

    }
}
