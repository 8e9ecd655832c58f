/*
 * Facade exposing the HTML-activity participant map from an HtmlActivityManager, with that
 * manager's emitter shared for events.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.htmlactivity.ActivityParticipantInfo;
import com.pelvaro.commoncomponents.htmlactivity.HtmlActivityManager;

import java.util.Map;

public class HtmlActivity extends EventSubscriber implements IHtmlActivity {
    private HtmlActivityManager _htmlActivityManager;

    public HtmlActivity(HtmlActivityManager htmlActivityManager) {
        _htmlActivityManager = htmlActivityManager;
        _emitter = htmlActivityManager.getEmitter();
    }

    @Override
    public Map<Integer, ActivityParticipantInfo> getMyActivityParticipantInfoMap() {
        // The map comes straight from the manager, keyed by an integer.
        return _htmlActivityManager.getMyActivityParticipantInfoMap();
    }
}
