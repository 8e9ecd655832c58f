package com.pelvaro.commoncomponents.chat;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.IInSessionModel;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.InSessionModel;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.chat.ChatChannel;
import com.seltaren.sharedlib.chat.IChatChannel;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;
import com.seltaren.sharedlib.uMessaging.IUMessaging;
import com.seltaren.sharedlib.uMessaging.UMessaging;

/**
 * This class manages to send & receive chats to Everyone/Organizers/Presenters/Panelists by initilizing chat channels for all. 
 * This class also helps in sending private chats to a specific participant Id if exists in the current Live session.
 */
public class ChatManager implements IChatChannel.Listener, IUMessaging.Listener, ISharedSettingsListener
{
	public static final int CHANNELNUM_EVERYONE = 20;
	public static final int CHANNELNUM_ORGANIZERS = 21;
	public static final int CHANNELNUM_PRESENTER = 22;
	public static final int CHANNELNUM_PANELISTS = 23;
	public static final String CHAT = "Chat";
	public static final String WELCOME = "WelcomeMsg";
	protected static final String CAN_CHAT = "CanChat";
	protected static final String CAN_CHAT_WITH_ORGS_ONLY = "ChatToOrganizersOnly";
	
	protected static final int   ALL          	  				     = -1;
	public static final int GROUPID_EVERYONE = 0x00000001;
	public static final int GROUPID_ORGANIZERS = 0x00000002;
	public static final int GROUPID_PRESENTER = 0x00000003;
	public static final int GROUPID_PANELISTS = 0x00000004;

	public static final String WELCOME_MESSAGE = "WelcomeMsgText";

	
	private IMSession       		_session;
	private ISharedSettingsMgr      _sharedSettingsMgr;
	private ChatChannel             _everyoneChannel;
    private ChatChannel             _organizersChannel;
    private ChatChannel             _presentersChannel;
    private ChatChannel             _panelistsChannel;
    private UMessaging              _privateChannel;
    private IInSessionModel         _inSessionModel;
    private final int               DELETEINTERVAL = 500;
    private final EventEmitter      _emitter = new EventEmitter();

    /**
     * Constructor for ChatManager which initializes the session, sharedsettings manager and private messaging channel.
     * @param session
     * @param sharedSettingsMgr
     * @param messaging
     */
    public ChatManager(IMSession session, ISharedSettingsMgr sharedSettingsMgr, UMessaging messaging)
    {
        // The in-session model is read first so the protected constructor can replace it after
        // this one returns.
        _inSessionModel = InSessionModel.getInSessionModel();
    	_session = session;
    	_sharedSettingsMgr = sharedSettingsMgr;
    	_privateChannel = messaging;
    	
    	initialize();
    }

    protected ChatManager(IMSession session, ISharedSettingsMgr sharedSettingsMgr, ChatChannel everyoneChannel, ChatChannel organizersChannel, ChatChannel presentersChannel, ChatChannel panelistsChannel, UMessaging messaging, IInSessionModel inSessionModel)
    {
    	// Chaining runs initialize(), which builds its own channels and registers listeners; the
    	// assignments below then overwrite those channels, so the ones built in initialize() are
    	// not the ones started, sent on or disposed.
    	this (session, sharedSettingsMgr, messaging);
    	_everyoneChannel = everyoneChannel;
    	_organizersChannel = organizersChannel;
    	_presentersChannel = presentersChannel;
    	_panelistsChannel = panelistsChannel;
    	_inSessionModel = inSessionModel;
    }

    /**
     * initialize() - intialize the message channels and register for the welcome msg and chat shared settings.
     */
    private void initialize()
    {
    	// Only directed messages tagged CHAT reach handleDirectedMessage's chat branch; other tags
    	// are ignored there.
    	_privateChannel.setListener(CHAT, this);
        // Each group has its own channel number (20 to 23), and onReceive maps the number back to
        // a group, so these numbers and IChatMessage.Group.fromChannelNumber must stay in step.
        _everyoneChannel = new ChatChannel(_session, CHANNELNUM_EVERYONE, MCC.LOGGING_TAG, DELETEINTERVAL, this);
        _organizersChannel = new ChatChannel(_session, CHANNELNUM_ORGANIZERS, MCC.LOGGING_TAG, DELETEINTERVAL, this);
        _presentersChannel = new ChatChannel(_session, CHANNELNUM_PRESENTER, MCC.LOGGING_TAG, DELETEINTERVAL, this);
        _panelistsChannel = new ChatChannel(_session, CHANNELNUM_PANELISTS, MCC.LOGGING_TAG, DELETEINTERVAL, this);

        // Listeners are registered for three settings, but dispose() removes only WELCOME.
        _sharedSettingsMgr.addListener(WELCOME, this);
        _sharedSettingsMgr.addListener(CAN_CHAT, this);
        _sharedSettingsMgr.addListener(CAN_CHAT_WITH_ORGS_ONLY, this);
    }

    
    /**
     * isValidWelcomeMessage() - Return whether the welcome message is Valid in the given container or not.
     * @param container
     * @return
     */
    private boolean isValidWelcomeMessage(ECContainer container)
    {
    	try
    	{
    		if(!container.getBool("IsValid"))
    		{
    			Log.info("IsValid is false");
    			return false;
    		}
    		
    		if (!container.getBool("WelcomeMsgEnabled"))
    		{
    			Log.info("WelcomeMsgEnabled is false");
    			return false;
    		}
    		
    		// The text member is checked to be a string before it is read, so a missing or wrongly
    		// typed member returns false instead of relying on the exception path.
    		String memberType = container.getMemberType(WELCOME_MESSAGE);
    		if (memberType == null || !memberType.equals("string"))
    		{
    			Log.error("WELCOME_MESSAGE not found");
    			return false;
    		}
    		
    		String welcomeMsgText = container.getString(WELCOME_MESSAGE);
    		// An empty welcome text counts as no welcome message, so no event is raised for it.
    		if (welcomeMsgText.isEmpty())
    		{
    			Log.info("WELCOME_MESSAGE is empty");
    			return false;
    		}
    	}
    	catch (Exception ex)
    	{
			Log.error("Failed to parse container for welcome message", ex);
			return false;
    	}
    	
		return true;
	}
    
    
    /**
     * startChannels() - start the chat channels for private,everyone,organizers,presenters & panelists handle the incoming chat messages.
     */
    public void startChannels()
    {
    	_privateChannel.start();
    	_everyoneChannel.start();
    	_organizersChannel.start();
    	_presentersChannel.start();
    	_panelistsChannel.start();
    }
    
    /**
     * dispose() - clean up & dipose listeners for chat channels
     */
    public void dispose()
    {
    	// One try covers all steps, so if an early dispose throws, the channels after it are not
    	// disposed.
    	try
    	{
    		_sharedSettingsMgr.removeListener(WELCOME);
	    	_privateChannel.dispose();
	    	_everyoneChannel.dispose();
	    	_organizersChannel.dispose();
	    	_presentersChannel.dispose();
	    	_panelistsChannel.dispose();
    	}
    	catch (Exception ex)
    	{
    		Log.error("Failed to dispose ChatManager." + ex.toString());
    	}
    }

    

    /**
     * onReceive() - Invoked as soon as message is received include packet.
     * @param fromID             -  message sender ID
     * @param channelNum         -  Channel No
     * @param packet		     -  Incoming packet
     */
	@Override
	public void onReceive(int fromID, int channelNum, ECContainer packet)
	{
    	// The group carried inside the packet is replaced below by the one derived from the
    	// channel the packet arrived on.
    	ChatMessage message = ChatMessage.fromECContainer(packet);
    	if (message == null) 
    	{
    	    Log.error("Discarding invalid incoming chat message");
    	    return;
    	}

	    // The transport's sender ID overrides CHAT_AUTHOR from the packet.
	    message.setSenderId(fromID);
		IChatMessage.Group messageGroup = IChatMessage.Group.fromChannelNumber(channelNum);
	    message.setRecipientGroup(messageGroup);
	    
	    _emitter.trigger("chatReceived", message);
	}
	
	/**
	 * handleDirectedMessage() - Invoked as soon as private message is received include packet
	 * @param fromID			- message sender ID
	 * @param Tag				- Tag indicating the channel
	 * @param packet			- Incoming packet
	 */
	@Override
	public void handleDirectedMessage(int fromID, String Tag, ECContainer packet)
	{
		// The tag is compared ignoring case, so "chat" and "CHAT" are both accepted.
		if (CHAT.equalsIgnoreCase(Tag))
		{
			ChatMessage message = ChatMessage.fromECContainer(packet);
	    	if (message == null) 
	    	{
	    	    Log.error("Discarding invalid incoming chat message");
	    	    return;
	    	}
	
		    message.setSenderId(fromID);
		    // Private messages carry no CHAT_GROUP on the wire, so the group is set here.
		    message.setRecipientGroup(IChatMessage.Group.Private);
		    
		    _emitter.trigger("chatReceived", message);
		}
	}
	
    private ChatMessage createChatMessage(String text, IChatMessage.Group sendto) {
		ChatMessage message = new ChatMessage();
		message.setSenderId(_session.getParticipantId());	    
		message.setText(text);
		message.setRecipientGroup(sendto);
		// The send time comes from the session clock so that all participants share one time base.
		long currenttime = _session.getTime();
		message.setSentTime(currenttime);
		return message;
	}
	



	/***
     * sendToGroup() - Invoked when send of ChatMessage is requested 
     * @param text	  : Text to be delivered to the group members
     * @param group   : group of the recipients (Everyone, Organizers, Presenter and Panelists)
     */
    public boolean sendToGroup(String text, IChatMessage.Group group)
    {
    	ChatMessage message = createChatMessage(text, group);     
    	
    	IChatMessage.Group theGroup = message.getRecipientGroup();
    	
    	if (theGroup == IChatMessage.Group.Presenter)
    	{
    	}
	    
	    // Validate the chat message
	    if (message.isValidGroupMessage() == false)
	    {
	    	return false;
	    }
	    
	    // send the chat message
		sendChat(message);
		return true;
    }

    /**
     * sendToPrivate() - Invoked when send of a private ChatMessage is requested
     * @param text 		  : Text to be delivered to the recipient
     * @param participantID : individual recipient participantID
     */
    public boolean sendToPrivate(String text, int participantID)
    {
    	ChatMessage message = createChatMessage(text, IChatMessage.Group.Private); 
		message.setRecipientId(participantID);
		
		// Validate the chat message
		if (message.isValidPrivateMessage() == false)
		{
		    return false;
		}
	    
		sendChat(message);
		return true;
    }

    
    /**
     * sendChat() - Internal method to send the ChatMessage over the channel of its recipient group.
     * @param message
     */
    private synchronized void sendChat(ChatMessage message)
    {
        ECContainer container = message.toECContainer();
        IChatMessage.Group group = message.getRecipientGroup();
        switch(group)
        {
            case Private:
                _privateChannel.send(message.getRecipientId(), CHAT, container);
                break;
            case Everyone:
                _everyoneChannel.send(container);
                break;
            case Organizers:
                _organizersChannel.send(container);
                break;
            case Presenter:
               _presentersChannel.send(container);
                break;
            case Panelists:
               _panelistsChannel.send(container);
                break;
            // A null group here throws NullPointerException from the switch; any other unlisted
            // group is dropped silently.
            default:
                break;
        }
    }

    /**
     * publishAttendeesCanChat() - Used by organizers to publish attendees can chat settings
     * @param canChat - Value indicating the chat status
     */
	public void publishAttendeesCanChat(boolean canChat) 
	{
		// Only organizers may publish; every other role gets a publishSettingsFailed event and
		// nothing is sent.
		if(_inSessionModel.getUserRole().equals(IInSessionModel.UserRole.ORGANIZER))
		{
        	ECContainer container = new ECContainer();
        	
        	// Readers of this setting expect a boolean under "Value".
        	container.setBool("Value", canChat);
        	
        	try
        	{
        		_sharedSettingsMgr.updateGlobalSetting(CAN_CHAT, container);
        	}
	    	catch (Exception ex)
	    	{
	    		_emitter.emitEvent("publishSettingsFailed");
	    		Log.error("Error publishing CanChat shared setting", ex);
	    	}

		}
		else
		{
			_emitter.emitEvent("publishSettingsFailed");
		}
	}



	@Override
	public void handleSetting(String propName, int participantId, ECContainer value)
	{
		// Only the WELCOME name is normalized for case; the other names must match exactly or fall
		// through the switch unhandled.
		if (WELCOME.equalsIgnoreCase(propName))
		{
			propName = WELCOME;
		}
		
		try
		{
			switch(propName)
	    	{
	    	case WELCOME:
	    		handleGlobalSetting(propName, value, participantId);
	    		break;
	    	case CAN_CHAT:
				boolean canChat = value.getBool("Value");
				_emitter.trigger("canChat", canChat, participantId);
	    		break;
	    	case CAN_CHAT_WITH_ORGS_ONLY:
				boolean chatWithOrgsOnly = value.getBool("Value");
				_emitter.trigger("canChatWithOrganizersOnly", chatWithOrgsOnly, participantId);
				break;
	    	}
		}
		catch (Exception ex)
		{
	    	Log.error("ChatManager: failed processing setting: " + propName, ex);
	    	// The exception is rethrown unchecked after logging, so it reaches the shared-settings
	    	// caller.
	    	throw new RuntimeException(ex);
		}
	}



	@Override
	public void handleGlobalSetting(String propName, ECContainer value, int senderParticipantId)
	{
		if (WELCOME.equalsIgnoreCase(propName))
		{
			propName = WELCOME;
		}
		
		try
		{
			switch(propName)
	    	{
	    		case WELCOME:
	    		{
	    			// The welcome listener is removed on its first delivery, so the welcome
	    			// message is handled at most once even if it is invalid.
	    			_sharedSettingsMgr.removeListener(propName);
	
	    			if (isValidWelcomeMessage(value))
	    			{
						String message = value.getString(WELCOME_MESSAGE);
						_emitter.trigger("welcomeMessage", message, senderParticipantId);
	    			}
	    			
	    			break;
	    		}
	    		case CAN_CHAT:
	    		{
					boolean canChat = value.getBool("Value");
					// The global form adds ALL (-1) before the sender, whereas the per-participant
					// form in handleSetting passes the participant ID, so subscribers must tell
					// the two argument lists apart.
					_emitter.trigger("canChat", canChat, ChatManager.ALL, senderParticipantId);
	    			break;
	    		}
		    	case CAN_CHAT_WITH_ORGS_ONLY:
		    	{
					boolean chatWithOrgsOnly = value.getBool("Value");
					_emitter.trigger("canChatWithOrganizersOnly", chatWithOrgsOnly, ChatManager.ALL, senderParticipantId);					
					break;
		    	}
	    	}
		}
		catch (Exception ex)
		{
	    	Log.error("ChatManager: failed processing global setting: " + propName, ex);
	    	throw new RuntimeException(ex);
		}
	}
	
	
	public EventEmitter getEmitter ()
	{
		return _emitter;
	}

}
