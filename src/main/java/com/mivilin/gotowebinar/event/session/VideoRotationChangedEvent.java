/*
 * Pairs a stream id with an EVideoStreamRotation value so the rotation can be matched to its
 * stream; the getter name drops the field's e prefix.
 */
package com.mivilin.gotowebinar.event.session;

import com.pelvaro.video.EVideoStreamRotation;

public class VideoRotationChangedEvent {

    private long streamId;
    private EVideoStreamRotation eVideoStreamRotation;

    public VideoRotationChangedEvent(long streamId, EVideoStreamRotation eVideoStreamRotation) {
        this.streamId = streamId;
        this.eVideoStreamRotation = eVideoStreamRotation;
    }

    public long getStreamId() {
        return streamId;
    }

    public EVideoStreamRotation getVideoStreamRotation() {
        return eVideoStreamRotation;
    }
}
