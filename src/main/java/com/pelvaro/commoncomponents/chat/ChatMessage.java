/*
 * Holds one chat message and converts it to and from the keyed ECContainer packet used on the
 * wire. ChatManager builds outgoing messages, checks them with isValidGroupMessage or
 * isValidPrivateMessage, then sends the result of toECContainer. Incoming packets pass through
 * fromECContainer, and ChatManager then overwrites the sender and group from the channel they
 * arrived on.
 */
package com.pelvaro.commoncomponents.chat;

import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.utils.Log;
import com.seltaren.foundation.utils.ECContainer;

/**
 * This class represents a message to be sent in a Live session,
 * to one well defined group or as a private message to an individual.
 */
public class ChatMessage implements IChatMessage
{
	/**
	 * Packet member keys: fromECContainer reads the author, send time, message and group, while
	 * toECContainer also writes the recipients and presenter id.
	 */
	public static final String CHAT_RECIPIENTS = "CHAT_RECIPIENTS";
	public static final String CHAT_AUTHOR      = "CHAT_AUTHOR";
	public static final String CHAT_SENDTIME    = "CHAT_SENDTIME";
	public static final String CHAT_MESSAGE     = "CHAT_MESSAGE";
	public static final String CHAT_GROUP       = "CHAT_GROUP";
	public static final String CHAT_PRESENTERID = "CHAT_PRESENTERID";

	private String                _text;
	private int                   _presenterId;
	private int                   _senderId;
	/**
	 * Boxed so null can mean "not set": toECContainer writes CHAT_RECIPIENTS only when a recipient
	 * was given, and getSentTime reports -1 while no time is stored.
	 */
	private Integer               _recipientId;
	private Group              _recipientGroup;
	private Long                  _sentTime;
	
	/**
	 * Reports any failure by logging and returning null rather than throwing, and ChatManager
	 * drops null results. The text and author are mandatory, while the send time and group are
	 * read only when present with the expected type.
	 */
	public static ChatMessage fromECContainer(ECContainer container)
	{
		ChatMessage message = new ChatMessage();
	    try
	    {
	    	// CHAT_MESSAGE is mandatory
    		String member = container.getMemberType(CHAT_MESSAGE);
    		// getMemberType gives the member's type name, so a missing key (null) and a wrongly
    		// typed one are both rejected before any read.
    		if (member == null || !member.equals("string"))
    		{
    			Log.error("Container does not contain CHAT_MESSAGE");
    			return null;
    		}

	    	// CHAT_AUTHOR is mandatory
    		member = container.getMemberType(CHAT_AUTHOR);
    		if (member == null || !member.equals("int"))
    		{
    			Log.error("Container does not contain CHAT_AUTHOR");
    			return null;
    		}

    		String text = container.getString(CHAT_MESSAGE);
    		if (text == null || text.isEmpty())
    		{
    			Log.error("Container has a null or empty CHAT_MESSAGE");
    			return null;
    		}
	    	message.setText(text);
	    	
	    	// CHAT_SENDTIME is optional
    		member = container.getMemberType(CHAT_SENDTIME);
    		// When the time is absent or not a long, _sentTime stays null, so getSentTime returns
    		// -1.
    		if (member != null && member.equals("long"))
    		{
    			Long sendTime = container.getInt64(CHAT_SENDTIME);
		    	message.setSentTime(sendTime);
    		}

   			int senderId = container.getInt(CHAT_AUTHOR);
   			// Uses the same non-negative sender rule that isValid applies to outgoing messages.
   			if (senderId < 0)
   			{
   				Log.error("Container has a negative sender Id");
    			return null;
   			}
	    	message.setSenderId(senderId);
	    	
	    	// CHAT_GROUP is optional
    		member = container.getMemberType(CHAT_GROUP);
    		// When there is no int group, _recipientGroup stays null.
    		if (member != null && member.equals("int"))
    		{
    			int group = container.getInt(CHAT_GROUP);
		    	message.setRecipientGroup(Group.fromGroupValue(group));
    		}

	    }
	    catch (Exception ex)
	    {
	    	Log.error("Exception in creating a ChatMessage object from ECContainer");
	    	return null;
	    }
	    
	    return message;
	}

	public ECContainer toECContainer()
	{
		ECContainer container = new ECContainer();

		container.setInt(CHAT_AUTHOR, _senderId);
		container.setInt64(CHAT_SENDTIME, _sentTime);
		container.setString(CHAT_MESSAGE, _text);
		// Private messages carry no group and are addressed through CHAT_RECIPIENTS instead;
		// recipient 42, for example, becomes the one-element list [42].
		if (_recipientGroup != Group.Private)
		{
			container.setInt(CHAT_GROUP, _recipientGroup.getGroupId());
		}
		// Only presenter-group messages carry a presenter id, which keeps the int default 0 unless
		// setPresenterId was called.
		if (_recipientGroup == Group.Presenter)
		{
			container.setInt(CHAT_PRESENTERID, _presenterId);
		}
		if (_recipientId != null)
		{
			container.setIntegerList(CHAT_RECIPIENTS, new int[]{ _recipientId });
		}

		return container;
	}

	@Override
	public String getText()
	{
		return _text;
	}

	public void setText(String _text)
	{
		this._text = _text;
	}

	@Override
	public int getSenderId()
	{
		return _senderId;
	}

	public void setSenderId(int _senderId)
	{
		this._senderId = _senderId;
	}

	public int getRecipientId()
	{
		return _recipientId;
	}

	public void setRecipientId(int _recipientId)
	{
		this._recipientId = _recipientId;
	}

	@Override
	public Group getRecipientGroup()
	{
		return _recipientGroup;
	}

	public void setRecipientGroup(Group _recipientGroup)
	{
		this._recipientGroup = _recipientGroup;
	}

	@Override
	public long getSentTime()
	{
		if (_sentTime != null)
		{
			return _sentTime;
		}
		return -1;
	}

	public void setSentTime(long time)
	{
		this._sentTime = time;
	}

	public void setPresenterId(int presenterId)
	{
		_presenterId = presenterId;
	}

	private boolean isValid()
	{
		if (_text == null || _text.isEmpty())
		{
			Log.error("Invalid chat message, should not be null or empty");
			return false;			
		}
		if (this._senderId < 0)
		{
			Log.error("SenderId should not be negative");
			return false;			
		}
		return true;
	}

	/**
	 * The shared isValid checks run only after the group rules pass, so a private-group message
	 * fails here without checking its text.
	 */
	public boolean isValidGroupMessage()
	{
		if (_recipientGroup == Group.Private)
		{
			Log.error("Recipient group can not be private for group message");
			return false;
		}
		
		return isValid();
	}

	public boolean isValidPrivateMessage()
	{
		if (_recipientGroup != Group.Private)
		{
			Log.error("Recipient group should be private for a private message");
			return false;
		}
		
		if (_recipientId < 0)
		{
			Log.error("RecipientId should not be negative for private messages");
			return false;			
		}

		return isValid();
	}

}
