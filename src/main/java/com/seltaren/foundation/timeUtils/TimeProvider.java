/*
 * Static getTime forwards to a replaceable provider that defaults to System.currentTimeMillis;
 * installProvider swaps the source, and passing null restores the default.
 */
package com.seltaren.foundation.timeUtils;

import com.seltaren.foundation.basicLogger.Log;

public class TimeProvider implements ITimeProvider
{
	private static ITimeProvider _provider = new TimeProvider();
	
	public static void installProvider(ITimeProvider provider)
	{
		Log.warn("TimeProvider: installing custom provider.");
		_provider = (provider == null) ? new TimeProvider() : provider;
	}

	public static long getTime()
	{
		return _provider.getCurrentTime();
	}

	public long getCurrentTime() 
	{
		return System.currentTimeMillis();
	}
}
