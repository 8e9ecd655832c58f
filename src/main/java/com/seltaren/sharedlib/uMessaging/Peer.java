package com.seltaren.sharedlib.uMessaging;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.IChannelListener;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.platform.MCAPI.MEpoch;
import com.seltaren.platform.MCAPI.MPacket;

/**
 * Each actual peer an instance of this class is used for sending messages.
 * Subclasses handle the old messaging.
 */
public class Peer implements IChannelListener {

  /** For use in notifying new incoming messages */
  public interface Listener {

    /** Is called when a new incoming message is received */
    void recvData(int peerid, String port, ECContainer msg);

  }

  /* ECContainer Fields */
  private static final String PORT_MEMBER           = "_port";        // ECContainer member for "_port"
  private static final String PART_ID_MEMBER        = "_partId";      // ECContainer member for "_partId"
  private static final String ACK_PIDS_MEMBER       = "_ackPids";     // ECContainer member for "_ackPids"
  private static final String TIMESTAMP_MEMBER      = "_timestamp";   // ECContainer member for "_timestamp"
  private static final String MSG_TYPE_MEMBER       = "_msgType";     // ECContainer member for "_msgType"
  
  private static final String SEND_MSG_TYPE         = "send";  // "_msgType" eq "send"
  
  public final int peerId;
  protected IMSession _session;
  private Listener _listener;
  private IMChannel _sendChannel = null;
  // audience of us as a sender
  private IntegerSet _myWorkingSet = new IntegerSet();
  // audience of the sender, from the peer's point of view
  private IntegerSet _peerWorkingSet = new IntegerSet();
  
  
  protected String _logPrefix;

  /**
   * @param   session  A MCAPI IMSession that is already opened.
   * @param   pid      The meeting participant id associated with this peer.
   * @param   listener Is utilized when recv data is received.
   */
  protected Peer(IMSession session, int pid, Listener listener)
  {
    // This constructor leaves _sendChannel null. A subclass must call setSendChannel() before
    // send() can deliver anything.
    _session = session;
    peerId = pid;
    _listener = listener;
    // leave this blank by default -- UMessaging can set it after we've been constructed
    // so that the logTag applies to Peer as well
    setLogTag("");
  }
 
  public void setLogTag(String tag) {
    _logPrefix = tag + "Peer: ";
  }

  /**
   * @param   session     A MCAPI IMSession that is already opened.
   * @param   pid         The meeting participant id associated with this peer
   * @param   channelNum  Channel to directly use for sending to the peer
   * @param   listener    Is utilized when recv data is received
   */
  public Peer(IMSession session, int pid, int channelNum, Listener listener)
  {
    this(session, pid, listener);
    // Advanced peers share one channel number, _recvChannelNum, for both directions.
    _sendChannel = _session.subscribe(peerId, channelNum, 2);
  }

  /**
   * set sending channel
   */
  protected void setSendChannel(IMChannel c)
  {
    _sendChannel = c;
  }

  /**
   * Disposes of the resources.
   */
  public void dispose()
  {
    // remove sending resources
    if (_sendChannel != null) {
      _sendChannel.unsubscribe();
    }
    _sendChannel = null;
    _session = null;
  }
 
  /**
   * @param   port The MCAPI port at the peer.
   * @param   msg  The ECContainer message to be delivered to the peer.
   */
  public void send(String port, ECContainer msg)
  {
    try {
      // These fields are written into the caller's container, replacing any values it already held
      // under the same names.
      msg.setString(PORT_MEMBER, port);
      msg.setInt64(TIMESTAMP_MEMBER, _session.getTime());
      msg.setString(MSG_TYPE_MEMBER, SEND_MSG_TYPE); // "send"
      msg.setInt(PART_ID_MEMBER, _session.getParticipantId());
      msg.setIntegerList(ACK_PIDS_MEMBER, new int[]{});
 
      DataBuffer m = new DataBuffer();
      m.writeLongUTF(msg.toString());
      m.rewind();
      // A new epoch is built for every message, carrying _myWorkingSet as its working set.
      MEpoch myNextEpoch = new MEpoch(0, 0);
      myNextEpoch.working = _myWorkingSet;
      MPacket packet = _sendChannel.createPacket(myNextEpoch, m);
      // The epoch is sent before the packet that was created against it.
      _sendChannel.sendEpoch(myNextEpoch);
      _sendChannel.sendPacket(packet);
    } catch (Exception e) {
      // Errors, including a null _sendChannel after dispose(), are only logged. The caller gets no
      // signal.
      Log.error(_logPrefix+"error sending: "+e);
    }
  }

  /** Is called when an epoch is received from the peer */
  public void handleEpoch(IMChannel channel, MEpoch epoch)
  {
    // The working set is replaced before the empty check. An empty epoch therefore clears the
    // history, and the next non-empty epoch delivers every entry again.
    IntegerSet oldPeerWS = _peerWorkingSet;
    _peerWorkingSet = epoch.working;
    if(epoch.working == null || epoch.working.empty())
      return;
    // Only entries new since the previous epoch are delivered. For example, previous {3,4} and now
    // {4,5} delivers only 5.
    IntegerSet deltaSet = new IntegerSet(epoch.working);
    deltaSet.removeAll(oldPeerWS);
    IntegerSet.Iterator itr = deltaSet.getIterator();
    while(itr.hasNext()){
      MPacket pkt = channel.getPacket(epoch, itr.next());
      try {
        ECContainer ownMsg = new ECContainer(pkt.data.readLongUTF());
        // epoch.stream identifies the sender. The port is taken from the message body.
        _listener.recvData(epoch.stream, ownMsg.getString(PORT_MEMBER), ownMsg);
      } catch (Exception e) {
        // A bad packet is logged and skipped, and the rest of the delta is still delivered.
        Log.error(_logPrefix+"error handling epoch from " + epoch.stream + "@" + channel + ": " + e);
      }      
    }
  }

  /** 
   * Is called when subscription to a channel is completed 
   * 
   */
  public void handleChannelEnable(IMChannel c) {
    
  }
}
