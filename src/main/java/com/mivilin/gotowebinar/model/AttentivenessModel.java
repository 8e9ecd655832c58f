package com.mivilin.gotowebinar.model;

import com.github.mikephil.charting.data.LineData;
import com.mivilin.gotowebinar.model.api.IAttentivenessModel;

/**
 * Holds attendee attentiveness chart state: a flag that enables the graph, true by default, and
 * the chart's LineData, which stays null until it is set.
 */
public class AttentivenessModel implements IAttentivenessModel {

    private boolean attentivenessGraphEnabled = true;

    private LineData attentivenessLineData;

    @Override
    public boolean attentivenessGraphEnabled() {
        return attentivenessGraphEnabled;
    }

    @Override
    public void enableAttentivenessGraph(boolean enableAttentiveness) {
        this.attentivenessGraphEnabled = enableAttentiveness;
    }

    @Override
    public LineData getAttentivenessLineData() {
        return attentivenessLineData;
    }

    @Override
    public void setAttentivenessLineData(LineData lineData) {
        this.attentivenessLineData = lineData;
    }
}
