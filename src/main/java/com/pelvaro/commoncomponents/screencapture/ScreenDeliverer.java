/*
 * Publishes a tiled screen image over the session's screen-sharing channel. start() must run
 * first, because it activates the channel that setScreenSize and updateTile use to build packets.
 * Its listener sets the enabled flag and wakes threads waiting on this object. setScreenSize sizes
 * a row-by-column packet grid and builds the display-info packet, updateTile fills one cell, and
 * sendUpdate announces an epoch of the held packet ids and then sends the packets. stop announces
 * an empty epoch, detaches the channel and clears all held state.
 */
package com.pelvaro.commoncomponents.screencapture;

import com.pelvaro.commoncomponents.utils.Log;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.IChannelListener;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.platform.MCAPI.MEpoch;
import com.seltaren.platform.MCAPI.MPacket;

public class ScreenDeliverer {
	public static final int CH_SCREENSHARING = 15;
	
	private MPacket[][]   _pkts;
	private MPacket _displayInfoPkt;
	private IMChannel     _presentingChannel = null;
	private boolean       _channelEnabled    = false;
	private IMSession     _session           = null;
	public static final int WAIT_TIME = 5000; 
	
	public int getWaitTime() {
		return WAIT_TIME;
	}
	
	public ScreenDeliverer( IMSession session ) {
		if(session == null) {
			throw new IllegalArgumentException("session argument is null.");
		}
		_session = session;
	}
	
	public synchronized boolean isChannelEnabled() {
		return _channelEnabled;
	}
	
	public synchronized void setScreenSize( DisplayInfo info ) {
	    // Replaces any earlier grid, so tiles stored under a previous size are dropped and must be
	    // supplied again through updateTile.
	    _pkts = new MPacket[info.getRowCount()][info.getColumnCount()];
	    try {
	    	_displayInfoPkt = _presentingChannel.createPacket(new MEpoch(0, 0),info.serialize());
		} catch (Exception e) {
			Log.error("ScreenDeliverer.sendUpdate() Unable to serialize display packet" + e);
		}
	}
	
	public void updateTile( Tile tile ) {
		try {
		    // Each cell keeps only the newest packet for its position. A row or column past the
		    // grid is logged and ignored, and a negative index throws inside the try and is
		    // logged.
		    if (_pkts.length <= tile.getRow() ){
		    	Log.error("ScreenDelivery.updateTile() row out of bounds " + tile.getRow() + " >= " + _pkts.length);
		    	return;
		    }
		    if (_pkts[tile.getRow()].length <= tile.getColumn() ){
		    	Log.error("ScreenDelivery.updateTile() col out of bounds " + tile.getColumn() + " >= " + _pkts[tile.getRow()].length);
		    	return;
		    }
			_pkts[tile.getRow()][tile.getColumn()] = _presentingChannel.createPacket(new MEpoch(0, 0), tile.serialize());
		} catch (Exception e) {
			Log.error("ScreenDelivery.updateTile() - Unable to serialize tile(" + tile.getRow() + "," + tile.getColumn() + ")" + e);
		}
	}
	
	public synchronized void sendUpdate() {
		if( _presentingChannel == null || this._pkts == null)
			return;
		
	    MEpoch ep = new MEpoch(0, 0);
	    if(_displayInfoPkt != null) {
		    // The working set lists the display-info id plus every filled cell, so a 2x3 grid
		    // holding four tiles gives five ids.
		    ep.working = new IntegerSet(new int[] {_displayInfoPkt.id });
		    for (int i = 0; i < _pkts.length; ++i)
		      for (int j = 0; j < _pkts[0].length; ++j)
		        if (_pkts[i][j] != null)
		          ep.working.add(_pkts[i][j].id);
		    
		    _presentingChannel.sendEpoch(ep);
			// Only buffers that still have unread bytes are sent, while their ids stay listed in
			// the epoch just announced.
			if (_displayInfoPkt.data.available() > 0)
				_presentingChannel.sendPacket(_displayInfoPkt);
		    for (int i = 0; i < _pkts.length; i++)
			      for (int j = 0; j < _pkts[0].length; j++)
			        if (_pkts[i][j] != null && _pkts[i][j].data.available() > 0)
			          _presentingChannel.sendPacket(_pkts[i][j]);
	    }else{
	    	Log.error("Display Info is not set yet");
	    }
	}
	
	public void start() {
		_presentingChannel = _session.activate( CH_SCREENSHARING, 1 );
		if( _presentingChannel != null ) {
			Log.debug("ScreenCapture: subscribing to presenter channel");
			_presentingChannel.subscribe(new IChannelListener() {
				@Override
				public void handleChannelEnable(IMChannel chan) {
					synchronized (ScreenDeliverer.this) {
						_channelEnabled = true;
						ScreenDeliverer.this.notifyAll();
					}

					Log.info("ScreenCapturer::IChannelListener -> handleChannelEnable() called");
				}

				@Override
				public void handleEpoch(IMChannel captureChannel, MEpoch ep) {
				}
			});
		}
		else {
			Log.error("ScreenCapture: Could not create our presenter channel", new Exception());
		}
	}

	public synchronized void stop() {
		if( _presentingChannel != null )
		{
			MEpoch ep = new MEpoch(0,0);
			// An epoch with no working packets signals receivers that sharing has ended before the
			// channel is released.
			_presentingChannel.sendEpoch(ep);
			_presentingChannel.unsubscribe();
			_presentingChannel = null;
		}
		_pkts = null;
		_displayInfoPkt = null;
		_channelEnabled = false;
	}
	
	protected MPacket[][] getPackets() {
		return _pkts;
	}
	
	protected MPacket getDisplayInfoPacket() {
		return _displayInfoPkt;
	}

}
