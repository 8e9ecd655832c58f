/*
 * Contract for assembling a session object from its session, audio and video info; implementations
 * may signal failure with ApiException.
 */
package com.mivilin.gotowebinar.factory.api;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.video.data.api.IVideoInfo;

public interface ISessionFactory {

    ISession createSession(ISessionInfo sessionInfo, IAudioInfo audioInfo, IVideoInfo videoInfo) throws ApiException;

}
