/*
 * Gathers a session's audio settings, given one by one or copied from an IAudioInfo, and turns
 * them into a nested ECContainer of session parameters. The main constructor stores each value and
 * then derives more state. It takes the front-end processor address from the first list entry and
 * replaces a null VoIP ticket with an empty one. It also builds the session correlation key and
 * parses the initial and supported modes from the audio type. createAudioParametersContainer reads
 * the getters and these derived fields to build the tree.
 */
package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.audio.aqm.environment.TelemetryEnvironment;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IAudioServer;
import com.pelvaro.commoncomponents.audio.data.api.ICodec;
import com.pelvaro.commoncomponents.audio.data.api.IFrontEndProcessor;
import com.pelvaro.commoncomponents.audio.data.api.IMCCAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;
import com.seltaren.foundation.utils.ECContainer;

import java.util.List;
import java.util.Vector;

public class MCCAudioInfo implements IMCCAudioInfo {

    private List<IPhoneNumber> _phoneNumbers;
    private Integer _audioPin;
    private String _itfBillingId;
    private Boolean _isActiveSpeakerUpdatesEnabled;
    private Boolean _isRealTimeUpdatesEnabled;
    private Boolean _isDiscontinuousTransmission;
    private List<ICodec> _codecList;
    private List<IFrontEndProcessor> _frontEndProcessorList;
    private Boolean _disableUdp;
    private List<IAudioServer> _audioServerList;
    private String _voipTicket;
    private String _organizerToken;
    private String _audioType;
    private String _privateMessage;
    private String _buildVersionCode;

    /**
     * Product, telemetry environment, build version code and access code type are the only fields
     * with setters. Other fields keep their constructor values unless the public fields are
     * assigned directly.
     */
    private IAudioInfo.Product _product;
    private TelemetryEnvironment _telemetryEnvironment;


    /**
     * Public, so other classes may assign it. The container builder reads it through
     * getAccessCode, so such an assignment appears in the next container built.
     */
    public String _accessCode;
    private AccessCodeType _accessCodeType;
    /**
     * Set only when the front-end processor list is non-empty. Otherwise this field and the port
     * stay null, and the container receives null for both.
     */
    public String _frontEndProcessorIP;
    private Integer _frontEndProcessorPort;
    private String _sessionCorrelationKey; // sessionKeyBase, followed by "_" and itfBillingId when present

    /**
     * Derived from the audio type. _initialMode holds one mode name or null. _supportedModes is a
     * comma-separated list such as PSTN,VoIP, or empty when no mode word matches.
     */
    private String _initialMode;
    private String _supportedModes;

    // Audio Platform constants
    private static final String INITAL_MODE_VOIP = "VoIP";
    private static final String INITIAL_MODE_HYBRID = "Hybrid";
    private static final String INITIAL_MODE_PRIVATE = "Private";
    private static final String INITAL_MODE_PSTN = "PSTN";


    /**
     * The primitive boolean parameters are boxed into the Boolean fields, so those flags are never
     * null when built here. audioType must be non-null because it is lowercased below.
     */
    public MCCAudioInfo(String accessCode, AccessCodeType accessCodeType, List<IPhoneNumber> phoneNumbers, Integer audioPin, String itfBillingId,
                        boolean isActiveSpeakerUpdatesEnabled, boolean isRealTimeUpdatesEnabled, boolean isDiscontinuousTransmission,
                        List<ICodec> codecList, List<IFrontEndProcessor> frontEndProcessorList, boolean disableUdp, List<IAudioServer> audioServerList,
                        String voipTicket, String audioType, String privateMessage, String sessionKeyBase,
                        String organizerToken, String buildVersionCode, Product product, TelemetryEnvironment telemetryEnvironment) {

        this._accessCode = accessCode;
        this._accessCodeType = accessCodeType;
        this._phoneNumbers = phoneNumbers;
        this._audioPin = audioPin;
        this._itfBillingId = itfBillingId;
        this._isActiveSpeakerUpdatesEnabled = isActiveSpeakerUpdatesEnabled;
        this._isRealTimeUpdatesEnabled = isRealTimeUpdatesEnabled;
        this._isDiscontinuousTransmission = isDiscontinuousTransmission;
        this._codecList = codecList;
        this._frontEndProcessorList = frontEndProcessorList;
        this._disableUdp = disableUdp;
        this._audioServerList = audioServerList;
        this._voipTicket = voipTicket;
        this._organizerToken = organizerToken;
        this._audioType = audioType;
        this._privateMessage = privateMessage;
        _buildVersionCode = buildVersionCode;
        _product = product;
        _telemetryEnvironment = telemetryEnvironment;

        // Only the first front-end processor is used, so its port list must hold at least one
        // port. For example, ports [5060, 5061] give port 5060.
        if (_frontEndProcessorList != null && _frontEndProcessorList.size() > 0) {
            _frontEndProcessorIP = frontEndProcessorList.get(0).getIpAddress();
            _frontEndProcessorPort = frontEndProcessorList.get(0).getPortList().get(0);
        }

        // The ticket has no setter, so after this the ticket is never null in getVoipTicket or in
        // the base64 auth token.
        if (_voipTicket == null) {
            _voipTicket = "";
        }

        // Example: base "s1" with billing id "77" gives "s1_77", and with a null billing id the
        // key is "s1".
        _sessionCorrelationKey = "" + sessionKeyBase;
        if (itfBillingId != null) {
            _sessionCorrelationKey += "_" + itfBillingId;
        }

        // The audio type is stored lowercased, so getAudioType returns that form and the word
        // checks below ignore the original casing.
        _audioType = _audioType.toLowerCase();
        StringBuilder sb = new StringBuilder();
        // Each matching word appends its mode and overwrites _initialMode, and the checks run
        // private, pstn, voip, so the last match wins. Example: "Private_PSTN" gives supported
        // "Private,PSTN" and initial PSTN.
        if (_audioType.contains("private")) {
            sb.append(INITIAL_MODE_PRIVATE);
            _initialMode = INITIAL_MODE_PRIVATE;
        }
        if (_audioType.contains("pstn")) {
            // A comma goes in only after an earlier mode, so the list never starts with one.
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(INITAL_MODE_PSTN);
            _initialMode = INITAL_MODE_PSTN;
        }
        if (_audioType.contains("voip")) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(INITAL_MODE_VOIP);
            _initialMode = INITAL_MODE_VOIP;
        }
        _supportedModes = sb.toString();

        // voip together with pstn overrides the last match with Hybrid, while the list keeps both
        // modes. Example: "voip,pstn" gives "PSTN,VoIP" and Hybrid. No known word leaves the list
        // empty and _initialMode null.
        if (_audioType.contains("voip") && _audioType.contains("pstn")) {
            _initialMode = INITIAL_MODE_HYBRID;
        }
    }

    /**
     * Creates MCCAudioInfo from IAudioInfo.
     */
    public MCCAudioInfo(IAudioInfo audioInfo, String sessionKeyBase, String organizerToken) {
        // Copies every value from another IAudioInfo, and its getCustomAudioInfo value becomes the
        // private message.
        this(audioInfo.getAccessCode(), audioInfo.getAccessCodeType(), audioInfo.getPhoneNumbers(), audioInfo.getAudioPin(), audioInfo.getItfBillingId(),
                audioInfo.isActiveSpeakerUpdatesEnabled(), audioInfo.isRealTimeUpdatesEnabled(), audioInfo.isDiscontinuousTransmission(),
                audioInfo.getCodecList(), audioInfo.getFrontEndProcessorList(), audioInfo.isDisableUdp(), audioInfo.getAudioServerList(), audioInfo.getVoipTicket(),
                audioInfo.getAudioType(), audioInfo.getCustomAudioInfo(), sessionKeyBase, organizerToken, audioInfo.getBuildVersionCode(),
                audioInfo.getProduct(), audioInfo.getTelemetryEnvironment());
    }

    @Override
    public List<IPhoneNumber> getPhoneNumbers() {
        return _phoneNumbers;
    }

    @Override
    public Boolean isDisableUdp() {
        return _disableUdp;
    }

    @Override
    public String getVoipTicket() {
        return _voipTicket;
    }

    @Override
    public String getAudioType() {
        // Returns the lowercased form, not the caller's original casing.
        return _audioType;
    }



    @Override
    public String getCustomAudioInfo() {
        return _privateMessage;
    }

    @Override
    public Product getProduct() {
        return _product;
    }

    @Override
    public TelemetryEnvironment getTelemetryEnvironment() {

        // Null reads as LIVE, whether the field was never set or was cleared by
        // setTelemetryEnvironment(null). In the same way, a null build version code reads as
        // DEBUG.
        return _telemetryEnvironment == null ? TelemetryEnvironment.LIVE : _telemetryEnvironment;
    }

    @Override
    public String getBuildVersionCode() {
        return _buildVersionCode == null ? "DEBUG" : _buildVersionCode;
    }

    @Override
    public void setBuildVersionCode(String versionCode) {
        this._buildVersionCode = versionCode;
    }

    @Override
    public void setProduct(Product product) {
        this._product = product;
    }

    @Override
    public void setTelemetryEnvironment(TelemetryEnvironment environment) {
        this._telemetryEnvironment = environment;
    }

    @Override
    public List<IAudioServer> getAudioServerList() {
        return _audioServerList;
    }

    @Override
    public Integer getAudioPin() {
        return _audioPin;
    }

    @Override
    @Deprecated
    public List<ICodec> getCodecList() {
        return _codecList;
    }

    @Override
    public List<IFrontEndProcessor> getFrontEndProcessorList() {
        return _frontEndProcessorList;
    }

    @Override
    public Boolean isDiscontinuousTransmission() {
        return _isDiscontinuousTransmission;
    }

    @Override
    public Boolean isActiveSpeakerUpdatesEnabled() {
        return _isActiveSpeakerUpdatesEnabled;
    }

    @Override
    public Boolean isRealTimeUpdatesEnabled() {
        return _isRealTimeUpdatesEnabled;
    }

    @Override
    public String getItfBillingId() {
        return _itfBillingId;
    }

    @Override
    public Integer getFrontEndProcessorPort() {
        return _frontEndProcessorPort;
    }

    @Override
    public String getFrontEndProcessorIP() {
        return _frontEndProcessorIP;
    }

    @Override
    public String getSessionCorrelationKey() {
        return _sessionCorrelationKey;
    }

    /**
     * Builds a new tree on each call. The root holds commParams (the UDP flag and the VGW list)
     * and conferenceParams. conferenceParams holds moderatorInfo (phones, access code, auth
     * token), vcbParams (option flags and VCB address) and the mode strings.
     */
    @Override
    public ECContainer createAudioParametersContainer() {
        Vector<ECContainer> phoneInfo = new Vector<>();
        // Each phone number becomes one child container in list order, with its country code under
        // the description key. The phone list must be non-null.
        for (IPhoneNumber phoneNumber : getPhoneNumbers()) {
            ECContainer phoneNumberInfo = new ECContainer();
            phoneNumberInfo.setString(SessionParamConstants.DESCRIPTION, phoneNumber.getCountryCode());
            phoneNumberInfo.setString(SessionParamConstants.NUMBER, phoneNumber.getNumber());
            phoneInfo.add(phoneNumberInfo);
        }

        ECContainer moderatorParams = new ECContainer();
        moderatorParams.setContainerList(SessionParamConstants.PHONE_INFO, phoneInfo);
        moderatorParams.setString(SessionParamConstants.ACCESS_CODE, this.getAccessCode());
        // The constructor guarantees the ticket is at least an empty string here.
        moderatorParams.setBase64(SessionParamConstants.SPEAKER_AUTH_TOKEN, _voipTicket);

        ECContainer moderatorOptions = new ECContainer();

        moderatorOptions.setBool(SessionParamConstants.AS_UPDATES, isActiveSpeakerUpdatesEnabled());
        moderatorOptions.setBool(SessionParamConstants.DTX, this.isDiscontinuousTransmission());
        moderatorOptions.setBool(SessionParamConstants.RT_UPDATES, isRealTimeUpdatesEnabled());

        ECContainer moderatorVcbParams = new ECContainer();
        // Both values come from the first front-end processor and are null when there was none.
        moderatorVcbParams.setString(SessionParamConstants.VCB_IP, getFrontEndProcessorIP());
        moderatorVcbParams.setInt(SessionParamConstants.VCB_PORT, getFrontEndProcessorPort());

        ECContainer moderatorVcbInfo = new ECContainer();
        moderatorVcbInfo.setContainer(SessionParamConstants.OPTIONS, moderatorOptions);
        moderatorVcbInfo.setContainer(SessionParamConstants.VCB_INFO, moderatorVcbParams);

        ECContainer conferenceParams = new ECContainer();
        conferenceParams.setContainer(SessionParamConstants.MODERATOR_INFO, moderatorParams);
        conferenceParams.setContainer(SessionParamConstants.VCB_PARAMS, moderatorVcbInfo);
        // The initial mode may be null and the supported modes empty when the audio type named no
        // known mode.
        conferenceParams.setString(SessionParamConstants.INITIAL_MODE, _initialMode);
        conferenceParams.setString(SessionParamConstants.PRIVATE_MESSAGE, _privateMessage);
        conferenceParams.setString(SessionParamConstants.SUPPORTED_MODES, _supportedModes);

        ECContainer commQualitySettingsParams = new ECContainer();
        commQualitySettingsParams.setBool(SessionParamConstants.DISABLE_UDP, isDisableUdp());
        Vector<ECContainer> vgwParams = new Vector<>();
        commQualitySettingsParams.setContainerList(SessionParamConstants.VGW_LIST, vgwParams);
        ECContainer commParams = new ECContainer();
        commParams.setContainer(SessionParamConstants.COMM_PARAMS, commQualitySettingsParams);

        // The returned root has exactly two children: the comm quality settings and the conference
        // parameters.
        commParams.setContainer(SessionParamConstants.CONFERENCE_PARAMS, conferenceParams);

        return commParams;
    }

    @Override
    public String getAccessCode() {
        return _accessCode;
    }

    @Override
    public AccessCodeType getAccessCodeType() {
        return _accessCodeType;
    }

    @Override
    public void setAccessCodeType(AccessCodeType accessCodeType) {

        _accessCodeType = accessCodeType;
    }

}
