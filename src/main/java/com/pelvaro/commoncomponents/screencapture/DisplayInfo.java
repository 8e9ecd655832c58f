/*
 * Describes a captured screen's size, rotation and tiling, and packs the tiling and pixel format
 * into a DataBuffer for transfer. The constructor derives tile sizes from the screen size, and the
 * column and row getters derive grid counts from those sizes. serialize and deserialize must keep
 * the same field order. Rotation takes part in equals but serialize does not write it, so a
 * deserialized instance always has rotation 0.
 */
package com.pelvaro.commoncomponents.screencapture;

import com.seltaren.foundation.utils.DataBuffer;

import java.io.IOException;

public class DisplayInfo
{
    public static final int TP_DISPLAY_INFO = 200;
    public static final byte BITS_PER_PIXEL = 32;

    public static final int TILE_DIMENSION = 16; // Tiles will be 16x16 pixels
    public static final int SMPC_COMPRESSION = 3;

    public static final int NATURAL_BLOCK_WIDTH = 16;
    public static final int NATURAL_BLOCK_HEIGHT = 16;

    protected int _tileDimension = TILE_DIMENSION;
    protected int _compression = SMPC_COMPRESSION;
    protected byte _colorDepth = BITS_PER_PIXEL;

    protected int _redMask = 0xFF0000;
    protected int _blueMask = 0x00FF00;
    protected int _greenMask = 0x0000FF;
    protected int _allMask = 0xFFFFFF;

    private int _width;
    private int _height;
    private int _rotation;
    private int _tileWidth;
    private int _tileHeight;

    private DisplayInfo()
    {
    }

    public DisplayInfo(int width, int height, int rotation)
    {
        this._width = width;
        this._height = height;
        this._rotation = rotation;
        // Tile width is about one sixteenth of the screen width, rounded up to a multiple of 16.
        // For example, width 1080 gives 1080/16+1 = 68, which aligns to 80-pixel columns.
        this._tileWidth = getBlockAlignment(width / TILE_DIMENSION + 1, TILE_DIMENSION);
        // Height follows the same rule, and _tileDimension is already 16 here because field
        // initializers run first. For example, 720 gives 45+1 = 46, which aligns to 48.
        this._tileHeight = getBlockAlignment(_height / _tileDimension + 1, TILE_DIMENSION);
    }

    public int getWidth()
    {
        return _width;
    }

    public int getHeight()
    {
        return _height;
    }

    public int getRotation()
    {
        return _rotation;
    }

    public int getTileWidth()
    {
        return _tileWidth;
    }

    public int getTileHeight()
    {
        return _tileHeight;
    }

    public int getColumnCount()
    {
        // Ceiling division, so a partial tile at the right edge still counts. For example, 1080
        // wide with 80-pixel tiles gives (1080+79)/80 = 14 columns.
        return (_width + _tileWidth - 1) / _tileWidth;
    }

    public int getRowCount()
    {
        // Ceiling division for rows. For example, 720 high with 48-pixel tiles gives (720+47)/48 =
        // 15 rows.
        return (_height + _tileHeight - 1) / _tileHeight;
    }

    /**
     * Rounds size up to the next multiple of alignment. For example, 68 with alignment 16 leaves
     * remainder 4 and returns 80, while exact multiples come back unchanged.
     */
    protected int getBlockAlignment(int size, int alignment)
    {
        int remainder = size % alignment;
        return (remainder == 0) ? size : size + (alignment - remainder);
    }

    // TODO: move this type of serialization functionality into separate utility
    public DataBuffer serialize() throws IOException
    {
        DataBuffer outputData = new DataBuffer();

        // The type tag goes first. deserialize skips this byte, then reads the remaining fields in
        // exactly this order.
        outputData.writeByte(TP_DISPLAY_INFO);
        outputData.writeInt(_width);
        outputData.writeInt(_height);
        outputData.writeInt(_compression);
        outputData.writeInt(_tileWidth);
        outputData.writeInt(_tileHeight);
        outputData.writeByte(_colorDepth);
        outputData.writeInt(_redMask);
        outputData.writeInt(_blueMask);
        outputData.writeInt(_greenMask);
        outputData.writeInt(_allMask);

        // Rewinds so the caller reads the buffer from the tag byte.
        outputData.rewind();
        return outputData;
    }

    public static DisplayInfo deserialize(DataBuffer inputData) throws IOException
    {
        DisplayInfo di = new DisplayInfo();
        inputData.readByte();
        di._width = inputData.readInt();
        di._height = inputData.readInt();
        di._compression = inputData.readInt();
        di._tileWidth = inputData.readInt();
        di._tileHeight = inputData.readInt();
        di._colorDepth = inputData.readByte();
        di._redMask = inputData.readInt();
        di._blueMask = inputData.readInt();
        di._greenMask = inputData.readInt();
        di._allMask = inputData.readInt();

        // Leaves the input rewound to its start for the caller.
        inputData.rewind();
        return di;
    }


    /**
     * Equality looks only at width, height and rotation; tile sizes, compression and masks are
     * ignored. ScreenCaptureManager uses this to decide when to resend the screen size.
     */
    public boolean equals(Object obj)
    {
        if (obj == null) {
            return false;
        }

        if(obj == this) {
            return true;
        }

        if (!(obj instanceof DisplayInfo))
        {
            return false;
        }

        DisplayInfo other = (DisplayInfo)obj;

        if(_width != other.getWidth()) {
            return false;
        }

        if(_height != other.getHeight()) {
            return false;
        }

        if(_rotation != other.getRotation()) {
            return false;
        }

        return true;
    }

    @Override
    public String toString(){
        return "DisplayInfo:: "
            + "width: " + _width
            + "\theight: " + _height
            + "\ttileWidth: " + _tileWidth
            + "\ttileHeight: " + _tileHeight
            + "\trotation: " + _rotation
            + "\tcompression: " + _compression
            + "\tcolorDepth: " + _colorDepth
            + "\tredMask: " + _redMask
            + "\tblueMask: " + _blueMask
            + "\tgreenMask: " + _greenMask
            + "\tallMask: " + _allMask;
   }
}
