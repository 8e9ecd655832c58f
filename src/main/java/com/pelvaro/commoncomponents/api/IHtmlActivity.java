/*
 * Gives the local user's HTML activity participant info keyed by an integer, with event
 * subscription from IEventSubscriber.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.htmlactivity.ActivityParticipantInfo;
import java.util.Map;

public interface IHtmlActivity extends IEventSubscriber {
    Map<Integer, ActivityParticipantInfo> getMyActivityParticipantInfoMap();
}
