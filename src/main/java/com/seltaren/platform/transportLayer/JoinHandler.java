package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.scheduler.ITimerDriver;
import com.seltaren.foundation.scheduler.TimerTask;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.DataBufferUtil;
import com.seltaren.foundation.utils.TextUtil;

/**
 * Sends a join request when pulled and parses the join response when
 * pushed. Once the response is received, it removes itself from the stack.
 */
public class JoinHandler extends AbstractAtomicStack implements ITimerDriver
{
    public static final int ServerRespTimeout    = 1000 * 10;

    public static final String logSerialize    = "Connect request: ";

    /**
     * Uses the platform default charset; the four ASCII letters encode the same under common
     * charsets.
     */
    public static final byte[] JOIN_SIGNATURE     = "JOIN".getBytes();

    private ConnectRequest _req = null;
    private boolean _sendRequest = false;
    private ISession _session;
    private TimerTask _timer = null;
    private DataBuffer _inData = null;

    public JoinHandler(IStack parent, ISession session)
    {
        super(0, parent, "JoinHandler");
        _session = session;
    }
    
    public void init(ConnectRequest req)
    {
        _req = req; 
        _sendRequest = true;
        if (_timer != null)
            _timer.cancel();
    }
    
    public void handleInBound(int action)
    {
        switch (action)
        {
            case 4: // channel closed
            if (_timer != null) 
                _timer.cancel();
        }
    }

    /**
     * Accumulates the packets from the PacketList in pull
     * and then deserializes a ConnectResponse from the accumulated input.
     * If we haven't received enough for a ConnectResponse, we're done.
     * When a response is received, the session is notified of the result.
     *
     * @throws RuntimeException on IO error
     */
    public void push(PacketList pull)
    {
        Packet p;
        ConnectResponse resp;
        try {
            while(pull.getPacketCount() > 0) {
                p = pull.shift();
                _inData.append(p.payload);
            }
        }
        catch(Exception e) {
            throw new RuntimeException("push");
        }

        // The response is re-parsed from the start of the accumulated data on every push until
        // deserialize reports enough bytes.
        resp = _parseJoinResponse();
        if (resp == null)
            return;
        if (Log.isLevelActive(Log.DEBUG))
            Log.debug(_logPrefix+"recv "+DataBufferUtil.toHex(_inData, 0, _inData.getPosition(), " "));
        Log.info(_logPrefix+"join result="+resp.resultCode+" at "+resp.serverTime);

        if (_timer != null)
            _timer.cancel();
        // pop off the join handler as its usefulness is done.
        getTopStack().setBottomStack(getBottomStack());
        getBottomStack().setTopStack(getTopStack());

        // notify the session of the result
        _session.handleConnect(_req, resp);
        // eNoError: join ok
        if (resp.resultCode != ConnectResponse.eNoError)
            return;
        _parent.handleOutBound(1);
        // Bytes after the response in the same read belong to the next layers and are forwarded,
        // but only on a successful join.
        if (_inData.available() > 0) {
            pull.push(new Packet(_inData));
            getTopStack().push(pull);
        }
        _inData = null;
    }

    /**
     * Sends the Join Handshake
     */
    public void pull(PacketList push)
    {
        // The request is sent once per init; later pulls add nothing.
        if (!_sendRequest)
            return;
        _sendRequest = false;
        DataBuffer msgbuf = new DataBuffer();

        try {
            msgbuf.write(JOIN_SIGNATURE);

            // serialize will throw ConnectRequest exception
            _req.serialize(msgbuf);
        }
        catch (Exception e) {
            Log.error(_logPrefix+"create request: "+e);
            return;
        }
        msgbuf.setLength(msgbuf.getPosition());
        msgbuf.rewind();

        String hex = " . . .";
        if (Log.isLevelActive(Log.DEBUG))
            hex = DataBufferUtil.toHex(msgbuf, 0, 0, " ");
        Log.info(_logPrefix+logSerialize+hex);

        push.push(new Packet(msgbuf));
        _inData = new DataBuffer();

        if (_timer != null)
            _timer.cancel();
        // Single-shot response timer: 10 seconds, reported as a connection timeout (5).
        _timer = new com.seltaren.foundation.scheduler.TimerTask(this, ServerRespTimeout, true);
        _timer.start();
    }

    /**
     * When the timer expires, this is called.
     */
    public void driveTimeout() 
    {
        Log.error(_logPrefix+"timeout");
        _parent.handleOutBound(5);
    }

    /**
     * Check to see that the join packet is intact and deserialize the response
     *
     * @return a ConnectResponse with either the deserialized content or an
     * generic error if something went wrong, or null if more data is needed
     */
    private ConnectResponse _parseJoinResponse()
    {
        ConnectResponse resp = null;

        // Fewer than 4 bytes means wait. A wrong signature or a parse error returns the generic
        // error 2025 and does not wait for more data.
        if (_inData.getLength() < JOIN_SIGNATURE.length)
            return resp;

        resp = new ConnectResponse();
        // 2025: general join error
        resp.resultCode = 2025;
        _inData.rewind();

        byte[] b = new byte[JOIN_SIGNATURE.length];
        try {
            _inData.readFully(b);
        }
        catch(Exception e) {
            Log.error(_logPrefix+"memory corruption: "+e);
            return resp;
        }

        if (!TextUtil.compare(b, JOIN_SIGNATURE)) {
            Log.error(_logPrefix+"bad signature "+b);
            return resp;
        }

        try {
            if (!resp.deserialize(_inData)) {
                // insufficient data
                return null;
            }
        }
        catch (Exception e) {
            Log.error(_logPrefix+"parse: "+e);
            resp.resultCode = 2025;
        }

        return resp;
    }
}
