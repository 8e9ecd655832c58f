/*
 * Loads the native library named rtc into the process through System.loadLibrary.
 */
package com.pelvaro.commoncomponents.jni;

public class NativeLibraryLoader
{

    public static void initialize()
    {
        System.loadLibrary("rtc");
    }

}
