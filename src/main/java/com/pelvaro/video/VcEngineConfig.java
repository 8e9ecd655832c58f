package com.pelvaro.video;

/**
 * Settings passed to the native layer when the engine is built. VcEngine sets appPath itself, so
 * any caller value is replaced.
 */
public class VcEngineConfig {

    /** Stores the maximum CPU load in percent that the native layer can utilize for processing(decoding, encoding...) retrieved video.  */
    public int maxCpuLoad = 50;

    /** The maximum up stream allowed in the native layer. */
    public int maxUpStream = 100000;

    /** The maximum down stream allowed in the native layer. */
    public int maxDownStream = 100000;

    /** Determines whether live certificate authentication is used. */
    public boolean useLiveCert = true;

    /** Participant identifier. */
    public String participantId;
    
    /** Unique endpoint ID (e.g. a UUID) for the application. */
    public String uniqueEndpointId;
    
    /** Indicates to video and conference stacks whether the client is capable of sending and receiving high resolution video.
     * If this is false, then the client will be limited to a lower resolution of 320x240. */
    public boolean useHighRes;

    /** Path of the application files directory */
    public String appPath;


}
