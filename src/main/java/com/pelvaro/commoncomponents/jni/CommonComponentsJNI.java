/*
 * Static entry points that forward initialization with a logs URL, the live-certificate choice and
 * the log level straight to private native methods, without checking or storing anything.
 */
package com.pelvaro.commoncomponents.jni;

public class CommonComponentsJNI
{
    public static void initializeJNI(String logsUrl)
    {
        _initJNI(logsUrl);
    }

    public static void useLiveCertificate(boolean uselive)
    {
        _useLiveCert(uselive);
    }

    public static void setLogLevel(int logLevel)
    {
        _setLogLevel(logLevel);
    }

    private static native void _initJNI(String logsUrl);

    private static native void _useLiveCert(boolean uselive);

    private static native void _setLogLevel(int logLevel);

}
