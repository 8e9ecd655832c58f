/*
 * Holds the recording list for a past session, and counts a recording as available only when that
 * list is non-null and non-empty.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.networking.data.recording.RecordingDetails;

import java.util.ArrayList;
import java.util.List;

public class RecordingsForPastSessionModel implements IRecordingsForPastSessionsModel {

    private List<RecordingDetails> recordingDetailsList;

    @Override
    public boolean isRecordingAvailable() {
        return recordingDetailsList != null && !recordingDetailsList.isEmpty();
    }

    /**
     * Never returns null. It returns the stored list itself, so a caller that edits it also edits
     * the model, or a new empty list when nothing is available.
     */
    @Override
    public List<RecordingDetails> getRecordingDetailsList() {
        if (isRecordingAvailable()) {
            return recordingDetailsList;
        }
        return new ArrayList<>();
    }

    @Override
    public void setRecordingsList(List<RecordingDetails> recordingDetailsList) {
        this.recordingDetailsList = recordingDetailsList;
    }
}
