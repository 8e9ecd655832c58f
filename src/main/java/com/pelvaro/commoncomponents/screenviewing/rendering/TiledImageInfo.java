package com.pelvaro.commoncomponents.screenviewing.rendering;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;

import java.io.IOException;
import java.util.ArrayList;

/** 
 * Describes a tiled remote screen image and the tiles of one epoch.
 * */
public class TiledImageInfo {

	private ImageInfo _imageInfo; 
	private boolean _isCursorVisible;
	private ArrayList<TileInfo> _tileList;
	private int _cursorPositionX;
	private int _cursorPositionY;
	/**
	 * Derived by updateDerivedValues and must be recomputed whenever the dimensions change.
	 */
	int _cornerTileIndexX;
	int _cornerTileIndexY;
	int _cornerTileWidth;
	int _cornerTileHeight;

	/**
	 * Leaves all dimensions zero; deserializeEpoch fills them before deriving values.
	 */
	private TiledImageInfo(){
		_imageInfo = new ImageInfo();
		_tileList = new ArrayList<TileInfo>();
	}

	/**
	 * Consructs a TiledImageInfo instance with the given imageInfo.
	 * @param imageInfo
	 */
	public TiledImageInfo(ImageInfo imageInfo) {
		// Copied, so later changes to the caller's ImageInfo do not affect this epoch. No
		// dimension check runs here; a zero tile size throws ArithmeticException in
		// updateDerivedValues.
		_imageInfo = new ImageInfo(imageInfo);
		_tileList = new ArrayList<TileInfo>();
		updateDerivedValues();
	}
	
	/**
	 *  Consructs a TiledImageInfo instance with the given screen and tile dimension.
	 *  @param screenSizeWidth
	 *  @param screenSizeHeight
	 *  @param tileSizeWidth
	 *  @param tileSizeHeight
	 *  @param compressionMode
	 */
	public TiledImageInfo(int screenSizeWidth, int screenSizeHeight, int tileSizeWidth, int tileSizeHeight, int compressionMode){
		// Unchecked as well; tile sizes must be positive.
		_imageInfo = new ImageInfo();
		_imageInfo._screenSizeWidth = screenSizeWidth;
		_imageInfo._screenSizeHeight = screenSizeHeight;
		_imageInfo._tileSizeWidth = tileSizeWidth;
		_imageInfo._tileSizeHeight = tileSizeHeight;
		_imageInfo._compressionMode = compressionMode;
		_tileList = new ArrayList<TileInfo>();
		updateDerivedValues();
	}
	
	public static TiledImageInfo deserializeEpoch(DataBuffer buffer) {
        try {
            TiledImageInfo image = new TiledImageInfo();
            // Fields are read in stream order: screen width, height, compression mode, tile width,
            // tile height.
            image._imageInfo._screenSizeWidth = buffer.readInt();
            image._imageInfo._screenSizeHeight = buffer.readInt();
            image._imageInfo._compressionMode = buffer.readInt();
            image._imageInfo._tileSizeWidth = buffer.readInt();
            image._imageInfo._tileSizeHeight = buffer.readInt();
            // One byte and four ints follow that this class does not use; they are read only to
            // advance the buffer.
            buffer.readUnsignedByte();
            
            buffer.readInt();
            buffer.readInt();
            buffer.readInt();
            buffer.readInt();

            // A rejected header surfaces as the RuntimeException below, like a read failure. Tiles
            // and cursor are not read here, so the list starts empty.
            checkDimensions(image._imageInfo);
            image.updateDerivedValues();
            return image;
        } catch (IOException e) {
            throw new RuntimeException("TiledImageInfo::deserialize() - failed to deserialize epoch", e);
        }
	}
	
	/**
	 * Rejects nonpositive sizes, which would also make updateDerivedValues divide by zero, and
	 * tile areas beyond int range, e.g. 65536x32768 = 2^31.
	 */
	private static void checkDimensions(ImageInfo info) throws IOException {
		if (info._screenSizeWidth <= 0 || info._screenSizeHeight <= 0
				|| info._tileSizeWidth <= 0 || info._tileSizeHeight <= 0
				|| (long) info._tileSizeWidth * info._tileSizeHeight > Integer.MAX_VALUE) {
			throw new IOException("Invalid image dimensions: screen " + info._screenSizeWidth + "x" + info._screenSizeHeight
					+ ", tile " + info._tileSizeWidth + "x" + info._tileSizeHeight);
		}
	}

	/**
	 * The corner tile is the last column and row. Subtracting 1 keeps an exact multiple from
	 * producing an empty extra column. Example: width 1366 with 64-pixel tiles gives index 1365 /
	 * 64 = 21 and corner width 1366 - 1344 = 22; width 1280 gives index 19 and a full 64-pixel
	 * corner.
	 */
	private void updateDerivedValues(){
		_cornerTileIndexX = (_imageInfo._screenSizeWidth - 1)/ _imageInfo._tileSizeWidth;
		_cornerTileIndexY = (_imageInfo._screenSizeHeight - 1)/ _imageInfo._tileSizeHeight;
		_cornerTileWidth = _imageInfo._screenSizeWidth - _cornerTileIndexX * _imageInfo._tileSizeWidth;
		_cornerTileHeight = _imageInfo._screenSizeHeight - _cornerTileIndexY * _imageInfo._tileSizeHeight;
	}
	
	/**
	 * Image information from this epoch. This returns a copy of the current ImageInfo object.
	 */
	public ImageInfo getImageInfo() {
		return new ImageInfo(_imageInfo);
	}

	/** 
	 * Compression mode of this epoch.
	 */
	public int getCompressionMode() {
		return _imageInfo._compressionMode;
	}
	
	/**
	 * Gets the screen width of this epoch.
	 * @return the screenSizeWidth
	 */
	public int getScreenWidth() {
		return _imageInfo._screenSizeWidth;
	}
	
	/**
	 * Gets the screen height of this epoch.
	 * @return the screenSizeHeight
	 */
	public int getScreenHeight() {
		return _imageInfo._screenSizeHeight;
	}
	
	/**
	 * Gets the tile width of this epoch.
	 * @return the tileSizeWidth
	 */
	public int getTileWidth() {
		return _imageInfo._tileSizeWidth;
	}
	
	/**
	 * Gets the tile height of this epoch.
	 * @return the tileSizeHeight
	 */ 
	public int getTileHeight() {
		return _imageInfo._tileSizeHeight;
	}
	
	/** 
	 * Number of tiles in this epoch.
	 */
	public int getTileCount() {
		return _tileList.size();
	}
	
	
	/**
	 * Adds a tile to the instance to this epoch.
	 * @param tileInfo info to add
	 */
	public void addTile(TileInfo tileInfo){
		if(tileInfo==null){
			Log.error("tileInfo cannot be null");
		}
		_tileList.add(tileInfo);
	}
	
	/**
	 * Gets the list of tiles in this epoch.
	 * @return the tiles
	 */                                                    
	public ArrayList<TileInfo> getTiles() {
		// Returns the live list; changes through it alter this epoch.
		return _tileList;
	}
	
	/**
	 * Whether the cursor visible.
	 */  
	public boolean isCursorVisible() {
		return _isCursorVisible;
	}
	
	public void setCursorVisible( boolean isCursorVisible )
	{
		_isCursorVisible = isCursorVisible;
	}
	
	/**
	 * Sets the position of the cursor in this epoch.
	 * @param x the x value for this position
	 * @param y the y value for this position
	 */
	public void setCursorPosition( int x, int y )
	{
		_cursorPositionX = x;
		_cursorPositionY = y;
	}
	
	public int getCursorPositionX()
	{
		return _cursorPositionX;
	}

	public int getCursorPositionY()
	{
		return _cursorPositionY;
	}
	
	/**
	 * Gets the width for tiles at given column. Since tiles in last column may have a different size than the 
	 * rest use this method instead of using getTileWidth(). 
	 * @param column
	 * @return
	 */
	public int getTileWidthForColumn(int column){
		if(column>_cornerTileIndexX){
			Log.error("Column put of bounds"+column);
		}
		// Columns before the corner index get the full tile width, the corner column the
		// remainder.
		return column < _cornerTileIndexX ? _imageInfo._tileSizeWidth:_cornerTileWidth;
	}

	/**
	 * Gets the height for tiles at given row. Since tiles in last row may have a different size than the 
	 * rest use this method instead of using getTileHeight(). 
	 * @param row
	 * @return
	 */
	public int getTileHeightForRow(int row){
		if(row>_cornerTileIndexY){
			Log.error("row out of bounds"+row);
		}
		return row < _cornerTileIndexY?_imageInfo._tileSizeHeight: _cornerTileHeight;
	}
	
	/**
	 * Screen and tile dimensions and compression mode of a tiled image.
	 */
	public static class ImageInfo {

		/**
		 * Package-private so TiledImageInfo can fill them directly while deserializing.
		 */
		int _screenSizeWidth;
		int _screenSizeHeight;
		int _tileSizeWidth;
		int _tileSizeHeight;
		protected int _compressionMode;

		private ImageInfo(){
			
		}
		
		public ImageInfo( int screenWidth, int screenHeight, int tileWidth, int tileHeight, int compressionMode) {
			_screenSizeWidth = screenWidth;
			_screenSizeHeight = screenHeight;
			_tileSizeWidth = tileWidth;
			_tileSizeHeight = tileHeight;
			_compressionMode = compressionMode;
		}
		
		public ImageInfo( ImageInfo info) {
			set( info );
		}
		
		public void set( ImageInfo info) {
			if(info==null){
				Log.error("imageInfo cannot be null");
			}
			_screenSizeWidth = info._screenSizeWidth;
			_screenSizeHeight = info._screenSizeHeight;
			_tileSizeWidth = info._tileSizeWidth;
			_tileSizeHeight = info._tileSizeHeight;
			_compressionMode = info._compressionMode;
		}
	}

}
