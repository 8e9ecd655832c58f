package com.pelvaro.commoncomponents.utils;

import android.graphics.Bitmap;
import android.os.Debug;

/**
 * This class provides utility methods around estimating external memory availability.
 *  The implementation is a heuristic based on the VM's total and maximum memory, the
 *  native heap allocated size (NHAS) and a configurable threshold, to help callers
 *  avoid running themselves out of memory.
 */
public class Memory
{
	/**
	 * Lower bound used for the maximum memory when it serves as a divisor.
	 */
    private static final float EPSILON = 1.0E-6f;

    /**
     * Overhead (4KiB) assumed per bitmap.
     */
    private static final long BITMAP_OVERHEAD = 2048 * 2;

    /**
     * 512KiB threshold by default.
     */
    private static final long MIN_THRESHOLD = 512 * 1024;

    /**
     * Extra bytes added to the internal threshold; zero by default.
     */
    private static long _additionalThreshold;

    /**
     * Artificial NHAS value used instead of the sampled one when greater than zero
     *  (e.g. for testing).  Setting it to zero restores sampling.
     */
    private static long _artificialNHAS = 0;

    /**
     * The target VMHeap size is used to steer allocation decisions.  If this number is larger
     *  than the current heap size, the larger target size is used for the recommended
     *  allocation calculations.  By default this value is zero.
     */
    private static long _targetVMHeapSize = 0;

    /**
     * Gets the NHAS to use for calculations.
     *
     * @return The artificial NHAS if set, otherwise the native heap allocated size in bytes.
     */
    private static long getTargetNHAS()
    {
        // All values below are in bytes.
        long NHAS = 0;

        // An artificial value replaces sampling only when greater than zero; zero selects the real
        // native heap size.
        if (_artificialNHAS > 0) NHAS = _artificialNHAS;
        else NHAS = Debug.getNativeHeapAllocatedSize();
        return NHAS;
    }

    /**
     * Sets the artificial native-heap-allocated value that, if greater than 0,
     *  is reported as NHAS instead of the sampled value.
     * 
     * @param n Native Heap Allocation Size artificial value, raw memory, 0 disables.
     */
    public static void setArtificalNHAS(long n)
    {
        // Zero is allowed and switches back to sampling the native heap.
        if (! (n >= 0)) throw new IllegalArgumentException("n cannot be negative");
        _artificialNHAS = n;
        Log.info(String.format("Memory::setArtificalNHAS() - Now using artificial NHAS of %d bytes for calculations.",
            n));
    }

    /**
     * Sets the additional threshold value that gets added to the internal threshold for
     *  allocation calculations.
     * 
     * @param n The amount of bytes (i.e. raw memory) to add to the distinct internal threshold.
     */
    public static void setAdditionalThresholdBytes(long n)
    {
        // The total threshold used is this value plus the fixed 512 KiB minimum.
        if (! (n >= 0)) throw new IllegalArgumentException("n cannot be negative");
        _additionalThreshold = n;
        Log.info(String.format("Memory::setAdditionalThresholdBytes() - Additional threshold is now %d bytes.",
            n));
    }

    /**
     * Sets the target VM heap size to use for allocation analysis.
     * 
     * @param n The absolute (i.e. raw memory) heap size to target for allocation analysis.
     */
    public static void setTargetVMHeapSize(long n)
    {
        if (! (n >= 0)) throw new IllegalArgumentException("n cannot be negative");
        _targetVMHeapSize = n;
        Log.info(String.format("Memory::setTargetVMHeapSize() - Target VM heap size is now %d bytes.",
            n));
    }

    /**
     * Simply runs the Java garbage collector.
     */
    public static void forceHardGC()
    {
        System.gc();
    }

    /**
     * Checks whether the current total memory plus NHAS plus the requested allocation (n)
     *  plus the threshold fits into the maximum memory available to the VM, i.e. whether
     *  the external allocation can <i><b>possibly</i></b> be made on the platform.
     * 
     * @param n The total requested allocation amount (bytes, not KiB, MiB, etc).
     * 
     * @return True if the requested allocation amount can possibly be granted.
     */
    public static boolean externalAllocPossible(long n)
    {
        boolean canAlloc = true;

        Runtime runTime = Runtime.getRuntime();
        long totalMem = runTime.totalMemory();
        long maxMem = runTime.maxMemory();
        long NHAS = getTargetNHAS();
        long threshold = _additionalThreshold + MIN_THRESHOLD;

        // Example: total 20 MiB + NHAS 10 MiB + n 4 MiB + threshold 0.5 MiB = 34.5 MiB fits under
        // a 64 MiB max, so true. Very large values can overflow the long sum.
        if (totalMem + NHAS + n + threshold <= maxMem) canAlloc = true;
        else
        {
            canAlloc = false;
            Log.warn(String.format(
                "Memory::externalAllocPossible() - mT %d + NHAS %d + n %d + threshold %d (=%d) >= mM %d (%d available)",
                    totalMem, NHAS, n, threshold, totalMem + NHAS + n + threshold, maxMem,
                    maxMem - (totalMem + NHAS + threshold)));
        }

        return canAlloc;
    }

    /**
     * Same as {@link #externalAllocPossible} for the size of a bitmap with the given
     *  dimensions and config (see {@link #getBitmapSizeBytes}).
     * 
     * @param w The bitmap width.
     * @param h The bitmap height.
     * @param config The bitmap color config (see {@link Bitmap.Config}).
     * 
     * @return True if the requested bitmap allocation amount can possibly be granted.
     */
    public static boolean bitmapAllocPossible(int w, int h, Bitmap.Config config)
    {
        return externalAllocPossible(getBitmapSizeBytes(w, h, config));
    }

    /**
     * Like {@link #externalAllocPossible}, but uses the larger of the current total memory and
     *  the target VM heap size, i.e. checks whether the allocation can
     *  <i><b>generally safely</i></b> be made on the platform.
     * 
     * @param n The total requested allocation amount (bytes, not KiB, MiB, etc).
     * 
     * @return True if the requested allocation amount can generally safely be granted.
     */
    public static boolean externalAllocRecommended(long n)
    {
        boolean canAlloc = true;

        Runtime runTime = Runtime.getRuntime();
        long totalMem = runTime.totalMemory();
        long maxMem = runTime.maxMemory();
        long NHAS = getTargetNHAS();
        long threshold = _additionalThreshold + MIN_THRESHOLD;

        long testTotalMem = totalMem;
        // The target replaces total memory only when at least as large, so the check assumes the
        // heap will grow to the target; a target of zero changes nothing.
        if (_targetVMHeapSize >= totalMem) testTotalMem = _targetVMHeapSize;

        if(testTotalMem + NHAS + n + threshold <= maxMem) canAlloc = true;
        else
        {
            canAlloc = false;
            Log.warn(String.format(
                "Memory::externalAllocRecommended() - mTE %d (mT %d) + NHAS %d + n %d + threshold %d (=%d) >= mM %d (%d available)",
                    testTotalMem, totalMem, NHAS, n, threshold, totalMem + NHAS + n + threshold,
                    maxMem, maxMem - (totalMem + NHAS + threshold)));
        }

        return canAlloc;
    }

    /**
     * Same as {@link #externalAllocRecommended} for the size of a bitmap with the given
     *  dimensions and config (see {@link #getBitmapSizeBytes}).
     * 
     * @param w The bitmap width.
     * @param h The bitmap height.
     * @param config The bitmap color config (see {@link Bitmap.Config}).
     * 
     * @return True if the requested bitmap allocation amount can generally safely be granted.
     */
    public static boolean bitmapAllocRecommended(int w, int h, Bitmap.Config config)
    {
        return externalAllocRecommended(getBitmapSizeBytes(w, h, config));
    }

    /**
     * Calculates the approximate size of an {@link Bitmap} with the given width, height and
     *  config, including a fixed per-bitmap overhead.
     * 
     * @param w The bitmap width.
     * @param h The bitmap height.
     * @param config The bitmap color config (see {@link Bitmap.Config}).
     * 
     * @return A value representing the bitmap's raw memory storage.
     */
    public static long getBitmapSizeBytes(int w, int h, Bitmap.Config config)
    {
        // Bits per element; unrecognised configs are sized at 32 bits.
        int bpe = 32;

        switch (config)
        {
            case ALPHA_8:
                bpe = 8;
                break;
            case RGB_565:
            case ARGB_4444:
                bpe = 16;
                break;
            case ARGB_8888:
            default:
                bpe = 32;
                break;
        }

        // w * h is computed in int and can overflow before widening to long. Example: 100x100
        // ARGB_8888 gives 10000 * 4 + 4096 = 44096 bytes.
        return (w * h) * (bpe/8) + BITMAP_OVERHEAD;
    }

    /**
     * Dumps statistical information for the VM and low-level resources to
     *  basic logging.
     */
    synchronized public static void logCurrentStats()
    {
        try
        {
            Runtime runTime = Runtime.getRuntime();
            // Max memory is converted to long after the float comparison, so EPSILON truncates to
            // zero; a zero max would give infinite or NaN percentages here, not an exception.
            long maxMem = (long) Math.max(EPSILON, runTime.maxMemory());
            long totalMem = runTime.totalMemory();
            long freeMem = runTime.freeMemory();
            // Samples the real native heap even when an artificial NHAS is set; both are logged.
            long NHAS = Debug.getNativeHeapAllocatedSize();

            Log.info(String.format(
                "Memory::logCurrentStats()" +
                    "\n  Memory Statistics::" +
                    "\n      Total Heap Utilization: %.1f%%, VM Alloc Utilization: %.1f%%, Threshold Utilization: %.1f%%" +
                    "\n      Raw VM available: %.3fMB, Bitmap+Threshold available: %.3fMB, Recommended Bitmap: %.3fMB" +
                    "\n      (mT: %d  mF: %d  mM: %d  NHAS: %d  aNHAS: %d  NHFS: %d  TT: %d  TH: %d)",

                    totalHeapUtilization() * 100.0f,
                    ((float) totalMem / (float) maxMem) * 100.0f,
                    ((float) (MIN_THRESHOLD + _additionalThreshold)/ (float) maxMem) * 100.0f,

                    availableVMBytes() / (1024.0f * 1024.0f),
                    availableExternalAllocationBytes() / (1024.0f * 1024.0f),
                    recommendedExternalAllocationBytes() / (1024.0f * 1024.0f),

                    totalMem, freeMem, maxMem, NHAS, _artificialNHAS, Debug.getNativeHeapFreeSize(),
                    MIN_THRESHOLD + _additionalThreshold, _targetVMHeapSize));
        }
        catch(Exception e)
        {
           Log.error("Memory::logCurrentStats() - Exception", e);
        }
    }

    /**
     * Returns the total memory plus NHAS as a fraction of the maximum memory.
     *
     * @return The utilization, normally in the range 0.0 to 1.0.
     */
    public static float totalHeapUtilization()
    {
        Runtime runTime = Runtime.getRuntime();
        long maxMem = (long) Math.max(EPSILON, runTime.maxMemory());
        long totalMem = runTime.totalMemory();

        long sum = totalMem + getTargetNHAS();
        // Can exceed 1.0 because native allocation is counted on top of the VM total.
        return (float) sum / (float) maxMem;
    }

    /**
     * Compute in-VM bytes remaining before depleting the available allocatable memory.
     *  This value is a coarse estimate.
     *
     * @return Bytes available in the current VM.
     */
    public static long availableVMBytes()
    {
        Runtime runTime = Runtime.getRuntime();
        long maxMem = runTime.maxMemory();
        long totalMem = runTime.totalMemory();
        long freeMem = runTime.freeMemory();

        long sum = totalMem + getTargetNHAS();
        // Free memory inside the current heap is added back, since it is reusable without growing
        // the heap.
        return maxMem - sum + freeMem;
    }

    /**
     * Compute external bytes remaining before depleting the available allocatable memory.
     * This calculation takes in account the expected allocation threshold.
     *
     * @return Bytes of external memory that can possibly be granted.
     */
    public static long availableExternalAllocationBytes()
    {
        Runtime runTime = Runtime.getRuntime();
        long maxMem = runTime.maxMemory();
        long totalMem = runTime.totalMemory();

        // Negative when usage plus the threshold already exceeds the maximum.
        return maxMem - (totalMem + getTargetNHAS() + MIN_THRESHOLD + _additionalThreshold);
    }

    /**
     * Compute external bytes that can safely be granted for allocation before
     *  depleting the applicable memory; takes into account target VM heap size
     *  if set.
     *
     * @return Bytes of external memory that can safely be granted.
     */
    public static long recommendedExternalAllocationBytes()
    {
        Runtime runTime = Runtime.getRuntime();
        long maxMem = runTime.maxMemory();
        long totalMem = runTime.totalMemory();

        // Unlike externalAllocRecommended, the target applies only when strictly greater; for
        // equal values the result is the same.
        if (_targetVMHeapSize > totalMem) totalMem = _targetVMHeapSize;

        return maxMem - (totalMem + getTargetNHAS() + MIN_THRESHOLD + _additionalThreshold);
    }
}
