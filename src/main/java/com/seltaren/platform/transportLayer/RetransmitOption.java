package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;

public class RetransmitOption extends BaseOption
{
	public static final int type    = 0;
	
    public final int sendWindow;
    public final int ackWindow;
    public final int maxRetransmit;

    public RetransmitOption(int sendWinSize, int ackWinSize, int maxRetrx)
    {
        super(type);
        sendWindow = sendWinSize;
        ackWindow = ackWinSize;
        maxRetransmit = maxRetrx;
    }
    
    /**
     * Creates a RetransmitOption, ensuring valid values, including:<br>
     * &nbsp;&nbsp;Window sizes of 7 or less are replaced by 256.<br>
     * &nbsp;&nbsp;Retransmission limit is no more than 1/4 the size of 
     * 		the window.
     */    
    public RetransmitOption(int windowSize, int retrx)
    {
        super(type);
    	
        // A window of 7 or less falls back to 256; for example 256 gives ack window 128 and a
        // retransmit cap of 64.
        if(windowSize <= 7) windowSize = 256;
        sendWindow = windowSize;
        ackWindow = sendWindow / 2;
        
        int maxRetrx = sendWindow / 4;
        // A limit under 2 becomes 10 and is then capped at a quarter of the window, so window 8
        // with 10 yields 2.
        if(retrx < 2) retrx = 10;
        maxRetransmit = retrx <= maxRetrx ? retrx : maxRetrx;
    }
    
    protected void serializeBody(DataBuffer buf) throws Exception
    {
        // Each field goes out as a short, so values above 65535 lose their high bits on the wire.
        buf.writeShort(sendWindow);
        buf.writeShort(ackWindow);
        buf.writeShort(maxRetransmit);
    }
    
    public String toString()
    {
        return "Send: "+sendWindow+" ack: "+ackWindow
            +" retransmit: "+maxRetransmit;
    }
}
