/*
 * Carries a histogram summary: count, sum, min, max, last value, change count, a left boundary,
 * bucket counts with their sizes, and the measuring time. Declaring the fields after the
 * constructor is legal Java.
 */
package com.pelvaro.audio.stats;

public class HistogramData {

	/**
	 * Both arrays are stored by reference and not copied. If the caller changes an array after
	 * construction, getBuckets or getBucketSizes show that change. Nothing checks that the two
	 * arrays have equal length or are non-null.
	 */
	public HistogramData(long count, 
			long sum, 
			long min, 
			long max, 
			boolean fixedBucketSize, 
			long lastValue, 
			long valueChangeCount, 
			long leftBoundary, 
			int[] buckets, 
			int[] bucketSizes, 
			long timeMeasuredInMs) {
		
		this.count = count;
		this.sum = sum;
		this.min = min;
		this.max = max;
		this.fixedBucketSize = fixedBucketSize;
		this.lastValue = lastValue;
		this.valueChangeCount = valueChangeCount;
		this.leftBoundary = leftBoundary;
		this.buckets = buckets;
		this.bucketSizes = bucketSizes;
		this.timeMeasuredInMs = timeMeasuredInMs;
	}

	private long count;
	private long sum;
	private long min;
	private long max;
	private boolean fixedBucketSize;
	private long lastValue;
	private long valueChangeCount;
	private long leftBoundary;
	private int[] buckets;
	private int[] bucketSizes;
	private long timeMeasuredInMs;
	
	public long getCount() {
		return count;
	}
	
	public long getSum() {
		return sum;
	}
	
	public long getMin() {
		return min;
	}
	
	public long getMax() {
		return max;
	}
	
	public boolean isFixedBucketSize() {
		return fixedBucketSize;
	}
	
	public long getLastValue() {
		return lastValue;
	}

	public long getValueChangeCount() { 
		return valueChangeCount;
	}

	public long getLeftBoundary() { 
		return leftBoundary;
	}

	/**
	 * Returns the internal array itself, so writing to it alters this histogram for every other
	 * holder.
	 */
	public int[] getBuckets() {
		return buckets;
	}

	public int[] getBucketSizes() { 
		return bucketSizes;
	}
	
	public long getTimeMeasuredInMs() { 
		return timeMeasuredInMs;
	}
}
