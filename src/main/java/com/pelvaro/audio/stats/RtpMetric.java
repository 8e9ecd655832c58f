/*
 * Holds twelve long RTP counters: jitter average, maximum and sample count; discard and loss
 * figures; round-trip time; and bytes and packets in each direction. The constructor stores them
 * unchanged, and each getter returns one.
 */
package com.pelvaro.audio.stats;

public class RtpMetric {
    private long jitterAvgMs;
    private long jitterMaxMs;
	private long jitterSamples;
    private long packetsDiscarded;
    private long fractionLost;
    private long cumulativeLost;
    private long extendedMax;
    private long rttMs;
    /**
     * No derived values are computed here. A caller working out average packet size, for example
     * 12000 bytesSent / 100 packetsSent = 120, must guard packetsSent == 0, because long division
     * by zero throws ArithmeticException.
     */
    private long bytesSent;
    private long packetsSent;
    private long bytesReceived;
    private long packetsReceived;
    
    /**
     * All twelve parameters are long, so any reordering compiles. Note that jitterSamples sits
     * third, between jitterMaxMs and packetsDiscarded.
     */
    public RtpMetric(long jitterAvgMs,
                     long jitterMaxMs,
					 long jitterSamples,
                     long packetsDiscarded,
                     long fractionLost,
                     long cumulativeLost,
                     long extendedMax,
                     long rttMs,
                     long bytesSent,
                     long packetsSent,
                     long bytesReceived,
                     long packetsReceived) {
        this.jitterAvgMs = jitterAvgMs;
        this.jitterMaxMs = jitterMaxMs;
		this.jitterSamples = jitterSamples;
        this.packetsDiscarded = packetsDiscarded;
        this.fractionLost = fractionLost;
        this.cumulativeLost = cumulativeLost;
        this.extendedMax = extendedMax;
        this.rttMs = rttMs;
        this.bytesSent = bytesSent;
        this.packetsSent = packetsSent;
        this.bytesReceived = bytesReceived;
        this.packetsReceived = packetsReceived;
    }

    public long getJitterAvgMs() {
        return jitterAvgMs;
    }

    public long getJitterMaxMs() {
        return jitterMaxMs;
    }

	public long getJitterSamples() {
		return jitterSamples;
	}

    public long getPacketsDiscarded() {
        return packetsDiscarded;
    }

    public long getFractionLost() {
        return fractionLost;
    }

    public long getCumulativeLost() {
        return cumulativeLost;
    }

    public long getExtendedMax() {
        return extendedMax;
    }

    public long getRttMs() {
        return rttMs;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getPacketsSent() {
        return packetsSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public long getPacketsReceived() {
        return packetsReceived;
    }
}
