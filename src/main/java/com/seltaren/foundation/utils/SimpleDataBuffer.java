package com.seltaren.foundation.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Simple implementation of DataInput and DataOutput. This is conceptually
 * similar to combining a {@link java.io.DataInputStream} and a
 * {@link java.io.DataOutputStream} with a {@link java.io.ByteArrayOutputStream},
 * but avoids the overhead of synchronization and constructing a bunch of little
 * streams.
 * 
 * 
 * <p>
 * IMPORTANT: Care should be taken to understand the difference between this
 * class and the Java buffer classes in java.nio! The Java buffer classes do
 * not implement the java.io.DataInput and java.io.DataOutput 
 * interfaces. Instead there are getXXX and putXXX methods.
 * </p>
 * 
 *
 */
public abstract class SimpleDataBuffer implements DataInput, DataOutput {

	public static final String eob = "end of buffer";

	private int _pos = 0;
 	private int _length = 0;
	private byte[] _buf = null;
    private CRC32 _crc = new CRC32();
			
	public SimpleDataBuffer(final int capacity) {
        // A non-positive capacity gets a 16-byte array but keeps length 0, so the buffer starts
        // empty.
        _buf = new byte[capacity > 0 ? capacity : 16];
		// Optimization: _growFromPos is somewhat slow so we initialize
		// the length to the capacity. This does require that the caller
        // to fill the array completely
        if (capacity > 0) {
    		// A positive capacity makes the buffer look full. available() equals the capacity at
    		// once, and writes from position 0 overwrite these bytes rather than append.
    		_length = capacity;
        }
	}
	
	public SimpleDataBuffer() {
		this(0);
	}

	public String toBase64()
	{
		return Base64.encode(_buf, 0, _length, 0);
	}
	
	/**
	 * The checksum covers only bytes inside the current length, and the range must hold at least
	 * one byte. The cast keeps the low 32 bits of the CRC, so the result can be negative.
	 */
	public int getCRC32(final int fromPos, final int length) {
	    if (fromPos < 0 || length < 1 || fromPos + length > _length) {
	        throw new IllegalArgumentException("invalid position");
	    }
	    
	    // The one CRC32 instance is shared by every call, so it must be cleared before each
	    // checksum.
	    _crc.reset();
        _crc.update(_buf, fromPos, length);
        
        return (int)_crc.getValue();
	}
	
	/**
	 * Resets the position to the beginning of the stream. This will
	 * not reset the length - thus this method would be appropriate
	 * for writing a complete stream, rewinding and then reading the
	 * complete stream.
	 *
	 */
	public void rewind() {
		_pos = 0;
	}

	public int getLength() {
		return _length;
	}
		
	/**
	 * Returns the underlying storage array size
	 *  
	 * @return the size of the storage array
	 */
	public int getCapacity() {
		return _buf.length;
	}
		
	/** 
	 * Allows to get a single byte at a specific offset within the buffer.
	 * 
	 * @param offset within the buffer
	 * @return the byte at that offset.
	 */
	public byte getAt(final int offset)
	{
		return _buf[offset];
	}
	
	public void setAt(final int offset, final int value)
	{
		_buf[offset] = (byte)value;
	}
	
	public void append(final SimpleDataBuffer data)
	{
	    append(data, data.available());
	}

	/**
	 * Copies at most the unread bytes of data, starting at its position, onto the end of this
	 * buffer. The position of data is left unchanged.
	 */
	public void append(final SimpleDataBuffer data, final int length)
	{
        int _l = length;
		
        if (_l > data.available()) {
			_l = data.available();
        }
		
		if (_l < 1) {
		    return;
		}
		    
        // Appending always writes at the end, whatever the current position, and leaves the
        // position after the appended bytes.
        _pos = _length;
        write(data._buf, data._pos, _l);
	}

	public void appendBase64(final String data)
	{
        _pos = _length;
        // Room for the largest possible decoded size is reserved first. The length is then cut
        // back to the number of bytes actually decoded.
        _growFromPos(Base64.getMaxBytes(data));
		int length = Base64.decode(data, _buf, _pos);
		_pos += length;
		_length = _pos;
	}

	public byte[] getBuffer()
	{
		return _buf;
	}
	
	public byte[] exportBuffer()
	{
		byte[] data = new byte[_length];
		System.arraycopy(_buf, 0, data, 0, _length);
		return data;
	}

	/**
	 * The array is adopted without copying, and the whole array counts as content.
	 */
	public void setBuffer(final byte[] data)
	{
		_buf = data;
		_length = data.length;
		_pos = 0;
	}
	
	/**
	 * The existing storage is reused when it is large enough, so old bytes past the new length
	 * stay in the array.
	 */
	public void importBuffer(final byte[] data, final int offset, final int length)
	{
	    if (length > _buf.length) {
	        _buf = new byte[length];
	    }
	    
		System.arraycopy(data, offset, _buf, 0, length);
		_length = length;
		_pos = 0;
	}

	public void setLength(final int length)
	{
	    if (length < 0) {
	        return;
	    }
	    
	    // A length below the capacity only moves the length. The position is clamped so
	    // available() never goes negative. A length equal to the capacity falls through to
	    // reallocation.
	    if (length < _buf.length) {
			_length = length;
			if (_pos > _length) {
			    _pos = _length;
			}
			return;
		}
		
		byte[] _oldbuf = _buf;
		// Example: with capacity 300 and a requested length of 400, the new array holds 800 - 300
		// = 500 bytes.
		int size = _growToLength(_oldbuf.length, length);
		
	    _buf = new byte[size];
		// Only the old length is copied, so the added bytes start as zero.
		System.arraycopy(_oldbuf, 0, _buf, 0, _length);
		_length = length;
	}

	public void reset()
	{
		_length = 0;
		_pos = 0;
		_buf = new byte[1];
	}

	public int getPosition()
	{
		return _pos;
	}

	public void setPosition(final int position)
	{
	    if (position < 0) {
	        return;
	    }
	    
	    // The length is extended first so that available() stays non-negative after the move.
	    if (position > _length) {
		    setLength(position);
		}
		_pos = position;
	}
	
	public int available() {
		return _length - _pos;
	}

	/**
	 * A negative length moves backwards. The position is clamped to 0 through the length, and the
	 * return value is the distance actually moved, which may be negative.
	 */
	public int skipBytes(final int length) {
	    final int old = _pos;
	   	_pos += length;
	   	
		if (_pos < 0) {
		    _pos = 0;
		} else if (_pos > _length) {
		    _pos = _length;
		}

		return _pos - old;
	}

	public boolean readBoolean() throws IOException {
		return (readByte() != 0);
	}
	
	public byte readByte() throws IOException
	{
		if ((_pos + 1) > _length) {
		    throw new IOException(eob);
		}
		
	
		return _buf[_pos++];
	}
	
	public int readUnsignedByte() throws IOException
	{
	    return ((int)readByte() & 0xFF);
	}

	public int readUnsignedShort() throws IOException
	{
	    return ((int)readShort() & 0xFFFF);
	}
	
	public short readShort() throws IOException
	{
		if ((_pos + 2) > _length) {
		    throw new IOException(eob);
		}
		
		// The first byte is the high byte. Masking the second byte stops its sign extension from
		// overwriting the high bits.
		return (short)(_buf[_pos++] << 8 | (_buf[_pos++] & 0xff));
	}

	public char readChar() throws IOException
	{
		return (char)readShort();
	}

	public int readInt() throws IOException
	{
		// The cast keeps the low 32 bits of the value.
		return (int)_readFixedPoint(4);
	}

	public long readLong() throws IOException
	{
		return _readFixedPoint(8);
	}

	public float readFloat() throws IOException
	{
		return Float.intBitsToFloat((int)_readFixedPoint(4));
	}

	public double readDouble() throws IOException
	{
		return Double.longBitsToDouble(_readFixedPoint(8));
	}
	
	private long _readFixedPoint(final int width) throws IOException
	{
		if ((_pos + width) > _length) {
		    throw new IOException(eob);
		}
			
		// Each byte is masked to stop sign extension. For example, the bytes FF 01 give 0xFF01.
		long value = (long)(_buf[_pos++] & 0xFF);		
		for (int i = 1; i < width; ++i) {
			value = (value << 8 | (long)(_buf[_pos++] & 0xFF));
		}
			
		return value;
	}

	public void readFully(final byte[] buf) throws IOException
	{
	    // This never throws at the end of the buffer. It copies what is available and leaves the
	    // rest of buf untouched.
	    if (_pos == _length) {
	        return;
	    }
	    
		readFully(buf, 0, buf.length);
	}
	
	public void readFully(final byte[] buf, final int off, final int len) throws IOException
	{
		int copy_len = len;
		
		if (copy_len > (buf.length - off)) {
			copy_len = buf.length - off;
		}
		
		if (copy_len > available()) {
			copy_len = available();
		}
		
		if (copy_len < 1) {
			return;
		}
		
		System.arraycopy(_buf, _pos, buf, off, copy_len);
		_pos += copy_len;
	}
	
	public String readUTF() throws IOException
	{
		return _readUTF(false);
	}
	
	public String readLongUTF() throws IOException
	{
		return _readUTF(true);
	}

	/**
	 * The length prefix is 2 bytes when wide is false and 4 bytes when it is true. The bytes are
	 * decoded with the platform default charset.
	 */
	public String _readUTF(final boolean wide) throws IOException
	{
		// Read the lengths
		int length;
		
		if (wide) {
			length = readInt();
		} else {
			length = readUnsignedShort();
		}
		
		// Trivial case
		if (length == 0) {
			return "";
		}
				
		int offset = _pos;
		if ((offset + length) > _length) {
		    throw new IOException(eob);
		}
		
		// The position moves past the whole payload before trailing zero bytes are trimmed, so the
		// next read starts after the string.
		_pos += length;
		
 		// Optimization -- identify any null bytes at the end of the string and
 		// skip them.
 		while (length-- >= 0 && _buf[offset + length] == 0) {
 		}
 		
		// Create and return a string from the remaining bytes
		return new String(_buf, offset, ++length);	
	}

	public void write(int b)
	{
	    _growFromPos(1);
		_buf[_pos++] = (byte)b;
	}

	public void write(final byte[] buf)
	{
		write(buf, 0, buf.length);
	}
		
	public void write(final byte[] buf, final int off, final int len)
	{
	    // Growing first also extends the length when the write runs past the current end.
	    _growFromPos(len);
		System.arraycopy(buf, off, _buf, _pos, len);
		_pos += len;
	}

	public void writeBoolean(final boolean value)
	{
	    _growFromPos(1);
		_buf[_pos++] = (byte)(value ? 1 : 0);
	}

	public void writeByte(final int value)
	{
	    _growFromPos(1);
		_buf[_pos++] = (byte)value;
	}

	public void writeChar(final int value)
	{
		writeShort((short)value);
	}
	
	public void writeShort(final int value)
	{
	    _growFromPos(2);
		_buf[_pos++] = (byte)(value >> 8);
		_buf[_pos++] = (byte)(value & 0xFF);
	}

	public void writeDouble(final double value)
	{
		_writeFixed(Double.doubleToLongBits(value), 8);
	}

	public void writeFloat(final float value)
	{
		_writeFixed(Float.floatToIntBits(value), 4);
	}

	public void writeInt(final int value)
	{
		_writeFixed((long)value, 4);
	}

	public void writeLong(final long value)
	{
		_writeFixed(value, 8);
	}
	
	private void _writeFixed(long value, final int width)
	{
		_growFromPos(width);
		final int start = _pos;
		// Write big-endian, from the last byte backwards
		for (int i = (_pos += width) - 1; i >= start; --i) {
			_buf[i] = (byte)(value & 0xFF);
			value >>= 8;
		}
	}

	public void writeBytes(final String value)
	{
		_writeString(value, false);
	}
	
	public void writeChars(final String value)
	{	
		_writeString(value, true);
	}

	private void _writeString(final String value, final boolean wide)
	{
		final int length = value.length();
		
		if (length < 1) {
		    return;
		}
		
		// The wide form writes the high byte then the low byte of each char. The narrow form keeps
		// only the low byte.
		_growFromPos(wide ? length * 2 : length);
		for (int i = 0; i < length; ++i) {
			char c = value.charAt(i);
			if (wide) {
				setAt(_pos++, (byte)(c >> 8));
			}
			
			setAt(_pos++, (byte)(c & 0xFF));
		}
	}

	public void writeUTF(final String value)
	{
		_writeUTF(value, false);
	}

	public void writeLongUTF(final String value)
	{
		_writeUTF(value, true);
	}
		
	private void _writeUTF(final String value, final boolean wide)
	{
		// We use GetBytes to support code pages other than unicode
		byte[] data = value.getBytes();
		// The prefix counts encoded bytes, not chars, and the bytes use the platform default
		// charset.
		final int  length = data.length;
	
		// Ensure capacity
		int width = (wide ? 4 : 2);
		_growFromPos(width + length);
		
		// Encode the length		
		if (wide) {
			_buf[_pos++] = (byte)(length >> 24);
			_buf[_pos++] = (byte)((length >> 16) & 0xFF);
		}
		
		// The 2-byte prefix keeps only the low 16 bits of the length.
		_buf[_pos++] = (byte)((length >> 8) & 0xFF);
		_buf[_pos++] = (byte)(length & 0xFF);
		
		// Encode the string data
		if (length > 0) {
			System.arraycopy(data, 0, _buf, _pos, length);
		}
		
		_pos += length;
	}
		
	/**
	 * Makes room for length bytes from the position and extends the logical length if needed. A
	 * reallocation copies only the bytes within the old length.
	 */
	private void _growFromPos(final int length) {
        final int oldLength = _length;
        final int needed = _pos + length;
        
        if (_length < needed) {
            _length = needed;
        }
        
        if (needed > _buf.length) {
            int newlength = _growToLength(_buf.length, needed);
            
            byte[] buf = new byte[newlength];
    		System.arraycopy(_buf, 0, buf, 0, oldLength);
            _buf = buf;
        }
    }
    
    public static boolean sharesContent() {
        return true;
    }
    
    /**
     * Example: current 64 and needed 100 give 200, while current 300 and needed 400 give 500.
     * Growth happens only when needed exceeds current, so the result always exceeds needed.
     */
    protected int _growToLength(final int currentLength, final int needLength)
    {
        // Double the needed size while the buffer is 256 bytes or less;
        // above that, subtract the current length to be more memory
        // conservative.
        int size = needLength << 1;
		
	    if (currentLength > 256) {
	        size -= currentLength;
	    }
	    
	    return size;
	}
}
