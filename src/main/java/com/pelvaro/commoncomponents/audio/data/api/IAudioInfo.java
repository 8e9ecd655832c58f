/*
 * Read access to a session's audio connection details (access code, PIN, phone numbers, VoIP
 * ticket, codecs, audio servers and front-end processors), plus setters for product, access code
 * type, telemetry environment and build version.
 */
package com.pelvaro.commoncomponents.audio.data.api;

import com.pelvaro.commoncomponents.audio.aqm.environment.TelemetryEnvironment;

import java.util.List;

/**
 * This object provides access to various audio server details.
 */
public interface IAudioInfo 
{
    
    public String getAccessCode();
    
    public String getItfBillingId();
    
    public String getAudioType();
    
    public Integer getAudioPin();
    
    /**
     * Flags are returned as boxed java.lang.Boolean, so an implementation may return null instead
     * of true or false.
     */
    public Boolean isRealTimeUpdatesEnabled();
    
    public Boolean isActiveSpeakerUpdatesEnabled();
    
    public List<IPhoneNumber> getPhoneNumbers();
   
    public String getVoipTicket();

    public List<ICodec> getCodecList();

    public List<IAudioServer> getAudioServerList();

    public List<IFrontEndProcessor> getFrontEndProcessorList();
    
    public Boolean isDiscontinuousTransmission();
    
    public String getCustomAudioInfo();
 
    public Boolean isDisableUdp();
    
    public void setProduct(Product product);
    
    public Product getProduct();
        
    public void setAccessCodeType(AccessCodeType type);
    
    public AccessCodeType getAccessCodeType();
    
    public void setTelemetryEnvironment(TelemetryEnvironment telemetryEnvironment);
    
    public TelemetryEnvironment getTelemetryEnvironment();

    public String getBuildVersionCode();
    public void setBuildVersionCode(String buildVersionCode);

    /**
     * Both enums are nested here so callers can set and read them through the same interface.
     */
    public enum Product { G2M, G2W, G2T };
    public enum AccessCodeType { LISTENER, MODERATOR, SPEAKER };
}
