/*
 * Holds one audio server's name, IP address and port list, set once in the constructor and read
 * back through the IAudioServer getters. The port list is handed back as the same reference the
 * constructor received.
 */
package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.audio.data.api.IAudioServer;

import java.util.List;

public class AudioServer implements IAudioServer {

    private String _name;
    private String _ipAddress;
    private List<Integer> _ports;

    public AudioServer(String name, String ipAddress, List<Integer> ports) {
        this._name = name;
        this._ipAddress = ipAddress;
        this._ports = ports;
    }

    @Override
    public String getIpAddress() {
        return _ipAddress;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public List<Integer> getPortList() {
        return _ports;
    }
}
