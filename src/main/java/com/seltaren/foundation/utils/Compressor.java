package com.seltaren.foundation.utils;

import java.util.Arrays;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class Compressor
{
	public static byte[] compress(byte[] data) throws Exception
	{
		Deflater dfl = new Deflater(Deflater.BEST_COMPRESSION);
		dfl.setInput(data);
		dfl.finish();

		// Initially sized for stored deflate blocks, about 5 extra bytes per 32 KB plus 5; grown when full.
		// For 65536 input bytes that is 65546.
		byte[] buf = new byte[data.length + 5 * (data.length >> 15) + 5];
		int cnt = 0;
		while (! dfl.finished())
		{
			int left = buf.length - cnt;
			if (left == 0)
			{
				buf = Arrays.copyOf(buf, buf.length * 2 + 6);
				left = buf.length - cnt;
			}
			int span = dfl.deflate(buf, cnt, left);
			// Stops if deflate makes no progress, so the loop cannot spin.
			if (span <= 0)
				break;
			cnt += span;
		}

		byte[] result = new byte[cnt];
		System.arraycopy(buf, 0, result, 0, cnt);
		return result;
	}

	public static byte[] decompress(byte[] data, int capacity)
		throws Exception
	{
		// With no size hint, the first buffer is five times the compressed length.
		if (capacity < 1)
			capacity = 5 * data.length;
		Inflater infl = new Inflater();
		infl.setInput(data);

		/*
		 * Optimize for common case: data isn't long enough to need
		 * more than one buffer.
		 */
		byte[] first = new byte[capacity];
		Vector<byte[]> rest = null;
		int last = 0;
		while (infl.getRemaining() > 0)
		{
			// Once a fill has produced data, later output goes to new 1024-byte chunks kept in
			// order.
			if (rest == null && last > 0)
				rest = new Vector<byte[]>();
			byte[] buf = (rest == null) ? first : new byte[1024];
			if (rest != null)
				rest.addElement(buf);
			int span = infl.inflate(buf);
			last = span;
			if (span <= 0)
				break;
		}
		// If the output exactly filled the first buffer, it is returned as is without a copy.
		if (rest == null && last == capacity)
			return first;

		int count = (rest == null) ? -1 : (rest.size() - 1);
		// Total length is the first buffer's full capacity, plus full chunks, plus the bytes in
		// the final chunk.
		byte[] result = new byte[count < 0 ? last : capacity + 1024 * count + last];
		System.arraycopy(first, 0, result, 0, count < 0 ? last : capacity);
		if (count < 0)
			return result;
		int base = capacity;
		for (int i = 0; i < count; ++i)
		{
			byte[] buf = rest.elementAt(i);
			System.arraycopy(buf, 0, result, base, 1024);
			base += 1024;
		}
		byte[] buf = rest.elementAt(count);
		System.arraycopy(buf, 0, result, base, last);
		return result;
	}
}
