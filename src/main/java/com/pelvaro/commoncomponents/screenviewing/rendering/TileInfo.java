package com.pelvaro.commoncomponents.screenviewing.rendering;

import com.seltaren.foundation.utils.DataBuffer;

/**
 * This class provides an implementation of the Comparable interface that is used to test for equality and ordering of
 * tile information. Instances of this class are suitable for storing within sorted collections.
 */
public class TileInfo implements Comparable<TileInfo>
{
    /**
     * Hash is computed lazily once; fields are never changed after construction, so caching stays
     * valid.
     */
    private boolean _hashCodeCalc = true;
    private int _hashCode;
    private int _column;
    private int _row;
    private DataBuffer _data;

    /**
     * Construct a TileInfo object.
     *
     * @param column the tile column.
     * @param row    the tile row.
     * @param data   the encoded tile data or {@code null} to indicate a blank tile.
     */
    public TileInfo(final int column, final int row, final DataBuffer data)
    {
        _column = column;
        _row = row;
        _data = data;
    }

    /**
     * Construct a TileInfo object for a blank tile.
     *
     * @param column the tile column.
     * @param row    the tile row.
     */
    public TileInfo(final int column, final int row)
    {
        _column = column;
        _row = row;
        _data = null;
    }

    /**
     * Gets a value indicating if the tile is a blank tile.
     *
     * @return {@code true} if this tile has no data.
     */
    public boolean isBlank()
    {
        return (_data == null);
    }

    /**
     * Gets the encoded tile data or {@code null} for a blank tile.
     *
     * @return the encoded image data or {@code null}.
     */
    public DataBuffer getData()
    {
        return _data;
    }

    /**
     * Gets the tile column.
     *
     * @return the column.
     */
    public int getColumn()
    {
        return _column;
    }

    /**
     * Gets the tile row.
     *
     * @return the row.
     */
    public int getRow()
    {
        return _row;
    }

    // ***********************************************************************************************************
    // *** Overridden Object methods.
    // ***********************************************************************************************************

    @Override
    public boolean equals(final Object other)
    {
        if (this == other)
        {
            return true;
        }

        if (other instanceof TileInfo)
        {
            final TileInfo info = (TileInfo) other;
            // Two blank tiles at the same column and row are equal; a blank and a non-blank tile
            // never are.
            return (_column == info._column) && (_row == info._row) && ((_data == null && info._data == null)
                    || (_data != null && _data.equals(info._data)));
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        if (_hashCodeCalc)
        {
            // Blank tiles skip the data term, so their hash depends only on column and row.
            int hash = 57;
            hash = hash * 19 + _column;
            hash = hash * 19 + _row;
            if (_data != null)
            {
                hash = hash * 19 + _data.hashCode();
            }
            _hashCode = hash;
            _hashCodeCalc = false;
        }
        return _hashCode;
    }

    // ***********************************************************************************************************
    // *** Comparable interface.
    // ***********************************************************************************************************

    @Override
    public int compareTo(final TileInfo info)
    {
        // Ordering is by hash, then by column and row, so tiles at different positions with
        // colliding hashes are kept apart in a sorted set.
        final int hash0 = hashCode();
        final int hash1 = info.hashCode();

        // Hashes are compared directly rather than subtracted, which avoids int overflow in the
        // result.
        if (hash0 == hash1)
        {
            if (_column != info._column)
            {
                return (_column < info._column) ? -1 : 1;
            }
            if (_row != info._row)
            {
                return (_row < info._row) ? -1 : 1;
            }
            return 0;
        }
        else if (hash0 < hash1)
        {
            return -1;
        }
        else
        {
            return 1;
        }
    }
}
