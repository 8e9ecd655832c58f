/*
 * Registers itself with Log when constructed and prints each entry to the Android log as
 * "category: msg", splitting long text into 4000-character pieces.
 */
package com.seltaren.foundation.utils;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.basicLogger.LoggingTarget;

public class AndroidLogTarget extends LoggingTarget
{
	public static final int maxLen = 4000;
	
	public final String tag;
	
	public AndroidLogTarget(int level, String tag)
	{
		super(level);
		this.tag = tag;
		Log.addCustomLogger(this);
	}

	@Override
	public void log(long when, String category, int priority, String msg)
	{
		String str = category + ": " + msg;
		if (str.length() < maxLen)
			_log(priority, str);
		else
		{
			int start =0;
			// A 9000-character text gives two full pieces plus a 1000-character tail; exactly 4000
			// characters gives one piece and no tail.
			int num = str.length() / maxLen;
			while(num > 0)
			{
				_log(priority, str.substring(start, start+maxLen));
				num--;
				start += maxLen;
			}
			if (start < str.length())
				_log(priority, str.substring(start));
		}
	}

	protected void _log(int priority, String str)
	{
		// Integer division maps each ten priority units to one Android level, so priority 30
		// becomes 5.
		android.util.Log.println(priority / 10 + 2, tag, str);
	}
}
