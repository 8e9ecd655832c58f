/*
 * Keeps the handouts list current. When the session announces an update, the count is stored and
 * the full list is fetched over HTTP in the background, using the webinar and attendee keys. The
 * callback replaces the model's list and posts a HandoutsUpdatedEvent with the new count, the
 * previous count and whether this is the first posted update.
 */
package com.mivilin.gotowebinar.delegate;

import android.util.Log;

import com.pelvaro.commoncomponents.api.ISession;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivilin.gotowebinar.delegate.api.IHandoutsDelegate;
import com.mivilin.gotowebinar.event.session.HandoutsUpdatedEvent;
import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.api.HandoutsApi;
import com.mivilin.gotowebinar.networking.data.session.Handout;
import com.squareup.otto.Bus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HandoutsDelegate implements IHandoutsDelegate {

    /**
     * Stays true until the first HandoutsUpdatedEvent is posted; failed requests other than a 404
     * leave it unchanged.
     */
    private boolean isFirstUpdate = true;
    private ISession session;
    private IHandoutsModel handoutsModel;
    private Bus bus;
    private IWebinarInfo webinarInfo;
    private HandoutsApi handoutsApi;

    public HandoutsDelegate(ISession session, IHandoutsModel handoutsModel, Bus bus, IWebinarInfo webinarInfo, HandoutsApi handoutsApi) {
        this.session = session;
        this.handoutsModel = handoutsModel;
        this.bus = bus;
        this.webinarInfo = webinarInfo;
        this.handoutsApi = handoutsApi;
    }

    @Override
    public void setup() {
        session.getHandout().on("handoutsUpdated", args -> {
            int numberOfHandouts = (int) args[0];
            // The announced count is stored at once, while the list itself arrives later through
            // the callback, so the two can differ for a while.
            handoutsModel.setNumberOfHandouts(numberOfHandouts);
            getHandouts();
            return false;
        });
    }

    private void getHandouts() {
        Call<JsonObject> getHandoutsRequest = handoutsApi.getHandouts(webinarInfo.getWebinarKey(), webinarInfo.getSessionAttendeeKey());
        getHandoutsRequest.enqueue(new GetHandoutsCallback());
    }

    private class GetHandoutsCallback implements Callback<JsonObject> {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful()) {
                ArrayList<Handout> handouts = new ArrayList<>();
                //noinspection ConstantConditions
                JsonObject embedded = response.body().getAsJsonObject("_embedded");
                JsonArray array = embedded.getAsJsonArray("handouts");
                for (JsonElement anArray : array) {
                    JsonObject handoutJson = anArray.getAsJsonObject();
                    Handout handout = new Handout(handoutJson);
                    handouts.add(handout);
                }
                int newNumberOfHandouts = handouts.size();
                // The previous count is read before updateHandouts replaces the list. Going from 3
                // to 5 handouts posts the event with 5 and 3.
                int prevNumberOfHandouts = handoutsModel.getHandouts().size();
                handoutsModel.updateHandouts(handouts);
                bus.post(new HandoutsUpdatedEvent(newNumberOfHandouts, prevNumberOfHandouts, isFirstUpdate));
                isFirstUpdate = false;
            } else {
                Log.e("GetHandoutsTask", "Failed to get handouts");
                // A 404 is treated as no handouts: the list is cleared and an event with a new
                // count of 0 is posted. Other error codes are only logged.
                if (response.code() == 404) {
                    int prevNumberOfHandouts = handoutsModel.getHandouts().size();
                    handoutsModel.clearHandouts();
                    bus.post(new HandoutsUpdatedEvent(0, prevNumberOfHandouts, isFirstUpdate));
                    isFirstUpdate = false;
                }
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            Log.e("GetHandoutsTask", "Failed to get handouts" + t.getMessage());
        }
    }
}
