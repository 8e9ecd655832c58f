/*
 * Carries one screen tile's grid position, image type and raw image bytes, and serializes them as
 * a screen-info packet body for the deliverer.
 */
package com.pelvaro.commoncomponents.screencapture;

import com.pelvaro.commoncomponents.jni.SMPCDecompressor;
import com.seltaren.foundation.utils.DataBuffer;

import java.io.IOException;

public class Tile {
	private int _column;
	private int _row;
	private byte[] _data;
	private SMPCDecompressor.ImageType _type;
	protected static final int TP_SCREEN_INFO = 201;

	protected Tile(SMPCDecompressor.ImageType type) {
		_type = type;
	}
	public int getColumn() {
		return _column;
	}
	public void setColumn(int column) {
		_column = column;
	}
	public int getRow() {
		return _row;
	}
	public void setRow(int row) {
		_row = row;
	}
	public void setData(byte[] data) {
		_data = data;
	}
	public DataBuffer serialize() throws IOException {
		DataBuffer buffer = new DataBuffer();
		buffer.writeByte( TP_SCREEN_INFO );
		buffer.writeByte( _column  );
		buffer.writeByte( _row  );
		// The image type fills the top three bits of the fourth header byte, so a type of 3
		// becomes 96.
		buffer.writeByte( (_type.getType() << 5) );
		buffer.write( _data );
		// Rewinding lets readers start at the type marker, and it leaves the bytes unread for
		// sendUpdate's availability check.
		buffer.rewind();
		return buffer;
	}

}
