/*
 * A front-end processor's IP address and its list of ports.
 */
package com.pelvaro.commoncomponents.audio.data.api;

import java.util.List;

public interface IFrontEndProcessor {
    String getIpAddress();

    List<Integer> getPortList();
}
