/*
 * Audio codec parameters; the numeric getters return boxed Integers, so any may be null.
 */
package com.pelvaro.commoncomponents.audio.data.api;

public interface ICodec {
    String getName();

    Integer getPayloadType();

    Integer getFrameLength();

    Integer getSamplingRate();

    Integer getBitrate();

    Integer getChannels();
}
