/*
 * Decides whether the running build falls in a range the server marks as invalid, and caches the
 * outcome. verifyBuildValidity fetches a JSON object whose keys are maximum invalid versions and
 * whose values describe the rest of each range. It posts BuildInvalidEvent for the first entry
 * that covers the version, or BuildValidEvent otherwise. Both posts go through
 * updateFetchedBuildInfo, which stamps the time used by isFetchedBuildInfoExpired. A separate
 * in-memory flag records whether the warning popup was shown.
 */
package com.mivilin.gotowebinar.controller;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.event.pre_session.BuildInvalidEvent;
import com.mivilin.gotowebinar.event.pre_session.BuildValidEvent;
import com.mivilin.gotowebinar.networking.api.BuildInfoServiceApi;
import com.mivilin.gotowebinar.networking.data.BuildErrorLevelInfo;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.squareup.otto.Bus;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuildInfoController implements IBuildInfoController {

    private Bus bus;
    private BuildInfoServiceApi buildInfoServiceApi;
    private boolean buildWarningPopupShownThisSession = false;
    /**
     * Used by isCurrentBuildInvalid until verifyBuildValidity replaces it.
     */
    private int appBuildVersion = 146;
    private Gson gson;
    private LongPreference buildInfoFetchedTimeStamp;
    private StringPreference buildErrorInfo;

    public BuildInfoController(Bus bus,
                                  BuildInfoServiceApi buildInfoServiceApi,
                                  Gson gson,
                                  LongPreference buildInfoFetchedTimeStamp,
                                  StringPreference buildErrorInfo) {
        this.bus = bus;
        this.buildInfoServiceApi = buildInfoServiceApi;
        this.gson = gson;

        this.buildInfoFetchedTimeStamp = buildInfoFetchedTimeStamp;
        this.buildErrorInfo = buildErrorInfo;
    }

    @Override
    public void verifyBuildValidity(int appBuildVersion) {
        this.appBuildVersion = appBuildVersion;
        Call<JsonElement> jsonResponse = buildInfoServiceApi.getBuildInfoDetails();
        jsonResponse.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // An unsuccessful response or a body that is not a JSON object skips the loop and
                // ends in BuildValidEvent.
                if (response.isSuccessful()) {
                    JsonElement jsonObjectElement = response.body();
                    if (jsonObjectElement.isJsonObject()) {
                        JsonObject jsonObject = jsonObjectElement.getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                            BuildErrorLevelInfo buildErrorLevelInfo =
                                    BuildInfoController.this.gson.fromJson(entry.getValue(), BuildErrorLevelInfo.class);
                            // The entry's key supplies the upper bound, overriding anything parsed
                            // from the value.
                            buildErrorLevelInfo.setMaxInvalidVersion(Integer.valueOf(entry.getKey()));

                            if (isCurrentBuildInvalid(buildErrorLevelInfo)) {
                                postBuildInvalidEvent(buildErrorLevelInfo);
                                // Stops at the first covering range, so only one event is posted.
                                return;
                            }
                        }
                    }
                }
                postBuildValidEvent();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed check is treated as a valid build
                postBuildValidEvent();
            }
        });
    }

    @Override
    public void updateFetchedBuildInfo(String buildInfoString) {
        // Stored as wall-clock time converted to nanoseconds, so 1,500 ms becomes 1,500,000,000
        // ns; it is not System.nanoTime.
        long currentTimeInNanoSeconds = TimeUnit.NANOSECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        buildInfoFetchedTimeStamp.set(currentTimeInNanoSeconds);
        buildErrorInfo.set(buildInfoString);
    }

    @Override
    public boolean isFetchedBuildInfoExpired() {
        long currentTimeInNanoSeconds = TimeUnit.NANOSECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        // A stored 0 means nothing was fetched yet. HOURS.convert truncates, so a gap of 23 h 59 m
        // gives 23 and is not expired, while exactly 24 h is.
        return buildInfoFetchedTimeStamp.get() == 0 || (TimeUnit.HOURS.convert(currentTimeInNanoSeconds - buildInfoFetchedTimeStamp.get(), TimeUnit.NANOSECONDS) >= 24);
    }

    @Override
    public boolean isCurrentBuildInvalid(BuildErrorLevelInfo buildErrorLevelInfo) {
        // Both bounds are inclusive and null is never invalid. With min 140 and max 146, builds
        // 140 and 146 are invalid, and 147 is valid.
        return (buildErrorLevelInfo != null) ? (appBuildVersion <= buildErrorLevelInfo.getMaxInvalidVersion()) && appBuildVersion >= buildErrorLevelInfo.getMinInvalidVersion() : false;
    }

    @Override
    public void setBuildWarningPopupShownThisSession(boolean shown) {
        buildWarningPopupShownThisSession = shown;
    }

    @Override
    public boolean isBuildWarningPopupShownThisSession() {
        return buildWarningPopupShownThisSession;
    }

    private void postBuildInvalidEvent(BuildErrorLevelInfo buildErrorLevelInfo) {
        // Caches the matching entry as JSON together with a fresh timestamp.
        updateFetchedBuildInfo(gson.toJson(buildErrorLevelInfo));
        bus.post(new BuildInvalidEvent(buildErrorLevelInfo));
    }

    private void postBuildValidEvent() {
        // A valid result stores null as the error info but still refreshes the timestamp.
        updateFetchedBuildInfo(null);
        bus.post(new BuildValidEvent());
    }
}
