/*
 * Exposes hand raising by forwarding each call to a raise-hand manager. It uses that manager's
 * event emitter as its own, so listeners registered here receive the manager's events.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.handraise.IRaiseHandManager;

public class RaiseHand extends EventSubscriber implements IRaiseHand
{
    private IRaiseHandManager _raiseHandManager;

    public RaiseHand(IRaiseHandManager raiseHandManager)
    {
        _raiseHandManager = raiseHandManager;
        _emitter = _raiseHandManager.getEmitter();
    }

    @Override
    public void setCanRaiseHand(boolean setCanRaiseHand)
    {
        // Applies the flag to all participants through the manager's setAllCanRaiseHand, not only
        // to this user.
        _raiseHandManager.setAllCanRaiseHand(setCanRaiseHand);
    }

    @Override
    public void raiseHand(boolean hand)
    {
        _raiseHandManager.raiseHand(hand);
    }

}
