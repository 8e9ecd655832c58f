package com.seltaren.sharedlib.uMessaging;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.platform.MCAPI.IChannelListener;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.platform.MCAPI.MEpoch;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Requires a MCAPI IMSession that is already opened.
 */
public class UMessaging implements IChannelListener, IUMessaging, Peer.Listener {
  // UMessaging uses Peer to generalize peer-specific messaging.
  private IMChannel _recvChannel = null; // incoming mcapi channel
  private IMChannel _requestChannel = null;
  // peers indexed by id and by object
  private IntKeyedHashtable _peers = new IntKeyedHashtable();
  // listeners indexed by port
  private Hashtable _listeners = new Hashtable();
  // channel used for receiving from advanced peers and sending to them
  private final int _recvChannelNum;
  private IMSession _session;
  
  private final String logTag;
  public final String logPrefix;

  /**
   * @param   channelNumber  Channel used for messaging with advanced peers.
   * @param   session  A MCAPI IMSession that is already opened.
   * @param   tag      Prefix for log messages.
   */
  public UMessaging(int channelNumber, IMSession session, String tag)
  {
    _recvChannelNum = channelNumber;
    _session = session;
    logTag = tag;
    logPrefix = logTag + "UMessaging: ";
  }

  /**
   * Subscribes to the receive and request channels.
   */
  public void start()
  {
    // Repeated calls do nothing once the receive channel exists.
    if (_recvChannel != null) {
      return;
    }
    // add receiving resources
    _recvChannel = _session.activate(_recvChannelNum, 2, null); // all
    _recvChannel.subscribe(this);
    // listens for handshake requests from legacy peers
    _requestChannel = _session.activate(LegacyPeer.UMESSAGING_REQUESTS,
        2, null);  // all
    _requestChannel.subscribe(this);
  }
 
  /**
   * Disposes of the resources.
   */
  public void dispose()
  {
    // removes request resources
    if (_requestChannel != null) {
      _requestChannel.unsubscribe();
    }
    _requestChannel = null;
    // removes recv resources
    if (_recvChannel != null) {
      _recvChannel.unsubscribe();
    }
    _recvChannel = null;
    // removes send resources
    _session = null;

    // destroy each peer, but doesn't drop the reference to them
    Enumeration iter = _peers.elements();
    while (iter.hasMoreElements()) {
      Peer peer = (Peer) iter.nextElement();
      peer.dispose();
    }
  }
 
  /**
   * @param   port     The port associated with the callback routine.  If
   *                   the listener is null, then if some callback procedure
   *                   is associated with the port, delete that link
   * @param   listener The callback routine to handle all directed messages
   *                   on that port.  If the listener is null, then if some
   *                   callback procedure is associated with the port,
   *                   delete that link.
   * @return always true
   */
  public boolean setListener(String port, IUMessaging.Listener listener)
  {
    if (listener == null) {
      // Hashtable rejects null keys, so port must not be null.
      _listeners.remove(port);
    } else {
      _listeners.put(port, listener);
    }
    return true;
  }
 
  /**
   * @param   pid  The meeting participant id associated with the peer.
   * @param   port The MCAPI port at the peer.
   * @param   msg  The ECContainer message to be delivered to the peer.
   */
  public void send(int pid, String port, ECContainer msg)
  {
    // The peer is created on first use. Passing false makes _getPeer() probe whether the peer is
    // advanced.
    _getPeer(pid, false).send(port, msg);
  }

  private Peer _getPeer(int pid, boolean known)
  {
    Peer result = (Peer) _peers.get(pid);
    if (result != null) {
      return result;
    }
    // known=true skips the probe, because an epoch on _recvChannelNum already shows the peer is
    // advanced. Otherwise a positive channel type counts as advanced.
    final boolean advanced = known || (_session.getChannelType(pid, _recvChannelNum) > 0);
    Log.info(logPrefix+(advanced ? "advanced" : "legacy")+" peer "+pid);
    final LegacyPeer legacyResult = (advanced ? null : new LegacyPeer(_session, pid, this));
    result = (advanced ? new Peer(_session, pid, _recvChannelNum, this)  : legacyResult);
    // Set before init() so that the handshake logs carry the tag.
    result.setLogTag(logTag);
    if (legacyResult != null) {
      // Runs only when the peer is first created, because later lookups return the cached
      // instance.
      legacyResult.init();
    }
    _peers.put(pid, result);
    return result;
  }

  /** Is called when an epoch is received from the peer */
  public void handleEpoch(IMChannel channel, MEpoch epoch)
  {
    // Epochs with no entries carry no packets to read.
    if (epoch.working == null || epoch.working.empty()) {
      return;
    }
    try {
      // Epochs on the request channel are legacy handshakes. Everything else is peer traffic.
      if (channel.getNumber() == LegacyPeer.UMESSAGING_REQUESTS) {
        _handleRequest(epoch);
      } else {
        _getPeer(epoch.stream, true).handleEpoch(channel, epoch);
      }
    } catch(Exception e) {
      Log.error(logPrefix+"error processing epoch from "+ epoch.stream+" on channel "+channel+": " +e);
    }
  }
     
  /** old-style  */
  private void _handleRequest(MEpoch epoch) throws Exception
  {
    // A request from an unknown pid creates a LegacyPeer, whose init() sends our handshake before
    // theirs is handled.
    final Peer peer = _getPeer(epoch.stream, false);
    if (peer instanceof LegacyPeer) {
      final LegacyPeer lPeer = (LegacyPeer) peer;
      // Only one packet from the working set is read as the handshake.
      final DataBuffer data = _requestChannel.getPacket(epoch, epoch.working.any()).data;
      lPeer.handleRequest(data);
    } else {
      Log.warn(logPrefix+"ignore request from advanced peer.");
    }
  }
 
  /** 
   * Is called when a new incoming message is received. 
   * @param   peerId The meeting participant id of who sent this message.
   * @param   port   The port the message was sent to.
   * @param   msg    The ECContainer message to be received.
   */
  public void recvData(int peerId, String port, ECContainer msg)
  {
    // Messages for a port with no registered listener are dropped with a warning.
    IUMessaging.Listener listener = (IUMessaging.Listener) _listeners.get(port);
    if (listener == null) {
      Log.warn(logPrefix+"no one listening for port " + port);
      return;
    }
    listener.handleDirectedMessage(peerId, port, msg);
  }

  /**
   * Is called when subscription to a channel is completed.
   */
  public void handleChannelEnable(IMChannel c) {
  }
}
