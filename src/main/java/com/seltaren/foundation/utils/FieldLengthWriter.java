/*
 * Writes a 2- or 4-byte length prefix after the fact, handling one field at a time; calling start
 * again before finish throws.
 */
package com.seltaren.foundation.utils;

public class FieldLengthWriter {

	private final boolean _useShort;

	private final boolean _countLenghBytes;

	private DataBuffer _buf;

	private int _lenPos;

	public FieldLengthWriter(boolean useShort, boolean countLenghBytes) {
		_useShort = useShort;
		_countLenghBytes = countLenghBytes;
	}

	public void start(DataBuffer buf) {
		if (_buf != null) {
			throw new IllegalStateException("in use");
		}
		_buf = buf;
		_lenPos = buf.getPosition();
		if (_useShort) {
			buf.writeShort(0);
		} else {
			buf.writeInt(0);
		}
	}

	public void finish() {
		int pos = _buf.getPosition();
		_buf.setPosition(_lenPos);
		// With a short prefix at position 10 and finish at 17, len is 7, or 5 when the prefix
		// bytes are not counted.
		int len = pos - _lenPos;
		if (!_countLenghBytes) {
			len -= _useShort ? 2 : 4;
		}
		if (_useShort) {
			_buf.writeShort(len);
		} else {
			_buf.writeInt(len);
		}
		_buf.setPosition(pos);
		_buf = null;
	}

}
