/*
 * Extends IAudioInfo with a front-end processor address and port, a session correlation key, and a
 * factory for an ECContainer of audio parameters.
 */
package com.pelvaro.commoncomponents.audio.data.api;

import com.seltaren.foundation.utils.ECContainer;

public interface IMCCAudioInfo extends IAudioInfo {
    Integer getFrontEndProcessorPort();

    String getFrontEndProcessorIP();

    String getSessionCorrelationKey();

    ECContainer createAudioParametersContainer();
}
