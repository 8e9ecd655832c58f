/*
 * Pairs two HistogramData objects, one for each direction. They are stored by reference and
 * returned unchanged.
 */
package com.pelvaro.audio.stats;

public class PacketTimeoutHistogram {

	/**
	 * The order is upstream first, then downstream. Both have the same type, so reversing them
	 * compiles and silently swaps the directions.
	 */
	public PacketTimeoutHistogram(HistogramData upStreamPacketTimeouts,
			HistogramData downStreamPacketTimeouts) {
		this.upStreamPacketTimeouts = upStreamPacketTimeouts;
		this.downStreamPacketTimeouts = downStreamPacketTimeouts;
	}
	
	private HistogramData upStreamPacketTimeouts;
	private HistogramData downStreamPacketTimeouts;

	public HistogramData getUpStreamPacketTimeouts() {
		return upStreamPacketTimeouts;
	}
	
	public HistogramData getDownStreamPacketTimeouts() {
		return downStreamPacketTimeouts;
	}
}
