package com.seltaren.foundation.crypto;

import com.seltaren.foundation.basicLogger.Log;

import java.util.Random;

public class SecureRandom {
    private static final long serialVersionUID = 0L;
    private  static java.security.SecureRandom _slow
                                                = new java.security.SecureRandom();
    /**
     * Static switch: changing it affects every instance.
     */
    private  static boolean _useFastRandom = false;

    private Random    _fast;


    public SecureRandom() {
        _fast = new Random();
    }
    
    
    /**
     * Use a faster but less secure random number generator.
     *
     * @param useRISKY true will generate RISKY random numbers.
     */
    public static void useFastRandom(boolean useRISKY) {
        String warn = "Switching to a faster but less secure random number generator.";
        // Warns only on a switch from secure to fast, not on repeated calls.
        if (_useFastRandom == false && useRISKY == true) {
            Log.warn(warn);
        }
        _useFastRandom = useRISKY;
    }

     
    /**
     * Generate a random seed.
     * @param  length  number of bytes to generate.
     */
    public byte[] generateSeed(int length) {
        byte seed[] = new byte[length];
        nextBytes(seed);
        return seed;
    }


    /**
     * Generate random bytes.
     * @param  bytes  buffer to populate with crypt-random data.
     */
    public void nextBytes(byte[] bytes) {
        if (_useFastRandom == true) {
            // Fast mode reseeds from the shared secure generator on each call, so calls in the same
            // millisecond still produce distinct bytes.
            _fast.setSeed(_slow.nextLong());
            _fast.nextBytes(bytes);
        } else {
            // Default path uses one shared java.security.SecureRandom for all instances.
            _slow.nextBytes(bytes);
        }
    }
}
