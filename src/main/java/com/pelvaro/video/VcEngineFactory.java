package com.pelvaro.video;

import android.content.Context;

import com.pelvaro.commoncomponents.jni.RtcRuntimeJNI;

/**
 * Creates an instance of IVcEngine interface.
 */
public final class VcEngineFactory {

    /**
     * Only one engine per process; later create calls ignore their arguments and return the
     * existing one.
     */
    private static volatile IVcEngine _instance = null;

    /**
     * Creates {@link IVcEngine}
     * 
     * @param callbackHandler {@link IVcEngineCallbackHandler} 
     * @param configuration {@link VcEngineConfig} 
     * @return Instance of {@link IVcEngine}
     * @throws CitrixApiException
     */
    public static IVcEngine create(IVcEngineCallbackHandler callbackHandler, VcEngineConfig configuration, Context context, RtcRuntimeJNI jni) throws CitrixApiException {
        synchronized (VcEngineFactory.class) {
            if (_instance == null) {
                _instance = new VcEngine(callbackHandler, configuration, context, jni);
            }
        }
        // _instance is read after leaving the lock, and because it is volatile, the value written
        // inside the lock is seen here.
        return _instance;
    }
    
    /**
     * Disposes instance of IVcEngine.
     * @throws CitrixApiException
     */
    public static void dispose() throws CitrixApiException {
        synchronized (VcEngineFactory.class) {
            if (_instance != null) {
                // The native engine is disposed before the reference is cleared, so a create that
                // follows builds a new engine.
                _instance.dispose();
                _instance = null;
            }
        }
    }
}
