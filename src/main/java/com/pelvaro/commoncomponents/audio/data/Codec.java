/*
 * Holds one codec's name, payload type, frame length, sampling rate, bitrate and channel count.
 * These are fixed at construction and read back through ICodec.
 */
package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.audio.data.api.ICodec;

public class Codec implements ICodec {

    private String _name;
    /**
     * The numeric properties are boxed Integers, so any of them can be null if the caller passed
     * null. The getters return exactly what the constructor received, with no checks or defaults.
     */
    private Integer _payloadType;
    private Integer _frameLength;
    private Integer _samplingRate;
    private Integer _bitrate;
    private Integer _channels;

    /**
     * Creates the codec with the given parameters
     *
     */
    public Codec(String name, Integer payloadType, Integer frameLength, Integer samplingRate, Integer bitrate, Integer channels) {
        this._name = name;
        this._payloadType = payloadType;
        this._frameLength = frameLength;
        this._samplingRate = samplingRate;
        this._bitrate = bitrate;
        this._channels = channels;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public Integer getPayloadType() {
        return _payloadType;
    }

    @Override
    public Integer getFrameLength() {
        return _frameLength;
    }

    @Override
    public Integer getSamplingRate() {
        return _samplingRate;
    }

    @Override
    public Integer getBitrate() {
        return _bitrate;
    }

    @Override
    public Integer getChannels() {
        return _channels;
    }

}
