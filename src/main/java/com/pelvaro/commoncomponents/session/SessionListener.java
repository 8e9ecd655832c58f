package com.pelvaro.commoncomponents.session;

import com.pelvaro.commoncomponents.session.mcs.MSessionListener;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.basicLogger.Log;

/**
 * Turns MCS session callbacks into emitter events; the controller disposes itself on
 * "sessionended", "sessionleft", "booted" and "reconnectFailed".
 */
public class SessionListener extends MSessionListener{
	/**
	 * Invalid user name and password
	 */
	public static final int eNoAccess = 2006;
	
	/**
	 * No session came back from join response
	 */
	public static final int eNotFound = 2008;
	
	/**
	 * Wrong protocol, try homeless.
	 */
	public static final int eBadProtocol = 2025;
	
	/**
	 * Failed to join due to unknown error
	 */
	public static final int eUndefined = 0;
	
	/**
	 * User has been dismissed from the session.
	 */
	public static final int eParticipantIsDismissed = 6016;
	
	/**
	 * Participant is gone from the session.
	 */
	public static final int eParticipantIsGone  = 6009;
	
	/**
	 * Full
	 */
	public static final int eSessionIsFull = 6011;
	
	/**
	 * Public so the controller can adopt this emitter as its own, or give an injected listener
	 * the controller's emitter.
	 */
	public EventEmitter _emitter = new EventEmitter();

	/*
	 * This is called if the join succeeds
	 */
	@Override
	public void joinSucceeded() 
	{
		_emitter.trigger(SessionController.success);
	}
	
	/**
	 * 
	 * @param failureCode The code that is returned when the join fails
	 */
	@Override
	public void joinFailed(int failureCode) 
	{
		_emitter.trigger(SessionController.fail, failureCode);
	}
	
	/**
	 * This is called when a presenter gets changed
	 * @param newPresenterId The new presenter id
	 */
	@Override
	public void presenterChanged(int newPresenterId) 
	{
		_emitter.trigger(SessionController.notify, "presenterChanged", newPresenterId);
	}

	/**
	 * This is called when the session has shutdown. This event is received by all the users of a session
	 * when the organizer(admin) ends the session.
	 */
	@Override
	public void sessionShutdown() 
	{
		// Named to match the string the controller checks before disposing.
		_emitter.trigger(SessionController.notify, "sessionended");
	}
	
	/**
	 * This is called when the data path gets disconnected
	 */
	@Override
	public void connectionLost() 
	{
		_emitter.trigger(SessionController.notify, "connectionLost");
	}
	
	/**
	 * This is called when the reconnect fails
	 */
	@Override
	public void reconnectFailed() 
	{
		_emitter.trigger(SessionController.notify, "reconnectFailed");
	}
	
	/**
	 * This is called when the client session reconnects
	 */
	@Override
	public void reconnected() 
	{
		_emitter.trigger(SessionController.notify, "reconnected");	
	}
	
	/**
	 * This is called when a join request times out
	 */
	@Override
	public void joinTimeout() 
	{
		// A join timeout is reported as "connectionTimeout" and does not trigger disposal in the
		// controller.
		_emitter.trigger(SessionController.notify, "connectionTimeout");
	}
	
	/**
	 * This is called when the session has been left cleanly.
	 */
	@Override
	public void leftSession()
	{
		Log.info("Inside leftSession() of Session listener :session left cleanly");
		_emitter.trigger(SessionController.notify, "sessionleft");
	}
	
	/**
	 * This gets triggered only for the attendee if that attendee is dismissed from the session.
	 */
	@Override
	public void attendeeDismissed() 
	{
		// Reported as "booted", one of the events that disposes the controller.
		_emitter.trigger(SessionController.notify, "booted");
	}
	
	/**
	 * Reports a generic session error.
	 */
	@Override
	public void onGenericError()
	{
		_emitter.trigger(SessionController.notify, "genericErrorOccurred");
	}
	/**
	 * Reports a failed end-to-end security check as an invalid password.
	 */
	@Override
	public void onE2ESecFailed()
	{
		// The security-check failure is reported to subscribers as an invalid password.
		_emitter.trigger(SessionController.notify, "passwordInvalid");
	}
}
