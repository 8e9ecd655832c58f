/*
 * Flags whether the attentiveness graph is enabled and holds its chart data as a charting-library
 * LineData.
 */
package com.mivilin.gotowebinar.model.api;

import com.github.mikephil.charting.data.LineData;

public interface IAttentivenessModel
{
    boolean attentivenessGraphEnabled();
    void enableAttentivenessGraph(boolean enable);

    LineData getAttentivenessLineData();
    void setAttentivenessLineData(LineData lineData);
}
