/*
 * Gson model of the audio join data that also serves as the IAudioInfo used by the shared audio
 * components. Fields marked with SerializedName come from the JSON, while the four transient
 * fields are skipped by Gson and stay null until their setters are called. List entries are parsed
 * into private holder classes and turned into the library's Codec, AudioServer and
 * FrontEndProcessor objects anew on every getter call. Absent booleans read as false and absent
 * lists as empty lists.
 */
package com.mivilin.gotowebinar.networking.data.join.joininfo;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.commoncomponents.audio.aqm.environment.TelemetryEnvironment;
import com.pelvaro.commoncomponents.audio.data.AudioServer;
import com.pelvaro.commoncomponents.audio.data.Codec;
import com.pelvaro.commoncomponents.audio.data.FrontEndProcessor;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IAudioServer;
import com.pelvaro.commoncomponents.audio.data.api.ICodec;
import com.pelvaro.commoncomponents.audio.data.api.IFrontEndProcessor;
import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the audio part of the join info. The audio type is one of voip, pstn,
 * voipAndPstn and private. Access code type, product, build version and telemetry environment are
 * set by the app before the session is created.
 */
public class AudioInfo implements IAudioInfo {

    @SerializedName("accessCode")
    private String accessCode;

    @SerializedName("itfBillingId")
    private String itfBillingId;

    @SerializedName("audioType")
    private String audioType;

    /**
     * Boxed, so null when the JSON has no pin, unlike the boolean flags below.
     */
    @SerializedName("audioPin")
    private Integer audioPin;

    /**
     * Primitive booleans default to false when the key is missing; the getters box them, so they
     * never return null.
     */
    @SerializedName("realTimeUpdatesEnabled")
    private boolean realTimeUpdatesEnabled;

    @SerializedName("activeSpeakerUpdatesEnabled")
    private boolean activeSpeakerUpdatesEnabled;

    @SerializedName("phoneNumbers")
    private List<PhoneNumber> phoneNumbers;

    @SerializedName("voipTicket")
    private String voipTicket;

    @SerializedName("codecs")
    private List<CodecInfo> codecs;

    @SerializedName("audioServers")
    private List<ServerInfo> audioServers;

    @SerializedName("frontEndProcessors")
    private List<ServerInfo> frontEndProcessors;

    @SerializedName("discontinuousTransmission")
    private boolean discontinuousTransmission;

    @SerializedName("customAudioInfo")
    private String customAudioInfo;

    @SerializedName("disableUdp")
    private boolean disableUdp;

    /**
     * transient makes Gson skip these four, so only the setters fill them; each stays null until
     * then.
     */
    private transient Product product;

    private transient AccessCodeType accessCodeType;

    private transient TelemetryEnvironment telemetryEnvironment;

    private transient String buildVersionCode;

    @Override
    public String getAccessCode() {
        return accessCode;
    }

    @Override
    public String getItfBillingId() {
        return itfBillingId;
    }

    @Override
    public String getAudioType() {
        return audioType;
    }

    @Override
    public Integer getAudioPin() {
        return audioPin;
    }

    @Override
    public Boolean isRealTimeUpdatesEnabled() {
        return realTimeUpdatesEnabled;
    }

    @Override
    public Boolean isActiveSpeakerUpdatesEnabled() {
        return activeSpeakerUpdatesEnabled;
    }

    @Override
    public List<IPhoneNumber> getPhoneNumbers() {
        // A new list on every call, so callers may add or remove entries without touching the
        // parsed data; a missing array gives an empty list. The elements are the parsed
        // PhoneNumber objects themselves.
        return phoneNumbers == null ? new ArrayList<IPhoneNumber>() : new ArrayList<IPhoneNumber>(phoneNumbers);
    }

    @Override
    public String getVoipTicket() {
        return voipTicket;
    }

    @Override
    public List<ICodec> getCodecList() {
        List<ICodec> list = new ArrayList<>();
        if (codecs != null) {
            for (CodecInfo codec : codecs) {
                // Arguments go in the order name, payload type, frame length, sampling rate,
                // bitrate, channels; any of the Integer values is null if the JSON omits it.
                list.add(new Codec(codec.name, codec.payloadType, codec.frameLength, codec.samplingRate, codec.bitrate, codec.channels));
            }
        }
        return list;
    }

    @Override
    public List<IAudioServer> getAudioServerList() {
        List<IAudioServer> list = new ArrayList<>();
        if (audioServers != null) {
            for (ServerInfo server : audioServers) {
                // Server name, IP address and ports, in that order; the parsed ports list is
                // handed over as it is.
                list.add(new AudioServer(server.name, server.ipAddress, server.ports));
            }
        }
        return list;
    }

    @Override
    public List<IFrontEndProcessor> getFrontEndProcessorList() {
        List<IFrontEndProcessor> list = new ArrayList<>();
        if (frontEndProcessors != null) {
            for (ServerInfo processor : frontEndProcessors) {
                // Front-end processors reuse ServerInfo, but only the IP address and ports reach
                // FrontEndProcessor; any name in the JSON is dropped.
                list.add(new FrontEndProcessor(processor.ipAddress, processor.ports));
            }
        }
        return list;
    }

    @Override
    public Boolean isDiscontinuousTransmission() {
        return discontinuousTransmission;
    }

    @Override
    public String getCustomAudioInfo() {
        return customAudioInfo;
    }

    @Override
    public Boolean isDisableUdp() {
        return disableUdp;
    }

    @Override
    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    public Product getProduct() {
        return product;
    }

    @Override
    public void setAccessCodeType(AccessCodeType type) {
        this.accessCodeType = type;
    }

    @Override
    public AccessCodeType getAccessCodeType() {
        return accessCodeType;
    }

    @Override
    public void setTelemetryEnvironment(TelemetryEnvironment telemetryEnvironment) {
        this.telemetryEnvironment = telemetryEnvironment;
    }

    @Override
    public TelemetryEnvironment getTelemetryEnvironment() {
        return telemetryEnvironment;
    }

    @Override
    public String getBuildVersionCode() {
        return buildVersionCode;
    }

    @Override
    public void setBuildVersionCode(String buildVersionCode) {
        this.buildVersionCode = buildVersionCode;
    }

    /**
     * Holder for one JSON codec entry, read only by getCodecList.
     */
    private static class CodecInfo {
        @SerializedName("name")
        String name;

        @SerializedName("payloadType")
        Integer payloadType;

        @SerializedName("frameLength")
        Integer frameLength;

        @SerializedName("samplingRate")
        Integer samplingRate;

        @SerializedName("bitrate")
        Integer bitrate;

        @SerializedName("channels")
        Integer channels;
    }

    /**
     * Shape of an entry in both the audioServers and frontEndProcessors arrays.
     */
    private static class ServerInfo {
        @SerializedName("name")
        String name;

        @SerializedName("ipAddress")
        String ipAddress;

        @SerializedName("ports")
        List<Integer> ports;
    }
}
