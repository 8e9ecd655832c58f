package com.pelvaro.commoncomponents.screenviewing.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.pelvaro.commoncomponents.jni.ImageScalerJNI;
import com.pelvaro.commoncomponents.jni.SMPCDecompressor;
import com.pelvaro.commoncomponents.universal.util.IObservable;
import com.pelvaro.commoncomponents.universal.util.IObserver;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.Memory;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Assembles tiles into a screen bitmap
 */
public class TiledImageAssembler implements IObserver<TiledImageInfo> {

	/**
	 * Whether incoming tiles are processed; cleared when the remote screen cannot be shown.
	 */
	private boolean _processTiles = false; 

	private SharedBitmap _screenBitmap = new SharedBitmap();
	private Canvas _screenBitmapCanvas;

	private WeakReference<IListener> _listenerRef;
	private int _scaleFactor = SCALE_FACTOR_NONE;
	/**
	 * Tiles already drawn into the screen bitmap, used as a set; values are always null. With no
	 * comparator, TreeMap matches keys by TileInfo's compareTo, not equals.
	 */
	private TreeMap<TileInfo, Object> _loadedTilesMap = new TreeMap<TileInfo, Object>();

	private SMPCDecompressor _tileDecompressor = new SMPCDecompressor();
	private ImageScalerJNI _imageScaler;

	private Rect _tileSourceRect = new Rect();
	private Rect _tileDestinationRect = new Rect();

	/**
	 * Both buffers stay null until the first handleTileSizeChange; processTile skips tiles while
	 * the decompression buffer is null.
	 */
	private int[] _decompressedTileBuffer = null;
	private int[] _scaledTileBuffer = null;

	private int _actualRemoteScreenWidth;
	private int _actualRemoteScreenHeight;
	private int _actualRemoteTileWidth;
	private int _actualRemoteTileHeight;
	
	private int _scaledRemoteScreenWidth;
	private int _scaledRemoteScreenHeight;
	private int _scaledRemoteTileWidth;
	private int _scaledRemoteTileHeight;
	
    /**
     * Also gates the memory-threshold retry in calculateScaleFactor. The constructor taking a
     * bitmap turns it off, leaving only the allocation-failure retry in handleSizeChanges.
     */
    private boolean logMemoryStats = true;
	
	private static final int SCALE_FACTOR_NONE = 1;
	private static final int SCALE_FACTOR_2 = 2;
	/**
	 * Doubling from SCALE_FACTOR_NONE reaches this limit after two steps: 1, 2, 4.
	 */
	private final static int MAX_SCALE_FACTOR = 4;

	public interface IListener
	{
		/**
		 * Screen size changed request.
		 * @param previousWidth - Previous desktop width
		 * @param previousHeight - Previous desktop height
		 * @param newWidth - New desktop width
		 * @param newHeight - New desktop height
		 * @param scaledWidth - Scaled desktop width
		 * @param scaledHeight - Scaled desktop height
		 */
		void onRemoteScreenSizeChanged(int previousWidth, int previousHeight, int newWidth, int newHeight, int scaledWidth, int scaledHeight);

		/**
		 * Trigger on rendering request.
		 */
		void onTriggerRender();
	}

	private final EventEmitter _emitter;
	
	public TiledImageAssembler(EventEmitter windowEmitter) {
		_emitter = windowEmitter;
	    _imageScaler = new ImageScalerJNI();
	    _screenBitmapCanvas = _screenBitmap.getCanvas();
	}
	
	public TiledImageAssembler(EventEmitter windowEmitter, SharedBitmap bitmap, WeakReference<IListener> listener) {
	    _emitter = windowEmitter;
	    _screenBitmap = bitmap;
	    _screenBitmapCanvas = bitmap.getCanvas();
	    _imageScaler = new ImageScalerJNI();
	    _listenerRef = listener;
	    logMemoryStats = false;
	}

	private synchronized IListener getListener()
	{
	    // The listener is held weakly, so this returns null once it has been collected.
	    return ( _listenerRef != null ) ? _listenerRef.get() : null;
	}

	public synchronized void registerListener( IListener listener )
	{
	    _listenerRef = new WeakReference<IListener>( listener );
	}

	public synchronized void unregisterListener()
	{
	    _listenerRef = null;
	}

	public SharedBitmap getScreenBitmap() {
		return _screenBitmap;
	}

	/**
	 * Update this object.
	 */
	@Override
	public void updateObserver(IObservable<TiledImageInfo> object, TiledImageInfo frame)
	{
	    // The listener is asked to render after every frame, including a null frame or one whose
	    // tiles were not processed.
	    processFrame(frame);
	    IListener listener = getListener();
	    if(listener != null) {
	        listener.onTriggerRender();
	    }
	}

    /**
     * Calculate scale factor
     * 
     * @param screenSizeWidth
     * @param screenSizeHeight
     * @param requestedScaleFactor
     * @return
     * @throws OutOfMemoryError
     */
	protected int calculateScaleFactor(int screenSizeWidth, int screenSizeHeight, int requestedScaleFactor) throws OutOfMemoryError
	{
		// Doubles the factor until the scaled bitmap is recommended, so a request of 1 tries 1, 2
		// and 4. The next try, 8, exceeds MAX_SCALE_FACTOR and throws after emitting
		// errorOccurred. The doubling only happens while logMemoryStats is true; otherwise any
		// requested factor within the limit is returned. requestedScaleFactor must not be zero
		// since it divides the screen size.
		int calculatedScaleFactor = requestedScaleFactor;
		if(calculatedScaleFactor > MAX_SCALE_FACTOR)
		{
			Log.info("TiledImageAssembler::calculateScaleFactor - Proposed scale factor exceeds scale limit, giving up.");
	        OutOfMemoryError err = new OutOfMemoryError("Proposed scale factor exceeds scale limit.");
			_emitter.trigger("errorOccurred", err);
            throw err;
		}
		
		// Integer division drops the remainder: a 1366-pixel width at factor 4 becomes 341.
		int scaledRemoteScreenWidth = screenSizeWidth / calculatedScaleFactor;
		int scaledRemoteScreenHeight = screenSizeHeight / calculatedScaleFactor;
		// Example: a 3840x2160 screen at factor 2 gives a 1920x1080 bitmap; at 4 bytes per
		// ARGB_8888 pixel that is 8294400 bytes, about 7.91MB.
		float expectedScreenSizeBytes = Memory.getBitmapSizeBytes( scaledRemoteScreenWidth, scaledRemoteScreenHeight, Bitmap.Config.ARGB_8888 );
		
		// 1048576 bytes per MB
		Log.info( String.format("TiledImageAssembler::calculateScaleFactor - Trying %dx%d @ %dx (~%.2fMB)...", screenSizeWidth, screenSizeHeight, calculatedScaleFactor, (expectedScreenSizeBytes / 1048576f)) );
		
		if( logMemoryStats ) {
		    Memory.logCurrentStats();
		    if(!Memory.bitmapAllocRecommended( scaledRemoteScreenWidth, scaledRemoteScreenHeight, Bitmap.Config.ARGB_8888 )) {
		        Log.info("TiledImageAssembler::calculateScaleFactor - Proposed scale factor exceeds recommended memory threshold, trying again...");
		        return calculateScaleFactor( screenSizeWidth, screenSizeHeight, requestedScaleFactor * 2 );
		    }
		}
	
		return calculatedScaleFactor;
	}

    private void handleScreenSizeChange(int screenSizeWidth, int screenSizeHeight) throws OutOfMemoryError
	{
		/* Calculate scaled screen dimensions using calculated scale factor 
		 */
		int scaledRemoteScreenWidth = screenSizeWidth / _scaleFactor;
		int scaledRemoteScreenHeight = screenSizeHeight / _scaleFactor;

		Log.info( String.format("TiledImageAssembler::handleScreenSizeChange - Using scale factor of %d, virtual remote screen size changing from (%dx%d) to (%dx%d).\n", 
						_scaleFactor, _scaledRemoteScreenWidth, _scaledRemoteScreenHeight, scaledRemoteScreenWidth, scaledRemoteScreenHeight ));

		/* Inform the user if the scale factor being used is resource intensive. */
		if (_scaleFactor > SCALE_FACTOR_2)
		{
			Log.warn( String.format("TiledImageAssembler::handleSizeChanges - Chose slow scaling factor of %d!", _scaleFactor ) );
		}
		
        /* Re-allocate the bitmap if the size changes.
         */
        try {            
            // An OutOfMemoryError is rethrown so handleSizeChanges can retry with a larger factor.
            // An interruption becomes a RuntimeException, which handleSizeChanges does not catch.
            _screenBitmap.setSize( scaledRemoteScreenWidth, scaledRemoteScreenHeight );
            // Fetch the canvas again so tiles are drawn into the bitmap as sized by setSize.
            _screenBitmapCanvas = _screenBitmap.getCanvas();
        } catch ( OutOfMemoryError e ) {
            _emitter.trigger("errorOccurred", e);
            Log.warn("TiledImageAssembler::handleScreenSizeChange - Failed to allocate bitmap; not enough memory: " + e.toString() );
            throw e;
        } catch ( InterruptedException e ) {
            _emitter.trigger("errorOccurred", e);
            Log.error("TiledImageAssembler::handleScreenSizeChange - Interrupted while waiting for lock (setSize)");
            throw new RuntimeException("TiledImageAssembler::handleScreenSizeChange - Interrupted while waiting for lock!");
        }
        
		// Stored only after allocation succeeds, so on failure these still hold the previous size.
		_scaledRemoteScreenWidth = scaledRemoteScreenWidth;
		_scaledRemoteScreenHeight = scaledRemoteScreenHeight;
	}

    private void handleTileSizeChange(int tileSizeWidth, int tileSizeHeight)
    {
        /* Calculate scaled tile dimensions using calculated scale factor
         * (were the tile to be scaled).
         */
        int scaledRemoteTileWidth = tileSizeWidth / _scaleFactor;
        int scaledRemoteTileHeight = tileSizeHeight / _scaleFactor;
    
        Log.debug( String.format("TiledImageAssembler::handleSizeChanges - Actual tile size changed from (%dx%d) to (%dx%d); using scale factor of %d, virtual remote tile size changing from (%dx%d) to (%dx%d).\n", 
                        _actualRemoteTileWidth, _actualRemoteTileHeight, tileSizeWidth, tileSizeHeight, _scaleFactor, 
                        _scaledRemoteTileWidth, _scaledRemoteTileHeight, scaledRemoteTileWidth, scaledRemoteTileHeight ));
    
        _actualRemoteTileWidth = tileSizeWidth;
        _actualRemoteTileHeight = tileSizeHeight;
        _scaledRemoteTileWidth = scaledRemoteTileWidth;
        _scaledRemoteTileHeight = scaledRemoteTileHeight;
    
        /* Re-allocate the tile image buffers.
         */
        int alignedTileWidth = Math.max( tileSizeWidth, SMPCDecompressor.getAlignedTileWidth( tileSizeWidth ) );
        int alignedTileHeight = Math.max( tileSizeHeight, SMPCDecompressor.getAlignedTileHeight( tileSizeHeight ) );
        _decompressedTileBuffer = new int[ alignedTileWidth * alignedTileHeight ];
        if (_scaleFactor != SCALE_FACTOR_NONE)
        {
            // Example: a 64x64 aligned tile at factor 2 needs 32 * 32 = 1024 ints.
            _scaledTileBuffer = new int[ (alignedTileWidth / _scaleFactor) * (alignedTileHeight / _scaleFactor) ];
        } else {
            _scaledTileBuffer = null;
        }
    
        // Cached tiles were drawn at the old geometry, so every tile must be drawn again.
        _loadedTilesMap.clear();
	}

    /**
     * Processes changes in remote screen dimensions.
     * 
     * This method is responsible for taking the dimensions given by the tiled image 
     * data and properly scaling them to be rendered on the local device so that we 
     * don't run into memory problems.
     * 
     * @param frame The current tiled image info.
     */
	protected void handleSizeChanges(TiledImageInfo frame)
	{
	    boolean scaleFactorChanged = false;
	    boolean remoteTileSizeChanged = false;
	    
		// Kept for the listener, since the actual size fields are overwritten below.
		int previousRemoteScreenWidth = _actualRemoteScreenWidth;
		int previousRemoteScreenHeight = _actualRemoteScreenHeight;
		
		/* Calculate the scale factor if necessary. */
		if (frame.getScreenWidth() != _actualRemoteScreenWidth || frame.getScreenHeight() != _actualRemoteScreenHeight)
		{
			int requestedScaleFactor = SCALE_FACTOR_NONE;
			int currentScaleFactor = _scaleFactor;
			
			Log.info( String.format("TiledImageAssembler::handleSizeChanges - Actual remote screen size changed from (%dx%d) to (%dx%d).\n", 
					previousRemoteScreenWidth, previousRemoteScreenHeight, frame.getScreenWidth(), frame.getScreenHeight() ) );
	
			/* We have to recalculate the scale factor to prevent us from scaling the remote screen larger than the local 
			 * device's maximum bitmap size.  In the case of a very large remote desktop size, given the scale limit 
			 * (currently 4x), the image may still be too large to render on the local screen.
			 */
			_actualRemoteScreenWidth = frame.getScreenWidth();
			_actualRemoteScreenHeight = frame.getScreenHeight();
	
			try {
				// The old bitmap is released to free its memory before the new one is allocated;
				// an interruption is only reported and allocation goes on.
				_screenBitmap.recycle();
			} catch ( InterruptedException e ) {
	            _emitter.trigger("errorOccurred", e);
				Log.warn("TiledImageAssembler::handleSizeChanges - Interrupted while recycling Bitmap");
			}
	
			// Tiles drawn into the released bitmap are gone.
			_loadedTilesMap.clear();

			//last case scenario, hopefully currently residing tiles will be cleaned out.
			Memory.forceHardGC();
	
		    /* Attempt to re-calculate the scale factor until the bitmap can be allocated.
		     */
			while( true ) {
			    try {
			        /* Calculate scale factor such that bitmap allocation is guaranteed to succeed.
			         */
		            _scaleFactor = calculateScaleFactor(frame.getScreenWidth(), frame.getScreenHeight(), requestedScaleFactor);
			    } catch (IllegalArgumentException e) {
			        _emitter.trigger("errorOccurred", e);
	                Log.warn( "TiledImageAssembler::handleSizeChanges - Unable to get " +
	                                "a usable scale factor!  Remote screen will not be shown." );
	                _processTiles = false;
			        return;
			    } catch (OutOfMemoryError e) {
	                // No errorOccurred here, since calculateScaleFactor emits it before throwing.
	                Log.warn( "TiledImageAssembler::handleSizeChanges - Unable to get " +
	                                "a usable scale factor!  Remote screen will not be shown." );
	                _processTiles = false;
			        return;
			    }
			    try {
	                handleScreenSizeChange(frame.getScreenWidth(), frame.getScreenHeight());
			    } catch (OutOfMemoryError e) {
	                _emitter.trigger("errorOccurred", e);
			        Log.error( String.format("TiledImageAssembler::handleSizeChanges - Unexpectedly exceeded VM " +
			                        "budget, retrying with higher scale factor...  (%s)", e.toString() ));
			        // Example: allocation at factor 2 fails, so 4 is requested; if 4 fails too, 8
			        // is requested and calculateScaleFactor throws, ending the loop.
			        requestedScaleFactor = _scaleFactor * 2;
			        continue;
			    }
			    
			    if(logMemoryStats) {
			        Log.info("TiledImageAssembler::handleSizeChanges - Screen change complete, reporting new memory usage:");
			        Memory.logCurrentStats();
			    }
			    
			    IListener listener = getListener();
			    if(listener != null) {
			        listener.onRemoteScreenSizeChanged( previousRemoteScreenWidth, previousRemoteScreenHeight, _actualRemoteScreenWidth, _actualRemoteScreenHeight, _scaledRemoteScreenWidth, _scaledRemoteScreenHeight);
			    }
			    // A changed factor forces the tile buffers to be rebuilt below even when the tile
			    // size is unchanged.
			    scaleFactorChanged = currentScaleFactor != _scaleFactor;
			    
				break;
			}
		}
		
		/* If the scale factor has just now changed or the tile size
		 * has just now changed, we need to re-do this.
		 */
		remoteTileSizeChanged = frame.getTileWidth() != _actualRemoteTileWidth || frame.getTileHeight() != _actualRemoteTileHeight;
		// The tile fields start at zero, so the first frame with a positive tile size always
		// rebuilds the buffers here.
		if ( remoteTileSizeChanged || scaleFactorChanged )
		{
			handleTileSizeChange(frame.getTileWidth(), frame.getTileHeight());
			// This is the only place that turns tile processing back on.
			_processTiles = true;
		}
	}

	/**
	 * Process a frame.
	 * 
	 * @param frame - The frame
	 */
	protected void processFrame(TiledImageInfo frame)
	{
		// A null frame is ignored, but updateObserver still asks the listener to render.
		if( frame == null ) {
			return;
		}

		/* Adjust for screen size changes.
		 */
		handleSizeChanges( frame );
	
		/* Process the tiles as a single frame
		 */
		if ( !_processTiles ) {
			return;
		}
		
		processTiles( frame );

		// processTiles clears the flag when a tile runs out of memory and the bitmap has been
		// released.
		if ( !_processTiles ) {
			return;
		}

        try {
            // The bitmap stays locked while screenImageUpdated is delivered.
            _screenBitmap.lock();
            _emitter.trigger("screenImageUpdated", _screenBitmap.get());
	    } catch ( InterruptedException e ) {
	        _emitter.trigger("errorOccurred", e);
	        Log.error( "TiledImageAssembler:processFrame unable to set lock on _screenBitmap", e );
	    } finally {
	        _screenBitmap.unlock();
	    }
	}

    /**
     * Process the tiles of a given frame.
     * 
     * @param frame The current frame as a tiledImageInfo.
     */
	private void processTiles( TiledImageInfo frame ) {
		/* We need to iterate over the tiles and re-draw
		 * the ones we have not processed.
		 */
		ArrayList<TileInfo> newLoadedTiles = new ArrayList<TileInfo>( _loadedTilesMap.size() );
			
		ArrayList<TileInfo> tiles = frame.getTiles();
		int tileCount = tiles.size();

		try {
		    // One lock covers the cursor and all tiles, so the frame reaches the bitmap as a
		    // whole.
		    _screenBitmap.lock();
		    try {
				_screenBitmap.setCursorPositionX( frame.getCursorPositionX() );
			    _screenBitmap.setCursorPositionY( frame.getCursorPositionY() );
			    
				for ( int i = 0; i < tileCount; i++ ) {
					TileInfo tile = tiles.get(i);
		
					// The last column and row may be narrower than the nominal tile size.
					int actualTileWidth = frame.getTileWidthForColumn(tile.getColumn());
					int actualTileHeight = frame.getTileHeightForRow(tile.getRow());
		
					int alignedTileWidth = SMPCDecompressor.getAlignedTileWidth( actualTileWidth );
					int alignedTileHeight = SMPCDecompressor.getAlignedTileHeight( actualTileHeight );
		
					int scaledActualTileWidth = actualTileWidth / _scaleFactor;
					int scaledActualTileHeight = actualTileHeight / _scaleFactor;
		
					processTile( tile, actualTileWidth, actualTileHeight, alignedTileWidth, alignedTileHeight, scaledActualTileWidth, scaledActualTileHeight );
					// Out of memory: the bitmap was released, so the loaded set is left as it was.
					if ( !_processTiles ) {
						return;
					}
			
					newLoadedTiles.add( tile );
				}
		    } finally {
				_screenBitmap.unlock();
		    }
	    } catch ( InterruptedException e ) {
	        // The lock was not taken, so nothing was drawn and the loaded set is unchanged.
	        _emitter.trigger("errorOccurred", e);
	        Log.error( "TiledImageAssembler unable to set lock on _screenBitmap", e );
	        return;
		}
		
		// The loaded set becomes exactly the tiles of this frame, blank ones included; a tile
		// absent from this frame is drawn again if it comes back.
		_loadedTilesMap.clear();

		int newTileCount = newLoadedTiles.size();

		for ( int i = 0; i < newTileCount; i++ )
		{
			TileInfo tile = newLoadedTiles.get(i);
			_loadedTilesMap.put( tile, null );
		}
	}

    /**
     * Process a tile.
     * 
     * @param tile The tile.
     * @param actualTileWidth The actual width of the tile.
     * @param actualTileHeight The actual height of the tile.
     * @param alignedTileWidth The padded width of the tile.
     * @param alignedTileHeight The padded height of the tile.
     * @param scaledTileWidth The desired width of the tile.
     * @param scaledTileHeight The desired height of the tile.
     */
	private void processTile( TileInfo tile, int actualTileWidth, int actualTileHeight, int alignedTileWidth, int alignedTileHeight, int scaledTileWidth, int scaledTileHeight ) {
		/* Skip blank tiles and tiles we already have.
		 */
		if ( tile.isBlank() || _loadedTilesMap.containsKey(tile) ) {
			return;
		}
		
		int[] decompressedData = _decompressedTileBuffer;
		if (decompressedData == null ) {
			Log.debug( String.format("TiledImageAssembler::processTile( ?, %d, %d, %d, %d ) - Image buffer was unavailable", actualTileWidth, actualTileHeight, scaledTileWidth, scaledTileHeight));
			return;
		}
	
		try {
			//decode the data
			_tileDecompressor.decompress(decompressedData, tile.getData(), actualTileWidth, actualTileHeight );
		} catch (OutOfMemoryError e) {
			_emitter.trigger("errorOccurred", e);
			Log.error("TiledImageAssembler::processTile - Ran out of memory!  Remote screen will not be shown.");
			try {
				_screenBitmap.recycle();
			} catch ( InterruptedException e1 ) {
				_emitter.trigger("errorOccurred", e1);
				Log.info("TiledImageAssembler::processTile - Interrupted while waiting for lock (recycle)");
			}
			Memory.forceHardGC(); //last case scenario, hopefully currently residing tiles will be cleaned out.

			IListener listener = getListener();
			if( listener != null ) {
				_emitter.trigger("errorOccurred", new OutOfMemoryError("TiledImageAssembler listener not null."));
			}
			
			/* Stop processing tiles; the remote screen will not be shown.
			 */
			_processTiles = false;
			return;
		} catch (Exception e) {
			// Any other failure skips only this tile; the rest of the frame continues.
			_emitter.trigger("errorOccurred", e);
			Log.error("TiledImageAssembler.processTile()", e);
			Log.debug( String.format("TiledImageAssembler::processTile( ?, %d, %d, %d, %d ) - failed to decode tile: %s\n", actualTileWidth, actualTileHeight, scaledTileWidth, scaledTileHeight, e.toString()));
			return;
		}
		
		/* Scale down the region of the image data (as necessary) to show as a tile on the device screen.
		 */
		int[] renderedPixels;
		// Row stride of renderedPixels for drawBitmap; decompressed rows are alignedTileWidth
		// apart even when the tile is narrower.
		int bitmapWidth = alignedTileWidth;

		if ( _scaleFactor == SCALE_FACTOR_NONE ) {
			renderedPixels = decompressedData;
			_tileSourceRect.set( 0, 0, actualTileWidth, actualTileHeight );
		} else if (_scaleFactor == SCALE_FACTOR_2) {
			renderedPixels = _scaledTileBuffer;

			_imageScaler.downScaleBy2( _decompressedTileBuffer, alignedTileWidth, alignedTileHeight, _scaledTileBuffer );
			_tileSourceRect.set( 0, 0, scaledTileWidth, scaledTileHeight );
			bitmapWidth = scaledTileWidth;
		} else {
			// Factor 4: scale through temporary bitmaps without filtering, recycling both right
			// away. Example: a 64x64 tile becomes 16x16 and is read into the scaled buffer with
			// stride 16.
			Bitmap originalDecompressedBitmap = Bitmap.createBitmap( _decompressedTileBuffer, 0, alignedTileWidth, actualTileWidth, actualTileHeight, Bitmap.Config.ARGB_8888 );		
			Bitmap decompressedBitmap = Bitmap.createScaledBitmap( originalDecompressedBitmap, scaledTileWidth, scaledTileHeight, false);
			originalDecompressedBitmap.recycle();
			
			bitmapWidth = scaledTileWidth;
			renderedPixels = _scaledTileBuffer;
			decompressedBitmap.getPixels( renderedPixels, 0, bitmapWidth, 0, 0, scaledTileWidth, scaledTileHeight );
			_tileSourceRect.set( 0, 0, scaledTileWidth, scaledTileHeight );
	
			decompressedBitmap.recycle();
		}
		
		/* Paint the source rectangle to the picture (and also invalidate that area 
		 * if the bitmap is actually being rendered).
		 */
		_tileDestinationRect.set(_tileSourceRect);
		// Placed by the nominal scaled tile size, since only the last column and row differ.
		// Example: column 3 at factor 2 with 64-pixel tiles starts at x = 3 * 32 = 96.
		_tileDestinationRect.offsetTo( tile.getColumn() * _scaledRemoteTileWidth, tile.getRow() * _scaledRemoteTileHeight );
		// hasAlpha false draws the pixels as opaque.
		_screenBitmapCanvas.drawBitmap( renderedPixels, 0, bitmapWidth, _tileDestinationRect.left, _tileDestinationRect.top, _tileDestinationRect.width(), _tileDestinationRect.height(), false, null);
	}

	public void dispose() {
		try {
			// If recycle is interrupted the fields below stay set; this instance must not receive
			// frames after dispose.
			_screenBitmap.recycle();
			_screenBitmap = null;
			_screenBitmapCanvas =null;
			_decompressedTileBuffer = null;
			_scaledTileBuffer = null;
			_tileDecompressor = null;
			_imageScaler = null;
		} catch ( InterruptedException e ) {
			_emitter.trigger("errorOccurred", e);
			Log.info("TiledImageAssembler::dispose - Interrupted while waiting for lock (recycle)");
		}
	}
	
	public EventEmitter getEmitter() {
		return _emitter;
	}
}
