/*
 * Reads whole files into byte arrays, collecting error messages in a shared buffer instead of
 * throwing; fetchErrMsgs returns the collected text and empties the buffer.
 */
package com.seltaren.foundation.utils;

import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtils
{
	private static StringBuffer _errLog = new StringBuffer();

	public static void appendErrMsg(String s)
	{
		synchronized (_errLog)
		{
			_errLog.append(s);
		}
	}

	public static String fetchErrMsgs()
	{
		String result;

		synchronized (_errLog)
		{
			result = _errLog.toString();
			_errLog = new StringBuffer();
		}

		return result;
	}

	public static byte[] readFileBytes(String path)
	{
		byte[] buf = null;
		InputStream in = null;

		try
		{
			in = new FileInputStream(path);
			// Size comes from available() and a single read. An empty file returns null, and a
			// short read is logged while the partly filled array is still returned.
			int length = in.available();
			if (length > 0)
			{
				buf = new byte[length];
				if (in.read(buf) < length)
				{
					appendErrMsg("Missing bytes while reading file.");
				}
			}
		}
		catch (Exception e)
		{
			appendErrMsg(e.getMessage());
		}

		if (in != null)
		{
			try
			{
				in.close();
			}
			catch (Exception e)
			{
				appendErrMsg(e.getMessage());
			}
		}

		return buf;
	}
}
