/*
 * Base for one protocol layer that reports to a parent stack and holds references to the layers
 * above and below, a log prefix and an optional lock object. Subclasses notify the parent by
 * calling its handleOutBound with fixed event codes (3 from _raiseNotify, 6 from _raiseError after
 * logging). On the way out they prepend a fixed-size header by writing backwards into space in
 * front of the header buffer's current position.
 */
package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.basicLogger.Log;

import java.io.DataOutput;

public abstract class AbstractAtomicStack implements IStack {

    private IStack _bottom = null;
    private IStack _top = null;

    public AbstractAtomicStack(int headerLen, IStack parent, String name) {
        _headerLen = headerLen;
        _parent = parent;
        this.name = name;
        // Called with an empty tag so _logPrefix is set before any logging; setLogTag can later
        // put a caller tag in front of the name.
        setLogTag("");
    }

    public void setLock(Object lock) {
        _sessionLock = lock;
    }

    public void setLogTag(String tag) {
        _logPrefix = tag + name + ": ";
    }

    public IStack getTopStack() {
        return _top;
    }

    public void setTopStack(IStack top) {
        _top = top;
    }

    public IStack getBottomStack() {
        return _bottom;
    }

    public void setBottomStack(IStack bottom) {
        _bottom = bottom;
    }

    public void handleOutBound(int event) {
        // not used by atomic stacks
    }

    protected void _raiseNotify() {
        _parent.handleOutBound(3);
    }

    protected void _raiseError(String reason) {
        Log.error(_logPrefix + reason);
        _parent.handleOutBound(6);
    }

    /**
     * The header is filled back to front. With position 20 and a header length of 8,
     * _serializeHeader writes from 12, must end back at 20, and the position is then left at 12 so
     * the next layer out writes in front of it. A position below the header length throws, and so
     * does a serializer that writes more or fewer bytes than the header length.
     */
    protected void _appendHeader(Packet p, Object extra) {
        int beforePos = p.header.getPosition();
        if (beforePos < _headerLen) {
            throw new RuntimeException("Insufficient header space "
                                       + beforePos + ", need " + _headerLen);
        }
        int pos = beforePos - _headerLen;

        p.header.setPosition(pos);
        _serializeHeader(p.header, extra);
        if (p.header.getPosition() != beforePos) {
            throw new RuntimeException("Header position: expect " + beforePos
                                       + " got " + p.header.getPosition());
        }
        p.header.setPosition(pos);
    }

    protected void _serializeHeader(DataOutput header, Object extra) {}

    private final int _headerLen;
    protected IStack _parent;
    public final String name;
    protected String _logPrefix;
    protected Object _sessionLock = null;
}
