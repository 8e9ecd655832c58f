/*
 * Gathers one network snapshot: buffer sizes, rate counters, clock drift, added samples,
 * inter-arrival counts, a packet-timeout histogram pair, codec settings and a transport string.
 * The constructor stores every value and reference as given, and the getters return them
 * unchanged. The nested objects are shared, not copied. So NetworkStatistic to
 * PacketTimeoutHistogram to HistogramData reaches the very bucket arrays the caller supplied.
 */
package com.pelvaro.audio.stats;

public class NetworkStatistic {
    private long currentBufferSize;
	private long preferredBufferSize;
    private boolean jitterPeaksFound;
	private long currentPacketLossRate;
	private long currentDiscardRate;
    private long currentExpandRate;
    private long currentPreemptiveRate;
    private long currentAccelerateRate;
    /**
     * The value is a signed long stored as given, so it can hold a negative drift.
     */
    private long clockDriftPPM;
	private long addedSamples;
	/**
	 * The only float among the numeric fields, which are otherwise long; it takes the 11th
	 * constructor position.
	 */
	private float postFecBurstRatio;
    private long countIAT500ms;
    private long countIAT1000ms;
    private long countIAT2000ms;
    private long longestIATms;
   	/**
   	 * Held by reference; reading timeouts goes through getPacketTimeoutHistogram, then
   	 * getUpStreamPacketTimeouts or getDownStreamPacketTimeouts.
   	 */
   	private PacketTimeoutHistogram packetTimeoutHistogram;
   	private CodecInfo codecInfo;
    /**
     * Stored as an unparsed String, and it may be null if the caller passes null.
     */
    private String transProto;

    /**
     * There are eighteen positional parameters. Apart from the boolean third, the float eleventh
     * and the three object references at the end, all are long. Swapping any two long arguments,
     * such as countIAT500ms and countIAT1000ms, compiles and stores the wrong counts without
     * complaint.
     */
    public NetworkStatistic(long currentBufferSize,
                            long preferredBufferSize,
                            boolean jitterPeaksFound,
                            long currentPacketLossRate,
                            long currentDiscardRate,
                            long currentExpandRate,
                            long currentPreemptiveRate,
                            long currentAccelerateRate,
                            long clockDriftPPM,
                            long addedSamples,
                            float postFecBurstRatio,
                            long countIAT500ms,
                            long countIAT1000ms,
                            long countIAT2000ms,
                            long longestIATms,
                            PacketTimeoutHistogram packetTimeoutHistogram,
                            CodecInfo codecInfo,
                            String transProto) {
        this.currentBufferSize = currentBufferSize;
        this.preferredBufferSize = preferredBufferSize;
        this.jitterPeaksFound = jitterPeaksFound;
        this.currentPacketLossRate = currentPacketLossRate;
        this.currentDiscardRate = currentDiscardRate;
        this.currentExpandRate = currentExpandRate;
        this.currentPreemptiveRate = currentPreemptiveRate;
		this.currentAccelerateRate = currentAccelerateRate;
        this.clockDriftPPM = clockDriftPPM;
		this.addedSamples = addedSamples;
        this.postFecBurstRatio = postFecBurstRatio;
        this.countIAT500ms = countIAT500ms;
        this.countIAT1000ms = countIAT1000ms;
        this.countIAT2000ms = countIAT2000ms;
        this.longestIATms = longestIATms;
        this.packetTimeoutHistogram = packetTimeoutHistogram;
        this.codecInfo = codecInfo;
        this.transProto = transProto;
    }

    public long getCurrentBufferSize() {
        return currentBufferSize;
    }

	public long getPreferredBufferSize() {
		return preferredBufferSize;
	}

    public boolean isJitterPeaksFound() {
        return jitterPeaksFound;
    }

    public long getCurrentPacketLossRate() {
        return currentPacketLossRate;
    }

    public long getCurrentDiscardRate() {
        return currentDiscardRate;
    }

    public long getCurrentExpandRate() {
		return currentExpandRate;
	}

	public long getCurrentPreemptiveRate() {
		return currentPreemptiveRate;
	}

	public long getCurrentAccelerateRate() {
		return currentAccelerateRate;
	}

	public long getClockDriftPPM() {
		return clockDriftPPM;
	}

	public long getAddedSamples() {
		return addedSamples;
	}

	public float getPostFecBurstRatio() {
		return postFecBurstRatio;
    }
	
	public long getCountIAT500ms() {
		return countIAT500ms;
	}

	public long getCountIAT1000ms() {
		return countIAT1000ms;
	}

	public long getCountIAT2000ms() {
		return countIAT2000ms;
	}

	public long getLongestIATms() {
		return longestIATms;
	}
	
	public PacketTimeoutHistogram getPacketTimeoutHistogram() { 
		return packetTimeoutHistogram;
	}
	
    public CodecInfo getCodecInfo() {
    	return codecInfo;
    }

    /**
     * Returned exactly as passed in, without any normalisation.
     */
    public String getTransProto() {
        return transProto;
    }
}
