/*
 * Implements the IMSessionListener callbacks as empty methods, so a subclass can override only the
 * events it cares about and register itself with MCSConnector.registerListener.
 */
package com.pelvaro.commoncomponents.session.mcs;

import com.pelvaro.commoncomponents.universal.gotomeeting.IMSessionListener;

public class MSessionListener implements IMSessionListener
{

    /**
     * MCSConnector calls this inside a try block, so an exception thrown by an override is logged
     * and stops later listeners for that event.
     */
    @Override
    public void joinSucceeded() throws Exception
    {

    }

    @Override
    public void joinFailed(int reason)
    {

    }

    @Override
    public void joinTimeout()
    {

    }

    @Override
    public void joinReconnect()
    {

    }

    @Override
    public void reconnectFailed()
    {

    }

    /**
     * Called right after joinSucceeded when a presenter is already known, and again on presenter
     * group updates whose state is 1.
     */
    @Override
    public void presenterChanged(int presenterID)
    {

    }

    @Override
    public void attendeeDismissed()
    {

    }

    @Override
    public void leftSession()
    {

    }

    @Override
    public void reconnected()
    {

    }

    @Override
    public void sessionShutdown()
    {

    }

    @Override
    public void onGenericError()
    {

    }

    @Override
    public void groupMembers()
    {

    }

    @Override
    public void participantStatus()
    {

    }

    @Override
    public void anchorChanged()
    {

    }

    @Override
    public void connectionLost()
    {

    }

    @Override
    public void securityError()
    {

    }

    @Override
    public void channelAdvertised(int number, int anchor, int channelType, String currentState)
    {

    }

    @Override
    public void onE2ESecFailed()
    {

    }

}
