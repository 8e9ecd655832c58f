/*
 * Callbacks for a session's life: join outcome, timeout, reconnects, presenter changes, dismissal,
 * leaving and shutdown. They also cover errors, membership and status changes, anchor changes and
 * channel advertisements. Only joinSucceeded may throw a checked exception.
 */
package com.pelvaro.commoncomponents.universal.gotomeeting;

public interface IMSessionListener {
    void joinSucceeded() throws Exception;

    void joinFailed(int reason);

    void joinTimeout();

    void joinReconnect();

    void reconnectFailed();

    void presenterChanged(int presenterID);

    void attendeeDismissed();

    void leftSession();

    void reconnected();

    void sessionShutdown();

    void onGenericError();

    void groupMembers();

    void participantStatus();

    void anchorChanged();

    void connectionLost();

    void securityError();

    void channelAdvertised(int number, int anchor, int channelType, String currentState);

    void onE2ESecFailed();
}
