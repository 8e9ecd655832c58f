package com.mivilin.gotowebinar.ui.view.api;

/**
 * Implemented by views shown in a sliding panel, so the host can tell them when the panel opens or
 * closes.
 */
public interface ISlidingView {
    void onPanelCollapsed();

    void onPanelExpanded();
}
