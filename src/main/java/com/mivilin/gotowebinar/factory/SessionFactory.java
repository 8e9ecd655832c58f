/*
 * Combines session, audio and video info into a new Session on each call; this implementation
 * throws no ApiException even though the interface allows one.
 */
package com.mivilin.gotowebinar.factory;

import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.api.Session;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.video.data.api.IVideoInfo;
import com.mivilin.gotowebinar.factory.api.ISessionFactory;

public class SessionFactory implements ISessionFactory {

    @Override
    public ISession createSession(ISessionInfo sessionInfo, IAudioInfo audioInfo, IVideoInfo videoInfo) {
        return new Session(sessionInfo, audioInfo, videoInfo);
    }
}
