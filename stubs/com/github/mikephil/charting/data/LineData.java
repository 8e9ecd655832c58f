// Stand-in for MPAndroidChart's LineData (the chart library is not served by any registry): only the
// type, which the attentiveness model holds for a chart.
package com.github.mikephil.charting.data;

/**
 * Holds no data sets, unlike MPAndroidChart's LineData.
 */
public class LineData {
}
