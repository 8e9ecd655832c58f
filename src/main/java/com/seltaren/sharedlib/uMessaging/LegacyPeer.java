package com.seltaren.sharedlib.uMessaging;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.IMSession;

/**
 * LegacyPeer assists the UMessaging class in implementing an older
 * messaging protocol.  The LegacyPeer class always sends the legacy
 * uMessaging request, in case that's what the recipient is
 * expecting, even though the request is ignored if the recipient is
 * a new-style peer listening on _recvChannel.
 */
public class LegacyPeer extends Peer {
  // For a legacy peer, we create a 2-way channel for all UMessaging
  // to use, and use this as the base of the handshake.
  public static final int UMESSAGING_BASE=1001;
  // Number of channels skipped between each handshake.
  public static final int CHANNEL_INCREMENT=5;
  // To send an old-style uMessaging request on a legacy
  // peer, that peer needs to be listening on this channel.
  public static final int UMESSAGING_REQUESTS=100;  

  public static final String SEND_CHANNEL_MEMBER = "sendChannel"; // ECContainer member for "sendChannel"

  /**
   * Shared by every LegacyPeer in the process. Each init() adds CHANNEL_INCREMENT before using it,
   * so the first handshake uses 1006, the next 1011, and so on.
   */
  private static int _sendChannelNum=UMESSAGING_BASE; // used for new subscribe

  // Receiving channel has the legacy peer as the sender of the
  // message and the local participant as the receiver.
  private IMChannel _recvChannel = null;

  /**
   * @param   session  A MCAPI IMSession that is already opened.
   * @param   pid      The meeting participant id associated with this peer.
   * @param   listener Is utilized when recv data is received.
   */
  public LegacyPeer(IMSession session, int pid, Peer.Listener listener){
    super(session, pid, listener);
  }

  /**
   * Creates the handshake among peers.
   */
  public void init()
  {
    Log.info(_logPrefix+"initialize legacy mode for "+peerId);
 
    // sends to allow peer to create _recvChannel
    final int sendChannel = (_sendChannelNum+=CHANNEL_INCREMENT); // increment
    try{
      ECContainer msg = new ECContainer();
      msg.setInt(SEND_CHANNEL_MEMBER, sendChannel);
      String m = msg.toString();
      DataBuffer db = new DataBuffer();
      // The length prefix comes before the bytes because handleRequest() reads an int and then
      // exactly that many bytes.
      db.writeInt(m.length());
      db.writeBytes(m);
      db.rewind();
      // Failures here are only logged, so the send channel below is still activated.
      _session.subscribe(peerId, UMESSAGING_REQUESTS, 2).sendData(db);
    }catch(Exception e){
      Log.error(_logPrefix+"error sending legacy request: "+e);
    }
    // creates sending channel to the peer
    final IntegerSet s = new IntegerSet(new int[]{peerId});
    // Passing an audience of only peerId keeps this channel to that one participant.
    setSendChannel(_session.activate(sendChannel, 1, s)); // to peer only
  }
 
  /**
   * Disposes of the resources.
   */
  public void dispose()
  {
    // removes recv resources
    if (_recvChannel != null) {
      _recvChannel.unsubscribe();
    }
    _recvChannel = null;
 
    // Release the receive side here, because super.dispose() only covers the send channel and the
    // session.
    super.dispose();
  }

  /** Handshake created through init(). */
  public void handleRequest(DataBuffer db) throws Exception
  {
    // A repeated handshake from the same peer is ignored, so the first receive channel stays in
    // use.
    if (_recvChannel != null) {
      Log.warn(_logPrefix+"legacy receive channel for "+peerId+" already created.");
      return;
    }
    final byte[] b = new byte[db.readInt()];
    db.readFully(b);
    ECContainer msg = new ECContainer(b);
    // creates new receiving channel established by using the handshake
    _recvChannel = _session.subscribe(peerId, msg.getInt(SEND_CHANNEL_MEMBER), 1);
    _recvChannel.subscribe(this);
  }
}
