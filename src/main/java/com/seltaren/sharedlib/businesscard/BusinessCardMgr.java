package com.seltaren.sharedlib.businesscard;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.event.Event;
import com.seltaren.foundation.event.EventDispatcher;
import com.seltaren.foundation.event.IEventListener;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.platform.MCAPI.ParticipantEvent;
import com.seltaren.platform.MCAPI.ParticipantState;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;
import com.seltaren.sharedlib.sharedspaces.ISharedSpace;
import com.seltaren.sharedlib.sharedspaces.ISharedSpaceListener;

import java.util.Enumeration;

/**
 * Manages the business cards for subscribed participants. It listens for participant
 * updates and for business card data published through a shared space or shared settings.
 * The updates are dispatched using <code>BusinessCardEvents</code>.
 */
public class BusinessCardMgr extends EventDispatcher implements IBusinessCardMgr, IEventListener, ISharedSpaceListener, ISharedSettingsListener
{
    private final String _settingName;
    
    private IMSession _session;
    /** Only one of _sharedSpace and _sharedSettingsMgr is used */
    private ISharedSpace _sharedSpace = null;
    private ISharedSettingsMgr _sharedSettingsMgr= null;
    private String _logPrefix;
    private int _pktId = 0;
    private IBusinessCardFactory _factory = null;
	
	/** Passed to business cards created without a factory */
    private boolean _acceptAnonymous = false;
    private IntKeyedHashtable _businessCards = new IntKeyedHashtable();
    /**
     * Common initialization: stores the setting name and listens for participant updates.
     */
	private BusinessCardMgr(final String key, IMSession session)
	{
		_settingName = key;
		_session = session;
		setLogTag("");
		// A non-zero state means participant updates may already have gone by before the listener
		// below is added.
		if (_session.getState() != 0)
		{
			Log.warn(_logPrefix +"session already joined.");
		}
		_session.addEventListener("participantUpdate",this);
	}
	/** Constructor using shared settings */
	public BusinessCardMgr(String key, IMSession session, ISharedSettingsMgr sharedSettingsMgr)
	{
		this(key, session);
		_sharedSettingsMgr = sharedSettingsMgr;
		// Each manager uses only one transport; the constructor picks it and dispose only detaches
		// whichever one is set.
		_sharedSettingsMgr.addListener(key, this);
	}
    /**
     * Constructor using a shared space.
     */
	public BusinessCardMgr(String key, IMSession session, ISharedSpace sharedSpace)
	{
		this(key, session);
		_sharedSpace = sharedSpace;
		_sharedSpace.registerListener(key, this);
	}
    
    public void setLogTag(String tag){
    	// Set in the private constructor before the first log line so the prefix is never null.
    	_logPrefix = tag + "BusinessCardMgr: ";
    }
    
    /**
     * Require when using a BC Implementation that differs from this default.
     */
    public void setBusinessCardFactory(IBusinessCardFactory factory){
    	_factory = factory;
    }
    
    /**
     * Sets whether business cards created without a factory allow anonymous participants.
     */
    public void acceptAnonymous(boolean accept){
    	_acceptAnonymous = accept;
    }
    
    /** Release resources */
    public void dispose(){
    	_factory = null;
		if (_sharedSpace != null)
    	{
    		_sharedSpace.unregisterListener(_settingName, this);
    	}
        _sharedSpace = null;
		if (_sharedSettingsMgr != null)
    	{
    		_sharedSettingsMgr.removeListener(_settingName);
    	}
    	_sharedSettingsMgr = null;
        // Fields are cleared here, so publish or any other call that uses the session fails after
        // dispose.
        _session.removeEventListener("participantUpdate",this);
        _session = null; 
    }
	
	/** Return the BusinessCard for participantId, or null if none. */
    public BusinessCard getBusinessCard(int participantId) {
		// Same lock as every other table access; the table is also filled from event callbacks.
		synchronized(_businessCards) {
			return (BusinessCard)_businessCards.get(participantId);
		}
	}

    /** Return all known BusinessCards. */
    public BusinessCard[] getAll() {
    	synchronized(_businessCards) {
    		// Array size and copy happen under one lock so a concurrent insert cannot overflow the
    		// array.
    		BusinessCard[] cards = new BusinessCard[_businessCards.size()];
    		int i = 0;
    		Enumeration en = _businessCards.elements();
    		while (en.hasMoreElements()) {
    			cards[i++] = (BusinessCard)en.nextElement();
    		}
    		return cards;
    	}
    }
	
	/**
	 * Upload the own business card to the shared setting key.
	 * Cards of other participants or cards that cannot be published are ignored.
	 * @param card the own business card with updated data.
	 */
    public void publish(BusinessCard card)
    {
    	// Only the local participant's own card is sent out; other ids are dropped without notice.
    	int myId = _session.getParticipantId();
    	if (card.id != myId){
    		return;
    	}
    	if(!card.canPublish()){
    		return;
    	}
    	synchronized(_businessCards){
    		// Reentrant call: this thread already holds the _businessCards lock.
    		BusinessCard previous = getBusinessCard(myId);
    		if(previous != null){
    			// Role and status come from participant events, not from the caller, so the stored
    			// values win over whatever the new card carries.
    			card.status = previous.status;
    			card.role = previous.role;
    		}
    		// Putting the same instance again is skipped; a different instance replaces the stored
    		// one.
    		if(previous != card){
    			_businessCards.put(myId, card);
    		}
    	}
    	Log.info(_logPrefix+"publishing");
    	try{
            ECContainer data = card.toContainer();
            if (_sharedSpace != null){
                // The shared space returns the packet id to pass on the next call, so _pktId is
                // threaded through successive publishes.
                _pktId = _sharedSpace.setSharedObject(_settingName, data, _pktId);
            } else if (_sharedSettingsMgr != null){
                _sharedSettingsMgr.updateSetting(_settingName, myId, data);
            }
    	} catch (Exception e) {
            Log.error(_logPrefix+"error publishing: "+e);
    	}
    }

    /**
     * Implements the IEventListener interface.
     * @param event reference to ParticipantEvent.
     */
    public void handleEvent(Event event)
    {
        // Assumes only participant update events reach this listener, since that is the only event
        // it registers for.
        ParticipantEvent pe = (ParticipantEvent)event;
        Enumeration en = pe.participants.elements();
        while (en.hasMoreElements()) {
            ParticipantState part = (ParticipantState)en.nextElement();
            // Creates a card on first sight, so every participant in an event ends up in the
            // table.
            BusinessCard card = _getBusinessCard(part.id);
            // An event is sent only when role or status really changed and the card is complete.
            if (card.update(part) && card.isComplete()){
            	Log.debug(_logPrefix+"update status for " + part.id);
            	dispatch(new BusinessCardEvent(card));
            }
        }
    }
    
    private BusinessCard _getBusinessCard(int participantId){
    	synchronized(_businessCards){
			BusinessCard bc = (BusinessCard)_businessCards.get(participantId);
			if(bc != null){
				return bc;
			}
			if(_factory == null){
				bc = new BusinessCard(participantId, _acceptAnonymous);
			} else {
				bc = _factory.create(participantId);
			}
			_businessCards.put(participantId, bc);
			return bc;
    	}
    }
    
    /**
     * Implements the ISharedSpaceListener interface.
     * Processes updates from the shared object space.
     * @param key name of the shared object
     * @param participantId the participant whose business card was updated.
     * @param data the business card data.
     */
    public void handleObjectUpdate(String key, int participantId, ECContainer data)
    {
        BusinessCard card = _getBusinessCard(participantId);
        try {
			// On a parse failure the card keeps whatever state it had and the completeness check
			// still runs.
			card.fromContainer(data);
        } catch (Exception e) {
            Log.error(_logPrefix+"error parsing "+participantId+"\n"+data+"\n"+e);
        }
        if (!card.isComplete()){
        	return;
        }
    	Log.debug(_logPrefix+"update details for " + participantId);
    	dispatch(new BusinessCardEvent(card));
    }

	// ISharedSettingsListener 
    public void handleSetting(String key, int participantId, ECContainer data){
    	// Null data is ignored, so a removed setting does not clear an existing card.
    	if (data!=null)
    		handleObjectUpdate(key, participantId, data);
    }
    public void handleGlobalSetting(String key, ECContainer data, int ownerId){
    }
}
