/*
 * Holds a front-end processor's IP address and port list. MCCAudioInfo reads the first entry's
 * address and first port to fill the VCB address in the session parameters.
 */
package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.audio.data.api.IFrontEndProcessor;

import java.util.List;

public class FrontEndProcessor implements IFrontEndProcessor {
    String _ipAddress;
    List<Integer> _ports;

    public FrontEndProcessor(String ipAddress, List<Integer> ports) {
        this._ipAddress = ipAddress;
        this._ports = ports;
    }

    @Override
    public String getIpAddress() {
        return _ipAddress;
    }

    @Override
    public List<Integer> getPortList() {
        return _ports;
    }

}
