package com.pelvaro.nps.controller;

import android.content.Context;
import android.util.Log;

import com.pelvaro.nps.network.api.MockNPSApi;
import com.pelvaro.nps.network.api.NPSApi;
import com.pelvaro.nps.network.data.NPSResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @Brief The entry to the NPS library
 */
public class NPSController implements INPSController {

    /* Logging identifier */
    private static final String TAG = "NPSController";

    /* API root for ED1 */
    private static final String API_ROOT_ED1 = "https://logging-ed1.example";

    /* API root for RC1 */
    private static final String API_ROOT_RC1 = "https://logging-rc1.example";

    /* API root for STAGE */
    private static final String API_ROOT_STAGE = "https://logging-stage.example";

    /* API root for LIVE */
    private static final String API_ROOT_LIVE = "https://logging.example";

    /**
     * Endpoint environments to point to
     */
    public enum NPSEnvironment {
        ED1, RC1, STAGE, LIVE, MOCK
    }

    private NPSApi npsApi;

    private NPSListener listener;

    /**
     * Constructor to instantiate the NPSController
     *
     * @param queueName the name of the queue that we place the requests into to process
     * @param env       the environment we are sending the NPS
     */
    public NPSController(final String queueName, NPSEnvironment env, NPSListener listener) {
        // The listener is not checked here. It must be non-null, because sendNPS calls it
        // unconditionally.
        this.listener = listener;
        if (env == NPSEnvironment.MOCK) {
            npsApi = new MockNPSApi();
        } else {
            RequestInterceptor requestInterceptor = new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    // Every request carries the queue name in the X-Topic header.
                    request.addHeader("X-Topic", queueName);
                }
            };
            String endpoint = getEndpoint(env);
            RestAdapter restAdapter =
                    new RestAdapter.Builder()
                            .setEndpoint(endpoint)
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setRequestInterceptor(requestInterceptor)
                            .build();
            npsApi = restAdapter.create(NPSApi.class);
        }
    }

    /**
     * Measures net promoter score (NPS) for the product specified by the caller.
     *
     * @param product             A string representing the product. e.g. "Wifi" or "Funcloud"
     * @param email               The user's email address. This is needed in case the
     *                            backend finds anything weird in the feedback and wants
     *                            to follow up with the user. Can be null.
     * @param recommendationScore A score representing how the user rates the product.
     *                            Between 0-10
     * @param verbatim            A string specifying the reason for the score. can be null.
     * @param metadata            A map of key value pairs to track with the NPS feedback.
     *                            Can be null
     */
    @Override
    public void sendNPS(int recommendationScore, String product, String email,
                        String verbatim, Map<String, String> metadata, Context context) {
        NPSContainer npsContainer = new NPSContainer();
        // The application context is passed in, so the container never holds the calling activity.
        npsContainer.initializeDeviceInfo(context.getApplicationContext());
        npsContainer.setRecommendationScore(recommendationScore);
        npsContainer.setProduct(product);
        npsContainer.setEmail(email);
        npsContainer.setVerbatim(verbatim);
        npsContainer.setMetadata(metadata);
        // The send is asynchronous. The listener runs right after enqueueing, whether or not
        // delivery later succeeds.
        npsApi.sendNPS(npsContainer.toJsonObject(), new NPSCallback());
        listener.onNPSSent(npsContainer);
    }

    /**
     * Retrieve the endpoint based on the NPSEnvironment
     *
     * @param env The endpoint environment
     * @return A string representing the URL for the specified environment
     */
    private String getEndpoint(NPSEnvironment env) {
        // MOCK is handled in the constructor and never reaches here. Any other unlisted value
        // throws.
        switch (env) {
            case ED1:
                return API_ROOT_ED1;
            case RC1:
                return API_ROOT_RC1;
            case STAGE:
                return API_ROOT_STAGE;
            case LIVE:
                return API_ROOT_LIVE;
            default:
                throw new IllegalArgumentException("Invalid environment type");
        }
    }

    /**
     * NPS callback implementation
     */
    private class NPSCallback implements Callback<NPSResponse> {
        /**
         * A successful response is ignored, and nothing is reported to the caller.
         */
        @Override
        public void success(NPSResponse s, Response response) {
        }

        /**
         * Handle failure case of the callback. Only logs the error without notifying the caller
         *
         * @param error RetrofitError
         */
        @Override
        public void failure(RetrofitError error) {
            Log.e(TAG, error.getKind() + " -- " + error.getMessage());
        }
    }
}
