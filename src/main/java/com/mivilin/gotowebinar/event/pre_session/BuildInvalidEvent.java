/*
 * Carries a BuildErrorLevelInfo handed in at construction. Unlike BuildValidEvent, which has no
 * fields, it gives receivers error details.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.BuildErrorLevelInfo;

public class BuildInvalidEvent {
    private BuildErrorLevelInfo errorInfo;

    public BuildInvalidEvent(BuildErrorLevelInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public BuildErrorLevelInfo getErrorInfo() {
        return errorInfo;
    }
}
