/*
 * Describes a codec setup with four final int fields, fixed at construction and read through
 * getters. Because all fields are final primitives, an instance cannot change after it is built.
 */
package com.pelvaro.audio.stats;

public class CodecInfo {
    private final int samplesPerSecond;
    private final int numberOfChannels;
    private final int bitsPerSecond;
    private final int millisecondsPerPacket;

    /**
     * All four parameters are int and none are checked, so a swapped argument order compiles and
     * goes undetected.
     */
    public CodecInfo(int samplesPerSecond,
                     int numberOfChannels,
                     int bitsPerSecond,
                     int millisecondsPerPacket) {
        this.samplesPerSecond = samplesPerSecond;
        this.numberOfChannels = numberOfChannels;
        this.bitsPerSecond = bitsPerSecond;
        this.millisecondsPerPacket = millisecondsPerPacket;
    }

    public int getSamplesPerSecond() {
        return samplesPerSecond;
    }

    public int getNumberOfChannels() {
        return numberOfChannels;
    }

    public int getBitsPerSecond() {
        return bitsPerSecond;
    }

    public int getMillisecondsPerPacket() {
        return millisecondsPerPacket;
    }
}
