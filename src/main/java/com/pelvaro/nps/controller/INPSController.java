package com.pelvaro.nps.controller;

import android.content.Context;

import java.util.Map;

/**
 * @brief Public Interface for the NPSController
 */
public interface INPSController {

    /**
     * Measures net promoter score (NPS) for the product specified by the caller
     *
     * @param recommendationScore A score representing how the user rates
     *                            the product. Between 0-10
     * @param product             A string representing the product name. e.g. "Wifi" or "Funcloud"
     * @param email               The user's email address. This is needed in case the
     *                            backend finds anything weird in the feedback and wants to
     *                            follow up with the user. Can be null.
     * @param verbatim            A string specifying the reason for the score. Can be null.
     * @param metadata            A map of key value pairs to track with the NPS feedback that are
     *                            specific to the calling application. Can be null.
     * @param context             The context of the calling activity.
     */
    public void sendNPS(int recommendationScore, String product, String email,
                        String verbatim, Map<String, String> metadata, Context context );


    /**
     * Called synchronously after the request is handed to the API, before any server response
     * arrives.
     */
    public interface NPSListener {
        /**
         * Called with the object that was sent to the NPS service
         * @param npsContainer The container for the NPS data
         */
        void onNPSSent(NPSContainer npsContainer);
    }
}
