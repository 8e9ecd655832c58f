/*
 * An audio server's IP address, its name and its list of ports.
 */
package com.pelvaro.commoncomponents.audio.data.api;

import java.util.List;

public interface IAudioServer {
    String getIpAddress();

    String getName();

    List<Integer> getPortList();
}
