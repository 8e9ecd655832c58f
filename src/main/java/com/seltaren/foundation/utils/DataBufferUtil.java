/*
 * Reads text lines from a DataBuffer and converts its bytes to and from hex text through HexUtil.
 */
package com.seltaren.foundation.utils;

public class DataBufferUtil
{
	public static String readLine(DataBuffer src)
	{
		StringBuffer out = new StringBuffer();
		boolean eolFlag = false;
		// A run of CR and LF characters counts as one break, so blank lines are skipped; any
		// exception from readChar ends the line with what was gathered so far.
		for (;;)
		{
			try
			{
				char ch = src.readChar();
				if ((ch == '\r') || (ch == '\n'))
					eolFlag = true;
				else if (eolFlag)
				{
					/*
					 * back up over this character
					 */
					src.setPosition(src.getPosition() - 2);
					break;
				}
				else
					out.append(ch);
			}
			catch (Exception e)
			{
				break;
			}
		}
		return out.toString();
	}
	
	public static DataBuffer fromHex(String data)
	{
		byte[] b = HexUtil.hexToBytes(data);
		DataBuffer bf = new DataBuffer();
		try {bf.write(b);}
		catch (Exception e) {return null;}
		bf.setPosition(0);
		return bf;
	}

	public static String toHex(DataBuffer bf)
	{
		return toHex(bf, 0, bf.getLength(), "");
	}
	
	public static String toHex(DataBuffer bf, int offset, int length, String delim)
	{
		// A length of zero or less selects the whole buffer length, even when offset is not zero.
		if (length <= 0)
			length = bf.getLength();
		return HexUtil.bytesToHex(bf.getBuffer(), offset, length, delim);
	}
}
