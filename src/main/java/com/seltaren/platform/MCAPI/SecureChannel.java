/*
 * Wraps every packet and epoch of a channel in the security processor handed in by the session.
 * Outgoing epochs and packets are protected just before sending. Incoming packets are processed
 * when first fetched, and incoming epochs are checked before conversion. The flow controller type
 * fixes the slot type passed to packet calls and decides whether epochs are always checked.
 */
package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.platform.MCAPI.E2ESec.IPacketSecurityProcessor;
import com.seltaren.platform.routingLayer.Epoch;
import com.seltaren.platform.routingLayer.EpochPacket;

public class SecureChannel extends MChannel
{
    private int _slotType = -1;
    private boolean _validateEpoch = true;
    private IPacketSecurityProcessor _psp;

    public SecureChannel(FlowController flowController, IPacketSecurityProcessor psp, Object sessionLock)
    {
        super(flowController, sessionLock);

        _psp = psp;

        // Types 2 and 3 pick slot 0 or 1 and turn off mandatory epoch checks; any other type keeps
        // slot -1 with every epoch checked.
        switch (flowController.type)
        {
        case 2:
            _slotType = 0;
            _validateEpoch = false;
            break;
        case 3:
            _slotType = 1;
            _validateEpoch = false;
            break;
        }
    }

    public MPacket getPacket(MEpoch epoch, int index)
    {
        EpochPacket pkt = epoch.getRawPacket(index);

        if (pkt == null) return null;

        // 256 marks a packet that is already plaintext
        if (pkt.spi != 256)
            _psp.processPacket(pkt, _slotType);
        // Later calls for the same index find this mark and skip processing.
        pkt.spi = 256;
        return new MPacket(pkt);
    }

    public int sendEpoch(MEpoch epoch)
    {
        Epoch raw = _mkEpoch(epoch);
        _psp.protectEpoch(_flowController.chuu, raw);
        return _sendEpoch(raw);
    }

    public boolean sendPacket(MPacket packet)
    {
        EpochPacket raw = _mkPacket(packet);
        _psp.protectPacket(_flowController.chuu.number, raw, _slotType);
        return _sendPacket(raw);
    }

    protected MEpoch _convertEpoch(Epoch raw)
    {
        // With checks off, an epoch whose security field is 0 passes unchecked; otherwise a failed
        // check drops the epoch by returning null.
        if ((_validateEpoch || (raw.security != 0))
                && !_psp.processEpoch(_flowController.chuu, raw))
        {
            Log.error(_logPrefix + "invalid Epoch check-sum " + raw.security +
                " from " + raw.getStreamId() + "@" + _flowController.chuu);
            return null;
        }
        return new MEpoch(raw);
    }
}
