/*
 * Adds role and audio tokens, a user id and a settable, nullable presenter id to ISessionInfo.
 */
package com.pelvaro.commoncomponents.session.data.api;

public interface IMCCSessionInfo extends ISessionInfo {
    byte[] getRoleToken();

    String getAudioToken();

    String getUserId();

    void setPresenterId(Integer presenterID);

    Integer getPresenterId();
}
