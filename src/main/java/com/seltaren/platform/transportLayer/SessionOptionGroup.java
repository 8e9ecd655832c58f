package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntKeyedHashtable;

public class SessionOptionGroup extends OptionGroup
{
	public static final int type      = 0;

	// service ID used during platform development
	public static final int platformUse = 0;     // phony stub

	// client service IDs
	public static final int eNative     = 0;
	/**
	 * These IDs identify the client kind; this group always announces eJava.
	 */
	public static final int eFlash      = 1;
	public static final int eJava       = 2;

	private IntKeyedHashtable _channelGroups = new IntKeyedHashtable();
	
	public SessionOptionGroup()
	{
		super(type);
	}
	
	/**
	 * Get stackId specific option for the current connection, creating and
	 * adding it to this group if it doesn't exist yet.
	 */
	public ChannelOptions getChannelOptions(int stackId)
	{
		// Options are created lazily, and one instance per stackId is both cached and added to the
		// group so serialization includes it.
		ChannelOptions option = (ChannelOptions)_channelGroups.get(stackId);
		if (option == null)
		{
			option = new ChannelOptions(stackId);
			_channelGroups.put(stackId, option);
			add(option);
		}
		return option;
	}
	
	protected void serializeHeader(DataBuffer buf) throws Exception
	{
		buf.writeByte(eJava);
		// The header byte after the client ID is the service ID, always platformUse here.
		buf.writeByte(platformUse);
	}

}
