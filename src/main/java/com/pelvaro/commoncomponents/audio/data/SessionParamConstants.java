/*
 * Defines the string keys of the audio session parameter containers.
 * MCCAudioInfo.createAudioParametersContainer writes its nested tree under keys such as
 * commParams, conferenceParams, moderatorInfo and vcbParams. Keys match as exact strings, so
 * changing a value here changes the container's layout.
 */
package com.pelvaro.commoncomponents.audio.data;

/**
 * Keys used in the audio session parameter containers.
 *
 */
public abstract class SessionParamConstants {

    /*
     * AudioParams
     */
    public static final String AUDIO_PARAMS = "audioParameters";
    public static final String USER_ID = "userId";
    public static final String AUDIO_KEY = "audioKey";
    public static final String AUDIO_PIN = "audioPin";
    public static final String ACCESS_CODE = "accessCode";
    public static final String LANGUAGE = "language";

    /**
     * authToken holds the base64 VoIP ticket. asUpdates, dtx and rtUpdates are the boolean flags
     * nested in the options container.
     */
    public static final String SPEAKER_INFO = "speakerInfo";
    public static final String SPEAKER_AUTH_TOKEN = "authToken";
    public static final String OPTIONS = "options";
    public static final String AS_UPDATES = "asUpdates";
    public static final String DTX = "dtx";
    public static final String RT_UPDATES = "rtUpdates";
    public static final String VCB_INFO = "vcbInfo";

    /**
     * Address and port of the first front-end processor, nested under vcbInfo, which sits under
     * vcbParams.
     */
    public static final String VCB_IP = "ipAddr";
    public static final String VCB_PORT = "port";

    public static final String CODEC = "codecs";
    public static final String CODEC_NAME = "name";
    public static final String CODEC_PAYLOAD_TYPE = "payloadType";
    public static final String CODEC_FRAME_LENGTH = "frameLength";
    public static final String CODEC_SAMPLING_RATE = "samplingRate";
    public static final String CODEC_BITRATE = "bitrate";
    public static final String CODEC_CHANNELS = "channels";

    public static final String LISTENER_INFO = "listenerInfo";
    public static final String IP_ISP_LIST = "ipIspPairs";
    public static final String PORTS = "ports";
    public static final String IP = "ip";
    public static final String ISP = "isp";

    public static final String SEND = "send";
    public static final String RECV = "recv";

    /**
     * description receives the phone's country code, not a label. PhoneInfo names the list of
     * these entries inside moderatorInfo and keeps its leading capital.
     */
    public static final String DESCRIPTION = "description";
    public static final String NUMBER = "number";
    public static final String PHONE_INFO = "PhoneInfo";
    public static final String SESSION_CORRELATION_KEY = "sessionCorrelationKey";


    public static final String VCB_PARAMS = "vcbParams";

    /**
     * commParams holds disableUdp and the vgwParams list. conferenceParams holds moderatorInfo,
     * vcbParams and the three mode strings below.
     */
    public static final String MODERATOR_INFO = "moderatorInfo";
    public static final String CONFERENCE_PARAMS = "conferenceParams";
    public static final String COMM_PARAMS = "commParams";
    public static final String DISABLE_UDP = "disableUdp";
    public static final String VGW_LIST = "vgwParams";

    public static final String INITIAL_MODE = "initialMode";
    public static final String PRIVATE_MESSAGE = "privateMessage";
    public static final String SUPPORTED_MODES = "supportedModes";

}
