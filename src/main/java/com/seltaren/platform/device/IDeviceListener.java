package com.seltaren.platform.device;

/**
 * Receives the events of an IDevice as bits: 2 connected or input data, 4 data, 8 output
 * drained; 1, 0x100, 0x200 and 0x400 are errors and quit.
 */
public interface IDeviceListener {
    /**
     * events may hold several bits at once, so test each bit.
     */
    public void handleDeviceEvent(int events);
}
