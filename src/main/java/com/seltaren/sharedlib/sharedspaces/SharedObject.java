/*
 * Converts between a named container and a packet payload. getPacketData stamps the name and
 * timestamp into the container, serialises its text, compresses it and writes a slot id, the
 * uncompressed length, the compressed length and then the bytes. parse reads that layout back,
 * decompresses it and rebuilds the container, taking the object name from its _name member. Static
 * counters record decompressed sizes in 1 KiB buckets, and logStat dumps them.
 */
package com.seltaren.sharedlib.sharedspaces;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.Compressor;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.HexUtil;

/**
 * A pair representing a name mapped to an ECContainer, along with a parsing function for byte streams
 */
public class SharedObject {
	private static int _oversize = 0;
	private static int[] _sizeStat = new int[32];
	public static final String labelName = "_name";
	public static final String labelTimestamp = "_timestamp";
	
	public final String name;
	public final ECContainer container;
	
	public SharedObject(String nm, ECContainer con) {
		name = nm;
		container = con;
	}

	/**
	 * @param msg A byte buffer in the format produced by getPacketData
	 * @param logPrefix A string for identification
	 * @return the encapsulated object
	 */
	public static SharedObject parse(DataBuffer msg, String logPrefix) 
	{
		int size = 0;
		int bytes = 0;
		byte[] err = null;
		ECContainer msgHash;
		
		try { // format: slot ID (ignored), container size, data length, data
			msg.readInt();
			// bytes is the uncompressed length and size the compressed length, in the order
			// getPacketData writes them.
			bytes = msg.readInt();
			size = msg.readInt();
			if (bytes < 0)
				throw new Exception("invalid length " + bytes);
			// Bounding size by the remaining bytes keeps the allocation within the buffer's actual
			// content.
			if ((size < 0) || (size > msg.available()))
				throw new Exception("invalid data size " + size);
			err = new byte[size];
			msg.readFully(err);
			
			byte[] buf = Compressor.decompress(err, bytes);
			if (Log.isLevelActive(Log.DEBUG))
				Log.debug(logPrefix + new String(buf));
			
			// A length mismatch is only logged, and parsing continues with the decompressed
			// buffer.
			if (bytes != buf.length)
				Log.info(logPrefix + "length mismatch: " + bytes + " vs " + buf.length);
			
			// The bucket is the length divided by 1024; 3000 bytes counts in bucket 2, while 32
			// KiB and above count as oversize.
			if ((buf.length >> 10) < _sizeStat.length) {
				_sizeStat[buf.length >> 10]++;
			} else {
				_oversize++;
			}
			
			try {
				msgHash = new ECContainer(buf);
				String nm = msgHash.getString(labelName);
				if ((nm == null) || (nm.length() < 1)) {
					throw new Exception("missing name");
				}
				return new SharedObject(nm, msgHash);
			} catch (Exception e) {
				logStat(logPrefix);
				String disp;
				// Long texts are shown as their first and last 512 bytes.
				if (buf.length <= 1024) {
					disp = new String(buf);
				} else {
					disp = new String(buf, 0, 512) + " ... "
					   + new String(buf, buf.length - 512, 512);
				}
				Log.error(logPrefix + "error parsing: " + e
					+ " len=" + buf.length
					+ " text=" + disp);
			}
		} catch (Exception e) {
			Log.error(logPrefix + "decompression: " + e);
			if (err != null)
				logBytes(Log.INFO, logPrefix + "err ", err);
			Log.error(logPrefix + "size: " + size + " -> " + bytes);
		}
		return null;
	}
	
	public static void logBytes(int level, String title, byte[] buff) 
	{
		int ln = 256;
		
		// Each logged line covers up to 256 bytes.
		for (int o = 0; o < buff.length; o += ln) {
			Log.log(level, title + HexUtil.bytesToHex(buff, o, ln, null));
		}
	}
	
	public static void logStat(String logPrefix)
	{
		String dump = logPrefix + "sizes: ";
		for (int z = 0; z < _sizeStat.length; ++z)
			dump += _sizeStat[z] + ", ";
		Log.info(dump + _oversize);
	}
	
	public static DataBuffer getPacketData(String name, int subchannel, long timestamp, ECContainer container) 
		throws Exception 
	{
		// This writes the name and timestamp into the caller's container.
		container.setString(SharedObject.labelName, name);
		container.setInt64(SharedObject.labelTimestamp, timestamp);
		byte[] buf = container.toString().getBytes();
		int size = buf.length;
		byte[] compressed = Compressor.compress(buf);

		DataBuffer ret = new DataBuffer();
		ret.writeInt(subchannel);
		ret.writeInt(size);
		ret.writeInt(compressed.length);
		ret.write(compressed);
		// Rewinding lets the receiver read from the slot id onward.
		ret.rewind();
		return ret;
	}
}
