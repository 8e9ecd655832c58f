/*
 * Holds a past session's recording list and whether a recording is available; being Serializable,
 * the list and entries must serialize too.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.recording.RecordingDetails;

import java.io.Serializable;
import java.util.List;

public interface IRecordingsForPastSessionsModel extends Serializable
{
    List<RecordingDetails> getRecordingDetailsList();
    void setRecordingsList(final List<RecordingDetails> recordingsList);
    boolean isRecordingAvailable();
}
