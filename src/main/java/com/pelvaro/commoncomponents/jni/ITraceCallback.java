/*
 * Receives trace messages as strings, with one method per severity or statistic kind.
 */
package com.pelvaro.commoncomponents.jni;

public interface ITraceCallback
{
    public void traceInfo(String s);

    public void traceError(String s);

    public void traceWarning(String s);

    public void traceDebug(String s);

    public void traceStatistic(String s);

}
