/*
 * Builds quality-level, audio-track and caption lists from the formats a PlaybackEngine reports
 * and forwards user selections to that engine. It announces each list and choice by sending
 * triggerEvent script strings through EventSink, carrying the media id and the lists serialized as
 * JSON arrays. The set methods only append to the lists, so they must run before selectTrack reads
 * them.
 */
package com.longtailvideo.jwplayer.playback;

import com.google.android.exoplayer2.Format;
import com.longtailvideo.jwplayer.core.EventSink;
import com.longtailvideo.jwplayer.json.JsonSerializable;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevelFactory;
import com.longtailvideo.jwplayer.media.audio.AudioTrack;
import com.longtailvideo.jwplayer.media.captions.Caption;
import com.longtailvideo.jwplayer.media.captions.CaptionType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class TrackManager {

    public static int QUALITY_TYPE = 0;
    public static int AUDIO_TYPE = 1;
    public static int SUBTITLES_TYPE = 2;
    public static int NO_TRACK = -1;

    public boolean ready = false;
    public LinkedList<QualityLevel> qualityLevels = new LinkedList<QualityLevel>();
    private LinkedList<AudioTrack> audioTracks = new LinkedList<AudioTrack>();
    public LinkedList<Caption> captions = new LinkedList<Caption>();
    /**
     * Indexed by the type constants. Quality holds the engine's 1-based video id, audio a 0-based
     * id, and subtitles a 0-based id with -1 for none.
     */
    public int[] selectedTracks = {NO_TRACK, NO_TRACK, NO_TRACK};
    public boolean captionsReady = false;
    public PlaybackEngine playerEngine;
    private EventSink eventSink;
    private String mediaId;

    public TrackManager(PlaybackEngine engine, EventSink eventSink, String mediaId) {
        super();
        playerEngine = engine;
        this.eventSink = eventSink;
        this.mediaId = mediaId;
    }

    /**
     * For quality, index is a position in the sorted qualityLevels list and can differ from that
     * level's track index, so the stored track index is what the engine receives. A quality index
     * past the list end falls through with no effect and no event.
     */
    public final void selectTrack(int type, int index) {

        if (type == QUALITY_TYPE && qualityLevels.size() > index) {

            int trackIndex = qualityLevels.get(index).getTrackIndex();
            playerEngine.selectTrack(0, trackIndex);
            selectedTracks[QUALITY_TYPE] = trackIndex;
            eventSink.send("triggerEvent('qualityChanged', '" + mediaId + "', " + toJsonArray(this.qualityLevels) + ", " + index + ");");

        } else if (type == AUDIO_TYPE) {

            playerEngine.selectTrack(1, index);
            selectedTracks[AUDIO_TYPE] = index;
            eventSink.send("triggerEvent('audioTrackChange', '" + mediaId + "', " + toJsonArray(this.audioTracks) + ", " + index + ");");

        } else if (type == SUBTITLES_TYPE) {

            // Subtitle indices here are 1-based with 0 meaning off. Index 0 becomes -1, so
            // selectTextTrack clears the override and resets captionsVisible to false after it was
            // set true just above. Index 2 selects text track 1, and the event reports the 1-based
            // value again.
            int captionsIndex = index - 1;

            playerEngine.captionsVisible = true;
            playerEngine.selectTextTrack(captionsIndex);

            selectedTracks[SUBTITLES_TYPE] = captionsIndex;
            eventSink.send("triggerEvent('subtitlesTrackChanged', '" + mediaId + "', " + toJsonArray(this.captions) + ", " + (captionsIndex + 1) + ");");

        }

    }

    /**
     * The automatic level gets track index 0 and format i gets i + 1, matching the engine's
     * 1-based video ids. The list is sorted in QualityLevel's natural order and then reversed, and
     * the event always reports position 0 as selected.
     */
    public final void setQualityLevels(List<Format> formats) {
        // add the automatic level as first level in list
        selectedTracks[QUALITY_TYPE] = playerEngine.getSelectedTrack(QUALITY_TYPE);
        QualityLevel level = QualityLevelFactory.constructAutoQualityLevel();
        int trackIndex = 0;
        level.setTrackIndex(trackIndex);
        qualityLevels.add(level);

        for (int i = 0; i < formats.size(); i++) {
            Format format = formats.get(i);
            QualityLevel qualityLevel = QualityLevelFactory.constructSimpleQualityLevel(format.width, format.height, format.bitrate);
            trackIndex = i + 1;
            qualityLevel.setTrackIndex(trackIndex);
            qualityLevels.add(qualityLevel);
        }

        Collections.sort(qualityLevels);

        Collections.reverse(qualityLevels);

        eventSink.send("triggerEvent('qualityLevels', '" + mediaId + "', " + toJsonArray(qualityLevels) + ", 0);");

    }

    public final void setAudioTracks(List<Format> formats) {
        selectedTracks[AUDIO_TYPE] = playerEngine.getSelectedTrack(1);

        for (int i = 0; i < formats.size(); i++) {
            Format format = formats.get(i);
            AudioTrack audioTrack = new AudioTrack();
            // A format is marked default when its position equals the engine's recorded audio id.
            // The group id is the MIME type without its audio/ prefix, so audio/mp4a-latm becomes
            // mp4a-latm.
            audioTrack.setDefaultTrack(i == selectedTracks[AUDIO_TYPE]);
            audioTrack.setLanguage(format.language);
            audioTrack.setGroupId(format.sampleMimeType.replace("audio/", ""));
            audioTrack.setName(format.id);
            audioTrack.setAutoSelect(true);
            audioTracks.add(audioTrack);
        }
        eventSink.send("triggerEvent('audioTracks', '" + mediaId + "', " + toJsonArray(audioTracks) + ", " + selectedTracks[AUDIO_TYPE] + ");");

    }

    public final void setCaptions(List<Format> formats) {
        selectedTracks[SUBTITLES_TYPE] = playerEngine.getSelectedTrack(2);
        for (int i = 0; i < formats.size(); i++) {
            Format format = formats.get(i);
            Caption captionEntry = new Caption();
            captionEntry.setDefault(i == selectedTracks[SUBTITLES_TYPE]);
            captionEntry.setKind(CaptionType.CAPTIONS);
            captionEntry.setLabel(format.id);
            captions.add(captionEntry);
        }

        // The caption list is published only when it has more than one entry. Otherwise the engine
        // is asked directly for text id 0, its first text track, without sending an event or
        // changing captionsVisible.
        if (captions.size() > 1) {

            setCaptionTracks(captions, selectedTracks[SUBTITLES_TYPE]);
            return;
        }

        playerEngine.selectTrack(SUBTITLES_TYPE, 0);

    }

    /**
     * Adds an _id of track0, track1 and so on to each serialized caption, skipping any entry that
     * raises a JSON error. The selected index is sent shifted by one, so -1, meaning no captions,
     * goes out as 0.
     */
    public final void setCaptionTracks(List<Caption> captions, int currentCaptionsTrackIndex) {
        captionsReady = true;
        JSONArray captionsJson = toJsonArray(captions);
        for (int i = 0; i < captionsJson.length(); i++) {
            try {
                captionsJson.getJSONObject(i).put("_id", "track" + i);
            } catch (JSONException e) {
                //nothing to log
            }
        }

        eventSink.send("triggerEvent('subtitlesTracks', '" + mediaId + "', " + captionsJson + ", " + (currentCaptionsTrackIndex + 1) + ");");
    }

    private static JSONArray toJsonArray(List<? extends JsonSerializable> list) {
        JSONArray result = new JSONArray();
        for (JsonSerializable item : list) {
            result.put(item.toJson());
        }
        return result;
    }

}
