package com.pelvaro.commoncomponents.screenviewing;

import com.pelvaro.commoncomponents.screenviewing.rendering.TileInfo;
import com.pelvaro.commoncomponents.screenviewing.rendering.TiledImageInfo;
import com.pelvaro.commoncomponents.universal.util.IObserver;
import com.pelvaro.commoncomponents.universal.util.Observable;
import com.pelvaro.commoncomponents.utils.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.IChannelListener;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.MEpoch;
import com.seltaren.platform.MCAPI.MPacket;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * This class process the SMPC Protocol, Tile by Tile and provides image data to the observers 
 * of a {@link TiledImageInfo} type
 */
public class ImageEpochProcessor 
	extends Observable<TiledImageInfo>
	implements IImageEpochProcessor, IChannelListener 
{
	
	private WeakReference<Listener> _listenerRef;
	
	protected static final int COMPRESSION_SMPC_DECODER = 3;
	protected static final int TP_DISPLAY_INFO = 200;
	protected static final int TP_SCREEN_INFO = 201;
	protected static final int TP_CURSOR_POSITION_INFO = 202;
	protected static final int TP_CURSOR_IMAGE_INFO	= 203;
	protected static final int TP_INPUT_TOKENS_INFO = 204;
	protected static final int TP_ACK_EPOCH_INFO = 205;

	/**
	 * Maps packet id to tile for every tile that is still in the working set.
	 */
	private HashMap<Integer, TileInfo> _activeTileMap = new HashMap<Integer, TileInfo>(256);
	protected IntegerSet _activeTileIDSet = new IntegerSet();
	private IntegerSet _lastWorkingSet = new IntegerSet();

	boolean _isCursorVisible;
	int _cursorPositionX;
	int _cursorPositionY;
	int _displayInfoPacketID;
	int _cursorPositionPacketID;
	MPacket _displayInfoPacket;
	
	/** Contains up-to-date content from the last epoch */
	private TiledImageInfo.ImageInfo _lastImageInfo;
	private TiledImageInfo _lastTiledImageInfo = null;
	
	public ImageEpochProcessor() {
	}
	
	/** Package-private constructor with a preset listener and image info */
	ImageEpochProcessor(final WeakReference<Listener> listenerRef, final TiledImageInfo lastTiledImageInfo) {
		_listenerRef = listenerRef;
		_lastTiledImageInfo = lastTiledImageInfo;
	}
	
	@Override
	public void addObserver(final IObserver<TiledImageInfo> observer) throws IllegalArgumentException, IllegalStateException {
		// Only one observer is allowed. The new one gets the current frame at once if sharing is
		// already on.
		if(this.getObserverCount() != 0) {
			throw new IllegalStateException("Observer already added");
		}
		
		super.addObserver(observer);
		this.alertObservers();
	}
	
	@Override
	public void removeObserver(final IObserver<TiledImageInfo> observer) throws IllegalArgumentException, IllegalStateException {
		if(this.getObserverCount() == 0) {
			throw new IllegalStateException("No observer has been added");
		}
		
		super.removeObserver(observer);
	}
	
	@Override
	public void registerEventListener(Listener listener) {
		synchronized (this) {
			if (_listenerRef != null) {
				// A second registration is refused rather than silently replacing the first
				// listener.
				throw new IllegalArgumentException("Listener already registered!");
			}
			else {
				_listenerRef = new WeakReference<Listener>(listener);
			}
		}
	}

	@Override
	public void unregisterEventListener() {
		synchronized (this) {
			// The listener is told sharing stopped before it is dropped, even if the call then
			// throws.
			Listener prev = this.getListener();
			if (prev != null) {
				prev.onScreenSharingStopped();
			}
			if (_listenerRef == null) {
				throw new IllegalArgumentException("No listener registered!");
			}
			else {
				_listenerRef = null;
			}
		}
	}
	
	private Listener getListener() {
		synchronized(this) {
			return (_listenerRef != null) ? _listenerRef.get() : null;
		}
	}

	@Override
	public synchronized void handleEpoch(IMChannel channel, MEpoch epoch) {
		try {
			// Get an epoch of working packets from presenter
			IntegerSet currentWorking = (epoch.working == null ? new IntegerSet() : epoch.working);

			// Packet IDs of the current working set that were not part of the last working set
			IntegerSet removedTileIDs = new IntegerSet(currentWorking);
			// This set holds ids new to this epoch, not removed ones. Only these packets are
			// fetched and parsed below.
			removedTileIDs.removeAll(_lastWorkingSet);

			// Updated before the early returns so that isScreenSharing() reflects this epoch.
			_lastWorkingSet = new IntegerSet(currentWorking);
			
			// Tiles whose ids have left the working set are purged before new tiles are added.
			updateActiveTileSet(currentWorking);

			// A stale display or cursor id is reset so a fresh packet is not reported as a
			// duplicate.
			if (_displayInfoPacketID != 0 && !currentWorking.contains(_displayInfoPacketID)) {
				_displayInfoPacketID = 0;
			}
			
			if (_cursorPositionPacketID != 0 && !currentWorking.contains(_cursorPositionPacketID)) {
				_cursorPositionPacketID = 0;
			}
			
			
			// Composite all received tiles to construct the new frame
			_displayInfoPacket = null;
			
			// An empty working set is the stop signal that the presenter sends on stop().
			if (_lastWorkingSet.empty()) {
 				// Screen sharing is turned off 
 				Listener l = getListener();
 				if (l!=null)
 					l.onScreenSharingStopped();
 				
 				return;
 			}
			
			// Get the packets that we do not already have of the working set
			IntegerSet fetchedTileIDs = new IntegerSet();
			IntegerSet.Iterator itr = removedTileIDs.getIterator();
			while (itr.hasNext()) {
				int packetID = itr.next();
				// Throws if the channel lacks the packet, which aborts the rest of the epoch
				// through the outer catch.
				MPacket packet;
				try {
					packet = this.getPacket(channel, epoch, packetID);
				}
				catch (RuntimeException ex) {
					// Ids not yet fetched are dropped from the last working set so the next
					// epoch fetches them again.
					IntegerSet unfetchedTileIDs = new IntegerSet(removedTileIDs);
					unfetchedTileIDs.removeAll(fetchedTileIDs);
					_lastWorkingSet.removeAll(unfetchedTileIDs);
					throw ex;
				}
				fetchedTileIDs.add(packetID);
				if (packet != null) {
					this.processPacket(packetID, packet);
				}
			}
			
			// refresh the ImageInfo
			if (_displayInfoPacket != null) {
				_lastTiledImageInfo = TiledImageInfo.deserializeEpoch(_displayInfoPacket.data);
			}
			else {
				// With no new display packet, the previous image info is reused.
				_lastTiledImageInfo = new TiledImageInfo(_lastImageInfo);
			}
			
			if (_lastTiledImageInfo.getCompressionMode() != COMPRESSION_SMPC_DECODER) {
				// only the SMPC decoder is supported
				_lastWorkingSet.clear();
				return;
			}
 
			_lastTiledImageInfo.setCursorPosition(_cursorPositionX, _cursorPositionY);
			_lastTiledImageInfo.setCursorVisible(_isCursorVisible);
			
			// refresh references to each tile for compositing
			for (Map.Entry<Integer, TileInfo> e : _activeTileMap.entrySet()) {
				// Every tile that is still alive is re-added, not only new ones, so the frame is
				// complete.
				_lastTiledImageInfo.addTile(e.getValue());
				
			}

			_lastImageInfo = _lastTiledImageInfo.getImageInfo();
			this.alertObservers();

			Listener l = getListener();
			if (l!=null)
				l.onScreenSharingStarted();
			
		}
		catch (Exception e) {
			Log.error("channel: " + channel + " epoch: " + epoch, e);
		}
	}

	private MPacket getPacket(IMChannel channel, MEpoch epoch, int packetID) {
		MPacket packet = channel.getPacket(epoch, packetID);
		if (packet == null) {
			throw new RuntimeException("ImageEpochProcessor.getPacket( " + epoch.stream + ", " + packetID + " ) returned null");
		}
		return packet;
	}

	private void processPacket(int packetID, MPacket packet) throws IOException {
		// Retrieve data buffer
		DataBuffer buffer = packet.data;
		// Read out the packet type
		int packetType = buffer.readUnsignedByte();
		// Switch off it
		switch (packetType) {
		    case TP_DISPLAY_INFO:
		    	// Only the last display packet in an epoch is used.
		    	if ( _displayInfoPacketID != 0 ) {
		    		Log.warn("ImageEpochProcessor::processPacket() - Received multiple display info packets, only using last");
		    	}
		    	_displayInfoPacketID = packetID;
		    	_displayInfoPacket = packet;
		    	break;
		    case TP_ACK_EPOCH_INFO :
		    case TP_CURSOR_IMAGE_INFO :
		    	break;
		    case TP_CURSOR_POSITION_INFO :
		    	if ( _cursorPositionPacketID != 0 ) {
		    		Log.warn("ImageEpochProcessor::processPacket() - Received multiple cursor position packets, only using last");
		    	}
		    	_cursorPositionX = buffer.readUnsignedShort();
		    	_cursorPositionY = buffer.readUnsignedShort();
		    	// Visibility is bit 0 of the flags byte.
		    	_isCursorVisible = ((buffer.readUnsignedByte() & 1) == 1) ? true : false;
		    	_cursorPositionPacketID = packetID;
		    	break;
		    case TP_INPUT_TOKENS_INFO :
		    	break;
		    case TP_SCREEN_INFO:
		    	_activeTileIDSet.add(packetID);
		    	// The reads follow Tile.serialize(): column, then row. The image type byte and
		    	// image data remain in the buffer passed to TileInfo.
		    	byte column = buffer.readByte();
		    	byte row = buffer.readByte();
		    	_activeTileMap.put(packetID, new TileInfo(column, row, buffer));
		    	break;
		    default :
		    	// An unknown type aborts the epoch and is logged by handleEpoch().
		    	throw new RuntimeException(String.format(
		    			"ImageEpochProcessor::processPacket() - Unexpected packet type %d for packet %d",
		    			packetType, packetID));
		}
	}

	/**
	 * Drops tiles whose ids are no longer in the presenter's working set.
	 */
	private void updateActiveTileSet(IntegerSet currentWorkingSet) {
		// Get received packet IDs that we think of as alive
		IntegerSet deadIDs = new IntegerSet(_activeTileIDSet);
		// Get IDs which are no longer alive
		deadIDs.removeAll(currentWorkingSet);
		// Remove IDs from the temporary collection 
		IntegerSet.Iterator itr = deadIDs.getIterator();
		while (itr.hasNext()) {
			_activeTileMap.remove(itr.next());
		}
		// Update active tile set
		_activeTileIDSet.removeAll(deadIDs);
	}
	
	@Override
	public void handleChannelEnable(IMChannel channel) {        
	}

	/**
	 * Returns true if Screen Sharing is on, else returns false. 
	 * @return whether the last working set holds any packets
	 */
	@Override
	public boolean isScreenSharing() {
		return _lastWorkingSet != null && !_lastWorkingSet.empty();
	}

	/**
	 * checks if screensharing is on; if it is on then it send the current epoch 
	 * to observers
	 */
	private void alertObservers() {
		synchronized(this) {
			if (this.isScreenSharing() && _lastTiledImageInfo != null) {
				this.notifyObservers(_lastTiledImageInfo);
			}
		}
	}
	
}
