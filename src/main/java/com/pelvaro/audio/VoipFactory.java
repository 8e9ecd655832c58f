/*
 * Lazily builds one shared Voip under a class lock; later calls return it and ignore their runtime
 * argument.
 */
package com.pelvaro.audio;

import com.pelvaro.commoncomponents.jni.RtcRuntimeJNI;

public final class VoipFactory {
    private static IVoip instance;
    private VoipFactory(){
    }

    public static IVoip create(RtcRuntimeJNI rtcRuntimeJNI) throws java.lang.UnsatisfiedLinkError {
        synchronized(VoipFactory.class){
            if(instance == null){
                instance = new Voip(rtcRuntimeJNI);
            }
        }
        return instance;
    }


}
