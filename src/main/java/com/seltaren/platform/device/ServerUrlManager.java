package com.seltaren.platform.device;

import com.seltaren.foundation.utils.ServerUrl;

/**
 * Provides the list of addresses and ports to communicate with the 
 * server.
 */
public class ServerUrlManager implements IProbingListener {
    private boolean _enableLoop = false;
    private boolean _retry = false;
    private int _current = 0; 
    private int _next = 0;
    private ServerUrl[] _list;
    
    public ServerUrlManager(ServerUrl[ ] list) {
        _list = list;
    }
    
    // Specifies if will keep iterating endlessly over the list
    public void enableLoop(boolean x) {
        _enableLoop = x;
    }

    // Advance the state machine and return the next URL, or null for end
    public ServerUrl getNext() {
        // force to retry last address, until it fails to write
        if (_retry) {
            _retry = false;
            _next = 0;
            return _list[_current];
        }
        
        // Not allowed to repeat addresses unless told
        _current = _next;
        // At the end of the list the index wraps; without looping, null is returned and the next
        // call starts from the first URL again.
        if (_current == _list.length) {
            _next = 0;
            _current = 0;
            if (! _enableLoop)
                return null;
        }
        _next = _current + 1;
        return _list[_current];
    }

    // ProbingListener interface
    public void handleProbingSuccess() {
        _retry = true;
    }
}
