/*
 * Session contract. It exposes one accessor per feature facade, plus start, join, leave and end
 * controls and string event names for on/off. Calls that change server state return the session
 * and may throw ApiException.
 */
package com.pelvaro.commoncomponents.api;

import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

import org.json.JSONObject;

public interface ISession extends IEventSubscriber {

    /**
     * Default timeout of 45 seconds, expressed in seconds.
     */
    public final static int DEFAULT_TIMEOUT_SECONDS = 45;

    /**
     * Events are matched by string value, which does not always equal the constant name. For
     * example, sessionEnded is lower-case and dismissed maps to a different word, so subscribe
     * through these constants.
     */
    public static final String sessionEnded = "sessionended";
    public static final String sessionLeft = "sessionleft";

    /* the user is unable to join the session because the password is incorrect */
    public static final String passwordInvalid = "passwordInvalid";
    public static final String genericErrorOccurred = "genericErrorOccurred";
    /* This client has been dismissed */
    public static final String dismissed = "booted";
    public static final String sessionJoined = "sessionJoined";
    public static final String sessionTitleUpdated = "sessionTitleUpdated";
    public static final String broadcastStarted = "broadcastStarted";
    public static final String presenterChanged = "presenterChanged";

    public static final String sessionRecordingToggled = "sessionRecordingToggled";

    public static final String connectionLost = "connectionLost";
    public static final String reconnected = "reconnected";
    public static final String connectionError = "connectionError";
    public static final String connectionTimeout = "connectionTimeout";

    public static final String reconnectFailed = "reconnectFailed";

    /** Session handover */
    public static final String sessionHandover = "sessionHandover";

    /**
     * Each accessor returns the facade for one feature; event subscriptions for that feature go
     * through the returned object.
     */
    IParticipant getParticipant();

    IChat getChat();

    IAudio getAudio();

    IVideo getVideo();

    IPoll getPoll();

    ITest getTest();

    IHearts getHearts();

    IVideoPush getVideoPush();

    long getSessionTime();

    /** Join: session time */
    long getJoinTime();

    ICapabilities getCapabilities();

    IRaiseHand getRaiseHand();

    IScreenViewing getScreenViewing();

    IScreenCapture getScreenCapture();

    IHtmlActivity getHtmlActivity();

    IQAndA getQAndA();

    IMaterial getMaterial();

    IMessageChannel getMessageChannel();

    IUnidentifiedCaller getUnidentifiedCaller();

    ISharedSettingsMgr getSharedSettings();

    IHandouts getHandout();

    ISocialShare getSocialShare();

    IAttentiveness getAttentiveness();

    //**** APIs for controlling session ****\\

    void start();

    /**
     * The password variants of start and join take the session password.
     */
    void start(String password);

    void join();

    void join(String password);

    void tryNewPassword(String password);

    void updateUserId(String userId);

    //**** APIs to affect server session ****\\

    ISession update(JSONObject session) throws ApiException;

    /**
     * Returns the session so calls can be chained, and throws ApiException on failure.
     */
    ISession leave() throws ApiException;

    ISession endSession() throws ApiException;

    //**** Cloud based Recording specific APIs ****\\

    boolean setCloudBasedRecordingState(boolean recordingState);

    // Return the handover token in a JSONObject
    JSONObject getHandoverToken();

    /**
     * Reports whether the session currently holds a connection.
     */
    boolean isConnected();
}
